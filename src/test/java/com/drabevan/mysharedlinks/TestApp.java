package com.drabevan.mysharedlinks;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.database.dao.TabLinksDaoImpl;
import app.database.repository.LinksRepository;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** What every test shares: a fresh start of the app's singletons, and waiting for its worker threads. */
public final class TestApp {

    private TestApp() {
    }

    /** Forgets the database singletons, so each test opens the database of its own application. */
    public static void reset() throws Exception {
        LinksRepository.Companion.setInstance(null);
        Field tabs = TabLinksDaoImpl.class.getDeclaredField("instance");
        tabs.setAccessible(true);
        tabs.set(null, null);
        MainActivity.currentDialog = null;
    }

    /** Runs the main looper until the condition holds (work on other threads included), or fails after 20 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in 20 s");
    }
}
