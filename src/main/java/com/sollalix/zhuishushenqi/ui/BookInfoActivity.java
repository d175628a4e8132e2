/*
 * Shows the detail page for one book and lets the user add it to the shelf, remove it, start
 * reading, download or share it. onCreate reads the intent extras and registers on the event bus,
 * then calls loadBookInfo. FetchBookInfoTask stores bookInfo, shows the content, pushes the book
 * to the SDK and then starts FetchPriceTask. That task stores priceDoc and renders the book
 * through showBookInfo and then showPriceState. The shared state is bookId, onShelf, bookInfo and
 * priceDoc; onResume redraws the price state once both have arrived, and the bus handlers keep
 * onShelf in step with shelf changes made elsewhere.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.SourceRecord;
import com.sollalix.zhuishushenqi.event.BookAddedEvent;
import com.sollalix.zhuishushenqi.event.BookDlEvent;
import com.sollalix.zhuishushenqi.event.BookReadEvent;
import com.sollalix.zhuishushenqi.event.BookRemovedEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.HideAdEvent;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookPriceInfo;
import com.sollalix.zhuishushenqi.reader.Reader;
import com.sollalix.zhuishushenqi.reader.dl.DownloadLinksTask;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.BookModeHelper;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.util.DownloadBookState;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.MonthlyPaymentLauncher;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.ShareUtils;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.view.StarBar;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.sollalix.zhuishushenqi.widget.TagsLayout;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Detail screen for a single book id; it is also its own click listener for the read, add, author,
 * error and VIP views.
 */
public class BookInfoActivity
  extends BaseActivity
  implements View.OnClickListener
{
  private static final String TAG = BookInfoActivity.class.getSimpleName();
  /**
   * Voucher badge; it is looked up in showBookInfo, not in onCreate, so it stays null until the
   * price info has loaded.
   */
  private TextView supportVoucherText;
  /**
   * The whereClick fields hold the caller's source tags from the intent; reportReadEvent matches
   * each one against a fixed value to pick analytics labels.
   */
  private String whereClick;
  private String whereClick1;
  private String whereClick2;
  private String whereClick3;
  private String whereClick4;
  /**
   * Read from the "recommendBook" extra; its value is compared but not stored elsewhere.
   */
  private String recommendBook;
  /**
   * When true, startReading finishes this screen instead of opening the reader.
   */
  private boolean fromEpub;
  private TextView discountText;
  private ImageView showIcon;
  private ImageView readButtonIcon;
  /**
   * Set from the "fromInput" extra; it drives ZSReaderSDK.isSearchStatus and the search-related
   * tracking labels.
   */
  private boolean fromInput;
  private LinearLayout discountUnitLayout;
  private LinearLayout bookStateLayout;
  private FrameLayout preDiscountLayout;
  private TextView readButtonText;
  private RelativeLayout commentStateLayout;
  private View strikeoutView;
  private FrameLayout commentStateShadow;
  TextView mTvEditorCommend;
  /**
   * These from* flags come from intent extras and select extra tracking labels in reportReadEvent;
   * fromReview and fromNormalPost also choose the open type passed to BookModeHelper.
   */
  private boolean fromReview;
  private boolean fromBookHelp;
  private boolean fromNormalPost;
  private boolean fromBookRank;
  private boolean fromBookInfoRecommend;
  private boolean fromSearchToDetail;
  private View contentView;
  private boolean fromEndPage;
  /**
   * Book-help flags: each adds its own tracking call on open, on add and on read.
   */
  private boolean isQuestionUser;
  private boolean isNoQuestionUser;
  /**
   * isNewUser and newUserOvertime cache the preference values last read by isNewUserActive.
   */
  private boolean isNewUser;
  private long newUserOvertime;
  private View loadingView;
  private View errorView;
  private View addButton;
  private View readButton;
  /**
   * Key for every lookup on this screen: shelf record, API calls, bus events and download status.
   */
  String bookId;
  /**
   * True while a shelf record exists; it is set at creation, cleared by onBookRemoved, set by
   * markOnShelf, and it decides the add button's label and toggleShelf's direction.
   */
  boolean onShelf;
  boolean isLoaded;
  /**
   * Stays null until FetchBookInfoTask succeeds; every method that renders or acts on the book
   * checks it or runs after it.
   */
  BookInfo bookInfo;
  /**
   * Price document from FetchPriceTask; refreshPriceState does nothing while it is null.
   */
  private BookPriceInfo.DocBean priceDoc;
  /**
   * buyMonthlyLayout and monthlyLayout are looked up by the same view id, so both fields point at
   * one view.
   */
  private LinearLayout buyMonthlyLayout;
  private TextView monthlyBookText;
  private TextView preDiscountText;
  private TextView afterDiscountText;
  private TextView activeStateText;
  private TextView remainDayText;
  private ImageView monthTagImage;
  private LinearLayout monthlyLayout;
  private TextView publicInfoText;
  private LinearLayout publicInfoLayout;
  private ImageView supportMonthlyImage;
  private LinearLayout supportImgLayout;
  private TextView supportMonthlyText;
  /**
   * Open type from the intent (0 to 4); reportAddShelfEvent maps values 1 to 4 to analytics
   * events.
   */
  private int openType = 0;
  /**
   * isMonthly and monthlyTime cache the values last read by isMonthlyActive.
   */
  private boolean isMonthly = false;
  private long monthlyTime = 0L;
  /**
   * Handler that receives message 0 from onBookAdded.
   */
  private Handler handler = new BookInfoHandler(this);
  
  /**
   * Intent with open type 0, so adding to the shelf from this screen fires no recommendation
   * add-shelf event.
   */
  public static Intent newIntent(Context context, String bookId)
  {
    return new IntentBuilder().setClass(context, BookInfoActivity.class).withExtra("book_id", bookId).withExtra("open_type", 0).build();
  }
  
  /**
   * Caller-chosen open type; values 1 to 4 select the analytics event fired when the book is added
   * to the shelf.
   */
  public static Intent newIntentWithOpenType(Context context, String bookId, int openType)
  {
    return new IntentBuilder().setClass(context, BookInfoActivity.class).withExtra("book_id", bookId).withExtra("open_type", openType).build();
  }
  
  public static Intent newEpubIntent(Context context, String bookId, boolean isFromEpub)
  {
    // The ISFROMEPUB extra is written as true here, which makes the read button close this screen.
    return new IntentBuilder().setClass(context, BookInfoActivity.class).withExtra("book_id", bookId).withExtra("ISFROMEPUB", Boolean.valueOf(true)).build();
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_book_info);
    int color = getResources().getColor(R.color.bg_white_FF);
    com.githang.statusbar.e.a(this, color, true);
    
    // BookInfoCallback handles the two action-bar icons: the cache icon and the share icon.
    DualClickListener customListener = new BookInfoCallback(this);
    initActionBar2("返回", R.drawable.book_info_cachebook, R.drawable.book_info_sharebook, customListener);
    // Hides the share icon at once when the SDK has share turned off; the same check runs again
    // after loading.
    if (!ZSReaderSDK.get().isSupportShare()) {
      shareIcon.setVisibility(8);
    }
    this.contentView = findViewById(R.id.content);
    this.loadingView = findViewById(R.id.pb_loading);
    this.errorView = findViewById(R.id.load_error_hint_btn);
    
    this.readButton = findViewById(R.id.book_detail_info_search);
    this.readButtonIcon = ((ImageView)findViewById(R.id.dis_post_detail_talk2));
    this.addButton = findViewById(R.id.book_detail_info_add);
    this.discountText = ((TextView)findViewById(R.id.tv_discount));
    this.showIcon = ((ImageView)findViewById(R.id.show_icon));
    this.bookStateLayout = ((LinearLayout)findViewById(R.id.ll_bookstate));
    this.discountUnitLayout = ((LinearLayout)findViewById(R.id.ll_discount_unit));
    this.preDiscountLayout = ((FrameLayout)findViewById(R.id.prediscount_fl));
    this.preDiscountText = ((TextView)findViewById(R.id.prediscount_tv));
    this.afterDiscountText = ((TextView)findViewById(R.id.afterdiscount_tv));
    this.strikeoutView = findViewById(R.id.strickout_v);
    
    this.activeStateText = ((TextView)findViewById(R.id.active_state_tv));
    this.remainDayText = ((TextView)findViewById(R.id.remain_day_tv));
    this.readButtonText = ((TextView)findViewById(R.id.book_detail_info_search_text));
    
    this.commentStateLayout = ((RelativeLayout)findViewById(R.id.ll_comment_state));
    this.commentStateShadow = ((FrameLayout)findViewById(R.id.ll_comment_state_shadow));
    this.mTvEditorCommend = ((TextView)findViewById(R.id.tv_editor_commend));
    
    // Only the error view's button is registered for retry here; the author view and comment
    // shadow get this listener later, once data has arrived.
    this.readButton.setOnClickListener(this);
    this.addButton.setOnClickListener(this);
    this.errorView.setOnClickListener(this);
    
    this.buyMonthlyLayout = ((LinearLayout)findViewById(R.id.book_info_enter_buy_monty_layout));
    this.monthlyBookText = ((TextView)findViewById(R.id.tv_monthly_book));
    this.monthlyLayout = ((LinearLayout)findViewById(R.id.book_info_enter_buy_monty_layout));
    this.buyMonthlyLayout.setOnClickListener(this);
    this.monthlyBookText.setOnClickListener(this);
    
    // Extras are parsed inside a try; if the intent is missing, the exception is printed and
    // bookId stays null.
    try
    {
      Intent inte = getIntent();
      // "book_id" wins; callers that use the older "id" key are still accepted.
      if (inte.getStringExtra("book_id") != null) {
        this.bookId = inte.getStringExtra("book_id");
      } else {
        this.bookId = inte.getStringExtra("id");
      }
      this.fromEndPage = inte.getBooleanExtra("fromEndPage", false);
      if (this.fromEndPage) {
        EventTracker.onEndPageToBookDetail(this, this.bookId);
      }
      this.isQuestionUser = inte.getBooleanExtra("is_question_user", false);
      this.isNoQuestionUser = inte.getBooleanExtra("is_no_question_or_answer_user", false);
      if (this.isQuestionUser) {
        EventTracker.onNewBookHelp(this, "出题人点击回复中书籍跳转图书详情");
      }
      if (this.isNoQuestionUser) {
        EventTracker.onNewBookHelp(this, "非出题人点击非自己回复书籍跳转图书详情");
      }
      this.whereClick = inte.getStringExtra("whereClick");
      this.whereClick1 = inte.getStringExtra("whereClick1");
      this.whereClick2 = inte.getStringExtra("whereClick2");
      this.whereClick3 = inte.getStringExtra("whereClick3");
      this.whereClick4 = inte.getStringExtra("whereClick4");
      this.recommendBook = inte.getStringExtra("recommendBook");
      inte.getStringExtra("mFromRank");
      this.fromInput = inte.getBooleanExtra("fromInput", false);
      inte.getBooleanExtra("fromBookinfo", false);
      inte.getBooleanExtra("labelFromBookinfo", false);
      inte.getBooleanExtra("bookLisrfromBookinfo", false);
      inte.getBooleanExtra("fromBooklistDetail", false);
      inte.getBooleanExtra("fromBookCity", false);
      inte.getStringExtra("positionId");
      inte.getStringExtra("eventId");
      inte.getStringExtra("searchKeyWord");
      inte.getStringExtra("idCode");
      inte.getStringExtra("param6");
      inte.getStringExtra("localCode");
      if (!"boutique".equals(this.recommendBook)) {
        "interested".equals(this.recommendBook);
      }
      // Writes a global static flag, so the last opened detail screen decides the SDK's search
      // status.
      if (this.fromInput) {
        ZSReaderSDK.isSearchStatus = true;
      } else {
        ZSReaderSDK.isSearchStatus = false;
      }
      this.fromSearchToDetail = inte.getBooleanExtra("from_search_to_bookdetail", false);
    }
    catch (Exception e1)
    {
      e1.printStackTrace();
    }
    // Shelf state is read before registering on the bus so the first add or remove event is
    // compared against the real state.
    this.onShelf = (BookReadRecord.getOnShelf(this.bookId) != null);
    // Registration is paired with unregister in onDestroy; without it the @Subscribe handlers
    // never fire.
    BusProvider.getInstance().register(this);
    // Repeats the share check and moves the cache icon into the share icon's slot so no gap is
    // left.
    if (!ZSReaderSDK.get().isSupportShare())
    {
      cacheIcon.setLayoutParams(shareIcon.getLayoutParams());
      shareIcon.setVisibility(8);
    }
    // Starts the async fetch; the open-type and source flags read below are set during this same
    // onCreate call.
    loadBookInfo();
    EventTracker.onBookInfoOpen(this);
    this.openType = getIntent().getIntExtra("open_type", 0);
    this.fromEpub = getIntent().getBooleanExtra("ISFROMEPUB", false);
    this.fromReview = getIntent().getBooleanExtra("isFromReview", false);
    this.fromBookHelp = getIntent().getBooleanExtra("isFromBookHelp", false);
    this.fromNormalPost = getIntent().getBooleanExtra("isFromNormalPost", false);
    this.fromBookRank = getIntent().getBooleanExtra("isFromBookRank", false);
    this.fromBookInfoRecommend = getIntent().getBooleanExtra("isFromBookInfoRecommend", false);
    
    // Editor comments are requested only when apiProvider is set.
    BookInfoDataCallback callback = new BookInfoDataCallback(this);
    if (apiProvider != null) {
      ApiClient.getInstance().getEditorComments(this.bookId, callback);
    }
  }
  
  public void onResume()
  {
    super.onResume();
    // Pushes the loaded book into the SDK singleton each time the screen returns, because
    // startReading reads the book back from there.
    syncBookInfoToSdk();
    updateSearchLabel(false);
    // Redraws the price state on return, for example after buying VIP; refreshPriceState itself
    // returns until priceDoc exists.
    if (this.bookInfo != null) {
      refreshPriceState();
    }
    // Picks up download progress that changed while the screen was in the background.
    updateRightIconEnabled(UserManager.getDownloadStatus(this.bookId));
  }
  
  /**
   * Enables the cache icon for download statuses 0, 3 and 4 and disables it for 1, 2 and 5; any
   * other status leaves it as it is.
   */
  private void updateRightIconEnabled(int dlStatus)
  {
    ImageView rightImageView = getAbCustomRightImageView();
    if (rightImageView == null) {
      return;
    }
    switch (dlStatus)
    {
    case 0: 
    case 3: 
    case 4: 
      rightImageView.setEnabled(true); return;
    case 1: 
    case 5: 
      rightImageView.setEnabled(false); break;
    case 2: 
      rightImageView.setEnabled(false);
      return;
    }
  }
  
  protected void onDestroy()
  {
    super.onDestroy();
    BusProvider.getInstance().unregister(this);
  }
  
  /**
   * Reacts only to this book and only when it is not yet marked on the shelf, so a repeat event
   * for a shelved book is ignored.
   */
  @Subscribe
  public void onBookAdded(BookAddedEvent event)
  {
    if ((event.getBookId().equals(this.bookId)) && (!this.onShelf))
    {
      this.handler.sendEmptyMessage(0);
      reportAddShelfEvent();
    }
  }
  
  /**
   * Keeps onShelf and the add button in sync when the book is removed, whether this screen or
   * another one removed it.
   */
  @Subscribe
  public void onBookRemoved(BookRemovedEvent event)
  {
    if ((event.getBookId().equals(this.bookId)) && (this.onShelf))
    {
      this.onShelf = false;
      refreshAddButton();
    }
  }
  
  /**
   * Download events for other books are ignored; this book's status toggles the cache icon.
   */
  @Subscribe
  public void onDownloadStatus(BookDlEvent event)
  {
    if (this.bookId.equals(event.getBookId())) {
      updateRightIconEnabled(event.getStatus());
    }
  }
  
  @Subscribe
  public void onHideAdEvent(HideAdEvent event) {}
  
  /**
   * Reads the VIP flag and an expiry time in seconds from preferences. VIP is active only when the
   * flag is set and the expiry is still ahead: now 1000000 s and expiry 1000500 gives -500, which
   * is below 0, so it returns true.
   */
  final boolean isMonthlyActive()
  {
    this.isMonthly = SharedPreferencesUtil.get(this, "user_account_monthly", false);
    this.monthlyTime = SharedPreferencesUtil.get(this, "user_account_monthly_time", 0L);
    return (this.isMonthly) && (System.currentTimeMillis() / 1000L - this.monthlyTime < 0L);
  }
  
  /**
   * Same test as isMonthlyActive on the new-user flag and its expiry in seconds; an expiry of 0
   * with any current time is never active.
   */
  private boolean isNewUserActive()
  {
    this.isNewUser = SharedPreferencesUtil.get(this, "is_new_user", false);
    this.newUserOvertime = SharedPreferencesUtil.get(this, "new_user_overtime", 0L);
    return (this.isNewUser) && (System.currentTimeMillis() / 1000L - this.newUserOvertime < 0L);
  }
  
  /**
   * Turns a fraction into a one-decimal discount figure: 0.8 becomes 8.0 and 0.85 becomes 8.5; the
   * "##0.0" pattern always keeps one decimal.
   */
  private static String formatDiscount(float priceDiscount)
  {
    DecimalFormat df = new DecimalFormat("##0.0");
    return df.format(priceDiscount * 10.0F);
  }
  
  /**
   * Sets the read button and VIP prompt from the price document, the CP flag, login, new-user and
   * VIP state. It is called from showBookInfo and onResume.
   */
  private void refreshPriceState()
  {
    if (this.priceDoc == null) {
      return;
    }
    // Books with CP are branched on login, new-user and VIP state; books without CP show the VIP
    // layout and only mark a discount.
    if (this.bookInfo.isHasCp())
    {
      // Logged-in users who are not new users get the price and VIP treatment; everyone else only
      // has the VIP layout hidden.
      if ((!isNewUserActive()) && (UserManager.isLoggedIn()))
      {
        // A non-VIP user with an active discount gets the discount button: a price discount of 0
        // reads as free for a limited time, anything else as limited-time reading.
        if ((!isMonthlyActive()) && (this.priceDoc.getDiscount() != null))
        {
          ImageView tshowImageView = (ImageView)findViewById(R.id.dis_post_detail_talk2);
          tshowImageView.setImageResource(R.drawable.icon_btn_xs);
          tshowImageView.setVisibility(0);
          this.monthlyBookText.setVisibility(8);
          this.readButton.setBackground(getResources().getDrawable(R.drawable.bt_bookinfo_discount_state));
          if (this.priceDoc.getDiscount().getPriceDiscount() != 0.0F) {
            this.readButtonText.setText("限时阅读");
          } else {
            this.readButtonText.setText("限时免费");
          }
        }
        else
        {
          if (!isMonthlyActive())
          {
            if (this.priceDoc.getDiscount() != null)
            {
              this.monthlyLayout.setVisibility(8);
              this.monthlyBookText.setVisibility(8);
              return;
            }
            // Non-VIP user with no discount: the prompt to buy VIP is shown only when the book
            // allows monthly reading.
            this.monthlyBookText.setTextColor(getResources().getColor(R.color.book_info_author_color));
            if (this.bookInfo.isAllowMonthly())
            {
              this.monthlyLayout.setVisibility(0);
              this.monthlyBookText.setVisibility(0);
              this.monthlyBookText.setText("开通VIP用户，免费阅读此书>");
              this.monthlyBookText.setClickable(true);
            }
            else
            {
              this.monthlyBookText.setVisibility(8);
              this.monthlyLayout.setVisibility(8);
            }
            this.buyMonthlyLayout.setEnabled(true);
            return;
          }
          // VIP user: with monthly allowed, the price rows are hidden and the already-VIP prompt
          // is shown.
          this.monthlyBookText.setTextColor(Color.parseColor("#999999"));
          if (this.bookInfo.isAllowMonthly())
          {
            this.bookStateLayout.setVisibility(8);
            this.discountUnitLayout.setVisibility(8);
            this.monthlyBookText.setVisibility(0);
            this.monthlyLayout.setVisibility(0);
            this.monthlyBookText.setTextColor(Color.parseColor("#D0D0D0"));
            this.monthlyBookText.setText("你已开通VIP，免费阅读本书>");
          }
          else if (this.priceDoc.getDiscount() != null)
          {
            TextView tvTshow = (TextView)findViewById(R.id.book_detail_info_search_text);
            ImageView tshowImageView = (ImageView)findViewById(R.id.dis_post_detail_talk2);
            tshowImageView.setImageResource(R.drawable.icon_btn_xs);
            tshowImageView.setVisibility(0);
            this.monthlyBookText.setVisibility(8);
            this.readButton.setBackground(getResources().getDrawable(R.drawable.bt_bookinfo_discount_state));
            if (this.priceDoc.getDiscount().getPriceDiscount() == 0.0F) {
              tvTshow.setText("限时免费");
            } else {
              tvTshow.setText("限时阅读");
            }
          }
          // Runs after the discount branch, so for a monthly-allowed book the VIP free-read label
          // replaces any discount label.
          if (this.bookInfo.isAllowMonthly())
          {
            TextView tvTshow = (TextView)findViewById(R.id.book_detail_info_search_text);
            ImageView tshowImageView = (ImageView)findViewById(R.id.dis_post_detail_talk2);
            tshowImageView.setImageResource(R.drawable.icon_btn_vip);
            tshowImageView.setVisibility(0);
            tvTshow.setText("VIP免费读");
            this.readButton.setBackground(getResources().getDrawable(R.drawable.bt_bookinfo_discount_state));
          }
        }
      }
      else if (this.monthlyLayout != null)
      {
        this.monthlyLayout.setVisibility(8);
      }
    }
    else
    {
      // No CP: the VIP layout is made visible, and a discount only changes the read button.
      findViewById(R.id.book_info_enter_buy_monty_layout).setVisibility(0);
      if (this.priceDoc.getDiscount() != null)
      {
        TextView tvTshow = (TextView)findViewById(R.id.book_detail_info_search_text);
        ImageView tshowImageView = (ImageView)findViewById(R.id.dis_post_detail_talk2);
        tshowImageView.setImageResource(R.drawable.icon_btn_xs);
        tshowImageView.setVisibility(0);
        this.monthlyBookText.setVisibility(8);
        this.readButton.setBackground(getResources().getDrawable(R.drawable.bt_bookinfo_discount_state));
        if (this.priceDoc.getDiscount().getPriceDiscount() == 0.0F) {
          tvTshow.setText("限时免费");
        } else {
          tvTshow.setText("限时阅读");
        }
      }
    }
  }
  
  /**
   * Builds a "remaining" label from UTC start and end strings. Before the start it counts the
   * whole window; inside the window it counts from now; after the end it returns "". Only the
   * largest non-zero unit is shown.
   */
  private String remainingTimeText(String start, String end)
  {
    try
    {
      // An unparseable end becomes 1 ms, so the current time is always later and the result is "".
      long endTime = parseEndTime(end);
      long startTime = parseStartTime(start);
      long nowTime = getCurrentTimeMillis();
      // Sale already over: returns an empty label.
      if (nowTime > endTime) {
        return "";
      }
      long realTime;
      // Example: if now is 5400000 ms before the end, the result is 5400 s, 90 min and 1 h, so
      // "剩余1时" is returned.
      if (nowTime > startTime) {
        realTime = endTime - nowTime;
      } else if (startTime > nowTime) {
        realTime = endTime - startTime;
      } else {
        // Start equal to now gives 0, which falls through every unit check to "".
        realTime = 0L;
      }
      long second = realTime / 1000L;
      long minute = second / 60L;
      long hour = minute / 60L;
      long day = hour / 24L;
      new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      // 90000000 ms is 25 h and gives day 1, so "剩余1天"; the modulo checks below apply only when
      // day is 0.
      if (day != 0L) {
        return "剩余" + day + "天";
      }
      if (hour % 24L != 0L) {
        return "剩余" + hour % 24L + "时";
      }
      if (minute % 60L != 0L) {
        return "剩余" + minute % 60L + "分";
      }
      if (second % 60L != 0L) {
        return "剩余" + second % 60L + "秒";
      }
      return "";
    }
    catch (Exception e)
    {
      return "";
    }
  }
  
  /**
   * Current wall-clock time in ms, or 1 if the Calendar call throws.
   */
  private static long getCurrentTimeMillis()
  {
    try
    {
      return Calendar.getInstance().getTimeInMillis();
    }
    catch (Exception e)
    {
      return 1L;
    }
  }
  
  /**
   * Parses a timestamp with a literal T and Z in UTC; any failure, including null input, gives 1.
   */
  private static long parseStartTime(String time)
  {
    try
    {
      Calendar calendar = Calendar.getInstance();
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      calendar.setTime(format.parse(time));
      return calendar.getTimeInMillis();
    }
    catch (Exception e)
    {
      return 1L;
    }
  }
  
  /**
   * Same parsing as parseStartTime, kept separate for the end time; a failure gives 1, which
   * remainingTimeText reads as already ended.
   */
  private static long parseEndTime(String time)
  {
    try
    {
      Calendar calendar = Calendar.getInstance();
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      calendar.setTime(format.parse(time));
      return calendar.getTimeInMillis();
    }
    catch (Exception e)
    {
      return 1L;
    }
  }
  
  protected void onPostResume()
  {
    super.onPostResume();
  }
  
  /**
   * Fills the tag row with clickable chips; with a null or empty array the container and its
   * divider line are hidden instead.
   */
  private void showTags(String[] tags)
  {
    LinearLayout tagsContainer = (LinearLayout)findViewById(R.id.ll_tags_container);
    View tggs = findViewById(R.id.tags_line);
    if ((tags == null) || (tags.length == 0))
    {
      tagsContainer.setVisibility(8);
      tggs.setVisibility(8);
      return;
    }
    LayoutInflater inflater = LayoutInflater.from(this);
    
    View tagsRoot = findViewById(R.id.book_info_tags_root);
    tagsRoot.setVisibility(0);
    
    int tagsLength = tags.length;
    int tagSize = com.handmark2.pulltorefresh.library.internal.e.a(this, 8.0F);
    int tagIndex = 0;
    TagsLayout tagsLayout = (TagsLayout)tagsRoot.findViewById(R.id.tags_layout);
    // Both theme arrays have seven entries, and bgIndex wraps back to 0 when it reaches the end,
    // so any number of tags cycles through them.
    int[] backgrounds;
    if (SharedPreferencesUtil.get(this, "customer_night_theme", false)) {
      backgrounds = new int[] { R.drawable.bg_book_info_tag_dark, R.drawable.bg_book_info_tag_dark, R.drawable.bg_book_info_tag_dark, R.drawable.bg_book_info_tag_dark, R.drawable.bg_book_info_tag_dark, R.drawable.bg_book_info_tag_dark, R.drawable.bg_book_info_tag_dark };
    } else {
      backgrounds = new int[] { R.drawable.bg_book_info_tag, R.drawable.bg_book_info_tag, R.drawable.bg_book_info_tag, R.drawable.bg_book_info_tag, R.drawable.bg_book_info_tag, R.drawable.bg_book_info_tag, R.drawable.bg_book_info_tag };
    }
    int bgIndex = 0;
    while (tagIndex < tagsLength)
    {
      View tagsItem = inflater.inflate(R.layout.book_info_tags_item, tagsLayout, false);
      
      TextView text = (TextView)tagsItem.findViewById(R.id.tag_text);
      String tag = tags[tagIndex];
      text.setText(tag);
      if (bgIndex >= backgrounds.length) {
        bgIndex = 0;
      }
      text.setBackgroundResource(backgrounds[bgIndex]);
      // Each chip carries its own tag string, so a tap opens the list for that tag.
      text.setOnClickListener(new BookInfoTagClick(this, tag));
      // Each tag chip is added with the same spacing, 8 converted by the helper's scaling call.
      tagsLayout.addView(text, new ViewGroup.LayoutParams(tagSize, tagSize));
      tagIndex++;
      bgIndex++;
    }
  }
  
  /**
   * Sets the read-button label. Only when the shared helper check passes does the loading flag
   * choose the "searching" text; otherwise the plain search text is used.
   */
  private void updateSearchLabel(boolean loading)
  {
    TextView textView = (TextView)findViewById(R.id.book_detail_info_search_text);
    UserManager.resolveAttr(this, R.attr.audiobookRedButtonSelector);
    boolean showSearching = com.handmark2.pulltorefresh.library.internal.e.g(this);
    if (showSearching)
    {
      textView.setText(loading ? R.string.book_info_searching : R.string.book_info_search);
      return;
    }
    textView.setText(R.string.book_info_search);
  }
  
  /**
   * Redraws the add button from onShelf: remove text and icon when shelved, add text and icon when
   * not. The padding is read before the attribute lookup and written back after it.
   */
  final void refreshAddButton()
  {
    int left = this.addButton.getPaddingLeft();
    int top = this.addButton.getPaddingTop();
    int right = this.addButton.getPaddingRight();
    int bottom = this.addButton.getPaddingBottom();
    UserManager.resolveAttr(this, R.attr.audiobookRedButtonSelector);
    this.addButton.setPadding(left, top, right, bottom);
    
    TextView textView = (TextView)findViewById(R.id.book_detail_info_add_text);
    ImageView image = (ImageView)findViewById(R.id.book_detail_info_add_iv);
    textView.setText(getString(this.onShelf ? R.string.book_info_remove_book : R.string.book_info_add_book));
    image.setImageResource(this.onShelf ? R.drawable.bookinfo_buzhuile : R.drawable.bookinfo_zhuigengxin);
  }
  
  /**
   * Adds or removes the book depending on onShelf and finishes with a toast. It returns at once
   * when bookInfo is not loaded yet.
   */
  final void toggleShelf()
  {
    if (this.bookInfo == null) {
      return;
    }
    BookInfo mBookInfo = this.bookInfo;
    if (mBookInfo == null) {
      return;
    }
    String text;
    if (this.onShelf)
    {
      // Deletes the record first, then posts BookRemovedEvent; this screen's own onBookRemoved
      // then clears onShelf and redraws the button.
      BookReadRecord.deleteAndSync(this.bookId);
      BusProvider.getInstance().post(new BookRemovedEvent(this.bookId));
      com.handmark2.pulltorefresh.library.internal.e.c(this, this.bookId);
      String format = getString(R.string.remove_book_event);
      text = String.format(format, new Object[] { mBookInfo.getTitle() });
    }
    else
    {
      // A full shelf only produces the overflow message; no record is created and no added event
      // is posted.
      if (UserManager.isShelfFull())
      {
        text = getString(R.string.book_add_overflow);
      }
      else
      {
        try
        {
          // Creates the shelf record before posting BookAddedEvent, so subscribers that look up
          // the record find it.
          BookReadRecord.create(mBookInfo);
          BusProvider.getInstance().post(new BookAddedEvent(this.bookId));
          com.handmark2.pulltorefresh.library.internal.e.b(this, this.bookId);
          // While the preference is still true and the user is not logged in, a dialog asks about
          // update notifications; its checkbox can turn the preference off.
          if ((SharedPreferencesUtil.get(this, "add_update_notify_login", true)) && (!UserManager.isLoggedIn())) {
            try
            {
              View inflate = getLayoutInflater().inflate(R.layout.remove_shelf_confirm, null, false);
              TextView messageView = (TextView)inflate.findViewById(R.id.remove_shelf_text);
              CheckBox notNotifyBox = (CheckBox)inflate.findViewById(R.id.remove_shelf_cache);
              TextView cancelView = (TextView)inflate.findViewById(R.id.tv_dialog_cancel);
              TextView confirmView = (TextView)inflate.findViewById(R.id.tv_dialog_confirm);
              messageView.setText(getString(R.string.add_update_notify));
              notNotifyBox.setText(getString(R.string.add_update_not_notify));
              notNotifyBox.setChecked(false);
              
              AlertDialog mDialog = new AlertDialog.Builder(this).create();
              // Feature 1 is Window.FEATURE_NO_TITLE, and ColorDrawable(0) is transparent, so only
              // the inflated layout is visible.
              mDialog.getWindow().requestFeature(1);
              mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
              mDialog.setView(inflate, 0, 0, 0, 0);
              mDialog.show();
              cancelView.setOnClickListener(new BookInfoCheckConfirmClick(this, notNotifyBox, mDialog));
              confirmView.setOnClickListener(new BookInfoLoginClick(this, notNotifyBox, mDialog));
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
          reportReadEvent(false);
          try
          {
            // If read time should be updated, the new shelf record gets the current time, and
            // BookReadEvent lets other screens reorder by it.
            if ((UserManager.shouldUpdateReadTime(this)) && (this.bookId != null))
            {
              BookReadRecord record = BookReadRecord.get(this.bookId);
              if (record != null)
              {
                record.readTime = new Date();
                record.save();
                BusProvider.getInstance().post(new BookReadEvent());
              }
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        catch (Exception e)
        {
          ActivityStack.showToast(this, e.getMessage());
        }
        String format = getString(R.string.add_book_event);
        text = String.format(format, new Object[] { mBookInfo.getTitle() });
      }
      // Runs whether or not the shelf was full, together with the content-type events and
      // reportAddShelfEvent below.
      EventTracker.onBookInfoAdd(this);
      if (this.bookInfo != null)
      {
        String contentType = this.bookInfo.getContentType();
        // Content type "epub" and "picture" each fire their own add-shelf events.
        if ((!com.handmark2.pulltorefresh.library.internal.e.r(contentType)) && (contentType.equals("epub"))) {
          EventTracker.onEpubAddShelf(this);
        }
        if ((!com.handmark2.pulltorefresh.library.internal.e.r(contentType)) && (contentType.equals("picture")))
        {
          EventTracker.onCartoonAbout(this, "漫画详情添加书架");
          EventTracker.onCartoonAddShelf(this);
        }
      }
      reportAddShelfEvent();
    }
    ActivityStack.showToast(this, text);
  }
  
  /**
   * Sends source-specific tracking: isread true is used when reading starts and false when the
   * book is added. Each source field is checked on its own, so one visit can fire several labels;
   * any exception is printed and ignored.
   */
  private void reportReadEvent(boolean isread)
  {
    try
    {
      // whereClick is compared against two values here and below, "recommend" and
      // "dimensionSearch"; the numbered fields each have one value.
      if ("recommend".equals(this.whereClick))
      {
        if (isread)
        {
          EventTracker.onRecommendHotWord(this, "热词进入详情页后开始阅读量");
          EventTracker.onNewSearchClick(this, "热门推荐列表页的开始阅读");
        }
        else
        {
          EventTracker.onRecommendHotWord(this, "热词进入详情页后加入书架量");
          EventTracker.onNewSearchClick(this, "热门推荐列表页的加入书架");
        }
      }
      if ("hotsearch".equals(this.whereClick1))
      {
        if (isread)
        {
          EventTracker.onSearchHotWord(this, "热词进入列表页点击后开始阅读量");
          EventTracker.onNewSearchClick(this, "热词结果列表页的开始阅读");
        }
        else
        {
          EventTracker.onSearchHotWord(this, "热词进入列表页点击后加入书架量");
          EventTracker.onNewSearchClick(this, "热词结果列表页的加入书架");
        }
      }
      if ("monthlysearch".equals(this.whereClick2)) {
        if (isread) {
          EventTracker.onNewSearchClick(this, "搜索包月有结果列表页的开始阅读");
        } else {
          EventTracker.onNewSearchClick(this, "搜索包月有结果列表页的加入书架");
        }
      }
      if ("allsearch".equals(this.whereClick4))
      {
        if (isread)
        {
          EventTracker.onSearchHistory(this, "搜索历史进入列表页点击后开始阅读量");
          EventTracker.onNewSearchClick(this, "搜索全部有结果列表页的开始阅读");
        }
        else
        {
          EventTracker.onSearchHistory(this, "搜索历史进入列表页点击后加入书架量");
          EventTracker.onNewSearchClick(this, "搜索全部有结果列表页的加入书架");
        }
      }
      if ("dimensionSearch".equals(this.whereClick))
      {
        if (isread)
        {
          EventTracker.onSearchLabel(this, "标签结果列表页点击后开始阅读量");
          EventTracker.onNewSearchClick(this, "标签搜索有结果列表页的开始阅读");
        }
        else
        {
          EventTracker.onSearchLabel(this, "标签结果列表页点击后加入书架量");
          EventTracker.onNewSearchClick(this, "标签搜索有结果列表页的加入书架");
        }
      }
      if ("h5search".equals(this.whereClick3)) {
        if (isread) {
          EventTracker.onNewSearchClick(this, "包月专区搜索有结果列表页的开始阅读");
        } else {
          EventTracker.onNewSearchClick(this, "包月专区搜索有结果列表页的加入书架");
        }
      }
      // fromInput adds both an author-relevance label and a general search label.
      if (isread)
      {
        if (this.fromInput)
        {
          EventTracker.onAuthorRelevant(this, "作者作品列表页点击后开始阅读量");
          EventTracker.onNewSearchClick(this, "搜索有结果后开始阅读");
        }
      }
      else if (this.fromInput)
      {
        EventTracker.onAuthorRelevant(this, "作者作品列表页点击后加入书架量");
        EventTracker.onNewSearchClick(this, "搜索有结果后加入书架");
      }
      if (isread)
      {
        if (this.fromReview) {
          EventTracker.onBookReviewToBookInfo(this, "书评区书籍从详情页开始阅读次数");
        }
      }
      else if (this.fromReview) {
        EventTracker.onBookReviewToBookInfo(this, "书评区书籍从详情页加入书架次数");
      }
      if (isread)
      {
        if (this.fromBookHelp) {
          EventTracker.onBookHelpToBookInfo(this, "书荒区书籍从详情页开始阅读次数");
        }
      }
      else if (this.fromBookHelp) {
        EventTracker.onBookHelpToBookInfo(this, "书荒区书籍从详情页加入书架次数");
      }
      if (isread)
      {
        if (this.fromNormalPost) {
          EventTracker.onPostToBookInfo(this, "普通区书籍从详情页开始阅读次数");
        }
      }
      else if (this.fromNormalPost) {
        EventTracker.onPostToBookInfo(this, "普通区书籍从详情页加入书架次数");
      }
      if (isread)
      {
        if (this.fromBookRank) {
          EventTracker.onBookInfoGuessYouLikeClick(this, "猜你喜欢查看更多列表书籍开始阅读点击量");
        }
      }
      else if (this.fromBookRank) {
        EventTracker.onBookInfoGuessYouLikeClick(this, "猜你喜欢查看更多列表书籍加入书架点击量");
      }
      if (isread)
      {
        if (this.fromBookInfoRecommend) {
          EventTracker.onBookInfoAboutBooklist(this, "相关书单查看更多列表书籍开始阅读点击量");
        }
      }
      else if (this.fromBookInfoRecommend) {
        EventTracker.onBookInfoAboutBooklist(this, "相关书单查看更多列表书籍加入书架点击量");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Open types 1 and 3 fire the recommend event and 2 and 4 the page-footing event, each with its
   * own label; 0 and other values send nothing.
   */
  private void reportAddShelfEvent()
  {
    switch (this.openType)
    {
    case 1: 
      MobclickAgent.onEvent(this, "book_info_recommend_add_shelf", "zhuishu");
      break;
    case 2: 
      MobclickAgent.onEvent(this, "page_footing_recommend_add_shelf", "zhuishu");
      break;
    case 3: 
      MobclickAgent.onEvent(this, "book_info_recommend_add_shelf", "bfd");
      break;
    case 4: 
      MobclickAgent.onEvent(this, "page_footing_recommend_add_shelf", "bfd");
      break;
    }
  }
  
  /**
   * Opens the reader. A shelved book is read from its record; otherwise it is read from bookInfo.
   * An EPUB caller is simply returned to.
   */
  final void startReading()
  {
    if (this.fromEpub)
    {
      finish();
      return;
    }
    try
    {
      BookReadRecord record = BookReadRecord.get(this.bookId);
      // The shelf path needs both a record and onShelf; either one missing falls back to reading
      // from bookInfo.
      if ((record != null) && (this.onShelf))
      {
        try
        {
          String bookRecordType = record.getContentType();
          // A record without a content type gets the type and major category copied from bookInfo,
          // so the reader picks the right mode.
          if (bookRecordType == null)
          {
            record.setContentType(this.bookInfo.getContentType());
            record.setMajorCate(this.bookInfo.getMajorCate());
            record.save();
          }
          else
          {
            if ("epub".equals(bookRecordType))
            {
              record.setContentType(this.bookInfo.getContentType());
              record.setMajorCate(this.bookInfo.getMajorCate());
              record.save();
            }
            // A "picture" record also has its size type refreshed from bookInfo.
            if ("picture".equals(bookRecordType))
            {
              record.setContentType(this.bookInfo.getContentType());
              record.setSizetype(this.bookInfo.getSizetype());
              record.save();
            }
          }
        }
        catch (Exception ignored) {}
        BookModeHelper helper = new BookModeHelper(this, this.fromEndPage, this.isQuestionUser, this.isNoQuestionUser);
        helper.read(record);
        if (this.fromSearchToDetail) {
          EventTracker.onNewSearchClick(this, "通过搜索进入书籍页并阅读");
        }
      }
      else
      {
        // Reads the book back from the SDK, where syncBookInfoToSdk stored it.
        BookInfo bookInfo = ZSReaderSDK.get().getBookInfo();
        if (!com.handmark2.pulltorefresh.library.internal.e.l(this.bookId))
        {
          String bidParam = bookInfo.getId();
          String titleParam = bookInfo.getTitle();
          String coverParam = bookInfo.getFullCoverLarge();
          
          String authorParam = bookInfo.getAuthor();
          
          com.handmark2.pulltorefresh.library.internal.e.a(bidParam, titleParam, coverParam, "", authorParam, "", 0, 0, DateUtil.formatDate(new Date(System.currentTimeMillis())), (int)(SystemClock.currentThreadTimeMillis() + 3600000L));
        }
        // Switches the read button to its loading label while the reader starts.
        updateSearchLabel(true);
        
        // This local open type (review 1, normal post 2, else 0) is separate from the openType
        // field that came from the intent.
        int openType = 0;
        if (this.fromReview) {
          openType = 1;
        } else if (this.fromNormalPost) {
          openType = 2;
        }
        BookModeHelper helper = new BookModeHelper(this, this.fromEndPage, this.isQuestionUser, this.isNoQuestionUser, openType);
        helper.read(this.bookInfo);
        if (this.fromSearchToDetail) {
          EventTracker.onNewSearchClick(this, "通过搜索进入书籍页并阅读");
        }
      }
      EventTracker.trackStartRead(this);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Outside the try, so the read tracking fires even when opening the reader threw.
    reportReadEvent(true);
  }
  
  /**
   * Shows the spinner and starts FetchBookInfoTask; it is also the retry path from the error view.
   */
  private void loadBookInfo()
  {
    showLoadState(0);
    
    String[] params = { this.bookId };
    new FetchBookInfoTask().start(params);
  }
  
  /**
   * Does nothing until bookInfo has loaded, so the SDK keeps its previous book until then.
   */
  private void syncBookInfoToSdk()
  {
    if (this.bookInfo != null) {
      ZSReaderSDK.get().setBookInfo(this.bookInfo);
    }
  }
  
  /**
   * Sends clicks on by view id: add, read, author, reload, and VIP purchase or login.
   */
  public void onClick(View v)
  {
    int id = v.getId();
    if (id == R.id.book_detail_info_add)
    {
      EventTracker.onNewBookInfo(this, "加入书架");
      if (this.fromEndPage) {
        EventTracker.onCollectBookFromEndPage(this, this.bookId);
      }
      if (this.isQuestionUser) {
        EventTracker.onNewBookHelp(this, "出题人阅读后加入书架");
      }
      if (this.isNoQuestionUser) {
        EventTracker.onNewBookHelp(this, "非出题人阅读后加入书架");
      }
      toggleShelf();
      return;
    }
    if (id == R.id.book_detail_info_search)
    {
      EventTracker.onNewBookInfo(this, "开始阅读");
      EventTracker.onNewSearchClick(this, "详情页开始阅读");
      if (this.isQuestionUser) {
        EventTracker.onNewBookHelp(this, "出题人点击回复书籍阅读");
      }
      if (this.isNoQuestionUser) {
        EventTracker.onNewBookHelp(this, "非出题人点击非自己回复书籍阅读");
      }
      // Below API 23 storage is granted at install time, so reading starts at once; otherwise
      // permissionSuccess starts it after the request.
      if (Build.VERSION.SDK_INT < 23)
      {
        startReading();
      }
      else
      {
        String[] arrayOfString = { "android.permission.WRITE_EXTERNAL_STORAGE" };requestPermission(arrayOfString);
      }
      return;
    }
    if (id == R.id.author)
    {
      // Assumes bookInfo is loaded; the author view only gets this listener in showBookInfo.
      Intent intent = AuthorBooksActivity.createIntent(this, this.bookInfo.getAuthor());
      intent.putExtra("fromBookinfo", true);
      startActivity(intent);
      EventTracker.onNewBookInfo(this, "作者名");
      EventTracker.onBookInfoAuthorClick(this, "详情页作者点击量");
      return;
    }
    if (id == R.id.load_error_hint)
    {
      loadBookInfo();
    }
    else if (id == R.id.tv_monthly_book)
    {
      // Logged-in users go straight to VIP purchase; others go to the SDK login listener, if one
      // is set, and nothing happens without it.
      if (UserManager.isLoggedIn())
      {
        MonthlyPaymentLauncher paymentLauncher = new MonthlyPaymentLauncher(this);
        paymentLauncher.launch("bookinfo");
        EventTracker.onOpenMonthCollectClick(this, "书籍详情页面开通包月");
      }
      else
      {
        ZSReaderSDK.LoginListenerWrapper loginWrapper = ZSReaderSDK.get().getLoginListenerWrapper();
        if (loginWrapper != null) {
          loginWrapper.onLogin(new MonthlyLoginListener(null));
        }
      }
    }
    else if (id == R.id.load_error_hint_btn)
    {
      loadBookInfo();
    }
  }
  
  /**
   * Status 0 shows the spinner, 1 the content and 2 the error view; any other value leaves the
   * views unchanged.
   */
  private void showLoadState(int status)
  {
    switch (status)
    {
    case 0: 
      this.contentView.setVisibility(8);
      this.loadingView.setVisibility(0);
      this.errorView.setVisibility(8);
      break;
    case 1: 
      this.contentView.setVisibility(0);
      this.loadingView.setVisibility(8);
      this.errorView.setVisibility(8);
      break;
    case 2: 
      this.contentView.setVisibility(8);
      this.loadingView.setVisibility(8);
      this.errorView.setVisibility(0);
      break;
    }
  }
  
  public void onBackPressed()
  {
    // An exception from the default back handling is ignored so the steps below still run.
    try
    {
      super.onBackPressed();
    }
    catch (Exception ignored) {}
    // When opened from the splash screen there is no screen underneath, so the home screen is
    // started before this one finishes.
    if (getIntent().getBooleanExtra("from_splash", false))
    {
      Intent intent = new Intent(this, HomeActivity.class);
      startActivity(intent);
    }
    finish();
  }
  
  /**
   * Registers the reader's chapter links in the SDK map under the book id before asking the task
   * to download chapters from to to.
   */
  public final void startDownload(int from, int to, Reader reader, String bookId)
  {
    DownloadLinksTask task = new DownloadLinksTask(this);
    ZSReaderSDK.get().getDlChapterLinksMap().put(bookId, reader.getChapterLinks());
    task.downloadChapters(bookId, from, to);
  }
  
  public void permissionFail(String s)
  {
    // Only the storage permission is handled; its denial shows a tips dialog labelled with the
    // storage name.
    if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(s)) {
      showTipsDialog("存储");
    }
  }
  
  public void permissionSuccess(String s)
  {
    // Storage was granted: continue the read that onClick requested.
    if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(s)) {
      startReading();
    }
  }
  
  /**
   * Static accessor for helper classes; it marks the book as shelved, ignores its second argument
   * and always returns true.
   */
  static boolean markOnShelf(BookInfoActivity activity, boolean unused)
  {
    activity.onShelf = true;
    return true;
  }
  
  /**
   * Fills the static DownloadBookState with this book's id, title and, when shelved, its source,
   * toc and read mode. It looks up the source record, adds the book to the shelf if needed, then
   * downloads from the shelf record.
   */
  static void downloadBook(BookInfoActivity activity)
  {
    if (activity.bookInfo != null)
    {
      DownloadBookState.bookId = activity.bookId;
      DownloadBookState.bookTitle = activity.bookInfo.getTitle();
      BookReadRecord shelfRecord = BookReadRecord.getOnShelf(activity.bookId);
      if (shelfRecord != null)
      {
        DownloadBookState.downloadedSource = shelfRecord.getDownloadedSource();
        DownloadBookState.tocId = shelfRecord.getTocId();
        DownloadBookState.readMode = shelfRecord.getReadMode();
      }
      // The source record is keyed by the book id and whatever downloadedSource DownloadBookState
      // currently holds.
      SourceRecord record = SourceRecord.get(activity.bookId, DownloadBookState.downloadedSource);
      if (record != null)
      {
        DownloadBookState.sourceId = record.getSourceId();
        DownloadBookState.sogouMd = record.getSogouMd();
      }
      // The downloader is given the shelf record fetched on the next line, so the book is added
      // first.
      if (!activity.onShelf) {
        activity.toggleShelf();
      }
      new DownloadLinksTask(activity).downloadBook(BookReadRecord.getOnShelf(activity.bookId));
    }
  }
  
  /**
   * Shares the title, long intro, a link built from the book id, and the cover to the given
   * platform; it does nothing before bookInfo loads.
   */
  static void shareBook(BookInfoActivity activity, int platform)
  {
    if (activity.bookInfo != null)
    {
      String title = activity.bookInfo.getTitle();
      String fullCover = activity.bookInfo.getFullCover();
      ShareUtils.share(activity, title, activity.bookInfo.getLongIntro(), "http://m.novelreader.example/books/" + activity.bookInfo.getId() + "?shareFrom=app", fullCover, platform, new ShareActionListener(activity, platform));
    }
  }
  
  static void openTagBooks(BookInfoActivity activity, String tag)
  {
    activity.startActivity(BookTagListActivity.createIntent(activity, tag));
  }
  
  /**
   * Only a checked box writes false; leaving it unchecked keeps the current preference.
   */
  static void saveNotifyPreference(BookInfoActivity activity, boolean notNotify)
  {
    if (notNotify) {
      SharedPreferencesUtil.put(activity, "add_update_notify_login", false);
    }
  }
  
  private void showBookInfo()
  {
    getSupportActionBar().setTitle(this.bookInfo.getTitle());
    CoverView imageView = (CoverView)findViewById(R.id.book_detail_info_cover);
    imageView.setImageUrl(this.bookInfo.getFullCoverLarge(), R.drawable.cover_default);
    this.supportMonthlyImage = ((ImageView)findViewById(R.id.book_info_support_monthly));
    this.supportMonthlyText = ((TextView)findViewById(R.id.book_info_support_monthly_tv));
    this.supportVoucherText = ((TextView)findViewById(R.id.book_info_support_voucher));
    this.supportImgLayout = ((LinearLayout)findViewById(R.id.book_info_support_img_layout));
    if (this.bookInfo != null)
    {
      // A monthly-allowed book gets the red badge; the show icon is VIP for active VIP users and
      // otherwise the discount icon when a discount exists.
      if (this.bookInfo.isAllowMonthly())
      {
        this.supportImgLayout.setBackgroundResource(R.drawable.book_info_mth_em_red_shape);
        if (isMonthlyActive())
        {
          this.discountText.setVisibility(8);
          this.showIcon.setVisibility(0);
          this.showIcon.setImageResource(R.drawable.icon_by_show);
        }
        else if (this.priceDoc.getDiscount() != null)
        {
          String topTimes = this.priceDoc.getDiscount().getStartTime();
          String discountTime = this.priceDoc.getDiscount().getEndTime();
          
          // The discount text is filled in but stays hidden (8); only the icon is shown.
          this.discountText.setVisibility(8);
          this.showIcon.setVisibility(0);
          if (this.priceDoc.getDiscount().getPriceDiscount() == 0.0F)
          {
            this.showIcon.setImageResource(R.drawable.icon_free_show);
            this.discountText.setText("限时免费" + "  " + remainingTimeText(topTimes, discountTime));
          }
          else
          {
            this.showIcon.setImageResource(R.drawable.icon_dz_show);
            String discountPrice = formatDiscount(this.priceDoc.getDiscount().getPriceDiscount());
            // Example: a price discount of 0.8 gives "限时8.0折" followed by the remaining-time
            // label.
            this.discountText.setText("限时" + discountPrice + "折" + "  " + remainingTimeText(topTimes, discountTime));
          }
        }
        else
        {
          this.discountText.setVisibility(8);
          this.showIcon.setVisibility(0);
          this.showIcon.setImageResource(R.drawable.icon_by_show);
        }
      }
      else if (this.priceDoc.getDiscount() != null)
      {
        String topTimes = this.priceDoc.getDiscount().getStartTime();
        String discountTime = this.priceDoc.getDiscount().getEndTime();
        
        this.discountText.setVisibility(8);
        this.showIcon.setVisibility(0);
        if (this.priceDoc.getDiscount().getPriceDiscount() == 0.0F)
        {
          this.showIcon.setImageResource(R.drawable.icon_free_show);
          // Without both times, a fixed label is used instead of a computed remaining time.
          if ((!com.handmark2.pulltorefresh.library.internal.e.r(topTimes)) && (!com.handmark2.pulltorefresh.library.internal.e.r(discountTime)))
          {
            String result = remainingTimeText(topTimes, discountTime);
            this.discountText.setText("限时免费" + " " + result);
            this.discountText.setVisibility(8);
          }
          else
          {
            this.discountText.setText("限时免费");
            this.discountText.setVisibility(8);
          }
        }
        else
        {
          this.showIcon.setImageResource(R.drawable.icon_dz_show);
          if ((!com.handmark2.pulltorefresh.library.internal.e.r(topTimes)) && (!com.handmark2.pulltorefresh.library.internal.e.r(discountTime)))
          {
            String result = remainingTimeText(topTimes, discountTime);
            String discountPrice = formatDiscount(this.priceDoc.getDiscount().getPriceDiscount());
            this.discountText.setText("限时" + discountPrice + "折" + " " + result);
            
            this.discountText.setVisibility(8);
          }
          else
          {
            this.discountText.setText("限时折扣");
            this.discountText.setVisibility(8);
          }
        }
      }
      else
      {
        // No monthly support and no discount: no icon, and gray "not VIP" badges.
        this.discountText.setVisibility(8);
        this.showIcon.setVisibility(8);
        this.supportMonthlyImage.setImageResource(R.drawable.bookinfo_gray_moon);
        this.supportMonthlyText.setText(" 不支持VIP");
        this.supportMonthlyText.setTextColor(Color.parseColor("#CCCCCC"));
        this.supportMonthlyText.setBackgroundResource(R.drawable.book_info_month_gray_shape);
        this.supportImgLayout.setBackgroundResource(R.drawable.book_info_mth_em_gray_shape);
      }
      if (this.bookInfo.isAllowVoucher()) {
        this.supportVoucherText.setBackgroundResource(R.drawable.book_info_mth_moy_red_shape);
      } else {
        this.supportVoucherText.setBackgroundResource(R.drawable.book_info_mth_moy_gray_shape);
      }
      this.supportVoucherText.setTextColor(Color.parseColor("#ffffff"));
    }
    // Books without CP hide the whole VIP and voucher badge group, whatever was set above.
    if (!this.bookInfo.isHasCp())
    {
      this.supportMonthlyImage.setVisibility(8);
      this.supportMonthlyText.setVisibility(8);
      this.supportVoucherText.setVisibility(8);
      this.supportImgLayout.setVisibility(8);
    }
    this.monthTagImage = ((ImageView)findViewById(R.id.user_info_month_tag_iv));
    this.publicInfoLayout = ((LinearLayout)findViewById(R.id.public_info_layout));
    this.publicInfoText = ((TextView)findViewById(R.id.tv_public_info));
    if ((this.publicInfoText != null) && (this.bookInfo != null))
    {
      if (this.bookInfo.getCopyright() != null)
      {
        this.publicInfoLayout.setVisibility(0);
        this.publicInfoText.setText("版权：" + this.bookInfo.getCopyright());
      }
      else
      {
        this.publicInfoLayout.setVisibility(8);
      }
    }
    String contentType = this.bookInfo.getContentType();
    // The month tag shows only for monthly books when a logged-in, non-new user is viewing;
    // otherwise it is INVISIBLE (4) and still takes its space.
    if (this.bookInfo.isAllowMonthly())
    {
      if ((!isNewUserActive()) && (UserManager.isLoggedIn())) {
        this.monthTagImage.setVisibility(0);
      } else {
        this.monthTagImage.setVisibility(4);
      }
    }
    else {
      this.monthTagImage.setVisibility(4);
    }
    // "txt" books hide the tag entirely (8), overriding the choice above.
    if ((this.bookInfo.getContentType() != null) && ("txt".equals(this.bookInfo.getContentType()))) {
      this.monthTagImage.setVisibility(8);
    }
    ((TextView)findViewById(R.id.book_detail_info_title)).setText(this.bookInfo.getTitle());
    
    // Applies the CP and VIP button state here, before showPriceState runs.
    refreshPriceState();
    
    TextView authorName = (TextView)findViewById(R.id.author);
    authorName.setText(this.bookInfo.getAuthor());
    authorName.setTextColor(getResources().getColor(R.color.book_info_author_color));
    authorName.setOnClickListener(this);
    findViewById(R.id.author_and_type).setOnClickListener(this);
    // The category is filled only when getCat is non-null; a non-empty minor category displays the
    // major category, an empty one falls back to cat, and "-" is the last resort.
    try
    {
      if (this.bookInfo.getCat() != null)
      {
        String type2;
        if (!this.bookInfo.getMinorCate().isEmpty())
        {
          this.bookInfo.getMinorCate();
          type2 = this.bookInfo.getMajorCate();
        }
        else if (!this.bookInfo.getCat().isEmpty())
        {
          type2 = this.bookInfo.getCat();
        }
        else
        {
          type2 = "-";
        }
        ((TextView)findViewById(R.id.type)).setText(type2);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    TextView wordCount = (TextView)findViewById(R.id.word_count);
    int wordNum = this.bookInfo.getWordCount();
    // A positive word count is shown for every type except epub; with no count, picture books show
    // their chapter count in 话 instead.
    if (wordNum > 0)
    {
      if ((contentType == null) || (!"epub".equals(contentType)))
      {
        wordCount.setVisibility(0);
        wordCount.setText(String.format("%s字", new Object[] { com.handmark2.pulltorefresh.library.internal.e.f(wordNum) }));
      }
      else
      {
        wordCount.setVisibility(8);
      }
    }
    else if ((contentType != null) && ("picture".equals(contentType)))
    {
      wordCount.setVisibility(0);
      wordCount.setText(this.bookInfo.getChaptersCount() + " 话");
    }
    else
    {
      wordCount.setVisibility(8);
    }
    // Serial books show their formatted update time; finished books show "完结".
    if (this.bookInfo.getUpdated() != null)
    {
      String updateStr = this.bookInfo.getIsSerial() ? DateUtil.formatUpdateTime(this.bookInfo.getUpdated()) : "完结";
      
      ((TextView)findViewById(R.id.update_time)).setText(updateStr);
    }
    TextView followers = (TextView)findViewById(R.id.book_detail_info_followers);
    int fans = this.bookInfo.getLatelyFollower();
    // Below 10000 followers the raw number is shown; 25300 becomes 2.53, formatted with ".0" as
    // "2.5万".
    if (fans < 10000) {
      followers.setText(String.valueOf(fans));
    } else {
      followers.setText(new DecimalFormat(".0").format(fans / 10000.0D) + "万");
    }
    TextView retention = (TextView)findViewById(R.id.book_detail_info_retention);
    // A retention of exactly 0 is shown as "-".
    if (this.bookInfo.getRetentionRatio() != 0.0F) {
      retention.setText(this.bookInfo.getRetentionRatio() + "%");
    } else {
      retention.setText("-");
    }
    LinearLayout layout = (LinearLayout)findViewById(R.id.ll_book_detail_info_words);
    
    boolean isSerialWord = this.bookInfo.getIsSerial();
    if (isSerialWord) {
      layout.setVisibility(0);
    } else {
      layout.setVisibility(8);
    }
    // This second test overrides the first: the serial word row is hidden for picture books and
    // for finished books.
    if (((contentType != null) && ("picture".equals(contentType))) || (!this.bookInfo.getIsSerial())) {
      layout.setVisibility(8);
    } else {
      layout.setVisibility(0);
    }
    TextView words = (TextView)findViewById(R.id.book_detail_info_words);
    int serialWordNum = this.bookInfo.getSerializeWordCount();
    // Negative serial word counts are shown as "-".
    if (serialWordNum >= 0) {
      words.setText(Integer.toString(this.bookInfo.getSerializeWordCount()));
    } else {
      words.setText("-");
    }
    TextView desc = (TextView)findViewById(R.id.book_detail_info_desc);
    FrameLayout arrow = (FrameLayout)findViewById(R.id.desc_arrow);
    if (this.bookInfo.getLongIntro() != null)
    {
      desc.setText(this.bookInfo.getLongIntro());
      // The expand check is posted to the view's queue, so it runs after this method returns, with
      // the intro text already set.
      desc.post(new ExpandTextRunnable(this, desc, arrow));
    }
    else
    {
      desc.setText("暂无");
    }
    refreshAddButton();
    String[] tags = this.bookInfo.getTags();
    
    showTags(tags);
  }
  
  /**
   * Draws the price rows and read button from the price document. One branch is for users who are
   * not logged-in VIPs or whose discount has exactly 0 time left; the other is for active VIP
   * users. A missing discount counts as -1 time left.
   */
  private void showPriceState(BookPriceInfo.DocBean doc)
  {
    BookPriceInfo.DocBean.DiscountBean discount = doc.getDiscount();
    int originalPrice = doc.getOriginalPrice();
    float realPrice = doc.getRealPrice();
    String showOriginalPrice = doc.getOriginalPriceText();
    String showRealPrice = doc.getRealPriceText();
    long timeRemaining = -1L;
    if (discount != null) {
      timeRemaining = discount.getTimeRemaining();
    }
    // The non-short-circuit & always reads the VIP preferences, and a logged-out user is treated
    // as non-VIP.
    boolean isMonthlyActive = UserManager.isLoggedIn() & isMonthlyActive();
    if ((!isMonthlyActive) || (timeRemaining == 0L))
    {
      // An original price of 0 makes the book free: the price rows are hidden and the button reads
      // start reading.
      if (originalPrice == 0)
      {
        this.discountUnitLayout.setVisibility(8);
        this.remainDayText.setVisibility(8);
        this.activeStateText.setText("免费");
        this.showIcon.setVisibility(8);
        this.activeStateText.setBackgroundResource(R.drawable.book_info_bookstate_normal);
        this.readButtonText.setText("开始阅读");
        this.readButton.setBackground(getResources().getDrawable(R.drawable.bt_bookinfo_start_reading));
        this.monthlyBookText.setVisibility(8);
      }
      else if (originalPrice != 0)
      {
        // Paid monthly-allowed books show the VIP icon and the real price in gray, without a
        // struck-through price.
        if (this.bookInfo.isAllowMonthly())
        {
          this.showIcon.setVisibility(0);
          this.showIcon.setImageResource(R.drawable.icon_vip_show);
          this.bookStateLayout.setVisibility(8);
          this.discountUnitLayout.setVisibility(0);
          this.preDiscountLayout.setVisibility(8);
          this.afterDiscountText.setText(showRealPrice);
          this.afterDiscountText.setTextColor(Color.parseColor("#999999"));
          this.readButton.setBackground(getResources().getDrawable(R.drawable.bt_bookinfo_start_reading));
          this.readButtonIcon.setVisibility(8);
          this.readButtonText.setText("开始阅读");
        }
        else
        {
          this.bookStateLayout.setVisibility(8);
          this.discountUnitLayout.setVisibility(0);
          this.preDiscountLayout.setVisibility(8);
          this.afterDiscountText.setVisibility(0);
          this.afterDiscountText.setText(showRealPrice);
          this.afterDiscountText.setTextColor(Color.parseColor("#999999"));
          this.readButtonIcon.setVisibility(8);
          this.readButtonText.setText("开始阅读");
        }
      }
      // Discount overlay: a real price of 0 with time left is a free promotion; otherwise a real
      // price below the original price shows both prices with a strikeout.
      if (discount != null)
      {
        timeRemaining = doc.getDiscount().getTimeRemaining();
        String tvActive_state = discount.getDiscountText();
        
        String showRemainDay = DateUtil.formatRemainTime(timeRemaining);
        discount.getPriceDiscount();
        // Example: realPrice 0 and 3600 s left shows the free layout, with the discount text on
        // both the badge and the read button.
        if ((realPrice == 0.0F) && (timeRemaining > 0L))
        {
          this.bookStateLayout.setVisibility(0);
          this.strikeoutView.setVisibility(8);
          this.remainDayText.setVisibility(0);
          this.discountUnitLayout.setVisibility(8);
          this.activeStateText.setText(tvActive_state);
          this.activeStateText.setBackgroundResource(R.drawable.book_info_bookstate_normal);
          this.remainDayText.setText(showRemainDay);
          this.showIcon.setImageResource(R.drawable.icon_free_show);
          this.readButtonText.setText(tvActive_state);
          this.readButtonIcon.setVisibility(0);
          this.readButtonIcon.setImageResource(R.drawable.icon_btn_free);
          this.readButton.setBackground(getResources().getDrawable(R.drawable.bt_bookinfo_discount_state));
        }
        else if ((originalPrice != 0) && (realPrice != originalPrice) && (timeRemaining > 0L))
        {
          this.discountUnitLayout.setVisibility(0);
          this.preDiscountLayout.setVisibility(0);
          this.strikeoutView.setVisibility(0);
          this.bookStateLayout.setVisibility(0);
          this.activeStateText.setText(tvActive_state);
          this.activeStateText.setBackgroundResource(R.drawable.book_info_bookstate_normal);
          this.remainDayText.setText(showRemainDay);
          this.preDiscountText.setText(showOriginalPrice);
          this.afterDiscountText.setText(showRealPrice);
          this.preDiscountText.setTextColor(Color.parseColor("#999999"));
          this.afterDiscountText.setTextColor(Color.parseColor("#999999"));
          this.showIcon.setImageResource(R.drawable.icon_dz_show);
          this.readButtonText.setText("限时阅读");
          this.readButtonIcon.setVisibility(0);
          this.readButtonIcon.setImageResource(R.drawable.icon_btn_xs);
          this.readButton.setBackground(getResources().getDrawable(R.drawable.bt_bookinfo_discount_state));
        }
      }
    }
    else if (isMonthlyActive())
    {
      // The VIP branch handles free and paid books the same way as above, but never resets the
      // read button for paid books.
      if (originalPrice == 0)
      {
        this.discountUnitLayout.setVisibility(8);
        this.remainDayText.setVisibility(8);
        this.activeStateText.setText("免费");
        this.activeStateText.setBackgroundResource(R.drawable.book_info_bookstate_normal);
        this.showIcon.setVisibility(8);
        this.readButtonText.setText("开始阅读");
        this.readButton.setBackground(getResources().getDrawable(R.drawable.bt_bookinfo_start_reading));
        this.readButtonIcon.setVisibility(8);
        this.monthlyBookText.setVisibility(8);
      }
      else if (originalPrice != 0)
      {
        this.bookStateLayout.setVisibility(8);
        this.discountUnitLayout.setVisibility(0);
        this.preDiscountLayout.setVisibility(8);
        this.afterDiscountText.setVisibility(0);
        this.afterDiscountText.setText(showRealPrice);
        this.afterDiscountText.setTextColor(Color.parseColor("#999999"));
      }
      if (discount != null)
      {
        timeRemaining = doc.getDiscount().getTimeRemaining();
        String showRemainDay = DateUtil.formatRemainTime(timeRemaining);
        String tvActive_state = discount.getDiscountText();
        
        discount.getPriceDiscount();
        // A free promotion on a monthly-allowed book shows VIP free reading instead and returns,
        // so nothing below runs.
        if ((realPrice == 0.0F) && (timeRemaining > 0L))
        {
          if (this.bookInfo.isAllowMonthly())
          {
            this.bookStateLayout.setVisibility(8);
            this.discountUnitLayout.setVisibility(8);
            this.showIcon.setVisibility(0);
            this.showIcon.setImageResource(R.drawable.icon_by_show);
            this.readButtonIcon.setImageResource(R.drawable.icon_btn_vip);
            this.readButtonText.setText("VIP免费读");
            this.readButton.setBackground(getResources().getDrawable(R.drawable.bt_bookinfo_discount_state));
            return;
          }
          this.discountUnitLayout.setVisibility(8);
          this.bookStateLayout.setVisibility(0);
          this.remainDayText.setVisibility(0);
          this.strikeoutView.setVisibility(8);
          this.activeStateText.setText(tvActive_state);
          this.activeStateText.setBackgroundResource(R.drawable.book_info_bookstate_normal);
          this.remainDayText.setText(showRemainDay);
          this.showIcon.setImageResource(R.drawable.icon_free_show);
          this.readButtonText.setText(tvActive_state);
          this.readButtonIcon.setVisibility(0);
          this.readButtonIcon.setImageResource(R.drawable.icon_btn_free);
          this.readButton.setBackground(getResources().getDrawable(R.drawable.bt_bookinfo_discount_state));
        }
        else if ((originalPrice != 0) && (realPrice != originalPrice) && (timeRemaining > 0L))
        {
          // With a price discount, VIP users of monthly-allowed books see only the VIP icon, while
          // other books show the struck-through price pair.
          if (this.bookInfo.isAllowMonthly())
          {
            this.bookStateLayout.setVisibility(8);
            this.discountUnitLayout.setVisibility(8);
            this.showIcon.setVisibility(0);
            this.showIcon.setImageResource(R.drawable.icon_vip_show);
          }
          else
          {
            this.bookStateLayout.setVisibility(0);
            this.discountUnitLayout.setVisibility(0);
            this.strikeoutView.setVisibility(0);
            this.preDiscountLayout.setVisibility(0);
            this.activeStateText.setText(tvActive_state);
            this.activeStateText.setBackgroundResource(R.drawable.book_info_bookstate_normal);
            this.remainDayText.setText(showRemainDay);
            this.preDiscountText.setText(showOriginalPrice);
            this.afterDiscountText.setText(showRealPrice);
            this.preDiscountText.setTextColor(Color.parseColor("#999999"));
            this.afterDiscountText.setTextColor(Color.parseColor("#999999"));
            this.showIcon.setImageResource(R.drawable.icon_dz_show);
          }
        }
      }
    }
  }
  
  /**
   * First stage of loading: fetches the book on a background thread, then on the UI thread sets up
   * the action-bar icons, the related-books fragment, the rating, and the price fetch.
   */
  final class FetchBookInfoTask
    extends BaseAsyncTask
  {
    private FetchBookInfoTask() {}
    
    protected final Object doInBackground(Object[] args)
    {
      return fetchBookInfo((String[])args);
    }
    
    protected final void onPostExecute(Object result)
    {
      BookInfo bookInfo = (BookInfo)result;
      super.onPostExecute(bookInfo);
      // The activity may be closing when the fetch returns; touching views then is skipped.
      if (BookInfoActivity.this.isFinishing()) {
        return;
      }
      // A failed fetch (null) or a book without a title shows the error view, and the user can
      // retry from there.
      if ((bookInfo == null) || (bookInfo.getTitle() == null))
      {
        BookInfoActivity.this.showLoadState(2);
        return;
      }
      String contentType = bookInfo.getContentType();
      // EPUB and picture books hide the cache icon; other types show it again.
      if (("epub".equals(contentType)) || ("picture".equals(contentType)))
      {
        if (BookInfoActivity.this.cacheIcon != null) {
          BookInfoActivity.this.cacheIcon.setVisibility(8);
        }
      }
      else if (BookInfoActivity.this.cacheIcon != null) {
        BookInfoActivity.this.cacheIcon.setVisibility(0);
      }
      // Share off: the cache icon moves into the share slot. Share on: the share icon is hidden
      // for picture and EPUB books.
      if (!ZSReaderSDK.get().isSupportShare())
      {
        BookInfoActivity.this.cacheIcon.setLayoutParams(BookInfoActivity.this.shareIcon.getLayoutParams());
        BookInfoActivity.this.shareIcon.setVisibility(8);
      }
      else if (("picture".equals(contentType)) || ("epub".equals(contentType)))
      {
        if (BookInfoActivity.this.shareIcon != null) {
          BookInfoActivity.this.shareIcon.setVisibility(8);
        }
      }
      else if (BookInfoActivity.this.shareIcon != null)
      {
        BookInfoActivity.this.shareIcon.setVisibility(0);
      }
      BookInfoActivity.this.showLoadState(1);
      
      // Must be set before the price task starts, because FetchPriceTask's rendering reads
      // bookInfo.
      BookInfoActivity.this.bookInfo = bookInfo;
      FragmentTransaction transaction = BookInfoActivity.this.getSupportFragmentManager().beginTransaction();
      
      RelateBooksFragment fragment = RelateBooksFragment.newInstance(BookInfoActivity.this.bookId);
      transaction.replace(R.id.content_frame_relate, fragment);
      try
      {
        // commitAllowingStateLoss keeps a late result from crashing when the activity state has
        // already been saved; any IllegalStateException is printed.
        transaction.commitAllowingStateLoss();
      }
      catch (IllegalStateException e)
      {
        e.printStackTrace();
      }
      BookInfoActivity.this.syncBookInfoToSdk();
      // Price loading is chained here, so priceDoc never exists without bookInfo.
      FetchPriceTask task = new FetchPriceTask();
      String[] params = { BookInfoActivity.this.bookId };
      task.start(params);
      if (BookInfoActivity.this.bookInfo != null)
      {
        String bookContentType = BookInfoActivity.this.bookInfo.getContentType();
        if ((!com.handmark2.pulltorefresh.library.internal.e.r(bookContentType)) && (bookContentType.equals("epub"))) {
          EventTracker.onEpubDetail(BookInfoActivity.this);
        }
      }
      TextView scoreView = (TextView)BookInfoActivity.this.findViewById(R.id.score_book_tv);
      BookInfoActivity.this.commentStateShadow.setVisibility(0);
      BookInfoActivity.this.commentStateShadow.setOnClickListener(BookInfoActivity.this);
      // The rating block shows only when a rating exists and is marked effective; the star bar
      // gets half the score, so 8.6 becomes 4.3.
      if ((bookInfo.getRating() != null) && (bookInfo.getRating().isIsEffect()))
      {
        float score = bookInfo.getRating().getScore();
        String scoreStr = UserManager.formatScore(score);
        BookInfoActivity.this.commentStateLayout.setVisibility(0);
        scoreView.setText(scoreStr);
        BookInfoActivity.this.commentStateLayout.setVisibility(0);
        
        StarBar mScoreStar = (StarBar)BookInfoActivity.this.findViewById(R.id.sb_star_container2);
        mScoreStar.setIntegerMark(false);
        mScoreStar.setStarMark(score / 2.0F);
      }
      else
      {
        BookInfoActivity.this.commentStateLayout.setVisibility(8);
      }
    }
    
    /**
     * Returns null on an IOException; onPostExecute turns that into the error state.
     */
    private BookInfo fetchBookInfo(String... params)
    {
      try
      {
        return ApiClient.getInstance().getBookInfo(params[0]);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      return null;
    }
  }
  
  /**
   * Second stage of loading: fetches the price document, stores it, then renders the book and its
   * price state in that order.
   */
  final class FetchPriceTask
    extends BaseAsyncTask
  {
    private FetchPriceTask() {}
    
    protected final Object doInBackground(Object[] args)
    {
      return fetchPriceInfo((String[])args);
    }
    
    protected final void onPostExecute(Object result)
    {
      BookPriceInfo priceInfo = (BookPriceInfo)result;
      super.onPostExecute(priceInfo);
      if (BookInfoActivity.this.isFinishing()) {
        return;
      }
      // A null or not-ok response leaves priceDoc unset, so the page keeps whatever it already
      // showed without price rows.
      if ((priceInfo == null) || (!priceInfo.isOk())) {
        return;
      }
      BookInfoActivity.this.priceDoc = priceInfo.getDoc();
      if (priceInfo.getDoc() != null)
      {
        // showBookInfo runs first, and showPriceState afterwards overrides the shared button and
        // badge views that refreshPriceState set inside it.
        BookInfoActivity.this.showBookInfo();
        BookInfoActivity.this.showPriceState(priceInfo.getDoc());
      }
    }
    
    /**
     * Returns null on an IOException, which onPostExecute silently ignores.
     */
    private BookPriceInfo fetchPriceInfo(String... params)
    {
      try
      {
        return ApiClient.getInstance().getBookPriceInfo(params[0]);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      return null;
    }
  }
}
