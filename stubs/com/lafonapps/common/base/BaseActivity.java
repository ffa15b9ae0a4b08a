// Stand-in for the maker's base activity (com.lafonapps.common), which shows banner ads. No ads are
// served here: it asks for the banner container and places nothing in it.
package com.lafonapps.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.lafonapps.common.preferences.Preferences;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Preferences.setContext(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The real one places its banner in this container; no banner is placed here.
        getBannerViewContainer();
    }

    protected ViewGroup getBannerViewContainer() {
        return null;
    }
}
