/*
 * Newcomer guide overlay built through Builder. show places an outlined frame over the target at
 * its window position and puts each guide image at an offset from the target's top-left. It then
 * attaches this layer full-size to the activity's decor view, so it covers the whole screen.
 * dismiss detaches it and reports once through GuideListener. Clicks on the frame, on an image, or
 * on the dim layer when cancelable all end in dismiss.
 */
package com.tornetec.event.utils.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tornetec.event.utils.guide.listener.GuideListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导: a dim full-screen layer over the activity that frames the target view and shows the
 * guide images at offsets from it. Tapping an image (or, when cancelable, anywhere) dismisses it.
 */
public class GuideView extends FrameLayout {
    /** Target frame shapes: 1 circle, 2 rounded rectangle. */
    public static final int CIRCLE = 1;

    /**
     * Used to build child views and to reach the decor view that show attaches to.
     */
    private final Activity activity;
    private View target;
    /**
     * Any value other than CIRCLE draws a rounded rectangle.
     */
    private int shape;
    /**
     * Each entry is {resource id, x offset, y offset}, with offsets in pixels from the target's
     * top-left corner in the window.
     */
    private final List<int[]> images = new ArrayList<>();
    /**
     * True by default, so tapping the dim area dismisses unless the builder turns it off.
     */
    private boolean cancelable = true;
    private GuideListener listener;

    private GuideView(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(Color.parseColor("#99000000"));
        // Fires only for taps that no child consumes, so a tap on the frame or an image does not
        // get here.
        setOnClickListener(v -> {
            if (cancelable) dismiss();
        });
    }

    /**
     * Adds 0.5 before truncating so the result is rounded: 2dp at density 2.75 gives 5.5 + 0.5 = 6
     * px.
     */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setGuideListener(GuideListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Stays {0, 0} without a target, so image offsets are then measured from the window's
        // top-left.
        int[] location = new int[2];
        if (target != null) {
            // The target must already be laid out; otherwise its position and its 0 width and
            // height give an empty frame.
            target.getLocationInWindow(location);
            View frame = new View(activity);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(shape == CIRCLE ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            // The corner radius only shows on the rectangle shape.
            drawable.setCornerRadius(dp2px(activity, 6));
            drawable.setStroke(dp2px(activity, 2), Color.WHITE);
            frame.setBackground(drawable);
            // The listener hears of the tap before the layer is removed, so onTargetClick runs
            // before onDismiss.
            frame.setOnClickListener(v -> {
                if (listener != null) listener.onTargetClick(target);
                dismiss();
            });
            // The frame is sized exactly to the target and placed by margins, using the window
            // coordinates from getLocationInWindow.
            addView(frame, location[0], location[1], target.getWidth(), target.getHeight());
        }
        for (int[] image : images) {
            ImageView imageView = new ImageView(activity);
            imageView.setImageResource(image[0]);
            imageView.setOnClickListener(v -> dismiss());
            // Images keep their own size and sit at the target position plus their offset, e.g. a
            // target at (100, 400) and offset (0, -150) puts the image at (100, 250).
            addView(imageView, location[0] + image[1], location[1] + image[2], LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // onShow runs after attaching, so the layer already has a parent when the listener is
        // called.
        if (listener != null) listener.onShow();
    }

    /**
     * This private helper places a child by left and top margins inside this FrameLayout, which is
     * how both the frame and the images are positioned.
     */
    private void addView(View view, int x, int y, int width, int height) {
        LayoutParams params = new LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        addView(view, params);
    }

    public void dismiss() {
        // Without a parent there is nothing to remove, so repeated dismiss calls report onDismiss
        // only once per show.
        if (getParent() == null) return;
        ((ViewGroup) getParent()).removeView(this);
        if (listener != null) listener.onDismiss();
    }

    /**
     * Writes straight into the GuideView made in its constructor, and build returns that same
     * instance, so it is meant to build a single view.
     */
    public static class Builder {
        private final GuideView guideView;

        public Builder(Activity activity) {
            guideView = new GuideView(activity);
        }

        public Builder setTarget(View target, int shape) {
            guideView.target = target;
            guideView.shape = shape;
            return this;
        }

        /**
         * Images are drawn in the order they were added, so later ones appear above earlier ones.
         */
        public Builder addImage(int resId, int x, int y) {
            guideView.images.add(new int[]{resId, x, y});
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            guideView.cancelable = cancelable;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
