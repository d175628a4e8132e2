/*
 * Base class for presenters bound to an Activity and a view. The constructor fills the shared
 * protected fields with the view, the two comic service clients from RetrofitManager's cached
 * getters, and the application's DaoSession. Subclasses add their subscriptions to disposable.
 * clearPresenter disposes all of them and leaves the container usable for later subscriptions.
 */
package cn.lorvetro.comic.presenter;

import android.app.Activity;

import cn.lorvetro.comic.ComicApplication;
import cn.lorvetro.comic.db.gen.DaoSession;
import cn.lorvetro.comic.net.ComicService;
import cn.lorvetro.comic.net.RetrofitManager;
import cn.lorvetro.comic.presenter.iveiw.IBaseView;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePresenter<IT extends IBaseView> {
    protected Activity mContext;
    protected IT mView;

    protected DaoSession daoSession;
    protected CompositeDisposable disposable;

    protected ComicService serviceV5;
    protected ComicService serviceV1;

    public BasePresenter(Activity context, IT view) {
        this.mView = view;
        this.mContext = context;
        disposable=new CompositeDisposable();
        serviceV5 = RetrofitManager.getComicServiceInstanceV5();
        serviceV1 = RetrofitManager.getComicServiceInstanceV1();

        daoSession = ComicApplication.getInstance().getDaoSession();

    }

    public void clearPresenter(){
        disposable.clear();
    }
}
