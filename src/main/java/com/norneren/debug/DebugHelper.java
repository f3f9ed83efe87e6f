/*
 * Formats an exception as its message followed by one stack frame per line, and writes that text
 * to the Android error log under tag TAG.
 */
package com.norneren.debug;

import android.util.Log;

public class DebugHelper {
	
	public static String getMessage(Exception e){
		String str = e.getMessage() + "\n";
		StackTraceElement[] stacks = e.getStackTrace();
		for(int x = 0; x < stacks.length; x++){
			str += stacks[x].toString() + "\n";
		}
		return str;
	}
	
	public static void log(Exception e){
		Log.e("TAG", getMessage(e));
	}
}
