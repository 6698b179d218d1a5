/*
 * Holds three raw resource ids as literal integer constants.
 */
package de.norlerix.livewallpaper.colorgame;

public final class RawIds {
	
	public static final int mountainsummer = 2130968577;

	public static final int mountainsummer_settings = 2130968578;

	public static final int mainlib = 2130968576;
}
