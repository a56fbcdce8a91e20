/*
 * Covers LuckyCardHelper's card draw, the reward path of its card-tracker dialog and the success
 * rates its stat updaters write back to PreferenceManager as JSON. The helper keeps its dialog,
 * drawn cards and flags in static fields, so clear() resets them, with DashBoard's static
 * rewardVideoHelper, after each test.
 */
package com.fenraro.utils;

import android.app.Activity;

import com.fenraro.R;
import com.fenraro.activity.DashBoard;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.ads.RewardCallback;
import app.ads.RewardVideoAds;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LuckyCardHelperTest {

    @After
    public void clear() {
        DashBoard.rewardVideoHelper = null;
        LuckyCardHelper.cardDialog = null;
        LuckyCardHelper.selectedLuckyCardArray.clear();
        LuckyCardHelper.luckyOpenFlag = false;
    }

    @Test
    public void luckyCardsAreThreeDistinctCardsFromEveryDraw() {
        boolean lowSpades = false;
        // 300 draws must each give three different cards, and at least one draw must be all k-
        // cards numbered below 10.
        for (int i = 0; i < 300; i++) {
            LuckyCardHelper.generateLuckyCards();
            List<String> cards = LuckyCardHelper.selectedLuckyCardArray;
            assertEquals(3, new HashSet<>(cards).size());
            boolean allLow = true;
            for (String card : cards) {
                allLow &= card.startsWith("k-") && Integer.parseInt(card.substring(2)) < 10;
            }
            lowSpades |= allLow;
        }
        // Draw 0 (three low spades) is the only one that gives them.
        assertTrue(lowSpades);
    }

    @Test
    public void luckyOfferVideoPaysWithTheLuckyFlagStillSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> flagAtReward = new ArrayList<>();
        // The reward callback records luckyOpenFlag at the moment of the reward, so the test can
        // tell it was still set then.
        DashBoard.rewardVideoHelper = new RewardVideoAds(activity, activity, () -> flagAtReward.add(LuckyCardHelper.luckyOpenFlag));
        // One simulated second of main-looper time lets whatever the ad helper posted on creation
        // run before the offer is shown.
        ShadowLooper.idleMainLooper(1, SECONDS);

        LuckyCardHelper.showCardTracker(activity, 2, 100, -150, "SOLO", 500, null);
        assertTrue(LuckyCardHelper.cardDialog.isShowing());
        assertEquals(3, LuckyCardHelper.selectedLuckyCardArray.size());
        LuckyCardHelper.lastClickTime = 0;

        LuckyCardHelper.cardDialog.findViewById(R.id.video_lin).performClick();

        // Exactly one reward arrived, and the flag was true when it did.
        assertEquals(List.of(true), flagAtReward);
    }

    @Test
    public void statsAddUpClampAndKeepTwoDecimals() throws Exception {
        PreferenceManager.setSoloData("{\"played\":0,\"won\":0,\"success_rate\":0,\"nill\":0,\"nill_won\":0,\"nill_success\":0}");
        LuckyCardHelper helper = LuckyCardHelper.getInstance();
        // 2 wins of 3 games gives 66.67 and 1 nil won of 3 gives 33.33, stored as strings with two
        // decimals.
        helper.updateSoloStats(3, 2, 3, 1);
        JSONObject solo = new JSONObject(PreferenceManager.getSoloData());
        assertEquals("66.67", solo.getString("success_rate"));
        assertEquals("33.33", solo.getString("nill_success"));
        // Wins above games and nil wins above nils are both cut back.
        helper.updateSoloStats(0, 5, 0, 5);
        solo = new JSONObject(PreferenceManager.getSoloData());
        // Adding 5 wins and 5 nil wins with no new games would make 7 of 3 and 6 of 3; both are
        // held at 3, so nil success reads 100.00.
        assertEquals(3, solo.getInt("won"));
        assertEquals(3, solo.getInt("nill_won"));
        assertEquals("100.00", solo.getString("nill_success"));

        PreferenceManager.setPartnershipData("{\"played\":0,\"won\":0,\"success_rate\":0,\"nill\":0,\"nill_won\":0,\"nill_success\":0,\"blind_nill\":0,\"blind_nill_won\":0,\"bnill_success\":0}");
        helper.updateBlindNillStats(2, 1, 1, 2, 0, 1);
        JSONObject partnership = new JSONObject(PreferenceManager.getPartnershipData());
        // Both rates come out as 1 of 2, written 50.00.
        assertEquals("50.00", partnership.getString("bnill_success"));
        assertEquals("50.00", partnership.getString("success_rate"));

        PreferenceManager.setDoubleNilData("{\"played\":0,\"won\":0,\"success_rate\":0,\"nill\":0,\"nill_won\":0,\"nill_success\":0,\"double_nill\":0,\"double_nill_won\":0,\"double_nill_success\":0}");
        helper.updateDoubleNillStats(1, 1, 0, 3, 0, 4);
        JSONObject doubleNil = new JSONObject(PreferenceManager.getDoubleNilData());
        // Double-nil wins are held at 3, the double-nil count, so the rate reads 100.00.
        assertEquals(3, doubleNil.getInt("double_nill_won"));
        assertEquals("100.00", doubleNil.getString("double_nill_success"));
    }
}
