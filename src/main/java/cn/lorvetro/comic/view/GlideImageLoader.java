/*
 * Loads images into ImageViews with Glide, both as the banner's loader and through static helpers.
 * Relative paths are joined to an image host read from the comic.host.image system property, with
 * a built-in default when it is unset. Every request shows pic_default until loading finishes and
 * caches the transformed result on disk.
 */
package cn.lorvetro.comic.view;

import android.content.Context;
import android.widget.ImageView;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.bean.ComicInfoBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.youth.banner.loader.ImageLoader;

/**
 * 描述：基于Glide的图片加载
 */
public class GlideImageLoader extends ImageLoader {
    /**
     * The banner passes each item as path, which must be a ComicInfoBean; any other type throws
     * inside the try and leaves the view unchanged.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        // A null context returns early, before Glide.with, which requires one.
        if (context == null) {
            return;
        }
        try {
            ComicInfoBean imgInfo = (ComicInfoBean) path;
            // FIT_XY stretches the image to fill the banner, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context)
                    .load(System.getProperty("comic.host.image", "http://image.comic.example/") + imgInfo.getImg_url())
                    .placeholder(R.mipmap.pic_default)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);

        } catch (Exception e) {
        }
    }

    /**
     * Appends url to the host and center-crops the result; for example, url "a/b.jpg" loads host +
     * "a/b.jpg".
     */
    public static void loadImage(Context context, String url, ImageView imageView) {

        Glide.with(context)
                .load(System.getProperty("comic.host.image", "http://image.comic.example/") + url)
                .placeholder(R.mipmap.pic_default)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }

    /**
     * Builds a 480x640 webp path from an id; for example, id "42" loads host +
     * "mh/42.jpg-480x640.jpg.webp".
     */
    public static void loadImageById(Context context, String url, ImageView imageView) {

        Glide.with(context)
                .load(System.getProperty("comic.host.image", "http://image.comic.example/") + "mh/" + url + ".jpg-480x640.jpg.webp")
                .placeholder(R.mipmap.pic_default)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }


    /**
     * 设置图片
     */
    public static void setImage(Context context, String img_url, ImageView mImg_hot) {
        // Uses img_url as given, with no host prefix, so it must already be a full address.
        Glide.with(context)
                .load(img_url)
                .placeholder(R.mipmap.pic_default)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(mImg_hot);
    }

    /**
     * Loads a drawable resource id rather than a URL, without cropping.
     */
    public static void loadImage(Context context,int url, ImageView imageView) {

        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.pic_default)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }

    /**
     * This variant of the resource-id load is center-cropped.
     */
    public static void loadImage(Context context,int url, ImageView imageView,boolean isCC) {

        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.pic_default)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }
}
