/*
 * Takes design data from an incoming ACTION_VIEW intent and stores it in shared preferences under
 * "alternative_img_data1", along with a timestamp. onCreate shows an empty layout over the
 * wallpaper and then picks one of two routes. If a path segment contains "bridevan_rnd", it hands
 * the URI's last segment to ReceivedFileLoader. Otherwise it calls handleUri, which reads the
 * imgdata value itself. handleUri either opens a confirmation dialog that carries the data, or
 * stores the data at once with up to three tries and then finishes. Subclasses supply the
 * AppConfig, which the constructor publishes in AppConfig.instance.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bridevan.wallpaper.mainlib.AnalyticsTracker;
import com.bridevan.wallpaper.mainlib.AppConfig;
import com.bridevan.wallpaper.mainlib.AppStrings;
import com.bridevan.wallpaper.mainlib.AppUtils;
import com.bridevan.wallpaper.mainlib.ConfigProvider;
import com.bridevan.wallpaper.mainlib.ReceivedFileLoader;

import java.util.List;

public abstract class DesignManageActivity extends Activity implements ConfigProvider {
	private static Object sLock = new Object();

	@Override
	public abstract AppConfig getConfig();
	
	public DesignManageActivity() {
		super();
		
		// This runs at construction, so AppConfig.instance already holds the subclass's config
		// before onCreate or any callback runs.
		AppConfig.instance = getConfig();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        AnalyticsTracker.trackPageView("design_manage_activity");
		
		// An empty content view plus FLAG_SHOW_WALLPAPER leaves only the wallpaper visible behind
		// any dialog this activity opens.
		LinearLayout dummyLayout = new LinearLayout(this);
		setContentView(dummyLayout);	
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
		
		Intent intent = getIntent();
		Uri uri;
		// Only ACTION_VIEW is accepted, and any other action throws. A VIEW intent with no data
		// returns without calling finish().
		if (intent.getAction().equals(Intent.ACTION_VIEW)) {
			uri = intent.getData();
			
			if (uri != null) {
				boolean hiddenReceivedFile = false;
				// If any path segment contains "bridevan_rnd", the URI counts as a received file.
				// For example, /x/bridevan_rnd/abc loads id "abc" through ReceivedFileLoader
				// instead of parsing imgdata.
				List<String> pathSegments = uri.getPathSegments();
				for (String s : pathSegments) {
					if ((s != null) && s.contains("bridevan_rnd")) {
						hiddenReceivedFile = true;
						break;
					}
				}
				if (hiddenReceivedFile) {
					String fileId = uri.getLastPathSegment();
					ReceivedFileLoader.load(fileId, new ReceivedFileCallback(this));
				} else {
					handleUri(uri);
				}
			}
			return;
		} else {
			throw new RuntimeException("Should not happen");
		}
	}

	private void handleUri(Uri uri) {
		String uriString;

		String imgData = null;
		
		if (uri != null) {
			uriString = uri.toString();
			if (uriString != null) {
				
				// Takes the text after the first "imgdata=" up to the next "&" or the end of the
				// string. In "...?imgdata=ABC&x=1", the index plus 8 lands on 'A', so the result
				// is "ABC". The value is not URL-decoded.
				int imgDataIdx = uriString.indexOf("imgdata=");
				if (imgDataIdx >= 0) {
					imgDataIdx += 8;
					int endIdx = uriString.indexOf("&", imgDataIdx);
					if (endIdx < 0) {
						endIdx = uriString.length();
					}
					imgData = uriString.substring(imgDataIdx, endIdx);
				}
			}
		}
		
		if (imgData != null) {
			AppUtils.log(imgData);
			if (AppUtils.needsImportConfirmation(this)) {
				// The object count is the data length divided by 6 with integer division, so 20
				// characters give 3.
				showReceivedDialog(imgData, imgData.length() / 6);
				// Returns without calling finish(), so the activity stays open beneath the dialog.
				return;
			}
			AppUtils.prepareImport(this);
			// up to three attempts to store the received data
			int i = 0;
			// i++ < 3 tests 0, 1 and 2, so saveImgData runs at most three times and stops at the
			// first true.
			while (i++ < 3) { 
				if (saveImgData(imgData)) {
					break;
				}
			}
		}
		
		// Also reached when the URI has no "imgdata=", in which case the activity simply closes.
		finish();

	}

	/**
	 * Package-visible entry point that parses a string and runs the same imgdata handling as a
	 * VIEW URI.
	 */
	void handleUriString(String uriString) {
		handleUri(Uri.parse(uriString));
	}

	/**
	 * Builds a cancelable dialog whose message is formatted with numObjects. The OK listener holds
	 * imgData; the Cancel listener holds only this activity.
	 */
	private void showReceivedDialog(final String imgData, int numObjects) {

        final DialogInterface.OnClickListener okListener = new ReceivedDialogOkListener(this, imgData);
        
        final DialogInterface.OnClickListener cancelListener = new ReceivedDialogCancelListener(this);

        
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(AppStrings.set_objects));
	    builder.setMessage(getString(AppStrings.set_received_moving_objects, numObjects))
	    .setCancelable(true)
	    .setNegativeButton(AppStrings.cancel, cancelListener)
	    .setPositiveButton(AppStrings.ok, okListener);
	    
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Writes the data and the current time in one edit and returns commit()'s result. It returns
	 * false when getPreferences gives null or the commit fails, and that false is what lets
	 * handleUri retry.
	 */
	final boolean saveImgData(String imgData) {
		boolean success = false;
		final SharedPreferences prefs = AppUtils.getPreferences(this);
		if (prefs != null) {
			success = prefs
				.edit()
				.putString("alternative_img_data1", imgData)
				.putLong("alternative_img_data1_timestamp", 
						System.currentTimeMillis())
                .commit();			
		}
		return success;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
