/*
 * Draws a row of circular page-indicator dots centered in the view, filling the dot at
 * checkedIndex and outlining the rest. setDots stores the count without redrawing, while
 * setCheckDot stores the index and invalidates. Callers therefore set the count first and then the
 * selection.
 */
package me.zalverel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tornetec.events.R;

import me.zalverel.utils.DensityUtil;

/**
 * 分页指示dot效果；
 */
public class DotView extends View {

    private int checkedIndex = 0;
    private Paint fillPaint, strokePaint;
    /**
     * With a count of 0, onDraw draws nothing.
     */
    private int dotCount = 0;
    private Context context;

    public DotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    /**
     * An index outside 0..dotCount-1 leaves every dot outlined.
     */
    public void setCheckDot(int checkedIndex) {
        this.checkedIndex = checkedIndex;
        invalidate();
    }

    public void setDots(int dotCount) {
        this.dotCount = dotCount;
    }

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both paints use the same color; only the fill versus stroke style marks the selected dot.
     */
    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(getResources().getColor(R.color.color_cccccc));
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(getResources().getColor(R.color.color_cccccc));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dotSpacing = DensityUtil.dp2px(context, 18.0F);
        // Leftmost dot center, which keeps the row symmetric around the middle. At width 300 px, 3
        // dots and 54 px spacing, startX = 150 - 54 = 96, so the centers fall at 96, 150 and 204.
        float startX = getWidth() / 2 - (dotCount - 1) * dotSpacing / 2;
        float centerY = getHeight() / 2;
        for (int i = 0; i < dotCount; i++) {
            if (i == checkedIndex) {
                canvas.drawCircle(startX + i * dotSpacing, centerY, DensityUtil.dp2px(context, 4.0F), fillPaint);
            } else {
                canvas.drawCircle(startX + i * dotSpacing, centerY, DensityUtil.dp2px(context, 4.0F), strokePaint);
            }
        }
    }
}
