/*
 * Hands out one shared AdManager per process. For the free version it inflates an ad frame, wraps
 * it in an AdStatus and starts an AdBlockCheckThread tied to that status. The thread is stored as
 * the frame's tag, so destroyAdView can later interrupt it and detach the frame from its parent.
 */
package com.bridevan.wallpaper.mainlib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Builds the ad frame (layout ad_frame) for the free version and starts the check that tells the
 * user when the ad hosts are blocked or unreachable. The full version gets no ad view.
 */
public class AdManager {
	private static AdManager instance = null;
	private final AppConfig config;

	private AdManager(AppConfig config) {
		this.config = config;
	}

	public static synchronized AdManager getInstance(AppConfig config) {
		// The config of the first call wins; configs passed in later calls are ignored.
		if (instance == null) {
			instance = new AdManager(config);
		}
		return instance;
	}

	/** Returns the ad frame, or null when the config has no ads. The check thread is the view's tag. */
	public View createAdView(Activity activity, String placement) {
		if (config == null || !config.isFreeVersion()) {
			return null;
		}
		View frame = LayoutInflater.from(activity).inflate(LayoutIds.ad_frame, null);
		AdStatus status = new AdStatus(frame);
		AdBlockCheckThread check = new AdBlockCheckThread(status, (TextView) frame.findViewById(ViewIds.adViewText), activity, status);
		// destroyAdView finds this thread again through the tag.
		frame.setTag(check);
		check.start();
		return frame;
	}

	public void destroyAdView(View adView) {
		if (adView == null) {
			return;
		}
		if (adView.getTag() instanceof Thread) {
			((Thread) adView.getTag()).interrupt();
			adView.setTag(null);
		}
		if (adView.getParent() instanceof ViewGroup) {
			((ViewGroup) adView.getParent()).removeView(adView);
		}
	}
}
