/*
 * Carries one comment-success flag, which the sole constructor sets and the setter can change
 * afterwards.
 */
package com.sollalix.zhuishushenqi.event;

public class PostCommentEvent
{
  private boolean isCommentSuccess;

  public boolean isCommentSuccess()
  {
    return this.isCommentSuccess;
  }

  public void setCommentSuccess(boolean isCommentSuccess)
  {
    this.isCommentSuccess = isCommentSuccess;
  }

  public PostCommentEvent(boolean isCommentSuccess)
  {
    this.isCommentSuccess = isCommentSuccess;
  }
}
