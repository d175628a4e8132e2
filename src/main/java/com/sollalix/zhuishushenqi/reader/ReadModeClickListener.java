/*
 * Confirms a read mode choice. If the new mode differs from the old one, it records the book's toc
 * match, saves the mode for the book and applies it to the item. Either way, the item's activity
 * is then finished.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.util.UserManager;

final class ReadModeClickListener
  implements View.OnClickListener
{
  private ReadModeItem item;
  private int newMode;
  private int oldMode;

  ReadModeClickListener(ReadModeItem paramReadModeItem, int paramInt1, int paramInt2)
  {
    this.item = paramReadModeItem;
    this.oldMode = paramInt1;
    this.newMode = paramInt2;
  }

  public final void onClick(View paramView)
  {
    // Picking the mode that is already active skips saving and just closes the screen.
    if (this.oldMode != this.newMode)
    {
      ZSReaderSDK.get().setTocMatchBook(this.item.bookId);
      UserManager.saveReadMode(this.item.bookId, this.newMode);
      ReadModeItem.applyReadMode(this.item, this.newMode);
    }
    this.item.activity.finish();
  }
}
