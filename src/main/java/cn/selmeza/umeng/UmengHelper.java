package cn.selmeza.umeng;

import android.content.Context;
import android.util.Log;

import cn.selmeza.flavors.R;

import com.umeng.commonsdk.UMConfigure;

/**
 * Starts the analytics SDK in two steps: preInit at app start, before the privacy agreement, and
 * init once the player has agreed.
 */
public class UmengHelper {
    protected static final String TAG = "hf2017-umeng";

    public static void preInit(Context context) {
        Log.d(TAG, "UmengHelper preInit");
        UMConfigure.preInit(context, context.getString(R.string.umeng_app_key), context.getString(R.string.umeng_channel));
    }

    /**
     * Call this only after the privacy agreement; AppServicesTest expects one init per
     * onPrivacyAgree.
     */
    public static void init(Context context) {
        Log.d(TAG, "UmengHelper init");
        // The push secret, the last argument, is passed empty; key and channel match those given
        // to preInit.
        UMConfigure.init(context, context.getString(R.string.umeng_app_key), context.getString(R.string.umeng_channel),
            UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
