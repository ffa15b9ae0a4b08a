package com.example.chenxiang.repellent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.example.chenxiang.repellent.R;
import com.example.chenxiang.repellent.utils.SendMailUtility;
import com.lafonapps.common.base.BaseActivity;

import static com.example.chenxiang.repellent.model.RepellentMode.repellentMode;

/**
 * Settings: the menu style, whether the sound goes on in the background, and feedback by mail.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // However this screen is left, MainActivity gets result 8 and re-applies the menu style.
        setResult(8);

        // Checked is the bottom bar (mode 2), unchecked the fan menu (mode 1).
        CheckBox moshi = findViewById(R.id.moshi);
        // Set before the listener is attached, so loading the stored value does not write it
        // straight back.
        moshi.setChecked(repellentMode.huoMode() == 2);
        moshi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored at once: there is no save step, and leaving by any route keeps the
                // change.
                repellentMode.mode(isChecked ? 2 : 1);
            }
        });

        // Checked keeps playing in the background (1), unchecked stops the sound there (2).
        CheckBox houtai = findViewById(R.id.houtai);
        // Same order as moshi: restore first, then listen, so only user clicks store a value.
        houtai.setChecked(repellentMode.huoTurnBackground() == 1);
        houtai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                repellentMode.turnBackground(isChecked ? 1 : 2);
            }
        });
    }

    /**
     * No listener is set for this here, so the layout's onClick must name it; keep it public,
     * void, with one View parameter.
     */
    public void fanKui(View v) {
        SendMailUtility.getInstance(this).sendEmail();
    }
}
