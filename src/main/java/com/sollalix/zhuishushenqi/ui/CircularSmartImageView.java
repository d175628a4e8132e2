/*
 * Shows images as circles. The diameter is read from layout_width in pixels; createDisplayer
 * rounds bitmaps with half of it as the radius, and drawBorder draws a faint circle of the same
 * radius. setImageUrl ignores the default passed in and always uses avatar_default.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;

import com.handmark2.pulltorefresh.library.internal.e;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sollalix.zhuishushenqi.R;

public class CircularSmartImageView
  extends CornerImageView
{
  private final int diameter;

  public CircularSmartImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    int[] attrsArr =  { android.R.attr.layout_width };
    TypedArray styledAttrs = context.obtainStyledAttributes(attrs, attrsArr);

    // Falls back to -1 when layout_width is absent; Java integer division then makes -1 / 2 a
    // radius of 0. A width of 96 px gives a radius of 48.
    this.diameter = styledAttrs.getDimensionPixelSize(0, -1);

    styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CircularSmartImageView);

    styledAttrs.recycle();
  }

  @Override
  public void setImageUrl(String url, int defaultResId)
  {
    super.setImageUrl(url, R.drawable.avatar_default);
  }

  @Override
  public void setImageURI(Uri uri)
  {
    try
    {
      // Decodes the file at the URI's path; any exception is printed and the current image stays.
      Bitmap decoded = BitmapFactory.decodeFile(uri.getPath());
      Bitmap rounded = e.a(decoded);
      setImageBitmap(rounded);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  protected final void drawBorder(Canvas canvas)
  {
    Paint paint = new Paint(borderPaint);
    // An alpha of 34 out of 255 is about 13 percent opacity.
    paint.setAlpha(34);
    paint.setAntiAlias(true);
    // The division is done on ints before widening, so a 97 px diameter gives a radius of 48.0,
    // not 48.5.
    float radius = this.diameter / 2;
    canvas.drawCircle(radius, radius, radius, paint);
  }

  @Override
  protected final BitmapDisplayer createDisplayer()
  {
    // Uses the same half-diameter radius as drawBorder, so the image and its border match.
    return new RoundedBitmapDisplayer(this.diameter / 2);
  }
}
