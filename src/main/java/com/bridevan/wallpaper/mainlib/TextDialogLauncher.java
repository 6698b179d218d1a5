package com.bridevan.wallpaper.mainlib;

import android.content.Intent;

/**
 * Posted by the renderer: hides the menu and starts the dialog's intent from the renderer's context.
 */
public class TextDialogLauncher implements Runnable {
	private final WallpaperRenderer renderer;
	private final Intent intent;

	public TextDialogLauncher(WallpaperRenderer renderer, Intent intent) {
		this.renderer = renderer;
		this.intent = intent;
	}

	@Override
	public void run() {
		renderer.hideMenu();
		renderer.context.startActivity(intent);
	}
}
