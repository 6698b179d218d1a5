/*
 * Holds drawable resource ids as literal int constants. ColorGameEngine.loadTextures passes
 * several of them to loadTexture and loadBitmap. Because the numbers are written out rather than
 * taken from a generated class, each one has to agree with the id the resource build assigns, or a
 * different image or none is loaded.
 */
package de.norlerix.livewallpaper.colorgame;

public final class DrawableIds {
	
	/**
	 * Loaded last among the edit objects, with a light tint and offset -4.9.
	 */
	public static final int orchidee1 = 2130837558;
	public static final int icon256 = 2130837553;
	public static final int background5 = 2130837511;
	/**
	 * Becomes the edit object with the smallest scale, 0.11, and range 3.6.
	 */
	public static final int singleyellowflower = 2130837565;
	public static final int protext = 2130837561;
	public static final int smallwhiteempty = 2130837566;
	/**
	 * Loaded twice by the engine, once as a small edit object and once at scale 0.85 with a tint.
	 */
	public static final int bauernbuebchen = 2130837512;	
	/**
	 * Becomes an edit object at scale 0.14 with range 3.4.
	 */
	public static final int pink_singlebig_plus = 2130837560;

	public static final int ambilwarna_arrow_down = 2130837504;
	public static final int ambilwarna_arrow_right = 2130837505;
	public static final int ambilwarna_target = 2130837508;
	public static final int ambilwarna_hue = 2130837507;
	public static final int ambilwarna_cursor = 2130837506;

	public static final int bonustext = 2130837513;
	/**
	 * Loaded into infoText with padding 1 right after the base textures.
	 */
	public static final int infotext = 2130837557;

	/**
	 * Second edit object added, with scale 0.24 and period 5600.
	 */
	public static final int osterglocke = 2130837559;
	/**
	 * First edit object added, so it heads the list given to UserEditController.
	 */
	public static final int red_tulipans1 = 2130837563;
	public static final int eraser1 = 2130837546;

	public static final int cubes1024 = 2130837545;
	
	/**
	 * Loaded twice, for signSpriteLeft and signSpriteRight; the right one becomes the pixel
	 * overlay's texture.
	 */
	public static final int sign1_flip = 2130837564;


	public static final int yellowbutton = 2130837571;
	public static final int arrow_left_60 = 2130837509;
	public static final int arrow_right_60 = 2130837510;


	
	public static final int icon512pro = 2130837555;
	public static final int icon512 = 2130837554;
	public static final int icon512promo = 2130837556;

	public static final int yellow_settings = 2130837570;
	public static final int yellow_edit = 2130837569;
	
	/**
	 * Loaded into sparkleSprite, the last texture that loadTextures sets.
	 */
	public static final int sparklelight = 2130837567;

	public static final int facebook_teaser = 2130837547;
	
	public static final int ic_action_search = 2130837548;

	public static final int ic_pulltorefresh_arrow = 2130837550;

	public static final int pull_to_refresh_header_background = 2130837562;

	public static final int ic_launcher = 2130837549;

	public static final int com_facebook_profile_picture_blank_portrait = 2130837540;

	public static final int com_facebook_profile_picture_blank_square = 2130837541; 

	public static final int ic_stat_gcm = 2130837551;

	public static final int com_facebook_button_check = 2130837514;

	public static final int com_facebook_button_check_off = 2130837515;

	public static final int com_facebook_button_check_on = 2130837516;

	public static final int com_facebook_button_grey_focused = 2130837517;

	public static final int com_facebook_button_grey_normal = 2130837518;

	public static final int com_facebook_button_grey_pressed = 2130837519;

	public static final int com_facebook_close = 2130837520;

	public static final int com_facebook_icon = 2130837521;

	public static final int com_facebook_list_divider = 2130837522;

	public static final int com_facebook_list_section_header_background = 2130837523;

	public static final int com_facebook_loginbutton_blue = 2130837524;

	public static final int com_facebook_loginbutton_blue_focused = 2130837525;

	public static final int com_facebook_loginbutton_blue_normal = 2130837526;

	public static final int com_facebook_loginbutton_blue_pressed = 2130837527;

	public static final int com_facebook_loginbutton_silver = 2130837528;

	public static final int com_facebook_logo = 2130837529;

	public static final int com_facebook_picker_item_background = 2130837530;

	public static final int com_facebook_picker_list_focused = 2130837531;

	public static final int com_facebook_picker_list_longpressed = 2130837532;

	public static final int com_facebook_picker_list_pressed = 2130837533;

	public static final int com_facebook_picker_list_selector = 2130837534;

	public static final int com_facebook_picker_list_selector_background_transition = 2130837535;

	public static final int com_facebook_picker_list_selector_disabled = 2130837536;

	public static final int com_facebook_picker_top_button = 2130837537;

	public static final int com_facebook_place_default_icon = 2130837538;

	public static final int com_facebook_profile_default_icon = 2130837539;

	public static final int com_facebook_top_background = 2130837542;

	public static final int com_facebook_top_button = 2130837543;

	public static final int com_facebook_usersettingsfragment_background_gradient = 2130837544;

	public static final int tango_arrows_custom = 2130837568;
}
