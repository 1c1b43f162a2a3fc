package cn.selmeza.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small persistent key-value store of string values, kept in the app's SharedPreferences.
 */
public class HFLocalStorage {
    private static SharedPreferences mPrefs = null;

    /**
     * This must run before getItem or setItem, which otherwise meet a null mPrefs; destroy returns
     * to that state.
     */
    public static void init(Context context) {
        mPrefs = context.getSharedPreferences("hf_local_storage", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key has never been set.
     */
    public static String getItem(String key) {
        return mPrefs.getString(key, null);
    }

    public static void setItem(String key, String value) {
        // apply writes to disk later, but a read made right after still sees the new value.
        mPrefs.edit().putString(key, value).apply();
    }

    public static void destroy() {
        mPrefs = null;
    }
}
