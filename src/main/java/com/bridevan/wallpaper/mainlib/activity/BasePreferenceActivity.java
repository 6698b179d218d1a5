/*
 * Settings screen whose subclass supplies the AppConfig. onCreate binds the list to the
 * preferences file named by getSettingsPackage, loads the config's XML and attaches click
 * listeners to up to four buttons. For free versions it then applies the config's disable, uncheck
 * and remove lists. Public static flags share restriction and lifecycle state with other code. A
 * returned image is saved as a file path in the same preferences.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.bridevan.wallpaper.mainlib.AnalyticsTracker;
import com.bridevan.wallpaper.mainlib.AppConfig;
import com.bridevan.wallpaper.mainlib.AppUtils;
import com.bridevan.wallpaper.mainlib.ConfigProvider;
import com.bridevan.wallpaper.mainlib.ListThemer;

import java.util.Locale;

public abstract class BasePreferenceActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, ConfigProvider {
	private SharedPreferences prefs;
	/**
	 * Shared by all instances; the constructor and applyRegionRestrictions both overwrite
	 * restricted, so whichever runs last decides it.
	 */
	public static boolean restricted = false;
	public static boolean defaultEnabled = true;
	public static boolean debugMode = false;
	/**
	 * creating is true only inside onCreate; resumed is set by create and resume and cleared by
	 * pause and destroy.
	 */
	public static boolean creating = false;
	public static boolean resumed = false;
	
	/**
	 * Starts from isFreeVersion, then clears restricted and defaultEnabled when the default
	 * language starts with ko, ja or zh, or the country code starts with in. For example, a free
	 * version with language en and SIM country us stays restricted, while language ko clears both
	 * flags; nothing here sets defaultEnabled back to true.
	 */
	public static void applyRegionRestrictions(Context context, ConfigProvider configProvider) {
		restricted = configProvider.getConfig().isFreeVersion();
		String language = "";
		String country;
		try {
			language = Locale.getDefault().getLanguage();
		} catch (Exception e) {}
		try {
			TelephonyManager mTelephonyMgr;
			mTelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		    country = mTelephonyMgr.getSimCountryIso(); 
		} catch (Exception e) {
			// without SIM info the language code stands in for the country
			country = language;
		}
		if (language.toLowerCase().startsWith("ko")) {
			restricted = false;
			defaultEnabled = false;
		}
		if (language.toLowerCase().startsWith("ja")) {
			restricted = false;
			defaultEnabled = false;
		}
		if (language.toLowerCase().startsWith("zh")) {
			restricted = false;
			defaultEnabled = false;
		}
		if (country.toLowerCase().startsWith("in")) {
			restricted = false;
			defaultEnabled = false;
		}
	}
	
	
	/**
	 * Runs before onCreate, so getConfig must not depend on activity state; it also installs the
	 * config as the global AppConfig.instance.
	 */
	public BasePreferenceActivity() {
		restricted = getConfig().isFreeVersion();
		AppConfig.instance = getConfig();
	}
	
	private void uncheckPreference(String preferenceName) {
		Preference pref = findPreference(preferenceName);
		if (pref != null && pref instanceof CheckBoxPreference) {
			CheckBoxPreference checkPref = (CheckBoxPreference)pref;
			checkPref.setChecked(false);
		}
	}

	/**
	 * Does nothing if either key is missing or the category key names some other preference type.
	 */
	private void removePreferenceFromCategory(String preferenceName, String categoryName) {
		Preference pref = findPreference(categoryName);
		Preference sub = findPreference(preferenceName);
		if (pref != null && sub != null && pref instanceof PreferenceCategory) {
			PreferenceCategory cat = (PreferenceCategory)pref;
			cat.removePreference(sub);
		}
	}
	
	/**
	 * Each helper skips keys missing from the inflated screen, so the config lists may name
	 * preferences that a given XML lacks.
	 */
	private void applyPreferenceRestrictions() {
		int index;
		String[] disableThese = getConfig().getPreferenceKeys();
		String[] uncheckThese = getConfig().getShakePreferenceKeys();
		// With five entries the loop removes pairs 0-1 and 2-3 and ignores the fifth key.
		String[] pairs = getConfig().getAnalyticsKeys();
		
		for (int i = 0; i < disableThese.length; i++) {
			disablePreference(disableThese[i]);
		}
		for (int i = 0; i < uncheckThese.length; i++) {
			uncheckPreference(uncheckThese[i]);
		}
		// entries come as (preference, category) pairs
		for (index = 0; index + 1 < pairs.length; index += 2) {
			removePreferenceFromCategory(pairs[index], pairs[index + 1]);
		}
	}
	
	private void disablePreference(String preferenceName) {
		Preference pref = findPreference(preferenceName);
		if (pref != null) {
			pref.setEnabled(false);
		}
	}

	@Override
	public abstract AppConfig getConfig();
	
	/**
	 * Only request code 1 with RESULT_OK is handled: the returned content URI is resolved to its
	 * MediaStore DATA path and saved as image_select.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	   super.onActivityResult(requestCode, resultCode, data);
	   if (resultCode == android.app.Activity.RESULT_OK) 
	   {
		  switch(requestCode) {
		  case 1:
		      Uri targetUri = data.getData();
		      if (targetUri != null) {
		    	  String[] proj = { MediaStore.Images.Media.DATA };
		    	  Cursor cursor = getContentResolver().query(targetUri, proj, null, null, null);
		    	  String selected = null;
		    	  try {
		    		  // A pick without a row or a DATA column stores nothing.
		    		  if (cursor.moveToFirst() && cursor.getColumnIndex(proj[0]) >= 0)
		    			  selected = cursor.getString(cursor.getColumnIndex(proj[0]));
		    	  } finally {
		    		  // Closed in finally so the cursor is released even if reading it throws.
		    		  cursor.close();
		    	  }
		    	  if (selected == null)
		    		  break;
		    	  // The path is committed before background_new toggles, so a listener reacting to
		    	  // the flag can already read image_select.
		    	  prefs.edit().putString("image_select", selected).commit();
		    	  // toggle the flag so that listeners see a change
		    	  prefs.edit().putBoolean("background_new", true).commit();
		    	  prefs.edit().putBoolean("background_new", false).commit();
		      }
		      break;
		
		  default:
			  break;
		  }
	   }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Raised before super.onCreate and lowered only after the whole setup below.
		BasePreferenceActivity.creating = true;
		super.onCreate(savedInstanceState);
		BasePreferenceActivity.resumed = true;

		RateDialogActivity.showIfDue(this, getConfig());

		AnalyticsTracker.trackPageView("prefs");
		// Dark theme uses a transparent window that shows the wallpaper behind the list; otherwise
		// the background is opaque black.
		if (AppUtils.isDarkTheme(this)) {
			getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
		} else {
			getWindow().setBackgroundDrawable(new ColorDrawable(0xFF000000));
		}
		// Both prefs and the PreferenceManager use the same file name, set before
		// addPreferencesFromResource so the inflated preferences read and write that file.
		this.prefs = getSharedPreferences(getConfig().getSettingsPackage(), MODE_MULTI_PROCESS);
		getPreferenceManager().setSharedPreferencesName(getConfig().getSettingsPackage());
		addPreferencesFromResource(getConfig().getPreferencesXmlId());
		this.prefs.registerOnSharedPreferenceChangeListener(this);
		ListThemer.getColoredList(this).apply(getListView());
		Preference editButton = findPreference("editprefbutton");
		if (editButton != null) {
			editButton.setOnPreferenceClickListener(new EditPrefClickListener(this));
		}
		Preference shareButton = findPreference("shareprefbutton");
		if (shareButton != null) {
			shareButton.setOnPreferenceClickListener(new SharePrefClickListener(this));
		}
		Preference writeButton = findPreference("writeprefbutton");
		if (writeButton != null) {
			writeButton.setOnPreferenceClickListener(new UserTextPrefClickListener(this));
		}
		Preference homepageButton = findPreference("sosbutton");
		if (homepageButton != null) {
			homepageButton.setOnPreferenceClickListener(new HomepagePrefClickListener(this));
		}
		// Runs after inflation because the restrictions find preferences by key.
		if (getConfig().isFreeVersion()) {
			applyPreferenceRestrictions();
		}
		BasePreferenceActivity.creating = false;
	}
	@Override
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		BasePreferenceActivity.resumed = false;
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		BasePreferenceActivity.resumed = false;
	}
	@Override
	protected void onResume() {
		super.onResume();
		BasePreferenceActivity.resumed = true;
	}
	/**
	 * Any key change only records prefs as the analytics origin.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		AnalyticsTracker.setCameFrom("prefs");
	}
}
