/*
 * newIntent packs the title, book id, recommendation flag and, when known, the loaded books.
 * loadData then shows those books at once or asks RelatedBooksLoader, whose callback
 * onRelatedLoaded comes back here. Both paths turn the summaries into BookRankDetail rows for the
 * inherited adapter and set a state through showState. A tapped row opens BookInfoActivity with an
 * open type chosen from the flag.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;

import com.sollalix.zhuishushenqi.model.BookRankDetail;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.RelateBookRoot;
import com.sollalix.zhuishushenqi.reader.RelatedBooksLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole list of books recommended for a book. The books already loaded by the caller are
 * passed along; without them the list is fetched for the book id.
 */
public class RelateBookListActivity extends BookListActivity implements RelatedBooksLoader.RelatedBooksListener
{
  private static final String EXTRA_BOOKS = "related_books";
  private static final String EXTRA_BOOK_ID = "book_id";
  private static final String EXTRA_RECOMMEND = "is_recommend";

  public static Intent newIntent(Context context, RelateBookRoot root, String title, String bookId)
  {
    return newIntent(context, root, title, false, bookId);
  }

  public static Intent newIntent(Context context, RelateBookRoot root, String title, boolean isRecommend, String bookId)
  {
    Intent intent = new Intent(context, RelateBookListActivity.class);
    intent.putExtra("book_list_title", title);
    intent.putExtra(EXTRA_BOOK_ID, bookId);
    intent.putExtra(EXTRA_RECOMMEND, isRecommend);
    // The books are copied into an ArrayList, which is Serializable, so they can travel as one
    // extra. A null root or book list leaves the extra out, and the screen then loads by id.
    if ((root != null) && (root.getBooks() != null))
      intent.putExtra(EXTRA_BOOKS, new ArrayList<BookSummary>(root.getBooks()));
    return intent;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void loadData()
  {
    Object books = getIntent().getSerializableExtra(EXTRA_BOOKS);
    // Also false when the extra is absent, since getSerializableExtra then yields null.
    if (books instanceof List)
    {
      showBooks((List<BookSummary>)books);
      return;
    }
    String bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
    if (bookId == null)
    {
      // With neither books nor an id there is nothing to load, so the screen gets the same state 3
      // that an empty result gets in showBooks.
      showState(3);
      return;
    }
    // State 0 is set before the request, so it is on screen while the loader runs.
    showState(0);
    new RelatedBooksLoader(this, this).loadRelated(bookId);
  }

  @Override
  public void onRelatedLoaded(RelateBookRoot relatedRoot, String[] relatedIds)
  {
    // The reply can arrive after the user has left; the finishing screen is then not touched.
    if (isFinishing())
      return;
    if ((relatedRoot == null) || (!relatedRoot.isOk()))
    {
      showState(2);
      return;
    }
    showBooks(relatedRoot.getBooks());
  }

  private void showBooks(List<BookSummary> books)
  {
    List<BookRankDetail> details = new ArrayList<BookRankDetail>();
    if (books != null)
    {
      for (BookSummary summary : books)
      {
        BookRankDetail detail = new BookRankDetail();
        detail.set_id(summary.getId());
        detail.setAuthor(summary.getAuthor());
        detail.setCover(summary.getCover());
        detail.setLatelyFollower(summary.getLatelyFollower());
        // BookRankDetail takes the ratio as text, so the summary's value is turned into its string
        // form.
        detail.setRetentionRatio(String.valueOf(summary.getRetentionRatio()));
        detail.setShortIntro(summary.getShortIntro());
        detail.setTitle(summary.getTitle());
        detail.setCat(summary.getCat());
        details.add(detail);
      }
    }
    this.adapter.setItems(details);
    // An empty result, including a null list, gives state 3; one book or more gives state 1.
    showState(details.isEmpty() ? 3 : 1);
  }

  /** A recommended book opens its detail page as one reached from a recommendation. */
  @Override
  protected void openBookDetail(int position)
  {
    if ((position < 0) || (position >= this.adapter.getCount()))
      return;
    BookRankDetail detail = (BookRankDetail)this.adapter.getItem(position);
    // A true flag gives open type 3; false or a missing flag gives 1.
    int openType = getIntent().getBooleanExtra(EXTRA_RECOMMEND, false) ? 3 : 1;
    startActivity(BookInfoActivity.newIntentWithOpenType(this, detail.get_id(), openType));
  }
}
