/*
 * Shows help-question search results in a pull-to-refresh list. search stores the keyword and
 * starts a BookHelpTask with the search type, keyword, login token and cursor. The task disables
 * the activity's search control while it runs, fetches in the background, then re-enables it and
 * uses showState to show the list, a blank state on failure, or the empty layout when there are no
 * results. onCreateView must run before search, because the task's result handling uses the views
 * and adapter it creates.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark2.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.newbookhelp.NewBookHelpAdapter;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.ArrayList;
import java.util.List;

public class SearchBookHelpFragment extends Fragment {
    private ListView listView;
    private NewBookHelpAdapter adapter;
    private View loadingView;
    private PullToRefreshListView pullRefreshList;
    private View emptyView;
    /**
     * Refilled on each valid response: it is cleared before the new page is added, never appended
     * to across searches.
     */
    private List<NewBookHelpQuestonBean.QuestionsBean> questions = new ArrayList<>();
    /**
     * Updated from every valid response, before the empty-result check.
     */
    private String nextCursor;
    /**
     * Set in onCreateView only when a user is logged in; otherwise it stays null in the request
     * parameters.
     */
    private String token;
    private Activity activity;
    String keyword;
    private String searchType = "search";

    final class BookHelpTask extends BaseAsyncTask {
        private SearchBookHelpFragment fragment = SearchBookHelpFragment.this;

        /**
         * Passes the first three strings to searchQuestions in the order search puts them. Any
         * exception is printed and becomes a null result, which onPostExecute treats as a failure.
         */
        private NewBookHelpQuestonBean fetchHelp(String... params) {
            NewBookHelpQuestonBean result = null;
            try {
                ApiClient.init();
                result = ApiClient.getInstance().searchQuestions(params[0], params[1], params[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected final Object doInBackground(Object... params) {
            return fetchHelp((String[]) params);
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // The activity is captured in onCreateView; the instanceof check leaves the search
            // control alone when the host is another activity.
            if (this.fragment.activity instanceof SearchActivity) {
                ((SearchActivity) this.fragment.activity).setSearchEnabled(false);
            }
        }

        @Override
        protected final void onPostExecute(Object result) {
            NewBookHelpQuestonBean questions = (NewBookHelpQuestonBean) result;
            super.onPostExecute(questions);
            if (this.fragment.activity instanceof SearchActivity) {
                ((SearchActivity) this.fragment.activity).setSearchEnabled(true);
                ((SearchActivity) this.fragment.activity).setLoadFinished(true);
            }
            // A null result, a response that is not ok, or a missing question list all lead to
            // state 2, which hides all three views.
            if (questions == null || !questions.isOk() || questions.getQuestions() == null) {
                this.fragment.showState(2);
                return;
            }
            // The old items are cleared and the cursor is updated before the size check, so a
            // zero-size page still resets both and then shows the empty layout.
            this.fragment.showState(1);
            this.fragment.questions.clear();
            this.fragment.nextCursor = questions.getNext();
            if (questions.getQuestions().size() <= 0) {
                this.fragment.showState(3);
                return;
            }
            // Reached only when the response has at least one question, so empty searches are not
            // counted.
            UserManager.updateSearchCount(this.fragment.getActivity(),
                    ((SearchActivity) this.fragment.activity).searchCount++);
            for (NewBookHelpQuestonBean.QuestionsBean questionsBean : questions.getQuestions()) {
                this.fragment.questions.add(questionsBean);
            }
            this.fragment.adapter.setItems(this.fragment.questions);
        }
    }

    public static SearchBookHelpFragment newInstance() {
        return new SearchBookHelpFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_book, container, false);
        if (UserManager.isLoggedIn()) {
            this.token = UserManager.getUser().getToken();
        }
        this.activity = getActivity();
        this.loadingView = view.findViewById(R.id.pb_loading);
        this.emptyView = view.findViewById(R.id.search_other_empty_layout);
        this.adapter = new NewBookHelpAdapter(LayoutInflater.from(getActivity()), 4, this
                .getActivity());
        this.pullRefreshList = (PullToRefreshListView) view.findViewById(R.id.ptr_list);
        this.pullRefreshList.setOnRefreshListener(new HelpRefreshListener(this));
        this.listView = (ListView) this.pullRefreshList.i();
        if (com.handmark2.pulltorefresh.library.internal.e.h()) {
            this.listView.setFooterDividersEnabled(false);
        }
        this.listView.setAdapter(this.adapter);
        return view;
    }

    public final void search(String keyword) {
        this.keyword = keyword;
        // Each call starts a new task; nothing here cancels one that is already running.
        new BookHelpTask().start(new String[]{this.searchType, this.keyword, this.token, this.nextCursor});
    }

    // 0: loading, 1: list, 2: nothing shown, 3: empty result
    public final void showState(int state) {
        this.pullRefreshList.o();
        switch (state) {
            case 0:
                // 0 and 8 are View.VISIBLE and View.GONE, so each state shows at most one of the
                // loading view, the empty layout and the list.
                this.loadingView.setVisibility(0);
                this.emptyView.setVisibility(8);
                this.listView.setVisibility(8);
                return;
            case 1:
                this.loadingView.setVisibility(8);
                this.emptyView.setVisibility(8);
                this.listView.setVisibility(0);
                return;
            case 2:
                this.loadingView.setVisibility(8);
                this.emptyView.setVisibility(8);
                this.listView.setVisibility(8);
                return;
            case 3:
                this.loadingView.setVisibility(8);
                this.emptyView.setVisibility(0);
                this.listView.setVisibility(8);
                return;
            default:
                return;
        }
    }
}
