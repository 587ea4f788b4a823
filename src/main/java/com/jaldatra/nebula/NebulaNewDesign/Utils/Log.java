/*
 * Forwards each of the five log levels to android.util.Log with the same tag and message, but only
 * while isDebug is true.
 */
package com.jaldatra.nebula.NebulaNewDesign.Utils;

public class Log {

    /**
     * Because this is a static final constant, setting it to false silences every level at once.
     */
    private static final boolean isDebug = true;

    public static final void w(String tag, String message) {
        if (isDebug) {
            android.util.Log.w(tag, message);
        }
    }

    public static final void v(String tag, String message) {
        if (isDebug) {
            android.util.Log.v(tag, message);
        }
    }

    public static final void e(String tag, String message) {
        if (isDebug) {
            android.util.Log.e(tag, message);
        }
    }

    public static final void d(String tag, String message) {
        if (isDebug) {
            android.util.Log.d(tag, message);
        }
    }

    public static final void i(String tag, String message) {
        if (isDebug) {
            android.util.Log.i(tag, message);
        }
    }

}
