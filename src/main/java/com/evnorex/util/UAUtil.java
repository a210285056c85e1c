/*
 * Rate-limits calls with one static timestamp under a class-wide lock.
 */
package com.evnorex.util;

import android.os.SystemClock;

public class UAUtil {
	private static final long INTERVAL = 1000;// 两次调用的最短间隔（毫秒）
	/**
	 * Starts at -1000 so a first call at time 0 passes: 0 - (-1000) = 1000, not below INTERVAL.
	 */
	private static long lastTime = -INTERVAL;

	/**
	 * True for a call, false for one that comes within INTERVAL of the last call it accepted.
	 */
	public static synchronized boolean isClickAvaliable() {
		long now = SystemClock.elapsedRealtime();
		if (now - lastTime < INTERVAL) {
			return false;
		}
		lastTime = now;
		return true;
	}
}
