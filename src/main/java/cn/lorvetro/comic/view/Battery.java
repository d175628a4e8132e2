/*
 * Custom battery icon. It draws an outlined body, a small filled cap on the right, and an inner
 * bar whose width follows the level set through setBattery.
 */
package cn.lorvetro.comic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 电量图标：外框加按电量填充的内芯
 */
public class Battery extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int battery = 100;

    public Battery(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF999999);
    }

    /** @param battery 0..100 */
    public void setBattery(int battery) {
        // Out-of-range values are clamped, so -5 draws empty and 120 draws full.
        this.battery = Math.max(0, Math.min(100, battery));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // All sizes scale with the view. For a 120 by 50 px view: stroke is 5, the cap is 10 wide,
        // the body ends at 110, and the cap spans heights 16.7 to 33.3.
        float stroke = getHeight() / 10f;
        float capWidth = getWidth() / 12f;
        float bodyRight = getWidth() - capWidth;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        rect.set(stroke / 2, stroke / 2, bodyRight - stroke / 2, getHeight() - stroke / 2);
        canvas.drawRect(rect, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(bodyRight, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f, paint);
        float inner = stroke * 1.5f;
        // The fill starts inside the outline at 1.5 strokes. In the same 120 by 50 view at level
        // 50, it runs from 7.5 to 7.5 + 95 * 0.5 = 55.
        rect.set(inner, inner, inner + (bodyRight - 2 * inner) * battery / 100f, getHeight() - inner);
        canvas.drawRect(rect, paint);
    }
}
