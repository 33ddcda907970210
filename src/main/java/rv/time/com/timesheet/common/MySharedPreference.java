package rv.time.com.timesheet.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values, in one preferences file. getString gives null for a key never stored.
 */
public class MySharedPreference {
    private final SharedPreferences preferences;

    public MySharedPreference(Context context) {
        preferences = context.getSharedPreferences("timesheet", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void removeAll() {
        preferences.edit().clear().apply();
    }
}
