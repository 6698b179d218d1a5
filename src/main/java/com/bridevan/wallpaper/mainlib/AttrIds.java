/*
 * Declares an empty final class that holds no attribute ids or other members.
 */
package com.bridevan.wallpaper.mainlib;

public final class AttrIds {
}
