/*
 * Tests UserEditController's design string and its touch edits. Records are int triples, each
 * taking six characters of the string; the shipped ColorGameConfig data must decode into valid
 * ranges and encode back unchanged. The edit test stores a two-flower design in SharedPreferences
 * under user_edit_data. It builds the controller on a ColorGameEngine whose wallpaper sprite has a
 * 1000x500 texture. It then erases and moves flowers by touch and reads the stored string after
 * each release.
 */
package com.bridevan.wallpaper.mainlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.norlerix.livewallpaper.colorgame.ColorGameConfig;
import de.norlerix.livewallpaper.colorgame.ColorGameEngine;
import standin.GlStandIn;

/**
 * The design string and the edit rules of UserEditController.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DesignRulesTest {

	@Test
	public void designStringGoesBothWays() {
		String shipped = new ColorGameConfig().getEncodedData();
		List<int[]> records = UserEditController.decode(shipped);
		// Each record takes six characters, so the record count follows from the length.
		assertEquals(shipped.length() / 6, records.size());
		// Type index 0..6; both coordinates fit in a byte.
		for (int[] r : records)
			assertTrue(r[0] >= 0 && r[0] < 7 && r[1] < 256 && r[2] < 256);
		assertEquals(shipped, UserEditController.encode(records));
		String one = UserEditController.encode(Arrays.asList(new int[] { 0, 10, 250 }));
		// The first two characters of an encoded record are replaced by a longer prefix, and
		// decode still finds exactly one record.
		assertEquals(1, UserEditController.decode("1v60wu8!" + one.substring(2)).size());
		assertArrayEquals(new int[] { 0, 10, 250 }, UserEditController.decode(one).get(0));
		assertEquals("", UserEditController.encode(new ArrayList<int[]>()));
	}

	static void touch(UserEditController c, int action, int index, float x, float y) {
		// In the test below, tool index 3 erases and 2 moves; the boolean is passed as true for
		// these ordinary touches.
		c.handleTouch(MotionEvent.obtain(0, 0, action, x, y, 0), index, true);
	}

	@Test
	public void eraserTakesTheFrontFlowerAndMoveMoves() {
		AppConfig.instance = new ColorGameConfig();
		GL10 gl = GlStandIn.gl();
		ColorGameEngine engine = new ColorGameEngine(RuntimeEnvironment.getApplication(), null, null, null, null, null, null);
		GlTexture background = new GlTexture(gl);
		background.requestedWidth = 1000;
		background.requestedHeight = 500;
		engine.wallpaperSprite = new Sprite(gl, background);
		ArrayList<UserEditObject> objects = new ArrayList<UserEditObject>();
		for (int i = 0; i < 2; i++) {
			UserEditObject o = new UserEditObject();
			o.texture = new GlTexture(gl);
			o.texture.requestedWidth = 100;
			o.texture.requestedHeight = 200;
			o.scale = 0.2f;
			o.enabled = true;
			objects.add(o);
		}
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("rules", 0);
		String start = UserEditController.encode(Arrays.asList(new int[] { 0, 100, 200 }, new int[] { 1, 102, 230 }));
		prefs.edit().putString("user_edit_data", start).commit();
		UserEditController c = new UserEditController(gl, engine, objects, prefs, -1);
		// Both stored records are placed on construction.
		assertEquals(2, c.placed.size());

		// both flowers cover the point: the one rooted lower is in front and goes
		touch(c, MotionEvent.ACTION_DOWN, 3, 395, 380);
		touch(c, MotionEvent.ACTION_UP, 3, 395, 380);
		assertEquals(UserEditController.encode(Arrays.asList(new int[] { 0, 100, 200 })), prefs.getString("user_edit_data", null));
		touch(c, MotionEvent.ACTION_DOWN, 3, 700, 380);
		// With false passed, a down on the remaining flower erases nothing.
		c.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 395, 380, 0), 3, false);
		assertEquals(1, c.placed.size());

		touch(c, MotionEvent.ACTION_DOWN, 2, 392, 380);
		touch(c, MotionEvent.ACTION_MOVE, 2, 600, 450);
		touch(c, MotionEvent.ACTION_UP, 2, 600, 450);
		// Released at x 600 on the 1000 px background, which is 0.6 of the width, stored as 0.6 x
		// 255 = 153.
		assertEquals(UserEditController.encode(Arrays.asList(new int[] { 0, 153, 230 })), prefs.getString("user_edit_data", null));
		assertEquals(0.6f, c.placed.get(0).sprite.getRootX(), 0.002f);
	}
}
