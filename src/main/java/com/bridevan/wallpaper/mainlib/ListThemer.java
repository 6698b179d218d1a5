package com.bridevan.wallpaper.mainlib;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

/**
 * Colours a preference list for the theme: the dark theme keeps the list transparent over the
 * wallpaper with a light divider, otherwise the list sits on black.
 */
public class ListThemer {
	private final int background;
	private final int divider;

	private ListThemer(int background, int divider) {
		this.background = background;
		this.divider = divider;
	}

	public static ListThemer getColoredList(Context context) {
		return AppUtils.isDarkTheme(context) ? new ListThemer(0x00000000, 0x60FFFFFF) : new ListThemer(0xFF000000, 0xFF444444);
	}

	public void apply(ListView list) {
		if (list == null) {
			return;
		}
		list.setBackgroundColor(background);
		list.setCacheColorHint(background);
		list.setDivider(new ColorDrawable(divider));
		list.setDividerHeight(1);
	}
}
