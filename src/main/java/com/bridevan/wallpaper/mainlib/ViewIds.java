/*
 * Collects view ids under the class name ViewIds, one static final int per id, each named like the
 * id it copies. Code passes these ints to findViewById and similar calls. There are no methods or
 * instance state.
 */
package com.bridevan.wallpaper.mainlib;

// Mirror of the R.id ids.

public final class ViewIds {
	/**
	 * Copies ids from the R class of com.bridevan.wallpaper, not the R of this package that
	 * LayoutIds uses.
	 */
	public static final int large = com.bridevan.wallpaper.R.id.large;
	/**
	 * large, normal and small sit together as a set, but each is a separate id with its own value.
	 */
	public static final int normal = com.bridevan.wallpaper.R.id.normal;
	public static final int small = com.bridevan.wallpaper.R.id.small;

	/**
	 * The three adView ids are plain view ids; nothing here links them to one another beyond the
	 * shared prefix.
	 */
	public static final int adViewFrame = com.bridevan.wallpaper.R.id.adViewFrame;
	public static final int adViewText = com.bridevan.wallpaper.R.id.adViewText;
	public static final int adViewThankText = com.bridevan.wallpaper.R.id.adViewThankText;

	/**
	 * ambilwarna_cursor and ambilwarna_target also appear in DrawableIds under the same names.
	 * R.id and R.drawable are separate id types, so the values here differ from the drawable ids.
	 */
	public static final int ambilwarna_viewContainer = com.bridevan.wallpaper.R.id.ambilwarna_viewContainer;
	public static final int ambilwarna_viewSatBri = com.bridevan.wallpaper.R.id.ambilwarna_viewSatBri;
	public static final int ambilwarna_viewHue = com.bridevan.wallpaper.R.id.ambilwarna_viewHue;
	public static final int ambilwarna_cursor = com.bridevan.wallpaper.R.id.ambilwarna_cursor;
	public static final int ambilwarna_target = com.bridevan.wallpaper.R.id.ambilwarna_target;
	public static final int ambilwarna_warnaLama = com.bridevan.wallpaper.R.id.ambilwarna_warnaLama;
	public static final int ambilwarna_warnaBaru = com.bridevan.wallpaper.R.id.ambilwarna_warnaBaru;
	public static final int ambilwarna_pref_widget_kotak = com.bridevan.wallpaper.R.id.ambilwarna_pref_widget_kotak;

	/**
	 * com_facebook_picker_checkbox and com_facebook_picker_image also name layouts in LayoutIds.
	 * Here they are view ids, and must not be used where a layout id is expected.
	 */
	public static final int com_facebook_picker_list_view = com.bridevan.wallpaper.R.id.com_facebook_picker_list_view;
	public static final int com_facebook_picker_activity_circle = com.bridevan.wallpaper.R.id.com_facebook_picker_activity_circle;
	public static final int com_facebook_login_activity_progress_bar = com.bridevan.wallpaper.R.id.com_facebook_login_activity_progress_bar;
	public static final int com_facebook_picker_checkbox = com.bridevan.wallpaper.R.id.com_facebook_picker_checkbox;
	public static final int com_facebook_picker_row_activity_circle = com.bridevan.wallpaper.R.id.com_facebook_picker_row_activity_circle;
	public static final int com_facebook_picker_image = com.bridevan.wallpaper.R.id.com_facebook_picker_image;
	public static final int com_facebook_picker_profile_pic_stub = com.bridevan.wallpaper.R.id.com_facebook_picker_profile_pic_stub;
	public static final int com_facebook_picker_title = com.bridevan.wallpaper.R.id.com_facebook_picker_title;
	public static final int com_facebook_picker_checkbox_stub = com.bridevan.wallpaper.R.id.com_facebook_picker_checkbox_stub;
	public static final int com_facebook_picker_list_section_header = com.bridevan.wallpaper.R.id.com_facebook_picker_list_section_header;
	public static final int com_facebook_picker_top_bar = com.bridevan.wallpaper.R.id.com_facebook_picker_top_bar;
	public static final int com_facebook_picker_done_button = com.bridevan.wallpaper.R.id.com_facebook_picker_done_button;
	public static final int com_facebook_picker_divider = com.bridevan.wallpaper.R.id.com_facebook_picker_divider;
	public static final int com_facebook_picker_title_bar_stub = com.bridevan.wallpaper.R.id.com_facebook_picker_title_bar_stub;
	public static final int com_facebook_picker_title_bar = com.bridevan.wallpaper.R.id.com_facebook_picker_title_bar;
	public static final int com_facebook_placepickerfragment_search_box_stub = com.bridevan.wallpaper.R.id.com_facebook_placepickerfragment_search_box_stub;
	/**
	 * search_box and picker_subtitle have no com_facebook_ prefix but are listed with that block;
	 * their names are copied exactly as they are.
	 */
	public static final int search_box = com.bridevan.wallpaper.R.id.search_box;
	public static final int picker_subtitle = com.bridevan.wallpaper.R.id.picker_subtitle;
	public static final int com_facebook_usersettingsfragment_logo_image = com.bridevan.wallpaper.R.id.com_facebook_usersettingsfragment_logo_image;
	public static final int com_facebook_usersettingsfragment_profile_name = com.bridevan.wallpaper.R.id.com_facebook_usersettingsfragment_profile_name;
	public static final int com_facebook_usersettingsfragment_login_button = com.bridevan.wallpaper.R.id.com_facebook_usersettingsfragment_login_button;

	public static final int ambilwarna_dialogView = com.bridevan.wallpaper.R.id.ambilwarna_dialogView;
	public static final int ambilwarna_state = com.bridevan.wallpaper.R.id.ambilwarna_state;

	/**
	 * button1 to button4 and button2_1 are all distinct ids; button2_1 is not derived from
	 * button2.
	 */
	public static final int button1 = com.bridevan.wallpaper.R.id.button1;
	public static final int button2 = com.bridevan.wallpaper.R.id.button2;
	public static final int button3 = com.bridevan.wallpaper.R.id.button3;
	public static final int draw_select_buttons_layout = com.bridevan.wallpaper.R.id.draw_select_buttons_layout;
	public static final int button2_1 = com.bridevan.wallpaper.R.id.button2_1;
	public static final int arrow_right = com.bridevan.wallpaper.R.id.arrow_right;
	public static final int arrow_left = com.bridevan.wallpaper.R.id.arrow_left;
	public static final int button4 = com.bridevan.wallpaper.R.id.button4;

	/**
	 * A new view id can be added anywhere in the class as another static final int with the exact
	 * id name.
	 */
	public static final int main_ui_container = com.bridevan.wallpaper.R.id.main_ui_container;
	public static final int greeting = com.bridevan.wallpaper.R.id.greeting;
	public static final int profilePicture = com.bridevan.wallpaper.R.id.profilePicture;
	public static final int postPhotoButton = com.bridevan.wallpaper.R.id.postPhotoButton;
	public static final int pickFriendsButton = com.bridevan.wallpaper.R.id.pickFriendsButton;
	public static final int facebook_login_button = com.bridevan.wallpaper.R.id.facebook_login_button;
	public static final int fragment_container = com.bridevan.wallpaper.R.id.fragment_container;


	public static final int dismiss_button = com.bridevan.wallpaper.R.id.dismiss_button;
	public static final int editUserText1 = com.bridevan.wallpaper.R.id.editUserText1;
	public static final int editUserText2 = com.bridevan.wallpaper.R.id.editUserText2;

	/**
	 * The field keeps the capital letters of the id's name, because fields copy names exactly and
	 * Java names are case-sensitive.
	 */
	public static final int GenericTextView = com.bridevan.wallpaper.R.id.GenericTextView;
}
