/*
 * Passes the share type picked in BookShareDialog to BookInfoActivity.shareBook for the activity
 * of the owning BookInfoCallback.
 */
package com.sollalix.zhuishushenqi.ui;

final class BookInfoChoiceListener
  implements BookShareDialog.ShareCallback
{
  private BookInfoCallback parent;
  
  BookInfoChoiceListener(BookInfoCallback parent)
  {
    this.parent = parent;
  }
  
  @Override
  public final void onShare(int type)
  {
    BookInfoActivity.shareBook(this.parent.activity, type);
  }
}
