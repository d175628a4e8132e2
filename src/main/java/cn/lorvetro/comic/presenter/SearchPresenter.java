/*
 * Runs a keyword search through the inherited V5 client and gives the view a list of
 * ComicInfoThreeImage cards that carry only each result's id and name. The request runs on the io
 * scheduler, results arrive on the Android main thread, and the subscription joins the base
 * disposable so that clearPresenter can cancel it.
 */
package cn.lorvetro.comic.presenter;

import android.app.Activity;

import cn.lorvetro.comic.bean.ComicInfoThreeImage;
import cn.lorvetro.comic.bean.SearchResultBean;
import cn.lorvetro.comic.presenter.iveiw.ISearchView;
import cn.lorvetro.comic.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePresenter<ISearchView> {
    public SearchPresenter(Activity context, ISearchView view) {
        super(context, view);
    }

    public void getSearchResult(String word) {
        // Only the fourth argument varies between calls; the other arguments are the same fixed
        // values every time.
        serviceV5.getSearch("", 1, "", word, "iphone", "mht")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(SearchResultBean searchResultBean) {
                        LogUtils.e("SearchResultBean==" + searchResultBean);
                        // A null response or null data leaves the view untouched, while an empty
                        // result list still reaches the view as an empty list.
                        if (searchResultBean != null && searchResultBean.getData() != null) {
                            List<Object> strings = new ArrayList<>();
                            if (searchResultBean.getData().size() > 0) {
                                for (SearchResultBean.ResultBean resultBean : searchResultBean.getData()) {
                                    // Only the id and name are set; the other card fields keep
                                    // their defaults.
                                    ComicInfoThreeImage image = new ComicInfoThreeImage();
                                    image.setComic_id(resultBean.getComic_id());
                                    image.setComic_name(resultBean.getComic_name());
                                    strings.add(image);
                                }
                                mView.showData(strings);
                            } else {
                                mView.showData(strings);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the book store presenter, this passes only the message text,
                        // which can be null for exceptions created without a message.
                        mView.showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
