/*
 * Publishes the send box text as a plain comment. It needs a verified account and a length of at
 * most 512 characters. It then clears the reply target and stores the text as pendingContent
 * before publishComment runs.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.ui.BaseActivity;

final class CommitClickListener
  implements View.OnClickListener
{
  CommitClickListener(AbsPostActivity activity, TextView sendView)
  {
    this.activity = activity;
    this.sendView = sendView;
  }
  private AbsPostActivity activity;
  private TextView sendView;
  @Override
  public final void onClick(View paramView)
  {
    Account localAccount = BaseActivity.verifyAndGetAccount();
    if (localAccount != null && AbsPostActivity.isContentLengthValid(this.activity))
    {
      this.activity.replyee = null;
      String str2 = this.sendView.getText().toString();
      this.activity.pendingContent = str2;
      this.activity.publishComment(localAccount, str2);
    }
  }
}
