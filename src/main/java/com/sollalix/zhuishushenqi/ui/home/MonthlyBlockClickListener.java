/*
 * Builds an explicit intent to the web-view activity from the fragment's activity and starts it
 * through the fragment.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.H5ActionbarWebViewActivity;

/**
 * Opens the VIP zone (the monthly books page with its male/female tabs) from the monthly block of
 * the "my" page.
 */
final class MonthlyBlockClickListener
  implements View.OnClickListener
{
  private HomeMyFragment fragment;

  MonthlyBlockClickListener(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent intent = new Intent(this.fragment.activity, H5ActionbarWebViewActivity.class);
    // Only "extra_title" is put into the intent; no other extra is set here.
    intent.putExtra("extra_title", "VIP专区");
    this.fragment.startActivity(intent);
  }
}
