/*
 * Dialog button listener that only dismisses the dialog; the activity given to the constructor is
 * not stored.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.DialogInterface;

final class DismissDialogListener2
  implements DialogInterface.OnClickListener
{
  DismissDialogListener2(LocalChapterListActivity paramLocalChapterListActivity)
  {
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
