/*
 * Robolectric tests that call the app's Retrofit services against the local StandInServer and
 * block on the first emission of each Observable, so every test runs synchronously. @BeforeClass
 * points the host properties at the server before any call goes out. Some tests chain calls: a
 * category found in the category list feeds the paged list, and a search hit's id feeds the detail
 * call.
 */
package cn.lorvetro.comic.net;

import cn.lorvetro.comic.TestHost;
import cn.lorvetro.comic.bean.AdPage;
import cn.lorvetro.comic.bean.BookBean;
import cn.lorvetro.comic.bean.CategoryBean;
import cn.lorvetro.comic.bean.CategoryComicBean;
import cn.lorvetro.comic.bean.CategoryOptionBean;
import cn.lorvetro.comic.bean.ChapterResultBean;
import cn.lorvetro.comic.bean.ComicInfoBean;
import cn.lorvetro.comic.bean.DetailResultBean;
import cn.lorvetro.comic.bean.RankResultBean;
import cn.lorvetro.comic.bean.SearchResultBean;
import cn.lorvetro.comic.bean.UpdateResultBean;
import cn.lorvetro.comic.db.WeekBean;
import cn.lorvetro.novel.reader.bean.StatusBean;
import cn.lorvetro.novel.reader.bean.TypeBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Each ComicService and AdService call made through RetrofitManager against the stand-in server,
 * asserting the fields the presenters read.
 */
@RunWith(RobolectricTestRunner.class)
public class ComicServiceTest {

    @BeforeClass
    public static void pointHostsAtStandInServer() {
        TestHost.start();
    }

    @Test
    public void categoriesLeadToPagedCategoryLists() {
        // The V5 instance serves categories, recommendations, search, detail and updates here;
        // only rank goes through V1.
        ComicService v5 = RetrofitManager.getComicServiceInstanceV5();
        CategoryBean.Data finished = null;
        for (CategoryBean group : v5.getCategoryHostBean("iphone", "mht").blockingFirst().getComic_sort_new()) {
            assertNotNull(group.getSort_group());
            for (CategoryBean.Data data : group.getData()) {
                // Every group is searched; if several entries carry this name, the last one found
                // is used.
                if ("完结".equals(data.getName())) {
                    finished = data;
                }
            }
        }
        assertNotNull(finished);

        // The same call for pages 1 and 2, differing only in the page argument and using the found
        // category's id and urlid.
        CategoryOptionBean.DataBean page1 = v5.getCategory("iphone", "mht", finished.getId(), "1", "2", "9", finished.getUrlid()).blockingFirst().getData();
        CategoryOptionBean.DataBean page2 = v5.getCategory("iphone", "mht", finished.getId(), "2", "2", "9", finished.getUrlid()).blockingFirst().getData();
        List<String> first = ids(page1.getBook()[0].getComic_info());
        List<String> second = ids(page2.getBook()[0].getComic_info());
        assertEquals(2, first.size());
        assertEquals(2, second.size());
        // No comic from page 1 may repeat on page 2, so paging must move on rather than return the
        // same slice.
        assertTrue(first.stream().noneMatch(second::contains));
        // CategoryPresenter adds these four lists after the page; none may be missing.
        for (List<CategoryComicBean> list : Arrays.asList(page1.getRenqi(), page1.getShoucang(), page1.getUpdatetime(), page1.getWanjie())) {
            assertFalse(list.isEmpty());
        }
    }

    @Test
    public void recommendFillsTheBookStoreSections() {
        List<BookBean> books = RetrofitManager.getComicServiceInstanceV5().getRecommendComic().blockingFirst().getData().getBook();
        // The recommendation holds the store sections, and at least two are required.
        assertTrue(books.size() > 1);
        for (BookBean book : books) {
            assertNotNull(book.getBook_id());
            assertNotNull(book.getTitle());
        }
        // Only the first section's comics are checked for id, name and cover URL.
        for (ComicInfoBean comic : books.get(0).getComic_info()) {
            assertNotNull(comic.getComic_id());
            assertNotNull(comic.getComic_name());
            assertNotNull(comic.getImg_url());
        }
    }

    @Test
    public void searchFindsComicsWhoseDetailListsChapters() {
        ComicService v5 = RetrofitManager.getComicServiceInstanceV5();
        // The keyword "之" goes in as the fourth argument, and every result's name must contain it.
        SearchResultBean found = v5.getSearch("", 1, "", "之", "iphone", "mht").blockingFirst();
        assertEquals(1, found.getPage().getCurrent_page());
        assertFalse(found.getData().isEmpty());
        for (SearchResultBean.ResultBean result : found.getData()) {
            assertTrue(result.getComic_name().contains("之"));
        }

        SearchResultBean.ResultBean hit = found.getData().get(0);
        // The detail call takes a numeric id, so the hit's string id is parsed; an id that is not
        // numeric would throw NumberFormatException here.
        DetailResultBean detail = v5.getDetail(Long.parseLong(hit.getComic_id()), "1.4.1", "iphone", "mht").blockingFirst();
        assertEquals(hit.getComic_name(), detail.getComic_name());
        assertNotNull(detail.getComic_author());
        assertFalse(detail.getComic_chapter().isEmpty());
        for (ChapterResultBean chapter : detail.getComic_chapter()) {
            assertNotNull(chapter.getChapter_name());
            assertTrue(chapter.getStart_num() <= chapter.getEnd_num());
            // Every chapter's high image address must contain "$$".
            assertTrue(chapter.getChapter_image().getHigh().contains("$$"));
        }

        try {
            // Retrofit reports the 404 as an HttpException, and blockingFirst rethrows it as is
            // because it is unchecked.
            v5.getDetail(999999L, "1.4.1", "iphone", "mht").blockingFirst();
            fail("an unknown comic id has no detail");
        } catch (HttpException e) {
            assertEquals(404, e.code());
        }
    }

    @Test
    public void updatesComeGroupedByDay() {
        UpdateResultBean updates = RetrofitManager.getComicServiceInstanceV5()
                .getUpdate("25542902", "iphone", "mht", "iphone", "1.4.2").blockingFirst();
        List<String> days = new ArrayList<>();
        for (WeekBean week : updates.getUpdate()) {
            days.add(week.getComicUpdateDate_new());
            assertNotNull(week.getInfo());
        }
        // A repeated day makes the set smaller than the list: two groups on the same date give 1
        // against 2.
        assertEquals(new HashSet<>(days).size(), days.size());
        // At least one day must carry comics, so a reply made only of empty days fails.
        assertTrue(updates.getUpdate().stream().anyMatch(week -> !week.getInfo().isEmpty()));
    }

    @Test
    public void rankListsComeFromTheV1Api() {
        RankResultBean rank = RetrofitManager.getComicServiceInstanceV1().getRank("iphone", "mht").blockingFirst();
        assertFalse(rank.getData().isEmpty());
        for (RankResultBean.RankTypeBean type : rank.getData()) {
            assertNotNull(type.getName());
            assertFalse(type.getList().isEmpty());
        }
    }

    @Test
    public void adConfigHasEveryAdSwitchedOff() {
        // Six pages with four ad kinds each; the server's default config must have none of them
        // switched on.
        AdPage pages = RetrofitManager.getAdService().getADConfig().blockingFirst().getData();
        for (TypeBean page : Arrays.asList(pages.getHome_page(), pages.getList_page(), pages.getComic_detail(),
                pages.getRead_page(), pages.getStart_page(), pages.getBookshelf_page())) {
            for (StatusBean ad : Arrays.asList(page.getSpread_screen(), page.getBanner_screen(),
                    page.getInsert_screen(), page.getNative_screen())) {
                // A missing ad entry counts as off.
                assertFalse(ad != null && ad.getStatus());
            }
        }
    }

    /**
     * Collects the comic ids in order for the overlap check between pages.
     */
    private static List<String> ids(List<CategoryComicBean> comics) {
        List<String> ids = new ArrayList<>();
        for (CategoryComicBean comic : comics) {
            ids.add(comic.getComic_id());
        }
        return ids;
    }
}
