/*
 * Pinch-zooms the picture. The first multi-touch switches to matrix scaling, starting from the
 * current fitted placement, and each scale step multiplies one matrix about the fingers' focus
 * point. The total zoom is kept between 1 and 4.
 */
package com.torvobex.transportcompany.transportmanager.classes;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An image view that pinch-zooms its picture, between its fitted size and four times that. */
public class ZoomableImageView extends ImageView {
    private final Matrix zoom = new Matrix();
    /**
     * The running total zoom, while the matrix receives only each step's ratio next / scale.
     */
    private float scale = 1;
    private final ScaleGestureDetector detector;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector gesture) {
                // Clamps the running total: at 3.0 with a factor of 1.5, next is min(4, 4.5) = 4,
                // so the matrix grows by 4/3.
                float next = Math.max(1, Math.min(4, scale * gesture.getScaleFactor()));
                zoom.postScale(next / scale, next / scale, gesture.getFocusX(), gesture.getFocusY());
                scale = next;
                setImageMatrix(zoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1 || detector.isInProgress()) {
            if (getScaleType() != ScaleType.MATRIX) {
                // Copied only once, so zooming starts from how the picture was fitted rather than
                // from the unscaled image.
                zoom.set(getImageMatrix());
                setScaleType(ScaleType.MATRIX);
            }
            return detector.onTouchEvent(event);
        }
        super.onTouchEvent(event);
        // Returning true keeps the rest of a one-finger touch coming to this view, so a second
        // finger can still start a pinch.
        return true;
    }
}
