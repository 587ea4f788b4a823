/*
 * Plays a slide-in animation on a view: a direction of zero or more loads up_from_bottom, and any
 * negative value loads down_from_top.
 */
package com.jaldatra.nebula.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.jaldatra.nebula.R;

public class Animation {

    public static void listAnimation(Context context, View view, int direction) {
        android.view.animation.Animation anim = AnimationUtils.loadAnimation(context, direction > -1 ? R.anim.up_from_bottom : R.anim.down_from_top);
        view.startAnimation(anim);
    }
}
