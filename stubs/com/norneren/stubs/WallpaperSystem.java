/*
 * Stand-in for the phone's wallpaper system, which these machines lack (Robolectric's own attach
 * path fails on SDK 35). It creates the wallpaper service and an engine, hands the engine a
 * SurfaceView's holder and makes the system's calls in their order. Its ShadowEngine, registered
 * in robolectric.properties, answers isPreview() for the engine that it never attached. Run as
 * the start (see README), it shows the wallpaper, touches and scrolls it, hides it, takes it down
 * and prints what the stand-in renderer received.
 */
package com.norneren.stubs;

import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.norneren.HorseWallPaper.HorseWallpaperService;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSystem {
	@Implements(WallpaperService.Engine.class)
	public static class ShadowEngine {
		@Implementation
		protected boolean isPreview() {
			return _is_preview;
		}
	}

	private static boolean _is_preview;
	private WallpaperService.Engine _engine;
	private SurfaceHolder _holder;

	/** The service created, onCreateEngine, then the engine's onCreate with a surface holder. */
	public void create(boolean is_preview) {
		_is_preview = is_preview;
		WallpaperService service = Robolectric.setupService(HorseWallpaperService.class);
		_engine = service.onCreateEngine();
		_holder = new SurfaceView(service).getHolder();
		_engine.onCreate(_holder);
	}
	public void showSurface(int width, int height) {
		_engine.onSurfaceCreated(_holder);
		_engine.onSurfaceChanged(_holder, PixelFormat.RGB_565, width, height);
	}
	public void setVisible(boolean visible) {
		_engine.onVisibilityChanged(visible);
	}
	public void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		_engine.onTouchEvent(event);
		event.recycle();
	}
	/** A home-screen scroll to xOffset, of five pages on a 480 pixel wide screen. */
	public void scroll(float xOffset) {
		_engine.onOffsetsChanged(xOffset, 0, 0.25f, 0, (int) (-4 * 480 * xOffset), 0);
	}
	public void destroySurface() {
		_engine.onSurfaceDestroyed(_holder);
	}
	public void destroy() {
		_engine.onDestroy();
	}

	/** A new wallpaper, created, shown at 480x800 and made visible. */
	public static WallpaperSystem show(boolean is_preview) {
		WallpaperSystem system = new WallpaperSystem();
		system.create(is_preview);
		system.showSurface(480, 800);
		system.setVisible(true);
		return system;
	}
	/** The surface and the engine destroyed; whether renderer instance id was then disposed. */
	public boolean takeDown(int id) throws InterruptedException {
		destroySurface();
		destroy();
		return waitFor(() -> Renderer.get(id, Renderer.DISPOSED) == 1);
	}

	/** Polls the condition for up to five seconds; whether it came true. */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); ++i) {
			Thread.sleep(10);
		}
		return condition.getAsBoolean();
	}

	@Test
	public void start() throws InterruptedException {
		int id = Renderer.instances();
		create(false);
		showSurface(480, 800);
		setVisible(true);
		Thread.sleep(2000);
		touch(MotionEvent.ACTION_DOWN, 240, 400);
		touch(MotionEvent.ACTION_MOVE, 200, 420);
		touch(MotionEvent.ACTION_UP, 160, 440);
		scroll(0.5f);
		Thread.sleep(500);
		setVisible(false);
		destroySurface();
		destroy();
		waitFor(() -> Renderer.get(id, Renderer.DISPOSED) == 1);
		System.out.print(Renderer.describe());
	}
}
