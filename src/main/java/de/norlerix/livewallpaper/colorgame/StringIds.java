/*
 * Gathers the identifiers of the app's string resources as public int constants, each named
 * exactly like its R.string field, so callers can use them through this class. It holds no methods
 * or state and nothing changes at run time. A new string that code needs gets a matching field
 * here.
 */
package de.norlerix.livewallpaper.colorgame;

/**
 * String identifiers; each field copies the R.string field of the same name from this
 * package's R.
 */
public final class StringIds {

	public static final int app_name_free = R.string.app_name_free;
	public static final int extrapromo_link_name = R.string.extrapromo_link_name;
	public static final int extrapromo_post_link = R.string.extrapromo_post_link;
	public static final int extrapromo_pre_link = R.string.extrapromo_pre_link;
	public static final int extrapromo_starttext = R.string.extrapromo_starttext;
	public static final int free_version_backgrounds_restriction = R.string.free_version_backgrounds_restriction;
	public static final int fullversion_link_name = R.string.fullversion_link_name;
	public static final int fullversion_post_link = R.string.fullversion_post_link;
	public static final int fullversion_pre_link = R.string.fullversion_pre_link;
	public static final int fullversion_promo_endtext = R.string.fullversion_promo_endtext;
	public static final int promo_endtext = R.string.promo_endtext;
	public static final int summercreek_full_package_name = R.string.summercreek_full_package_name;
	public static final int tropicalbeach_free_package_name = R.string.tropicalbeach_free_package_name;
}
