/*
 * Dialog-style activity where the user edits two text lines and their colors, which are saved to
 * the settings preferences on OK. A static lock keeps one live instance: a new onCreate finishes
 * the previous one, and sDisabled without sActive stops a new instance at once. onCreate builds
 * the form from saved values and places an ad view in its frame. onDlgOk writes both texts, both
 * colors and user_text_enabled in one commit. The color buttons open a picker in the full version
 * and a teaser dialog in the free one.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bridevan.wallpaper.mainlib.AdManager;
import com.bridevan.wallpaper.mainlib.AnalyticsTracker;
import com.bridevan.wallpaper.mainlib.AppConfig;
import com.bridevan.wallpaper.mainlib.AppStrings;
import com.bridevan.wallpaper.mainlib.AppUtils;
import com.bridevan.wallpaper.mainlib.LayoutIds;
import com.bridevan.wallpaper.mainlib.ViewIds;
import com.bridevan.wallpaper.mainlib.ambilwarna.AmbilWarnaDialog;

public class TextDisplayDialogActivity extends Activity {
    /**
     * sActive lets a new instance start even while sDisabled is set; onDestroy of the registered
     * instance resets it to false.
     */
    public static boolean sActive = false;
    /**
     * Held in onCreate and onDestroy while sInstance is read and changed.
     */
    public static Object sLock = new Object();
    /**
     * The one registered instance. A newer onCreate finishes it, and onDestroy clears it only
     * while it still points at that activity.
     */
    public static TextDisplayDialogActivity sInstance = null;
    public static boolean sDisabled = false;
    
    /**
     * When true, losing window focus dismisses any teaser and finishes the activity. onCreate
     * clears it before building the form, so focus lost to the color picker or teaser does not
     * close the activity.
     */
    private boolean dismissOnFocusLoss = true;
    private AlertDialog teaserDialog;
    private EditText userText1Edit = null;
    private EditText userText2Edit = null;
    private View adView = null;
    /**
     * Set by buildUserTextLayout; while it is null, onDlgOk saves nothing.
     */
    private SharedPreferences prefs = null;
    
    private LinearLayout buildUserTextLayout() {
        
        // MODE_MULTI_PROCESS makes the file be reread if another process has changed it.
        prefs = getSharedPreferences(AppConfig.instance.getSettingsPackage(), Context.MODE_MULTI_PROCESS);   
        // Returning null leaves the empty layout from onCreate in place.
        if (prefs == null) {
            AppUtils.log("Prefs missing!");
            return null;
        }
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout inputLayout = (LinearLayout) inflater.inflate(LayoutIds.textuser_settings, null);
        String s1 = prefs.getString("user_text1", getString(AppStrings.userstringinit1));     
        String s2 = prefs.getString("user_text2", getString(AppStrings.userstringinit2));

        userText1Edit = (EditText) inputLayout.findViewById(ViewIds.editUserText1);
        userText2Edit = (EditText) inputLayout.findViewById(ViewIds.editUserText2);

        if (AppConfig.instance.isShakeAllowed()) {
            userText1Edit.setBackgroundColor(0xff444444);
            userText2Edit.setBackgroundColor(0xff444444);
        }        
        // An empty saved text is not applied, so the field keeps the text from the inflated
        // layout.
        if ((s1 != null) && (s1.compareTo("") != 0))  {
            userText1Edit.setText(s1);
        }
        
        // Falls back to the config's highlight color when no color has been saved.
        int textColor = prefs.getInt("text1color", AppConfig.instance.getHighlightColor());
        userText1Edit.setTextColor(textColor);
        
        if ((s2 != null) && (s2.compareTo("") != 0))  {
            userText2Edit.setText(s2);
        }
        textColor = prefs.getInt("text2color", AppConfig.instance.getHighlightColor());
        userText2Edit.setTextColor(textColor);
        
        // Destroys any earlier ad view before creating a new one, so only one is held at a time.
        if (adView != null) {
            AdManager.getInstance(AppConfig.instance).destroyAdView(adView);
        }
        adView = AdManager.getInstance(AppConfig.instance).createAdView(this, "textdialog");
        
        FrameLayout adViewFrame = (FrameLayout) inputLayout.findViewById(ViewIds.adViewFrame);
        if (adViewFrame != null) {
            // Without the frame or without an ad, the form is shown with no ad.
            if (adView != null) {
                adViewFrame.addView(adView, 0);
            }
        }    
        
        return inputLayout;
    }
    
    /**
     * Takes a View so it can serve as an onClick target; it opens the store page for the full
     * version's package id.
     */
    public void gotoFullversion(View v) {
        AppUtils.openStore(this, getString(AppStrings.app_package_full_id), AppConfig.instance.getStoreUrlPrefix(), AppConfig.instance.getStoreReferrerSuffix());
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing the old instance first keeps one dialog at a time. When disabled and not
        // active, this instance finishes and never registers.
        synchronized (sLock) {
            if (sInstance != null) {
                sInstance.finish();
                sInstance = null;
            }
            if (sDisabled && !sActive) {
                finish();
                return;
            }
            sInstance = this;
        }

        AnalyticsTracker.trackPageView("text_display_dialog");
        // The rate prompt check runs on every start that gets past the disabled check.
        RateDialogActivity.showIfDue(this, AppConfig.instance);
        
        LinearLayout dummyLayout = new LinearLayout(this);
        setContentView(dummyLayout);    
        
        // Any failure while building the form leaves the empty layout and is only logged.
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
            dismissOnFocusLoss = false;
            LinearLayout inputLayout = buildUserTextLayout();
            if (inputLayout != null) {
                setContentView(inputLayout);
            }
        } catch (Exception e) {
            AppUtils.log("RateDialogActivity failed.");
        }

     
    }
    
    @Override
    protected void onDestroy() {
        synchronized (sLock) {
            // Only the registered instance clears the statics, so an old instance destroyed after
            // a newer onCreate leaves the new one registered.
            if (sInstance == this) {
                sInstance = null;
                dismissOnFocusLoss = true;
                sActive = false;
            }
        }
        if (adView != null) {
            AdManager.getInstance(AppConfig.instance).destroyAdView(adView);
            adView = null;
        }
        super.onDestroy();
    }
    
    public void onDlgCancel(View v) {
        AnalyticsTracker.trackButton("text_cancel");
        finish();
    }
    
    public void onDlgOk(View v) {
        AnalyticsTracker.trackButton("text_ok");
        
        // Without the form from onCreate, OK does nothing and the activity stays open.
        if ((prefs == null) || (userText1Edit == null) || (userText2Edit == null)) {
            return;
        }
            
        String s1 = userText1Edit.getText ().toString ();
        // The saved color is the field's current default text color, as last set on the field.
        int c1 = userText1Edit.getTextColors().getDefaultColor();
        
        String s2 = userText2Edit.getText ().toString ();
        int c2 = userText2Edit.getTextColors().getDefaultColor();
        
        // user_text_enabled becomes true on every OK, even when both texts are empty.
        prefs
            .edit()
            .putString("user_text1", s1)
            .putString("user_text2", s2)
            .putInt("text1color", c1)
            .putInt("text2color", c2)
            .putBoolean("user_text_enabled", true)
            .commit();
        finish();
    }

    @Override
    protected void onPause() {
        // Finishes on any pause, so leaving the screen discards unsaved edits.
        finish();
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus && dismissOnFocusLoss) {
            if (teaserDialog != null) {
                teaserDialog.dismiss();
            }
            finish();
        }
        super.onWindowFocusChanged(hasFocus);
    }
    
    /**
     * The free version shows a teaser instead of the picker; teaserDialog is kept so that focus
     * loss can dismiss it.
     */
    private void pickColor(EditText edit) {
        if (!AppConfig.instance.isFreeVersion()) {
            int defaultColor = edit.getTextColors().getDefaultColor();
            AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, defaultColor, new TextColorPickListener(this, edit));
            dialog.show();
        } else {
            teaserDialog = AppUtils.showTeaserDialog(this, AppStrings.teaserdialog_title, 
                    AppConfig.instance.getSecondaryEmptyIconId(), AppConfig.instance.getOkTextId());
        }
    }

    public void setColor1(View v) {
        AnalyticsTracker.trackButton("set_color1");
        pickColor(userText1Edit);
    }

    /**
     * The default buttons change only the field; the color is saved only on OK.
     */
    public void setColor1Default(View v) {
        AnalyticsTracker.trackButton("set_color1_default");
        userText1Edit.setTextColor(AppConfig.instance.getHighlightColor());
    }

    public void setColor2(View v) {
        AnalyticsTracker.trackButton("set_color2");
        pickColor(userText2Edit);
    }

    public void setColor2Default(View v) {
        AnalyticsTracker.trackButton("set_color2_default");
        userText2Edit.setTextColor(AppConfig.instance.getHighlightColor());
    }
    
}
