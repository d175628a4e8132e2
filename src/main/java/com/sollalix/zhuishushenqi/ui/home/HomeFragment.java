/*
 * Base class for home pages that reports each page's start and end to the analytics SDK by
 * getPageName(), and calls loadData() once the view exists and the page is visible. For example, a
 * visible hint of true before the view exists only records visibility, and the load runs in
 * onViewCreated. Both flags are then cleared, so the next load needs a new view and a new visible
 * hint.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

public abstract class HomeFragment extends Fragment
{
    private boolean viewCreated;
    private boolean visible;

    public abstract String getPageName();

    protected abstract void loadData();

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    public void onViewCreated(View paramView, @Nullable Bundle paramBundle)
    {
        super.onViewCreated(paramView, paramBundle);
        this.viewCreated = true;
        loadIfReady();
    }

    // Loads data once, after the view exists and the page has become visible.
    private void loadIfReady()
    {
        if ((this.viewCreated) && (this.visible))
        {
            loadData();
            this.viewCreated = false;
            this.visible = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean paramBoolean)
    {
        super.setUserVisibleHint(paramBoolean);
        if (paramBoolean)
        {
            this.visible = true;
            loadIfReady();
            return;
        }
        // Hiding the page clears visibility, so a view created while it is hidden does not load.
        this.visible = false;
    }
}
