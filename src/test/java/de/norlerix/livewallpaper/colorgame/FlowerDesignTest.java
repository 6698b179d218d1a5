/*
 * Robolectric tests of the flower design: editing it on the edit screen against a running
 * wallpaper, and importing a design received as a link. A design is stored under user_edit_data in
 * the app preferences as encoded triples of object index, x and y, with x and y scaled to 0..255.
 * Each check compares both that stored string and the FlowerSprite objects in the renderer's draw
 * list. Each test starts its own HostRun.Wallpaper, and stopWallpaper ends it after the test even
 * when the test fails, so no frames keep running into the next test.
 */
package de.norlerix.livewallpaper.colorgame;

import static de.norlerix.livewallpaper.colorgame.HostRun.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.bridevan.wallpaper.mainlib.AppUtils;
import com.bridevan.wallpaper.mainlib.FlowerSprite;
import com.bridevan.wallpaper.mainlib.UserEditController;
import com.bridevan.wallpaper.mainlib.ViewIds;
import com.bridevan.wallpaper.mainlib.WallpaperRenderer;
import com.bridevan.wallpaper.mainlib.activity.BaseDialogActivity;
import com.bridevan.wallpaper.mainlib.activity.DrawSurfaceMultiActivity;

import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import de.norlerix.livewallpaper.colorgame.activity.ColorGameDesignActivity;
import standin.LocalWebServices;

/**
 * Flower editing on the running wallpaper and design import from links.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FlowerDesignTest {
	static final String KEY = "user_edit_data";
	/**
	 * This is the object count of the shipped design, which a reset must bring back.
	 */
	final int shipped = UserEditController.decode(new ColorGameConfig().getEncodedData()).size();
	HostRun.Wallpaper wallpaper;
	WallpaperRenderer renderer;

	/** No edit screen is open, as in a new process (other tests may leave it set). */
	@Before
	public void freshProcess() {
		BaseDialogActivity.currentInstance = null;
	}

	@After
	public void stopWallpaper() {
		if (wallpaper != null)
			wallpaper.stop();
		// Clearing the field keeps a second stop from touching an engine that is already
		// destroyed, because the edit test stops and starts the wallpaper itself.
		wallpaper = null;
	}

	void startWallpaper() throws Exception {
		wallpaper = new HostRun.Wallpaper();
		renderer = wallpaper.renderer;
	}

	List<FlowerSprite> flowers() throws Exception {
		// Iterates while holding the renderer's own lock object and returns a copy, so callers
		// never walk the live list.
		Field lock = WallpaperRenderer.class.getDeclaredField("lock");
		Field drawables = WallpaperRenderer.class.getDeclaredField("drawables");
		lock.setAccessible(true);
		drawables.setAccessible(true);
		List<FlowerSprite> flowers = new ArrayList<FlowerSprite>();
		synchronized (lock.get(renderer)) {
			for (Object d : (List<?>) drawables.get(renderer))
				if (d instanceof FlowerSprite)
					flowers.add((FlowerSprite) d);
		}
		return flowers;
	}

	SharedPreferences prefs() {
		return AppUtils.getPreferences(RuntimeEnvironment.getApplication());
	}

	/** Opens the edit screen as the menu's extra button does. */
	ActivityController<DrawSurfaceMultiActivity> openEditScreen() {
		renderer.openEditScreen();
		// The edit screen's start is posted, so the main looper runs for 200 ms before the intent
		// is read from the service's queue.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		Intent intent = shadowOf(wallpaper.service).getNextStartedActivity();
		return Robolectric.buildActivity(DrawSurfaceMultiActivity.class, intent).setup();
	}

	static void touch(DrawSurfaceMultiActivity a, float x, float y) {
		// Both events share one point and are 50 ms apart, which makes a plain tap on the edit
		// surface.
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Toolbar button i (ids start at 1) takes the touch: its object is selected. */
	static void select(DrawSurfaceMultiActivity a, int i) {
		// Toolbar index i has view id i + 1, so index 0 is id 1. A DOWN event alone is enough to
		// select a button.
		ImageButton b = a.findViewById(i + 1);
		b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(b.isSelected());
	}

	@Test
	public void editScreenPlacesErasesAndKeepsTheDesign() throws Exception {
		startWallpaper();
		assertEquals(shipped, flowers().size());
		// a preview of the wallpaper comes and goes; the wallpaper shown again takes the edits
		WallpaperService.Engine preview = wallpaper.service.onCreateEngine();
		preview.onDestroy();
		wallpaper.engine.onVisibilityChanged(true);
		ActivityController<DrawSurfaceMultiActivity> screen = openEditScreen();
		DrawSurfaceMultiActivity a = screen.get();
		// Ids 1 to 9 exist and id 10 does not, so the toolbar holds exactly nine buttons.
		for (int i = 0; i < 9; i++)
			assertNotNull("object, mode and eraser buttons", a.findViewById(i + 1));
		assertNull(a.findViewById(10));
		assertNotNull("thumbnail shown", ((ImageButton) a.findViewById(3)).getDrawable());
		ViewGroup toolbar = a.findViewById(ViewIds.draw_select_buttons_layout);
		float scroll = renderer.getScrollPosition();
		// The second-to-last toolbar child scrolls the wallpaper on by a quarter.
		toolbar.getChildAt(toolbar.getChildCount() - 2).performClick();
		assertEquals(scroll + 0.25f, renderer.getScrollPosition(), 0.001f);

		// Clearing removes every flower and stores an empty string, not a missing key.
		a.onClearPaint(null);
		assertEquals(0, flowers().size());
		assertEquals("", prefs().getString(KEY, null));
		float x = 0.4f * AppUtils.getScreenWidth(a), y = 0.6f * AppUtils.getScreenHeight(a);
		// Screen x plus the scroll offset gives a wallpaper x, which is scaled to 0..255 and
		// rounded. For example, a point halfway across gives 127.5, which rounds to 128.
		int fx = Math.round((renderer.currentScrollOffset() + x) / renderer.getSurfaceWidth() * 255);
		int fy = Math.round(y / renderer.getSurfaceHeight() * 255);
		select(a, 2);
		touch(a, x, y);
		assertEquals(1, flowers().size());
		// Root positions come back as the stored value / 255, so they are quantised to 1/255
		// steps.
		assertEquals(fx / 255f, flowers().get(0).getRootX(), 0.0001f);
		assertEquals(fy / 255f, flowers().get(0).getRootY(), 0.0001f);
		assertArrayEquals(new int[] { 2, fx, fy }, UserEditController.decode(prefs().getString(KEY, null)).get(0));

		// Index 8, the last button, erases. A touch 3 px above the flower still removes it.
		select(a, 8);
		touch(a, x, y - 3);
		assertEquals(0, flowers().size());
		assertEquals("", prefs().getString(KEY, null));

		select(a, 0);
		touch(a, x, y);
		String design = prefs().getString(KEY, null);
		assertEquals(1, UserEditController.decode(design).size());
		// left with Home, the edit screen no longer keeps the wallpaper's menu shut
		screen.pause().stop();
		wallpaper.tap(0.615f, 0.7f);
		assertTrue(wallpaper.menuShown());
		a.finish();
		screen.destroy();

		stopWallpaper();
		// A fresh wallpaper must read the saved single-flower design back from the preferences.
		startWallpaper();
		assertEquals(1, flowers().size());
		assertEquals(fx / 255f, flowers().get(0).getRootX(), 0.0001f);
		a = openEditScreen().get();
		// Reset brings back the shipped flowers. Revert returns to the design from before, and the
		// stored string is unchanged afterwards.
		a.onResetPaint(null);
		assertEquals(shipped, flowers().size());
		a.onRevertPaint(null);
		assertEquals(1, flowers().size());
		assertEquals(design, prefs().getString(KEY, null));
	}

	ColorGameDesignActivity openLink(String link) {
		// The activity receives the link as a VIEW intent, as it would from a browser.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		return Robolectric.buildActivity(ColorGameDesignActivity.class, intent).setup().get();
	}

	@Test
	public void receivedDesignIsConfirmedStoredAndShownOnTheWallpaper() throws Exception {
		startWallpaper();
		String own = UserEditController.encode(Arrays.asList(new int[] { 0, 40, 200 }, new int[] { 1, 90, 210 }));
		String received = UserEditController.encode(Arrays.asList(new int[] { 3, 20, 180 }, new int[] { 4, 60, 190 },
				new int[] { 6, 200, 250 }));
		prefs().edit().putString(KEY, own).commit();
		// The wallpaper picks up the preference change on its own, so the test waits for two
		// flowers.
		await(() -> flowers().size() == 2);
		// The imgdata parameter carries the encoded design that the dialog offers to import.
		String link = "http://www.wallpapers.example/transient1/landing2.php?imglink=p&imgdata=" + received + "&lang=de";

		ColorGameDesignActivity a = openLink(link);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("(3 objects)"));
		// Declining keeps the user's own design and stores nothing under alternative_img_data1.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		assertEquals(own, prefs().getString(KEY, null));
		assertNull(prefs().getString("alternative_img_data1", null));

		a = openLink(link);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		// Accepting replaces the design, and the running wallpaper must come to show the three
		// received objects.
		await(() -> received.equals(prefs().getString(KEY, null)) && flowers().size() == 3);
		assertNull(prefs().getString("alternative_img_data1", null));
	}

	@Test
	public void shortLinkIsResolvedFirstAndLinksWithoutDesignClose() throws Exception {
		// Short-link requests are answered by a local handler.
		LocalWebServices.install();
		String received = UserEditController.encode(Arrays.asList(new int[] { 5, 128, 128 }));
		// the app's own short link, made as FacebookActivity makes it
		new URL("http://is.gd/create.php?format=simple&shorturl=bridevan_rnd_k2x9q7w1&url=www.wallpapers.example/transient1/landing2.php?"
				+ URLEncoder.encode("imgdata=" + received, "utf-8")).openStream().close();

		ColorGameDesignActivity a = openLink("https://is.gd/bridevan_rnd_k2x9q7w1");
		// Resolving the short link finishes asynchronously, so the test waits for the activity to
		// finish.
		await(() -> a.isFinishing());
		// The design from the resolved link is stored under alternative_img_data1, not under the
		// design key.
		assertEquals(received, prefs().getString("alternative_img_data1", null));

		prefs().edit().clear().commit();
		// A link without imgdata finishes during setup, before any dialog is shown.
		assertTrue(openLink("http://www.wallpapers.example/transient1/landing2.php?imglink=p").isFinishing());
		// An unknown short link also finishes, and the preferences must stay completely empty.
		ColorGameDesignActivity unknown = openLink("https://is.gd/bridevan_rnd_unknown00");
		await(() -> unknown.isFinishing());
		assertTrue(prefs().getAll().isEmpty());
	}
}
