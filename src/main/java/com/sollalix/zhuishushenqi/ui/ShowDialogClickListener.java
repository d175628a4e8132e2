/*
 * Closes the more menu and opens the share menu dialog, whose callback reads this listener's
 * activity field to share the book.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class ShowDialogClickListener
  implements View.OnClickListener
{
	final ReaderSlideEndPageActivity activity;

  ShowDialogClickListener(ReaderSlideEndPageActivity paramReaderSlideEndPageActivity)
  {
    this.activity = paramReaderSlideEndPageActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.moreMenu.dismiss();
    new ShareMenuDialog(this.activity.self, new ReaderIntCallback(this)).createDialog().show();
  }
}
