/*
 * Backs UserEditObject.CREATOR. It delegates to the package-private parcel constructor and makes
 * arrays of the requested size.
 */
package com.bridevan.wallpaper.mainlib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads UserEditObjects back from a parcel (the edit screen's intent extra).
 */
class UserEditObjectCreator implements Parcelable.Creator<UserEditObject> {
	@Override
	public UserEditObject createFromParcel(Parcel in) {
		return new UserEditObject(in);
	}

	@Override
	public UserEditObject[] newArray(int size) {
		// The elements start null.
		return new UserEditObject[size];
	}
}
