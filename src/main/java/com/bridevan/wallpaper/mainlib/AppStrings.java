/*
 * Maps string names to the app's R.string resource ids, so library code reaches texts such as the
 * store error toast and the default user texts through one class. Each value is read from
 * com.bridevan.wallpaper.R when this class is initialised. The table holds ids, not texts; a text
 * is resolved against a Context's resources at the point of use, so it follows that context's
 * locale.
 */
package com.bridevan.wallpaper.mainlib;

// Mirror of the R.string ids.

public final class AppStrings {
	/**
	 * Each field copies the R.string field of the same name from the app package's R
	 * (com.bridevan.wallpaper), like DrawableIds and ViewIds.
	 */
	public static final int activity_not_found = com.bridevan.wallpaper.R.string.activity_not_found;
	/**
	 * The values are plain ints. Pass them to int overloads such as setText(int), getString(int)
	 * or Toast.makeText with an id, not to methods expecting a CharSequence.
	 */
	public static final int ad_blocker = com.bridevan.wallpaper.R.string.ad_blocker;
	public static final int ad_nocon = com.bridevan.wallpaper.R.string.ad_nocon;
	public static final int app_name = com.bridevan.wallpaper.R.string.app_name;
	public static final int app_name_full = com.bridevan.wallpaper.R.string.app_name_full;
	public static final int app_package_full_id = com.bridevan.wallpaper.R.string.app_package_full_id;
	public static final int app_package_id = com.bridevan.wallpaper.R.string.app_package_id;
	/**
	 * This is the app's own cancel text. The Facebook teaser dialog's cancel button uses
	 * android.R.string.cancel instead.
	 */
	public static final int cancel = com.bridevan.wallpaper.R.string.cancel;
	public static final int cancelled_details = com.bridevan.wallpaper.R.string.cancelled_details;
	public static final int completed_friends_wall_upload = com.bridevan.wallpaper.R.string.completed_friends_wall_upload;
	public static final int completed_wall_upload = com.bridevan.wallpaper.R.string.completed_wall_upload;
	public static final int connecting = com.bridevan.wallpaper.R.string.connecting;
	public static final int error = com.bridevan.wallpaper.R.string.error;
	public static final int facebook_link_caption = com.bridevan.wallpaper.R.string.facebook_link_caption;
	public static final int facebook_link_description = com.bridevan.wallpaper.R.string.facebook_link_description;
	public static final int facebook_link_title = com.bridevan.wallpaper.R.string.facebook_link_title;
	public static final int facebook_user_logout_info = com.bridevan.wallpaper.R.string.facebook_user_logout_info;
	public static final int hello_user = com.bridevan.wallpaper.R.string.hello_user;
	public static final int help = com.bridevan.wallpaper.R.string.help;
	public static final int no_thanks = com.bridevan.wallpaper.R.string.no_thanks;
	public static final int ok = com.bridevan.wallpaper.R.string.ok;
	public static final int permission_not_granted = com.bridevan.wallpaper.R.string.permission_not_granted;
	public static final int rate = com.bridevan.wallpaper.R.string.rate;
	public static final int rate_fullversion = com.bridevan.wallpaper.R.string.rate_fullversion;
	public static final int rate_question_post = com.bridevan.wallpaper.R.string.rate_question_post;
	public static final int rate_question_pre = com.bridevan.wallpaper.R.string.rate_question_pre;
	public static final int remind_later = com.bridevan.wallpaper.R.string.remind_later;
	public static final int sendpostcardbutton = com.bridevan.wallpaper.R.string.sendpostcardbutton;
	public static final int set_objects = com.bridevan.wallpaper.R.string.set_objects;
	public static final int set_received_moving_objects = com.bridevan.wallpaper.R.string.set_received_moving_objects;
	public static final int teaserdialog_facebook_text = com.bridevan.wallpaper.R.string.teaserdialog_facebook_text;
	public static final int teaserdialog_facebook_title = com.bridevan.wallpaper.R.string.teaserdialog_facebook_title;
	public static final int teaserdialog_title = com.bridevan.wallpaper.R.string.teaserdialog_title;
	public static final int teaserfacebookok = com.bridevan.wallpaper.R.string.teaserfacebookok;
	/**
	 * userstringinit1 and userstringinit2 are the defaults that applySetting passes to
	 * renderer.setUserText when user_text1 or user_text2 is not stored.
	 */
	public static final int userstringinit1 = com.bridevan.wallpaper.R.string.userstringinit1;
	public static final int userstringinit2 = com.bridevan.wallpaper.R.string.userstringinit2;
	public static final int writeonsandbutton = com.bridevan.wallpaper.R.string.writeonsandbutton;
}
