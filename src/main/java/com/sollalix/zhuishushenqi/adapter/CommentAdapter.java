/*
 * Fills one comment row from a PostComment: author fields when there is an author and defaults
 * otherwise, then the floor and the text.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.Author;
import com.sollalix.zhuishushenqi.model.PostComment;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.util.LayoutItemAdapter;

/**
 * 评论列表适配器: one row per comment of an answer (avatar, nickname, level, floor, text).
 */
public final class CommentAdapter extends LayoutItemAdapter
{
  public CommentAdapter(LayoutInflater inflater)
  {
    super(inflater, R.layout.list_item_comment);
  }

  @Override
  protected final int[] getChildViewIds()
  {
    // The order of these ids sets the indices that getView and setText use in update, from 0 for
    // the avatar to 4 for the content.
    return new int[] { R.id.comment_avatar, R.id.comment_author, R.id.comment_level, R.id.comment_floor, R.id.comment_content };
  }

  @Override
  protected final void update(int position, Object item)
  {
    PostComment comment = (PostComment)item;
    Author author = comment.getAuthor();
    CircularSmartImageView avatar = getView(0, CircularSmartImageView.class);
    if (author != null)
    {
      // The avatar address joins the image base URL, the author's avatar path and the "-avatars"
      // suffix, with the default drawable passed as its fallback. Level 5 shows as "Lv.5".
      avatar.setImageUrl(ApiService.IMAGE_BASE_URL + author.getAvatar() + "-avatars", R.drawable.avatar_default);
      setText(1, author.getNickname());
      setText(2, "Lv." + author.getLv());
    }
    else
    {
      // Without an author the avatar, name and level are set to defaults explicitly, not left as
      // they were.
      avatar.setImageResource(R.drawable.avatar_default);
      setText(1, "");
      setText(2, "");
    }
    // The avatar takes the tap so it does not open the reply box of the row.
    avatar.setOnClickListener(new EmptyClickListener(this));
    // Floor 12 shows as "12楼".
    setText(3, comment.getFloor() + "楼");
    setText(4, comment.getContent());
  }
}
