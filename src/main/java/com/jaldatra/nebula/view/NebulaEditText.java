/*
 * A text field whose two constructors both load Config.FONT_STYLE from the assets, so fields built
 * in code and fields inflated from layouts draw in the app font alike.
 */
package com.jaldatra.nebula.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.jaldatra.nebula.Config;

/**
 * A text field drawn in the app font.
 */
public class NebulaEditText extends AppCompatEditText {

    public NebulaEditText(Context context) {
        super(context);
        setTypeface(Typeface.createFromAsset(context.getAssets(), Config.FONT_STYLE));
    }

    public NebulaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), Config.FONT_STYLE));
    }
}
