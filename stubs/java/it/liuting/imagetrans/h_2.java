// Stand-in for ImageTrans (it.liuting.imagetrans, not served; obfuscated h_2): a full-screen viewer of the
// image at the chosen index, started from the source ImageView's picture. a(...) = setImageList /
// setNowIndex / setSourceImageView / setProgressBar / setImageLoad / setAdapter, b() = show.
package it.liuting.imagetrans;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import it.liuting.imagetrans.p.f_2;

import java.util.List;

public class h_2 {
    private final Context context;
    private List<String> images;
    private int index;
    private f_2 source;
    private ProgressViewGet progress;
    private ImageLoad loader;
    private ImageTransAdapter adapter;

    private h_2(Context context) {
        this.context = context;
    }

    public static h_2 a(Context context) {
        return new h_2(context);
    }

    public h_2 a(List<String> images) {
        this.images = images;
        return this;
    }

    public h_2 a(int index) {
        this.index = index;
        return this;
    }

    public h_2 a(f_2 source) {
        this.source = source;
        return this;
    }

    public h_2 a(ProgressViewGet progress) {
        this.progress = progress;
        return this;
    }

    public h_2 a(ImageLoad loader) {
        this.loader = loader;
        return this;
    }

    public h_2 a(ImageTransAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public Dialog b() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (source != null && source.a(index) != null) image.setImageDrawable(source.a(index).getDrawable());
        root.addView(image, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        View bar = progress == null ? null : progress.getProgress(context);
        if (bar != null) root.addView(bar, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        image.setOnClickListener(v -> {
            if (adapter != null) adapter.onImageClick(dialog);
        });
        dialog.setContentView(root);
        dialog.show();
        loader.loadImage(images.get(index), image, () -> {
            if (bar != null) bar.setVisibility(View.GONE);
        });
        return dialog;
    }
}
