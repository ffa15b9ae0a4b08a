package com.example.chenxiang.repellent;

import android.os.Looper;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Gives every sound a decodable length, records each MediaPlayer created, and waits for the app's
 * own threads.
 */
public class Players {

    /** Long enough that no sound ends by itself during a test. */
    private static final int DAY = 24 * 3600 * 1000;

    public static List<ShadowMediaPlayer> record() {
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        // Every source reports a day-long duration with no preparation delay, so any resource
        // prepares and none completes by itself.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DAY, 0));
        // The list is copy-on-write because players are created on the app's threads while the
        // test reads it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    /** Waits at most 5 s for the condition, then runs what is due on the main looper. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            // Fails the test once 5 s have passed.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        // Runs the main-looper work those threads posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
