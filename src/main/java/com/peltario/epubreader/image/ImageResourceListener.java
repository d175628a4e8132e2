/*
 * Turns an image resource's stream, delivered by the resource loader, into a span over a fixed
 * start to end range of a SpannableStringBuilder shared with the tag handler. In bounds-only mode
 * it reads just the image's dimensions, fits them to the book view, and spans a blank rectangle of
 * that size. Otherwise it first tries to save the stream to a per-book cache file and span its
 * URI. If no URI results, it decodes a bitmap fitted to the view, spans it and stores it in
 * ImageCache under the href. When PageOffsetStore.encrypted is set, the stream is first read into
 * bytes by a.a.a.d.b_2.a and those bytes are decoded instead.
 */
package com.peltario.epubreader.image;

import a.a.a.a.j;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.Pair;

import com.peltario.epubreader.resource.EpubResourceLoader.ResourceCallback;
import com.peltario.epubreader.util.BookPaths;
import com.peltario.epubreader.util.ImageUtils;
import com.peltario.epubreader.util.PageOffsetStore;
import com.peltario.epubreader.view.BookView;
import com.peltario.epubreader.view.ImageCache;
import com.peltario.epubreader.view.ReaderBitmapDrawable;
import com.peltario.epubreader.view.ReaderManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import jedi.option.Option;

public class ImageResourceListener implements ResourceCallback {

	/**
	 * Resolved image href; it names the cache file in loadImage and is the ImageCache key that the
	 * tag handler checks before loading the same image again.
	 */
	private String href;
	/**
	 * Range of the placeholder character in the builder, fixed when the listener is created; every
	 * span this class adds covers exactly this range.
	 */
	private int start;
	private int end;
	private SpannableStringBuilder spannable;
	private boolean boundsOnly;
	private int fixedWidth;
	private int fixedHeight;
	/**
	 * A fixed size of 0 and scales of 1.0 mean no hint; the hints reach only URI spans, never
	 * bitmap or rectangle spans.
	 */
	private float widthScale = 1.0f;
	private float heightScale = 1.0f;

	public ImageResourceListener(String hrefIn,
			SpannableStringBuilder spannableString, int startIn, int endIn,
			boolean boundsOnlyIn) {

		spannable = spannableString;
		start = startIn;
		end = endIn;
		href = hrefIn;
		boundsOnly = boundsOnlyIn;

	}

	public void setSizeHints(int fixedWidthIn, int fixedHeightIn, float widthScaleIn, float heightScaleIn) {
		fixedWidth = fixedWidthIn;
		fixedHeight = fixedHeightIn;
		widthScale = widthScaleIn;
		heightScale = heightScaleIn;
	}

	/**
	 * Keeps the aspect ratio and ends one pixel inside the usable area, so a fitted image never
	 * quite touches the limit.
	 */
	private Pair<Integer, Integer> fitSize(int width, int height) {

		// The usable area is the view size minus the margins and line spacing.
		BookView view = ReaderManager.instance().bookView;

		int maxHeight = view.getHeight() - 2 * view.verticalMargin
				- view.lineSpacing;
		int maxWidth = view.getWidth() - 2 * view.horizontalMargin;

		// In centered layouts every image is resized, so a small one is scaled up: in a 949 by 659
		// area a 100x100 image first becomes 949x949, then is clamped to 659x659.
		if (width > maxWidth || height > maxHeight
				|| ReaderManager.instance().hrefResolver.isCentered()) {

			float ratio = (float) width / (float) height;

			// Height is tried first and width clamped second: with maxHeight 950 and maxWidth 660,
			// a 1200x800 image (ratio 1.5) gives 949x1423, then 659x439.
			int newHeight = maxHeight - 1;
			int newWidth = (int) (newHeight * ratio);

			if (newWidth > maxWidth - 1) {
				newWidth = maxWidth - 1;
				newHeight = (int) (newWidth * (1.0f / ratio));
			}

			// If either side is not positive (for example, the view has no size yet), the original
			// size is kept.
			if (newWidth > 0 && newHeight > 0) {
				return new Pair<Integer, Integer>(newWidth, newHeight);
			}
		}

		return new Pair<Integer, Integer>(width, height);
	}

	/**
	 * Prefers a cached file on disk so the span can decode later by URI; the in-memory bitmap path
	 * runs only when there is no book option or saving yields no URI.
	 */
	private void loadImage(InputStream inputStream) {
		Option<j> bookOption = ReaderManager.instance().hrefResolver.currentBook();

		if (bookOption != null) {
			j book = bookOption.unsafeGet();

	        Uri uri = ImageUtils.saveToCache(inputStream,
	                ImageCache.cacheDir + "/"
	                        + BookPaths.toFileName(book.g()),
	                BookPaths.toFileName(href));
	        // A URI span carries this tag's size hints and returns early, so the bitmap is neither
	        // decoded nor put in ImageCache.
	        if (uri != null) {
	            ReaderManager.instance().imageTagHandler.addUriSpan(spannable,
	                    uri, start, end, fixedWidth, fixedHeight, widthScale, heightScale);
	            return;
	        }
		}

        Bitmap bitmap = null;
        try {
            bitmap = decodeBitmap(inputStream);

            // An image with a side below one pixel gets no span at all.
            if (bitmap == null || bitmap.getHeight() < 1
                    || bitmap.getWidth() < 1) {
                return;
            }
        } catch (OutOfMemoryError e) {
            Log.d("jdoe", "我艹又内存溢出了======================");
        }

        // When memory runs out, bitmap stays null, so no span is added and nothing is cached.
        if (bitmap != null) {

            ReaderBitmapDrawable bitmapDrawable = new ReaderBitmapDrawable(bitmap);

            bitmapDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            ReaderManager.instance().imageTagHandler.addDrawableSpan(spannable,
                    bitmapDrawable, start, end);

            Log.e("IMAGE", "-------------------storedHref------------------------------------"+href);
            // Later tag passes find this entry and reuse the drawable instead of loading again.
            ImageCache.instance().put(href, bitmapDrawable);

        }
    }
	
	/**
	 * Spans a URI obtained elsewhere, using the same range and size hints as loadImage; a null URI
	 * adds no span.
	 */
	public void showUri(Uri uri) {
		if(uri != null) {
			ReaderManager.instance().imageTagHandler.addUriSpan(spannable,
					uri, start, end, fixedWidth, fixedHeight, widthScale, heightScale);
		}else {
			Log.d("jdoe", "uri is null======================");
		}
	}

	/**
	 * With inJustDecodeBounds set, decodeStream builds no bitmap and only fills outWidth and
	 * outHeight, so layout can reserve the right space cheaply.
	 */
	public void decodeBounds(InputStream inputStream) {

		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;

		InputStream newIs = inputStream;
		try {
			// If reading the bytes throws IOException, the original stream is decoded as it is.
			if (PageOffsetStore.encrypted) {
				newIs = new ByteArrayInputStream(a.a.a.d.b_2.a(inputStream));
			}
		} catch (IOException e) {
		}

		BitmapFactory.decodeStream(newIs, null, o); // NOSONAR
		// A failed header read leaves the out sizes at -1, which fitSize returns unchanged unless
		// the layout is centered.
		Pair<Integer, Integer> size = fitSize(o.outWidth, o.outHeight);

		ShapeDrawable drawable;
		drawable = new ShapeDrawable(new RectShape());
		drawable.setBounds(0, 0, size.first, size.second);

		ReaderManager.instance().imageTagHandler.addDrawableSpan(spannable,
				drawable, start, end);

	}

	/**
	 * Decodes at full size first, then rescales only when fitSize changed a side.
	 */
	protected Bitmap decodeBitmap(InputStream is) {

        InputStream newIs = is;

        try {
            if (PageOffsetStore.encrypted) {
                byte[] mBuffer = a.a.a.d.b_2.a(is);
                newIs = new ByteArrayInputStream(mBuffer);
            }
        } catch (IOException e) {
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four and keeps no alpha, halving bitmap
        // memory.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitMap = BitmapFactory.decodeStream(newIs, null, options); // NOSONAR
        if (bitMap != null) {
            int imgWidth = bitMap.getWidth();
            int imgHeight = bitMap.getHeight();
            int newImgWidth = imgWidth;
            int newImgHeight = imgHeight;
            Pair<Integer, Integer> size = fitSize(imgWidth, imgHeight);
            newImgWidth = size.first;
            newImgHeight = size.second;
            if (newImgHeight != imgHeight || newImgWidth != imgWidth) {
                bitMap = Bitmap.createScaledBitmap(bitMap, newImgWidth,
                        newImgHeight, true);
            }
        }

        return bitMap;
    }

    @Override
	public void onLoadResource(String resourceHref, InputStream inputStream) {

		// resourceHref is not consulted; the href given to the constructor names the cache file
		// and the cache key.
		if (boundsOnly) {
			decodeBounds(inputStream);
		} else {
			loadImage(inputStream);
		}

	}

}
