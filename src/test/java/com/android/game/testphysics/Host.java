package com.android.game.testphysics;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/**
 * The Android host's part under Robolectric: starts the launcher Activity on a 480 x 320 landscape
 * screen with an orientation sensor and media info, plays the GL thread's part with a GL10 that
 * draws nothing, and delivers touches as the screen does.
 */
public class Host {

	public final ActivityController<TestphysicsActivity> controller;
	public final TestphysicsActivity game;
	public final TestphysicsActivity.Lesson10 renderer;
	/**
	 * Also implements GL11 so the renderer's casts to GL11 succeed. Calls returning int give 0,
	 * all others null, and nothing is drawn.
	 */
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class, GL11.class },
			(proxy, method, args) -> method.getReturnType() == int.class ? 0 : null);

	public Host() {
		// Robolectric's MediaPlayer shadow rejects a data source that has no media info, so every
		// source gets an empty one.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// A 480 x 320 dp landscape screen, matching the surface size below and the tap coordinates
		// the tests use.
		RuntimeEnvironment.setQualifiers("w480dp-h320dp-land");
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Added before setup so the Activity's orientation sensor lookup during launch finds one.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		// setup() runs create, start, postCreate, resume and visible.
		controller = Robolectric.buildActivity(TestphysicsActivity.class).setup();
		game = controller.get();
		TestphysicsActivity.Lesson10 found = null;
		// Takes the last Lesson10 child. If there is none, renderer stays null and
		// onSurfaceCreated throws.
		for (int i = 0; i < game.layout.getChildCount(); i++) {
			if (game.layout.getChildAt(i) instanceof TestphysicsActivity.Lesson10) {
				found = (TestphysicsActivity.Lesson10) game.layout.getChildAt(i);
			}
		}
		renderer = found;
		// Called directly in GLSurfaceView's order (created, then changed, then frames), with no
		// EGLConfig.
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 480, 320);
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			renderer.onDrawFrame(gl);
		}
	}

	public void touch(int action, float x, float y) {
		// Down and event times are 0. The event is recycled after dispatch, so nothing may keep
		// it.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		game.dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Lets a game timer run out now: moves its start back by that long. */
	public void expire(int timer, long millis) {
		game.gametimer[timer] -= millis;
	}

	public static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}
}
