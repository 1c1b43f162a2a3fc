// Stand-in for the channel's mediation ad SDK (not served by any registry): what its ad loaders
// share. A load answers later on the main thread, as a network load would: with an ad when the
// loader has an ad id, with an MMAdError when it has none.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MMAdLoader {
    protected static final String TAG = "MMAdSdk";

    protected final Context mContext;
    protected final String mAdId;

    protected MMAdLoader(Context context, String adId) {
        mContext = context;
        mAdId = adId;
    }

    public void onCreate() {
        Log.d(TAG, getClass().getSimpleName() + " onCreate " + mAdId);
    }

    /** Null when the loader can serve an ad, else the error its load answers with. */
    protected MMAdError checkAdId() {
        return TextUtils.isEmpty(mAdId) ? new MMAdError(MMAdError.ERROR_NO_AD_ID, "ad id is empty") : null;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Puts a plain placeholder creative into the container: a label and a close button (tagged
     * "close") that removes the placeholder and runs onClose.
     */
    public static View addPlaceholder(final ViewGroup container, String label, final Runnable onClose) {
        final LinearLayout view = new LinearLayout(container.getContext());
        view.setBackgroundColor(Color.rgb(0xE3, 0xF2, 0xFD));
        TextView text = new TextView(container.getContext());
        text.setText(label);
        text.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        text.setPadding(24, 24, 24, 24);
        view.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(container.getContext());
        close.setText("关闭");
        close.setTag("close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.rgb(0x75, 0x75, 0x75));
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(view);
                onClose.run();
            }
        });
        view.addView(close);
        container.addView(view);
        return view;
    }
}
