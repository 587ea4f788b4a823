package com.jaldatra.nebula.NebulaNewDesign.widget.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image view whose picture is zoomed and moved by its ZoomableController. While the picture is
 * zoomed, the view keeps the touches from its parent (a pager then does not turn the page).
 */
public class ZoomableImageView extends ImageView implements ZoomableController.Listener {

    private final ZoomableController zoomableController;
    private final RectF bounds = new RectF();

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomableController = new DefaultZoomableController(context);
        zoomableController.setListener(this);
    }

    public ZoomableController getZoomableController() {
        return zoomableController;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            bounds.set(0, 0, getWidth(), getHeight());
            zoomableController.setViewBounds(bounds);
            // where the picture lies in the view before zooming
            if (getDrawable() != null) {
                bounds.set(getDrawable().getBounds());
                getImageMatrix().mapRect(bounds);
                bounds.offset(getPaddingLeft(), getPaddingTop());
            }
            zoomableController.setImageBounds(bounds);
        }
        boolean handled = zoomableController.onTouchEvent(event);
        if (zoomableController.getScaleFactor() > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.concat(zoomableController.getTransform());
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onTransformChanged(Matrix transform) {
        invalidate();
    }
}
