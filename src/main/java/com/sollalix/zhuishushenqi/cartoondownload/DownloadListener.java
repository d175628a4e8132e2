/*
 * Receives progress from the picture download: a page count after each picture and a notice when a
 * chapter finishes.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

public interface DownloadListener {

  void onChapterComplete(int chapterIndex);

  void onProgress(int totalPages, int currentDownloadCount, int chapterIndex);
}
