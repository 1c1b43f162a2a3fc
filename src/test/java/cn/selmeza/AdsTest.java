package cn.selmeza;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selmeza.flavors.R;

import org.junit.Test;

public class AdsTest extends AppTestBase {
    /**
     * Counted under the tag hf2017-ads, each such line is taken as one interstitial load so far.
     */
    private static final String LOADED = "FullVideoAds is Loaded !";

    private int interstitialLoads() {
        return count("hf2017-ads", LOADED);
    }

    /** The stand-in's placeholder close button under the given container, or anywhere. */
    private View adClose(View parent) {
        return parent.findViewWithTag("close");
    }

    private View decor() {
        // The decor view spans the whole window, so a system banner's placeholder is found
        // wherever its container sits.
        return activity.getWindow().getDecorView();
    }

    @Test
    public void rewardVideoRewardsAndReloads() {
        config("{\"rewardId\":\"r1\"}");
        ads().isRewardVideoLoaded();
        assertEquals("isLoaded=0", lastEvent());
        ads().showRewardVideo();
        idle();
        assertEquals("isReward=0", lastEvent());
        // Still loaded after the reward, so a new video was loaded once the first was shown.
        ads().isRewardVideoLoaded();
        assertEquals("isLoaded=0", lastEvent());
    }

    @Test
    public void rewardVideoNotConfiguredOrFailedToLoad() {
        // With no rewardId the show answers -1 at once, without idle; an empty id lets a load
        // start and fail, which gives isLoaded=-1 and isReward=-2.
        config("{}");
        ads().showRewardVideo();
        assertEquals("isReward=-1", lastEvent());

        config("{\"rewardId\":\"\"}");
        ads().isRewardVideoLoaded();
        assertEquals("isLoaded=-1", lastEvent());
        ads().showRewardVideo();
        assertEquals("isReward=-2", lastEvent());
    }

    @Test
    public void interstitialReloadsAfterClose() {
        config("{\"interstitialId\":\"i1\"}");
        // config already ran the load that init posted, so one load exists before any show.
        assertEquals(1, interstitialLoads());
        ads().showInterstitial();
        idle();
        assertEquals(2, interstitialLoads());
    }

    @Test
    public void interstitialRetriesAfterLoadError() {
        config("{\"interstitialId\":\"\"}");
        // An empty id makes each load fail; showing with no ad starts another load, which fails
        // too, so the error count goes from 1 to 2.
        assertEquals(1, count("hf2017-ads", "小米- full -err"));
        ads().showInterstitial();
        idle();
        assertEquals(2, count("hf2017-ads", "小米- full -err"));
    }

    @Test
    public void malformedConfigKeepsEarlierValues() {
        config("{\"rewardId\":\"r1\",\"isAdsRemoved\":true}");
        // This cut-off JSON fails to parse, and the values from the first config stay in force.
        config("{\"rewardId\":");
        assertTrue(ads().isAdsRemoved());
        ads().showRewardVideo();
        idle();
        assertEquals("isReward=0", lastEvent());
    }

    @Test
    public void adsRemoved() {
        assertFalse(ads().isAdsRemoved());
        ads().onAdsRemoved();
        assertTrue(ads().isAdsRemoved());
    }

    @Test
    public void configWithoutFlagsTakesThemAsFalse() {
        // Absent flags read as false: the failed self-drawn bottom does not fall back to an
        // interstitial, so the count stays 1, and without review throttling each of two shows
        // brings a reload, 1 + 2 = 3.
        config("{\"interstitialId\":\"i1\",\"nativeSelfDrawIdPop\":\"\"}");
        ads().showNativeExpress(false);
        idle();
        assertEquals(1, interstitialLoads());
        ads().showInterstitial();
        idle();
        ads().showInterstitial();
        idle();
        assertEquals(3, interstitialLoads());
    }

    @Test
    public void bannerPrefersTemplateOverSelfDrawnAndSystem() {
        // With all three banner ids the template banner wins: the self-drawn view stays hidden and
        // the system banner never logs a load.
        config("{\"nativeExpressIdBanner\":\"tb\",\"nativeSelfDrawIdBanner\":\"sb\",\"bannerId\":\"b\"}");
        ads().showBanner();
        idle();
        assertTrue(shown(R.id.template_container_banner));
        assertNotNull(adClose(activity.findViewById(R.id.template_container_banner)));
        assertFalse(shown(R.id.native_banner));
        assertEquals(0, count("hf2017-ads", "小米 OriginBanner loaded"));
    }

    @Test
    public void selfDrawnBannerBeforeSystemAndBackAfterClose() {
        config("{\"nativeSelfDrawIdBanner\":\"sb\",\"bannerId\":\"b\"}");
        ads().showBanner();
        idle();
        assertTrue(shown(R.id.native_banner));
        assertEquals(0, count("hf2017-ads", "小米 OriginBanner loaded"));
        // Closing hides the self-drawn banner, and 30 seconds later it shows again without another
        // showBanner.
        activity.findViewById(R.id.native_banner_close).performClick();
        assertFalse(shown(R.id.native_banner));
        idleFor(30);
        assertTrue(shown(R.id.native_banner));
    }

    @Test
    public void systemBannerBackAfterCloseAndHidden() {
        config("{\"bannerId\":\"b\"}");
        ads().showBanner();
        idle();
        // The click removes the placeholder, so no tagged view remains until the banner comes back
        // after 30 seconds.
        adClose(decor()).performClick();
        assertNull(adClose(decor()));
        idleFor(30);
        assertTrue(adClose(decor()).isShown());
        ads().hideBanner();
        assertNull(adClose(decor()));
    }

    @Test
    public void reviewModeShowsOnlySystemBanner() {
        // In review mode the template and self-drawn ids are passed over and only the system
        // banner shows.
        config("{\"isChecking\":true,\"nativeExpressIdBanner\":\"tb\",\"nativeSelfDrawIdBanner\":\"sb\",\"bannerId\":\"b\"}");
        ads().showBanner();
        idle();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.template_container_banner)).getChildCount());
        assertFalse(shown(R.id.native_banner));
        assertTrue(adClose(decor()).isShown());
        adClose(decor()).performClick();
        // In review mode, asking again after a close shows the system banner again once pending
        // work runs.
        ads().showBanner();
        idle();
        assertTrue(adClose(decor()).isShown());
    }

    @Test
    public void selfDrawnBannerLoadErrorShowsSystemBannerOnlyWhenAsked() {
        // The failed self-drawn load shows nothing by itself; the system banner appears only after
        // showBanner.
        config("{\"nativeSelfDrawIdBanner\":\"\",\"bannerId\":\"b\"}");
        assertNull(adClose(decor()));
        ads().showBanner();
        idle();
        assertTrue(adClose(decor()).isShown());
    }

    @Test
    public void nativeExpressUsesTemplateWhenConfigured() {
        config("{\"nativeExpressIdPop\":\"tp\"}");
        ads().showNativeExpress(true);
        assertTrue(shown(R.id.template_container));
        assertNotNull(adClose(activity.findViewById(R.id.template_container)));
        ads().hideNativeExpress();
        assertFalse(shown(R.id.template_container));
    }

    @Test
    public void nativeExpressSelfDrawnPopAndBottom() {
        config("{\"nativeSelfDrawIdPop\":\"p1\"}");
        ads().showNativeExpress(true);
        assertTrue(shown(R.id.native_pop));
        // The title text comes from the self-drawn ad loaded for p1, proving that ad was filled
        // in.
        assertEquals("广告 p1 #1", ((TextView) activity.findViewById(R.id.native_pop_title)).getText().toString());

        // Showing the bottom ad hides the pop; the bottom hides on its own close button or on
        // hideNativeExpress.
        ads().showNativeExpress(false);
        assertFalse(shown(R.id.native_pop));
        assertTrue(shown(R.id.native_bottom));
        activity.findViewById(R.id.native_bottom_close).performClick();
        assertFalse(shown(R.id.native_bottom));

        ads().showNativeExpress(false);
        ads().hideNativeExpress();
        assertFalse(shown(R.id.native_bottom));
    }

    @Test
    public void nativeExpressFallsBackToInterstitial() {
        // The pop id is empty, so its load fails; each show then falls back to an interstitial,
        // which raises the load count from 1 to 2, then to 3.
        config("{\"nativeSelfDrawIdPop\":\"\",\"interstitialId\":\"i1\",\"useInsertIfNoSelfDrawBottom\":true}");
        ads().showNativeExpress(true);
        idle();
        assertEquals(2, interstitialLoads());
        ads().showNativeExpress(false);
        idle();
        assertEquals(3, interstitialLoads());
        assertFalse(shown(R.id.native_pop));
    }

    @Test
    public void hideNativeExpressWithBothKindsConfigured() {
        // hide clears the template container even when a self-drawn pop id is set too.
        config("{\"nativeExpressIdPop\":\"t1\",\"nativeSelfDrawIdPop\":\"p1\"}");
        ads().showNativeExpress(true);
        ads().hideNativeExpress();
        assertFalse(shown(R.id.template_container));
    }

    /**
     * Time 0: the first show goes through (2 loads); shows at 0 and 29 seconds are blocked (still
     * 2); at 30 seconds one goes through again (3).
     */
    @Test
    public void reviewCooldownLetsOneInterstitialThroughPer30Seconds() {
        config("{\"isChecking\":true,\"interstitialId\":\"i1\"}");
        ads().showInterstitial();
        idle();
        assertEquals(2, interstitialLoads());
        ads().showInterstitial();
        idleFor(29);
        ads().showInterstitial();
        idle();
        assertEquals(2, interstitialLoads());
        idleFor(1);
        ads().showInterstitial();
        idle();
        assertEquals(3, interstitialLoads());
    }
}
