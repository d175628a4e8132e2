/*
 * Text view that draws three small grey dots over its normal text; CoverView uses it to trail a
 * vertical title longer than 20 characters.
 */
package com.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class EclipseView extends TextView {

	Paint paint = new Paint();
	
	public EclipseView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public EclipseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EclipseView(Context context) {
		super(context);
	}
	
	/**
	 * The dots have radius 3 at the horizontal centre and step down 10 pixels from the vertical
	 * centre; the shared Paint is reconfigured on every draw.
	 */
	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);  
        paint.setColor(Color.parseColor("#666666"));
        canvas.drawCircle(getWidth()/2, getHeight()/2, 3, paint);
        canvas.drawCircle(getWidth()/2, getHeight()/2+10, 3, paint);
        canvas.drawCircle(getWidth()/2, getHeight()/2+20, 3, paint);
    }

}
