/*
 * options builds the label list, and onClick maps the picked index back through a list built the
 * same way before calling the matching fragment method. The label constants are both the text the
 * dialog shows and the keys onClick compares, so changing one constant changes both.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.DialogInterface;

import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.model.BookShelf;

import java.util.ArrayList;
import java.util.List;

/**
 * The options a long press offers for one shelf book, and what picking each one does. The list
 * depends on the book: a local TXT has no details, download or feed; EPUB and comic books are not
 * downloaded or fed here; "pin" turns into "unpin" for a pinned book.
 */
final class ShelfOptionClickListener
  implements DialogInterface.OnClickListener
{
  static final String DETAIL = "书籍详情";
  static final String TOP = "置顶";
  static final String UNTOP = "取消置顶";
  static final String DOWNLOAD = "缓存全本";
  static final String FEED = "移入养肥区";
  static final String DELETE = "删除";
  static final String MANAGE = "批量管理";

  private HomeShelfGridUIFragment fragment;
  private BookShelf shelf;

  ShelfOptionClickListener(HomeShelfGridUIFragment paramHomeShelfGridUIFragment, BookShelf paramBookShelf)
  {
    this.fragment = paramHomeShelfGridUIFragment;
    this.shelf = paramBookShelf;
  }

  /** The option labels for the shelf entry, in the order the dialog lists them. */
  static String[] options(HomeShelfGridUIFragment fragment, BookShelf shelf)
  {
    List<String> list = new ArrayList<String>();
    BookReadRecord record = shelf.getBookRecord();
    // An entry with a reading record takes its pin state from the record; otherwise it takes it
    // from its local TXT. An entry with neither counts as not pinned.
    boolean top = (record != null) ? record.isTop() : ((shelf.getTxt() != null) && shelf.getTxt().isTop());
    if (record != null)
      list.add(DETAIL);
    list.add(top ? UNTOP : TOP);
    // For example, an unpinned online book that is neither EPUB nor comic gives DETAIL, TOP,
    // DOWNLOAD, FEED, DELETE and MANAGE. A pinned local TXT gives UNTOP, DELETE and MANAGE.
    if ((record != null) && (!fragment.isEpubShelf(shelf)) && (!HomeShelfGridUIFragment.isPictureShelf(shelf)))
    {
      list.add(DOWNLOAD);
      list.add(FEED);
    }
    list.add(DELETE);
    list.add(MANAGE);
    return list.toArray(new String[list.size()]);
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (paramDialogInterface != null)
      paramDialogInterface.dismiss();
    // The labels are rebuilt from the entry's current state, in the same way the dialog got them,
    // and the index is looked up in that list.
    String[] labels = options(this.fragment, this.shelf);
    // An index outside the list does nothing, though the dialog has already been closed.
    if ((paramInt < 0) || (paramInt >= labels.length))
      return;
    String label = labels[paramInt];
    BookReadRecord record = this.shelf.getBookRecord();
    // options never offers DETAIL, DOWNLOAD or FEED for an entry without a record. These branches
    // therefore run only when getBookRecord returned a record while the labels were built.
    if (DETAIL.equals(label))
      this.fragment.openBookInfo(record);
    else if ((TOP.equals(label)) || (UNTOP.equals(label)))
      this.fragment.toggleTop(this.shelf);
    else if (DOWNLOAD.equals(label))
      this.fragment.downloadBook(record);
    else if (FEED.equals(label))
      this.fragment.feedBook(record);
    else if (DELETE.equals(label))
      this.fragment.showDeleteDialog(this.shelf);
    else if (MANAGE.equals(label))
      this.fragment.enterManageMode();
  }
}
