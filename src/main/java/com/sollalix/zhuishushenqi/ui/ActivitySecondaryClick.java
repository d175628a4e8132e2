/*
 * Forwards a view click to the secondary action of the BaseActivity.DualClickListener given at
 * construction.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class ActivitySecondaryClick implements View.OnClickListener
{
  private BaseActivity.DualClickListener callback;
  
  ActivitySecondaryClick(BaseActivity activity, BaseActivity.DualClickListener listener)
  {
    this.callback = listener;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Any clicked view triggers onSecondaryClick.
    this.callback.onSecondaryClick();
  }
}
