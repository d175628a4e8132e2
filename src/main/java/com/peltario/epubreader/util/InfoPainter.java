package com.peltario.epubreader.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.peltario.epubreader.DimensionUtils;
import com.sdk.EpubReaderManager;

/**
 * Paints the page's info onto a page picture: the chapter title at the top left, the time and a
 * battery gauge at the bottom left and the page number at the bottom right.
 */
public class InfoPainter {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void drawInfo(String title, String time, String pageNumber, Canvas canvas, Context context,
            float textSize, int batteryLevel, EpubReaderManager.ThemeMode themeMode) {
        int color = themeMode == EpubReaderManager.ThemeMode.Night ? Color.WHITE : Color.BLACK;
        textPaint.setColor(color);
        textPaint.setTextSize(textSize);
        linePaint.setColor(color);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1f);

        int margin = DimensionUtils.dpToPx(context, 20f);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();

        float top = DimensionUtils.dpToPx(context, 10f) - metrics.ascent;
        canvas.drawText(title == null ? "" : title, margin, top, textPaint);

        float baseline = height - DimensionUtils.dpToPx(context, 10f) - metrics.descent;
        // Battery gauge: a frame of 2 x 1 text heights, filled in proportion to the level.
        float gaugeHeight = textSize * 0.8f;
        float gaugeWidth = gaugeHeight * 2f;
        float gaugeTop = baseline - gaugeHeight;
        canvas.drawRect(new RectF(margin, gaugeTop, margin + gaugeWidth, baseline), linePaint);
        int level = Math.max(0, Math.min(100, batteryLevel));
        Paint fill = new Paint(linePaint);
        fill.setStyle(Paint.Style.FILL);
        canvas.drawRect(new RectF(margin + 2, gaugeTop + 2, margin + 2 + (gaugeWidth - 4) * level / 100f,
                baseline - 2), fill);
        canvas.drawText(time == null ? "" : time, margin + gaugeWidth + textSize / 2, baseline, textPaint);

        String page = pageNumber == null ? "" : pageNumber;
        canvas.drawText(page, width - margin - textPaint.measureText(page), baseline, textPaint);
    }
}
