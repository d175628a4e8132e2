/*
 * Pays for the plan stored as the clicked view's tag. ChargePlanItemClick sets that tag when a
 * plan is picked.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.sollalix.zhuishushenqi.model.ChargePlan;

final class ChargePlanTagClick
  implements View.OnClickListener
{
  private ChargeActivity activity;
  
  ChargePlanTagClick(ChargeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    ChargePlan plan = (ChargePlan)view.getTag();
    this.activity.pay(plan);
  }
}
