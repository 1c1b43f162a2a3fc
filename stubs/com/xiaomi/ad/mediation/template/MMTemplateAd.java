// Stand-in for the channel's mediation ad SDK (not served by any registry): a loaded template ad.
// showAd puts a placeholder into the config's template container; its close dismisses it.
package com.xiaomi.ad.mediation.template;

import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

public class MMTemplateAd {
    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdShow();

        void onAdDismissed();

        void onAdClicked();

        void onError(MMAdError error);

        void onAdRenderFailed();
    }

    private final ViewGroup mContainer;
    private final String mAdId;

    MMTemplateAd(ViewGroup container, String adId) {
        mContainer = container;
        mAdId = adId;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        if (mContainer == null) {
            listener.onAdRenderFailed();
            return;
        }
        MMAdLoader.addPlaceholder(mContainer, "模板广告 " + mAdId, new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        });
        listener.onAdShow();
    }
}
