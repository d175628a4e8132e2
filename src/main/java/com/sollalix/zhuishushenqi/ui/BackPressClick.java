/*
 * Makes a view click act like the back key by calling onBackPressed on the held BaseActivity.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class BackPressClick implements View.OnClickListener
{
  private BaseActivity activity;
  
  BackPressClick(BaseActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.activity.onBackPressed();
  }
}
