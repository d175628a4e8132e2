/*
 * Creator callbacks that rebuild ReaderViewPager.SavedState from a Parcel using the given class
 * loader, and allocate typed SavedState arrays of a requested length.
 */
package com.sollalix.zhuishushenqi.reader;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
	
	SavedStateCreator() {
		
	}

	public final Object[] newArray(int length) {
		return new ReaderViewPager.SavedState[length];
	}

	public final Object createFromParcel(Parcel in, ClassLoader loader) {
		return new ReaderViewPager.SavedState(in, loader);
	}
}
