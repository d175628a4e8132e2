/*
 * Drives search from the book store's search icon on MainActivity into SearchActivity, typing into
 * searchView and tapping ib_search. Results are read from the tv_title rows. History is read from
 * the search history table, which the tests check after a search, after ib_deleteone and after
 * clearing. Hot words come from the tag group. The last test stops the server for one search to
 * show that the next search still runs.
 */
package cn.lorvetro.comic.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.lorvetro.comic.ComicApplication;
import cn.lorvetro.comic.R;
import cn.lorvetro.comic.TestHost;
import cn.lorvetro.comic.ui.activity.MainActivity;
import cn.lorvetro.comic.ui.activity.SearchActivity;
import cn.lorvetro.comic.view.TagGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search from the book store's search icon: results, history, hot words, no result. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    private static SearchActivity openSearch() {
        // The hot words are written as the store loads, so the test waits for tv_more before
        // opening search.
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        // the book store writes the hot words as it loads
        Screens.waitForTexts(main, R.id.tv_more);
        main.findViewById(R.id.iv_search).performClick();
        return Screens.follow(main, SearchActivity.class);
    }

    private static void search(SearchActivity search, String word) {
        ((EditText) search.findViewById(R.id.searchView)).setText(word);
        // Submits whatever the field holds, including an empty string.
        search.findViewById(R.id.ib_search).performClick();
    }

    @Test
    public void aWordListsTheMatchingComicsAndIsKeptInTheHistory() {
        SearchActivity search = openSearch();
        search(search, "龙骨");
        List<TextView> names = Screens.waitForTexts(search, R.id.tv_title);
        // Every listed title must contain the word searched for.
        for (TextView name : names) {
            assertTrue(name.getText().toString().contains("龙骨"));
        }
        // The first stored history entry holds the word searched for.
        assertEquals("龙骨", ComicApplication.getInstance().getDaoSession().getSearchHistoryEntityDao().loadAll().get(0).getKey());

        search.findViewById(R.id.ib_deleteone).performClick();
        // After ib_deleteone, the history row tvTitle shows the word just searched.
        assertEquals("龙骨", Screens.waitForTexts(search, R.id.tvTitle).get(0).getText().toString());
        // Clearing must empty the history table.
        search.findViewById(R.id.tvClear).performClick();
        assertTrue(ComicApplication.getInstance().getDaoSession().getSearchHistoryEntityDao().loadAll().isEmpty());
    }

    @Test
    public void aHotWordSearchesThatWordAndAnUnknownWordShowsNoResult() {
        SearchActivity search = openSearch();
        TagGroup tags = search.findViewById(R.id.tag_group);
        assertTrue(tags.getChildCount() > 0);
        for (int i = 0; i < tags.getChildCount(); i++) {
            String tag = ((TextView) tags.getChildAt(i)).getText().toString();
            // No tag may read as the text null or carry surrounding whitespace.
            assertTrue(tag, !tag.equals("null") && tag.equals(tag.trim()));
        }
        String hotWord = ((TextView) tags.getChildAt(0)).getText().toString();
        // Tapping a tag searches its word; one result title must equal it exactly.
        tags.getChildAt(0).performClick();
        assertTrue(Screens.strings(Screens.waitForTexts(search, R.id.tv_title)).contains(hotWord));

        search(search, "不存在的漫画");
        View noResult = search.findViewById(R.id.search_no_result);
        // The no-result view must be shown with a non-zero height, so it has been laid out, and
        // the result list must be hidden.
        TestHost.waitUntil(() -> noResult.isShown() && noResult.getHeight() > 0);
        assertFalse(search.findViewById(R.id.search_result).isShown());

        int before = ComicApplication.getInstance().getDaoSession().getSearchHistoryEntityDao().loadAll().size();
        // An empty search must not add a history row.
        search(search, "");
        assertEquals(before, ComicApplication.getInstance().getDaoSession().getSearchHistoryEntityDao().loadAll().size());
    }

    @Test
    public void aSearchAfterOneThatFailedRuns() throws Exception {
        SearchActivity search = openSearch();
        TestHost.offline(() -> {
            search(search, "龙骨");
            // The failed search is reported by a toast; the test waits for one while the server is
            // stopped.
            TestHost.waitUntil(() -> ShadowToast.getLatestToast() != null);
        });
        // With the server back, the same word must list the title 龙骨远征.
        search(search, "龙骨");
        assertTrue(Screens.strings(Screens.waitForTexts(search, R.id.tv_title)).contains("龙骨远征"));
    }
}
