/*
 * Covers the launch and the pause cycle. Three frames after launch, the title, promo and touch HUD
 * must be visible over level 8 with the player at (-46, -193), 7 walls and 1 floor. The second
 * test swaps in shadows for SoundPool and GLSurfaceView that record pauses in a flag. This lets
 * pausing and resuming the ActivityController be checked on the game's sound pool and on the
 * renderer view.
 */
package com.android.game.testphysics;

import static com.android.game.testphysics.Host.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.SoundPool;
import android.opengl.GLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.shadows.ShadowSoundPool;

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

	/** Records the pauses that Robolectric's own shadows take as no-ops. */
	@Implements(SoundPool.class)
	public static class PausedSounds extends ShadowSoundPool {
		/**
		 * Starts false, is set by autoPause and is cleared by autoResume, so it shows the last
		 * call made.
		 */
		boolean paused;

		@Implementation
		protected void autoPause() {
			paused = true;
		}

		@Implementation
		protected void autoResume() {
			paused = false;
		}
	}

	@Implements(GLSurfaceView.class)
	public static class PausedView extends ShadowGLSurfaceView {
		boolean paused;

		@Implementation
		protected void onPause() {
			paused = true;
		}

		@Implementation
		protected void onResume() {
			paused = false;
		}
	}

	@Test
	@Config(shadows = { PausedSounds.class, PausedView.class })
	public void leaving_the_game_pauses_the_view_and_the_looping_sounds_until_it_comes_back() {
		Host host = new Host();
		host.frames(1);
		// Shadow.extract returns these classes only because the Config on this test installs them
		// as the shadows.
		PausedSounds sounds = Shadow.extract(host.game.soundPool);
		PausedView view = Shadow.extract(host.renderer);
		host.controller.pause();
		assertTrue(sounds.paused && view.paused);
		host.controller.resume();
		assertFalse(sounds.paused || view.paused);
	}
}
