package com.bridevan.wallpaper.mainlib;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Keeps the flowers the user placed on the wallpaper and their design in the settings
 * preferences ("user_edit_data"). A design string is a two-character header and six characters
 * per flower: the int (object index + 1) | y << 16 | x << 24, x and y as 0..255 fractions of the
 * wallpaper, written as six 6-bit groups from the lowest up in ALPHABET (the top group keeps the
 * sign bits, as in the config's shipped design). Edit touches (handleTouch) come in view pixels
 * with the toolbar index: an object places that object, the mode after the objects moves a
 * flower, the index after it erases.
 */
public class UserEditController extends EditController {
	private static final String DATA_KEY = "user_edit_data";
	private static final String IMPORT_KEY = "alternative_img_data1";
	static final String ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-_";
	static final String HEADER = "1v";

	/** A placed flower and its object and position (0..255). */
	static final class Placed {
		final int object;
		int x, y;
		final FlowerSprite sprite;

		Placed(int object, int x, int y, FlowerSprite sprite) {
			this.object = object;
			this.x = x;
			this.y = y;
			this.sprite = sprite;
		}
	}

	private final GL10 gl;
	private final BaseEngine engine;
	private final ArrayList<UserEditObject> objects;
	private final SharedPreferences prefs;
	final ArrayList<Placed> placed = new ArrayList<Placed>();
	/** The design last read from or written to the preferences. */
	private String saved = null;
	/** The design revertPaint goes back to. */
	private String kept = "";
	/** The flower that follows the finger until it lifts. */
	private Placed grabbed = null;

	public UserEditController(GL10 gl, BaseEngine engine, ArrayList<UserEditObject> objects, SharedPreferences prefs, int unused) {
		this.gl = gl;
		this.engine = engine;
		this.objects = objects;
		this.prefs = prefs;
		reload();
	}

	/** Records {object index, x, y} of a design string; groups with other characters are skipped. */
	public static ArrayList<int[]> decode(String data) {
		ArrayList<int[]> records = new ArrayList<int[]>();
		if (data == null)
			return records;
		for (int i = data.length() % 6; i + 6 <= data.length(); i += 6) {
			int value = 0;
			boolean valid = true;
			for (int j = 0; j < 6; j++) {
				int digit = ALPHABET.indexOf(data.charAt(i + j));
				valid &= digit >= 0;
				value |= (digit & 63) << (6 * j);
			}
			if (valid && (value & 0xff) > 0)
				records.add(new int[] { (value & 0xff) - 1, (value >>> 24) & 0xff, (value >>> 16) & 0xff });
		}
		return records;
	}

	public static String encode(List<int[]> records) {
		if (records.isEmpty())
			return "";
		StringBuilder data = new StringBuilder(HEADER);
		for (int[] r : records) {
			int value = (r[0] + 1) | r[2] << 16 | r[1] << 24;
			for (int j = 0; j < 6; j++)
				data.append(ALPHABET.charAt((value >> (6 * j)) & 63));
		}
		return data.toString();
	}

	private String currentDesign() {
		ArrayList<int[]> records = new ArrayList<int[]>();
		synchronized (engine.lock) {
			for (Placed p : placed)
				records.add(new int[] { p.object, p.x, p.y });
		}
		return encode(records);
	}

	private String defaultDesign() {
		AppConfig config = engine.getConfig();
		String data = config instanceof WallpaperConfig ? ((WallpaperConfig) config).getEncodedData() : null;
		return data != null ? data : "";
	}

	/** Replaces the flowers by those of the design. */
	private void show(String data) {
		synchronized (engine.lock) {
			removeFlowers();
			for (int[] r : decode(data))
				place(r[0], r[1], r[2]);
		}
	}

	private Placed place(int object, int x, int y) {
		if (object < 0 || object >= objects.size() || !objects.get(object).enabled)
			return null;
		UserEditObject o = objects.get(object);
		FlowerSprite sprite = new FlowerSprite(gl, layer(y), o.texture, o.scale, x / 255f, y / 255f, o.offset, o.range);
		sprite.setPeriod(o.period);
		sprite.tint = Util.blendColors(o.baseColor | 0xff000000, o.tintColor | 0xff000000, o.tintStrength);
		Placed p = new Placed(object, x, y, sprite);
		placed.add(p);
		engine.addDrawable(sprite, true);
		return p;
	}

	/** Flowers rooted lower are nearer, so they are drawn in front (smaller layers are drawn last). */
	private static int layer(int y) {
		return -1 - y;
	}

	private void moveTo(Placed p, int x, int y) {
		p.x = x;
		p.y = y;
		p.sprite.rootX = x / 255f;
		p.sprite.rootY = y / 255f;
		p.sprite.setLayer(layer(y));
	}

	/** The frontmost flower drawn under the point (wallpaper pixels), or null. */
	private Placed find(float px, float py, int width, int height) {
		Placed hit = null;
		float slop = 0.02f * height;
		for (Placed p : placed) {
			FlowerSprite f = p.sprite;
			float h = f.computeScale(height, f.getRootY() * height) * f.imageHeight();
			float halfWidth = 0.5f * h * f.imageWidth() / f.imageHeight();
			float rootX = f.getRootX() * width;
			float rootY = f.getRootY() * height;
			if (Math.abs(px - rootX) <= halfWidth + slop && py >= rootY - h - slop && py <= rootY + slop
					&& (hit == null || p.y > hit.y))
				hit = p;
		}
		return hit;
	}

	private void erase(Placed p) {
		if (p != null) {
			placed.remove(p);
			engine.removeDrawable(p.sprite);
		}
	}

	private void removeFlowers() {
		for (Placed p : placed)
			engine.removeDrawable(p.sprite);
		placed.clear();
		grabbed = null;
	}

	private void save() {
		synchronized (engine.lock) {
			String data = currentDesign();
			if (!data.equals(saved)) {
				saved = data;
				prefs.edit().putString(DATA_KEY, data).commit();
			}
		}
	}

	/**
	 * objectIndex: the selected toolbar button (objects, then mode, then eraser; -1 none);
	 * inDrawArea: the touch lies left of the toolbar. The design is saved when the finger lifts.
	 */
	@Override
	public void handleTouch(MotionEvent e, int objectIndex, boolean inDrawArea) {
		int width = engine.getSurfaceWidth();
		int height = engine.getSurfaceHeight();
		if (width <= 0 || height <= 0)
			return;
		float px = Math.max(0f, engine.currentScrollOffset()) + e.getRawX();
		float py = e.getRawY();
		int x = Math.round(Math.min(1f, Math.max(0f, px / width)) * 255);
		int y = Math.round(Math.min(1f, Math.max(0f, py / height)) * 255);
		boolean eraser = objectIndex == objects.size() + 1;
		synchronized (engine.lock) {
			switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				grabbed = null;
				if (!inDrawArea || objectIndex < 0)
					break;
				if (objectIndex < objects.size())
					grabbed = place(objectIndex, x, y);
				else if (objectIndex == objects.size())
					grabbed = find(px, py, width, height);
				else if (eraser)
					erase(find(px, py, width, height));
				break;
			case MotionEvent.ACTION_MOVE:
				if (grabbed != null)
					moveTo(grabbed, x, y);
				else if (eraser && inDrawArea)
					erase(find(px, py, width, height));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				grabbed = null;
				break;
			}
		}
		if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL)
			save();
	}

	/** Removes every flower, or with reset goes back to the design shipped with the app. */
	@Override
	public void clearPaint(boolean reset) {
		show(reset ? defaultDesign() : "");
		save();
	}

	@Override
	public void revertPaint() {
		show(kept);
		save();
	}

	/** The current design becomes the one revertPaint goes back to. */
	public void keepDesign() {
		kept = currentDesign();
	}

	/**
	 * Adopts received import data, then shows the stored design (the shipped one while none is
	 * stored) unless it is the one shown already.
	 */
	@Override
	public void reload() {
		// Under the lock that save holds, so a stale change event cannot bring back what was just saved.
		synchronized (engine.lock) {
			String imported = prefs.getString(IMPORT_KEY, null);
			if (imported != null)
				prefs.edit().putString(DATA_KEY, imported).remove(IMPORT_KEY).remove(IMPORT_KEY + "_timestamp").commit();
			String data = prefs.getString(DATA_KEY, null);
			if (data == null)
				data = defaultDesign();
			if (!data.equals(saved)) {
				saved = data;
				show(data);
				kept = data;
			}
		}
	}

	@Override
	public void release() {
		synchronized (engine.lock) {
			removeFlowers();
		}
	}

	/** The renderer refills its list when it is rebuilt: the flowers go back in. */
	@Override
	public void updateLayout() {
		synchronized (engine.lock) {
			for (Placed p : placed) {
				if (!engine.drawables.contains(p.sprite))
					engine.addDrawable(p.sprite, true);
			}
		}
	}
}
