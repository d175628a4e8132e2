/*
 * Lets the user search books by keyword and mark results for the collection returned by
 * getUGCNewCollection. Typing drives SearchPromptAdapter's filter, which fetches autocomplete
 * keywords on the filter's worker thread and shows them in promptList while promptEnabled is set.
 * Picking a keyword or pressing the search button runs SearchTask or ExplicitSearchTask. Those
 * tasks fetch fuzzy results plus an optional promoted book, feed them to BookListAdapter, and
 * switch the loading, list and empty views through showState. The shared fields keyword and
 * lastKeyword decide whether autocomplete answers that arrive late are still shown.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.AutoCompleteRoot;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.SearchPromRoot;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.DebugLog;
import com.sollalix.zhuishushenqi.util.LayoutItemAdapter;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.sollalix.zhuishushenqi.widget.SearchEditText;
import com.sollalix.zhuishushenqi.widget.SearchFixListView;

import java.util.ArrayList;
import java.util.List;

public class UGCAddBookFromBookCityActivity extends BaseActivity implements View.OnClickListener {
    SearchEditText searchEditText;
    View searchButton;
    View cleanButton;
    ListView resultList;
    BookListAdapter resultAdapter;
    /**
     * Text of the edit field when the last ExplicitSearchTask started; isNewKeyword treats prompt
     * answers for this text as still current.
     */
    String lastKeyword;
    private InputMethodManager inputMethodManager;
    /**
     * Holds the trimmed text of the last search, or an empty string after clearing. It is the only
     * state kept across recreation, under "saved_keyword".
     */
    private String keyword;
    private View focusView;
    private View loadingView;
    private View emptyView;
    private SearchFixListView promptList;
    /**
     * Decides whether filtered prompts may appear. It is set on create and cleared after an
     * explicit search or a picked prompt, so prompt answers that come later stay hidden.
     */
    boolean promptEnabled;

    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Nothing is stored before the first search or clear, so restoring then finds null and
        // leaves the field empty.
        if (this.keyword != null) {
            bundle.putString("saved_keyword", this.keyword);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugc_add_book_from_book_city);
        //沉浸式状态栏
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View inflate = layoutInflater.inflate(R.layout.ab_search, null, false);
        inflate.findViewById(R.id.back).setOnClickListener(this);
		setCustomActionBar(inflate);
        findViewById(R.id.select_word_layout).setVisibility(View.GONE);
		promptEnabled = true;
		SearchPromptAdapter searchPromptAdapter = new SearchPromptAdapter();
		promptList = (SearchFixListView) findViewById(R.id.search_prompt_list);
		promptList.setAdapter(searchPromptAdapter);
		promptList.setOnItemClickListener(searchPromptAdapter);
		searchEditText = (SearchEditText) inflate.findViewById(R.id.search_input_edit);
        searchEditText.setOnUserInputListener(new BookSearchCallback(this, searchPromptAdapter));
		searchButton = inflate.findViewById(R.id.search_input_search);
		cleanButton = inflate.findViewById(R.id.search_input_clean);
		loadingView = findViewById(R.id.pb_loading);
		emptyView = findViewById(R.id.search_empty_layout);
		focusView = findViewById(R.id.focusable);
        findViewById(R.id.search_empty_add).setVisibility(View.GONE);
		searchButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
		searchButton.setEnabled(false);
		resultList = (ListView) findViewById(R.id.search_list);
		resultAdapter = new BookListAdapter(layoutInflater);
        resultList.setAdapter(resultAdapter);
        // Restoring uses setTextByCode before the editor-action, text and focus listeners below
        // are attached, so those three listeners get no event from it.
        if (savedInstanceState != null) {
            keyword = savedInstanceState.getString("saved_keyword");
            if (keyword != null) {
                searchEditText.setTextByCode(keyword);
            }
        }
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setOnFocusChangeListener(new SearchFocusChangeListener(this));
        showKeyboard();
    }

    /**
     * z picks the task: true runs ExplicitSearchTask, which also records lastKeyword, and false
     * runs SearchTask. The prompt list is hidden and the keyboard dismissed before the check,
     * whatever the outcome.
     */
    void search(boolean z) {
        promptList.setVisibility(View.GONE);
        keyword = searchEditText.getText().toString().trim();
        hideKeyboard();
        // Only search when a network connection is available
        if (com.handmark2.pulltorefresh.library.internal.e.j(this)) {
            // State 0 shows only the loading view until the task reports its outcome.
            showState(0);
            if (z) {
                new ExplicitSearchTask().start(new String[]{keyword});
                return;
            } else {
                new SearchTask().start(new String[]{keyword});
                return;
            }
        }
        // Reached only when the check above fails; no task starts and the result views keep their
        // current state.
        ActivityStack.showToast(this, R.string.network_unconnected);
    }

    void searchExplicitly(boolean z) {
        search(true);
    }

    void searchImplicitly() {
        search(false);
    }

    public void onClick(View view) {
		switch (view.getId()) {
			case R.id.search_input_search:
				search(true);
				hideKeyboard();
				// Clearing promptEnabled after starting the search stops autocomplete answers that
				// arrive later from reopening the prompt list over the results.
				this.promptEnabled = false;
				break;
			case R.id.search_input_clean:
				// Clearing keyword as well means a recreation after this point restores an empty
				// field.
				keyword = "";
				searchEditText.setTextByCode("");
				showKeyboard();
				break;
			case R.id.back:
				hideKeyboard();
				finish();
				break;
		}
    }

    private void showKeyboard() {
        // focusView is visible only while typing; hideKeyboard hides it again.
        focusView.setVisibility(View.VISIBLE);
        final Window window = getWindow();
        window.setSoftInputMode(21);
        searchEditText.requestFocus();
    }

    private void hideKeyboard() {
        focusView.setVisibility(View.GONE);
        searchEditText.clearFocus();
        // The input method service is looked up once and then cached.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        final Window window = getWindow();
        window.setSoftInputMode(2);
    }

    /**
     * States: 0 is loading, 1 is the result list, 2 shows nothing (used after a failed search),
     * and 3 is the empty-result layout. Any other value changes nothing.
     */
    private void showState(int state) {
        switch (state) {
            case 0:
                loadingView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                resultList.setVisibility(View.GONE);
                break;
            case 1:
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);
                break;
            case 2:
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                resultList.setVisibility(View.GONE);
                break;
            case 3:
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
                break;
        }
    }

    public void onBackPressed() {
        // A first back press only closes an open prompt list; the next one leaves the screen.
        if (this.promptList.getVisibility() == View.VISIBLE) {
            this.promptList.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    void setActionButtonsEnabled(boolean enabled) {
        searchButton.setEnabled(enabled);
        cleanButton.setEnabled(enabled);
        // INVISIBLE rather than GONE keeps the clean button's space. The button shows only when
        // the buttons are enabled and the field has focus, so it is hidden while a search runs.
        cleanButton.setVisibility(enabled && searchEditText.isFocused() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Position indexes resultAdapter, and out-of-range positions are ignored. This sets only the
     * flag on the summary; the collection itself changes through addBookToCollection.
     */
    void selectBook(int position) {
        if (position >= 0 && position < resultAdapter.getCount()) {
            BookSummary bookSummary = (BookSummary) resultAdapter.getItem(position);
            bookSummary.setSelected(true);
            DebugLog.logWarning("Kestrel+seId", bookSummary.getId());
        }
    }

    void addBookToCollection(int position) {
        if (position >= 0 && position < resultAdapter.getCount()) {
            BookSummary bookSummary = (BookSummary) resultAdapter.getItem(position);
            getUGCNewCollection().addBook(bookSummary);
        }
    }

    /**
     * Mirrors selectBook: it clears only the flag and leaves the collection to
     * removeBookFromCollection.
     */
    void unselectBook(int position) {
        if (position >= 0 && position < resultAdapter.getCount()) {
            BookSummary bookSummary = (BookSummary) resultAdapter.getItem(position);
            bookSummary.setSelected(false);
            DebugLog.logWarning("Kestrel+unId", bookSummary.getId());
        }
    }

    void removeBookFromCollection(int position) {
        if (position >= 0 && position < resultAdapter.getCount()) {
            BookSummary bookSummary = (BookSummary) resultAdapter.getItem(position);
            getUGCNewCollection().removeBook(bookSummary);
        }
    }

    /**
     * Returns true when str no longer matches the field and is not lastKeyword. Example: prompts
     * for "abc" arrive while the field holds "abcd" and the last explicit search was "ab", so they
     * count as new and are dropped. If the field still says "abc", they are kept. While
     * lastKeyword is null, the second test is always true.
     */
    boolean isNewKeyword(String str) {
        return !searchEditText.getText().toString().equals(str) && !str.equals(lastKeyword);
    }

    /**
     * Runs a search through BaseAsyncTask and shows its outcome. The keyword is the first element
     * of the array passed to start.
     */
    class SearchTask extends BaseAsyncTask {
        UGCAddBookFromBookCityActivity activity = UGCAddBookFromBookCityActivity.this;
        private SearchTask() {
        }

        protected Object doInBackground(Object[] params) {
            return searchBooks((String[]) params);
        }

        protected void onPostExecute(Object list) {
            showResults((List<BookSummary>) list);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // Search and clean are disabled while the request runs so a second search cannot start
            // over this one; showResults enables them again.
            setActionButtonsEnabled(false);
        }

        /**
         * Books from the fuzzy search come first, then a promoted book, if any, is put at index 0.
         * Any exception from either call yields null, which showResults reports as a failed search
         * rather than an empty one.
         */
        private List<BookSummary> searchBooks(String... keywords) {
            try {
                List list = new ArrayList();
                SearchResultRoot searchResultRoot = ApiClient.getApi().searchBooksFuzzy(keywords[0]);
                if (searchResultRoot != null) {
                    list = searchResultRoot.getBooks();
                }
                SearchPromRoot searchPromRoot = ApiClient.getApi().getSearchPromo(keywords[0]);
                if (searchPromRoot != null && searchPromRoot.getProm() != null) {
                    list.add(0, searchPromRoot.getProm());
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        protected void showResults(List<BookSummary> searchResults) {
            super.onPostExecute(searchResults);
            setActionButtonsEnabled(true);
            if (searchResults != null) {
                resultAdapter.setItems(searchResults);
                // Scrolling is posted rather than run inline, so it happens after the current call
                // returns.
                new Handler().post(new ScrollToTopRunnable(this));
                // A successful but empty result shows the empty layout (state 3). A null result
                // shows nothing (state 2) plus a failure toast.
                if (searchResults.size() > 0) {
                    showState(1);
                } else {
                    showState(3);
                }
            } else {
                showState(2);
                ActivityStack.showToast(UGCAddBookFromBookCityActivity.this, R.string.search_failed);
            }
        }
    }

    /**
     * Runs the same search as its parent and differs only in recording lastKeyword before the
     * request starts.
     */
    final class ExplicitSearchTask extends SearchTask {
        private UGCAddBookFromBookCityActivity activity;

        private ExplicitSearchTask() {
            super();
            this.activity = UGCAddBookFromBookCityActivity.this;
        }

        protected final void onPostExecute(Object searchResults) {
            super.showResults((List) searchResults);
        }

        protected final void onPreExecute() {
            super.onPreExecute();
            // Taken from the field, untrimmed, when the task starts, so it has the same form as
            // the text isNewKeyword compares against.
            this.activity.lastKeyword = this.activity.searchEditText.getText().toString();
        }

        protected final void showResults(List<BookSummary> searchResults) {
            super.showResults(searchResults);
        }
    }

    public final class BookListAdapter extends LayoutItemAdapter {
        UGCAddBookFromBookCityActivity activity = UGCAddBookFromBookCityActivity.this;
        /**
         * Read once, when the adapter is built, through getUGCNewCollection.
         */
        private final List<BookSummary> books = UGCAddBookFromBookCityActivity.this.getUGCNewCollection().getBooks();

        /**
         * Any result whose id is already in the collection is flagged selected before drawing.
         * update never clears the flag; unselecting goes through unselectBook.
         */
        protected final void update(int i, Object obj) {
            BookSummary bookSummary = (BookSummary) obj;
            if (this.books != null) {
                for (BookSummary bookSummary2 : this.books) {
                    if (bookSummary2.getId().equals(bookSummary.getId())) {
                        UGCAddBookFromBookCityActivity.this.selectBook(i);
                    }
                }
            }
            // Indexes 0 to 6 follow the ids from getChildViewIds in order, so 2 is the add label
            // and 3 the added label. A selected book gets setGone true on the add label and false
            // on the added label; an unselected book gets the reverse.
            try {
                getView(0, CoverView.class).setImageUrl(bookSummary.getFullCover(), R.drawable.cover_default);
                setText(1, bookSummary.getTitle());
                if (bookSummary.isSelected()) {
                    setGone(2, true);
                    setGone(3, false);
                } else {
                    setGone(2, false);
                    setGone(3, true);
                }
                setText(4, bookSummary.getAuthor());
                // The follower count becomes text by string concatenation, and a percent sign is
                // appended to the retention value.
                setText(5, bookSummary.getLatelyFollower() + "");
                setText(6, com.handmark2.pulltorefresh.library.internal.e.a(bookSummary.getRetentionRatio()) + "%");
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        public BookListAdapter(LayoutInflater layoutInflater) {
            super(layoutInflater, R.layout.ugcbook_add_search_result);
        }

        protected final int[] getChildViewIds() {
            return new int[]{R.id.iv_cover, R.id.tv_title, R.id.item_add_tv, R.id.item_added_tv, R.id.tv_author, R.id.tv_follower, R.id.tv_remain_ratio};
        }

        public final View getView(int i, View view, ViewGroup viewGroup) {
            View view2 = super.getView(i, view, viewGroup);
            TextView textView = (TextView) view2.findViewById(R.id.item_add_tv);
            TextView textView2 = (TextView) view2.findViewById(R.id.item_added_tv);
            // Click listeners are rebuilt on each bind, so a recycled row reports its current
            // position rather than the one it was first drawn for.
            textView.setOnClickListener(new AdapterItemAddClickListener(this, i));
            textView2.setOnClickListener(new AdapterItemRemoveClickListener(this, i));
            update(i, view2, getItem(i));
            return view2;
        }
    }

    public final class SearchPromptAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, Filterable {
        private PromptFilter promptFilter;
        /**
         * Autocomplete keywords currently shown; publishResults replaces the whole list at once.
         */
        private List<String> keywords = new ArrayList();

        final class PromptFilter extends Filter {
            private SearchPromptAdapter adapter;

            private PromptFilter() {
                super();
                this.adapter = SearchPromptAdapter.this;
            }

            /**
             * Runs on the Filter's worker thread. The list ends with the field text followed by
             * the constraint, and autocomplete keywords for a non-empty field are inserted before
             * them. Example: field "abc" with suggestions k1 and k2 gives [k1, k2, "abc",
             * constraint]. A failed request only skips the suggestions.
             */
            protected final Filter.FilterResults performFiltering(CharSequence charSequence) {
                String input = this.adapter.getActivity().searchEditText.getText().toString();
                List arrayList = new ArrayList();
                arrayList.add(input);
                arrayList.add(charSequence.toString());
                if (!TextUtils.isEmpty(input)) {
                    AutoCompleteRoot search = null;
                    try {
                        ApiClient.init();
                        search = ApiClient.getApi().getAutoComplete(input);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!(search == null || search.getKeywords() == null)) {
                        arrayList.addAll(0, search.getKeywords());
                    }
                }
                Filter.FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = arrayList;
                filterResults.count = arrayList.size();
                return filterResults;
            }

            protected final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                List list = (List) filterResults.values;
                if (list != null) {
                    int size = list.size();
                    if (size >= 2) {
                        // The last two entries hold the input text and the filter constraint
                        int promptCount = size - 2;
                        String inputText = (String) list.get(promptCount);
                        // Prompts are kept only when there is at least one suggestion and the text
                        // they were fetched for is still current. For [k1, k2, "abc", c],
                        // promptCount is 2 and inputText is "abc", so keywords becomes [k1, k2]
                        // when isNewKeyword("abc") is false and an empty list otherwise.
                        this.adapter.keywords = size > 2 && !this.adapter.getActivity().isNewKeyword(inputText)
                                ? list.subList(0, promptCount) : new ArrayList<String>();
                        if (this.adapter.keywords.isEmpty()) {
                            // With no keywords, the adapter is marked invalid instead of changed.
                            this.adapter.notifyDataSetInvalidated();
                        } else {
                            this.adapter.notifyDataSetChanged();
                        }
                        SearchFixListView promptListView = this.adapter.getActivity().promptList;
                        // The list shows only when there are keywords and promptEnabled is still
                        // set, so answers that arrive after a search stay hidden.
                        promptListView.setVisibility(this.adapter.keywords.isEmpty() || !this.adapter.getActivity().promptEnabled
                                ? View.GONE : View.VISIBLE);
                    }
                }
            }
        }

        public final int getCount() {
            return this.keywords.size();
        }

        public final Object getItem(int i) {
            // Out-of-range positions return null instead of throwing.
            if (i < 0 || i >= this.keywords.size()) {
                return null;
            }
            return this.keywords.get(i);
        }

        public final long getItemId(int i) {
            return (long) i;
        }

        public final View getView(int i, View convertView, ViewGroup parent) {
            View inflate = getLayoutInflater().inflate(R.layout.list_item_search_prompt, parent, false);
            PromptViewHolder promptViewHolder = new PromptViewHolder(inflate);
            if (!(i < 0 || i >= this.keywords.size())) {
                promptViewHolder.keywordText.setText(this.keywords.get(i));
            }
            return inflate;
        }

        public final Filter getFilter() {
            // One filter is created lazily and reused for every request.
            if (this.promptFilter == null) {
                this.promptFilter = new PromptFilter();
            }
            return this.promptFilter;
        }

        public final UGCAddBookFromBookCityActivity getActivity() {
            return UGCAddBookFromBookCityActivity.this;
        }

        /**
         * A picked keyword replaces the field text and runs the non-explicit search, so
         * lastKeyword is left unchanged; prompts are then turned off.
         */
        public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            this.getActivity().promptList.setVisibility(View.GONE);
            if (!(i < 0 || i >= this.keywords.size())) {
                String str = this.keywords.get(i);
                this.getActivity().searchEditText.setTextByCode(str);
                this.getActivity().search(false);
                this.getActivity().promptEnabled = false;
            }
        }

        final class PromptViewHolder {
            TextView keywordText;

            PromptViewHolder(View view) {
                this.keywordText = (TextView) view.findViewById(R.id.search_prompt_list_item);
            }
        }
    }
}
