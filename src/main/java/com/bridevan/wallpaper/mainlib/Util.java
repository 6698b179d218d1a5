/*
 * Static helpers that treat an int as four 8-bit ARGB channels, visited by shifts of 0, 8, 16 and
 * 24.
 */
package com.bridevan.wallpaper.mainlib;

/**
 * ARGB colour arithmetic and logging.
 */
public final class Util {
	private Util() {
	}

	/** Mixes two colours channel by channel: fraction 0 gives first, 1 gives second. */
	public static int blendColors(int first, int second, float fraction) {
		int result = 0;
		for (int shift = 0; shift < 32; shift += 8) {
			// The unsigned shift keeps alpha's sign bit from spreading into the mask.
			int a = (first >>> shift) & 0xff;
			int b = (second >>> shift) & 0xff;
			// Example: channels 0 and 255 at fraction 0.5 give round(127.5) = 128.
			result |= Math.round(a + (b - a) * fraction) << shift;
		}
		return result;
	}

	/** Multiplies two colours channel by channel, so opaque white (-1) leaves the other as it is. */
	public static int combineColors(int first, int second) {
		int result = 0;
		for (int shift = 0; shift < 32; shift += 8)
			result |= (((first >>> shift) & 0xff) * ((second >>> shift) & 0xff) / 255) << shift;
		return result;
	}

	public static void log(String msg) {
		AppUtils.log(msg);
	}
}
