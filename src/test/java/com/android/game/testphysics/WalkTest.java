/*
 * Plays the asylum through the on-screen controls: the move stick centred at (429, 274), the look
 * pad near (49, 274), the turn-around button at (157, 280), the flashlight at (318, 280), a centre
 * tap at (240, 160) for notes and doors, and the orientation sensor for tilt steering. Played
 * sounds are read from ShadowSoundPool's record of resources. play starts the level with a long
 * Slender wait, and walk holds the stick for a set number of frames.
 */
package com.android.game.testphysics;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static com.android.game.testphysics.Host.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSoundPool;

import www.agathasmaze.com.kindleslendertubby.R;

/** Walking, looking, the flashlight, notes, doors and exits, in the asylum the start loads. */
@RunWith(RobolectricTestRunner.class)
public class WalkTest {

	private final Host host = new Host();
	private final TestphysicsActivity game = host.game;

	/** Starts the asylum with Slender kept away. */
	private void play() {
		host.frames(1);
		host.tap(85, 268);
		// The wait is set after the play tap, so it is in place for every frame the test draws
		// later.
		game.wait_slenderman_timer = 1000;
	}

	/** Holds the stick pushed from its centre by (dx, dy) for that many frames. */
	private void walk(float dx, float dy, int frames) {
		// The stick is pressed at its centre, moved by the offset, held for the given frames, and
		// released where it was moved. For example, (0, -20) walks forward, which raises zpos, and
		// (-20, 0) raises xpos.
		host.touch(ACTION_DOWN, 429, 274);
		host.touch(ACTION_MOVE, 429 + dx, 274 + dy);
		host.frames(frames);
		host.touch(ACTION_UP, 429 + dx, 274 + dy);
	}

	@Test
	public void the_stick_walks_by_steps_walls_stop_and_footsteps_sound() {
		play();
		ShadowSoundPool sounds = shadowOf(game.soundPool);
		// Expiring timer 2 by 700 ms before a first step lets that step play a footstep.
		// footsteps3 plays on the asylum floor, and footsteps2 plays on level 1.
		host.expire(2, 700);
		float x = game.xpos, z = game.zpos;
		walk(0, -20, 1);
		// One frame of walking moves the player exactly 0.8 units.
		assertEquals(0.8, Math.hypot(game.xpos - x, game.zpos - z), 1e-4);
		assertTrue(game.zpos - z > 0.79f);
		assertTrue(sounds.wasResourcePlayed(R.raw.footsteps3));
		assertFalse(sounds.wasResourcePlayed(R.raw.footsteps2));
		z = game.zpos;
		walk(0, 20, 1);
		assertTrue(z - game.zpos > 0.79f);
		x = game.xpos;
		walk(-20, 0, 1);
		assertTrue(game.xpos - x > 0.79f);
		x = game.xpos;
		walk(20, 0, 1);
		assertTrue(x - game.xpos > 0.79f);

		// From z -193, 80 forward frames at 0.8 per frame would pass -151 with nothing in the way.
		// Ending between -151 and -152 shows the wall near -150 holding the player within one unit
		// of it.
		walk(-20, 0, 25);
		walk(0, -20, 80);
		assertTrue(game.zpos < -151 && game.zpos > -152);

		host.tap(238, 281);
		// Back to the title, then tile (200, 60), which is level 1. One frame loads it before the
		// footstep check.
		host.tap(200, 60);
		host.frames(1);
		sounds.clearPlayed();
		host.expire(2, 700);
		walk(0, -20, 1);
		assertTrue(sounds.wasResourcePlayed(R.raw.footsteps2));
		assertFalse(sounds.wasResourcePlayed(R.raw.footsteps3));
	}

	@Test
	public void the_look_pad_turns_and_tilts_the_button_turns_around_and_tilt_controls_steer() {
		play();
		// Dragging the look pad by (-10, +10) gives yrot 187 and lookupdown 4. The turn-around
		// button adds 180, which wraps 187 to 7.
		host.touch(ACTION_DOWN, 49, 274);
		host.touch(ACTION_MOVE, 39, 284);
		host.touch(ACTION_UP, 39, 284);
		assertEquals(187f, game.yrot, 1e-4f);
		assertEquals(4f, game.lookupdown, 1e-4f);
		host.tap(157, 280);
		assertEquals(7f, game.yrot, 1e-4f);

		host.tap(238, 281);
		// Two taps on the controls row select tilt, so using_sensor is 1 before the play tap.
		host.tap(400, 181);
		host.tap(400, 181);
		host.tap(85, 268);
		SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
		Sensor orientation = sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		// An orientation event with azimuth 90 and roll -40 sets yrot to -90 at once, and the next
		// frame moves the player 0.8 along x.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(orientation).setValues(new float[] { 90, 0, -40 }).build());
		assertEquals(-90f, game.yrot, 0f);
		float x = game.xpos;
		host.frames(1);
		assertEquals(0.8f, game.xpos - x, 1e-4f);
	}

	@Test
	public void the_flashlight_button_swaps_the_light_with_a_click() {
		play();
		// Each tap swaps flash2 and flash3, and the first tap plays the flashlight click.
		host.tap(318, 280);
		assertTrue(shown(game.flash3) && !shown(game.flash2));
		assertTrue(shadowOf(game.soundPool).wasResourcePlayed(R.raw.flashlight));
		host.tap(318, 280);
		assertTrue(shown(game.flash2) && !shown(game.flash3));
	}

	@Test
	public void a_tap_takes_the_note_in_front_only() {
		play();
		// Forward raises z, so a note at z -206 is 13 units behind the player and one at -180 is
		// 13 in front. Only the one in front is taken, and one frame later the count reads "1 of
		// 8".
		game.note_x = -46;
		game.note_z = -206;
		host.tap(240, 160);
		assertEquals(0, game.which_note);
		game.note_z = -180;
		host.tap(240, 160);
		host.frames(1);
		assertEquals(1, game.which_note);
		assertEquals(0, game.show_note);
		assertEquals("1 of 8", game.note_text.getText().toString());
	}

	@Test
	public void the_asylum_door_blocks_swings_open_and_closes() {
		play();
		// The door is the last collision box. A centre tap at the start opens nothing. Once the
		// player is at the wall near -151, the tap opens it and plays the door sound. Its status
		// is still 1 after 40 frames and 0 after 85, so walking goes past -140. Another tap sets
		// it back to 1 within 85 frames.
		int door = game.collision_count - 1;
		host.tap(240, 160);
		assertEquals(0, game.open_door_index);
		walk(0, -20, 70);
		assertTrue(game.zpos < -151);
		host.tap(240, 160);
		assertEquals(door, game.open_door_index);
		assertTrue(shadowOf(game.soundPool).wasResourcePlayed(R.raw.door));
		host.frames(40);
		assertEquals(1, game.collision_status[door]);
		host.frames(45);
		assertEquals(0, game.collision_status[door]);
		walk(0, -20, 20);
		assertTrue(game.zpos > -140);
		host.tap(240, 160);
		host.frames(85);
		assertEquals(1, game.collision_status[door]);
	}

	@Test
	public void walking_into_an_exit_loads_the_linked_level_at_its_entry() {
		play();
		// The stick is held pulled back with no release, so the player walks backward until the
		// exit zone loads level 9 at (46, -168). The same hold then reaches level 9's exit back to
		// the start point (-46, -193). The 100-frame caps end each loop if the level never
		// changes.
		host.touch(ACTION_DOWN, 429, 274);
		host.touch(ACTION_MOVE, 429, 294);
		for (int frame = 0; frame < 100 && game.whichlevel == 8; frame++) {
			host.frames(1);
		}
		assertEquals(9, game.whichlevel);
		assertEquals(46f, game.xpos, 0f);
		assertEquals(-168f, game.zpos, 0f);
		for (int frame = 0; frame < 100 && game.whichlevel == 9; frame++) {
			host.frames(1);
		}
		assertEquals(8, game.whichlevel);
		assertEquals(-46f, game.xpos, 0f);
		assertEquals(-193f, game.zpos, 0f);
	}
}
