/*
 * An ImageSpan whose drawable is decoded from a content URI when getDrawable is called, sized from
 * hints set through setSizeHints and then fitted by ImageUtils.fitToBounds. If decoding throws an
 * exception, the span draws an empty rectangle. If memory runs out, it draws a rectangle sized
 * from the image bounds read again from the URI. Without a URI it loads a drawable resource by
 * resId.
 */
package com.peltario.epubreader.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.Pair;

import com.peltario.epubreader.DimensionUtils;
import com.peltario.epubreader.util.ImageUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class UriImageSpan extends ImageSpan {

	private Drawable cachedDrawable;
	private Context context;
	private Uri uri;
	/**
	 * Returned by getSource; set once from the URI string in the constructor.
	 */
	private String source;
	private int resId;

	private int boundWidth = 0;
	private int boundHeight = 0;
	private float widthScale = 1.0f;
	private float heightScale = 1.0f;

	public UriImageSpan(Context contextIn, Uri uriIn) {
		this(contextIn, uriIn, 0);
	}

	public UriImageSpan(Context contextIn, Uri uriIn,
			int resourceId) {
		// The third argument reaches ImageSpan as its vertical alignment; 0 is ALIGN_BOTTOM.
		super(contextIn, uriIn, resourceId);
		this.context = contextIn;
		this.uri = uriIn;
		this.source = uriIn.toString();
	}

	public void setSizeHints(int boundsWidth, int boundsHeight,
			float widthScale, float heightscale) {
		
		this.boundWidth = boundsWidth;
		this.boundHeight = boundsHeight;
		this.widthScale = widthScale;
		this.heightScale = heightscale;
		
		// With no width percentage, the height percentage drives the width scale; for example, a
		// 50% height alone scales the width by the same factor, and getDrawable derives the height
		// from the ratio.
		if (this.widthScale == 1.0f) {
			this.widthScale = this.heightScale;
		}
		
	}

	@Override
	public Drawable getDrawable() {

		Drawable drawable = null;

		if (cachedDrawable != null) {
			return cachedDrawable;
		}

		if (uri != null) {
			InputStream is;

			try {
				is = context.getContentResolver().openInputStream(uri);

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.RGB_565;

				Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);

				
				if(bitmap != null) {
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
					float ratio = height / (float) width;
					int imgWidth = width;
					int imgHeight = height;
					
					// Width is chosen in three cases: the content width when there are no hints,
					// the fixed width when only that is set, otherwise the scale times the decoded
					// width.
					if(boundWidth == 0 && widthScale == 1.0f) {
						imgWidth = DimensionUtils.contentWidth(context);
					}else if(boundWidth != 0 && widthScale == 1.0f) {
						imgWidth = boundWidth;
					}else {
						imgWidth = (int) (widthScale * width);
					}
					
					// A fixed height is used only with both fixed sides and no scale; otherwise
					// the height follows the aspect ratio, so an 800x600 bitmap with a 600 content
					// width becomes 600x450 before fitting.
					if(boundWidth != 0 && boundHeight != 0 && widthScale == 1.0f) {
						imgHeight = boundHeight;
					} else {
						imgHeight = (int) (ratio * imgWidth);
					}
					
					Pair<Integer, Integer> pair = ImageUtils.fitToBounds(imgWidth, imgHeight);
					int fitWidth = pair.first;
					int fitHeight = pair.second;

					// The bitmap is rescaled when fitting changed a side or any width hint was
					// given.
					if(fitHeight != imgHeight || fitWidth != imgWidth || widthScale != 1.0f || boundWidth != 0) {
						bitmap = Bitmap.createScaledBitmap(bitmap, fitWidth, fitHeight, true);
					}
				}
				
				drawable = new BitmapDrawable(context.getResources(), bitmap);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				is.close();
			} catch (Exception e) {
				Log.e("sms", "Failed to loaded content " + uri, e);
				// On any exception the span falls back to a rectangle with empty bounds.
				drawable = new ShapeDrawable(new RectShape());
			}catch(OutOfMemoryError e) {
				e.printStackTrace();
				
				ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
				
				try {
					is = context.getContentResolver().openInputStream(uri);
					// Reopens the URI to read only the image bounds; if readBounds returns null,
					// the rectangle keeps its empty bounds.
					Pair<Integer, Integer> pair = ImageUtils.readBounds(is);
					if(pair != null) {
						shapeDrawable.setBounds(0, 0, pair.first, pair.second);
					}
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}
				
				return shapeDrawable;
			}
		} else {

			try {
				// A failed lookup is logged, and the method then returns null.
				drawable = context.getResources().getDrawable(resId);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
			} catch (Exception e) {
				Log.e("sms", "Unable to find resource: " + resId);
			}
		}

		return drawable;
	}

	@Override
	public String getSource() {
		return source;
	}

}
