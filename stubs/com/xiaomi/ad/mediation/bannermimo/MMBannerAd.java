// Stand-in for the channel's mediation ad SDK (not served by any registry): a loaded system
// banner. show puts a placeholder into the config's banner container; its close dismisses it.
package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdLoader;

public class MMBannerAd {
    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);

        void onAdShow();
    }

    private final ViewGroup mContainer;
    private final String mAdId;
    private View mView;

    MMBannerAd(ViewGroup container, String adId) {
        mContainer = container;
        mAdId = adId;
    }

    public void show(final AdBannerActionListener listener) {
        if (mContainer == null) {
            listener.onAdRenderFail(-1, "no banner container");
            return;
        }
        mView = MMAdLoader.addPlaceholder(mContainer, "横幅广告 " + mAdId, new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        });
        listener.onAdShow();
    }

    public void destroy() {
        if (mView != null) {
            mContainer.removeView(mView);
            mView = null;
        }
    }
}
