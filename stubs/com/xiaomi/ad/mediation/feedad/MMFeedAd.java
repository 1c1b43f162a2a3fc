// Stand-in for the channel's mediation ad SDK (not served by any registry): a loaded feed ad, with
// a title, description, CTA text, an icon and one image (files that the loader cached), an ad
// logo and a pattern type (1: a large image). registerView makes its click views report a click.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MMFeedAd {
    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd feedAd);

        void onAdShown(MMFeedAd feedAd);

        void onAdError(MMFeedAd feedAd, MMAdError error);
    }

    private final String mName;
    private final String mIconUrl;
    private final String mImageUrl;
    private Bitmap mAdLogo;
    private final List<View> mRegisteredViews = new ArrayList<>();

    MMFeedAd(String name, String iconUrl, String imageUrl) {
        mName = name;
        mIconUrl = iconUrl;
        mImageUrl = imageUrl;
        mAdLogo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
        mAdLogo.eraseColor(Color.GRAY);
    }

    public String getTitle() {
        return "广告 " + mName;
    }

    public String getDescription() {
        return "原生广告 " + mName + " 的描述";
    }

    public String getCTAText() {
        return "查看";
    }

    public MMAdImage getIcon() {
        return new MMAdImage(mIconUrl);
    }

    public List<MMAdImage> getImageList() {
        return Collections.singletonList(new MMAdImage(mImageUrl));
    }

    public Bitmap getAdLogo() {
        return mAdLogo;
    }

    public int getPatternType() {
        return 1;
    }

    /**
     * Makes each click view and creative view report a click, and reports the ad shown. The last
     * argument, a video listener, is not used by an image ad.
     */
    public void registerView(Context context, ViewGroup container, View clickContainer, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams adLogoParams,
                             final FeedAdInteractionListener listener, Object videoListener) {
        final MMFeedAd ad = this;
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(ad);
            }
        };
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            view.setOnClickListener(click);
            mRegisteredViews.add(view);
        }
        MMAdLoader.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShown(ad);
            }
        });
    }

    public void destroy() {
        for (View view : mRegisteredViews) {
            view.setOnClickListener(null);
        }
        mRegisteredViews.clear();
        mAdLogo = null;
    }
}
