/*
 * Runnable started by deleteBookFiles on its own thread; it passes cartoonPath joined with the
 * given book id to e.w.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.cartoondownload.cache.CartoonPaths;

final class DeleteBookFilesTask
  implements Runnable
{
  private String bookPath;

  DeleteBookFilesTask(String bookPath)
  {
    this.bookPath = bookPath;
  }

  @Override
  public final void run() {
    com.handmark2.pulltorefresh.library.internal.e.w(CartoonPaths.cartoonPath + this.bookPath);
  }
}
