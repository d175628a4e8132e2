/*
 * Keeps one process-wide instance that owns a ComicsReaderView, the current Setting and the
 * listener, and passes navigation calls on to the view. getInstance ties the instance to the
 * Context it was created with: a different Activity releases the old view and gets a fresh
 * instance, while a non-Activity context reuses whatever instance exists. The Setting is applied
 * on the first startReader or setChapter call. release() clears the static reference only if it
 * still points at this object.
 */
package com.zenririo.comicsreader.manager;

import android.app.Activity;
import android.content.Context;

import com.zenririo.comicsreader.bean.ChapterBean;
import com.zenririo.comicsreader.config.fresco.FrescoInitUtils;
import com.zenririo.comicsreader.listener.IComicsReaderListener;
import com.zenririo.comicsreader.reader.setting.Setting;
import com.zenririo.comicsreader.reader.view.ComicsReaderView;

/**
 * 阅读器入口：持有阅读视图、设置与回调。一个阅读界面对应一个实例，界面关闭时 {@link #release()}。
 */
public class ComicsReaderManager {

    /**
     * Static, so it holds the owner context and its view until release() runs or another screen
     * replaces it.
     */
    private static ComicsReaderManager instance;

    private final ComicsReaderView comicsReaderView;
    private Setting setting;
    private IComicsReaderListener mReaderListener;

    /**
     * Compared by identity in getInstance to detect a new reading screen.
     */
    private final Context owner;

    private ComicsReaderManager(Context context) {
        owner = context;
        comicsReaderView = new ComicsReaderView(context);
    }

    /**
     * 第一次调用时用传入的 Context（阅读界面）创建阅读视图；另一个阅读界面（如重建后的界面）
     * 调用时换成新的实例，旧界面的视图不再使用
     */
    public static synchronized ComicsReaderManager getInstance(Context context) {
        // Screen A creates the instance. When recreated screen B calls getInstance(B), A's view is
        // released and a new view is built on B. A call with an application context keeps the
        // current instance.
        if (instance != null && context instanceof Activity && instance.owner instanceof Activity
                && instance.owner != context) {
            instance.comicsReaderView.release();
            instance = null;
        }
        if (instance == null) {
            instance = new ComicsReaderManager(context);
        }
        return instance;
    }

    public ComicsReaderView getComicsReaderView() {
        return comicsReaderView;
    }

    public Setting getSetting() {
        return setting;
    }

    public IComicsReaderListener getmReaderListener() {
        return mReaderListener;
    }

    /**
     * 开始阅读或加入一章：第一次调用应用设置、显示该章并定位到 pagerIndex；
     * 之后与已加载内容相邻的章节接在前后（当前位置不变），不相邻的章节替换显示。
     * 开始后设置只由 {@link #setSetting} 改变。
     */
    public void startReader(Setting setting, ChapterBean chapter, IComicsReaderListener listener, int pagerIndex) {
        // Only the first call applies the passed setting; later calls ignore their setting
        // argument even if it differs.
        if (this.setting == null) {
            setSetting(setting);
        }
        this.mReaderListener = listener;
        // The listener is replaced on every call and stored both here and in the view;
        // getmReaderListener returns this field.
        comicsReaderView.setReaderListener(listener);
        comicsReaderView.addChapter(chapter, pagerIndex);
    }

    /**
     * 切换设置（浏览模式改变时阅读视图重建并停留在当前图片）
     */
    public void setSetting(Setting setting) {
        this.setting = setting != null ? setting : new Setting();
        comicsReaderView.setSetting(this.setting);
    }

    /**
     * 只显示该章节，定位到 pagerIndex（目录跳转、重新加载）
     */
    public void setChapter(ChapterBean chapter, int pagerIndex) {
        if (setting == null) {
            // Applies a default Setting when none has been set, which also builds the view's
            // content views in paging mode.
            setSetting(null);
        }
        comicsReaderView.showChapter(chapter, pagerIndex);
    }

    /**
     * 跳到当前章节的第 pagerIndex 张
     */
    public void setCurrentPager(int pagerIndex) {
        comicsReaderView.setCurrentPager(pagerIndex);
    }

    public void onNextPager() {
        comicsReaderView.nextPager();
    }

    public void onPreviousPager() {
        comicsReaderView.previousPager();
    }

    /**
     * 释放视图内容与解码后的图片内存缓存，下次 getInstance 重新创建
     */
    public void release() {
        comicsReaderView.release();
        mReaderListener = null;
        // A failure while clearing caches is only logged, so the static reference below is still
        // cleared.
        try {
            FrescoInitUtils.clearMemoryCaches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        synchronized (ComicsReaderManager.class) {
            // The identity check keeps an old instance from clearing a newer one that getInstance
            // created for another screen.
            if (instance == this) {
                instance = null;
            }
        }
    }
}
