/*
 * Holds the app's fixed settings in plain public methods: package names, store link parts, colors,
 * resource ids, feature flags, layout coordinates and rendering limits. A few getters combine
 * others, such as getSettingsPackage choosing by isFreeVersion and getStoreUrlPrefix choosing by
 * isAmazonBuild. Other classes reach it through the static instance field, which FallingSprite
 * reads directly, and AnalyticsTracker consults these flags through its ConfigProvider. Array
 * getters build a new array on every call, so callers can change the result without affecting
 * later calls.
 */
package com.bridevan.wallpaper.mainlib;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.bridevan.wallpaper.mainlib.activity.BaseDrawActivity;
import com.bridevan.wallpaper.mainlib.activity.RateDialogActivity;

import javax.microedition.khronos.opengles.GL10;

// Single point of configuration

public class AppConfig {
	
	/**
	 * Nothing in this class assigns the field; it must be set before code such as
	 * FallingSprite.update reads it, or those reads throw NullPointerException.
	 */
	public static AppConfig instance = null;
	
	public String getPackageName() {
		return "de.examplestudio.livewallpaper.wintersnow";
	}
	
	private String getMarketPrefix() {
		return "market://details?id=";
	}
	
	private String getAmazonPrefix() {
		return "amzn://apps/android?p=";
	}
	
	// color palette
	
	private int getColorCream() {
		// The five private colors are used only to build getPaletteColors.
		return Color.rgb(255, 255, 213);
	}
	
	private int getColorOrange() {
		return Color.rgb(240, 170, 90);
	}
	
	private int getColorCoral() {
		return Color.rgb(255, 120, 96);
	}
	
	private int getColorBrown() {
		return Color.rgb(140, 90, 90);
	}
	
	private int getColorSlate() {
		return Color.rgb(74, 74, 84);
	}
	
	// links
	
	public String getFreeSettingsPackage() {
		return "de.examplestudio.livewallpaper.mountainsummer.free.settings";
	}
	
	public String getFullSettingsPackage() {
		return "de.examplestudio.livewallpaper.mountainsummer.full.settings";
	}

	public String getFreeRaterPackage() {
		return "de.examplestudio.livewallpaper.mountainsummer.free.apprater";
	}
	
	public String getFullRaterPackage() {
		return "de.examplestudio.livewallpaper.mountainsummer.full.apprater";
	}
	
	/**
	 * With isFreeVersion returning false this yields the full settings package.
	 */
	public String getSettingsPackage() {
		return isFreeVersion() ? getFreeSettingsPackage() : getFullSettingsPackage();
	}
	/**
	 * With isAmazonBuild returning false this yields the market prefix.
	 */
	public String getStoreUrlPrefix() {
		return isAmazonBuild() ? getAmazonPrefix() : getMarketPrefix();
	}
	
	public String getStoreQuerySuffix() {
		return "/?utm_source() {return deexamplestudiolivewallpaperwintersnow&utm_medium() {return prefsteaser&utm_campaign() {return sospromo";
	}
	
	/**
	 * Amazon builds get no referrer suffix; every other build gets the fixed referrer string.
	 */
	public String getStoreReferrerSuffix() {
		return isAmazonBuild() ? "" : ("&referrer() {return utm_source%3Ddeexamplestudiolivewallpaperwintersnow%26utm_medium%3Dprefsteaser%26utm_campaign%3Dwintersnowpromo");
	}
	
	public String getFacebookLinkTitle(Context context) {
		return context.getString(AppStrings.facebook_link_title);
	}
	
	public boolean isUpsellEnabled() {
		return false;
	}
	
	// colors
	
	public int getTextColor() {
		return 0xD0AAFF;
	}
	
	public int getHintColor() {
		return Color.rgb(200, 186, 180);		
	}
	
	public int getHighlightColor() {
		return Color.rgb(136, 204, 255);
	}
	
	// ids
	
	public int getPrimaryEmptyIconId() {
		// Every icon and image getter in this group returns the same drawable id.
		return DrawableIds.smallwhiteempty;
	}
	
	public int getSecondaryEmptyIconId() {
		return DrawableIds.smallwhiteempty;
	}
	
	public int getTertiaryEmptyIconId() {
		return DrawableIds.smallwhiteempty;
	}
	
	public int getMenuButtonIconId() {
		return DrawableIds.smallwhiteempty;
	}
	
	public int getCloseButtonIconId() {
		return DrawableIds.smallwhiteempty;
	}
	
	public int getExtraButtonIconId() {
		return DrawableIds.smallwhiteempty;
	}
	
	public int getWallpaperImageId() {
		return DrawableIds.smallwhiteempty;
	}
	
	public int getOkTextId() {
		return AppStrings.ok;
	}
	
	/**
	 * Confirm and OK share one string resource.
	 */
	public int getConfirmTextId() {
		return AppStrings.ok;
	}
	
	// classes
	
	public Class getSettingsActivityClass() {
		return BaseDrawActivity.class;
	}

	public Class getRaterActivityClass() {
		return RateDialogActivity.class;
	}
	
	// flags
		
	public boolean isLiteMode() {
		return false;
	}
	
	public boolean isFreeVersion() {
		return false;
	}
	
	public boolean isShowStars() {
		return true;
	}
	
	public boolean isParallaxEnabled() {
		return true;
	}
	
	public boolean isFadeEnabled() {
		return true;
	}
	
	public boolean isAmazonBuild() {
		return false;
	}
	
	public boolean isPremiumUnlocked() {
		return false;
	}
	
	public boolean isAnimated() {
		return false;
	}
	
	public boolean isRatingPromptEnabled() {
		return		true;
	}
	
	/**
	 * Part of AnalyticsTracker.startSession's gate, together with isFreeVersion, isCustomSplash
	 * and isUpsellEnabled; with the values here, none of those three is true, so the gate stays
	 * closed if this config is what the provider returns.
	 */
	public boolean isAnalyticsOptedOut() {
		return false;
	}
	
	public boolean isDebugOverlay() {
		return false;
	}
	
	public boolean isShareBadgeShown() {
		return true;
	}
	
	public boolean isVibrateEnabled() {
		return true;
	}
	
	public boolean isShakeAllowed() {
		return false;
	}
	
	/**
	 * Also decides which startNewSession overload AnalyticsTracker calls.
	 */
	public boolean isCustomSplash() {
		return false;
	}
	
	public boolean isStatsEnabled() {
		return true;
	}
	
	public boolean isDarkTheme() {
		return false;
	}
	
	// rendering
	
	public int getTextureWidth() {
		return 1632;
	}
	
	public int getMaxBitmapWidth() {
		return 1024;
	}
	
	public int getMaxBitmapHeight() {
		return 1024;
	}
	
	public int getMaxParticles() {
		return 50000;
	}
	
	public Bitmap.Config getBitmapConfig() {
		return Bitmap.Config.ARGB_8888;
	}
	
	public int getPreviewColumns() {
		return 2;
	}
	
	public float getMinBrightness() {
		return 0.15f;
	}

	/**
	 * Together with getFallingSpawnYRange, this sets the FallingSprite spawn range: 0.85 to 1.05.
	 */
	public float getFallingSpawnY() {
		return 0.85f;
	}
	
	/**
	 * FallingSprite adds this range times a random value in [0, 1) to getFallingSpawnY when it
	 * picks a spawn height.
	 */
	public float getFallingSpawnYRange() {
		return 0.2f;
	}
	
	public float getUserText2Depth() {
		return 0.0f;
	}
	
	public int getAlphaFloor() {
		return 191;
	}
	
	public int getAlphaCeil() {
		return 230;
	}
	
	public float getMaxAlpha() {
		return 1.0f;
	}
	
	public float getTouchMaxY() {
		return 1.0f;
	}
	
	public int getLayerCount() {
		return 1;
	}
	
	public int getStartFrame() {
		return 0;
	}
	
	/**
	 * FallingSprite treats this screen fraction as the height where a sprite's draw scale is zero
	 * and divides by 1 - 0.4 = 0.6 to reach full size at the bottom edge.
	 */
	public float getTransparencyThreshold() {
		return 0.4f;
	}
	
	/**
	 * Fourteen flags where Java leaves unset entries false; only indices 1 to 4, 9 to 11 and 13
	 * come back true.
	 */
	public boolean[] getEnabledToggles() {
		boolean toggles[] = new boolean[14];
		
		toggles[1] = true;
		toggles[2] = true;
		toggles[3] = true;
		toggles[4] = true;
		toggles[9] = true;
		toggles[10] = true;
		toggles[11] = true;
		toggles[13] = true;
		
		return toggles;
	}
	
	/**
	 * Eight entries; the first two are -1 and the last two both use the slate color.
	 */
	public int[] getPaletteColors() {
		return new int[] {-1, -1, getColorCream(), getColorOrange(), 
				getColorCoral(), getColorBrown(), getColorSlate(), getColorSlate()};
	}
	
	public String getFooterText() {
		return "";
	}
	
	public String getTimeKey() {
		return "time";
	}
		
	public int getCacheLimit() {
		return 8192;
	}
	
	public int getMaxCacheSize() {
		return 256;
	}
	
	public String[] getShakePreferenceKeys() {
		return new String[] {"shake_enabled"};
	}
	
	/**
	 * The keys come back in this fixed order as a new array on each call.
	 */
	public String[] getPreferenceKeys() {
		return new String[] {
				"mood_color_enabled",
				"mood_color",
				"toggleevent0",
				"toggleevent1",
				"toggleevent2",
				"toggleevent3",
				"toggleevent4",
				"toggleevent6",
				"toggleevent7",
				"toggleevent8",
				"toggleevent9",
				"toggleevent10",
				"toggleevent11",
				"toggleevent12",
				"toggleevent14",
				"flag_enabled",
				"flag_type",
				"flag_color",
				"sunset_type",
				"lightalarm_enabled",
				"suntime",
				"sunrise_time",
				"shakeintense",
				"sunset_time",
				"shake_enabled",
				"fps",
				"watermove",
				"sway",
				"falling_enabled",
				"orientation_enabled"
		};
	}
	
	
	public boolean isShakeEnabled() {
		return false;
	}
	
	public boolean isRotationEnabled() {
		return false;
	}
	
	public String[] getAnalyticsKeys() {
		return new String[] {"analytics_enabled", "cat_main"};
	}
	
	public String getAnalyticsAccountId() {
		return "UA-XXXXXXXX-X";
	}
	
	public String getAdUnitId() {
		return "YOUR_AD_UNIT_ID";
	}
	
	public String getFontPath() {
		return "fonts/Beryliumbold.ttf";
	}
	
	public int getUpdateIntervalMs() {
		// Seven seconds, given in milliseconds.
		return 7000;
	}
	
	public int getDefaultLevel() {
		return 1;
	}
	
	public int getPreferencesXmlId() {
		return -1;
	}
	
	public int getPreferenceScreenTint() {
		return -1;
	}
	
	public float getUserTextAlpha() {
		return 0.75f;
	}
	
	public float getSpawnRate() {
		return 0.3f;
	}

	public boolean shouldShowRating() {
		return true;
	}
	
	public float getHorizonOffset() {
		return -1.1f;
	}
	
	public float getFallSpeed() {
		return 0.5f;
	}
	
	public float getWindStrength() {
		return 0.7f;
	}
	
	public float getMenuButtonZ() {
		return 0.1f;
	}
	
	public float getUserText1X() {
		return 0.556f;
	}
	
	public float getUserText1Y() {
		return 0.6945f;
	}
	
	public float getUserText1Z() {
		return -0.15166666f;
	}
	
	public float getUserText1WidthFraction() {
		return 0.183f;
	}
	
	public float getUserText1HeightFraction() {
		return 0.0514f;
	}
	
	public float getUserText2X() {
		return 0.556f;
	}
	
	public float getUserText2Y() {
		return 0.78f;
	}
	
	public float getUserText2Z() {
		return -0.15166666f;
	}
	
	public float getUserText2WidthFraction() {
		return 0.183f;
	}
	
	public float getUserText2HeightFraction() {
		return 0.0514f;
	}
	
	public float getUserText1Depth() {
		return 0.0f;
	}
	
	public int getFoliageEnableOffset() {
		return 0;
	}
	
	public float getSnowYOffset() {
		return 0;
	}
	
	public float getDefaultScale() {
		return 1.0f;
	}
	
	public float[] getExtraFloats() {
		return new float[0];
	}
	
	public int[] getExtraInts() {
		return new int[0];
	}
	
	/**
	 * Always returns null here, so callers must handle a missing controller.
	 */
	public CyclicAnimation createAlarmController(GL10 gl, GlTexture texture, Handler handler, 
			AlarmManager alarmManager, Context context, boolean drawBase) {
		return null;
	}
	
	public float getCycleColorStrength() {
		return 1.0f;
	}
	
	public String getPostcardFileName() {
		return "winter_postcard.jpg";	
	}
	
	public float getShakeThreshold() {
		return 0.075f;
	}
	
	/**
	 * Builds and returns an empty vertical LinearLayout with no child views.
	 */
	public View createPostcardView(Context context, Bitmap postcardImage, String flagString, String titleString, String descriptionString) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		return layout;
	}
}
