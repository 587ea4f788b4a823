/*
 * Gives ViewPager swipes a depth effect: a page at or left of centre shows at full size, while the
 * page arriving from the right is held in place, fades and grows to full size; pages more than one
 * width away are hidden.
 */
package com.jaldatra.nebula.CustomerBooking.Animation;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) {
            view.setAlpha(0);
        } else if (position <= 0) {
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) {
            view.setAlpha(1 - position);
            // Moving the page against the pager's own scroll keeps it in place while it fades.
            view.setTranslationX(pageWidth * -position);
            // At position 0.5 this gives 0.75 + 0.25 × 0.5 = 0.875.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            view.setAlpha(0);
        }

    }


}
