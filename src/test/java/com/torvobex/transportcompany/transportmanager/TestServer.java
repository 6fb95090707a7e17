package com.torvobex.transportcompany.transportmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub server once per test JVM, on a free port, and points the app at it through the
 * domain_url and directions_url settings; waits for the app's network work.
 */
final class TestServer {

    /**
     * Not instantiable; the class holds only static helpers.
     */
    private TestServer() {
    }

    static void start() throws IOException {
        // The domain_url property doubles as the "already started" flag. System properties last
        // for the JVM, so later test classes reuse the same server.
        if (System.getProperty("domain_url") == null) {
            System.setProperty("domain_url", StubServer.start(0));
            System.setProperty("directions_url", StubServer.startDirections());
        }
    }

    /**
     * Points the app at a server of its own, with fresh data, for a test that changes what other
     * tests read; returns the shared server's URL, to be set back when the test ends.
     */
    static String useOwnServer() throws IOException {
        String shared = System.getProperty("domain_url");
        // directions_url is left alone, so the shared directions server stays in use.
        System.setProperty("domain_url", StubServer.start(0));
        return shared;
    }

    /**
     * Builds the screen with the server's replies held until its first frame is drawn: on a
     * device that frame comes before the network's answer, while Robolectric's clock stands still
     * until moved.
     */
    static <T extends Activity> T startDrawnFirst(Class<T> screen, Intent intent) {
        StubServer.hold();
        try {
            T activity = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity;
        } finally {
            // In finally, so a failed setup never leaves replies held for the tests that follow.
            StubServer.release();
        }
    }

    /** Runs the main looper, 50 ms at a time, until the condition holds; fails after 10 s. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            // The real sleep lets the server thread answer, and idleFor moves Robolectric's clock
            // so posted callbacks run. 200 × 50 ms = 10 s.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
        }
        // One last check, so a timeout fails with this message.
        assertTrue("timed out waiting", condition.call());
    }
}
