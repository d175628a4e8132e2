/*
 * Resizes an AutoScaleImageView once its image has loaded, so that it fills the screen width while
 * keeping the bitmap's aspect ratio. The cancelled, failed and started callbacks leave the view as
 * it is.
 */
package com.sollalix.zhuishushenqi.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class CoverImageLoadListener
  implements ImageLoadingListener
{
  private AutoScaleImageView imageView;

  CoverImageLoadListener(AutoScaleImageView paramAutoScaleImageView)
  {
    this.imageView = paramAutoScaleImageView;
  }

  public final void onLoadingCancelled(String paramString, View paramView)
  {
  }

  public final void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
  {
    // Height equals the bitmap's height-to-width ratio times the screen width. For example, a
    // 400-wide, 600-tall bitmap on a 1080-wide screen gives 1.5 × 1080 = 1620. The int cast
    // truncates any fraction.
    float f = (float)paramBitmap.getHeight() / paramBitmap.getWidth() * this.imageView.screenWidth;
    ViewGroup.LayoutParams localLayoutParams = this.imageView.getLayoutParams();
    // The view only has layout params after it has been attached. Without them, no resize happens.
    if (localLayoutParams != null)
    {
      localLayoutParams.height = ((int)f);
      localLayoutParams.width = this.imageView.screenWidth;
      this.imageView.requestLayout();
    }
  }

  public final void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason)
  {
  }

  public final void onLoadingStarted(String paramString, View paramView)
  {
  }
}
