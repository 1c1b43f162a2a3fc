// Stand-in for the channel's mediation ad SDK (not served by any registry): the template ads.
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate extends MMAdLoader {
    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> list);

        void onTemplateAdLoadError(MMAdError error);
    }

    public MMAdTemplate(Context context, String adId) {
        super(context, adId);
    }

    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        final MMAdError error = checkAdId();
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onTemplateAdLoadError(error);
                } else {
                    listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config.getTemplateContainer(), mAdId)));
                }
            }
        });
    }
}
