/*
 * Main screen that keeps four tab pages in one container. Each page is created the first time its
 * tab is chosen, and pages are swapped by hiding and showing them. Before the views are built,
 * initPresenter reads the home_page ad config that SplashActivity saved and copies it into static
 * fields that other screens can read, then resumes downloads. initView wires the four tab labels
 * to selectTab and opens the first tab. selectTab keeps fragments, current and the tab highlight
 * in step. Leaving the screen takes two back presses within two seconds.
 */
package cn.lorvetro.comic.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.base.BaseActivity;
import cn.lorvetro.comic.download.DownloadManager;
import cn.lorvetro.comic.ui.fragment.BookShelfFragment;
import cn.lorvetro.comic.ui.fragment.BookStoreFragment;
import cn.lorvetro.comic.ui.fragment.CategoryFragment;
import cn.lorvetro.comic.ui.fragment.SettingFragment;
import cn.lorvetro.comic.utils.ExtendKt;
import cn.lorvetro.comic.utils.GsonUtils;
import cn.lorvetro.comic.utils.SPUtil;
import cn.lorvetro.comic.view.MyToolBar;
import cn.lorvetro.novel.reader.bean.StatusBean;
import cn.lorvetro.novel.reader.bean.TypeBean;

/**
 * 主页：书城、分类、书架、我的 四个标签
 */
public class MainActivity extends BaseActivity {

    /** 首页列表的原生广告开关、第一个广告的位置、广告间隔（来自 home_page 的广告配置） */
    public static boolean nativeADStatus = false;
    public static int firstADPosition = 1;
    public static int ADRange = 5;

    private static final String[] TITLES = {"书城", "分类", "书架", "我的"};

    private MyToolBar myToolBar;
    private TextView[] tabs;
    private final Fragment[] fragments = new Fragment[4];
    /**
     * -1 matches no tab, so the first selectTab(0) is never skipped by the early return.
     */
    private int current = -1;
    /**
     * This starts at 0, so the first back press is always far more than 2000 ms later and only
     * shows the hint.
     */
    private long lastBackTime;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initPresenter(Intent intent) {
        // parseObject gives null for a missing or malformed entry. In that case the static ad
        // fields keep their current values.
        TypeBean homePage = GsonUtils.parseObject(SPUtil.getInstance().getString("home_page"), TypeBean.class);
        StatusBean nativeScreen = homePage == null ? null : homePage.getNative_screen();
        if (nativeScreen != null) {
            nativeADStatus = nativeScreen.getStatus();
            // Times is narrowed to int. It and the status are used as given, with no range check.
            firstADPosition = (int) nativeScreen.getTimes();
            // A change_times of 0 or less keeps the previous ADRange (5 by default), so a zero or
            // negative spacing from the config is not applied.
            ADRange = nativeScreen.getChange_times() > 0 ? (int) nativeScreen.getChange_times() : ADRange;
        }
        // 用户进入软件时继续未完成的下载
        DownloadManager.INSTANCE.init();
    }

    @Override
    protected void initView() {
        myToolBar = findViewById(R.id.myToolBar);
        tabs = new TextView[]{findViewById(R.id.tab_bookstore), findViewById(R.id.tab_category),
                findViewById(R.id.tab_bookshelf), findViewById(R.id.tab_mine)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        selectTab(0);
    }

    /**
     * 显示第 index 个标签的页面，其余隐藏；页面第一次显示时才创建
     */
    public void selectTab(int index) {
        // Re-tapping the tab already shown does nothing, so its fragment is not hidden and shown
        // again.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every existing fragment is hidden first, so only the chosen one is visible after the
        // commit.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // Indexes 0 to 2 map to bookstore, category and bookshelf, and any other index gets the
        // settings page. Each fragment is added once and reused on later visits.
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? new BookStoreFragment()
                    : index == 1 ? new CategoryFragment()
                    : index == 2 ? new BookShelfFragment() : new SettingFragment();
            transaction.add(R.id.main_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // The commit runs synchronously, so the fragment is attached before the toolbar and tabs
        // change. It does not throw if the activity state was already saved.
        transaction.commitNowAllowingStateLoss();
        current = index;
        // 书城页用主页的标题栏（带搜索），其他页面有自己的标题栏
        myToolBar.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        // The title comes from TITLES by the same index, so TITLES and the tabs array must stay in
        // the same order.
        myToolBar.setTitle1(TITLES[index]);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.theme_color : R.color.colorTextColorLight));
        }
    }

    /**
     * 两秒内按两次返回键退出
     */
    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // Example: a press at time t sets lastBackTime. A second press at t+1500 ms exits, while
        // one at t+2500 ms shows the hint again and restarts the window.
        if (now - lastBackTime < 2000) {
            super.onBackPressed();
        } else {
            lastBackTime = now;
            ExtendKt.toast(this, "再按一次退出");
        }
    }
}
