/*
 * Builds a hue and saturation/brightness color picker inside an AlertDialog. The chosen color
 * lives in one shared HSV array. Touch, button, cancel and layout listeners are each given this
 * instance so they can reach that array and the views. The hue bar maps hue to height, and the
 * square maps saturation to x and value to y; the two update methods turn the current HSV into
 * cursor margins. The color passed in starts both the old and new swatches, and show must be
 * called to display the dialog.
 */
package com.bridevan.wallpaper.mainlib.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridevan.wallpaper.mainlib.LayoutIds;
import com.bridevan.wallpaper.mainlib.ViewIds;

public class AmbilWarnaDialog {
	final AlertDialog dialog;
	final ColorPickerListener listener;
	final View viewHue;
	final AmbilWarnaKotak viewSatBri;
	final ImageView cursor;
	final View newColorPanel;
	final View oldColorPanel;
	final ImageView target;
	final ViewGroup viewContainer;
	/**
	 * Index 0 is hue in degrees 0..360, and indices 1 and 2 are saturation and value in 0..1, as
	 * filled by Color.colorToHSV; every getter and setter reads or writes this one array.
	 */
	final float[] currentColorHsv = new float[3];

	public AmbilWarnaDialog(Context context, int color, ColorPickerListener listener) {
		this.listener = listener;
		Color.colorToHSV(color, currentColorHsv);

		final View view = ((LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.ambilwarna_dialog, null);
		viewHue = view.findViewById(ViewIds.ambilwarna_viewHue);
		viewSatBri = (AmbilWarnaKotak)view.findViewById(ViewIds.ambilwarna_viewSatBri);
		cursor = (ImageView)view.findViewById(ViewIds.ambilwarna_cursor);
		oldColorPanel = view.findViewById(ViewIds.ambilwarna_warnaLama);
		newColorPanel = view.findViewById(ViewIds.ambilwarna_warnaBaru);
		target = (ImageView)view.findViewById(ViewIds.ambilwarna_target);
		viewContainer = (ViewGroup)view.findViewById(ViewIds.ambilwarna_viewContainer);

		// The square is given the starting hue before it is first shown, so it matches the color
		// passed in.
		viewSatBri.setHue(getHue());
		
		oldColorPanel.setBackgroundColor(color);
		newColorPanel.setBackgroundColor(color);

		viewHue.setOnTouchListener(new HueTouchListener(this));
		
		viewSatBri.setOnTouchListener(new SatBriTouchListener(this));
		
		dialog = new AlertDialog.Builder(context)
			.setPositiveButton(android.R.string.ok, new OkClickListener(this))
			.setNegativeButton(android.R.string.cancel, new CancelClickListener(this))
			.setOnCancelListener(new DialogCancelListener(this))
			.create();
		// Zero spacing on all four sides lets the inflated layout fill the dialog's content area.
		dialog.setView(view,0,0,0,0);

		// Cursor placement reads measured sizes, which are zero until layout has run, so it is
		// tied to the global layout pass rather than done here.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new CursorLayoutListener(this, view));
	}
	
	final void setHue (float hue) {
		currentColorHsv[0] = hue;
	}
	
	final void setSaturation (float sat) {
		currentColorHsv[1] = sat;
	}
	
	final void setValue (float val) {
		currentColorHsv[2] = val;
	}
	
	final int getColor () {
		// HSVToColor builds a fully opaque color from the current array.
		return Color.HSVToColor(currentColorHsv);
	}
	
	final float getHue () {
		return currentColorHsv[0];
	}
	
	private float getSaturation () {
		return currentColorHsv[1];
	}
	
	private float getValue () {
		return currentColorHsv[2];
	}
	
	protected void updateHueCursor() {
		// Hue grows upward: on a 360 px bar, hue 0 gives y 360, hue 90 gives 270 and hue 360 gives
		// 0.
		float y = viewHue.getMeasuredHeight() - (getHue() * viewHue.getMeasuredHeight() / 360.f);
		
		// a cursor at the very bottom is placed at the top instead
		if (y == viewHue.getMeasuredHeight()) {
			y = 0;
		}
		
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)cursor.getLayoutParams();
		// Centers the cursor on the bar's left edge; the container padding is subtracted because
		// margins are measured inside that padding while getLeft includes it.
		layoutParams.leftMargin = (int)(viewHue.getLeft()	- Math.floor(cursor.getMeasuredWidth()/2) - viewContainer.getPaddingLeft());
		layoutParams.topMargin	= (int)(y
                + viewHue.getTop()     - Math.floor(cursor.getMeasuredHeight()/2) - viewContainer.getPaddingTop());
		cursor.setLayoutParams(layoutParams);
	}
	protected void updateSatBriCursor() {
		float saturation = getSaturation();
		float x = saturation * viewSatBri.getMeasuredWidth();
		// Value runs bottom-up: on a 200 by 200 square, saturation 0.5 and value 0.25 give x 100
		// and y 150.
		float y = (1.f - getValue()) * viewSatBri.getMeasuredHeight();
		
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)target.getLayoutParams();
		layoutParams.leftMargin = (int)(x + viewSatBri.getLeft()	- Math.floor(target.getMeasuredWidth()/2)		- viewContainer.getPaddingLeft());
		// Centers the target on that point, offsetting by the square's position and the container
		// padding as for the hue cursor.
		layoutParams.topMargin = (int)(y + viewSatBri.getTop()	- Math.floor(target.getMeasuredHeight()/2)		- viewContainer.getPaddingTop());
		target.setLayoutParams(layoutParams);
	}
	public void show() {
		dialog.show();
	}
}
