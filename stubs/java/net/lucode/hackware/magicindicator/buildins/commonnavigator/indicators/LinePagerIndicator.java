// Stand-in for MagicIndicator's LinePagerIndicator (not served): a rounded line under the selected title that
// slides to the next one as the pager scrolls; MODE_EXACTLY keeps it lineWidth wide, otherwise title wide.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private View from;
    private View to;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    public void setColors(Integer... colors) {
        // Only the first colour is used; the library's LinePagerIndicator blends between the given
        // colours as the pager moves.
        paint.setColor(colors[0]);
    }

    @Override
    public void onPageScrolled(View from, View to, float offset) {
        this.from = from;
        this.to = to;
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (from == null) return;
        // Every mode but MODE_EXACTLY takes the whole title width, so the library's wrap-content
        // mode, which follows the title's text width, draws the same as match-edge here.
        float fromHalf = mode == MODE_EXACTLY ? lineWidth / 2 : from.getWidth() / 2f;
        float toHalf = mode == MODE_EXACTLY ? lineWidth / 2 : to.getWidth() / 2f;
        float fromCenter = (from.getLeft() + from.getRight()) / 2f;
        float toCenter = (to.getLeft() + to.getRight()) / 2f;
        float left = fromCenter - fromHalf + (toCenter - toHalf - fromCenter + fromHalf) * startInterpolator.getInterpolation(offset);
        float right = fromCenter + fromHalf + (toCenter + toHalf - fromCenter - fromHalf) * endInterpolator.getInterpolation(offset);
        rect.set(left, getHeight() - lineHeight, right, getHeight());
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }
}
