/*
 * Runs the wallpaper service through WallpaperSystem's calls and checks the renderer's record of
 * each instance. Stored settings and the surface size reach the renderer once per instance, and
 * hiding the wallpaper stops draws. Touches and scrolls are passed on, and a new surface gets a
 * new instance. A non-preview engine waits for older render threads, while a preview does not.
 * Each test ends by taking down every wallpaper it showed and waiting until that instance is
 * disposed.
 */
package com.norneren.HorseWallPaper;

import static com.norneren.stubs.WallpaperSystem.show;
import static com.norneren.stubs.WallpaperSystem.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.norneren.stubs.Renderer;
import com.norneren.stubs.WallpaperSystem;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HorseWallpaperServiceTest {
	private int _id;

	@Before
	public void setUp() {
		// Ids run from 0, so the count before a test is the id of the first instance it creates.
		_id = Renderer.instances();
	}

	@Test
	public void storedSettingsReachTheRendererOnce() throws InterruptedException {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("pref_framerate", 10).putString("pref_background", "1")
				.putString("pref_horse_color", "2").putBoolean("pref_jump", true).commit();
		WallpaperSystem system = show(false);
		// The configuration is sent on a draw after the instance exists, so the test polls for it
		// rather than reading it at once.
		assertTrue(waitFor(() -> Renderer.get(_id, Renderer.CONF_SENT) == 1));
		// The stored choices "1", "2" and true arrive as 1, 2, 1, together with the 480x800 size.
		assertArrayEquals(new float[] { 1, 2, 1, 480, 800 }, Arrays.copyOfRange(Renderer.record(_id), Renderer.CONF, Renderer.CONF_HEIGHT + 1), 0);
		float rate = Renderer.drawRate(_id);
		// A stored rate of 10 gives about ten draws a second, and the bounds of 5 to 13 leave room
		// for timing jitter.
		assertTrue("rate " + rate, rate > 5 && rate < 13);
		system.setVisible(true);
		Thread.sleep(300);
		// Becoming visible again has not sent the configuration a second time, even 300 ms later.
		assertEquals(1, Renderer.get(_id, Renderer.CONF_SENT), 0);
		assertTrue(system.takeDown(_id));
	}

	@Test
	public void hiddenWallpaperPauses() throws InterruptedException {
		WallpaperSystem system = show(false);
		assertTrue(waitFor(() -> Renderer.get(_id, Renderer.DRAWS) > 0));
		system.setVisible(false);
		// visible() holds the last visibility passed, so the hide has already reached the
		// renderer.
		assertEquals(0, Renderer.visible());
		// The pause lets a draw already under way finish before the count is taken.
		Thread.sleep(100);
		float draws = Renderer.get(_id, Renderer.DRAWS);
		Thread.sleep(300);
		assertEquals(draws, Renderer.get(_id, Renderer.DRAWS), 0);
		system.setVisible(true);
		assertEquals(1, Renderer.visible());
		// Draws resume once the wallpaper is shown again.
		assertTrue(waitFor(() -> Renderer.get(_id, Renderer.DRAWS) > draws));
		assertTrue(system.takeDown(_id));
	}

	@Test
	public void touchesAndScrollingReachTheRenderer() throws InterruptedException {
		WallpaperSystem system = show(false);
		// A width of 480 shows the instance exists and was resized, so the touch has an instance
		// to reach.
		assertTrue(waitFor(() -> Renderer.get(_id, Renderer.WIDTH) == 480));
		system.touch(MotionEvent.ACTION_MOVE, 30, 40);
		// A move is recorded as type 2, with its x and y unchanged.
		assertArrayEquals(new float[] { 2, 30, 40 }, Arrays.copyOfRange(Renderer.record(_id), Renderer.TOUCH_TYPE, Renderer.TOUCH_Y + 1), 0);
		system.scroll(0.75f);
		// The home-screen x offset is passed through as it is.
		assertEquals(0.75f, Renderer.get(_id, Renderer.OFFSET), 0);
		assertTrue(system.takeDown(_id));
	}

	@Test
	public void newSurfaceGetsTheConfigurationAgain() throws InterruptedException {
		WallpaperSystem system = show(false);
		assertTrue(waitFor(() -> Renderer.get(_id, Renderer.CONF_SENT) == 1));
		system.destroySurface();
		// Destroying the surface disposes the instance.
		assertTrue(waitFor(() -> Renderer.get(_id, Renderer.DISPOSED) == 1));
		system.showSurface(480, 800);
		system.setVisible(true);
		// The new surface gets a new instance, _id + 1, and the configuration is sent to it as
		// well.
		assertTrue(waitFor(() -> Renderer.get(_id + 1, Renderer.CONF_SENT) == 1));
		assertTrue(system.takeDown(_id + 1));
	}

	@Test
	public void surfaceRecreatedAtOnceStopsTheOldRenderThread() throws InterruptedException {
		// A preview, whose surface is shown again without waiting for the old instance to be
		// disposed.
		WallpaperSystem system = show(true);
		assertTrue(waitFor(() -> Renderer.get(_id, Renderer.CONF_SENT) == 1));
		system.destroySurface();
		system.showSurface(480, 800);
		// The old instance is disposed and the new one still goes on to draw.
		assertTrue(waitFor(() -> Renderer.get(_id, Renderer.DISPOSED) == 1));
		assertTrue(waitFor(() -> Renderer.get(_id + 1, Renderer.DRAWS) > 0));
		assertTrue(system.takeDown(_id + 1));
	}

	@Test
	public void wallpaperWaitsForOlderRenderThreadsAndPreviewDoesNot() throws InterruptedException {
		WallpaperSystem first = show(false);
		// The first wallpaper's instance is created.
		assertTrue(waitFor(() -> Renderer.instances() == _id + 1));
		WallpaperSystem second = show(false);
		Thread.sleep(300);
		// Even 300 ms later, a second non-preview wallpaper has created no instance while the
		// first one's still lives.
		assertEquals(_id + 1, Renderer.instances());
		WallpaperSystem preview = show(true);
		// A preview does not wait, and it gets instance _id + 1 at once.
		assertTrue(waitFor(() -> Renderer.instances() == _id + 2));
		assertTrue(first.takeDown(_id));
		assertTrue(preview.takeDown(_id + 1));
		// Once the first wallpaper and the preview are taken down, the second wallpaper gets its
		// instance, _id + 2.
		assertTrue(waitFor(() -> Renderer.instances() == _id + 3));
		assertTrue(second.takeDown(_id + 2));
	}
}
