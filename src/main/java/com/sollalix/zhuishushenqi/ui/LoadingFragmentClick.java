/*
 * Click listener tied to a BaseLoadingFragment; its onClick takes no action.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class LoadingFragmentClick implements View.OnClickListener
{
  private BaseLoadingFragment fragment;
  
  LoadingFragmentClick(BaseLoadingFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view) {}
}
