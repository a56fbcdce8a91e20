/*
 * Checks the PreferenceManager application: that it is the app's Application and fills
 * LuckyCardHelper's online and offline game lists, how its compact formatters write numbers, and
 * when an app-open ad is shown as the process returns to the foreground. The ad test swaps
 * DashBoard's static appOpenAdManager for one that only records the activity it is asked to show
 * on, and noAd() clears it after each test. Process lifecycle events are driven by hand through
 * ProcessLifecycleOwner's LifecycleRegistry.
 */
package com.fenraro.utils;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.fenraro.activity.DashBoard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdCompletionCallback;
import app.ads.AppOpenAdManager;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PreferenceManagerTest {

    @After
    public void noAd() {
        DashBoard.appOpenAdManager = null;
    }

    @Test
    public void applicationFillsBothMoreGameRows() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PreferenceManager);
        assertEquals("Spades", LuckyCardHelper.onlineGames.get(1).getName());
        assertEquals("GinRummy", LuckyCardHelper.offlineGames.get(2).getName());
    }

    @Test
    public void numberFormats() {
        // Below a million the number is written whole with comma groups; millions and billions get
        // one or two decimals and a spaced unit, while trillions have no space (1.23T).
        assertEquals("999", PreferenceManager.formatCompactNumber(999));
        assertEquals("12,345", PreferenceManager.formatCompactNumber(12345));
        assertEquals("2.0 M", PreferenceManager.formatCompactNumber(2_000_000));
        assertEquals("1.26 M", PreferenceManager.formatCompactNumber(1_256_000));
        // The signed form keeps the minus sign on both compact and grouped values.
        assertEquals("-1.5 M", PreferenceManager.formatSignedCompactNumber(-1_500_000));
        assertEquals("2.5 B", PreferenceManager.formatSignedCompactNumber(2_500_000_000L));
        assertEquals("1.23T", PreferenceManager.formatSignedCompactNumber(1_234_567_890_123L));
        assertEquals("-12,345", PreferenceManager.formatSignedCompactNumber(-12345));
    }

    @Test
    public void appOpenAdShowsOnTheAppsScreenWhenTheAppComesBack() {
        List<Activity> shownOn = new ArrayList<>();
        // Overriding showAd records the target activity instead of loading or showing any ad.
        DashBoard.appOpenAdManager = new AppOpenAdManager(RuntimeEnvironment.getApplication()) {
            @Override
            public void showAd(Activity activity, AdCompletionCallback callback) {
                shownOn.add(activity);
            }
        };
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The ad's own screen, started while the app-open ad shows, does not become the target.
        DashBoard.appOpenAdManager.isShowing = true;
        Activity adScreen = Robolectric.buildActivity(Activity.class).setup().get();
        DashBoard.appOpenAdManager.isShowing = false;
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // The stop and the clearing of shownOn make only the following start count.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        shownOn.clear();

        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertTrue(shownOn.contains(screen));
        assertFalse(shownOn.contains(adScreen));

        // Not over another ad (an interstitial or video holds pendingFlag while it shows).
        shownOn.clear();
        LuckyCardHelper.pendingFlag = true;
        // With pendingFlag set, a full stop-and-start cycle asks for no ad; the flag is cleared
        // before asserting so later tests are not held back by it.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        LuckyCardHelper.pendingFlag = false;
        assertTrue(shownOn.isEmpty());
    }
}
