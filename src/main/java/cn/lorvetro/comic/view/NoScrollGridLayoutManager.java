/*
 * A GridLayoutManager whose vertical scrolling can be switched off at run time. While it is off,
 * canScrollVertically reports false whatever the parent class would say.
 */
package cn.lorvetro.comic.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 可关闭竖直滚动的网格布局（嵌在外层滚动视图里时关掉）
 */
public class NoScrollGridLayoutManager extends GridLayoutManager {

    private boolean scrollEnabled = true;

    public NoScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
