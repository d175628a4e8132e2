/*
 * Runs a comic reader screen: it reads book, table-of-contents and layout options from the
 * launching intent, places the shared reader view from ComicsReaderManager into the layout, and
 * asks CartoonChapterManager to prepare the chapter list. Each chapter is sorted by
 * getChapterStatus using range, local cache, VIP key, monthly and batch-buy state. It is then
 * opened, preloaded, or routed to a single or batch purchase, a purchase request or the login
 * screen. The inner ReaderListener takes chapter and page changes from the reader view, updates
 * the bottom bar and menu, and loads the neighbouring chapter near a chapter edge. Reading
 * position is written to local and cloud records in onPause and uploaded. Two timers restart their
 * tasks on page turns, and finish releases the reader and chapter manager singletons.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark2.pulltorefresh.library.internal.e;
import com.zenririo.comicsreader.bean.ChapterBean;
import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.listener.IComicsReaderListener;
import com.zenririo.comicsreader.manager.ComicsReaderManager;
import com.zenririo.comicsreader.reader.setting.ChapterMode;
import com.zenririo.comicsreader.reader.setting.Habit;
import com.zenririo.comicsreader.reader.setting.LoadingStatus;
import com.zenririo.comicsreader.reader.setting.PagerMode;
import com.zenririo.comicsreader.reader.setting.ReaderMode;
import com.zenririo.comicsreader.reader.setting.Setting;
import com.zenririo.comicsreader.reader.setting.Status;
import com.zenririo.comicsreader.reader.view.ComicsReaderView;
import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.cartoondownload.cache.CartoonPaths;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.CloudReadRecord;
import com.sollalix.zhuishushenqi.db.TocReadRecord;
import com.sollalix.zhuishushenqi.dialog.ViewDialog;
import com.sollalix.zhuishushenqi.event.AddBookEvent;
import com.sollalix.zhuishushenqi.event.BookReadEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.CartoonBatchBuyEvent;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.ReadingPacketBean;
import com.sollalix.zhuishushenqi.model.RemoteBookShelf;
import com.sollalix.zhuishushenqi.model.UpReadRecord;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.model.cartoon.ImageChapter;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.ui.ConfirmDialogBuilder;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.ChapterLoader;
import com.sollalix.zhuishushenqi.util.ChapterRequestFlags;
import com.sollalix.zhuishushenqi.util.CipherUtil;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.broadcast.NetworkConnectChangedReceiver;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.widget.dialog.CustomDialog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class CartoonReaderActivity extends Activity
{
  /**
   * Zero-based page within the current chapter, set by openChapter and by each page change; the
   * bottom bar shows it plus one.
   */
  public int pagerIndex = 0;
  /**
   * Index into chapterLinks; chapter keys and purchase requests use the one-based order
   * chapterIndex + 1.
   */
  public int chapterIndex = 0;
  public ChapterBean currentChapter;
  ComicsReaderManager readerManager;
  RelativeLayout rootLayout;
  TimerTask packetTask;
  TimerTask saveTask;
  MenuLayout menuLayout;
  private Timer packetTimer;
  private Timer saveTimer;
  private TocReadRecord tocRecord;
  private String tocId;
  private String bookId;
  private TextView cloudTitleView;
  private Button cancelButton;
  private Button jumpButton;
  ImageView guidanceView;
  private NetworkConnectChangedReceiver networkReceiver;
  private int chapterCount;
  /**
   * Ids of chapters already handed to the reader, checked by markLoaded so the same neighbour
   * chapter is not queued twice while the user pages back and forth near an edge.
   */
  List<String> loadedChapterIds = new ArrayList();
  private Setting setting;
  private CartoonBottomView bottomView;
  private ComicsReaderView readerView;
  /**
   * Table of contents snapshot taken from CartoonChapterManager by loadChapterLinks; every range
   * check in this class compares against its length.
   */
  ChapterLink[] chapterLinks;
  private int readMode;
  ChapterMode chapterMode;
  /**
   * Last chapter index passed to getChapterStatus or promptDownload; onBuyEvent loads this chapter
   * after a purchase when pendingBuy is false.
   */
  int currentIndex;
  /**
   * Link keys of locally cached chapters, refreshed together with chapterLinks and compared
   * against a chapter's link key in getChapterStatus.
   */
  private ArrayList<String> cachedLinks;
  /**
   * Selects the branch onBuyEvent takes after a batch purchase, and is reset to false once that
   * event is handled.
   */
  boolean pendingBuy = false;
  int pagerCount;
  private boolean isMonthly;
  String token;
  CloudReadRecord cloudRecord;
  /**
   * Chapter and page read from the local TocReadRecord in onCreate; the chapter is the start point
   * passed to the manager's init, and both are compared with the cloud record to decide whether to
   * offer a jump.
   */
  int savedChapter;
  int savedWordIndex;
  private String bookTitle;
  private int bookSizeType;
  private ReaderTouchListener gestureHandler;
  CartoonReLoad reloadView;
  long readPacketTotalTime = EventTracker.getReadPacketTotalTime(ZSReaderSDK.getApp());
  /**
   * Used as both the first delay and the repeat period for the packet and save timers.
   */
  long refreshInterval = EventTracker.getReadPacketTurnPageTime(ZSReaderSDK.getApp());
  String progressText = "70%";
  private BroadcastReceiver batteryReceiver = new BatteryLevelReceiver(this);
  /**
   * onPagerChanged reschedules the save timer only while this is true, and startSaveTimer sets it
   * back to false after scheduling.
   */
  boolean timerActive = false;

  /**
   * Otto subscriber, active between the register call at the end of onCreate and the unregister in
   * finish. After a login with an account, it reinstalls the load listener and refetches the
   * chapter keys that buildChapter and getChapterStatus read. The stored token is replaced only
   * when the new account has one.
   */
  @Subscribe
  public void onLoginEvent(LoginEvent paramLoginEvent)
  {
    Account localAccount = paramLoginEvent.getAccount();
    if (localAccount != null)
    {
      CartoonChapterManager.getInstance().setLoadListener(new CartoonReaderLoadListener(this));
      CartoonChapterManager.getInstance().fetchChapterKeys(false);
      if (localAccount.getToken() != null)
        this.token = localAccount.getToken();
    }
  }

  /**
   * Bus request to add the book; it saves only when the manager reports the book is not yet on the
   * shelf, and logs any failure instead of crashing the screen.
   */
  @Subscribe
  public void addBooktoShelf(AddBookEvent paramAddBookEvent)
  {
    try
    {
      if (!CartoonChapterManager.getInstance().isOnShelf())
        saveBookToShelf();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Stores the purchased chapter keys and refreshes the manager's key map before reloading
   * anything, so the next status check sees the chapters as unlocked. With pendingBuy set, a
   * failure in reloadUi is ignored so refreshUi still runs. Otherwise the chapter at currentIndex
   * is fetched from page 0. Any other failure ends in a toast, and pendingBuy stays as it was.
   */
  @Subscribe
  public void onBuyEvent(CartoonBatchBuyEvent paramCartoonBatchBuyEvent)
  {
    try
    {
      List<BatchPayResponse.ChaptersBean> localList = paramCartoonBatchBuyEvent.getList();
      CartoonChapterManager.getInstance().saveChapterKeys(localList);
      CartoonChapterManager.getInstance().refreshChapterKeys();
      if (this.pendingBuy)
      {
        try
        {
          reloadUi();
        }
        catch (Exception localException1)
        {
        }
        refreshUi();
      }
      else
      {
        loadPager(this.currentIndex, 0, false);
      }
      this.pendingBuy = false;
    }
    catch (Exception localException2)
    {
      ActivityStack.showToast(this, "");
    }
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.cartoon_activity_layout);
    if ((UserManager.getAccount() != null) && (UserManager.getAccount().getToken() != null))
      this.token = UserManager.getAccount().getToken();
    // The launching intent must carry extras, as buildIntent provides; getExtras() returns null
    // for an intent without any and these calls would then throw.
    this.bookId = getIntent().getExtras().getString("BOOK_ID");
    this.bookTitle = getIntent().getExtras().getString("BOOK_TITLE");
    this.tocId = getIntent().getExtras().getString("");
    getIntent().getExtras().getString("SOURCE_HOST");
    this.isMonthly = getIntent().getExtras().getBoolean("isMonthly");
    this.bookSizeType = getIntent().getExtras().getInt("BOOK_SIZE_TYPE");
    this.chapterCount = getIntent().getIntExtra("CHAPTER_COUNT", 0);
    // A stored per-book read mode wins; only books with no record fall back to the SDK-wide mode.
    BookReadRecord localBookReadRecord = BookReadRecord.get(this.bookId);
    if (localBookReadRecord != null)
      this.readMode = localBookReadRecord.getReadMode();
    else
      this.readMode = ZSReaderSDK.get().getBookMode();
    // These static fields are shared by anything reading ChapterRequestFlags, so opening this
    // screen overwrites the values a previous reader left there.
    ChapterRequestFlags.bookId = this.bookId;
    ChapterRequestFlags.bookTitle = this.bookTitle;
    ChapterRequestFlags.chapterName = "";
    ChapterRequestFlags.tocId = this.tocId;
    ChapterRequestFlags.readMode = this.readMode;
    // Both timers must exist before startSaveTimer and startPacketTimer, which schedule tasks on
    // them.
    this.packetTimer = new Timer();
    this.saveTimer = new Timer();
    startSaveTimer();
    startPacketTimer();
    // Zero means the start time was never recorded, so the first reader session's start time is
    // kept across later sessions.
    if (SharedPreferencesUtil.get(this, "reader_packet_start_time", 0L) == 0L)
      SharedPreferencesUtil.put(this, "reader_packet_start_time", System.currentTimeMillis());
    this.rootLayout = ((RelativeLayout)findViewById(R.id.rootView));
    this.menuLayout = new MenuLayout(this);
    this.menuLayout.setCartoonOnItemClickListener(new CartoonItemClickListener(this));
    this.menuLayout.setTocOnItemClickListener(new TocItemClickListener(this));
    this.menuLayout.setParam(this.bookId, this.tocId, this.bookTitle, (UserManager.isMonthlyAvailable(this)) && (this.isMonthly));
    // If either registration throws, both receivers are unregistered so no receiver stays
    // registered past a failed setup.
    try
    {
      registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
      this.networkReceiver = new NetworkConnectChangedReceiver();
      IntentFilter localIntentFilter = new IntentFilter();
      localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      localIntentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
      localIntentFilter.addAction("android.net.wifi.STATE_CHANGE");
      registerReceiver(this.networkReceiver, localIntentFilter);
    }
    catch (Exception localException1)
    {
      unregisterReceivers();
    }
    try
    {
      // Without a saved record the book starts at chapter 0, page 0; a lookup failure leaves both
      // fields at their defaults of zero.
      this.tocRecord = TocReadRecord.get(this.tocId);
      if (this.tocRecord != null)
      {
        this.savedChapter = this.tocRecord.getChapterIndex();
        this.savedWordIndex = this.tocRecord.getCharIndex();
      }
      else
      {
        this.savedChapter = 0;
        this.savedWordIndex = 0;
      }
    }
    catch (Exception localException2)
    {
      localException2.printStackTrace();
    }
    CartoonChapterManager.getInstance().setFullScreen(this, false);
    // The reader view comes from a singleton manager and may still be attached from an earlier
    // screen. It is added only when it has no parent, because a view with a parent cannot be added
    // again. bottomView and reloadView are created only in this branch.
    this.readerManager = ComicsReaderManager.getInstance(this);
    this.readerView = this.readerManager.getComicsReaderView();
    if (this.readerView.getParent() == null)
    {
      this.bottomView = new CartoonBottomView(this);
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and rule 12 is ALIGN_PARENT_BOTTOM, so the
      // bar spans the width at the bottom of the screen.
      RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-1, -2);
      localLayoutParams1.addRule(12);
      this.bottomView.setLayoutParams(localLayoutParams1);
      RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-1, -1);
      this.reloadView = new CartoonReLoad(this);
      this.reloadView.setLayoutParams(localLayoutParams2);
      this.rootLayout.addView(this.readerView);
      this.rootLayout.addView(this.bottomView);
    }
    this.menuLayout.setRootView(this.rootLayout);
    this.gestureHandler = new ReaderTouchHandler(this, this.readerManager, this.menuLayout);
    // BOOK_SIZE_TYPE 4 selects the vertical list mode; 3 and every other value use the view-pager
    // mode, and all cases use the right-hand habit.
    switch (this.bookSizeType)
    {
    case 3:
      this.setting = new Setting.Builder().setHabit(Habit.RIGHT_HABIT).setReaderMode(ReaderMode.MODE_VIEWPAGER).build();
      break;
    case 4:
      this.setting = new Setting.Builder().setHabit(Habit.RIGHT_HABIT).setReaderMode(ReaderMode.MODE_PORTRAIT_LIST).build();
      break;
    default:
      this.setting = new Setting.Builder().setHabit(Habit.RIGHT_HABIT).setReaderMode(ReaderMode.MODE_VIEWPAGER).build();
      break;
    }
    this.menuLayout.setSetting(this.setting);
    // The saved brightness is applied before loading starts, with 125 when nothing is stored.
    int i = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "brightness", 125);
    CartoonChapterManager.getInstance().setScreenBrightness(this, i);
    EventTracker.startCartoonReaderTimer(this);
    // Loading starts only after the setting and views exist, because openChapter and
    // updateChapterInfo use them once chapters arrive.
    loadBookData();
    new ChapterLoader(this, this.bookId).start();
    BusProvider.getInstance().register(this);
  }

  /**
   * Produces the intent onCreate expects: paramString1 is BOOK_ID, paramString2 BOOK_TITLE,
   * paramBoolean5 isMonthly, paramInt1 BOOK_SIZE_TYPE (which picks the reader mode) and paramInt2
   * CHAPTER_COUNT.
   */
  public static Intent buildIntent(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4, boolean paramBoolean1, HashMap<String, String> paramHashMap, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4, boolean paramBoolean5, boolean paramBoolean6, int paramInt1, int paramInt2)
  {
    IntentBuilder localIntentBuilder = new IntentBuilder();
    paramBoolean1 = false;
    return localIntentBuilder.setClass(paramContext, CartoonReaderActivity.class).withExtra("BOOK_ID", paramString1).withExtra("BOOK_TITLE", paramString2).withExtra("", paramString3).withExtra("SOURCE_HOST", null).withExtra("isMonthly", Boolean.valueOf(paramBoolean5)).withExtra("BOOK_ALLOW_VOUCHER", Boolean.valueOf(paramBoolean6)).withExtra("", Boolean.valueOf(paramBoolean1)).withExtra("CHAPTERS_KEY", (Serializable)null).withExtra("BOOK_ALL_RESOURCE", Boolean.valueOf(paramBoolean2)).withExtra("USER_ALL_RESOURCE", Boolean.valueOf(paramBoolean3)).withExtra("HAS_OTHER_SOURCES", Boolean.valueOf(paramBoolean4)).withExtra("BOOK_SIZE_TYPE", paramInt1).withExtra("CHAPTER_COUNT", paramInt2).build();
  }

  /**
   * The access listener is installed before init and prepareReading so callbacks from the manager
   * reach this activity. The spinner shown here is hidden later through setLoading(false) from the
   * chapter pipeline.
   */
  final void loadBookData()
  {
    setLoading(true);
    CartoonChapterManager.getInstance().setAccessListener(new ChapterAccessListener(this));
    CartoonChapterManager.getInstance().init(this, this.bookId, this.tocId, this.isMonthly, this.readMode, this.chapterCount, this.savedChapter, this.bookTitle);
    CartoonChapterManager.getInstance().prepareReading();
  }

  protected void onResume()
  {
    super.onResume();
  }

  /**
   * Both UI updates are posted to the main thread because purchase callbacks and bus events may
   * arrive on other threads.
   */
  final void reloadUi()
  {
    runOnUiThread(new ReloadRunnable(this));
  }

  public final void refreshUi()
  {
    runOnUiThread(new RefreshRunnable(this));
  }

  /**
   * Refreshes both snapshots together so range checks and cache checks see the same state of the
   * manager.
   */
  final void loadChapterLinks()
  {
    this.chapterLinks = CartoonChapterManager.getInstance().getChapterLinks();
    this.cachedLinks = CartoonChapterManager.getInstance().getCachedKeys();
  }

  /**
   * Resets the duplicate guard to hold only this chapter, so neighbouring chapters can be queued
   * again by onPagerChanged.
   */
  public final void openChapter(ChapterBean paramChapterBean, int paramInt)
  {
    this.loadedChapterIds.clear();
    this.currentChapter = paramChapterBean;
    if (markLoaded(paramChapterBean.chapterId))
      return;
    this.pagerCount = this.currentChapter.totalPager;
    this.pagerIndex = paramInt;
    this.chapterIndex = paramChapterBean.chapterIndex;
    updateChapterInfo();
    int j = this.bookSizeType;
    // The guidance overlay appears only once per install; the flag is cleared right after it is
    // added. The image depends on whether bookSizeType is 4.
    if (SharedPreferencesUtil.get(this, "FirstGuidance", true))
    {
      this.guidanceView = new ImageView(this);
      this.guidanceView.setLayoutParams(new WindowManager.LayoutParams(-1, -1));
      this.guidanceView.setScaleType(ImageView.ScaleType.FIT_XY);
      if (j == 4)
        this.guidanceView.setImageResource(R.drawable.icon_yindao_image_hengping);
      else
        this.guidanceView.setImageResource(R.drawable.icon_yindao_image_shunping);
      this.guidanceView.setOnClickListener(new GuidanceClickListener(this));
      this.menuLayout.prepare();
      this.rootLayout.addView(this.guidanceView);
      SharedPreferencesUtil.put(this, "FirstGuidance", false);
    }
    // The next chapter's images are requested before the reader starts, so they are likely ready
    // when the user reaches the end.
    preloadChapter(paramChapterBean.chapterIndex + 1);
    // Starting the reader on an activity that is finishing would attach work to a closing screen,
    // so it is skipped then.
    if ((this != null) && (!isFinishing()))
      this.readerManager.startReader(this.setting, paramChapterBean, new ReaderListener(), paramInt);
  }

  /**
   * Builds the page label from the zero-based index, for example pagerIndex 2 of pagerCount 20
   * gives "3/20", and passes the digit count of the page number. Any failure, such as chapterIndex
   * outside chapterLinks, leaves the bar and seek bar unchanged.
   */
  final void updateChapterInfo()
  {
    try
    {
      String str1 = new SimpleDateFormat("", Locale.getDefault()).format(new Date());
      ChapterLink localChapterLink = this.chapterLinks[this.chapterIndex];
      String str2 = this.pagerIndex + 1 + "/" + this.pagerCount;
      this.bottomView.setViewData(localChapterLink.getTitle(), str2, str1, this.progressText, ("" + (this.pagerIndex + 1)).length());
      this.menuLayout.setSeekBarChangeChapter(this.pagerIndex, this.pagerCount, this.chapterIndex);
      return;
    }
    catch (Exception localException)
    {
    }
  }

  public final void setPager(int paramInt)
  {
    this.readerManager.setCurrentPager(paramInt);
  }

  public final void updatePager(int paramInt1, int paramInt2)
  {
    runOnUiThread(new ChapterLoadRunnable(this, paramInt1, paramInt2));
  }

  /**
   * Returns null when images are not loaded, a VIP chapter has no key, or anything throws. Keys
   * are looked up with the one-based order paramInt + 1. VIP image lists are decrypted with that
   * key.
   */
  final ChapterBean buildChapter(int paramInt)
  {
    try
    {
      List localList1 = new ArrayList();
      ChapterLink localChapterLink = this.chapterLinks[paramInt];
      String str1 = UserManager.getLinkKey(localChapterLink.getLink());
      CartoonImages localCartoonImages = CartoonChapterManager.getInstance().loadChapterImages(str1);
      if (localCartoonImages == null)
        return null;
      ImageChapter localImageChapter = localCartoonImages.getChapter();
      String str2 = localImageChapter.getImages();
      String str3 = (String)CartoonChapterManager.getInstance().getChapterKeys().get(paramInt + 1);
      if ((str3 != null) && (localChapterLink.isVip()))
        str2 = CipherUtil.decrypt(str3, str2);
      if ((str3 == null) && (localChapterLink.isVip()))
        return null;
      // The chapter index as text is the name used for the cached-chapter directory, both in the
      // cache name list and in the local file path.
      String str4 = "" + paramInt;
      List<String> localList2 = CartoonChapterManager.getInstance().getCachedNames();
      List<String> localList3 = null;
      if ((localList2 != null) && (localList2.contains(str4)))
        localList3 = CartoonChapterManager.getInstance().listChapterImages(str4);
      if (str2 == null)
        return null;
      String[] arrayOfString = str2.split(",");
      int i = arrayOfString.length;
      int j = 0;
      for (int k = 0; k < i; k++)
      {
        String str5 = arrayOfString[k];
        j += 1;
        if (localList3 != null)
        {
          String str6 = "";
          try
          {
            CartoonChapterManager.getInstance();
            str6 = CartoonChapterManager.getLastSegment(str5);
          }
          catch (Exception localException1)
          {
          }
          // A page is read from disk only when the name from getLastSegment is in the chapter's
          // cached file list; if getLastSegment throws, the empty name is not matched and the
          // remote URL is used.
          if (localList3.contains(str6))
          {
            // pages already downloaded are read from local storage
            String str7 = CartoonPaths.cartoonPath + this.bookId + File.separator + paramInt + File.separator;
            localList1.add(new PagerBean(0, 0, "file://" + str7 + str6, "" + j));
          }
          else
          {
            localList1.add(new PagerBean(0, 0, str5, "" + j));
          }
        }
        else
        {
          localList1.add(new PagerBean(0, 0, str5, "" + j));
        }
      }
      // The chapter's total page count is the number of image entries, including remote ones.
      return new ChapterBean(localImageChapter.getId(), "", paramInt, 0, localList1.size(), localList1);
    }
    catch (Exception localException2)
    {
    }
    return null;
  }

  // 0: out of range, 1: readable, not cached, 2: readable and cached,
  // 3: vip chapter without key, 4: same with monthly vip active, 5: same with batch buy enabled
  final int getChapterStatus(int paramInt)
  {
    // currentIndex is updated even for an out-of-range index, so later purchase handling refers to
    // the last index requested.
    this.currentIndex = paramInt;
    int i = this.chapterLinks.length;
    int j = 0;
    // Asking for a chapter before the first or past the last returns 0 and hides the spinner.
    if (paramInt < 0)
    {
      setLoading(false);
      return 0;
    }
    if (paramInt >= i)
    {
      setLoading(false);
      return 0;
    }
    ChapterLink localChapterLink = this.chapterLinks[paramInt];
    String str = UserManager.getLinkKey(localChapterLink.getLink());
    // The link snapshots are refreshed before the cache scan, so a chapter cached since the last
    // check counts as cached.
    loadChapterLinks();
    for (int k = 0; k < this.cachedLinks.size(); k++)
    {
      if (str.equals((String)this.cachedLinks.get(k)))
      {
        j = 1;
        break;
      }
    }
    // Without monthly VIP or batch buy, a VIP chapter is readable only when its key exists; for
    // example, VIP chapter 7 with no key at order 8 returns 3.
    if ((localChapterLink.isVip()) && (!CartoonChapterManager.getInstance().isMonthlyVipActive()) && (!UserManager.isBatchBuyEnabled(ZSReaderSDK.getApp())))
    {
      if (CartoonChapterManager.getInstance().getChapterKeys() != null)
      {
        if (CartoonChapterManager.getInstance().getChapterKeys().get(paramInt + 1) != null)
        {
          if (j != 0)
            return 2;
          return 1;
        }
        return 3;
      }
      return 3;
    }
    // With monthly VIP active, a stored key or a free chapter is readable, and a VIP chapter
    // without a key returns 4 so it can be bought under the monthly plan.
    if (CartoonChapterManager.getInstance().isMonthlyVipActive())
    {
      if (CartoonChapterManager.getInstance().getChapterKeys() != null)
      {
        if (CartoonChapterManager.getInstance().getChapterKeys().get(paramInt + 1) != null)
        {
          if (j != 0)
            return 2;
          return 1;
        }
        if (localChapterLink.isVip())
          return 4;
        if (j != 0)
          return 2;
        return 1;
      }
      if (localChapterLink.isVip())
        return 4;
      if (j != 0)
        return 2;
      return 1;
    }
    // Same as the monthly branch except that a keyless VIP chapter returns 5, routing it to a
    // batch purchase.
    if (UserManager.isBatchBuyEnabled(ZSReaderSDK.getApp()))
    {
      if (CartoonChapterManager.getInstance().getChapterKeys() != null)
      {
        if (CartoonChapterManager.getInstance().getChapterKeys().get(paramInt + 1) != null)
        {
          if (j != 0)
            return 2;
          return 1;
        }
        if (localChapterLink.isVip())
          return 5;
        if (j != 0)
          return 2;
        return 1;
      }
      if (localChapterLink.isVip())
        return 5;
      if (j != 0)
        return 2;
      return 1;
    }
    // A free chapter with no subscription state is readable; it returns 2 when cached and 1
    // otherwise.
    if (j != 0)
      return 2;
    return 1;
  }

  /**
   * Only status 1 (not cached) and 3 (locked VIP) start an image request; other statuses just
   * refresh the link snapshots. Calling it with the index after the last chapter returns 0, which
   * also hides the spinner.
   */
  final void preloadChapter(int paramInt)
  {
    int i = getChapterStatus(paramInt);
    if ((i == 1) || (i == 3))
    {
      CartoonChapterManager.getInstance().requestChapterImages(paramInt, new ReaderErrorCallback(this));
      return;
    }
    loadChapterLinks();
  }

  /**
   * The boolean travels to PagerLoadCallback, while paramInt2 is the page to show once images
   * arrive.
   */
  private void loadPager(int paramInt1, int paramInt2, boolean paramBoolean)
  {
    CartoonChapterManager.getInstance().requestChapterImages(paramInt1, new PagerLoadCallback(this, paramBoolean, paramInt1, paramInt2));
  }

  /**
   * Returns true when the id was already recorded; otherwise records it and returns false, making
   * the first call for each id the only one that proceeds.
   */
  public final boolean markLoaded(String paramString)
  {
    if (this.loadedChapterIds.contains(paramString))
      return true;
    this.loadedChapterIds.add(paramString);
    return false;
  }

  /**
   * paramBoolean is true for the silent neighbour load from onPagerChanged and false for a
   * user-driven chapter change. Only the interactive case prompts for purchase or login on a
   * locked chapter. The background case buys only when auto-buy is allowed. Any exception,
   * including no logged-in account for a purchase, is swallowed.
   */
  void openChapterByStatus(int paramInt, ChapterMode paramChapterMode, boolean paramBoolean)
  {
    try
    {
      switch (getChapterStatus(paramInt))
      {
      default:
        return;
      // Status 1 needs images downloaded first, so it goes through loadPager; status 2 is already
      // cached and starts directly.
      case 1:
        loadPager(paramInt, 0, true);
        preloadChapter(paramInt + 1);
        return;
      case 2:
        startChapter(paramInt, paramChapterMode);
        preloadChapter(paramInt + 1);
        return;
      case 3:
        if (!paramBoolean)
        {
          ChapterLink localChapterLink1 = this.chapterLinks[paramInt];
          boolean bool1 = CartoonChapterManager.getInstance().canAutoBuy(paramInt, localChapterLink1.getCurrency());
          if (!bool1)
          {
            setLoading(false);
            promptDownload(paramInt);
            return;
          }
          requestChapterBuy(paramInt, bool1, paramChapterMode, paramBoolean);
          return;
        }
        ChapterLink localChapterLink2 = this.chapterLinks[paramInt];
        boolean bool2 = CartoonChapterManager.getInstance().canAutoBuy(paramInt, localChapterLink2.getCurrency());
        // A silent load buys the chapter only if auto-buy allows it; otherwise nothing happens
        // until the user reaches the chapter.
        if (bool2)
          CartoonChapterManager.getInstance().purchaseChapter("" + (paramInt + 1), UserManager.getAccount().getToken(), "" + bool2, new ChapterAutoBuyCallback(this, paramInt, paramChapterMode, paramBoolean));
        return;
      // Status 4 always asks for an auto-buy purchase, as the monthly plan covers it.
      case 4:
        requestChapterBuy(paramInt, true, paramChapterMode, paramBoolean);
        return;
      // Status 5 buys in batch starting at the one-based order of this chapter.
      case 5:
        CartoonChapterManager localCartoonChapterManager = CartoonChapterManager.getInstance();
        String str1 = "" + (paramInt + 1);
        String str2 = UserManager.getAccount().getToken();
        new StringBuilder("true");
        localCartoonChapterManager.buyChapters(str1, str2, new ChapterBatchBuyCallback(this, paramInt, paramChapterMode, paramBoolean));
        return;
      }
    }
    catch (Exception localException)
    {
    }
  }

  /**
   * The chapter order is sent one-based and the auto-buy flag as the text "true" or "false"; the
   * result returns through ChapterPurchaseCallback with the mode and flag.
   */
  private void requestChapterBuy(int paramInt, boolean paramBoolean1, ChapterMode paramChapterMode, boolean paramBoolean2)
  {
    CartoonChapterManager.getInstance().purchaseChapter("" + (paramInt + 1), UserManager.getAccount().getToken(), "" + paramBoolean1, new ChapterPurchaseCallback(this, paramInt, paramChapterMode, paramBoolean2));
  }

  /**
   * Like requestChapterBuy but keeps the page index, so the callback can reopen the chapter at
   * that page.
   */
  final void requestPagerBuy(int paramInt1, int paramInt2, boolean paramBoolean)
  {
    CartoonChapterManager.getInstance().purchaseChapter("" + (paramInt1 + 1), UserManager.getAccount().getToken(), "" + paramBoolean, new PagerPurchaseCallback(this, paramInt1, paramInt2));
  }

  private void startChapter(int paramInt, ChapterMode paramChapterMode)
  {
    runOnUiThread(new StartChapterRunnable(this, paramInt, paramChapterMode));
  }

  /**
   * A logged-in user is sent to the purchase flow for this chapter, with the total chapter count;
   * without a token the login screen opens instead. currentIndex is set so a later buy event
   * reloads this chapter.
   */
  final void promptDownload(int paramInt)
  {
    setLoading(false);
    if ((UserManager.getAccount() != null) && (UserManager.getAccount().getToken() != null))
    {
      ChapterLink localChapterLink = this.chapterLinks[paramInt];
      this.currentIndex = paramInt;
      UserManager.requestPurchase(this, this.bookId, this.tocId, localChapterLink.getTitle(), paramInt, this.chapterLinks.length, "1");
      return;
    }
    Intent localIntent = AuthLoginActivity.createIntent(this);
    localIntent.putExtra("KEY_SOURCE", AuthLoginActivity.Source.HOME);
    startActivity(localIntent);
  }

  /**
   * A book not yet on the shelf gets the add-book dialog instead of closing; the reading position
   * is saved in both cases.
   */
  public void onBackPressed()
  {
    if (!CartoonChapterManager.getInstance().isOnShelf())
      showAddBookDialog();
    else
      super.onBackPressed();
    saveReadProgress();
  }

  /**
   * The chapter title is used only when a chapter was opened and chapterIndex is within
   * chapterLinks; otherwise an empty title is passed.
   */
  final void saveReadProgress()
  {
    String str1;
    if ((this.currentChapter != null) && (this.chapterIndex < this.chapterLinks.length) && (this.chapterIndex >= 0))
      str1 = this.chapterLinks[this.chapterIndex].getTitle();
    else
      str1 = "";
    String str2 = DateUtil.format(new Date(System.currentTimeMillis()));
    e.a(this.bookId, this.tocId, this.chapterIndex, -1, str2, str1, (int)(SystemClock.currentThreadTimeMillis() + 3600000L));
  }

  final void showAddBookDialog()
  {
    new ConfirmDialogBuilder(this, getString(R.string.reader_add_book_title), getString(R.string.add_book_hint), getString(R.string.add_book), getString(R.string.add_book_cancel), new AddBookConfirmListener(this), new AddBookCancelListener(this)).createDialog().show();
  }

  /**
   * A full shelf stops here with a toast. Otherwise the current chapter and page are saved before
   * the book is added, and a missing currentChapter throws and is only logged.
   */
  public final void saveBookToShelf()
  {
    if (UserManager.isBookShelfFull())
    {
      ActivityStack.showToast(this, getString(R.string.book_add_overflow));
      return;
    }
    try
    {
      CartoonChapterManager.getInstance().saveReadRecord(this.currentChapter.chapterIndex, this.pagerIndex);
      e.b(this, this.bookId);
      ActivityStack.showToast(this, String.format(getString(R.string.add_book_event), new Object[] { this.bookTitle }));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Cancelling the tasks stops their scheduled runs; the receivers are unregistered here, after
   * being registered in onCreate.
   */
  public void onDestroy()
  {
    try
    {
      if (this.packetTask != null)
      {
        this.packetTask.cancel();
        this.packetTask = null;
      }
      if (this.saveTask != null)
      {
        this.saveTask.cancel();
        this.saveTask = null;
      }
      if (this.packetTimer != null)
        this.packetTimer = null;
      if (this.saveTimer != null)
        this.saveTimer = null;
      unregisterReceivers();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    super.onDestroy();
  }

  /**
   * Updating the read time and posting BookReadEvent happens only when the user setting allows it
   * and a book id exists. The bus, reader and chapter manager singletons are released on every
   * finish, so a new reader screen starts with fresh instances.
   */
  public void finish()
  {
    try
    {
      if ((UserManager.shouldSaveReadTime(this)) && (this.bookId != null))
      {
        BookReadRecord localBookReadRecord = BookReadRecord.get(this.bookId);
        if (localBookReadRecord != null)
        {
          localBookReadRecord.readTime = new Date();
          localBookReadRecord.save();
          BusProvider.getInstance().post(new BookReadEvent());
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    BusProvider.getInstance().unregister(this);
    EventTracker.endCartoonReaderTimer(this);
    this.readerManager.release();
    CartoonChapterManager.getInstance().releaseInstance();
    super.finish();
  }

  private void unregisterReceivers()
  {
    try
    {
      unregisterReceiver(this.networkReceiver);
      unregisterReceiver(this.batteryReceiver);
      return;
    }
    catch (Exception localException)
    {
    }
  }

  /**
   * Shows or hides the loading view on the main thread, because callers include network callbacks.
   */
  void setLoading(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      runOnUiThread(new ShowLoadingRunnable(this));
      return;
    }
    runOnUiThread(new HideLoadingRunnable(this));
  }

  /**
   * The dialog shows the cloud record's chapter title when one exists; the button listeners are
   * attached only when the dialog is shown here.
   */
  final void showCloudReadDialog()
  {
    try
    {
      View localView = View.inflate(this, R.layout.cartoon_cloud_read_dialog, null);
      this.cloudTitleView = ((TextView)localView.findViewById(R.id.cloud_chapter_title_tv));
      this.cancelButton = ((Button)localView.findViewById(R.id.cloud_cancel_btn));
      this.jumpButton = ((Button)localView.findViewById(R.id.cloud_jump_btn));
      if (this.cloudTitleView != null)
      {
        this.cloudRecord = CloudReadRecord.get(this.bookId);
        if ((this.cloudRecord != null) && (this.cloudRecord.getReadTitle() != null))
          this.cloudTitleView.setText(this.cloudRecord.getReadTitle());
      }
      CustomDialog localCustomDialog = new CustomDialog.Builder(this).setView(localView).applyStyle().create();
      if (!localCustomDialog.isShowing())
      {
        localCustomDialog.show();
        this.jumpButton.setOnClickListener(new CloudJumpClickListener(this, localCustomDialog));
        this.cancelButton.setOnClickListener(new CloudCancelClickListener(this, localCustomDialog));
      }
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Saves the position with the chapter index as order and the page as word index. It updates or
   * creates both the local TocReadRecord and the CloudReadRecord, then uploads. Before any chapter
   * opens, currentChapter is null and nothing is saved. With no account, the local records are
   * saved but the upload line throws and is only logged.
   */
  protected void onPause()
  {
    super.onPause();
    try
    {
      Gson localGson = new Gson();
      RemoteBookShelf localRemoteBookShelf = new RemoteBookShelf();
      RemoteBookShelf.ReadRecord localReadRecord = localRemoteBookShelf.new ReadRecord();
      String str1 = this.bookId;
      String str2 = this.tocId;
      int i = this.currentChapter.chapterIndex;
      int j = this.pagerIndex;
      String str3 = this.bookTitle;
      localReadRecord.setBook(str1);
      localReadRecord.setTocName("");
      localReadRecord.setTocId(str2);
      localReadRecord.setOrder(i);
      localReadRecord.setWordIndex(j);
      localReadRecord.setTitle(str3);
      this.tocRecord = TocReadRecord.get(str2);
      if (this.tocRecord != null)
      {
        this.tocRecord.setTocId(str2);
        this.tocRecord.setChapterTitle(str3);
        this.tocRecord.setChapterIndex(i);
        this.tocRecord.setCharIndex(j);
        this.tocRecord.setBookId(str1);
        this.tocRecord.save();
      }
      else
      {
        TocReadRecord.create(str1, str2, "", str3, i, j);
      }
      this.cloudRecord = CloudReadRecord.get(str1);
      if (this.cloudRecord != null)
      {
        this.cloudRecord.setTocId(str2);
        this.cloudRecord.setReadTitle(str3);
        this.cloudRecord.setBookOrder(i);
        this.cloudRecord.setWordIndex(j);
        this.cloudRecord.setBookId(str1);
        this.cloudRecord.save();
      }
      else
      {
        CloudReadRecord.create(str1, str2, "", str3, i, j, "");
      }
      // The server call takes a JSON array, so the single record is wrapped in brackets.
      String str4 = "[" + localGson.toJson(localReadRecord) + "]";
      new ReadRecordUploadTask().start(new String[] { UserManager.getAccount().getToken(), str4 });
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * A TimerTask cannot be scheduled twice, so the old task is cancelled and a new one created each
   * time. Because every page turn calls this, the next run is pushed a full refreshInterval after
   * the latest turn.
   */
  private void startPacketTimer()
  {
    try
    {
      if (this.packetTask != null)
        this.packetTask.cancel();
      try
      {
        this.packetTask = new PacketTimerTask(this);
      }
      catch (Exception localException1)
      {
        localException1.printStackTrace();
      }
      this.packetTimer.schedule(this.packetTask, this.refreshInterval, this.refreshInterval);
      return;
    }
    catch (Exception localException2)
    {
      localException2.printStackTrace();
    }
  }

  /**
   * Same restart pattern as startPacketTimer, on the separate save timer; it also clears
   * timerActive after scheduling.
   */
  private void startSaveTimer()
  {
    try
    {
      if (this.saveTask != null)
        this.saveTask.cancel();
      try
      {
        this.saveTask = new SaveTimerTask(this);
      }
      catch (Exception localException1)
      {
        localException1.printStackTrace();
      }
      this.saveTimer.schedule(this.saveTask, this.refreshInterval, this.refreshInterval);
      this.timerActive = false;
      return;
    }
    catch (Exception localException2)
    {
      localException2.printStackTrace();
    }
  }

  /**
   * Page-level version of openChapterByStatus that keeps the target page. Status 2 updates the
   * reader on the UI thread, and a locked chapter that cannot be auto-bought always leads to the
   * purchase or login prompt.
   */
  static void openPagerByStatus(CartoonReaderActivity paramActivity, int paramInt1, int paramInt2)
  {
    try
    {
      switch (paramActivity.getChapterStatus(paramInt1))
      {
      default:
        return;
      case 1:
        paramActivity.loadPager(paramInt1, paramInt2, false);
        paramActivity.preloadChapter(paramInt1 + 1);
        return;
      case 2:
        paramActivity.updatePager(paramInt1, paramInt2);
        paramActivity.preloadChapter(paramInt1 + 1);
        return;
      case 3:
        ChapterLink localChapterLink = paramActivity.chapterLinks[paramInt1];
        boolean bool = CartoonChapterManager.getInstance().canAutoBuy(paramInt1, localChapterLink.getCurrency());
        if (!bool)
        {
          paramActivity.setLoading(false);
          paramActivity.promptDownload(paramInt1);
          return;
        }
        paramActivity.requestPagerBuy(paramInt1, paramInt2, bool);
        return;
      case 4:
        paramActivity.requestPagerBuy(paramInt1, paramInt2, true);
        return;
      case 5:
        CartoonChapterManager localCartoonChapterManager = CartoonChapterManager.getInstance();
        String str1 = "" + (paramInt1 + 1);
        String str2 = UserManager.getAccount().getToken();
        new StringBuilder("true");
        localCartoonChapterManager.buyChapters(str1, str2, new PagerBatchBuyCallback(paramActivity, paramInt1, paramInt2));
        return;
      }
    }
    catch (Exception localException)
    {
    }
  }

  /**
   * Buys one chapter by its one-based order and sends the result to SinglePurchaseCallback for
   * that index.
   */
  static void purchaseSingleChapter(CartoonReaderActivity paramActivity, int paramInt, boolean paramBoolean)
  {
    CartoonChapterManager.getInstance().purchaseChapter("" + (paramInt + 1), UserManager.getAccount().getToken(), "" + paramBoolean, new SinglePurchaseCallback(paramActivity, paramInt));
  }

  static void postUiUpdate(CartoonReaderActivity paramActivity)
  {
    paramActivity.runOnUiThread(new UiUpdateRunnable(paramActivity));
  }

  /**
   * A cloud record is used only when order and word index are not negative and the update time,
   * toc name and toc id are all present. For example, local chapter 4 page 0 against cloud chapter
   * 6 page 0 shows the dialog. Errors are logged and no dialog appears.
   */
  static void checkCloudReadRecord(CartoonReaderActivity paramActivity)
  {
    try
    {
      paramActivity.cloudRecord = CloudReadRecord.get(paramActivity.bookId);
      if ((paramActivity.cloudRecord != null) && (paramActivity.cloudRecord.getBookOrder() >= 0) && (paramActivity.cloudRecord.getWordIndex() >= 0) && (paramActivity.cloudRecord.getUpDateTime() != null) && (paramActivity.cloudRecord.getTocName() != null) && (paramActivity.cloudRecord.getTocId() != null))
      {
        try
        {
          // only offer the cloud position when it differs from the local one
          if ((paramActivity.savedChapter == paramActivity.cloudRecord.getBookOrder()) && (paramActivity.savedWordIndex == paramActivity.cloudRecord.getWordIndex()))
            return;
          paramActivity.showCloudReadDialog();
          return;
        }
        catch (Exception localException1)
        {
          localException1.printStackTrace();
        }
      }
      return;
    }
    catch (Exception localException2)
    {
      localException2.printStackTrace();
    }
  }

  /**
   * Status 1 or 3 requests the images first, and ChapterModeCallback continues with the given
   * mode. Status 2 refreshes the link snapshots and opens the chapter before paramInt through
   * openChapterByStatus. Out-of-range and purchase statuses do nothing here.
   */
  static void preloadPrevChapter(CartoonReaderActivity paramActivity, int paramInt, ChapterMode paramChapterMode, boolean paramBoolean)
  {
    switch (paramActivity.getChapterStatus(paramInt))
    {
    case 1:
    case 3:
      CartoonChapterManager.getInstance().requestChapterImages(paramInt, new ChapterModeCallback(paramActivity, paramInt, paramChapterMode, paramBoolean));
      return;
    case 2:
      paramActivity.loadChapterLinks();
      paramActivity.openChapterByStatus(paramInt - 1, paramChapterMode, paramBoolean);
      break;
    default:
      break;
    }
  }

  /**
   * Uploads the JSON read record with the user token, both passed as the two string arguments. On
   * a successful response with an update time, the book's record time is updated.
   */
  final class ReadRecordUploadTask extends BaseAsyncTask
  {
    private CartoonReaderActivity activity = CartoonReaderActivity.this;

    private ReadRecordUploadTask()
    {
    }

    /**
     * Network failure is logged and yields null, which onPostExecute ignores.
     */
    public final Object doInBackground(Object[] paramArrayOfObject)
    {
      String[] arrayOfString = (String[])paramArrayOfObject;
      try
      {
        ApiClient.init();
        return ApiClient.getService().uploadReadRecords(arrayOfString[0], arrayOfString[1]);
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
      return null;
    }

    protected final void onPostExecute(Object paramObject)
    {
      UpReadRecord localUpReadRecord = (UpReadRecord)paramObject;
      if ((localUpReadRecord != null) && (localUpReadRecord.isOk()) && (localUpReadRecord.getRecordUpdated() != null))
        UserManager.updateRecordTime(this.activity.bookId, localUpReadRecord.getRecordUpdated());
    }
  }

  /**
   * Claims a reading reward with five string arguments and shows a notice when the server accepts
   * it and the user's reward switch is on.
   */
  final class ReadPacketTask extends BaseAsyncTask
  {
    private CartoonReaderActivity activity = CartoonReaderActivity.this;

    ReadPacketTask()
    {
    }

    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
      String[] arrayOfString = (String[])paramArrayOfObject;
      try
      {
        ApiClient.init();
        return ApiClient.getService().claimReadingPacket(arrayOfString[0], arrayOfString[1], arrayOfString[2], arrayOfString[3], arrayOfString[4]);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      return null;
    }

    protected final void onPreExecute()
    {
      super.onPreExecute();
    }

    protected final void onPostExecute(Object paramObject)
    {
      ReadingPacketBean localReadingPacketBean = (ReadingPacketBean)paramObject;
      super.onPostExecute(localReadingPacketBean);
      if (localReadingPacketBean != null)
      {
        boolean bool = SharedPreferencesUtil.get(this.activity, "setting_hongbao_switch", true);
        if ((localReadingPacketBean.isOk()) && (bool))
        {
          View localView = this.activity.getLayoutInflater().inflate(R.layout.layout_read_packet_notice, null);
          // The shown minutes are the stored count times 30, for example a count of 2 gives 60
          // minutes; a count of 0 uses the fixed 30-minute text. The count is reset to 0 once the
          // notice is shown.
          int j = SharedPreferencesUtil.get(this.activity, "read_packet_need_show_count", 0);
          if (j != 0)
            ((TextView)localView.findViewById(R.id.tv_reader_packet_content)).setText("你今天已经阅读" + j * 30 + "分钟，小书童赏你一个红包。");
          else
            ((TextView)localView.findViewById(R.id.tv_reader_packet_content)).setText("你今天已经阅读30分钟，小书童赏你一个红包。");
          ViewDialog.create(this.activity, localView).show();
          SharedPreferencesUtil.put(this.activity, "read_packet_need_show_count", 0);
        }
      }
    }
  }

  /**
   * Receives callbacks from the reader view and writes the reader's chapter and page back into the
   * activity's fields, keeping them in step with what is on screen.
   */
  final class ReaderListener
    implements IComicsReaderListener
  {
    private CartoonReaderActivity activity = CartoonReaderActivity.this;

    ReaderListener()
    {
    }

    /**
     * Reaching the end of a chapter opens the neighbour interactively. With 10 links, index 9 has
     * no next chapter, so the spinner is hidden and a toast shows; otherwise the spinner shows and
     * chapter 10 or 8 is opened with the background flag false.
     */
    public final void onChapterChanged(ChapterMode paramChapterMode, String paramString, int paramInt)
    {
      this.activity.chapterMode = paramChapterMode;
      this.activity.chapterIndex = paramInt;
      this.activity.updateChapterInfo();
      if (paramChapterMode == ChapterMode.NEXT_CHAPTER)
      {
        if (this.activity.chapterLinks.length <= paramInt + 1)
        {
          this.activity.setLoading(false);
          Toast.makeText(this.activity, "这是最后一章", 0).show();
          return;
        }
        this.activity.setLoading(true);
        this.activity.openChapterByStatus(paramInt + 1, paramChapterMode, false);
        return;
      }
      if (paramChapterMode == ChapterMode.PREV_CHAPTER)
      {
        if (paramInt - 1 < 0)
        {
          this.activity.setLoading(false);
          Toast.makeText(this.activity, "", 0).show();
          return;
        }
        this.activity.setLoading(true);
        this.activity.openChapterByStatus(paramInt - 1, paramChapterMode, false);
      }
    }

    public final void onQualityChanged(String paramString1, String paramString2, int paramInt)
    {
    }

    public final void onPagerLoadingStatus(Status paramStatus, String paramString1, String paramString2, int paramInt)
    {
      if (paramStatus != null)
      {
        LoadingStatus localLoadingStatus = paramStatus.getStatus();
        switch (localLoadingStatus)
        {
        default:
          break;
        }
      }
    }

    /**
     * Every page turn restarts the packet timer and updates position and bottom bar. For a 20-page
     * chapter, moving forward to index 17 leaves 3 pages and queues the next chapter, and moving
     * back to index 3 queues the previous one. markLoaded stops a repeat when the user crosses
     * that page again.
     */
    public final void onPagerChanged(PagerMode paramPagerMode, String paramString1, String paramString2, int paramInt1, String paramString3, int paramInt2, int paramInt3)
    {
      this.activity.startPacketTimer();
      if (this.activity.timerActive)
        this.activity.startSaveTimer();
      this.activity.pagerIndex = paramInt2;
      this.activity.pagerCount = paramInt3;
      this.activity.chapterIndex = paramInt1;
      int i = paramInt3 - paramInt2;
      this.activity.updateChapterInfo();
      // start loading the neighbouring chapter three pages before the chapter edge
      if (paramPagerMode == PagerMode.NEXT_PAGER)
      {
        if (this.activity.chapterLinks.length <= paramInt1 + 1)
          return;
        if ((i == 3) && (this.activity.readerManager != null))
        {
          ChapterLink localChapterLink1 = this.activity.chapterLinks[(paramInt1 + 1)];
          if (this.activity.markLoaded(localChapterLink1.getId()))
            return;
          this.activity.openChapterByStatus(paramInt1 + 1, ChapterMode.NEXT_CHAPTER, true);
        }
      }
      else if (paramPagerMode == PagerMode.PREV_PAGER)
      {
        if (paramInt2 - 3 == 0)
        {
          int j = paramInt1 - 1;
          if (j < 0)
            return;
          if (this.activity.readerManager != null)
          {
            ChapterLink localChapterLink2 = this.activity.chapterLinks[j];
            if (this.activity.markLoaded(localChapterLink2.getId()))
              return;
            this.activity.openChapterByStatus(j, ChapterMode.PREV_CHAPTER, true);
          }
        }
      }
    }

    /**
     * Taps are handed to the gesture handler created in onCreate; without it the tap is reported
     * as not handled.
     */
    public final boolean onSingleTapUp(MotionEvent paramMotionEvent)
    {
      if (this.activity.gestureHandler != null)
        return this.activity.gestureHandler.onTouch(paramMotionEvent);
      return false;
    }
  }
}
