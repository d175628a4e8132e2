/*
 * Forwards the chosen dialog item index to the menu layout's itemListener, then dismisses its
 * dialog, so the listener runs while the dialog is still showing.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.DialogInterface;

final class MenuDialogClickListener
  implements DialogInterface.OnClickListener
{
  private MenuLayout menuLayout;

  MenuDialogClickListener(MenuLayout paramMenuLayout)
  {
    this.menuLayout = paramMenuLayout;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.menuLayout.itemListener.onItemSelected(paramInt);
    this.menuLayout.dialog.dismiss();
  }
}
