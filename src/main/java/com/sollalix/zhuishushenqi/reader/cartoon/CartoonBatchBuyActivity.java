/*
 * Runs a bottom-sheet purchase screen for buying comic chapters one at a time or in bulk. On
 * creation it reads cached balances and intent extras, then LoadBatchTask fetches discount tiers,
 * wraps them with a leading "本话" item and a trailing "剩余N话" item, picks a default and requests its
 * price. showBatchPrice shows totals, discount and vouchers and sets payState, which decides
 * whether the pay button buys, opens recharge or asks for the price again. A successful purchase
 * lowers the cached balances, posts bus events with the bought chapters and closes the screen,
 * while UpdateBalanceTask refreshes balances after payment or on demand.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.adapter.ChapterBatchAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.net.cartoon.PurchaseApi;
import com.sollalix.zhuishushenqi.event.AddBookEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.CartoonBatchBuyDownEvent;
import com.sollalix.zhuishushenqi.event.CartoonBatchBuyEvent;
import com.sollalix.zhuishushenqi.event.CartoonBatchBuyFreeEvent;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.BatchResponse;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.ChargeHelper;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 批量购买Activity
 */

public class CartoonBatchBuyActivity extends Activity implements
    View.OnClickListener, AdapterView.OnItemClickListener
{

    /**
     * Stays -1 until readIntent sets it to totalChapters minus currentChapter; LoadBatchTask
     * compares it with each tier size to enable tiers and uses it to pick the default item.
     */
    private int              remainingChapters       = -1;                   // 剩余章节数
    /**
     * Pay button mode: -1 before any price result (the button then does nothing), 1 buy now, 2
     * recharge then refresh later, 3 ask for the price again. It is set by showBatchPrice, by
     * UpdateBalanceTask and by the failure path of LoadBatchTask.
     */
    int                      payState                = -1;                   // 支付按钮的状态
    private View             configLayout;                                   // 布置页面整体
    private View             configEmptyLayout;                              // 配置页面空白处
    private LinearLayout     configSwitchLayout;                             // 收缩页面
    private TextView         configSwitchText;                               // 收缩或者拉高文字
    private ImageView        configSwitchImage;                              // 收缩用箭头
    private TextView         configExplainText;                              // 点击弹出说明
    TextView                 chapterLeftText;                                // 章节信息
    TextView                 chapterNumText;                                 // 章节数量
    TextView                 chapterRightText;                               // 章节箭头
    TextView                 totalBanText;                                   // 总额信息
    private LinearLayout     refreshLayout;                                  // 点击获取货币
    CheckBox                 autoBuyCheck;                                   // 自动购买
    TextView                 payLeftText;                                    // 支付左侧说明
    TextView                 payBanText;                                     // 支付费用信息
    Button                   payButton;                                      // 支付按钮

    private FrameLayout      moreLayout;                                     // 查看更多优惠:点击监听
    private LinearLayout     moreSelectLayout;                               // 查看更多优惠:选择章节按钮
    TextView                 freeNumberText;                                 // 免费章节数量文字
    TextView                 discountText;                                   // 优惠信息
    TextView                 discountType;                                   // 查看更多优惠:优惠方式
    TextView                 discountBanText;                                // 查看更多优惠:优惠信息
    TextView                 voucherLeftText;                                // 代金券文字
    TextView                 voucherTagText;                                 // 代金券标记
    TextView                 voucherText;                                    // 代金券余额
    TextView                 banText;                                        // 书币余额文字

    private View             buyConfigMsgLayout;                             // 配置页面展开与收缩
    private View             chooseLayout;                                   // 章节选择界面(主要)
    private View             chapterEmptyLayout;                             // 章节选择界面空白
    private View             chapterBackLayout;                              // 章节选择界面:返回按钮
    private ListView         chapterListView;                                // 章节列表
    private View             msgLayout;                                      // 说明界面(主要)
    private View             explainEmptyLayout;                             // 说明界面空白处
    private View             explainBackLayout;                              // 说明界面:返回按钮

    private int              currentChapter;                                 // 当前章节
    private int              totalChapters;                                  // 总章节数
    private String           bookId;                                         // bookId
    private String           tocId;                                          // tocId
    private String           whereFrom;                                      // 来自哪里
    /**
     * Used only when isBatchType is true: it is sent as it is to fetchOrdersPrice and
     * batchBuyByOrders instead of a chapter count.
     */
    private String           orders;                                         // 批量购买参数
    /**
     * When above zero, showBatchPrice shows downloadCount plus freeChapterCount as the chapter
     * number, and handleBatchPayResult posts a CartoonBatchBuyDownEvent instead of a
     * CartoonBatchBuyEvent.
     */
    int                      downloadCount;                                  // 批量下载参数
    int                      freeChapterCount;                               // 免费章节数量

    private int              themeRes;                                       // 主题样式
    /**
     * The three tier sizes and the three discounts below are filled from the server levels in
     * LoadBatchTask.onPostExecute and stay 0 until then; addExtraBatches reads them to give the
     * "剩余" item a discount.
     */
    private int              thresholdHigh;                                  // 阈值
    private int              thresholdMid;                                   // 阈值
    private int              thresholdLow;                                   // 阈值
    private float            discountHigh;                                   // 折扣
    private float            discountMid;                                    // 折扣
    private float            discountLow;                                    // 折扣

    /**
     * Parsed from the last successful price response. UpdateBalanceTask compares the refreshed
     * balances against it, and it is 0 before any price arrives.
     */
    int                      realPrice;                                      // 真实价格
    BatchPayPriceResponse    priceResponse;                                  // 批量购买返回对象
    BatchPayResponse         payResponse;                                    // 批量购买结果对象
    private boolean          isBatchType;                                    // 批量购买来源判断
    /**
     * Money that can go toward the current price: cornBalance alone, or cornBalance plus
     * voucherBalance when the response allows vouchers or bean vouchers.
     */
    int                      payBalance              = 0;                    // 可用余额
    /**
     * cornBalance and voucherBalance start from the cached preferences read in onCreate;
     * UpdateBalanceTask overwrites them with server values.
     */
    int                      cornBalance;                                    // 书币余额
    int                      voucherBalance;                                 // 代金券余额
    private ChapterBatchAdapter batchAdapter;                              // 批量购买适配器
    /**
     * The tier that is priced and bought. extractDigits turns its num label into the count sent to
     * the server, and "本话" stands for 1.
     */
    BatchResponse.Batch              selectedBatch;                          // 选择的选项
    /**
     * Adapter position of selectedBatch, used for the analytics label in batchItemText; it stays
     * -1 until a tier is chosen.
     */
    private int              selectedPosition        = -1;                   // 选择的选项的位置
    /**
     * True when the detail block buyConfigMsgLayout is hidden, which matches a stored true for
     * new_batch_pay_layout_state.
     */
    private boolean          layoutOpen              = false;                // 布局是否打开

    /**
     * Set only by the manual refresh tap, so that UpdateBalanceTask shows a success toast for that
     * refresh and then clears the flag.
     */
    private boolean          refreshing              = false;                // 判断是否在刷新余额中
    /**
     * Copied from the last successful price response; UpdateBalanceTask rewrites the voucher text
     * only when this is true.
     */
    boolean                  allowVoucher;                                   // 是否允许使用代金券
    private Account          account;                                        // 用户信息类
    /**
     * Keeps the last label from batchItemText, which returns it unchanged for positions outside 0
     * to 4.
     */
    private String           itemText                = "";                   // item选项文字
    Handler                  handler                 = new BatchBuyHandler( this );

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // The no-title feature has to be requested before setContentView, or Android throws. The
        // theme is also applied before the layout is inflated so the views pick it up.
        this.requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN );
        // themeRes also goes to the adapter and its inflater below, so the tier rows use the same
        // style as the sheet.
        themeRes = R.style.New_Bottom_ACTIVITY_DZ;
        setTheme( themeRes );
        setContentView( R.layout.activity_cartoon_batch_buy );
        ZSReaderSDK.isFromBookShelf = false;
        // The account is read once here and later token checks use this copy; the balance refresh
        // and onPayFinish paths ask UserManager again.
        account = UserManager.getAccount();
        // Registered here and unregistered in onDestroy, so onPayFinish receives PayResultEvent
        // posts for as long as the screen lives.
        BusProvider.getInstance().register( this );
        // configLayout, chooseLayout and msgLayout are the setup, tier-list and explanation
        // panels; onClick and onItemClick swap between them by toggling visibility.
        configLayout = findViewById( R.id.new_buy_config_layout );
        chooseLayout = findViewById( R.id.new_buy_choose_layout );
        msgLayout = findViewById( R.id.new_buy_msg_layout );
        configEmptyLayout = findViewById( R.id.new_buy_config_empty_layout );
        configSwitchLayout = (LinearLayout) findViewById( R.id.new_buy_config_switch_layout );
        configSwitchText = (TextView) findViewById( R.id.new_buy_config_switch_tv );
        configSwitchImage = (ImageView) findViewById( R.id.new_buy_config_switch_image );
        // 背景选择器
        configSwitchImage.setBackgroundResource( R.drawable.new_buy_layout_close );
        configExplainText = (TextView) findViewById( R.id.new_buy_config_explain_tv );
        chapterLeftText = (TextView) findViewById( R.id.new_buy_config_chapter_left_tv );
        chapterNumText = (TextView) findViewById( R.id.new_buy_config_chapter_num_tv );
        moreSelectLayout = (LinearLayout) findViewById( R.id.ll_batch_more_select );
        chapterRightText = (TextView) findViewById( R.id.new_buy_config_chapter_right_tv );
        totalBanText = (TextView) findViewById( R.id.new_buy_config_total_ban_tv );
        moreLayout = (FrameLayout) findViewById( R.id.new_buy_config_more_layout );
        discountText = (TextView) findViewById( R.id.new_buy_config_discount_tv );
        discountType = (TextView) findViewById( R.id.new_buy_config_discount_type );
        discountBanText = (TextView) findViewById( R.id.new_buy_config_dis_ban_tv );
        voucherLeftText = (TextView) findViewById( R.id.new_buy_config_dis_vour_left_tv );
        voucherTagText = (TextView) findViewById( R.id.new_buy_config_dis_vour_tag_tv );
        voucherText = (TextView) findViewById( R.id.new_buy_config_dis_vour_tv );
        banText = (TextView) findViewById( R.id.new_buy_config_ban_tv );
        refreshLayout = (LinearLayout) findViewById( R.id.new_buy_config_refersh_layout );
        autoBuyCheck = (CheckBox) findViewById( R.id.new_buy_config_check );
        payLeftText = (TextView) findViewById( R.id.new_buy_config_pay_left_tv );
        payBanText = (TextView) findViewById( R.id.new_buy_config_pay_ban_tv );
        payButton = (Button) findViewById( R.id.new_buy_config_pay_btn );
        buyConfigMsgLayout = findViewById( R.id.buy_config_msg_layout );

        freeNumberText = (TextView) findViewById(R.id.tv_chapter_free_number);
        chapterBackLayout = (LinearLayout) findViewById( R.id.new_buy_chapter_back_layout );
        chapterEmptyLayout = findViewById( R.id.new_buy_chapter_empty_layout );
        chapterListView = (ListView) findViewById( R.id.new_buy_chapter_listview );
        explainBackLayout = (LinearLayout) findViewById( R.id.new_buy_explain_back_layout );
        explainEmptyLayout = findViewById( R.id.new_buy_explain_empty_layout );

        // Any exception in the wiring below is printed and skips the rest of the setup, including
        // the balance reads, readIntent and the LoadBatchTask start.
        try
        {
            configEmptyLayout.setOnClickListener( this );
            configExplainText.setOnClickListener( this );
            configSwitchLayout.setOnClickListener( this );
            refreshLayout.setOnClickListener( this );
            autoBuyCheck.setOnClickListener( this );
            payButton.setOnClickListener( this );
            moreLayout.setOnClickListener( this );
            // thresholdLow is still 0 here because it is only assigned when LoadBatchTask
            // finishes, so the adapter is built with 0.
            batchAdapter = new ChapterBatchAdapter( this,
                LayoutInflater.from( new ContextThemeWrapper( this, themeRes ) ),
                thresholdLow, themeRes );
            chapterListView.setAdapter( batchAdapter );
            chapterListView.setOnItemClickListener( this );
            chapterEmptyLayout.setOnClickListener( this );
            chapterBackLayout.setOnClickListener( this );
            explainEmptyLayout.setOnClickListener( this );
            explainBackLayout.setOnClickListener( this );
            // 设置收缩
            if ( SharedPreferencesUtil.get( ZSReaderSDK.getApp(),
                "new_batch_pay_layout_state", false ) )
            {
                // A stored true means the detail block was collapsed last time, so it starts
                // hidden and the switch offers "展开"; the default false shows it with "收起".
                layoutOpen = true;
                buyConfigMsgLayout.setVisibility( View.GONE );
                configSwitchText.setText( "展开" );
                configSwitchImage.setBackgroundResource( R.drawable.new_buy_layout_open );
            }
            else
            {
                buyConfigMsgLayout.setVisibility( View.VISIBLE );
                configSwitchText.setText( "收起" );
                configSwitchImage.setBackgroundResource( R.drawable.new_buy_layout_close );
            }

            // Balances come from cached preferences first, so the price screen can be filled
            // before any network refresh; a purchase result or UpdateBalanceTask rewrites these
            // keys.
            cornBalance = SharedPreferencesUtil.get( CartoonBatchBuyActivity.this,
                "user_corn_balance", 0 );
            voucherBalance = SharedPreferencesUtil.get( CartoonBatchBuyActivity.this,
                "user_voucher_balance", 0 );
            // readIntent has to run before LoadBatchTask starts, because that task reads
            // remainingChapters, bookId, tocId and isBatchType when its result arrives.
            readIntent();
            if ( isBatchType )
            {
                moreSelectLayout.setVisibility( View.GONE );
                freeNumberText.setVisibility( View.VISIBLE );
                // setOnClickListener above has already made moreLayout clickable, so for an
                // orders-based purchase it is switched off afterwards. The tier picker is hidden
                // and the free-chapter count is shown instead.
                moreLayout.setClickable( false );
            }
            else
            {
                moreSelectLayout.setVisibility( View.VISIBLE );
                freeNumberText.setVisibility( View.GONE );
                moreLayout.setClickable( true );
            }
            // Starts the tier download. The price, the selection and the pay button state are only
            // set once its onPostExecute runs.
            new LoadBatchTask().start( new String[0] );

        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    // 监听支付完成，等待进行余额查询
    @Subscribe
    public void onPayFinish( PayResultEvent event )
    {
        // Only a successful payment triggers a balance refresh, with the token of the account
        // current when the event arrives. refreshing is not set here, so no success toast appears.
        if ( event.isSuccess() )
        {
            new UpdateBalanceTask( this ).start( new String[] { UserManager.getAccount().getToken() } );
        }
    }

    // 获取intent所带的参数
    private void readIntent()
    {
        try
        {
            Intent intent = getIntent();
            // The incoming chapter numbers are shifted. For example, currentChapterNumber 4 and
            // totalChapterNumber 20 give currentChapter 5 and totalChapters 22, so
            // remainingChapters is 17. With no extras the three values are 1, 2 and 1.
            currentChapter = intent.getIntExtra( "currentChapterNumber", 0 ) + 1;
            totalChapters = intent.getIntExtra( "totalChapterNumber", 0 ) + 2;
            bookId = intent.getStringExtra( "bookId" );
            tocId = intent.getStringExtra( "tocID" );
            intent.getBooleanExtra( "needPay", false );
            whereFrom = intent.getStringExtra( "WhereFrom" );
            // When type is true the orders-based flow is used, which prices and buys the orders
            // string instead of a chapter count.
            isBatchType = intent.getBooleanExtra( "type", false );
            orders = intent.getStringExtra( "orders" );
            downloadCount = intent.getIntExtra( "downloadNumber", 0 );
            freeChapterCount = intent.getIntExtra( "freeChapterCount", 0 );
            remainingChapters = totalChapters - currentChapter;
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }

    }

    // 获取字符串中的数字
    static String extractDigits( final String in )
    {
        // Deletes every non-digit character: "已选10话" gives "10", "剩余17话" gives "17" and "本话" gives
        // an empty string, which Integer.parseInt rejects. That is why the callers test for "本话"
        // before parsing.
        final Pattern p = Pattern.compile( "[^0-9]" );
        return p.matcher( in ).replaceAll( "" ).trim();
    }

    @Override
    public void onClick( View v )
    {
        int id = v.getId();
        if ( id == R.id.new_buy_config_empty_layout )
        {
            // Tapping the blank area around any of the three panels closes the screen with the
            // same slide animation that onBackPressed uses.
            finish();
            overridePendingTransition( R.anim.new_batch_up, R.anim.new_batch_down );
        }
        else if ( id == R.id.new_buy_chapter_empty_layout )
        {
            finish();
            overridePendingTransition( R.anim.new_batch_up, R.anim.new_batch_down );
        }
        else if ( id == R.id.new_buy_explain_empty_layout )
        {
            finish();
            overridePendingTransition( R.anim.new_batch_up, R.anim.new_batch_down );
        }
        else if ( id == R.id.new_buy_config_more_layout )
        {
            // Opens the tier list. After an orders-based start moreLayout is not clickable, so
            // this only happens in the chapter-count flow.
            configLayout.setVisibility( View.GONE );
            chooseLayout.setVisibility( View.VISIBLE );
        }
        else if ( id == R.id.new_buy_config_explain_tv )
        {
            configLayout.setVisibility( View.GONE );
            msgLayout.setVisibility( View.VISIBLE );
        }
        else if ( id == R.id.new_buy_config_switch_layout )
        {
            // layoutOpen starts from the collapse state restored from preferences in onCreate.
            if ( layoutOpen )
            {
                // Expanding clears the stored flag, so the next screen opens with the details
                // shown.
                buyConfigMsgLayout.setVisibility( View.VISIBLE );
                layoutOpen = false;
                SharedPreferencesUtil.put( CartoonBatchBuyActivity.this,
                    "new_batch_pay_layout_state", false );
                configSwitchText.setText( "收起" );
                configSwitchImage.setBackgroundResource( R.drawable.new_buy_layout_close );
            }
            else
            {
                // Collapsing stores true, so onCreate starts with the details hidden next time.
                SharedPreferencesUtil.put( CartoonBatchBuyActivity.this,
                    "new_batch_pay_layout_state", true );
                buyConfigMsgLayout.setVisibility( View.GONE );
                configSwitchText.setText( "展开" );
                configSwitchImage.setBackgroundResource( R.drawable.new_buy_layout_open );
                layoutOpen = true;
            }
        }
        else if ( id == R.id.new_buy_config_check )
        {
            // Checking the box runs the chain below with the prompt title, the content and a
            // BuyConfirmListener, and stores auto_buy_chapter as true straight away without
            // waiting on that listener. Unchecking stores false.
            if ( autoBuyCheck.isChecked() )
            {
                new uk.me.lewisdeane.ldialogs.f( this ).a( true )
                    .a( R.string.auto_buy_chapter_prompt_title )
                    .b( R.string.cartoon_auto_buy_chapter_prompt_content )
                    .a( getString( R.string.confrim_str ),
                        new BuyConfirmListener( this ) ).b();
                SharedPreferencesUtil.put( CartoonBatchBuyActivity.this,
                    "auto_buy_chapter", autoBuyCheck.isChecked() );
            }
            else
            {
                SharedPreferencesUtil.put( CartoonBatchBuyActivity.this,
                    "auto_buy_chapter", false );
            }
        }
        else if ( id == R.id.new_buy_config_pay_btn )
        { // 付费按钮根据状态
            // A payState of -1, before any price result, matches no case, so the button does
            // nothing.
            switch ( payState )
            {
            case 1: // 使用余额购买的情况
                try
                {
                    // 放入书架
                    BusProvider.getInstance().post( new AddBookEvent() );
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
                // Orders-based purchases buy the whole orders string in one call and record no
                // analytics event. AddBookEvent has already been posted even if a missing token,
                // bookId or tocId stops the call.
                if ( isBatchType )
                {
                    if ( account.getToken() == null || bookId == null || tocId == null )
                    {
                        return;
                    }
                    String token = account.getToken();
                    String bookId = this.bookId;
                    String tocId = CartoonBatchBuyActivity.this.tocId;
                    String orders = CartoonBatchBuyActivity.this.orders;
                    PurchaseApi.getInstance().batchBuyByOrders( tocId, bookId, orders, token,
                        new BatchPayPlainCallback(
                            CartoonBatchBuyActivity.this ) );
                }
                else
                {
                    if ( selectedBatch == null || selectedBatch.getNum() == null )
                    {
                        return;
                    }
                    // "本话" buys one chapter and is logged with batchItemText(0). Any other tier
                    // sends the digits of its label, so "已选10话" sends "10" and "剩余17话" sends "17",
                    // and it is logged with the label for selectedPosition.
                    if ( selectedBatch.getNum().equals( "本话" ) )
                    {
                        if ( account.getToken() == null || bookId == null || tocId == null )
                        {
                            return;
                        }
                        // The chapter argument is currentChapter followed by the no_obj_str
                        // resource text. The same form is used for every price and buy request.
                        requestBuy( account.getToken(), bookId, tocId, currentChapter
                            + getString( R.string.no_obj_str ), "1" );

                        MobclickAgent.onEvent( CartoonBatchBuyActivity.this, "batch_buy_count",
                            batchItemText( 0 ) );
                    }
                    else
                    {
                        if ( account.getToken() == null || bookId == null || tocId == null )
                        {
                            return;
                        }
                        requestBuy( account.getToken(), bookId, tocId, currentChapter
                            + getString( R.string.no_obj_str ),
                            extractDigits( selectedBatch.getNum() ) );
                        MobclickAgent.onEvent( CartoonBatchBuyActivity.this, "batch_buy_count",
                            batchItemText( selectedPosition ) );
                    }
                }
                break;
            case 2: // 先充值，稍后刷新余额
                // The recharge flow starts, and DelayedRefreshTask runs 2000 ms later on this
                // thread's looper. onPayFinish also refreshes balances when a successful
                // PayResultEvent arrives.
                new ChargeHelper( CartoonBatchBuyActivity.this ).startCharge();
                new Handler().postDelayed(new DelayedRefreshTask( this ), 2000);
                break;
            case 3: // 重新获取价格
                // Tapping after a failed price fetch repeats the request that onItemClick would
                // make for selectedBatch. It re-prices by chapter count and does not reload the
                // tier list.
                if ( selectedBatch == null || selectedBatch.getNum() == null )
                {
                    return;
                }
                if ( selectedBatch.getNum().equals( "本话" ) )
                {
                    if ( account.getToken() == null || bookId == null || tocId == null )
                    {
                        return;
                    }
                    requestPrice( bookId, currentChapter + getString( R.string.no_obj_str ), "1",
                        account.getToken(), tocId );
                }
                else
                {
                    if ( account.getToken() == null || bookId == null || tocId == null )
                    {
                        return;
                    }
                    requestPrice( bookId, currentChapter + getString( R.string.no_obj_str ),
                        extractDigits( selectedBatch.getNum() ), account.getToken(), tocId );
                }
                break;
            }
        }
        else if ( id == R.id.new_buy_config_refersh_layout )
        {
            // Marks the refresh as started by the user so UpdateBalanceTask shows a success toast.
            // With no logged-in account the tap is ignored.
            if ( UserManager.getAccount() != null )
            { // 刷新余额
                refreshing = true;
                new UpdateBalanceTask( CartoonBatchBuyActivity.this ).start( new String[] { UserManager.getAccount()
                    .getToken() } );
            }
        }
        else if ( id == R.id.new_buy_chapter_back_layout )
        {
            // Going back from the tier list or from the explanation returns to the setup panel and
            // leaves the selection unchanged.
            configLayout.setVisibility( View.VISIBLE );
            chooseLayout.setVisibility( View.GONE );
        }
        else if ( id == R.id.new_buy_explain_back_layout )
        {
            configLayout.setVisibility( View.VISIBLE );
            msgLayout.setVisibility( View.GONE );
        }
    }

    // 选项
    private String batchItemText( int Position )
    {
        // Maps adapter positions 0 to 4 to the analytics label strings. Any other position returns
        // the previous label, or "" if none has been set yet.
        switch ( Position )
        {
        case 0:
            itemText = getString( R.string.batch_item_one );
            break;
        case 1:
            itemText = getString( R.string.batch_item_two );
            break;
        case 2:
            itemText = getString( R.string.batch_item_three );
            break;
        case 3:
            itemText = getString( R.string.batch_item_four );
            break;
        case 4:
            itemText = getString( R.string.batch_item_five );
            break;
        }
        return itemText;
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id )
    {
        // A greyed tier leaves the selection as it was.
        if ( !( (BatchResponse.Batch) batchAdapter.getItem( position ) ).isCanClick() )
            return;
        selectedBatch = (BatchResponse.Batch) batchAdapter.getItem( position );
        if ( selectedBatch != null )
        {
            // After the list closes, the chosen position drives the adapter highlight and the
            // analytics label used when buying.
            if ( ( (BatchResponse.Batch) batchAdapter.getItem( position ) ).isCanClick() )
            {
                configLayout.setVisibility( View.VISIBLE );
                chooseLayout.setVisibility( View.GONE );
                selectedPosition = position;
                batchAdapter.setSelectedPosition( position );
                // 除去剩余话数选项
                if ( !selectedBatch.getNum().contains( "剩余" ) )
                {
                    SharedPreferencesUtil.put( CartoonBatchBuyActivity.this,
                        "new_batch_choonse_chatper_position", position );
                }
                // Analytics gets the raw position as a string label for every enabled tap.
                MobclickAgent.onEvent( CartoonBatchBuyActivity.this, "batch_item_click_count",
                    "" + position );
            }
            if ( selectedBatch.isCanClick() )
            {
                // Pricing follows the same rule as buying: "本话" asks for 1 chapter and other tiers
                // ask for the digits of their label. A missing account, token, bookId or tocId
                // leaves the old price and payState on screen.
                if ( selectedBatch.getNum().equals( "本话" ) )
                {
                    if ( account == null || account.getToken() == null || bookId == null
                        || tocId == null )
                    {
                        return;
                    }
                    requestPrice( bookId, currentChapter + getString( R.string.no_obj_str ), "1",
                        account.getToken(), tocId );
                }
                else
                {
                    if ( account == null || account.getToken() == null || bookId == null
                        || tocId == null )
                    {
                        return;
                    }
                    requestPrice( bookId, currentChapter + getString( R.string.no_obj_str ),
                        extractDigits( selectedBatch.getNum() ), account.getToken(), tocId );
                }
            }
        }
    }

    // 获取价格
    private void requestPrice( String bookId, String chision, String num, String token, String tocId )
    {

        // 请求批量价格
        PurchaseApi.getInstance().fetchBatchPrice( bookId, chision, num, token, tocId,
            new BatchPriceCallback( this ) );

    }

    // 购买章节
    private void requestBuy( String token, String bookId, String tocId, String obj, String num )
    {
        // The chapter count is sent as a string, "1" for "本话", and the reply is handed to a
        // BatchPayCallback built on this activity.
        PurchaseApi.getInstance().batchBuyChapters( tocId, bookId, obj, num, token,
            new BatchPayCallback( this ) );
    }

    // 在列表前加入"本话"选项，在列表后加入"剩余N话"选项
    private void addExtraBatches( List<BatchResponse.Batch> list )
    {
        try
        {
            // 本话
            BatchResponse.Batch currentBatch = new BatchResponse.Batch();
            currentBatch.setDiscount( 0 );
            currentBatch.setNum( "本话" );
            currentBatch.setCanClick( true );
            // Inserting at index 0 moves every server tier down by one, which is why LoadBatchTask
            // treats position 1 as the first server tier.
            list.add( 0, currentBatch );
            // 上限
            BatchResponse.Batch limitBatch = new BatchResponse.Batch();
            // The trailing item covers every chapter after the current one, and its discount is
            // picked by comparing that count with the loaded thresholds.
            int limitChapter = totalChapters - currentChapter;
            // Worked case with thresholds 10, 50 and 100: 120 gets discountHigh, 60 gets
            // discountMid, 20 gets discountLow, 100 gets discountHigh through the equality branch
            // and 10 gets discountLow. A count equal to thresholdMid, or below thresholdLow,
            // matches no branch, so setDiscount is not called.
            if ( limitChapter > thresholdHigh )
            {
                limitBatch.setDiscount( discountHigh );
            }
            else if ( limitChapter > thresholdMid && thresholdHigh > limitChapter )
            {
                limitBatch.setDiscount( discountMid );
            }
            else
                if ( limitChapter > thresholdLow && thresholdMid > limitChapter )
            {
                limitBatch.setDiscount( discountLow );
            }
            else if ( limitChapter == thresholdHigh )
            {
                limitBatch.setDiscount( discountHigh );
            }
            else if ( limitChapter == thresholdLow )
            {
                limitBatch.setDiscount( discountLow );
            }
            limitBatch.setCanClick( true );
            // A count of 0 or less still shows "剩余1话", so the label always carries a positive
            // number for extractDigits.
            if ( limitChapter <= 0 )
            {
                limitBatch.setNum( "剩余1话" );
            }
            else
            {
                limitBatch.setNum( "剩余" + limitChapter + "话" );
            }
            list.add( limitBatch );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    // 按订单获取价格
    private void requestOrdersPrice( String bookId, String orders, String token )
    {
        // Prices the orders string as a whole. Unlike requestPrice, no chapter count or tocId is
        // sent, and the reply goes to a BatchPriceCallbackCopy.
        PurchaseApi.getInstance().fetchOrdersPrice( bookId, orders, token,
            new BatchPriceCallbackCopy( this ) );
    }

    // 显示价格信息并根据余额设置支付按钮状态
    void showBatchPrice( BatchPayPriceResponse response )
    {
        try
        {
            // Two nearly identical branches follow, for responses with offers and without. They
            // differ in how a one-chapter choice is labelled, in whether the count shown with no
            // tier includes free chapters, and in the order the voucher tag and text are set.
            if ( response != null && response.isOk() )
            {
                payLeftText.setVisibility( View.VISIBLE );
                payBanText.setVisibility( View.VISIBLE );
                // Stored so that a later UpdateBalanceTask knows whether it may rewrite the
                // voucher text.
                allowVoucher = response.isAllowVoucher();
                if ( response.getOffers() != null )
                {
                    if ( response.getOffers().size() > 0 )
                    {
                        if ( selectedBatch != null )
                        {
                            // For multi-chapter tiers the second setText wins when downloadCount
                            // is above 0, so 5 plus 2 free shows "7". Otherwise the digits of the
                            // tier label are shown.
                            if ( !selectedBatch.getNum().equals( "本话" )
                                && !extractDigits( selectedBatch.getNum() ).equals( "1" ) )
                            {
                                if ( downloadCount > 0 )
                                {
                                    freeNumberText.setText( "(" + freeChapterCount + "话免费)" );
                                    chapterLeftText.setVisibility( View.VISIBLE );
                                    chapterRightText.setVisibility( View.VISIBLE );
                                    chapterNumText.setText( extractDigits( selectedBatch.getNum() ) );
                                    chapterNumText.setText( "" + ( downloadCount + freeChapterCount ) );
                                }
                                else
                                {
                                    chapterNumText.setText( extractDigits( selectedBatch.getNum() ) );
                                    chapterLeftText.setVisibility( View.VISIBLE );
                                    chapterRightText.setVisibility( View.VISIBLE );
                                }
                            }
                            else
                            {
                                // A "本话" tier, or a tier whose digits are exactly "1", is labelled
                                // "本话" and the side texts are hidden.
                                freeNumberText.setText( "(" + freeChapterCount + "话免费)" );
                                if ( selectedBatch.getNum().equals( "本话" ) )
                                {
                                    chapterNumText.setText( selectedBatch.getNum() );
                                    chapterLeftText.setVisibility( View.INVISIBLE );
                                    chapterRightText.setVisibility( View.INVISIBLE );
                                }
                                if ( extractDigits( selectedBatch.getNum() ).equals( "1" ) )
                                {
                                    chapterNumText.setText( "本话" );
                                    chapterLeftText.setVisibility( View.INVISIBLE );
                                    chapterRightText.setVisibility( View.INVISIBLE );
                                }
                            }
                        }
                        else
                        {
                            // With no tier selected, the count comes from downloadCount alone and
                            // the left label becomes "已选".
                            chapterNumText.setText( "" + downloadCount );
                            freeNumberText.setText( "(" + freeChapterCount + "话免费)" );
                            chapterLeftText.setVisibility( View.VISIBLE );
                            chapterLeftText.setText( "已选" );
                            chapterRightText.setVisibility( View.VISIBLE );
                        }
                        totalBanText.setText( response.getPrice() + "书币" );
                        // A discount within 0.0001 of 0 or of 1 counts as none. Any other value is
                        // multiplied by 10 and shown with one decimal, so 0.85 shows "8.5折" and
                        // 0.7 shows "7.0折".
                        if ( -0.0001F < response.getDiscount() && response.getDiscount() < 0.0001F )
                        {
                            discountText.setText( "优惠折扣  (无)" );
                            discountType.setVisibility( View.GONE );
                        }
                        else if ( Math.abs( response.getDiscount() - 1.0F ) < 0.0001F )
                        {
                            discountText.setText( "优惠折扣  (无)" );
                            discountType.setVisibility( View.GONE );
                        }
                        else
                        {
                            float discountValue = response.getDiscount() * 10.0F;
                            String discountStr = new DecimalFormat( "##0.0" ).format( discountValue );
                            discountText.setText( "优惠折扣  (" + discountStr + "折)" );
                            if ( response.getDiscountType() != null )
                            {
                                discountType.setVisibility( View.VISIBLE );
                                discountType.setText( response.getDiscountType() );
                            }
                        }
                        // Both prices arrive as numeric strings, and the saving is price minus
                        // real price: "120" and "102" show 18, while the assignment inside the
                        // expression stores 102 in realPrice. A non-numeric string throws
                        // NumberFormatException, which is caught at the end, so the rest of the
                        // screen and payState stay as they were.
                        int savedAmount = Integer.parseInt( response.getPrice() )
                            - ( realPrice = Integer.parseInt( response.getRealPrice() ) );
                        discountBanText.setText( "优惠" + savedAmount + "书币" );
                        if ( response.isAllowVoucher() )
                        {
                            if ( voucherBalance > 0 )
                            {
                                voucherText.setText( voucherBalance + "书币" );
                            }
                            else
                            {
                                voucherText.setText( "0书币" );
                            }
                            // The tag is shown only when vouchers are allowed but bean vouchers
                            // are not.
                            if ( !response.isAllowBeanVoucher() )
                            {
                                voucherTagText.setVisibility( View.VISIBLE );
                            }
                            else
                            {
                                voucherTagText.setVisibility( View.GONE );
                            }
                        }
                        else
                        {
                            // Without voucher support the voucher row is greyed out and its text
                            // replaced with a notice.
                            voucherTagText.setVisibility( View.GONE );
                            voucherText.setText( "本书不支持追书券折扣" );
                            voucherLeftText.setTextColor( Color.parseColor( "#FFdfdfdf" ) );
                            voucherText.setTextColor( Color.parseColor( "#FFdfdfdf" ) );
                        }
                        banText.setText( cornBalance + "书币" );
                        payBanText.setText( response.getRealPrice() + "书币" );
                        // Example of the spendable balance: with corn 80 and voucher 30, a real
                        // price of 102 can be paid from 110 when vouchers or bean vouchers are
                        // allowed, which gives payState 1. With corn alone (80) it cannot, which
                        // gives payState 2.
                        if ( !response.isAllowVoucher() )
                        {
                            payBalance = cornBalance;
                        }
                        else
                        {
                            payBalance = cornBalance + voucherBalance;
                        }
                        if ( response.isAllowBeanVoucher() )
                        {
                            payBalance = cornBalance + voucherBalance;
                        }
                        if ( payBalance >= Integer.parseInt( response.getRealPrice() ) )
                        {// 普通购买
                            payButton.setText( "确认购买" );
                            payButton.setBackgroundDrawable( getResources()
                                .getDrawable( R.drawable.bt_confirm_buy_bg ) );
                            payState = 1;
                        }
                        else
                        {// 充值支持购买
                            // State 2 turns the button into a recharge entry, which onClick
                            // handles.
                            payButton.setText( R.string.no_money_str );
                            payButton.setBackgroundColor( Color.parseColor( "#FFEF801D" ) );
                            payState = 2;
                        }
                    }
                    else
                    {
                        // Without offers, a "本话" tier is shown as "1" with the side texts visible,
                        // while a tier whose digits are "1" is shown as "本话"; everything else
                        // follows the branch above.
                        if ( selectedBatch != null )
                        {
                            if ( !selectedBatch.getNum().equals( "本话" )
                                && !extractDigits( selectedBatch.getNum() ).equals( "1" ) )
                            {
                                if ( downloadCount > 0 )
                                {
                                    freeNumberText.setText( "(" + freeChapterCount + "话免费)" );
                                    chapterLeftText.setVisibility( View.VISIBLE );
                                    chapterRightText.setVisibility( View.VISIBLE );
                                    chapterNumText.setText( extractDigits( selectedBatch.getNum() ) );
                                    chapterNumText.setText( "" + ( downloadCount + freeChapterCount ) );
                                }
                                else
                                {
                                    chapterNumText.setText( extractDigits( selectedBatch.getNum() ) );
                                    chapterLeftText.setVisibility( View.VISIBLE );
                                    chapterRightText.setVisibility( View.VISIBLE );
                                }
                            }
                            else
                            {
                                if ( selectedBatch.getNum().equals( "本话" ) )
                                {
                                    chapterNumText.setText( "1" );
                                    chapterLeftText.setVisibility( View.VISIBLE );
                                    chapterRightText.setVisibility( View.VISIBLE );
                                }
                                if ( extractDigits( selectedBatch.getNum() ).equals( "1" ) )
                                {
                                    chapterNumText.setText( "本话" );
                                    chapterLeftText.setVisibility( View.INVISIBLE );
                                    chapterRightText.setVisibility( View.INVISIBLE );
                                }
                            }
                        }
                        else
                        {
                            // In this branch the count shown with no tier selected includes the
                            // free chapters, unlike the branch above.
                            chapterNumText.setText( "" + ( downloadCount + freeChapterCount ) );
                            freeNumberText.setText( "(" + freeChapterCount + "话免费)" );
                            chapterLeftText.setVisibility( View.VISIBLE );
                            chapterLeftText.setText( "已选" );
                            chapterRightText.setVisibility( View.VISIBLE );
                        }
                        totalBanText.setText( response.getPrice() + "书币" );
                        if ( -0.0001F < response.getDiscount() && response.getDiscount() < 0.0001F )
                        {
                            discountText.setText( "优惠折扣  (无)" );
                            discountType.setVisibility( View.GONE );
                        }
                        else if ( Math.abs( response.getDiscount() - 1.0F ) < 0.0001F )
                        {
                            discountText.setText( "优惠折扣  (无)" );
                            discountType.setVisibility( View.GONE );
                        }
                        else
                        {
                            float discountValue = response.getDiscount() * 10.0F;
                            String discountStr = new DecimalFormat( "##0.0" ).format( discountValue );
                            discountText.setText( "优惠折扣  (" + discountStr + "折)" );
                            if ( response.getDiscountType() != null )
                            {
                                discountType.setVisibility( View.VISIBLE );
                                discountType.setText( response.getDiscountType() );
                            }
                        }
                        int savedAmount = Integer.parseInt( response.getPrice() )
                            - ( realPrice = Integer.parseInt( response.getRealPrice() ) );
                        discountBanText.setText( "优惠" + savedAmount + "书币" );
                        if ( response.isAllowVoucher() )
                        {
                            if ( response.isAllowBeanVoucher() )
                            {
                                voucherTagText.setVisibility( View.GONE );
                            }
                            else
                            {
                                voucherTagText.setVisibility( View.VISIBLE );
                            }
                            if ( voucherBalance > 0 )
                            {
                                voucherText.setText( voucherBalance + "书币" );
                            }
                            else
                            {
                                voucherText.setText( "0书币" );
                            }
                        }
                        else
                        {
                            voucherTagText.setVisibility( View.GONE );
                            voucherText.setText( "本书不支持追书券折扣" );
                            voucherLeftText.setTextColor( Color.parseColor( "#FFdfdfdf" ) );
                            voucherText.setTextColor( Color.parseColor( "#FFdfdfdf" ) );
                        }
                        banText.setText( cornBalance + "书币" );
                        payBanText.setText( response.getRealPrice() + "书币" );
                        if ( !response.isAllowVoucher() )
                        {
                            payBalance = cornBalance;
                        }
                        else
                        {
                            payBalance = cornBalance + voucherBalance;
                        }
                        if ( response.isAllowBeanVoucher() )
                        {
                            payBalance = cornBalance + voucherBalance;
                        }
                        if ( payBalance >= Integer.parseInt( response.getRealPrice() ) )
                        {// 普通购买
                            payButton.setText( "确认购买" );
                            payButton.setBackgroundDrawable( getResources()
                                .getDrawable( R.drawable.bt_confirm_buy_bg ) );
                            payState = 1;
                        }
                        else
                        {// 充值支持购买
                            payButton.setText( R.string.no_money_str );
                            payButton.setBackgroundColor( Color.parseColor( "#FFEF801D" ) );
                            payState = 2;
                        }
                    }
                    try
                    {
                        // A zero real price only relabels the button. payState keeps the value
                        // just set, which is 1 whenever payBalance is at least 0, so a tap still
                        // takes the buy path.
                        if ( response.getRealPrice().equals( "0" ) )
                        {
                            payButton.setText( "免费下载" );
                        }
                    }
                    catch ( Exception e )
                    {
                        e.printStackTrace();
                    }
                }
            }
            else
            {
                // A missing or not-ok response shows the cached balances with failure texts and
                // sets payState 3, so the next button tap asks for the price again. Auto-buy is
                // unchecked on screen, but the stored preference is not touched here.
                payBanText.setVisibility( View.VISIBLE );
                voucherText.setText( voucherBalance + "书币" );
                banText.setText( cornBalance + "书币" );
                totalBanText.setText( "章节总额获取失败" );
                discountBanText.setText( "优惠信息获取失败" );
                autoBuyCheck.setChecked( false ); // 取消自动购买
                payBanText.setText( "服务器开了一个小差，请重新获取应付金额" );
                payBanText.setTextColor( Color.parseColor( "#999999" ) );
                payBanText.setTextSize( 13.0F );
                payButton.setText( "重新获取" );
                payButton.setBackgroundColor( Color.parseColor( "#999999" ) );
                payState = 3;
            }
        }
        catch ( NumberFormatException e )
        {
            // Only NumberFormatException is caught here; other runtime exceptions leave this
            // method.
            e.printStackTrace();
        }
    }

    // 处理购买结果：更新余额并通知阅读页
    void handleBatchPayResult( BatchPayResponse response )
    {
        try
        {
            // A missing or failed response does nothing: the screen stays open and payState is
            // unchanged.
            if ( response != null && response.isOk() )
            {
                // Cached balances are lowered from the values in memory rather than fetched again:
                // corn 80 minus useCurrency 72 stores 8. The cornBalance and voucherBalance fields
                // themselves are left unchanged.
                SharedPreferencesUtil.put( this, "user_corn_balance",
                    cornBalance - response.getUseCurrency() );
                SharedPreferencesUtil.put( this, "user_voucher_balance",
                    voucherBalance - response.getUseVoucher() );
                response.getUseCurrency();
                response.getUseVoucher();
                response.getUseBeanVoucher();
                // On a successful purchase the current auto-buy checkbox state is stored again, on
                // top of what the tap handler saved.
                SharedPreferencesUtil.put( this, "auto_buy_chapter", autoBuyCheck.isChecked() );
                if ( response.getChapters() != null )
                {
                    if ( response.getChapters().size() > 0 )
                    {
                        ActivityStack.showToast( this, getString( R.string.but_success_str ) );
                        // Listeners get the bought chapters as a download event when downloadCount
                        // is above 0, and as a plain buy event otherwise. In both cases a count
                        // event follows: 1 for "本话", otherwise the label digits, such as 10 for
                        // "已选10话".
                        if ( selectedBatch != null )
                        {
                            if ( downloadCount > 0 )
                            {
                                BusProvider.getInstance().post(
                                    new CartoonBatchBuyDownEvent( response.getChapters() ) );
                            }
                            else
                            {
                                BusProvider.getInstance().post(
                                    new CartoonBatchBuyEvent( response.getChapters() ) );
                            }
                            if ( selectedBatch.getNum().equals( "本话" ) )
                            {
                                BusProvider.getInstance().post( new CartoonBatchBuyFreeEvent( 1 ) );
                            }
                            else
                            {
                                BusProvider.getInstance().post( new CartoonBatchBuyFreeEvent(
                                    Integer.parseInt( extractDigits( selectedBatch.getNum() ) ) ) );
                            }
                        }
                    }
                    else if ( selectedBatch != null )
                    {
                        // An empty chapter list still posts the count event, but no chapter event
                        // and no toast.
                        if ( selectedBatch.getNum().equals( "本话" ) )
                        {
                            BusProvider.getInstance().post( new CartoonBatchBuyFreeEvent( 1 ) );
                        }
                        else
                        {
                            BusProvider.getInstance().post( new CartoonBatchBuyFreeEvent(
                                Integer.parseInt( extractDigits( selectedBatch.getNum() ) ) ) );
                        }
                    }
                    // The screen closes only when the response carries a chapter list; a null list
                    // leaves it open.
                    finish();
                }
            }
        }
        catch ( Exception e )
        {
            // If parsing the label digits fails, the exception skips finish and the screen stays
            // open.
            e.printStackTrace();
        }
    }

    /**
     * 更新余额的异步任务
     */
    final class UpdateBalanceTask extends BaseAsyncTask
    {
        private CartoonBatchBuyActivity activity;

        public UpdateBalanceTask( Context context )
        {
            super( context );
            // activity is always the enclosing instance; the context given to the constructor goes
            // only to BaseAsyncTask.
            this.activity = CartoonBatchBuyActivity.this;
        }

        @Override
        public final Object doInBackground( Object[] params )
        {
            // params[0] is the account token that was passed to start().
            return fetchBalance( (String[]) params );
        }

        private PayBalance fetchBalance( String... params )
        {
            try
            {
                // Any failure returns null, which onPostExecute ignores without a message.
                ApiClient.init();
                return ApiClient.getApi().getAccountBalance( params[0], false );
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected final void onPostExecute( Object object )
        {
            PayBalance result = (PayBalance) object;
            // A null result ends here even after a manual refresh, so refreshing stays true until
            // a later success clears it.
            if ( result == null )
            {
                return;
            }
            try
            {
                if ( result.isOk() )
                {
                    // Four cached keys are rewritten, and user_account_balance is the sum of cash
                    // and vouchers, so 80 + 30 stores 110. The bean voucher balance is cached, but
                    // this screen does not read it.
                    SharedPreferencesUtil.put( activity,
                        "user_account_balance",
                        result.getBalance() + result.getVoucherBalance() );
                    SharedPreferencesUtil.put( activity, "user_corn_balance",
                        result.getBalance() );
                    SharedPreferencesUtil.put( activity, "user_voucher_balance",
                        result.getVoucherBalance() );
                    SharedPreferencesUtil.put( activity, "user_bean_balance",
                        result.getBeanVoucherBalance() );
                    activity.cornBalance = result.getBalance();
                    activity.voucherBalance = result.getVoucherBalance();
                    // ************测试余额是否足够**********************************
                    if ( activity.cornBalance + activity.voucherBalance >= activity.realPrice )
                    {// 普通购买
                        // This test always adds voucherBalance, whatever allowVoucher holds, and
                        // compares against realPrice from the last price. Before any price has
                        // arrived realPrice is 0, so any balance of 0 or more gives state 1.
                        activity.payButton.setText( "确认购买" );
                        activity.payButton.setBackgroundDrawable( activity.getResources()
                            .getDrawable( R.drawable.bt_confirm_buy_bg ) );
                        activity.payState = 1;
                    }
                    else
                    {// 充值支持购买
                        activity.payButton.setText( R.string.no_money_str );
                        activity.payButton.setBackgroundColor( Color.parseColor( "#FFEF801D" ) );
                        activity.payState = 2;
                    }

                    if ( activity.refreshing )
                    {
                        ActivityStack.showToast( activity, "更新余额成功" );
                        activity.refreshing = false;
                    }
                    // The voucher text is rewritten only when the last price allowed vouchers, so
                    // the "本书不支持追书券折扣" notice survives a refresh.
                    if ( activity.allowVoucher )
                    {
                        activity.voucherText.setText( activity.voucherBalance + "书币" );
                    }
                    activity.banText.setText( activity.cornBalance + "书币" );
                }
                else
                {
                    // TOKEN_INVALID gets its own message; every other failure code shows a general
                    // retry message.
                    if ( "TOKEN_INVALID".equals( result.getCode() ) )
                    {
                        ActivityStack.showToast( activity, "帐号无效或过期，请退出登录后重试" );
                    }
                    else
                    {
                        ActivityStack.showToast( activity, "更新余额失败，请重新获取" );
                    }
                }
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载批量购买档位列表，并默认选中一项请求价格
     */
    final class LoadBatchTask extends BaseAsyncTask
    {
        private CartoonBatchBuyActivity activity;

        private LoadBatchTask()
        {
            this.activity = CartoonBatchBuyActivity.this;
        }

        @Override
        protected final Object doInBackground( Object[] params )
        {
            return fetchBatch();
        }

        private BatchResponse fetchBatch()
        {
            try
            {
                ApiClient.init();
                // Fetches the tier configuration. Any exception becomes null, which onPostExecute
                // handles like a not-ok response.
                return ApiClient.getApi().getBatchConfig();
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected final void onPostExecute( Object object )
        {
            BatchResponse result = (BatchResponse) object;
            try
            {
                super.onPostExecute( result );
                if ( result != null && result.isOk() )
                {

                    if ( result.getLevels() != null )
                    {
                        List<BatchResponse.Batch> list = result.getLevels();
                        if ( list.size() > 0 )
                        {
                            // Levels are read as sizes in ascending order. One level sets only the
                            // high tier, two set low and high, and three set low, mid and high, so
                            // nums "10", "50" and "100" give thresholds 10, 50 and 100. With more
                            // than three levels no thresholds are assigned.
                            switch ( list.size() )
                            {
                            case 0:
                                thresholdHigh = 0;
                                thresholdMid = 0;
                                thresholdLow = 0;
                                discountHigh = 0;
                                discountMid = 0;
                                discountLow = 0;
                                break;
                            case 1:
                                thresholdHigh = Integer.parseInt( list.get( 0 ).getNum() );
                                discountHigh = list.get( 0 ).getDiscount();
                                break;
                            case 2:
                                thresholdHigh = Integer.parseInt( list.get( 1 ).getNum() );
                                thresholdLow = Integer.parseInt( list.get( 0 ).getNum() );
                                discountHigh = list.get( 1 ).getDiscount();
                                discountLow = list.get( 0 ).getDiscount();
                                break;
                            case 3:
                                thresholdHigh = Integer.parseInt( list.get( 2 ).getNum() );
                                thresholdMid = Integer.parseInt( list.get( 1 ).getNum() );
                                thresholdLow = Integer.parseInt( list.get( 0 ).getNum() );
                                discountHigh = list.get( 2 ).getDiscount();
                                discountMid = list.get( 1 ).getDiscount();
                                discountLow = list.get( 0 ).getDiscount();
                                break;
                            }
                            // A tier is enabled only when more chapters remain than it holds: with
                            // remainingChapters 30, tiers 10 and 20 are enabled, while 30, 50 and
                            // 100 are not.
                            for ( int i = 0; i < list.size(); i++ )
                            {
                                int pass = Integer.parseInt(
                                    list.get( i ).getNum() );
                                if ( remainingChapters > pass )
                                {
                                    list.get( i ).setCanClick( true );
                                }
                                else
                                {
                                    list.get( i ).setCanClick( false );
                                }
                            }
                            // Labels are rewritten to "已选N话" only after all the parsing above,
                            // because parseInt would fail on the new text; later code gets N back
                            // with extractDigits.
                            for ( int i = 0; i < list.size(); i++ )
                            {
                                list.get( i ).setNum( "已选" + list.get( i ).getNum() + "话" );
                            }
                        }
                        // This runs even for an empty level list, so unless it throws, the adapter
                        // holds at least "本话" and the "剩余" item, and index 1 exists for the
                        // defaults below.
                        addExtraBatches( list );

                        batchAdapter.setItems( list );
                        batchAdapter.notifyDataSetChanged();
                        // For an orders-based purchase, position 1 becomes selectedBatch (the
                        // first server tier, or the "剩余" item if there are none) while the price
                        // comes from the orders string. selectedPosition stays -1 and no highlight
                        // is set.
                        if ( isBatchType )
                        {
                            if ( account != null && account.getToken() != null && bookId != null
                                && tocId != null )
                            {
                                selectedBatch = (BatchResponse.Batch) batchAdapter.getItem(
                                    1 );
                                requestOrdersPrice( bookId, orders, account.getToken() );
                            }
                        }
                        else if ( remainingChapters < 100 )
                        {
                            // With fewer than 100 chapters left, position 0, which addExtraBatches
                            // makes "本话", is selected and priced as one chapter.
                            selectedBatch = (BatchResponse.Batch) batchAdapter.getItem( 0 );
                            batchAdapter.setSelectedPosition( 0 );
                            // 判断是否本话购买
                            if ( selectedBatch.getNum().equals( "本话" ) )
                            {
                                if ( account != null && account.getToken() != null
                                    && bookId != null && tocId != null )
                                {
                                    requestPrice( bookId,
                                        currentChapter + getString( R.string.no_obj_str ), "1",
                                        account.getToken(), tocId );
                                    selectedPosition = 0;
                                }
                            }
                            else if ( account != null && account.getToken() != null
                                && bookId != null && tocId != null )
                            {
                                requestPrice( bookId,
                                    currentChapter + getString( R.string.no_obj_str ),
                                    extractDigits(
                                        ( (BatchResponse.Batch) batchAdapter
                                            .getItem( 0 ) ).getNum() ),
                                    account.getToken(), tocId );
                                selectedPosition = 0;
                            }
                        }
                        else
                        {
                            // With 100 or more chapters left, position 1, the first server tier,
                            // is selected and priced by its digits, so "已选10话" asks for 10.
                            batchAdapter.setSelectedPosition( 1 );
                            selectedBatch = (BatchResponse.Batch) batchAdapter.getItem( 1 );
                            // 判断是否本话购买
                            if ( selectedBatch.getNum().equals( "本话" ) )
                            {
                                if ( account != null && account.getToken() != null
                                    && bookId != null && tocId != null )
                                {
                                    requestPrice( bookId,
                                        currentChapter + getString( R.string.no_obj_str ), "1",
                                        account.getToken(), tocId );
                                    selectedPosition = 0;
                                }
                            }
                            else if ( account != null && account.getToken() != null
                                && bookId != null && tocId != null )
                            {
                                requestPrice( bookId,
                                    currentChapter + getString( R.string.no_obj_str ),
                                    extractDigits(
                                        ( (BatchResponse.Batch) batchAdapter
                                            .getItem( 1 ) ).getNum() ),
                                    account.getToken(), tocId );
                                selectedPosition = 1;
                            }
                        }
                    }
                }
                else
                {
                    // This failure display matches showBatchPrice but uses a resource colour and
                    // drawable. payState 3 sends the next tap to the price retry in onClick.
                    payBanText.setVisibility( View.VISIBLE );
                    voucherText.setText( voucherBalance + "书币" );
                    banText.setText( cornBalance + "书币" );
                    totalBanText.setText( "章节总额获取失败" );
                    discountBanText.setText( "优惠信息获取失败" );
                    autoBuyCheck.setChecked( false ); // 取消自动购买
                    payBanText.setText( "服务器开了一个小差，请重新获取应付金额" );
                    payBanText.setTextColor( getResources().getColor( R.color.text_gray_B7 ) );
                    payBanText.setTextSize( 13 );
                    payButton.setText( "重新获取" );
                    payButton.setBackgroundDrawable( getResources().getDrawable(
                        R.drawable.bt_reload_buy_info_bg ) );
                    payState = 3;

                }
                // 自动购买
                boolean needAutoBuy = SharedPreferencesUtil.get( CartoonBatchBuyActivity.this,
                    "auto_buy_chapter", true );
                // Auto-buy defaults to checked when no preference exists. It is restored after
                // both success and failure, so it overrides the unchecked state set in the failure
                // branch.
                autoBuyCheck.setChecked( needAutoBuy );
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        try
        {
            super.onDestroy();
            // Unregisters from the bus that onCreate registered, so PayResultEvent posts no longer
            // reach a destroyed screen.
            BusProvider.getInstance().unregister( this );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed()
    {
        try
        {
            super.onBackPressed();
            // Uses the same exit animation as tapping the blank areas around the panels.
            overridePendingTransition( R.anim.new_batch_up, R.anim.new_batch_down );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

}
