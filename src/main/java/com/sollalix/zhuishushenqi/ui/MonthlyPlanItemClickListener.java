/*
 * Handles a tap on a plan in the monthly payment list. It records the position, marks that row
 * selected in the adapter, logs a buy_month_item_click analytics event and stores the tapped plan
 * as selectedPlan. It then restyles the open button and labels it with the pay-type label and the
 * plan's price.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.MonthChargePlan;
import com.sollalix.zhuishushenqi.util.UserManager;

final class MonthlyPlanItemClickListener implements AdapterView.OnItemClickListener {
	private MonthlyPaymentActivity activity;

    MonthlyPlanItemClickListener(MonthlyPaymentActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.planPosition = position;
		this.activity.planAdapter.setSelectedPosition(position);
        // The event label is computed from planPosition, so the assignment above must come first.
        MobclickAgent.onEvent(this.activity, "buy_month_item_click", MonthlyPaymentActivity.payLabelFor(this.activity, this.activity.planPosition));
		this.activity.planAdapter.setSelectedPosition(position);
		this.activity.selectedPlan = (MonthChargePlan) this.activity.planAdapter.getItem(position);
		this.activity.openMonthlyButton.setBackgroundResource(R.drawable.user_info_logout_bg);
		// The label reads payTypeLabel followed by the formatted price and 元 in parentheses.
		this.activity.openMonthlyButton.setText(this.activity.payTypeLabel + "(" + UserManager.formatPrice(this.activity.selectedPlan.getPrice()) + "元)");
	}
}
