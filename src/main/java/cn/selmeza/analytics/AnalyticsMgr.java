package cn.selmeza.analytics;

import android.app.Activity;
import android.util.Log;

import cn.selmeza.common.CommonAnalytics;

import com.umeng.analytics.MobclickAgent;

/**
 * Reports the game's events to the channel's analytics SDK, which UmengHelper starts.
 */
public class AnalyticsMgr extends CommonAnalytics {
    public AnalyticsMgr(Activity mainActivity) {
        super(mainActivity);
    }

    /**
     * Events are sent under the activity given to the constructor, and the id goes to the SDK
     * unchanged.
     */
    @Override
    public void reportAnalytics(String eventId) {
        Log.d(TAG, "AnalyticsMgr reportAnalytics -- " + eventId);
        MobclickAgent.onEvent(mActivity, eventId);
    }
}
