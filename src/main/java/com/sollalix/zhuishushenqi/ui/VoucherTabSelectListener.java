/*
 * When a(int) is called with an index, it moves the voucher screen's view pager to that page. For
 * example, a(2) shows page 2.
 */
package com.sollalix.zhuishushenqi.ui;

import com.flyco.tablayout.a.b_2;

final class VoucherTabSelectListener
  implements b_2
{
  private ZSVoucherActivity activity;

  VoucherTabSelectListener(ZSVoucherActivity paramZSVoucherActivity)
  {
    this.activity = paramZSVoucherActivity;
  }

  public final void a(int paramInt)
  {
    this.activity.viewPager.setCurrentItem(paramInt);
  }
}
