/*
 * Base screen for a post, with a comment list and a bottom send box that works in one of two
 * modes. In comment mode the commit button runs PostCommentTask via publishComment. In reply mode
 * the send button runs ReplyTask via publishReply. The replying flag records the mode and is reset
 * by ReplyTask, by a second showReplyBox call, and by a touch-scroll of the list.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseTask;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PostCommentEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.CommentDetail;
import com.sollalix.zhuishushenqi.model.PostCommentResult;
import com.sollalix.zhuishushenqi.model.ReplyeeInfo;
import com.sollalix.zhuishushenqi.ui.BaseLoadingActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.widget.CommentItemView;
import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;
import com.sollalix.zhuishushenqi.widget.SendView;

import java.io.IOException;

public abstract class AbsPostActivity extends BaseLoadingActivity
{
  /**
   * Comment being replied to. It is set by showReplyBox and cleared by CommitClickListener before
   * a plain comment is published.
   */
  protected ReplyeeInfo replyee;
  protected String postId;

  /**
   * Text of the last publish attempt. It is written before validation, so getContent returns it
   * even when the send is refused.
   */
  String pendingContent;
  /**
   * Can still be null at onResume, which is why the scroll listener is attached only when it is
   * set.
   */
  protected ScrollLoadListView commentList;
  /**
   * True while the send box targets a reply; it decides whether showReplyBox opens or closes reply
   * mode.
   */
  protected boolean replying;

  static EditText getSendEditTextOf(AbsPostActivity paramAbsPostActivity)
  {
    return paramAbsPostActivity.getSendEditText();
  }

  /**
   * Called with the server id of the new comment or reply after a successful publish.
   */
  protected abstract void onContentSubmitted(String paramString);

  public abstract void onReplyTargetChanged(String paramString);

  public abstract String getPostType();

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    EventTracker.onAllPostOpenByDay(this);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if (this.commentList != null)
      this.commentList.setOnScrollListener(new ScrollListener(this));
  }

  /**
   * Opens reply mode at start-up when the launching Intent carries KEY_POST_REPLIER_INFO.
   */
  public final void prepareReply()
  {
    if (!getIntent().hasExtra("KEY_POST_REPLIER_INFO"))
      return;
    EditText localEditText = getSendEditText();

    // The delayed runnable gets the send EditText 200 ms later, after the reply box below has been
    // set up.
    new Handler().postDelayed(new ShowSendBoxRunnable(this, localEditText), 200L);
    ReplyeeInfo localReplyeeInfo = (ReplyeeInfo)getIntent().getSerializableExtra("KEY_POST_REPLIER_INFO");
    // Position 0 scrolls to the first row. If replying is already true, this call closes reply
    // mode instead.
    showReplyBox(localReplyeeInfo, 0);
  }

  /**
   * Visits only children currently attached to the list, skipping any that are not
   * CommentItemView.
   */
  public final void refreshCommentViews()
  {
    int i = this.commentList.getChildCount();
    for (int j = 0; j < i; j++)
    {
      View localView = this.commentList.getChildAt(j);
      if (!(localView instanceof CommentItemView))
        continue;
      CommentItemView localCommentItemView = (CommentItemView)localView;
      localCommentItemView.refresh();
    }
  }

  /**
   * Returns the box to comment mode by hiding the keyboard, restoring the hint and rebinding the
   * commit button. Passing false keeps typed text, as ReplyTask does after a refusal that carries
   * a server message.
   */
  protected final void setupSendBox(boolean paramBoolean)
  {
    TextView localTextView = (TextView)findViewById(R.id.send_content);
    UserManager.hideKeyboard(this, localTextView);
    if (paramBoolean)
      localTextView.setText("");
    localTextView.setHint("添加评论...");
    findViewById(R.id.commit).setOnClickListener(new CommitClickListener(this, localTextView));
  }

  /**
   * paramInt is a list position to scroll to, or -1 to keep the scroll position. For example,
   * showReplyBox(info, 3) selects row 3.
   */
  public final void showReplyBox(ReplyeeInfo paramReplyeeInfo, int paramInt)
  {
    // A second call while replying switches the box back to a plain comment
    if (this.replying)
    {
      setupSendBox(true);
      this.replying = false;
      return;
    }
    if ((paramReplyeeInfo == null) || (paramReplyeeInfo.getAuthor() == null))
    {
      ActivityStack.showToast(this, "请重试");
      return;
    }
    this.replyee = paramReplyeeInfo;
    SendView localSendView = (SendView)findViewById(R.id.bottom_container);
    EditText localEditText = localSendView.getEditText();
    localEditText.setText("");
    localEditText.setHint(String.format("回复 %s：", new Object[] { paramReplyeeInfo.getAuthor().getNickname() }));
    UserManager.showKeyboard(this, localEditText);
    this.replying = true;
    if (paramInt != -1)
      this.commentList.setSelection(paramInt);
    // The listener captures this replyee, so a later showReplyBox for another comment replaces the
    // target.
    localSendView.getSendButton().setOnClickListener(new ReplyClickListener(this, paramReplyeeInfo, localEditText));
  }

  protected final void publishReply(ReplyeeInfo paramReplyeeInfo, String paramString)
  {
    this.pendingContent = paramString;
    // A null account stops the reply here.
    Account localAccount = verifyAndGetAccount();
    if (localAccount == null)
      return;
    // The limit is 512 characters: 512 passes, while 513 shows the too-many-words toast and sends
    // nothing.
    if (this.pendingContent.length() > 512)
    {
      ActivityStack.showToast(this, R.string.alert_too_many_words);
      return;
    }

    // Argument order must match postReply: post id, token, content, replied comment id, post type.
    new ReplyTask(this, R.string.post_publish_loading).start(new String[] { this.postId, localAccount.getToken(), this.pendingContent, paramReplyeeInfo.getCommentId(), getPostType() });
  }

  /**
   * Does no length check; CommitClickListener validates first with isContentLengthValid.
   */
  protected final void publishComment(Account paramAccount, String paramString)
  {
    new PostCommentTask(this, R.string.post_publish_loading).start(new String[] { this.postId, paramAccount.getToken(), paramString, getPostType() });
  }

  public final String getContent()
  {
    return this.pendingContent;
  }

  public final ListView getListView()
  {
    return this.commentList;
  }

  public final String getPostId()
  {
    return this.postId;
  }

  private EditText getSendEditText()
  {
    return ((SendView)findViewById(R.id.bottom_container)).getEditText();
  }

  /**
   * Reads the send_content view, not the reply EditText.
   */
  static boolean isContentLengthValid(AbsPostActivity paramAbsPostActivity)
  {
    if (((TextView)paramAbsPostActivity.findViewById(R.id.send_content)).getText().toString().length() > 512)
    {
      ActivityStack.showToast(paramAbsPostActivity, R.string.alert_too_many_words);
      return false;
    }
    return true;
  }

  static void clearSendEditText(AbsPostActivity paramAbsPostActivity)
  {
    paramAbsPostActivity.getSendEditText().setText("");
  }

  /**
   * Posts a plain comment and reports the result.
   */
  final class PostCommentTask extends BaseTask
  {
    private AbsPostActivity activity;

    public PostCommentTask(Activity paramActivity, int paramInt)
    {
      super(paramActivity, paramInt);
      this.activity = AbsPostActivity.this;
    }

    /**
     * Any exception becomes null, which doStuffWithResult reports as a network failure.
     */
    private PostCommentResult postComment(String... paramArrayOfString)
    {
      try
      {
        return ApiClient.getApi().postComment(paramArrayOfString[0], paramArrayOfString[1], paramArrayOfString[2], paramArrayOfString[3]);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        return null;
      }
    }

    @Override
    public final Object doTaskInBackground(Object[] paramArrayOfObject)
    {
      return this.postComment((String[])paramArrayOfObject);
    }

    @Override
    public final void doStuffWithResult(Object paramObject)
    {
      PostCommentResult localPostCommentResult = (PostCommentResult)paramObject;
      if (localPostCommentResult != null)
      {
        // Success notifies the subclass, clears the input, and posts PostCommentEvent(true) on the
        // bus.
        if (localPostCommentResult.isOk())
        {
          ActivityStack.showToast(this.activity, "发布成功");
          String str3 = localPostCommentResult.getId();
          this.activity.onContentSubmitted(str3);
          AbsPostActivity.clearSendEditText(this.activity);
          BusProvider.getInstance().post(new PostCommentEvent(true));
          return;
        }
        String str1 = localPostCommentResult.getCode();
        String str2 = "TOKEN_INVALID";
        if (str2.equals(str1))
        {
          this.activity.onTokenInvalid();
          return;
        }
        // Codes other than TOKEN_INVALID and FORBIDDEN share one generic failure toast.
        if (!"FORBIDDEN".equals(localPostCommentResult.getCode()))
        {
          ActivityStack.showToast(this.activity, "发布失败，请重试");
          return;
        }
        String str4 = localPostCommentResult.getMsg();
        // FORBIDDEN shows the server message when there is one, otherwise the built-in forbidden
        // tip.
        if (str4 == null)
        {
          ActivityStack.showToast(this.activity, R.string.forbidden_tips);
          return;
        }
        ActivityStack.showToast(this.activity, str4);
      }
      else
      {
        ActivityStack.showToast(this.activity, "发布失败，请检查网络或稍后再试");
      }
    }
  }

  /**
   * Posts a reply and always ends by leaving reply mode, whatever the result.
   */
  final class ReplyTask extends BaseTask
  {
    public ReplyTask(Activity paramActivity, int paramInt)
    {
      super(paramActivity, paramInt);
    }

    private PostCommentResult postReply(String... paramArrayOfString)
    {
      try
      {
        return ApiClient.getApi().postReply(paramArrayOfString[0], paramArrayOfString[1], paramArrayOfString[2], paramArrayOfString[3], paramArrayOfString[4]);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        return null;
      }
    }

    @Override
    public final Object doTaskInBackground(Object[] paramArrayOfObject)
    {
      return postReply((String[])paramArrayOfObject);
    }

    @Override
    public final void doStuffWithResult(Object paramObject)
    {
      PostCommentResult localPostCommentResult = (PostCommentResult)paramObject;
      // Whether the send box is cleared afterwards; the text stays when the server explains a refusal
      boolean bool = true;
      if (localPostCommentResult != null)
      {
        // Unlike a new comment, a successful reply posts no bus event; the text is cleared by
        // setupSendBox below.
        if (localPostCommentResult.isOk())
        {
          ActivityStack.showToast(AbsPostActivity.this, "回复成功");
          String str2 = localPostCommentResult.getId();
          AbsPostActivity.this.onContentSubmitted(str2);
        }
        else if ("TOKEN_INVALID".equals(localPostCommentResult.getCode()))
        {
          AbsPostActivity.this.onTokenInvalid();
        }
        else if ("FORBIDDEN".equals(localPostCommentResult.getCode()))
        {
          String str1 = localPostCommentResult.getMsg();
          if (str1 == null)
          {
            ActivityStack.showToast(AbsPostActivity.this, R.string.forbidden_tips);
          }
          else
          {
            ActivityStack.showToast(AbsPostActivity.this, str1);
            bool = false;
          }
        }
        else
        {
          ActivityStack.showToast(AbsPostActivity.this, "回复失败，请重试");
        }
      }
      else
      {
        ActivityStack.showToast(AbsPostActivity.this, "回复失败，请检查网络或稍后再试");
      }
      // Runs for every outcome. Text is kept only in the FORBIDDEN-with-message case.
      AbsPostActivity.this.setupSendBox(bool);
      AbsPostActivity.this.replying = false;
    }
  }

  /**
   * Loads one comment's details in the background; subclasses receive the result in
   * onDetailLoaded.
   */
  public static abstract class CommentDetailTask extends BaseTask
  {
    public CommentDetailTask(Activity paramActivity)
    {
      super(paramActivity, R.string.loading);
    }

    /**
     * Passes two strings to getPostComment. An IOException leaves the empty CommentDetail created
     * first, so that failure yields an empty object, not null; other exceptions are not caught
     * here.
     */
    private static CommentDetail loadCommentDetail(String... paramArrayOfString)
    {
      String str1 = paramArrayOfString[0];
      String str2 = paramArrayOfString[1];
      CommentDetail localCommentDetail = new CommentDetail();
      try
      {
        ApiClient.init();
        localCommentDetail = ApiClient.getApi().getPostComment(str1, str2);
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
      return localCommentDetail;
    }

    public abstract void onDetailLoaded(CommentDetail paramCommentDetail);

    @Override
    public Object doTaskInBackground(Object[] paramArrayOfObject)
    {
      return loadCommentDetail((String[])paramArrayOfObject);
    }

    @Override
    public void doStuffWithResult(Object paramObject)
    {
      CommentDetail localCommentDetail = (CommentDetail)paramObject;
      onDetailLoaded(localCommentDetail);
    }
  }
}
