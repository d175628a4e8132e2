/*
 * Base for home-tab fragments that show a web page and load it only once the tab becomes visible.
 * It is registered on the event bus from onCreate to onDestroy, inflates its layout once and
 * reuses it, and has the subclass wire its views in loadIfReady before any lazyLoad call. The
 * userVisible and pageLoaded flags decide whether lazyLoad gets true, for a first load, or false.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.ui.home.HomeFragment;

public abstract class BookCityWebViewBaseFragment extends HomeFragment {
    protected View rootView;
    /**
     * Set by a visible hint and cleared only after a lazyLoad(false) call.
     */
    private boolean userVisible;
    protected boolean pageLoaded;
    protected boolean loadError;

    public abstract String getCategory();

    @Override
    public final String getPageName() {
        return getCategory();
    }

    protected abstract int getLayoutId();

    protected abstract void loadIfReady();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view survives view recreation, so the same inflated layout is returned each
        // time.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // loadIfReady runs on every onCreateView and before lazyLoad, so the subclass's views are
        // set up when the first load is requested.
        loadIfReady();
        if (userVisible && !pageLoaded) {
            lazyLoad(true);
        }
        return this.rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.userVisible = true;
        }
        // Before the page has loaded, a visible hint calls lazyLoad(true). After that it calls
        // lazyLoad(false) and resets userVisible. A false hint also reaches these branches while
        // userVisible is still true.
        if (!this.pageLoaded && this.userVisible) {
            lazyLoad(true);
        } else if (this.userVisible) {
            lazyLoad(false);
            userVisible = false;
        }
    }

    protected void lazyLoad(boolean onlyInitialized) {
    }
}
