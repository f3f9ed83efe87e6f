/*
 * Checks the text and the log entry DebugHelper makes for an exception, and the rate line that
 * FPSManager logs.
 */
package com.norneren.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.norneren.utils.FPSManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DebugHelperTest {

	@Test
	public void logsMessageStackAndFrameRate() {
		Exception e = new Exception("broken");
		String text = DebugHelper.getMessage(e);
		assertTrue(text.startsWith("broken\n" + e.getStackTrace()[0] + "\n"));
		// The message is the exception's message line, followed by one line per stack frame.
		assertEquals(e.getStackTrace().length + 1, text.split("\n").length);
		DebugHelper.log(e);
		ShadowLog.LogItem item = ShadowLog.getLogsForTag("TAG").get(0);
		assertEquals(Log.ERROR, item.type);
		// log writes that same text at error level under the tag "TAG".
		assertEquals(text, item.msg);
		FPSManager.debug();
		// FPSManager.debug logs a whole number followed by "fps" under the tag "FPS".
		assertTrue(ShadowLog.getLogsForTag("FPS").get(0).msg.matches("\\d+fps"));
	}
}
