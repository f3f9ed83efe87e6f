/*
 * Stand-in for the native renderer, its Java side: reads what stubs/native-lib.c has recorded of
 * the calls that reached it, for the start to print and the tests to check.
 */
package com.norneren.stubs;

public class Renderer {
	/** Indexes into record(id). */
	public static final int WIDTH = 0, HEIGHT = 1, CONF_SENT = 2, CONF = 3, CONF_WIDTH = 6,
			CONF_HEIGHT = 7, DRAWS = 8, TOUCH_TYPE = 9, TOUCH_X = 10, TOUCH_Y = 11, OFFSET = 12,
			DISPOSED = 13;

	/** Instances handed out so far; their ids run from 0. */
	public static native int instances();
	/** The last visibility passed: 1, 0, or -1 before any. */
	public static native int visible();
	/** Calls that named no instance that was handed out. */
	public static native int strays();
	/** What one instance received, by the indexes above; null for an id never handed out. */
	public static native float[] record(int id);

	/** One field of record(id); -1 for an id never handed out. */
	public static float get(int id, int field) {
		float[] record = record(id);
		return record == null ? -1 : record[field];
	}

	/** Draws that one instance received per second, counted over one second. */
	public static float drawRate(int id) throws InterruptedException {
		long start = System.currentTimeMillis();
		float draws = get(id, DRAWS);
		Thread.sleep(1000);
		return (get(id, DRAWS) - draws) * 1000 / (System.currentTimeMillis() - start);
	}

	public static String describe() {
		String str = "renderer: " + instances() + " instance(s), visible " + visible() + ", stray calls " + strays() + "\n";
		for (int id = 0; id < instances(); ++id) {
			float[] r = record(id);
			str += "instance " + id + ": size " + (int) r[WIDTH] + "x" + (int) r[HEIGHT]
					+ ", configuration sent " + (int) r[CONF_SENT] + " time(s), last " + (int) r[CONF] + " " + (int) r[CONF + 1] + " " + (int) r[CONF + 2]
					+ " at " + (int) r[CONF_WIDTH] + "x" + (int) r[CONF_HEIGHT]
					+ ", draws " + (int) r[DRAWS] + ", last touch " + (int) r[TOUCH_TYPE] + " at " + r[TOUCH_X] + "," + r[TOUCH_Y]
					+ ", x offset " + r[OFFSET] + ", disposed " + (r[DISPOSED] != 0) + "\n";
		}
		return str;
	}

	static {
		System.loadLibrary("native-lib");
	}
}
