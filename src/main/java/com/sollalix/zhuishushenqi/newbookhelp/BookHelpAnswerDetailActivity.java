/*
 * Shows one answer to a book-help question together with its comments, and lets the user reply,
 * upvote, share, report or delete it. onCreate adds the answer header, a hot-comment header and a
 * loading footer to the comment list, and initData then runs AnswerDetailTask. Once the answer
 * arrives, that task fills the header, wires the buttons and starts the first CommentListTask.
 * Later pages are chained through nextCursor and the scroll listener, and all tasks and the local
 * reply path write into the shared comments list and adapter. The answer field stays null until
 * the detail loads, and comment loading and the report dialog depend on it.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.adapter.CommentAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.event.PostCommentEvent;
import com.sollalix.zhuishushenqi.model.AnswerCommentList;
import com.sollalix.zhuishushenqi.model.Author;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.model.NewbookHelpAnswerDetail;
import com.sollalix.zhuishushenqi.model.PostComment;
import com.sollalix.zhuishushenqi.model.PriseAnswerResult;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.post.AbsPostActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.ReportDialog;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.widget.AnswerHotCommentView;
import com.sollalix.zhuishushenqi.widget.LinkifyTextView;
import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BookHelpAnswerDetailActivity extends AbsPostActivity {


	/**
	 * Null until AnswerDetailTask succeeds; loadComments does nothing while it is null, and
	 * onReplyTargetChanged dereferences it.
	 */
	private NewbookHelpAnswerDetail.AnswerBean answer;

	private View headerView;
	private CircularSmartImageView avatarView;
	ImageView moreView;
	private TextView authorNameView;
	private TextView authorLevelView;
	private LinkifyTextView descView;
	private TextView updateTimeView;
	private TextView titleView;
	private ImageView shareView;
	CheckBox priseCheckBox;
	private TextView priseCountView;
	private TextView commentCountView;
	private TextView totalAnswerCountView;
	private List<PostComment> comments = new ArrayList<PostComment>();
	private CommentAdapter adapter;
	String answerId;
	/**
	 * Only set when a user is logged in, so requests made by a guest pass a null token.
	 */
	String token;
	/**
	 * Cursor returned with the last comment page and sent with the next request; a refresh sends
	 * null instead to start again from the first page.
	 */
	private String nextCursor;

	private InputMethodManager inputMethodManager;
	private View bottomView;
	/**
	 * Number of answers passed in by the opener; the header shows it only when it is greater than
	 * 0.
	 */
	private int answerCount;
	/**
	 * Set from whether the current user wrote the answer; showMoreMenu uses it to reveal the
	 * delete entry.
	 */
	boolean isOwner;
	/**
	 * List footer used both as the paging spinner and, after a failed load, as a tap-to-retry row.
	 */
	View loadingView2;
	PopupWindow moreMenu;

	/**
	 * Holds "param3", set from the loaded upvote state, and "param4", set to "1" after a
	 * successful comment post.
	 */
	private HashMap<String, String> params = new HashMap<String, String>();
	/**
	 * Attached to the list only after a successful full comment page, so reaching the last item
	 * requests the next page; failures and short pages detach it.
	 */
	private ScrollLoadListView.OnLastItemListener scrollListener = new LoadMoreListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.activity_bookhelp_answer_detail);
		initActionBar("");

		// postId is the inherited post identifier, taken from the "answerId" extra; it drives both
		// the detail request and the hot-comment load.
		postId = getIntent().getStringExtra("answerId");
		answerCount = getIntent().getIntExtra("answerCount", 0);
		getIntent().getStringExtra("eventId");
		if (UserManager.isLoggedIn()) {
			token = UserManager.getAccount().getToken();
		}
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		commentList = (ScrollLoadListView) findViewById(R.id.content_list);
		bottomView = findViewById(R.id.topic_detail_bottom_view);

		super.setupSendBox(true);

		View answerDetailView = LayoutInflater.from(this).inflate(R.layout.newbookhelp_answer_detail, null);
		titleView=(TextView) answerDetailView.findViewById(R.id.question_title);
		totalAnswerCountView=(TextView) answerDetailView.findViewById(R.id.total_answer_count);
		
		avatarView=(CircularSmartImageView) answerDetailView.findViewById(R.id.answer_author_avator);
		authorNameView=(TextView) answerDetailView.findViewById(R.id.answer_author_name);
		authorLevelView=(TextView) answerDetailView.findViewById(R.id.answer_author_level);
		updateTimeView=(TextView) answerDetailView.findViewById(R.id.update_time);
		descView=(LinkifyTextView) answerDetailView.findViewById(R.id.answer_desc);
		
		answerDetailView.findViewById(R.id.prise_view);
		priseCheckBox=(CheckBox) answerDetailView.findViewById(R.id.prise);
		priseCountView=(TextView) answerDetailView.findViewById(R.id.prise_count);
		shareView=(ImageView) answerDetailView.findViewById(R.id.share);
		moreView=(ImageView) answerDetailView.findViewById(R.id.more);
		
		headerView = answerDetailView;
		// Both headers and the footer are added before setAdapter below. With two headers in
		// place, positions 0 and 1 in the list are headers and position 2 is the first comment.
		commentList.addHeaderView(headerView, null, false);
		
		AnswerHotCommentView answerHotCommentView = (AnswerHotCommentView) LayoutInflater.from(this).inflate(R.layout.answer_hot_comment_view,commentList, false);
		commentCountView=(TextView) answerHotCommentView.findViewById(R.id.comment_count);
		commentList.addHeaderView(answerHotCommentView, null, false);
		
        // Hot comments load independently of AnswerDetailTask, using the post id and the possibly
        // null token.
        answerHotCommentView.loadHotComment(postId, token);
		
		loadingView2 = LayoutInflater.from(this).inflate(R.layout.loading_item,null);
		commentList.addFooterView(loadingView2);
		// The footer stays hidden until loadComments starts a page request.
		loadingView2.setVisibility(View.GONE);

		adapter = new CommentAdapter(getLayoutInflater());
		commentList.setAdapter(adapter);

		prepareReply();
		// initData must run after the views and adapter exist, because the detail result writes
		// into them and then loads comments.
		initData();
		EventTracker.getOnlineParam(this, "community_user_gender_icon_toggle");
	}

	@Override
	protected final void initData() {
		showLoading();
		new AnswerDetailTask().start(new String[]{postId, token});
	}

	/**
	 * Starts a comment page request for the loaded answer with the arguments answer id, token and
	 * cursor. A refresh passes a null cursor and makes the task clear existing comments first,
	 * while a non-refresh continues from nextCursor.
	 */
	void loadComments(boolean isRefresh) {
		if (answer != null) {
			loadingView2.setVisibility(View.VISIBLE);
			commentTask = new CommentListTask(isRefresh);
			commentTask.start(new String[]{answer.getId(), token, isRefresh ? null : nextCursor});
		}
	}

	@Subscribe
	public void onPostCommentEvent(PostCommentEvent event) {
		if (event.isCommentSuccess()) {
			params.put("param4", "1");
		}
	}

	/**
	 * Reloads comments from the first page through a refresh.
	 */
	public final void getSendEditText() {
		loadComments(true);
	}

	/**
	 * Inserts the submitted comment locally at the top of the list without fetching. The argument
	 * becomes the comment's id, the body comes from getContent(), and the author fields are copied
	 * from the logged-in account, which must exist because its user is dereferenced.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected final void onContentSubmitted(String commentText) {
		PostComment lastComment = (comments != null && comments.size() > 0) ? comments.get(0) : null;
		User me = UserManager.getAccount().getUser();
		Author author = new Author();
		author.set_id(me.getId());
		author.setAvatar(me.getAvatar());
		author.setNickname(me.getNickname());
		author.setLv(me.getLv());
		PostComment comment = new PostComment();
		comment.set_id(commentText);
		comment.setAuthor(author);
		comment.setContent(getContent());
		comment.setCreated(new Date());
		if (replyee != null) {
			PostComment.PostCommentReply replyTo = new PostComment.PostCommentReply();
			replyTo.setFloor(replyee.getFloor());
			replyTo.setAuthor(replyee.getAuthor());
			replyTo.set_id(replyee.getCommentId());
			comment.setReplyTo(replyTo);
		}
		// Comments are kept newest first, so the new floor is the top comment's floor plus one;
		// for example a top floor of 7 gives 8, and an empty list gives floor 1.
		if (lastComment != null)
			comment.setFloor(lastComment.getFloor() + 1);
		else
			comment.setFloor(1);
		comments.add(0, comment);
		adapter.setItems(comments);
		// Position 2 is the new comment, just below the two headers; one branch scrolls there
		// smoothly with a 60-pixel offset from the top and the other jumps directly.
		if (com.handmark2.pulltorefresh.library.internal.e.f())
			commentList.smoothScrollToPositionFromTop(2, 60);
		else
			commentList.setSelection(2);
	}

	/**
	 * Opens the report dialog for the loaded answer's id with the given receiver name, so the
	 * answer must already be loaded.
	 */
	@Override
	public final void onReplyTargetChanged(String receiverName) {
		ReportDialog report = new ReportDialog(this);
		report.showReportDialog(answer.getId(), receiverName, false);
	}

	/**
	 * The reply bar is shown only in the content state; the error and loading overrides below hide
	 * it.
	 */
	@Override
	public final void showContent() {
		super.showContent();
		bottomView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void showError() {
		super.showError();
		bottomView.setVisibility(View.GONE);
	}

	@Override
	public final void showLoading() {
		super.showLoading();
		bottomView.setVisibility(View.GONE);
	}

	/**
	 * After the default back handling, an activity opened from the splash screen launches
	 * HomeActivity so the app does not close to nothing. The soft keyboard is hidden with any
	 * failure printed, and the activity then finishes.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (getIntent().getBooleanExtra("from_splash", false)) {
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
		}
		try {
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(bottomView.findViewById(R.id.send_content).getWindowToken(),0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}

	

	/**
	 * The most recent comment page task, replaced on every loadComments call.
	 */
	CommentListTask commentTask;

	/**
	 * The popup menu is built once and reused. isOwner is read only at that moment, so the delete
	 * entry reflects ownership when the menu was first opened. Width is 300 pixels, height -2
	 * means wrap content, and the transparent background goes with outside-touch dismissal.
	 */
	void showMoreMenu() {
		if (moreMenu == null) {
			View menuView = getLayoutInflater().inflate(R.layout.shuhuang_more_dlg, null);
			moreMenu = new PopupWindow(menuView, 300, -2, true);
			moreMenu.setTouchable(true);
			moreMenu.setOutsideTouchable(true);
			moreMenu.setBackgroundDrawable(new ColorDrawable(0));
			// only the author of the answer may delete it
			if (isOwner) {
				menuView.findViewById(R.id.delete_ll).setVisibility(View.VISIBLE);
			}
			menuView.findViewById(R.id.delete_ll).setOnClickListener(new DismissAndActionClickListener(this));
			menuView.findViewById(R.id.report_tv).setOnClickListener(new DismissDialogClickListener(this));
		}
		moreMenu.setAnimationStyle(R.style.home_menu_anim);
		moreMenu.showAsDropDown(moreView);
	}

	void showDeleteDialog() {
		uk.me.lewisdeane.ldialogs.f dialogBuilder = new uk.me.lewisdeane.ldialogs.f(this);
		dialogBuilder.d = "";
		dialogBuilder.e = "";
		dialogBuilder.a("", new ConfirmSubmitClickListener(this)).b("", null).b();
	}

	@Override
	public final String getPostType() {
		return "";
	}

	/**
	 * Deletes the answer using the two string arguments supplied by the caller. Success sets
	 * result code 1001 and closes the screen; a null or not-ok result, including one from any
	 * caught exception, only shows a toast.
	 */
	final class DeleteAnswerTask extends BaseAsyncTask {
		private DeleteResult deleteAnswer(String... args) {
			try {
				ApiClient.getInstance();
				ApiService apiService = ApiClient.getApiService();
				return apiService.deleteBookAidAnswer(args[0], args[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		private BookHelpAnswerDetailActivity owner;
		{
			owner = BookHelpAnswerDetailActivity.this;
		}

		@Override
		protected final Object doInBackground(Object[] aobj) {
			return deleteAnswer((String[]) aobj);
		}

		@Override
		protected final void onPostExecute(Object result) {
			DeleteResult deleteResult = (DeleteResult) result;
			super.onPostExecute(deleteResult);
			if (deleteResult != null && deleteResult.isOk()) {
				ActivityStack.showToast(owner, "");
				owner.setResult(1001);
				owner.finish();
			} else {
				ActivityStack.showToast(owner, "");
			}
		}

		public DeleteAnswerTask(Context context) {
			super(context);
		}
	}

	/**
	 * Loads the answer detail for the post id and token passed by initData and, on success, fills
	 * the header and starts the first comment page.
	 */
	final class AnswerDetailTask extends BaseAsyncTask {
		private NewbookHelpAnswerDetail fetchAnswerDetail(String... args) {
			try {
				ApiService apiService = ApiClient.getApiService();
				return apiService.getBookHelpAnswer(args[0], args[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		private BookHelpAnswerDetailActivity owner;
		{
			owner = BookHelpAnswerDetailActivity.this;
		}

		@Override
		protected final Object doInBackground(Object[] aobj) {
			return fetchAnswerDetail((String[]) aobj);
		}

		@Override
		protected final void onPostExecute(Object result) {
			NewbookHelpAnswerDetail detail = (NewbookHelpAnswerDetail) result;
			super.onPostExecute(detail);

			// A missing detail or answer counts as a failure. A not-ok response whose message
			// contains "not found" closes the screen after a toast, and every other failure shows
			// the error state.
			if (detail == null || detail.getAnswer() == null) {
				if (detail != null && !detail.isOk() && detail.getMsg() != null && detail.getMsg().contains("not found")) {
					ActivityStack.showToast(owner, "");
					owner.finish();
				} else {
					owner.showError();
				}
				return;
			}
			owner.showContent();
			owner.answer = detail.getAnswer();
			// Failures reading the id or the author are printed, leaving answerId and isOwner at
			// their previous values.
			try {
				owner.answerId = owner.answer.getId();
				owner.isOwner = UserManager.isCurrentUser(owner.answer.getAuthor().get_id());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			owner.titleView.setText(owner.answer.getTitle());
			owner.titleView.setOnClickListener(new OpenQuestionClickListener(owner, owner.answer));
			if(owner.answerCount>0){
				owner.totalAnswerCountView.setText(owner.answerCount+"");
			}
			else{
				owner.totalAnswerCountView.setText("");
			}
			owner.totalAnswerCountView.setOnClickListener(new OpenQuestionAuthorClickListener(owner, owner.answer));
			owner.authorNameView.setText(owner.answer.getAuthor().getNickname());
			String avatar = ApiService.IMAGE_BASE_URL + owner.answer.getAuthor().getAvatar() + "-avatars";
			owner.avatarView.setImageUrl(avatar, R.drawable.avatar_default);
			owner.avatarView.setOnClickListener(new NoOpClickListener(owner));
			owner.authorLevelView.setText(owner.answer.getAuthor().getLv()+"");
			owner.updateTimeView.setText(DateUtil.formatRelativeTime(DateUtil.toDate(owner.answer.getCreated())));
			owner.descView.setLinkifyText(owner.answer.getContent(), false, true);
			owner.priseCountView.setText(com.handmark2.pulltorefresh.library.internal.e.g(owner.answer.getUpvoteCount()));
			owner.commentCountView.setText(owner.answer.getCommentCount()+"");
			// An answer already upvoted by this user shows a checked, disabled checkbox so it
			// cannot be voted again; "param3" records that state as "1" or "0".
			if(owner.answer.isIsUpvote()){
				owner.priseCheckBox.setChecked(true);
				owner.priseCheckBox.setEnabled(false);
				owner.priseCheckBox.setClickable(false);
				owner.params.put("param3", "1");
			}
			else{
				owner.priseCheckBox.setChecked(false);
				owner.priseCheckBox.setEnabled(true);
				owner.priseCheckBox.setClickable(true);
				owner.params.put("param3", "0");
			}
			
			owner.priseCheckBox.setOnClickListener(new LikeAnswerClickListener(owner, owner.answer));
			// The share button is hidden when the SDK reports that sharing is unsupported, but its
			// listener is still attached.
			if (!ZSReaderSDK.get().isSupportShare()) {
				owner.shareView.setVisibility(View.GONE);
			}
			owner.shareView.setOnClickListener(new ShareClickListener(owner, owner.answer));
			owner.moreView.setOnClickListener(new DetailActionClickListener(owner));
			// The first page request goes out with refresh false and the still-null nextCursor, so
			// it starts from the beginning without clearing.
			if (owner.answer.getCommentCount() >= 0) {
				owner.loadComments(false);
				return;
			}
		}

		private AnswerDetailTask() {
		}
	}

	/**
	 * Sends an upvote with the two string arguments supplied by the caller. Only IOException is
	 * caught, which yields null and the failure toast.
	 */
	final class PriseAnswerTask extends BaseAsyncTask {
		private PriseAnswerResult priseAnswer(String... args) {
			try {
				ApiClient.getInstance();
				ApiService apiService = ApiClient.getApiService();
				return apiService.upvoteAnswer(args[0], args[1]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		private BookHelpAnswerDetailActivity owner;
		private NewbookHelpAnswerDetail.AnswerBean answer;
		{
			owner = BookHelpAnswerDetailActivity.this;
		}

		@Override
		protected final Object doInBackground(Object[] aobj) {
			return priseAnswer((String[]) aobj);
		}

		@Override
		protected final void onPostExecute(Object result) {
			PriseAnswerResult priseResult = (PriseAnswerResult) result;
			super.onPostExecute(priseResult);
			if (priseResult != null && priseResult.isOk()) {
				Toast.makeText(owner, "", Toast.LENGTH_SHORT).show();
				// The shown count is the loaded answer's count plus one, for example 41 becomes
				// 42; the answer bean itself is not updated.
				owner.priseCountView.setText(com.handmark2.pulltorefresh.library.internal.e.g(answer.getUpvoteCount() + 1));
			} else {
				Toast.makeText(owner, "", Toast.LENGTH_SHORT).show();
			}
		}

		public PriseAnswerTask(NewbookHelpAnswerDetail.AnswerBean answerBean) {
			answer = answerBean;
		}
	}

	/**
	 * Fetches one page of comments for the arguments answer id, token and cursor, and merges it
	 * into the shared list. The refresh flag decides whether existing comments are cleared first.
	 */
	final class CommentListTask extends BaseAsyncTask {
		private AnswerCommentList fetchComments(String... args) {
			try {
				ApiService apiService = ApiClient.getApiService();
				return apiService.getAnswerComments(args[0], args[1], args[2]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		private BookHelpAnswerDetailActivity owner;
		{
			owner = BookHelpAnswerDetailActivity.this;
		}
		private boolean refresh;

		@Override
		protected final Object doInBackground(Object[] aobj) {
			return fetchComments((String[]) aobj);
		}

		@Override
		protected final void onPostExecute(Object result) {
			AnswerCommentList commentResult = (AnswerCommentList) result;
			super.onPostExecute(commentResult);
			// On failure, paging stops and the footer becomes a retry row: the spinner is hidden,
			// the text is replaced, and tapping it retries through RetryLoadClickListener.
			if (commentResult == null || !commentResult.isOk()) {
				owner.commentList.setOnLastItemListener(null);
				owner.loadingView2.setVisibility(View.VISIBLE);
				owner.loadingView2.findViewById(R.id.pb_loading).setVisibility(View.GONE);
				TextView loadingTextView = (TextView) owner.loadingView2.findViewById(R.id.tv_loading);
				loadingTextView.setText("");
				owner.loadingView2.setOnClickListener(new RetryLoadClickListener(owner, loadingTextView));
				ActivityStack.showToast(owner, "");
				return;
			}
			if (refresh)
				owner.comments.clear();
			// The new cursor is stored before the listener is reattached, so the next scroll to
			// the end continues from this page.
			owner.nextCursor = commentResult.getNext();
			owner.commentList.setOnLastItemListener(owner.scrollListener);
			owner.loadingView2.setVisibility(View.GONE);
			List loadedComments = Arrays.asList(commentResult.getComments());
			owner.comments.addAll(loadedComments);
			owner.adapter.setItems(owner.comments);
			// The comment count shows the number of comments loaded so far, not a server total.
			owner.commentCountView.setText(owner.comments.size()+"");
			// a short page means there is nothing more to load
			if (loadedComments.size() < 20) {
				owner.commentList.removeFooterView(owner.loadingView2);
				owner.commentList.setOnLastItemListener(null);
				return;
			}
		}

		public CommentListTask(boolean refresh) {
			this.refresh = refresh;
		}
	}

}
