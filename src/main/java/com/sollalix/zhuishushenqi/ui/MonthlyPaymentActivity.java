/*
 * Shows the monthly subscription plans for each payment channel and starts a purchase through the
 * selected channel. onCreate wires the views, starts FetchChargeTypesTask and registers on the
 * event bus. The task's result fills aliChargeType and wechatChargeType, then showChargePlans
 * builds the adapter, selects the first plan and labels the button. The two tab clicks swap
 * selectedChargeType and reload the list. The open button dispatches on the type key to either
 * MonthlyPayManager or a web page. Bus events bring in the pay id when payment starts; when it
 * finishes they either open the success screen or run CancelPayTask to delete the order.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.handmark2.pulltorefresh.library.internal.AppUtils;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.adapter.MonthChargeAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.async.BaseTask;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.event.PayStartEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.model.MonthChargePlan;
import com.sollalix.zhuishushenqi.model.MonthChargeType;
import com.sollalix.zhuishushenqi.model.MonthChargeTypes;
import com.sollalix.zhuishushenqi.model.MonthPaySheetItem;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.pay.MonthlyPayManager;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.view.MonthListView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 包月付费页面 - 包月计划选择 + 微信/支付宝支付入口
 */
public class MonthlyPaymentActivity extends BaseActivity implements View.OnClickListener {

    // 包月特权说明（4个可点击的特权说明）
    private TextView freeReadText;
    private TextView discountText;
    private TextView voucherText;
    private TextView showLogoText;
    // 用户包月状态文字
    private TextView userDateText;
    // 包月计划列表
    private MonthListView planListView;
    /**
     * Created only in showChargePlans, so a tab click before the fetch succeeds skips the list
     * update: selectedChargeType is still null at that point.
     */
    MonthChargeAdapter planAdapter;
    // 支付方式Tab 微信/支付宝
    private TextView wechatTab;
    private TextView alipayTab;
    // 立即开通按钮
    Button openMonthlyButton;
    /**
     * Reset to the adapter's item 0 whenever the list is reloaded. The open click copies it into
     * ZSReaderSDK so that onPayFinish can read it back.
     */
    MonthChargePlan selectedPlan;
    // 当前支付类型，支持 alipay/wechat 运行时切换
    MonthChargeType selectedChargeType;
    // 网络请求返回的 alipay/wechat 支付类型，用于 Tab 切换
    private MonthChargeType aliChargeType;
    private MonthChargeType wechatChargeType;
    /**
     * Created lazily on the first androidAliMonthly purchase, or earlier by prepareAliPay, and
     * then reused for later taps.
     */
    MonthlyPayManager aliPayHelper;

    /**
     * Prefix of the open button's text. labelForType writes this field as well as returning it.
     */
    String payTypeLabel = "";
    // 从 PayStartEvent 捕获
    private String payId;
    String payLabel;
    /**
     * Sent as the value of the buy-click analytics event; starts at -1.
     */
    int planPosition = -1;
    /**
     * Read from preferences in showChargePlans and used to choose between the expiry text and the
     * not-opened text.
     */
    private boolean isMonthlyOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_payment);

        // 状态栏设置
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);

        // 初始化控件
        userDateText = (TextView) findViewById(R.id.month_user_date_tv);
        planListView = (MonthListView) findViewById(R.id.monthly_buy_list_view);
        openMonthlyButton = (Button) findViewById(R.id.bt_open_monthly_buy);
        wechatTab = (TextView) findViewById(R.id.open_bywechat);
        alipayTab = (TextView) findViewById(R.id.open_byalipay);
        freeReadText = (TextView) findViewById(R.id.tv_vip_free_read);
        discountText = (TextView) findViewById(R.id.tv_vip_buy_discount);
        voucherText = (TextView) findViewById(R.id.tv_vip_send_voucher);
        showLogoText = (TextView) findViewById(R.id.tv_vip_show_logo);

        // 注册点击监听
        openMonthlyButton.setOnClickListener(this);
        wechatTab.setOnClickListener(this);
        freeReadText.setOnClickListener(this);
        discountText.setOnClickListener(this);
        voucherText.setOnClickListener(this);
        showLogoText.setOnClickListener(this);
        alipayTab.setOnClickListener(this);

        // 设置列表项点击监听器
        if (planListView != null) {
            // Guarded because findViewById returns null if the layout lacks this id.
            planListView.setOnItemClickListener(new MonthlyPlanItemClickListener(this));
        }

        // 从服务器获取支付类型与包月计划
        new FetchChargeTypesTask(this).start(new Void[0]);

        // 注册事件总线
        BusProvider.getInstance().register(this);

        // 初始化ActionBar
        String title = "";
        String subtitle = "";
        initActionBar(title, subtitle, new MonthlyFreeReadItemClickListener(this));
    }

    @Subscribe
    public void onPayStart(PayStartEvent event) {
        // Keeps the server order id so that a failed payment can delete exactly this order.
        payId = event.getPayId();
    }

    /**
     * 支付成功: 打开 MonthlyBuySuccessActivity 并关闭本页面
     * 支付失败: 若有支付单号则通知服务器作废订单
     */
    @Subscribe
    public void onPayFinish(PayResultEvent event) {
        if (event.isSuccess()) {
            // 直接通过 ZSReaderSDK 获取已选的包月计划
            selectedPlan = ZSReaderSDK.get().getMonthChargePlan();
            Intent successIntent = new Intent(this, MonthlyBuySuccessActivity.class);
            // With no stored plan, no success screen opens and this activity stays open.
            if (selectedPlan != null) {
                try {
                    successIntent.putExtra("month", selectedPlan.getMonthly());
                    successIntent.putExtra("voucher", selectedPlan.getVoucher());
                    // The price comes from parsing the plan's description text, not from getPrice.
                    successIntent.putExtra("price", UserManager.parsePrice(selectedPlan.getDes()));
                    startActivity(successIntent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A failure without a captured pay id sends no delete request.
            if (payId != null) {
                new CancelPayTask().start(new Void[0]);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_open_monthly_buy) {
            // Reports the click, then stores the plan for onPayFinish before any channel is
            // started.
            MobclickAgent.onEvent(this, "buy_month_buy_click", String.valueOf(planPosition));
            ZSReaderSDK.get().setMonthChargePlan(selectedPlan);
            EventTracker.onConfirmPayMonthTypeClick(this, payTypeLabel);
            MonthChargePlan plan = selectedPlan;
            // If no charge type or type key is known, for example because the fetch failed, the
            // tap does nothing further.
            if (selectedChargeType != null && selectedChargeType.getType() != null) {
                String chargeType = selectedChargeType.getType();
                if ("androidAliMonthly".equals(chargeType)) {
                    if (aliPayHelper == null) {
                        aliPayHelper = new MonthlyPayManager(this);
                    }
                    aliPayHelper.startPay(plan);
                } else if ("androidWeixinMonthly".equals(chargeType)) {
                    // Checks that the app package is installed before building the payment page
                    // address; otherwise a toast is shown and nothing opens.
                    boolean hasWechat = AppUtils.isAppInstalled(this, "com.tencent.mm");
                    if (!hasWechat) {
                        String msg = "";
                        ActivityStack.showToast(this, msg);
                    } else {
                        // The query carries the account token, the plan id, the promoter id and
                        // the channel name from ZSReaderSDK.
                        String url = "https://m.bookapp.example/publicPay/forAndroidApp?token="
                                + UserManager.getAccount().getToken()
                                + "&productId=" + plan.get_id()
                                + "&productType=monthly"
                                + "&platform=android"
                                + "&promoterId=" + ZSReaderSDK.get().getPromoterId()
                                + "&payChannel=" + ZSReaderSDK.get().getChannelName();
                        this.startActivity(AdWebViewActivity.newIntent(this, "", url));
                        // Passing 0, 0 suppresses the activity transition animation.
                        this.overridePendingTransition(0, 0);
                    }
                }
            }
        } else if (id == R.id.open_byalipay) {
            // If the ali type was never received, the selection keeps its previous value, but the
            // tab backgrounds below still switch.
            if (aliChargeType != null) {
                selectedChargeType = aliChargeType;
                String chargeType = selectedChargeType.getType();
                payTypeLabel = labelForType(chargeType);
            }
            wechatTab.setBackgroundResource(R.drawable.user_unselected_wechat);
            alipayTab.setBackgroundResource(R.drawable.user_selected_alipay);
            // Swaps the list to this channel's plans, selects index 0 and makes that plan current,
            // so a channel switch always resets to the first plan.
            if (selectedChargeType != null && selectedChargeType.getPlan() != null) {
                // 切换支付方式后更新计划列表与按钮文字
                planAdapter.setItems(selectedChargeType.getPlan());
                planAdapter.setSelectedPosition(0);
                planAdapter.notifyDataSetChanged();
                selectedPlan = (MonthChargePlan) planAdapter.getItem(0);
                openMonthlyButton.setBackgroundResource(R.drawable.user_info_logout_bg);
                String price = UserManager.formatPrice(selectedPlan.getPrice());
                // The button text is the label, "(" and the price formatted by
                // UserManager.formatPrice.
                openMonthlyButton.setText(payTypeLabel + "(" + price + "");
            }
        } else if (id == R.id.open_bywechat) {
            if (wechatChargeType != null) {
                selectedChargeType = wechatChargeType;
                String chargeType = selectedChargeType.getType();
                payTypeLabel = labelForType(chargeType);
            }
            wechatTab.setBackgroundResource(R.drawable.user_selected_wechat);
            alipayTab.setBackgroundResource(R.drawable.user_unselected_alipay);
            if (selectedChargeType != null && selectedChargeType.getPlan() != null) {
                planAdapter.setItems(selectedChargeType.getPlan());
                planAdapter.setSelectedPosition(0);
                planAdapter.notifyDataSetChanged();
                selectedPlan = (MonthChargePlan) planAdapter.getItem(0);
                openMonthlyButton.setBackgroundResource(R.drawable.user_info_logout_bg);
                String price = UserManager.formatPrice(selectedPlan.getPrice());
                openMonthlyButton.setText(payTypeLabel + "(" + price + "");
            }
        } else if (id == R.id.tv_vip_free_read) {
            this.startActivity(H5BaseWebViewActivity.newIntent(this, "", AppConstants.MONTHLY_VIP_FREE_READ));
        } else if (id == R.id.tv_vip_buy_discount) {
            this.startActivity(H5BaseWebViewActivity.newIntent(this, "", AppConstants.MONTHLY_VIP_DISCOUNT));
        } else if (id == R.id.tv_vip_send_voucher) {
            this.startActivity(H5BaseWebViewActivity.newIntent(this, "", AppConstants.MONTHLY_VIP_SEND_VOUCHER));
        } else if (id == R.id.tv_vip_show_logo) {
            this.startActivity(H5BaseWebViewActivity.newIntent(this, "", AppConstants.MONTHLY_VIP_LOGO));
        }
    }

    /**
     * Helper: 支付类型key转显示标签
     */
    private String labelForType(String type) {
        // Matches the way Java compiles a switch on strings: the hash code picks a candidate and
        // equals confirms it. The weixin key gives idx 0, the ali key gives 1, and anything else
        // gives -1.
        int idx = -1;
        int hash = type.hashCode();
        if (hash != -2019378916) {
            if (hash == -1017883554 && type.equals("androidAliMonthly")) {
                idx = 1;
            }
        } else if (type.equals("androidWeixinMonthly")) {
            idx = 0;
        }
        // For unknown types no case runs, so the field keeps and returns its previous label.
        switch (idx) {
            case 0: payTypeLabel = ""; break;
            case 1: payTypeLabel = ""; break;
            default: break;
        }
        return payTypeLabel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume schedules one run of MonthlyPaymentRetryTask one second (1000 ms) later, on
        // a Handler tied to this thread's looper.
        new Handler().postDelayed(new MonthlyPaymentRetryTask(this), 1000L);
    }

    private static void checkUserProfile(User user) {
        if (user == null) return;
        if (user.getFullAvatar() != null) {
            user.getNickname();
        }
    }

    @Subscribe
    public void onLoginedEvent(LoginEvent event) {
        Account account = event.getAccount();
        checkUserProfile(account.getUser());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 按计划位置设置并返回计划标签
     */
    static String payLabelFor(MonthlyPaymentActivity activity, int position) {
        // Positions 0 to 3 overwrite payLabel. Any other position leaves it unchanged and returns
        // the previous value.
        switch (position) {
            case 0:
                activity.payLabel = "";
                break;
            case 1:
                activity.payLabel = "";
                break;
            case 2:
                activity.payLabel = "";
                break;
            case 3:
                activity.payLabel = "";
                break;
            default:
                break;
        }
        return activity.payLabel;
    }

    /**
     * 支付宝包月时预先创建支付管理器
     */
    static void prepareAliPay(MonthlyPaymentActivity activity) {
        // Creates the manager only for the androidAliMonthly type and only once, matching the lazy
        // creation in onClick.
        if (activity.selectedChargeType != null && activity.selectedChargeType.getType() != null) {
            try {
                if ("androidAliMonthly".equals(activity.selectedChargeType.getType()) && activity.aliPayHelper == null) {
                    activity.aliPayHelper = new MonthlyPayManager(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 展示包月计划列表、支付按钮与包月状态
     */
    static void showChargePlans(MonthlyPaymentActivity activity) {
        // A fresh adapter is built and attached on every call.
        activity.planAdapter = new MonthChargeAdapter(activity, activity.getLayoutInflater());
        activity.planListView.setAdapter(activity.planAdapter);
        // Always ends up on the weixin type, replacing the ali selection made in
        // doStuffWithResult, which is why the weixin tab is highlighted below.
        activity.selectedChargeType = activity.wechatChargeType;
        activity.planAdapter.setItems(activity.selectedChargeType.getPlan());
        activity.planAdapter.setSelectedPosition(0);
        activity.planAdapter.notifyDataSetChanged();
        // The first plan becomes current, matching the selected position 0.
        activity.selectedPlan = (MonthChargePlan) activity.planAdapter.getItem(0);
        // wechat tab: user_selected_wechat + user_unselected_alipay
        activity.wechatTab.setBackgroundResource(R.drawable.user_selected_wechat);
        activity.alipayTab.setBackgroundResource(R.drawable.user_unselected_alipay);
        // Called for its side effect on payTypeLabel as well as its return value.
        activity.payTypeLabel = activity.labelForType(activity.selectedChargeType.getType());
        activity.openMonthlyButton.setTextColor(Color.parseColor(""));
        CharSequence label = activity.payTypeLabel + "(" + UserManager.formatPrice(activity.selectedPlan.getPrice()) + "";
        activity.openMonthlyButton.setText(label);
        // userDateText 展示包月状态文字
        try {
            activity.isMonthlyOpened = SharedPreferencesUtil.get(activity, "user_account_monthly", false);
            SharedPreferencesUtil.get(activity, "user_account_monthly_time", 0L);
            // The stored time is in seconds and is multiplied by 1000 to get milliseconds. The
            // default 0 formats as the start of the epoch.
            long dateMillis = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "user_account_monthly_time", 0L);
            // SimpleDateFormat.format(Object) accepts a Number and treats it as epoch
            // milliseconds, formatted in the default time zone.
            Long dateLong = new Long(dateMillis * 1000L);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String dateStr = sdf.format(dateLong);
            if (activity.isMonthlyOpened) {
                activity.userDateText.setText("" + dateStr + "");
            } else {
                activity.userDateText.setText("尚未开通，开通享受专属特权");
            }
            Account account = UserManager.getAccount();
            if (account != null && account.getUser() != null) {
                checkUserProfile(account.getUser());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ================================================================
    // FetchChargeTypesTask — 后台拉取支付渠道 + 包月计划
    // ================================================================
    final class FetchChargeTypesTask extends BaseTask {
        /**
         * Points to the outer instance set in the constructor, not to the context argument.
         */
        private MonthlyPaymentActivity Activity;

        @Override
        public final void doStuffWithResult(Object result) {
            MonthChargeTypes chargeTypes = (MonthChargeTypes) result;
            // Anything other than an ok response with a types array, including a null from an
            // IOException, falls through to the toast.
            if (chargeTypes != null && chargeTypes.isOk() && chargeTypes.getTypes() != null) {
                MonthChargeType[] types = chargeTypes.getTypes();
                List<MonthPaySheetItem> items = MonthPaySheetItem.getItems(Activity, types);
                // When two items share a type key, the later one overwrites the earlier.
                for (int i = 0; i < items.size(); i++) {
                    MonthPaySheetItem item = items.get(i);
                    if ("androidAliMonthly".equals(item.getChargeType().getType())) {
                        Activity.aliChargeType = item.getChargeType();
                    } else if ("androidWeixinMonthly".equals(item.getChargeType().getType())) {
                        Activity.wechatChargeType = item.getChargeType();
                    }
                }
                // This preference for the ali type is overwritten by showChargePlans, which
                // selects the weixin type.
                if (Activity.aliChargeType != null) {
                    Activity.selectedChargeType = Activity.aliChargeType;
                }
                showChargePlans(Activity);
                return;
            }
            ActivityStack.showToast(Activity, "");
        }

        @Override
        public final Object doTaskInBackground(Object[] params){
            return fetchChargeTypes();
        }

        public FetchChargeTypesTask(Activity context) { 
            super(context);
            // The context goes only to BaseTask; this field always refers to the enclosing
            // activity.
            Activity=MonthlyPaymentActivity.this;
        }

        private MonthChargeTypes fetchChargeTypes() {
            try {
                ApiClient.getInstance();
                // An IOException yields null, which doStuffWithResult treats as a failed fetch.
                return ApiClient.getApi().getMonthlyChargeProducts(UserManager.getAccount().getToken());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    // ================================================================
    // CancelPayTask — 支付失败/取消时通知服务器作废订单
    // ================================================================
    final class CancelPayTask extends BaseAsyncTask {
        /**
         * Bound to the outer instance, so the payId read in the background is the value at run
         * time.
         */
        private MonthlyPaymentActivity Activity=MonthlyPaymentActivity.this;

        @Override
        protected final Object doInBackground(Object[] params){
            return deletePayOrder();
        }

        private DeleteResult deletePayOrder() {
            try {
                ApiClient.getInstance();
                // Any exception yields null. This class has no result handler, so the outcome is
                // not shown to the user.
                return ApiClient.getApi().deleteChargeOrder(Activity.payId, UserManager.getAccount().getToken());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
