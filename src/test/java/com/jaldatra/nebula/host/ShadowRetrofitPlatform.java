package com.jaldatra.nebula.host;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for Retrofit: on a device Retrofit sees the Dalvik VM and answers enqueued
 * calls on the main thread, as the app's callbacks expect (they touch views). This JVM is not
 * Dalvik, so Retrofit would answer on OkHttp's threads; here it gets the device's main-thread
 * executor back.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {

    @Implementation
    protected Executor defaultCallbackExecutor() {
        final Handler main = new Handler(Looper.getMainLooper());
        return new Executor() {
            @Override
            public void execute(Runnable command) {
                main.post(command);
            }
        };
    }
}
