/*
 * Bridges the WallpaperRenderer scene and a concrete engine. initScene loads the two textures and
 * lets the subclass fill sprites; prepareDrawables then copies those sprites into the renderer's
 * drawables and builds the edit controller. The sprites list and the drawables are shared with the
 * render and touch paths and change only under lock. The redraw and rebuild flags let other code
 * ask for work that drawFrame carries out on the GL thread before the frame is drawn.
 */
package com.bridevan.wallpaper.mainlib;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer base of the wallpaper engines: builds the engine's textures, sprites and edit controller
 * into the scene, routes taps through the engine's hit area and runs the per-frame hook drawFrame.
 */
public abstract class BaseEngine extends WallpaperRenderer implements WallpaperEngine {
	protected boolean redraw = false;
	protected boolean rebuild = false;
	protected GlTexture texture = null;
	protected GlTexture infoText = null;
	/**
	 * The sprites added by addSprites; prepareDrawables puts them into the drawables.
	 */
	protected final ArrayList sprites = new ArrayList();

	public BaseEngine(Context context, ConfigProvider configProvider, ResultCallback resultCallback, Class activityClass, Handler handler,
			AlarmManager alarmManager, Renderable renderable) {
		super(context, configProvider, resultCallback, activityClass, handler, alarmManager, renderable);
	}

	@Override
	protected void initScene(GL10 gl) {
		loadTextures(gl);
		synchronized (lock) {
			// Java monitors are reentrant, so subclass code inside addSprites can call
			// removeSprites, which locks again.
			addSprites(sprites);
		}
	}

	/**
	 * Runs after initialize has refilled the drawables: adds the engine's sprites and builds the
	 * edit controller, which places the stored design.
	 */
	@Override
	protected void prepareDrawables(ArrayList drawables) {
		synchronized (lock) {
			drawables.addAll(sprites);
			needsRefresh = true;
		}
		// Called outside the lock, after the sprites are in, so the stored design is placed onto a
		// complete scene.
		getEditHandler(true);
	}

	@Override
	protected void updateDrawables(ArrayList drawables) {
		synchronized (lock) {
			for (Object sprite : sprites)
				((Drawable) sprite).setHidden(drawablesHidden);
		}
	}

	@Override
	protected void dispatchTouch(ArrayList drawables, float x, float y) {
		// The drawables list is ignored; the engine's hit area alone decides.
		handleTouch(x, y);
	}

	/**
	 * x and y are fractions of the wallpaper; a tap in the hit area requests a redraw.
	 */
	public boolean handleTouch(float x, float y) {
		// Taps always test the primary area with false, whereas consumeTouch passes the landscape
		// flag.
		boolean hit = isHit(x, y, false);
		if (hit)
			requestRedraw();
		return hit;
	}

	/**
	 * A touch in the hit area shows the menu (WallpaperRenderer.handleTouchInput).
	 */
	@Override
	protected boolean consumeTouch(float x, float y, boolean landscape) {
		return isHit(x, y, landscape);
	}

	protected abstract boolean isHit(float x, float y, boolean secondaryHit);

	/**
	 * Replaces the sprites of an earlier build: they leave the scene and the list before a
	 * subclass adds the new ones.
	 */
	protected void addSprites(ArrayList addedSprites) {
		if (!addedSprites.isEmpty())
			removeSprites(new ArrayList(addedSprites));
	}

	protected void removeSprites(ArrayList removedSprites) {
		synchronized (lock) {
			drawables.removeAll(removedSprites);
			sprites.removeAll(removedSprites);
		}
	}

	/**
	 * Frees the edit objects of an earlier load, so loading again does not add them twice.
	 */
	protected void loadResources() {
		// Clears first, so the edit objects added by a reload do not pile onto the old ones.
		clearUserEdits();
	}

	/**
	 * texture backs the engine's tinted sprites; defaultTexture the share button and colour cycle.
	 */
	protected void loadTextures(GL10 gl) {
		texture = loadTexture(gl, getConfig().getSecondaryEmptyIconId());
		defaultTexture = loadTexture(gl, getConfig().getTertiaryEmptyIconId());
	}

	/**
	 * The drawables are sorted by layer again on the next frame.
	 */
	public void initLayers() {
		requestRedraw();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		drawFrame(gl);
	}

	/**
	 * Per-frame hook: applies a pending rebuild or redraw, then draws the frame.
	 */
	public void drawFrame(GL10 gl) {
		// Each flag is cleared before it is acted on, so each request is handled once.
		if (rebuild) {
			rebuild = false;
			initLayers();
		}
		if (redraw) {
			redraw = false;
			requestRedraw();
		}
		// With the pending work applied, the renderer draws the frame.
		super.onDrawFrame(gl);
	}

	/**
	 * Once the scene is ready the edit controller is the menu the edit screen draws with.
	 */
	@Override
	public MenuButton getMenuButton(boolean backButton) {
		// null until isReady, so the edit screen draws no menu before the scene exists.
		return isReady() ? getEditHandler(false) : null;
	}
}
