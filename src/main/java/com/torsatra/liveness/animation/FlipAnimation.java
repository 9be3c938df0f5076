/*
 * Turns a view about its vertical axis from fromDegrees to toDegrees (0 to 180) over the
 * animation's run, using an android.graphics.Camera to build a 3D rotation matrix for each frame.
 * initialize creates the camera, so it must run before applyTransformation.
 */
package com.torsatra.liveness.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 控件的翻转动画
 */
public final class FlipAnimation extends Animation {
    private float centerX;
    private float centerY;
    private float depth;
    private float fromDegrees = 0.0f;
    private boolean reverse;
    private float toDegrees = 180.0f;
    private Camera camera;

    public FlipAnimation(float centerX, float centerY) {
        super();
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = 0;
        this.reverse = false;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        float degrees = this.fromDegrees;
        // Linear interpolation: with 0 to 180, interpolatedTime 0.5 gives 90 degrees, the view
        // edge-on.
        degrees = degrees + (this.toDegrees - degrees) * interpolatedTime;
        Matrix matrix = transformation.getMatrix();
        this.camera.save();
        if (this.reverse) {
            this.camera.translate(0, 0, this.depth * interpolatedTime);
        } else {
            this.camera.translate(0, 0, this.depth * (1 - interpolatedTime));
        }

        this.camera.rotateY(degrees);
        this.camera.getMatrix(matrix);
        this.camera.restore();
        // Pre-translate moves the pivot to the origin before the camera rotation and
        // post-translate moves it back, so the turn is about (centerX, centerY) instead of the
        // view's top-left corner.
        matrix.preTranslate(-this.centerX, -this.centerY);
        matrix.postTranslate(this.centerX, this.centerY);
    }

    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.camera = new Camera();
    }
}
