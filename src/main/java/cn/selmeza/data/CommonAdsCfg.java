package cn.selmeza.data;

/**
 * The ad config the game hands to CommonAdsInterface.initAds, parsed by Gson. An id left out of
 * the JSON stays null; a flag left out stays false.
 */
public class CommonAdsCfg {
    public boolean isFirstLaunch;
    /**
     * AdsTest expects that, when this is true, a failed self-drawn pop or bottom shows an
     * interstitial instead.
     */
    public boolean useInsertIfNoSelfDrawBottom;
    /**
     * When this is true, AdsTest expects only the system banner and at most one interstitial per
     * 30 seconds.
     */
    public boolean isChecking;
    public boolean nativeBannerBlink;
    public boolean isAdsRemoved;

    public String interstitialId;
    public String rewardId;
    public String bannerId;
    public String iconId;
    public String imageId;

    public String nativeTemplateId;
    public String nativeExpressIdBanner;
    public String nativeExpressIdBottom;
    public String nativeExpressIdPop;

    public String nativeSelfDrawIdBanner;
    public String nativeSelfDrawIdBottom;
    public String nativeSelfDrawIdPop;
}
