/*
 * Shows CustomDiaLog over a plain activity and checks its window size and buttons: ok and cancel
 * each run only their own listener method and close the dialog, and a dialog built without a
 * listener still closes on ok.
 */
package com.example.chenxiang.repellent.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.example.chenxiang.repellent.R;
import com.example.chenxiang.repellent.activity.FluorescenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomDiaLogTest {

    @Test
    public void showsScaledLayoutAndEachButtonCallsItsListenerThenCloses() {
        // FluorescenceActivity only serves as a host window here.
        Activity activity = Robolectric.buildActivity(FluorescenceActivity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        CustomDiaLog dialog = new CustomDiaLog(activity, new CustomDiaLog.OnClickCustomDialogListener() {
            @Override
            public void onCancelClick() {
                calls.add("cancel");
            }

            @Override
            public void onOkClick() {
                calls.add("ok");
            }
        });

        dialog.show();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
        // Width and height are screen fractions truncated to int, e.g. 1080 * 0.833 = 899.64 gives
        // 899 px and 1920 * 0.8 = 1536.
        assertEquals((int) (metrics.widthPixels * 0.833f), window.width);
        assertEquals((int) (metrics.heightPixels * 0.8f), window.height);
        dialog.findViewById(R.id.ok_btn).performClick();
        assertFalse(dialog.isShowing());
        // Shown again so cancel is tested on an open dialog.
        dialog.show();
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(dialog.isShowing());
        // The call list in order proves each button fired once and only its own method.
        assertEquals(Arrays.asList("ok", "cancel"), calls);

        // Built with no listener, ok must still dismiss it.
        CustomDiaLog plain = new CustomDiaLog(activity);
        plain.show();
        assertTrue(plain.isShowing());
        plain.findViewById(R.id.ok_btn).performClick();
        assertFalse(plain.isShowing());
    }
}
