/*
 * ZoomableImageView passes touches and bounds to this controller and reads the matrix back when
 * drawing. onTouchEvent hands each event to the ScaleGestureDetector, whose onScale calls multiply
 * the scale within 1 to MAX_SCALE. Outside a pinch, a move shifts the image by how far the
 * fingers' average position moved. After every change, limitTranslation pulls the image back
 * against the bounds last given to setImageBounds and setViewBounds, and then the listener is
 * told.
 */
package com.jaldatra.nebula.NebulaNewDesign.widget.zoomable;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Pinching scales the image about the fingers' focus, between its own size and MAX_SCALE times it;
 * while it is larger, dragging moves it. The image never leaves an edge of the view uncovered that
 * it could cover, and stays centred along a side where it is smaller than the view.
 */
public class DefaultZoomableController implements ZoomableController, ScaleGestureDetector.OnScaleGestureListener {

    /**
     * The largest scale relative to the untransformed image; onScale clamps the lower end to 1.
     */
    private static final float MAX_SCALE = 3f;

    private final ScaleGestureDetector scaleGestureDetector;
    private final Matrix transform = new Matrix();
    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();
    private final RectF transformedBounds = new RectF();
    /**
     * A scratch array for reading the matrix, reused on every call.
     */
    private final float[] values = new float[9];
    private boolean enabled = true;
    private Listener listener;
    /**
     * The previous event's focus; it gives the drag step and is used again when no finger is
     * counted.
     */
    private float lastFocusX, lastFocusY;

    public DefaultZoomableController(Context context) {
        scaleGestureDetector = new ScaleGestureDetector(context, this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            // Disabling resets to identity, so the image shows unzoomed, and the listener redraws
            // it.
            transform.reset();
            notifyListener();
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setImageBounds(RectF imageBounds) {
        this.imageBounds.set(imageBounds);
    }

    @Override
    public void setViewBounds(RectF viewBounds) {
        this.viewBounds.set(viewBounds);
    }

    @Override
    public Matrix getTransform() {
        return transform;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }
        scaleGestureDetector.onTouchEvent(event);
        // the fingers' focus, leaving out one that is going up
        int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        // Leaving out the finger that is going up keeps the average from jumping when one of two
        // fingers lifts.
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        float focusX = count == 0 ? lastFocusX : sumX / count;
        float focusY = count == 0 ? lastFocusY : sumY / count;
        // Drags only while zoomed past 1 and with no pinch in progress, so a pinch's focus change
        // is not applied twice.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleGestureDetector.isInProgress() && getScaleFactor() > 1f) {
            transform.postTranslate(focusX - lastFocusX, focusY - lastFocusY);
            limitTranslation();
            notifyListener();
        }
        lastFocusX = focusX;
        lastFocusY = focusY;
        return true;
    }

    @Override
    public float getScaleFactor() {
        // Reads only the X scale. Every postScale uses equal factors and translations leave the
        // scale alone, so the X and Y scales are always equal.
        transform.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float current = getScaleFactor();
        // Example: current 2.5 and a pinch factor of 1.5 give 3.75, clamped to 3, so the matrix is
        // scaled by 3 / 2.5 = 1.2 about the pinch focus.
        float wanted = Math.max(1f, Math.min(MAX_SCALE, current * detector.getScaleFactor()));
        transform.postScale(wanted / current, wanted / current, detector.getFocusX(), detector.getFocusY());
        limitTranslation();
        notifyListener();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    private void limitTranslation() {
        // Maps the image bounds through the current matrix to find where the image is drawn now.
        transform.mapRect(transformedBounds, imageBounds);
        transform.postTranslate(offset(transformedBounds.left, transformedBounds.right, viewBounds.left, viewBounds.right),
                offset(transformedBounds.top, transformedBounds.bottom, viewBounds.top, viewBounds.bottom));
    }

    /** How far an image side from start to end moves to be centred in, or to cover, the view's side. */
    private static float offset(float start, float end, float viewStart, float viewEnd) {
        // Example: with the view at 0..1000, an image at 100..700 is not wider than the view, so
        // it moves by 500 - 400 = 100 to sit at 200..800. An image at 50..1250 moves by -50, and
        // one at -100..1100 stays where it is.
        if (end - start <= viewEnd - viewStart) {
            return (viewStart + viewEnd) / 2 - (start + end) / 2;
        }
        if (start > viewStart) {
            return viewStart - start;
        }
        return end < viewEnd ? viewEnd - end : 0;
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onTransformChanged(transform);
        }
    }
}
