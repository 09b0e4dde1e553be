/*
 * Wraps a single SharedPreferences file, named by PrefKey.APP_PREF_NAME and opened in private
 * mode, as a lazily created singleton. getInstance must run with a Context before any getter or
 * setter, and only the first caller's Context is kept in the static field. Each setter writes
 * through the one shared editor and commits on the calling thread before returning.
 */
package com.ixronix.mpemr.complain.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreference {

    private static Context mContext;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private static AppPreference appPreference;



    public static AppPreference getInstance(Context context) {

        if (appPreference == null) {
            mContext = context;
            appPreference = new AppPreference();
        }

        return appPreference;
    }


    private AppPreference() {

        sharedPreferences = mContext.getSharedPreferences(PrefKey.APP_PREF_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }




    public void setString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns null when nothing was ever stored under the key.
     */
    public String getString(String key) {
        return sharedPreferences.getString(key, null);
    }

    public void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * The second argument is the default returned when the key is absent.
     */
    public Boolean getBoolean(String key, boolean value) {
        return sharedPreferences.getBoolean(key, value);
    }

    public void setInteger(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Returns -1 for an absent key, so a stored -1 cannot be told apart from a missing value.
     */
    public int getInteger(String key) {
        return sharedPreferences.getInt(key, -1);
    }

}
