/*
 * Click listener whose handler does nothing; the CommentAdapter argument is not kept.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.View;

final class EmptyClickListener
  implements View.OnClickListener
{
  EmptyClickListener(CommentAdapter paramCommentAdapter)
  {
  }

  @Override
  public final void onClick(View paramView)
  {
  }
}
