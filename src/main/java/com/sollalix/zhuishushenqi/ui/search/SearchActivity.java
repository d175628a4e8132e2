/*
 * Coordinates the search box, the prompt list, the history and three result pages through shared
 * fields. keyword holds the last word searched, loading is set while a book request runs, and
 * textCleared records the clear button. startSearch records the word and posts a SearchRunnable on
 * handler; search hands the word to all three pages once they have views and a network is present,
 * and otherwise reposts. The book and help pages report back through setLoading and
 * setLoadFinished. setSearchEnabled asks SuggestionAdapter's filter for completions, whose answer
 * is shown only if it still fits the box.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.AutoCompleteRoot;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.widget.SearchEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen: a search box with auto-complete prompts, the search history (kept in a file,
 * newest first, at most 6 words) and a link to the hot words; a search shows its results in three
 * tabs, books (SearchBookFragment), book lists (SearchListFragment) and book-help questions
 * (SearchBookHelpFragment).
 *
 * Mode 1 (the default) waits for input; mode 2 searches the "keyword" extra at once. A
 * "searchKeyword" extra (a hot word) is searched at once in either mode.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener
{
  /**
   * Stored under AppConstants.SEARCH_HISTORY_PATH. It is read once in onCreate and written in full
   * after every add or clear.
   */
  private static final String HISTORY_FILE = "search_history.txt";
  /**
   * addHistory trims the list to one less than this before inserting, so the list never holds
   * more.
   */
  private static final int HISTORY_SIZE = 6;
  /**
   * Uses the same index order as tabViews and the pages array in selectTab: 0 books, 1 lists, 2
   * help. A recreated activity finds its pages by these tags instead of adding them again.
   */
  private static final String[] TAGS = { "search_book", "search_list", "search_help" };

  /** 1 = wait for input, 2 = search the "keyword" extra at once. */
  int searchMode;
  /** Counters handed to UserManager by the result pages each time a search shows results. */
  int pageNumber;
  int searchCount;
  /** Set when the box was cleared with its clear button, until the next edit. */
  boolean textCleared;
  /**
   * Text set by the screen itself (hot word, history, prompt) goes through setTextByCode; clearing
   * uses plain setText.
   */
  SearchEditText searchInput;
  SuggestionAdapter suggestionAdapter;

  private View clearInputButton;
  private TextView searchButton;
  private View historyLayout;
  private View clearHistoryButton;
  private ListView promptList;
  private View resultLayout;
  private View loadingView;
  private TextView[] tabViews;
  /**
   * Set only by selectTab and follows the TAGS order.
   */
  private int currentTab;
  private List<String> historyKeywords;
  private HistoryAdapter historyAdapter;
  private SearchBookFragment bookFragment;
  private SearchListFragment listFragment;
  private SearchBookHelpFragment helpFragment;
  /**
   * The last text handed to startSearch, trimmed and without '%'. setSearchEnabled and
   * publishResults compare against it so the word just searched gets no prompts.
   */
  private String keyword;
  /**
   * True from a book page's setLoading(false) until setLoading(true); the search button stays off
   * while it is true.
   */
  private boolean loading;
  /**
   * Created with the activity on the main thread, so posted runnables run there. onDestroy clears
   * it.
   */
  private final Handler handler = new Handler();

  public static Intent createIntent(Context context)
  {
    // Same as newIntent(context), which opens the screen in mode 1.
    return newIntent(context);
  }

  public static Intent newIntent(Context context)
  {
    return newIntent(context, 1);
  }

  public static Intent newIntent(Context context, int mode)
  {
    // The mode goes into the "search_mode" extra that onCreate reads back. Mode 2 also needs a
    // "keyword" extra to search anything.
    return new IntentBuilder().setClass(context, SearchActivity.class).withExtra("search_mode", mode).build();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sdk_search);
    EventTracker.onNewSearchClick(this, "搜索界面访问量");
    Intent intent = getIntent();
    // A missing extra means mode 1.
    this.searchMode = intent.getIntExtra("search_mode", 1);
    boolean monthSearch = intent.getBooleanExtra("monthSearch", false);
    // Calling equals on the literal is null-safe, so a missing extra simply gives false.
    boolean h5Jump = "h5jump".equals(intent.getStringExtra("searchparam"));
    boolean fromNormalPost = intent.getBooleanExtra("isFromNormalPost", false);
    // A non-null hot word takes precedence over the mode 2 keyword further down.
    String hotWord = intent.getStringExtra("searchKeyword");

    this.searchInput = (SearchEditText)findViewById(R.id.search_input_edit);
    this.clearInputButton = findViewById(R.id.search_input_clean);
    this.searchButton = (TextView)findViewById(R.id.search_input_search);
    this.historyLayout = findViewById(R.id.select_word_layout);
    this.clearHistoryButton = findViewById(R.id.clear_history);
    ListView historyList = (ListView)findViewById(R.id.search_history_list);
    this.promptList = (ListView)findViewById(R.id.search_prompt_list);
    this.resultLayout = findViewById(R.id.search_result_layout);
    this.loadingView = findViewById(R.id.pb_loading);
    this.tabViews = new TextView[] { (TextView)findViewById(R.id.search_tab_book), (TextView)findViewById(R.id.search_tab_list), (TextView)findViewById(R.id.search_tab_help) };

    findViewById(R.id.search_cancel).setOnClickListener(this);
    findViewById(R.id.search_hot_words).setOnClickListener(this);
    this.clearInputButton.setOnClickListener(this);
    this.searchButton.setOnClickListener(this);
    for (TextView tab : this.tabViews)
      tab.setOnClickListener(this);

    this.suggestionAdapter = new SuggestionAdapter();
    this.promptList.setAdapter(this.suggestionAdapter);
    this.promptList.setOnItemClickListener(this.suggestionAdapter);
    this.promptList.setOnScrollListener(new SearchScrollListener(this));

    this.searchInput.setOnUserInputListener(new SearchEditListener(this));
    this.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
    this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
    this.searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
    this.historyLayout.setOnTouchListener(new SearchTouchListener(this));

    // Only a List is accepted from the stored object, and only its String entries are kept.
    // Anything else leaves the history empty.
    Object stored = com.handmark2.pulltorefresh.library.internal.e.h(AppConstants.SEARCH_HISTORY_PATH, HISTORY_FILE);
    this.historyKeywords = new ArrayList<String>();
    if (stored instanceof List)
    {
      for (Object word : (List)stored)
      {
        if (word instanceof String)
          this.historyKeywords.add((String)word);
      }
    }
    this.historyAdapter = new HistoryAdapter();
    historyList.setAdapter(this.historyAdapter);
    historyList.setOnItemClickListener(this.historyAdapter);
    this.clearHistoryButton.setOnClickListener(new ClearHistoryListener(this));
    // Hides the clear button when the loaded history is empty.
    updateHistoryView();

    // After recreation the manager already holds the pages under TAGS, so only the missing ones
    // are created. The book page's constructor flags therefore apply only when it is new.
    FragmentManager manager = getSupportFragmentManager();
    this.bookFragment = (SearchBookFragment)manager.findFragmentByTag(TAGS[0]);
    this.listFragment = (SearchListFragment)manager.findFragmentByTag(TAGS[1]);
    this.helpFragment = (SearchBookHelpFragment)manager.findFragmentByTag(TAGS[2]);
    FragmentTransaction transaction = manager.beginTransaction();
    if (this.bookFragment == null)
    {
      this.bookFragment = SearchBookFragment.createInstance(this.searchMode, monthSearch, h5Jump, fromNormalPost);
      transaction.add(R.id.search_result_container, this.bookFragment, TAGS[0]);
    }
    if (this.listFragment == null)
    {
      this.listFragment = SearchListFragment.newInstance();
      transaction.add(R.id.search_result_container, this.listFragment, TAGS[1]);
    }
    if (this.helpFragment == null)
    {
      this.helpFragment = SearchBookHelpFragment.newInstance();
      transaction.add(R.id.search_result_container, this.helpFragment, TAGS[2]);
    }
    // These two flags are set on every create, whether the book page was found or new.
    this.bookFragment.fromHotWord = (hotWord != null);
    this.bookFragment.fromRecommend = intent.getBooleanExtra("fromRecommend", false);
    // commitNow adds the pages before selectTab runs its show/hide transaction on them.
    transaction.commitNow();
    // The books tab is shown first.
    selectTab(0);

    setSearchHint(monthSearch ? "输入书名或作者名" : "书名、作者、分类");
    // The button stays off until there is text, and the clear button is hidden while the box is
    // empty.
    setSearchEnabled(false);
    // The history shows until the first search.
    setResultVisible(false);
    if (hotWord != null)
    {
      this.searchInput.setTextByCode(hotWord);
      startSearch(this, true, false);
    }
    else if ((this.searchMode == 2) && (intent.getStringExtra("keyword") != null))
    {
      // '%' is stripped here just as startSearch strips it.
      this.searchInput.setTextByCode(intent.getStringExtra("keyword").replace("%", ""));
      startSearch(this, true, false);
    }
    else
    {
      // In waiting mode the box takes focus for typing.
      this.searchInput.requestFocus();
    }
  }

  @Override
  public void onClick(View view)
  {
    int id = view.getId();
    if (id == R.id.search_cancel)
    {
      finish();
    }
    else if (id == R.id.search_input_clean)
    {
      this.searchInput.setText("");
      // The flag is set after setText(""), so it holds once the box is already empty.
      this.textCleared = true;
      setResultVisible(false);
      // Clears and hides the prompts.
      setSuggestions(this, null);
    }
    else if (id == R.id.search_input_search)
    {
      // Blank text only gets a toast. Otherwise the search is saved to history and run with
      // refresh true.
      if (TextUtils.isEmpty(this.searchInput.getText().toString().trim()))
        ActivityStack.showToast(this, "请输入要搜索的关键字");
      else
        startSearch(this, true, true);
    }
    else if (id == R.id.search_hot_words)
    {
      startActivity(new Intent(this, SearchHotwordActivity.class));
    }
    else
    {
      // A tab is matched to its index by view identity.
      for (int i = 0; i < this.tabViews.length; i++)
      {
        if (this.tabViews[i] == view)
          selectTab(i);
      }
    }
  }

  /** Shows the result page of the tab and hides the others. */
  private void selectTab(int index)
  {
    this.currentTab = index;
    Fragment[] pages = { this.bookFragment, this.listFragment, this.helpFragment };
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    for (int i = 0; i < pages.length; i++)
    {
      this.tabViews[i].setSelected(i == index);
      // The color follows the same index test as the selected state.
      this.tabViews[i].setTextColor(getResources().getColor(i == index ? R.color.search_tab_selected : R.color.search_tab_normal));
      if (i == index)
        transaction.show(pages[i]);
      else
        transaction.hide(pages[i]);
    }
    // Runs the show/hide at once, and does not throw if the activity has already saved its state.
    transaction.commitNowAllowingStateLoss();
  }

  /**
   * Starts a search for the text in the box; the search itself runs on the next pass of the main
   * thread, after the result pages have their views. With saveHistory the word goes to the top of
   * the history.
   */
  static void startSearch(SearchActivity activity, boolean saveHistory, boolean refresh)
  {
    // For example, " 50%书 " becomes "50书".
    String text = activity.searchInput.getText().toString().trim().replace("%", "");
    if (TextUtils.isEmpty(text))
      return;
    // A shared book link opens its detail page instead of a search.
    Intent bookIntent = com.handmark2.pulltorefresh.library.internal.e.a(text, activity);
    if (bookIntent != null)
    {
      activity.startActivity(bookIntent);
      return;
    }
    if (saveHistory)
      activity.addHistory(text);
    activity.keyword = text;
    // Posting lets the caller return first; search itself waits for the pages' views.
    activity.handler.post(new SearchRunnable(activity, refresh));
  }

  /** Runs the search for the current keyword on all three result pages. */
  static void search(SearchActivity activity, boolean refresh, int mode)
  {
    String text = activity.keyword;
    // A finishing activity gets no search.
    if ((TextUtils.isEmpty(text)) || (activity.isFinishing()))
      return;
    // The result pages get their views once the screen has started; a search asked for earlier
    // waits for them.
    if ((activity.bookFragment.getView() == null) || (activity.listFragment.getView() == null) || (activity.helpFragment.getView() == null))
    {
      // Called from onCreate, the pages do not have views yet, so this retries every 50 ms and
      // carries refresh along until all three exist.
      activity.handler.postDelayed(new SearchRunnable(activity, refresh), 50);
      return;
    }
    // Without a network there is a toast and the spinner is not shown.
    if (!com.handmark2.pulltorefresh.library.internal.e.j(activity))
    {
      ActivityStack.showToast(activity, R.string.network_unconnected);
      return;
    }
    // The spinner is hidden by setLoading(true), which the book page calls directly and the help
    // page reaches through setLoadFinished.
    activity.showLoading();
    activity.bookFragment.newInstance(0);
    // The book page searches with its own monthSearch flag. The list and help pages are each put
    // in state 0 before they search.
    activity.bookFragment.startSearch(activity.bookFragment.monthSearch, text);
    activity.listFragment.showState(0);
    activity.listFragment.search(text);
    activity.helpFragment.showState(0);
    activity.helpFragment.search(text);
  }

  /** Fills the prompt list under the box; null or an empty list hides it. */
  static void setSuggestions(SearchActivity activity, List<String> words)
  {
    activity.suggestionAdapter.setWords(words);
    // Both null and an empty list hide the prompt list.
    boolean show = (words != null) && (!words.isEmpty());
    activity.promptList.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  /** Forgets every stored search word. */
  static void clearHistory(SearchActivity activity)
  {
    activity.historyKeywords.clear();
    // The emptied list is written to the same file, so the clear survives a restart.
    com.handmark2.pulltorefresh.library.internal.e.a(activity.historyKeywords, AppConstants.SEARCH_HISTORY_PATH, HISTORY_FILE);
    activity.historyAdapter.notifyDataSetChanged();
    activity.updateHistoryView();
  }

  private void addHistory(String word)
  {
    // For example, with a,b,c,d,e,f, adding c gives c,a,b,d,e,f, because the word moves to the top
    // without trimming. Adding g drops f and gives g,a,b,c,d,e.
    this.historyKeywords.remove(word);
    while (this.historyKeywords.size() >= HISTORY_SIZE)
      this.historyKeywords.remove(this.historyKeywords.size() - 1);
    this.historyKeywords.add(0, word);
    com.handmark2.pulltorefresh.library.internal.e.a(this.historyKeywords, AppConstants.SEARCH_HISTORY_PATH, HISTORY_FILE);
    this.historyAdapter.notifyDataSetChanged();
    updateHistoryView();
  }

  private void updateHistoryView()
  {
    // The clear button is disabled and gone while the history is empty.
    boolean any = !this.historyKeywords.isEmpty();
    this.clearHistoryButton.setEnabled(any);
    this.clearHistoryButton.setVisibility(any ? View.VISIBLE : View.GONE);
  }

  /** Called just before a search runs: prompts and keyboard go away and the results show. */
  final void prepareSearch()
  {
    // Passing null hides the prompt list.
    setSuggestions(this, null);
    hideKeyboard();
    setResultVisible(true);
  }

  /** A touch on the history area puts the keyboard away. */
  final void handleTouch()
  {
    hideKeyboard();
  }

  private void hideKeyboard()
  {
    InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    // The system service may be null, in which case only the focus is cleared.
    if (manager != null)
      manager.hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
    // Without focus, setSearchEnabled stops asking for completions.
    this.searchInput.clearFocus();
  }

  /** The search button works only while there is something to search and no search is running. */
  final void setSearchEnabled(boolean enabled)
  {
    // For example, enabled true with loading false and text "  " trims to empty, so the button
    // stays off.
    boolean on = enabled && (!this.loading) && (!TextUtils.isEmpty(this.searchInput.getText().toString().trim()));
    this.searchButton.setEnabled(on);
    String text = this.searchInput.getText().toString().trim();
    // The clear button follows the text alone, whatever the value of enabled.
    this.clearInputButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    // New text typed into the box asks for completions.
    if ((enabled) && (this.searchInput.hasFocus()) && (!text.equals(this.keyword)))
      this.suggestionAdapter.getFilter().filter(text);
  }

  /** The book page reports the request it runs: false when it starts, true when it is done. */
  final void setLoading(boolean finished)
  {
    // false sets loading and turns the button off without touching the spinner. true clears
    // loading, hides the spinner and turns the button back on if there is text.
    this.loading = !finished;
    if (finished)
      this.loadingView.setVisibility(View.GONE);
    setSearchEnabled(finished);
  }

  /** The book-help page reports that its request is done. */
  final void setLoadFinished(boolean finished)
  {
    // false is ignored, so only the book page's requests ever turn the button off.
    if (finished)
      setLoading(true);
  }

  /** Shows the results in place of the history, or the history again. */
  final void setResultVisible(boolean visible)
  {
    this.resultLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    this.historyLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
  }

  final void setSearchHint(String hint)
  {
    this.searchInput.setHint(hint);
  }

  /** The spinner over the results while a search runs. */
  final void showLoading()
  {
    this.loadingView.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onDestroy()
  {
    // Removes pending SearchRunnables, including the 50 ms retries, so none runs after
    // destruction.
    this.handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  /** The stored search words, newest first; a tap searches the word again. */
  final class HistoryAdapter extends BaseAdapter implements AdapterView.OnItemClickListener
  {
    @Override
    public int getCount()
    {
      // Reads the activity's historyKeywords directly; addHistory and clearHistory notify after
      // each change.
      return historyKeywords.size();
    }

    @Override
    public Object getItem(int position)
    {
      return historyKeywords.get(position);
    }

    @Override
    public long getItemId(int position)
    {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      // Reuses convertView; the row layout's root must be a TextView.
      TextView view = (TextView)(convertView != null ? convertView : getLayoutInflater().inflate(R.layout.list_item_search_word, parent, false));
      view.setText(historyKeywords.get(position));
      return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      // Positions outside the list are ignored.
      if ((position < 0) || (position >= historyKeywords.size()))
        return;
      EventTracker.onSearchHistory(SearchActivity.this, "搜索历史点击量");
      // The word is saved to history again, which moves it to the top.
      searchInput.setTextByCode(historyKeywords.get(position));
      startSearch(SearchActivity.this, true, false);
    }
  }

  /**
   * The auto-complete prompts under the box. Filtering asks the server for completions of the
   * text in the box; the answer is shown only if the box still holds that text.
   */
  final class SuggestionAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, Filterable
  {
    /**
     * Always a private copy, set only through setWords.
     */
    private List<String> words = new ArrayList<String>();
    private Filter filter;

    void setWords(List<String> list)
    {
      // Copying means a later change to the caller's list does not alter the rows.
      this.words = (list == null) ? new ArrayList<String>() : new ArrayList<String>(list);
      notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
      return this.words.size();
    }

    @Override
    public Object getItem(int position)
    {
      return this.words.get(position);
    }

    @Override
    public long getItemId(int position)
    {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      TextView view = (TextView)(convertView != null ? convertView : getLayoutInflater().inflate(R.layout.list_item_search_word, parent, false));
      view.setText(this.words.get(position));
      return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      if ((position < 0) || (position >= this.words.size()))
        return;
      searchInput.setTextByCode(this.words.get(position));
      startSearch(SearchActivity.this, true, false);
    }

    @Override
    public Filter getFilter()
    {
      // Created once and reused. A Filter runs performFiltering on a worker thread and
      // publishResults on the main thread.
      if (this.filter == null)
      {
        this.filter = new Filter()
        {
          @Override
          protected FilterResults performFiltering(CharSequence constraint)
          {
            FilterResults results = new FilterResults();
            // Reads the box itself rather than constraint, at the moment filtering runs.
            String text = searchInput.getText().toString().trim();
            List<String> found = new ArrayList<String>();
            if (!TextUtils.isEmpty(text))
            {
              try
              {
                // A blocking network call on the filter's thread. Any failure leaves found empty,
                // which hides the prompts.
                ApiClient.init();
                AutoCompleteRoot root = ApiClient.getApi().getAutoComplete(text);
                if ((root != null) && (root.getKeywords() != null))
                  found.addAll(root.getKeywords());
              }
              catch (Exception e)
              {
                e.printStackTrace();
              }
            }
            // The text is packed with the result so publishResults can compare it with the box.
            results.values = new Object[] { text, found };
            results.count = found.size();
            return results;
          }

          @Override
          @SuppressWarnings("unchecked")
          protected void publishResults(CharSequence constraint, FilterResults results)
          {
            Object[] values = (Object[])results.values;
            // No values, or a finishing activity, shows nothing.
            if ((values == null) || (isFinishing()))
              return;
            String text = (String)values[0];
            // A result for text the box no longer holds, or for the word just searched, is dropped.
            if ((!text.equals(searchInput.getText().toString().trim())) || (text.equals(keyword)))
              return;
            // For example, if "三" is filtered and the box reads "三体" by the time the answer
            // arrives, the result was dropped above. A matching empty list hides the prompts.
            setSuggestions(SearchActivity.this, (List<String>)values[1]);
          }
        };
      }
      return this.filter;
    }
  }
}
