/*
 * Receives the result of one image download started by RichTextParser and stores a bitmap in that
 * parser's ImageTag. A successful load stores the downloaded image; a failed load stores the
 * bundled whimper drawable. Both paths then call the parser's callback with the total number of
 * image tags, not this tag's index.
 */
package com.sollalix.zhuishushenqi.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sollalix.zhuishushenqi.R;

final class ImageTagLoadListener implements ImageLoadingListener {
    private RichTextParser.ImageTag imageTag;
    private int imageCount;
	private RichTextParser parser;

    ImageTagLoadListener(RichTextParser parser, RichTextParser.ImageTag imageTag, int imageCount) {
		this.parser = parser;
		this.imageTag = imageTag;
		this.imageCount = imageCount;
	}

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		this.imageTag.setBitmap(BitmapFactory.decodeResource(this.parser.context.getResources(), R.drawable.whimper));
		// The callback is dereferenced without a check, so setCallback must have run before any
		// load finishes.
		this.parser.callback.onImageLoaded(this.imageCount);
	}

    /**
     * A cancelled load leaves the tag's bitmap unset and never notifies the callback.
     */
    @Override
    public final void onLoadingStarted(String imageUri, View view) {
	}

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		this.imageTag.setBitmap(loadedImage);
		this.parser.callback.onImageLoaded(this.imageCount);
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}
