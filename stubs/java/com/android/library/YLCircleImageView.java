// Stand-in for YLCircleImageView (com.android.library, not served): an ImageView clipped to rounded corners of
// the layout's `app:cornerRadius`, or to a circle when none is set.
package com.android.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YLCircleImageView extends ImageView {
    private final Path path = new Path();
    private final float cornerRadius;

    public YLCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.support.design.R.attr.cornerRadius});
        cornerRadius = a.getDimension(0, -1);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = cornerRadius < 0 ? Math.min(getWidth(), getHeight()) / 2f : cornerRadius;
        path.reset();
        path.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
