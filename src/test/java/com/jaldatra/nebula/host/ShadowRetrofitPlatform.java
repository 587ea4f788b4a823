package com.jaldatra.nebula.host;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for Retrofit: on a device it hands enqueued calls' answers to the main thread,
 * but it picks that platform by the VM's name, so on this JVM the answers would run on OkHttp's
 * threads and touch views from there. Here they go to the main looper, as on the device.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {

    @Implementation
    protected Executor defaultCallbackExecutor() {
        Handler main = new Handler(Looper.getMainLooper());
        return main::post;
    }
}
