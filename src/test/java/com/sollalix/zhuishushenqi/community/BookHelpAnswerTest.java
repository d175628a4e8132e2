/*
 * Covers answering from the book-help index and how an answer's text is turned into links. The
 * first test looks for an unanswered question on the all-questions tab, scrolling until one is on
 * screen. It taps the question's answer button while signed out, checks that only the sign-in
 * screen opened, signs in, and taps again to reach the answer screen. The second test gives
 * LinkifyTextView a text holding a title and a book card in braces, then checks the shown text and
 * its two kinds of span. freshStart runs before each test, so each starts signed out.
 */
package com.sollalix.zhuishushenqi.community;

import android.text.Spanned;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lorvetro.comic.TestHost;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ReaderSdkSteps;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.newbookhelp.AddAnswerActivity;
import com.sollalix.zhuishushenqi.newbookhelp.BookHelpIndexActivity;
import com.sollalix.zhuishushenqi.span.BookHelpLinkSpan;
import com.sollalix.zhuishushenqi.span.SearchLinkSpan;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.widget.LinkifyTextView;

import static com.sollalix.zhuishushenqi.community.CommunitySteps.follow;
import static com.sollalix.zhuishushenqi.community.CommunitySteps.open;
import static com.sollalix.zhuishushenqi.community.CommunitySteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Answering a book-help question: the "回答" button of an unanswered question on the index list
 * (the question-detail screen is left out: it crashes on a stripped colour string).
 */
@RunWith(RobolectricTestRunner.class)
public class BookHelpAnswerTest {

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    @Before
    public void signedOut() throws Exception {
        // Each test starts with the SDK as a new process would have it, signed out.
        ReaderSdkSteps.freshStart();
    }

    /** The answer button of the first question on screen that has no answer yet. */
    private static View answerButton(ListView list) {
        // A ListView only has children for the rows laid out on screen, so questions scrolled away
        // aren't searched. Answers null when no shown row has a visible answer button.
        for (int i = 0; i < list.getChildCount(); i++) {
            View button = list.getChildAt(i).findViewById(R.id.answer_view);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        return null;
    }

    @Test
    public void aSignedOutUserWhoTapsAnswerIsSentToSignInAndOnlyThenReachesTheAnswerScreen() throws Exception {
        BookHelpIndexActivity index = open(BookHelpIndexActivity.class, BookHelpIndexActivity.newIntent(RuntimeEnvironment.getApplication()));
        ListView all = index.getSupportFragmentManager().findFragmentByTag("全部").getView().findViewById(R.id.ptr_list);
        // The row the scroll has reached, held in an array so the lambda can advance it.
        int[] row = {0};
        TestHost.waitUntil(() -> {
            if (answerButton(all) != null) {
                return true;
            }
            if (all.getCount() > 0) {
                // Each poll moves the selection one row further, and the modulo wraps back to the
                // top after the last row. With 5 rows the selection goes 0, 1, 2, 3, 4, 0.
                all.setSelection(row[0]++ % all.getCount()); // scroll down to the unanswered ones
            }
            return false;
        });
        answerButton(all).performClick();
        AuthLoginActivity login = follow(AuthLoginActivity.class);
        // peek leaves the queue as it is. Null here means the sign-in screen was the only screen
        // started, so the answer screen didn't open alongside it.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        signIn(login);
        // The tap is repeated after sign-in, and this time the answer screen must be the screen
        // started.
        answerButton(all).performClick();
        follow(AddAnswerActivity.class);
    }

    @Test
    public void aTitleInAnAnswerThatCarriesABookStaysALink() {
        // an answer as the index shows it (link mode), with a book picked on the answer screen
        LinkifyTextView answer = new LinkifyTextView(RuntimeEnvironment.getApplication());
        // The input holds a title in book brackets on one line and a book card in double braces
        // made of key:value fields on the next.
        answer.setLinkifyText("推荐《青灯照剑》\n{{title:江湖不问归期,author:沈行舟,type:book,latelyFollower:12,"
                + "retentionRatio:40.000,wordCount:1000,id:n09}}\n", false, false);
        Spanned shown = (Spanned) answer.getText();
        // The card line is replaced by its title between << and >>, while the bracketed title in
        // the first line stays as written.
        assertEquals("推荐《青灯照剑》\n<<江湖不问归期>>\n", shown.toString());
        // Exactly one SearchLinkSpan and one BookHelpLinkSpan are expected across the whole text,
        // so both the plain title and the card are still links.
        assertEquals(1, shown.getSpans(0, shown.length(), SearchLinkSpan.class).length);
        assertEquals(1, shown.getSpans(0, shown.length(), BookHelpLinkSpan.class).length);
    }
}
