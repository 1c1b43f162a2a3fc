// Stand-in for the channel's mediation ad SDK (not served by any registry): the feed (self-drawn)
// ads.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.ArrayList;
import java.util.List;

public class MMAdFeed extends MMAdLoader {
    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> list);

        void onFeedAdLoadError(MMAdError error);
    }

    private int mLoadCount = 0;

    public MMAdFeed(Context context, String adId) {
        super(context, adId);
    }

    public void load(final MMAdConfig config, final FeedAdListener listener) {
        final MMAdError error = checkAdId();
        final int first = mLoadCount;
        mLoadCount += config.adCount;
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onFeedAdLoadError(error);
                    return;
                }
                List<MMFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < config.adCount; i++) {
                    ads.add(new MMFeedAd(mAdId + " #" + (first + i + 1)));
                }
                listener.onFeedAdLoaded(ads);
            }
        });
    }
}
