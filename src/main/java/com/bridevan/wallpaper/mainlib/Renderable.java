package com.bridevan.wallpaper.mainlib;

/**
 * Marker interface.
 */
public interface Renderable {

}
