/*
 * Checks single game rules directly rather than through play: wall and door hits from collision,
 * the floor index from World.which_footsteps, each exit zone's target level and entry point, the
 * gametime cycle, and touch scaling. Each test gets a new Host, which is built when JUnit creates
 * the test instance.
 */
package com.android.game.testphysics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the jobs rest on: collision boxes, the floor lookup, the exit zones, the game timers, the touch scale. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private final Host host = new Host();
	private final TestphysicsActivity game = host.game;

	@Test
	public void walls_block_within_one_unit_and_a_closed_door_blocks_as_a_door() {
		host.frames(1);
		// The points bracket wall edges. At z -150.5 and -149.5 the result is a hit (1), and at
		// -151.5 it is not (0). At x -69.5 it is a hit, and at -68.5 it is not.
		assertEquals(1, game.collision(0, -150.5f));
		assertEquals(1, game.collision(0, -149.5f));
		assertEquals(0, game.collision(0, -151.5f));
		assertEquals(1, game.collision(-69.5f, -200));
		assertEquals(0, game.collision(-68.5f, -200));
		// The last collision box is the door. A hit on it returns 1000 and stores its index in
		// which_door. Setting its status to 0 lets the same point pass.
		int door = game.collision_count - 1;
		assertEquals(1000, game.collision(-46, -150));
		assertEquals(door, game.which_door);
		game.collision_status[door] = 0;
		assertEquals(0, game.collision(-46, -150));
	}

	@Test
	public void the_floor_lookup_tells_ground_other_floor_and_no_floor() {
		host.frames(1);
		TestphysicsActivity.World world = game.new World(game);
		// which_footsteps returns 0 at the start point and -1 where no floor box lies. After level
		// 1 loads, its entry point (272, 10) lies on floor 1.
		assertEquals(0, world.which_footsteps(-46, -193));
		assertEquals(-1, world.which_footsteps(-75, -193));
		assertEquals(-1, world.which_footsteps(-46, -55));
		game.nextlevel = 1;
		host.frames(1);
		assertEquals(1, world.which_footsteps(272, 10));
	}

	@Test
	public void each_exit_zone_loads_its_linked_level_at_the_matching_entry() {
		// level, a place in its exit zone, the linked level, its entry x, z
		int[][] exits = { { 8, -50, -250, 9, 46, -168 }, { 8, 130, -80, 3, 156, -23 },
				{ 1, 0, 230, 9, 48, 168 }, { 1, 335, 10, 2, 857, 463 },
				{ 9, 45, 205, 1, 0, 200 }, { 9, 45, -185, 8, -46, -193 },
				{ 3, 150, -85, 8, 95, -84 }, { 3, 150, 505, 7, 12, 464 },
				{ 2, 885, 460, 1, 272, 10 }, { 2, 5, 460, 4, 857, 463 },
				{ 4, 885, 460, 2, 12, 464 }, { 4, 5, 460, 5, 857, 463 },
				{ 5, 885, 460, 4, 12, 464 }, { 5, 5, 460, 6, 857, 463 },
				{ 6, 885, 460, 5, 12, 464 }, { 6, 5, 460, 7, 857, 463 },
				{ 7, 885, 460, 6, 12, 464 }, { 7, 5, 460, 3, 156, 490 } };
		// Each row loads its level with one frame, places the player in the exit zone, and then
		// draws two frames. For example, level 8 at (-50, -250) must end in level 9 at exactly
		// (46, -168).
		for (int[] exit : exits) {
			game.nextlevel = exit[0];
			host.frames(1);
			game.xpos = exit[1];
			game.zpos = exit[2];
			host.frames(2);
			assertEquals(exit[3], game.whichlevel);
			assertEquals(exit[4], game.xpos, 0f);
			assertEquals(exit[5], game.zpos, 0f);
		}
	}

	@Test
	public void a_game_timer_fires_once_its_length_has_passed_then_starts_again() {
		// expire moves timer 5's start back. Two steps of 500 ms reach the 1000 ms length, so
		// gametime returns 1 once and then restarts, and the next call returns 0.
		game.resetgametime(5);
		assertEquals(0, game.gametime(5, 1000));
		host.expire(5, 500);
		assertEquals(0, game.gametime(5, 1000));
		host.expire(5, 500);
		assertEquals(1, game.gametime(5, 1000));
		assertEquals(0, game.gametime(5, 1000));
	}

	@Test
	public void touches_scale_from_the_real_screen_to_480_by_320() {
		// At the host's 480 x 320 size the scale changes nothing. At 960 x 640, touch values
		// halve, so 480 becomes 240 and 320 becomes 160.
		assertEquals(240f, game.scale_x2(240), 0f);
		game.screen_width = 960;
		game.screen_height = 640;
		assertEquals(240f, game.scale_x2(480), 1e-3f);
		assertEquals(160f, game.scale_y2(320), 1e-3f);
	}
}
