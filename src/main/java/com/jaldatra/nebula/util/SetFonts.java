/*
 * Loads the app font from the assets on each call and sets it, plain or bold, on a text view or a
 * TextInputLayout; any other view is left unchanged.
 */
package com.jaldatra.nebula.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import com.jaldatra.nebula.Config;

/**
 * Puts the app font on a view.
 */
public class SetFonts {

    public static void setFonts(Context context, View view) {
        apply(Typeface.createFromAsset(context.getAssets(), Config.FONT_STYLE), view);
    }

    public static void setBoldFonts(Context context, View view) {
        // The bold face is derived from the same asset through Typeface.create.
        apply(Typeface.create(Typeface.createFromAsset(context.getAssets(), Config.FONT_STYLE), Typeface.BOLD), view);
    }

    private static void apply(Typeface typeface, View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof TextInputLayout) {
            ((TextInputLayout) view).setTypeface(typeface);
        }
    }
}
