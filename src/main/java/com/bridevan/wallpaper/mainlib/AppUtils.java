/*
 * Stateless helpers used across the library: building bitmaps for GL textures and thumbnails,
 * reading back the GL frame, saving and sharing a postcard, the shared settings file, store links
 * and dialogs. Preferences always come from the file named by
 * AppConfig.instance.getSettingsPackage(), so AppConfig.instance must be set before
 * getPreferences, sharePostcard, needsImportConfirmation or prepareImport run;
 * BaseWallpaperService.onCreate sets it. The stored design under user_edit_data links the postcard
 * and import helpers.
 */
package com.bridevan.wallpaper.mainlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.bridevan.common.callback.CompletionCallback;
import com.bridevan.wallpaper.mainlib.activity.FacebookActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Static helpers shared by the library: bitmaps, screenshots, preferences, store links and dialogs.
 */
public final class AppUtils {
	private static final String TAG = "Wallpaper";
	/** Text is drawn at this pixel size unless the width limit asks for less. */
	private static final float TEXT_SIZE = 64f;

	private AppUtils() {
	}

	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void logError(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	/**
	 * A size x size transparent square with the bitmap scaled (aspect kept) to fill the fraction
	 * fill of it, centred. The source is left untouched.
	 */
	public static Bitmap createThumbnail(Bitmap source, int size, float fill) {
		Bitmap thumb = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		// The longer side decides. For example, a 200x100 source at size 64 and fill 0.75 gives
		// scale 48 / 200 = 0.24, so a 48x24 image placed at (8, 20).
		float scale = size * fill / Math.max(source.getWidth(), source.getHeight());
		// At least one pixel, so a very thin source still gets drawn.
		int w = Math.max(1, Math.round(source.getWidth() * scale));
		int h = Math.max(1, Math.round(source.getHeight() * scale));
		int left = (size - w) / 2, top = (size - h) / 2;
		// Filtering smooths the downscale; the null source rect takes the whole bitmap.
		new Canvas(thumb).drawBitmap(source, null, new Rect(left, top, left + w, top + h), new Paint(Paint.FILTER_BITMAP_FLAG));
		return thumb;
	}

	/**
	 * Draws text in the given colour on a transparent bitmap just big enough for it. The size
	 * shrinks so the width stays within maxWidth (if maxWidth is at least one pixel). Returns null
	 * for null or empty text.
	 */
	public static Bitmap createTextBitmap(String text, int color, Typeface typeface, float maxWidth) {
		if (text == null || text.length() == 0) {
			return null;
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setTypeface(typeface);
		paint.setTextSize(TEXT_SIZE);
		float width = paint.measureText(text);
		// Two pixels of padding, one on each side, count toward the limit. For example, width 500
		// with maxWidth 252 sets size 64 * 250 / 502, about 31.9, then measures again.
		if (maxWidth >= 1f && width + 2 > maxWidth) {
			// Kept at least 1, so a tiny maxWidth still gives a usable text size.
			paint.setTextSize(Math.max(1f, TEXT_SIZE * (maxWidth - 2) / (width + 2)));
			width = paint.measureText(text);
		}
		Paint.FontMetrics fm = paint.getFontMetrics();
		int w = Math.max(1, (int) Math.ceil(width) + 2);
		// The height spans the font's ascent to descent, not the glyphs of this text, so all
		// strings of one size share a line height.
		int h = Math.max(1, (int) Math.ceil(fm.descent - fm.ascent));
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// The baseline at -ascent puts the font's top at row 0; x = 1 leaves the left padding
		// pixel free.
		new Canvas(bitmap).drawText(text, 1, -fm.ascent, paint);
		return bitmap;
	}

	/**
	 * Pads the bitmap to power-of-two sides, content at the top left. A bitmap that already has
	 * such sides is returned as it is; otherwise the source is recycled.
	 */
	public static Bitmap toPowerOfTwo(Bitmap bitmap) {
		// Example: 300x64 becomes 512x64, with the content in the top-left 300x64 and the rest
		// transparent.
		int w = nextPowerOfTwo(bitmap.getWidth());
		int h = nextPowerOfTwo(bitmap.getHeight());
		if (w == bitmap.getWidth() && h == bitmap.getHeight()) {
			return bitmap;
		}
		Bitmap padded = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		new Canvas(padded).drawBitmap(bitmap, 0, 0, null);
		// After a padded copy is returned, the caller must stop using the bitmap it passed in,
		// since it is recycled here.
		bitmap.recycle();
		return padded;
	}

	private static int nextPowerOfTwo(int x) {
		// Example: highestOneBit(300) is 256, which differs from 300, so 512 is returned; 256
		// stays 256.
		int p = Integer.highestOneBit(Math.max(1, x));
		return p == x ? p : p << 1;
	}

	public static Bitmap copyBitmap(Bitmap bitmap) {
		// A mutable ARGB_8888 copy, so the result can be drawn on without touching the source.
		return bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}

	/**
	 * Reads the w x h area at (x, y) of the current GL frame. GL rows run bottom-up and hold RGBA
	 * bytes, so rows are flipped and red/blue swapped into Android's ARGB.
	 */
	public static Bitmap captureScreen(int x, int y, int w, int h, GL10 gl) {
		// Two arrays of w*h ints, so memory grows with the area read. Each int first holds one
		// pixel's four RGBA bytes.
		int[] gles = new int[w * h];
		int[] argb = new int[w * h];
		IntBuffer buffer = IntBuffer.wrap(gles);
		buffer.position(0);
		// x and y are GL window coordinates, whose origin is the bottom left.
		gl.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
		for (int row = 0; row < h; row++) {
			// GL row 0 is the bottom row, so it goes to the last bitmap row.
			int src = row * w, dst = (h - 1 - row) * w;
			for (int col = 0; col < w; col++) {
				int p = gles[src + col];
				// On a little-endian device an RGBA pixel reads as the int 0xAABBGGRR. Keeping
				// alpha and green and swapping the lowest and third bytes gives 0xAARRGGBB.
				argb[dst + col] = (p & 0xff00ff00) | ((p & 0xff) << 16) | ((p >> 16) & 0xff);
			}
		}
		return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Saves the screenshot as fileName (JPEG) in shareDir and opens FacebookActivity with the file's
	 * uri and the current design. Both versions take the same path.
	 */
	public static void sharePostcard(Context context, Bitmap bitmap, String fileName, boolean free, Uri shareDir) {
		// Only the path part of shareDir is used, so it must be a file-path uri naming an existing
		// directory.
		File file = new File(shareDir.getPath(), fileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Saves a JPEG at quality 90; an existing file with the same name is overwritten.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			logError("Saving the postcard failed: " + e.getMessage());
			// On a write error no activity is started; the failure only reaches the log.
			return;
		}
		Intent intent = new Intent(context, FacebookActivity.class);
		// NEW_TASK lets a context that is not an activity, such as the wallpaper service, start
		// the activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("image_uri", Uri.fromFile(file).toString());
		// The stored edit wins. Without one, the live config's encoded design is sent; with
		// neither, image_data is null.
		String design = getPreferences(context).getString("user_edit_data", null);
		if (design == null && AppConfig.instance instanceof WallpaperConfig)
			design = ((WallpaperConfig) AppConfig.instance).getEncodedData();
		intent.putExtra("image_data", design);
		context.startActivity(intent);
	}

	public static File getShareDirectory(Context context) {
		File base = context.getExternalFilesDir(null);
		// External app storage can be unavailable, for example when unmounted; internal files are
		// the fallback.
		if (base == null) {
			base = context.getFilesDir();
		}
		File dir = new File(base, "share");
		// Creates the folder on first use; an existing folder is left as it is.
		dir.mkdirs();
		return dir;
	}

	public static SharedPreferences getPreferences(Context context) {
		// MODE_MULTI_PROCESS makes the file reload when another process, such as the settings
		// screen or the wallpaper service, has written it.
		return context.getSharedPreferences(AppConfig.instance.getSettingsPackage(), Context.MODE_MULTI_PROCESS);
	}

	public static boolean needsImportConfirmation(Context context) {
		String data = getPreferences(context).getString("user_edit_data", null);
		// Empty text counts as no stored design.
		return data != null && data.length() > 0;
	}

	/** The stored design gives way to the import. */
	public static void prepareImport(Context context) {
		// commit writes synchronously, so the removal is stored before the import continues. The
		// change also reaches GlEngine's preference listener, which makes the edit controller
		// reload.
		getPreferences(context).edit().remove("user_edit_data").commit();
	}

	/** The config of a ConfigProvider context, else AppConfig.instance. */
	public static boolean isDarkTheme(Context context) {
		AppConfig config = context instanceof ConfigProvider ? ((ConfigProvider) context).getConfig() : AppConfig.instance;
		return config != null && config.isDarkTheme();
	}

	public static String buildProductLink(String product, String storePrefix, String referrerSuffix) {
		// Plain concatenation: the prefix must end exactly where the product id starts, and the
		// suffix is appended unchanged.
		return storePrefix + product + referrerSuffix;
	}

	/** preText, then linkText linking to the product's store page, then postText. */
	public static CharSequence buildProductLink(String product, String storePrefix, String referrerSuffix,
			String preText, String linkText, String postText) {
		SpannableStringBuilder text = new SpannableStringBuilder(preText);
		// The span covers exactly linkText. EXCLUSIVE_EXCLUSIVE keeps postText, which is appended
		// next, out of the link.
		int start = text.length();
		text.append(linkText);
		text.setSpan(new URLSpan(buildProductLink(product, storePrefix, referrerSuffix)), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return text.append(postText);
	}

	public static void openStore(Context context, String product, String storePrefix, String referrerSuffix) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buildProductLink(product, storePrefix, referrerSuffix)));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No installed app can open the link, so a toast is shown instead of the exception
			// escaping.
			Toast.makeText(context, AppStrings.activity_not_found, Toast.LENGTH_LONG).show();
		}
	}

	public static AlertDialog showTeaserDialog(Activity activity, int titleId, int iconId, int okTextId) {
		AlertDialog dialog = new AlertDialog.Builder(activity)
			.setTitle(titleId)
			.setIcon(iconId)
			.setPositiveButton(okTextId, null)
			.setCancelable(true)
			.create();
		dialog.show();
		return dialog;
	}

	/** OK reports true to the callback (a FacebookTeaserCallback); cancel or back reports false. */
	public static void showFacebookTeaserDialog(Activity activity, CompletionCallback callback,
			int titleId, int iconId, int textId, int okTextId) {
		// One listener handles OK, the cancel button and a back-key cancel.
		TeaserDialogListener listener = new TeaserDialogListener(callback);
		new AlertDialog.Builder(activity)
			.setTitle(titleId)
			.setIcon(iconId)
			.setMessage(textId)
			.setPositiveButton(okTextId, listener)
			.setNegativeButton(android.R.string.cancel, listener)
			.setOnCancelListener(listener)
			.show();
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width in pixels of the display in its current orientation.
		return dm.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
}
