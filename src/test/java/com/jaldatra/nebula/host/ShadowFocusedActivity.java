package com.jaldatra.nebula.host;

import android.app.Activity;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * The device's current focus: the view of the activity's window that holds the focus, as
 * Activity.getCurrentFocus answers on a device (Robolectric's shadow answers only a view a test
 * set). Registered for every test (robolectric.properties).
 */
@Implements(Activity.class)
public class ShadowFocusedActivity extends ShadowActivity {

    @RealObject
    private Activity realActivity;

    @Implementation
    @Override
    public View getCurrentFocus() {
        View decor = realActivity.getWindow().peekDecorView();
        return decor == null ? null : decor.findFocus();
    }
}
