/*
 * Collects drawable resource ids under the class name DrawableIds, one static final int per
 * drawable, with each field named exactly like the drawable it copies. The class has no methods
 * and no instance state. Code reads a field and passes the int wherever a drawable resource id is
 * expected, for example to ImageView.setImageResource. The value is only an id, not an image; the
 * image is looked up through a Context's resources when the id is used.
 */
package com.bridevan.wallpaper.mainlib;

// Mirror of the R.drawable ids.

public final class DrawableIds {
	/**
	 * Each field copies an id from the R class of com.bridevan.wallpaper, the app package, so
	 * this package can use drawables without importing it. Renaming or removing a resource there
	 * breaks compilation here.
	 */
	public static final int arrow_left_60 = com.bridevan.wallpaper.R.drawable.arrow_left_60;
	/**
	 * Android derives resource names from file names, so each field name must match the file name
	 * exactly, suffixes such as _60 included, for the reference on the right to resolve.
	 */
	public static final int arrow_right_60 = com.bridevan.wallpaper.R.drawable.arrow_right_60;
	public static final int bonustext = com.bridevan.wallpaper.R.drawable.bonustext;
	/**
	 * The com_facebook_ entries keep their full prefixed names. A field copies a name unchanged
	 * rather than shortening it, so a search for a resource name finds its field here too.
	 */
	public static final int com_facebook_button_check = com.bridevan.wallpaper.R.drawable.com_facebook_button_check;
	public static final int com_facebook_button_check_off = com.bridevan.wallpaper.R.drawable.com_facebook_button_check_off;
	public static final int com_facebook_button_check_on = com.bridevan.wallpaper.R.drawable.com_facebook_button_check_on;
	public static final int com_facebook_button_grey_focused = com.bridevan.wallpaper.R.drawable.com_facebook_button_grey_focused;
	public static final int com_facebook_button_grey_normal = com.bridevan.wallpaper.R.drawable.com_facebook_button_grey_normal;
	public static final int com_facebook_button_grey_pressed = com.bridevan.wallpaper.R.drawable.com_facebook_button_grey_pressed;
	public static final int com_facebook_close = com.bridevan.wallpaper.R.drawable.com_facebook_close;
	public static final int com_facebook_icon = com.bridevan.wallpaper.R.drawable.com_facebook_icon;
	public static final int com_facebook_list_divider = com.bridevan.wallpaper.R.drawable.com_facebook_list_divider;
	public static final int com_facebook_list_section_header_background = com.bridevan.wallpaper.R.drawable.com_facebook_list_section_header_background;
	public static final int com_facebook_loginbutton_blue = com.bridevan.wallpaper.R.drawable.com_facebook_loginbutton_blue;
	public static final int com_facebook_loginbutton_blue_focused = com.bridevan.wallpaper.R.drawable.com_facebook_loginbutton_blue_focused;
	public static final int com_facebook_loginbutton_blue_normal = com.bridevan.wallpaper.R.drawable.com_facebook_loginbutton_blue_normal;
	public static final int com_facebook_loginbutton_blue_pressed = com.bridevan.wallpaper.R.drawable.com_facebook_loginbutton_blue_pressed;
	public static final int com_facebook_loginbutton_silver = com.bridevan.wallpaper.R.drawable.com_facebook_loginbutton_silver;
	public static final int com_facebook_logo = com.bridevan.wallpaper.R.drawable.com_facebook_logo;
	public static final int com_facebook_picker_item_background = com.bridevan.wallpaper.R.drawable.com_facebook_picker_item_background;
	public static final int com_facebook_picker_list_focused = com.bridevan.wallpaper.R.drawable.com_facebook_picker_list_focused;
	public static final int com_facebook_picker_list_longpressed = com.bridevan.wallpaper.R.drawable.com_facebook_picker_list_longpressed;
	public static final int com_facebook_picker_list_pressed = com.bridevan.wallpaper.R.drawable.com_facebook_picker_list_pressed;
	public static final int com_facebook_picker_list_selector = com.bridevan.wallpaper.R.drawable.com_facebook_picker_list_selector;
	public static final int com_facebook_picker_list_selector_background_transition = com.bridevan.wallpaper.R.drawable.com_facebook_picker_list_selector_background_transition;
	public static final int com_facebook_picker_list_selector_disabled = com.bridevan.wallpaper.R.drawable.com_facebook_picker_list_selector_disabled;
	public static final int com_facebook_picker_top_button = com.bridevan.wallpaper.R.drawable.com_facebook_picker_top_button;
	public static final int com_facebook_place_default_icon = com.bridevan.wallpaper.R.drawable.com_facebook_place_default_icon;
	public static final int com_facebook_profile_default_icon = com.bridevan.wallpaper.R.drawable.com_facebook_profile_default_icon;
	public static final int com_facebook_profile_picture_blank_portrait = com.bridevan.wallpaper.R.drawable.com_facebook_profile_picture_blank_portrait;
	public static final int com_facebook_profile_picture_blank_square = com.bridevan.wallpaper.R.drawable.com_facebook_profile_picture_blank_square;
	public static final int com_facebook_top_background = com.bridevan.wallpaper.R.drawable.com_facebook_top_background;
	public static final int com_facebook_top_button = com.bridevan.wallpaper.R.drawable.com_facebook_top_button;
	public static final int com_facebook_usersettingsfragment_background_gradient = com.bridevan.wallpaper.R.drawable.com_facebook_usersettingsfragment_background_gradient;
	/**
	 * The build gives each drawable its own id, so fields that copy different names never share a
	 * value.
	 */
	public static final int eraser1 = com.bridevan.wallpaper.R.drawable.eraser1;
	public static final int protext = com.bridevan.wallpaper.R.drawable.protext;
	
	/**
	 * The ambilwarna_ drawables share their prefix with the ambilwarna_ layouts in LayoutIds and
	 * the ambilwarna_ view ids in ViewIds. This lets all three kinds of resource for that group be
	 * found by the one prefix.
	 */
	public static final int ambilwarna_arrow_down = com.bridevan.wallpaper.R.drawable.ambilwarna_arrow_down;
	public static final int ambilwarna_arrow_right = com.bridevan.wallpaper.R.drawable.ambilwarna_arrow_right;
	public static final int ambilwarna_cursor = com.bridevan.wallpaper.R.drawable.ambilwarna_cursor;
	public static final int ambilwarna_hue = com.bridevan.wallpaper.R.drawable.ambilwarna_hue;
	public static final int ambilwarna_target = com.bridevan.wallpaper.R.drawable.ambilwarna_target;
	
	/**
	 * These two entries are grouped apart from the rest but are read the same way. A new drawable
	 * can be added anywhere in the class as another static final int with the resource's exact
	 * name.
	 */
	public static final int smallwhiteempty = com.bridevan.wallpaper.R.drawable.smallwhiteempty;
	public static final int tango_arrows_custom = com.bridevan.wallpaper.R.drawable.tango_arrows_custom;
}
