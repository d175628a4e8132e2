/*
 * Maps a list click to a result book. When that book has an id, the id is posted on the bus and
 * the search screen is finished.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.event.AddBookSearchEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.BookSummary;

/**
 * A tapped search result is the book picked for the answer: its id goes to the book picker
 * (AnswerAddBookActivity listens for AddBookSearchEvent) and the search screen closes.
 */
final class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    private AnswerAddBookSearchActivity activity;

    SearchResultItemClickListener(AnswerAddBookSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions include header views, so these are subtracted; with one header,
        // position 3 is adapter item 2.
        int index = position - this.activity.searchList.getHeaderViewsCount();
        // Taps on a header, or on rows past the results such as a footer, do nothing.
        if (index < 0 || index >= this.activity.resultAdapter.getCount()) {
            return;
        }
        BookSummary book = (BookSummary) this.activity.resultAdapter.getItem(index);
        // A missing book or one without an id is ignored, and the screen stays open.
        if (book != null && book.getId() != null) {
            BusProvider.getInstance().post(new AddBookSearchEvent(book.getId()));
            this.activity.finish();
        }
    }
}
