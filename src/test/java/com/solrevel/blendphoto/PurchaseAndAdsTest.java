/*
 * Drives the purchase screen and the ad managers under Robolectric, and checks their effect on
 * static flags held by BlendMeApplication and InterstitialAdManager. Each test starts from cleared
 * flags, because setUp resets them and tearDown runs setUp again. The purchase tests reach
 * AppPurchaseActivity the way the home screen does: they click its buy button and build the
 * activity from the intent that click started. The ad tests load through the managers, advance the
 * main looper so loads can finish, and then count callbacks to tell which shows happened.
 */
package com.solrevel.blendphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.blend.ui.InterstitialAdManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.inapppurchase.AppPurchaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

/** The purchase screen and the interstitial cap that purchases lift. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseAndAdsTest {

    @Before
    public void setUp() {
        // The flags and the manager singleton are static, so they outlive a single test; clearing
        // them here keeps results independent of the order tests run in.
        BlendMeApplication.isAdsRemoved = false;
        BlendMeApplication.isBackgroundUnlocked = false;
        BlendMeApplication.allFeaturesUnlocked = false;
        // Dropping the cached interstitial manager keeps an ad loaded or timed by one test out of
        // the next.
        InterstitialAdManager.instance = null;
    }

    @After
    public void tearDown() {
        // Running the same resets afterwards means flags a test set, such as isAdsRemoved after a
        // purchase, are not left behind for later tests.
        setUp();
    }

    private static void idle() {
        // Runs main-looper tasks due within the next second of fake time, so work the activities
        // or managers posted has run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Fails at once if the home screen's buy button starts anything but AppPurchaseActivity; the
     * returned screen has been idled for a second so its start-up work has run.
     */
    private static AppPurchaseActivity openFromHome() {
        BlendStartActivity home = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        home.findViewById(R.id.ivbuyitem).performClick();
        // The home screen starts the purchase screen for a result, so the intent is read from the
        // for-result queue; the later result-code checks depend on that.
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(AppPurchaseActivity.class.getName(), open.getComponent().getClassName());
        AppPurchaseActivity purchase = Robolectric.buildActivity(AppPurchaseActivity.class, open).setup().get();
        idle();
        return purchase;
    }

    @Test
    public void withNoStoreNothingIsPaidAndNoPriceIsShown() {
        AppPurchaseActivity purchase = openFromHome();
        // No store is connected in the test environment, so billing never becomes ready and the
        // price area stays INVISIBLE rather than being shown.
        assertFalse(purchase.isBillingReady);
        assertEquals(View.INVISIBLE, purchase.findViewById(R.id.scroll_price).getVisibility());
        assertFalse(BlendMeApplication.isAdsRemoved);
    }

    @Test
    public void aPurchaseHandedInUnlocksAndReturnsOk() throws Exception {
        AppPurchaseActivity purchase = openFromHome();
        // A purchased item for the remove-ads product, with purchaseState 1 and acknowledged true,
        // built directly from JSON and a signature because no store can supply one.
        Purchase removeAds = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"com.photoeditor.blendmephotoeditor.remove_ads\","
                + "\"purchaseState\":1,\"purchaseToken\":\"token\",\"acknowledged\":true}", "signature");
        purchase.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(removeAds));
        purchase.onBackPressed(); // not while the purchase is being processed
        assertFalse(purchase.isFinishing());
        // HomeScreenTest.await polls until the screen finishes by itself after processing, so the
        // flags below are read only once handling is done.
        HomeScreenTest.await(purchase::isFinishing);

        assertTrue(BlendMeApplication.isAdsRemoved);
        // Only the remove-ads flag is set; the background unlock stays false, and the product id
        // is also stored as a boolean preference.
        assertFalse(BlendMeApplication.isBackgroundUnlocked);
        assertEquals(Activity.RESULT_OK, shadowOf(purchase).getResultCode());
        assertTrue(PreferenceHelper.getBoolean(RuntimeEnvironment.getApplication(), "com.photoeditor.blendmephotoeditor.remove_ads"));
    }

    @Test
    public void aCancelledPurchaseLeavesTheFlagsUnset() {
        AppPurchaseActivity purchase = openFromHome();
        // USER_CANCELED with a null purchase list must leave every flag unset and the screen open;
        // only the later back press finishes it, with RESULT_CANCELED.
        purchase.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED)
                .setDebugMessage("cancelled").build(), null);
        assertFalse(BlendMeApplication.isAdsRemoved);
        assertFalse(purchase.isFinishing());
        purchase.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(purchase).getResultCode());
    }

    @Test
    public void interstitialsShowOnlyOutsideTheIntervalAndNeverOncePaid() {
        BlendStartActivity home = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        InterstitialAdManager ads = InterstitialAdManager.getInstance();
        // The home activity is the context for loading, and idling lets the load complete before
        // the first show.
        ads.load(home);
        idle();
        AtomicInteger closed = new AtomicInteger();

        // First show: the close callback runs once, and lastShownTime becomes a time within the
        // last second.
        ads.show(home, closed::incrementAndGet, false);
        assertEquals(1, closed.get());
        assertTrue(InterstitialAdManager.lastShownTime > System.currentTimeMillis() - 1000);

        long shownAt = InterstitialAdManager.lastShownTime;
        // A second show inside the interval displays nothing, yet the callback still runs, taking
        // the count to 2, while lastShownTime is unchanged.
        ads.show(home, closed::incrementAndGet, false);
        assertEquals(2, closed.get());
        assertEquals(shownAt, InterstitialAdManager.lastShownTime);

        // A last-shown time of 0 puts the interval long past, so only isAdsRemoved can hold the ad
        // back; the time staying 0 shows nothing was displayed, though the callback still ran.
        InterstitialAdManager.lastShownTime = 0;
        BlendMeApplication.isAdsRemoved = true;
        ads.show(home, closed::incrementAndGet, false);
        assertEquals(3, closed.get());
        assertEquals(0, InterstitialAdManager.lastShownTime);
    }

    @Test
    public void theAppOpenAdWaitsForItsFirstForegroundThenShowsAndReloads() {
        BlendStartActivity home = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        idle();
        com.solrevel.blendphoto.ads.AppOpenManager manager = BlendMeApplication.appOpenManager;
        // The manager is created by the application; the test points it at the home screen and
        // clears openAdAllowed to stand before the first foreground.
        manager.currentActivity = home;
        BlendMeApplication.openAdAllowed = false;
        com.google.android.gms.ads.appopen.AppOpenAd first = manager.appOpenAd;
        assertTrue(manager.isAdAvailable());

        // The first onStart only allows app-open ads; the ad already loaded is kept, not shown.
        manager.onStart();
        assertTrue(BlendMeApplication.openAdAllowed);
        assertEquals(first, manager.appOpenAd);

        // The second onStart shows the ad; by the time it returns the ad is no longer flagged as
        // showing, and idling then lets a different ad load in its place.
        manager.onStart();
        assertFalse(com.solrevel.blendphoto.ads.AppOpenManager.adShowing);
        idle();
        assertTrue(manager.appOpenAd != null && manager.appOpenAd != first);
    }

    @Test
    public void aRewardedAdGrantsItsRewardWhenShown() {
        // Clearing the singleton gives this test its own RewardedAdManager with no leftover ad.
        app.blend.ui.RewardedAdManager.instance = null;
        BlendStartActivity home = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        app.blend.ui.RewardedAdManager.getInstance().loadRewardedAd(home);
        idle();
        AtomicInteger rewarded = new AtomicInteger();
        // The callback's onLoaded shows the ad with a reward listener; the count is already 1 when
        // showRewardedAd returns, so here the reward arrives before the call completes.
        app.blend.ui.RewardedAdManager.getInstance().showRewardedAd(home, new app.blend.ui.RewardedAdManager.RewardCallback() {
            public void onFailed() { }
            public void onLoaded(com.google.android.gms.ads.rewarded.RewardedAd ad) {
                ad.show(home, item -> rewarded.incrementAndGet());
            }
            public void onShown() { }
            public void onDismissed() { }
        });
        assertEquals(1, rewarded.get());
    }

    @Test
    public void aRewardedAdLoadedForAWaitingRequestIsShownOnceAndThenReplaced() {
        app.blend.ui.RewardedAdManager.instance = null;
        BlendStartActivity home = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        java.util.List<com.google.android.gms.ads.rewarded.RewardedAd> shown = new java.util.ArrayList<>();
        AtomicInteger closed = new AtomicInteger();
        app.blend.ui.RewardedAdManager.RewardCallback callback = new app.blend.ui.RewardedAdManager.RewardCallback() {
            public void onFailed() { }
            public void onLoaded(com.google.android.gms.ads.rewarded.RewardedAd ad) {
                shown.add(ad);
                ad.show(home, item -> { });
            }
            public void onShown() { }
            public void onDismissed() { closed.incrementAndGet(); }
        };
        app.blend.ui.RewardedAdManager.getInstance().showRewardedAd(home, callback); // none loaded yet: it waits for one
        idle();
        // The first ad has been shown and dismissed, so this second request is served by a new ad;
        // two distinct ads and two dismissals show each was shown once.
        app.blend.ui.RewardedAdManager.getInstance().showRewardedAd(home, callback);
        idle();
        assertEquals(2, shown.size());
        assertTrue(shown.get(0) != shown.get(1));
        assertEquals(2, closed.get());
    }
}
