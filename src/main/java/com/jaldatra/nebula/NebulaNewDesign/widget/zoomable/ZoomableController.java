package com.jaldatra.nebula.NebulaNewDesign.widget.zoomable;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Interprets touch events and provides the resulting image transformation.
 */
public interface ZoomableController {

    /**
     * An interface for the callback called whenever the image transformation changes.
     */
    interface Listener {
        void onTransformChanged(Matrix transform);
    }

    /**
     * Enables or disables this controller.
     */
    void setEnabled(boolean enabled);

    /**
     * Returns whether this controller is enabled or not.
     */
    boolean isEnabled();

    /**
     * Image bounds are set separately from the view bounds below.
     */
    void setImageBounds(RectF imageBounds);

    void setViewBounds(RectF viewBounds);

    Matrix getTransform();

    void setListener(Listener listener);

    /**
     * The boolean follows the Android touch convention, where true means the event was handled.
     */
    boolean onTouchEvent(MotionEvent event);
    float getScaleFactor();
}
