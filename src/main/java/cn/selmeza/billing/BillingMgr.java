package cn.selmeza.billing;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * Billing of this channel. It observes the main activity's lifecycle; the game asks it for nothing
 * more.
 */
public class BillingMgr implements DefaultLifecycleObserver {
    protected Activity mActivity;

    /**
     * This holds the main activity only; every lifecycle callback keeps DefaultLifecycleObserver's
     * empty default.
     */
    public BillingMgr(Activity mainActivity) {
        mActivity = mainActivity;
    }
}
