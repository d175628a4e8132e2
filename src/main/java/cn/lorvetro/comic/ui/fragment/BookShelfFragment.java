/*
 * Bookshelf tab with three pages in a ViewPager: collection, downloads and history, at positions
 * 0, 1 and 2. A header of three titles, each with an underline image, follows the pager. Swiping
 * fires onPageSelected, which calls the matching To method. Each To method calls select, which
 * restyles the titles, shows one underline and moves the pager. initPresenter shows the
 * bookshelf_page ad in ll_ad.
 */
package cn.lorvetro.comic.ui.fragment;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.ad.AdController;
import cn.lorvetro.comic.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:书架标签页（主页），与书架页面相同：收藏、下载、浏览记录
 */
public class BookShelfFragment extends BaseFragment {
    /**
     * These views are used without null checks in initView and select, so they must be assigned
     * before either runs.
     */
    ViewPager viewPager;
    TextView mDownload;
    TextView mHistory;
    TextView mCollect;
    ImageView mBottomCollect;
    ImageView mBottomHistory;
    ImageView mBottomDownload;
    FrameLayout ll_ad;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookshelf;
    }

    @Override
    protected void initPresenter() {
        builder = new AdController.Builder(mActivity)
                .setContainer(ll_ad)
                .setPage("bookshelf_page")
                .create();
        builder.show();
    }

    @Override
    protected void initView() {
        // The order of this list fixes the page indexes used by onPageSelected and by the To
        // methods.
        final List<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(new CollectionFragment());
        fragmentList.add(new DownloadFragment());
        fragmentList.add(new HistoryFragment());
        // The child fragment manager is used because these pages live inside this fragment, not
        // directly in the activity.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        ToCollect();
                        break;
                    case 1:
                        ToDownload();
                        break;
                    case 2:
                        ToHistory();
                        break;
                }
            }
        });
    }

    /**
     * 漫画架
     */
    public void ToCollect() {
        select(mCollect, mBottomCollect, 0);
    }

    /**
     * 浏览记录
     */
    public void ToHistory() {
        select(mHistory, mBottomHistory, 2);
    }

    /**
     * 下载管理
     */
    public void ToDownload() {
        select(mDownload, mBottomDownload, 1);
    }

    private void select(TextView title, ImageView bottom, int page) {
        // All three titles are reset to the light style and every underline is hidden. Only then
        // are the chosen title and underline highlighted.
        TextView[] titles = {mCollect, mDownload, mHistory};
        for (TextView textView : titles) {
            setStyle(textView, R.style.colorTextColorLight, R.color.colorTextColorLight);
        }
        mBottomCollect.setVisibility(View.GONE);
        mBottomDownload.setVisibility(View.GONE);
        mBottomHistory.setVisibility(View.GONE);
        setStyle(title, R.style.colorTextBlack, R.color.colorTextColorDark);
        // When called from a title tap, this may fire onPageSelected, which calls select again for
        // the same page. Both passes end in the same state.
        viewPager.setCurrentItem(page);
        bottom.setVisibility(View.VISIBLE);
    }

    private void setStyle(TextView textView, int style, int color) {
        // setTextAppearance(int) exists only from API 23. Older devices get just the color, not
        // the rest of the style.
        if (Build.VERSION.SDK_INT >= 23) {
            textView.setTextAppearance(style);
        } else {
            textView.setTextColor(ContextCompat.getColor(mActivity, color));
        }
    }
}
