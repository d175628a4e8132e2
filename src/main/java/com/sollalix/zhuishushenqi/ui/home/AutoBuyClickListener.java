/*
 * Holds the HomeMyFragment and reads its activity and autoBuyImage fields on each click.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.event.AutoBuyEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

/**
 * Toggles automatic chapter buying from the "my" page: the preference (default on) is flipped,
 * the switch image follows and AutoBuyEvent tells the other screens.
 */
final class AutoBuyClickListener
  implements View.OnClickListener
{
  private HomeMyFragment fragment;

  AutoBuyClickListener(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Reads the stored value, default true, and negates it, so the very first tap turns buying
    // off.
    boolean autoBuy = !SharedPreferencesUtil.get(this.fragment.activity, "auto_buy_chapter", true);
    SharedPreferencesUtil.put(this.fragment.activity, "auto_buy_chapter", autoBuy);
    // With no image on the fragment the picture is skipped, but the preference and the event still
    // change.
    if (this.fragment.autoBuyImage != null) {
      this.fragment.autoBuyImage.setImageResource(autoBuy ? R.drawable.ic_check_button_true : R.drawable.ic_check_button_false);
    }
    BusProvider.getInstance().post(new AutoBuyEvent(autoBuy));
  }
}
