package com.jaldatra.nebula.host;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for Fresco: SoLoader, which Fresco.initialize starts, reads the app's native
 * library folder, and this JVM has none (nor Fresco's native libraries). Here it starts in
 * SoLoader's own test mode instead, with no native sources: images that need native code fail
 * to decode and the views show their failure state, everything else works.
 */
@Implements(className = "com.facebook.soloader.SoLoader", isInAndroidSdk = false)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
