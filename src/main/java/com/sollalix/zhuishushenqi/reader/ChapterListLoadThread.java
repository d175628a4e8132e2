/*
 * Reads the local chapter list off the UI thread and reports the result to a Handler. On success
 * the message has what 1 and the list in obj; if readChapterList throws, what is -1 and obj is
 * empty.
 */
package com.sollalix.zhuishushenqi.reader;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class ChapterListLoadThread extends Thread
{
  private LocalChapterListActivity activity;
  private Handler handler;

  ChapterListLoadThread(LocalChapterListActivity paramLocalChapterListActivity, Handler paramHandler)
  {
    this.activity = paramLocalChapterListActivity;
    this.handler = paramHandler;
  }

  public final void run()
  {
    Message localMessage = new Message();
    try
    {
      ArrayList localArrayList = this.activity.readChapterList();
      localMessage.what = 1;
      localMessage.obj = localArrayList;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localMessage.what = -1;
    }
    // The handler is notified in both outcomes, so its side always hears back.
    this.handler.sendMessage(localMessage);
  }
}
