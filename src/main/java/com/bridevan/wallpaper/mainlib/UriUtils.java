package com.bridevan.wallpaper.mainlib;

import android.net.Uri;

import java.io.File;

/**
 * Uri helpers.
 */
public final class UriUtils {
	private UriUtils() {
	}

	public static Uri fromFile(File file) {
		return Uri.fromFile(file);
	}
}
