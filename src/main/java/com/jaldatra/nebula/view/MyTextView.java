/*
 * A text view whose two constructors both load Config.FONT_STYLE from the assets, so it draws in
 * the app font whether it is built in code or inflated from a layout.
 */
package com.jaldatra.nebula.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.jaldatra.nebula.Config;

/**
 * A text view drawn in the app font.
 */
public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context) {
        super(context);
        setTypeface(Typeface.createFromAsset(context.getAssets(), Config.FONT_STYLE));
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), Config.FONT_STYLE));
    }
}
