/*
 * Image view that records the screen width in pixels when it is built. The one-argument
 * setImageUrl loads with default resource 0 and a CoverImageLoadListener bound to this view. The
 * other overloads pass straight through to SmartImageView.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class AutoScaleImageView extends SmartImageView
{
    final int screenWidth;

    public AutoScaleImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public void setImageUrl(String paramString)
    {
        setImageUrl(paramString, 0, new CoverImageLoadListener(this));
    }

    public final void setImageUrl(String imageUrl, int defaultRes)
    {
        super.setImageUrl(imageUrl, defaultRes);
    }

    public final void setImageUrl(String imageUrl, int defaultRes, ImageLoadingListener listener)
    {
        super.setImageUrl(imageUrl, defaultRes, listener);
    }
}
