package cn.selmeza.common;

import android.app.Activity;
import android.util.Log;

import com.game.engine.JsBridge;

/**
 * The bridge between this Java layer and the game's JS, which the engine runs.
 */
public class CommonJniAdapter {
    protected static final String TAG = "hf2017-jni";

    protected Activity mActivity;

    public CommonJniAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Callers on other threads use this to touch views, because the runnable runs on the
     * activity's UI thread.
     */
    public void runOnUiThread(Runnable runnable) {
        mActivity.runOnUiThread(runnable);
    }

    /**
     * Hands an event and its value to the game's JS.
     */
    public void sendEventToJs(String eventName, String value) {
        // Both strings are logged in full before they reach the JS.
        Log.d(TAG, "sendEventToJs " + eventName + " -- " + value);
        JsBridge.dispatchEvent(eventName, value);
    }
}
