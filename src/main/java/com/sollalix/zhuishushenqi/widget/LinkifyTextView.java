/*
 * Builds its text with a RichTextParser, or with InsideLinkTextHandler when inside links are
 * wanted. It shows the parser's text at once and again each time the parser reports loaded images,
 * and LinkMovementMethod makes the link spans respond to taps. The question and answer user ids
 * must be set before setLinkifyText, because only the RichTextParser branch reads them, and only
 * during that call.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.ui.InsideLinkTextHandler;
import com.sollalix.zhuishushenqi.ui.RichTextParser;

/**
 * Text of a book-help post with its links made tappable: book titles in 《》, book cards and
 * images (RichTextParser), or the app's own inside links. Links opened from it know whether the
 * reader asked the question or wrote the answer (setQuestionUserAndAnswerUser).
 */
public class LinkifyTextView extends TextView {
    private String questionUserId;
    private String answerUserId;

    public LinkifyTextView(Context context) {
        super(context);
    }

    public LinkifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setQuestionUserAndAnswerUser(String questionUserId, String answerUserId) {
        this.questionUserId = questionUserId;
        this.answerUserId = answerUserId;
    }

    /**
     * @param insideLinks parse the app's inside links instead of book titles and cards
     * @param bookCards   show linked books as cards
     */
    public void setLinkifyText(String text, boolean insideLinks, boolean bookCards) {
        if (text == null) {
            // Null text clears the view and leaves the movement method unchanged.
            setText("");
            return;
        }
        final RichTextParser parser = insideLinks
                ? new InsideLinkTextHandler(getContext(), text, bookCards)
                : new RichTextParser(getContext(), text, bookCards, this.questionUserId, this.answerUserId);
        parser.setCallback(new RichTextParser.ImageLoadCallback() {
            @Override
            public void onImageLoaded(int imageCount) {
                // Sets the parser's text again so that images loaded after the first setText
                // appear. The image count is not used.
                setText(parser.getText());
            }
        });
        setText(parser.getText());
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
