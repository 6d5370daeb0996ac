/*
 * Runs the game in a Robolectric host for three wall-clock seconds, drawing a frame about every 16
 * ms. After each second it prints the level, the wall and floor counts, the player's position and
 * heading, the visible overlays, and the loading and note texts. It asserts nothing, so its output
 * is only for reading.
 */
package com.android.game.testphysics;

import static com.android.game.testphysics.Host.shown;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launches the game in its host, draws frames for a few seconds, prints what a player sees. */
@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() throws InterruptedException {
		Host host = new Host();
		TestphysicsActivity game = host.game;
		for (int second = 1; second <= 3; second++) {
			// Each pass is timed by the real clock, so the number of frames drawn per second
			// depends on how long each frame and each sleep take.
			long end = System.currentTimeMillis() + 1000;
			while (System.currentTimeMillis() < end) {
				host.frames(1);
				Thread.sleep(16);
			}
			// A LinkedHashMap keeps the order given here, so visible overlays print in that order,
			// e.g. "title, promo, HUD (touch)".
			Map<String, View> overlays = new LinkedHashMap<>();
			overlays.put("title", game.startup);
			overlays.put("promo", game.promoscreen);
			overlays.put("HUD (touch)", game.hud);
			overlays.put("HUD (right-handed)", game.hud2);
			overlays.put("HUD (tilt)", game.hud3);
			overlays.put("flashlight", game.flash2);
			overlays.put("flashlight off", game.flash3);
			StringBuilder seen = new StringBuilder();
			for (Map.Entry<String, View> overlay : overlays.entrySet()) {
				if (shown(overlay.getValue())) {
					// The comma goes in only once a name is already in the builder, so the first
					// name has none in front of it.
					seen.append(seen.length() == 0 ? "" : ", ").append(overlay.getKey());
				}
			}
			System.out.printf("after %d s: level %d (%d walls, %d floors), player at (%.0f, %.0f) facing %.0f%n",
					second, game.whichlevel, game.collision_count, game.scollision_count, game.xpos, game.zpos, game.yrot);
			System.out.println("  shown: " + seen);
			System.out.println("  texts: \"" + game.loading.getText() + "\" " + (shown(game.loading) ? "shown" : "hidden")
					+ ", note count \"" + game.note_text.getText() + "\" " + (shown(game.note_text) ? "shown" : "hidden"));
		}
	}
}
