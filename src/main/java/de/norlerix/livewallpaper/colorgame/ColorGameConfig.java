/*
 * Supplies fixed settings for one wallpaper build to the shared wallpaper library through
 * overrides of WallpaperConfig. These cover colors, text placement, particle and alpha limits,
 * preference keys, store and package identifiers, and resource ids. A few values are derived from
 * others: the store prefix and settings package are picked by isAmazonBuild and isFreeVersion,
 * both of which return false here. It also builds the promotional postcard view from two stacked
 * banners and creates the engine used as the alarm controller.
 */
package de.norlerix.livewallpaper.colorgame;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.bridevan.wallpaper.mainlib.BannerPreference;
import com.bridevan.wallpaper.mainlib.CyclicAnimation;
import com.bridevan.wallpaper.mainlib.GlTexture;
import com.bridevan.wallpaper.mainlib.WallpaperConfig;
import com.bridevan.wallpaper.mainlib.activity.DrawSurfaceMultiActivity;

import de.norlerix.livewallpaper.colorgame.activity.StartSettingsActivity;
import de.norlerix.livewallpaper.colorgame.activity.TransparentLightAlarmActivity;

import javax.microedition.khronos.opengles.GL10;

public class ColorGameConfig extends WallpaperConfig {
    /**
     * Store link prefix used by getStoreUrlPrefix when isAmazonBuild is false, which is the case
     * in this class.
     */
    private String getMarketPrefix() {
        return "market://details?id=";
    }

    /**
     * Alternate store prefix, chosen only when isAmazonBuild returns true.
     */
    private String getAmazonPrefix() {
        return "amzn://apps/android?p=";
    }

    /**
     * Color.rgb sets alpha to 255, so each palette helper gives an opaque color from its three
     * 0..255 channels.
     */
    private int getColorCream() {
        return Color.rgb(0xff, 0xff, 0xd5);
    }
    private int getColorOrange() {
        return Color.rgb(0xf0, 0xaa, 0x5a);
    }
    private int getColorCoral() {
        return Color.rgb(0xff, 0x78, 0x60);
    }
    private int getColorBrown() {
        return Color.rgb(0x86, 0x56, 0x56);
    }
    private int getColorSlate() {
        return Color.rgb(0x32, 0x32, 0x3a);
    }

    @Override
    public int[] getPaletteColors() {
        // Eight entries running from light to dark, with white and slate each listed twice.
        return new int[] { Color.WHITE, Color.WHITE, getColorCream(), getColorOrange(), getColorCoral(), getColorBrown(), getColorSlate(), getColorSlate() };
    }

    @Override
    public float getUserText1X() {
        // The text placement and size values are all between 0 and 1; text 1 sits at 0.547 by
        // 0.585 with a box 0.1799 wide and 0.12 high.
        return 0.547f;
    }
    @Override
    public float getUserText1Y() {
        return 0.585f;
    }
    @Override
    public float getUserText1WidthFraction() {
        return 0.1799f;
    }
    @Override
    public float getUserText1HeightFraction() {
        return 0.12f;
    }
    @Override
    public float getUserText2X() {
        return 0.046f;
    }

    @Override
    public float getUserText2Y() {
                return 0.538f;
    }

    @Override
    public float getUserText2Z() {return 0.63f; }

    @Override
    public float getUserText2WidthFraction() {return 0.1799f;}

    @Override
    public float getUserText2HeightFraction() { return 0.11f;}

    @Override
    public float getMinOffset() {
        return -1.1f;
    }

    @Override
    public float getUserText1Depth() {
        return 0.0514f;
    }

    @Override
    public float getStarOffset2() {
        return 5.2f;
    }

    @Override
    public View createPostcardView(Context context, Bitmap extraBitmap,
                                   String startText, String textString, String packageName) {
        // The two banners are stacked top to bottom in the order they are added: the full-version
        // promo first, then the extra promo.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The first banner is fixed: it has no start text and no bitmap, uses the pro icon, and
        // takes every string from resources.
        View bannerView = BannerPreference.buildView(context,
                this,
                null,
                DrawableIds.icon512pro, null,
                context
                        .getResources()
                        .getString(
                                StringIds.fullversion_pre_link),
                context
                        .getResources()
                        .getString(
                                StringIds.fullversion_link_name),
                context
                        .getResources()
                        .getString(
                                StringIds.fullversion_post_link),
                context
                        .getResources()
                        .getString(
                                StringIds.fullversion_promo_endtext),
                context
                        .getResources()
                        .getString(
                                StringIds.summercreek_full_package_name));

        // When extraBitmap is null, the second banner uses the default promo resources. Otherwise
        // it shows the caller's startText, textString and packageName, with empty text before and
        // after the link. A null bitmap, for example, yields the tropical beach free package name
        // as the last argument.
        View bannerView2 = BannerPreference.buildView(
                context,
                this,
                extraBitmap == null
                        ? context.getResources().getString(StringIds.extrapromo_starttext)
                        : startText,
                DrawableIds.icon512promo,
                extraBitmap,
                extraBitmap == null
                        ? context
                        .getResources()
                        .getString(StringIds.extrapromo_pre_link)
                        : "",
                extraBitmap == null
                        ? context
                        .getResources().getString(StringIds.extrapromo_link_name)
                        : textString,
                extraBitmap == null
                        ? context
                        .getResources()
                        .getString(StringIds.extrapromo_post_link)
                        : "",
                context.getResources().getString(StringIds.promo_endtext),
                extraBitmap == null
                        ? context.getResources().getString(StringIds.tropicalbeach_free_package_name)
                        : packageName
        );

        linearLayout.addView(bannerView);
        linearLayout.addView(bannerView2);
        return linearLayout;
    }

    public ColorGameEngineFactory createTransparentEngine(GL10 mGl,
                                                          GlTexture glTexture, Handler handler, AlarmManager alarmManager,
                                                          Context context, boolean drawBase) {
        // Always uses TransparentLightAlarmActivity as the alarm activity; drawBase is passed through.
        return new ColorGameEngineFactory(
                mGl, glTexture,
                handler, alarmManager, context, TransparentLightAlarmActivity.class, drawBase);
    }

    @Override
    public CyclicAnimation createAlarmController(GL10 mGl, GlTexture glTexture, Handler handler, AlarmManager alarmManager, Context context, boolean drawBase) {
        // The alarm controller the library asks for is the same object createTransparentEngine
        // builds, returned through the CyclicAnimation type.
        return createTransparentEngine(mGl, glTexture, handler, alarmManager, context, drawBase);
    }

    @Override
    public boolean isCustomSplash() {
        return false;
    }

    @Override
    public String getSettingsPackage() {
        // isFreeVersion returns false, so this resolves to the full settings package.
        return isFreeVersion() ? getFreeSettingsPackage() : getFullSettingsPackage();
    }

    @Override
    public String getFreeSettingsPackage() {
        return "de.norlerix.livewallpaper.colorgame.free.settings";
    }

    @Override
    public String getFullSettingsPackage() {
        return "de.norlerix.livewallpaper.colorgame.full.settings";
    }

    @Override
    public String getFreeRaterPackage() {
        return "de.norlerix.livewallpaper.colorgame.free.apprater";
    }

    @Override
    public String getFullRaterPackage() {
        return "de.norlerix.livewallpaper.colorgame.full.apprater";
    }

    @Override
    public String getFontPath() {
        return "fonts/Beryliumbold.ttf";
    }

    @Override
    public int getTextColor() {
        return 0xDDDDCC;
    }

    @Override
    public int getHighlightColor() {
        return Color.rgb(0xff, 0xf7, 0x4f);
    }

    @Override
    public int getHintColor() {
        // A mid-dark gray, with 0x60 (96) on each of red, green and blue.
        int i = 0x60;
        return Color.rgb(i, i, i);
    }

    @Override
    public boolean shouldShowRating() {
        return false;
    }

    @Override
    public int getPrimaryEmptyIconId() {
        return DrawableIds.facebook_teaser;
    }

    @Override
    public int getProIconId() {
        return DrawableIds.icon512pro;
    }

    @Override
    public int getOkTextId() {
        return StringIds.fullversion_promo_endtext;
    }

    @Override
    public int getConfirmTextId() {
        return StringIds.fullversion_promo_endtext;
    }

    @Override
    public boolean isAnalyticsOptedOut() {
        return false;
    }

    @Override
    public boolean isDarkTheme() {
        return true;
    }

    @Override
    public boolean isUpsellEnabled() {
        return true;
    }

    @Override
    public boolean[] getEnabledToggles() {
        // Fourteen slots start out all false; indices 0 to 4, 9 to 11 and 13 are switched on,
        // leaving 5 to 8 and 12 off.
        boolean[] toggles = new boolean[14];

        toggles[0] = true;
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

    @Override
    public float[] getSpeedSteps() {
        // Holds a single step of 4.0.
        return new float[]{4.0f};
    }

    @Override
    public int[] getDefaultOffsets() {
        // A one-element array whose only entry is the default int 0.
        return new int[1];
    }

    @Override
    public float getBlendFactor() {
        return 0.5f;
    }

    @Override
    public float getWindStrength() {
        return 0.7f;
    }

    @Override
    public float getScaleFactor() {
        return 0.75f;
    }

    @Override
    public boolean isMirrored() {
        return false;
    }

    @Override
    public boolean isTiltEnabled() {
        return false;
    }

    @Override
    public int getPackageNameId() {
        return 0;
    }

    @Override
    public int getPreferencesXmlId() {
        return XmlIds.mountainsummer_settings;
    }

    @Override
    public String getPackageName() {
        return "de.norlerix.livewallpaper.colorgame";
    }

    @Override
    public int getMaxParticles() {
        return 50000;
    }

    @Override
    public float getTransparencyThreshold() {
        return 0.41f;
    }

    @Override
    public int getLayerCount() {
        return 1;
    }

    @Override
    public float getSpawnRate() {
        return .3f;
    }

    @Override
    public float getUserText2Depth() {
        return 0.0f;
    }

    @Override
    public float getMinBrightness() {
        return 0.15f;
    }

    @Override
    public float getFallingSpawnY() {
        return 0.85f;
    }

    @Override
    public boolean isLiteMode() {
        return false;
    }

    @Override
    public float getFallingSpawnYRange() {
        return 0.2f;
    }

    @Override
    public int getAlphaFloor() {
        // Alpha bounds given as whole numbers from 175 up to 230, a span of 55; getMaxAlpha below
        // uses a fractional value instead.
        return 175;
    }

    @Override
    public int getAlphaCeil() {
        return 230;
    }

    @Override
    public float getMaxAlpha() {
        return 0.20f;
    }

    @Override
    public float getTouchMaxY() {
        return 1.0f;
    }

    @Override
    public boolean isShowStars() {
        return true;
    }

    @Override
    public int getCacheLimit() {
        return 8192;
    }

    @Override
    public String[] getShakePreferenceKeys() {
        return new String[]{"shake_enabled"};
    }

    @Override
    public boolean isDebugOverlay() {
        return false;
    }

    @Override
    public String getStoreUrlPrefix() {
        // Resolves to the market prefix because isAmazonBuild returns false.
        return isAmazonBuild() ? getAmazonPrefix() : getMarketPrefix();
    }

    @Override
    public String getAdUnitId() {
        return "YOUR_API_KEY";
    }

    @Override
    public String getAnalyticsAccountId() {
        String trackingId;

        // With isCustomSplash and isFreeVersion both returning false, control reaches the last
        // branch.
        if (isCustomSplash()) {
            trackingId = "UA-00000000-1";
        } else {
            if (isFreeVersion()) {
                trackingId = "UA-00000000-1";

            } else {
                trackingId = "UA-00000000-1";
            }
        }
        return trackingId;
    }

    @Override
    public String getPostcardFileName() {
        return "spring_postcard.jpg";
    }

    @Override
    public String getStoreReferrerSuffix() {
        // The referrer value is percent-encoded, so %3D and %26 stand for = and & inside a single
        // query parameter; an alternate store build gets an empty suffix instead.
        return isAmazonBuild() ? "" : "&referrer=utm_source%3Ddetoarlivewallpapersummercreek%26utm_medium%3Dprefsteaser%26utm_campaign%3Dscpromo";
    }

    @Override
    public String getStoreQuerySuffix() {
        return "/?utm_source=detoarlivewallpapercolorworld&utm_medium=prefsteaser&utm_campaign=sospromo";
    }

    @Override
    public int getPreferenceScreenTint() {
        // An explicit opaque alpha byte with dark gray channels of 0x44, which is 68 each.
        return 0xff444444;
    }

    @Override
    public String getEncodedData() {
        // Returned as is; nothing in this class reads or splits the string.
        return "1v60wu8160wsK1100I7-10gEa-20gI1-200_c-200KL-20gPQ-200Dr-10MJ4-10wMY130gwG130Mzz130gBK130gDS130MFO130gy3-30My2-300zZ130gAb-300LF-300LA-30gMz-300OE-50MTf-500KI-50MNg-50gPa-50MOg-20wYf-30MGO1300GQ130MxM1300BM130wBM130MCQ1300DN110wEQ110MFQ1400TO1500Dh_40wUS110wxG110wzC110gr-010gtG0100rq030wrA030wsz0100uJ030MAb_30gCd_30wDd_30gG6_50gGh_50gI7_400Ja_400Qc_400z9_400u--400I4_400P3_40wN4_40MS4_60gz0_20wLH-30Mwn130gvp130gwi130Mxu130wwr1200up120wvr120wtq150wuv170gFu-700Lu-70gJp-70wDc-60wpg060Mot050MEd_50wHc_70wKy-70gRy-100zF110wAG110wBF1700WE-20gBO120wQO-200SS-200IP-40wIC040wIB040gUR050wJC050gOT050MRS070MJx0700Kw070MLS070gOW070MSI070MRm030wSx030MTE040gTi1400S9170MR2110wSE1200Sr1";
    }

    @Override
    public String[] getPreferenceKeys() {
        // Thirty-three keys; shake_enabled also appears in getShakePreferenceKeys.
        return new String[]{"mood_color_enabled", "mood_color", "toggleevent0", "toggleevent1", "toggleevent2",
                "toggleevent3", "toggleevent4", "toggleevent6", "toggleevent7", "toggleevent8", "toggleevent9",
                "toggleevent10", "toggleevent11", "toggleevent12", "toggleevent14", "listevent0", "seekbarevent0",
                "flag_enabled", "flag_type", "flag_color", "sunset_type", "lightalarm_enabled", "suntime",
                "sunrise_time", "shakeintense", "sunset_time", "shake_enabled", "fps", "watermove", "sway",
                "falling_enabled", "orientation_enabled", "brightness"
        };
    }

    @Override
    public String[] getAnalyticsKeys() {
        return new String[] {
                "analytics_enabled",
                "cat_main"
        };
    }

    @Override
    public int getMaxBitmapWidth() {
        // Bitmaps are bounded at 1024 by 1024, while the texture width of 2048 is twice that
        // bound.
        return 1024;
    }

    @Override
    public int getMaxBitmapHeight() {
        return 1024;
    }

    @Override
    public int getTextureWidth() {
        return 2048;
    }

    @Override
    public int getBackgroundDrawableId() {
        return DrawableIds.background5;
    }

    @Override
    public int getUpdateIntervalMs() {
        // DateUtils.SECOND_IN_MILLIS is 1000, so this is 7000 ms, and the cast to int is exact.
        return (int) (7 * DateUtils.SECOND_IN_MILLIS);
    }

    @Override
    public int getButtonDrawableId() {
        return DrawableIds.yellowbutton;
    }

    @Override
    public int getSettingsDrawableId() {
        return DrawableIds.yellow_settings;
    }

    @Override
    public int getEditDrawableId() {
        return DrawableIds.yellow_edit;
    }

    @Override
    public Class getSettingsActivityClass() {
        // Settings open in DrawSurfaceMultiActivity, while the rater activity below is
        // StartSettingsActivity.
        return DrawSurfaceMultiActivity.class;
    }

    @Override
    public Class getRaterActivityClass() {
        return StartSettingsActivity.class;
    }

    @Override
    public boolean isShakeAllowed() {
        return true;
    }

    @Override
    public boolean isParallaxEnabled() {
        return false;
    }

    @Override
    public boolean isFadeEnabled() {
        return false;
    }

    @Override
    public boolean isBetaBuild() {
        return false;
    }

    @Override
    public boolean isFreeVersion() {
        // getSettingsPackage and getAnalyticsAccountId branch on this flag; returning false
        // selects their full-version paths.
        return false;
    }

    @Override
    public String getTimeKey() {
        return "day";
    }

    @Override
    public boolean isStatsEnabled() {
        return true;
    }

    @Override
    public float getMenuButtonZ() {
        return 0.01f;
    }

    @Override
    public boolean isShareBadgeShown() {
        return false;
    }

    @Override
    public boolean isAmazonBuild() {
        // Read by getStoreUrlPrefix and getStoreReferrerSuffix; false selects the market prefix
        // and the non-empty referrer suffix.
        return false;
    }

    @Override
    public boolean isRatingPromptEnabled() {
        return true;
    }

    @Override
    public boolean isVibrateEnabled() {
        return false;
    }

    @Override
    public int getStartFrame() {
        return 0;
    }
}
