/*
 * An indicator-only RatingBar of five stars. setStarMark clamps a mark to the range 0 to 5 and
 * rounds it to half stars, or up to whole stars when integer marks are on.
 */
package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Five stars showing a score out of five; with integer marks off, half stars are shown.
 */
public class StarBar extends RatingBar {
    private boolean integerMark;

    public StarBar(Context context) {
        super(context);
        init();
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setNumStars(5);
        setMax(10);
        setIsIndicator(true);
        setStepSize(0.5F);
    }

    /** true rounds the mark up to whole stars. */
    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
        setStepSize(integerMark ? 1F : 0.5F);
    }

    public void setStarMark(float mark) {
        float clamped = Math.max(0F, Math.min(5F, mark));
        // With integer marks on, 3.2 shows as 4 stars. With them off, 3.2 becomes round(6.4)/2 =
        // 3.0 and 3.3 becomes round(6.6)/2 = 3.5. A mark of -1 shows as 0 and a mark of 7 as 5.
        setRating(integerMark ? (float) Math.ceil(clamped) : Math.round(clamped * 2F) / 2F);
    }
}
