package com.evnorex.util;

import android.util.Log;

/**
 * Logcat output of the plug-in, written only while debugMode is 1 (uaInit sets it from "debugmode").
 */
public class UALog {
	public static int debugMode = 0;
	private static final String TAG = "UAMain";

	public static void E(String msg) {
		if (debugMode == 1) {
			Log.e(TAG, msg);
		}
	}

	public static void I(String msg) {
		if (debugMode == 1) {
			Log.i(TAG, msg);
		}
	}
}
