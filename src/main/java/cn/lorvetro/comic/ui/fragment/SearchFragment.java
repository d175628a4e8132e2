/*
 * Lets the user search comics by keyword and switches the screen between a history and hot-word
 * state and a result grid. A keyword can come from the keyboard's search action, the search icon,
 * a hot-word tag or a history row. search() saves the keyword to the database history, asks the
 * presenter for results, sets isSearching and shows the loading dialog. The presenter answers
 * through showData or showError(String), and both clear the flag. MyWatcher keeps keyword in step
 * with the edit text and returns the screen to the history state when the text is emptied. Result
 * clicks map the grid position back into searchResultList to open the detail page.
 */
package cn.lorvetro.comic.ui.fragment;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.lorvetro.comic.ComicApplication;
import cn.lorvetro.comic.R;
import cn.lorvetro.comic.adapter.BookStoreAdapter;
import cn.lorvetro.comic.adapter.SearchHistoryAdapter;
import cn.lorvetro.comic.base.BaseFragment;
import cn.lorvetro.comic.base.adapter.BaseRecyclerAdapter;
import cn.lorvetro.comic.bean.ComicInfoBean;
import cn.lorvetro.comic.db.SearchHistoryEntity;
import cn.lorvetro.comic.presenter.SearchPresenter;
import cn.lorvetro.comic.presenter.iveiw.ISearchView;
import cn.lorvetro.comic.utils.ExtendKt;
import cn.lorvetro.comic.utils.IntentUtil;
import cn.lorvetro.comic.utils.LogUtils;
import cn.lorvetro.comic.utils.SPUtil;
import cn.lorvetro.comic.view.NoScrollGridLayoutManager;
import cn.lorvetro.comic.view.TagGroup;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment<SearchPresenter> implements TagGroup.OnTagClickListener, ISearchView<ComicInfoBean>, View.OnClickListener, BookStoreAdapter.OnItemClickListener {
    @BindView(R.id.tag_group)
    TagGroup mTag;
    @BindView(R.id.iv_search)
    ImageView mSearch;
    @BindView(R.id.et_searchcontent)
    EditText mEditText;
    @BindView(R.id.iv_del)
    ImageView mDelete;
    @BindView(R.id.rlHistory)
    RelativeLayout rlHistory;
    @BindView(R.id.tvClear)
    TextView tvClear;
    @BindView(R.id.lvSearchHistory)
    RecyclerView lvSearchHistory;
    @BindView(R.id.search_result)
    RecyclerView search_result;
    @BindView(R.id.layoutHotWord)
    RelativeLayout layoutHotWord;
    @BindView(R.id.search_no_result)
    LinearLayout search_no_result;
    //文本监听器
    private MyWatcher watcher;
    /**
     * Mirrors the edit text's contents through MyWatcher and the search action; the search icon
     * reads this field rather than the EditText.
     */
    private String keyword;
    private List<SearchHistoryEntity> historyEntityList;//搜索历史列表
    private SearchHistoryAdapter searchHistoryAdapter;
    private BookStoreAdapter adapter;
    /**
     * Blocks a second request while one is pending; set in search() and cleared only in showData
     * and showError(String).
     */
    private boolean isSearching = false;
    /**
     * Copy of the last non-empty result, kept so onItemClick can turn a grid position back into
     * its item.
     */
    private List<Object> searchResultList = new ArrayList<>();//搜索结果列表

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SearchPresenter(mActivity, this);
    }

    @Override
    protected void initView() {
        //初始化热门词
        String string = SPUtil.getInstance().getString("comic_hot_word");
        // The stored string needs at least two characters: the first and last are dropped and the
        // rest is split on commas, so "[a,b]" gives the tags "a" and "b".
        if (string != null) {
            //多个，分割
            String[] values = string.substring(1, string.length() - 1).split(",");
            mTag.setTags(values);
        }
        mTag.setOnTagClickListener(this);
        mSearch.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        initSearchView();
        initSearchHistory();
    }

    /**
     * 查询搜索历史后展示搜索历史列表
     */
    private void initSearchHistory() {
        // Loads every saved history row, with no filter or limit.
        historyEntityList = ComicApplication.getInstance().getDaoSession().getSearchHistoryEntityDao().queryBuilder().list();
        lvSearchHistory.setLayoutManager(new LinearLayoutManager(mActivity));
        searchHistoryAdapter = new SearchHistoryAdapter(mActivity, new BaseRecyclerAdapter.OnItemPositionClickListener() {
            @Override
            public void onItemPositionClick(RecyclerView parent, View itemView, int position) {
                // position indexes historyEntityList, which has to match the list the adapter last
                // got through updateWithClear.
                if (historyEntityList.size() > 0) {
                    LogUtils.e("SearchHistory onItemPositionClick==" + historyEntityList.get(position).getKey());
                    mEditText.setText(historyEntityList.get(position).getKey());
                    search(historyEntityList.get(position).getKey(), true);
                }
            }
        });
        lvSearchHistory.setAdapter(searchHistoryAdapter);
        // An empty history hides the whole history block instead of showing an empty list.
        if (historyEntityList.size() > 0) {
            searchHistoryAdapter.updateWithClear(historyEntityList);
        } else {
            rlHistory.setVisibility(View.GONE);
        }
    }

    /**
     * 热门关键词点击搜索
     *
     * @param value
     */
    @Override
    public void onTagClick(String value) {
        // The search starts before setText; setting the text then fires MyWatcher, which updates
        // keyword and shows the delete icon.
        search(value, true);
        mEditText.setText(value);
    }

    @Override
    public void BannerData(List<ComicInfoBean> list) {

    }

    @Override
    public void showData(List<Object> list) {
        loadingDialog.dismiss();
        // Clearing the flag here lets the next search start.
        isSearching = false;
        LogUtils.e("搜索完展示结果页面==" + list.size());
        // Non-empty results close the keyboard and hide history, hot words and tags before the
        // grid is shown.
        if (list.size() > 0) {
            searchResultList.clear();
            searchResultList.addAll(list);
            hideKeyboard();
            gone(lvSearchHistory, layoutHotWord, rlHistory, mTag);
            // A new six-span layout manager and adapter are built for each non-empty result,
            // replacing those of any earlier search.
            NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(mActivity, 6);
            search_result.setLayoutManager(gridLayoutManager);
            search_result.setVisibility(View.VISIBLE);
            adapter = new BookStoreAdapter(mActivity);
            adapter.setOnItemClickListener(this);
            search_result.setAdapter(adapter);
            adapter.updateWithClear(list);
        } else {
            // An empty result keeps the history and hot-word views as they were, drops any earlier
            // results and shows the no-result view.
            searchResultList.clear();
            gone(search_result);
            visible(search_no_result);
        }
    }

    @Override
    public void showError(String s) {
        isSearching = false;
        // A failed request brings history, hot words and tags back, and closes the loading dialog
        // only if it is open.
        visible(lvSearchHistory, layoutHotWord, rlHistory, mTag);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ExtendKt.toast(mActivity, "网络异常");
    }

    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // Uses the keyword kept by MyWatcher, so it searches whatever the edit text holds;
                // search() rejects empty text with a toast.
                search(keyword, true);
                break;
            case R.id.iv_del:
                // Emptying the text also fires MyWatcher, which hides the delete icon.
                mEditText.setText("");
                initSearchStatus();
                break;
            case R.id.tvClear:
                rlHistory.setVisibility(View.GONE);
                searchHistoryAdapter.clear();
                // The database rows are deleted only when the application instance exists; the
                // list and block are hidden either way.
                ComicApplication instance = ComicApplication.getInstance();
                if (instance != null) {
                    instance.getDaoSession().getSearchHistoryEntityDao().deleteAll();
                    ExtendKt.toast(mActivity, "搜索历史清除成功");
                }
                break;
        }
    }

    /**
     * 进入无搜索状态时
     */
    private void initSearchStatus() {
        search_result.setVisibility(View.GONE);
        gone(search_no_result, search_result);
        // Re-queries the database so that searches saved since the view was built appear in the
        // list.
        historyEntityList = ComicApplication.getInstance().getDaoSession().getSearchHistoryEntityDao().queryBuilder().list();
        if (historyEntityList.size() > 0) {
            searchHistoryAdapter.updateWithClear(historyEntityList);
        } else {
            rlHistory.setVisibility(View.GONE);
        }
        visible(lvSearchHistory, layoutHotWord, rlHistory, mTag);
    }

    /**
     * 根据关键词搜索
     *
     * @param keyword
     * @param needShowResultLayout
     */
    private void search(String keyword, boolean needShowResultLayout) {
        // History is saved before the request is made, so a search that later fails still shows up
        // in history.
        if (!TextUtils.isEmpty(keyword)) {
            if (!isSearching) {
                saveSearchHistory(keyword);
                mPresenter.getSearchResult(keyword);
                isSearching = true;
                loadingDialog.show();
                // Hides an earlier no-result view while the new request runs.
                gone(search_no_result);
            } else {
                ExtendKt.toast(mActivity, "搜索正在进行中...请勿重复点击");
            }
        } else {
            ExtendKt.toast(mActivity, "请输入搜索关键词");
        }
    }

    /**
     * 数据库保存搜索历史
     *
     * @param key
     */
    private void saveSearchHistory(String key) {
        SearchHistoryEntity historyEntity = new SearchHistoryEntity();
        historyEntity.setKey(key);
        LogUtils.e("saveSearchHistory==" + key);
        // insertOrReplace lets a row that clashes with an existing row's key overwrite it instead
        // of failing.
        ComicApplication.getInstance().getDaoSession().getSearchHistoryEntityDao().insertOrReplace(historyEntity);
    }


    public void initSearchView() {
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = mEditText.getText().toString();
                    //点击搜索时
                    search(keyword, true);
                    return true;
                }
                return false;
            }
        });
        watcher = new MyWatcher();
        mEditText.addTextChangedListener(watcher);
    }

    public class MyWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            keyword = s.toString();
            //不为空时 出现清除按钮
            if (!TextUtils.isEmpty(keyword) && keyword.length() > 0) {
                mDelete.setVisibility(View.VISIBLE);
            } else {
                mDelete.setVisibility(View.INVISIBLE);
                initSearchStatus();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Moves the cursor to the end after each change, for example after setText from a tag
            // or a history row.
            mEditText.setSelection(s.length());
        }
    }

    /**
     * 跳转漫画详情页
     *
     * @param parent
     * @param itemView
     * @param position
     */
    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position) {
        // Items are cast to ComicInfoBean, and comic_id has to parse as a long or parseLong
        // throws.
        if (searchResultList.size() > 0) {
            if (position < searchResultList.size()) {
                LogUtils.e("onItemClick跳转详情页==" + searchResultList.get(position));
                IntentUtil.ToComicDetail(mActivity, Long.parseLong(((ComicInfoBean) searchResultList.get(position)).getComic_id()),
                        ((ComicInfoBean) searchResultList.get(position)).getImg_url(), ((ComicInfoBean) searchResultList.get(position)).getScore());
            }
        }
    }

    @Override
    public void onTitleClick(RecyclerView parent, View itemView, String title, String other) {

    }


    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // The keyboard is hidden only when the system returns an input method manager.
        InputMethodManager manager = ((InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE));
        if (manager != null) {
            manager.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
