/*
 * Tests categories three ways: from the main screen's category tab, from the list of one category,
 * and from the book store's category screen. Expected values come from the same V5 service the
 * screens use, blocked on with blockingFirst. The last test switches to another group, recreates
 * the activity and counts CategoryItemFragment instances, so that restored and re-added fragments
 * would show up as duplicates.
 */
package cn.lorvetro.comic.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.TestHost;
import cn.lorvetro.comic.bean.CategoryComicBean;
import cn.lorvetro.comic.bean.CategoryOptionBean;
import cn.lorvetro.comic.net.RetrofitManager;
import cn.lorvetro.comic.ui.activity.CategoryActivity;
import cn.lorvetro.comic.ui.activity.CategoryOptionActivity;
import cn.lorvetro.comic.ui.activity.ComicDetailActivity;
import cn.lorvetro.comic.ui.activity.MainActivity;
import cn.lorvetro.comic.ui.fragment.CategoryItemFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Categories: the tab's grid, a category's comics, the book store's category screen. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    /**
     * Returns the first view whose text is exactly name, or fails the test with that name in the
     * message.
     */
    private static TextView named(List<TextView> views, String name) {
        for (TextView view : views) {
            if (view.getText().toString().equals(name)) {
                return view;
            }
        }
        throw new AssertionError(name + " not shown");
    }

    @Test
    public void aCategoryOfTheTabListsItsComicsAndOneOpensItsDetail() {
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_category).performClick();
        List<TextView> categories = Screens.waitForTexts(main, R.id.category_sub_title);
        ((View) named(categories, "完结").getParent()).performClick();
        // The category is picked by its shown name "完结", and the click goes to the parent of its
        // text view.
        CategoryOptionActivity option = Screens.follow(main, CategoryOptionActivity.class);

        // The option screen's own intent supplies the category id and url id, so the expected
        // comics are fetched with the arguments the screen was given. "iphone", "mht", "1", "20"
        // and "9" are passed as they stand.
        Intent intent = option.getIntent();
        List<String> expected = new ArrayList<>();
        for (CategoryOptionBean.DataBean.BookBean book : RetrofitManager.getComicServiceInstanceV5().getCategory("iphone", "mht",
                intent.getStringExtra("category_option_id"), "1", "20", "9", intent.getStringExtra("category_option_urlid")).blockingFirst().getData().getBook()) {
            for (CategoryComicBean comic : book.getComic_info()) {
                expected.add(comic.getComic_name());
            }
        }
        // Takes the first shown title that belongs to the expected list; titles of other lists are
        // skipped. If none matches, comic stays null and the click fails with
        // NullPointerException.
        TextView comic = null;
        for (TextView name : Screens.waitForTexts(option, R.id.tv_title)) {
            if (comic == null && expected.contains(name.getText().toString())) {
                comic = name;
            }
        }
        ((View) comic.getParent()).performClick();
        Screens.follow(option, ComicDetailActivity.class);
    }

    @Test
    public void theCategoryScreenShowsTheGroupsAndTheirCategories() {
        CategoryActivity category = Screens.open(CategoryActivity.class, new Intent());
        List<String> groups = Screens.strings(Screens.waitForTexts(category, R.id.category_title));
        // One group title is expected per entry of comic_sort_new in getCategoryHostBean's reply.
        assertEquals(RetrofitManager.getComicServiceInstanceV5().getCategoryHostBean("iphone", "mht").blockingFirst().getComic_sort_new().size(), groups.size());
        // The category names of the group shown at start are kept, so the switch below can be told
        // apart from them.
        List<String> first = Screens.strings(Screens.waitForTexts(category, R.id.category_sub_title));
        ((View) Screens.texts(category.findViewById(R.id.recycle_view_title), R.id.category_title).get(1).getParent()).performClick();
        // Choosing the second group must change the category names inside fragment_container.
        TestHost.waitUntil(() -> !Screens.strings(Screens.texts(category.findViewById(R.id.fragment_container), R.id.category_sub_title)).equals(first));
    }

    @Test
    public void afterAnotherGroupAndARecreationOneCategoryListIsShown() {
        ActivityController<CategoryActivity> controller = Robolectric.buildActivity(CategoryActivity.class, new Intent()).setup();
        CategoryActivity category = controller.get();
        Screens.waitForTexts(category, R.id.category_sub_title);
        ((View) Screens.texts(category.findViewById(R.id.recycle_view_title), R.id.category_title).get(1).getParent()).performClick();
        // Commits the pending fragment change now, so the saved state already holds the second
        // group's fragment.
        category.getSupportFragmentManager().executePendingTransactions();
        // recreate destroys the activity and builds a new one from its saved state, as a
        // configuration change does.
        controller.recreate();
        CategoryActivity again = controller.get();
        // The group titles load again in the new activity, so waiting for them is needed before
        // its fragments are counted.
        Screens.waitForTexts(again, R.id.category_title); // the titles come with the second load
        again.getSupportFragmentManager().executePendingTransactions();
        int lists = 0;
        for (Fragment fragment : again.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CategoryItemFragment) {
                lists++;
            }
        }
        // Exactly one list fragment may remain, not a restored one next to a newly added one.
        assertEquals(1, lists);
    }
}
