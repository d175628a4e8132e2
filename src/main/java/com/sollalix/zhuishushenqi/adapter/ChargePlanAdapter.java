/*
 * Supplies rows for a list of ChargePlan purchase options. Each row inflates buy_charge_item and
 * shows the currency amount, bonus voucher, description, price and a selection icon. Rows are
 * recycled through a ChargeViewHolder stored as the view tag. selectedId is only stored and
 * returned for callers; getView does not read it.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.ChargePlan;
import com.sollalix.zhuishushenqi.util.UserManager;

/**
 * 充值适配器
 */
public final class ChargePlanAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private ChargePlan[] plans;
    private String selectedId;

    public ChargePlanAdapter(Context context)
    {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 获取选中的ID
     */
    public final String getSelectedId()
    {
        return this.selectedId;
    }

    /**
     * 设置选中的ID
     */
    public final void setSelectedId(String selectedId)
    {
        this.selectedId = selectedId;
    }

    /**
     * 设置充值方案
     */
    public final void setPlans(ChargePlan[] plans)
    {
        this.plans = plans;
    }

    public final ChargePlan[] getPlans()
    {
        return this.plans;
    }

    /**
     * 获取充值方案总数
     */
    @Override
    public final int getCount()
    {
        // setPlans must have been called with an array before the list asks for its size, because
        // this reads the array length directly.
        return this.plans.length;
    }

    @Override
    public final Object getItem(int position)
    {
        return this.plans[position];
    }

    /**
     * 获取每个充值方案的布局,并将查找的目标内容填充进去
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ChargePlan plan = this.plans[position];
        ChargeViewHolder holder;
        View itemView;
        if (convertView == null)
        {
            holder = new ChargeViewHolder();
            // A recycled row skips inflation and findViewById; only new rows build a holder.
            itemView = this.inflater.inflate(R.layout.buy_charge_item, null);
            holder.currencyView = ((TextView)itemView.findViewById(R.id.buy_currency_tv));
            holder.voucherView = ((TextView)itemView.findViewById(R.id.buy_voucher_tv));
            holder.showView = ((TextView)itemView.findViewById(R.id.buy_charge_show_tv));
            holder.moneyView = ((TextView)itemView.findViewById(R.id.buy_charge_money_tv));
            holder.selectIcon = ((ImageView)itemView.findViewById(R.id.iv_month_select));
            // The tag is how the else branch finds the holder when the list hands this view back
            // as convertView.
            itemView.setTag(holder);
        }
        else
        {
            holder = (ChargeViewHolder)convertView.getTag();
            itemView = convertView;
        }
        // Example: currency 500 shows as "500书币 " with a trailing space.
        holder.currencyView.setText(plan.getCurrency() + "书币 ");
        // A voucher of 0 hides the bonus label with 8 (GONE); otherwise it shows with 0 (VISIBLE),
        // so voucher 50 reads "赠50书券". Both branches set the visibility, which matters because a
        // recycled row keeps its last state.
        if (plan.getVoucher() != 0)
        {
            holder.voucherView.setVisibility(0);
            holder.voucherView.setText("赠" + plan.getVoucher() + "书券");
        }
        else
        {
            holder.voucherView.setVisibility(8);
        }
        holder.showView.setText(plan.getDes());
        // The price is formatted by UserManager.formatPrice and prefixed with a full-width yen
        // sign.
        holder.moneyView.setText("￥" + UserManager.formatPrice(plan.getPrice()));
        // The drawable named open_month_noselected is the checked mark. The icon follows isSelect
        // on the plan, not selectedId.
        if (plan.isSelect())
        {
            holder.selectIcon.setImageResource(R.drawable.open_month_noselected);
        }
        else
        {
            holder.selectIcon.setImageResource(R.drawable.open_month_selected);
        }
        return itemView;
    }

    @Override
    public final long getItemId(int position)
    {
        // The row position is used as its id.
        return position;
    }

    /**
     * 充值方案布局内容填写
     */
    public final class ChargeViewHolder
    {
        public TextView currencyView;
        public TextView moneyView;
        public ImageView selectIcon;
        public TextView showView;
        public TextView voucherView;

        public ChargeViewHolder() {}
    }
}
