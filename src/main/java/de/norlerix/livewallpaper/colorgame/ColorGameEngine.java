/*
 * Runs a live-wallpaper scene that slowly uncovers a loaded image under a black pixel overlay.
 * loadTextures must run before addSprites: it loads the sign texture that addSprites hands to the
 * 1024x512 PixelArraySprite, and it adds seven UserEditObjects that getEditHandler passes to the
 * UserEditController. Each drawFrame starts a PixelRevealer load when the current interval has run
 * out. It then reveals a share of the loaded pixels equal to the elapsed fraction of that
 * interval. ResetTimerListener sets loadFinished when a load succeeds, and boolean events toggle
 * the overlay and the tinted circle sprite.
 */
package de.norlerix.livewallpaper.colorgame;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;

import com.bridevan.wallpaper.mainlib.AppUtils;
import com.bridevan.wallpaper.mainlib.BaseEngine;
import com.bridevan.wallpaper.mainlib.ConfigProvider;
import com.bridevan.wallpaper.mainlib.EditController;
import com.bridevan.wallpaper.mainlib.GlTexture;
import com.bridevan.wallpaper.mainlib.ResultCallback;
import com.bridevan.wallpaper.mainlib.Renderable;
import com.bridevan.wallpaper.mainlib.Sprite;
import com.bridevan.wallpaper.mainlib.UserEditController;
import com.bridevan.wallpaper.mainlib.UserEditObject;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class ColorGameEngine extends BaseEngine {
	
	private GlTexture signSpriteLeft;
	private GlTexture signSpriteRight;
	/**
	 * Used by drawFrame for both loading and revealing; it is created in the constructor, so it is
	 * already set when the first frame is drawn.
	 */
	private PixelRevealer pixelRevealer = null;
	/**
	 * Sprites listed here are dropped from this list in removeSprites before the base class
	 * removes them.
	 */
	protected final ArrayList removableObjects = new ArrayList();
	private int mode = 8;
	private UserEditController userSettings = null;

	private void setupGlState(GL10 gl) {
	}
	
	public ColorGameEngine(Context ctx, ConfigProvider configProvider, ResultCallback rc, Class cls, Handler handler, AlarmManager alarmManager, Renderable renderable) {
		super(ctx, configProvider, rc, cls, handler, alarmManager, renderable);
		pixelRevealer = new PixelRevealer();
	}
	
	/**
	 * Repeating the current mode is ignored, so a redraw is only requested on a real change; the
	 * mode starts at 8.
	 */
	@Override public void setMode(int mode) {
		if (this.mode == mode)
			return;
		this.mode = mode;
		redraw = true;
	}


	private Sprite circleSprite;
	private GlTexture sparkleSprite;
	private PixelArraySprite pixelOverlay = null;
	/**
	 * Starting at -1 makes the first drawFrame start a load at once, because -1 plus either
	 * interval is far below the current time.
	 */
	private long lastEventTime = -1;
	
	@Override public void setPaused(boolean pausedNow) {
	}
	@Override
	public boolean handleTouch(float x, float y) {
		return super.handleTouch(x, y);
	}	
	/**
	 * Both kinds of hit need x between 0.54 and 0.69 and y above 0.5714286. The first clause
	 * always holds because x is already below 0.69, and the second clause adds y < 0.84 for a
	 * primary hit only. So (0.6, 0.9) counts only when secondaryHit is true.
	 */
	@Override protected boolean isHit(float x, float y, boolean secondaryHit) {
		return (x < 0.87f || !secondaryHit) && (y < 0.84f || secondaryHit) &&
		x > 0.54f && x < 0.69f && y > 0.5714286f;
	}
	@Override public void setInstant(boolean visible) {
	}
	@Override protected void addSprites(final ArrayList addedSprites) {
		// Holds the base class lock while the sprites are created and rebuild is cleared;
		// signSpriteRight must already have been set by loadTextures.
		synchronized (lock) {
			super.addSprites(addedSprites);
			// The circle uses the engine's base texture; onBoolEvent id 5 later switches it on or
			// off.
			circleSprite = new ColorGameSprite(this, gl, texture, 0f, 0f, -1000.0f, 2.0f);
			circleSprite.setColor(0x7700FF);
			circleSprite.setAlpha(0.075f);
			addedSprites.add(circleSprite);
			// The overlay starts as opaque black (Color.rgb gives alpha 255) over 1024x512 texels,
			// which matches PixelRevealer's arrays, so a pixel index means the same in both. It
			// takes over signSpriteRight: PixelArraySprite deletes that GL texture and binds a new
			// one to the same GlTexture.
			pixelOverlay = new PixelArraySprite(gl, signSpriteRight, 0f, 0f, 0.18f, 1f, 1024, 512, Color.rgb(0, 0, 0));
			addedSprites.add(pixelOverlay);
            initLayers();
            // Cleared here once the sprites and layers exist; onBoolEvent id 0 sets it again.
            rebuild = false;			
			}
	}

	@Override protected void loadTextures(GL10 gl) {
		
		loadResources();
		super.loadTextures(gl);

        infoText = loadTexture(gl, DrawableIds.infotext);
        infoText.padding = 1;

        {
        // Each block loads a bitmap, calls createThumbnail with 128 and a factor, uploads the
        // bitmap as a texture with padding 1 and adds an enabled UserEditObject. The order of the
        // adds is the order of userEdits that getEditHandler hands over.
        Bitmap b = loadBitmap(DrawableIds.red_tulipans1);
		Bitmap thumb = AppUtils.createThumbnail(b, 128, 1.0f);
		GlTexture texture = loadTexture(gl, b);
		texture.padding = 1;
		UserEditObject eo = new UserEditObject();
		eo.texture = texture;
		eo.thumbnail = thumb;
		eo.enabled = true;
		eo.scale = 0.2f;
		eo.period = 4300;
		eo.offset = -2.0f;
		eo.range = 4.0f;
        userEdits.add(eo);
        }

        {
        Bitmap b = loadBitmap(DrawableIds.osterglocke);
		Bitmap thumb = AppUtils.createThumbnail(b, 128, 1.0f);
		GlTexture texture = loadTexture(gl, b);
		texture.padding = 1;
		UserEditObject eo = new UserEditObject();
		eo.texture = texture;
		eo.thumbnail = thumb;
		eo.enabled = true;
		eo.scale = 0.24f;
		eo.period = 5600;
		eo.offset = -2.0f;
		eo.range = 4.0f;
        userEdits.add(eo);
        }

        {
        Bitmap b = loadBitmap(DrawableIds.bauernbuebchen);
		Bitmap thumb = AppUtils.createThumbnail(b, 128, 1.0f);
		GlTexture texture = loadTexture(gl, b);
		texture.padding = 1;
		UserEditObject eo = new UserEditObject();
		eo.texture = texture;
		eo.thumbnail = thumb;
		eo.enabled = true;
		eo.scale = 0.15f;
		eo.period = 5000;
		eo.offset = -2.0f;
		eo.range = 4.0f;
        userEdits.add(eo);
        }

        
        {
        Bitmap b = loadBitmap(DrawableIds.singleyellowflower);
		Bitmap thumb = AppUtils.createThumbnail(b, 128, 1.0f);
		GlTexture texture = loadTexture(gl, b);
		texture.padding = 1;
		UserEditObject eo = new UserEditObject();
		eo.texture = texture;
		eo.thumbnail = thumb;
		eo.enabled = true;
		eo.scale = 0.11f;
		eo.period = 4000;
		eo.offset = -2.1f;
		eo.range = 3.6f;
        userEdits.add(eo);
        }

        {
             Bitmap b = loadBitmap(DrawableIds.pink_singlebig_plus);
     		Bitmap thumb = AppUtils.createThumbnail(b, 128, 1.0f);
     		GlTexture texture = loadTexture(gl, b);
     		texture.padding = 1;
     		UserEditObject eo = new UserEditObject();
     		eo.texture = texture;
     		eo.thumbnail = thumb;
     		eo.enabled = true;
     		eo.scale = 0.14f;
     		eo.period = 4700;
     		eo.offset = -2.0f;
     		eo.range = 3.4f;
             userEdits.add(eo);
             }

        {
             // Reuses the bauernbuebchen bitmap as a separate, much larger object (scale 0.85
             // against 0.15), with thumbnail factor 0.8, a 20000 period, a white base and a faint
             // 0xFFBBBB tint at strength 0.05.
             Bitmap b = loadBitmap(DrawableIds.bauernbuebchen);
      		Bitmap thumb = AppUtils.createThumbnail(b, 128, 0.8f);
      		GlTexture texture = loadTexture(gl, b);
      		texture.padding = 1;
      		UserEditObject eo = new UserEditObject();
      		eo.texture = texture;
      		eo.thumbnail = thumb;
      		eo.enabled = true;
      		eo.scale = 0.85f;
     		eo.period = 20000;
      		eo.offset = -0.9f;
      		eo.range = 1.8f;
      		eo.baseColor = Color.WHITE;
      		eo.tintColor = 0xFFBBBB;
      		eo.tintStrength = 0.05f;
              userEdits.add(eo);
              }

        {
             // Unlike the previous block, this one sets a tint color but leaves tintStrength
             // unset.
             Bitmap b = loadBitmap(DrawableIds.orchidee1);
      		Bitmap thumb = AppUtils.createThumbnail(b, 128, 1.0f);
      		GlTexture texture = loadTexture(gl, b);
      		texture.padding = 1;
      		UserEditObject eo = new UserEditObject();
      		eo.texture = texture;
      		eo.thumbnail = thumb;
      		eo.enabled = true;
      		eo.scale = 0.22f;
      		eo.period = 5250;
      		eo.offset = -4.9f;
      		eo.range = 3.8f;
      		eo.baseColor = Color.WHITE;
      		eo.tintColor = 0xFFEEEE;
              userEdits.add(eo);
              }


		setupGlState(gl);
		// Both sign textures come from sign1_flip by separate loads. addSprites hands
		// signSpriteRight to the pixel overlay, which replaces its GL texture, so it must be
		// loaded before addSprites runs.
		signSpriteLeft = loadTexture(gl, DrawableIds.sign1_flip);
		signSpriteLeft.padding = 1;
		signSpriteRight = loadTexture(gl, DrawableIds.sign1_flip);
		signSpriteRight.padding = 1;
		sparkleSprite = loadTexture(gl, DrawableIds.sparklelight);
		sparkleSprite.padding = 1;
    }
	
	@Override protected void removeSprites(final ArrayList removedSprites) {
		removableObjects.removeAll(removedSprites);
		super.removeSprites(removedSprites);
	}
	
	/**
	 * Set to true by ResetTimerListener when a load succeeds; drawFrame clears it on the next
	 * frame and skips starting a load in that frame.
	 */
	boolean loadFinished = false;

	@Override public void drawFrame(GL10 gl) {
		long now = System.currentTimeMillis();
		// reload after 45 seconds at first, later every three minutes
		long interval = useShortInterval ? 45000L : 3L * 60L * 1000L;
		// A new load starts only when the interval has passed since the last start and no success
		// is pending. While the revealer reports active (timerState not 0), the 45 s interval is
		// kept; once it reads inactive, the interval switches to three minutes.
		if (lastEventTime + interval < now && !loadFinished) {
			if (!pixelRevealer.isActive())
				useShortInterval = false;
			lastEventTime = System.currentTimeMillis();
			pixelRevealer.startLoading(context, new ResetTimerListener(this));
		}
		if (loadFinished) {
			loadFinished = false;
		}
		// Recomputed because the block above may have just switched to the long interval.
		interval = useShortInterval ? 45000L : 3L * 60L * 1000L;
		// Fraction of the interval since the last load started. For example, 9000 ms into the
		// 45000 ms interval gives 0.2, so PixelRevealer uncovers 20 percent of its pixels, 104857
		// of a 1024x512 bitmap. Values above 1 are clamped there, and nothing advances until
		// initFromBitmap resets its stored progress.
		float progress = (float)(now - lastEventTime) / (float)interval;
		pixelRevealer.revealPixels(pixelOverlay, progress);
		super.drawFrame(gl);
	}


	/**
	 * True until drawFrame, at the start of a load, finds the revealer inactive; nothing sets it
	 * back to true.
	 */
	private boolean useShortInterval = true;

	
	@Override public void onIntEvent(int eventId, int value) {
	}
	
	@Override public void onFloatEvent(int eventId, float value) {
	}
	
	@Override public void onBoolEvent(int eventId, boolean enabled) {
		switch (eventId) {
		case 0:
	        // Moves the overlay to z 0.18 when enabled and to -1 otherwise, then asks for a
	        // rebuild; this needs addSprites to have created pixelOverlay.
	        pixelOverlay.setZPos(enabled ? 0.18f : -1f);
	        rebuild = true;
	        break;
		case 5:
			// The null check covers events that arrive before addSprites has created the circle.
			if (circleSprite != null)
				circleSprite.setActive(enabled);
			break;
		}
	}

	@Override public EditController getEditHandler(boolean reset) {
		// The controller is reused unless none exists yet or a reset is asked for; the old one is
		// released before it is replaced.
		if (userSettings == null || reset) {
			if (userSettings != null)
				userSettings.release();
			// Preferences come from the settings package named in the config and are opened in
			// multi-process mode, so values written by another process can be read.
			userSettings = new UserEditController(gl, this, userEdits, context.getSharedPreferences(getConfig().getSettingsPackage(), Context.MODE_MULTI_PROCESS), -1);
		}
		return userSettings;
	}



}
