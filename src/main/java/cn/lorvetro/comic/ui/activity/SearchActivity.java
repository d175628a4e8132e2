/*
 * Search screen: shows hot-word tags from preferences and saved search history, runs a search
 * through the presenter, and replaces those views with a result grid. A tag, a history row, the
 * search button or the keyboard's search action all go through search(), which saves the word,
 * asks the presenter and sets isSearching until showData or showError(String) clears it. History
 * rows live in the DAO session from ComicApplication and are reread when the input is cleared.
 * keyword follows the edit text through MyWatcher.
 */
package cn.lorvetro.comic.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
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
import cn.lorvetro.comic.base.BaseActivity;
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

public class SearchActivity extends BaseActivity<SearchPresenter> implements TagGroup.OnTagClickListener,
        ISearchView<ComicInfoBean>,View.OnClickListener,BookStoreAdapter.OnItemClickListener{
    @BindView(R.id.layoutHotWord)
    RelativeLayout layoutHotWord;
    @BindView(R.id.tvClear)
    TextView tvClear;
    @BindView(R.id.rlHistory)
    RelativeLayout rlHistory;
    @BindView(R.id.ib_lt_back)
    ImageView back;
    @BindView(R.id.ib_deleteone)
    ImageView ib_deleteone;
    @BindView(R.id.ib_search)
    ImageView ib_search;
    @BindView(R.id.search_result)
    RecyclerView search_result;
    @BindView(R.id.searchView)
    EditText searchView;
    @BindView(R.id.tag_group)
    TagGroup mTag;
    @BindView(R.id.lvSearchHistory)
    RecyclerView lvSearchHistory;
    /**
     * Snapshot of saved history rows, read in initSearchHistory and again on ib_deleteone, not
     * after each search.
     */
    private List<SearchHistoryEntity> historyEntityList;
    private SearchHistoryAdapter searchHistoryAdapter;
    @BindView(R.id.search_no_result)
    LinearLayout search_no_result;
    /**
     * Current input text, updated on every edit by MyWatcher and used by the search button; null
     * before the first edit, which search() treats like empty.
     */
    private String keyword;
    private BookStoreAdapter adapter;
    /**
     * Blocks overlapping requests; search() sets it after the request is sent.
     */
    private boolean isSearching=false;
    /**
     * Copy of the latest non-empty results, used to map grid positions to comics in onItemClick.
     */
    private List<Object> searchResultList=new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initPresenter(Intent intent) {
        setMPresenter(new SearchPresenter(this,this));
    }

    @Override
    protected void initView() {
        // initStatusBar runs only on API 21 and above.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            initStatusBar(false);
        }
        String SearchWords= SPUtil.getInstance().getString("comic_hot_word");
        // A missing preference skips setting the hot-word tags.
        if(SearchWords!=null){
            // Assumes the stored value is wrapped in one bracket-like character at each end and
            // comma-separated, e.g. "[a,b]" gives {"a","b"}. A stored empty string makes substring
            // throw.
            String[] strings=SearchWords.substring(1,SearchWords.length() - 1).split(",");
            mTag.setTags(strings);
        }
        mTag.setOnTagClickListener(this);
        ib_search.setOnClickListener(this);
        ib_deleteone.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        back.setOnClickListener(this);

        initSearchView();

        initSearchHistory();
    }

    private void initSearchHistory(){
        // Reads every stored history row; no ordering is set on the query.
        historyEntityList = ComicApplication.getInstance().getDaoSession().getSearchHistoryEntityDao().queryBuilder().list();
        lvSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        searchHistoryAdapter = new SearchHistoryAdapter(this, new BaseRecyclerAdapter.OnItemPositionClickListener(){
            @Override
            public void onItemPositionClick(RecyclerView recyclerView, View itemView, int position) {
                // Skips clicks when the list is empty; otherwise position is taken as a valid
                // index.
                if (historyEntityList.size() > 0) {
                    LogUtils.e("SearchHistory onItemPositionClick=="+historyEntityList.get(position).getKey());
                    searchView.setText(historyEntityList.get(position).getKey());
                    // The text is set first, so the box shows the word and MyWatcher updates
                    // keyword.
                    search(historyEntityList.get(position).getKey(), true);
                }
            }
        });
        lvSearchHistory.setAdapter(searchHistoryAdapter);
        // An empty history hides the whole history section.
        if (historyEntityList.size() > 0) {
            searchHistoryAdapter.updateWithClear(historyEntityList);
        } else {
            rlHistory.setVisibility(View.GONE);
        }
    }
    @Override
    public void onTagClick(String tag) {
        // Searches first; the setText call then fires MyWatcher, which sets keyword to the tag.
        search(tag,true);
        searchView.setText(tag);
    }

    @Override
    public void BannerData(List<ComicInfoBean> datas) {

    }

    @Override
    public void showData(List<Object> datas) {
        getLoadingDialog().dismiss();
        // The in-flight flag is cleared on results here and on failure in showError(String).
        isSearching=false;
        LogUtils.e("搜索完展示结果页面=="+ datas.size());
        // A non-empty result replaces searchResultList, hides the keyboard and the history and
        // hot-word views, and installs a fresh adapter each time.
        if(datas.size()>0){
            searchResultList.clear();
            searchResultList.addAll(datas);

            hideKeyboard();
            gone(lvSearchHistory,layoutHotWord,rlHistory,mTag);
            NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(this, 6);
            search_result.setLayoutManager(layoutManager);
            search_result.setVisibility(View.VISIBLE);
            adapter = new BookStoreAdapter(this);
            adapter.setOnItemClickListener(this);
            search_result.setAdapter(adapter);
            // The adapter gets datas while onItemClick reads searchResultList; both hold the same
            // items.
            adapter.updateWithClear(datas);

        }else{
            // An empty result shows the no-result view and hides any earlier result grid.
            visible(search_no_result);
            gone(search_result);
        }
    }

    @Override
    public void showError(String errorMsg) {
        getLoadingDialog().dismiss();
        isSearching=false;
        // On failure the history and hot-word views come back and the error text is shown.
        visible(lvSearchHistory,layoutHotWord,rlHistory,mTag);
        ExtendKt.toast(this, errorMsg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_search:
                // Uses keyword from the watcher; null or empty gives the prompt toast in search().
                search(keyword,true);
            break;
            case R.id.tvClear:
                rlHistory.setVisibility(View.GONE);
                // Clears both the on-screen list and every stored history row.
                searchHistoryAdapter.clear();
                ComicApplication.getInstance().getDaoSession().getSearchHistoryEntityDao().deleteAll();
                ExtendKt.toast(this, "搜索历史清除成功");
                break;
            case R.id.ib_deleteone:
                //清除显示的搜索结果和没有搜索结果，切换到热门标签
                searchView.setText("");
                search_result.setVisibility(View.GONE);
                gone(search_no_result,search_result);
                // Rereads history so words searched since the screen opened now appear.
                historyEntityList = ComicApplication.getInstance().getDaoSession().getSearchHistoryEntityDao().queryBuilder().list();
                if (historyEntityList.size() > 0) {
                    searchHistoryAdapter.updateWithClear(historyEntityList);
                } else {
                    rlHistory.setVisibility(View.GONE);
                }
                visible(lvSearchHistory,layoutHotWord,rlHistory,mTag);
                break;
            case R.id.ib_lt_back:
                this.finish();
            break;
        }
    }

    private void search(String word,boolean saveWordHistory){
        // A null or empty word only shows a toast; nothing is saved or sent.
        if(!TextUtils.isEmpty(word)){
            // A call made while a request is in flight returns before saving, so the word is not
            // written again.
            if(isSearching){
                ExtendKt.toast(this, "搜索正在进行中...请勿重复点击");
                return;
            }
            //1.保存搜索key到数据库
            saveSearchHistory(word);
            //2.调用网络获取搜索结果
            getMPresenter().getSearchResult(word);
            //创建标记，避免多次重复搜索
            isSearching=true;
            //3.加载样式
            getLoadingDialog().show();
            // Hides an earlier no-result view while the new search loads.
            gone(search_no_result);
        }else{
            ExtendKt.toast(this, "请输入搜索关键词");
        }
    }
    /**
     * Writes a row holding only the key, before the search result is known.
     */
    private void saveSearchHistory(String keyword){

        SearchHistoryEntity searchHistoryEntity = new SearchHistoryEntity();
        searchHistoryEntity.setKey(keyword);
        LogUtils.e("saveSearchHistory=="+keyword);
        ComicApplication.getInstance().getDaoSession().getSearchHistoryEntityDao().insertOrReplace(searchHistoryEntity);
    }

    /** 初始化搜索框 */
    public void initSearchView() {
        // 设置点击软键盘上的搜索按钮时的时间响应动作
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Only the IME search action starts a search and consumes the event; other actions
            // return false so default handling runs.
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // 如果actionId是搜索的id，则进行下一步的操作
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 获得输入的字符串
                    keyword=searchView.getText().toString();
                    search(keyword,true);

                    return true;
                }
                return false;
            }
        });
        // The watcher keeps keyword in step with the text and toggles the clear button.
        watcher=new MyWatcher();
        searchView.addTextChangedListener(watcher);
    }

    @Override
    public void onTitleClick(RecyclerView recyclerView, View itemView, String comic_id_main, String comic_name_main) {

    }
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Checks the index against searchResultList, casts the item to ComicInfoBean and parses
        // its comic id as a long, so a non-numeric id throws NumberFormatException.
        if(searchResultList.size()>0&&position<searchResultList.size()){
            LogUtils.e("onItemClick跳转详情页=="+searchResultList.get(position));
            IntentUtil.ToComicDetail(this,Long.parseLong((((ComicInfoBean) searchResultList.get(position)).getComic_id())), (((ComicInfoBean) searchResultList.get(position)). getImg_url()),(((ComicInfoBean) searchResultList.get(position)).getScore()));
        }
    }

    private MyWatcher watcher;
    public class MyWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every edit lands here, including setText calls from tags, history rows and the clear
            // button.
            keyword=s.toString();
            // Any non-empty text shows the clear button; empty text hides it while keeping its
            // space, since it is set INVISIBLE.
            if (!TextUtils.isEmpty(keyword) && keyword.length() > 0) {
                ib_deleteone.setVisibility(View.VISIBLE);
            } else {
                ib_deleteone.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Keeps the cursor at the end after each change, e.g. after setText fills in a tag.
            searchView.setSelection(s.length());
        }
    }

    /**
     * This overload does nothing; the dialog and isSearching are reset only by showError(String).
     */
    @Override
    public void showError(Throwable error) {

    }
    /**
     * Uses the search box's window token; HIDE_NOT_ALWAYS leaves the keyboard up if the user
     * opened it explicitly.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
