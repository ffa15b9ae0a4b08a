/*
 * Checks PlaySound's static loop: play() creates two players for one sound, starts the first at
 * once and gives it a completion listener that chains to the second, while stop() clears
 * ISPLAYSOUND and releases both.
 */
package com.example.chenxiang.repellent.play;

import com.example.chenxiang.repellent.Players;
import com.example.chenxiang.repellent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

@RunWith(RobolectricTestRunner.class)
public class PlaySoundTest {

    @Test
    public void playLoopsTheSoundWithAChainedPlayerAndStopEndsIt() {
        List<ShadowMediaPlayer> players = Players.record();
        PlaySound.play(R.raw.shiwai, RuntimeEnvironment.getApplication());
        assertEquals(STARTED, players.get(0).getState());
        assertEquals(R.raw.shiwai, players.get(0).getSourceResId());
        assertEquals(R.raw.shiwai, players.get(1).getSourceResId());
        assertNotNull(players.get(0).getOnCompletionListener());

        // Called while the first still plays and the second has not started.
        PlaySound.stop();
        assertFalse(PlaySound.ISPLAYSOUND);
        assertEquals(END, players.get(0).getState());
        // The queued player never plays, and is released all the same.
        assertEquals(END, players.get(1).getState());
    }
}
