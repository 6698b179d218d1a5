package com.bridevan.wallpaper.mainlib;

import android.content.Intent;

/**
 * Posted by the renderer to open the editing screen with the edit objects; started as the text
 * dialog is.
 */
public class ListLauncher extends TextDialogLauncher {
	public ListLauncher(WallpaperRenderer renderer, Intent intent) {
		super(renderer, intent);
	}
}
