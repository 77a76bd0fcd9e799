/*
 * Holds only static helpers behind a private constructor. reset works by reflection on private
 * static fields and on LiveData's observer map, and await alternates idling the main looper with
 * short sleeps so results posted by worker threads get delivered.
 */
package com.drabevan.mysharedlinks;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.home.HomeViewModel;

import app.database.dao.TabLinksDaoImpl;
import app.database.repository.LinksRepository;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What every test shares: a fresh start of the app's singletons, and waiting for its worker threads. */
public final class TestApp {

    private TestApp() {
    }

    /**
     * Forgets the database singletons and lifecycle's shared view-model factory (which keeps the first
     * test's Application), so each test opens the database of its own application; Home's static
     * LiveData drop the observers of activities that other tests left running.
     */
    public static void reset() throws Exception {
        // Nulling the shared factory makes the next lookup build a new one for the current
        // application.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        LinksRepository.Companion.setInstance(null);
        Field tabs = TabLinksDaoImpl.class.getDeclaredField("instance");
        tabs.setAccessible(true);
        tabs.set(null, null);
        // So a dialog kept from an earlier test is not taken as the current one.
        MainActivity.currentDialog = null;
        Field observers = LiveData.class.getDeclaredField("mObservers");
        observers.setAccessible(true);
        for (LiveData<?> data : List.of(HomeViewModel.getBadgeCount(), HomeViewModel.getInfoText())) {
            for (Map.Entry<?, ?> entry : (Iterable<Map.Entry<?, ?>>) observers.get(data)) {
                // Each key of the observer map is an observer; removing it detaches a finished
                // activity from Home's static LiveData.
                data.removeObserver((Observer) entry.getKey());
            }
        }
    }

    /** Runs the main looper until the condition holds (work on other threads included), or fails after 20 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds of 50 ms make the 20 s limit; the check follows each idle, so a condition
        // already true returns without sleeping.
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
