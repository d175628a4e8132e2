/*
 * Loads one page image through Fresco into a drawee view and retries automatically after a
 * failure. The constructor builds a single image request from the page URL and one decoded-image
 * data source. Each loadingImage call prefetches to disk, subscribes a no-op subscriber and
 * attaches a new controller whose listener toggles the loading and failure views and reports
 * status to the reader manager's listener. On failure the listener calls loadingImage again, and a
 * counter shared by both overloads caps a page at two load attempts. On success, outside ViewPager
 * mode, resetImage resizes the view passed to the single-page overload to a screen-derived width
 * and a height from BitmapUtils.
 */
package com.zenririo.comicsreader.config.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.manager.ComicsReaderManager;
import com.zenririo.comicsreader.reader.setting.LoadingStatus;
import com.zenririo.comicsreader.reader.setting.ReaderMode;
import com.zenririo.comicsreader.reader.setting.Setting;
import com.zenririo.comicsreader.reader.setting.Status;
import com.zenririo.comicsreader.reader.view.zoomable.ZoomableDraweeView;
import com.zenririo.comicsreader.utils.BitmapUtils;

import javax.annotation.Nullable;

/**
 * 图片加载失败，自动加载
 */
public class AutoTryLoadingImage {

    private RelativeLayout loadingView;
    private RelativeLayout loadFailView;
    private ControllerListener listener;
    private ImageRequest imageRequest;
    private ImagePipeline imagePipeline;
    private PagerBean pagerBean;
    private Context context;
    /**
     * Fetched once in the constructor, so every attempt subscribes to this same source rather than
     * asking the pipeline for a new one.
     */
    private DataSource<CloseableReference<CloseableImage>> dataSource;
    private CallerThreadExecutor executor;
    private MyDataSubscribe subscribe;
    /**
     * Only the single-page overload sets this; whether it is null decides which overload onFailure
     * retries with and whether resetImage resizes anything.
     */
    private View view;
    /**
     * Shared by both overloads and never reset: the first call moves it from 0 to 1, the retry
     * from onFailure moves it from 1 to 2, and any third call returns without loading.
     */
    private int loadingTimes = 0;//加载重试的次数
    private int screenWidth;
    private int screenHeight;
    private SimpleDraweeView simpleDrawView;
    private ZoomableDraweeView drawView;

    public AutoTryLoadingImage(Context context, PagerBean pagerBean, RelativeLayout loadingView, RelativeLayout loadFailView) {
        this.context = context;
        this.pagerBean = pagerBean;
        this.loadingView = loadingView;
        this.loadFailView = loadFailView;

        // One listener instance serves every controller this object builds, so all attempts share
        // the same callbacks and retry path.
        listener = new MyControllerListener(ComicsReaderManager.getInstance(context));

        // Built once from the page URL; every attempt reuses this request, so a retry fetches the
        // same image.
        imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(pagerBean.imgurl)).build();
        imagePipeline = Fresco.getImagePipeline();
        dataSource = imagePipeline.fetchDecodedImage(imageRequest, context);
        executor = CallerThreadExecutor.getInstance();
        subscribe = new MyDataSubscribe();
    }

    /**
     * 重载-单页
     */
    public void loadingImage(View view, SimpleDraweeView simpleDrawView, int screenWidth, int screenHeight) {

        // Returns before the counter is touched, so null arguments never use up an attempt.
        if (view == null || simpleDrawView == null) {
            return;
        }
        this.view = view;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.simpleDrawView = simpleDrawView;
        if (loadingTimes < 2) {
            loadingTimes++;
        } else {
            /**
             * 重试超过两次,不再加载
             */
            return;
        }
        // An exception while building or attaching the controller is only printed, and the attempt
        // still counts against the limit.
        try {
            if (pagerBean != null && simpleDrawView != null) {

                //加载图片到磁盘
                imagePipeline.prefetchToDiskCache(imageRequest, context);
                // The subscriber discards results and failures; what appears on screen comes from
                // the controller built next.
                dataSource.subscribe(subscribe, executor);
                /**
                 * 开始加载图片
                 */
                DraweeController draweeController = Fresco.newDraweeControllerBuilder().
                        setImageRequest(imageRequest)
                        .setControllerListener(listener)
                        .setOldController(simpleDrawView.getController())
                        .setTapToRetryEnabled(false)
                        .build();
                simpleDrawView.setController(draweeController);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重载-多页
     */
    public void loadingImage(ZoomableDraweeView drawView) {

        if (drawView == null) {
            return;
        }
        // This path never sets view, so after a failure onFailure retries through this overload,
        // and resetImage leaves these pages at their layout size.
        this.drawView = drawView;
        if (loadingTimes < 2) {
            loadingTimes++;
        } else {
            /**
             * 重试超过两次,不再加载
             */
            return;
        }
        try {
            if (pagerBean != null && drawView != null) {

                //加载图片到磁盘
                imagePipeline.prefetchToDiskCache(imageRequest, context);
                dataSource.subscribe(subscribe, executor);
                /**
                 * 开始加载图片
                 */
                DraweeController draweeController = Fresco.newDraweeControllerBuilder().
                        setImageRequest(imageRequest)
                        .setControllerListener(listener)
                        .setOldController(drawView.getController())
                        .setTapToRetryEnabled(false)
                        .build();
                drawView.setController(draweeController);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片加载成功后 重设图片尺寸
     */
    public void resetImage(ComicsReaderManager mReaderManager, Object callerContext) {

        // Without the view stored by the single-page overload there is nothing to resize.
        if (mReaderManager == null || view == null) {
            return;
        }

        Setting setting = mReaderManager.getSetting();
        if (setting == null) {
            return;
        }

        //浏览模式
        ReaderMode mReaderMode = setting.getReaderMode();
        // In ViewPager mode the view keeps its layout size; only the list modes are resized.
        if (mReaderMode == ReaderMode.MODE_VIEWPAGER) {
            return;
        }

        // The listener passes the image info from onFinalImageSet here, so the cast holds; any
        // other object is ignored.
        if (callerContext != null && callerContext instanceof ImageInfo) {
            int width, height;
            //设置ImageView的尺寸
            width = getScreenW(mReaderMode);
            ImageInfo imageInfo = (ImageInfo) callerContext;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The height follows from the decoded image's width and height and the chosen target
            // width.
            height = BitmapUtils.getImageH(imageInfo.getWidth(), imageInfo.getHeight(), width);
            if (layoutParams != null) {
                layoutParams.width = width;
                layoutParams.height = height;
            } else {
                // A view with no layout params gets new margin params that carry the computed
                // size.
                layoutParams = new ViewGroup.MarginLayoutParams(width, height);
            }
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * In portrait list mode on a landscape screen the shorter side becomes the width, so a 1920 by
     * 1080 screen yields 1080; every other case returns screenWidth.
     */
    private int getScreenW(ReaderMode mReaderMode) {

        int width = this.screenWidth;

        if (mReaderMode == ReaderMode.MODE_PORTRAIT_LIST //纵向滑动模式
                && screenHeight < this.screenWidth) {    //屏幕宽度大于高度

            width = screenHeight;
        }

        return width;
    }

    /**
     * 设置显示图片的加载状态
     */
    public void setLoadingStatus(ComicsReaderManager mReaderManager, Status status, PagerBean pagerBean) {

        // Skips silently when no reader listener is registered or any argument is null.
        if (mReaderManager == null
                || mReaderManager.getmReaderListener() == null
                || status == null || pagerBean == null) {

            return;
        }
        // The listener receives the status keyed by chapter ID, page ID and page index.
        mReaderManager.getmReaderListener().onPagerLoadingStatus(status, pagerBean.chapterId, pagerBean.pagerid, pagerBean.pagerIndex);

    }

    /**
     * 显示提示文字
     */
    public void setTextStatus(boolean isSuccess) {
        if (loadFailView == null || loadingView == null) {
            return;
        }
        // Both outcomes hide the loading view; only a failure shows the fail view, and any Error
        // thrown here is swallowed.
        try {
            if (isSuccess) {
                loadFailView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
            } else {
                loadFailView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }
        } catch (Error e) {

        }
    }

    private class MyControllerListener extends BaseControllerListener {

        private ComicsReaderManager mReaderManager;

        MyControllerListener(ComicsReaderManager mReaderManager) {
            this.mReaderManager = mReaderManager;
        }

        @Override
        public void onSubmit(String id, Object callerContext) {
            try {
                // Each submit hides a visible fail view and shows the loading view, so a retry
                // looks like a fresh load.
                if (loadFailView != null && loadingView != null) {
                    if (loadFailView.getVisibility() == View.VISIBLE) {
                        loadFailView.setVisibility(View.GONE);
                    }
                    if (loadingView.getVisibility() == View.GONE) {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Error e) {
                e.printStackTrace();
            }

            // START_LOADING is reported on every submit, retries included.
            setLoadingStatus(mReaderManager, new Status(null, LoadingStatus.STATUS_START_LOADING), pagerBean);
            super.onSubmit(id, callerContext);
        }

        /**监听图片加载失败*/
        @Override
        public void onFailure(String id, Throwable throwable) {
            // The fail view is shown and the failure reported before retrying; when the counter
            // refuses the retry, the fail view stays up.
            setTextStatus(false);

            setLoadingStatus(mReaderManager, new Status(throwable, LoadingStatus.STATUS_LOADING_FAIL), pagerBean);

            // A stored single-page view selects the single-page retry; otherwise the retry goes to
            // the zoomable view from the last multi-page call.
            if (view != null) {
                loadingImage(view, simpleDrawView, screenWidth, screenHeight);
            } else {
                loadingImage(drawView);
            }

        }

        /**监听图片加载完毕*/
        @Override
        public void onFinalImageSet(String id, Object callerContext, Animatable animatable) {
            // Hides both status views, reports success, then resizes with the final image info.
            setTextStatus(true);

            setLoadingStatus(mReaderManager, new Status(null, LoadingStatus.STATUS_LOADING_SUCCESS), pagerBean);

            //重新设置显示图片的尺寸
            resetImage(mReaderManager, callerContext);

        }


    }

    /**
     * 订阅解码后的bitmap，不做处理
     */
    static class MyDataSubscribe extends BaseBitmapDataSubscriber {

        /**
         * Both callbacks are empty, so results and failures of the subscribed source are dropped;
         * failures reach the UI only through the controller listener.
         */
        @Override
        protected void onNewResultImpl(@Nullable Bitmap bitmap) {
        }

        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        }
    }
}
