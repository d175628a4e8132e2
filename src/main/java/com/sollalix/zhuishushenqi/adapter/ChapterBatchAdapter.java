/*
 * Binds batch chapter-purchase options into rows showing the batch size, its discount and a
 * selection mark, and greys out batches that cannot be clicked. View indices in update follow the
 * order of getChildViewIds. The discount column comes from a caller-supplied label only after both
 * setRate and setUseRate(true) have been called; otherwise it comes from the batch's own discount.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.BatchResponse;
import com.sollalix.zhuishushenqi.util.LayoutItemAdapter;

import java.text.DecimalFormat;

public final class ChapterBatchAdapter extends LayoutItemAdapter
{
  private Activity activity;
  private String discountLabel;
  /**
   * A value of -1 means no row shows the selection mark.
   */
  private int selectedPosition = -1;
  private int normalColor;
  private float rate;
  private boolean rateSet = false;
  private boolean useRate = false;
  private int disabledColor;

  public ChapterBatchAdapter(Activity paramActivity, LayoutInflater paramLayoutInflater, int paramInt1, int paramInt2)
  {
    super(paramLayoutInflater, R.layout.new_batch_choose_chapter_item);
    this.activity = paramActivity;
    // Both colors are resolved once from theme attributes, with paramInt2 passed along, for
    // enabled and disabled rows.
    this.normalColor = com.handmark2.pulltorefresh.library.internal.e.a(paramActivity, R.attr.dialog_text_color, paramInt2);
    this.disabledColor = com.handmark2.pulltorefresh.library.internal.e.a(paramActivity, R.attr.dialog_text_color_disable, paramInt2);
  }

  public final void setDiscountLabel(String paramString)
  {
    this.discountLabel = paramString;
  }

  @Override
  protected final int[] getChildViewIds()
  {
    // The order here fixes the indices in update: 0 is the row layout, 1 the left text, 2 the
    // right text, 3 the choosing mark.
    return new int[] { R.id.new_batch_choose_item_layout, R.id.new_batch_choose_item_left_tv, R.id.new_batch_choose_item_right_tv, R.id.chapter_choosing };
  }

  @Override
  protected final void update(int paramInt, Object paramObject)
  {
    BatchResponse.Batch localBatch = (BatchResponse.Batch)paramObject;
    String str1 = localBatch.getNum() + this.activity.getString(R.string.no_obj_str);
    if (!TextUtils.isEmpty(str1))
      setText(1, localBatch.getNum());
    // In rate mode view 2 shows discountLabel if one is set; otherwise it keeps whatever text it
    // already had.
    if ((this.rateSet) && (this.useRate))
    {
      float f = 10.0F * this.rate;
      new DecimalFormat("##0.0").format(f);
      if (this.discountLabel != null)
        setText(2, this.discountLabel);
    }
    else if ((-0.0001F < localBatch.getDiscount()) && (localBatch.getDiscount() < 0.0001F))
    {
      // A discount within 0.0001 of 0, or of 1 just below, counts as none. Any other value is
      // shown in tenths, for example 0.85 becomes 8.5 followed by the discount string.
      setText(2, "无折扣");
    }
    else if (Math.abs(localBatch.getDiscount() - 1.0F) < 0.0001F)
    {
      setText(2, "无折扣");
    }
    else
    {
      String str2 = new DecimalFormat("##0.0").format(10.0F * localBatch.getDiscount());
      setText(2, str2 + this.activity.getString(R.string.chapter_discount_str));
    }
    // Clickable rows use the normal color and show the mark only at selectedPosition. Disabled
    // rows never show the mark.
    if (localBatch.isCanClick())
    {
      getView(0, View.class).setEnabled(true);
      getView(1, TextView.class).setTextColor(this.normalColor);
      getView(2, TextView.class).setTextColor(this.normalColor);
      if (this.selectedPosition == paramInt)
      {
        getView(3, View.class).setVisibility(0);
        return;
      }
      getView(3, View.class).setVisibility(8);
      return;
    }
    getView(0, View.class).setEnabled(false);
    getView(3, View.class).setVisibility(8);
    getView(1, TextView.class).setTextColor(this.disabledColor);
    getView(2, TextView.class).setTextColor(this.disabledColor);
  }

  public final void setSelectedPosition(int paramInt)
  {
    this.selectedPosition = paramInt;
    notifyDataSetChanged();
  }

  /**
   * Only rateSet is recorded. The rate label also needs setUseRate(true) before update uses it.
   */
  public final void setRate(float paramFloat, boolean paramBoolean)
  {
    this.rate = paramFloat;
    this.rateSet = true;
  }

  public final void setUseRate(boolean paramBoolean)
  {
    this.useRate = paramBoolean;
  }
}
