/*
 * Home tab that shows book city channels as a sliding tab strip over a pager of web page
 * fragments. On view creation it seeds default channels on the first launch and starts
 * PageLoadTask, which fetches the channel page list from the API in the background, caches it when
 * its version changes, and then builds the tabs. reloadTabs reads channels with state 0 from the
 * database in their stored order and creates one fragment and one tab title per row. Login and
 * channel-change events arrive through the event bus, registered in onCreate and unregistered in
 * onDestroy, and rebuild the tabs while keeping the current channel selected.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityDao;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfo;
import com.sollalix.zhuishushenqi.db.sqlite.DatabaseManager;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.event.RefreshBookCityEvent;
import com.sollalix.zhuishushenqi.model.BookCityBean;
import com.sollalix.zhuishushenqi.model.BookCityPageBean;
import com.sollalix.zhuishushenqi.ui.home.HomeFragment;
import com.sollalix.zhuishushenqi.util.BookCityCacheManager;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.view.BookCityViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BookCityFragment extends HomeFragment {
    /**
     * Set in onCreateView; reloadTabs returns without doing anything while it is still null.
     */
    FragmentActivity activity;
    /**
     * Rows from the last reload, indexed in step with the pager pages, so the current page index
     * also picks the current channel.
     */
    private ArrayList<BookCityInfo> bookCityInfos;
    private RelativeLayout searchLayout;
    private TextView categoryText;
    private ImageView classifyIcon;

    private SlidingTabLayout tabLayout;
    private BookCityViewPager viewPager;
    private BookCityPagerAdapter pagerAdapter;
    /**
     * Single list reused by each new pager adapter; reloadTabs clears and refills it before the
     * adapter is rebuilt.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    private String[] tabTitles;
    private List<BookCityBean> pages;


    /**
     * Creates a new fragment on every call, with no arguments set.
     */
    public static BookCityFragment loadIfReady() {
        return new BookCityFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state is not forwarded, so the parent starts fresh even when the fragment is
        // recreated.
        super.onCreate(null);
        // Required for the @Subscribe methods below to receive events; balanced by unregister in
        // onDestroy.
        BusProvider.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_city, container, false);
        activity = getActivity();
        searchLayout = (RelativeLayout) view.findViewById(R.id.bookcity_search_rl);
        categoryText = (TextView) view.findViewById(R.id.iv_book_catgray);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.bookcity_indicator);
        classifyIcon = (ImageView) view.findViewById(R.id.bookcity_classify_iv);
        viewPager = (BookCityViewPager) view.findViewById(R.id.bookcity_viewpager);

        searchLayout.setOnClickListener(new SearchClickListener(this));
        classifyIcon.setOnClickListener(new OpenDragClickListener(this));
        categoryText.setOnClickListener(new CategoryClickListener(this));
        // on first launch, register the default tabs from the bundled tab array
        if (SharedPreferencesUtil.get(activity, "is_first_lunch_new_version_app", true)) {
            // For title index i the id passed is "_" + i and the position is i, e.g. the third
            // title gets "_2" and 2; the remaining arguments are fixed.
            tabTitles = activity.getResources().getStringArray(R.array.new_book_city_tab_array);
            for (int i = 0; i < tabTitles.length; i++) {
                com.handmark2.pulltorefresh.library.internal.e.a("_" + i, tabTitles[i], i, "", "", 0, 1);
            }
            // Clearing the flag means the default titles are seeded only on the first run that
            // still has the flag at its default of true.
            SharedPreferencesUtil.put(activity, "is_first_lunch_new_version_app", false);
        }
        // Tabs are not built here; they first appear when the task's onPostExecute calls
        // reloadTabs.
        new PageLoadTask().start(new String[]{});
        return view;
    }

    @Override
    protected final void loadData() {

    }

    @Override
    public final String getPageName() {
        // Fixed name returned to HomeFragment callers for this page.
        return "book_city";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onLoginSucess(LoginEvent event) {
        // Only acts for a logged-in user; otherwise the event is ignored.
        if (UserManager.isLogin()) {
            // Without at least one loaded channel the current pager index has no matching row, so
            // the reload is skipped.
            if (null == bookCityInfos || bookCityInfos.isEmpty()) {
                return;
            }
            String id = bookCityInfos.get(viewPager.getCurrentItem()).getBookCity_Id();
            // When the check on the current id passes, the tab at its stored order minus one is
            // selected, e.g. order 3 selects tab 2; otherwise the first tab is selected.
            if (com.handmark2.pulltorefresh.library.internal.e.k(id)) {
                reloadTabs(BookCityDao.getInstance().getById(id).getBookCity_Order() - 1);
            } else {
                reloadTabs(0);
            }
        }
    }

    @Subscribe
    public void onRefreshBookCityEvent(RefreshBookCityEvent event) {
        // Events that report no tab change leave the current pages as they are.
        if (event.isHasChangeTab()) {
            if (null == bookCityInfos || bookCityInfos.isEmpty()) {
                return;
            }
            // Same selection rule as after login, so the user stays on the channel they were
            // viewing if it is still listed.
            String id = bookCityInfos.get(viewPager.getCurrentItem()).getBookCity_Id();
            if (com.handmark2.pulltorefresh.library.internal.e.k(id)) {
                reloadTabs(BookCityDao.getInstance().getById(id).getBookCity_Order() - 1);
            } else {
                reloadTabs(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Rebuilds the channel list, the page fragments, the pager adapter and the tab strip from the
     * database, then selects the tab at position.
     */
    private void reloadTabs(int position) {
        try {
            if (null == activity) {
                return;
            }
            if (null != bookCityInfos) {
                bookCityInfos.clear();
            }
            BookCityDao.getInstance();
            // Only rows whose BookCity_State is "0" are read, in ascending BookCity_Order, so the
            // tab order follows the stored order.
            Cursor cursor = DatabaseManager.getInstance().query("BookCityInfo", null,
                    "BookCity_State=?", new String[]{"0"}, null, null,
                    "BookCity_Order asc", null);
            ArrayList<BookCityInfo> pResult = new ArrayList<BookCityInfo>();
            while (cursor.moveToNext()) {
                BookCityInfo item = new BookCityInfo();
                item.setBookCity_Id(cursor.getString(cursor.getColumnIndex("BookCity_Id")));
                item.setBookCity_Title(cursor.getString(cursor.getColumnIndex("BookCity_Title")));
                item.setBookCity_Order(cursor.getInt(cursor.getColumnIndex("BookCity_Order")));
                item.setBookCity_Gender(cursor.getString(cursor.getColumnIndex("BookCity_Gender")));
                item.setBookCity_Url(cursor.getString(cursor.getColumnIndex("BookCity_Url")));
                item.setBookCity_State(cursor.getInt(cursor.getColumnIndex("BookCity_State")));
                item.setCan_Edit(cursor.getInt(cursor.getColumnIndex("Can_Edit")));
                pResult.add(item);
            }
            cursor.close();
            bookCityInfos = pResult;
            // Titles are joined with "##" and split again below, e.g. A, B, C give "A##B##C" and
            // then three tab titles.
            StringBuffer title = new StringBuffer();
            fragments.clear();
            if (bookCityInfos.size() > 0) {
                for (int i = 0; i < bookCityInfos.size(); i++) {
                    fragments.add(BookCityWebViewFragment.newInstance(bookCityInfos.get(i).getBookCity_Url(),
                            bookCityInfos.get(i).getBookCity_Title()));
                    if (i != bookCityInfos.size() - 1) {
                        title.append(bookCityInfos.get(i).getBookCity_Title());
                        title.append("##");
                    } else {
                        title.append(bookCityInfos.get(i).getBookCity_Title());
                    }
                }
            }
            // With no rows the empty string splits into one empty title while the adapter has zero
            // pages; a title containing "##" also splits into extra entries.
            String[] tab_title = title.toString().split("##");
            pagerAdapter = new BookCityPagerAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            // The tab strip is bound only when titles and pages match in number; otherwise the
            // pager gets the new pages but the tabs are left as they were.
            if (pagerAdapter.getCount() == tab_title.length) {
                tabLayout.setViewPager(viewPager, tab_title);
                tabLayout.setCurrentTab(position);
                tabLayout.setViewPager(viewPager, tab_title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the channel page list off the main thread and rebuilds the tabs on completion.
     */
    final class PageLoadTask extends BaseAsyncTask {
        @Override
        protected final Object doInBackground(Object[] pArray) {
            return fetchPage();
        }

        @Override
        protected final void onPostExecute(Object pResult) {
            final BookCityPageBean data = (BookCityPageBean) pResult;
            super.onPostExecute(data);
            // A null or not-ok response skips caching but still rebuilds the tabs from the
            // database below.
            if (null != data && data.isOk()) {
                String newVersion = data.getVersion();
                pages = data.getPages();
                String oldVersion = SharedPreferencesUtil.get(activity, "BOOK_CITY_VERSION", "");
                // The pages are cached only when the server version is non-empty and differs from
                // the stored one, e.g. stored "3" and received "4"; the new version is stored
                // before saving.
                if (!TextUtils.isEmpty(newVersion) && !newVersion.equals(oldVersion) && pages != null) {
                    SharedPreferencesUtil.put(activity, "BOOK_CITY_VERSION", newVersion);
                    BookCityCacheManager.getInstance().save(pages, BookCityDao.getInstance().getAll());
                }
            }
            // Runs on success and failure alike, so the tabs are always built from the database
            // once the fetch ends.
            reloadTabs(0);
        }

        /**
         * An IOException from the API call is printed and null is returned, which onPostExecute
         * treats as a failed load.
         */
        private BookCityPageBean fetchPage() {
            try {
                ApiClient.init();
                return ApiClient.getApi().getBookCityPages();
            } catch (IOException loadFail) {
                loadFail.printStackTrace();
            }
            return null;
        }
    }
}
