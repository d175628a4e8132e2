/*
 * Selects the tapped charge plan and refreshes the plan list. It then puts the selected id and
 * formatted price on the buy button and stores the plan as the button's tag for
 * ChargePlanTagClick.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.ChargePlan;
import com.sollalix.zhuishushenqi.util.UserManager;

final class ChargePlanItemClick
  implements AdapterView.OnItemClickListener
{
  private ChargeActivity activity;
  
  ChargePlanItemClick(ChargeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    ChargePlan[] plans = this.activity.planAdapter.getPlans();
    // Exactly one plan ends up selected. For example, with three plans and position 1, only
    // plans[1] is set to true.
    for (int i = 0; i < plans.length; i++) {
      if (position == i) {
        plans[i].setSelect(true);
      } else {
        plans[i].setSelect(false);
      }
    }
    this.activity.planAdapter.setPlans(plans);
    this.activity.planAdapter.notifyDataSetChanged();
    // position must be below plans.length, or the array index throws.
    this.activity.buyButton.setText(this.activity.planAdapter.getSelectedId() + "(" + UserManager.formatPrice(plans[position].getPrice()) + "");
    this.activity.buyButton.setTag(plans[position]);
  }
}
