/*
 * Checks GLClient against the renderer's record of each instance. Assets are read as bytes. Calls
 * made while no renderer instance exists never reach the renderer. A configuration set early is
 * sent on the first draw after an instance exists.
 */
package com.norneren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.MotionEvent;

import com.norneren.gl.GLCore;
import com.norneren.stubs.Renderer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GLClientTest {
	private GLClient _client;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		// Each test gets a fresh client, but the renderer's counts are shared by every test in the
		// run, so a test compares against values it read at its own start.
		_client = new GLClient(context, new GLCore(context, 30));
	}

	@Test
	public void loadDataReturnsTheBytesOfAnAsset() {
		assertArrayEquals("horse\n".getBytes(), _client.loadData("horse.dat"));
		assertNull(_client.loadData("missing.dat"));
	}

	@Test
	public void dropsCallsWhileItHasNoInstance() {
		int strays = Renderer.strays();
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 2, 0);
		for (int i = 0; i < 2; ++i) {
			_client.onDraw();
			_client.onTouchEvent(event);
			_client.offsetChange(0.5f);
			_client.onResize(480, 800);
			// The second round runs after an instance was created and disposed.
			_client.onInit();
			_client.onDispose();
		}
		// An unchanged count means no call named an instance that had not been handed out, whether
		// before the first onInit or after onDispose.
		assertEquals(strays, Renderer.strays());
	}

	@Test
	public void configurationIsHeldUntilTheNextDrawAndSentOnce() {
		byte[] conf = { 1, 2, 1, 0, 0, 0, 0, 0, 0, 0 };
		_client.onSetConf(conf);
		_client.onDraw();
		// Instances are numbered from 0, so the current count is the id that the coming onInit
		// gets.
		int id = Renderer.instances();
		_client.onInit();
		_client.onResize(480, 800);
		// Neither init nor resize sends the held configuration, so the count is still zero.
		assertEquals(0, Renderer.record(id)[Renderer.CONF_SENT], 0);
		_client.onDraw();
		// The draw sends it once, with its first three bytes and the size set by onResize.
		assertArrayEquals(new float[] { 1, 1, 2, 1, 480, 800 }, Arrays.copyOfRange(Renderer.record(id), Renderer.CONF_SENT, Renderer.CONF_HEIGHT + 1), 0);
		_client.onSetConf(conf.clone());
		_client.onDraw();
		// Setting an equal configuration again, as a new array, leaves the count at one.
		assertEquals(1, Renderer.record(id)[Renderer.CONF_SENT], 0);
	}
}
