// Stand-in for the channel's mediation ad SDK (not served by any registry): an image of a feed ad.
package com.xiaomi.ad.mediation.feedad;

public class MMAdImage {
    private final String mUrl;

    MMAdImage(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
