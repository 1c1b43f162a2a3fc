// Stand-in for the channel's mediation ad SDK (not served by any registry): the feed (self-drawn)
// ads. As the SDK caches an ad's creatives, it writes a small solid-colour icon and image PNG into
// the app's cache dir once, and hands their file: URIs to the ads.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
                // Unlike the real SDK, these creatives are drawn locally, not downloaded.
                String iconUrl = cacheCreative("feed_ad_icon.png", 64, 64, Color.rgb(0xAB, 0x47, 0xBC));
                String imageUrl = cacheCreative("feed_ad_image.png", 320, 180, Color.rgb(0x42, 0xA5, 0xF5));
                List<MMFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < config.adCount; i++) {
                    ads.add(new MMFeedAd(mAdId + " #" + (first + i + 1), iconUrl, imageUrl));
                }
                listener.onFeedAdLoaded(ads);
            }
        });
    }

    /** Writes a solid-colour PNG under the cache dir unless it is there already; gives its file: URI. */
    private String cacheCreative(String name, int width, int height, int color) {
        File file = new File(mContext.getCacheDir(), name);
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Log.e(TAG, "cannot cache " + file, e);
            }
        }
        return Uri.fromFile(file).toString();
    }
}
