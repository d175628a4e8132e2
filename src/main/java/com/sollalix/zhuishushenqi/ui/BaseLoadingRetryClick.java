/*
 * Retries loading on click by calling initData again on the held BaseLoadingActivity.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class BaseLoadingRetryClick implements View.OnClickListener
{
  private BaseLoadingActivity activity;
  
  BaseLoadingRetryClick(BaseLoadingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.activity.initData();
  }
}
