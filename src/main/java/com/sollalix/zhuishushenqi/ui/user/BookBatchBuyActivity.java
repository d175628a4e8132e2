/*
 * An Android bottom-sheet activity that prices and buys a run of chapters in one purchase: this
 * chapter, one of the server's tiers, or all remaining chapters. onCreate picks a theme, wires the
 * views and starts BookPriceTask for a discount label and BatchListTask for the tier list.
 * BatchListTask builds and preselects the list, then starts BatchPriceTask, which fills the price,
 * discount and balance lines and sets payState. The pay button reads payState to either pay
 * through BatchPayTask, open charging, or ask for the price again. BalanceTask refreshes the
 * balances cached in shared preferences, which every task reads through cornBalance and
 * voucherBalance.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.adapter.ChapterBatchAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.event.AddBookEvent;
import com.sollalix.zhuishushenqi.event.AutoBuyEvent;
import com.sollalix.zhuishushenqi.event.BalanceChangeEvent;
import com.sollalix.zhuishushenqi.event.BatchBuyFreeEvent;
import com.sollalix.zhuishushenqi.event.BatchesBuyEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.BatchResponse;
import com.sollalix.zhuishushenqi.model.BookPriceInfo;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.reader.Reader;
import com.sollalix.zhuishushenqi.ui.ConfirmDialogBuilder;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.ChapterRequestFlags;
import com.sollalix.zhuishushenqi.util.ChargeHelper;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookBatchBuyActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{
  /**
   * Rows are "本章" at position 0, then the server tiers relabelled "后N章", then one "剩余N章" entry
   * last; positions saved and restored elsewhere refer to this layout.
   */
  private ChapterBatchAdapter batchAdapter;
  /**
   * Taken from the intent; in payBatch a VIP user without this flag is sent to the monthly
   * free-buy endpoint instead of the normal batch buy.
   */
  private boolean canUseFreeBuy;
  private TextView cornBalanceText;
  /**
   * The tier fields are filled by BatchListTask from the server levels and are used only to choose
   * the discount of the "剩余" entry; tiers the server does not send stay 0.
   */
  private float tierOneDiscount;
  private int tierOneChapters;
  private float tierTwoDiscount;
  private int tierTwoChapters;
  private float tierThreeDiscount;
  private int tierThreeChapters;
  /**
   * Real price of the last successful price response, kept so BalanceTask can re-check
   * affordability after the user returns from charging without asking the server again.
   */
  private int realPrice;
  private String discountText;
  /**
   * Copied from the last price response; BalanceTask only rewrites the voucher text when this is
   * true, so a book without vouchers keeps its "本书不支持书券折扣" text.
   */
  private boolean allowVoucher;
  private FrameLayout autoBuyLayout;
  /**
   * Both balances mirror the "user_voucher_balance" and "user_corn_balance" preferences;
   * loadBalance, BalanceTask and BatchPayTask keep them in step.
   */
  private int voucherBalance;
  private int cornBalance;
  private CheckBox autoBuyCheck;
  /**
   * From the intent; when whereFrom is "1" it chooses between the "从本章开始" and "从下章开始" labels.
   */
  private boolean needPay;
  private String tocId;
  private String bookId;
  private boolean loaded = false;
  /**
   * Used for both setTheme and the adapter's inflater so list rows match the sheet; onCreate
   * replaces it for night mode or a known reader theme.
   */
  private int themeRes = R.style.New_Bottom_ACTIVITY_DZ;
  private int readerTheme;
  /**
   * Only "1" and "2" change the default selection; the switch statements that read it need it to
   * be non-null, because switching on a null String throws NullPointerException.
   */
  private String whereFrom;
  /**
   * The tier whose price is shown and that the pay button buys; its getNum() holds the display
   * label, so counts are recovered with extractDigits.
   */
  private BatchResponse.Batch selectedBatch;
  private View explainEmptyLayout;
  private View explainBackLayout;
  Button payButton;
  private Account account;
  /**
   * -1 until a price or balance result arrives, and the pay button's switch ignores it; 1 buys, 2
   * opens charging, 3 repeats the price request after a failure.
   */
  private int payState = -1;
  /**
   * Number of chapters after the current one, computed in onCreate and compared against each
   * tier's count to grey tiers out.
   */
  private int remainingChapters = -1;
  private View configLayout;
  private View chapterChooseLayout;
  private View explainLayout;
  private View configEmptyLayout;
  private LinearLayout switchLayout;
  private TextView switchText;
  private ImageView switchImage;
  private TextView totalPriceText;
  private LinearLayout refreshLayout;
  private FrameLayout moreLayout;
  private ListView chapterListView;
  private View chapterBackLayout;
  private View chapterEmptyLayout;
  private TextView explainText;
  private TextView chapterText;
  private TextView noMoneyText;
  private TextView chapterLeftText;
  private TextView chapterRightText;
  private TextView chapterNumText;
  private View buyConfigMsgLayout;
  private TextView discountRateText;
  private TextView payLeftText;
  private TextView payPriceText;
  private TextView discountAmountText;
  private TextView voucherLeftText;
  private TextView voucherText;
  private TextView voucherTagText;
  /**
   * Balance counted against the real price: coins only, or coins plus vouchers when the book
   * allows vouchers or bean vouchers.
   */
  private int usableBalance = 0;
  private int currentChapterOrder;
  private int chapterNumber;
  private int totalChapterNumber;
  /**
   * These two flags only choose which tracking event is sent after a batch purchase is started.
   */
  private boolean questionUser;
  private boolean notQuestionOrAnswerUser;
  private String batchLabel = "";
  /**
   * From the intent; the value 9 switches the sheet to the whole-book purchase, priced from the
   * reader's chapter count, and suppresses the per-tier price requests.
   */
  private int batchBuyType;
  /**
   * Index into the adapter used for the analytics label on purchase; -1 until a row is chosen,
   * restored or preselected.
   */
  private int selectedIndex = -1;
  private TextView discountTypeText;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The values 1 and 1024 are Window.FEATURE_NO_TITLE and
    // WindowManager.LayoutParams.FLAG_FULLSCREEN; both must be applied before setContentView.
    requestWindowFeature(1);
    getWindow().setFlags(1024, 1024);
    // Night mode wins over the reader theme; a reader theme other than 3, 2, 6 or 10 keeps the
    // default style set on the field.
    if (SharedPreferencesUtil.get(this, "night_mode", false))
    {
      themeRes = R.style.New_Bottom_ACTIVITY_YJ;
    }
    else
    {
      readerTheme = getIntent().getIntExtra("ReaderTheme", 0);
      switch (readerTheme)
      {
        case 3:
          themeRes = R.style.New_Bottom_ACTIVITY_LDS;
          break;
        case 2:
          themeRes = R.style.New_Bottom_ACTIVITY_SS;
          break;
        case 6:
          themeRes = R.style.New_Bottom_ACTIVITY_DZ;
          break;
        case 10:
          themeRes = R.style.New_Bottom_ACTIVITY_TH;
      }
    }
    // setTheme has to run before setContentView so the inflated layout picks up the chosen style's
    // attributes.
    setTheme(themeRes);
    setContentView(R.layout.activity_book_batch_buy);
    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
    // These global flags are cleared on entry; onResume reads goToTaskCenter and
    // fromChargeActivity to decide whether to refetch the balance.
    ZSReaderSDK.isFromBookShelf = false;
    ZSReaderSDK.goToTaskCenter = false;
    account = UserManager.getAccount();
    // Registration is paired with the unregister call in onDestroy.
    BusProvider.getInstance().register(this);
    configLayout = findViewById(R.id.new_buy_config_layout);
    chapterChooseLayout = findViewById(R.id.new_buy_choose_layout);
    explainLayout = findViewById(R.id.new_buy_msg_layout);
    configEmptyLayout = findViewById(R.id.new_buy_config_empty_layout);
    chapterText = ((TextView)findViewById(R.id.new_buy_config_chapter_tv));
    switchLayout = ((LinearLayout)findViewById(R.id.new_buy_config_switch_layout));
    switchText = ((TextView)findViewById(R.id.new_buy_config_switch_tv));
    switchImage = ((ImageView)findViewById(R.id.new_buy_config_switch_image));
    switchImage.setBackgroundResource(R.drawable.new_buy_layout_close);
    explainText = ((TextView)findViewById(R.id.new_buy_config_explain_tv));
    chapterLeftText = ((TextView)findViewById(R.id.new_buy_config_chapter_left_tv));
    chapterNumText = ((TextView)findViewById(R.id.new_buy_config_chapter_num_tv));
    chapterRightText = ((TextView)findViewById(R.id.new_buy_config_chapter_right_tv));
    totalPriceText = ((TextView)findViewById(R.id.new_buy_config_total_ban_tv));
    moreLayout = ((FrameLayout)findViewById(R.id.new_buy_config_more_layout));
    discountRateText = ((TextView)findViewById(R.id.new_buy_config_discount_tv));
    discountTypeText = ((TextView)findViewById(R.id.new_buy_config_discount_type));
    discountAmountText = ((TextView)findViewById(R.id.new_buy_config_dis_ban_tv));
    voucherLeftText = ((TextView)findViewById(R.id.new_buy_config_dis_vour_left_tv));
    voucherTagText = ((TextView)findViewById(R.id.new_buy_config_dis_vour_tag_tv));
    voucherText = ((TextView)findViewById(R.id.new_buy_config_dis_vour_tv));
    cornBalanceText = ((TextView)findViewById(R.id.new_buy_config_ban_tv));
    refreshLayout = ((LinearLayout)findViewById(R.id.new_buy_config_refersh_layout));
    autoBuyCheck = ((CheckBox)findViewById(R.id.new_buy_config_check));
    // Auto-buy defaults to on when the preference has never been written.
    boolean autoBuyChapter = SharedPreferencesUtil.get(this, "auto_buy_chapter", true);
    autoBuyCheck.setChecked(autoBuyChapter);
    payLeftText = ((TextView)findViewById(R.id.new_buy_config_pay_left_tv));
    payPriceText = ((TextView)findViewById(R.id.new_buy_config_pay_ban_tv));
    payButton = ((Button)findViewById(R.id.new_buy_config_pay_btn));
    noMoneyText = ((TextView)findViewById(R.id.reminder_no_money));
    buyConfigMsgLayout = findViewById(R.id.buy_config_msg_layout);
    autoBuyLayout = ((FrameLayout)findViewById(R.id.fl_auto_buy));
    configEmptyLayout.setOnClickListener(this);
    explainText.setOnClickListener(this);
    switchLayout.setOnClickListener(this);
    moreLayout.setOnClickListener(this);
    refreshLayout.setOnClickListener(this);
    autoBuyCheck.setOnClickListener(this);
    payButton.setOnClickListener(this);
    // The book id comes from the static ChapterRequestFlags.bookId, not from the "bookId" extra,
    // which is read only further down.
    new BookPriceTask().start(new String[]{
            ChapterRequestFlags.bookId});
    chapterBackLayout = ((LinearLayout)findViewById(R.id.new_buy_chapter_back_layout));
    chapterEmptyLayout = findViewById(R.id.new_buy_chapter_empty_layout);
    chapterListView = ((ListView)findViewById(R.id.new_buy_chapter_listview));
    // tierThreeChapters still holds its default 0 here, since BatchListTask fills the tiers only
    // after the list arrives.
    batchAdapter = new ChapterBatchAdapter(this, LayoutInflater.from(new ContextThemeWrapper(this, themeRes)), tierThreeChapters, themeRes);
    chapterListView.setAdapter(batchAdapter);
    chapterListView.setOnItemClickListener(this);
    chapterEmptyLayout.setOnClickListener(this);
    chapterBackLayout.setOnClickListener(this);
    explainBackLayout = ((LinearLayout)findViewById(R.id.new_buy_explain_back_layout));
    explainEmptyLayout = findViewById(R.id.new_buy_explain_empty_layout);
    explainEmptyLayout.setOnClickListener(this);
    explainBackLayout.setOnClickListener(this);
    // A saved true means the message panel was collapsed last time, so the sheet opens collapsed
    // with the "展开" label and loaded set to match.
    boolean state = SharedPreferencesUtil.get(ZSReaderSDK.getApp().getApplicationContext(), "new_batch_pay_layout_state", false);
    if (state)
    {
      loaded = true;
      buyConfigMsgLayout.setVisibility(8);
      switchText.setText("展开");
      switchImage.setBackgroundResource(R.drawable.new_buy_layout_open);
    }
    else
    {
      buyConfigMsgLayout.setVisibility(0);
      switchText.setText("收起");
      switchImage.setBackgroundResource(R.drawable.new_buy_layout_close);
    }
    // Cached balances are loaded before any price arrives so the price and balance tasks can show
    // and compare them straight away.
    loadBalance();
    // The extras are offset before use; for example a currentChapterNumber of 4 and a
    // totalChapterNumber of 10 give chapterNumber 5, totalChapterNumber 12 and so
    // remainingChapters 7.
    currentChapterOrder = getIntent().getIntExtra("currentChapterOrder", 0);
    chapterNumber = (1 + getIntent().getIntExtra("currentChapterNumber", 0));
    totalChapterNumber = (2 + getIntent().getIntExtra("totalChapterNumber", 0));
    bookId = getIntent().getStringExtra("bookId");
    tocId = getIntent().getStringExtra("tocID");
    needPay = getIntent().getBooleanExtra("needPay", false);
    whereFrom = getIntent().getStringExtra("WhereFrom");
    canUseFreeBuy = getIntent().getBooleanExtra("CAN_USE_FREE_BUY", false);
    batchBuyType = getIntent().getIntExtra("BATCH_BOOK_BUY_TYPE", 0);
    remainingChapters = (totalChapterNumber - chapterNumber);
    // The list result reads remainingChapters, whereFrom, needPay, bookId, tocId and batchBuyType,
    // so those fields are set first; the result is delivered on the main thread after onCreate
    // returns.
    new BatchListTask().start(new String[0]);
    Intent intent = getIntent();
    if (intent != null)
    {
      questionUser = intent.getBooleanExtra("question_user", false);
      notQuestionOrAnswerUser = intent.getBooleanExtra("not_question_or_answer_user", false);
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Cached balances are reloaded every time the sheet comes back, because charging elsewhere may
    // have rewritten the preferences.
    loadBalance();
    // The server is asked again only after a charge screen or the task center; with
    // fromChargeActivity set, BalanceTask also re-decides the pay button state.
    if ((UserManager.getAccount() != null) && ((ZSReaderSDK.fromChargeActivity) || (ZSReaderSDK.goToTaskCenter)))
      new BalanceTask(this).start(new String[]{UserManager.getAccount().getToken()});
  }

  private void loadBalance()
  {
    cornBalance = SharedPreferencesUtil.get(this, "user_corn_balance", 0);
    voucherBalance = SharedPreferencesUtil.get(this, "user_voucher_balance", 0);
  }

  // Strips everything but the digits, e.g. "后20章" -> "20".
  private static String extractDigits(String number)
  {
    // A label with no digits such as "本章" yields an empty string, which is why callers check for
    // "本章" before Integer.parseInt on the result.
    String regex = "[^0-9]";
    Pattern p = null;
    p = Pattern.compile(regex);
    Matcher m = p.matcher(number);
    return m.replaceAll("").trim();
  }

  @Override
  public void onClick(View v)
  {
    int viewId = v.getId();
    // Tapping the empty area above any of the three panels closes the sheet with the same
    // slide-down animation used for the back button.
    if (viewId == R.id.new_buy_config_empty_layout)
    {
      finish();
      overridePendingTransition(R.anim.new_batch_up, R.anim.new_batch_down);
      return;
    }
    if (viewId == R.id.new_buy_chapter_empty_layout)
    {
      finish();
      overridePendingTransition(R.anim.new_batch_up, R.anim.new_batch_down);
      return;
    }
    if (viewId == R.id.new_buy_explain_empty_layout)
    {
      finish();
      overridePendingTransition(R.anim.new_batch_up, R.anim.new_batch_down);
      return;
    }
    if (viewId == R.id.new_buy_config_explain_tv)
    {
      EventTracker.trackBatchBuyClick(this, "购买说明点击次数");
      // The config, chapter-choice and explanation panels share the sheet; one is swapped in for
      // another, and the back layouts at the end of onClick swap them back.
      configLayout.setVisibility(8);
      explainLayout.setVisibility(0);
      return;
    }
    if (viewId == R.id.new_buy_config_more_layout)
    {
      EventTracker.trackBatchBuyClick(this, "章节选择点击次数");
      configLayout.setVisibility(8);
      chapterChooseLayout.setVisibility(0);
      return;
    }
    // The loaded field holds the collapsed state for this session, starting from the saved state.
    if (viewId == R.id.new_buy_config_switch_layout)
    {
      if (loaded)
      {
        buyConfigMsgLayout.setVisibility(0);
        loaded = false;
        SharedPreferencesUtil.put(this, "new_batch_pay_layout_state", false);
        switchText.setText("收起");
        EventTracker.trackBatchBuyClick(this, "收起状态点击次数");
        switchImage.setBackgroundResource(R.drawable.new_buy_layout_close);
        return;
      }
      SharedPreferencesUtil.put(this, "new_batch_pay_layout_state", true);
      buyConfigMsgLayout.setVisibility(8);
      EventTracker.trackBatchBuyClick(this, "展开状态点击次数");
      switchText.setText("展开");
      switchImage.setBackgroundResource(R.drawable.new_buy_layout_open);
      loaded = true;
      return;
    }
    if (viewId == R.id.new_buy_config_check)
    {
      // The checkbox has already toggled when the click arrives, so isChecked() is the new state;
      // the preference and event are written right after the dialog is shown, without waiting for
      // it.
      if (autoBuyCheck.isChecked())
      {
        EventTracker.trackBatchBuyClick(this, "开启自动购买次数");
        new ConfirmDialogBuilder(this, getResources().getString(R.string.auto_buy_chapter_prompt_title), getResources().getString(R.string.auto_buy_chapter_prompt_content), getResources().getString(R.string.confrim_str), "", new AutoBuyConfirmListener(this)).createDialog().show();
        SharedPreferencesUtil.put(this, "auto_buy_chapter", autoBuyCheck.isChecked());
        BusProvider.getInstance().post(new AutoBuyEvent(true));
      }
      else
      {
        EventTracker.trackBatchBuyClick(this, "关闭自动购买次数");
        SharedPreferencesUtil.put(this, "auto_buy_chapter", false);
        BusProvider.getInstance().post(new AutoBuyEvent(false));
      }
      return;
    }
    if (viewId == R.id.new_buy_config_pay_btn)
    {
      // Any payState other than 1, 2 or 3, such as the initial -1, leaves the button without
      // effect.
      switch (payState)
      {
        case 1:
          try
          {
            // Posted before the purchase request, and a failure to post does not stop the
            // purchase.
            BusProvider.getInstance().post(new AddBookEvent());
          }
          catch (Exception e2)
          {
            e2.printStackTrace();
          }
          if ((selectedBatch == null) || (selectedBatch.getNum() == null))
            return;
          // "本章" carries no digits, so it is sent with an explicit count of "1" and logged with
          // label index 0.
          if (selectedBatch.getNum().equals("本章"))
          {
            if ((account.getToken() == null) || (bookId == null) || (tocId == null))
              return;
            // The parameters are token, book id, toc id, the chapter order concatenated with the
            // no_obj_str resource, and the chapter count.
            new BatchPayTask(this).start(new String[]{this.account.getToken(), this.bookId, this.tocId, this.currentChapterOrder + getString(R.string.no_obj_str), "1"});
            MobclickAgent.onEvent(this, "batch_buy_count", getBatchLabel(0));
            return;
          }
          if ((account.getToken() == null) || (bookId == null) || (tocId == null))
            return;
          // The count comes from the label, for example "后20章" gives "20" and "剩余7章" gives "7".
          new BatchPayTask(this).start(new String[]{this.account.getToken(), this.bookId, this.tocId, this.currentChapterOrder + getString(R.string.no_obj_str), extractDigits(this.selectedBatch.getNum())});
          // getBatchLabel maps only indexes 0 to 4; for any other index it returns whatever label
          // the previous call left.
          MobclickAgent.onEvent(this, "batch_buy_count", getBatchLabel(this.selectedIndex));
          if (questionUser)
            EventTracker.onNewBookHelp(this, "出题人阅读后付费");
          if (!notQuestionOrAnswerUser)
            return;
          EventTracker.onNewBookHelp(this, "非出题阅读后付费");
          return;
        // State 3 follows a failed list or price request and repeats only the price request for
        // the current selection; with nothing selected the click does nothing.
        case 3:
          if ((selectedBatch == null) || (selectedBatch.getNum() == null))
            return;
          if (selectedBatch.getNum().equals("本章"))
          {
            if ((account.getToken() == null) || (bookId == null) || (tocId == null))
              return;
            new BatchPriceTask(this).start(new String[]{this.account.getToken(), this.bookId, this.tocId, this.currentChapterOrder + getString(R.string.no_obj_str), "1"});
            return;
          }
          if ((account.getToken() == null) || (bookId == null) || (tocId == null))
            return;
          new BatchPriceTask(this).start(new String[]{this.account.getToken(), this.bookId, this.tocId, this.currentChapterOrder + getString(R.string.no_obj_str), extractDigits(this.selectedBatch.getNum())});
          return;
        // Charging is started and a ChargeDelayRunnable is posted to run two seconds later on a
        // Handler for the current thread.
        case 2:
          EventTracker.onRechargeButton(this, "阅读器页面充值按钮点击次数");
          new ChargeHelper(this).startCharge();
          new Handler().postDelayed(new ChargeDelayRunnable(this), 2000L);
          return;
      }
      return;
    }
    // A manual refresh only runs for a signed-in user; the success toast is shown because
    // fromChargeActivity is normally false here.
    if (viewId == R.id.new_buy_config_refersh_layout)
    {
      if (UserManager.getAccount() == null)
        return;
      EventTracker.trackBatchBuyClick(this, "刷新余额点击次数");
      new BalanceTask(this).start(new String[]{UserManager.getAccount().getToken()});
      return;
    }
    if (viewId == R.id.new_buy_chapter_back_layout)
    {
      configLayout.setVisibility(0);
      chapterChooseLayout.setVisibility(8);
    }
    else if (viewId == R.id.new_buy_explain_back_layout)
    {
      configLayout.setVisibility(0);
      explainLayout.setVisibility(8);
    }
  }

  private String getBatchLabel(int id)
  {
    // Indexes 0 to 4 pick one of five string resources; the result is also kept in batchLabel and
    // reused when the index is out of that range.
    switch (id)
    {
      case 0:
        batchLabel = getString(R.string.batch_item_one);
        break;
      case 1:
        batchLabel = getString(R.string.batch_item_two);
        break;
      case 2:
        batchLabel = getString(R.string.batch_item_three);
        break;
      case 3:
        batchLabel = getString(R.string.batch_item_four);
        break;
      case 4:
        batchLabel = getString(R.string.batch_item_five);
    }
    return batchLabel;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // A greyed tier leaves the selection as it was.
    if (!((BatchResponse.Batch)batchAdapter.getItem(position)).isCanClick())
      return;
    selectedBatch = ((BatchResponse.Batch)batchAdapter.getItem(position));
    if (selectedBatch == null)
      return;
    if (((BatchResponse.Batch)batchAdapter.getItem(position)).isCanClick())
    {
      configLayout.setVisibility(0);
      chapterChooseLayout.setVisibility(8);
      selectedIndex = position;
      batchAdapter.setSelectedPosition(position);
      // The "剩余" entry's position is not saved; a saved position is reapplied by BatchListTask the
      // next time the sheet opens.
      if (!selectedBatch.getNum().contains("剩余"))
        SharedPreferencesUtil.put(this, "new_batch_choonse_chatper_position", position);
      MobclickAgent.onEvent(this, "batch_item_click_count", position + "");
    }
    if (selectedBatch.isCanClick())
    {
      if (selectedBatch.getNum().equals("本章"))
      {
        // In whole-book mode the price is requested once by BatchListTask, so tapping a tier only
        // moves the selection.
        if ((account == null) || (account.getToken() == null) || (bookId == null) || (tocId == null) || (this.batchBuyType == 9))
          return;
        new BatchPriceTask(this).start(new String[]{this.account.getToken(), this.bookId, this.tocId, this.currentChapterOrder + getString(R.string.no_obj_str), "1"});
        return;
      }
      if ((account == null) || (account.getToken() == null) || (bookId == null) || (tocId == null) || (this.batchBuyType == 9))
        return;
      new BatchPriceTask(this).start(new String[]{this.account.getToken(), this.bookId, this.tocId, this.currentChapterOrder + getString(R.string.no_obj_str), extractDigits(this.selectedBatch.getNum())});
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    BusProvider.getInstance().unregister(this);
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    overridePendingTransition(R.anim.new_batch_up, R.anim.new_batch_down);
  }

  final class BalanceTask extends BaseAsyncTask
  {
    private BookBatchBuyActivity activity;

    public BalanceTask(Context paramContext)
    {
      super(paramContext);
      // The context argument goes only to the base task; the enclosing activity instance is what
      // the result handler updates.
      this.activity = BookBatchBuyActivity.this;
    }

    @Override
    public final Object doInBackground(Object[] params)
    {
      return fetchBalance((String[])params);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
      // A null result means the request threw; nothing is shown in that case.
      PayBalance balance = (PayBalance)result;
      if (balance != null)
      {
        if (balance.isOk())
        {
          // The combined "user_account_balance" is written as coins plus vouchers, and bean
          // vouchers are stored separately without being added to it.
          SharedPreferencesUtil.put(this.activity, "user_account_balance", balance.getBalance() + balance.getVoucherBalance());
          SharedPreferencesUtil.put(this.activity, "user_corn_balance", balance.getBalance());
          SharedPreferencesUtil.put(this.activity, "user_voucher_balance", balance.getVoucherBalance());
          SharedPreferencesUtil.put(this.activity, "user_bean_balance", balance.getBeanVoucherBalance());
          // The fields are read back from the preferences just written, keeping them equal to what
          // other screens will read.
          activity.cornBalance = SharedPreferencesUtil.get(this.activity, "user_corn_balance", 0);
          activity.voucherBalance = SharedPreferencesUtil.get(this.activity, "user_voucher_balance", 0);
          if (ZSReaderSDK.fromChargeActivity)
          {
            // Vouchers always count here, even for books that disallow them. The comparison is
            // against the realPrice of the last price shown.
            if (activity.cornBalance + activity.voucherBalance >= this.activity.realPrice)
            {
              activity.noMoneyText.setVisibility(8);
              activity.payButton.setText(R.string.go_on_buy_str);
              activity.payState = 1;
            }
            else
            {
              activity.noMoneyText.setVisibility(0);
              activity.payButton.setText(R.string.no_money_str);
              activity.payState = 2;
            }
            // Cleared so a later manual refresh shows the toast instead of changing the pay button
            // again.
            ZSReaderSDK.fromChargeActivity = false;
          }
          else
          {
            ActivityStack.showToast(activity, "更新余额成功");
          }
          // When the last price disallowed vouchers, the "本书不支持书券折扣" text is left in place.
          if (activity.allowVoucher)
          {
            activity.voucherText.setText(activity.voucherBalance + "书币");
          }
          activity.cornBalanceText.setText(activity.cornBalance + "书币");
        }
        else if ("TOKEN_INVALID".equals(balance.getCode()))
        {
          ActivityStack.showToast(this.activity, "帐号无效或过期，请退出登录后重试");
        }
        else
        {
          ActivityStack.showToast(this.activity, "更新余额失败，请重新获取");
        }
      }
    }

    /**
     * The token is the only parameter; any exception becomes null, which onPostExecute ignores.
     */
    private PayBalance fetchBalance(String[] params)
    {
      try
      {
        ApiClient.getInstance();
        return ApiClient.getApi().getAccountBalance(params[0], false);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return null;
    }
  }

  final class BatchListTask extends BaseAsyncTask
  {
    private BookBatchBuyActivity activity;

    private BatchListTask() {
      activity = BookBatchBuyActivity.this;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
      return fetchBatches();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
      // A failed call or a response that is not ok falls through to the error view with payState 3
      // near the end of this method.
      BatchResponse batchResponse = (BatchResponse)result;
      super.onPostExecute(batchResponse);
      int selectedChapter;
      if ((batchResponse != null) && (batchResponse.isOk()))
      {
        if (batchResponse.getLevels() != null)
        {
          List<BatchResponse.Batch> batches = batchResponse.getLevels();
          if (batches.size() > 0)
          {
            // For two levels tier one comes from entry 1 and tier three from entry 0, leaving tier
            // two at 0; for three levels tiers one, two and three come from entries 2, 1 and 0;
            // longer lists leave the tier fields unchanged.
            switch (batches.size())
            {
              case 0:
                BookBatchBuyActivity.this.tierOneChapters = 0;
                BookBatchBuyActivity.this.tierTwoChapters = 0;
                BookBatchBuyActivity.this.tierThreeChapters = 0;
                BookBatchBuyActivity.this.tierOneDiscount = 0.0F;
                BookBatchBuyActivity.this.tierTwoDiscount = 0.0F;
                BookBatchBuyActivity.this.tierThreeDiscount = 0.0F;
                break;
              case 1:
                BookBatchBuyActivity.this.tierOneChapters = Integer.parseInt(((BatchResponse.Batch)batches.get(0)).getNum());
                BookBatchBuyActivity.this.tierOneDiscount = ((BatchResponse.Batch)batches.get(0)).getDiscount();
                break;
              case 2:
                BookBatchBuyActivity.this.tierOneChapters = Integer.parseInt(((BatchResponse.Batch)batches.get(1)).getNum());
                BookBatchBuyActivity.this.tierThreeChapters = Integer.parseInt(((BatchResponse.Batch)batches.get(0)).getNum());
                BookBatchBuyActivity.this.tierOneDiscount = ((BatchResponse.Batch)batches.get(1)).getDiscount();
                BookBatchBuyActivity.this.tierThreeDiscount = ((BatchResponse.Batch)batches.get(0)).getDiscount();
                break;
              case 3:
                BookBatchBuyActivity.this.tierOneChapters = Integer.parseInt(((BatchResponse.Batch)batches.get(2)).getNum());
                BookBatchBuyActivity.this.tierTwoChapters = Integer.parseInt(((BatchResponse.Batch)batches.get(1)).getNum());
                BookBatchBuyActivity.this.tierThreeChapters = Integer.parseInt(((BatchResponse.Batch)batches.get(0)).getNum());
                BookBatchBuyActivity.this.tierOneDiscount = ((BatchResponse.Batch)batches.get(2)).getDiscount();
                BookBatchBuyActivity.this.tierTwoDiscount = ((BatchResponse.Batch)batches.get(1)).getDiscount();
                BookBatchBuyActivity.this.tierThreeDiscount = ((BatchResponse.Batch)batches.get(0)).getDiscount();
            }
            // A tier is enabled only when more chapters remain than it covers; with 7 remaining, a
            // 5-chapter tier is enabled and a 10-chapter one is greyed. The counts must be parsed
            // here, before the relabel below makes getNum() non-numeric.
            for (int i = 0; i < batches.size(); i++)
            {
              if (remainingChapters > Integer.parseInt(((BatchResponse.Batch)batches.get(i)).getNum()))
                ((BatchResponse.Batch)batches.get(i)).setCanClick(true);
              else
                ((BatchResponse.Batch)batches.get(i)).setCanClick(false);
            }
            for (int i = 0; i < batches.size(); i++)
              ((BatchResponse.Batch)batches.get(i)).setNum("后" + ((BatchResponse.Batch)batches.get(i)).getNum() + "章");
          }
          // The "本章" entry is inserted at index 0, shifting every server tier down by one, so tier
          // positions start at 1.
          BatchResponse.Batch all = new BatchResponse.Batch();
          all.setDiscount(0.0F);
          all.setNum("本章");
          all.setCanClick(true);
          batches.add(0, all);
          // The "remaining chapters" entry takes the discount of the tier its chapter count falls into.
          BatchResponse.Batch left = new BatchResponse.Batch();
          selectedChapter = BookBatchBuyActivity.this.totalChapterNumber - BookBatchBuyActivity.this.chapterNumber;
          // With tiers of 100, 50 and 10 chapters: 120 remaining takes tier one's discount, 100
          // also tier one, 60 tier two, 30 and 10 tier three, while 5 matches no branch and the
          // entry gets no discount set.
          if (selectedChapter > BookBatchBuyActivity.this.tierOneChapters)
          {
            left.setDiscount(BookBatchBuyActivity.this.tierOneDiscount);
          }
          else if ((selectedChapter <= BookBatchBuyActivity.this.tierTwoChapters) || (BookBatchBuyActivity.this.tierOneChapters <= selectedChapter))
          {
            if ((selectedChapter <= BookBatchBuyActivity.this.tierThreeChapters) || (BookBatchBuyActivity.this.tierTwoChapters <= selectedChapter))
            {
              if (selectedChapter == BookBatchBuyActivity.this.tierOneChapters)
                left.setDiscount(BookBatchBuyActivity.this.tierOneDiscount);
              else if (selectedChapter == BookBatchBuyActivity.this.tierThreeChapters)
                left.setDiscount(BookBatchBuyActivity.this.tierThreeDiscount);
            }
            else
            {
              left.setDiscount(BookBatchBuyActivity.this.tierThreeDiscount);
            }
          }
          else
          {
            left.setDiscount(BookBatchBuyActivity.this.tierTwoDiscount);
          }
          left.setCanClick(true);
          // A count of zero or less is still shown as one chapter so the label never reads zero.
          if (selectedChapter <= 0)
            left.setNum("剩余1章");
          else
            left.setNum("剩余" + selectedChapter + "章");
          batches.add(left);
          BookBatchBuyActivity.this.batchAdapter.setItems(batches);
          BookBatchBuyActivity.this.batchAdapter.notifyDataSetChanged();
          // A saved position restores the last tier chosen; without one the default comes from
          // whereFrom below.
          int chapterPosition = SharedPreferencesUtil.get(activity, "new_batch_choonse_chatper_position", -1);
          int size = batches.size() - 1;
          if (chapterPosition >= 0)
          {
            // With fewer than 100 chapters left the "剩余" entry at the last index is selected
            // instead of the saved position, and its price is requested for its own count.
            if (remainingChapters < 100)
            {
              selectedBatch = ((BatchResponse.Batch)BookBatchBuyActivity.this.batchAdapter.getItem(size));
              BookBatchBuyActivity.this.batchAdapter.setSelectedPosition(size);
              if (selectedBatch.getNum().equals("本章"))
              {
                if ((account != null) && (account.getToken() != null) && (bookId != null) && (tocId != null) && (batchBuyType != 9))
                {
                  new BatchPriceTask(activity).start(new String[]{account.getToken(), bookId, tocId, currentChapterOrder + getString(R.string.no_obj_str), "1"});
                  BookBatchBuyActivity.this.selectedIndex = 0;
                }
              }
              else if ((account != null) && (account.getToken() != null) && (bookId != null) && (tocId != null) && (batchBuyType != 9))
              {
                new BatchPriceTask(activity).start(new String[]{account.getToken(), bookId, tocId, currentChapterOrder + getString(R.string.no_obj_str), BookBatchBuyActivity.extractDigits(((BatchResponse.Batch)batchAdapter.getItem(size)).getNum())});
                BookBatchBuyActivity.this.selectedIndex = size;
              }
            }
            else
            {
              // The saved index is reused directly as a position in the current list.
              batchAdapter.setSelectedPosition(chapterPosition);
              selectedBatch = ((BatchResponse.Batch)batchAdapter.getItem(chapterPosition));
              if (selectedBatch.getNum().equals("本章"))
              {
                if ((account != null) && (account.getToken() != null) && (bookId != null) && (tocId != null) && (batchBuyType != 9))
                {
                  new BatchPriceTask(activity).start(new String[]{account.getToken(), bookId, tocId, currentChapterOrder + getString(R.string.no_obj_str), "1"});
                  selectedIndex = 0;
                }
              }
              else if ((account != null) && (account.getToken() != null) && (bookId != null) && (tocId != null))
              {
                new BatchPriceTask(activity).start(new String[]{account.getToken(), bookId, tocId, currentChapterOrder + getString(R.string.no_obj_str), extractDigits(((BatchResponse.Batch)batchAdapter.getItem(chapterPosition)).getNum())});
                selectedIndex = chapterPosition;
              }
            }
          }
          else
          {
            // whereFrom "1" picks the first server tier when at least 10 chapters remain and
            // otherwise the "剩余" entry; "2" picks "本章"; any other value selects nothing and sends
            // no price request, leaving payState at -1.
            switch (activity.whereFrom)
            {
              case "1":
                selectedChapter = 0;
                break;
              case "2":
                selectedChapter = 1;
                break;
              default:
                selectedChapter = -1;
                break;
            }
            switch (selectedChapter)
            {
              case 0:
                if (needPay)
                {
                  activity.chapterText.setText("从本章开始");
                }
                else
                {
                  activity.chapterText.setText("从下章开始");
                }
                // Index 1 is the first server tier because "本章" sits at index 0.
                if (remainingChapters >= 10)
                {
                  activity.batchAdapter.setSelectedPosition(1);
                  selectedIndex = 1;
                  selectedBatch = ((BatchResponse.Batch)BookBatchBuyActivity.this.batchAdapter.getItem(1));
                  if ((account != null) && (account.getToken() != null) && (bookId != null) && (tocId != null) && (batchBuyType != 9))
                    new BatchPriceTask(activity).start(new String[]{account.getToken(), bookId, tocId, currentChapterOrder + getString(R.string.no_obj_str), BookBatchBuyActivity.extractDigits(((BatchResponse.Batch)batchAdapter.getItem(1)).getNum())});
                }
                else
                {
                  selectedIndex = size;
                  activity.batchAdapter.setSelectedPosition(selectedIndex);
                  selectedBatch = ((BatchResponse.Batch)batchAdapter.getItem(selectedIndex));
                  if ((account != null) && (account.getToken() != null) && (bookId != null) && (tocId != null) && (batchBuyType != 9))
                    new BatchPriceTask(activity).start(new String[]{account.getToken(), bookId, tocId, currentChapterOrder + getString(R.string.no_obj_str), BookBatchBuyActivity.extractDigits(((BatchResponse.Batch)batchAdapter.getItem(selectedIndex)).getNum())});
                }
                break;
              case 1:
                activity.batchAdapter.setSelectedPosition(0);
                selectedBatch = ((BatchResponse.Batch)batchAdapter.getItem(0));
                if ((selectedBatch.getNum().equals("本章")) && (account != null) && (account.getToken() != null) && (bookId != null) && (tocId != null) && (batchBuyType != 9))
                {
                  new BatchPriceTask(activity).start(new String[]{account.getToken(), bookId, tocId, currentChapterOrder + getString(R.string.no_obj_str), "1"});
                  selectedIndex = 0;
                }
                break;
            }
          }
        }
        // Whole-book mode prices from chapter order "1" with a count of the reader's chapter count
        // plus 2, and hides the tier chooser since no tier can be picked.
        if (activity.batchBuyType == 9) {
          if ((account != null) && (account.getToken() != null) && (bookId != null) && (tocId != null))
          {
            Reader reader = ZSReaderSDK.get().getReader();
            new BatchPriceTask(activity).start(new String[]{
                    account.getToken(), bookId, tocId, "1", (reader.getChapterCount() + 2) + ""});
          }
          activity.chapterText.setText("全本购买");
          activity.moreLayout.setVisibility(8);
        }
      }
      else
      {
        // The list failure view is the same as BatchPriceTask's failure view, and payState 3 makes
        // the pay button retry the price.
        activity.payPriceText.setVisibility(0);
        activity.voucherText.setText(activity.voucherBalance + "书币");
        activity.cornBalanceText.setText(activity.cornBalance + "书币");
        activity.totalPriceText.setText("章节总额获取失败");
        activity.discountAmountText.setText("优惠信息获取失败");
        activity.payPriceText.setText("服务器开了一个小差，请重新获取应付金额");
        activity.payPriceText.setTextColor(activity.getResources().getColor(R.color.text_gray_B7));
        activity.payPriceText.setTextSize(13.0F);
        activity.payButton.setText("重新获取");
        activity.noMoneyText.setVisibility(8);
        activity.payState = 3;
      }
    }

    /**
     * The batch configuration is fetched without a token; any exception becomes null and so the
     * failure view.
     */
    private BatchResponse fetchBatches()
    {
      try
      {
        ApiClient.getInstance();
        return ApiClient.getApi().getBatchConfig();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return null;
    }
  }

  final class BatchPayTask extends BaseAsyncTask
  {
    private BookBatchBuyActivity activity;

    public BatchPayTask(Context context)
    {
      super(context);
      activity = BookBatchBuyActivity.this;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
      return payBatch((String[])params);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
      BatchPayResponse response = (BatchPayResponse)result;
      super.onPostExecute(response);
      if ((response != null) && (response.isOk()))
      {
        // Balances are reduced locally by what the server reports as used rather than refetched;
        // for example 50 coins with 20 used are stored as 30.
        SharedPreferencesUtil.put(activity, "user_corn_balance", activity.cornBalance - response.getUseCurrency());
        SharedPreferencesUtil.put(activity, "user_voucher_balance", activity.voucherBalance - response.getUseVoucher());
        SharedPreferencesUtil.put(activity, "auto_buy_chapter", activity.autoBuyCheck.isChecked());
        // The balance event is sent only when coins or vouchers were actually spent.
        if ((response.getUseVoucher() > 0) || (response.getUseCurrency() > 0))
          BusProvider.getInstance().post(new BalanceChangeEvent());
        if (response.getChapters() != null)
        {
          if (response.getChapters().size() > 0)
          {
            try
            {
              if (activity.selectedBatch != null)
                try
                {
                  // Subscribers get the purchased chapters, then a count: 1 for "本章", the reader's
                  // chapter count plus 2 in whole-book mode, or the digits of the label otherwise.
                  BusProvider.getInstance().post(new BatchesBuyEvent(response.getChapters()));
                  if (activity.selectedBatch.getNum().equals("本章")) {
                    if (activity.batchBuyType == 9)
                    {
                      Reader reader = ZSReaderSDK.get().getReader();
                      BusProvider.getInstance().post(new BatchBuyFreeEvent(reader.getChapterCount() + 2));
                    }
                    else
                    {
                      BusProvider.getInstance().post(new BatchBuyFreeEvent(1));
                    }
                  }
                  else if (activity.batchBuyType == 9)
                  {
                    Reader reader = ZSReaderSDK.get().getReader();
                    BusProvider.getInstance().post(new BatchBuyFreeEvent(reader.getChapterCount() + 2));
                  }
                  else
                  {
                    BusProvider.getInstance().post(new BatchBuyFreeEvent(Integer.parseInt(BookBatchBuyActivity.extractDigits(activity.selectedBatch.getNum()))));
                  }
                }
                catch (Exception e)
                {
                  // If posting or parsing threw above, the same count event is posted again from
                  // here.
                  if (activity.selectedBatch.getNum().equals("本章"))
                  {
                    if (activity.batchBuyType == 9)
                    {
                      Reader reader = ZSReaderSDK.get().getReader();
                      BusProvider.getInstance().post(new BatchBuyFreeEvent(reader.getChapterCount() + 2));
                    }
                    else
                    {
                      BusProvider.getInstance().post(new BatchBuyFreeEvent(1));
                    }
                  }
                  else if (activity.batchBuyType == 9)
                  {
                    Reader reader = ZSReaderSDK.get().getReader();
                    BusProvider.getInstance().post(new BatchBuyFreeEvent(reader.getChapterCount() + 2));
                  }
                  else
                  {
                    BusProvider.getInstance().post(new BatchBuyFreeEvent(Integer.parseInt(BookBatchBuyActivity.extractDigits(activity.selectedBatch.getNum()))));
                  }
                  e.printStackTrace();
                }
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
          else if (activity.selectedBatch != null)
          {
            // An empty chapter list sends only the count event, without the chapter-list event.
            try
            {
              if (activity.selectedBatch.getNum().equals("本章"))
              {
                if (activity.batchBuyType == 9)
                {
                  Reader reader = ZSReaderSDK.get().getReader();
                  BusProvider.getInstance().post(new BatchBuyFreeEvent(reader.getChapterCount() + 2));
                }
                else
                {
                  BusProvider.getInstance().post(new BatchBuyFreeEvent(1));
                }
              }
              else if (activity.batchBuyType == 9)
              {
                Reader reader = ZSReaderSDK.get().getReader();
                BusProvider.getInstance().post(new BatchBuyFreeEvent(reader.getChapterCount() + 2));
              }
              else
              {
                BusProvider.getInstance().post(new BatchBuyFreeEvent(Integer.parseInt(BookBatchBuyActivity.extractDigits(activity.selectedBatch.getNum()))));
              }
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
          // The sheet closes only when the response carried a chapter list, after the events
          // above.
          activity.finish();
        }
      }
      else
      {
        // Only a failed or not-ok response shows this toast.
        ActivityStack.showToast(activity, activity.getString(R.string.intent_fail_str));
      }
    }

    private BatchPayResponse payBatch(String[] param)
    {
      try
      {
        // The five parameters are passed unchanged in the order token, book id, toc id, chapter
        // order and count to whichever endpoint is chosen.
        if ((UserManager.isVipUser(this.context)) && (!this.activity.canUseFreeBuy))
        {
          ApiClient.getInstance();
          return ApiClient.getApi().monthlyFreeBuy(param[0], param[1], param[2], param[3], param[4]);
        }
        ApiClient.getInstance();
        return ApiClient.getApi().batchBuy(param[0], param[1], param[2], param[3], param[4]);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return null;
    }
  }

  final class BatchPriceTask extends BaseAsyncTask
  {
    private BookBatchBuyActivity activity;

    public BatchPriceTask(Context context)
    {
      super(context);
      activity = BookBatchBuyActivity.this;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
      return fetchBatchPrice((String[])params);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
      BatchPayPriceResponse batchPayPriceResponse = (BatchPayPriceResponse)result;
      super.onPostExecute(batchPayPriceResponse);
      if ((batchPayPriceResponse != null) && (batchPayPriceResponse.isOk()))
      {
        activity.payLeftText.setVisibility(0);
        activity.payPriceText.setVisibility(0);
        // Stored for BalanceTask, which uses it to decide whether to refresh the voucher text.
        activity.allowVoucher = batchPayPriceResponse.isAllowVoucher();
        int selectedChapter;
        if (batchPayPriceResponse.getBookDiscountInfo() != null)
        {
          // The book-level price discount is pushed into the adapter so each row can show it when
          // enabled.
          activity.batchAdapter.setRate(batchPayPriceResponse.getBookDiscountInfo().getPriceDiscount(), true);
          activity.batchAdapter.setUseRate(batchPayPriceResponse.getBookDiscountInfo().isPriceDiscountEnabled());
          activity.batchAdapter.notifyDataSetChanged();
        }
        // Without an offers list nothing on the price panel changes, although the whole-book check
        // after it still runs.
        if (batchPayPriceResponse.getOffers() != null)
        {
          if (batchPayPriceResponse.getOffers().size() > 0)
          {
            if (activity.selectedBatch != null)
            {
              switch (activity.whereFrom)
              {
                case "1":
                  selectedChapter = 0;
                  break;
                case "2":
                  selectedChapter = 1;
                  break;
                default:
                  selectedChapter = -1;
                  break;
              }
              // Case 0 falls through to case 1 when needPay is set or "本章" is selected; with
              // whereFrom "1", needPay false and "后20章" the label reads "从下章开始", with "本章" it
              // reads "从本章开始".
              switch (selectedChapter)
              {
                case 0:
                  if ((!activity.needPay) && (!activity.selectedBatch.getNum().equals("本章")))
                  {
                    activity.chapterText.setText("从下章开始");
                    break;
                  }
                case 1:
                  activity.chapterText.setText("从本章开始");
                  break;
              }
              // A count of one is shown as "本章"; for example "后1章" shows "本章" with the side texts
              // set INVISIBLE, so the layout keeps its width.
              if ((activity.selectedBatch.getNum().equals("本章")) || (extractDigits(activity.selectedBatch.getNum()).equals("1")))
              {
                if (activity.selectedBatch.getNum().equals("本章"))
                {
                  activity.chapterNumText.setText(BookBatchBuyActivity.this.selectedBatch.getNum());
                  activity.chapterLeftText.setVisibility(4);
                  activity.chapterRightText.setVisibility(4);
                }
                if (extractDigits(activity.selectedBatch.getNum()).equals("1"))
                {
                  activity.chapterNumText.setText("本章");
                  activity.chapterLeftText.setVisibility(4);
                  activity.chapterRightText.setVisibility(4);
                }
              }
              else
              {
                activity.chapterLeftText.setVisibility(0);
                activity.chapterRightText.setVisibility(0);
                activity.chapterNumText.setText(extractDigits(activity.selectedBatch.getNum()));
              }
            }
            activity.totalPriceText.setText(batchPayPriceResponse.getPrice() + "书币");
            // A discount within 0.0001 of either 0 or 1 is shown as none; otherwise it is scaled
            // by ten to one decimal, so 0.85 shows "8.5折".
            if ((-0.0001F < batchPayPriceResponse.getDiscount()) && (batchPayPriceResponse.getDiscount() < 0.0001F))
            {
              activity.discountRateText.setText("优惠折扣  (无)");
              activity.discountTypeText.setVisibility(8);
            }
            else if (Math.abs(batchPayPriceResponse.getDiscount() - 1.0F) < 0.0001F)
            {
              activity.discountRateText.setText("优惠折扣  (无)");
              activity.discountTypeText.setVisibility(8);
            }
            else
            {
              float num = 10.0F * batchPayPriceResponse.getDiscount();
              DecimalFormat df = new DecimalFormat("##0.0");
              String numStr = df.format(num);
              activity.discountRateText.setText("优惠折扣  (" + numStr + "折)");
              if (batchPayPriceResponse.getDiscountType() != null)
              {
                activity.discountTypeText.setVisibility(0);
                activity.discountTypeText.setText(batchPayPriceResponse.getDiscountType());
              }
            }
            // realPrice is saved here for BalanceTask's later check. For example price "100" and
            // real price "85" show "优惠15书币".
            selectedChapter = Integer.parseInt(batchPayPriceResponse.getPrice()) - (activity.realPrice = Integer.parseInt(batchPayPriceResponse.getRealPrice()));
            activity.discountAmountText.setText("优惠" + selectedChapter + "书币");
            // The voucher tag appears only when vouchers are allowed but bean vouchers are not.
            if (batchPayPriceResponse.isAllowVoucher())
            {
              if (activity.voucherBalance > 0)
                activity.voucherText.setText(activity.voucherBalance + "书币");
              else
                activity.voucherText.setText("0书币");
              if (!batchPayPriceResponse.isAllowBeanVoucher())
                activity.voucherTagText.setVisibility(0);
              else
                activity.voucherTagText.setVisibility(8);
            }
            else
            {
              activity.voucherTagText.setVisibility(8);
              activity.voucherText.setText("本书不支持书券折扣");
              activity.voucherLeftText.setTextColor(Color.parseColor("#FFdfdfdf"));
              activity.voucherText.setTextColor(Color.parseColor("#FFdfdfdf"));
            }
            activity.cornBalanceText.setText(activity.cornBalance + "书币");
            activity.payPriceText.setText(batchPayPriceResponse.getRealPrice() + "书币");
            // For example 50 coins and 30 vouchers against a real price of 70 give 80 and payState
            // 1 when vouchers or bean vouchers are allowed, but 50 and payState 2 when neither is.
            if (!batchPayPriceResponse.isAllowVoucher())
              activity.usableBalance = activity.cornBalance;
            else
              activity.usableBalance = activity.cornBalance + activity.voucherBalance;
            if (batchPayPriceResponse.isAllowBeanVoucher())
              activity.usableBalance = activity.cornBalance + activity.voucherBalance;
            // The comparison uses the real price, so the discount already counts towards what the
            // user can afford.
            if (activity.usableBalance >= Integer.parseInt(batchPayPriceResponse.getRealPrice()))
            {
              activity.noMoneyText.setVisibility(8);
              activity.payButton.setText("确认购买");
              activity.payState = 1;
            }
            else
            {
              activity.noMoneyText.setVisibility(0);
              activity.payButton.setText(R.string.no_money_str);
              activity.payState = 2;
            }
          }
          else
          {
            // This repeats the offer branch above.
            if (activity.selectedBatch != null)
            {
              switch (activity.whereFrom)
              {
                case "1":
                  selectedChapter = 0;
                  break;
                case "2":
                  selectedChapter = 1;
                  break;
                default:
                  selectedChapter = -1;
                  break;
              }
              switch (selectedChapter)
              {
                case 0:
                  if ((!activity.needPay) && (!activity.selectedBatch.getNum().equals("本章")))
                  {
                    activity.chapterText.setText("从下章开始");
                    break;
                  }
                case 1:
                  activity.chapterText.setText("从本章开始");
                  break;
              }
              if ((activity.selectedBatch.getNum().equals("本章")) || (extractDigits(activity.selectedBatch.getNum()).equals("1")))
              {
                if (activity.selectedBatch.getNum().equals("本章"))
                {
                  activity.chapterNumText.setText(BookBatchBuyActivity.this.selectedBatch.getNum());
                  activity.chapterLeftText.setVisibility(4);
                  activity.chapterRightText.setVisibility(4);
                }
                if (extractDigits(activity.selectedBatch.getNum()).equals("1"))
                {
                  activity.chapterNumText.setText("本章");
                  activity.chapterLeftText.setVisibility(4);
                  activity.chapterRightText.setVisibility(4);
                }
              }
              else
              {
                activity.chapterNumText.setText(extractDigits(activity.selectedBatch.getNum()));
                activity.chapterLeftText.setVisibility(0);
                activity.chapterRightText.setVisibility(0);
              }
            }
            activity.totalPriceText.setText(batchPayPriceResponse.getPrice() + "书币");
            if ((-0.0001F < batchPayPriceResponse.getDiscount()) && (batchPayPriceResponse.getDiscount() < 0.0001F))
            {
              activity.discountRateText.setText("优惠折扣  (无)");
              activity.discountTypeText.setVisibility(8);
            }
            else if (Math.abs(batchPayPriceResponse.getDiscount() - 1.0F) < 0.0001F)
            {
              activity.discountRateText.setText("优惠折扣  (无)");
              activity.discountTypeText.setVisibility(8);
            }
            else
            {
              float num = 10.0F * batchPayPriceResponse.getDiscount();
              DecimalFormat df = new DecimalFormat("##0.0");
              String numStr = df.format(num);
              activity.discountRateText.setText("优惠折扣  (" + numStr + "折)");
              if (batchPayPriceResponse.getDiscountType() != null)
              {
                activity.discountTypeText.setVisibility(0);
                activity.discountTypeText.setText(batchPayPriceResponse.getDiscountType());
              }
            }
            selectedChapter = Integer.parseInt(batchPayPriceResponse.getPrice()) - (activity.realPrice = Integer.parseInt(batchPayPriceResponse.getRealPrice()));
            activity.discountAmountText.setText("优惠" + selectedChapter + "书币");
            if (batchPayPriceResponse.isAllowVoucher())
            {
              if (batchPayPriceResponse.isAllowBeanVoucher())
              {
                activity.voucherTagText.setVisibility(8);
              }
              else
              {
                activity.voucherTagText.setVisibility(0);
              }
              if (activity.voucherBalance > 0)
              {
                activity.voucherText.setText(activity.voucherBalance + "书币");
              }
              else
              {
                activity.voucherText.setText("0书币");
              }
            }
            else
            {
              activity.voucherTagText.setVisibility(8);
              activity.voucherText.setText("本书不支持书券折扣");
              activity.voucherLeftText.setTextColor(Color.parseColor("#FFdfdfdf"));
              activity.voucherText.setTextColor(Color.parseColor("#FFdfdfdf"));
            }
            activity.cornBalanceText.setText(activity.cornBalance + "书币");
            activity.payPriceText.setText(batchPayPriceResponse.getRealPrice() + "书币");
            if (!batchPayPriceResponse.isAllowVoucher())
              activity.usableBalance = activity.cornBalance;
            else
              activity.usableBalance = activity.cornBalance + activity.voucherBalance;
            if (batchPayPriceResponse.isAllowBeanVoucher())
              activity.usableBalance = activity.cornBalance + activity.voucherBalance;
            if (activity.usableBalance >= Integer.parseInt(batchPayPriceResponse.getRealPrice()))
            {
              activity.noMoneyText.setVisibility(8);
              activity.payButton.setText("确认购买");
              activity.payState = 1;
            }
            else
            {
              activity.noMoneyText.setVisibility(0);
              activity.payButton.setText(R.string.no_money_str);
              activity.payState = 2;
            }
          }
          try
          {
            // A real price of "0" only relabels the button and hides the low-balance note;
            // payState keeps the value set above.
            if (batchPayPriceResponse.getRealPrice().equals("0"))
            {
              activity.noMoneyText.setVisibility(8);
              activity.payButton.setText("免费下载");
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        try
        {
          // Whole-book mode hides both the auto-buy row and the tier chooser and overrides the
          // start label set above.
          if (activity.batchBuyType == 9)
          {
            activity.chapterText.setText("全本购买");
            activity.autoBuyLayout.setVisibility(8);
            activity.moreLayout.setVisibility(8);
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      else
      {
        // On failure the balances still show their cached values, while the price lines show error
        // text.
        activity.payPriceText.setVisibility(0);
        activity.voucherText.setText(activity.voucherBalance + "书币");
        activity.cornBalanceText.setText(activity.cornBalance + "书币");
        activity.totalPriceText.setText("章节总额获取失败");
        activity.discountAmountText.setText("优惠信息获取失败");
        activity.payPriceText.setText("服务器开了一个小差，请重新获取应付金额");
        activity.payPriceText.setTextColor(activity.getResources().getColor(R.color.text_gray_B7));
        activity.payPriceText.setTextSize(13.0F);
        activity.noMoneyText.setVisibility(8);
        activity.payButton.setText("重新获取");
        activity.payState = 3;
      }
    }

    private BatchPayPriceResponse fetchBatchPrice(String[] params)
    {
      try
      {
        ApiClient.getInstance();
        // The five parameters are token, book id, toc id, chapter order and count, the same ones
        // BatchPayTask sends.
        return ApiClient.getApi().getBatchPayInfo(params[0], params[1], params[2], params[3], params[4]);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return null;
    }
  }

  final class BookPriceTask extends BaseAsyncTask
  {
    private BookBatchBuyActivity activity;

    private BookPriceTask() {
      activity = BookBatchBuyActivity.this;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
      return fetchBookPrice((String[])params);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
      BookPriceInfo bookPriceInfo = (BookPriceInfo)result;
      super.onPostExecute(bookPriceInfo);
      // No label is set when the activity is closing, the call failed or the book has no discount.
      if ((this.activity.isFinishing()) || (bookPriceInfo == null) || (!bookPriceInfo.isOk()) || (bookPriceInfo.getDoc().getDiscount() == null))
        return;
      String discountText = bookPriceInfo.getDoc().getDiscount().getDiscountText();
      // Only the fact that a discount label exists is stored, as true, not the text itself.
      SharedPreferencesUtil.put(this.activity, "book_discount_text", true);
      activity.discountText = discountText;
      activity.batchAdapter.setDiscountLabel(activity.discountText);
    }

    private BookPriceInfo fetchBookPrice(String[] params)
    {
      try
      {
        ApiClient.getInstance();
        // Only IOException is mapped to null here, unlike the other fetch methods, which catch any
        // Exception.
        return ApiClient.getApi().getBookPriceInfo(params[0]);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      return null;
    }
  }
}
