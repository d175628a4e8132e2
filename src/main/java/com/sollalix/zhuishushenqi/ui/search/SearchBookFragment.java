/*
 * Runs a book search for one keyword and shows the results in a pull-to-refresh list, with a
 * header holding a book count, a monthly-only toggle and up to three tappable suggestion rows for
 * a category, tag or author. startSearch stores the keyword and starts BookSearchTask or
 * MonthBookSearchTask. fetchBooks picks an API call from searchMode and monthSearch, and showBooks
 * fills the adapter and count, logs events and passes a state to newInstance. State 1 with
 * searchMode 1 starts KeywordSuggestTask, which refills the shared keywords list and header rows
 * that onTagClicked later reads by position. The tasks touch views, so onCreateView must have run
 * before startSearch.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark2.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.SearchResultAdapter2;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.SearchPromRoot;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.model.SuggestCompleteRoot;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.ui.AuthorBooksActivity;
import com.sollalix.zhuishushenqi.ui.BookTagListActivity;
import com.sollalix.zhuishushenqi.ui.CustomSearchActivity;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Is both the click listener for the header rows, monthly toggle and empty-state button, and the
 * checked-change listener that reruns the search when a monthly switch changes.
 */
public class SearchBookFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Value 1 selects the fuzzy or monthly search plus promotion and enables suggestion rows. Any
	 * other value uses the title search with no suggestions.
	 */
	private int searchMode;
	private Activity activity;
	private View headerView;
	private LinearLayout tagLayout1;
	private LinearLayout tagLayout2;
	private LinearLayout tagLayout3;
	private TextView tagText1;
	private TextView tagText2;
	private TextView tagText3;
	private ImageView tagIcon1;
	private ImageView tagIcon2;
	private ImageView tagIcon3;
	private ImageView genderIcon1;
	private ImageView genderIcon2;
	private ImageView leftIcon1;
	private ImageView leftIcon2;
	private ImageView leftIcon3;
	private TextView bookCountText;
	private RelativeLayout vipResultLayout;
    private ImageView vipSelectIcon;
    /**
     * Filtered suggestions whose index matches the header row index: entry 0 feeds row 1, entry 1
     * feeds row 2 and entry 2 feeds row 3. KeywordSuggestTask clears and refills it after each
     * search.
     */
    private List<SuggestCompleteRoot.KeywordsBean> keywords = new ArrayList<SuggestCompleteRoot.KeywordsBean>();
    ListView listView;
    SearchResultAdapter2 adapter;
    private View emptyLayout;
    private View loadingView;
    /**
     * Chooses MonthBookSearchTask and the allow-monthly API call. The vip_result click and
     * onCheckedChanged flip it, and the empty state in newInstance sets it back to false.
     */
    public boolean monthSearch = false;
    /**
     * Read only in showBooks, to choose which result event is logged.
     */
    public boolean monthlyResultFlag = false;
    public boolean unusedFlag = false;
    public boolean h5JumpSearch = false;
    private PullToRefreshListView refreshListView;
    boolean fromNormalPost, fromHotWord, fromRecommend;
    /**
     * Last searched keyword, reused when the monthly toggle reruns a search and by the empty-state
     * button. It starts as an empty string, not null.
     */
    String keyword = "";

    /**
     * The bundle keys written here must match the ones onCreate reads, or the fragment falls back
     * to defaults.
     */
    public static SearchBookFragment createInstance(int searchMode, boolean isMonthSearch, boolean h5JumpSearch, boolean isFromNormalPost) {
        SearchBookFragment fragment = new SearchBookFragment();
        Bundle arg = new Bundle();
        arg.putBoolean("isFromNormalPost", isFromNormalPost);
        arg.putBoolean("monthSearch", isMonthSearch);
        arg.putBoolean("mH5JumpSearch", h5JumpSearch);
        arg.putInt("search_mode", searchMode);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without any arguments the fields keep their Java defaults, so searchMode stays 0 and
		// title search is used. The default of 1 applies only when a bundle exists but lacks the
		// key.
		if (getArguments() != null) {
			fromNormalPost = getArguments().getBoolean("isFromNormalPost", false);
			monthSearch = getArguments().getBoolean("monthSearch", false);
			h5JumpSearch = getArguments().getBoolean("mH5JumpSearch", false);
			searchMode = getArguments().getInt("search_mode", 1);
		}
		// Cached host; the later instanceof SearchActivity checks skip hint and loading calls when
		// a different activity hosts this fragment.
		activity = getActivity();
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_search_book, container, false);
        // Inflated without a parent, so it is attached to the list only through the
        // remove-then-add calls in resetHeader and KeywordSuggestTask.
        headerView = inflater.inflate(R.layout.search_result_head, null, false);

        tagLayout1 = (LinearLayout) headerView.findViewById(R.id.ll_search_tag);
        tagLayout2 = (LinearLayout) headerView.findViewById(R.id.ll_search_tag2);
        tagLayout3 = (LinearLayout) headerView.findViewById(R.id.ll_search_tag3);
        headerView.findViewById(R.id.ll_search_tag4);
        tagText1 = (TextView) headerView.findViewById(R.id.tv_search_key_tag);
        tagText2 = (TextView) headerView.findViewById(R.id.tv_search_key_tag2);
        tagText3 = (TextView) headerView.findViewById(R.id.tv_search_key_tag3);
        tagIcon1 = (ImageView) headerView.findViewById(R.id.iv_search_tag1);
        tagIcon2 = (ImageView) headerView.findViewById(R.id.iv_search_tag2);
        tagIcon3 = (ImageView) headerView.findViewById(R.id.iv_search_tag3);
        genderIcon1 = (ImageView) headerView.findViewById(R.id.iv_search_gender_tag);
        genderIcon2 = (ImageView) headerView.findViewById(R.id.iv_search_gender_tag2);
        leftIcon1 = (ImageView) headerView.findViewById(R.id.iv_search_left_tag);
        leftIcon2 = (ImageView) headerView.findViewById(R.id.iv_search_left_tag2);
        leftIcon3 = (ImageView) headerView.findViewById(R.id.iv_search_left_tag3);
        // Each row click reaches onClick, which maps the row id to index 0, 1 or 2 in keywords.
        tagLayout1.setOnClickListener(this);
        tagLayout2.setOnClickListener(this);
        tagLayout3.setOnClickListener(this);
        bookCountText = (TextView) headerView.findViewById(R.id.book_nums);
        vipResultLayout = (RelativeLayout) headerView.findViewById(R.id.vip_result);
        vipSelectIcon = (ImageView) headerView.findViewById(R.id.vip_select);
        vipResultLayout.setOnClickListener(this);
        loadingView = contentView.findViewById(R.id.pb_loading);
        View addBtn = contentView.findViewById(R.id.search_empty_add);
        addBtn.setOnClickListener(this);
        emptyLayout = contentView.findViewById(R.id.search_book_empty_layout);
        refreshListView = (PullToRefreshListView) contentView.findViewById(R.id.ptr_list);
        refreshListView.setOnRefreshListener(new BookRefreshListener(this));
        // The inner ListView receives the header, adapter, visibility changes and the selection.
        // The outer pull-to-refresh view only gets onRefreshComplete.
        listView = (ListView) refreshListView.getRefreshableView();
        listView.setOnItemClickListener(new BookItemClickListener(this));
        return contentView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reruns the search with the stored keyword. Turning monthly on also hides the tag rows
        // via resetHeader, because KeywordSuggestTask hides them in monthly mode anyway.
        monthSearch = isChecked;
        startSearch(monthSearch, keyword);
        if (activity instanceof SearchActivity) {
            if (isChecked) {
                ((SearchActivity) activity).setSearchHint("输入书名或作者名");
                resetHeader();
            } else {
                ((SearchActivity) activity).setSearchHint("书名、作者、分类");
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_search_tag) {
            //tag标签
            onTagClicked(0);
        } else if (id == R.id.ll_search_tag2) {
            //tag标签
            onTagClicked(1);
        } else if (id == R.id.ll_search_tag3) {
            //tag标签
            onTagClicked(2);
        } else if (id == R.id.vip_result) {
            // Flip first so startSearch picks the matching task. The icon and hint are updated
            // only when the host is SearchActivity.
            monthSearch = !monthSearch;
            startSearch(monthSearch, keyword);
            if (activity instanceof SearchActivity) {
                if (monthSearch) {
                    ((SearchActivity) activity).setSearchHint("输入书名或作者名");
                    vipSelectIcon.setImageResource(R.drawable.bookshelf_def_choice_18_18_p);
                    resetHeader();
                } else {
                    ((SearchActivity) activity).setSearchHint("书名、作者、分类");
                    vipSelectIcon.setImageResource(R.drawable.bookshelf_def_choice_18_18_n);
                }
            }
        } else if(id == R.id.search_empty_add){
            EventTracker.onNewSearchClick(getActivity(), "全网精确找书");
            Intent intent = new Intent(getActivity(), CustomSearchActivity.class);
            // Percent signs are stripped before the keyword is handed on, e.g. "abc%" becomes
            // "abc".
            String key = keyword.replace("%", "");
            if (key != null)
                intent.putExtra("AddBookKey", key);
            startActivity(intent);
        }
    }

    /**
     * pos is a header row index into keywords. An index past the list end or a null tag throws and
     * is caught, so the tap does nothing. Only the three tags kept by KeywordSuggestTask lead
     * anywhere.
     */
    private void onTagClicked(int pos) {
        try {
            if (keywords.get(pos).getTag().equals("cat")) {
                String windowTitle = keywords.get(pos).getMajor();
                // Category rows open a web page whose URL gets platform and version query
                // parameters appended.
                String url = keywords.get(pos).getUrl() + "&platform=android&version=1";
                startActivity(H5BaseWebViewActivity.newIntent(getActivity(), windowTitle, url));
                EventTracker.onNewSearchClick(getActivity(), "搜索结果分类点击量");
            } else if (keywords.get(pos).getTag().equals("tag")) {
                // 标签点击量
                Intent startIntent = BookTagListActivity.createIntent(getActivity(), keywords.get(pos).getText());
                startIntent.putExtra("fromSearch", true);
                startActivity(startIntent);
                EventTracker.onNewSearchClick(getActivity(), "搜索结果标签点击量");
            } else if (keywords.get(pos).getTag().equals("bookauthor")) {
                Intent authorIntent = AuthorBooksActivity.createIntent(getActivity(), keywords.get(pos).getText());
                authorIntent.putExtra("fromSearch", true);
                startActivity(authorIntent);
                EventTracker.onNewSearchClick(getActivity(), "搜索结果作者点击量");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * total is written by fetchBooks and read by showBooks on the same task object, so each search
     * shows its own count.
     */
    class BookSearchTask extends BaseAsyncTask {
        final SearchBookFragment fragment = SearchBookFragment.this;
        private int total;

        /**
         * Uses only keywords[0]. With searchMode 1, a null response leaves an empty list, which
         * leads to the empty state unless a promotion is added. The title search returns null on a
         * null response, and any exception also returns null, and both of those lead to the failed
         * state.
         */
        private List<BookSummary> fetchBooks(String... keywords) {
            try {
                if (searchMode == 1) {
                    List<BookSummary> result = new ArrayList<BookSummary>();
                    SearchResultRoot resultRoot;
                    if (monthSearch) {
                        ApiClient.init();
                        resultRoot = ApiClient.getService().searchBooksAllowMonthly(keywords[0]);
                    } else {
                        ApiClient.init();
                        resultRoot = ApiClient.getService().searchBooksFuzzy(keywords[0]);
                    }

                    if (resultRoot != null) {
                        result = resultRoot.getBooks();
                        // Comes from the server, not the list size, so a promoted book adds a row
                        // without changing the count. For example, total 20 with a promotion shows
                        // 21 rows under the label for 20 books.
                        total = resultRoot.getTotal();
                    }
                    ApiClient.init();
                    SearchPromRoot searchPromRoot = ApiClient.getService().getSearchPromo(keywords[0]);
                    // promoted book goes to the top of the results
                    if (searchPromRoot != null && searchPromRoot.getProm() != null) {
                        // Index 0 places the promoted book before all other results.
                        result.add(0, searchPromRoot.getProm());
                    }
                    return result;
                }

                ApiClient.init();
                SearchResultRoot resultRoot = ApiClient.getService().searchBooksByTitle(keywords[0]);
                if (resultRoot != null) {
                    total = resultRoot.getTotal();
                    return resultRoot.getBooks();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // start passes new String[]{keyword}, so the cast holds for calls from startSearch.
            return fetchBooks((String[]) params);
        }

        @Override
        protected void onPostExecute(Object obj) {
            showBooks((List<BookSummary>) obj);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Pairs with setLoading(true) in showBooks around the request.
            if (activity instanceof SearchActivity) {
                ((SearchActivity) activity).setLoading(false);
            }
        }

        /**
         * Has three outcomes: null gives state 2 and a toast, an empty list gives state 3, and a
         * non-empty list gives state 1, which also starts the suggestion lookup.
         */
        protected void showBooks(List<BookSummary> books) {
            super.onPostExecute(books);
            if (activity instanceof SearchActivity) {
                ((SearchActivity) activity).setLoading(true);
                ((SearchActivity) activity).setResultVisible(true);
            }

            if (books != null) {
                if (books.size() > 0) {
                    try {
                        // Assumes the host is SearchActivity; the post-increment passes the
                        // current pageNumber and then advances it. Any exception here, the cast
                        // included, skips the rest of this block, including the adapter update.
                        UserManager.recordSearchCount(getActivity(),
                                ((SearchActivity) activity).pageNumber++);
                        emptyLayout.setVisibility(View.GONE);
                        // The adapter is built once with the first keyword. Later searches only
                        // swap its data.
                        if (adapter == null) {
                            adapter = new SearchResultAdapter2(getActivity(), books, keyword);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.setData(books);
                            adapter.notifyDataSetChanged();
                        }
                        // Renders the count with the number in red, e.g. total 20 shows 共 20 本书.
                        String boldTotal = "<font color='#333333'>共 </font><font color='#EE4745'>" + total + "</font><font color= '#333333'> 本书</font>";
                        bookCountText.setText(Html.fromHtml(boldTotal));
                        if (monthSearch) {
                            EventTracker.onNewSearchClick(getActivity(), "搜索包月有结果展示次数");
                        } else {
                            EventTracker.onNewSearchClick(getActivity(), "搜索全部有结果展示次数");
                        }
                        if (monthlyResultFlag) {
                            EventTracker.onNewSearchClick(getActivity(), "包月搜索有结果展示次数");
                        } else {
                            EventTracker.onNewSearchClick(getActivity(), "搜索全部有结果展示次数");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (monthSearch) {
                            EventTracker.onNewSearchClick(getActivity(), "搜索包月无结果展示次数");
                        } else {
                            EventTracker.onNewSearchClick(getActivity(), "搜索全部无结果展示次数");
                        }
                        if (monthlyResultFlag) {
                            EventTracker.onNewSearchClick(getActivity(), "包月搜索无结果展示次数");
                        } else {
                            EventTracker.onNewSearchClick(getActivity(), "搜索全部无结果展示次数");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Posted to the current thread's message queue so the selection is applied after
                // the list has taken the new data, rather than during this call.
                new Handler().post(new Runnable() {
                    public void run() {
                        listView.setSelection(1);
                    }
                });
                if (keyword != null) {
                    keyword.replace("%", "");
                }
                // books is non-null here, so only result or empty is chosen. The failed state is
                // handled in the else branch below.
                if (books.size() > 0) {
                    newInstance(1);
                } else {
                    newInstance(3);
                }
            } else {
                newInstance(2);
                ActivityStack.showToast(getActivity(), R.string.search_failed);
            }
        }
    }

    // 0: loading, 1: results, 2: failed, 3: empty
    public final void newInstance(int state) {
        // Runs for every state, including 0, so any pull-to-refresh indicator stops whenever the
        // view state changes.
        refreshListView.onRefreshComplete();
        switch (state) {
            case 1:
                loadingView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // Suggestions are fetched only after a successful search in searchMode 1. They use
                // the keyword stored by startSearch.
                if (keyword != null && searchMode == 1) {
                    new KeywordSuggestTask().start(new String[]{keyword});
                }
                break;
            case 2:
                loadingView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                break;
            case 0:
                loadingView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                break;
            case 3:
                loadingView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                // An empty result drops monthly mode and resets the toggle icon, so the next
                // toggle click turns monthly back on.
                monthSearch = false;
                vipSelectIcon.setImageResource(R.drawable.bookshelf_def_choice_18_18_n);
                break;
            default:
                break;
        }
    }

    /**
     * Removing before adding keeps a single copy of the header. All three tag rows are hidden,
     * leaving the count and the monthly toggle.
     */
    private void resetHeader() {
        listView.removeHeaderView(headerView);
        listView.addHeaderView(headerView);
        tagLayout1.setVisibility(View.GONE);
        tagLayout2.setVisibility(View.GONE);
        tagLayout3.setVisibility(View.GONE);
    }

    public final void startSearch(boolean isMonthly, String searchKey) {
        // Stored before the task starts, because showBooks, newInstance and the suggestion task
        // read the field, not the task parameter.
        keyword = searchKey;
        if (isMonthly) {
            new MonthBookSearchTask().start(new String[]{keyword});
        } else {
            new BookSearchTask().start(new String[]{keyword});
        }
    }

    /**
     * Index i selects which row's icons are set. Rows 1 and 2 have a gender icon: category rows
     * show male for "male", hide it for "press" and show female for anything else, while author
     * and other rows hide it. Row 3 only tells author from other.
     */
    private void bindTagView(List<SuggestCompleteRoot.KeywordsBean> result, int i) {
        try {
            if (i == 0) {
                if (result.get(i).getTag().equals("cat")) {
                    leftIcon1.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_cat));
                    tagIcon1.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_cat_tag));
                    if (result.get(i).getGender().equals("male")) {
                        genderIcon1.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_male_tag));
                    } else if (result.get(i).getGender().equals("press")) {
                        genderIcon1.setVisibility(View.GONE);
                    } else {
                        genderIcon1.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_female_tag));
                    }
                } else if (result.get(i).getTag().equals("bookauthor")) {
                    leftIcon1.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_aut));
                    tagIcon1.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_aut_tag));
                    genderIcon1.setVisibility(View.GONE);
                } else {
                    leftIcon1.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_tag));
                    tagIcon1.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_biaoqian_tag));
                    genderIcon1.setVisibility(View.GONE);
                }
            }
            if (i == 1) {
                if (result.get(i).getTag().equals("cat")) {
                    leftIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_cat));
                    tagIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_cat_tag));
                    if (result.get(i).getGender().equals("male")) {
                        genderIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_male_tag));
                    } else if (result.get(i).getGender().equals("press")) {
                        genderIcon2.setVisibility(View.GONE);
                    } else {
                        genderIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_female_tag));
                    }
                } else if (result.get(i).getTag().equals("bookauthor")) {
                    leftIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_aut));
                    tagIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_aut_tag));
                    genderIcon2.setVisibility(View.GONE);
                } else {
                    leftIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_tag));
                    tagIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_biaoqian_tag));
                    genderIcon2.setVisibility(View.GONE);
                }
            }
            if (i == 2) {
                // Row 3 has no gender icon, so a category in third place gets the generic tag
                // icons.
                if (result.get(i).getTag().equals("bookauthor")) {
                    leftIcon3.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_aut));
                    tagIcon3.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_aut_tag));
                } else {
                    leftIcon3.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_tag));
                    tagIcon3.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_biaoqian_tag));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills keywords and the header rows from the suggestion API after a successful search.
     */
    final class KeywordSuggestTask extends BaseAsyncTask {

        @Override
        protected final Object doInBackground(Object[] params) {
            return fetchSuggestions((String[]) params);
        }

        @Override
        protected final void onPostExecute(Object obj) {
            SuggestCompleteRoot searchCompleteRoot = (SuggestCompleteRoot) obj;
            if (searchCompleteRoot != null) {
                try {
                    List<SuggestCompleteRoot.KeywordsBean> result = searchCompleteRoot.getKeywords();
                    // Rebuilds the list from scratch, keeping only cat, tag and bookauthor
                    // entries. For example, tags cat, foo and bookauthor keep two entries, and the
                    // author match is counted once.
                    if (keywords.size() > 0) {
                        keywords.clear();
                    }
                    for (int i = 0; i < result.size(); i++) {
                        String tag = result.get(i).getTag();
                        if (tag.equals("cat") || tag.equals("tag") || tag.equals("bookauthor")) {
                            keywords.add(result.get(i));
                            if (tag.equals("bookauthor")) {
                                EventTracker.onNewSearchClick(getActivity(), "作者匹配次数");
                            }
                        }
                    }
                    if (keywords.size() < 0) {
                        return;
                    }
                    try {
                        // The header is re-attached for every successful suggestion result, even
                        // when all rows end up hidden.
                        listView.removeHeaderView(headerView);
                        listView.addHeaderView(headerView);
                        // There are three tag rows. With four matches the second is dropped, so
                        // A,B,C,D shows A,C,D. Five or more show the first three.
                        if (keywords.size() == 4) {
                            keywords.remove(1);
                        }
                        // An alias of the field, so the removal above is also what onTagClicked
                        // sees.
                        List<SuggestCompleteRoot.KeywordsBean> tempResult = keywords;
                        // In monthly mode every row stays hidden whatever was matched.
                        if (!monthSearch) {
                            if (tempResult != null && tempResult.size() > 0) {
                                if (tempResult.size() == 1) {
                                    tagLayout1.setVisibility(View.VISIBLE);
                                    bindTagView(tempResult, 0);
                                    tagLayout2.setVisibility(View.GONE);
                                    tagLayout3.setVisibility(View.GONE);
                                    tagText1.setText(tempResult.get(0).getText());
                                } else if (tempResult.size() == 2) {
                                    tagLayout1.setVisibility(View.VISIBLE);
                                    tagLayout2.setVisibility(View.VISIBLE);
                                    bindTagView(tempResult, 0);
                                    bindTagView(tempResult, 1);
                                    tagLayout3.setVisibility(View.GONE);
                                    tagText1.setText(tempResult.get(0).getText());
                                    tagText2.setText(tempResult.get(1).getText());
                                } else if (tempResult.size() >= 3) {
                                    tagLayout1.setVisibility(View.VISIBLE);
                                    tagLayout2.setVisibility(View.VISIBLE);
                                    tagLayout3.setVisibility(View.VISIBLE);
                                    bindTagView(tempResult, 0);
                                    bindTagView(tempResult, 1);
                                    bindTagView(tempResult, 2);
                                    tagText1.setText(tempResult.get(0).getText());
                                    tagText2.setText(tempResult.get(1).getText());
                                    tagText3.setText(tempResult.get(2).getText());
                                }
                            } else {
                                tagLayout1.setVisibility(View.GONE);
                                tagLayout2.setVisibility(View.GONE);
                                tagLayout3.setVisibility(View.GONE);
                            }
                        } else {
                            tagLayout1.setVisibility(View.GONE);
                            tagLayout2.setVisibility(View.GONE);
                            tagLayout3.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Any exception yields null, so onPostExecute does nothing and the previous keywords and
         * rows stay as they were.
         */
        private SuggestCompleteRoot fetchSuggestions(String... keywords) {
            SuggestCompleteRoot result = null;
            try {
                result = getApiService().getSuggestComplete(keywords[0]);
            } catch (Exception e) {
            }
            return result;
        }
    }

    /**
     * Reuses the whole fetch and display flow. monthSearch is already true when this task is
     * chosen, so fetchBooks takes the allow-monthly call, and the only addition is showLoading
     * before the request.
     */
    final class MonthBookSearchTask extends BookSearchTask {

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            if (activity instanceof SearchActivity) {
                ((SearchActivity) activity).showLoading();
            }
        }

        @Override
        protected final void onPostExecute(Object obj) {
            // Goes through this class's showBooks override, which forwards to
            // BookSearchTask.showBooks, so the display is the same as the base task.
            super.showBooks((List<BookSummary>) obj);
        }

        @Override
        protected final void showBooks(List<BookSummary> books) {
            super.showBooks(books);
        }
    }
}
