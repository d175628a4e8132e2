/*
 * Passes the share type picked in the share menu to ReaderSlideEndPageActivity.shareBook, using
 * the activity held by the ShowDialogClickListener that created it.
 */
package com.sollalix.zhuishushenqi.ui;

final class ReaderIntCallback implements BookShareDialog.ShareCallback
{
  private ShowDialogClickListener owner;

  ReaderIntCallback(ShowDialogClickListener paramShowDialogClickListener)
  {
    this.owner = paramShowDialogClickListener;
  }

  @Override
  public final void onShare(int shareType)
  {
    ReaderSlideEndPageActivity.shareBook(this.owner.activity, shareType);
  }
}
