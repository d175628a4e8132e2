/*
 * Handles image tags for the HTML spanner by turning each into an object-replacement character
 * carrying an image span. beforeChildren resets the size fields and fills them from the tag's and
 * its parent's width and height styles. handleTagNode then reads those fields, so the two calls
 * must run in that order for each tag. Inline data images are decoded at once. Other sources are
 * resolved through the HrefResolver and either reused from ImageCache or passed to
 * ReaderManager.loadResource with an ImageResourceListener that carries the size hints. A
 * clickable span over the same character opens ImagePreviewActivity with the resolved URL.
 */
package com.peltario.epubreader.image;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import b.a.ac;

import com.peltario.epubreader.resource.HrefResolver;
import com.peltario.epubreader.view.ImageCache;
import com.peltario.epubreader.view.ReaderBitmapDrawable;
import com.peltario.epubreader.view.ReaderManager;

import net.nightwhistler.htmlspanner.SpanStack;
import net.nightwhistler.htmlspanner.TagNodeHandler;
import net.nightwhistler.htmlspanner.spans.CenterSpan;
import net.nightwhistler.htmlspanner.style.ImagePreviewActivity;
import net.nightwhistler.htmlspanner.style.Style;
import net.nightwhistler.htmlspanner.style.StyleValue;
import net.nightwhistler.htmlspanner.style.StyleValue.Unit;

public class ImageTagHandler extends TagNodeHandler {

	private Style tagStyle;
	private Style parentStyle;
	/**
	 * When true, ImageCache is skipped and each listener runs in bounds-only mode, so spans get
	 * placeholder rectangles sized from the image header.
	 */
	private boolean forceLoad;

	/**
	 * Per-tag hints handed to listeners and then to UriImageSpan: a fixed pixel size, where 0
	 * means none, and a percentage scale, where 1.0 means none.
	 */
	private int fixedWidth;
	private int fixedHeight;
	private float widthScale;
	private float heightScale;

	public ImageTagHandler(boolean forceLoadIn) {

		this.tagStyle = new Style();
		this.parentStyle = new Style();

		forceLoad = forceLoadIn;

		fixedWidth = 0;
		fixedHeight = 0;
		widthScale = 1.0f;
		heightScale = 1.0f;
	}

	/**
	 * The parent's pixel width is only a default that the tag's own pixel width overrides, and a
	 * parent percentage multiplies whichever value the tag sets.
	 */
	private void computeWidth() {
		StyleValue widthValue = tagStyle.getWidth();
		StyleValue parentWidth = parentStyle.getWidth();

		float parentPercentage = 0.0f;

		if (parentWidth != null) {
			if (parentWidth.getUnit() == Unit.PERCENTAGE) {
				parentPercentage = parentWidth.getFloatValue();
			} else if (parentWidth.getUnit() == Unit.PX) {
				// A parent pixel width is kept even when the tag gives a percentage, so both a
				// fixed width and a scale can reach the span.
				fixedWidth = parentWidth.getIntValue();
			}
		}

		if (widthValue != null) {
			if (widthValue.getUnit() == Unit.PERCENTAGE) {
				widthScale = widthValue.getFloatValue();

				if (parentPercentage != 0.0f) {
					widthScale *= parentPercentage;
				}
			} else if (widthValue.getUnit() == Unit.PX) {
				fixedWidth = widthValue.getIntValue();

				if (parentPercentage != 0.0f) {
					// The compound multiply narrows back to int: with a parent percentage value of
					// 0.5 and a tag width of 401px, fixedWidth becomes 200.
					fixedWidth *= parentPercentage;
				}
			}
		}

	}

	/**
	 * Follows the same rules as computeWidth, applied to the height styles and fields.
	 */
	private void computeHeight() {

		StyleValue heightValue = tagStyle.getHeight();
		StyleValue parentHeight = parentStyle.getHeight();

		float parentPercentage = 0.0f;

		if (parentHeight != null) {
			if (parentHeight.getUnit() == Unit.PERCENTAGE) {
				parentPercentage = parentHeight.getFloatValue();
			} else if (parentHeight.getUnit() == Unit.PX) {
				fixedHeight = parentHeight.getIntValue();
			}
		}

		if (heightValue != null) {
			if (heightValue.getUnit() == Unit.PERCENTAGE) {
				heightScale = heightValue.getFloatValue();
				if (parentPercentage != 0.0f) {
					heightScale *= parentPercentage;
				}
			} else if (heightValue.getUnit() == Unit.PX) {
				fixedHeight = heightValue.getIntValue();
				if (parentPercentage != 0.0f) {
					fixedHeight *= parentPercentage;
				}
			}
		}
	}

	/**
	 * Exclusive bounds keep text typed at either edge out of the image span.
	 */
	public void addDrawableSpan(SpannableStringBuilder strBuilder,
			Drawable realDrawable, int start, int end) {
		strBuilder
				.setSpan(new ImageSpan(realDrawable), start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Centering is added only when a resolver exists and asks for it, matching addUriSpan.
		if (ReaderManager.instance().hrefResolver != null
				&& ReaderManager.instance().hrefResolver.isCentered()) {

			strBuilder.setSpan(new CenterSpan(), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * A null builder or uri does nothing. The size hints are the image tag's own, kept by its
	 * listener, as images load only after the whole document is parsed.
	 */
	public void addUriSpan(SpannableStringBuilder strBuilder, Uri uri,
			int start, int end, int fixedWidth, int fixedHeight, float widthScale, float heightScale) {

		if (strBuilder == null || uri == null) {
			return;
		}

		// UriImageSpan needs the context to open the URI through the content resolver when it is
		// drawn.
		UriImageSpan uriImageSpan = new UriImageSpan(ReaderManager.instance()
				.context(), uri);
		uriImageSpan.setSizeHints(fixedWidth, fixedHeight, widthScale,
				heightScale);

		strBuilder.setSpan(uriImageSpan, start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		if (ReaderManager.instance().hrefResolver != null
				&& ReaderManager.instance().hrefResolver.isCentered()) {

			strBuilder.setSpan(new CenterSpan(), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

	}

	@Override
	public void beforeChildren(ac node,
			SpannableStringBuilder builder, SpanStack stack) {

		node.a("src");

		tagStyle = stack.getStyle(node, tagStyle);
		parentStyle = stack.getStyle(node.c(), parentStyle);

		// Resetting first keeps one image's hints from leaking into the next tag handled by this
		// shared handler.
		fixedWidth = 0;
		fixedHeight = 0;
		widthScale = 1.0f;
		heightScale = 1.0f;

		computeHeight();
		computeWidth();

	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	@Override
	public void handleTagNode(ac node,
			SpannableStringBuilder strBuilder, int start, int end,
			SpanStack spanstack) {
		
        // Captured before the click span is built, so a click resolves through the resolver that
        // was current during parsing.
        final HrefResolver resolver = ReaderManager.instance().hrefResolver;
		final String hrefString;

		String srcString = node.a("src");

		// Falls back to href, then to xlink:href, which SVG image elements use; with none of the
		// three, nothing is appended and no span is added.
		if (srcString == null) {
			srcString = node.a("href");
		}

		if (srcString == null) {
			srcString = node.a("xlink:href");
		}

		if (srcString == null) {
			return;
		}

		hrefString = srcString;

		ClickableSpan clickSpan = new ClickableSpan() {
			@Override
			public void onClick(View arg0) {
				String url = resolver.resolve(hrefString);
				Activity activity = (Activity) ReaderManager.instance().context();

				if (activity != null) {
					Intent i = new Intent(activity, ImagePreviewActivity.class);
					i.putExtra("src", url);
					activity.startActivity(i);
				}

			}
		};

		// The object-replacement character is the single char every image span and click span
		// covers, from start to the new builder length.
		strBuilder.append("\uFFFC");

		if (srcString.startsWith("data:image")) {
			// android.util.Base64 exists only from API level 8 (FROYO); on older devices the
			// character is kept without an image.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				try {
					// Only the text after the first comma is decoded; with no comma, indexOf gives
					// -1, so the whole string is decoded and a Base64 failure lands in the
					// IllegalArgumentException handler.
					String encodedPart = srcString.substring(srcString
							.indexOf(',') + 1);
					byte[] data = Base64.decode(encodedPart, Base64.DEFAULT);
					Log.d("jdoe", "data:image=================");

					Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
							data.length);
					BitmapDrawable drawable = new BitmapDrawable(
							ReaderManager.instance().context().getResources(), bitmap);

					addDrawableSpan(strBuilder, drawable, start,
							strBuilder.length());

				} catch (OutOfMemoryError e) {
					Log.d("jdoe", "Out of memory===============");
				} catch (IllegalArgumentException e) {
					Log.d("jdoe", "Out of memory===============");
				}
			}
		} else {

			if (resolver != null) {

				// The end is taken now because the listener applies its span to this fixed range
				// whenever its image arrives.
				int spanEnd = strBuilder.length();
				String href = resolver.resolve(srcString);
				// A cached drawable is reused only outside forced loads.
				if (ImageCache.instance().contains(href) && !forceLoad) {
					// Force a reload when checking for bounds.
					ReaderBitmapDrawable drawable = ImageCache.instance().get(
							href);
					addDrawableSpan(strBuilder, drawable, start,
							strBuilder.length());
				} else {
					// forceLoad doubles as the bounds-only flag, so forced loads add placeholder
					// rectangles rather than full images.
					ImageResourceListener listener = new ImageResourceListener(
							href, strBuilder, start, spanEnd, forceLoad);
					listener.setSizeHints(fixedWidth, fixedHeight, widthScale, heightScale);
					ReaderManager.instance().loadResource(href, listener);
				}

				// The click span is added only on the resolver path, so inline data images cannot
				// be tapped for preview.
				strBuilder.setSpan(clickSpan, start, strBuilder.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

		}

	}

}
