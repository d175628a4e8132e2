/*
 * Row view holder that caches child views by id and offers chainable setters for text, visibility,
 * colors and images. Simple setters look up the view through getView and apply one change; image
 * setters pass loading to GlideImageLoader or to Glide directly. Because holders are reused, both
 * photo loaders reset the image and error views before each load. The URL loader also stores the
 * URL being loaded in photoUrl, so callbacks from an earlier load on a recycled holder are
 * ignored. Category tags map to fixed drawables through a string switch.
 */
package cn.lorvetro.comic.base.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.base.Constants;
import cn.lorvetro.comic.db.DaoHelper;
import cn.lorvetro.comic.utils.DisplayUtil;
import cn.lorvetro.comic.utils.LogUtils;
import cn.lorvetro.comic.view.GlideImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * description:通用的RecyclerHolder
 */

public class BaseRecyclerHolder extends RecyclerView.ViewHolder {
    /**
     * Maps a view id to the view found under itemView, filled lazily by getView.
     */
    private SparseArray<View> views;            //存放控件的View
    private Context context;
    private DaoHelper helper;
    /**
     * Written by both photo loaders, but only the URL loader's callbacks compare against it.
     */
    private String photoUrl;            //当前绑定的图片url

    protected BaseRecyclerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.views = new SparseArray<>(8);
        helper = new DaoHelper();
    }

    //用于创建viewholder
    public static BaseRecyclerHolder getRecyclerHolder(Context context, View itemView) {
        return new BaseRecyclerHolder(context, itemView);
    }

    //用于存放控件的view数组
    public SparseArray<View> getViews() {
        return views;
    }

    //通过控件的Id获取控件
    public <T extends View> T getView(int viewId) {
        // The first call for an id searches the item view tree and caches a found view; later
        // calls return the cached one. The cast is unchecked, so the caller's expected type must
        // match the real view or a ClassCastException is raised where it is used.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    //设置TextView的文字
    public BaseRecyclerHolder setText(int textViewId, String text) {
        TextView tv = getView(textViewId);
        // Null hides the view. Any non-null text, even an empty one, makes it visible again, which
        // matters when a recycled row was hidden before.
        if (text == null) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
        return this;
    }

    //根据ImageViewID开启ImageView的动画
    public BaseRecyclerHolder startAnimation(int imageViewId) {
        ImageView imageView = getView(imageViewId);
        imageView.setImageResource(R.drawable.loading_more);
        // The cast assumes loading_more is an animation-list drawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
        return this;
    }

    /**
     * Renders the text through Html.fromHtml, so markup becomes styled text instead of literal
     * tags.
     */
    public BaseRecyclerHolder setHtmlText(int textViewId, String text) {
        TextView textView = getView(textViewId);
        // Like setText, a null text hides the view and a later non-null text shows it again.
        if (text == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(Html.fromHtml(text));
        }
        return this;
    }

    public BaseRecyclerHolder setImageResource(int imageViewId, int imageResId) {
        ImageView imageView = getView(imageViewId);
        imageView.setImageResource(imageResId);
        return this;
    }

    public BaseRecyclerHolder setFrameLayoutImageResource(int viewId, int imageResId) {
        FrameLayout frameLayot = getView(viewId);
        // Sets the resource as the layout's background, not as a child image.
        frameLayot.setBackgroundResource(imageResId);
        return this;
    }

    //根据TextView的ID设置字体颜色
    public BaseRecyclerHolder setTextViewColor(int textViewId, int color) {
        TextView textView = getView(textViewId);
        textView.setTextColor(color);
        return this;
    }

    public BaseRecyclerHolder setImageBitmap(int imageViewId, Bitmap bitmap) {
        ImageView imageView = getView(imageViewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    //根据ImageViewID加载图片
    public BaseRecyclerHolder setImageByUrl(int imageViewId, String url) {
        ImageView imageView = getView(imageViewId);
        GlideImageLoader.loadImage(context, url, imageView);
        return this;
    }

    public BaseRecyclerHolder setImage(int imageViewId, String url) {
        ImageView imageView = getView(imageViewId);
        GlideImageLoader.setImage(context, url, imageView);

        return this;
    }
    public BaseRecyclerHolder setImageByUrlNone(int imageViewId, String url) {
        ImageView imageView = getView(imageViewId);
        // The address is the host from the comic.host.cover system property, or a built-in default
        // host, then "mh/", the given url string and a fixed image suffix; for example url 123
        // gives host + "mh/123" + suffix. The placeholder shows until the load ends, and the
        // transformed result is disk-cached.
        Glide.with(context)
                .load(System.getProperty("comic.host.cover", "http://image.samanlehua.com/")+"mh/"+url+".jpg-480x640.jpg.webp")
                .placeholder(R.mipmap.pic_default)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
        return this;
    }

    public BaseRecyclerHolder setPhotoViewImageBySDCard(int imageViewId, int errorViewId, String url, final int msg) {
        final ImageView iv = getView(imageViewId);
        final TextView errorView = getView(errorViewId);
        // The path is loaded as a local file. The image is shown and the error text hidden up
        // front so a recycled row does not keep its last state.
        photoUrl = url;
        iv.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        File file = new File(url);
        LogUtils.e("file==" + file);

        // The error text gets at least the width and height held in Constants.
        errorView.findViewById(R.id.reader_error_tx).setMinimumHeight(Constants.INSTANCE.getHeight());
        errorView.findViewById(R.id.reader_error_tx).setMinimumWidth(Constants.INSTANCE.getWidth());

        Glide.with(context).load(file).listener(new RequestListener<File, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, File s, Target<GlideDrawable> target, boolean b) {
                iv.setVisibility(View.GONE);
                // msg is shown as a number before the failure text; for example 5 gives "5
                // 加载已下载文件失败".
                errorView.setText(msg + " 加载已下载文件失败");
                errorView.setVisibility(View.VISIBLE);
                return false;            //表示ImageView自己设置Drawable
            }
            @Override
            public boolean onResourceReady(GlideDrawable glideDrawable, File s, Target<GlideDrawable> target, boolean b, boolean b1) {
                return false;//表示不是自己设置的Drawable
            }
        }).into(iv);
        return this;
    }


    //根据显示图片没有缩放效果
    public BaseRecyclerHolder setPhotoViewImageByUrl(final int imageViewId, int errorViewId, final String url, final int msg) {
        final ImageView iv = getView(imageViewId);
        final TextView errorView = getView(errorViewId);
        iv.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        // Both views get the Constants width and height as a minimum size so the row keeps its
        // area before the image arrives.
        iv.setMinimumHeight(Constants.INSTANCE.getHeight());
        iv.setMinimumWidth(Constants.INSTANCE.getWidth());
        errorView.findViewById(R.id.reader_error_tx).setMinimumHeight(Constants.INSTANCE.getHeight());
        errorView.findViewById(R.id.reader_error_tx).setMinimumWidth(Constants.INSTANCE.getWidth());
        LogUtils.e(url);
        LogUtils.e(url);
        DiskCacheStrategy cache;
        // A local path such as "/storage/emulated/0/a.jpg" has "storage" at characters 1 to 7 and
        // is not disk-cached; anything else caches the transformed result. The url must have at
        // least 8 characters or substring throws.
        if (url.substring(1, 8).equals("storage")) {
            cache = DiskCacheStrategy.NONE;
        } else {
            cache = DiskCacheStrategy.RESULT;
        }
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // Set before the load so both callbacks can tell whether this holder has since been bound
        // to another URL.
        photoUrl = url;
        final DiskCacheStrategy finalCache = cache;
        // Loads in two passes: first as a bitmap only to learn its size, then again straight into
        // the view once its height is set.
        Glide.with(context).load(url).asBitmap().listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                // A stale failure from an earlier binding is ignored so it cannot hide the current
                // image.
                if (!url.equals(photoUrl)) {
                    return false;
                }
                LogUtils.e(url + "加载失败");
                iv.setVisibility(View.GONE);
                errorView.setText(msg + " 加载失败");
                errorView.setVisibility(View.VISIBLE);
                return false;            //表示ImageView自己设置Drawable
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                return false;//表示不是自己设置的Drawable
            }
        }).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Same guard as the failure path: a result for a URL this holder no longer shows
                // is dropped before it can change the layout.
                if (!url.equals(photoUrl)) {
                    return;
                }
                int height = resource.getHeight();
                int width = resource.getWidth();
                // Height over width, computed as a float to avoid integer division. An 800x1200
                // bitmap gives 1.5, so on a 1080-pixel-wide screen the view becomes 1080 by 1620.
                float bili = ((float) height / width);
                ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(
                        DisplayUtil.getScreenWidth(context),
                        (int) (DisplayUtil.getScreenWidth(context) * bili));
                iv.setLayoutParams(lp);
                // The second load uses the cache choice made above and shows the placeholder until
                // it finishes.
                Glide.with(context).load(url).placeholder(R.mipmap.pic_default).diskCacheStrategy(finalCache).into(iv);
            }
        });

        return this;
    }

    //根据控件ID设置控件的可见性
    public BaseRecyclerHolder setVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    //根据TextViewID设置样式
    public BaseRecyclerHolder setTextViewAppearanceColor(int viewId, int resid) {
        TextView textView = getView(viewId);
        // Applies a text appearance style resource, which can set color, size and typeface
        // together.
        textView.setTextAppearance(context, resid);
        return this;
    }

    //根据tag标签设置不同的图片，用于展示分类接口等
    public void setImageByName(int viewId, String url) {
        ImageView imageView = getView(viewId);
        // The tag picks a bundled drawable through getDrawableId, then the loader shows it.
        GlideImageLoader.loadImage(context, getDrawableId(url), imageView);
    }


    private int getDrawableId(String tag) {
        // Fallback for any tag not listed below: "完结" maps to category_finish, while an unlisted
        // tag gets the launcher icon. The tag must not be null, because switching on a null String
        // throws.
        int drawableId = R.mipmap.ic_launcher;
        switch (tag) {
            case "日更":
                drawableId = R.mipmap.category_update;
                break;
            case "完结":
                drawableId = R.mipmap.category_finish;
                break;
            case "连载":
                drawableId = R.mipmap.category_continue;
                break;
            case "全彩":
                drawableId = R.mipmap.category_color;
                break;
            case "黑白":
                drawableId = R.mipmap.category_black;
                break;
            case "新作":
                drawableId = R.mipmap.category_new;
                break;
            case "悬疑":
                drawableId = R.mipmap.xuanyi;
                break;
            case "生活":
                drawableId = R.mipmap.shenghuo;
                break;
            case "运动":
                drawableId = R.mipmap.yundong;
                break;
            case "神魔":
                drawableId = R.mipmap.shenmo;
                break;
            case "武侠":
                drawableId = R.mipmap.wuxia;
                break;
            case "热血":
                drawableId = R.mipmap.rexue;
                break;
            case "冒险":
                drawableId = R.mipmap.maoxian;
                break;
            case "漫改":
                drawableId = R.mipmap.mangai;
                break;
            case "忍者":
                drawableId = R.mipmap.renzhe;
                break;
            case "游戏":
                drawableId = R.mipmap.youxi;
                break;
            case "恋爱":
                drawableId = R.mipmap.lianai;
                break;
            case "科幻":
                drawableId = R.mipmap.kehuan;
                break;
            case "战争":
                drawableId = R.mipmap.zhanzheng;
                break;
            case "小说改编":
                drawableId = R.mipmap.category_fiction;
                break;
            case "历史":
                drawableId = R.mipmap.lishi;
                break;
            case "竞技":
                drawableId = R.mipmap.jingji;
                break;
            case "穿越":
                drawableId = R.mipmap.chuanyue;
                break;
            case "都市":
                drawableId = R.mipmap.dushi;
                break;
            case "动作":
                drawableId = R.mipmap.dongzuo;
                break;
            case "机战":
                drawableId = R.mipmap.jizhan;
                break;
            case "真人":
                drawableId = R.mipmap.zhenren;
                break;
            case "推理":
                drawableId = R.mipmap.tuili;
                break;
            case "玄幻":
                drawableId = R.mipmap.xuanhuan;
                break;
            case "宠物":
                drawableId = R.mipmap.chongwu;
                break;
            case "搞笑":
                drawableId = R.mipmap.gaoxiao;
                break;
            case "社会":
                drawableId = R.mipmap.shehui;
                break;
            case "霸总":
                drawableId = R.mipmap.bazong;
                break;
            case "修真":
                drawableId = R.mipmap.xiuzhen;
                break;
            case "古风":
                drawableId = R.mipmap.gufeng;
                break;
            case "韩国":
                drawableId = R.mipmap.category_korea;
                break;
            case "日本":
                drawableId = R.mipmap.category_janpan;
                break;
            case "欧美":
                drawableId = R.mipmap.category_eourp;
                break;
            case "大陆":
                drawableId = R.mipmap.category_dalu;
                break;
            case "港台":
                drawableId = R.mipmap.category_hongkong;
                break;
            case "杂志":
                drawableId = R.mipmap.category_magazine;
                break;
        }

        return drawableId;
    }
}
