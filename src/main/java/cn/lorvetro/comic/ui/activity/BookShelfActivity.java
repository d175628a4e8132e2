package cn.lorvetro.comic.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.ad.AdController;
import cn.lorvetro.comic.base.BaseActivity;
import cn.lorvetro.comic.base.BaseFragment;
import cn.lorvetro.comic.presenter.SearchPresenter;
import cn.lorvetro.comic.ui.fragment.CollectionFragment;
import cn.lorvetro.comic.ui.fragment.DownloadFragment;
import cn.lorvetro.comic.ui.fragment.HistoryFragment;
import cn.lorvetro.comic.view.MyToolBar;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Describe:书架页面
 */

public class BookShelfActivity extends BaseActivity {
    @BindView(R.id.vp_bookshelf)
    ViewPager viewPager;
    @BindView(R.id.tv_download)
    TextView mDownload;
    @BindView(R.id.tv_history)
    TextView mHistory;
    @BindView(R.id.tv_collect)
    TextView mCollect;
    @BindView(R.id.iv_bottom_collect)
    ImageView mBottomCollect;
    @BindView(R.id.iv_bottom_history)
    ImageView mBottomHistory;
    @BindView(R.id.iv_bottom_download)
    ImageView mBottomDownload;
    @BindView(cn.feisu1229.erciyuanmanhkong.R.id.ll_ad)
    FrameLayout ll_ad;
    protected FragmentManager fragmentManager;
    protected FragmentAdapter fragmentAdapter;
    /**
     * Fragment instances are created once in initView; the adapter reads this same list, so its
     * order fixes which page each index shows.
     */
    List<BaseFragment> fragmentList;
    @BindView(cn.feisu1229.erciyuanmanhkong.R.id.myToolBar)
    MyToolBar myToolBar;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bookshelf;
    }

    @Override
    protected void initView() {
        myToolBar.setTitle2("漫画架");
        fragmentList = new ArrayList<>();
        fragmentList.add(new CollectionFragment());
        fragmentList.add(new DownloadFragment());
        fragmentList.add(new HistoryFragment());
        fragmentManager = getSupportFragmentManager();
        fragmentAdapter =new FragmentAdapter(fragmentManager,fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        // Keeps the headers in step when the user swipes: each newly selected page index maps to
        // the method its header tap would call.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        // ToCollect then asks for the page that is already selected, which the
                        // ViewPager treats as no change, so this callback does not loop.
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

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initPresenter(@Nullable Intent intent) {
        // The ad controller is built around ll_ad with a page key, and it is shown only when the
        // built controller is present.
        setBuilder(new AdController.Builder(this)
                .setContainer(ll_ad)
                .setPage("bookshelf_page")
                .create());
        if (getBuilder() != null) {
            getBuilder().show();
        }
        mPresenter = new SearchPresenter(this,null);
    }
    /**
     * 漫画架
     */
    @OnClick(R.id.rl_collect)
    public void ToCollect() {
        // ResetTitle runs first so that only the header chosen here ends up highlighted and
        // underlined.
        ResetTitle();
        // setTextAppearance(int) needs API 23; older versions change only the text color instead
        // of applying the whole style.
        if (Build.VERSION.SDK_INT >= 23) {

            mCollect.setTextAppearance(R.style.colorTextBlack);
        } else {
            mCollect.setTextColor(ContextCompat.getColor(this, R.color.colorTextColorDark));
        }
        // Index 0 is the collection fragment, the first one added in initView.
        viewPager.setCurrentItem(0);
        mBottomCollect.setVisibility(View.VISIBLE);
    }
    /**
     * 浏览记录
     */
    @OnClick(R.id.rl_history)
    public void ToHistory() {
        ResetTitle();
        if (Build.VERSION.SDK_INT >= 23) {
            mHistory.setTextAppearance(R.style.colorTextBlack);
        } else {
            mHistory.setTextColor(ContextCompat.getColor(this, R.color.colorTextColorDark));
        }
        // Index 2 is the history page, the third fragment in fragmentList, even though its handler
        // is declared second.
        viewPager.setCurrentItem(2);
        mBottomHistory.setVisibility(View.VISIBLE);
    }
    /**
     * 下载管理
     */
    @OnClick(R.id.rl_download)
    public void ToDownload() {
        ResetTitle();
        if (Build.VERSION.SDK_INT >= 23) {
            mDownload.setTextAppearance(R.style.colorTextBlack);
        } else {
            mDownload.setTextColor(ContextCompat.getColor(this, R.color.colorTextColorDark));
        }
        // Index 1 is the download page.
        viewPager.setCurrentItem(1);
        mBottomDownload.setVisibility(View.VISIBLE);
    }
    /**
     * 更改标题颜色，以及底部提示线可见度
     */
    public void ResetTitle() {
        if (Build.VERSION.SDK_INT >= 23) {
            mDownload.setTextAppearance(R.style.colorTextColorLight);
            mCollect.setTextAppearance(R.style.colorTextColorLight);
            mHistory.setTextAppearance(R.style.colorTextColorLight);
        } else {
            mDownload.setTextColor(ContextCompat.getColor(this, R.color.colorTextColorLight));
            mCollect.setTextColor(ContextCompat.getColor(this, R.color.colorTextColorLight));
            mHistory.setTextColor(ContextCompat.getColor(this, R.color.colorTextColorLight));
        }
        // Underlines use GONE rather than INVISIBLE, so the hidden ones take no layout space.
        mBottomCollect.setVisibility(View.GONE);
        mBottomDownload.setVisibility(View.GONE);
        mBottomHistory.setVisibility(View.GONE);
    }

    /**
     * Pager adapter over a prebuilt fragment list; getItem returns the stored instance rather than
     * creating one, and getCount follows the list size.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fraglist;
        public FragmentAdapter(FragmentManager fm,List<BaseFragment> list) {
            super(fm);
            fraglist=list;
        }
        @Override
        public Fragment getItem(int position) {
            return fraglist.get(position);
        }
        @Override
        public int getCount() {
            return fraglist.size();
        }
    }
}
