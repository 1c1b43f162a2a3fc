package cn.selmeza.common;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Base analytics layer for channel subclasses: it observes the main activity's lifecycle and
 * offers event, crash-key and crash reporting hooks that here only write to the log.
 */
public class CommonAnalytics implements DefaultLifecycleObserver {
    protected static final String TAG = "hf2017-analytics";

    /**
     * Stored by the constructor; nothing in this class reads it.
     */
    protected Activity mActivity;

    protected CommonAnalytics(Activity mainActivity) {
        mActivity = mainActivity;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        // Each lifecycle callback is handed on to the interface's default, which does nothing.
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    /**
     * Logs only; a subclass supplies the real reporting.
     */
    public void reportAnalytics(String eventId) {
        Log.d(TAG, "CommonAnalytics reportAnalytics -- " + eventId);
    }

    public void setCrashKey(String key) {
        Log.d(TAG, "CommonAnalytics setCustomKey -- " + key);
    }

    public void reportCrash(String id) {
        Log.d(TAG, "CommonAnalytics reportCrash -- " + id);
    }
}
