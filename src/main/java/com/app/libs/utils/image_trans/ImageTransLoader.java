/*
 * Loads one image with Glide for the viewer and tells the viewer when it is shown.
 */
package com.app.libs.utils.image_trans;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import it.liuting.imagetrans.ImageLoad;

/** 图片查看器用 Glide 加载大图 */
public class ImageTransLoader implements ImageLoad {
    @Override
    public void loadImage(String url, ImageView imageView, Runnable onLoaded) {
        // A SimpleTarget built without a size asks Glide for the image at its original size.
        // onResourceReady runs on the main thread, so the view is set directly, and onLoaded runs
        // only after a successful load.
        Glide.with(imageView.getContext()).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                imageView.setImageDrawable(resource);
                onLoaded.run();
            }
        });
    }
}
