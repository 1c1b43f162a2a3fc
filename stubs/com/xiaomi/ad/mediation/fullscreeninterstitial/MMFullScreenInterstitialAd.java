// Stand-in for the channel's mediation ad SDK (not served by any registry): a loaded interstitial.
// showAd plays it through: shown, then closed, later on the main thread.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdLoader;

public class MMFullScreenInterstitialAd {
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMsg);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
    }

    private FullScreenInterstitialAdInteractionListener mListener;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        mListener = listener;
    }

    public void showAd(Activity activity) {
        final FullScreenInterstitialAdInteractionListener listener = mListener;
        final MMFullScreenInterstitialAd ad = this;
        // Draws nothing, unlike the real SDK, which shows the ad full-screen.
        MMAdLoader.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShown(ad);
                listener.onAdClosed(ad);
            }
        });
    }
}
