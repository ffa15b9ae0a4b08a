package com.example.chenxiang.repellent.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.example.chenxiang.repellent.R;

/**
 * Light screen: one bright colour over the whole screen; back returns to the main screen.
 */
public class FluorescenceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the colour fills the whole screen; MainActivityTest checks this
        // flag on the window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fluorescence);
    }
}
