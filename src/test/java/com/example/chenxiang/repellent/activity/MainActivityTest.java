/*
 * Drives MainActivity under Robolectric and checks what the screen shows and which sound players
 * exist after each tap. Sound is started off the main thread, so helpers record every MediaPlayer
 * and poll with waitFor until the expected pair appears or reaches END, then idle the main looper.
 * Countdowns and menu animations are advanced with virtual time through idleFor. repellentMode is
 * a shared static, so setUp resets it before each test.
 */
package com.example.chenxiang.repellent.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.chenxiang.repellent.Players;
import com.example.chenxiang.repellent.R;
import com.lafonapps.common.preferences.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.example.chenxiang.repellent.Players.waitFor;
import static com.example.chenxiang.repellent.model.RepellentMode.repellentMode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Every MediaPlayer shadow created during the test, in creation order.
     */
    private List<ShadowMediaPlayer> players;

    @Before
    public void setUp() {
        // True is the idle state these tests expect before starting a sound; it reads false while
        // a sound runs.
        repellentMode.setSwitch(true);
        MainActivity.isActive = false;
        Preferences.setContext(RuntimeEnvironment.getApplication());
        // A new list each test; the create listener now adds only to it.
        players = Players.record();
    }

    /** Starts MainActivity as Android does and waits for the fan menu to open (menu style 1). */
    private static MainActivity launch() throws Exception {
        // setup() takes the activity through create, start and resume before any view is used.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // In menu style 1 the fan menu opens after launch, so this waits on its private isOpen
        // flag; in style 2 there is nothing to wait for.
        if (repellentMode.huoMode() == 1) {
            waitFor(() -> isOpen(activity));
        }
        return activity;
    }

    private static boolean isOpen(MainActivity activity) {
        try {
            // isOpen is private, so it is read by reflection; any reflective failure becomes an
            // AssertionError that fails the test.
            Field isOpen = MainActivity.class.getDeclaredField("isOpen");
            isOpen.setAccessible(true);
            return isOpen.getBoolean(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void tapToPlay(MainActivity activity) throws Exception {
        // Cleared so that indices 0 and 1 are exactly the pair this tap creates.
        players.clear();
        activity.findViewById(R.id.dianji).performClick();
        // Two players plus a completion listener on the first show the chained loop is fully set
        // up; checking STARTED any earlier could race the app's own thread.
        waitFor(() -> players.size() == 2 && players.get(0).getOnCompletionListener() != null);
        assertEquals(STARTED, players.get(0).getState());
    }

    private void waitForStop() throws Exception {
        // Both players of the pair from the last tapToPlay must be released.
        waitFor(() -> players.get(0).getState() == END && players.get(1).getState() == END);
    }

    private static int drawn(android.graphics.drawable.Drawable drawable) {
        // Compares drawables by the resource id Robolectric records when they are inflated.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static int visibility(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static int textColor(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void startsWithStoredModeAndTimer() throws Exception {
        MainActivity activity = launch();

        // On a fresh start the expected state is the biaozhun background with both its highlights
        // shown, buxian chosen in black and wu_fen white.
        assertEquals(R.drawable.bg_biaozhun, drawn(activity.findViewById(R.id.zongbeijin).getBackground()));
        assertEquals(View.VISIBLE, visibility(activity, R.id.biaozhun_laing));
        assertEquals(View.VISIBLE, visibility(activity, R.id.iv4_laing));
        assertEquals(View.GONE, visibility(activity, R.id.yinzhun_laing));
        assertEquals(0xFF000000, textColor(activity, R.id.buxian));
        assertEquals(0xFFFFFFFF, textColor(activity, R.id.wu_fen));
    }

    @Test
    public void dianjiStartsAndStopsTheLoop() throws Exception {
        MainActivity activity = launch();
        ImageView ivOpen = activity.findViewById(R.id.iv_open);

        tapToPlay(activity);
        // Both players load the same sound, the second waiting to follow the first.
        assertEquals(R.raw.normal, players.get(0).getSourceResId());
        assertEquals(R.raw.normal, players.get(1).getSourceResId());
        assertEquals(View.VISIBLE, visibility(activity, R.id.diffuseView));
        assertEquals(1f, activity.findViewById(R.id.circle_progress).getAlpha(), 0f);
        assertEquals(255, ((ImageView) activity.findViewById(R.id.shanxin_xuanzhuan)).getImageAlpha());
        assertEquals(R.drawable.ic_liangliangliang_g, drawn(ivOpen.getDrawable()));

        // A second tap on dianji is the stop path: both players end, the views return to hidden or
        // transparent and the switch is true again.
        activity.findViewById(R.id.dianji).performClick();
        waitForStop();
        assertEquals(View.GONE, visibility(activity, R.id.diffuseView));
        assertEquals(0, ((ImageView) activity.findViewById(R.id.shanxin_xuanzhuan)).getImageAlpha());
        assertEquals(R.drawable.ic_liangliang, drawn(ivOpen.getDrawable()));
        assertTrue(repellentMode.isSwitch());
    }

    @Test
    public void modeButtonsSetBackgroundAndHighlightAndTheNextStartPlaysIt() throws Exception {
        MainActivity activity = launch();
        // The arrays line up by index: entry i of backgrounds, highlights and barHighlights is
        // what clicking entry i of either button row must show.
        int[] backgrounds = {R.drawable.bg_baby, R.drawable.bg_shinei, R.drawable.bg_huwai, R.drawable.bg_yejian, R.drawable.bg_biaozhun};
        int[] highlights = {R.id.yinzhun_laing, R.id.shizhun_laing, R.id.huwaizhun_laing, R.id.yiezhun_laing, R.id.biaozhun_laing};
        int[] barHighlights = {R.id.iv5_laing, R.id.iv3_laing, R.id.iv2_laing, R.id.iv1_laing, R.id.iv4_laing};
        int[][] buttons = {{R.id.yinzhun, R.id.shizhun, R.id.huwaizhun, R.id.yiezhun, R.id.biaozhun},
                {R.id.iv_5, R.id.iv_3, R.id.iv_2, R.id.iv_1, R.id.iv_4}};
        // Both the fan-menu row and the bottom-bar row are clicked, so the two must stay in step;
        // e.g. iv_5 and yinzhun both give bg_baby and show yinzhun_laing and iv5_laing.
        for (int[] row : buttons) {
            for (int mode = 0; mode < row.length; mode++) {
                activity.findViewById(row[mode]).performClick();
                assertEquals(backgrounds[mode], drawn(activity.findViewById(R.id.zongbeijin).getBackground()));
                for (int other = 0; other < highlights.length; other++) {
                    // Exactly one highlight in each set stays visible after each click.
                    int expected = other == mode ? View.VISIBLE : View.GONE;
                    assertEquals(expected, visibility(activity, highlights[other]));
                    assertEquals(expected, visibility(activity, barHighlights[other]));
                }
            }
        }

        // The mode chosen before the tap is the one played: yiezhun leads to R.raw.night and a
        // stored index of 3.
        activity.findViewById(R.id.yiezhun).performClick();
        tapToPlay(activity);
        assertEquals(R.raw.night, players.get(0).getSourceResId());
        assertEquals(3, repellentMode.naZhongHuoMode());
        // Stopped at the end so no looping player outlives the test.
        activity.findViewById(R.id.dianji).performClick();
        waitForStop();
    }

    @Test
    public void presetHighlightsAndItsCountdownStopsTheSoundAndReopensTheMenu() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.wu_fen).performClick();
        assertEquals(0xFF000000, textColor(activity, R.id.wu_fen));
        assertEquals(0xFFFFFFFF, textColor(activity, R.id.buxian));

        tapToPlay(activity);
        assertEquals(View.GONE, visibility(activity, R.id.dinshi));
        // idleFor moves the main looper's virtual clock; at 4 of the 5 minutes the switch is still
        // false, so the sound still runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertFalse(repellentMode.isSwitch());
        // The fifth minute ends the countdown: both players end, the switch is true again and the
        // dinshi and dinbu menus show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitForStop();
        assertTrue(repellentMode.isSwitch());
        assertEquals(View.VISIBLE, visibility(activity, R.id.dinshi));
        assertEquals(View.VISIBLE, visibility(activity, R.id.dinbu));
    }

    @Test
    public void jimianDianTogglesTheFanMenuOnlyInMenuStyle1() throws Exception {
        MainActivity activity = launch();
        View jimianDian = activity.findViewById(R.id.jimian_dian);
        View fanItem = activity.findViewById(R.id.iv_camera);

        jimianDian.performClick();
        waitFor(() -> !isOpen(activity));
        // 200 ms of virtual time lets the close animation finish before positions and visibility
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, visibility(activity, R.id.dinbu));
        assertEquals(View.GONE, visibility(activity, R.id.dinshi));
        // Closed, the fan item sits back at translationY 0; opened, it is moved up, so its
        // translation is negative.
        assertEquals(0f, fanItem.getTranslationY(), 0f);

        jimianDian.performClick();
        waitFor(() -> isOpen(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, visibility(activity, R.id.dinbu));
        assertEquals(View.VISIBLE, visibility(activity, R.id.dinshi));
        assertTrue(fanItem.getTranslationY() < 0);

        // In menu style 2 launch() does not wait for isOpen, the bar dibu shows, and tapping
        // jimian_dian leaves dinshi as it was.
        repellentMode.mode(2);
        MainActivity barActivity = launch();
        assertEquals(View.VISIBLE, visibility(barActivity, R.id.dibu));
        barActivity.findViewById(R.id.jimian_dian).performClick();
        assertEquals(View.VISIBLE, visibility(barActivity, R.id.dinshi));
    }

    @Test
    public void dengAndShezhiStopTheSoundBeforeOpeningTheirScreens() throws Exception {
        MainActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        tapToPlay(activity);

        activity.findViewById(R.id.deng).performClick();
        // The light screen is opened only after the running pair has ended; its captured intent
        // then builds FluorescenceActivity itself.
        waitForStop();
        Intent light = shadow.getNextStartedActivity();
        assertEquals(FluorescenceActivity.class.getName(), light.getComponent().getClassName());
        FluorescenceActivity fluorescence = Robolectric.buildActivity(FluorescenceActivity.class, light).setup().get();
        assertTrue((fluorescence.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        View screen = fluorescence.findViewById(android.R.id.content);
        // The colour is read from the background of the layout root, the first child of
        // android.R.id.content.
        assertEquals(0xFFCCFF00, ((ColorDrawable) ((android.view.ViewGroup) screen).getChildAt(0).getBackground()).getColor());

        activity.findViewById(R.id.shezhi).performClick();
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        // Request code 8 is also the result code SettingActivity sets in onCreate.
        assertEquals(8, settings.requestCode);
    }

    @Test
    public void onStopStoresModeAndTimerForTheNextStart() throws Exception {
        int[] presets = {R.id.wu_fen, R.id.san_fen, R.id.yixiao, R.id.buxian};
        for (int preset : presets) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            // iv_5 picks the bg_baby mode, then the preset is picked; pause, stop and destroy
            // drive onStop, where the choice must be saved for the next launch.
            controller.get().findViewById(R.id.iv_5).performClick();
            controller.get().findViewById(preset).performClick();
            controller.pause().stop().destroy();

            MainActivity activity = launch();
            assertEquals(R.drawable.bg_baby, drawn(activity.findViewById(R.id.zongbeijin).getBackground()));
            assertEquals(View.VISIBLE, visibility(activity, R.id.yinzhun_laing));
            // Only the chosen preset is drawn black; every other preset stays white.
            for (int other : presets) {
                assertEquals(other == preset ? 0xFF000000 : 0xFFFFFFFF, textColor(activity, other));
            }
        }
    }

    @Test
    public void goingToTheBackgroundStopsTheSoundOnlyWhenHoutaiIs2() throws Exception {
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        repellentMode.turnBackground(1);
        tapToPlay(controller.get());
        // With houtai 1, stopping the activity leaves the first player STARTED while the switch
        // reads false, so the sound keeps playing.
        controller.pause().stop();
        assertEquals(STARTED, players.get(0).getState());
        assertFalse(repellentMode.isSwitch());

        controller.restart().resume();
        repellentMode.turnBackground(2);
        // With houtai 2 the same stop ends both players and sets the switch back to true.
        controller.pause().stop();
        waitForStop();
        assertTrue(repellentMode.isSwitch());
    }

    @Test
    public void bannerContainerIsMakerBanner() throws Exception {
        MainActivity activity = launch();
        assertEquals(R.id.maker_banner, activity.getBannerViewContainer().getId());
    }
}
