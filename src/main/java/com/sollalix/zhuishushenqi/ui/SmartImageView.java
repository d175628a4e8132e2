/*
 * setImageUrl shows the default resource at once when the shared ImageLoader is not set up or
 * there is no URL. Otherwise it hands the view to the loader, with options that cache in memory
 * and on disk and use the displayer from createDisplayer. onDraw draws the picture first and then
 * calls drawBorder, so anything a subclass draws there sits on top.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * An image view that loads its picture from a URL through the image loader, showing a resource
 * while it loads or when it fails. Subclasses shape the bitmap (createDisplayer) and may draw a
 * border over it (drawBorder with borderPaint).
 */
public class SmartImageView extends ImageView {
    /**
     * Shared with subclasses for drawBorder; both constructors make it black.
     */
    protected final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SmartImageView(Context context) {
        super(context);
        borderPaint.setColor(Color.BLACK);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.BLACK);
    }

    protected BitmapDisplayer createDisplayer() {
        return new SimpleBitmapDisplayer();
    }

    /** Draws over the picture; nothing by default. */
    protected void drawBorder(Canvas canvas) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBorder(canvas);
    }

    public void setImageUrl(String imageUrl, int defaultRes) {
        // With no listener the load still runs; the loader just reports to nobody.
        setImageUrl(imageUrl, defaultRes, null);
    }

    public void setImageUrl(String imageUrl, int defaultRes, ImageLoadingListener listener) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited() || imageUrl == null) {
            // A defaultRes of 0 means no fallback, and the view keeps whatever it showed before.
            if (defaultRes != 0) {
                setImageResource(defaultRes);
            }
            return;
        }
        // createDisplayer is called on each load, so a subclass's shaping applies to every
        // picture.
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).displayer(createDisplayer());
        if (defaultRes != 0) {
            // The same resource stands for loading, an empty address and a failure.
            options.showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes);
        }
        loader.displayImage(imageUrl, this, options.build(), listener);
    }
}
