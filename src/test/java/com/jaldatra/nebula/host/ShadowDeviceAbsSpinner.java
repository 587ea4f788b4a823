package com.jaldatra.nebula.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The device's spinner selection: setSelection(int) only records the new position, and the
 * listener hears of it after the next layout, as on a device. Robolectric's own shadow calls the
 * listener at once (and again after layout), which a screen that moves two spinners in one go
 * (the converter's swap) can't take. For the tests that use it (@Config shadows).
 */
@Implements(AbsSpinner.class)
public class ShadowDeviceAbsSpinner extends ShadowAbsSpinner {

    @RealObject
    private AbsSpinner realSpinner;

    @Implementation
    @Override
    protected void setSelection(int position) {
        reflector(AbsSpinnerReflector.class, realSpinner).setSelection(position);
    }

    @ForType(AbsSpinner.class)
    interface AbsSpinnerReflector {
        @Direct
        void setSelection(int position);
    }
}
