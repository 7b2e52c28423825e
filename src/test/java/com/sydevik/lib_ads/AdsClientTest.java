package com.sydevik.lib_ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.StandIn;
import com.anythink.nativead.api.NativeAd;
import com.jalrevan.ads.ad.AdManager;
import com.jalrevan.ads.ad.IAdListener;
import com.jalrevan.ads.ad.LocalAdType;
import com.jalrevan.relaxbox.appuimod.utils.AdUtils;
import com.sydevik.lib_ads.core.AdsClient;
import com.sydevik.lib_ads.core.builder.requester.BaseAdRequester;
import com.sydevik.lib_ads.core.builder.requester.IAdRequester;
import com.sydevik.lib_ads.core.callbacks.AdInfo;
import com.sydevik.lib_ads.core.callbacks.OnAdShowCallback;
import com.sydevik.lib_ads.topon.adapter.AdCacheEntry;
import com.sydevik.lib_ads.topon.banner.BannerAdapter;
import com.sydevik.lib_ads.topon.banner.BannerRequester;
import com.sydevik.lib_ads.topon.builder.splash.DraggableView;
import com.sydevik.lib_ads.topon.builder.splash.TopOnSplashAdBuilder;
import com.sydevik.lib_ads.topon.interstitial.InterstitialAdapter;
import com.sydevik.lib_ads.topon.nativead.NativeAdBuilder;
import com.sydevik.lib_ads.topon.nativead.NativeAdRequester;
import com.sydevik.lib_ads.topon.rewardvideo.RewardVideoAdBuilder;
import com.sydevik.lib_ads.topon.rewardvideo.RewardVideoRequester;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsClientTest {
    private Activity activity;
    private FrameLayout container;
    /**
     * Show callbacks from the recorder, in order, as showed, clicked, closed or failed.
     */
    private final List<String> events = new ArrayList<>();

    private final OnAdShowCallback recorder = new OnAdShowCallback() {
        @Override
        public void onAdShowed(AdInfo adInfo) {
            events.add("showed");
        }

        @Override
        public void onAdClicked(AdInfo adInfo) {
            events.add("clicked");
        }

        @Override
        public void onAdClosed(AdInfo adInfo) {
            events.add("closed");
        }

        @Override
        public void onAdShowFailed() {
            events.add("failed");
        }
    };

    @Before
    public void setUp() {
        StandIn.noFill.clear();
        StandIn.ecpms.clear();
        StandIn.loaded.clear();
        StandIn.pending.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        AdManager.init(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void preloadedSplashShowsRefillsEndsOnCloseAndLeavesItsEye() {
        AdManager.preloadAd(activity, LocalAdType.SPLASH_AD, "app", true);
        idle();
        final List<String> seen = new ArrayList<>();
        AdManager.showSplashAd(activity, container, "app", new IAdListener() {
            @Override
            public void onAdLoad() {
                seen.add("load");
            }

            @Override
            public void onEnd(boolean isClosed) {
                seen.add("end " + isClosed);
            }
        });
        // The splash view is added to the container at once, before any idle, while the load is
        // reported only after idling.
        assertEquals(1, container.getChildCount());
        idle();
        assertEquals(Arrays.asList("load"), seen);
        assertEquals(1, StandIn.valid("splash").size());
        View splash = container.getChildAt(0);
        // A tap closes the splash; a second of idling lets the close reach onEnd as true.
        splash.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("load", "end true"), seen);
        // Closing leaves the splash view attached, now inside a DraggableView.
        assertTrue(splash.getParent() instanceof DraggableView);
    }

    @Test
    public void splashWithoutFillEndsUnclosed() {
        StandIn.noFill.add("splash");
        final List<Boolean> ends = new ArrayList<>();
        AdManager.showSplashAd(activity, container, "app", new IAdListener() {
            @Override
            public void onAdLoad() {
            }

            @Override
            public void onEnd(boolean isClosed) {
                ends.add(isClosed);
            }
        });
        idle();
        assertEquals(Arrays.asList(false), ends);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void adUtilsFillsBannerAndNativeSlotsAndCoversTheActivity() {
        FrameLayout bannerSlot = new FrameLayout(activity), nativeSlot = new FrameLayout(activity);
        container.addView(bannerSlot);
        container.addView(nativeSlot);
        AdUtils.showAdInContainer(bannerSlot, "popup");
        AdUtils.showAd(nativeSlot, "detail");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // showAdInContainer puts a banner view in its slot and showAd(slot) puts one view in the
        // native slot. showAd(activity) adds a cover over the content, taking android.R.id.content
        // from one child (the container) to two.
        AdUtils.showAd(activity);
        idle();
        assertTrue(bannerSlot.getChildAt(0) instanceof ATBannerView);
        assertEquals(1, nativeSlot.getChildCount());
        assertEquals(2, content.getChildCount());
    }

    @Test
    public void bannerShowTakesTheNewestCachedViewDestroysTheOneShownBeforeAndNoneAfterAClose() {
        // With a cache limit of 2, two separate preloads both stay cached.
        BannerAdapter banner = (BannerAdapter) AdsClient.asTag("b").getBannerAd();
        banner.setMaxAdsCaches(2);
        banner.with(activity).preload();
        idle();
        banner.with(activity).preload();
        idle();
        assertEquals(2, banner.caches.size());
        List<ATBannerView> cached = new ArrayList<>();
        // Collects the views in the caches' iteration order; the first show is expected to take
        // the one at index 1, the newest by the test's name.
        for (AdCacheEntry entry : banner.caches.values()) {
            cached.add((ATBannerView) entry.ad);
        }

        BannerRequester requester = (BannerRequester) banner.with(activity).into(container).adShowListener(recorder);
        requester.requestAdshow();
        idle();
        assertSame(cached.get(1), container.getChildAt(0));
        assertEquals(Arrays.asList("showed"), events);

        // A second show takes the remaining cached view, destroys the one shown before, and leaves
        // a single child in the container.
        requester.requestAdshow();
        idle();
        assertSame(cached.get(0), container.getChildAt(0));
        assertTrue(cached.get(1).destroyed);
        assertEquals(1, container.getChildCount());

        // Once the banner reports a close, showAd for the same requester returns false.
        requester.onBannerClose(null);
        assertFalse(banner.showAd(requester));
    }

    @Test
    public void splashShownWhilePausedWaitsForResumeAndItsCloseIsReplayedOnce() {
        TopOnSplashAdBuilder splash = (TopOnSplashAdBuilder) AdsClient.asTag("s").splashAd();
        IAdRequester requester = splash.with(activity).into(container).adShowListener(recorder);
        // While the activity is paused the show waits: no view is added until onResume, which then
        // adds it and reports showed.
        splash.onPause(activity);
        requester.requestAdshow();
        idle();
        assertEquals(0, container.getChildCount());
        splash.onResume(activity);
        idle();
        assertEquals(Arrays.asList("showed"), events);

        // A close tapped while paused is held back, with no event until resume; resuming twice
        // still reports closed just once.
        splash.onPause(activity);
        container.getChildAt(0).performClick();
        idle();
        assertEquals(Arrays.asList("showed"), events);
        splash.onResume(activity);
        splash.onResume(activity);
        assertEquals(Arrays.asList("showed", "closed"), events);
    }

    @Test
    public void interstitialAndRewardRefuseAFinishingActivity() {
        InterstitialAdapter interstitial = (InterstitialAdapter) AdsClient.asTag("f").getInterstitialAd();
        RewardVideoAdBuilder reward = (RewardVideoAdBuilder) AdsClient.asTag("f").getRewardVideoAd();
        BaseAdRequester inter = (BaseAdRequester) interstitial.with(activity);
        BaseAdRequester video = (BaseAdRequester) reward.with(activity);
        inter.preload();
        video.preload();
        idle();
        // Both ads are already loaded when finish is called, so showAd refuses only because the
        // activity is finishing, and both stay ready.
        activity.finish();
        assertFalse(interstitial.showAd(inter));
        assertFalse(reward.showAd(video));
        assertTrue(interstitial.isReady() && reward.isReady());
    }

    @Test
    public void anAgainPlayRewardIsReportedWithoutAClose() {
        RewardVideoAdBuilder reward = (RewardVideoAdBuilder) AdsClient.asTag("r").getRewardVideoAd();
        RewardVideoRequester requester = (RewardVideoRequester) reward.with(activity).adShowListener(recorder);
        // onAgainReward with null info reports nothing to the recorder; only the close that
        // follows is recorded, once.
        requester.onAgainReward(null);
        requester.onRewardedVideoAdClosed(null);
        assertEquals(Arrays.asList("closed"), events);
    }

    @Test
    public void nativeShowsTheHighestEcpmAndAFlushKeepsTheBest() {
        // The next four loads of the native placement take eCPMs 1.0, 3.0, 2.0 and 0.5, in that
        // order.
        StandIn.ecpms.put("native", new ArrayDeque<>(Arrays.asList(1.0, 3.0, 2.0, 0.5)));
        NativeAdBuilder nativeAd = (NativeAdBuilder) AdsClient.asTag("n").getNativeAd();
        nativeAd.setMaxAdsCaches(3);
        // Three preloads under a limit of 3 cache the ads at 1.0, 3.0 and 2.0.
        for (int i = 0; i < 3; i++) {
            nativeAd.with(activity).preload();
            idle();
        }
        // After the limit drops to 2, one more preload with allowExtendCacke(true, true) loads the
        // 0.5 ad and the cache ends at two entries. The checks below show that 3.0 and 2.0 are the
        // two kept.
        nativeAd.setMaxAdsCaches(2);
        ((NativeAdRequester) nativeAd.with(activity)).allowExtendCacke(true, true).preload();
        idle();
        assertEquals(2, nativeAd.caches.size());

        NativeAdRequester shown = (NativeAdRequester) nativeAd.with(activity).into(container);
        shown.requestAdshow();
        idle();
        // The show takes the highest eCPM, 3.0, and its view becomes the container's child; 2.0 is
        // then first in sortedCaches.
        assertEquals(3.0, shown.nativeAd.getAdInfo().getEcpm(), 0);
        assertSame(shown.adView, container.getChildAt(0));
        assertEquals(2.0, ((NativeAd) nativeAd.sortedCaches().get(0).ad).getAdInfo().getEcpm(), 0);
    }
}
