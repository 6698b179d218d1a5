/*
 * Declares two callbacks: one receives a WallpaperRenderer, and the other takes no arguments.
 */
package com.bridevan.wallpaper.mainlib;

public interface ResultCallback {
    public void onResult(WallpaperRenderer renderer);
    public void onFinished();
}
