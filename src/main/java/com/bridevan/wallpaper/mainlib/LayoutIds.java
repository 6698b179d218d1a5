/*
 * Collects layout resource ids under the class name LayoutIds, one static final int per layout,
 * each named like the layout it copies. Code passes these ints to calls that inflate a layout,
 * such as Activity.setContentView or LayoutInflater.inflate. There are no methods or instance
 * state.
 */
package com.bridevan.wallpaper.mainlib;

// Mirror of the R.layout ids.

public final class LayoutIds {
    /**
     * The unqualified R here resolves to com.bridevan.wallpaper.mainlib.R, the R of this
     * package. The other id mirrors use the app package's R instead.
     */
    public static final int ad_frame = R.layout.ad_frame;
    /**
     * Both ambilwarna_ layouts have view ids of the same prefix in ViewIds. Note that ViewIds
     * takes its values from the other package's R.
     */
    public static final int ambilwarna_pref_widget = R.layout.ambilwarna_pref_widget;
    public static final int ambilwarna_dialog = R.layout.ambilwarna_dialog;

    /**
     * draw_surface_frame and draw_surface_multi_frame are separate layouts with separate ids;
     * neither id is derived from the other.
     */
    public static final int draw_surface_frame = R.layout.draw_surface_frame;
    public static final int draw_surface_multi_frame = R.layout.draw_surface_multi_frame;
    public static final int facebook_main = R.layout.facebook_main;
    public static final int image_with_text = R.layout.image_with_text;
    public static final int start_settings = R.layout.start_settings;
    
    public static final int sunalarm = R.layout.sunalarm;
    public static final int textuser_settings = R.layout.textuser_settings;

    /**
     * The com_facebook_ layouts follow. ViewIds also has com_facebook_picker_checkbox and
     * com_facebook_picker_image fields, but those are view ids, a different resource type from
     * these layout ids, so their values differ.
     */
    public static final int com_facebook_picker_activity_circle_row = R.layout.com_facebook_picker_activity_circle_row;
    public static final int com_facebook_picker_list_row = R.layout.com_facebook_picker_list_row;
    public static final int com_facebook_picker_checkbox = R.layout.com_facebook_picker_checkbox;
    public static final int com_facebook_picker_image = R.layout.com_facebook_picker_image;
    public static final int com_facebook_picker_list_section_header = R.layout.com_facebook_picker_list_section_header;
    public static final int com_facebook_placepickerfragment_list_row = R.layout.com_facebook_placepickerfragment_list_row;
    public static final int com_facebook_picker_title_bar_stub = R.layout.com_facebook_picker_title_bar_stub;
    public static final int com_facebook_picker_title_bar = R.layout.com_facebook_picker_title_bar;
    public static final int com_facebook_picker_search_box = R.layout.com_facebook_picker_search_box;
    public static final int com_facebook_usersettingsfragment = R.layout.com_facebook_usersettingsfragment;
    public static final int com_facebook_friendpickerfragment = R.layout.com_facebook_friendpickerfragment;
    public static final int com_facebook_placepickerfragment = R.layout.com_facebook_placepickerfragment;
    public static final int com_facebook_login_activity_layout = R.layout.com_facebook_login_activity_layout;
}
