/*
 * Extends EditText so that a book card can be placed at the cursor as an ImageSpan over the book's
 * text marker. The Editable keeps the marker's characters, so getText() holds them alongside the
 * typed text.
 */
package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.sollalix.zhuishushenqi.model.AddBookItem;

/**
 * The answer editor: text with book cards in it. A card is the rendered image of a book, placed
 * at the cursor as an image over the book's "{{title:..,author:..,type:book,..,id:..}}" marker
 * (the form the answer screen parses back), so the text sent keeps which book it is.
 */
public class BookAndTextEditText extends EditText {

    public BookAndTextEditText(Context context) {
        super(context);
    }

    public BookAndTextEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void insertBook(Bitmap card, AddBookItem book) {
        // Without a card image or a book there is nothing to show or to encode, so nothing is
        // inserted.
        if (card == null || book == null) {
            return;
        }
        String marker = "{{title:" + book.getTitle() + ",author:" + book.getAuthor() + ",type:book,latelyFollower:"
                + book.getLateFollower() + ",retentionRatio:" + book.getRetentionRatio() + "00,wordCount:"
                + book.getWordCount() + ",id:" + book.getBookId() + "}}";
        SpannableString span = new SpannableString(marker);
        // The span covers the whole marker, so the image takes the place of all its characters on
        // screen. EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span.
        span.setSpan(new ImageSpan(getContext(), card), 0, marker.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Editable text = getText();
        // A negative selection start, meaning there is no cursor, becomes 0, so the card goes at
        // the beginning.
        int start = Math.max(getSelectionStart(), 0);
        // The card gets its own line. With start 5 and a 40-character marker, there is a newline
        // at 5, the marker fills 6 to 45 and a newline follows at 46.
        text.insert(start, "\n");
        text.insert(start + 1, span);
        text.insert(start + 1 + marker.length(), "\n");
        // Puts the cursor after the closing newline at start + length + 2 (47 in the example
        // above), capped at the text length.
        setSelection(Math.min(text.length(), start + marker.length() + 2));
    }
}
