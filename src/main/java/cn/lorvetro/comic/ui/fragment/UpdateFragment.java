/*
 * Shows comic updates as tabs in a ViewPager linked to a TabLayout. initView shows the loading
 * dialog and asks the presenter to load. The presenter reports tab titles through showTag and
 * lists keyed by title through showData, or calls showError, which reveals a network-error layout
 * with retry and settings buttons. showTag has to run before showData, because the pager adapter
 * takes its page count and titles from tabLayoutTitle and looks up each page's list in weekMap by
 * that title.
 */
package cn.lorvetro.comic.ui.fragment;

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
import android.widget.Toast;

import butterknife.BindView;

import cn.feisu1229.erciyuanmanhkong.R;
import cn.lorvetro.comic.base.BaseFragment;
import cn.lorvetro.comic.db.WeekBean;
import cn.lorvetro.comic.db.WeekInfoBean;
import cn.lorvetro.comic.presenter.UpdatePresenter;
import cn.lorvetro.comic.presenter.iveiw.IUpdateView;
import cn.lorvetro.comic.utils.LogUtils;
import cn.lorvetro.comic.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class UpdateFragment extends BaseFragment<UpdatePresenter> implements IUpdateView<WeekBean>, View.OnClickListener {

    /**
     * These ids come from cn.lorvetro.comic.R while the rest use the imported R of another package;
     * both must contain them.
     */
    @BindView(cn.lorvetro.comic.R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(cn.lorvetro.comic.R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.net_error_layout)
    RelativeLayout net_error_layout;
    @BindView(R.id.net_refresh)
    TextView net_refresh;
    @BindView(R.id.set_net)
    TextView set_net;
    /**
     * Page titles in tab order; each title is also the key into weekMap.
     */
    List<String> tabLayoutTitle = new ArrayList<>();
    /**
     * Replaced as a whole by each showData call.
     */
    HashMap<String, ArrayList<WeekInfoBean>> weekMap;
    ViewPagerAdapter viewPagerAdapter;

    @Override
    protected int getLayoutId() {
        return cn.lorvetro.comic.R.layout.fragment_update;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new UpdatePresenter(getActivity(), this);
    }

    @Override
    protected void initView() {
        // The dialog is shown before the request, so showData or showError can dismiss it.
        loadingDialog.show();
        mPresenter.loadUpdate();
        net_refresh.setOnClickListener(this);
        set_net.setOnClickListener(this);
    }

    @Override
    public void showTag(@NotNull List<String> tags) {
        LogUtils.e("UpdateActivity==" + tags);
        if (tabLayoutTitle.size() > 0) {
            tabLayoutTitle.clear();
        }
        tabLayoutTitle.addAll(tags);
    }

    @Override
    public void showData(@NotNull HashMap<String, ArrayList<WeekInfoBean>> map) {
        loadingDialog.dismiss();
        net_error_layout.setVisibility(View.GONE);
        weekMap = map;
        // Each successful load builds a new adapter on the child fragment manager, because the
        // pages are nested inside this fragment.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        // Tab labels come from getPageTitle once the pager is linked.
        tabLayout.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联起来
    }

    @Override
    public void showError(Throwable e) {
        loadingDialog.dismiss();
        net_error_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.net_refresh:
                // Retrying needs the network to be both connected and available; otherwise only a
                // toast appears and the error layout stays.
                if (NetworkUtils.isConnected(getActivity()) && NetworkUtils.isAvailable(getActivity())) {
                    loadingDialog.show();
                    mPresenter.loadUpdate();
                } else {
                    Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.set_net:
                // Opens the system settings screen so the user can fix the connection.
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
        }
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A title missing from weekMap passes null as that page's list; the pager calls
            // getItem only when no fragment exists yet for the position.
            return WeekFragment.Companion.newInstance(tabLayoutTitle.get(position), weekMap.get(tabLayoutTitle.get(position)));
        }

        @Override
        public int getCount() {
            return tabLayoutTitle.size();
        }

        @Override
        public
        @Nullable
        CharSequence getPageTitle(int position) {
            return tabLayoutTitle.get(position);
        }
    }
}
