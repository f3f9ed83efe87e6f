/*
 * Starts the launcher activity and plays the window system's surface calls on its SurfaceView.
 * Through the renderer's record, it then checks four things. One instance is created at the
 * surface size, and it draws at a steady rate. It receives touches with their type and position.
 * It stops drawing once disposed.
 */
package com.norneren.livewallpaper;

import static com.norneren.stubs.WallpaperSystem.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.norneren.stubs.Renderer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GLAndroidLiveWallPaperLibActivityTest {

	private void touch(Activity activity, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void showsTheRendererFullScreen() throws InterruptedException {
		int id = Renderer.instances();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(GLAndroidLiveWallPaperLibActivity.class, launch).setup().get();
		// The package's launch intent names this activity.
		assertEquals(GLAndroidLiveWallPaperLibActivity.class.getName(), launch.getComponent().getClassName());
		// The activity's window is full screen.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		// The window system's part: the surface is created with a size.
		SurfaceView view = activity.findViewById(R.id.surface_view);
		SurfaceHolder holder = view.getHolder();
		// Every callback on the holder is called, creation before size.
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGB_565, 480, 800);
		}
		// The size reaches the renderer on its render thread, so the test polls for it.
		assertTrue(waitFor(() -> Renderer.get(id, Renderer.WIDTH) == 480));
		// Only one instance was created for the surface.
		assertEquals(id + 1, Renderer.instances());
		assertEquals(800, Renderer.get(id, Renderer.HEIGHT), 0);
		float rate = Renderer.drawRate(id);
		// With no stored rate, the draw rate falls between 15 and 39 a second.
		assertTrue("rate " + rate, rate > 15 && rate < 39);

		touch(activity, MotionEvent.ACTION_DOWN, 10, 20);
		// Down is recorded as type 0, up as 1 and move as 2, each with its x and y.
		assertArrayEquals(new float[] { 0, 10, 20 }, Arrays.copyOfRange(Renderer.record(id), Renderer.TOUCH_TYPE, Renderer.TOUCH_Y + 1), 0);
		touch(activity, MotionEvent.ACTION_UP, 30, 40);
		assertArrayEquals(new float[] { 1, 30, 40 }, Arrays.copyOfRange(Renderer.record(id), Renderer.TOUCH_TYPE, Renderer.TOUCH_Y + 1), 0);
		touch(activity, MotionEvent.ACTION_MOVE, 50, 60);
		assertArrayEquals(new float[] { 2, 50, 60 }, Arrays.copyOfRange(Renderer.record(id), Renderer.TOUCH_TYPE, Renderer.TOUCH_Y + 1), 0);

		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
		// Destroying the surface disposes the instance.
		assertTrue(waitFor(() -> Renderer.get(id, Renderer.DISPOSED) == 1));
		float draws = Renderer.get(id, Renderer.DRAWS);
		Thread.sleep(200);
		// No draws follow disposal.
		assertEquals(draws, Renderer.get(id, Renderer.DRAWS), 0);
	}
}
