/*
 * Holds layout resource ids as literal int constants, one per layout name. Because the numbers are
 * written out rather than taken from a generated class, each must match the id assigned by the
 * resource build. All values here are distinct, so no two names share an id.
 */
package de.norlerix.livewallpaper.colorgame;

public final class LayoutIds {
	
	public static final int ad_frame = 2130903042;
	
    /**
     * Only the number is used at run time, so renaming a field here does not rename the layout it
     * points to.
     */
    public static final int image_with_text = 2130903062;

    public static final int main_popup = 2130903064;


	public static final int com_facebook_friendpickerfragment = 2130903046;
	public static final int com_facebook_login_activity_layout = 2130903047;
	public static final int com_facebook_picker_activity_circle_row = 2130903048;
	public static final int com_facebook_picker_checkbox = 2130903049;
	public static final int com_facebook_picker_image = 2130903050;
	public static final int com_facebook_picker_list_row = 2130903051;
	public static final int com_facebook_picker_list_section_header = 2130903052;
	public static final int com_facebook_picker_search_box = 2130903053;
	public static final int com_facebook_picker_title_bar = 2130903054;
	public static final int com_facebook_picker_title_bar_stub = 2130903055;
	public static final int com_facebook_placepickerfragment = 2130903056;
	public static final int com_facebook_placepickerfragment_list_row = 2130903057;
	public static final int com_facebook_usersettingsfragment = 2130903058;
	public static final int facebook_main = 2130903061;

	public static final int send_message_fragment = 2130903066;
	
	public static final int textuser_settings = 2130903070;
	
	public static final int start_settings = 2130903068;
	
	public static final int ambilwarna_pref_widget = 2130903044;
	
	public static final int ambilwarna_dialog = 2130903043;

	public static final int sunalarm = 2130903069;
	public static final int activity_all_users = 2130903040;
	public static final int draw_surface_frame = 2130903059;
	public static final int main = 2130903063;

	public static final int activity_entering = 2130903041;

	public static final int set_wallpaper_centered_image = 2130903067;

	public static final int draw_surface_multi_frame = 2130903060;
	
	public static final int centered_image = 2130903045;

	public static final int pull_to_refresh_header = 2130903065;

}
