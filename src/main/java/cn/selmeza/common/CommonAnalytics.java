package cn.selmeza.common;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.miui.zeus.landingpage.sdk.lg;

/**
 * Base for the analytics implementations. Its reporting methods only log until a subclass
 * overrides them.
 */
public class CommonAnalytics implements DefaultLifecycleObserver {
    protected static final String TAG = "hf2017-analytics";

    protected Activity mActivity;

    protected CommonAnalytics(Activity mainActivity) {
        mActivity = mainActivity;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        // Each lifecycle callback is forwarded to lg with this observer and the owner.
        lg.a(this, owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        lg.b(this, owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        lg.c(this, owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        lg.d(this, owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        lg.e(this, owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        lg.f(this, owner);
    }

    /**
     * Only logs here; a subclass does the real reporting.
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
