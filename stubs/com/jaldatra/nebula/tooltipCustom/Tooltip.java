/*
 * Lays a text bubble over the activity's decor view beside an anchor after showDelay, and removes
 * it on touch or after closeDelay as the ClosePolicy says. The bubble is a plain styled TextView:
 * the arrow is a character added to the text and the overlay is a still translucent circle,
 * whereas the library draws a shaped bubble with an arrow and an animated overlay.
 */
package com.jaldatra.nebula.tooltipCustom;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the tooltip library (android-target-tooltip 1.3) that the app kept in this package
 * and of which only Utils survived: a text bubble laid over the activity next to an anchor view,
 * shown after a delay and closed by touch or after a time, as its ClosePolicy says. Only the
 * members the app calls.
 */
public final class Tooltip {
    private static final String TAG = "Tooltip";

    /** Turns on Utils.log's messages. */
    public static boolean dbg = false;

    private Tooltip() {
    }

    /** The tooltip for builder b; show() puts it on b's anchor's activity. */
    public static TooltipView make(Context context, Builder b) {
        return new TooltipView(context, b);
    }

    /** Where the bubble sits against its anchor. */
    public enum Gravity {
        LEFT, RIGHT, TOP, BOTTOM, CENTER
    }

    /** The bubble's up and down float: its height in pixels and the time of one move. */
    public static final class AnimationBuilder {
        public static final AnimationBuilder SLOW = new AnimationBuilder(4, 600);

        final int radius;
        final long duration;

        private AnimationBuilder(int radius, long duration) {
            this.radius = radius;
            this.duration = duration;
        }
    }

    /** Whether a touch inside or outside the bubble closes it and whether the touch is used up. */
    public static final class ClosePolicy {
        public static final ClosePolicy TOUCH_ANYWHERE_CONSUME =
                new ClosePolicy().insidePolicy(true, true).outsidePolicy(true, true);

        boolean insideClose, insideConsume, outsideClose, outsideConsume;

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            insideClose = close;
            insideConsume = consume;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            outsideClose = close;
            outsideConsume = consume;
            return this;
        }
    }

    public static final class Builder {
        final int id;
        View anchor;
        Gravity gravity = Gravity.BOTTOM;
        ClosePolicy closePolicy = ClosePolicy.TOUCH_ANYWHERE_CONSUME;
        long closeDelay, activateDelay, showDelay;
        CharSequence text;
        int maxWidth, styleId;
        AnimationBuilder floating;
        Typeface typeface;
        boolean arrow, overlay;

        public Builder(int id) {
            this.id = id;
        }

        public Builder anchor(View view, Gravity gravity) {
            this.anchor = view;
            this.gravity = gravity;
            return this;
        }

        /** A delay above 0 closes the tooltip that many milliseconds after it shows. */
        public Builder closePolicy(ClosePolicy policy, long delay) {
            this.closePolicy = policy;
            this.closeDelay = delay;
            return this;
        }

        /** Touches within this many milliseconds of showing are passed on untouched. */
        public Builder activateDelay(long delay) {
            this.activateDelay = delay;
            return this;
        }

        public Builder showDelay(long delay) {
            this.showDelay = delay;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder floatingAnimation(AnimationBuilder animation) {
            this.floating = animation;
            return this;
        }

        public Builder typeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder withArrow(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        /** A style for the bubble's TextView (background, text colour, padding). */
        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        /** Rings the anchor's centre while the tooltip shows. */
        public Builder withOverlay(boolean overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    /**
     * A transparent layer over the whole activity holding the bubble; the layer takes touches only
     * as the close policy says, so the screen under it works as before.
     */
    public static final class TooltipView extends FrameLayout {
        private final Builder b;
        private final TextView bubble;
        private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private long shownAt;
        private ObjectAnimator floating;

        TooltipView(Context context, Builder b) {
            super(context);
            this.b = b;
            setWillNotDraw(false);
            bubble = new TextView(context, null, 0, b.styleId);
            bubble.setGravity(android.view.Gravity.CENTER);
            bubble.setText(b.arrow ? arrowed(b.text, b.gravity) : b.text);
            if (b.typeface != null) {
                bubble.setTypeface(b.typeface);
            }
            if (b.maxWidth > 0) {
                bubble.setMaxWidth(b.maxWidth);
            }
            addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            overlayPaint.setColor(Color.argb(80, 255, 255, 255));
        }

        private static CharSequence arrowed(CharSequence text, Gravity gravity) {
            switch (gravity) {
                case TOP:
                    return text + "\n\u25BC";
                case BOTTOM:
                    return "\u25B2\n" + text;
                case LEFT:
                    return text + " \u25B6";
                case RIGHT:
                    return "\u25C0 " + text;
                default:
                    return text;
            }
        }

        /** After the show delay, lays the tooltip over the anchor's activity. */
        public void show() {
            final Activity activity = Utils.getActivity(getContext());
            if (activity == null || b.anchor == null) {
                Utils.log(TAG, Log.WARN, "tooltip %d has no activity or anchor", b.id);
                return;
            }
            b.anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getParent() != null || activity.isFinishing()) {
                        return;
                    }
                    ((ViewGroup) activity.getWindow().getDecorView()).addView(TooltipView.this,
                            new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    shownAt = SystemClock.uptimeMillis();
                    Utils.log(TAG, Log.INFO, "show tooltip %d", b.id);
                    if (b.closeDelay > 0) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hide();
                            }
                        }, b.closeDelay);
                    }
                    if (b.floating != null) {
                        floating = ObjectAnimator.ofFloat(bubble, "translationY", 0, -b.floating.radius);
                        floating.setDuration(b.floating.duration);
                        floating.setRepeatCount(ValueAnimator.INFINITE);
                        floating.setRepeatMode(ValueAnimator.REVERSE);
                        floating.start();
                    }
                }
            }, b.showDelay);
        }

        void hide() {
            if (floating != null) {
                floating.cancel();
            }
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
                Utils.log(TAG, Log.INFO, "hide tooltip %d", b.id);
            }
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            int[] anchorAt = new int[2];
            int[] layerAt = new int[2];
            b.anchor.getLocationInWindow(anchorAt);
            getLocationInWindow(layerAt);
            int ax = anchorAt[0] - layerAt[0], ay = anchorAt[1] - layerAt[1];
            int w = bubble.getMeasuredWidth(), h = bubble.getMeasuredHeight();
            int x = ax + (b.anchor.getWidth() - w) / 2, y = ay + (b.anchor.getHeight() - h) / 2;
            switch (b.gravity) {
                case TOP:
                    y = ay - h;
                    break;
                case BOTTOM:
                    y = ay + b.anchor.getHeight();
                    break;
                case LEFT:
                    x = ax - w;
                    break;
                case RIGHT:
                    x = ax + b.anchor.getWidth();
                    break;
                default:
                    break;
            }
            x = Math.max(0, Math.min(x, getWidth() - w));
            y = Math.max(0, Math.min(y, getHeight() - h));
            bubble.layout(x, y, x + w, y + h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (b.overlay) {
                int[] anchorAt = new int[2];
                int[] layerAt = new int[2];
                b.anchor.getLocationInWindow(anchorAt);
                getLocationInWindow(layerAt);
                float cx = anchorAt[0] - layerAt[0] + b.anchor.getWidth() / 2f;
                float cy = anchorAt[1] - layerAt[1] + b.anchor.getHeight() / 2f;
                canvas.drawCircle(cx, cy, Math.max(b.anchor.getWidth(), b.anchor.getHeight()) / 2f, overlayPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() != MotionEvent.ACTION_DOWN
                    || SystemClock.uptimeMillis() - shownAt < b.activateDelay) {
                return false;
            }
            boolean inside = event.getX() >= bubble.getLeft() && event.getX() < bubble.getRight()
                    && event.getY() >= bubble.getTop() && event.getY() < bubble.getBottom();
            ClosePolicy p = b.closePolicy;
            if (inside ? p.insideClose : p.outsideClose) {
                hide();
            }
            return inside ? p.insideConsume : p.outsideConsume;
        }
    }
}
