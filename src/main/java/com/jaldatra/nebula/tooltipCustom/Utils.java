/*
 * Static helpers for the tooltip package: finding the Activity behind a Context, logging that runs
 * only in debug mode, equality that accepts nulls, and a rectangle containment test with a margin.
 * The class holds no state and cannot be instantiated. Each helper stands alone, so no call order
 * applies.
 */
package com.jaldatra.nebula.tooltipCustom;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

/**
 * Internal utility class.
 */
final class Utils
{
    private Utils()
    {
    }

    @Nullable
    static Activity getActivity(@Nullable Context context)
    {
        if (context == null)
        {
            return null;
        } else if (context instanceof Activity)
        {
            return (Activity) context;
        } else if (context instanceof ContextWrapper)
        {
            // Recurses through each wrapper layer until it reaches an Activity or a Context that
            // is not a wrapper, such as an application context, which ends in null.
            return getActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    static void log(String tag, int priority, String msg, Object... args)
    {
        // The message is formatted only inside this check, so when Tooltip.dbg is off no
        // String.format call runs.
        if (Tooltip.dbg)
        {
            // Any priority other than DEBUG, INFO, WARN and ERROR, such as VERBOSE or ASSERT,
            // falls to the default branch and logs as verbose.
            switch (priority)
            {
                default:
                {
                    Log.v(tag, String.format(msg, args));
                    break;
                }

                case Log.DEBUG:
                {
                    Log.d(tag, String.format(msg, args));
                    break;
                }

                case Log.INFO:
                {
                    Log.i(tag, String.format(msg, args));
                    break;
                }

                case Log.WARN:
                {
                    Log.w(tag, String.format(msg, args));
                    break;
                }

                case Log.ERROR:
                {
                    Log.e(tag, String.format(msg, args));
                    break;
                }
            }
        }
    }

    static boolean equals(@Nullable Object o1, @Nullable Object o2)
    {
        // Two nulls count as equal; otherwise o1.equals decides, so a non-null o1 against a null
        // o2 depends on o1's equals.
        return (o1 == null) ? (o2 == null) : o1.equals(o2);
    }

    static boolean rectContainsRectWithTolerance(@NonNull Rect rect,
            @NonNull Rect containedRect, int tolerance)
    {
        // Shrinks the inner rect by tolerance on each side before testing, so it may overhang the
        // outer rect by up to that margin. For example, inner (10,10,50,50) with tolerance 5 is
        // tested as (15,15,45,45).
        return rect.contains(
                containedRect.left + tolerance, containedRect.top + tolerance,
                containedRect.right - tolerance, containedRect.bottom - tolerance);
    }
}
