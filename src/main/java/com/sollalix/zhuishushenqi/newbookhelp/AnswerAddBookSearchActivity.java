/*
 * Runs a book search screen: a search box in a custom action bar, live prompt suggestions under
 * it, a stored search history, two hot-word panels, and a result list whose header can show up to
 * three suggestion tags. Typing feeds PromptAdapter's filter, and the filter's results fill the
 * prompt list. Choosing a prompt or a history entry calls applyKeyword, which calls doSearch;
 * doSearch records the keyword in the history and starts a BookSearchTask or KeywordSearchTask.
 * The task's result goes through showBooks to showResultState, and the result-shown state starts
 * SuggestTask to fill the tag header. The fields keyword, monthMode, searched and lastKeyword are
 * shared by these tasks, adapters and listeners, and they decide which API call runs and which
 * views are visible.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark2.pulltorefresh.library.internal.e;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.SearchResultAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.HotKeywordResult;
import com.sollalix.zhuishushenqi.model.SearchHotWords;
import com.sollalix.zhuishushenqi.model.SearchPromRoot;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.model.SuggestCompleteRoot;
import com.sollalix.zhuishushenqi.ui.AuthorBooksActivity;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.BookTagListActivity;
import com.sollalix.zhuishushenqi.ui.CustomSearchActivity;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.widget.AutoFlowView;
import com.sollalix.zhuishushenqi.widget.NewAutoFlowView;
import com.sollalix.zhuishushenqi.widget.SearchEditText;
import com.sollalix.zhuishushenqi.widget.SearchFixListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity for searching books; implements OnClickListener so the tag rows, the cancel, clear and
 * empty-add buttons and the monthly/all popup entries are all dispatched through the one onClick
 * method by view id.
 */
public class AnswerAddBookSearchActivity extends BaseActivity implements View.OnClickListener {
    private View focusView;
    private ListView historyList;
    private InputMethodManager inputMethodManager;
    /**
     * Current search text with every "%" removed; set by doSearch, by the "keyword" extra in mode
     * 2, or from saved state, and reused by setMonthMode, openCustomSearch and showResultState(1).
     */
    private String keyword;
    private TextView changeHotButton;
    private View clearHistoryButton;
    private LinearLayout monthlyEmptyLayout;
    private LinearLayout allEmptyLayout;
    private View resultHeader;
    private LinearLayout tagLayout1,tagLayout2,tagLayout3;
    private TextView tagText1,tagText2,tagText3;
    private ImageView arrowImage;
    private View emptyLayout;
    private View cancelButton;
    /**
     * Read from the "search_mode" extra, defaulting to 1; 1 means interactive entry with the
     * keyboard shown, and BookSearchTask uses it to choose between fuzzy/monthly search (1) and
     * title search (any other value).
     */
    private int searchMode;
    /**
     * Set to true by doSearch; while true, setInputActive(false) no longer brings the select-word
     * layout back.
     */
    boolean searched = false;
    /**
     * When true, BookSearchTask calls the monthly-allowed search, SuggestTask skips the tag header
     * and showResultState(3) shows the monthly empty layout; toggled by the popup entries through
     * setMonthMode.
     */
    private boolean monthMode = false;
    /**
     * Launch flag from the "monthSearch" extra; it forces monthMode on at start, hides the arrow
     * and hot container, and is carried over when the screen restarts itself from the clear
     * button.
     */
    boolean monthSearch;
    private String initialKeyword;
    View selectWordLayout;
    View clearInputButton;
    ListView searchList;
    SearchFixListView promptList;
    SearchResultAdapter resultAdapter;
    HistoryAdapter2 historyAdapter;
    SearchEditText searchInput;
    AutoFlowView hotWordsFlow;
    /**
     * History entries, newest first; shared by reference with HistoryAdapter2, so every change
     * here must be followed by notifyDataSetChanged.
     */
    List<String> historyKeywords;
    /**
     * Input text captured when a KeywordSearchTask starts; isNewKeyword compares prompt results
     * against it.
     */
    String lastKeyword;
    private RelativeLayout hotContainer;
    private RelativeLayout newHotContainer;
    private NewAutoFlowView newHotWordsFlow;
    private View loadingView;
    /**
     * Filtered suggestions of tag "cat", "tag" or "bookauthor" from SuggestTask; index 0 to 2 back
     * the three header tag rows that openSuggestion opens.
     */
    private List<SuggestCompleteRoot.KeywordsBean> suggestions = new ArrayList<SuggestCompleteRoot.KeywordsBean>();

    /**
     * Stores the keyword with "%" removed under "saved_keyword"; onCreate reads the same key back
     * into the input when the activity is recreated.
     */
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        if(this.keyword != null){
            String str = this.keyword.replace("%", "");
            if(str != null){
                outState.putString("saved_keyword", str);
            }

        }
    }

    public boolean onSearchRequested() {
        return super.onSearchRequested();
    }

    /**
     * Builds the screen in a fixed order: reads intent extras, inflates the action bar and result
     * header, wires the prompt list, input and result list, restores saved state, loads history,
     * then either runs a search at once (non-1 modes) or focuses the input, then loads both
     * hot-word panels and finally applies any "searchKeyword" extra. applyKeyword and doSearch
     * touch views found earlier in this method, which is why the history adapter and input
     * listeners are set before any search starts.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_answer_add_book_search);
        EventTracker.onNewSearchClick(this,"搜索界面访问量");
        Intent intent = getIntent();
        if (intent != null) {
            this.searchMode = intent.getIntExtra("search_mode", 1);
            this.monthSearch = intent.getBooleanExtra("monthSearch",false);
            if(this.monthSearch){
                this.monthMode = true;
            }
            if("h5jump".equals(intent.getStringExtra("searchparam"))){
            }

            this.initialKeyword = intent.getStringExtra("searchKeyword");
        }

        // Mode 2 takes its keyword from the "keyword" extra; calling replace on it requires that
        // extra to be present.
        if(this.searchMode == 2){
            this.keyword = intent.getStringExtra("keyword").replace("%", "");
        }
        LayoutInflater inflater =LayoutInflater.from(this);
        View actionBar = inflater.inflate(R.layout.new_ab_search, null, false);
        this.resultHeader = inflater.inflate(R.layout.search_result_head, null, false);
        this.tagLayout1 = (LinearLayout) this.resultHeader.findViewById(R.id.ll_search_tag);
        this.tagLayout2 = (LinearLayout) this.resultHeader.findViewById(R.id.ll_search_tag2);
        this.tagLayout3 = (LinearLayout) this.resultHeader.findViewById(R.id.ll_search_tag3);
        this.tagText1 = (TextView) this.resultHeader.findViewById(R.id.tv_search_key_tag);
        this.tagText2 = (TextView) this.resultHeader.findViewById(R.id.tv_search_key_tag2);
        this.tagText3 = (TextView) this.resultHeader.findViewById(R.id.tv_search_key_tag3);
        resultHeader.findViewById(R.id.iv_search_tag1);
        resultHeader.findViewById(R.id.iv_search_tag2);
        resultHeader.findViewById(R.id.iv_search_tag3);
        resultHeader.findViewById(R.id.iv_search_gender_tag);
        resultHeader.findViewById(R.id.iv_search_gender_tag2);
        resultHeader.findViewById(R.id.iv_search_left_tag);
        resultHeader.findViewById(R.id.iv_search_left_tag2);
        resultHeader.findViewById(R.id.iv_search_left_tag3);
        this.arrowImage = (ImageView) actionBar.findViewById(R.id.iv_show_arrow);

        // All three tag rows share this activity as listener; onClick maps their ids to suggestion
        // indexes 0, 1 and 2.
        tagLayout1.setOnClickListener(AnswerAddBookSearchActivity.this);
        tagLayout2.setOnClickListener(AnswerAddBookSearchActivity.this);
        tagLayout3.setOnClickListener(AnswerAddBookSearchActivity.this);
        if (this.monthSearch) {
            this.arrowImage.setVisibility(View.GONE);
        }
        setCustomActionBar(actionBar);
        // One PromptAdapter serves as both the list adapter and the item click listener, and it is
        // handed to the input listener below as well, so typing and clicking work on the same
        // prompts list.
        PromptAdapter adapter = new PromptAdapter();
        this.promptList = (SearchFixListView) this.findViewById(R.id.search_prompt_list);
        this.promptList.setAdapter(adapter);
        this.promptList.setOnItemClickListener(adapter);
        this.promptList.setOnScrollListener(new AnswerAddBookSearchScrollListener(this));
        this.searchInput = (SearchEditText) actionBar.findViewById(R.id.search_input_edit);
        this.searchInput.setOnUserInputListener(new AnswerAddBookSearchClearListener(this,adapter));
        this.cancelButton = actionBar.findViewById(R.id.search_cancel);
        this.clearInputButton = actionBar.findViewById(R.id.search_input_clean);
        this.loadingView = findViewById(R.id.pb_loading);
        this.emptyLayout = findViewById(R.id.search_empty_layout);
        this.monthlyEmptyLayout = (LinearLayout) findViewById(R.id.ll_monthly_no_result);
        this.allEmptyLayout = (LinearLayout) findViewById(R.id.ll_all_no_result);
        View emptyAdd = findViewById(R.id.search_empty_add);
        this.focusView = findViewById(R.id.focusable);
        this.clearInputButton.setOnClickListener(this);
        emptyAdd.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.searchList = (ListView) findViewById(R.id.search_list);
        this.resultAdapter = new SearchResultAdapter(inflater);
        this.searchList.setAdapter(this.resultAdapter);
        searchList.setOnItemClickListener(new SearchResultItemClickListener(this));
        // On recreation the saved keyword is put into the input with setTextByCode, before the
        // text watcher is attached further down.
        if (bundle != null) {
            this.keyword = bundle.getString("saved_keyword");
            if (this.keyword != null) {
                this.searchInput.setTextByCode(this.keyword);
            }
        }
        this.searchInput.setOnEditorActionListener(new AnswerAddBookSearchEditorListener(this));
        this.searchInput.addTextChangedListener(new AnswerAddBookSearchTextWatcher(this));
        this.searchInput.setOnFocusChangeListener(new AnswerAddBookSearchFocusListener(this));
        this.selectWordLayout = findViewById(R.id.select_word_layout);
        this.selectWordLayout.setOnTouchListener(new SelectWordTouchListener(this));
        this.clearHistoryButton = findViewById(R.id.clear_history);
        this.clearHistoryButton.setOnClickListener(new ClearHistoryClickListener(this));
        this.historyList = (ListView) findViewById(R.id.search_history_list);
        // The returned object is cast to a list of strings; a null result is replaced by an empty
        // list so the history adapter and doSearch can always work on it.
        this.historyKeywords = (List)com.handmark2.pulltorefresh.library.internal.e.h(AppConstants.SEARCH_HISTORY_PATH, "search_history.txt");
        if (historyKeywords == null) {
            historyKeywords = new ArrayList();
        }
        // With no history entries, the clear-history button is made inert until doSearch adds one.
        if (historyKeywords.size() == 0) {
            this.setHistoryClearEnabled(false);
        }
        this.historyAdapter = new HistoryAdapter2();
        this.historyList.setAdapter(historyAdapter);
        this.historyList.setOnItemClickListener(historyAdapter);
            // Any mode other than 1 puts the existing keyword into the input and searches straight
            // away with doSearch(false), then hides the keyboard; this needs keyword to have been
            // set by the mode-2 extra or by saved state.
            if(this.searchMode != 1){
                this.searchInput.setTextByCode(this.keyword.replace("%", ""));
                this.doSearch(false);
                this.hideKeyboard();
            } else {
                this.focusView.setVisibility(View.VISIBLE);
                this.getWindow().setSoftInputMode(21);
                this.searchInput.requestFocus();
            }
            this.hotContainer = (RelativeLayout) findViewById(R.id.ll_hot_keyword_continer);
            this.newHotContainer = (RelativeLayout) findViewById(R.id.ll_new_hot_keyword_continer);
            this.hotWordsFlow = (AutoFlowView) findViewById(R.id.afv_hots);
            this.newHotWordsFlow = (NewAutoFlowView) findViewById(R.id.afv_new_hots);
            findViewById(R.id.iv_more).setOnClickListener(new MoreHotClickListener(this));
            this.changeHotButton = (TextView) findViewById(R.id.btn_change);
            List hotWords = (List) com.handmark2.pulltorefresh.library.internal.e.h(AppConstants.SEARCH_HISTORY_PATH, "search_hotword.txt");
            // The cached list is used only when it is non-null and the "search_hot_words_date"
            // preference is non-zero; otherwise the preference is set to 1 and HotKeywordTask
            // fetches the words, so the next launch can take the cached branch if a list is then
            // present.
            if(hotWords != null && SharedPreferencesUtil.get(this, "search_hot_words_date", 0) !=0){
                this.hotContainer.setVisibility(View.GONE);
                this.hotWordsFlow.setWords(hotWords);
                this.hotWordsFlow.setOnItemClickListener(new HotWordItemClickListener(this));
                this.changeHotButton.setOnClickListener(new ChangeHotClickListener(this));
            } else {
                SharedPreferencesUtil.put(this, "search_hot_words_date", 1);
                new HotKeywordTask().start(new String[0]);
            }
            // Same cache-or-fetch choice for the second hot-word panel, keyed on
            // "new_search_hot_words_date" and filled by HotWordsTask when fetched.
            List hotWord = (List) com.handmark2.pulltorefresh.library.internal.e.h(AppConstants.HOT_SEARCH_HISTORY_PATH, "hot_search_hotword.txt");
            if(hotWord != null && SharedPreferencesUtil.get(this, "new_search_hot_words_date", 0) !=0){
                this.newHotContainer.setVisibility(View.GONE);
                this.newHotWordsFlow.setWords(hotWord);
                this.newHotWordsFlow.setOnItemClickListener(new AnswerBookSearchWordListener(this));
            } else {
                SharedPreferencesUtil.put(this, "new_search_hot_words_date", 1);
                new HotWordsTask().start(new String[0]);
            }
            // An incoming "searchKeyword" is applied last, after every view the search touches has
            // been found.
            if(this.initialKeyword != null){
                this.applyKeyword(this.initialKeyword);
            }
            if(this.monthSearch){
                this.hotContainer.setVisibility(View.GONE);
            }
    }

    /**
     * Toggles clickable, enabled and focusable together so the clear-history button is fully on or
     * fully off.
     */
    void setHistoryClearEnabled(boolean enabled) {
        this.clearHistoryButton.setClickable(enabled);
        this.clearHistoryButton.setEnabled(enabled);
        this.clearHistoryButton.setFocusable(enabled);
    }

    /**
     * Opens the custom search screen with the keyword under "AddBookKey"; keyword must be non-null
     * here because replace is called on it.
     */
    private void openCustomSearch() {
        Intent intent = new Intent(this,CustomSearchActivity.class);
        String str = this.keyword.replace("%","");
        if(str != null){
            intent.putExtra("AddBookKey",str);
        }
            this.startActivity(intent);
    }

    /**
     * Hides the select-word layout, writes the chosen text into the input without treating it as
     * typing, and runs a plain search; used by prompt and history clicks.
     */
    void applyKeyword(String s) {
        this.selectWordLayout.setVisibility(View.GONE);
        this.searchInput.setTextByCode(s);
        this.doSearch(false);
    }

    /**
     * Reads the trimmed input without "%" as the new keyword and asks e.a for an intent; a
     * non-null intent is started instead of searching. Otherwise the keyword moves to the front of
     * the history, the history is handed to e.a, the keyboard is hidden and, if e.j allows, the
     * loading state is shown and a search task starts. flag true selects KeywordSearchTask, which
     * also records lastKeyword.
     */
    void doSearch(boolean flag) {
        // The prompt list is closed first so it does not cover the loading or result views.
        this.promptList.setVisibility(View.GONE);
        this.keyword = this.searchInput.getText().toString().trim().replace("%", "");
        Intent bookInfoIntent = e.a(this.keyword,this);
        if (this.keyword == null || bookInfoIntent == null) {
            this.searched = true;
            String s1 = this.keyword;
            // Removing an existing copy first keeps each keyword once; searching an existing entry
            // only moves it to the front.
            if (historyKeywords.contains(s1)) {
                historyKeywords.remove(s1);
            }
            // Trims one entry from the end before inserting, so a list of six stays at six.
            // Example: [a,b,c,d,e,f] plus "g" drops f and becomes [g,a,b,c,d,e]; searching "c"
            // instead removes c, leaving five, and gives [c,a,b,d,e,f].
            if (historyKeywords.size() >= 6) {
                historyKeywords.remove(historyKeywords.size() - 1);
            }
            historyKeywords.add(0, s1);
            historyAdapter.notifyDataSetChanged();
            // The updated list is passed to e.a with the same path and file name that onCreate
            // reads history from.
            e.a(historyKeywords, AppConstants.SEARCH_HISTORY_PATH, "search_history.txt");
            setHistoryClearEnabled(true);
            hideKeyboard();
            // When e.j(this) is false no task starts and only the network-unconnected toast
            // appears, while the history update above still stands.
            if (e.j(this)) {
                showResultState(0);
                if (flag) {
                    new KeywordSearchTask().start(new String[] {
                            this.keyword
                    });
                    return;
                }
                new BookSearchTask().start(new String[] {
                        this.keyword
                });
            }else {
                ActivityStack.showToast(this, R.string.network_unconnected);
            } return;
        } else {
            // The non-null intent from e.a replaces the search entirely: history, keyboard and
            // result views are left untouched.
            startActivity(bookInfoIntent);
            return;
        }
    }

    /**
     * Handles every click routed to this activity by view id; ids not matched below do nothing.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.search_cancel) {
            this.finish();
        } else if (id == R.id.search_input_clean) {
            // The clear button finishes this screen and opens a new one in mode 1, passing
            // monthSearch on so a monthly search keeps its mode after the restart.
            try{
                this.finish();
                Intent intent = AnswerAddBookSearchActivity.createIntent(this);
                if (this.monthSearch) {
                intent.putExtra("monthSearch", true);
            }
            this.startActivity(intent);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        else if (id == R.id.advance_search_container) {
            // Both the advanced-search container and the empty-result add button lead to
            // openCustomSearch.
            this.openCustomSearch();
        } else if (id == R.id.search_empty_add) {
            this.openCustomSearch();
        } else if (id == R.id.tv_popup_monthly) {
            // The monthly popup entry drops the suggestion-tag header, highlights itself in white,
            // greys the "all" entry, changes the hint and switches to monthly mode, which reruns
            // the current search.
            try{
                this.searchList.removeHeaderView(this.resultHeader);
                ((TextView) view).setTextColor(Color.parseColor("#ffffff"));
                ((TextView) view.getRootView().findViewById(R.id.tv_popup_all)).setTextColor(Color.parseColor("#999999"));
                this.searchInput.setHint("输入书名或作者名");
                this.setMonthMode(true);
            } catch (Exception e){
                e.printStackTrace();
            }
        } else if (id == R.id.tv_popup_all) {
            // The "all" entry mirrors the monthly one: colors swap, monthly mode is switched off
            // and the search reruns.
            try{
                ((TextView) view.getRootView().findViewById(R.id.tv_popup_monthly)).setTextColor(Color.parseColor("#999999"));
                ((TextView) view).setTextColor(Color.parseColor("#ffffff"));
                this.setMonthMode(false);
                this.searchInput.setHint("书名、作者、分类");
            } catch (Exception e){
                e.printStackTrace();
            }
        } else if (id == R.id.ll_search_tag) {
            // 第一个标签
            openSuggestion(0);
        } else if (id == R.id.ll_search_tag2) {
            // 第2个标签
            openSuggestion(1);
        } else if (id == R.id.ll_search_tag3) {
            // 第3个标签
            openSuggestion(2);
        }
    }

    /**
     * Opens the header tag at the given index by its tag value: "cat" opens a web page from its
     * URL with platform and version parameters added, "tag" opens the tag book list and
     * "bookauthor" opens the author's books, both marked fromSearch. Other tags do nothing. The
     * index must exist in suggestions.
     */
    private void openSuggestion(int position){
        if(suggestions.get(position).getTag().equals("cat")){
            Intent intent = H5BaseWebViewActivity.newIntent(this,suggestions.get(position).getMajor(),suggestions.get(position).getUrl() + "&platform=android&version=" + 1);
            startActivity(intent);
        } else if(suggestions.get(position).getTag().equals("tag")){
            Intent intent = BookTagListActivity.createIntent(this, suggestions.get(position).getText());
            intent.putExtra("fromSearch", true);
            startActivity(intent);
        } else if(suggestions.get(position).getTag().equals("bookauthor")){
            Intent intent = AuthorBooksActivity.createIntent(this, suggestions.get(position).getText());
            intent.putExtra("fromSearch", true);
            startActivity(intent);
        }
    }

    /**
     * Both branches hide the hot container; the branch only changes monthMode, and the current
     * keyword, if any, is searched again so the list reflects the new mode.
     */
    private void setMonthMode(boolean mode){
        try{
            if(mode){
                this.monthMode  = true;
                this.hotContainer.setVisibility(View.GONE);
            } else {
                this.monthMode  = false;
                this.hotContainer.setVisibility(View.GONE);
            }
            if(this.keyword != null){
                new BookSearchTask().start(new String[] {
                        this.keyword
                });
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Hides the focus helper view, drops focus from the input and closes the soft keyboard; the
     * InputMethodManager is fetched lazily on first use and kept.
     */
    final void hideKeyboard() {
        this.focusView.setVisibility(View.GONE);
        this.searchInput.clearFocus();
        if (this.inputMethodManager == null) {
            this.inputMethodManager = (InputMethodManager) this.getSystemService("input_method");
        }
        this.inputMethodManager.hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
        this.getWindow().setSoftInputMode(2);
    }

    /**
     * Switches the result area among four states: 0 loading, 1 results shown, 2 everything hidden
     * after a failed request, 3 empty result. Other values change nothing.
     */
    private void showResultState(int state) {
        switch (state) {
            case 0:
                this.loadingView.setVisibility(View.VISIBLE);
                this.emptyLayout.setVisibility(View.GONE);
                this.searchList.setVisibility(View.GONE);
                return;
            // Showing results also starts SuggestTask for the current keyword, so the tag header
            // is refreshed after each successful search.
            case 1:
                this.loadingView.setVisibility(View.GONE);
                this.emptyLayout.setVisibility(View.GONE);
                this.searchList.setVisibility(View.VISIBLE);
                if(this.keyword != null){
                    new SuggestTask().start(new String[] {
                            this.keyword
                    });
                }
                break;
            // The empty state picks the monthly or the general no-result layout from monthSearch
            // or monthMode.
            case 3:
                this.loadingView.setVisibility(View.GONE);
                this.emptyLayout.setVisibility(View.VISIBLE);
                if(this.monthSearch || this.monthMode){
                    this.monthlyEmptyLayout.setVisibility(View.VISIBLE);
                    this.allEmptyLayout.setVisibility(View.GONE);
                } else {
                    this.monthlyEmptyLayout.setVisibility(View.GONE);
                    this.allEmptyLayout.setVisibility(View.VISIBLE);
                }
                this.searchList.setVisibility(View.GONE);
                return;
            case 2:
                this.loadingView.setVisibility(View.GONE);
                this.emptyLayout.setVisibility(View.GONE);
                this.searchList.setVisibility(View.GONE);
                return;
        }
    }

    /**
     * Back first closes an open prompt list; only when it is already hidden does the activity
     * handle back normally.
     */
    public void onBackPressed() {
        boolean hasPrompts = false;
        if (this.promptList.getVisibility() == View.VISIBLE) {
            hasPrompts = true;
        }
        if (hasPrompts) {
            this.promptList.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Resets monthMode before the activity goes away.
     */
    protected void onDestroy() {
        this.monthMode = false;
        super.onDestroy();
    }

    /**
     * Builds the intent for the interactive mode, search_mode 1, which shows the keyboard and hot
     * words instead of searching at once.
     */
    public static Intent createIntent(Context context) {
        return new IntentBuilder().setClass(context, AnswerAddBookSearchActivity.class)
                .withExtra("search_mode", 1).build();
    }

    /**
     * Empties the shared history list, refreshes its adapter, passes the empty list to e.a with
     * the history path and file, and disables the clear button.
     */
    void clearHistory() {
        this.historyKeywords.clear();
        this.historyAdapter.notifyDataSetChanged();
        e.a(this.historyKeywords, AppConstants.SEARCH_HISTORY_PATH, "search_history.txt");
        this.setHistoryClearEnabled(false);
    }

    /**
     * Called with false before a search task runs and with true after it ends. The clear-input
     * button is visible only when active and the input has focus; going inactive closes the prompt
     * list and shows the select-word layout only if no search has been made yet.
     */
    private void setInputActive(boolean active) {
        this.clearInputButton.setEnabled(active);
        this.clearInputButton.setVisibility(active && this.searchInput.isFocused() ? View.VISIBLE : View.INVISIBLE);
        if (this.selectWordLayout != null) {
            if (active) {
                this.selectWordLayout.setVisibility(View.GONE);
            } else {
                if (!this.searched) {
                    this.selectWordLayout.setVisibility(View.VISIBLE);
                }
                this.promptList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True only when the given text differs both from the current input and from lastKeyword;
     * PromptFilter uses it to drop prompts computed for text the user has since changed.
     */
    private boolean isNewKeyword(String newKeyword) {
        return !this.searchInput.getText().toString().equals(newKeyword) && !newKeyword.equals(this.lastKeyword);
    }

    /**
     * Fetches completion keywords for a finished search and fills the result header tags from
     * them.
     */
    final class SuggestTask extends BaseAsyncTask {

        /**
         * Any exception from the API call is swallowed and yields null, which onPostExecute
         * ignores.
         */
        private SuggestCompleteRoot requestSuggest(String[] args) {
            SuggestCompleteRoot root = null;
            try {
                root = getApiService().getSuggestComplete(args[0]);
            } catch (Exception e) {
            }
            return root;
        }

        protected final Object doInBackground( Object[] params) {
            return requestSuggest((String[])params);
        }

        /**
         * Rebuilds the activity's suggestions from the result, keeping only tags "cat", "tag" and
         * "bookauthor". When any remain and monthly mode is off, the header is removed and added
         * again so it appears exactly once, and the tags are shown. Exactly four entries lose
         * index 1, leaving three. Example: [cat, tag, bookauthor, tag] becomes [cat, bookauthor,
         * tag].
         */
        protected final void onPostExecute( Object object) {
            SuggestCompleteRoot suggestRoot = (SuggestCompleteRoot)object;
                if(suggestRoot != null){
                    try{
                        List<SuggestCompleteRoot.KeywordsBean> list = suggestRoot.getKeywords();
                        if (suggestions.size() > 0) {
                            suggestions.clear();
                        }
                        for (int i = 0; i < list.size(); i++) {
                            String s1 = list.get(i).getTag();
                            if (s1.equals("cat") || s1.equals("tag") || s1.equals("bookauthor")) {
                                suggestions.add(list.get(i));
                            }
                        }
                        if (suggestions.size() > 0 && !monthMode) {
                            try{
                                searchList.removeHeaderView(resultHeader);
                                searchList.addHeaderView(resultHeader);
                                if (suggestions.size() == 4) {
                                    suggestions.remove(1);
                                }
                                showSuggestTags(suggestions);
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
        }

    }

     /**
      * Writes the text of the first one, two or three entries into the matching tag texts in list
      * order; a list of any other size leaves the texts as they are.
      */
     private void showSuggestTags(List<SuggestCompleteRoot.KeywordsBean> list) {
         try{
             if(list != null && list.size() > 0){
                 if(list.size() == 1){
                     tagLayout1.setVisibility(View.GONE);
                     tagLayout2.setVisibility(View.GONE);
                     tagLayout3.setVisibility(View.GONE);
                     tagText1.setText(list.get(0).getText());
                 } else if(list.size() == 2){
                     tagLayout1.setVisibility(View.GONE);
                     tagLayout2.setVisibility(View.GONE);
                     tagLayout3.setVisibility(View.GONE);
                     tagText1.setText(list.get(0).getText());
                     tagText2.setText(list.get(1).getText());
                 } else if(list.size() == 3){
                     tagLayout1.setVisibility(View.GONE);
                     tagLayout2.setVisibility(View.GONE);
                     tagLayout3.setVisibility(View.GONE);
                     tagText1.setText(list.get(0).getText());
                     tagText2.setText(list.get(1).getText());
                     tagText3.setText(list.get(2).getText());
                 }
             }
         } catch (Exception e){
             e.printStackTrace();
         }

     }

    /**
     * Searches books for args[0] in the background and shows the outcome; also the base of
     * KeywordSearchTask, which changes only what happens before the request.
     */
    class BookSearchTask extends BaseAsyncTask {
        AnswerAddBookSearchActivity activity = AnswerAddBookSearchActivity.this;

        /**
         * Mode 1 calls the monthly-allowed or fuzzy search depending on monthMode, then asks for a
         * promotion for the same text and puts it in front of the books. With a null search root
         * the list stays empty, so a promotion alone can still make a non-empty result. Other
         * modes use title search and give null when its root is null. Any exception gives null.
         */
        private List<BookSummary> requestBooks(String[] args) {
            try{
                if (searchMode == 1) {
                    List<BookSummary> books = new ArrayList<>();
                    SearchResultRoot root;
                    if (monthMode) {
                        root = ApiClient.getApi().searchBooksAllowMonthly(args[0]);
                    } else {
                        root = ApiClient.getApi().searchBooksFuzzy(args[0]);
                    }
                    if (root != null) {
                        books = root.getBooks();
                        root.getTotal();
                    }
                    SearchPromRoot searchPromRoot = ApiClient.getApi().getSearchPromo(args[0]);
                    if (searchPromRoot != null) {
                        if (searchPromRoot.getProm() != null) {
                            books.add(0, searchPromRoot.getProm());
                        }
                    }
                    return books;
                } else {
                    SearchResultRoot root = ApiClient.getApi().searchBooksByTitle(args[0]);
                    if (root != null) {
                        root.getTotal();
                        return root.getBooks();
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        protected Object doInBackground(Object[] params) {
            return requestBooks((String[]) params);
        }

        protected void onPostExecute(Object object) {
            showBooks((List<BookSummary>) object);
        }

        /**
         * Marks the input inactive for the time of the request; showBooks switches it back.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            setInputActive(false);
        }

        /**
         * Shared result handler: null means the request failed and gives state 2 with a failure
         * toast. A non-empty list replaces the adapter items and gives state 1, which also starts
         * SuggestTask. An empty list keeps the previous items but gives state 3, which hides the
         * list. A scroll-to-top runnable is posted in both non-null cases.
         */
        protected void showBooks(List<BookSummary> books) {
            super.onPostExecute(books);
            setInputActive(true);
            if (books != null) {
                if (resultAdapter != null && books.size() > 0) {
                    try{
                        emptyLayout.setVisibility(View.GONE);
                        resultAdapter.setItems(books);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // Posting the scroll keeps it until after the current message, when the new items
                // have been set.
                Handler handler = new Handler();
                handler.post(new ScrollToTopRunnable(this));
                String k = keyword;
                if (k != null) {
                    k = k.replace("%", "");
                }
                if(books.size() > 0){
                    showResultState(1);
                } else {
                    showResultState(3);
                }
            } else {
                showResultState(2);
                ActivityStack.showToast(AnswerAddBookSearchActivity.this, R.string.search_failed);
            }
        }
    }

    /**
     * Same search as BookSearchTask, started by doSearch(true); it also records the input text as
     * lastKeyword before the request so prompt filtering can treat that text as current.
     */
    final class KeywordSearchTask extends BookSearchTask {

        /**
         * Skips BookSearchTask.onPostExecute and calls showBooks directly, which produces the same
         * display.
         */
        protected final void onPostExecute(Object object) {
            super.showBooks((List) object);
        }

        protected final void onPreExecute() {
            super.onPreExecute();
            lastKeyword = searchInput.getText().toString();
        }

    }

    /**
     * Fetches the hot search words for the second panel, passes them to e.a with the path and file
     * onCreate reads for that panel, and shows them.
     */
    final class HotWordsTask extends BaseAsyncTask {
        AnswerAddBookSearchActivity activity = AnswerAddBookSearchActivity.this;

        private SearchHotWords requestHotWords() {
            SearchHotWords hotWords = null;
            try {
                hotWords = ApiClient.getApi().getSearchHotWords();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return hotWords;
        }

        protected final Object doInBackground( Object[] params) {
            return requestHotWords();
        }

        /**
         * Builds two parallel forms of each word: an AutoFlowView.Word with show 0 that is handed
         * to e.a, and a plain string array given to the flow view. A null result leaves the panel
         * as it is and shows a toast.
         */
        protected final void onPostExecute( Object object) {
            SearchHotWords hotWords = (SearchHotWords) object;
            if(hotWords != null){
                List<AutoFlowView.Word> list = new ArrayList<AutoFlowView.Word>();
                List<SearchHotWords.SearchHotWordsBean> hotWordsList = hotWords.getSearchHotWords();
                final String[] words = new String[hotWordsList.size()];
                for (int i = 0; i < hotWordsList.size(); i++) {
                    words[i] = hotWordsList.get(i).getWord();
                    AutoFlowView.Word word = new AutoFlowView.Word();
                    word.show = 0;
                    word.content = hotWordsList.get(i).getWord();
                    list.add(word);
                }
                e.a(list, AppConstants.HOT_SEARCH_HISTORY_PATH, "hot_search_hotword.txt");
                newHotContainer.setVisibility(View.GONE);
                newHotWordsFlow.setWords(words);
                newHotWordsFlow.setOnItemClickListener(new BookSearchOwnerWordListener(this));
            }else {
                ActivityStack.showToast(AnswerAddBookSearchActivity.this, "网络不给力！");
            }
        }

    }

    /**
     * Fetches hot books for the first panel; each word carries a book id as well as the book name.
     */
    final class HotKeywordTask extends BaseAsyncTask {
        AnswerAddBookSearchActivity activity = AnswerAddBookSearchActivity.this;

        /**
         * Catches Throwable, not only Exception, so any failure becomes null and turns into a
         * toast in onPostExecute.
         */
        private HotKeywordResult requestHotKeywords() {
            HotKeywordResult result = null;
            try {
                result = getApiService().getHotWords();
            }catch(Throwable e) {
                e.printStackTrace();
            }
            return result;
        }

        protected final Object doInBackground( Object[] params) {
            return requestHotKeywords();
        }

        /**
         * Converts the hot-word array into Word entries (show 0, book name, book id), passes them
         * to e.a with the first panel's cache file name, then gives the raw array to the flow view
         * and sets the click and change listeners.
         */
        protected final void onPostExecute( Object object) {
            try{
                HotKeywordResult hotKeywordResult = (HotKeywordResult) object;
                if (hotKeywordResult == null) {
                    ActivityStack.showToast(AnswerAddBookSearchActivity.this, "网络不给力！");
                    return;
                } else {
                    List<AutoFlowView.Word> list = new ArrayList<AutoFlowView.Word>();
                    List<HotKeywordResult.Word> hotWords = java.util.Arrays.asList(hotKeywordResult.getNewHotWords());
                    for (Iterator it = hotWords.iterator(); it.hasNext(); ) {
                        HotKeywordResult.Word hotWord = (HotKeywordResult.Word)it.next();
                        AutoFlowView.Word word = new AutoFlowView.Word();
                        word.show = 0;
                        word.content = hotWord.getBookName();
                        word.bookId = hotWord.getBookId();
                        list.add(word);
                    }
                    e.a(list,AppConstants.SEARCH_HISTORY_PATH,"search_hotword.txt");
                    hotContainer.setVisibility(View.GONE);
                    hotWordsFlow.setHotWords(hotKeywordResult.getNewHotWords());
                    hotWordsFlow.setOnItemClickListener(new BookSearchFlowWordClickListener(this));
                    changeHotButton.setOnClickListener(new BookSearchClickListener(this));
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Backs the prompt list: its Filter fetches completions for the input in the background, and
     * publishResults replaces prompts and shows or hides the list. Clicking a prompt searches it.
     */
    public final class PromptAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, Filterable {
        /**
         * Prompt texts on display; replaced wholesale by publishResults, never edited in place.
         */
        private List<String> prompts = new ArrayList<String>();
        /**
         * Separate from the activity's suggestions of the same name; only PromptFilter uses this
         * one.
         */
        private List<SuggestCompleteRoot.KeywordsBean> suggestions = new ArrayList<SuggestCompleteRoot.KeywordsBean>();
        /**
         * Created lazily by getFilter and then reused, so all filtering goes through one instance.
         */
        private PromptFilter filter;

        public final int getCount() {
            return this.prompts.size();
        }

        /**
         * Positions outside the prompt range give null instead of throwing.
         */
        public Object getItem(int position) {
            if((position >= 0) && (position < this.prompts.size())){
                return this.prompts.get(position);
            }
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row, shows the prompt text with both icons hidden, and hides the empty-result
         * layout whenever a valid row is bound.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View resultView = getLayoutInflater().inflate(R.layout.list_item_search_prompt, parent,false);
            AnswerAddBookSearchActivity.PromptAdapter.PromptHolder holder = new AnswerAddBookSearchActivity.PromptAdapter.PromptHolder(resultView);
            if((position >= 0) && (position < this.prompts.size())){
                try{
                    emptyLayout.setVisibility(View.GONE);
                    holder.titleView.setText(this.prompts.get(position));
                    holder.iconView.setVisibility(View.GONE);
                    holder.genderIcon.setVisibility(View.GONE);

                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            return resultView;
        }

        /**
         * Filter whose performFiltering runs on a worker thread and whose publishResults runs on
         * the UI thread, as the Filter class defines.
         */
        final class PromptFilter extends Filter {

            /**
             * Returns the suggestion texts followed by two trailing entries: the input text as
             * read now and the filter prefix. Example: input "abc", prefix "ab", suggestions x and
             * y give [x, y, "abc", "ab"]. An empty input skips the API call and gives ["",
             * prefix]. If the call fails partway, only the texts gathered so far come before the
             * two trailing entries.
             */
            protected final FilterResults performFiltering(CharSequence prefix) {
                // The input is read here instead of using the prefix, so the result records the
                // text the suggestions were requested for.
                String searchKeyword = searchInput.getText().toString();
                SuggestCompleteRoot suggestRoot;
                List<String> searchWords = new ArrayList<String>();
                List<String> suggestWords = new ArrayList<String>();
                searchWords.add(searchKeyword);
                searchWords.add(prefix.toString());
                if (!TextUtils.isEmpty(searchKeyword)) {
                    try {
                        ApiClient.getInstance();
                        suggestRoot = ApiClient.getApi().getSuggestComplete(searchKeyword);
                        if (suggestions.size() > 1) {
                            suggestions.clear();
                        }
                        suggestions = suggestRoot.getKeywords();
                        for (int i = 0; i < suggestions.size(); i++) {
                            suggestWords.add(suggestions.get(i).getText());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Suggestions are inserted at the front so the two trailing entries stay in
                    // fixed positions for publishResults.
                    searchWords.addAll(0,suggestWords);
                }
                FilterResults results = new FilterResults();
                results.values = searchWords;
                results.count = searchWords.size();
                return results;
            }

            /**
             * Turns filter output into prompts: fewer than two entries change nothing. Suggestions
             * are kept only when there is at least one and the recorded input is still current by
             * isNewKeyword; otherwise prompts become empty. The list is shown only when prompts is
             * non-empty.
             */
            @SuppressWarnings("unchecked")
            protected final void publishResults(CharSequence constraint, FilterResults results) {
                List words = (List) results.values;
                if (words == null) {
                    return;
                }
                int count = words.size();
                if (count < 2) {
                    return;
                } else {
                    // the entry before the last one is the input text the suggestions were requested for
                    int tagIndex = count - 2;
                    String tag = (String) words.get(tagIndex);
                    // Example: [x, y, "abc", "ab"] has count 4 and tag "abc"; if the input is
                    // still "abc" (or lastKeyword is "abc"), prompts become [x, y]. If the user
                    // has typed "abcd" meanwhile, prompts become empty.
                    if (count > 2 && !((AnswerAddBookSearchActivity) getOuterActivity()).isNewKeyword(tag)) {
                        words = words.subList(0, tagIndex);
                    } else {
                        words = new ArrayList<String>();
                    }
                    prompts = words;
                    // An empty list invalidates the adapter; a non-empty one only notifies a
                    // change.
                    if (prompts.isEmpty()) {
                        notifyDataSetInvalidated();
                    } else {
                        notifyDataSetChanged();
                    }
                    AnswerAddBookSearchActivity activity = (AnswerAddBookSearchActivity) getOuterActivity();
                    SearchFixListView promptList = activity.promptList;
                    int visibility;
                    if (prompts.isEmpty()) {
                        visibility = View.GONE;
                    } else {
                        visibility = View.VISIBLE;
                    }
                    promptList.setVisibility(visibility);
                }
            }

            private PromptFilter() {
            }

        }

        final class PromptHolder {
            TextView titleView;
            ImageView iconView;
            ImageView genderIcon;

            /**
             * Finds the title and two icon views of a prompt row; the icons are hidden by getView.
             */
            PromptHolder(View itemView) {
                titleView = (TextView) itemView.findViewById(R.id.search_prompt_list_item);
                iconView = (ImageView) itemView.findViewById(R.id.iv_search_tag);
                itemView.findViewById(R.id.iv_search_result_tag);
                genderIcon = (ImageView) itemView.findViewById(R.id.iv_search_gender_tag);
            }
        }

        /**
         * Closes the prompt list and, for a valid position, searches the chosen prompt through
         * applyKeyword.
         */
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                promptList.setVisibility(View.GONE);
                if ((position >= 0) && (position < this.prompts.size())) {
                    String keyword = this.prompts.get(position);
                    applyKeyword(keyword);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        public final Filter getFilter() {
            if (this.filter == null) {
                this.filter = new PromptFilter();
            }
            return this.filter;
        }

        /**
         * Gives nested classes the enclosing activity so the filter can reach isNewKeyword and the
         * prompt list.
         */
        final AnswerAddBookSearchActivity getOuterActivity() {
            return AnswerAddBookSearchActivity.this;
        }

    }

    /**
     * Shows the activity's historyKeywords directly, without a copy, so its row count follows
     * every add, remove and clear as soon as the activity calls notifyDataSetChanged.
     */
    public final class HistoryAdapter2 extends BaseAdapter implements AdapterView.OnItemClickListener {

        public final int getCount() {
            return historyKeywords.size();
        }

        public final Object getItem(int position) {
            return historyKeywords.get(position);
        }

        public final long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row and sets its text only when the position is inside the history.
         */
        public final View getView(int position, View convertView, ViewGroup parent) {
            View hisotryView = getLayoutInflater().inflate(R.layout.list_item_search_history, parent, false);
            AnswerAddBookSearchActivity.HistoryAdapter2.HistoryHolder holder = new AnswerAddBookSearchActivity.HistoryAdapter2.HistoryHolder(hisotryView);
            if ((position >= 0) && (position < historyKeywords.size())) {
                holder.titleView.setText(historyKeywords.get(position));
            }
            return hisotryView;
        }

        /**
         * Searches the chosen history entry through applyKeyword; doSearch then moves that entry
         * to the front of the history.
         */
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if ((position >= 0) && (position < historyKeywords.size())) {
                String keyword = historyKeywords.get(position);
                applyKeyword(keyword);
            }
        }

        /**
         * Holds the single text view of a history row.
         */
        final class HistoryHolder {

            TextView titleView;

            HistoryHolder(View itemView) {
                titleView = (TextView) itemView.findViewById(R.id.search_history_item);
            }
        }

    }

}
