/*
 * Loads a URL into an ImageView through Glide, either plain, with one drawable for both loading
 * and failure, or cropped to a circle. Every public method ends in one of three Glide chains, so
 * display behaviour changes in one place.
 */
package com.tornetec.event.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** 用 Glide 加载网络图片 */
public class ImageLoader {
    /**
     * Created eagerly and never replaced; the loader holds no state of its own, so one shared
     * instance serves every caller.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** placeholder 在加载中和加载失败时显示 */
    public void load(Context context, String url, ImageView imageView, int placeholder) {
        // The same resource id is passed to both placeholderOf and error, so a failed load leaves
        // the placeholder showing.
        Glide.with(context).load(url).apply(RequestOptions.placeholderOf(placeholder).error(placeholder)).into(imageView);
    }

    /**
     * loadImage and display are other names for load; note the third loadImage overload takes
     * placeholder before the ImageView.
     */
    public void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    public void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        load(context, url, imageView, placeholder);
    }

    public void loadImage(Context context, String url, int placeholder, ImageView imageView) {
        load(context, url, imageView, placeholder);
    }

    public void display(Context context, String url, ImageView imageView, int placeholder) {
        load(context, url, imageView, placeholder);
    }

    /** 圆形裁剪 */
    public void loadCircleImage(Context context, String url, ImageView imageView, int placeholder) {
        // circleCropTransform crops the loaded image to a circle; placeholder and error use the
        // same id as in load.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder)).into(imageView);
    }
}
