/*
 * Builds a drawing screen with a column of square tool buttons down the right edge and passes
 * touch events on to the drawing surfaces and their menus. createContentView reads the editable
 * objects from the launching intent and lays out one button per object, followed by a draw-mode
 * button and an eraser button, with scroll arrows beside them. Touches go first to every
 * DrawSurface and then through handleEditTouch. In the free version, handleEditTouch may show a
 * teaser dialog instead of passing the touch to the menus. selectedIndex and buttonSize are shared
 * between layout and touch handling.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.bridevan.wallpaper.mainlib.AnalyticsTracker;
import com.bridevan.wallpaper.mainlib.AppConfig;
import com.bridevan.wallpaper.mainlib.AppStrings;
import com.bridevan.wallpaper.mainlib.AppUtils;
import com.bridevan.wallpaper.mainlib.BitmapUtils;
import com.bridevan.wallpaper.mainlib.DrawMenu;
import com.bridevan.wallpaper.mainlib.DrawSurface;
import com.bridevan.wallpaper.mainlib.DrawableIds;
import com.bridevan.wallpaper.mainlib.LayoutIds;
import com.bridevan.wallpaper.mainlib.UserEditObject;
import com.bridevan.wallpaper.mainlib.ViewIds;
import com.bridevan.wallpaper.mainlib.WallpaperRenderer;

import java.util.ArrayList;
import java.util.Iterator;

public class DrawSurfaceMultiActivity extends BaseDrawActivity {
	/** The index of the selected toolbar button. */
	int selectedIndex = -1;
	/** The width resp. hight of the buttons in the toolbar on the right side of the screen */
	int buttonSize = 0;
	/** The objects for this custom surface view */
	private ArrayList drawObjects = null;
	/**
	 * Was the teaser info/dialog already shown
	 */
	boolean teaserShown = false;
	
	/**
	 * True if the passed touch event lies left of the toolbar on the right edge of the screen.
	 */
	private boolean isInToolbarArea(MotionEvent event) {
		// The toolbar is a strip buttonSize wide at the right edge. For example, with a width of
		// 1080 and a buttonSize of 154 the limit is 926, so raw x 900 returns true and raw x 950
		// returns false.
		int screenWidth = AppUtils.getScreenWidth(this);
		float touchX = event.getRawX();
		if (touchX < screenWidth - buttonSize) {
			return true;
		}
		return false;
	}
	
	final void handleEditTouch(MotionEvent event) {
		// In the free version, the teaser checks below can end handling before any menu sees the
		// touch.
		if (AppConfig.instance.isFreeVersion()) {
			// check teaser conditions
			if (AppConfig.instance.isDebugOverlay()) {
				return;
			} else if (teaserShown) {
				// already shown
				return;
			} else if ((selectedIndex == 1 && !isFacebookPosted())
					|| (selectedIndex > 1 && selectedIndex < drawObjects.size() + 1)) {
				teaserShown = true;
				if(selectedIndex == 1) {
					AppUtils.showFacebookTeaserDialog(DrawSurfaceMultiActivity.this, new FacebookTeaserCallback(DrawSurfaceMultiActivity.this), AppStrings.teaserdialog_facebook_title, AppConfig.instance.getPrimaryEmptyIconId(), AppStrings.teaserdialog_facebook_text, AppStrings.teaserfacebookok);
				}else{
					AppUtils.showTeaserDialog(DrawSurfaceMultiActivity.this, AppStrings.teaserdialog_title, AppConfig.instance.getSecondaryEmptyIconId(), AppConfig.instance.getOkTextId());
				}
				return;
			}
		}
		// Every surface's menu gets the same event, the selected index and the left-of-toolbar
		// flag.
		for (Iterator drawIterator = drawSurfaces.iterator(); drawIterator.hasNext(); ) {
			DrawSurface drawSurfaceView = (DrawSurface) drawIterator.next();
			WallpaperRenderer renderer = drawSurfaceView.getRenderer();
			if (renderer != null) {
				DrawMenu myMenu = renderer.getMenu();
				if (myMenu != null) {
					myMenu.handleTouch(event, selectedIndex, isInToolbarArea(event));
				}
			}
		}
	}

	/**
	 * Did the user tap on the share on facebook?
	 */
	private boolean isFacebookPosted() {
		SharedPreferences sharedPreferences = AppUtils.getPreferences(this);
		// Falls back to false when the preference has never been written, so the bonus teaser and
		// overlay stay active.
		return sharedPreferences.getBoolean("facebook_used_post", false);
	}
	
	@Override
	protected View createContentView() {
		// May be null. In that case no toolbar buttons are built and buttonSize stays 0.
		drawObjects = getIntent().getParcelableArrayListExtra("de.norlerix.livewallpaper.summercreek.drawobjparcel");
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		FrameLayout contentFrame = (FrameLayout)inflater.inflate(LayoutIds.draw_surface_multi_frame, null);
		RelativeLayout buttonsLayout = (RelativeLayout) contentFrame.findViewById(ViewIds.draw_select_buttons_layout);
		int buttonAmount = 0;
		if(drawObjects != null && buttonsLayout != null) {
			// With 5 objects there are 7 buttons: indices 0 to 4 for objects, 5 for draw mode and
			// 6 for the eraser.
			buttonAmount = drawObjects.size() + 2; // Plus 2 because of draw mode select icon and erase icon
			int screenWidth = AppUtils.getScreenWidth(this);
			int screenHeight = AppUtils.getScreenHeight(this);
			float buttonDivider = 7f;
			if (screenWidth > screenHeight) {
				buttonDivider = 9.9f;
			}
			// Buttons are sized from the smaller screen side. At 1080x1920 portrait the divider is
			// 7, giving min(274, 154) = 154. At 1920x1080 landscape the divider is 9.9, giving
			// min(193, 109) = 109.
			buttonSize = (int)Math.min((float)screenHeight / buttonDivider, (float)screenWidth / buttonDivider);
			// A non-clickable dark strip, inserted at index 0 so it lies behind the buttons and
			// fills the toolbar column.
			ImageButton selectButtonsBackground = new ImageButton(this);
			selectButtonsBackground.setMaxWidth(buttonSize);
			selectButtonsBackground.setMinimumWidth(buttonSize);
			RelativeLayout.LayoutParams buttonsLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT);
			buttonsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			buttonsLayoutParams.width = buttonSize;
			selectButtonsBackground.setLayoutParams(buttonsLayoutParams);
			selectButtonsBackground.setPadding(0, 0, 0, 0);
			selectButtonsBackground.setClickable(false);
			selectButtonsBackground.setBackgroundColor(getResources().getColor(android.R.color.background_dark));
			buttonsLayout.addView(selectButtonsBackground, 0);
			int lastId = 0;
			Bitmap proTextBitmap = null;
			Bitmap bonusTextBitmap = null;
			if (AppConfig.instance.isFreeVersion()) {
				// The overlay bitmaps are loaded only for the free version and stay null
				// otherwise. The overlay calls below receive them as they are.
				proTextBitmap = BitmapUtils.loadSampledBitmap(DrawableIds.protext, getResources(), 0, Bitmap.Config.ARGB_4444);
				bonusTextBitmap = BitmapUtils.loadSampledBitmap(DrawableIds.bonustext, getResources(), 0, Bitmap.Config.ARGB_4444);
			}
			for (int i=0; i<buttonAmount; i++) {
				ImageButton objectButton = new DrawItemButton(this, this, i);
				// Ids start at 1 because RelativeLayout treats an anchor id of 0 as no anchor, so
				// BELOW would not work for the first button.
				objectButton.setId(i + 1);
				if (i == buttonAmount - 2) {
					// the last but one button is for drawing mode selection
					Bitmap proToolbarSelectBitmap = null;
					if(AppConfig.instance.isFreeVersion()) {
						Bitmap freeBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.tango_arrows_custom);
						// If the overlay yields null, the check below falls back to the plain
						// arrows resource.
						proToolbarSelectBitmap = BitmapUtils.overlayBitmapsFit(proTextBitmap, freeBitmap, true);
						if(proToolbarSelectBitmap != null) {
							objectButton.setImageBitmap(proToolbarSelectBitmap);
						}
					}
					if (proToolbarSelectBitmap == null) {
						objectButton.setImageResource(DrawableIds.tango_arrows_custom);
					}
				} else if (i == buttonAmount - 1) {
					// the button for the eraser
					objectButton.setImageResource(DrawableIds.eraser1);
				} else {
					Bitmap iconBitmap = ((UserEditObject)drawObjects.get(i)).thumbnail;
					Bitmap paddedIconBitmap = null;
					// Object 0 never gets an overlay. Object 1 gets the bonus text until the
					// Facebook post flag is set. Objects 2 and up get the pro text in the free
					// version.
					if ((bonusTextBitmap != null || iconBitmap != null) && AppConfig.instance.isFreeVersion() && (i > 1 || i == 1 && !isFacebookPosted())) {
						// free version: overlay the bonus or pro text on the icon
						int iconBitmapBoxSize;
						if (iconBitmap != null) {
							iconBitmapBoxSize = Math.max(iconBitmap.getWidth(), iconBitmap.getHeight());
						} else {
							// Used only when the object has no thumbnail, so the box takes the
							// size of the bonus text image.
							iconBitmapBoxSize = Math.max(bonusTextBitmap.getWidth(), bonusTextBitmap.getHeight());
						}
						// Index 1 is paired with bonusTextBitmap and all others with
						// proTextBitmap. If the overlay fails, the code falls back to the plain
						// thumbnail.
						paddedIconBitmap = BitmapUtils.overlayBitmaps(i == 1 ? bonusTextBitmap : proTextBitmap, iconBitmap, iconBitmapBoxSize, iconBitmapBoxSize, true);
						if (paddedIconBitmap == null) {
							paddedIconBitmap = iconBitmap;
						}
					} else {
						paddedIconBitmap = iconBitmap;
					}
					// A button whose object has no thumbnail and no overlay keeps no image.
					if(paddedIconBitmap != null) {
						objectButton.setImageBitmap(paddedIconBitmap);
					}
				}
				objectButton.setAdjustViewBounds(true);
				objectButton.setMaxHeight(buttonSize);
				objectButton.setMaxWidth(buttonSize);
				objectButton.setMinimumHeight(buttonSize);
				objectButton.setMinimumWidth(buttonSize);
				objectButton.setPressed(true);
				// Each button's listener is given its index, and that index is how selection
				// reaches selectedIndex.
				objectButton.setOnTouchListener(new DrawItemTouchListener(this, i, objectButton));
				RelativeLayout.LayoutParams itemButtonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				if (i == 0) {
					itemButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					itemButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				} else {
					itemButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					// Each button is stacked below the previous one, chained by lastId, to form a
					// column at the right edge.
					itemButtonLayoutParams.addRule(RelativeLayout.BELOW, lastId);
				}
				itemButtonLayoutParams.width = buttonSize;
				itemButtonLayoutParams.height = buttonSize;
				objectButton.setLayoutParams(itemButtonLayoutParams);
				buttonsLayout.addView(objectButton);
				// After the loop, lastId holds the eraser button's id. The scroll-right arrow
				// anchors to it.
				lastId = objectButton.getId();
			}
			ImageButton scrollRightButton = new ImageButton(this);
			scrollRightButton.setImageResource(DrawableIds.arrow_right_60);
			scrollRightButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			RelativeLayout.LayoutParams itemButtonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			itemButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			// Puts the arrow just left of the toolbar column, centered vertically.
			itemButtonLayoutParams.addRule(RelativeLayout.LEFT_OF, lastId);
			scrollRightButton.setLayoutParams(itemButtonLayoutParams);
			scrollRightButton.setOnClickListener(new ScrollRightClickListener(this));
			buttonsLayout.addView(scrollRightButton);
			ImageButton scrollLeftButton = new ImageButton(this);
			scrollLeftButton.setImageResource(DrawableIds.arrow_left_60);
			scrollLeftButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			itemButtonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			itemButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			// The scroll-left arrow sits at the opposite screen edge, also centered vertically.
			itemButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			scrollLeftButton.setLayoutParams(itemButtonLayoutParams);
			scrollLeftButton.setOnClickListener(new ScrollLeftClickListener(this));
			buttonsLayout.addView(scrollLeftButton);
		}
		return contentFrame;
	}

	@Override
	protected void onViewClosed(boolean isFinishing) {
		super.onViewClosed(isFinishing);
		// Releases every surface before clearing the object list, which empties the list read from
		// the intent.
		for (Iterator drawIterator = drawSurfaces.iterator(); drawIterator.hasNext(); ) {
			DrawSurface drawSurfaceView = (DrawSurface) drawIterator.next();
			drawSurfaceView.release();
		}
		if(drawObjects != null) {
			drawObjects.clear();
		}
	}
	
	/**
	 * Passes false to clearPaint on each surface's menu. onResetPaint makes the same call with
	 * true.
	 */
	public void onClearPaint(android.view.View v) {
		AnalyticsTracker.trackButton("edit_clear");
		for (Iterator drawIterator = drawSurfaces.iterator(); drawIterator.hasNext(); ) {
			DrawSurface drawSurfaceView = (DrawSurface) drawIterator.next();
			WallpaperRenderer renderer = drawSurfaceView.getRenderer();
			if (renderer != null) {
				DrawMenu myMenu = renderer.getMenu();
				if (myMenu != null) {
					myMenu.clearPaint(false);
				}
			}
		}
	}
	
	@Override
	public void onResetPaint(android.view.View v) {
		AnalyticsTracker.trackButton("edit_reset");
		for (Iterator drawIterator = drawSurfaces.iterator(); drawIterator.hasNext(); ) {
			DrawSurface drawSurfaceView = (DrawSurface) drawIterator.next();
			WallpaperRenderer renderer = drawSurfaceView.getRenderer();
			if (renderer != null) {
				DrawMenu myMenu = renderer.getMenu();
				if (myMenu != null) {
					myMenu.clearPaint(true);
				}
			}
		}
	}
	
	@Override
	public void onRevertPaint(android.view.View v) {
		AnalyticsTracker.trackButton("edit_revert");
		for (Iterator drawIterator = drawSurfaces.iterator(); drawIterator.hasNext(); ) {
			DrawSurface drawSurfaceView = (DrawSurface) drawIterator.next();
			WallpaperRenderer renderer = drawSurfaceView.getRenderer();
			if (renderer != null) {
				DrawMenu myMenu = renderer.getMenu();
				if (myMenu != null) {
					// Skips any surface that has no renderer or menu yet.
					myMenu.revertPaint();
				}
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Holds the lock shared with TextDisplayDialogActivity while all surfaces and the edit
		// menus handle the event. Returning true consumes every touch.
		synchronized (TextDisplayDialogActivity.sLock) {
			for (Iterator drawIterator = drawSurfaces.iterator(); drawIterator.hasNext(); ) {
				DrawSurface drawSurfaceView = (DrawSurface) drawIterator.next();
				drawSurfaceView.handleTouchEvent(event);
			}
			handleEditTouch(event);
			return true;
		}
	}
}
