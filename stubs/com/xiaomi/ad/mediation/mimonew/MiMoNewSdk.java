// Stand-in for the channel's mediation ad SDK (not served by any registry): its start. It answers
// later on the main thread: onSuccess for a non-empty app id, onFailed otherwise.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static void init(Context context, final String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        Log.d("MMAdSdk", "init appId " + appId + " appName " + appName);
        // Unlike the real SDK, this only checks appId.
        MMAdLoader.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    listener.onFailed(MMAdError.ERROR_NO_AD_ID);
                } else {
                    listener.onSuccess();
                }
            }
        });
    }
}
