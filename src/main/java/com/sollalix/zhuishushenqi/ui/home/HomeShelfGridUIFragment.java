/*
 * Shows the user's book shelf as a pull-to-refresh grid and keeps it in step with the rest of the
 * app. The grid can be in reading mode or in bulk-manage mode. loadData calls loadShelf to fill
 * the adapter from ShelfManager and then calls checkGenderSelect, which may launch gender
 * selection. Gender selection returns through onActivityResult, which sets gender and
 * needGenderPrompt so the next load can fetch recommended books. A pull runs a cloud sync when
 * logged in and ShelfUpdateTask when logged out. Bus events mostly just reload the shelf. Logging
 * in or loading runs VipInfoTask, which may chain into RewardStatusTask and then SendVoucherTask,
 * with state passed through the token and advertImg fields.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.handmark2.pulltorefresh.library.PullToRefreshBase;
import com.handmark2.pulltorefresh.library.PullToRefreshGridView;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.adapter.BookShelfAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.async.BaseTask;
import com.sollalix.zhuishushenqi.db.BookFile;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.event.BookAddedEvent;
import com.sollalix.zhuishushenqi.event.BookReadEvent;
import com.sollalix.zhuishushenqi.event.BookRemovedEvent;
import com.sollalix.zhuishushenqi.event.BookShelfRefreshEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.FeedAddedEvent;
import com.sollalix.zhuishushenqi.event.FeedCountChangeEvent;
import com.sollalix.zhuishushenqi.event.FeedRemovedEvent;
import com.sollalix.zhuishushenqi.event.HongbaoBackEvent;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.event.LoginUpdateBookRefresh;
import com.sollalix.zhuishushenqi.event.LoginUpdateBookRefreshComplete;
import com.sollalix.zhuishushenqi.event.LogoutEvent;
import com.sollalix.zhuishushenqi.event.OpenMonthSucEvent;
import com.sollalix.zhuishushenqi.event.RefreshHomeShelfEvent;
import com.sollalix.zhuishushenqi.event.SignSuccessEvent;
import com.sollalix.zhuishushenqi.event.UpdateAlbumTrackIndexEvent;
import com.sollalix.zhuishushenqi.event.UpdateHomeShelfProgressEvent;
import com.sollalix.zhuishushenqi.model.BookGenderRecommend;
import com.sollalix.zhuishushenqi.model.BookShelf;
import com.sollalix.zhuishushenqi.model.BookUpdate;
import com.sollalix.zhuishushenqi.model.NewUserRewardStatus;
import com.sollalix.zhuishushenqi.model.NewUserSendVourBean;
import com.sollalix.zhuishushenqi.model.UserVipInfo;
import com.sollalix.zhuishushenqi.reader.Reader;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonBookManager;
import com.sollalix.zhuishushenqi.reader.dl.DownloadLinksTask;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.ui.CheckBoxDialog;
import com.sollalix.zhuishushenqi.ui.GenderSelectActivity;
import com.sollalix.zhuishushenqi.ui.OptionsDialog;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.DebugLog;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.ShelfSyncHelper;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.util.shelf.ShelfManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 书架有两种模式：正常的阅读模式和批量管理模式。
 * 书架是个ptr的gridview，ptr后面是个没有书的view
 */
public class HomeShelfGridUIFragment extends HomeFragment implements AbsListView.OnScrollListener {
    private static final String TAG = "HomeShelfGridUIFragment";

    /**
     * Inflated once in onCreateView; every view field below is looked up from it.
     */
    View rootView;

    /**
     * Pull-to-refresh wrapper around the grid; its mode is PULL_FROM_START in reading mode and
     * DISABLED while bulk-manage mode is on.
     */
    private PullToRefreshGridView shelfPtr;

    // 滑动时不刷新实现
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * Cleared the first time the fragment is reported visible to the user.
     */
    private boolean firstVisible = true;
    /**
     * True until the first onPullToRefresh. While it is true, a load of a non-empty shelf also
     * calls the wrapper, and a logged-in pull only ends the refresh instead of syncing.
     */
    boolean firstLoad = true;

    /**
     * Built in onCreate. It is the only source of shelf entries for loadShelf and of the book
     * count checked after a failed update.
     */
    private ShelfManager shelfManager;
    /**
     * Set by onActivityResult after gender selection on an empty shelf. loadShelf uses it once and
     * clears it at the end of every call that gets past the load-failure return.
     */
    private boolean needGenderPrompt = false;
    /**
     * 1 means male, 2 means female, anything else means no choice. GenderRecommendTask resets it
     * to 0 before its request, so a recommendation is fetched at most once per selection.
     */
    private int gender;
    /**
     * Account token kept for the VIP and reward requests. SendVoucherTask writes the per-user gift
     * flag only while it is non-null.
     */
    private String token;
    /**
     * Advert image URL taken from the reward status reply and shown later in the new-user voucher
     * dialog.
     */
    private String advertImg;

    /**
     * Captured in onCreate; the reward and voucher tasks use it as their context.
     */
    Activity activity;

    // overview 部分
    private View emptyView; // 书架为空时的占位图
    private ImageView moreButton; // overview上面右边的button

    // manage mode 部分
    private Button deleteButton;
    private Button selectAllButton;

    /**
     * Holds the shelf items and the edit-mode flag; isManageMode and checkGenderSelect read its
     * state.
     */
    BookShelfAdapter shelfAdapter;
    GridView gridView;

    /**
     * Both listeners are built at field initialisation with this fragment. The long-click one is
     * removed and restored when manage mode is entered and left.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ShelfItemClickListener(this);
    private AdapterView.OnItemLongClickListener longClickListener = new ShelfItemLongClickListener(this);

    private ImageView backButton;
    private RelativeLayout deleteBar; // 管理模式主要有两个模块，一个是manage view，一个是删除栏

    /**
     * Plain factory; no arguments are passed to the fragment.
     */
    public static HomeShelfGridUIFragment getInstance() {
        HomeShelfGridUIFragment fragment = new HomeShelfGridUIFragment();
        return fragment;
    }

    /**
     * overviewView and manageModeView are always toggled in opposite directions by enterManageMode
     * and exitManageMode.
     */
    private View overviewView;
    private View manageModeView;
    private View cancelManageView;

    /**
     * Cached copies of the monthly-account flag and expiry, refreshed from preferences on every
     * isMonthlyUser call; the expiry is in seconds.
     */
    boolean monthlyAccount = false;
    long monthlyTime = 0L;

    @Subscribe
    public void onUpdateAlbum(UpdateAlbumTrackIndexEvent event) {
        // Reloads the shelf with first set to false, so the first-load wrapper call is never made
        // from here.
        loadShelf(false);
        Log.i(TAG, event.toString());
        event.getTrackIndex();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = getActivity();
        shelfManager = new ShelfManager(getActivity());
        // Registering in onCreate and unregistering in onDestroy keeps the subscribers active for
        // the fragment's whole life, not just while it is visible.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    public final boolean isManageMode() {
        // Any exception, such as the adapter still being null before onCreateView, is printed and
        // the fragment is treated as being in reading mode.
        try {
            return shelfAdapter.isEditMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 进入批量管理模式
     */
    public final void enterManageMode() {
        // Pull is disabled and the long-click listener is removed so neither can fire while books
        // are being selected. The host's tab layout is hidden so the delete bar has the bottom of
        // the screen.
        MobclickAgent.onEvent(getActivity(), "home_shelf_bulk_operation");
        deleteBar.setVisibility(View.VISIBLE);
        shelfPtr.setMode(PullToRefreshBase.Mode.DISABLED);
        gridView.setOnItemLongClickListener(null);
        overviewView.setVisibility(View.GONE);
        manageModeView.setVisibility(View.VISIBLE);
        shelfAdapter.enterEditMode();

        HomeActivity homeActivity = (HomeActivity) getActivity();
        if (homeActivity != null && homeActivity instanceof HomeActivity) {
            if (homeActivity.tabLayout != null) {
                homeActivity.tabLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 退出批量管理模式
     */
    public final void exitManageMode() {
        // Undoes every step of enterManageMode in the same order: it restores pull-from-start, the
        // long-click listener, the overview and the tab layout.
        deleteBar.setVisibility(View.GONE);
        shelfPtr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        gridView.setOnItemLongClickListener(longClickListener);
        overviewView.setVisibility(View.VISIBLE);
        manageModeView.setVisibility(View.GONE);

        shelfAdapter.exitEditMode();

        HomeActivity homeActivity = (HomeActivity) getActivity();
        if (homeActivity != null && homeActivity instanceof HomeActivity) {
            if (homeActivity.tabLayout != null) {
                homeActivity.tabLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.logWarning(TAG, "---onCreateView---start");
        rootView = inflater.inflate(R.layout.fragment_home_shelf_grid_ui, container, false);

        // manage mode and overview mode两套
        // overview: 阅读模式下
        // manage: 批量管理模式下
        overviewView = rootView.findViewById(R.id.home_shelf_overview);
        manageModeView = rootView.findViewById(R.id.home_shelf_manage_mode);

        cancelManageView = rootView.findViewById(R.id.cancel_manage_mode);
        backButton = (ImageView) rootView.findViewById(R.id.iv_home_back);
        moreButton = (ImageView) rootView.findViewById(R.id.home_action_menu_more);
        moreButton.setOnClickListener(new MoreButtonClickListener(this));
        cancelManageView.setOnClickListener(new CancelManageClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));

        // Pull mode is set here and reset by exitManageMode, so reading mode always starts with
        // pull-from-start.
        shelfPtr = (PullToRefreshGridView) rootView.findViewById(R.id.home_shelf_ptr);
        shelfPtr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        gridView = shelfPtr.i();
        // Scroll states reach onScrollStateChanged, which lets download progress redraws be
        // skipped during a fling.
        shelfPtr.setOnScrollListener(this);


        emptyView = rootView.findViewById(R.id.home_shelf_empty);

        rootView.findViewById(R.id.add_new_book)
                .setOnClickListener(new AddBookClickListener(this));

        deleteBar = (RelativeLayout) rootView.findViewById(R.id.delete_shelf_bar);
        deleteBar.setOnTouchListener(new DeleteBarTouchListener(this));

        deleteButton = (Button) deleteBar.findViewById(R.id.delete);
        selectAllButton = (Button) deleteBar.findViewById(R.id.select_all);
        selectAllButton.setOnClickListener(new SelectAllClickListener(this));

        deleteButton.setOnClickListener(new DeleteClickListener(this));

        shelfPtr.setOnRefreshListener(new ShelfRefreshListener(this));


        // listAdapter
        shelfAdapter = new BookShelfAdapter(getActivity());
        // The adapter must exist before setActionButtons and before any bus event calls loadShelf,
        // which writes items into it.
        gridView.setAdapter(shelfAdapter);

        gridView.setOnItemClickListener(itemClickListener);
        gridView.setOnItemLongClickListener(longClickListener);

        // Comes after both buttons are looked up from deleteBar, since the adapter receives the
        // actual button views.
        shelfAdapter.setActionButtons(deleteButton, selectAllButton);
        DebugLog.logWarning(TAG, "---onCreateView---end ");
        return rootView;
    }

    @Override
    protected final void loadData() {
        // Order matters: checkGenderSelect reads the adapter items that loadShelf has just set,
        // and it returns at once when the shelf has books.
        loadShelf(true);
        checkGenderSelect();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving manage mode on pause means the tab layout and pull are restored before the user
        // returns.
        if (isManageMode()) {
            exitManageMode();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Hiding the page, for example by switching tabs, also drops manage mode so the tabs
        // reappear.
        if (!isVisibleToUser) {
            if (isManageMode()) {
                exitManageMode();
            }
        } else if (firstVisible) {
            firstVisible = false;
        }

    }

    @Subscribe
    public void onBookAdded(BookAddedEvent event) {
        // Reloads only when the event asks for a shelf update.
        if (event.isUpdateShelf()) {
            refreshShelf();
        }
    }

    @Subscribe
    public void onBookRemoved(BookRemovedEvent event) {
        onBookDeleted(event.getBookId());
    }

    @Subscribe
    public void onFeedAdded(FeedAddedEvent event) {
        // Adds account info to the record and reloads only when the event's update flag is set.
        saveRecord(event.getBook(), event.isUpdateShelf());
    }

    @Subscribe
    public void onFeedRemoved(FeedRemovedEvent event) {
        refreshShelf();
        com.handmark2.pulltorefresh.library.internal.e.e(getActivity(), event.getBookId());
    }

    @Subscribe
    public void onFeedSettingChanged(FeedCountChangeEvent event) {
        // Puts the grid into its refreshing state, so the refresh path runs again after the feed
        // setting changes.
        shelfPtr.setRefreshing();
    }

    @Subscribe
    public void onShelfUpdated(RefreshHomeShelfEvent event) {
        refreshShelf();
    }

    @Subscribe
    public void onDownloadProgress(UpdateHomeShelfProgressEvent event) {
        // Redraws only while the grid is idle; progress posted during scrolling is shown on the
        // next idle redraw.
        if (scrollState == SCROLL_STATE_IDLE) {
            shelfAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onBookRead(BookReadEvent event) {
        refreshShelf();
    }


    @Subscribe
    public void onLoginShelfUpdated(LoginUpdateBookRefresh event) {
        // Ends the pull spinner before reloading with the books that the login sync brought in.
        finishRefresh();
        refreshShelf();
    }

    @Subscribe
    public void onLoginShelfCompleteRefresh(LoginUpdateBookRefreshComplete event) {
        // The no-change toast is suppressed while the gender screen is showing, so it does not
        // appear over that screen.
        finishRefresh();
        if (!GenderSelectActivity.isShowing) {
            ActivityStack.showToast(getActivity(), R.string.refurbish_no_change);
        }
    }

    @Subscribe
    public void LoginSuccess(LoginEvent loginEvent) {
        // The finally block runs checkGenderSelect even when reading the account or starting the
        // task throws.
        try {
            if (loginEvent.getAccount() != null) {
                token = UserManager.getAccount().getToken();
                VipInfoTask vipInfoTask = new VipInfoTask();
                vipInfoTask.start(new String[]{token});
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            checkGenderSelect();
        }
    }


    // 载入书架
    private void loadShelf(boolean first) {
        // A failed read is reported to analytics, with one fixed message for the detached-fragment
        // case. A null list then shows a toast and returns before the adapter or needGenderPrompt
        // is touched.
        List<BookShelf> shelves;
        try {
            shelves = shelfManager.getBookShelves();
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().contains("not attached to Activity")) {
                MobclickAgent.onEvent(getActivity(), "zhuishu_catch_exception", "HomeShelfFragment_loadShelf:Fragment HomeShelfFragment not attached to Activity");
            } else {
                MobclickAgent.onEvent(getActivity(), "zhuishu_catch_exception", "HomeShelfFragment_loadShelf:" + e.getMessage());
            }
            shelves = null;
        }

        if (shelves == null) {
            ActivityStack.showToast(getActivity(), "载入书架失败，请重试");
            return;
        }

        // A non-empty shelf gets one extra entry of type 3 at the end; for example, 4 books become
        // 5 items. An empty shelf gets none, so the empty checks below still work.
        if (!shelves.isEmpty()) {
            BookShelf shelf = new BookShelf();
            shelf.setType(3);
            shelves.add(shelf);
        }

        shelfAdapter.setItems(shelves);

        // The VIP check runs on each load until the per-user secondgiftkey flag is set by the
        // reward or voucher path.
        if (UserManager.isLoggedIn() && !SharedPreferencesUtil.get(getActivity(), "secondgiftkey" + UserManager.getAccount().getUser().getId(), false)) {
            token = UserManager.getAccount().getToken();
            VipInfoTask vipInfoTask = new VipInfoTask();
            vipInfoTask.start(new String[]{token});
        }

        if ((shelves == null) || (shelves.isEmpty())) {
            // An empty shelf with a pending prompt maps gender 1 to "male" and 2 to "female" and
            // asks for recommendations. Any other gender starts no task and leaves the state view
            // unchanged.
            if (needGenderPrompt) {
                String gender = "";
                if (this.gender == 1) gender = "male";
                else if (this.gender == 2) gender = "female";

                if (!TextUtils.isEmpty(gender)) {
                    GenderRecommendTask task = new GenderRecommendTask(getActivity());
                    task.start(new String[]{gender});
                }
            } else {
                showStateView(3);
            }
        } else {
            showStateView(1);
            // Reached only for a non-empty shelf during the first load.
            if (firstLoad) {
                shelfPtr.b();
            }
        }

        // Cleared on every path past the early return, so one gender choice triggers at most one
        // recommendation request.
        needGenderPrompt = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the gender selection screen launched by checkGenderSelect, and result
        // code 1 is its success case. Nothing happens unless the shelf is still empty.
        if ((requestCode == 100) && (resultCode == 1)) {
            try {
                List<BookShelf> shelfBooks = shelfAdapter.getItems();
                if ((shelfBooks == null) || (shelfBooks.isEmpty())) {
                    if (shelfBooks != null) {
                        // A value other than 1 or 2 leaves the stored gender unchanged. A null
                        // data intent throws here and is caught, so needGenderPrompt is then not
                        // set.
                        int gender = data.getIntExtra("gender_select", 0);
                        if (gender == 1)
                            this.gender = 1;
                        else if (gender == 2)
                            this.gender = 2;
                    }

                    needGenderPrompt = true;
                    refreshShelf();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 判断是否是图片书架
    static boolean isPictureShelf(BookShelf shelf) {
        // A shelf entry without a read record, such as a local text file, is never a picture
        // shelf.
        BookReadRecord bookRecord = shelf.getBookRecord();
        if (bookRecord == null) {
            return false;
        }
        return "picture".equals(bookRecord.getContentType());
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Saved for onDownloadProgress.
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void checkGenderSelect() {
        // Returns at once while the gender screen is open or the shelf already has books, so the
        // screen is not stacked twice.
        if (GenderSelectActivity.isShowing) {
            return;
        }

        if (shelfAdapter != null) {
            List<BookShelf> shelfBooks = shelfAdapter.getItems();
            if (shelfBooks != null && !shelfBooks.isEmpty()) {
                return;
            }
        }

        // Selection is wanted on first launch, or for a logged-in account whose gender is recorded
        // as unset.
        boolean selectGender =
                UserManager.isFirstLaunch(getActivity())
                        || (UserManager.isLoggedIn() && UserManager.isGenderUnset(getActivity()));
        if (selectGender) {
            if (!UserManager.isLoggedIn()) {
                // Logged out, the gender_select_key flag is written before launching, so the
                // screen appears at most once per install.
                if (!SharedPreferencesUtil.get(getActivity(), "gender_select_key", false)) {
                    SharedPreferencesUtil.put(getActivity(), "gender_select_key", true);
                    Intent intent = new Intent(getActivity(), GenderSelectActivity.class);
                    startActivityForResult(intent, 100);
                }
            } else {
                String gender = UserManager.getAccount().getUser().getGender();
                // Logged in, the screen opens only when the account gender fails the helper check
                // or is the literal string "null".
                if (com.handmark2.pulltorefresh.library.internal.e.r(gender) || gender.equals("null")) {
                    SharedPreferencesUtil.put(getActivity(), "is_first_select_gender_login", false);
                    Intent intent = new Intent(getActivity(), GenderSelectActivity.class);
                    startActivityForResult(intent, 100);
                }
            }
        }

    }

    void finishRefresh() {
        // shelfPtr is null until onCreateView runs, and bus events can arrive earlier because
        // registration happens in onCreate.
        if (shelfPtr != null) {
            shelfPtr.o();
        }
    }

    void refreshShelf() {
        // loadShelf needs the activity for preferences, toasts and analytics, so a detached
        // fragment skips the reload.
        if (getActivity() == null)
            return;

        loadShelf(false);
    }


    private void saveRecord(BookReadRecord record, boolean updateShelf) {
        // Account info is added to the record even when no shelf update is requested.
        BookReadRecord.addAccountInfo(record);
        if (updateShelf) {
            refreshShelf();
            com.handmark2.pulltorefresh.library.internal.e.d(getActivity(), record.getBookId());
        }
    }

    private void reportRecommendDelete(String title, boolean userRecommend) {
        // Reports to analytics only for books that were recommended rather than added by the user.
        if (userRecommend) {
            MobclickAgent.onEvent(getActivity(), "book_recommend_delete_click", title);
        }
    }

    private void onBookDeleted(String bookId) {
        refreshShelf();
        // Other subscribers learn about the change through BookShelfRefreshEvent after this
        // fragment has reloaded.
        BusProvider.getInstance().post(new BookShelfRefreshEvent());
        com.handmark2.pulltorefresh.library.internal.e.c(getActivity(), bookId);
    }

    void syncCloudBook(String bookId) {
        new SyncCloudBookTask(this, bookId).start();
    }

    // 1: 显示书架内容，3: 显示空书架
    private void showStateView(int state) {
        // Only states 1 and 3 are handled; any other value leaves both views as they are.
        if (state == 1) {
            emptyView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        } else if (state == 3) {
            emptyView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
    }

    public final void cacheChapters(int startIndex, int count, Reader reader, String bookId) {
        DownloadLinksTask task = new DownloadLinksTask(getActivity());
        // The reader's chapter links are put into the SDK-wide map under bookId before the
        // download starts. The range runs from startIndex to startIndex + count; for example, 10
        // and 5 give 10 to 15.
        ZSReaderSDK.get().getDlChapterLinksMap().put(bookId, reader.getChapterLinks());
        task.download(bookId, startIndex, startIndex + count);
    }

    void showDeleteSelectedDialog(List<BookShelf> books) {
        // The checkbox to delete local cache starts checked for a bulk delete.
        new CheckBoxDialog(getActivity(), "移除所选书籍", "同时删除本地缓存", "确定", "取消", true,
                new DeleteSelectedConfirmListener(this, books), new DeleteSelectedCancelListener(this)).create().show();
    }

    // 下拉刷新：登录用户首次只结束刷新，之后同步书架；未登录时检查书籍更新
    void onPullToRefresh() {
        // firstLoad is cleared on every branch, so only the first pull of a logged-in user skips
        // the sync.
        if (UserManager.isLoggedIn()) {
            if (!firstLoad) {
                new ShelfSyncHelper(getActivity(), UserManager.getAccount().getToken()).sync();
            } else {
                finishRefresh();
            }
        } else {
            new ShelfUpdateTask().start();
        }
        firstLoad = false;
    }

    BookShelf getShelfItem(int position) {
        // Reads through the grid's own adapter, so positions include the trailing type 3 entry.
        return (BookShelf) gridView.getAdapter().getItem(position);
    }

    boolean isEpubShelf(BookShelf shelf) {
        BookReadRecord bookRecord = shelf.getBookRecord();
        return bookRecord != null && "epub".equals(bookRecord.getContentType());
    }

    void showShelfOptionsDialog(String[] options, BookShelf shelf) {
        // A null option list or shelf shows nothing.
        if (options != null && shelf != null) {
            new OptionsDialog(getActivity(), shelf.getTitle(), options, -1, new ShelfOptionClickListener(this, shelf)).create().show();
        }
    }

    // 切换置顶状态
    void toggleTop(BookShelf shelf) {
        // A local text file takes precedence over a read record. An entry with neither is only
        // reloaded.
        if (shelf.getTxt() != null) {
            BookFile txt = shelf.getTxt();
            txt.setTop(!txt.isTop());
            txt.save();
        } else if (shelf.getBookRecord() != null) {
            BookReadRecord bookRecord = shelf.getBookRecord();
            bookRecord.setTop(!bookRecord.isTop());
            bookRecord.save();
        }
        refreshShelf();
    }

    void openBookInfo(BookReadRecord record) {
        if (record != null) {
            // A null record opens nothing.
            startActivity(BookInfoActivity.newIntent(getActivity(), record.getBookId()));
        }
    }

    void feedBook(BookReadRecord record) {
        if (record != null) {
            // Feeding stores a global feed time and snapshots the current chapter count.
            // ShelfUpdateTask compares later counts against that snapshot to decide whether the
            // book is fat.
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferencesUtil.putLong(getActivity(), "FeedUpdateTime", currentTimeMillis);
            record.setFeeding(true);
            record.setChapterCountAtFeed(record.getChapterCount());
            record.setLastActionTime(new Date().getTime());
            record.save();
            saveRecord(record, true);
            // The intro dialog appears on the first feed only, because the flag defaults to true
            // and is then set to false.
            if (SharedPreferencesUtil.get(getActivity(), "feed_intro_dialog", true)) {
                DialogUtil.showFeedIntroDialog(getActivity());
                SharedPreferencesUtil.put(getActivity(), "feed_intro_dialog", false);
            }
        }
    }

    boolean isMonthlyUser() {
        // Monthly status needs the flag and an expiry in seconds still in the future. For example,
        // now 1000 s and expiry 1500 give -500, which is below zero, so the result is true.
        monthlyAccount = SharedPreferencesUtil.get(getActivity(), "user_account_monthly", false);
        monthlyTime = SharedPreferencesUtil.get(getActivity(), "user_account_monthly_time", 0L);
        return monthlyAccount && System.currentTimeMillis() / 1000L - monthlyTime < 0L;
    }

    void downloadBook(BookReadRecord record) {
        new DownloadLinksTask(getActivity()).downloadBook(record);
    }

    void showDeleteDialog(BookShelf shelf) {
        // The cache checkbox starts checked only for entries of type 0.
        boolean deleteCache = shelf.getType() == 0;
        new CheckBoxDialog(getActivity(), "移除所选书籍", "同时删除本地缓存", "确定", "取消", deleteCache,
                new DeleteBookConfirmListener(this, shelf), new DeleteBookCancelListener(this)).create().show();
    }

    void deleteBook(BookShelf shelf, boolean deleteCache) {
        // If the record delete throws, onBookDeleted is skipped but the cache sync and analytics
        // report still run. A picture shelf always has a record, so the cartoon removal below can
        // read its id.
        if (shelf.getBookRecord() != null) {
            BookReadRecord bookRecord = shelf.getBookRecord();
            String bookId = bookRecord.getBookId();
            try {
                BookReadRecord.delete(bookRecord);
                onBookDeleted(bookId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (deleteCache) {
                syncCloudBook(bookId);
            }
            reportRecommendDelete(bookRecord.getTitle(), bookRecord.isRecommended());
        }
        if (isPictureShelf(shelf)) {
            CartoonBookManager.deleteBook(shelf.getBookRecord().getBookId());
        }
    }

    void deleteBooks(List<BookShelf> books, boolean deleteCache) {
        // Deletes every selected book and then reloads and posts the refresh event once rather
        // than per book. Unlike deleteBook, a delete that throws here stops the loop and skips the
        // reload.
        for (BookShelf shelf : books) {
            if (shelf.getBookRecord() != null) {
                BookReadRecord bookRecord = shelf.getBookRecord();
                String bookId = bookRecord.getBookId();
                BookReadRecord.delete(bookRecord);
                if (deleteCache) {
                    syncCloudBook(bookId);
                }
                reportRecommendDelete(bookRecord.getTitle(), bookRecord.isRecommended());
                com.handmark2.pulltorefresh.library.internal.e.c(getActivity(),
                        shelf.getBookRecord().getBookId());
            }
            if (isPictureShelf(shelf)) {
                BookReadRecord bookRecord = shelf.getBookRecord();
                if (bookRecord != null) {
                    CartoonBookManager.deleteBook(bookRecord.getBookId());
                }
            }
        }
        refreshShelf();
        BusProvider.getInstance().post(new BookShelfRefreshEvent());
    }

    @Subscribe
    public void SingnSuccess(SignSuccessEvent event) {
    }

    @Override
    public final String getPageName() {
        // Page name "home_shelf" identifies this page.
        return "home_shelf";
    }

    @Subscribe
    public void onLogoutEvent(LogoutEvent event) {
    }

    @Subscribe
    public void onRefreshHongbaoEvent(HongbaoBackEvent event) {
    }

    /**
     * Started by RewardStatusTask with the token and the SDK sender type. A good reply marks the
     * user's gift as received, adds the reply's amount to the stored voucher balance, extends the
     * monthly expiry, posts OpenMonthSucEvent and may show the voucher dialog.
     */
    final class SendVoucherTask
            extends BaseAsyncTask {
        private HomeShelfGridUIFragment fragment;

        public SendVoucherTask(Context context) {
            super(context);
            fragment = HomeShelfGridUIFragment.this;
        }

        @Override
        protected final Object doInBackground(Object[] o) {
            return fetchVoucher((String[]) o);
        }

        @Override
        protected final void onPostExecute(Object o) {
            NewUserSendVourBean bean = (NewUserSendVourBean) o;
            super.onPostExecute(bean);
            // A null reply, for example after an IOException in fetchVoucher, or a reply that is
            // not ok changes nothing.
            if (bean == null || !bean.isOk()) return;

            try {
                if (fragment.token != null) {
                    // Returns before any balance change if the account has gone, for example after
                    // a logout while the request was running.
                    if (UserManager.getAccount() == null) return; // 会出现空指针的情况
                    SharedPreferencesUtil.put(fragment.getActivity(), "secondgiftkey" + UserManager.getAccount().getUser().getId(), true);
                }

                int num = SharedPreferencesUtil.get(fragment.getActivity(), "user_voucher_balance", 0);
                // The amount is added to the old balance; for example, a stored 3 and a granted 2
                // become 5.
                SharedPreferencesUtil.put(fragment.getActivity(), "user_voucher_balance", num + bean.getNum());

                long monthlyTime = SharedPreferencesUtil.get(fragment.getActivity(), "user_account_monthly_time", 0L);
                // The expiry is kept in seconds: each granted day adds 86400.
                SharedPreferencesUtil.put(fragment.getActivity(), "user_account_monthly_time", monthlyTime + bean.getDay() * 86400L);
                // Marks the account as monthly; for example, 7 granted days push the expiry 604800
                // seconds further out.
                SharedPreferencesUtil.put(fragment.getActivity(), "user_account_monthly", true);

                BusProvider.getInstance().post(new OpenMonthSucEvent());

                // The dialog needs an advert image from the reward status reply and is suppressed
                // once an update reward has been granted.
                if (!com.handmark2.pulltorefresh.library.internal.e.r(fragment.advertImg) && !ZSReaderSDK.isSendVoucher) {
                    DialogUtil.showNewUserVoucherDialog(fragment.getActivity(), fragment.advertImg);
                }
            } catch (Exception e) {
                return;
            }
        }


        private NewUserSendVourBean fetchVoucher(String... strings) {
            try {
                ApiClient.init();
                // Expects exactly two arguments, the token and the sender type.
                return ApiClient.getService().sendNewUserGift(strings[0], strings[1]);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Started by VipInfoTask with the token. It records the advert image and either grants the
     * second gift at once through SendVoucherTask or shows the voucher dialog one time.
     */
    final class RewardStatusTask
            extends BaseAsyncTask {
        private HomeShelfGridUIFragment fragment;

        public RewardStatusTask(Context context) {
            super(context);
            fragment = HomeShelfGridUIFragment.this;
        }

        @Override
        protected final Object doInBackground(Object[] o) {
            return fetchRewardStatus((String[]) o);
        }

        @Override
        protected final void onPostExecute(Object object) {
            NewUserRewardStatus status = (NewUserRewardStatus) object;
            super.onPostExecute(status);

            if (status != null && status.isOk()) {
                NewUserRewardStatus.DataBean data = status.getData();
                if (data != null) {
                    if (data.getAdvert() != null) {
                        fragment.advertImg = status.getData().getAdvert().getImg();
                    }
                    // When the gift can be received today, it is sent straight away and the dialog
                    // is left to SendVoucherTask.
                    if (data.isCanRecvGiftBagTheNDay()) {
                        // 二次礼包，直接赠送
                        SendVoucherTask sendVoucherTask = new SendVoucherTask(fragment.activity);
                        sendVoucherTask.start(new String[]{UserManager.getAccount().getToken(), ZSReaderSDK.mSenderType});
                        return;
                    } else {
                        // The account can vanish while the request runs; without it there is no
                        // user id for the flag key.
                        if (UserManager.getAccount() == null) return;

                        // 显示优惠券弹框
                        if (data.getAdvert() != null &&
                                !SharedPreferencesUtil.get(fragment.getActivity(), "secondgiftkey" + UserManager.getAccount().getUser().getId(), false)
                                && !ZSReaderSDK.isSendVoucher) {
                            DialogUtil.showNewUserVoucherDialog(fragment.getActivity(), fragment.advertImg);
                            SharedPreferencesUtil.put(fragment.getActivity(), "secondgiftkey" + UserManager.getAccount().getUser().getId(), true);
                        }
                    }

                }
            } else {
                // A failed or null status also sets the flag, so the reward check is not retried
                // for this user.
                if (UserManager.getAccount() != null) {
                    SharedPreferencesUtil.put(fragment.getActivity(), "secondgiftkey" + UserManager.getAccount().getUser().getId(), true);
                }
            }
        }


        private NewUserRewardStatus fetchRewardStatus(String... strings) {
            try {
                ApiClient.init();
                // Only the token, the first argument, is sent.
                return ApiClient.getService().getNewUserRewardStatus(strings[0]);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Started from LoginSuccess and from loadShelf with the token. It decides between the
     * app-update reward dialog and the new-user reward chain.
     */
    final class VipInfoTask
            extends BaseAsyncTask {
        private HomeShelfGridUIFragment fragment;

        VipInfoTask() {
            super();
            fragment = HomeShelfGridUIFragment.this;
        }

        @Override
        protected final Object doInBackground(Object[] o) {
            return fetchVipInfo((String[]) o);
        }

        @Override
        protected final void onPostExecute(Object o) {
            UserVipInfo info = (UserVipInfo) o;
            super.onPostExecute(info);
            if (info != null && info.isOk()) {
                // An update reward sets the SDK-wide flag that suppresses the other voucher
                // dialogs. Its own dialog shows once per user through the updateSendVoucher flag.
                if (info.isAppUpdateReward()) {
                    ZSReaderSDK.isSendVoucher = true;
                    if (UserManager.isLoggedIn()) {
                        // 弹框
                        if (SharedPreferencesUtil.get(fragment.getActivity(), "updateSendVoucher" + UserManager.getAccount().getUser().getId(), false))
                            return;
                        DialogUtil.showUpdateVoucherDialog((Activity) fragment.getActivity());
                        SharedPreferencesUtil.put(fragment.getActivity(), "updateSendVoucher" + UserManager.getAccount().getUser().getId(), true);
                        return;
                    }

                    return;
                }

                // The reward chain runs only for a logged-in user without the gift flag while
                // neither update-voucher flag is set.
                if (UserManager.isLoggedIn() &&
                        !SharedPreferencesUtil.get(fragment.getActivity(), "secondgiftkey" + UserManager.getAccount().getUser().getId(), false) && !ZSReaderSDK.isSendVoucher && !ZSReaderSDK.sIsShowingUpdateSendVoucherDialog) {
                    RewardStatusTask rewardStatusTask = fragment.new RewardStatusTask(fragment.activity);
                    rewardStatusTask.start(new String[]{fragment.token});
                    return;
                }
            } else if (info != null && "TOKEN_INVALID".equals(info.getCode())) {
                ActivityStack.showToast(fragment.getActivity(), "帐号无效或过期，请退出登录后重试");
            }

        }

        private UserVipInfo fetchVipInfo(String... tokens) {
            try {
                ApiClient.init();
                // An IOException yields null, which onPostExecute ignores.
                UserVipInfo info = ApiClient.getService().getUserVipInfo(tokens[0]);
                return info;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Fetches recommended books for the chosen gender, saves each as a read record, then reloads
     * the shelf. A loading message is taken from resources.
     */
    final class GenderRecommendTask
            extends BaseTask {
        private HomeShelfGridUIFragment fragment;

        public GenderRecommendTask(Activity context) {
            super(context, context.getString(R.string.recommend_loading));
            fragment = HomeShelfGridUIFragment.this;
        }

        @Override
        public final void doStuffWithResult(Object obj) {
            BookGenderRecommend recommend = (BookGenderRecommend) obj;
            // A good reply reloads the shelf to show the new records; a null or failed reply shows
            // the empty view.
            if ((recommend != null) && (recommend.isOk())) {
                showStateView(1);
                refreshShelf();
            } else {
                showStateView(3);
            }
        }

        @Override
        public final Object doTaskInBackground(Object[] params) {
            return fetchGenderRecommend((String[]) params);
        }

        private BookGenderRecommend fetchGenderRecommend(String... genders) {
            try {
                // Reset before the request, so a later loadShelf with an empty shelf does not ask
                // again even if this request fails.
                this.fragment.gender = 0;
                ApiClient.init();
                BookGenderRecommend recommend = ApiClient.getService().getGenderRecommend(genders[0]);
                if (recommend.isOk()) {
                    // Each recommended book becomes a read record before the shelf reload in
                    // doStuffWithResult reads it.
                    for (BookGenderRecommend.RecommendBook book : recommend.getBooks()) {
                        BookReadRecord.create(book);
                        com.handmark2.pulltorefresh.library.internal.e.b(getActivity(), book.get_id());
                    }
                }
                return recommend;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Logged-out refresh path: compares every stored read record with server update info and saves
     * new chapters and feed state.
     */
    final class ShelfUpdateTask
            extends BaseAsyncTask {
        private List<BookReadRecord> records;
        private HomeShelfGridUIFragment fragment;

        private ShelfUpdateTask() {
            super();
            fragment = HomeShelfGridUIFragment.this;
        }

        @Override
        protected final Object doInBackground(Object[] args) {
            return fetchUpdates();
        }

        @Override
        protected final void onPostExecute(Object result) {
            List<BookUpdate> results = (List) result;
            super.onPostExecute(results);
            // Returns before ending the refresh if the fragment has been detached.
            if (this.fragment.getActivity() == null) return;

            this.fragment.finishRefresh();
            if (results != null && !results.isEmpty()) {
                // The feed threshold defaults to 50 chapters.
                int feedCount = SharedPreferencesUtil.get(this.fragment.getActivity(), "feed_chapter_count", 50);
                boolean changed = false;
                boolean feeded = false;
                int count = records.size();
                int size = results.size();
                // Records and results are paired by index up to the shorter list; for example, 5
                // records and 3 results compare only the first 3.
                if (count > size) count = size;

                for (int i = 0; i < count; i++) {
                    BookReadRecord record = records.get(i);
                    BookUpdate updateInfo = results.get(i);
                    if (record == null || updateInfo == null) continue;

                    int chaptersCount = updateInfo.getChaptersCount();
                    // An update counts only when the server time is strictly later than the stored
                    // time.
                    boolean hasUpdate = (record.getUpdated().getTime() < updateInfo.getUpdated().getTime());
                    if (hasUpdate) {
                        record.setUpdated(updateInfo.getUpdated());
                        record.setLastChapter(updateInfo.getLastChapter());
                        record.setUnread(true);
                        record.set_le(updateInfo.is_le());
                        record.set_ss(updateInfo.is_ss());
                        record.set_mm(updateInfo.is_mm());
                        record.set_gg(updateInfo.is_gg());
                        record.setAdvertRead(updateInfo.isAdvertRead());
                        record.setBuytype(updateInfo.getBuytype());
                        record.setChapterCount(chaptersCount);
                        record.save();
                        changed = true;
                    }

                    if (record.isFeeding()) {
                        boolean feed = record.isFeedFat();
                        // Fat means at least the threshold of chapters since feeding; for example,
                        // 160 - 100 = 60, which is 50 or more, so the book is fat. Saves only when
                        // that flag changes.
                        boolean feedNow = (chaptersCount - record.getChapterCountAtFeed() >= feedCount);
                        if (feed != feedNow) {
                            record.setFeedFat(feedNow);
                            record.set_le(updateInfo.is_le());
                            record.set_ss(updateInfo.is_ss());
                            record.set_mm(updateInfo.is_mm());
                            record.set_gg(updateInfo.is_gg());
                            record.setAdvertRead(updateInfo.isAdvertRead());
                            record.setBuytype(updateInfo.getBuytype());
                            record.save();
                            feeded = true;
                        }
                    }
                }

                // New chapters reload and show a changed toast. A feed-only change reloads
                // quietly. No change redraws and shows a no-change toast unless the gender screen
                // is open.
                if (changed) {
                    this.fragment.refreshShelf();
                    ActivityStack.showToast(this.fragment.getActivity(), R.string.refurbish_changed);
                } else if (feeded) {
                    this.fragment.refreshShelf();
                } else {
                    shelfAdapter.notifyDataSetChanged();
                    if (!GenderSelectActivity.isShowing) {
                        ActivityStack.showToast(this.fragment.getActivity(), R.string.refurbish_no_change);
                    }
                }
            } else {
                // A null or empty reply warns of network failure only when the shelf has no books.
                if (shelfManager.getCount() == 0) {
                    ActivityStack.showToast(this.fragment.getActivity(), R.string.network_failed);
                }
            }
        }


        private List<BookUpdate> fetchUpdates() {
            // The records are kept in a field so onPostExecute can pair them with results in the
            // same order as the ids sent.
            records = BookReadRecord.getAll();
            try {
                List<String> ids = new ArrayList<String>();
                for (BookReadRecord record : records) {
                    ids.add(record.getBookId());
                }
                ApiClient.init();
                return ApiClient.getService().getBookUpdates(ids);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }


}
