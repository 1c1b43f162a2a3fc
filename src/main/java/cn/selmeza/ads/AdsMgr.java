/*
 * Drives the game's ads through the mediation SDK: system, template and self-drawn banners,
 * full-screen interstitials, reward videos, and template or self-drawn centre and bottom native
 * ads. initAds stores the config, and once mAdsSdkInitSuccess is true, realInitAds builds hidden
 * overlay views on the activity and starts a load for each configured id. Load callbacks put ads
 * into MutableLiveData fields and set boolean flags, and the show and hide overrides read them.
 * The show paths start the next load after a close, click, show or failure. In review mode
 * (mIsChecking) a one-second counter lets pop-up formats show at most once per 30 seconds, and
 * some formats are skipped.
 */
package cn.selmeza.ads;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import cn.selmeza.common.CommonAdsInterface;
import cn.selmeza.flavors.R;

import com.bumptech.glide.Glide;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids, mActivity, TAG, mIsChecking and sendResult used here are inherited from
 * CommonAdsInterface. An id left null turns its format off, and many init, show and hide methods
 * test their own id before touching views or loaders.
 */
public class AdsMgr extends CommonAdsInterface {
    /**
     * Set in the constructor, so it always points at the AdsMgr built most recently; null until
     * one is built.
     */
    public static AdsMgr me;

    // 系统横幅
    private RelativeLayout mOriginBannerLayout = null;
    /**
     * Full-width, bottom-aligned params for the container that each showOriginBanner adds to
     * mOriginBannerLayout; built once in initOriginBanner.
     */
    private RelativeLayout.LayoutParams mAdviewLayoutParam;
    private MMAdBanner mAdBanner = null;
    /**
     * The system banner on screen. While it is non-null showOriginBanner returns without loading;
     * dismiss, render failure and hideOriginBanner destroy it and set it back to null.
     */
    private MMBannerAd mBannerAd = null;

    // --- 全屏插屏 ---
    private MMAdFullScreenInterstitial mFullVideoAd = null;
    /**
     * Holds the loaded interstitial. showInterstitial reads it only while mIsFullScreenVideoLoaded
     * is true, and it is set to null once the ad has shown.
     */
    private MutableLiveData<MMFullScreenInterstitialAd> mFullAdData = null;

    // --- 激励视频 需要上报是否成功 ---
    private MutableLiveData<MMRewardVideoAd> mRewardAdData = null;
    private MMAdRewardVideo mRewardVideo = null;

    // --- 自渲染 Banner 就一个 ---
    private final MutableLiveData<MMFeedAd> mSelfDrawBannerData = new MutableLiveData<>();
    /**
     * Receives the SDK error or the -100 no-ad code when a native banner request fails.
     */
    private MutableLiveData<MMAdError> mSelfDrawBannerError = new MutableLiveData<>();
    private MMAdFeed mSelfDrawBannerAd = null;
    private View mSelfDrawNativeBannerView = null;
    /**
     * True from showNativeBanner until hideNativeBanner, meaning the game wants a banner. It lets
     * a late load show itself and lets timer refreshes run, and it stays true while the user has
     * closed the banner.
     */
    private boolean mSelfDrawNativeBannerShow = false;
    /**
     * Set by the close button and cleared on each 30 s timer tick, so a user close hides the
     * native banner until the next tick reloads it and showNativeBanner runs again.
     */
    private boolean mSelfDrawNativeBannerManualClose = false;
    /**
     * The handler and task exist only outside review mode, where initNativeBanner calls initTimer;
     * restartTimer needs both.
     */
    private Handler mSelfDrawNativeBannerTimerHandler = null;
    private Runnable mSelfDrawNativeBannerTimerTask = null;
    /**
     * Full-screen, centred params shared by the native banner, pop and bottom overlays.
     * realInitAds creates them before initBanner and initSelfDrawPopAndBottom add those views.
     */
    private RelativeLayout.LayoutParams mAdviewLayoutParamForSelfDraw = null;

    // --- 自渲染 Pop 和 Bottom ---
    private View mSelfDrawNativePopView = null;
    private View mSelfDrawNativeBottomView = null;
    /**
     * One feed ad serves both the pop and the bottom layout. It stays here while new requests run,
     * until a successful load destroys and replaces it.
     */
    private MutableLiveData<MMFeedAd> mSelfDrawPopAndBottomData = new MutableLiveData<>();
    /**
     * Non-null after a failed or empty load and cleared by a successful one; the pop and bottom
     * show methods start a new request only when it is set.
     */
    private MutableLiveData<MMAdError> mSelfDrawPopAndBottomError = new MutableLiveData<>();
    private MMAdFeed mSelfDrawPopAndBottomAd = null;

    // -- 模板广告
    private MMAdTemplate mAdTemplate = null;
    /**
     * Separate loader for the bottom banner template, built from mNativeExpressIdBanner in
     * initTemplateBanner.
     */
    private MMAdTemplate mAdTemplateBanner = null;

    // 提审期间30秒间隔
    private int mCheckingTimerCount = 30;

    // 视频是否加载成功
    private boolean mIsFullScreenVideoLoaded = false;
    /**
     * Both flags are false while a load is in flight. Only a failed or null load sets this one,
     * and only then does showInterstitial start another load.
     */
    private boolean mFullScreenVideoLoadedError = false;

    // 视频是否加载成功
    private boolean mIsRewardVideoLoaded = false;
    /**
     * Same scheme as the interstitial flags: both false while loading, and this one true only
     * after a failed or null load.
     */
    private boolean mRewardVideoLoadedError = false;

    // 记录视频是否真切看完了
    private boolean mIsRewardVideoRewarded = false;

    /**
     * Config from the last initAds call, stored even when the SDK is not ready yet.
     */
    public String mAdsCfg = null;
    /**
     * While false, initAds loads nothing, the banner, interstitial and native-express calls return
     * at once, and showRewardVideo reports -1.
     */
    public boolean mAdsSdkInitSuccess = false;


    /**
     * Pixels of padding set on every side of the template container before each template load.
     */
    private int mTemplateAdSize = 50; // 模板广告的尺寸，四边
    private ViewGroup mTemplateViewGroup; // 要塞的模板广告，中间的
    private View mTemplateView;
    /**
     * Box in the centre template layout whose gravity showNativeTemplate switches between centre
     * and bottom.
     */
    private ViewGroup mTemplateAdBoxView;
    private RelativeLayout.LayoutParams mTemplateAdContainer;

    private ViewGroup mTemplateBannerViewGroup; // 要塞的模板广告，底部的
    private View mTemplateViewBanner;
    private ViewGroup mTemplateBannerBoxView;
    private RelativeLayout.LayoutParams mTemplateAdContainerBanner;

    /**
     * Latest centre template ad and the last load error; a successful load sets the ad and clears
     * the error, an empty result sets -100 and keeps the previous ad.
     */
    private MutableLiveData<MMTemplateAd> mAdTemp = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    /**
     * Same pair for the bottom banner template, filled by requestTemplateBanner.
     */
    private MutableLiveData<MMTemplateAd> mAdTempBanner = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdErrorBanner = new MutableLiveData<>();


    /**
     * Records only the activity and the static instance; no SDK object or view exists until
     * realInitAds.
     */
    public AdsMgr(Activity actvity) {
        super(actvity);
        Log.d(TAG, "构造AdsMgr类");
        me = this;
    }

    /**
     * Cool-down gate for pop-up formats. Outside review mode it always passes. In review mode it
     * fails while the counter is below 30 and, on passing, sets the counter to 0. The counter
     * starts at 30, so the first call passes: pass at 30, then 0, still blocked 29 ticks later,
     * passes again at 30.
     */
    private boolean check30SecondsTimer() {
        if (mIsChecking) {
            if (mCheckingTimerCount < 30) {
                return false;
            }
            mCheckingTimerCount = 0;
        }
        return true;
    }

    @Override
    public void initAds(String cfg) {
        Log.d(TAG, "init Ads...");
        super.initAds(cfg);
        mAdsCfg = cfg;
        // 当sdk初始化成功，这里调用realInitAds
        if (mAdsSdkInitSuccess) {
            realInitAds();
        }
    }

    /**
     * Public so it can run later, once the SDK reports success, if initAds came first. The order
     * matters: the self-draw params and the template views are built before initBanner and the
     * native-express setup, which add views with those params or load into those containers.
     */
    public void realInitAds() {
        Log.d(TAG, "开始广告初始化各类广告...");
        mAdviewLayoutParamForSelfDraw = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mAdviewLayoutParamForSelfDraw.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mAdviewLayoutParamForSelfDraw.addRule(RelativeLayout.CENTER_VERTICAL);

        // 初始化模板广告
        initTemplateAdView();

        // A new config may bring new ids, so the interstitial and reward loaders are made anew.
        mFullVideoAd = null;
        mRewardVideo = null;

        // 横幅
        initBanner();
        // 全屏
        initInterstitial();
        // 奖励视频
        initRewardVideo();
        // The centre and bottom native slots use either template ads or the self-drawn pop/bottom
        // pair, not both; showNativeExpress and hideNativeExpress make the same hasTemplateExpress
        // choice.
        if (hasTemplateExpress()) {
            // 初始化模板广告
            initNativeTemplate();
        } else {
            // 原生插屏 或 原生底部
            initSelfDrawPopAndBottom();
        }

        // Starts the one-second counter read by check30SecondsTimer; returns at once outside
        // review mode.
        startCheckingTimer();
    }

    /**
     * 过审期间30秒，常规期间没啥用
     */
    private void startCheckingTimer() {
        if (!mIsChecking) {
            return;
        }
        // new Handler() binds to the calling thread's looper, so this has to run on a looper
        // thread, normally the main thread. The task reposts itself every second with no stop, so
        // the counter grows past 30 until a gate or a close sets it to 0.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCheckingTimerCount++;
                handler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    // =========================
    // 系统 banner
    // =========================
    private void initOriginBanner() {
        // Without a banner id, mOriginBannerLayout and mAdBanner stay null; showOriginBanner and
        // hideOriginBanner return on the same null check before using them.
        if (mBannerId == null) {
            return;
        }
        Log.d(TAG, "小米 initOriginBanner");
        RelativeLayout.LayoutParams containerParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A full-screen RelativeLayout added over the activity content holds the banner, so the
        // bottom rule in mAdviewLayoutParam puts the banner at the screen's bottom edge.
        mOriginBannerLayout = new RelativeLayout(mActivity);
        mActivity.addContentView(mOriginBannerLayout, containerParam);

        mAdviewLayoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mAdviewLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        mAdBanner = new MMAdBanner(mActivity, mBannerId);
        mAdBanner.onCreate();
    }

    /**
     * Takes ownership of the loaded banner and shows it in the container that showOriginBanner
     * passed to the SDK through its config.
     */
    private void applyOriginBanner(MMBannerAd bannerAd) {
        mBannerAd = bannerAd;

        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdDismissed() {
                Log.d(TAG, "手动关闭系统横幅 --- ");
                // Dismissing hides the layout and destroys the ad; mBannerAd goes back to null so
                // a later showOriginBanner may load again.
                mOriginBannerLayout.setVisibility(View.GONE);

                mBannerAd.destroy();
                mBannerAd = null;

                // Outside review mode the banner returns after 30 s, but only if the layout still
                // holds its container, which hideOriginBanner removes, and no other banner was
                // loaded in the meantime.
                if (!mIsChecking) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            Log.d(TAG, "手动关闭后，重新展示系统横幅 --- ");
                            mOriginBannerLayout.setVisibility(View.VISIBLE);
                            // Each dismiss creates its own handler; clearing it here leaves
                            // nothing queued on it.
                            handler.removeCallbacksAndMessages(null);
                            if (mOriginBannerLayout.getChildCount() > 0 && mBannerAd == null) {
                                showOriginBanner();
                            }
                        }
                    }, 30 * 1000);
                }
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdRenderFail(int errorCode, String errorMsg) {
                Log.d(TAG, "系统横幅渲染失败 --- ");
                // A render failure empties the layout and destroys the ad, so the next show starts
                // a new load.
                hideOriginBanner();
            }

            @Override
            public void onAdShow() {

            }
        });
    }

    /**
     * Repeated showBanner calls do not reload while a banner is held. A load error leaves
     * mBannerAd null, so the next call tries again.
     */
    private void showOriginBanner() {
        Log.d(TAG, "展示系统Banner");
        if (mBannerId == null || mBannerAd != null) {
            return;
        }
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = (int) widthPixels;
        // Keeps the 600:90 ratio of the view size; a 1080 px wide screen gives 1080 * 90 / 600 =
        // 162 px.
        adConfig.imageHeight = (int) (widthPixels * 90 / 600);
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;

        // Old content is cleared and a new container is added before load. The loaded callback
        // treats "its container is still in the layout" as "still wanted", so hideOriginBanner,
        // which empties the layout, or a newer load, which replaces the container, makes a late
        // result get destroyed instead of shown.
        mOriginBannerLayout.removeAllViews();
        final FrameLayout bannerContainer = new FrameLayout(mActivity);
        mOriginBannerLayout.addView(bannerContainer, mAdviewLayoutParam);
        // A manual close leaves the layout GONE. Outside review mode its 30 s timer shows it
        // again; in review mode nothing else does, so a new show does.
        if (mIsChecking) {
            mOriginBannerLayout.setVisibility(View.VISIBLE);
        }
        adConfig.setBannerContainer(bannerContainer);
        adConfig.setBannerActivity(mActivity);

        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                // Nothing is shown and the empty container stays in the layout; mBannerAd is still
                // null, so the next showOriginBanner retries.
                Log.d(TAG, "小米 OriginBanner load error " + mmAdError.toString());

            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                Log.d(TAG, "小米 OriginBanner loaded");
                // Only the first banner in the list is used.
                if (list != null && list.size() > 0) {
                    // A removed container means hideOriginBanner or a newer load ran while this
                    // load was in flight, so the ad is destroyed instead of shown.
                    if (bannerContainer.getParent() != null) {
                        applyOriginBanner(list.get(0));
                    } else {
                        list.get(0).destroy();
                    }
                }
            }
        });
    }

    /**
     * Removing the container makes any load still in flight destroy its result, and stops the 30 s
     * re-show that follows a dismiss.
     */
    private void hideOriginBanner() {
        Log.d(TAG, "小米 hideOriginBanner");
        if (mBannerId == null) {
            return;
        }
        mOriginBannerLayout.removeAllViews();
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }

    }

    // =========================
    // 系统 banner
    // =========================

    private void initInterstitial() {
        if (mInterstitialId == null) {
            return;
        }
        // The LiveData is created once and reused across reloads. The SDK loader is created once
        // per realInitAds and reused by reloads. Only the flags are reset on each call.
        if (mFullAdData == null) {
            mFullAdData = new MutableLiveData<>();
        }
        mFullScreenVideoLoadedError = false;
        mIsFullScreenVideoLoaded = false;
        Log.d(TAG, "小米- full -id is" + mInterstitialId);
        if (mFullVideoAd == null) {
            mFullVideoAd = new MMAdFullScreenInterstitial(mActivity.getApplication(), mInterstitialId);
            mFullVideoAd.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.setInsertActivity(mActivity);
        // Results arrive in mFullScreenInterstitialAdListener, which sets the two flags and the
        // LiveData.
        mFullVideoAd.load(adConfig, mFullScreenInterstitialAdListener);
    }

    /**
     * A null ad counts as a failure, so the next showInterstitial retries.
     * MutableLiveData.setValue must run on the main thread, so these callbacks are expected there.
     */
    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
            if(ad == null) {
                mIsFullScreenVideoLoaded = false;
                mFullScreenVideoLoadedError = true;
                return;
            }
            mIsFullScreenVideoLoaded = true;
            mFullScreenVideoLoadedError = false;
            mFullAdData.setValue(ad);
            Log.d(TAG, "FullVideoAds is Loaded !");
        }

        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
            Log.d(TAG, "小米- full -err" + mmAdError.toString());
            mIsFullScreenVideoLoaded = false;
            mFullScreenVideoLoadedError = true;
        }
    };

    /**
     * Checks run in this order: SDK ready, cool-down, id, loaded. The cool-down comes first, so in
     * review mode a call that finds no ad still sets the counter to 0 and starts a new 30 s
     * window.
     */
    @Override
    public void showInterstitial() {
        Log.d(TAG, "小米 showInterstitial");
        if (!mAdsSdkInitSuccess) {
            return;
        }

        // 冷却中
        if (!check30SecondsTimer()) {
            return;
        }
        if (mInterstitialId == null) {
            return;
        }
        if (mIsFullScreenVideoLoaded) {
            // A fresh interaction listener is set on every show, before showAd.
            mFullAdData.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdShown(MMFullScreenInterstitialAd ad) {
                    // Only the LiveData is cleared on show; mIsFullScreenVideoLoaded stays true
                    // until onAdClosed runs initInterstitial, which resets the flags and loads the
                    // next ad.
                    mFullAdData.setValue(null);
                }

                @Override
                public void onAdClicked(MMFullScreenInterstitialAd ad) {

                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd ad) {
                    initInterstitial();
                    // Sets the review-mode counter to 0 at close, so the next pop-up waits 30 s
                    // after the user closes this one.
                    mCheckingTimerCount = 0;
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMsg) {

                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {

                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {

                }
            });
            mFullAdData.getValue().showAd(mActivity);
        } else {
            // While a load is running both flags are false and nothing happens. Only a recorded
            // failure starts a new load, and this call still shows nothing.
            if (mFullScreenVideoLoadedError) {
                initInterstitial();
            }
        }
    }

    // =========================
    // 激励视频
    // =========================

    private void initRewardVideo() {
        if (mRewardId == null) {
            return;
        }
        if (mRewardAdData == null) {
            mRewardAdData = new MutableLiveData<>();
        }
        mRewardVideoLoadedError = false;
        mIsRewardVideoLoaded = false;
        if (mRewardVideo == null) {
            mRewardVideo = new MMAdRewardVideo(mActivity, mRewardId);
            mRewardVideo.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        // Fixed reward count, name and user id go to the SDK with the request; the isReward result
        // sent to the game does not depend on them.
        adConfig.rewardCount = 3;
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(mActivity);
        mRewardVideo.load(adConfig, mRewardVideoAdListener);
    }

    /**
     * Same flag scheme as the interstitial: a null ad or a load error sets the error flag, so the
     * next showRewardVideo reloads.
     */
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
            Log.d(TAG, "RewardVideo loaded");
            if (ad != null) {
                mRewardAdData.setValue(ad);
                mRewardVideoLoadedError = false;
                mIsRewardVideoLoaded = true;
            } else {
                mRewardVideoLoadedError = true;
                mIsRewardVideoLoaded = false;
            }
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError mmAdError) {
            Log.d(TAG, "RewardVideo error" + mmAdError.toString());
            mRewardVideoLoadedError = true;
            mIsRewardVideoLoaded = false;
        }


    };

    /**
     * Answers the game through sendResult under key isReward: 0 when onAdReward fired before the
     * close; -1 when the SDK is not ready, no reward id is set, or the video closed without a
     * reward; -2 when no video is loaded or playback fails.
     */
    @Override
    public void showRewardVideo() {
        Log.d(TAG, "小米 showRewardVideo");
        // Reset on every call so a reward from an earlier video is not counted again.
        mIsRewardVideoRewarded = false;

        if (!mAdsSdkInitSuccess || mRewardId == null) {
            sendResult("isReward", -1);
            return;
        }

        if (mIsRewardVideoLoaded) {
            mRewardAdData.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd ad) {
                    // The loaded flag is cleared as soon as the video shows, so a second call
                    // during playback reports -2. The error flag is false at that point, so that
                    // call starts no load.
                    mRewardAdData.setValue(null);
                    mIsRewardVideoLoaded = false;
                    Log.d(TAG, "小米 showRewardVideo onAdShow");
                }

                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                    Log.d(TAG, "小米 showRewardVideo onAdClicked");
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                    Log.d(TAG, "小米 showRewardVideo onAdVideoComplete");
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                    Log.d(TAG, "小米 showRewardVideo onAdVideoSkipped");
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                    Log.d(TAG, "小米 showRewardVideo onAdClosed");
                    // The next video starts loading before the result goes out.
                    initRewardVideo();
                    // onAdReward sets the flag during playback: reward then close gives 0, skip
                    // then close gives -1.
                    if (mIsRewardVideoRewarded) {
                        sendResult("isReward", 0);
                    } else {
                        sendResult("isReward", -1);
                    }
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    Log.d(TAG, "小米 showRewardVideo onAdReward");
                    mIsRewardVideoRewarded = true;
                }

                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                    Log.d(TAG, "小米 showRewardVideo onAdError");
                    initRewardVideo();
                    // A playback error reloads and reports -2, the same code as having no video
                    // loaded.
                    sendResult("isReward", -2);
                }
            });
            mRewardAdData.getValue().showAd(mActivity);
        } else {
            if (mRewardVideoLoadedError) {
                // 处理加载失败
                initRewardVideo();
            }
            // 告诉前端加载失败了
            sendResult("isReward", -2);
        }
    }

    // =========================
    // 自渲染 banner
    // =========================
    private void initNativeBanner() {
        // Creates the feed loader, adds the hidden banner layout over the activity content and
        // makes the first request. The 30 s refresh timer starts only outside review mode; in
        // review mode showBanner does not pick this banner.
        Log.d(TAG, "小米 initNativeBanner");
        // 未配置自渲染横幅
        if (mNativeSelfDrawIdBanner == null) {
            return;
        }
        Log.d(TAG, "小米 initNativeBanner 1");
        mSelfDrawBannerAd = new MMAdFeed(mActivity.getApplication(), mNativeSelfDrawIdBanner);
        mSelfDrawBannerAd.onCreate();

        LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; addContentView then applies the shared full-screen params.
        mSelfDrawNativeBannerView = mInflater.inflate(R.layout.native_banner, null);
        mActivity.addContentView(
                mSelfDrawNativeBannerView,
                mAdviewLayoutParamForSelfDraw
        );
        mSelfDrawNativeBannerView.setVisibility(View.GONE);
        requestNativeBannerAd();

        if (!mIsChecking) {
            initTimer();
        }
    }

    /**
     * Each tick clears a user close and refreshes the banner. The task reposts itself every 30 s
     * with no stop.
     */
    private void initTimer() {
        mSelfDrawNativeBannerTimerHandler = new Handler();
        mSelfDrawNativeBannerTimerTask = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Native Banner Timer");
                mSelfDrawNativeBannerManualClose = false;
                refreshNativeBanner();
                mSelfDrawNativeBannerTimerHandler.postDelayed(this, 1000 * 30);
            }
        };
        // The first tick comes 30 s after setup.
        mSelfDrawNativeBannerTimerHandler.postDelayed(mSelfDrawNativeBannerTimerTask, 1000 * 30);
    }

    private void requestNativeBannerAd() {
        Log.d(TAG, "小米 requestNativeBannerAd");

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        // One ad per request; only the first item of the list is used.
        adConfig.adCount = 1;
        // The current ad is cleared before the request. While loading, showNativeBanner finds no
        // ad and falls back to the system banner, and a load error falls back the same way. The
        // cleared ad is kept aside so that a replacement can destroy it.
        final MMFeedAd previousAd = mSelfDrawBannerData.getValue();
        mSelfDrawBannerData.setValue(null);
        mSelfDrawBannerAd.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                Log.d(TAG, "NativeBanner loaded!");
                // An empty list records -100 but does not fall back to the system banner, unlike
                // onFeedAdLoadError.
                if (list == null || list.size() == 0) {
                    mSelfDrawBannerError.setValue(new MMAdError(-100)); // -100 是自定义的错误码：没有返回广告
                } else {
                    // Usually null because the request cleared it. It is non-null only when
                    // another request finished first, and that ad is destroyed so only the newest
                    // one is kept.
                    MMFeedAd oldData = mSelfDrawBannerData.getValue();
                    if (null != oldData) {
                        oldData.destroy();
                    }
                    // The ad that was current before this request is destroyed only once a
                    // replacement has arrived.
                    if (null != previousAd) {
                        previousAd.destroy();
                    }

                    mSelfDrawBannerData.setValue(list.get(0));
                    // A late load fills the banner only while the game still wants one.
                    if (mSelfDrawNativeBannerShow) {
                        showNativeBanner();
                    }
                }
            }

            @Override
            public void onFeedAdLoadError(MMAdError mmAdError) {
                Log.d(TAG, "NativeBanner error!" + mmAdError.toString());
                mSelfDrawBannerError.setValue(mmAdError);
                // The system banner is a fallback only when the game wants a banner and no native
                // ad is held. Since the data is cleared before each request, this covers every
                // failed request made while the banner is wanted.
                if (null == mSelfDrawBannerData.getValue() && mSelfDrawNativeBannerShow) {
                    showOriginBanner();
                }
            }
        });
    }

    /**
     * Marks the banner as wanted before the close check, so after a user close the next timer tick
     * can bring it back. With an ad held it hides the system banner, then fills and registers the
     * native layout; with none it shows the system banner instead.
     */
    private void showNativeBanner() {
        Log.d(TAG, "showNativeBanner");
        if (mNativeSelfDrawIdBanner == null) {
            showOriginBanner();
            return;
        }
        mSelfDrawNativeBannerShow = true;
        if (mSelfDrawNativeBannerManualClose) {
            return;
        }
        MMFeedAd selfDrawBannerAd = mSelfDrawBannerData.getValue();
        if (null != selfDrawBannerAd) {
            Log.d(TAG, "showNativeBanner ad is not null");
            hideOriginBanner();
            mSelfDrawNativeBannerView.setVisibility(View.VISIBLE);
            // Pattern type 2 gets the icon, or the first image when there is no icon; for other
            // types the icon view keeps whatever it held before.
            if (selfDrawBannerAd.getPatternType() == 2) {
                ImageView icon = mActivity.findViewById(R.id.native_banner_icon);
                if (null != selfDrawBannerAd.getIcon()) {
                    Glide.with(mActivity).load(selfDrawBannerAd.getIcon().getUrl()).into(icon);
                } else if (selfDrawBannerAd.getImageList().size() > 0) {
                    Glide.with(mActivity).load(selfDrawBannerAd.getImageList().get(0).getUrl()).into(icon);
                }
            }
            // 展示 logo
            if (null != selfDrawBannerAd.getAdLogo()) {
                ImageView imv_ad_flag = mActivity.findViewById(R.id.native_Banner_logo);
                imv_ad_flag.setImageBitmap(selfDrawBannerAd.getAdLogo());
            }
            ((TextView) mSelfDrawNativeBannerView.findViewById(R.id.native_banner_title)).setText(selfDrawBannerAd.getTitle());
            ((TextView) mSelfDrawNativeBannerView.findViewById(R.id.native_banner_desc)).setText(selfDrawBannerAd.getDescription());

            Log.d(TAG, "CTA Text is --------" + selfDrawBannerAd.getCTAText());
            // Null or empty CTA text falls back to a fixed label.
            if (!TextUtils.isEmpty(selfDrawBannerAd.getCTAText())) {
                ((TextView) mSelfDrawNativeBannerView.findViewById(R.id.native_banner_btn)).setText(selfDrawBannerAd.getCTAText());
            } else {
                ((TextView) mSelfDrawNativeBannerView.findViewById(R.id.native_banner_btn)).setText("下载");
            }

            // Set again on every show, replacing the previous listener.
            mSelfDrawNativeBannerView.findViewById(R.id.native_banner_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "自渲染横幅广告关闭");
                    mSelfDrawNativeBannerManualClose = true;
                    mSelfDrawNativeBannerView.setVisibility(View.GONE);
                    // restartTimer moves the next tick to a full 30 s after the close, so the
                    // banner stays closed at least that long.
                    if (!mIsChecking) {
                        restartTimer();
                    }
                }
            });

            // Found through the activity, which works because the inflated layout was added to its
            // content view.
            FrameLayout nativeAdContainer = mActivity.findViewById(R.id.native_banner);
            List<View> clickViews = new ArrayList<>();
            clickViews.add(mActivity.findViewById(R.id.native_banner_bg));
            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(mActivity.findViewById(R.id.native_banner_btn));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
            selfDrawBannerAd.registerView(mActivity, nativeAdContainer, nativeAdContainer, clickViews, creativeViews, params, new MMFeedAd.FeedAdInteractionListener() {
                @Override
                public void onAdClicked(MMFeedAd feedAd) {
                    // A click requests the next ad at once, which also clears the current one from
                    // the LiveData.
                    requestNativeBannerAd();
                }

                @Override
                public void onAdShown(MMFeedAd feedAd) {

                }

                @Override
                public void onAdError(MMFeedAd feedAd, MMAdError error) {

                }
            }, null);
        } else {
            showOriginBanner();
        }
    }


    /**
     * Runs on each timer tick. Skipped when no native banner view exists or the game has hidden
     * the banner.
     */
    private void refreshNativeBanner() {
        if (null == mSelfDrawNativeBannerView) {
            return;
        }
        if (!mSelfDrawNativeBannerShow) {
            return;
        }
        requestNativeBannerAd();
        // With blinking on, the view is hidden here and comes back only when the new load succeeds
        // and showNativeBanner runs; after a load error the system banner shows instead.
        if (mNativeBannerBlink) {
            mSelfDrawNativeBannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels the pending tick before posting a new one, so only one tick is ever queued. Needs
     * initTimer to have run, which callers ensure by checking !mIsChecking.
     */
    private void restartTimer() {
        mSelfDrawNativeBannerTimerHandler.removeCallbacks(mSelfDrawNativeBannerTimerTask);
        mSelfDrawNativeBannerTimerHandler.postDelayed(mSelfDrawNativeBannerTimerTask, 1000 * 30);
    }

    /**
     * Clearing the wanted flag stops timer refreshes and keeps an in-flight load from showing
     * itself; the loaded ad is kept for the next show.
     */
    private void hideNativeBanner() {
        Log.d(TAG, "小米 hideNativeBannerAd");
        if (mNativeSelfDrawIdBanner == null) {
            return;
        }
        mSelfDrawNativeBannerShow = false;
        mSelfDrawNativeBannerView.setVisibility(View.GONE);
    }

    // =========================
    // 自渲染 banner
    // =========================

    // =========================
    // 横幅申明
    // =========================
    private void initBanner() {
        // Sets up each banner kind whose id is configured; showBanner picks which one to show
        // later. initTemplateBanner loads into a container that initTemplateAdView built earlier.
        Log.d(TAG, "小米 initBanner");
        initNativeBanner();
        initOriginBanner();
        initTemplateBanner();
    }

    @Override
    public void showBanner() {
        Log.d(TAG, "小米 AdsMgr showBanner - ");
        if (!mAdsSdkInitSuccess) {
            return;
        }
        //先按模板--->原生--->系统这样优先级展示Banner
        if (mNativeExpressIdBanner != null && !mIsChecking) {
            // A template id wins even when its ad has not loaded yet, and then nothing shows on
            // this call. In review mode both native kinds are skipped and only the system banner
            // can show.
            showTemplateBanner();
        } else if (mNativeSelfDrawIdBanner != null && !mIsChecking) {
            showNativeBanner();
        } else if (mBannerId != null) {
            //如果原生和系统横幅都没配置，那么谁也不显示
            showOriginBanner();
        }
    }

    @Override
    public void hideBanner() {
        Log.d(TAG, "小米 hideBanner");
        if (!mAdsSdkInitSuccess) {
            return;
        }
        // All three are hidden whichever was shown, because the native banner can fall back to the
        // system one.
        hideNativeBanner();
        hideOriginBanner();
        hideTemplateBanner();
    }
    // =========================
    // 横幅申明
    // =========================


    // =========================
    // 自渲染 Pop 和 Bottom
    // =========================
    private void initSelfDrawPopAndBottom() {
        // Builds one feed loader and two hidden overlays, pop and bottom, that share whatever ad
        // it loads.
        Log.d(TAG, "小米 initSelfDrawPopAndBottom");
        if (mNativeSelfDrawIdPop == null) {
            return;
        }
        mSelfDrawPopAndBottomAd = new MMAdFeed(mActivity.getApplication(), mNativeSelfDrawIdPop);
        mSelfDrawPopAndBottomAd.onCreate();

        LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mSelfDrawNativePopView = mInflater.inflate(R.layout.native_pop, null);
        mActivity.addContentView(
                mSelfDrawNativePopView,
                mAdviewLayoutParamForSelfDraw
        );
        mSelfDrawNativePopView.setVisibility(View.GONE);

        ImageView clickBtn = mActivity.findViewById(R.id.native_pop_click_btn);
        // In review mode the pop's action button is hidden.
        if (mIsChecking) {
            clickBtn.setVisibility(View.GONE);
        } else {
            clickBtn.setVisibility(View.VISIBLE);
        }

        mSelfDrawNativeBottomView = mInflater.inflate(R.layout.native_bottom, null);
        mActivity.addContentView(
                mSelfDrawNativeBottomView,
                mAdviewLayoutParamForSelfDraw
        );
        mSelfDrawNativeBottomView.setVisibility(View.GONE);
        requestNativePopAndBottomAd();
    }

    /**
     * Unlike the banner request, the current ad is not cleared first, so the pop or bottom can
     * still be shown from it until a successful load destroys and replaces it.
     */
    private void requestNativePopAndBottomAd() {
        Log.d(TAG, "小米 requestNativePopAndBottomAd");

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        adConfig.adCount = 1;

        mSelfDrawPopAndBottomAd.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                Log.d(TAG, "小米 requestNativePopAndBottomAd loaded!");
                if (list == null || list.size() == 0) {
                    mSelfDrawPopAndBottomError.setValue(new MMAdError(-100)); // -100 是自定义的错误码：没有返回广告
                } else {
                    MMFeedAd oldData = mSelfDrawPopAndBottomData.getValue();
                    if (null != oldData) {
                        oldData.destroy();
                    }
                    mSelfDrawPopAndBottomData.setValue(list.get(0));
                    // A cleared error tells the show methods that no retry is needed.
                    mSelfDrawPopAndBottomError.setValue(null);
                }
            }

            @Override
            public void onFeedAdLoadError(MMAdError mmAdError) {
                Log.d(TAG, "小米 requestNativePopAndBottomAd error!" + mmAdError.toString());
                mSelfDrawPopAndBottomError.setValue(mmAdError);
            }
        });
    }

    /**
     * Skipped in review mode. The pop is hidden first, so pop and bottom, which share one ad, are
     * never shown together.
     */
    private void showSelfDrawNativeBottom() {
        Log.d(TAG, "showSelfDrawNativeBottom");

        if (mIsChecking) {
            return;
        }

        MMFeedAd selfDrawPopAndBottomAd = mSelfDrawPopAndBottomData.getValue();
        hideSelfDrawNativePop();

        if (null != selfDrawPopAndBottomAd) {
            mSelfDrawNativeBottomView.setVisibility(View.VISIBLE);
            // Pattern type 1 prefers the first image and falls back to the icon, the opposite
            // order from the banner.
            if (selfDrawPopAndBottomAd.getPatternType() == 1) {
                ImageView image = mActivity.findViewById(R.id.native_bottom_pic);
                if (selfDrawPopAndBottomAd.getImageList().size() > 0) {
                    Glide.with(mActivity).load(selfDrawPopAndBottomAd.getImageList().get(0).getUrl()).into(image);
                } else if (selfDrawPopAndBottomAd.getIcon() != null) {
                    Glide.with(mActivity).load(selfDrawPopAndBottomAd.getIcon().getUrl()).into(image);
                }
            }
            ((TextView) mSelfDrawNativeBottomView.findViewById(R.id.native_bottom_title)).setText(selfDrawPopAndBottomAd.getTitle());
            ((TextView) mSelfDrawNativeBottomView.findViewById(R.id.native_bottom_desc)).setText(selfDrawPopAndBottomAd.getDescription());

            mSelfDrawNativeBottomView.findViewById(R.id.native_bottom_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "自渲染横幅广告关闭 原生底部");
                    // Closing hides the bottom, loads the next ad and sets the review-mode counter
                    // to 0.
                    hideSelfDrawNativeBottom();
                    requestNativePopAndBottomAd();
                    mCheckingTimerCount = 0;
                }
            });

            FrameLayout nativeAdContainer = mActivity.findViewById(R.id.native_bottom);
            List<View> clickViews = new ArrayList<>();
            clickViews.add(mActivity.findViewById(R.id.native_bottom_bg));
            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(mActivity.findViewById(R.id.native_bottom_click_btn));
            // The action button is registered as a creative view but hidden, so clicks come
            // through the background view.
            mActivity.findViewById(R.id.native_bottom_click_btn).setVisibility(View.GONE);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
            selfDrawPopAndBottomAd.registerView(mActivity, nativeAdContainer, nativeAdContainer, clickViews, creativeViews, params, new MMFeedAd.FeedAdInteractionListener() {
                @Override
                public void onAdClicked(MMFeedAd feedAd) {
                    hideSelfDrawNativeBottom();
                    requestNativePopAndBottomAd();
                }

                @Override
                public void onAdShown(MMFeedAd feedAd) {

                }

                @Override
                public void onAdError(MMFeedAd feedAd, MMAdError error) {

                }
            }, null);
        } else {
            // Retry only after a recorded failure; while the first load is still running the error
            // is null and no second request starts.
            if (null != mSelfDrawPopAndBottomError.getValue()) {
                requestNativePopAndBottomAd();
            }
            // The interstitial fallback runs only when the inherited flag asks for it.
            if (mUseInsertIfNoSelfDrawBottom) {
                showInterstitial();
            }
        }
    }

    /**
     * Returns in review mode, where the bottom is never shown, and when pop/bottom were never set
     * up and the view is null.
     */
    private void hideSelfDrawNativeBottom() {
        if (mIsChecking) {
            return;
        }
        if (mNativeSelfDrawIdPop == null) {
            return;
        }
        mSelfDrawNativeBottomView.setVisibility(View.GONE);
    }

    /**
     * Uses the same cool-down as the interstitial and the template ad, so in review mode only one
     * of them can show in each 30 s window.
     */
    private void showSelfDrawNativePop() {
        Log.d(TAG, "小米 showSelfDrawNativePop");

        if (!check30SecondsTimer()) {
            return;
        }

        hideSelfDrawNativeBottom();
        MMFeedAd selfDrawPopAndBottomAd = mSelfDrawPopAndBottomData.getValue();
        if (null != selfDrawPopAndBottomAd) {
            mSelfDrawNativePopView.setVisibility(View.VISIBLE);
            // A clickable full-screen overlay consumes touches, so taps do not reach the game
            // under the pop; hideSelfDrawNativePop turns this off again.
            mSelfDrawNativePopView.setClickable(true);
            mSelfDrawNativePopView.setFocusable(true);

            if (selfDrawPopAndBottomAd.getPatternType() == 1) {
                ImageView image = mActivity.findViewById(R.id.native_pop_pic);
                if (selfDrawPopAndBottomAd.getImageList().size() > 0) {
                    Glide.with(mActivity).load(selfDrawPopAndBottomAd.getImageList().get(0).getUrl()).into(image);
                } else if (selfDrawPopAndBottomAd.getIcon() != null) {
                    Glide.with(mActivity).load(selfDrawPopAndBottomAd.getIcon().getUrl()).into(image);
                }
            }
            ((TextView) mSelfDrawNativePopView.findViewById(R.id.native_pop_title)).setText(selfDrawPopAndBottomAd.getTitle());
            ((TextView) mSelfDrawNativePopView.findViewById(R.id.native_pop_desc)).setText(selfDrawPopAndBottomAd.getDescription());

            mSelfDrawNativePopView.findViewById(R.id.native_pop_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "自渲染横幅广告关闭 原生插屏");
                    hideSelfDrawNativePop();
                    requestNativePopAndBottomAd();
                    // Closing hides the pop, loads the next ad and sets the review-mode counter to
                    // 0.
                    mCheckingTimerCount = 0;
                }
            });

            FrameLayout nativeAdContainer = mActivity.findViewById(R.id.native_pop);
            ImageView clickView = mActivity.findViewById(R.id.native_pop_bg); // 这个要与布局里面的一致
            ImageView actionBtn = mActivity.findViewById(R.id.native_pop_click_btn);
            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickView);
            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(actionBtn);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
            selfDrawPopAndBottomAd.registerView(mActivity, nativeAdContainer, clickView, clickViews, creativeViews, params, new MMFeedAd.FeedAdInteractionListener() {
                @Override
                public void onAdClicked(MMFeedAd feedAd) {
                    hideSelfDrawNativePop();
                    requestNativePopAndBottomAd();
                }

                @Override
                public void onAdShown(MMFeedAd feedAd) {

                }

                @Override
                public void onAdError(MMFeedAd feedAd, MMAdError error) {

                }
            }, null);
        } else {
            if (null != mSelfDrawPopAndBottomError.getValue()) {
                requestNativePopAndBottomAd();
            }
            // The interstitial fallback always runs here. In review mode it shows nothing, because
            // the check above has just set the counter to 0 and showInterstitial's own check then
            // fails.
            showInterstitial();
        }
    }

    private void hideSelfDrawNativePop() {
        Log.d(TAG, "hideSelfDrawNativePop");
        if (mNativeSelfDrawIdPop == null) {
            return;
        }
        mSelfDrawNativePopView.setClickable(false);
        mSelfDrawNativePopView.setFocusable(false);
        mSelfDrawNativePopView.setVisibility(View.GONE);
    }

    // =========================
    // 自渲染 Pop 和 Bottom
    // =========================

    // =========================
    // 模板广告-- 要塞的容器
    // =========================

    private void initTemplateAdView() {
        // Both template overlays are built and added hidden on every realInitAds, whether or not a
        // template id is set, so the template show and hide methods use them without a null check.
        mTemplateAdContainer = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTemplateAdContainer.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mTemplateAdContainer.addRule(RelativeLayout.CENTER_VERTICAL);

        mTemplateAdContainerBanner = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTemplateAdContainerBanner.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mTemplateAdContainerBanner.addRule(RelativeLayout.CENTER_VERTICAL);


        LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mTemplateView = mInflater.inflate(R.layout.native_template_center, null);
        mTemplateViewBanner = mInflater.inflate(R.layout.native_template_banner, null);

        mActivity.addContentView(mTemplateView, mTemplateAdContainer);
        mActivity.addContentView(mTemplateViewBanner, mTemplateAdContainerBanner);

        //中间模板广告
        mTemplateViewGroup = mTemplateView.findViewById(R.id.template_container);
        mTemplateAdBoxView = mTemplateView.findViewById(R.id.template_ad_box);
        mTemplateView.setVisibility(View.GONE);

        //底部模板广告
        mTemplateBannerViewGroup = mTemplateViewBanner.findViewById(R.id.template_container_banner);
        mTemplateBannerBoxView = mTemplateViewBanner.findViewById(R.id.template_ad_box_banner);
        mTemplateViewBanner.setVisibility(View.GONE);
    }

    /**
     * isCenter picks the centre (true) or bottom (false) slot; hasTemplateExpress picks template
     * or self-drawn, matching realInitAds.
     */
    @Override
    public void showNativeExpress(boolean isCenter) {
        Log.d(TAG, "小米 showNativeExpress isCenter " + isCenter);
        super.showNativeExpress(isCenter);
        if (!mAdsSdkInitSuccess) {
            return;
        }
        if (!hasSelfdrawExpress() && !hasTemplateExpress()) {
            return;
        }

        if (isCenter) {
            if (hasTemplateExpress()) {
                showNativeTemplate(true);
            }else{
                showSelfDrawNativePop();
            }
        } else {
            if (hasTemplateExpress()) {
                showNativeTemplate(false);
            }else{
                showSelfDrawNativeBottom();
            }
        }
    }

    @Override
    public void hideNativeExpress() {
        super.hideNativeExpress();
        if (!mAdsSdkInitSuccess) {
            return;
        }
        if (!hasSelfdrawExpress() && !hasTemplateExpress()) {
            return;
        }
        // The same choice as in realInitAds, so whichever one was set up gets hidden.
        if(hasTemplateExpress()){
            hideNativeTemplate();
        } else {
            hideSelfDrawNativePop();
            hideSelfDrawNativeBottom();
        }
    }

    // =========================
    // 模板广告
    // =========================
    private void initNativeTemplate() {
        // One template loader built from the pop id serves both the centre and the bottom
        // position; showNativeTemplate only moves its box.
        mAdTemplate = new MMAdTemplate(mActivity.getApplication(), mNativeExpressIdPop);
        mAdTemplate.onCreate();
        requestTemplateExpress();
    }

    private void requestTemplateExpress() {
        requestTemplateAd(mAdTemplate, mTemplateViewGroup, mAdTemp, mAdError);
    }

    /**
     * Shared by the centre and bottom-banner templates. The SDK renders into viewGroup, which
     * first gets mTemplateAdSize px of padding on each side. On success the first ad replaces the
     * held one and the error is cleared; an empty list records -100 and keeps the previous ad.
     */
    private void requestTemplateAd(MMAdTemplate template, ViewGroup viewGroup, MutableLiveData<MMTemplateAd> adValue, MutableLiveData<MMAdError> erValue) {
        Log.d(TAG, "开始请求模板广告...");
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        viewGroup.setPadding(mTemplateAdSize, mTemplateAdSize, mTemplateAdSize, mTemplateAdSize);
        adConfig.setTemplateContainer(viewGroup); //传递视图容器
        template.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> mmTemplateAds) {
                if (mmTemplateAds != null && mmTemplateAds.size() > 0) {
                    adValue.setValue(mmTemplateAds.get(0));
                    erValue.setValue(null);
                    Log.d(TAG, "模板广告请求成功！");
                } else {
                    erValue.setValue(new MMAdError(-100));  // -100 是自定义的错误码：没有返回广告
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                Log.d(TAG, "模板广告请求失败！" + mmAdError.toString());
                erValue.setValue(mmAdError);
            }
        }
        );
    }

    private void initTemplateBanner() {
        if (mNativeExpressIdBanner != null) {
            mAdTemplateBanner = new MMAdTemplate(mActivity.getApplication(), mNativeExpressIdBanner);
            mAdTemplateBanner.onCreate();
            requestTemplateBanner();
        }
    }

    private void requestTemplateBanner() {
        requestTemplateAd(mAdTemplateBanner, mTemplateBannerViewGroup, mAdTempBanner, mAdErrorBanner);
    }

    //展示模板广告
    private void showNativeTemplate(final boolean isCenter) {
        Log.d(TAG, "展示模板广告 - " + isCenter);
        // 需要判断30秒
        // 首先，这里是底部的广告，且在提审状态，不展示
        // 其次，如果需要30内展示一次，那么直接return
        if (!isCenter && mIsChecking) {
            Log.d(TAG, "展示模板广告 - 模板底部仅在非审核状态展示");
            return;
        }

        if (!check30SecondsTimer()) {
            Log.d(TAG, "展示模板广告 - 冷却中");
            return;
        }

        MMTemplateAd ad = mAdTemp.getValue();
        if (ad != null) {
            // Copies the box's current size and changes only its gravity: centred for the centre
            // slot, bottom-aligned for the bottom one.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(mTemplateAdBoxView.getLayoutParams());
            if (isCenter) {
                param.gravity = Gravity.CENTER_VERTICAL;
            } else {
                param.gravity = Gravity.BOTTOM;
            }
            mTemplateAdBoxView.setLayoutParams(param);
            mTemplateView.setVisibility(View.VISIBLE);
            // true, so dismissing this ad sets the review-mode counter to 0.
            showTemplateAd(mAdTemp, true);
        }
        // A new load starts on every call that passes the gates, shown or not; when no ad was held
        // yet, this call shows nothing and a later call uses the loaded one.
        requestTemplateExpress();
    }

    private void hideNativeTemplate() {
        mTemplateView.setVisibility(View.GONE);
        Log.d(TAG, "模板广告关闭!");
    }

    private void hideTemplateBanner() {
        if (mNativeExpressIdBanner == null) {
            return;
        }
        Log.d(TAG, "隐藏模板Banner");
        mTemplateViewBanner.setVisibility(View.GONE);
    }

    /**
     * No review or cool-down check here; showBanner calls this only outside review mode. The next
     * banner template is requested on every call.
     */
    private void showTemplateBanner() {
        Log.d(TAG, "展示模板Banner");
        MMTemplateAd ad = mAdTempBanner.getValue();
        if (ad != null) {
            mTemplateViewBanner.setVisibility(View.VISIBLE);
            showTemplateAd(mAdTempBanner, false);
        }
        requestTemplateBanner();
    }

    //显示到界面上
    private void showTemplateAd(MutableLiveData<MMTemplateAd> ad, final boolean resetCheckingTimer) {
        ad.getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "模板广告加载成功");
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "模板广告展示成功！");
            }

            @Override
            public void onAdDismissed() {
                Log.d(TAG, "模板广告点击关闭");
                if (resetCheckingTimer) {
                    mCheckingTimerCount = 0;
                }
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "模板广告点击");
            }

            @Override
            public void onError(MMAdError mmAdError) {
                Log.d(TAG, "code = " + mmAdError.errorCode + "msg = " + mmAdError.errorMessage);
            }

            @Override
            public void onAdRenderFailed() {
                Log.d(TAG, "模板广告填充失败");
            }
        });
    }

    @Override
    public void isRewardVideoLoaded() {
        sendResult("isLoaded", mIsRewardVideoLoaded ? 0 : -1);
    }
}
