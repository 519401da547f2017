/*
 * Wraps the default SharedPreferences for string reads; the screens read the "domain" key through
 * it.
 */
package alrotro.movies.app.ultis;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Reads the app's default SharedPreferences. */
public class Prefs {
    private final SharedPreferences preferences;

    public Prefs(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns defValue when the key was never stored.
     */
    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
