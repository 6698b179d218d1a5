/*
 * Carries one placeable object kind between the edit screen and the wallpaper as a Parcelable.
 * writeToParcel writes the two bitmaps, the enabled flag as 1 or 0, four floats and three ints.
 * The parcel constructor reads them back in the same order, and CREATOR builds instances through
 * it.
 */
package com.bridevan.wallpaper.mainlib;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One kind of object the user can place on the wallpaper: its texture, toolbar thumbnail and how
 * the placed flowers sway (scale, period, offset, range) and are tinted. The texture stays in the
 * wallpaper process and is not parcelled.
 */
public class UserEditObject implements Parcelable {
	public Bitmap bitmap;
	public Bitmap thumbnail;
	/**
	 * Never written to or read from a parcel, so an object rebuilt from a parcel has it null.
	 */
	public GlTexture texture;
	public boolean enabled;
	/** Middle of the swing in degrees. */
	public float offset;
	/** Width of the swing in degrees. */
	public float range;
	/** Height of a flower as a fraction of the wallpaper height. */
	public float scale;
	/** Share of tintColor mixed into baseColor. */
	public float tintStrength;
	public int baseColor = Color.WHITE;
	/** Milliseconds of one swing. */
	public int period;
	public int tintColor = Color.WHITE;

	public UserEditObject() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field on
	 * only one side shifts every later value.
	 */
	UserEditObject(Parcel in) {
		bitmap = in.readParcelable(Bitmap.class.getClassLoader());
		thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
		// The flag travels as an int, because writeToParcel stores true as 1 and false as 0.
		enabled = in.readInt() != 0;
		offset = in.readFloat();
		range = in.readFloat();
		scale = in.readFloat();
		tintStrength = in.readFloat();
		baseColor = in.readInt();
		period = in.readInt();
		tintColor = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(bitmap, flags);
		out.writeParcelable(thumbnail, flags);
		out.writeInt(enabled ? 1 : 0);
		out.writeFloat(offset);
		out.writeFloat(range);
		out.writeFloat(scale);
		out.writeFloat(tintStrength);
		out.writeInt(baseColor);
		out.writeInt(period);
		out.writeInt(tintColor);
	}

	public static final Parcelable.Creator<UserEditObject> CREATOR = new UserEditObjectCreator();
}
