/*
 * Image view that tints what it has drawn with a solid colour after normal drawing, unless
 * maskColor holds -1.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaskAbleImageView extends ImageView
{
    /**
     * -1 means no mask; as an ARGB int it is opaque white, so opaque white cannot serve as a mask.
     */
    protected int maskColor = -1;

    public MaskAbleImageView(Context paramContext)
    {
        super(paramContext);
    }

    public MaskAbleImageView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
    }

    public MaskAbleImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
    }

    protected void drawMask(Canvas paramCanvas)
    {
        // SRC_ATOP paints only over pixels already drawn, so transparent parts stay transparent.
        paramCanvas.drawColor(this.maskColor, PorterDuff.Mode.SRC_ATOP);
    }

    protected void onDraw(Canvas paramCanvas)
    {
        super.onDraw(paramCanvas);
        if (this.maskColor != -1)
            drawMask(paramCanvas);
    }
}
