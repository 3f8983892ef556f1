package com.garrefen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import catalogue.CatalogueServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * What the tests share: the catalogue server's stand-in on loopback with the shipped catalogue,
 * which the app's server setting points at (start() runs before the app first reads Constants),
 * and waiting for the app's background work.
 */
final class Test_Host {

    private static CatalogueServer server;
    private static int port;

    static void start() throws Exception {
        if (server != null) {
            return;
        }
        server = new CatalogueServer(new File("stubs/catalogue/catalogue.json"), new File("stubs/catalogue/images"));
        server.start(port);
        port = server.port();
        System.setProperty("catalogue.server", server.url());
    }

    /** Stops answering, so every request fails, until the next start() on the same port. */
    static void stop() {
        server.stop();
        server = null;
    }

    /** Idles the main looper in short steps until the condition holds; fails after ten seconds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until the view is shown, for a screen whose list arrives in the background. */
    static void idleUntilShown(View view) throws InterruptedException {
        idleUntil(() -> view.getVisibility() == View.VISIBLE);
    }

    /** The activity that from started last, checked to be of type next, and set up. */
    static <T extends Activity> T next(Activity from, Class<T> next) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }
}
