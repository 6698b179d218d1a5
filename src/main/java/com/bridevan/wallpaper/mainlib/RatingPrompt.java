package com.bridevan.wallpaper.mainlib;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the config's rater activity when the config enables the rating prompt, or when forced.
 */
public class RatingPrompt {
	private final ConfigProvider provider;

	private RatingPrompt(ConfigProvider provider) {
		this.provider = provider;
	}

	public static RatingPrompt forProvider(ConfigProvider provider) {
		return new RatingPrompt(provider);
	}

	public void show(Context context, boolean force) {
		AppConfig config = provider.getConfig();
		if (force || config.isRatingPromptEnabled()) {
			Intent intent = new Intent(context, config.getRaterActivityClass());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
