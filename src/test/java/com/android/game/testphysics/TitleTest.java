/*
 * Drives the title screen by tapping fixed points on the 480 x 320 screen: the eight level tiles,
 * the play button at (85, 268), the settings column at x 400, the exit button, and the back button
 * at (238, 281). Each test builds its own Host, so the settings and the chosen level start from
 * the launch state.
 */
package com.android.game.testphysics;

import static com.android.game.testphysics.Host.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleTest {

	@Test
	public void each_tile_loads_its_level_at_its_entry() {
		Host host = new Host();
		TestphysicsActivity game = host.game;
		host.frames(1);
		// tile centre x, y, level, entry x, z
		int[][] tiles = { { 40, 60, 3, 156, -23 }, { 120, 60, 2, 857, 463 }, { 200, 60, 1, 272, 10 },
				{ 280, 60, 4, 857, 463 }, { 40, 180, 5, 857, 463 }, { 120, 180, 6, 12, 464 },
				{ 200, 180, 9, 48, 168 }, { 280, 180, 8, -46, -193 } };
		// After a tile tap, one frame shows the loading text with the level and entry already set.
		// A second frame hides it and the title, shows the note count, and places the note inside
		// floor box 0. The back tap then returns to the title for the next tile.
		for (int[] tile : tiles) {
			host.tap(tile[0], tile[1]);
			host.frames(1);
			assertTrue(shown(game.loading));
			assertEquals(tile[2], game.whichlevel);
			assertEquals(tile[3], game.xpos, 0f);
			assertEquals(tile[4], game.zpos, 0f);
			host.frames(1);
			assertFalse(shown(game.loading));
			assertFalse(shown(game.startup) || shown(game.promoscreen));
			assertTrue(shown(game.note_text));
			assertTrue(game.note_x > game.scollision_x0[0] && game.note_x < game.scollision_x1[0]
					&& game.note_z > game.scollision_z0[0] && game.note_z < game.scollision_z1[0]);
			host.tap(238, 281);
		}
	}

	@Test
	public void play_starts_the_loaded_level_and_taps_beside_do_nothing() {
		Host host = new Host();
		TestphysicsActivity game = host.game;
		host.frames(1);
		// Taps away from every tile and button must leave play_game at 0, nextlevel at the start
		// level 8, and the title visible.
		for (int[] beside : new int[][] { { 400, 40 }, { 450, 200 }, { 160, 300 }, { 300, 290 } }) {
			host.tap(beside[0], beside[1]);
			host.frames(1);
			assertEquals(0, game.play_game);
			assertEquals(8, game.nextlevel);
			assertTrue(shown(game.startup));
		}
		host.tap(85, 268);
		host.frames(1);
		assertEquals(1, game.play_game);
		assertEquals(8, game.whichlevel);
		assertFalse(shown(game.startup) || shown(game.promoscreen));
	}

	@Test
	public void settings_cycle_and_show_their_overlays() {
		Host host = new Host();
		TestphysicsActivity game = host.game;
		// Each settings row cycles on repeated taps. y 234 cycles behaviour 0, 1, 2 with its two
		// overlays. y 181 steps through the touch, right-handed and tilt HUDs, with using_sensor
		// at 1 only for tilt. y 284 toggles sound off, and y 130 toggles camera shake.
		host.tap(400, 234);
		assertTrue(game.behavior_mode == 1 && shown(game.behavior) && !shown(game.behavior2));
		host.tap(400, 234);
		assertTrue(game.behavior_mode == 2 && !shown(game.behavior) && shown(game.behavior2));
		host.tap(400, 234);
		assertTrue(game.behavior_mode == 0 && !shown(game.behavior) && !shown(game.behavior2));

		host.tap(400, 181);
		assertTrue(shown(game.righthand) && shown(game.hud2) && !shown(game.hud) && game.using_sensor == 0);
		host.tap(400, 181);
		assertTrue(shown(game.righthand2) && shown(game.hud3) && !shown(game.hud2) && game.using_sensor == 1);
		host.tap(400, 181);
		assertTrue(shown(game.hud) && !shown(game.hud3) && !shown(game.righthand2) && game.using_sensor == 0);

		host.tap(400, 284);
		assertTrue(game.soundoff_v == 1 && shown(game.soundoff));
		host.tap(400, 284);
		assertTrue(game.soundoff_v == 0 && !shown(game.soundoff));

		host.tap(400, 130);
		assertTrue(game.camerashaking == 1 && shown(game.camerashake));
		host.tap(400, 130);
		assertTrue(game.camerashaking == 0 && !shown(game.camerashake));
	}

	@Test
	public void exit_ends_the_program() {
		Host host = new Host();
		SecurityManager before = System.getSecurityManager();
		// This manager allows every permission check but turns System.exit into a
		// SecurityException that carries the status. The exit tap then surfaces here as "exit 0"
		// instead of stopping the JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			host.tap(239, 268);
			fail("no exit");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			// Putting back the previous manager in finally keeps the exit hook from reaching later
			// tests, even when an assertion fails.
			System.setSecurityManager(before);
		}
	}

	@Test
	public void back_to_the_title_stops_the_game() {
		Host host = new Host();
		TestphysicsActivity game = host.game;
		// Tile (280, 180) is level 8. Two frames finish loading before the back tap, which must
		// stop play and hide the note count.
		host.tap(280, 180);
		host.frames(2);
		host.tap(238, 281);
		assertEquals(0, game.play_game);
		assertTrue(shown(game.startup) && shown(game.promoscreen));
		assertFalse(shown(game.note_text));
	}
}
