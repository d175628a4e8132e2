/*
 * Stand-in for the GDT ad SDK (com.qq.e, not served by any registry; an ad service is not rebuilt):
 * no ad network is reached; each ad is a plain placeholder view, reported loaded and rendered.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {

    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    /** Draws the placeholder and reports it rendered. */
    public void render() {
        TextView text = new TextView(getContext());
        text.setText("广告");
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.DKGRAY);
        text.setBackgroundColor(Color.LTGRAY);
        text.setMinHeight((int) (80 * getResources().getDisplayMetrics().density));
        removeAllViews();
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listener.onRenderSuccess(this);
    }

    /**
     * Always a fixed placeholder here: title 广告, an empty description, the two-image pattern and
     * null for every property. The GDT SDK gives the loaded ad's own data.
     */
    public AdData getBoundData() {
        return new AdData() {
            @Override
            public String getTitle() {
                return "广告";
            }

            @Override
            public String getDesc() {
                return "";
            }

            @Override
            public int getAdPatternType() {
                return AdPatternType.NATIVE_2IMAGE_2TEXT;
            }

            @Override
            public <T> T getProperty(Class<T> type) {
                return null;
            }
        };
    }
}
