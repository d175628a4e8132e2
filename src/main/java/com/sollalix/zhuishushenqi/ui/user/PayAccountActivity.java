/*
 * Takes the user token from the intent. It registers on the event bus in onCreate and unregisters
 * in onDestroy. The balances are always read from SharedPreferences by showBalance. A server
 * refresh is requested on every resume and after a successful payment, and each
 * BalanceUpdatedEvent redraws the values. The record screens are opened with the same token.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.event.BalanceUpdatedEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.ZSVoucherActivity;
import com.sollalix.zhuishushenqi.util.ChargeHelper;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

/**
 * "My account": the coin and voucher balances of the signed-in user, with the ways to charge and
 * to see the charge, consume and voucher records. The balances are shown from the stored values
 * and reloaded from the server each time the screen comes back.
 */
public class PayAccountActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * May be null when the intent has no token. Then no refresh is requested, and the record
	 * screens receive null.
	 */
	private String token;
	private TextView coinText;
	private TextView voucherText;

	public static Intent createIntent(Context context, String token) {
		// The extra key "token_key" is the one onCreate reads back.
		return new IntentBuilder().setClass(context, PayAccountActivity.class).withExtra("token_key", token).build();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_account);
		initActionBar("我的账户");
		this.token = getIntent().getStringExtra("token_key");
		this.coinText = (TextView) findViewById(R.id.pay_account_coin);
		this.voucherText = (TextView) findViewById(R.id.pay_account_voucher);
		findViewById(R.id.pay_account_charge).setOnClickListener(this);
		findViewById(R.id.pay_account_charge_record).setOnClickListener(this);
		findViewById(R.id.pay_account_consume_record).setOnClickListener(this);
		findViewById(R.id.pay_account_voucher_record).setOnClickListener(this);
		// Registering here and unregistering in onDestroy pairs the two, so the bus does not keep
		// a destroyed activity.
		BusProvider.getInstance().register(this);
		// Stored values are shown immediately, before any server answer.
		showBalance();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the screen, including after a charge or a record screen.
		if (this.token != null) {
			ZSReaderSDK.get().refreshBalance(this.token);
		}
	}

	@Override
	protected void onDestroy() {
		BusProvider.getInstance().unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void onBalanceUpdated(BalanceUpdatedEvent event) {
		showBalance();
	}

	@Subscribe
	public void onPayFinish(PayResultEvent event) {
		// Failed or cancelled payments trigger no refresh.
		if (event.isSuccess() && this.token != null) {
			ZSReaderSDK.get().refreshBalance(this.token);
		}
	}

	private void showBalance() {
		// When nothing is stored yet, both balances read as 0.
		this.coinText.setText(String.valueOf(SharedPreferencesUtil.get(this, "user_corn_balance", 0)));
		this.voucherText.setText(String.valueOf(SharedPreferencesUtil.get(this, "user_voucher_balance", 0)));
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.pay_account_charge) {
			// The tap is tracked before the charge flow starts.
			EventTracker.onRechargeButton(this, "我的账户充值按钮点击次数");
			new ChargeHelper(this).start();
		} else if (id == R.id.pay_account_charge_record) {
			startActivity(ChargeRecordActivity.createIntent(this, this.token, "充值记录"));
		} else if (id == R.id.pay_account_consume_record) {
			startActivity(ConsumeRecordActivity.createIntent(this, this.token, "消费记录"));
		} else if (id == R.id.pay_account_voucher_record) {
			startActivity(ZSVoucherActivity.createIntent(this, this.token));
		}
	}
}
