/*
 * Provides a preference row whose content comes from static fields that every instance shares.
 * setCachedContent stores a bitmap, title, subtitle and link under one lock. onCreateView reads
 * them under the same lock and passes them to AppConfig.instance.createPostcardView, but only
 * while BasePreferenceActivity.restricted is set; otherwise the row is an empty LinearLayout.
 * buildView is a separate static helper that lays out an optional title, a clickable image with
 * link text beside it, and a subtitle below, all in white text.
 */
package com.bridevan.wallpaper.mainlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.Preference;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.bridevan.wallpaper.mainlib.activity.BasePreferenceActivity;

public class BannerPreference extends Preference
{
    /**
     * Kept so that onCreateView can build its views with the same Context the preference was
     * created with.
     */
    private Context context;

    /**
     * The lock guards all four cached fields, so a reader never pairs a bitmap from one
     * setCachedContent call with text from another. Because the fields are static, content set
     * once shows up in every BannerPreference.
     */
    private static Object lock = new Object();
    private static Bitmap cachedBitmap = null;
    private static String cachedTitle = null;
    private static String cachedSubtitle = null;
    private static String cachedLink = null;

    protected BannerPreference(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The previous bitmap is recycled before it is replaced, unless it is passed in again. A caller
     * must not keep drawing a bitmap it passed in earlier once newer content has been set.
     */
    public static void setCachedContent(Bitmap bitmap, String title, String subtitle, String link) {
        synchronized (lock) {
            if (cachedBitmap != null && cachedBitmap != bitmap) {
                cachedBitmap.recycle();
            }
            cachedBitmap = bitmap;
            cachedLink = link;
            cachedSubtitle = subtitle;
            cachedTitle = title;
        }
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // If setCachedContent was never called, all four cached values are still null and are
        // passed on as null.
        if (BasePreferenceActivity.restricted) {
            // The view is built while the lock is held, so setCachedContent cannot recycle the
            // bitmap while createPostcardView is using it.
            synchronized (lock) {
                return AppConfig.instance.createPostcardView(context, cachedBitmap, cachedTitle, cachedSubtitle, cachedLink);
            }
        }
        return new LinearLayout(context);
    }

    /**
     * bmp is a drawable resource id and is used only when bitmap is null. A null title leaves out
     * the title row. Only the link text uses the postcard prefixes and storage host. The image's
     * click listener builds its own link from product and the store prefix and suffix alone.
     */
    public static View buildView(Context context, AppConfig appConfig, String title, int bmp, Bitmap bitmap, String postcardUrlPrefix, String postcardIdPrefix, String postcardStorageHost, String subtitle, String product) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes raw pixels, so this padding does not scale with screen density.
        layout.setPadding(14, 9, 14, 9);

        TextView postcardTitle = null;
        if (title != null) {
            // TableLayout.LayoutParams extends LinearLayout.LayoutParams, so its weight works in
            // these LinearLayouts. Each view gets a new params object rather than sharing one.
            TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0f;
            postcardTitle = new TextView(context);
            postcardTitle.setText(title);
            postcardTitle.setTextColor(Color.WHITE);
            postcardTitle.setLayoutParams(layoutParams);
        }

        LinearLayout postcardContent = new LinearLayout(context);
        postcardContent.setOrientation(LinearLayout.HORIZONTAL);

        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        ImageView postcardImage = new ImageView(context);
        if (bitmap != null) {
            postcardImage.setImageBitmap(bitmap);
        } else {
            postcardImage.setImageResource(bmp);
        }
        // CENTER_INSIDE together with adjustViewBounds keeps the aspect ratio and only scales an
        // image down to fit, never up.
        postcardImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        postcardImage.setAdjustViewBounds(true);
        postcardImage.setOnClickListener(new ProductClickListener(product, appConfig, context));
        postcardImage.setLayoutParams(layoutParams);

        layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        TextView postcardLink = new TextView(context);
        postcardLink.setText(AppUtils.buildProductLink(product, appConfig.getStoreUrlPrefix(), appConfig.getStoreReferrerSuffix(), postcardUrlPrefix, postcardIdPrefix, postcardStorageHost));
        postcardLink.setTextSize(20);
        postcardLink.setTextColor(Color.WHITE);
        // LinkMovementMethod makes any link spans in the text from buildProductLink respond to
        // taps.
        postcardLink.setMovementMethod(LinkMovementMethod.getInstance());
        postcardLink.setLayoutParams(layoutParams);

        layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        TextView postcardSubtitle = new TextView(context);
        postcardSubtitle.setText(subtitle);
        postcardSubtitle.setTextColor(Color.WHITE);
        postcardSubtitle.setLayoutParams(layoutParams);

        // In the horizontal row the image sits to the left of the link text. The title, when
        // present, goes above that row and the subtitle below it.
        postcardContent.addView(postcardImage);
        postcardContent.addView(postcardLink);
        if (postcardTitle != null) {
            layout.addView(postcardTitle);
        }
        layout.addView(postcardContent);
        layout.addView(postcardSubtitle);
        return layout;
    }
}
