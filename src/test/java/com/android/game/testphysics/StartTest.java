package com.android.game.testphysics;

import static com.android.game.testphysics.Host.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void start_shows_the_title_over_the_loaded_asylum() {
		Host host = new Host();
		TestphysicsActivity game = host.game;
		host.frames(3);
		assertTrue(shown(game.startup) && shown(game.promoscreen) && shown(game.hud));
		assertFalse(shown(game.loading));
		assertEquals(8, game.whichlevel);
		assertEquals(-46f, game.xpos, 0f);
		assertEquals(-193f, game.zpos, 0f);
		assertEquals(7, game.collision_count);
		assertEquals(1, game.scollision_count);
	}
}
