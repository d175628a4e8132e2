/*
 * Sends a reply to the replyee captured when reply mode opened. It reads the EditText at click
 * time, so the text typed so far is what publishReply validates and sends.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.EditText;

import com.sollalix.zhuishushenqi.model.ReplyeeInfo;

final class ReplyClickListener
  implements View.OnClickListener
{
  ReplyClickListener(AbsPostActivity activity, ReplyeeInfo replyInfo, EditText replyText)
  {
    this.activity = activity;
    this.replyInfo = replyInfo;
    this.replyText = replyText;
  }
  private AbsPostActivity activity;
  private ReplyeeInfo replyInfo;
  private EditText replyText;
  @Override
  public final void onClick(View paramView)
  {
    AbsPostActivity localAbsPostActivity = this.activity;
    ReplyeeInfo localReplyeeInfo = this.replyInfo;
    String str = this.replyText.getText().toString();
    localAbsPostActivity.publishReply(localReplyeeInfo, str);
  }
}
