/*
 * Horizontal progress bar. It draws a gray track, a filled part in proportion to curProgress, and
 * an optional centered percent label, and it notifies a listener on reaching 100.
 */
package cn.lorvetro.comic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载进度条：进度到 100 时回调 onFinish；可在条上显示百分比
 */
public class LoadingProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int curProgress;
    private boolean isShowDesc = true;
    private OnFinishedListener onFinishedListener;

    public LoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text size is 12sp, converted to pixels with the font scale so it follows the user's
        // text size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIsShowDesc(boolean isShowDesc) {
        this.isShowDesc = isShowDesc;
        invalidate();
    }

    public void setOnFinishedListener(OnFinishedListener onFinishedListener) {
        this.onFinishedListener = onFinishedListener;
    }

    public void setCurProgress(int progress) {
        curProgress = Math.max(0, Math.min(100, progress));
        invalidate();
        // This fires on every call that lands on 100, including clamped values above 100, so the
        // listener can run more than once.
        if (curProgress == 100 && onFinishedListener != null) {
            onFinishedListener.onFinish();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0xFFDDDDDD);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(0xFFE8505B);
        // Example: with width 200 and progress 37, the fill runs from 0 to 74 px.
        canvas.drawRect(0, 0, getWidth() * curProgress / 100f, getHeight(), paint);
        if (isShowDesc) {
            paint.setColor(0xFF222222);
            String desc = curProgress + "%";
            // ascent is negative, so subtracting half of ascent plus descent puts the text's
            // vertical middle on the view's center line.
            canvas.drawText(desc, (getWidth() - paint.measureText(desc)) / 2, getHeight() / 2f - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    public interface OnFinishedListener {
        void onFinish();
    }
}
