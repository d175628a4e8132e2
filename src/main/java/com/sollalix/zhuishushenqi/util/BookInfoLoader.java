/*
 * Fetches a book's details by id on a background task and reports them to one registered callback.
 * fetchBookInfo starts a BookInfoTask. The task's doInBackground calls the API, and its
 * onPostExecute passes the result to the callback stored by setCallback. Because the callback is
 * one shared field, the callback that is set when a result arrives receives it, whichever caller
 * started the fetch.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.BookInfo;

import java.io.IOException;

public final class BookInfoLoader
{
  private static BookInfoLoader instance;
  private BookInfoCallback callback;

  public static BookInfoLoader getInstance()
  {
    if (instance == null)
      instance = new BookInfoLoader();
    return instance;
  }

  public final void fetchBookInfo(String paramString)
  {
    new BookInfoTask().start(new String[] { paramString });
  }

  public final void setCallback(BookInfoCallback paramBookInfoCallback)
  {
    this.callback = paramBookInfoCallback;
  }

  public static abstract interface BookInfoCallback
  {
    public abstract void onBookInfo(BookInfo paramBookInfo);
  }

  final class BookInfoTask extends BaseAsyncTask
  {
    private BookInfoTask()
    {
    }

    private BookInfo loadBookInfo(String[] paramArrayOfString)
    {
      try
      {
        ApiClient.getInstance();
        // An IOException is printed and turned into a null result.
        BookInfo localBookInfo = ApiClient.getApi().getBookInfo(paramArrayOfString[0]);
        return localBookInfo;
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
      return null;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
      return loadBookInfo((String[])paramArrayOfObject);
    }

    @Override
    protected final void onPostExecute(Object paramObject)
    {
      BookInfo localBookInfo = (BookInfo)paramObject;
      super.onPostExecute(localBookInfo);
      // A failed request, a book without a title or a missing callback all end here without any
      // notification.
      if ((localBookInfo != null) && (localBookInfo.getTitle() != null) && (BookInfoLoader.this.callback != null))
        BookInfoLoader.this.callback.onBookInfo(localBookInfo);
    }
  }
}
