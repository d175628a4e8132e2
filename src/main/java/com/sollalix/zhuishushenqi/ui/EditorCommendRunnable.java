/*
 * Runs on the UI thread to show the first editor comment of a loaded result on the book info
 * screen.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.EditorCommendSet;

final class EditorCommendRunnable
  implements Runnable
{
  private BookInfoDataCallback parent;
  private Object data;
  
  EditorCommendRunnable(BookInfoDataCallback parent, Object data)
  {
    this.parent = parent;
    this.data = data;
  }
  
  @Override
  public final void run()
  {
    try
    {
      EditorCommendSet commendSet = (EditorCommendSet)this.data;
      // Only docs.get(0) is used; an empty list leaves the comment area unchanged.
      if (commendSet.getDocs().size() > 0)
      {
        EditorCommendSet.EditorCommend commend = (EditorCommendSet.EditorCommend)commendSet.getDocs().get(0);
        // The area becomes visible only when the first doc is non-null and e.r on its comment
        // returns false.
        if ((commend != null) && (!com.handmark2.pulltorefresh.library.internal.e.r(commend.getComment())))
        {
          this.parent.activity.findViewById(R.id.rl_bookinfo_edit_comment).setVisibility(0);
          this.parent.activity.mTvEditorCommend.setText(commend.getComment());
        }
      }
      return;
    }
    catch (Exception exception)
    {
      // A result of another type, or null docs, ends here with a printed stack trace.
      exception.printStackTrace();
    }
  }
}
