// Stand-in for the maker's preference store (com.lafonapps.common): keeps each value in Android's
// SharedPreferences and gives it back as the type of the default.
package com.lafonapps.common.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    private static final Preferences preferences = new Preferences();
    private static Context context;

    public static void setContext(Context applicationContext) {
        context = applicationContext;
    }

    public static Preferences getSharedPreference() {
        return preferences;
    }

    private SharedPreferences store() {
        return context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public void putValue(String key, Object value) {
        if (value instanceof Long) {
            store().edit().putLong(key, (Long) value).apply();
        } else {
            store().edit().putInt(key, (Integer) value).apply();
        }
    }

    public Object getValue(String key, Object defaultValue) {
        if (defaultValue instanceof Long) {
            return store().getLong(key, (Long) defaultValue);
        }
        return store().getInt(key, (Integer) defaultValue);
    }
}
