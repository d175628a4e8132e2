/*
 * Binds monthly subscription plans into rows showing the months, price, bonus, price per month and
 * a selection icon. Views are addressed by their index in getChildViewIds. Any exception while
 * binding is printed and swallowed, so a bad plan leaves its row partly filled.
 * setSelectedPosition moves the selected icon and redraws.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.BonusGift;
import com.sollalix.zhuishushenqi.model.MonthChargePlan;
import com.sollalix.zhuishushenqi.util.LayoutItemAdapter;
import com.sollalix.zhuishushenqi.util.UserManager;

public final class MonthChargeAdapter extends LayoutItemAdapter
{
  /**
   * A value of -1 means no row is selected.
   */
  private int selectedPosition = -1;

  public MonthChargeAdapter(Activity paramActivity, LayoutInflater paramLayoutInflater)
  {
    super(paramLayoutInflater, R.layout.buy_month_item);
  }

  @Override
  protected final int[] getChildViewIds()
  {
    return new int[] { R.id.buy_month_count_tv, R.id.buy_month_pay_money_tv, R.id.buy_monty_send_vour_tv, R.id.iv_month_select, R.id.buy_month_every_pay_tv };
  }

  @Override
  protected final void update(int paramInt, Object paramObject)
  {
    MonthChargePlan localMonthChargePlan = (MonthChargePlan)paramObject;
    try
    {
      setText(0, localMonthChargePlan.getMonthly() + "个月");
      setText(1, "￥" + UserManager.formatPrice(localMonthChargePlan.getPrice()));
      BonusGift localBonusGift = localMonthChargePlan.getBonusGift();
      // Both gift types build the same text. A voucher gift appends 00 to its value, so 5 shows as
      // +500 vouchers; any other content type shows VIP days.
      if (localBonusGift != null)
      {
        if ("generalPresent".equals(localBonusGift.getType()))
        {
          if ("voucher".equals(localBonusGift.getContentType()))
            setText(2, "+" + localBonusGift.getValue() + "00书券");
          else
            setText(2, "+vip" + localBonusGift.getValue() + "天");
        }
        if ("activityPresent".equals(localBonusGift.getType()))
        {
          if ("voucher".equals(localBonusGift.getContentType()))
            setText(2, "+" + localBonusGift.getValue() + "00书券");
          else
            setText(2, "+vip" + localBonusGift.getValue() + "天");
        }
      }
      else if (!TextUtils.isEmpty(localMonthChargePlan.getDes()))
      {
        // Without a gift, the amount parsed from the plan's description gets the same 00 suffix.
        // With no description either, view 2 is hidden.
        setText(2, "赠" + UserManager.parseAmount(localMonthChargePlan.getDes()) + "00书券");
      }
      else
      {
        setGone(2, true);
      }
      // The first row shows a blank per-month line, while it keeps its space. Later rows show the
      // price divided by the number of months.
      if (paramInt == 0)
      {
        getView(4, View.class).setVisibility(0);
        setText(4, " ");
      }
      else
      {
        getView(4, View.class).setVisibility(0);
        setText(4, "每月仅需" + UserManager.formatPrice(localMonthChargePlan.getPrice() / localMonthChargePlan.getMonthly()) + "元");
      }
      // The drawable named open_month_noselected is the checked mark, shown on the selected row.
      if (this.selectedPosition != paramInt)
      {
        ((ImageView)getView(3, View.class)).setImageResource(R.drawable.open_month_selected);
        return;
      }
      ((ImageView)getView(3, View.class)).setImageResource(R.drawable.open_month_noselected);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public final void setSelectedPosition(int paramInt)
  {
    this.selectedPosition = paramInt;
    notifyDataSetChanged();
  }
}
