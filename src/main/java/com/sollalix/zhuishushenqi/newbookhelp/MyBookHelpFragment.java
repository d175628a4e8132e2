/*
 * Shows the user's questions for one tab, loaded ten at a time from the API, with pull-to-refresh
 * and loading of more items on scroll. newInstance stores the token and tab index as arguments.
 * onCreateView reads them back, sets up the list with a hidden loading footer and starts
 * RefreshQuestionsTask. That task replaces the list with the first page, while
 * LoadMoreQuestionsTask appends a later page. Both tasks use the page size and nextPage to decide
 * whether to keep the last-item listener. The fragment is registered on the event bus from
 * onCreate to onDestroy and refreshes when a question is posted or an attention is cancelled.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark2.pulltorefresh.library.PullToRefreshBase;
import com.handmark2.pulltorefresh.library.PullToRefreshListView;
import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.CancelAttentionEvent;
import com.sollalix.zhuishushenqi.event.PostQuestionSuccessEvent;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.util.ActivityStack;

import java.util.ArrayList;
import java.util.List;

public class MyBookHelpFragment extends Fragment {
	private PullToRefreshListView pullToRefresh;
	private ListView listView;
	private TextView emptyText;
	private Button emptyButton;
	/**
	 * Holds one entry per tab and is indexed by tabIndex when a load returns no questions.
	 */
	private String[] emptyTexts;
	private String[] emptyButtonTexts;
	/**
	 * Holds the per-tab query value sent with each request, chosen by tabIndex.
	 */
	String[] tabParams;
	/**
	 * Set to 0 or 1 by newInstance; it indexes tabParams, emptyTexts and emptyButtonTexts.
	 */
	int tabIndex;
	View progressBar;
	View emptyView;
	/**
	 * Added to the list but kept GONE; both tasks hide it again when they finish.
	 */
	View loadingFooter;
	private NewBookHelpAdapter adapter;
	/**
	 * Holds the questions gathered across pages; it is cleared on each valid first-page load and
	 * handed to the adapter after every change.
	 */
	private List<NewBookHelpQuestonBean.QuestionsBean> questions;
	String token;
	/**
	 * Cursor from the last valid response; loading more stays enabled only while it is non-empty.
	 */
	String nextPage;

	public MyBookHelpFragment() {
		questions = new ArrayList<NewBookHelpQuestonBean.QuestionsBean>();
	}

	/**
	 * Token and index go into the arguments Bundle, which Android keeps when it recreates the
	 * fragment; onCreateView reads them back under the same keys.
	 */
	public static MyBookHelpFragment newInstance(String token, int index) {
		MyBookHelpFragment fragment = new MyBookHelpFragment();
		Bundle bundle = new Bundle();
		bundle.putString("token_key", token);
		bundle.putInt("tag_index_key", index);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the @Subscribe methods only fire
		// between those calls.
		BusProvider.getInstance().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View convertView = inflater.inflate(R.layout.fragment_mybookhelp, container, false);
		// The resource arrays are read before loadQuestions runs, because the request needs
		// tabParams[tabIndex].
		this.tabParams = getResources().getStringArray(R.array.mybookhelp_tab_params);
		this.emptyTexts = getResources().getStringArray(R.array.myhelp_tab_empty_texts);
		this.emptyButtonTexts = getResources().getStringArray(R.array.myhelp_tab_empty_btn);
		this.token = getArguments().getString("token_key");
		this.tabIndex = getArguments().getInt("tag_index_key");
		this.pullToRefresh = (PullToRefreshListView) convertView.findViewById(R.id.ptr_list);
		this.listView = (ListView) this.pullToRefresh.getRefreshableView();
		this.progressBar = convertView.findViewById(R.id.pb_loading);
		this.emptyView = convertView.findViewById(R.id.empty_view);
		this.emptyText = (TextView) convertView.findViewById(R.id.voucher_empty_text);
		this.emptyButton = (Button) convertView.findViewById(R.id.empty_btn);
		this.loadingFooter = LayoutInflater.from(getActivity()).inflate(R.layout.loading_item, null);
		if (com.handmark2.pulltorefresh.library.internal.e.h()) {
			this.listView.setFooterDividersEnabled(false);
		}
		// The footer is added before setAdapter, as older ListView versions require.
		this.listView.addFooterView(this.loadingFooter);
		this.loadingFooter.setVisibility(View.GONE);
		this.pullToRefresh.setOnRefreshListener(new MyBookHelpRefreshListener(this));
		adapter = new NewBookHelpAdapter(LayoutInflater.from(getActivity()), tabIndex, getActivity());
		listView.setAdapter(adapter);
		loadQuestions();
		return convertView;
	}

	/**
	 * Starts a new first-page load with the token and this tab's parameter, and keeps the task in
	 * refreshTask.
	 */
	final void loadQuestions() {
		refreshTask = new RefreshQuestionsTask();
		refreshTask.start(new String[]{this.token, this.tabParams[this.tabIndex]});
	}

	RefreshQuestionsTask refreshTask;
	LoadMoreQuestionsTask loadMoreTask;
	/**
	 * Attached to the list only while more pages are expected; both tasks set it back to null
	 * otherwise.
	 */
	private PullToRefreshBase.OnLastItemVisibleListener loadMoreListener = new MyBookHelpFragmentRefreshListener(this);

	/**
	 * Fetches the first ten questions and replaces the list, or shows the per-tab empty view when
	 * none come back.
	 */
	final class RefreshQuestionsTask extends BaseAsyncTask {
		private MyBookHelpFragment fragment;

		RefreshQuestionsTask() {
			fragment = MyBookHelpFragment.this;
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return fetchFirstPage((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			NewBookHelpQuestonBean questionlist = (NewBookHelpQuestonBean) result;
			super.onPostExecute(questionlist);
			// Once the fragment is detached from its activity, the result is dropped without
			// touching any view.
			if (this.fragment.getActivity() == null) {
				return;
			}
			// These resets run even for a cancelled task, so the spinner and the pull-to-refresh
			// header never stay visible.
			this.fragment.emptyView.setVisibility(View.GONE);
			this.fragment.progressBar.setVisibility(View.GONE);
			this.fragment.loadingFooter.setVisibility(View.GONE);
			this.fragment.pullToRefresh.setVisibility(View.VISIBLE);
			this.fragment.pullToRefresh.onRefreshComplete();
			if (isCancelled()) {
				return;
			}
			// A null result (any exception), a not-ok response or a missing list all show the
			// per-tab empty text and button.
			if ((questionlist == null) || !questionlist.isOk() || questionlist.getQuestions() == null) {
				this.fragment.pullToRefresh.setVisibility(View.GONE);
				this.fragment.emptyView.setVisibility(View.VISIBLE);
				this.fragment.emptyText.setText(this.fragment.emptyTexts[this.fragment.tabIndex]);
				this.fragment.emptyButton.setText(this.fragment.emptyButtonTexts[this.fragment.tabIndex]);
				emptyButton.setOnClickListener(new MyBookHelpAddClickListener(fragment));
				return;
			}
			// The list is cleared only after a valid response, so a failed request leaves
			// questions as it was.
			this.fragment.questions.clear();
			this.fragment.nextPage = questionlist.getNext();
			int mySize = questionlist.getQuestions().size();
			if (mySize <= 0) {
				this.fragment.pullToRefresh.setVisibility(View.GONE);
				this.fragment.emptyView.setVisibility(View.VISIBLE);
				this.fragment.emptyText.setText(this.fragment.emptyTexts[this.fragment.tabIndex]);
				this.fragment.emptyButton.setText(this.fragment.emptyButtonTexts[this.fragment.tabIndex]);
				emptyButton.setOnClickListener(new MyBookHelpAddClickListener(fragment));
			} else {
				for (NewBookHelpQuestonBean.QuestionsBean question : questionlist.getQuestions()) {
					this.fragment.questions.add(question);
				}
				this.fragment.adapter.setItems(this.fragment.questions);
				// A short page (under the requested 10) or a missing cursor marks the last page
				// and turns loading more off. For example, 7 results turn it off, while 10 results
				// with a cursor keep it on.
				if (mySize < 10) {
					this.fragment.pullToRefresh.setOnLastItemVisibleListener(null);
				} else if (TextUtils.isEmpty(this.fragment.nextPage)) {
					this.fragment.pullToRefresh.setOnLastItemVisibleListener(null);
				} else {
					this.fragment.pullToRefresh.setOnLastItemVisibleListener(this.fragment.loadMoreListener);
				}
			}
		}

		/**
		 * Passes null as the cursor and 10 as the page size; any exception is printed and becomes
		 * null.
		 */
		private NewBookHelpQuestonBean fetchFirstPage(String... params) {
			try {
				ApiClient.init();
				return ApiClient.getApi().fetchQuestionsPage(params[0],
						params[1], null, 10);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Fetches the page for the cursor given as the third parameter and appends it to questions.
	 */
	final class LoadMoreQuestionsTask extends BaseAsyncTask {
		private MyBookHelpFragment fragment;

		LoadMoreQuestionsTask() {
			fragment = MyBookHelpFragment.this;
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return fetchPage((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			NewBookHelpQuestonBean middleBookHelpQuestonBean = (NewBookHelpQuestonBean) result;
			super.onPostExecute(middleBookHelpQuestonBean);
			if (this.fragment.getActivity() == null) {
				return;
			}
			this.fragment.emptyView.setVisibility(View.GONE);
			this.fragment.progressBar.setVisibility(View.GONE);
			this.fragment.loadingFooter.setVisibility(View.GONE);
			this.fragment.pullToRefresh.setVisibility(View.VISIBLE);
			this.fragment.pullToRefresh.onRefreshComplete();
			if (isCancelled()) {
				return;
			}
			// Only a valid response updates nextPage. Otherwise a toast is shown, and the current
			// list and listener stay as they are.
			if ((middleBookHelpQuestonBean != null) && middleBookHelpQuestonBean.isOk() && middleBookHelpQuestonBean.getQuestions() != null) {
				this.fragment.nextPage = middleBookHelpQuestonBean.getNext();
				int qSize = middleBookHelpQuestonBean.getQuestions().size();
				// An empty page falls through to the line that turns loading more off.
				if (qSize > 0) {
					for (NewBookHelpQuestonBean.QuestionsBean question : middleBookHelpQuestonBean.getQuestions()) {
						this.fragment.questions.add(question);
					}
					this.fragment.adapter.setItems(this.fragment.questions);
					// Same rule as for the first page: loading more stays on only after a full
					// page of 10 that comes with a next cursor.
					if ((qSize >= 10) && (!TextUtils.isEmpty(this.fragment.nextPage))) {
						this.fragment.pullToRefresh.setOnLastItemVisibleListener(this.fragment.loadMoreListener);
						return;
					}
				}
				this.fragment.pullToRefresh.setOnLastItemVisibleListener(null);
				return;
			}
			ActivityStack.showToast(this.fragment.getActivity(), "");
		}

		/**
		 * The parameters are the token, the tab parameter and the cursor, in that order, with a
		 * page size of 10.
		 */
		private NewBookHelpQuestonBean fetchPage(String... params) {
			try {
				ApiClient.init();
				return ApiClient.getApi().fetchQuestionsPage(params[0],
						params[1], params[2], 10);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Puts the list into its refreshing state; the null check covers an event that arrives before
	 * onCreateView has created the view.
	 */
	@Subscribe
	public void onPostQuestionSucess(PostQuestionSuccessEvent event) {
		if (this.pullToRefresh != null) {
			this.pullToRefresh.setRefreshing();
		}
	}

	/**
	 * Handled the same way as a posted question, so both events go through the pull-to-refresh
	 * state.
	 */
	@Subscribe
	public void onCancelAttentionEvent(CancelAttentionEvent event) {
		if (this.pullToRefresh != null) {
			this.pullToRefresh.setRefreshing();
		}
	}

	/**
	 * Removes the row at position from the adapter without requesting anything from the server.
	 */
	public final void refreshItem(int position) {
		this.adapter.removeItem(position);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}
}
