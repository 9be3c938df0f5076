// Stand-in for ImageTrans (it.liuting.imagetrans, not served): a full-screen viewer of the image at the
// chosen index, started from the source ImageView's picture.
package it.liuting.imagetrans;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import it.liuting.imagetrans.listener.ProgressViewGet;
import it.liuting.imagetrans.listener.SourceImageViewGet;

import java.util.List;

public class ImageTrans {
    private final Context context;
    private List<String> images;
    private int index;
    private SourceImageViewGet source;
    private ProgressViewGet progress;
    private ImageLoad loader;
    private ImageTransAdapter adapter;

    private ImageTrans(Context context) {
        this.context = context;
    }

    public static ImageTrans with(Context context) {
        return new ImageTrans(context);
    }

    public ImageTrans setImageList(List<String> images) {
        this.images = images;
        return this;
    }

    public ImageTrans setNowIndex(int index) {
        this.index = index;
        return this;
    }

    public ImageTrans setSourceImageView(SourceImageViewGet source) {
        this.source = source;
        return this;
    }

    public ImageTrans setProgressBar(ProgressViewGet progress) {
        this.progress = progress;
        return this;
    }

    public ImageTrans setImageLoad(ImageLoad loader) {
        this.loader = loader;
        return this;
    }

    public ImageTrans setAdapter(ImageTransAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public Dialog show() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The source picture is only copied in as the first image; there is no zoom from the
        // source view's bounds, unlike ImageTrans, which animates from it.
        if (source != null && source.getImageView(index) != null) image.setImageDrawable(source.getImageView(index).getDrawable());
        root.addView(image, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        View bar = progress == null ? null : progress.getProgress(context);
        if (bar != null) root.addView(bar, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        image.setOnClickListener(v -> {
            if (adapter != null) adapter.onImageClick(dialog);
        });
        dialog.setContentView(root);
        dialog.show();
        // Only the entry at index is loaded; the rest of the list is never shown, unlike
        // ImageTrans, which lets the user swipe through it.
        loader.loadImage(images.get(index), image, () -> {
            if (bar != null) bar.setVisibility(View.GONE);
        });
        return dialog;
    }
}
