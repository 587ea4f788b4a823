package com.muddzdev.styleabletoastlibrary;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for the StyleableToast library (not served): a toast whose text is drawn with the
 * text appearance of the given style. Only the members the app calls.
 */
public class StyleableToast {

    private final Toast toast;

    private StyleableToast(Toast toast) {
        this.toast = toast;
    }

    public static StyleableToast makeText(Context context, String text, int duration, int style) {
        Context styled = new ContextThemeWrapper(context, style);
        TextView view = new TextView(styled, null, 0, style);
        view.setText(text);
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(view);
        return new StyleableToast(toast);
    }

    public void show() {
        toast.show();
    }
}
