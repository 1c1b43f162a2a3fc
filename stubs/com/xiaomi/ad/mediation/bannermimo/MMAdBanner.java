// Stand-in for the channel's mediation ad SDK (not served by any registry): the system banner.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

public class MMAdBanner extends MMAdLoader {
    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> list);

        void onBannerAdLoadError(MMAdError error);
    }

    public MMAdBanner(Context context, String adId) {
        super(context, adId);
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        final MMAdError error = checkAdId();
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onBannerAdLoadError(error);
                } else {
                    listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config.getBannerContainer(), mAdId)));
                }
            }
        });
    }
}
