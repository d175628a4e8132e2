/*
 * Tests the SDK home opened as a host app opens it, with the grid shelf. It covers the tabs on an
 * empty shelf, search results and their suggestion header, adding and removing a book from its
 * detail page, and opening shelf books in the reader at their saved chapter. It also covers tag
 * and author lists and moving a book into the feed area. Every test starts and ends signed out
 * with an empty BookReadRecord table, so no shelf state carries over. follow builds activities
 * from intents recorded on a given activity's shadow, and texts gathers visible texts by view id.
 */
package com.sollalix.zhuishushenqi.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Delete;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.lorvetro.comic.TestHost;
import com.handmark2.pulltorefresh.library.PullToRefreshGridView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ReaderSdkSteps;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.model.BookShelf;
import com.sollalix.zhuishushenqi.reader.ReaderActivity;
import com.sollalix.zhuishushenqi.ui.AuthorBooksActivity;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.ui.BookTagListActivity;
import com.sollalix.zhuishushenqi.ui.feed.FeedIntroActivity;
import com.sollalix.zhuishushenqi.ui.feed.FeedListActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.search.SearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SDK's home as the host app opens it (readBook): shelf, book city with its search, a book's detail page. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    @Before
    @After
    public void signedOutWithAnEmptyShelf() {
        // Carries both @Before and @After, so account and records are cleared around every test.
        ZSReaderSDK.removeAccount();
        new Delete().from(BookReadRecord.class).execute();
    }

    /** The host's call (IntentUtil.ToMainActivity): readBook with the grid shelf. */
    private static HomeActivity openHome() {
        // A plain set-up Activity plays the host app, since readBook needs an activity to start
        // the home from.
        Activity host = Robolectric.setupActivity(Activity.class);
        ZSReaderSDK.UIConfiguration ui = new ZSReaderSDK.UIConfiguration();
        // shelfGrid and the shelf item clicks below depend on the shelf being shown as a grid.
        ui.setBookshelfUIGridview(true);
        ZSReaderSDK.get().readBook(host, ui);
        return follow(host, HomeActivity.class);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Unlike CommunitySteps.follow, this reads the intents started by the given activity, not
        // by the application.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The visible texts of the text views with that id under root, in layout order. */
    private static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return found;
        }
        if ((id == 0 || root.getId() == id) && root instanceof TextView) {
            found.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    private static List<String> shelfTitles(HomeActivity home) {
        // Shelf titles are the R.id.title texts under the shelf's pull-to-refresh view.
        return texts(home.findViewById(R.id.home_shelf_ptr), R.id.title);
    }

    @Test
    public void readBookOpensTheHomeWithShelfBookCityAndMyTabsOnAnEmptyShelf() {
        HomeActivity home = openHome();

        // Tab labels are collected with id 0, so every visible text under the tab bar counts.
        assertTrue(texts(home.findViewById(R.id.home_main_tab), 0).containsAll(Arrays.asList("书架", "书城", "我的")));
        TestHost.waitUntil(() -> home.findViewById(R.id.home_shelf_empty).getVisibility() == View.VISIBLE);
        assertTrue(shelfTitles(home).isEmpty());
    }

    @Test
    public void aSearchFromTheBookCityListsTheMatchingBooks() {
        HomeActivity home = openHome();
        home.findViewById(R.id.bookcity_search_rl).performClick();
        SearchActivity search = follow(home, SearchActivity.class);

        search(search, "沈行舟");

        View results = search.findViewById(R.id.search_result_container);
        // Waits for any result, then reads the titles again because the wait yields only a
        // boolean.
        TestHost.waitUntil(() -> !texts(results, R.id.tv_title).isEmpty());
        List<String> titles = texts(results, R.id.tv_title);
        // Exactly two titles means no other book matched the author search.
        assertEquals(2, titles.size());
        assertTrue(titles.containsAll(Arrays.asList("青灯照剑", "江湖不问归期")));
    }

    @Test
    public void aSecondSearchWithResultsShowsItsHeaderWithTheAuthorRowInSight() {
        HomeActivity home = openHome();
        home.findViewById(R.id.bookcity_search_rl).performClick();
        SearchActivity search = follow(home, SearchActivity.class);
        View results = search.findViewById(R.id.search_result_container);
        search(search, "星港");
        // The first search fills the results, so the second one redraws a screen that already
        // shows results.
        TestHost.waitUntil(() -> texts(results, R.id.tv_title).contains("星港来信"));

        search(search, "沈行舟");
        TestHost.waitUntil(() -> texts(results, R.id.tv_title).contains("青灯照剑") && texts(results, R.id.tv_search_key_tag).contains("沈行舟"));
        // isShown also needs every ancestor to be visible, so the header is really in sight and
        // not just set visible.
        assertTrue(search.findViewById(R.id.ll_search_tag).isShown());
    }

    @Test
    public void aSearchWithFiveOrMoreSuggestionsShowsItsOwnFirstThreeTags() {
        HomeActivity home = openHome();
        home.findViewById(R.id.bookcity_search_rl).performClick();
        SearchActivity search = follow(home, SearchActivity.class);
        View results = search.findViewById(R.id.search_result_container);
        search(search, "星港");
        TestHost.waitUntil(() -> texts(results, R.id.tv_title).contains("星港来信"));
        search(search, "沈行舟");
        TestHost.waitUntil(() -> texts(results, R.id.tv_search_key_tag).contains("沈行舟"));

        // 言 suggests the author 顾言之, the categories 古代言情 and 现代言情, and the tags 古言 and 现言
        search(search, "言");
        // Waiting on the author tag ties the checks to this third search; each of the next lists
        // having exactly one element shows that no tag from the earlier search is left.
        TestHost.waitUntil(() -> texts(results, R.id.tv_search_key_tag).contains("顾言之"));
        assertEquals(Arrays.asList("古代言情"), texts(results, R.id.tv_search_key_tag2));
        assertEquals(Arrays.asList("现代言情"), texts(results, R.id.tv_search_key_tag3));
    }

    @Test
    public void aBookAddedFromItsDetailPageIsOnTheShelfUntilRemovedThere() {
        BookInfoActivity info = bookPage("n01");
        TextView title = info.findViewById(R.id.book_detail_info_title);
        // Waits until the title is both shown and equal to the book's title, meaning the page has
        // loaded.
        TestHost.waitUntil(() -> title.isShown() && title.getText().toString().equals("青灯照剑"));
        assertEquals("沈行舟", ((TextView) info.findViewById(R.id.author)).getText().toString());

        info.findViewById(R.id.book_detail_info_add).performClick();
        TextView addLabel = info.findViewById(R.id.book_detail_info_add_text);
        // The add button toggles; after adding, its label becomes the remove string.
        TestHost.waitUntil(() -> addLabel.getText().toString().equals(info.getString(R.string.book_info_remove_book)));
        List<BookShelf> shelf = ZSReaderSDK.get().getBookShelfData();
        assertEquals(1, shelf.size());
        assertEquals("青灯照剑", shelf.get(0).getBookRecord().getTitle());
        // A new home is built after adding, so its shelf reads the updated data.
        HomeActivity home = openHome();
        TestHost.waitUntil(() -> shelfTitles(home).equals(Arrays.asList("青灯照剑")));

        // The second tap removes the book; the data is checked at once, while the home built
        // earlier must show its empty view without being reopened.
        info.findViewById(R.id.book_detail_info_add).performClick();
        assertTrue(ZSReaderSDK.get().getBookShelfData().isEmpty());
        TestHost.waitUntil(() -> home.findViewById(R.id.home_shelf_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aBookAddedFromItsPageOpensFromTheShelfAtItsFirstChapter() {
        addToShelf("n01");
        HomeActivity home = openHome();
        TestHost.waitUntil(() -> shelfTitles(home).equals(Arrays.asList("青灯照剑")));

        GridView shelf = shelfGrid(home);
        // Tapping the first grid cell opens the reader, which must show the first chapter's text.
        shelf.performItemClick(shelf.getChildAt(0), 0, 0);
        ReaderSdkSteps.waitForText(ReaderSdkSteps.follow(ReaderActivity.class), "雨下了整整一夜");
    }

    @Test
    public void aShelfBookReadOnToItsThirdChapterShowsThatChapterOnTheShelf() {
        addToShelf("n07");
        // another book's page is the last one opened
        BookInfoActivity other = bookPage("n12");
        // Waits for that page's content to show, so it has fully loaded before the home opens.
        TestHost.waitUntil(() -> other.findViewById(R.id.content).isShown());
        HomeActivity home = openHome();
        TestHost.waitUntil(() -> shelfTitles(home).equals(Arrays.asList("夏天的第十三个愿望")));

        GridView shelf = shelfGrid(home);
        shelf.performItemClick(shelf.getChildAt(0), 0, 0);
        ReaderActivity reader = ReaderSdkSteps.follow(ReaderActivity.class);
        ReaderSdkSteps.waitForText(reader, "学校后面的许愿池");
        // openChapter(2) shows the third chapter, which the shelf then reports as chapter 3.
        reader.openChapter(2);
        ReaderSdkSteps.waitForText(reader, "那个夏天真的很慢");
        // Leaving the reader is where the position is kept; a new home is then built to read it.
        reader.onBackPressed();
        HomeActivity back = openHome();
        // The shelf's desc line is the only one and names the chapter reached.
        TestHost.waitUntil(() -> texts(back.findViewById(R.id.home_shelf_ptr), R.id.desc).equals(Arrays.asList("读到 ：第3章 慢一点")));
    }

    @Test
    public void anUnknownBookShowsTheLoadErrorOnItsPage() {
        BookInfoActivity info = bookPage("no-such-book");
        TextView error = info.findViewById(R.id.load_error_hint_btn);
        TestHost.waitUntil(error::isShown);
        // An unknown id must end in the retry hint with this exact text.
        assertEquals("加载失败，点击重试", error.getText().toString());
    }

    /** A book's page, opened as a link opens it. */
    private static BookInfoActivity bookPage(String bookId) {
        // A new set-up Activity serves as the context for each page's intent.
        return Robolectric.buildActivity(BookInfoActivity.class, BookInfoActivity.newIntent(Robolectric.setupActivity(Activity.class), bookId)).setup().get();
    }

    /** Puts the book on the shelf from its page, once the page shows. */
    private static void addToShelf(String bookId) {
        BookInfoActivity info = bookPage(bookId);
        // Waiting for the content means the add button acts on a loaded book.
        TestHost.waitUntil(() -> info.findViewById(R.id.content).isShown());
        info.findViewById(R.id.book_detail_info_add).performClick();
    }

    private static GridView shelfGrid(HomeActivity home) {
        // The GridView is the refreshable view inside the pull-to-refresh wrapper.
        return ((PullToRefreshGridView) home.findViewById(R.id.home_shelf_ptr)).getRefreshableView();
    }

    /** A book's page with its tag chips shown. */
    private static ViewGroup tagChips(BookInfoActivity info) {
        ViewGroup tags = info.findViewById(R.id.tags_layout);
        // Waits until the first chip has been laid out with a non-zero width, so clicks and width
        // checks see a measured chip.
        TestHost.waitUntil(() -> tags.getChildCount() > 0 && tags.getChildAt(0).getWidth() > 0);
        return tags;
    }

    @Test
    public void aBookTappedInATagListOpensOneBookPage() {
        BookInfoActivity info = bookPage("n01");
        tagChips(info).getChildAt(0).performClick();
        BookTagListActivity tagList = follow(info, BookTagListActivity.class);
        ListView books = tagList.findViewById(R.id.content_scroll_list);
        TestHost.waitUntil(() -> books.getChildCount() > 1);
        books.performItemClick(books.getChildAt(0), 0, 0);
        // Drains every intent the tag list started, until the shadow returns null, counting those
        // for BookInfoActivity; one tap must open exactly one page.
        int pages = 0;
        for (Intent next; (next = shadowOf(tagList).getNextStartedActivity()) != null; ) {
            pages += next.getComponent().getClassName().equals(BookInfoActivity.class.getName()) ? 1 : 0;
        }
        assertEquals(1, pages);
    }

    @Test
    public void aTagChipOnABookPageIsWiderThanTheSpacingBetweenChips() {
        BookInfoActivity info = bookPage("n01");
        // 8dp in pixels: at density 1.0 this is 8, at 2.0 it is 16.
        float spacing = 8 * info.getResources().getDisplayMetrics().density;
        assertTrue(tagChips(info).getChildAt(0).getWidth() > spacing);
    }

    @Test
    public void anAuthorsBooksShowTheAuthorOnEachRowAndTheMonthlyTagOnlyOnTheMonthlyBook() {
        BookInfoActivity info = bookPage("n04");
        TextView author = info.findViewById(R.id.author);
        TestHost.waitUntil(() -> author.getText().toString().equals("周小满"));
        author.performClick();
        ListView books = follow(info, AuthorBooksActivity.class).findViewById(R.id.search_list);
        // The author has exactly two books; waiting on the title count means both rows exist
        // before the checks.
        TestHost.waitUntil(() -> texts(books, R.id.tv_title).size() == 2);
        assertEquals(Arrays.asList("周小满", "周小满"), texts(books, R.id.tv_author));
        // texts skips hidden views, so a single entry means the other row's monthly tag is not
        // visible.
        assertEquals(Arrays.asList("包月"), texts(books, R.id.month_tag));
    }

    @Test
    public void theFeedAreaOpensItsIntroTheFirstTimeAndThenItsList() {
        addToShelf("n01");
        HomeActivity home = openHome();
        TestHost.waitUntil(() -> shelfTitles(home).equals(Arrays.asList("青灯照剑")));
        GridView shelf = shelfGrid(home);
        // Calls the long-click listener directly, then picks the option by its text from the
        // dialog it showed.
        shelf.getOnItemLongClickListener().onItemLongClick(shelf, shelf.getChildAt(0), 0, 0);
        ShadowAlertDialog options = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        options.clickOnItem(Arrays.asList(options.getItems()).indexOf("移入养肥区"));
        // The book is replaced on the shelf by the feed area's entry with a count of 1.
        TestHost.waitUntil(() -> shelfTitles(home).equals(Arrays.asList("养肥区(1)")));

        shelf.performItemClick(shelf.getChildAt(0), 0, 0);
        // The first tap on the feed area opens the intro.
        Intent intro = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedIntroActivity.class.getName(), intro.getComponent().getClassName());
        // Set up and then paused: the intro counts as seen and left, so the next tap opens
        // FeedListActivity.
        Robolectric.buildActivity(FeedIntroActivity.class, intro).setup().pause(); // seen, and left
        shelf.performItemClick(shelf.getChildAt(0), 0, 0);
        follow(home, FeedListActivity.class);
    }

    /**
     * Types the word and submits without waiting; callers wait for their own results.
     */
    private static void search(SearchActivity search, String word) {
        ((EditText) search.findViewById(R.id.search_input_edit)).setText(word);
        search.findViewById(R.id.search_input_search).performClick();
    }
}
