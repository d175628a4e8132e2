/*
 * Creator callbacks that rebuild a VerticalViewPager.SavedState from a Parcel, passing the
 * ClassLoader through. They also allocate typed SavedState arrays of the requested size.
 */
package com.sollalix.zhuishushenqi.reader;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator2
  implements ParcelableCompatCreatorCallbacks
{
  public final Object[] newArray(int paramInt)
  {
    return new VerticalViewPager.SavedState[paramInt];
  }

  public final Object createFromParcel(Parcel paramParcel, ClassLoader paramClassLoader)
  {
    return new VerticalViewPager.SavedState(paramParcel, paramClassLoader);
  }
}
