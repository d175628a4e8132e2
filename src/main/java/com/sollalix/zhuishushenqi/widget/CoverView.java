/*
 * A SmartImageView whose one-argument setImageUrl always passes R.drawable.cover_default as the
 * fallback image.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.SmartImageView;

/**
 * A book cover loaded from its URL, with the default cover while it loads or when it has none.
 */
public class CoverView extends SmartImageView {

    public CoverView(Context context) {
        super(context);
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        setImageUrl(url, R.drawable.cover_default);
    }
}
