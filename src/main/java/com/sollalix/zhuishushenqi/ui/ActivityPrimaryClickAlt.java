/*
 * Forwards a view click to the primary action of the BaseActivity.DualClickListener given at
 * construction.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class ActivityPrimaryClickAlt implements View.OnClickListener
{
  private BaseActivity.DualClickListener callback;
  
  ActivityPrimaryClickAlt(BaseActivity activity, BaseActivity.DualClickListener listener)
  {
    this.callback = listener;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Any clicked view triggers onPrimaryClick.
    this.callback.onPrimaryClick();
  }
}
