/*
 * Shows one book-help question and its answers, and lets the user follow it, report it, share it
 * or delete it. loadQuestion starts LoadQuestionTask, which fills the list header and then starts
 * RefreshAnswersTask for the first page in the current sortOrder. When the list reaches its end,
 * lastItemListener drives further pages, which LoadAnswersTask appends to the shared answers list.
 * If there are no answers, the list is hidden and a separate copy of the question card in the
 * empty view is filled instead. Separate cursors are kept for the "trend" and "newest" orders, and
 * the delete tasks close the screen with result 1001.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;
import com.handmark2.pulltorefresh.library.PullToRefreshBase;
import com.handmark2.pulltorefresh.library.PullToRefreshListView;
import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PostAnswerSuccessEvent;
import com.sollalix.zhuishushenqi.model.AttentionResult;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.model.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.model.QuestionDetailBean;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.ReportHelper;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.widget.TagsLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The layout holds two copies of the question card. One is inflated as a list header and filled by
 * showQuestionHeader. The other sits in the activity layout inside the empty state and is filled
 * by showEmptyQuestion. The answer count and sort tabs are also held twice: once in a list header
 * and once in the activity layout.
 */
public class BookHelpQuestionDetailActivity extends BaseActivity {

    /**
     * List-header copy of the question card. It is inflated in onCreate, and its child views are
     * cached in the header* fields below.
     */
    private View headerView;
    private View answerHeaderView;
    /**
     * Empty-state container. showEmptyView shows it when the first page fails or has no answers.
     */
    private LinearLayout emptyView;
    private TextView emptyText;
    /**
     * Question-card views of the activity layout that sit inside the empty state. The header*
     * fields below hold the same ids looked up inside headerView.
     */
    private TextView titleView;
    TextView descView;
    FrameLayout descArrow;
    private CircularSmartImageView avatarView;
    private TextView authorView;
    private TextView publishTimeView;
    CheckBox attentionBox;
    TextView attentionCountView;
    private ImageView moreButton;
    private ImageView shareButton;
    private FrameLayout goAnswerButton;
    private ImageView backButton;

    private TextView headerTitle;
    TextView headerDesc;
    FrameLayout headerDescArrow;
    private CircularSmartImageView headerAvatar;
    private TextView headerAuthor;
    private TextView headerPublishTime;
    CheckBox headerAttention;
    TextView headerAttentionCount;
    private ImageView headerMore;
    private ImageView headerShare;

    /**
     * Built lazily by showMoreMenu and reused after that. onDestroy dismisses it and clears it.
     */
    PopupWindow moreMenu;

    /**
     * Answer-count view and sort tabs inside the answer list header. The *Bar fields below are the
     * activity-layout copies, and both sets are restyled together.
     */
    private TextView totalAnswers;
    TextView newestTab;
    TextView hotestTab;

    FrameLayout answerContainer;
    private TextView totalAnswersBar;
    TextView newestBar;
    TextView hotestBar;

    PullToRefreshListView answerList;
    private ListView listView;

    /**
     * Hidden by showAnswerList once any answer request finishes.
     */
    ProgressBar loadingBar;
    /**
     * Footer added to the list in onCreate and kept GONE. showAnswerList hides it again after
     * every answer request.
     */
    View loadingFooter;
    /**
     * Either "trend" or "newest". Each task branches on it to decide which cursor to store, and
     * any other value leaves both cursors untouched.
     */
    String sortOrder = "trend";

    private AnswerItemAdapter answerAdapter;

    private TextView searchInput;
    private RelativeLayout searchInputLayout;
    private TextView searchCancel;

    /**
     * Loads the first page of answers for the current sortOrder and replaces the contents of the
     * answers list. It keeps the question bean so that, if there is nothing to list, the
     * empty-state card can be filled from it.
     */
    final class RefreshAnswersTask extends BaseAsyncTask {
        private BookHelpQuestionDetailActivity activity;
        private QuestionDetailBean questionBean;

        public RefreshAnswersTask(QuestionDetailBean questionBean) {
            super();
            this.activity = BookHelpQuestionDetailActivity.this;
            this.questionBean = questionBean;
        }

        /**
         * ApiClient is initialised again before every call. An IOException is printed and turned
         * into a null result, which onPostExecute treats as a failure.
         */
        private NewBookHelpAnswers fetchAnswers(String... params) {
            NewBookHelpAnswers answersBean = null;
            try {
                ApiClient.init();
                // Asks for 10 answers per page. The answerSize < 10 checks in both answer tasks
                // rely on this same page size.
                answersBean = ApiClient.getService().getQuestionAnswers(params[0], params[1], params[2], params[3], 10);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return answersBean;
        }

        @Override
        protected final Object doInBackground(Object[] objs) {
            return fetchAnswers((String[]) objs);
        }

        @Override
        protected final void onPostExecute(Object obj) {
            NewBookHelpAnswers retBean = (NewBookHelpAnswers) obj;
            super.onPostExecute(retBean);
            // Runs before the cancel check, so the spinner and footer are hidden even when the
            // task was cancelled.
            showAnswerList(activity);
            if (isCancelled()) {
                return;
            }
            // For a null, not-ok or answer-less response, the list, including its question header,
            // is swapped for the empty state. That state carries its own question card, so it is
            // filled from questionBean.
            if (retBean == null || !retBean.isOk() || retBean.getAnswers() == null) {
                showEmptyView(activity);
                showEmptyQuestion(activity, questionBean);
                return;
            }

            // The next-page cursor is stored per order, so switching tabs does not lose the other
            // order's position.
            if (activity.sortOrder.equals("trend")) {
                activity.trendCursor = retBean.getNext();
            } else if (activity.sortOrder.equals("newest")) {
                activity.newestCursor = retBean.getNext();
            }
            // This is a refresh, so earlier answers are dropped before the new page is added.
            // LoadAnswersTask appends instead.
            activity.answers.clear();

            int answerSize = retBean.getAnswers().size();

            if (answerSize > 0) {
                for (NewBookHelpAnswers.AnswersBean answer : retBean.getAnswers()) {
                    activity.answers.add(answer);
                }
                activity.answerAdapter.setItems(activity.answers);
                // A short page means there is nothing more, so paging is switched off. For
                // example, 7 answers removes the listener even if a cursor came back. With 10
                // answers and an empty cursor, the branch below removes it too.
                if (answerSize < 10) {
                    activity.answerList.setOnLastItemVisibleListener(null);
                } else if (activity.sortOrder.equals("trend")) {
                    if (TextUtils.isEmpty(activity.trendCursor)) {
                        activity.answerList.setOnLastItemVisibleListener(null);
                    } else {
                        activity.answerList.setOnLastItemVisibleListener(activity.lastItemListener);
                    }
                } else if (activity.sortOrder.equals("newest")) {
                    if (TextUtils.isEmpty(activity.newestCursor)) {
                        activity.answerList.setOnLastItemVisibleListener(null);
                    } else {
                        activity.answerList.setOnLastItemVisibleListener(activity.lastItemListener);
                    }
                }
            } else {
                showEmptyView(activity);
                showEmptyQuestion(activity, questionBean);
            }
        }
    }

    /**
     * Fetches the question detail with questionId and token. It updates the best-answer state and
     * the list header, then chains RefreshAnswersTask for the first page. Every refresh through
     * loadQuestion goes through this task.
     */
    final class LoadQuestionTask extends BaseAsyncTask {
        private BookHelpQuestionDetailActivity activity;

        /**
         * Private, but the enclosing activity can still create it, as loadQuestion does.
         */
        private LoadQuestionTask() {
            super();
            activity = BookHelpQuestionDetailActivity.this;
        }

        private QuestionDetailBean fetchQuestion(String... params) {
            QuestionDetailBean questionBean = null;
            try {
                ApiClient.init();
                questionBean = ApiClient.getService().getQuestionDetail(params[0], params[1]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return questionBean;
        }

        @Override
        protected final Object doInBackground(Object[] objs) {
            return fetchQuestion((String[]) objs);
        }

        @Override
        protected final void onPostExecute(Object obj) {
            QuestionDetailBean retBean = (QuestionDetailBean) obj;
            super.onPostExecute(retBean);
            // Only a non-null, ok response with a question moves on. A null result, for example
            // after an IOException, leaves the screen exactly as it was.
            if (retBean != null && retBean.isOk() && retBean.getQuestion() != null) {
                // 有最佳答案时，回答按钮显示为完成状态
                if (retBean.getQuestion().getBestAnswer() != null) {
                    // bestAnswerId and bestAnswerContent are cleared in the else branch, so a
                    // reload without a best answer does not keep stale values.
                    bestAnswerContent = retBean.getQuestion().getBestAnswer().getContent();
                    bestAnswerId = retBean.getQuestion().getBestAnswer().getId();
                    activity.goAnswerButton.setBackgroundResource(R.drawable.fix);
                } else {
                    bestAnswerContent = null;
                    bestAnswerId = null;
                    activity.goAnswerButton.setBackgroundResource(R.drawable.answer);
                }
                // The header is filled before the answers are requested. showQuestionHeader reads
                // isNewestSort, which is updated only further down, so it still sees the value
                // from the previous load.
                showQuestionHeader(activity, retBean);

                // The new task is kept in refreshTask and given the fetched bean, so it can fill
                // the empty-state card if no answers come back.
                refreshTask = new RefreshAnswersTask(retBean);
                if (activity.sortOrder.equals("trend")) {
                    isNewestSort = false;
                    refreshTask.start(new String[]{questionId, token, sortOrder, ""});
                } else if (activity.sortOrder.equals("newest")) {
                    isNewestSort = true;
                    refreshTask.start(new String[]{questionId, token, sortOrder, ""});
                }
            } else if (retBean != null && !retBean.isOk() && retBean.getMsg() != null && retBean.getMsg().contains("not found")) {
                ActivityStack.showToast(activity, "");
                activity.finish();
            }
        }
    }

    /**
     * Loads a further page of answers for the current sortOrder and appends it to the shared
     * answers list. Nothing in this file starts it directly.
     */
    final class LoadAnswersTask extends BaseAsyncTask {
        private BookHelpQuestionDetailActivity activity;

        LoadAnswersTask() {
            super();
            activity = BookHelpQuestionDetailActivity.this;
        }

        private NewBookHelpAnswers fetchAnswers(String... params) {
            NewBookHelpAnswers answersBean = null;
            try {
                ApiClient.init();
                answersBean = ApiClient.getService().getQuestionAnswers(params[0], params[1], params[2], params[3], 10);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return answersBean;
        }

        @Override
        protected final Object doInBackground(Object[] objs) {
            return fetchAnswers((String[]) objs);
        }

        @Override
        protected final void onPostExecute(Object obj) {
            NewBookHelpAnswers retBean = (NewBookHelpAnswers) obj;
            super.onPostExecute(retBean);
            // As in RefreshAnswersTask, the loading views are reset before the cancel check.
            showAnswerList(activity);
            if (isCancelled()) {
                return;
            }
            // On failure, only a toast is shown. Answers already on screen are kept and the paging
            // listener is not changed.
            if (retBean == null || !retBean.isOk() || retBean.getAnswers() == null) {
                ActivityStack.showToast(activity, "");
                return;
            }

            if (activity.sortOrder.equals("trend")) {
                activity.trendCursor = retBean.getNext();
            } else if (activity.sortOrder.equals("newest")) {
                activity.newestCursor = retBean.getNext();
            }
            // Unlike RefreshAnswersTask, the answers list is not cleared, so each page extends
            // what is already shown.
            int answerSize = retBean.getAnswers().size();

            if (answerSize > 0) {
                for (NewBookHelpAnswers.AnswersBean answer : retBean.getAnswers()) {
                    activity.answers.add(answer);
                }
                activity.answerAdapter.setItems(activity.answers);
                // Fewer than 10 items ends paging. With 10 or more, the listener is attached again
                // without checking the stored cursor.
                if (answerSize < 10) {
                    activity.answerList.setOnLastItemVisibleListener(null);
                } else {
                    activity.answerList.setOnLastItemVisibleListener(activity.lastItemListener);
                }
            } else {
                if (activity.sortOrder.equals("trend")) {
                    if (TextUtils.isEmpty(activity.trendCursor)) {
                        activity.answerList.setOnLastItemVisibleListener(null);
                    } else {
                        activity.answerList.setOnLastItemVisibleListener(activity.lastItemListener);
                    }
                } else if (activity.sortOrder.equals("newest")) {
                    if (TextUtils.isEmpty(activity.newestCursor)) {
                        activity.answerList.setOnLastItemVisibleListener(null);
                    } else {
                        activity.answerList.setOnLastItemVisibleListener(activity.lastItemListener);
                    }
                }
            }
        }
    }

    /**
     * Stays null when no user is logged in. It is still passed to every request.
     */
    String token;
    String questionId;
    private String questionTitle;
    /**
     * Next-page cursors, one per sort order, written by the two answer tasks from getNext().
     */
    String trendCursor;
    String newestCursor;
    /**
     * Read from the intent extra "answerCount", defaulting to 0. It is passed to the adapter once
     * in onCreate and not refreshed on reload.
     */
    private int answerCount;
    /**
     * Set from the question author by showQuestionHeader or showEmptyQuestion. showMoreMenu and
     * deleteQuestion compare it with the current user.
     */
    String authorId;
    int followCount;
    /**
     * Set from the question's best answer on every successful load, or cleared when there is none.
     */
    String bestAnswerId;
    String bestAnswerContent;
    LoadAnswersTask loadAnswersTask;
    private RefreshAnswersTask refreshTask;
    /**
     * Single list shared by both answer tasks and handed to the adapter through setItems.
     * RefreshAnswersTask clears it and LoadAnswersTask appends to it.
     */
    private ArrayList<NewBookHelpAnswers.AnswersBean> answers = new ArrayList<>();
    boolean loadingMore;
    /**
     * Set by LoadQuestionTask from sortOrder just before the first page is requested. It starts as
     * true even though sortOrder starts as "trend".
     */
    private boolean isNewestSort = true;
    /**
     * True only when a logged-in user's block-manager list has an entry containing "help".
     * deleteQuestion checks it before the author check.
     */
    boolean isAdmin;
    /**
     * Created once with this activity. RefreshAnswersTask and LoadAnswersTask attach it to, or
     * detach it from, answerList to turn loading at the end of the list on or off.
     */
    private PullToRefreshBase.OnLastItemVisibleListener lastItemListener = new LoadAnswersRefreshListener(this);
    /**
     * Mirror the selected tab. selectNewestTab and selectTrendTab keep them opposite to each other
     * and in step with sortOrder.
     */
    boolean trendSelected;
    boolean newestSelected;
    private String questionUser;

    /**
     * Sets up the views and the bus subscription, works out the login and admin state, wires the
     * list and its adapter, and starts the first loadQuestion.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookhelp_question_detail);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        // Registration lets onPostAnswerSuccessEvent receive events. onDestroy unregisters, so
        // each register has a matching unregister.
        BusProvider.getInstance().register(this);
        questionId = getIntent().getStringExtra("questionId");
        answerCount = getIntent().getIntExtra("answerCount", 0);
        questionUser = getIntent().getStringExtra("questionUser");
        // The token and admin flag are read only when a user is logged in. Otherwise token stays
        // null and isAdmin stays false.
        if (UserManager.isLoggedIn()) {
            token = UserManager.getUserInfo().getToken();
            try {
                // 拥有互助管理权限的用户可删除问题
                String[] blockManager = UserManager.getUserInfo().getUser().getBlockManager();
                // Stops at the first entry that contains "help". An entry such as "bookhelp" also
                // matches, because the test is contains, not equals.
                if (blockManager != null && blockManager.length > 0) {
                    for (int j = 0; j < blockManager.length; j++) {
                        if (blockManager[j].contains("help")) {
                            isAdmin = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                isAdmin = false;
            }
        }

        // This inflated search bar replaces the default action bar. The search input is made
        // non-focusable here, so it does not take focus when the screen opens.
        View searchView = LayoutInflater.from(this).inflate(R.layout.newbookhelp_serach, null, false);
        // 定制搜索界面
        backButton = (ImageView) searchView.findViewById(R.id.ab_back);
        searchInput = (TextView) searchView.findViewById(R.id.search_input_edit);
        searchInputLayout = (RelativeLayout) searchView.findViewById(R.id.search_input_edit_layout);
        searchInput.setFocusable(false);
        searchInput.setFocusableInTouchMode(true);
        searchCancel = (TextView) searchView.findViewById(R.id.search_cancel);
        setCustomActionBar(searchView);

        // These lookups go into the activity layout, that is, the empty-state card. The same ids
        // are looked up again inside headerView below.
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        emptyText = (TextView) findViewById(R.id.voucher_empty_text);
        titleView = (TextView) findViewById(R.id.title);
        descView = (TextView) findViewById(R.id.question_detail_desc);
        descArrow = (FrameLayout) findViewById(R.id.desc_arrow);
        avatarView = (CircularSmartImageView) findViewById(R.id.author_avator);
        authorView = (TextView) findViewById(R.id.author);
        publishTimeView = (TextView) findViewById(R.id.publish_time);
        findViewById(R.id.attention_view);
        attentionBox = (CheckBox) findViewById(R.id.attention);
        attentionCountView = (TextView) findViewById(R.id.attention_count);

        moreButton = (ImageView) findViewById(R.id.resort_more);
        shareButton = (ImageView) findViewById(R.id.resort_share);

        // The share button is hidden on both cards when the SDK reports that sharing is
        // unsupported.
        if (!ZSReaderSDK.get().isSupportShare()) {
            shareButton.setVisibility(View.GONE);
        }
        headerView = LayoutInflater.from(this).inflate(R.layout.newbookhelp_question_detail, null, false);
        headerTitle = (TextView) headerView.findViewById(R.id.title);
        headerDesc = (TextView) headerView.findViewById(R.id.question_detail_desc);
        headerDescArrow = (FrameLayout) headerView.findViewById(R.id.desc_arrow);
        headerAvatar = (CircularSmartImageView) headerView.findViewById(R.id.author_avator);
        headerAuthor = (TextView) headerView.findViewById(R.id.author);
        headerPublishTime = (TextView) headerView.findViewById(R.id.publish_time);
        headerView.findViewById(R.id.attention_view);
        headerAttention = (CheckBox) headerView.findViewById(R.id.attention);
        headerAttentionCount = (TextView) headerView.findViewById(R.id.attention_count);
        headerMore = (ImageView) headerView.findViewById(R.id.resort_more);
        headerShare = (ImageView) headerView.findViewById(R.id.resort_share);

        if (!ZSReaderSDK.get().isSupportShare()) {
            headerShare.setVisibility(View.GONE);
        }

        // Header with the answer count and the two sort tabs. The matching views in the activity
        // layout are found next.
        answerHeaderView = LayoutInflater.from(this).inflate(R.layout.newbookhelp_answer_list, null, false);
        totalAnswers = (TextView) answerHeaderView.findViewById(R.id.total_answers);

        newestTab = (TextView) answerHeaderView.findViewById(R.id.newest);
        hotestTab = (TextView) answerHeaderView.findViewById(R.id.hotest);
        answerContainer = (FrameLayout) findViewById(R.id.total_answer_container);
        totalAnswersBar = (TextView) findViewById(R.id.total_answers);
        newestBar = (TextView) findViewById(R.id.newest);
        hotestBar = (TextView) findViewById(R.id.hotest);
        answerList = (PullToRefreshListView) findViewById(R.id.answer_list);
        listView = (ListView) answerList.i();
        listView.setVerticalScrollBarEnabled(false);
        // The question header goes first and the count-and-tabs header second, so both scroll
        // above the answers in that order.
        listView.addHeaderView(headerView);
        listView.addHeaderView(answerHeaderView);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        goAnswerButton = (FrameLayout) findViewById(R.id.go_answer);
        loadingFooter = LayoutInflater.from(this).inflate(R.layout.loading_item, null);
        if (com.handmark2.pulltorefresh.library.internal.e.h()) {
            listView.setFooterDividersEnabled(false);
        }
        answerList.setOnRefreshListener(new AnswerListPullListener(this));
        // Headers and the footer are added before setAdapter. On older Android versions, ListView
        // does not accept them after an adapter has been set.
        listView.addFooterView(loadingFooter);
        loadingFooter.setVisibility(View.GONE);
        // The adapter receives sortOrder and answerCount as they are at this point, which is
        // "trend" and the intent value.
        answerAdapter = new AnswerItemAdapter(LayoutInflater.from(this), this.sortOrder, this.answerCount, this, questionUser);
        listView.setAdapter(answerAdapter);
        answerList.setOnScrollListener(new QuestionScrollListener(this));
        // loadQuestion only starts an async task, so the tab styling below runs before any result
        // arrives.
        loadQuestion();

        // The "trend" tab is styled as selected to match the initial sortOrder. Making it
        // non-clickable stops the already-active order from being chosen again.
        hotestTab.setTextColor(Color.parseColor(""));
        hotestTab.setTextSize(16.0F);
        hotestTab.setClickable(false);
        trendSelected = true;
        newestSelected = false;
        newestTab.setOnClickListener(new QuestionRefreshListener(this));

        hotestTab.setOnClickListener(new ResetListClickListener(this));

        newestBar.setOnClickListener(new RefreshClickListener(this));

        hotestBar.setOnClickListener(new RefreshAndResetClickListener(this));

        backButton.setOnClickListener(new FinishActivityClickListener(this));

        searchInputLayout.setOnClickListener(new SearchOpenClickListener(this));

        searchCancel.setOnClickListener(new AddQuestionClickListener2(this));

        goAnswerButton.setOnClickListener(new AddAnswerClickListener2(this));
        EventTracker.onAllPostOpenByDay(this);
    }

    /**
     * Sends getQuestionFollowStatus with the two given strings and only shows a toast for failure
     * or success. The follow count and checkbox are not touched here.
     */
    final class UnfollowTask extends BaseAsyncTask {
        private BookHelpQuestionDetailActivity activity;

        UnfollowTask() {
            super();
            activity = BookHelpQuestionDetailActivity.this;
        }

        private AttentionResult cancelFollow(String... params) {
            AttentionResult AttentionResultBean = null;
            try {
                ApiClient.init();
                AttentionResultBean = ApiClient.getService().getQuestionFollowStatus(params[0], params[1]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return AttentionResultBean;
        }

        @Override
        protected final Object doInBackground(Object[] objs) {
            return cancelFollow((String[]) objs);
        }

        @Override
        protected final void onPostExecute(Object obj) {
            AttentionResult retBean = (AttentionResult) obj;
            super.onPostExecute(retBean);
            // A null result, for example after an IOException, is treated the same as a not-ok
            // response.
            if (retBean == null || !retBean.isOk()) {
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends followQuestion with the two given strings and reports the outcome with a toast. On
     * success the toast tells the user where the followed question can be found.
     */
    final class FollowTask extends BaseAsyncTask {
        private BookHelpQuestionDetailActivity activity;

        FollowTask() {
            super();
            activity = BookHelpQuestionDetailActivity.this;
        }

        private AttentionResult follow(String... params) {
            AttentionResult AttentionResultBean = null;
            try {
                ApiClient.init();
                AttentionResultBean = ApiClient.getService().followQuestion(params[0], params[1]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return AttentionResultBean;
        }

        @Override
        protected final Object doInBackground(Object[] objs) {
            return follow((String[]) objs);
        }

        @Override
        protected final void onPostExecute(Object obj) {
            AttentionResult retBean = (AttentionResult) obj;
            super.onPostExecute(retBean);
            if (retBean == null || !retBean.isOk()) {
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "关注成功，请在'我-书荒互助'中查看", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Deletes the question through deleteBookAidQuestion with params in the order token,
     * questionId. This is the reverse of LoadQuestionTask's order. Any exception, not only
     * IOException, becomes a null result.
     */
    final class DeleteQuestionTask extends BaseAsyncTask {
        private BookHelpQuestionDetailActivity activity;

        public DeleteQuestionTask(Context context) {
            super(context);
            activity = BookHelpQuestionDetailActivity.this;
        }

        private DeleteResult deleteQuestion(String... params) {
            DeleteResult DeleteResultBean = null;
            try {
                ApiClient.init();
                DeleteResultBean = ApiClient.getService().deleteBookAidQuestion(params[0], params[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return DeleteResultBean;
        }

        @Override
        protected final Object doInBackground(Object[] objs) {
            return deleteQuestion((String[]) objs);
        }

        @Override
        protected final void onPostExecute(Object obj) {
            DeleteResult retBean = (DeleteResult) obj;
            super.onPostExecute(retBean);
            if (retBean == null || !retBean.isOk()) {
                ActivityStack.showToast(activity, "");
            } else {
                ActivityStack.showToast(activity, "");
                // Returns the launching intent, including its extras such as questionId, with
                // result code 1001, then closes the screen.
                activity.setResult(1001, activity.getIntent());
                activity.finish();
            }
        }
    }

    /**
     * Admin variant of DeleteQuestionTask. It calls deleteAdminQuestion with the same token,
     * questionId order and ends the same way.
     */
    final class AdminDeleteTask extends BaseAsyncTask {
        private BookHelpQuestionDetailActivity activity;

        public AdminDeleteTask(Context context) {
            super(context);
            activity = BookHelpQuestionDetailActivity.this;
        }

        private DeleteResult deleteByAdmin(String... params) {
            DeleteResult DeleteResultBean = null;
            try {
                ApiClient.init();
                DeleteResultBean = ApiClient.getService().deleteAdminQuestion(params[0], params[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return DeleteResultBean;
        }

        @Override
        protected final Object doInBackground(Object[] objs) {
            return deleteByAdmin((String[]) objs);
        }

        @Override
        protected final void onPostExecute(Object obj) {
            DeleteResult retBean = (DeleteResult) obj;
            super.onPostExecute(retBean);
            if (retBean == null || !retBean.isOk()) {
                ActivityStack.showToast(activity, "");
            } else {
                ActivityStack.showToast(activity, "");
                activity.setResult(1001, activity.getIntent());
                activity.finish();
            }
        }
    }

    /**
     * The popup is dismissed so it does not outlive this activity's window. It is set to null so a
     * later showMoreMenu would build a new one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        if (moreMenu != null) {
            moreMenu.dismiss();
            moreMenu = null;
        }
    }

    /**
     * Otto calls this for each posted PostAnswerSuccessEvent while the activity is registered. It
     * reloads the question, which refreshes the header, the best-answer button and the first page
     * of answers.
     */
    @Subscribe
    public void onPostAnswerSuccessEvent(PostAnswerSuccessEvent event) {
        loadQuestion();
    }

    /**
     * Does nothing when the intent carried no "questionId", so no task starts without an id.
     */
    final void loadQuestion() {
        if (questionId != null) {
            new LoadQuestionTask().start(new String[]{questionId, token});
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request 101 returning 1001. The runnable is posted with a 1000 ms delay on
        // a Handler tied to the main thread.
        if (requestCode == 101 && resultCode == 1001) {
            new Handler().postDelayed(new DeferredLoadRunnable(this), 1000L);
        }
    }

    /**
     * Marks "newest" as the active order on both copies of the tabs: the chosen tab is enlarged to
     * 16 and made non-clickable, and the other drops to 14 and becomes clickable. It only changes
     * state and styling, so the answers on screen stay the same until a task reloads them.
     */
    static void selectNewestTab(BookHelpQuestionDetailActivity activity) {
        activity.newestTab.setTextSize(16.0F);
        activity.newestTab.setTextColor(Color.parseColor(""));
        activity.newestTab.setClickable(false);
        activity.hotestTab.setTextSize(14.0F);
        activity.hotestTab.setTextColor(Color.parseColor(""));
        activity.hotestTab.setClickable(true);
        activity.newestBar.setTextSize(16.0F);
        activity.newestBar.setTextColor(Color.parseColor(""));
        activity.newestBar.setClickable(false);
        activity.hotestBar.setTextSize(14.0F);
        activity.hotestBar.setTextColor(Color.parseColor(""));
        activity.hotestBar.setClickable(true);
        activity.sortOrder = "newest";
        activity.trendSelected = false;
        activity.newestSelected = true;
    }

    /**
     * Mirror of selectNewestTab for the "trend" order. The same four tab views are restyled, and
     * sortOrder and the two flags are set the other way.
     */
    static void selectTrendTab(BookHelpQuestionDetailActivity activity) {
        activity.hotestTab.setTextSize(16.0F);
        activity.hotestTab.setTextColor(Color.parseColor(""));
        activity.hotestTab.setClickable(false);
        activity.newestTab.setTextSize(14.0F);
        activity.newestTab.setTextColor(Color.parseColor(""));
        activity.newestTab.setClickable(true);
        activity.hotestBar.setTextSize(16.0F);
        activity.hotestBar.setTextColor(Color.parseColor(""));
        activity.hotestBar.setClickable(false);
        activity.newestBar.setTextSize(14.0F);
        activity.newestBar.setTextColor(Color.parseColor(""));
        activity.newestBar.setClickable(true);
        activity.sortOrder = "trend";
        activity.trendSelected = true;
        activity.newestSelected = false;
    }

    /**
     * Fills the list-header question card from a detail response: title, tags, description,
     * author, follow state and answer counts. It also records questionTitle, authorId and
     * followCount for other methods. It returns straight away when the response has no question.
     */
    static void showQuestionHeader(BookHelpQuestionDetailActivity activity, QuestionDetailBean questionBean) {
        QuestionDetailBean.QuestionBean question = questionBean.getQuestion();
        if (question == null) {
            return;
        }

        if (question.getTitle() != null) {
            activity.questionTitle = question.getTitle();
            activity.headerTitle.setText(activity.questionTitle);
        } else {
            activity.headerTitle.setText("");
        }
        View headerView = activity.headerView;
        // The tag list is read through questionBean again, which is the same object as question.
        List<QuestionDetailBean.QuestionBean.TagListBean> tagList = questionBean.getQuestion().getTagList();
        LinearLayout tags_container = (LinearLayout) headerView.findViewById(R.id.ll_tags_container);
        // With no tags the container is hidden. Otherwise the tags root is made visible and the
        // tags are rebuilt.
        if (tagList == null || tagList.size() == 0) {
            tags_container.setVisibility(View.GONE);
        } else {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View contextView = headerView.findViewById(R.id.book_info_tags_root);
            contextView.setVisibility(View.VISIBLE);
            int tagNum = tagList.size();
            int tagWidth = com.handmark2.pulltorefresh.library.internal.e.a(activity, 5.0F);
            TagsLayout tags_view = (TagsLayout) contextView.findViewById(R.id.tags_layout);
            int tagBackgroundId1 = R.drawable.bg_book_info_tag1;
            int tagBackgroundId2 = R.drawable.bg_book_info_tag2;
            int tagBackgroundId3 = R.drawable.bg_book_info_tag3;
            int tagBackgroundId4 = R.drawable.bg_book_info_tag4;
            int tagBackgroundId5 = R.drawable.bg_book_info_tag5;
            int tagBackgroundId6 = R.drawable.bg_book_info_tag6;
            int tagBackgroundId7 = R.drawable.bg_book_info_tag1;
            int tagBackgroundId;
            // The night-theme preference replaces each of the seven background slots with its dark
            // drawable.
            boolean isNightTheme = SharedPreferencesUtil.get(activity, "customer_night_theme", false);
            if (isNightTheme) {
                tagBackgroundId1 = R.drawable.bg_book_info_tag1_dark;
                tagBackgroundId2 = R.drawable.bg_book_info_tag2_dark;
                tagBackgroundId3 = R.drawable.bg_book_info_tag3_dark;
                tagBackgroundId4 = R.drawable.bg_book_info_tag4_dark;
                tagBackgroundId5 = R.drawable.bg_book_info_tag5_dark;
                tagBackgroundId6 = R.drawable.bg_book_info_tag6_dark;
                tagBackgroundId7 = R.drawable.bg_book_info_tag1_dark;
            }

            // Clears earlier tags first, because a reload, for example after an answer is posted,
            // fills the same header again.
            tags_view.removeAllViews();
            int tagBackgroundIndex = 0;
            for (int i = 0; i < tagNum; i++) {
                TextView tagText = (TextView) inflater.inflate(R.layout.book_info_tags_item, tags_view, false)
                        .findViewById(R.id.tag_text);
                tagText.setTextColor(Color.parseColor(""));
                QuestionDetailBean.QuestionBean.TagListBean tag = tagList.get(i);
                tagText.setText(tag.getName());
                // The index runs 0 to 6 and then wraps. Slot 6 also uses the first drawable, so 8
                // tags get backgrounds 1, 2, 3, 4, 5, 6, 1, 1.
                if (tagBackgroundIndex > 6) {
                    tagBackgroundIndex = 0;
                }
                switch (tagBackgroundIndex) {
                    case 0:
                        tagBackgroundId = tagBackgroundId1;
                        break;
                    case 1:
                        tagBackgroundId = tagBackgroundId2;
                        break;
                    case 2:
                        tagBackgroundId = tagBackgroundId3;
                        break;
                    case 3:
                        tagBackgroundId = tagBackgroundId4;
                        break;
                    case 4:
                        tagBackgroundId = tagBackgroundId5;
                        break;
                    case 5:
                        tagBackgroundId = tagBackgroundId6;
                        break;
                    default:
                        tagBackgroundId = tagBackgroundId7;
                        break;
                }
                tagText.setBackgroundResource(tagBackgroundId);
                tagText.setOnClickListener(new QuestionTagClickListener(activity, tag));
                tags_view.addView(tagText, new ViewGroup.LayoutParams(tagWidth, tagWidth));
                tagBackgroundIndex += 1;
            }
        }

        // The runnable is posted to the view's queue, so it runs after this method returns rather
        // than inline. A null description leaves the text empty and posts nothing.
        if (question.getDesc() != null) {
            activity.headerDesc.setText(question.getDesc());
            activity.headerDesc.post(new AnswerTextFoldRunnable(activity));
        } else {
            activity.headerDesc.setText("");
        }

        QuestionDetailBean.QuestionBean.AuthorBean author = question.getAuthor();

        // Without an author, authorId keeps its old value and the avatar, name and time views are
        // left as they were.
        if (author != null) {
            activity.authorId = author.get_id();
            // The avatar URL is IMAGE_BASE_URL, then the avatar path, then the "-avatars" suffix.
            // avatar_default is used as the placeholder.
            String avatarUrl = ApiService.IMAGE_BASE_URL + author.getAvatar() + "-avatars";
            activity.headerAvatar.setImageUrl(avatarUrl, R.drawable.avatar_default);
            activity.headerAuthor.setText(author.getNickname());
            activity.headerPublishTime.setText("" + DateUtil.format(DateUtil.parse(question.getCreated())));
            activity.headerAvatar.setOnClickListener(new NoOpClickListener2(activity));
        }
        // Stored so other methods can adjust it. The checkbox state comes straight from
        // isIsFollow.
        activity.followCount = question.getFollowCount();
        activity.headerAttentionCount.setText(String.format("",
                new Object[]{com.handmark2.pulltorefresh.library.internal.e.g(activity.followCount)}));
        activity.headerAttention.setChecked(question.isIsFollow());
        activity.headerAttention.setOnClickListener(new LikeToggleClickListener(activity, question));
        // The answer count is written to both copies of the tabs header.
        activity.totalAnswers.setText(question.getAnswerCount() + "");
        activity.totalAnswersBar.setText(question.getAnswerCount() + "");
        activity.headerMore.setOnClickListener(new RetryButtonClickListener(activity));
        activity.headerShare.setOnClickListener(new ShareAnswerClickListener(activity, question));

        String randomId = SharedPreferencesUtil.get(activity, "bookhelprandomId", "");
        HashMap hashMap = new HashMap();
        hashMap.put("param1", question.getTitle());
        if (activity.isNewestSort) {
            hashMap.put("param2", "0");
        } else {
            hashMap.put("param2", "1");
        }
        if (!TextUtils.isEmpty(randomId)) {
            hashMap.put("param3", randomId);
        }
        SharedPreferencesUtil.put(activity, "bookhelprandomId", "");
    }

    /**
     * Builds the more-options popup once and then reuses it on every call. Because of that, the
     * delete row's visibility is decided when the popup is first built and not updated after a
     * later reload.
     */
    static void showMoreMenu(BookHelpQuestionDetailActivity activity) {
        if (activity.moreMenu == null) {
            View menuView = activity.getLayoutInflater().inflate(R.layout.shuhuang_more_dlg, null);
            // A popup 300 px wide and as tall as its content. It is focusable, so it takes key
            // events such as back while shown.
            activity.moreMenu = new PopupWindow(menuView, 300, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            activity.moreMenu.setTouchable(true);
            activity.moreMenu.setOutsideTouchable(true);
            // A non-null, fully transparent background is set so that touches outside can dismiss
            // the popup on older Android versions.
            activity.moreMenu.setBackgroundDrawable(new ColorDrawable(0));
            // 管理员或提问者本人可删除问题
            if (activity.isAdmin || UserManager.isCurrentUser(activity.authorId)) {
                menuView.findViewById(R.id.delete_ll).setVisibility(View.VISIBLE);
            }
            menuView.findViewById(R.id.delete_ll).setOnClickListener(new DismissThenClearClickListener(activity));
            menuView.findViewById(R.id.report_tv).setOnClickListener(new DismissThenRetryClickListener(activity));
        }
        activity.moreMenu.setAnimationStyle(R.style.home_menu_anim);
        // Anchored below the view with id resort_more found from the activity's view tree.
        activity.moreMenu.showAsDropDown(activity.findViewById(R.id.resort_more));
    }

    /**
     * Delegates reporting to ReportHelper, keyed by questionId.
     */
    static void reportQuestion(BookHelpQuestionDetailActivity activity) {
        new ReportHelper(activity).report(activity.questionId);
    }

    /**
     * Updates only the list-header follow count. The empty-state count view is not touched here.
     */
    static void updateAttentionCount(BookHelpQuestionDetailActivity activity, int count) {
        activity.headerAttentionCount.setText(String.format("",
                new Object[]{com.handmark2.pulltorefresh.library.internal.e.g(count)}));
    }

    /**
     * Called when every answer request completes, success or not. It hides the empty view and both
     * loading indicators and shows the list again.
     */
    static void showAnswerList(BookHelpQuestionDetailActivity activity) {
        activity.emptyView.setVisibility(View.GONE);
        activity.loadingBar.setVisibility(View.GONE);
        activity.loadingFooter.setVisibility(View.GONE);
        activity.answerList.setVisibility(View.VISIBLE);
        activity.answerList.o();
    }

    /**
     * Hiding the list also hides its question header. The empty view then needs showEmptyQuestion
     * to show the question.
     */
    static void showEmptyView(BookHelpQuestionDetailActivity activity) {
        activity.answerList.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the empty-state question card with the same data as showQuestionHeader, using the
     * activity-layout views and different tag and button listeners. Unlike the header version, it
     * does not set questionTitle or followCount, but it does overwrite authorId.
     */
    static void showEmptyQuestion(BookHelpQuestionDetailActivity activity, QuestionDetailBean questionBean) {
        QuestionDetailBean.QuestionBean question = questionBean.getQuestion();
        if (question == null) {
            return;
        }

        if (question.getTitle() != null) {
            activity.titleView.setText(question.getTitle());
        } else {
            activity.titleView.setText("");
        }
        // The tags use the same seven-slot background cycle and night-theme swap as in
        // showQuestionHeader, in the empty-state tag container.
        List<QuestionDetailBean.QuestionBean.TagListBean> tagList = questionBean.getQuestion().getTagList();
        LinearLayout tags_container = (LinearLayout) activity.findViewById(R.id.ll_tags_container_empty);
        if (tagList == null || tagList.size() == 0) {
            tags_container.setVisibility(View.GONE);
        } else {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View contextView = activity.findViewById(R.id.book_info_tags_root_empty);
            contextView.setVisibility(View.VISIBLE);
            int tagNum = tagList.size();
            int tagWidth = com.handmark2.pulltorefresh.library.internal.e.a(activity, 5.0F);
            TagsLayout tags_view = (TagsLayout) contextView.findViewById(R.id.tags_layout_empty);
            int tagBackgroundId1 = R.drawable.bg_book_info_tag1;
            int tagBackgroundId2 = R.drawable.bg_book_info_tag2;
            int tagBackgroundId3 = R.drawable.bg_book_info_tag3;
            int tagBackgroundId4 = R.drawable.bg_book_info_tag4;
            int tagBackgroundId5 = R.drawable.bg_book_info_tag5;
            int tagBackgroundId6 = R.drawable.bg_book_info_tag6;
            int tagBackgroundId7 = R.drawable.bg_book_info_tag1;
            int tagBackgroundId;
            boolean isNightTheme = SharedPreferencesUtil.get(activity, "customer_night_theme", false);
            if (isNightTheme) {
                tagBackgroundId1 = R.drawable.bg_book_info_tag1_dark;
                tagBackgroundId2 = R.drawable.bg_book_info_tag2_dark;
                tagBackgroundId3 = R.drawable.bg_book_info_tag3_dark;
                tagBackgroundId4 = R.drawable.bg_book_info_tag4_dark;
                tagBackgroundId5 = R.drawable.bg_book_info_tag5_dark;
                tagBackgroundId6 = R.drawable.bg_book_info_tag6_dark;
                tagBackgroundId7 = R.drawable.bg_book_info_tag1_dark;
            }

            // Cleared first so that a repeated empty result does not add the tags twice.
            tags_view.removeAllViews();
            int tagBackgroundIndex = 0;
            for (int i = 0; i < tagNum; i++) {
                TextView tagText = (TextView) inflater.inflate(R.layout.book_info_tags_item, tags_view, false)
                        .findViewById(R.id.tag_text);
                tagText.setTextColor(Color.parseColor(""));
                QuestionDetailBean.QuestionBean.TagListBean tag = tagList.get(i);
                tagText.setText(tag.getName());
                if (tagBackgroundIndex > 6) {
                    tagBackgroundIndex = 0;
                }
                switch (tagBackgroundIndex) {
                    case 0:
                        tagBackgroundId = tagBackgroundId1;
                        break;
                    case 1:
                        tagBackgroundId = tagBackgroundId2;
                        break;
                    case 2:
                        tagBackgroundId = tagBackgroundId3;
                        break;
                    case 3:
                        tagBackgroundId = tagBackgroundId4;
                        break;
                    case 4:
                        tagBackgroundId = tagBackgroundId5;
                        break;
                    case 5:
                        tagBackgroundId = tagBackgroundId6;
                        break;
                    default:
                        tagBackgroundId = tagBackgroundId7;
                        break;
                }
                tagText.setBackgroundResource(tagBackgroundId);
                tagText.setOnClickListener(new AnswerTagClickListener(activity, tag));
                tags_view.addView(tagText, new ViewGroup.LayoutParams(tagWidth, tagWidth));
                tagBackgroundIndex += 1;
            }
        }

        // When there is a description, a different fold runnable is posted than in the header
        // version.
        if (question.getDesc() != null) {
            activity.descView.setText(question.getDesc());
            activity.descView.post(new QuestionTextFoldRunnable(activity));
        } else {
            activity.descView.setText("");
        }

        QuestionDetailBean.QuestionBean.AuthorBean author = question.getAuthor();

        if (author != null) {
            activity.authorId = author.get_id();
            String avatarUrl = ApiService.IMAGE_BASE_URL + author.getAvatar() + "-avatars";
            activity.avatarView.setImageUrl(avatarUrl, R.drawable.avatar_default);
            activity.authorView.setText(author.getNickname());
            activity.publishTimeView.setText("" + DateUtil.format(DateUtil.parse(question.getCreated())));
            activity.avatarView.setOnClickListener(new NoOpClickListener2(activity));
        }
        // The count is formatted directly from the response, because this path does not store
        // followCount.
        activity.attentionCountView.setText(String.format("",
                new Object[]{com.handmark2.pulltorefresh.library.internal.e.g(question.getFollowCount())}));
        activity.attentionBox.setChecked(question.isIsFollow());
        activity.attentionBox.setOnClickListener(new FollowQuestionClickListener(activity, question));
        // The empty state asks the user to follow the question so they are notified when an answer
        // arrives.
        activity.emptyText.setText("暂无回答，您可关注问题\n有回答时将第一时间通知你～");
        activity.moreButton.setOnClickListener(new RetryClickListener(activity));
        activity.shareButton.setOnClickListener(new ShareQuestionClickListener(activity, question));
    }

    /**
     * Builds the delete confirmation dialog and shows it. The confirm button carries
     * ConfirmDialogClickListener and the other button has no listener.
     */
    static void showDeleteDialog(BookHelpQuestionDetailActivity activity) {
        uk.me.lewisdeane.ldialogs.f dialog = new uk.me.lewisdeane.ldialogs.f(activity);
        dialog.d = "";
        dialog.e = "";
        dialog.a("", new ConfirmDialogClickListener(activity)).b("", null).b();
    }

    /**
     * The admin path wins: an admin who is also the author still goes through the admin endpoint.
     * A user who is neither admin nor author starts no task.
     */
    static void deleteQuestion(BookHelpQuestionDetailActivity activity) {
        if (activity.isAdmin) {
            // The inner task is created on the given activity with the activity.new syntax,
            // because this method is static.
            activity.new AdminDeleteTask(activity).start(new String[]{activity.token, activity.questionId});
            return;
        }
        if (UserManager.isCurrentUser(activity.authorId)) {
            activity.new DeleteQuestionTask(activity).start(new String[]{activity.token, activity.questionId});
        }
    }
}
