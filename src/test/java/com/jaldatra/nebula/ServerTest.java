package com.jaldatra.nebula;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jaldatra.nebula.server.Reply;
import com.jaldatra.nebula.server.StandInServer;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests that talk to the backend: the stand-in server runs in-process on loopback
 * and Config's addresses point at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    static {
        // The host plays an Android device: Retrofit hands answers to the main thread only
        // where it finds the Dalvik VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected StandInServer server;

    @Before
    public void startServer() {
        server = new StandInServer(0);
        server.start();
        Config.NEB_API = Config.NEB_VACATION_API = Config.TESTING_API = server.address();
    }

    /**
     * Lets the calls still on the wire answer within this test first: an answer that fails after
     * the stop would otherwise reach the next test's main looper.
     */
    @After
    public void stopServer() {
        waitFor(() -> !callInFlight());
        server.stop();
    }

    /** OkHttp names a dispatcher thread after the URL it is calling, or it is starting one. */
    static boolean callInFlight() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if (name.startsWith("OkHttp http") || name.equals("OkHttp Dispatcher") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** Starts screen, closes it while its call to path is held, then lets the server refuse that call. */
    void closeWhileHeld(String path, Class<? extends Activity> screen, Intent intent) {
        CountDownLatch answer = new CountDownLatch(1);
        server.route(path, request -> {
            answer.await();
            return Reply.refuse("No records found");
        });
        Robolectric.buildActivity(screen, intent).setup().pause().stop().destroy();
        answer.countDown();
        waitFor(() -> !callInFlight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; answers arrive from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
