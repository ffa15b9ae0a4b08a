package com.example.chenxiang.repellent.activity;

import android.view.View;
import android.widget.TextView;

import com.example.chenxiang.repellent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.example.chenxiang.repellent.model.RepellentMode.repellentMode;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void resetStatics() {
        repellentMode.setSwitch(true);
        MainActivity.isActive = false;
    }

    @Test
    public void startsWithStoredModeAndTimer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(R.drawable.bg_biaozhun, shadowOf(activity.findViewById(R.id.zongbeijin).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.biaozhun_laing).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv4_laing).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.yinzhun_laing).getVisibility());
        assertEquals(0xFF000000, ((TextView) activity.findViewById(R.id.buxian)).getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((TextView) activity.findViewById(R.id.wu_fen)).getCurrentTextColor());
    }
}
