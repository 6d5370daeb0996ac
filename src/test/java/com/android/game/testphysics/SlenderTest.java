/*
 * Tests Slender's three behaviour modes and the game over. It sets the game's Slender fields
 * directly and uses Host.expire to run timers out without waiting. play selects a mode on the
 * title and starts the asylum. shown_ahead puts him at the player's x of -46, so he stands
 * straight ahead along z, and distance measures how far he is from the player on the ground plane.
 */
package com.android.game.testphysics;

import static com.android.game.testphysics.Host.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Slender's three behaviours and the game over, in the asylum: the player at (-46, -193) faces the cross wall. */
@RunWith(RobolectricTestRunner.class)
public class SlenderTest {

	private final Host host = new Host();
	private final TestphysicsActivity game = host.game;

	/** Picks the behaviour on the title, starts the asylum. */
	private void play(int behaviour) {
		host.frames(1);
		// Each tap at (400, 234) cycles behavior_mode 0, 1, 2, 0, so tapping 0, 1 or 2 times
		// selects that mode before the play tap at (85, 268).
		for (int tap = 0; tap < behaviour; tap++) {
			host.tap(400, 234);
		}
		host.tap(85, 268);
	}

	/** Shows him straight ahead of the player, at that z, for a while. */
	private void shown_ahead(float z) {
		game.wait_slenderman_timer = 0;
		game.show_slenderman = 1;
		game.show_slenderman_timer = 10;
		game.horror_x = -46;
		game.horror_z = z;
	}

	private double distance() {
		return Math.hypot(game.horror_x - game.xpos, game.horror_z - game.zpos);
	}

	@Test
	public void first_he_appears_near_when_his_wait_runs_out_and_goes_when_his_time_is_up() {
		play(0);
		// With the wait at 2, one expired second on timer 25 does not bring him. A second one
		// does, 15 to 43 units away, with at least 5 left on his show timer. Forcing that timer to
		// 1 and expiring once more hides him, parks horror_x at 32767 and sets a new wait of at
		// least 15.
		game.wait_slenderman_timer = 2;
		host.expire(25, 1000);
		host.frames(1);
		assertEquals(0, game.show_slenderman);
		host.expire(25, 1000);
		host.frames(1);
		assertEquals(1, game.show_slenderman);
		assertTrue(distance() >= 15 && distance() <= 43);
		assertTrue(game.show_slenderman_timer >= 5);
		game.show_slenderman_timer = 1;
		host.expire(25, 1000);
		host.frames(1);
		assertEquals(0, game.show_slenderman);
		assertEquals(32767f, game.horror_x, 0f);
		assertTrue(game.wait_slenderman_timer >= 15);
	}

	@Test
	public void second_he_chases_until_a_wall_stops_him_and_facing_him_raises_the_static() {
		play(1);
		// Starting at (0, -120) in mode 1, after 300 frames he has stopped between z -140 and
		// -151, which is at the wall RulesTest finds near -150. The tap at (157, 280) turns the
		// player away, and the next frame reads noise_value 0.
		game.horror_x = 0;
		game.horror_z = -120;
		host.frames(300);
		assertTrue(game.horror_z < -140 && game.horror_z > -151);
		assertTrue(game.noise_value > 100);
		host.tap(157, 280);
		host.frames(1);
		assertEquals(0, game.noise_value);
	}

	@Test
	public void third_he_chases_through_walls() {
		play(2);
		game.horror_x = 0;
		game.horror_z = -120;
		host.frames(300);
		// Mode 2 runs the same start but ends beyond z -151, past that wall.
		assertTrue(game.horror_z < -151);
	}

	@Test
	public void caught_flickers_the_end_pictures_then_the_close_up_then_the_title() {
		play(0);
		// At z -188 he is 5 units in front, and one frame sets game_over. Expiring timers 11, 12
		// and 10 in turn steps through three stages. First the end pictures 0 to 2 flicker. Then
		// the close-up endgame[3] appears. Then the title returns with play_game at 0.
		shown_ahead(-188);
		host.frames(1);
		assertEquals(1, game.game_over);
		host.expire(11, 100);
		host.frames(1);
		assertTrue(shown(game.endgame[0]) || shown(game.endgame[1]) || shown(game.endgame[2]));
		assertFalse(shown(game.endgame[3]) || shown(game.note_text));
		host.expire(12, 4000);
		host.frames(1);
		assertTrue(shown(game.endgame[3]));
		host.expire(10, 7000);
		host.frames(1);
		assertFalse(shown(game.endgame[3]));
		assertTrue(shown(game.startup) && shown(game.promoscreen));
		assertEquals(0, game.play_game);
	}

	@Test
	public void staring_at_him_too_long_ends_the_game() {
		play(0);
		shown_ahead(-173);
		// At z -173 he is 20 units ahead. Four expired seconds on timer 62 leave game_over at 0,
		// and the fifth sets it.
		for (int second = 0; second < 4; second++) {
			host.expire(62, 1000);
			host.frames(1);
			assertEquals(0, game.game_over);
		}
		host.expire(62, 1000);
		host.frames(1);
		assertEquals(1, game.game_over);
	}
}
