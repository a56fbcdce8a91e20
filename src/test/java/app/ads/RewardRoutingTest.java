/*
 * Checks how RewardVideoAds falls back to the Facebook video in DashBoard.facebookVideoManager.
 * With no rewarded ad available, showAd should pay the callback through the Facebook video. With
 * neither video available, it should drop the request's open flag and pay nothing. clear resets
 * the shared static flags and the manager after each test, so one test's state does not carry into
 * the next.
 */
package app.ads;

import android.app.Activity;

import com.fenraro.activity.DashBoard;
import com.fenraro.utils.LuckyCardHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RewardRoutingTest {

    @After
    public void clear() {
        DashBoard.facebookVideoManager = null;
        LuckyCardHelper.removeAdsFlag = false;
        RewardedVideoManager.isVideoLoaded = false;
        LuckyCardHelper.trackerOpenFlag = false;
    }


    @Test
    public void facebookVideoStandsInForAMissingRewardedAdAndPaysTheSameCallback() {
        // Robolectric supplies a running Activity to serve as both the context and the activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> rewards = new ArrayList<>();
        // The callback records which request was open at payment time, through trackerOpenFlag.
        RewardCallback callback = () -> rewards.add(LuckyCardHelper.trackerOpenFlag ? "tracker" : "general");
        // No AdMob ad loads while removeAdsFlag (remove ads) is set.
        LuckyCardHelper.removeAdsFlag = true;
        RewardVideoAds rewardVideoAds = new RewardVideoAds(activity, activity, callback);
        LuckyCardHelper.removeAdsFlag = false;
        DashBoard.facebookVideoManager = new RewardedVideoManager(activity, callback);
        // Running the main looper lets the pending loads finish before any showAd call.
        ShadowLooper.idleMainLooper();

        LuckyCardHelper.trackerOpenFlag = true;
        // The tracker request expects exactly one payment, made while trackerOpenFlag is still
        // set.
        rewardVideoAds.showAd("Tracker");
        assertEquals(List.of("tracker"), rewards);

        // With no video of either kind the request ends and its flag is dropped.
        LuckyCardHelper.luckyOpenFlag = true;
        rewardVideoAds.showAd("LuckyCard");
        assertFalse(LuckyCardHelper.luckyOpenFlag);
        // The count stays at 1, showing that the second request paid nothing.
        assertEquals(1, rewards.size());
    }

    @Test
    public void shownRewardedAdGivesWayToFacebookVideoUntilReloaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> rewards = new ArrayList<>();
        // Here the rewarded ad loads, and the two callbacks are told apart by the label they add.
        RewardVideoAds rewardVideoAds = new RewardVideoAds(activity, activity, () -> rewards.add("admob"));
        DashBoard.facebookVideoManager = new RewardedVideoManager(activity, () -> rewards.add("facebook"));
        ShadowLooper.idleMainLooper();

        rewardVideoAds.showAd("");
        rewardVideoAds.showAd(""); // again before the reload has come in
        // The first showAd uses the loaded rewarded ad and the second falls back to the Facebook
        // video, giving one payment from each source in that order.
        assertEquals(List.of("admob", "facebook"), rewards);
    }
}
