package com.bridevan.wallpaper.mainlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridevan.wallpaper.mainlib.activity.NetworkState;

/**
 * Keeps NetworkState current while the renderer runs and asks the renderer for a redraw when the
 * connection comes or goes.
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {
	private final WallpaperRenderer renderer;

	public ConnectivityChangeReceiver(WallpaperRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (NetworkState.update(context))
			renderer.requestRedraw();
	}
}
