/*
 * Dialog button listener that starts reading on the BookInfoActivity of its owning
 * BookInfoCallback, whichever button was pressed.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.DialogInterface;

final class BookInfoReadDialogClick
  implements DialogInterface.OnClickListener
{
  private BookInfoCallback parent;
  
  BookInfoReadDialogClick(BookInfoCallback parent)
  {
    this.parent = parent;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.parent.activity.startReading();
  }
}
