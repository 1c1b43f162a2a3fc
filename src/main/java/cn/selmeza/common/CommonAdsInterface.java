/*
 * Base ad layer that channel subclasses extend. initAds parses a JSON config with Gson into
 * ad-unit ids and flags. The show, hide and load methods are empty hooks, and the two has*Express
 * checks report which native ad kinds have an id configured. The class observes the main
 * activity's lifecycle. sendResult pushes a numeric result to the script side through the app's
 * JNI adapter.
 */
package cn.selmeza.common;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import cn.selmeza.data.CommonAdsCfg;

import com.google.gson.Gson;

public class CommonAdsInterface implements DefaultLifecycleObserver {
    protected static final String TAG = "hf2017-ads";
    
    /**
     * Also used by sendResult to reach the Application.
     */
    protected Activity mActivity;
    /**
     * Boxed Booleans, copied from the parsed config, whose flags are primitives: a flag the JSON
     * leaves out becomes false, never null.
     */
    protected Boolean mIsFirstLaunch = false;
    protected Boolean mUseInsertIfNoSelfDrawBottom = false;
    protected Boolean mIsChecking = false;
    protected Boolean mNativeBannerBlink = false;
    protected String mInterstitialId = null;
    protected String mRewardId = null;
    protected String mBannerId = null;
    protected String mIconId = null;
    protected String mImageId = null;
    protected String mNativeTemplateId = null;
    protected String mNativeExpressIdBanner = null;
    protected String mNativeExpressIdBottom = null;
    protected String mNativeExpressIdPop = null;
    protected String mNativeSelfDrawIdBanner = null;
    protected String mNativeSelfDrawIdBottom = null;
    protected String mNativeSelfDrawIdPop = null;
    /**
     * Set by onAdsRemoved, but overwritten by every later initAds call with whatever the config
     * holds.
     */
    protected Boolean mIsAdsRemoved = false;
    
    protected CommonAdsInterface(Activity mainActivity) {
        mActivity = mainActivity;
    }

    /**
     * True when the bottom or pop self-draw id is set; the banner self-draw id is not considered.
     */
    public boolean hasSelfdrawExpress() {
        return mNativeSelfDrawIdBottom != null || mNativeSelfDrawIdPop != null;
    }

    /**
     * True when the bottom or pop express id is set; the banner express id is not considered.
     */
    public boolean hasTemplateExpress() {
        return mNativeExpressIdBottom != null || mNativeExpressIdPop != null;
    }

    public boolean isAdsRemoved() {
        return mIsAdsRemoved;
    }

    public void onAdsRemoved() {
        mIsAdsRemoved = true;
    }

    public void showBanner() {
    }

    public void showInterstitial() {
    }

    public void showNativeExpress(boolean isTop) {
    }

    public void showRewardVideo() {
    }

    public void isRewardVideoLoaded() {
    }

    public void hideBanner() {
    }

    public void hideNativeExpress() {
    }

    public void showImageAd() {
    }
    
    public void showIconAds() {
        Log.i(TAG, "CommonAdsInterface showIconAds");
    }

    public void hideIconAds() {
        Log.i(TAG, "CommonAdsInterface hideIconAds");
    }

    /**
     * If the input is null or empty, Gson returns null and the first field read throws; that
     * exception is caught, so no field changes. Malformed JSON throws inside fromJson, before any
     * assignment.
     */
    public void initAds(String jsonObj) {
        try {
            Log.i(TAG, "initAds  " + jsonObj);

            CommonAdsCfg AdsCfg = new Gson().fromJson(jsonObj, CommonAdsCfg.class);
            // Each field is overwritten from the parsed config, so an id the JSON omits replaces
            // any earlier value.
            mIsFirstLaunch = AdsCfg.isFirstLaunch;
            mUseInsertIfNoSelfDrawBottom = AdsCfg.useInsertIfNoSelfDrawBottom;
            mIsChecking = AdsCfg.isChecking;
            mNativeBannerBlink = AdsCfg.nativeBannerBlink;

            mInterstitialId = AdsCfg.interstitialId;
            mRewardId = AdsCfg.rewardId;
            mBannerId = AdsCfg.bannerId;
            mIconId = AdsCfg.iconId;
            mImageId = AdsCfg.imageId;

            mNativeTemplateId = AdsCfg.nativeTemplateId;
            mNativeExpressIdBanner = AdsCfg.nativeExpressIdBanner;
            mNativeExpressIdBottom = AdsCfg.nativeExpressIdBottom;
            mNativeExpressIdPop = AdsCfg.nativeExpressIdPop;

            mNativeSelfDrawIdBanner = AdsCfg.nativeSelfDrawIdBanner;
            mNativeSelfDrawIdBottom = AdsCfg.nativeSelfDrawIdBottom;
            mNativeSelfDrawIdPop = AdsCfg.nativeSelfDrawIdPop;

            mIsAdsRemoved = AdsCfg.isAdsRemoved;
            Log.i(TAG, "广告配置完成------ " + AdsCfg.toString());
        } catch (Exception e) {
            Log.e(TAG, "广告配置解析失败 ------ " + e.toString());
        }
    }
    
    // 若游戏并没有使用退出框，这里已经直接退出
    public void onBackPressed(CommonExitInterface cei) {
        // Exits straight away; cei must not be null.
        cei.onExitConfirm();
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        // Each lifecycle callback is handed on to the interface's default, which does nothing.
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    /**
     * Left empty, which has the same effect as the interface default.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
    }

    /**
     * The code is sent as text; for example, 3 becomes "3". The activity's Application must be a
     * CommonApp whose JNI adapter is already set by onMainActivityCreated.
     */
    protected void sendResult(String eventName, int code) {
        CommonApp cApp = (CommonApp) (mActivity.getApplication());
        cApp.getJniAdapter().sendEventToJs(eventName, "" + code);
    }
}
