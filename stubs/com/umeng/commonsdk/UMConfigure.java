// Stand-in for the analytics SDK that UmengHelper starts (not served by any registry): only the
// members this project calls, logging what they get.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
        Log.d("UMConfigure", "preInit appKey " + appKey + " channel " + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init appKey " + appKey + " channel " + channel + " deviceType " + deviceType);
    }
}
