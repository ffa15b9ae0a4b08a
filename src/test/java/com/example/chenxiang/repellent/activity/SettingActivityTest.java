/*
 * Checks that SettingActivity's two check boxes write the menu style and background flags into
 * repellentMode, and that MainActivity, given the result back, shows or hides its bottom bar to
 * match. Settings are opened as the app does it, from shezhi on main, with the result handed back
 * by hand; the feedback row is checked by the mail intent it starts.
 */
package com.example.chenxiang.repellent.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.example.chenxiang.repellent.R;
import com.lafonapps.common.preferences.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static com.example.chenxiang.repellent.model.RepellentMode.repellentMode;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        // Resets shared repellentMode state before each test.
        repellentMode.setSwitch(true);
        Preferences.setContext(RuntimeEnvironment.getApplication());
    }

    /** Opens the settings from shezhi, clicks the given rows, leaves, and hands the result back. */
    private static SettingActivity changeSettings(MainActivity main, int... rows) {
        main.findViewById(R.id.shezhi).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        // Built from the captured intent, so it is the instance main asked for.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, opened.intent).setup().get();
        for (int row : rows) {
            // Each click toggles a CheckBox, firing its listener and so writing the new value at
            // once.
            settings.findViewById(row).performClick();
        }
        settings.finish();
        // The result is handed to main explicitly, which runs main's result handling as a real
        // return would.
        shadowOf(main).receiveResult(opened.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        return settings;
    }

    @Test
    public void settingsStoreMenuStyleAndBackgroundAndMainReappliesTheMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // From the defaults, one click each turns moshi on, giving style 2, and houtai on, giving
        // 1; main then shows dibu.
        SettingActivity settings = changeSettings(main, R.id.moshi, R.id.houtai);
        assertEquals(8, shadowOf(settings).getResultCode());
        assertEquals(2, repellentMode.huoMode());
        assertEquals(1, repellentMode.huoTurnBackground());
        assertEquals(View.VISIBLE, main.findViewById(R.id.dibu).getVisibility());

        // A second round toggles both back: moshi unchecked, style 1, houtai 2, and dibu hidden
        // again.
        settings = changeSettings(main, R.id.moshi, R.id.houtai);
        assertFalse(((android.widget.CheckBox) settings.findViewById(R.id.moshi)).isChecked());
        assertEquals(1, repellentMode.huoMode());
        assertEquals(2, repellentMode.huoTurnBackground());
        assertEquals(View.GONE, main.findViewById(R.id.dibu).getVisibility());
    }

    @Test
    public void feedbackRowSendsMail() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.fankui).performClick();

        // The feedback row starts a chooser whose EXTRA_INTENT carries the ACTION_SEND mail.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Choose a mail app", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject combines the app name and version with the device model, release and SDK,
        // taken from Build here too so it matches on any runner.
        assertEquals("Feedback - Repellent(1.0)(" + Build.MODEL + ", " + Build.VERSION.RELEASE + ", " + Build.VERSION.SDK + ")",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Please describe the problem:", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
