/*
 * Displays images with rounded corners. Each constructor works out a pixel radius, and
 * createDisplayer hands it to a RoundedBitmapDisplayer for loaded images; subclasses override
 * createDisplayer to change the shape. setImageURI decodes a local file instead of loading a URL.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;

import com.handmark2.pulltorefresh.library.internal.e;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sollalix.zhuishushenqi.R;

public class CornerImageView extends SmartImageView
{
  private int cornerRadius;

  public CornerImageView(Context context)
  {
    super(context);
    // Converts 2 dp to pixels, rounding to the nearest value: density 1.5 gives 0.5 + 3.0 = 3.5,
    // so 3; density 2.75 gives 0.5 + 5.5 = 6.
    this.cornerRadius = ((int)(0.5F + 2.0F * context.getResources().getDisplayMetrics().density));
  }

  public CornerImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CornerSmartImageView);
      int radiusIndex = typedArray.getIndex(R.styleable.CornerSmartImageView_radius);
      // Uses 2 pixels when no radius is resolved, then casts to int, which drops any fraction.
      this.cornerRadius = (int)typedArray.getDimension(radiusIndex, 2.0F);
      typedArray.recycle();
  }

  @Override
  protected BitmapDisplayer createDisplayer()
  {
    return new RoundedBitmapDisplayer(this.cornerRadius);
  }

  @Override
  public void setImageUrl(String imageUrl, int loadingResId)
  {
    // Only forwards to the parent; it exists so subclasses such as the circular view can override
    // it.
    super.setImageUrl(imageUrl, loadingResId);
  }

  @Override
  public void setImageURI(Uri imageUrl)
  {
    // Reads only the URI's path, so it expects a URI that names a local file.
    setImageBitmap(e.a(BitmapFactory.decodeFile(imageUrl.getPath())));
  }
}
