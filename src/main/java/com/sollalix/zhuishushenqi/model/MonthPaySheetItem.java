/*
 * Builds the payment-method entries for a monthly charge sheet from the charge types. getItems
 * walks the types in order and keeps only those getItem recognises, so unrecognised types drop out
 * of the list. Each item carries an id, icon and text resource for one method plus the
 * MonthChargeType it came from; enable and extras are plain fields that the factory leaves at
 * their defaults.
 */
package com.sollalix.zhuishushenqi.model;

import android.content.Context;

import com.sollalix.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

public class MonthPaySheetItem {
    private int textId;
    private int id;
    private int iconId;
    private boolean enable;
    private Object extras;
    private MonthChargeType mChargeType;

    public void setChargeType(MonthChargeType mChargeType2) {
        this.mChargeType = mChargeType2;
    }

    public MonthChargeType getChargeType() {
        return this.mChargeType;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id2) {
        this.id = id2;
    }

    public int getIconId() {
        return this.iconId;
    }

    public void setIconId(int iconId2) {
        this.iconId = iconId2;
    }

    public int getTextId() {
        return this.textId;
    }

    public void setTextId(int textId2) {
        this.textId = textId2;
    }

    public boolean isEnable() {
        return this.enable;
    }

    public void setEnable(boolean enable2) {
        this.enable = enable2;
    }

    public Object getExtras() {
        return this.extras;
    }

    public void setExtras(Object extras2) {
        this.extras = extras2;
    }

    /**
     * The types array must not be null, and a null element fails when getItem calls getType on it;
     * an empty array gives an empty list, and the result keeps the input order.
     */
    public static List<MonthPaySheetItem> getItems(Context context, MonthChargeType[] types) {
        List<MonthPaySheetItem> items = new ArrayList<>();
        int length = types.length;
        for (int i = 0; i < length; i++) {
            MonthPaySheetItem item = getItem(context, types[i]);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    private static MonthPaySheetItem getItem(Context context, MonthChargeType chargeType) {
        String type = chargeType.getType();
        // Calling equals on the constant means a null type is not matched here and simply returns
        // null.
        if ("androidAliMonthly".equals(type)) {
            MonthPaySheetItem item = new MonthPaySheetItem();
            item.setId(0);
            item.setIconId(R.drawable.pay_alipay);
            item.setTextId(R.string.pay_alipay);
            item.setChargeType(chargeType);
            return item;
        } else if (!"androidWeixinMonthly".equals(type)) {
            return null;
        } else {
            MonthPaySheetItem item2 = new MonthPaySheetItem();
            // This item gets no icon, so its iconId stays at the default 0.
            item2.setId(286331153);
            item2.setTextId(R.string.pay_weixin);
            item2.setChargeType(chargeType);
            return item2;
        }
    }
}
