/*
 * Shows update listings as one pager tab per title, with data loaded through an UpdatePresenter.
 * initView shows a loading dialog and asks the presenter to load. showTag fills the ordered title
 * list, and showData stores a map from title to WeekInfoBean lists and installs a fresh pager
 * adapter that reads both. Titles must therefore be present before showData runs. On failure,
 * showError reveals an error layout whose buttons either retry the load (only when the network
 * checks pass) or open system settings.
 */
package cn.lorvetro.comic.ui.activity;

import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.feisu1229.erciyuanmanhkong.R;
import cn.lorvetro.comic.base.BaseActivity;
import cn.lorvetro.comic.db.WeekBean;
import cn.lorvetro.comic.db.WeekInfoBean;
import cn.lorvetro.comic.presenter.UpdatePresenter;
import cn.lorvetro.comic.presenter.iveiw.IUpdateView;
import cn.lorvetro.comic.ui.fragment.WeekFragment;
import cn.lorvetro.comic.utils.LogUtils;
import cn.lorvetro.comic.utils.NetworkUtils;
import cn.lorvetro.comic.view.MyToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UpdateActivity extends BaseActivity<UpdatePresenter> implements IUpdateView<WeekBean>,View.OnClickListener {

    @BindView(R.id.myToolBar)
    MyToolBar myToolBar;

    @BindView(cn.lorvetro.comic.R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(cn.lorvetro.comic.R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.net_error_layout)
    RelativeLayout net_error_layout;

    @BindView(R.id.set_net)
    TextView set_net;

    @BindView(R.id.net_refresh)
    TextView net_refresh;

    /**
     * Replaced by a new instance on every successful showData.
     */
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Keyed by tab title, and getItem looks up each page's list using the title at the same
     * position. A title with no entry gives that page a null list.
     */
    HashMap<String,ArrayList<WeekInfoBean>> weekMap;
    /**
     * Tab titles in page order; the size of this list is the adapter's page count.
     */
    List<String> tabLayoutTitle = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return cn.lorvetro.comic.R.layout.activity_update;
    }

    @Override
    protected void initPresenter(@Nullable Intent savedInstanceState) {
        setMPresenter(new UpdatePresenter(this,this));
    }

    @Override
    protected void initView() {
        // The dialog stays up until showData or showError dismisses it.
        getLoadingDialog().show();
        myToolBar.setTitle2("更新");
        getMPresenter().loadUpdate();
        net_refresh.setOnClickListener(this);
        set_net.setOnClickListener(this);
    }

    @Override
    public void showTag(List<String> tag) {
        LogUtils.e("UpdateActivity==" + tag);
        // Clearing before adding makes a reload replace the titles rather than append to them. For
        // example, a reload of [A, B] stays [A, B] instead of becoming [A, B, A, B].
        if (tabLayoutTitle.size()>0) {
            tabLayoutTitle.clear();
        }
        tabLayoutTitle.addAll(tag);
    }

    @Override
    public void showData(HashMap<String,ArrayList<WeekInfoBean>> list) {
        // Also hides an error layout that an earlier failed load may have left visible.
        getLoadingDialog().dismiss();
        net_error_layout.setVisibility(View.GONE);
        weekMap = list;
        // Installing a new adapter makes the pager re-read the count and titles, and
        // setupWithViewPager then builds the tabs from getPageTitle.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void showError(Throwable e) {
        getLoadingDialog().dismiss();
        // The error layout stays visible until a later showData hides it.
        net_error_layout.setVisibility(View.VISIBLE);
        toast(e.getMessage());
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // With titles [A, B], position 1 builds a fragment for "B" holding weekMap.get("B").
            return WeekFragment.Companion.newInstance(tabLayoutTitle.get(position),weekMap.get(tabLayoutTitle.get(position)));
        }

        @Override
        public int getCount() {
            return tabLayoutTitle.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabLayoutTitle.get(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.net_refresh:
                // Both connectivity checks must pass before reloading; otherwise only a toast
                // appears and no loading dialog is shown.
                if (NetworkUtils.isConnected(this)&&NetworkUtils.isAvailable(this)){
                    getLoadingDialog().show();
                    getMPresenter().loadUpdate();
                }else {
                    toast("网络异常");
                }
                break;
            case R.id.set_net:
                // Opens the general system settings screen.
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
        }
    }
}
