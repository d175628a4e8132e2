/*
 * Answers the two buttons of a BaseActivity dual-click control for the slide-end page. The
 * positive click does nothing and the negative click opens the more menu.
 */
package com.sollalix.zhuishushenqi.ui;

final class SlideEndBackListener implements BaseActivity.DualClickListener{
  
  
	private ReaderSlideEndPageActivity activity;

	SlideEndBackListener(final ReaderSlideEndPageActivity paramReaderSlideEndPageActivity)

{
	this.activity = paramReaderSlideEndPageActivity;
}


  @Override
  public final void onPositiveClick()
  {
  }

  @Override
  public final void onNegativeClick()
  {
    ReaderSlideEndPageActivity.showMoreMenu(this.activity);
  }
}
