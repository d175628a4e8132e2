/*
 * Keeps the convert dialog's controls in step with its input. Each text change shows or hides the
 * clear image and switches the confirm text between a grey and a confirm colour, and only
 * onTextChanged does any work.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;

import com.sollalix.zhuishushenqi.R;

final class SearchTextWatcher
  implements TextWatcher
{
  private HomeMyFragment fragment;

  SearchTextWatcher(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    try
    {
      int i = paramCharSequence.length();
      // Without input the clear button is hidden and the confirm text greyed out
      if (i <= 0)
      {
        // 8 is View.GONE, so the hidden image also takes no layout space.
        this.fragment.convertCancelImage.setVisibility(8);
        this.fragment.convertEnterText.setTextColor(this.fragment.getResources().getColor(R.color.border_gray_TE));
        return;
      }
      // 0 is View.VISIBLE. For example, typing one character gives length 1 and shows the image.
      this.fragment.convertCancelImage.setVisibility(0);
      this.fragment.convertEnterText.setTextColor(this.fragment.getResources().getColor(R.color.new_dialog_confirm_color));
    }
    catch (Resources.NotFoundException localNotFoundException)
    {
      // A missing colour resource is only logged; any visibility change already made stays.
      localNotFoundException.printStackTrace();
    }
  }
}
