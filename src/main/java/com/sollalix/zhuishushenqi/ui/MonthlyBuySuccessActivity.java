/*
 * Confirmation screen shown after a monthly subscription is bought. It displays the voucher count
 * and price taken from the intent, sets ZSReaderSDK.isMonthly to true and posts an
 * OpenMonthSucEvent on the bus. It also starts a BalanceTask that fetches the account balance with
 * the current user token and stores it. A further task runs on the handler five minutes later.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseTask;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.OpenMonthSucEvent;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.IOException;

public class MonthlyBuySuccessActivity extends BaseActivity
{
    private TextView voucherCountView;
    private Button searchBookButton;
    private TextView voucherPriceView;
    private String voucherCount;
    private String price;
    private Handler handler = new MonthlyBuyHandler(this);

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_buy_success);
        com.githang.statusbar.e.a(this, getResources().getColor(R.color.bg_white_FF), true);
        initActionBar("开通成功");
        Intent localIntent = getIntent();
        localIntent.getIntExtra("month", 0);
        // Concatenating with "" turns the int extra into text; a missing "voucher" extra shows as
        // 0.
        this.voucherCount = ("" + localIntent.getIntExtra("voucher", 0));
        // A missing "price" extra gives null, which the label below prints as "null".
        this.price = localIntent.getStringExtra("price");
        new BalanceTask(this).start(new String[] { UserManager.getInstance().getToken() });
        this.voucherCountView = ((TextView)findViewById(R.id.tv_month_suc_send_vour));
        this.searchBookButton = ((Button)findViewById(R.id.month_suc_search_book_btn));
        this.voucherPriceView = ((TextView)findViewById(R.id.tv_month_suc_vour_price));
        this.voucherCountView.setText(this.voucherCount + "书券");
        this.voucherPriceView.setText("(价值" + this.price + "元)");
        this.searchBookButton.setOnClickListener(new MonthlyVipZoneClickListener(this));
        ZSReaderSDK.isMonthly = true;
        // 300000 ms is five minutes; the runnable runs on this activity's handler.
        this.handler.postDelayed(new ResetMonthlyFlagTask(this), 300000L);
        BusProvider.getInstance().post(new OpenMonthSucEvent());
    }

    /**
     * Runs fetchBalance off the main thread with the token as params[0], then passes the
     * PayBalance to doStuffWithResult.
     */
    final class BalanceTask extends BaseTask
    {
        private MonthlyBuySuccessActivity activity;

        public final Object doTaskInBackground(Object[] params)
        {
            return fetchBalance((String[])params);
        }

        public final void doStuffWithResult(Object params)
        {
            PayBalance localPayBalance = (PayBalance)params;
            // A null result means the request threw an IOException, and nothing is stored.
            if (localPayBalance != null)
            {
                // On success the four balance values are written to SharedPreferences, and the
                // early return skips the token check.
                if (localPayBalance.isOk())
                {
                    SharedPreferencesUtil.put(this.activity, "user_account_monthly", localPayBalance.isMonthly());
                    SharedPreferencesUtil.put(this.activity, "user_account_monthly_time", localPayBalance.getMonthly());
                    SharedPreferencesUtil.put(this.activity, "user_corn_balance", localPayBalance.getBalance());
                    SharedPreferencesUtil.put(this.activity, "user_voucher_balance", localPayBalance.getVoucherBalance());
                    return;
                }
                // Of the failure codes, only TOKEN_INVALID is acted on; any other code is ignored.
                if ("TOKEN_INVALID".equals(localPayBalance.getCode()))
                    UserManager.handleTokenInvalid(this.activity);
            }
        }

        public BalanceTask(Activity paramActivity)
        {
            super(paramActivity);
            this.activity = MonthlyBuySuccessActivity.this;
        }

        private PayBalance fetchBalance(String[] params)
        {
            try
            {
                PayBalance localPayBalance = ApiClient.getInstance().getAccountBalance(params[0], true);
                return localPayBalance;
            }
            catch (IOException localIOException)
            {
                // The exception is only printed; the null returned below makes doStuffWithResult
                // skip all updates.
                localIOException.printStackTrace();
            }
            return null;
        }
    }
}
