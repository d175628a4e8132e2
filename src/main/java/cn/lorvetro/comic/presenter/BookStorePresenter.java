/*
 * Loads the recommendation feed and turns it into three things for the book store view: a flat
 * list of section headers and comic cards, a banner list, and a map from book id to that book's
 * comics. generateData walks the books, skipping those whose title contains "漫画台". It picks a card
 * layout by counting the kept books, and it rebuilds map, which onNext then passes to moreData.
 * The first book's comics, minus those whose names are null or contain "答题", become the banner and
 * a bracketed hot-word string saved through SPUtil.
 */
package cn.lorvetro.comic.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.lorvetro.comic.ComicApplication;
import cn.lorvetro.comic.bean.BookBean;
import cn.lorvetro.comic.bean.BookStoreResultBean;
import cn.lorvetro.comic.bean.ComicInfoBean;
import cn.lorvetro.comic.bean.ComicInfoThreeImage;
import cn.lorvetro.comic.bean.ComicInfoTitleBean;
import cn.lorvetro.comic.bean.ComicInfoTwoBigImage;
import cn.lorvetro.comic.bean.ComicInfoTwoImage;
import cn.lorvetro.comic.db.gen.DaoSession;
import cn.lorvetro.comic.net.ComicService;
import cn.lorvetro.comic.net.RetrofitManager;
import cn.lorvetro.comic.presenter.iveiw.IBookStoreView;
import cn.lorvetro.comic.utils.LogUtils;
import cn.lorvetro.comic.utils.SPUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class BookStorePresenter extends BasePresenter<IBookStoreView> {
    /**
     * These two fields shadow the inherited ones of the same names and come from the same
     * RetrofitManager getters; code in this class reads these.
     */
    private ComicService serviceV5 = RetrofitManager.getComicServiceInstanceV5();
    private ComicService serviceV1 = RetrofitManager.getComicServiceInstanceV1();
    private ComicApplication application = ComicApplication.getInstance();

    /**
     * Null until the first response that contains books; each such response replaces it with a new
     * map.
     */
    private HashMap<String, List<ComicInfoBean>> map;

    /**
     * Shadows the inherited field. Field initializers run after super(), so application is already
     * set at the check below; if it is null, this stays null.
     */
    private DaoSession daoSession;

    public BookStorePresenter(Activity activity, IBookStoreView bookStoreView) {
        super(activity, bookStoreView);
        if (application != null) {
            daoSession = application.getDaoSession();
        }
    }

    /**
     * 获取准备推荐数据
     */
    public void loadData() {
        // The request runs on the io scheduler and results arrive on the Android main thread, so
        // the view calls below run on the UI thread.
        serviceV5.getRecommendComic()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookStoreResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription to the base container lets clearPresenter cancel
                        // a request that is still in flight.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(BookStoreResultBean bean) {
                        LogUtils.e("onNext==" + bean);
                        BookStoreResultBean.DataBean data = bean.getData();
                        if (data != null) {
                            List<BookBean> book = data.getBook();
                            if (book != null && book.size() > 0) {
                                // generateData must run before moreData below, because it is what
                                // rebuilds map.
                                mView.showData(generateData(book));
                                List<ComicInfoBean> objects = new ArrayList<>();
                                // The banner comes from the first book in the raw list, even when
                                // generateData skipped that book for its title.
                                List<ComicInfoBean> comic_info = book.get(0).getComic_info();
                                if (comic_info != null && comic_info.size() > 0) {
                                    // Sized to every entry, but only the i kept names are stored,
                                    // comma-joined; for example 5 entries with 2 skipped store
                                    // "[a,b,c]".
                                    String[] strings = new String[comic_info.size()];
                                    int i=0;
                                    for (ComicInfoBean comicInfoBean:comic_info) {
                                        // Entries with a null name are dropped from both the
                                        // banner and the hot words.
                                        if (comicInfoBean.getComic_name() != null && !comicInfoBean.getComic_name().contains("答题")) {
                                            objects.add(comicInfoBean);
                                            strings[i]=comicInfoBean.getComic_name();
                                            i++;
                                        }
                                    }
                                    SPUtil.getInstance().putString("comic_hot_word", "[" + TextUtils.join(",", Arrays.copyOf(strings, i)) + "]");
                                    mView.BannerData(objects);
                                }
                            }
                        }
                        // If this response had no books, map still holds the previous load's data
                        // and is sent again; it is null only before any books have arrived.
                        if(map!=null){
                            mView.moreData(map);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("onError==" + e.getMessage());
                        // The error goes straight to the view; nothing here retries the request.
                        mView.showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 整理数据
     */
    private List<Object> generateData(List<BookBean> bookBeans) {
        // Cards and headers share one untyped list; the view tells them apart by their classes.
        List<Object> strings = new ArrayList<>();
        map = new HashMap<>();
        int count = 0;
        for (BookBean bookBean : bookBeans) {

            //屏蔽漫画台
            if (bookBean.getTitle() != null && bookBean.getTitle().contains("漫画台")) {
                continue;
            }
            // The map entry and the count are updated before the comic check, so a book with a
            // null or empty comic list still gets an entry and still advances the layout cycle.
            map.put(bookBean.getBook_id(), bookBean.getComic_info());
            count++;

            if (bookBean.getComic_info() != null && bookBean.getComic_info().size() > 0) {
                addTitle(strings, bookBean);

                // Layouts cycle through positions 1, 2 and 3 of kept books. For example, books
                // with 5, 7, 3 and 2 comics give 4 two-image cards, then 6 three-image cards, then
                // 3 big cards, and the fourth book starts again at position 1 with 2 three-image
                // cards.
                switch (count) {
                    case 1:
                        for (int i = 0; i < bookBean.getComic_info().size(); i++) {
                            // At position 1, fewer than 4 comics show all of them as three-image
                            // cards; otherwise only the first 4 are shown, as two-image cards.
                            if (bookBean.getComic_info().size() < 4) {
                                generateThreeImageData(strings, bookBean, i);
                            } else {
                                if (i < 4) {
                                    generateTwoImageData(strings, bookBean, i);
                                }
                            }

                        }
                        break;
                    case 2:
                        for (int i = 0; i < bookBean.getComic_info().size(); i++) {
                            // At position 2, fewer than 6 comics show at most the first 3; 6 or
                            // more show the first 6. For example, 5 comics give 3 cards.
                            if (bookBean.getComic_info().size() < 6) {
                                if (i < 3) {
                                    generateThreeImageData(strings, bookBean, i);

                                }
                            } else {
                                if (i < 6) {
                                    generateThreeImageData(strings, bookBean, i);
                                }
                            }

                        }
                        break;
                    case 3:
                        // Resetting here makes the next kept book start the cycle again at
                        // position 1.
                        count = 0;
                        for (int i = 0; i < bookBean.getComic_info().size(); i++) {
                            if (i < 4) {
                                generateBigImageData(strings, bookBean, i);
                            }
                        }
                        break;
                }
            }


        }
        return strings;
    }

    /**
     * 大图推荐
     */
    private void generateBigImageData(List<Object> strings, BookBean bookBean, int i) {
        // Copies the book's id and title plus the fields of comic i into one card; i must be a
        // valid index into the book's comic list.
        ComicInfoTwoBigImage twoImage = new ComicInfoTwoBigImage();
        twoImage.setBookId(bookBean.getBook_id());
        twoImage.setItemTitle(bookBean.getTitle());
        twoImage.setComic_id(bookBean.getComic_info().get(i).getComic_id());
        twoImage.setComic_name(bookBean.getComic_info().get(i).getComic_name());
        twoImage.setContent(bookBean.getComic_info().get(i).getContent());
        twoImage.setUpdate_time(bookBean.getComic_info().get(i).getUpdate_time());
        twoImage.setScore(bookBean.getComic_info().get(i).getScore());
        twoImage.setImg_url(bookBean.getComic_info().get(i).getImg_url());
        twoImage.setLast_comic_chapter_name(bookBean.getComic_info().get(i).getLast_comic_chapter_name());
        strings.add(twoImage);
    }

    /**
     * 三小图推荐
     */
    private void generateThreeImageData(List<Object> strings, BookBean bookBean, int i) {
        ComicInfoThreeImage threeImage = new ComicInfoThreeImage();
        threeImage.setBookId(bookBean.getBook_id());
        threeImage.setItemTitle(bookBean.getTitle());
        threeImage.setComic_id(bookBean.getComic_info().get(i).getComic_id());
        threeImage.setComic_name(bookBean.getComic_info().get(i).getComic_name());
        threeImage.setContent(bookBean.getComic_info().get(i).getContent());
        threeImage.setUpdate_time(bookBean.getComic_info().get(i).getUpdate_time());
        threeImage.setScore(bookBean.getComic_info().get(i).getScore());
        threeImage.setImg_url(bookBean.getComic_info().get(i).getImg_url());
        threeImage.setLast_comic_chapter_name(bookBean.getComic_info().get(i).getLast_comic_chapter_name());
        strings.add(threeImage);
    }

    /**
     * 两小图推荐
     */
    private void generateTwoImageData(List<Object> strings, BookBean bookBean, int i) {
        ComicInfoTwoImage twoImage = new ComicInfoTwoImage();
        twoImage.setBookId(bookBean.getBook_id());
        twoImage.setItemTitle(bookBean.getTitle());
        twoImage.setComic_id(bookBean.getComic_info().get(i).getComic_id());
        twoImage.setComic_name(bookBean.getComic_info().get(i).getComic_name());
        twoImage.setContent(bookBean.getComic_info().get(i).getContent());
        twoImage.setUpdate_time(bookBean.getComic_info().get(i).getUpdate_time());
        twoImage.setScore(bookBean.getComic_info().get(i).getScore());
        twoImage.setImg_url(bookBean.getComic_info().get(i).getImg_url());
        twoImage.setLast_comic_chapter_name(bookBean.getComic_info().get(i).getLast_comic_chapter_name());
        strings.add(twoImage);
    }

    /**
     * One header per book that has comics, added before that book's cards so the header comes
     * first in the list.
     */
    private void addTitle(List<Object> strings, BookBean bookBean) {
        ComicInfoTitleBean titleBean = new ComicInfoTitleBean();
        titleBean.setBookId(bookBean.getBook_id());
        titleBean.setItemTitle(bookBean.getTitle());
        strings.add(titleBean);
    }


}
