/*
 * Reads the list id from the intent, builds the list header and adapter, then starts DetailTask,
 * whose result switches between the loading, content and error views and fills the header through
 * showDetail. The action bar button is rebuilt from the sign-in state and the locally stored
 * collection records at start, on return from sign-in and after each successful CollectTask. A
 * successful CollectTask updates those records first, so the rebuilt button shows the new state.
 * The loaded detail is kept in bookList for sharing.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.adapter.UgcBookDetailAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.db.BookList.BookListRecord;
import com.sollalix.zhuishushenqi.db.BookList.BookListRecordDao;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.Author;
import com.sollalix.zhuishushenqi.model.ResultStatus;
import com.sollalix.zhuishushenqi.model.UGCBookDetail;
import com.sollalix.zhuishushenqi.model.UGCBookDetailRoot;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.BookShareDialog;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.ShareUtils;
import com.sollalix.zhuishushenqi.util.UserManager;

/**
 * 书单详情: a user's book list, with its title, description and author on top and its books
 * (each with the list author's comment) below. Collecting and uncollecting the list need a
 * signed-in user; without one the action bar button leads to sign-in.
 */
public class UGCDetailActivity extends BaseActivity {
    /** Lines of the description shown before it is folded. */
    private static final int FOLDED_LINES = 5;

    UgcBookDetailAdapter adapter;
    ListView listView;
    TextView contentTv;
    View expandBtn;
    View.OnClickListener expandClickListener = new ExpandTextClickListener(this);
    boolean fromRecommend;

    private String bookListId;
    /**
     * Null until the first successful load; shareToPlatform does nothing before then.
     */
    private UGCBookDetail bookList;
    private View loadingView;
    private View errorView;
    private TextView titleTv;
    private TextView authorTv;
    private TextView countTv;
    private CircularSmartImageView avatarView;
    private View shareBtn;
    /**
     * True while the description shows in full; showDetail resets it for each load.
     */
    private boolean descExpanded;
    /**
     * Set when sign-in was offered; stays set until onResume finds a signed-in user, so a later
     * return still rebuilds the button.
     */
    private boolean waitingForLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugcbook_detail);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        // The id may still be null; DetailTask then returns nothing and the error view shows.
        bookListId = getIntent().getStringExtra("book_id");
        if (bookListId == null) {
            // the book list screens pass the id under an empty key
            bookListId = getIntent().getStringExtra("");
        }
        fromRecommend = getIntent().getBooleanExtra("fromRecommend", false);

        listView = (ListView) findViewById(R.id.ugc_detail_list);
        loadingView = findViewById(R.id.pb_loading);
        errorView = findViewById(R.id.load_error_hint);
        // A tap on the error view simply retries the whole load.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });

        // Inflated with the list as parent but not attached, so its layout params fit a ListView
        // header.
        View header = LayoutInflater.from(this).inflate(R.layout.ugcbook_detail_header, listView, false);
        titleTv = (TextView) header.findViewById(R.id.ugc_detail_title);
        avatarView = (CircularSmartImageView) header.findViewById(R.id.ugc_detail_avatar);
        authorTv = (TextView) header.findViewById(R.id.ugc_detail_author);
        countTv = (TextView) header.findViewById(R.id.ugc_detail_count);
        contentTv = (TextView) header.findViewById(R.id.ugc_detail_desc);
        expandBtn = header.findViewById(R.id.ugc_detail_expand);
        shareBtn = header.findViewById(R.id.ugc_detail_share);
        expandBtn.setOnClickListener(new DetailActionClickListener(this));
        // The share button is shown only when ZSReaderSDK reports share support.
        shareBtn.setVisibility(ZSReaderSDK.get().isSupportShare() ? View.VISIBLE : View.GONE);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BookShareDialog(UGCDetailActivity.this, new UGCDetailShareCallback(UGCDetailActivity.this))
                        .createDialog().show();
            }
        });
        // Not selectable, so taps on the header are not item clicks; item positions still count
        // the header as position 0.
        listView.addHeaderView(header, null, false);

        adapter = new UgcBookDetailAdapter(getLayoutInflater());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BookListItemClickListener(this));

        // The button reads only the sign-in state and local records, so it needs no loaded detail.
        setupActionBar();
        load();
    }

    @Override
    public void onResume() {
        super.onResume();
        // back from sign-in: the button now collects or uncollects
        if (waitingForLogin && UserManager.isLoggedIn()) {
            waitingForLogin = false;
            setupActionBar();
        }
    }

    private void load() {
        // Every load, retries included, starts a new DetailTask.
        showState(0);
        new DetailTask().start(bookListId);
    }

    /** 0 loading, 1 content, 2 error. */
    private void showState(int state) {
        // Exactly one of the three views is visible for 0, 1 or 2; any other number hides them
        // all.
        loadingView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        listView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Signed out, the button asks for sign-in; signed in, it collects the list or, when the list is
     * already collected, uncollects it.
     */
    private void setupActionBar() {
        String title = getString(R.string.ugc_detail_title);
        // Each branch hands a different listener to initActionBar; DetailAccountCallback gets true
        // in the collect branch and false in the uncollect branch.
        if (!UserManager.isLoggedIn()) {
            initActionBar(title, getString(R.string.ugc_detail_collect), new DetailCallbackListener(this));
        } else if (isCollected()) {
            initActionBar(title, getString(R.string.ugc_detail_uncollect), new DetailAccountCallback(this, false));
        } else {
            initActionBar(title, getString(R.string.ugc_detail_collect), new DetailAccountCallback(this, true));
        }
    }

    /** Collected by the signed-in user (the records on the device hold every user's lists). */
    private boolean isCollected() {
        if (bookListId == null || !UserManager.isLoggedIn()) {
            return false;
        }
        // Compares the id with every record stored under the signed-in user's id; no records means
        // not collected.
        for (BookListRecord record : BookListRecordDao.getInstance().findBooklistById(UserManager.getAccount().getUser().getId())) {
            if (bookListId.equals(record.getBooklistId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The collect button pressed while signed out: sign-in is offered, and the button is set up
     * again when the user comes back signed in.
     */
    final void refreshAfterLogin() {
        // Already signed in, rebuilding the button is enough and no sign-in screen opens.
        if (UserManager.isLoggedIn()) {
            setupActionBar();
            return;
        }
        waitingForLogin = true;
        // onResume clears the flag and rebuilds the button once the user is back signed in.
        startActivity(AuthLoginActivity.createIntent(this));
    }

    /**
     * The caller supplies the account; its token and the list id go to CollectTask in that order,
     * matching params[0] and params[1].
     */
    final void collectBooklist(Account account) {
        if (bookListId == null) {
            return;
        }
        new CollectTask(this, account, true).start(account.getToken(), bookListId);
    }

    final void uncollectBooklist() {
        // Unlike collecting, the account is fetched here, and without one nothing happens.
        Account account = BaseActivity.verifyAndGetAccount();
        if (account == null || bookListId == null) {
            return;
        }
        new CollectTask(this, account, false).start(account.getToken(), bookListId);
    }

    /** Folds the description to five lines or unfolds it. */
    final void toggleDescription() {
        if (descExpanded) {
            // Folding again makes the text itself clickable, so a tap on it unfolds it through
            // expandClickListener.
            contentTv.setMaxLines(FOLDED_LINES);
            contentTv.setEllipsize(TextUtils.TruncateAt.END);
            contentTv.setClickable(true);
            contentTv.setOnClickListener(expandClickListener);
            expandBtn.setVisibility(View.VISIBLE);
            descExpanded = false;
        } else {
            // Unfolding is left to the same listener a tap on the folded text uses.
            expandClickListener.onClick(contentTv);
            descExpanded = true;
        }
    }

    /** Shares the list's page on the platform picked in the share dialog. */
    final void shareToPlatform(int platform) {
        if (bookList == null) {
            return;
        }
        // The page address is the H5 base address, then /booklist/, then the id.
        String url = EventTracker.getH5BaseUrl() + "/booklist/" + bookListId;
        String cover = null;
        UGCBookDetail.UGCBookContainer[] books = bookList.getBooks();
        // The cover is the first book's, if there is one with a book; otherwise null is passed.
        if (books != null && books.length > 0 && books[0].getBook() != null) {
            cover = books[0].getBook().getFullCover();
        }
        ShareUtils.share(this, bookList.getTitle(), bookList.getDesc(), url, cover, platform,
                new SharePlatformListener(this, platform));
    }

    private void showDetail(UGCBookDetail detail) {
        bookList = detail;
        titleTv.setText(detail.getTitle());
        Author author = detail.getAuthor();
        // Without an author the name and avatar keep what they showed before.
        if (author != null) {
            authorTv.setText(author.getNickname());
            // The avatar address joins the image base address, the author's avatar path and the
            // -avatars suffix.
            avatarView.setImageUrl(ApiService.IMAGE_BASE_URL + author.getAvatar() + "-avatars", R.drawable.avatar_default);
        }
        UGCBookDetail.UGCBookContainer[] books = detail.getBooks();
        // A list with no books shows a count of 0.
        int count = books == null ? 0 : books.length;
        countTv.setText(getString(R.string.ugc_detail_count, count));
        contentTv.setText(detail.getDesc());
        // Each load starts folded with the expand button hidden.
        contentTv.setMaxLines(FOLDED_LINES);
        expandBtn.setVisibility(View.GONE);
        descExpanded = false;
        // Posted rather than run now, so it runs after the current UI work, once the new text has
        // been laid out.
        contentTv.post(new EllipsizeRunnable(this));
        adapter.setItems(books);
        showState(1);
    }

    final class DetailTask extends BaseAsyncTask<String, Void, UGCBookDetailRoot> {
        @Override
        protected UGCBookDetailRoot doInBackground(String... params) {
            // A missing id skips the request and ends in the error view.
            if (params[0] == null) {
                return null;
            }
            try {
                ApiClient.init();
                return ApiClient.getApi().getBookListDetail(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(UGCBookDetailRoot result) {
            super.onPostExecute(result);
            // A closing activity gets no view updates.
            if (isFinishing()) {
                return;
            }
            // A reply that is missing, not OK or without a book list counts as an error.
            if (result == null || !result.isOk() || result.getBookList() == null) {
                showState(2);
                return;
            }
            showDetail(result.getBookList());
        }
    }

    /** Collects (collect true) or uncollects the list for the signed-in user. */
    final class CollectTask extends BaseAsyncTask<String, Void, ResultStatus> {
        /**
         * Kept for the user id the collected record is stored under.
         */
        private final Account account;
        private final boolean collect;

        CollectTask(Context context, Account account, boolean collect) {
            super(context);
            this.account = account;
            this.collect = collect;
        }

        @Override
        protected ResultStatus doInBackground(String... params) {
            try {
                ApiClient.init();
                if (collect) {
                    // params[0] is the token and params[1] the list id, as both starters pass
                    // them.
                    return ApiClient.getApi().collectBookList(params[0], params[1]);
                }
                return ApiClient.getApi().removeCollectedBookList(params[0], params[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ResultStatus result) {
            super.onPostExecute(result);
            if (isFinishing()) {
                return;
            }
            // On failure only a toast shows; records and button stay as they were.
            if (result == null || !result.isOk()) {
                ActivityStack.showToast(UGCDetailActivity.this, collect ? R.string.ugc_detail_collect_failed : R.string.ugc_detail_uncollect_failed);
                return;
            }
            if (collect) {
                // The local record is updated before setupActionBar, which reads it through
                // isCollected.
                BookListRecordDao.getInstance().add(account.getUser().getId(), bookListId);
                ActivityStack.showToast(UGCDetailActivity.this, R.string.ugc_detail_collected);
            } else {
                // Removal goes by list id alone, with no user id.
                BookListRecordDao.getInstance().delete(bookListId);
                ActivityStack.showToast(UGCDetailActivity.this, R.string.ugc_detail_uncollected);
            }
            setupActionBar();
        }
    }
}
