/*
 * Calls repellentMode's play and stop directly and checks the MediaPlayers they create: each index
 * 0 to 4 picks its own sound, each start makes a pair of players loading that sound, and a
 * completion on the running one brings in another.
 */
package com.example.chenxiang.repellent.model;

import android.os.Looper;

import com.example.chenxiang.repellent.Players;
import com.example.chenxiang.repellent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import static com.example.chenxiang.repellent.model.RepellentMode.repellentMode;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

@RunWith(RobolectricTestRunner.class)
public class RepellentModeTest {

    @Test
    public void eachIndexPlaysItsModesSound() {
        List<ShadowMediaPlayer> players = Players.record();
        // Index order of play(): 0 baby, 1 shinei, 2 shiwai, 3 night, 4 normal.
        int[] sounds = {R.raw.baby, R.raw.shinei, R.raw.shiwai, R.raw.night, R.raw.normal};
        for (int i = 0; i < sounds.length; i++) {
            // Cleared each round so indices 0 and 1 are the pair from this play().
            players.clear();
            repellentMode.play(i, RuntimeEnvironment.getApplication(), null);
            // Started at once, not by a prepared event that may come before its listener.
            assertEquals(STARTED, players.get(0).getState());
            assertEquals(sounds[i], players.get(0).getSourceResId());
            assertEquals(sounds[i], players.get(1).getSourceResId());
            // Stopped at once so players from one index do not run into the next round.
            repellentMode.stop(i, null);
        }
    }

    @Test
    public void completionChainsTheNextPlayerAndStopEndsTheLastStartedMode() {
        List<ShadowMediaPlayer> players = Players.record();
        repellentMode.play(3, RuntimeEnvironment.getApplication(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(STARTED, players.get(0).getState());

        // When the first player completes it is released and a third player, again night, is
        // created to follow the second.
        players.get(0).invokeCompletionListener();
        assertEquals(END, players.get(0).getState());
        assertEquals(3, players.size());
        assertEquals(R.raw.night, players.get(2).getSourceResId());

        // The index passed to stop() is not the one that plays.
        repellentMode.stop(0, null);
        // Stopping ends both remaining players.
        assertEquals(END, players.get(1).getState());
        assertEquals(END, players.get(2).getState());
    }
}
