/*
 * Builds a themed pay page for a range of EPUB chapters, lays it over the given parent layout and
 * requests the account balance straight away. The style comes from the night-mode flag or else the
 * stored background mode. setPurchaseParams must run before a pay click or loadBatchPayPrice,
 * since both send the stored book and chapter fields. showPrice fills the views from a price
 * response and sets insufficientBalance by comparing chapterCount plus allowed vouchers with the
 * real price; onClick then uses that flag to decide whether the button buys or opens charging.
 * applyBuyResult stores the bought keys and lowers both counts.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.purchase.PurchaseApi;
import com.sollalix.zhuishushenqi.util.ChargeHelper;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EpubBuyPageView implements View.OnClickListener {
    int availableAmount = 0;
    TextView banView;
    String bookId;
    /**
     * Shown in banView, added to vouchers for availableAmount and reduced by the currency a
     * purchase used.
     */
    int chapterCount;
    EpubBuyCallback callback;
    TextView discountNumView;
    TextView discountTypeView;
    TextView discountView;
    private String endChapterId;
    private boolean isLoading = false;
    /**
     * Set by showPrice; while true the pay button opens charging instead of buying, and it stays
     * false until a price has been shown.
     */
    boolean insufficientBalance = false;

    Context context;
    Activity activity;
    View buyPageView;
    Button payButton;
    TextView payBanView;
    private String sourceName;
    private String startChapterId;
    /**
     * Default style, kept when the stored background mode is none of 6, 2, 3 or 10.
     */
    private int themeStyle = R.style.New_Bottom_ACTIVITY_DZ;
    TextView totalPriceView;
    TextView voucherTagView;
    TextView voucherView;
    TextView voucherLeftView;
    int voucherCount;

    private LinearLayout refreshLayout;
    private LinearLayout switchLayout;

    /**
     * Leaves views and context unset; hide() checks buyPageView for null and does nothing on such
     * an instance.
     */
    public EpubBuyPageView() {
    }

    /**
     * The context is cast to Activity at once, so it must be one; it is later used for
     * runOnUiThread and charging.
     */
    public EpubBuyPageView(Context context, RelativeLayout parentView) {
        this.context = context;
        activity = (Activity) this.context;
        // Night mode takes precedence over the background mode.
        if (SharedPreferencesUtil.get(this.context, "night_mode", false)) {
            themeStyle = R.style.New_Bottom_ACTIVITY_YJ;
        } else {
            int bgMode = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "pref_key_bg_mode", 6);
            switch (bgMode) {
                case 6:
                    themeStyle = R.style.New_Bottom_ACTIVITY_DZ;
                    break;
                case 2:
                    themeStyle = R.style.New_Bottom_ACTIVITY_SS;
                    break;
                case 3:
                    themeStyle = R.style.New_Bottom_ACTIVITY_LDS;
                    break;
                case 10:
                    themeStyle = R.style.New_Bottom_ACTIVITY_TH;
                    break;
            }
        }
        // Wrapping the context in the chosen style makes the layout's theme attributes resolve
        // against it; the view is inflated without a parent and attached below.
        buyPageView = LayoutInflater.from(new ContextThemeWrapper(this.context, themeStyle)).inflate(R.layout.epub_reader_buy_page_layout, null);
        switchLayout = buyPageView.findViewById(R.id.new_buy_config_switch_layout);
        totalPriceView = buyPageView.findViewById(R.id.epub_buy_total_price);
        discountView = buyPageView.findViewById(R.id.epub_buy_config_discount_tv);
        discountTypeView = buyPageView.findViewById(R.id.epub_new_buy_config_discount_type);
        discountNumView = buyPageView.findViewById(R.id.epub_buy_price_discount_num);
        voucherTagView = buyPageView.findViewById(R.id.epub_new_buy_config_dis_vour_tag_tv);
        voucherView = buyPageView.findViewById(R.id.epub_new_buy_config_dis_vour_tv);
        voucherLeftView = buyPageView.findViewById(R.id.epub_new_buy_config_dis_vour_left_tv);
        banView = buyPageView.findViewById(R.id.epub_new_buy_config_ban_tv);
        refreshLayout = buyPageView.findViewById(R.id.epub_new_buy_config_refersh_layout);
        payBanView = buyPageView.findViewById(R.id.epub_new_buy_config_pay_ban_tv);
        payButton = buyPageView.findViewById(R.id.epub_new_buy_config_pay_btn);
        payButton.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        // The root gets the listener too, which makes it clickable so touches on the page are not
        // passed to views beneath; a tap on it does nothing in onClick unless its id matches a
        // branch.
        buyPageView.setOnClickListener(this);
        switchLayout.setOnClickListener(this);
        // -1 is MATCH_PARENT for width and height, so the page covers the parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        parentView.addView(buyPageView, layoutParams);
        loadPrice(false);
    }

    /**
     * Only stores the values; nothing is fetched.
     */
    public final void setPurchaseParams(String bookId, String startId, String endId, String sourceId) {
        this.bookId = bookId;
        this.startChapterId = startId;
        this.endChapterId = endId;
        this.sourceName = sourceId;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.epub_new_buy_config_refersh_layout) {
            loadPrice(true);
        } else if (id == R.id.epub_new_buy_config_pay_btn) {
            // Uses the result of the last showPrice; before any price arrives this is false, so a
            // click buys at once.
            if (insufficientBalance) {
                new ChargeHelper((Activity) context).startCharge();
            } else {
                // The outcome goes to BuyResultCallback together with this page.
                PurchaseApi.getInstance().batchBuyChapters(UserManager.getAccount().getToken(), bookId, startChapterId, endChapterId, sourceName, new BuyResultCallback(this));
            }
        } else if (id == R.id.new_buy_config_switch_layout) {
            // The page is hidden before notifying; the callback may be null.
            buyPageView.setVisibility(View.GONE);
            if (null != callback) {
                callback.onDismissed();
            }
        }
    }

    public final void hide() {
        if (buyPageView != null) {
            buyPageView.setVisibility(View.GONE);
        }
    }

    /**
     * shouldRefresh only travels to BalanceRefreshCallback: false from the constructor, true from
     * the refresh button.
     */
    private void loadPrice(boolean shouldRefresh) {
        PurchaseApi.getInstance().fetchAccountBalance(UserManager.getAccount().getToken(), new BalanceRefreshCallback(this, shouldRefresh));
    }

    public final void setCallback(EpubBuyCallback callback) {
        this.callback = callback;
    }

    /**
     * Static and package-visible with the page as argument, so classes in this package can post
     * BuyUiTask to the activity's UI thread.
     */
    static void runBuyUiTask(EpubBuyPageView buyPage) {
        buyPage.activity.runOnUiThread(new BuyUiTask(buyPage));
    }

    // Merges the purchased chapter keys into the locally stored key map of the book
    static void saveChapterKeys(EpubBuyPageView buyPage, BatchPayResponse response) {
        List<BatchPayResponse.ChaptersBean> chapters = response.getChapters();
        if (chapters != null) {
            Map map;
            // The starting map is what G returns for VIP users and what A returns otherwise; a
            // null return starts an empty map.
            if (UserManager.isVipUser(ZSReaderSDK.getApp())) {
                map = com.handmark2.pulltorefresh.library.internal.e.G(buyPage.bookId);
            } else {
                map = com.handmark2.pulltorefresh.library.internal.e.A(buyPage.bookId);
            }
            if (map == null) {
                map = new HashMap<>();
            }
            // A chapter is added only when r returns false for its key and its order is not yet
            // mapped, so stored entries are never overwritten: with order 3 already present,
            // chapters 3 and 4 add only 4.
            for (int i = 0; i < chapters.size(); i++) {
                if (!com.handmark2.pulltorefresh.library.internal.e.r(chapters.get(i).getKey())
                        && !map.containsKey(chapters.get(i).getOrder())) {
                    map.put(chapters.get(i).getOrder(), chapters.get(i).getKey());
                }
            }
            // The merged map is handed to b; any exception is printed and dropped, so the caller
            // carries on.
            try {
                com.handmark2.pulltorefresh.library.internal.e.b(buyPage.bookId, map);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    static void runPriceUiTask(EpubBuyPageView buyPage) {
        buyPage.activity.runOnUiThread(new PriceUiTask(buyPage));
    }

    /**
     * Writes to views directly, so it has to run on the UI thread.
     */
    static void showPrice(EpubBuyPageView buyPage, BatchPayPriceResponse response) {
        buyPage.totalPriceView.setText(response.getPrice());
        // A discount within 0.0001 of 0 or of 1 is treated as none, absorbing float error: the
        // label is cleared and the type hidden.
        if (-0.0001F < response.getDiscount() && response.getDiscount() < 0.0001F) {
            buyPage.discountView.setText("");
            buyPage.discountTypeView.setVisibility(View.GONE);
        } else if (Math.abs(response.getDiscount() - 1.0F) < 0.0001F) {
            buyPage.discountView.setText("");
            buyPage.discountTypeView.setVisibility(View.GONE);
        } else {
            // Otherwise the factor is shown times ten with one decimal, so 0.85 becomes 8.5.
            float discount = response.getDiscount() * 10.0F;
            String discountText = new DecimalFormat("##0.0").format(discount);
            buyPage.discountView.setText("" + discountText + "");
            // A null type leaves discountTypeView as an earlier call set it.
            if (response.getDiscountType() != null) {
                buyPage.discountTypeView.setVisibility(View.VISIBLE);
                buyPage.discountTypeView.setText(response.getDiscountType());
            }
        }
        // Both prices must be integer strings, as parseInt throws otherwise; price 100 and real
        // price 80 give 20.
        int savedAmount = Integer.parseInt(response.getPrice()) - Integer.parseInt(response.getRealPrice());
        buyPage.discountNumView.setText("" + savedAmount + "");
        if (response.isAllowVoucher()) {
            if (buyPage.voucherCount > 0) {
                buyPage.voucherView.setText(buyPage.voucherCount + "");
            } else {
                buyPage.voucherView.setText("");
            }
            // The tag shows only when vouchers are allowed but bean vouchers are not.
            if (!response.isAllowBeanVoucher()) {
                buyPage.voucherTagView.setVisibility(View.VISIBLE);
            } else {
                buyPage.voucherTagView.setVisibility(View.GONE);
            }
        } else {
            buyPage.voucherTagView.setVisibility(View.GONE);
            buyPage.voucherView.setText("\u672c\u4e66\u4e0d\u652f\u6301\u4e66\u5238\u6298\u6263");
            buyPage.voucherLeftView.setTextColor(Color.parseColor(""));
            buyPage.voucherView.setTextColor(Color.parseColor(""));
        }
        buyPage.banView.setText(buyPage.chapterCount + "");
        buyPage.payBanView.setText(response.getRealPrice() + "");
        // Vouchers count when either flag is set: chapterCount 50, voucherCount 30 and real price
        // 70 give 80, so buying is enabled; with both flags off the amount is 50 and the button
        // switches to charging.
        if (!response.isAllowVoucher()) {
            buyPage.availableAmount = buyPage.chapterCount;
        } else {
            buyPage.availableAmount = buyPage.chapterCount + buyPage.voucherCount;
        }
        if (response.isAllowBeanVoucher()) {
            buyPage.availableAmount = buyPage.chapterCount + buyPage.voucherCount;
        }
        if (buyPage.availableAmount >= Integer.parseInt(response.getRealPrice())) {
            buyPage.payButton.setText("");
            buyPage.insufficientBalance = false;
            buyPage.payButton.setBackgroundDrawable(buyPage.context.getResources().getDrawable(R.drawable.bt_confirm_buy_bg));
            return;
        }
        buyPage.payButton.setText(R.string.no_money_str);
        buyPage.insufficientBalance = true;
        buyPage.payButton.setBackgroundDrawable(buyPage.context.getResources().getDrawable(R.drawable.btn_yuebuzu_bg));
    }

    /**
     * Sends bookId, so setPurchaseParams must have run.
     */
    static void loadBatchPayPrice(EpubBuyPageView buyPage) {
        PurchaseApi.getInstance().fetchBatchPayPrice(UserManager.getAccount().getToken(), buyPage.bookId, new PriceResponseCallback(buyPage));
    }

    // Keeps the keys of the bought chapters and the balance left after the purchase.
    static void applyBuyResult(EpubBuyPageView buyPage, BatchPayResponse response) {
        saveChapterKeys(buyPage, response);
        // Math.max keeps both counts at zero or above: chapterCount 10 with useCurrency 15 becomes
        // 0, not -5.
        buyPage.chapterCount = Math.max(0, buyPage.chapterCount - response.getUseCurrency());
        buyPage.voucherCount = Math.max(0, buyPage.voucherCount - response.getUseVoucher());
    }

    static void onBuySucceeded(EpubBuyPageView buyPage) {
        buyPage.activity.runOnUiThread(new HideAndNotifyFirstRunnable(buyPage));
    }

    // The page stays so the reader can charge or try again; balance and price are read anew.
    static void onBuyFailed(EpubBuyPageView buyPage) {
        runBuyUiTask(buyPage);
    }

    /**
     * onDismissed follows a click on the switch layout, after the page is hidden.
     */
    public interface EpubBuyCallback {
        void onPurchaseCompleted();

        void onDismissed();
    }
}
