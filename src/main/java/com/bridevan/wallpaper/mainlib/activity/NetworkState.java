/*
 * Static state for the whole process. update polls ConnectivityManager, compares the result with
 * the stored flag and stores the new value.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the renderer watches connectivity, and the last known connection state.
 */
public class NetworkState {
	public static boolean monitorEnabled = true;
	/**
	 * Starts true, so a first update without a connection reports a change and one with a
	 * connection does not.
	 */
	private static boolean connected = true;

	/** Reads the active network; true if the connection state changed. */
	public static boolean update(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both count as disconnected.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		boolean now = info != null && info.isConnected();
		boolean changed = now != connected;
		connected = now;
		return changed;
	}
}
