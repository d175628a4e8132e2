/*
 * Download manager screen for one cartoon book. onCreate registers with the Otto bus, reads the
 * book and toc ids from the intent, shows device storage, and attaches a chapter adapter and a
 * download adapter to two grids. Tapping the download button runs startDownload, which checks
 * space, selection, connectivity and running tasks. It may then ask for confirmation in a dialog
 * before startDownloadTasks. startDownloadTasks collects the chapters that need purchase and sends
 * them to one of three purchase paths chosen by downloadMode. Results come back as bus events
 * whose handlers update views through runnables posted to the UI thread. A batch-buy event saves
 * chapter URLs and reruns the whole startDownload sequence.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;
import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.net.cartoon.PurchaseApi;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.CartoonBatchBuyDownEvent;
import com.sollalix.zhuishushenqi.event.CartoonDownFailEvent;
import com.sollalix.zhuishushenqi.event.CartoonDownOverEvent;
import com.sollalix.zhuishushenqi.event.CartoonEvent;
import com.sollalix.zhuishushenqi.event.CartoonProgressEvent;
import com.sollalix.zhuishushenqi.event.CartoonSuccessEvent;
import com.sollalix.zhuishushenqi.event.SuccessEvent;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 本书下载管理页
 */
public class CartoonReaderDownLoadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 全部章节
     */
    GridView allChapterGrid;
    /**
     * 正在下载和已下载
     */
    GridView myDownloadGrid;
    /**
     * 全部章节适配器
     */
    CartoonChapterAdapter allChapterAdapter;

    /**
     * 已下载的适配器
     */
    CartoonDownloadAdapter myDownloadAdapter;

    /**
     * Taken from the intent's "bookId" extra and used for every downloader and purchase call.
     * OnProgressEvent calls equals on it, so the extra must be present.
     */
    String bookId;
    String tocId;

    private RadioGroup tabGroup;

    /**
     * 点击切换到全部章节
     */
    RadioButton addTab;
    View addTabLine;
    /**
     * 点击切换到正在下载和已下载
     */
    RadioButton myTab;
    View myTabLine;
    ProgressBar downloadProgressBar;
    private LinearLayout emptyView;
    private ProgressBar spaceProgressBar;
    private TextView spaceText;
    TextView progressText;
    private RelativeLayout downloadButton;
    TextView downloadButtonText;
    /**
     * This and totalSpace are UserManager figures divided by 1000 and truncated to int. They also
     * serve as the progress and max of the space bar.
     */
    private int freeSpace;
    private int totalSpace;
    /**
     * startDownload compares this with freeSpace / 1000 and stops with a toast when the free
     * figure is below it.
     */
    float minRequiredSpace;
    private String storageText;
    /**
     * 下载模式
     */
    private int downloadMode;
    /**
     * Chapter snapshot taken in onCreate from CartoonChapterManager. countVipChapters scans it to
     * find where VIP chapters begin.
     */
    private ChapterLink[] chapters;

    public CartoonReaderDownLoadActivity() {
        new AtomicInteger(0);
    }

    /**
     * Package-level helper for other classes. It always refreshes with false, so the empty view is
     * left as it is whatever show holds.
     */
    static void refreshListsQuietly(CartoonReaderDownLoadActivity activity, boolean show) {
        activity.refreshLists(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartoon_download);
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.bg_white_FF));
        // Registered before any download work starts so the @Subscribe methods receive events;
        // onDestroy unregisters.
        BusProvider.getInstance().register(this);
        Intent intent = getIntent();
        bookId = intent.getStringExtra("bookId");
        tocId = intent.getStringExtra("tocId");
        intent.getBooleanExtra("canUseMonthlyKey", false);

        File filesDir = Environment.getDataDirectory();
        this.storageText = UserManager.getStoragePath(this, filesDir);
        // Integer arithmetic on the long result: 64,000,000,000 becomes 64,000,000 before the
        // cast.
        this.totalSpace = (int) (UserManager.getTotalSpace(filesDir) / 1000L);
        this.freeSpace = (int) (UserManager.getFreeSpace(filesDir) / 1000L);

        myDownloadGrid = (GridView) findViewById(R.id.cartoon_mydownload);
        allChapterGrid = (GridView) findViewById(R.id.cartoon_all_chapter);
        downloadButton = (RelativeLayout) findViewById(R.id.download_button);
        downloadButtonText = (TextView) findViewById(R.id.download_button_text);
        tabGroup = (RadioGroup) findViewById(R.id.top_view);
        addTab = (RadioButton) findViewById(R.id.tv_add_dn);
        myTab = (RadioButton) findViewById(R.id.tv_my_dn);
        addTabLine = findViewById(R.id.tv_add_dn_line);
        myTabLine = findViewById(R.id.tv_my_dn_line);
        downloadProgressBar = (ProgressBar) findViewById(R.id.cartoon_download_progressbar);
        findViewById(R.id.pb_loading);
        emptyView = (LinearLayout) findViewById(R.id.ll_download_empty);
        spaceProgressBar = (ProgressBar) this.findViewById(R.id.pb_space_progress);
        spaceText = (TextView) this.findViewById(R.id.tv_left_phone_pace);
        spaceText.setText(this.storageText);
        spaceProgressBar.setMax(this.totalSpace);
        // Progress is the free figure against the total, so a fuller bar means more free space.
        spaceProgressBar.setProgress(this.freeSpace);
        progressText = (TextView) this.findViewById(R.id.tv_download_progress);
        downloadProgressBar.setProgress(0);
        downloadProgressBar.setMax(100);
        downloadButton.setOnClickListener(this);
        // The listener is attached before addTab is checked, so the initial check goes through
        // TabCheckedListener and the screen opens on the all-chapters tab.
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        addTab.setChecked(true);
        myTab.setChecked(false);

        initActionBar(R.string.download_management);


        // Download states are loaded before the adapters are built and before
        // refreshDownloadButton reads this book's status.
        CartoonDownloader.getInstance().loadDownloadStates();


        //章节信息
        chapters = CartoonChapterManager.getInstance().getChapterLinks();
        //拿到keys
        CartoonChapterManager.getInstance().getChapterKeys();

        CartoonChapterManager.getInstance().getCachedKeys();
        CartoonChapterManager.getInstance().getCachedNames();
        //所有章节适配器
        allChapterAdapter = new CartoonChapterAdapter(this, bookId, tocId);

        myDownloadAdapter = new CartoonDownloadAdapter(this, bookId, tocId);

        //gridview 加载适配器
        allChapterGrid.setAdapter(allChapterAdapter);
        myDownloadGrid.setAdapter(myDownloadAdapter);
        // Assigned after both grids have their adapters, so selection callbacks go to
        // ChapterSelectListener from the start.
        allChapterAdapter.sizeListener = new ChapterSelectListener(this);
        //刷新按钮
        refreshDownloadButton();

    }


    /**
     * Button text follows the downloader status for this book. 1 and 3 give "全部暂停", 2 gives "全部开始"
     * and 4 gives "等待下载". 0 and any other value leave the current text unchanged.
     */
    final void refreshDownloadButton() {
        int status = CartoonDownloader.getInstance().getStatus(bookId);
        switch (status) {
            case 0:
                break;

            case 1:
                downloadButtonText.setText("全部暂停");
                break;
            case 2:
                downloadButtonText.setText("全部开始");
                break;
            case 3:
                downloadButtonText.setText("全部暂停");
                break;
            case 4:
                downloadButtonText.setText("等待下载");
                break;
        }


    }

    /**
     * 刷新列表，isShow 为 true 时隐藏空白布局
     */
    final void refreshLists(boolean isShow) {
        // The list refresh is posted and may run after this returns, while the empty view is
        // hidden at once when isShow is true.
        runOnUiThread(new RefreshListRunnable(this));
        if (isShow) {
            hideEmptyView();
        }

    }

    /**
     * 显示已添加到下载队列的数据
     */
    final void showAddDownloadList() {
        hideEmptyView();
        // The empty view is hidden before the add-list runnable is posted, so it is gone even
        // before the posted work runs.
        runOnUiThread(new ShowAddListRunnable(this));

    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The download button leads into the startDownload checks. Both tab ids log the same
        // tracking event and then switch lists.
        if (viewId == R.id.download_button) {
            startDownload();
        } else if (viewId == R.id.tv_add_dn) {
            EventTracker.onCartoonDownBarNum(this, "点击切换下载和管理");

            showAddDownloadList();


        } else if (viewId == R.id.tv_my_dn) {
            EventTracker.onCartoonDownBarNum(this, "点击切换下载和管理");

            refreshLists(false);
            myDownloadAdapter.notifyDataSetChanged();

        }

    }

    /**
     * 开始下载
     */
    private void startDownload() {

        // Checks run in a fixed order: free space, empty selection, the e.j result, then a task
        // already running. The first one that fails shows a message and returns before any dialog
        // or download.
        EventTracker.onCartoonStartDownNum(this, "点击开始下载");
        //等待下载
        List<DownloadChapter> pendingChapters = CartoonDownloader.getInstance().getPendingChapters(bookId);
        //已下载的
        List<DownloadChapter> downloadedChapters = CartoonDownloader.getInstance().getDownloadedChapters(bookId);

        //剩余空间
        if (freeSpace / 1000 < minRequiredSpace) {
            Toast.makeText(this, "手机空间不足", 0).show();
            return;
        }
        // The "nothing selected" message appears only when both the pending and downloaded lists
        // are empty. While the activity is finishing this check is skipped.
        if (!this.isFinishing() && pendingChapters.size() == 0 && downloadedChapters.size() == 0) {
            Toast.makeText(this, this.getString(R.string.select_down_null), Toast.LENGTH_SHORT).show();
            return;
        }

        boolean networkAvailable = com.handmark2.pulltorefresh.library.internal.e.j(this);
        if (!networkAvailable) {
            ActivityStack.showToast(this, "您当前没有网络，请联网后操作");
            return;
        }

        // Pending chapters plus a non-zero downloader status count as a running task. The pending
        // list is cleared and the button text is re-read from the status.
        if (pendingChapters.size() > 0 && CartoonDownloader.getInstance().getStatus(bookId) != 0) {
            ActivityStack.showToast(this, "有下载任务尚未完成，请稍后");
            pendingChapters.clear();
            refreshDownloadButton();
            return;
        }

        //获取网络状态
        int network = com.handmark2.pulltorefresh.library.internal.e.i(this);

        // Only an e.i result of 1 starts the tasks directly. Any other value first shows the
        // confirmation dialog, whose two buttons get listeners holding both this activity and the
        // dialog.
        boolean flag = network == 1 ? true : false;
        if (!flag) {
            View contentView = View.inflate(this, R.layout.down_load_wifi_layout, null);
            View left = contentView.findViewById(R.id.tv_qx_btn);
            View right = contentView.findViewById(R.id.tv_qd_btn);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            AlertDialog dialog = builder.create();
            // The no-title feature is requested before show(), and the custom content is set after
            // show(), once the dialog window exists.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            dialog.getWindow().setContentView(contentView);
            left.setOnClickListener(new CancelWifiListener(this, dialog));
            right.setOnClickListener(new ConfirmWifiListener(this,  dialog));

        } else {
            startDownloadTasks();
        }


    }

    /**
     * 开始下载任务
     */
    final void startDownloadTasks() {

        // Collects keys, the one-based numbers of chapters needing purchase, and sends them down
        // one purchase path. When keys stays empty, only a notify refresh is posted.
        boolean hasTask = true;
        downloadMode = 0;

        //等待下载状态
        List<DownloadChapter> pendingChapters = CartoonDownloader.getInstance().getPendingChapters(bookId);

        //1、拿到等待下载
        List<DownloadChapter> pendingChapters1 = CartoonDownloader.getInstance().getPendingChapters(bookId);
        //已下载
        List<DownloadChapter> downloadedChapters = CartoonDownloader.getInstance().getDownloadedChapters(bookId);
        // The pending list is walked, except when nothing is pending, something is downloaded and
        // the status is 0. In that case the downloaded list is walked instead.
        List<DownloadChapter> temp = pendingChapters1.size() == 0 && downloadedChapters.size() > 0
                && CartoonDownloader.getInstance().getStatus(bookId) == 0 ? downloadedChapters : pendingChapters1;

        //keys 存放需要请求的章节序号
        List<String> keys = new ArrayList<>();


        // imageUrlMap is looked up with index = getIndex() + 1, so a chapter with getIndex() 4 is
        // checked and keyed as "5".
        CartoonDownloader.getInstance();
        //拿到url
        Map<Integer, String> imageUrlMap = CartoonDownloader.loadImageUrlMap(bookId);
        //1、遍历等待下载
        for (DownloadChapter tmp : temp) {
            //2、当前的index
            int index = tmp.getIndex() + 1;
            //3、是vip章节 并且 不是包月用户 也不是普通用户

            if (tmp.isVip() && !CartoonChapterManager.getInstance().isMonthlyVipActive()
                    && !UserManager.isNormalUser(ZSReaderSDK.getApp())) {
                //下载方式﹣单章
                downloadMode=1;
                // The mode is fixed by user state. With monthly VIP active every chapter takes
                // mode 2. Otherwise a normal user takes mode 3. Otherwise only VIP chapters take
                // mode 1. Here a chapter is added when the map is null or e.r returns true for its
                // entry.
                if (imageUrlMap != null) {
                    //没下载过这个章节 就去下载
                    if (com.handmark2.pulltorefresh.library.internal.e.r(imageUrlMap.get(index))) {
                        keys.add("" + index);
                    }
                } else {
                    keys.add("" + index);
                }
            } else if (CartoonChapterManager.getInstance().isMonthlyVipActive()) {

                //下载方式-包月用户
                downloadMode=2;
                // Mode 2 adds only VIP chapters. A chapter is added when there is no key map, or
                // when e.r returns true for the key entry at the one-based index.
                if (CartoonChapterManager.getInstance().getChapterKeys() != null) {
                    String link = CartoonChapterManager.getInstance().getChapterKeys().get(index);
                    if (tmp.isVip() && com.handmark2.pulltorefresh.library.internal.e.r(link)) {

                        keys.add("" + index);
                    }
                } else {
                    if (tmp.isVip()) {
                        keys.add("" + index);
                    }
                }
            } else if (UserManager.isNormalUser(ZSReaderSDK.getApp())) {
                //下载方式-普通用户 的VIP章节
               downloadMode=3;
                // Same adding rule as mode 2, but it is reached only without active monthly VIP,
                // and it records mode 3.
                if (CartoonChapterManager.getInstance().getChapterKeys() != null) {
                    String link = CartoonChapterManager.getInstance().getChapterKeys().get(index);
                    if (tmp.isVip() && com.handmark2.pulltorefresh.library.internal.e.r(link)) {
                        keys.add("" + index);
                    }
                } else {
                    if (tmp.isVip()) {
                        keys.add("" + index);
                    }
                }
            }
        }
        //keys 有章节需要下载
        if (keys.size() > 0) {
            //需要下载的章节
            int index = pendingChapters.size() - keys.size();

            // Mode 1 gets pending count minus key count, so 5 pending with 3 keys passes 2.
            // Without a login the login screen opens and no purchase call is made.
            if (UserManager.isLoggedIn()) {//已经登陆
                switch (downloadMode){
                    case 1:
                        //下单次购买弹框
                        UserManager.startBatchDownload(this, this.bookId, this.tocId, "", keys, index);
                        break;
                    case 2:
                        //批量购买
                        requestBatchDownload(UserManager.getCurrentUser().getToken(), bookId, tocId, keys);
                        break;
                    case 3:
                        // With 10 chapters whose first VIP is the third, vipLen is 3 and varNum is
                        // 8, sent as the strings "3" and "8". With no VIP chapter, vipLen is 0 and
                        // varNum is 11.
                        int vipLen = countVipChapters();
                        // varNum counts chapters from the first VIP chapter on, that chapter
                        // included (countVipChapters returns its one-based position).
                        int varNum = chapters.length - vipLen + 1;
                        String s = vipLen + "";
                        String s1 = varNum + "";
                        CartoonDownloader downloader = CartoonDownloader.getInstance();
                        String token = UserManager.getCurrentUser().getToken();
                        // The purchase response reaches ChapterPayCallback, which holds the
                        // downloader, this book id and a DownloadResultCallback bound to this
                        // activity.
                        DownloadResultCallback resultCallback = new DownloadResultCallback(this);
                        PurchaseApi.getInstance().batchBuyChapters(tocId, bookId, s, s1, token,
                                new ChapterPayCallback(downloader, resultCallback, bookId));
                        break;

                }
            } else {//未登录
                //登陆
                this.startActivity(AuthLoginActivity.getLoginIntent(this));
            }

        } else {
            // No chapter needs purchase, so the only follow-up is the posted notify refresh below.
            hasTask = false;
        }

        if (!hasTask) {
            notifyDownloadChanged();
        }
    }

    /**
     * Safe to call from any thread, because the work runs through NotifyRunnable on the UI thread.
     */
    final void notifyDownloadChanged() {
        runOnUiThread(new NotifyRunnable(this));
    }


    /**
     * Returns the one-based position of the first VIP chapter, or 0 when the array is empty or
     * holds no VIP chapter. For example, flags free, free, VIP give 3.
     */
    private int countVipChapters() {
        for (int i = 0; i < chapters.length; i++) {
            if (chapters[i].isVip()) {
                return i + 1;
            }
        }

        return 0;
    }

    /**
     * 批量买单
     */
    private void requestBatchDownload(String token, String bookId, String tocId, List<String> keys) {
        // Joins keys into a bracketed, comma-separated list with no spaces: ["3","5"] gives
        // "[3,5]", and an empty list gives "[]".
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int i = 0; i < keys.size(); i++) {
            if (i == keys.size() - 1) {
                builder.append((String) keys.get(i));
            } else {
                builder.append(keys.get(i) + ",");
            }
        }
        String str = builder.append("]").toString();
        PurchaseApi.getInstance().batchBuyByOrders(tocId, bookId, str, token, new BuyCallback(this, bookId));

    }

    @Subscribe
    public void onBuyEvent(CartoonBatchBuyDownEvent event) {
        // URLs from the purchase are saved first. Then the whole startDownload sequence runs
        // again, including its checks and any confirmation dialog.
        CartoonDownloader.getInstance().saveChapterUrls(event.getList(), bookId);
        startDownload();
    }

    @Subscribe
    public void onLoadEvent(CartoonDownFailEvent event) {
        // Each handler here passes its event to a runnable posted with runOnUiThread, so view
        // changes happen on the UI thread.
        runOnUiThread(new DownloadFailRunnable(this, event));
    }

    @Subscribe
    public void OnProgressEvent(CartoonProgressEvent event) {
        // Only this handler filters by book: null events and events for another bookId are
        // dropped.
        if ((event == null) || (!bookId.equals(event.getBookId()))) {
            return;
        }
        runOnUiThread(new ProgressUpdateRunnable(this, event));
    }

    @Subscribe
    public void OnSuccessEvent(CartoonDownOverEvent event) {
        runOnUiThread(new DownloadOverRunnable(this, event));
    }

    /**
     * Otto picks handlers by parameter type, so this and the other OnSuccessEvent receive
     * different events despite sharing a name.
     */
    @Subscribe
    public void OnSuccessEvent(SuccessEvent event) {
        runOnUiThread(new SuccessRunnable(this));
    }

    @Subscribe
    public void OnItemSuccessEvent(CartoonSuccessEvent event) {
        runOnUiThread(new ItemSuccessRunnable(this, event));
    }

    @Subscribe
    public void onFailureEvent(CartoonEvent event) {
        runOnUiThread(new FailureRunnable(this, event));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this call the bus no longer delivers events to the destroyed activity.
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Posts DownloadRefreshRunnable on the given activity's UI thread; show is not read.
     */
    static void postDownloadRefresh(CartoonReaderDownLoadActivity activity, boolean show) {
        activity.runOnUiThread(new DownloadRefreshRunnable(activity));
    }
}
