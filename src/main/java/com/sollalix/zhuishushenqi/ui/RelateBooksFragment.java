/*
 * Reads the book id from its arguments in onCreate. onCreateView inflates a hidden block and, when
 * there is an id, starts RelatedBooksLoader with this fragment as the listener. onRelatedLoaded
 * fills the grid through CoverAdapter with the first SHOWN books, sends taps to
 * RelateBookItemListener and the "more" text to RelateBooksMoreListener, and only then shows the
 * block. A missing or failed result leaves the block hidden.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.RelateBookRoot;
import com.sollalix.zhuishushenqi.reader.RelatedBooksLoader;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.util.ArrayList;
import java.util.List;

/**
 * The "you may like" block of a book's detail page: the first books the server recommends for the
 * book, a tap opening one, and "more" opening the whole list. The block stays hidden until there
 * is at least one book.
 */
public class RelateBooksFragment extends Fragment implements RelatedBooksLoader.RelatedBooksListener
{
  /**
   * The grid shows at most this many books; "more" appears only when the server sends more than
   * this.
   */
  private static final int SHOWN = 4;

  /** The list comes from the server's recommendations for the book. */
  boolean isRecommend = true;
  /** Which book the recommendations are for. */
  SourceInfo sourceInfo;
  private View rootView;
  private GridView gridView;
  private TextView moreView;

  public static RelateBooksFragment newInstance(String bookId)
  {
    RelateBooksFragment fragment = new RelateBooksFragment();
    Bundle args = new Bundle();
    args.putString("book_id", bookId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Missing arguments give a SourceInfo with a null id, which onCreateView reads as "do not
    // load".
    this.sourceInfo = new SourceInfo(getArguments() == null ? null : getArguments().getString("book_id"));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = inflater.inflate(R.layout.fragment_relate_books, container, false);
    this.gridView = (GridView)this.rootView.findViewById(R.id.relate_books_grid);
    this.moreView = (TextView)this.rootView.findViewById(R.id.relate_books_more);
    // Hidden first, so an empty or failed load never leaves an empty block on the detail page.
    this.rootView.setVisibility(View.GONE);
    if (this.sourceInfo.getSourceInfo() != null)
      new RelatedBooksLoader(getActivity(), this).loadRelated(this.sourceInfo.getSourceInfo());
    return this.rootView;
  }

  @Override
  public void onRelatedLoaded(RelateBookRoot relatedRoot, String[] relatedIds)
  {
    // The callback may run before the view exists or after the fragment has left its activity.
    // Those cases, and a null, failed or empty reply, all return without showing anything.
    if ((this.rootView == null) || (getActivity() == null) || (relatedRoot == null) || (!relatedRoot.isOk()) || (relatedRoot.getBooks() == null) || (relatedRoot.getBooks().isEmpty()))
      return;
    List<BookSummary> books = relatedRoot.getBooks();
    // The first min(SHOWN, size) books are copied out of the subList view. With 7 books the grid
    // gets 4 and "more" is visible; with 3 it gets all 3 and "more" stays gone.
    List<BookSummary> shown = new ArrayList<BookSummary>(books.subList(0, Math.min(SHOWN, books.size())));
    this.gridView.setAdapter(new CoverAdapter(shown));
    // The tap listener gets the same copied list the adapter shows, so positions line up.
    this.gridView.setOnItemClickListener(new RelateBookItemListener(this, shown));
    this.moreView.setVisibility(books.size() > SHOWN ? View.VISIBLE : View.GONE);
    // "More" is handed the whole reply, not just the shown books.
    this.moreView.setOnClickListener(new RelateBooksMoreListener(this, relatedRoot));
    this.rootView.setVisibility(View.VISIBLE);
  }

  /** The book whose recommendations are shown; its id is handed on to the full list. */
  static final class SourceInfo
  {
    private final String bookId;

    SourceInfo(String bookId)
    {
      this.bookId = bookId;
    }

    String getSourceInfo()
    {
      return this.bookId;
    }
  }

  /** Cover and title of each shown book. */
  final class CoverAdapter extends BaseAdapter
  {
    private final List<BookSummary> books;

    CoverAdapter(List<BookSummary> books)
    {
      this.books = books;
    }

    @Override
    public int getCount()
    {
      return this.books.size();
    }

    @Override
    public Object getItem(int position)
    {
      return this.books.get(position);
    }

    @Override
    public long getItemId(int position)
    {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      // A recycled row is reused; only a fresh one is inflated.
      View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_relate_book, parent, false);
      BookSummary book = this.books.get(position);
      ((CoverView)view.findViewById(R.id.iv_cover)).setImageUrl(book.getFullCover(), R.drawable.cover_default);
      ((TextView)view.findViewById(R.id.tv_title)).setText(book.getTitle());
      return view;
    }
  }
}
