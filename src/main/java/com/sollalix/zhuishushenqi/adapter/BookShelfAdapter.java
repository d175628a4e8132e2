/*
 * Binds bookshelf entries to grid cells and runs an edit mode in which books can be picked for
 * batch removal. The item type picks how a cell is drawn: type 0 is a book with reading and
 * download state, type 1 a feed entry, type 3 an add tile. Selection is kept in two forms that
 * must stay in step: selectedFlags by position and selectedBooks by object. bindCheckBox,
 * CheckedChangeListener, toggleSelection and toggleSelectAll change them, and updateSelection
 * relabels the two action buttons. setActionButtons must be called before any type-0 cell is
 * bound, because updateSelection writes to both buttons.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.BookDlRecord;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.UpdateHomeShelfProgressEvent;
import com.sollalix.zhuishushenqi.model.BookFeed;
import com.sollalix.zhuishushenqi.model.BookShelf;
import com.sollalix.zhuishushenqi.reader.dl.DownloadLinksTask;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.widget.BookShelfFlagView;
import com.sollalix.zhuishushenqi.widget.CoverLoadingLayer;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.util.ArrayList;
import java.util.List;

public class BookShelfAdapter extends BaseListAdapter<BookShelf>
{
  static
  {
    BookShelfAdapter.class.getSimpleName();
  }

  /**
   * Package-private so CheckedChangeListener can pass it to tracking. ShelfCoverCallback casts it
   * back to Activity to resume downloads.
   */
  Context context;
  /**
   * Holds one flag per position. setItems resizes it to the item count, and bindCheckBox grows it
   * if a bound position lies past its end.
   */
  boolean[] selectedFlags;
  /**
   * True only while bindCheckBox sets a checkbox from selectedFlags, so CheckedChangeListener
   * ignores changes the user did not make.
   */
  boolean suppressCheckEvents = false;
  private boolean editMode = false;
  /**
   * Never holds duplicates, because both updateSelection and toggleSelectAll check contains before
   * adding.
   */
  private List<BookShelf> selectedBooks;
  private LayoutInflater inflater;
  private Button deleteButton;
  private Button selectAllButton;

  public BookShelfAdapter(Activity paramActivity)
  {
    this.context = paramActivity;
    this.inflater = LayoutInflater.from(this.context);
    this.selectedBooks = new ArrayList();
  }

  @Override
  public final void setItems(BookShelf[] paramArrayOfBookShelf)
  {
    super.setItems(paramArrayOfBookShelf);
    // Any earlier selection is dropped here because positions may now point at different books;
    // selectedBooks is cleared along with the flags.
    this.selectedFlags = new boolean[paramArrayOfBookShelf.length];
    this.selectedBooks.clear();
  }

  @Override
  public final void setItems(List<BookShelf> paramList)
  {
    super.setItems(paramList);
    // Same reset as the array overload: flags sized to the new list and no books selected.
    this.selectedFlags = new boolean[paramList.size()];
    this.selectedBooks.clear();
  }

  /**
   * A view is inflated only when none is recycled and the type is 0, 1 or 3. The holder is rebuilt
   * with findViewById on every call rather than read from a tag.
   */
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    BookShelf localBookShelf = getItem(paramInt);
    int type = localBookShelf.getType();
    boolean downloaded = false;
    if (paramView == null)
    {
      switch (type)
      {
      case 0:
      case 1:
      case 3:
        paramView = this.inflater.inflate(R.layout.list_item_grid_ui_shelf_book, paramViewGroup, false);
        break;
      default:
        break;
      }
    }
    switch (type)
    {
    case 0:
    {
      ShelfViewHolder localShelfViewHolder = new ShelfViewHolder(paramView);
      BookReadRecord localBookReadRecord = localBookShelf.getBookRecord();
      localShelfViewHolder.coverView.setImageUrl(localBookReadRecord.getFullCover(), R.drawable.cover_default);
      localShelfViewHolder.titleView.setText(localBookReadRecord.getTitle());
      // Epub and picture content hide the description with INVISIBLE, so it keeps its space. Other
      // books show the last chapter read, or the unread text when there is no chapter title.
      if (!"epub".equals(localBookReadRecord.getContentType()) && !"picture".equals(localBookReadRecord.getContentType()))
      {
        localShelfViewHolder.descView.setVisibility(0);
        if (localBookReadRecord.getChapterTitle() != null)
          localShelfViewHolder.descView.setText("读到 ：" + localBookReadRecord.getChapterTitle());
        else
          localShelfViewHolder.descView.setText("未读");
      }
      else
      {
        localShelfViewHolder.descView.setVisibility(4);
      }
      // The unread flag (type 3) is suppressed in edit mode, so it does not compete with the
      // checkbox.
      if (localBookReadRecord.isUnread() && !this.editMode)
        localShelfViewHolder.flagView.setType(3);
      else
        localShelfViewHolder.flagView.setType(0);
      bindCheckBox(paramInt, localShelfViewHolder.checkBox);
      // Pinned books (isTop) get a tinted background. All others get an opaque one, which also
      // overwrites the tint left on a recycled cell.
      if (localBookReadRecord.isTop())
        localShelfViewHolder.container.setBackgroundColor(Color.parseColor("#63F0F0F5"));
      else
        localShelfViewHolder.container.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
      // A read mode of -1 leaves downloaded false. Otherwise the book counts as downloaded only if
      // downloadedSource contains the string returned for that mode.
      int readMode = localBookReadRecord.getReadMode();
      if (readMode != -1)
      {
        String downloadedSource = localBookReadRecord.getDownloadedSource();
        String source = com.handmark2.pulltorefresh.library.internal.e.d(readMode);
        if (downloadedSource != null && downloadedSource.contains(source))
          downloaded = true;
      }
      String bookId = localBookReadRecord.getBookId();
      // The cover listener is cleared first and set again only at the end of the download-task
      // path. Books with no task, or with no BookDlRecord, end up with no listener.
      localShelfViewHolder.coverLoadingView.setCoverListener(null);
      if (!UserManager.hasDownloadTask(bookId))
      {
        if (downloaded)
        {
          localShelfViewHolder.coverLoadingView.showDownloaded();
          break;
        }
        localShelfViewHolder.coverLoadingView.showIdle();
        break;
      }
      BookDlRecord localBookDlRecord = BookDlRecord.get(bookId);
      if (localBookDlRecord == null)
      {
        localShelfViewHolder.coverLoadingView.showIdle();
        break;
      }
      // Worked example: progress 30 of total 60 gives 50 percent, then (int)(50*95/100) = 47, plus
      // 5 gives 52. When total is 0, the raw progress passes through unchanged.
      int progress = localBookDlRecord.getProgress();
      int total = localBookDlRecord.getTotal();
      // scale download progress into the 5..100 range
      if (total > 0)
        progress = (int) ((int) ((float) progress / total * 100.0F) * 95.0F / 100.0F) + 5;
      // Status 2 draws the progress, 3 paused, 1 waiting and 5 failed. Any other status resets to
      // idle, unless the layer already shows loading.
      int status = localBookDlRecord.getStatus();
      if (status == 2)
        localShelfViewHolder.coverLoadingView.setProgress(progress);
      else if (status == 3)
        localShelfViewHolder.coverLoadingView.showPaused();
      else if (status == 1)
        localShelfViewHolder.coverLoadingView.showWaiting();
      else if (status == 5)
        localShelfViewHolder.coverLoadingView.showFailed();
      else if (!localShelfViewHolder.coverLoadingView.isLoading())
        localShelfViewHolder.coverLoadingView.showIdle();
      localShelfViewHolder.coverLoadingView.setCoverListener(new ShelfCoverCallback(bookId));
      break;
    }
    // Feed cell. In edit mode the cover, title and shades are hidden and the flag and description
    // are left as they were, so only the empty slot shows.
    case 1:
    {
      ShelfViewHolder localShelfViewHolder = new ShelfViewHolder(paramView);
      if (this.editMode)
      {
        localShelfViewHolder.coverView.setVisibility(4);
        localShelfViewHolder.titleView.setVisibility(4);
        localShelfViewHolder.coverShade.setVisibility(8);
        localShelfViewHolder.coverShadeBelow.setVisibility(8);
        break;
      }
      BookFeed localBookFeed = localBookShelf.getBookFeed();
      localShelfViewHolder.coverView.setVisibility(0);
      localShelfViewHolder.titleView.setVisibility(0);
      localShelfViewHolder.coverView.setImageResource(R.drawable.ic_bookshelf_feed);
      localShelfViewHolder.titleView.setText(localBookFeed.getTitle());
      localShelfViewHolder.descView.setVisibility(4);
      localShelfViewHolder.coverShade.setVisibility(8);
      localShelfViewHolder.coverShadeBelow.setVisibility(0);
      // A feed marked fat shows flag type 4. Otherwise the flag is cleared, which also resets a
      // recycled cell.
      if (localBookFeed.isFat())
      {
        localShelfViewHolder.flagView.setType(4);
        break;
      }
      localShelfViewHolder.flagView.setType(0);
      break;
    }
    // Add tile. Outside edit mode it shows the add icon with no title or description. In edit mode
    // only the cover and shades are hidden.
    case 3:
    {
      ShelfViewHolder localShelfViewHolder = new ShelfViewHolder(paramView);
      if (this.editMode)
      {
        localShelfViewHolder.coverView.setVisibility(4);
        localShelfViewHolder.coverShade.setVisibility(8);
        localShelfViewHolder.coverShadeBelow.setVisibility(8);
      }
      else
      {
        localShelfViewHolder.coverView.setVisibility(0);
        localShelfViewHolder.coverView.setImageResource(R.drawable.ic_book_shelf_add);
        localShelfViewHolder.titleView.setVisibility(4);
        localShelfViewHolder.descView.setVisibility(4);
        localShelfViewHolder.coverShade.setVisibility(8);
        localShelfViewHolder.coverShadeBelow.setVisibility(0);
      }
      break;
    }
    default:
      break;
    }
    return paramView;
  }

  /**
   * The first button is the delete button and the second is select-all; updateSelection relabels
   * both.
   */
  public final void setActionButtons(Button paramButton1, Button paramButton2)
  {
    this.deleteButton = paramButton1;
    this.selectAllButton = paramButton2;
  }

  public final boolean isEditMode()
  {
    return this.editMode;
  }

  /**
   * The redraw makes bindCheckBox show the checkboxes and hides the unread flags.
   */
  public final void enterEditMode()
  {
    this.editMode = true;
    notifyDataSetChanged();
  }

  /**
   * Clears every flag and the selected books, so the next edit session starts with nothing picked.
   */
  public final void exitEditMode()
  {
    this.editMode = false;
    for (int i = 0; i < this.selectedFlags.length; i++)
    {
      boolean[] arrayOfBoolean = this.selectedFlags;
      arrayOfBoolean[i] = false;
    }
    this.selectedBooks.clear();
    notifyDataSetChanged();
  }

  /**
   * Only the flag changes here. selectedBooks catches up when the redraw rebinds that row and
   * bindCheckBox calls updateSelection.
   */
  public final void toggleSelection(int paramInt)
  {
    this.selectedFlags[paramInt] = !this.selectedFlags[paramInt];
    notifyDataSetChanged();
  }

  /**
   * Shows the checkbox only in edit mode (visibility 8 is GONE). It then makes sure a flag exists
   * for the position, sets the box from it, and syncs selectedBooks.
   */
  private void bindCheckBox(int paramInt, CheckBox paramCheckBox)
  {
    if (this.editMode)
      paramCheckBox.setVisibility(0);
    else
      paramCheckBox.setVisibility(8);
    this.suppressCheckEvents = true;
    // Grows the flag array to position + 1 while keeping old values. For example, length 3 and
    // position 5 give length 6, with flags 3 to 5 false.
    if (this.selectedFlags.length <= paramInt)
    {
      boolean[] arrayOfBoolean = new boolean[paramInt + 1];
      for (int i = 0; i < this.selectedFlags.length; i++)
        arrayOfBoolean[i] = this.selectedFlags[i];
      this.selectedFlags = arrayOfBoolean;
    }
    // setChecked runs under suppression because a recycled checkbox may still carry the listener
    // for another position. The listener for this position is attached only afterwards.
    paramCheckBox.setChecked(this.selectedFlags[paramInt]);
    updateSelection(paramInt);
    this.suppressCheckEvents = false;
    paramCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this, paramInt));
  }

  /**
   * Brings selectedBooks in line with the flag at this position, then relabels the buttons: delete
   * with the count in brackets when anything is picked, and select-all or deselect-all depending
   * on whether every selectable entry is picked.
   */
  final void updateSelection(int paramInt)
  {
    if (this.selectedFlags[paramInt])
    {
      if (!this.selectedBooks.contains(getItem(paramInt)))
        this.selectedBooks.add(getItem(paramInt));
    }
    else
    {
      this.selectedBooks.remove(getItem(paramInt));
    }
    if (this.selectedBooks.size() > 0)
      this.deleteButton.setText("删除(" + this.selectedBooks.size() + ")");
    else
      this.deleteButton.setText("删除");
    // The comparison uses getSelectableCount. With no selectable entries and nothing picked, 0
    // equals 0 and the button shows the deselect-all label.
    if (this.selectedBooks.size() == getSelectableCount())
    {
      this.selectAllButton.setText("取消全选");
      return;
    }
    this.selectAllButton.setText("全选");
  }

  /**
   * Counts the positions covered by selectedFlags, not by the item list, whose type is 0 or 2.
   */
  private int getSelectableCount()
  {
    int j = 0;
    for (int i = 0; i < this.selectedFlags.length; i++)
    {
      int itemViewType = getItemViewType(i);
      if (itemViewType == 0 || itemViewType == 2)
        j++;
    }
    return j;
  }

  /**
   * If any flag is false, every flag becomes true and every type 0 or 2 book is added. If all are
   * already true, everything is cleared. For example, [true, false] selects all, while [true,
   * true] clears. An empty array falls through to the clear path.
   */
  public final void toggleSelectAll()
  {
    boolean[] flags = this.selectedFlags;
    int i = 0;
    for (boolean selected : flags)
    {
      if (!selected)
      {
        for (int j = 0; j < this.selectedFlags.length; j++)
        {
          boolean[] arrayOfBoolean2 = this.selectedFlags;
          arrayOfBoolean2[j] = true;
        }
        for (; i < this.selectedFlags.length; i++)
        {
          BookShelf localBookShelf = getItem(i);
          int k = localBookShelf.getType();
          if (((k == 0) || (k == 2)) && (!this.selectedBooks.contains(localBookShelf)))
            this.selectedBooks.add(localBookShelf);
        }
        notifyDataSetChanged();
        return;
      }
    }
    // Reached only when no flag was false, so this pass deselects everything.
    for (int m = 0; m < this.selectedFlags.length; m++)
    {
      boolean[] arrayOfBoolean1 = this.selectedFlags;
      arrayOfBoolean1[m] = false;
    }
    this.selectedBooks.clear();
    notifyDataSetChanged();
  }

  /**
   * Returns the live list, so callers see later selection changes, and changes they make reach the
   * adapter.
   */
  public final List<BookShelf> getSelectedBooks()
  {
    return this.selectedBooks;
  }

  /**
   * The shelf type is returned directly. It must be in 0..3 because getViewTypeCount reports 4.
   */
  @Override
  public int getItemViewType(int paramInt)
  {
    return getItem(paramInt).getType();
  }

  @Override
  public int getViewTypeCount()
  {
    return 4;
  }

  /**
   * Cover-layer callbacks for one book id, created in getView for books that have a download task;
   * each action is forwarded to DownloadLinksTask or to the book's BookDlRecord.
   */
  final class ShelfCoverCallback
    implements CoverLoadingLayer.CoverLoadingListener
  {
    private BookShelfAdapter adapter = BookShelfAdapter.this;
    private String bookId;

    public ShelfCoverCallback(String paramString)
    {
      this.bookId = paramString;
    }

    @Override
    public final void onStartDownload()
    {
      DownloadLinksTask.startDownload(this.bookId);
    }

    @Override
    public final void onResumeDownload()
    {
      DownloadLinksTask.resumeDownload((Activity)this.adapter.context, this.bookId);
    }

    /**
     * Sets status 3, the value getView draws as paused, then saves and posts an update event so
     * the shelf redraws. Nothing happens if the record is gone.
     */
    @Override
    public final void onPauseDownload()
    {
      BookDlRecord localBookDlRecord = BookDlRecord.get(this.bookId);
      if (localBookDlRecord != null)
      {
        localBookDlRecord.setStatus(3);
        localBookDlRecord.save();
        BusProvider.getInstance().post(new UpdateHomeShelfProgressEvent());
      }
    }
  }

  /**
   * Looks up the cell's child views once per bind. The ids must exist in
   * list_item_grid_ui_shelf_book for every type that uses the holder.
   */
  static final class ShelfViewHolder
  {
    private CoverView coverView;
    private BookShelfFlagView flagView;
    private CoverLoadingLayer coverLoadingView;
    private TextView titleView;
    private LinearLayout container;
    private CheckBox checkBox;
    private FrameLayout coverShadeBelow;
    FrameLayout coverShade;
    private TextView descView;

    ShelfViewHolder(View paramView)
    {
      this.container = ((LinearLayout)paramView.findViewById(R.id.shelf_book_container));
      this.titleView = ((TextView)paramView.findViewById(R.id.title));
      this.descView = ((TextView)paramView.findViewById(R.id.desc));
      this.flagView = ((BookShelfFlagView)paramView.findViewById(R.id.flag));
      paramView.findViewById(R.id.top);
      this.coverView = ((CoverView)paramView.findViewById(R.id.cover));
      this.coverLoadingView = ((CoverLoadingLayer)paramView.findViewById(R.id.cover_loading));
      this.checkBox = ((CheckBox)paramView.findViewById(R.id.checked));
      this.coverShadeBelow = ((FrameLayout)paramView.findViewById(R.id.cover_shade_below));
      this.coverShade = ((FrameLayout)paramView.findViewById(R.id.cover_shade));
    }
  }
}
