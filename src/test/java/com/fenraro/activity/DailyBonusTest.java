/*
 * Opens DailyBonus at a chosen day of the streak and checks what each way of collecting pays. The
 * day comes from the stored dbCount, which each collection advances. The bonus closes itself after
 * a delay that waitClose lets run, and closing also clears its static handler. Messages meant for
 * DashBoard are caught by a Handler that records them.
 */
package com.fenraro.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenraro.R;
import com.fenraro.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.moregames.DeckSelection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyBonusTest {
    /**
     * Records each message sent to DashBoard.uiHandler: the obj for code 7777, and the code itself
     * for any other message.
     */
    final List<Object> toDashBoard = new ArrayList<>();

    @Before
    public void setUp() {
        // Every test starts from 10000 chips and an uncollected day, so each payment shows as an
        // exact difference.
        PreferenceManager.setChips(10000);
        PreferenceManager.setDbCollected(false);
    }

    // Started the way DashBoard's openDailyBonus starts it.
    private DailyBonus open(int dbCount) {
        PreferenceManager.setDbCount(dbCount);
        DailyBonus bonus = Robolectric.buildActivity(DailyBonus.class,
                new Intent(RuntimeEnvironment.getApplication(), DailyBonus.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame lays it out
        return bonus;
    }

    private void waitClose() {
        // 400 ms covers the delay before the bonus closes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    // Started as the program starts it, on a 16:9 landscape window; the collected bonus is kept
    // over a restart.
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void collectPaysTheDueDayOnce() {
        // A deck and a background on rent: no expiry makes the start save, so the cloud copy
        // decides what the next start shows.
        for (boolean deck : new boolean[]{true, false}) {
            // Slot 1 is marked rented with 3600 seconds left, once in the deck data and once in
            // the background data.
            DeckSelection rented = new DeckSelection(null, deck);
            rented.setPurchased(1, 1);
            rented.setEndDate(1, 3600);
            if (deck) PreferenceManager.setDeckData(rented.decks.toString());
            else PreferenceManager.setBackgroundData(rented.decks.toString());
        }
        // The board started here is the one Start.again restarts at the end, after the bonus has
        // paid.
        ActivityController<DashBoard> board = Start.dashBoard();
        // A count of 2 marks days 1 and 2 as collected, so day 3 is due today and day 4 tomorrow.
        DailyBonus bonus = open(2);
        assertEquals("Collected", ((TextView) bonus.findViewById(R.id.day_txt2)).getText().toString());
        assertEquals("Today", ((TextView) bonus.findViewById(R.id.day_txt3)).getText().toString());
        assertEquals("Tomorrow", ((TextView) bonus.findViewById(R.id.day_txt4)).getText().toString());
        View collect = bonus.findViewById(R.id.btn_collect);
        int[] at = new int[2];
        collect.getLocationOnScreen(at);
        // The button's top must lie below the window's top and its bottom within the decor height,
        // so the whole button is visible on a 16:9 window.
        assertTrue("inside the window", at[1] > 0 && at[1] + collect.getHeight() <= bonus.getWindow().getDecorView().getHeight());
        collect.performClick();
        // Day 3 pays 3000, so 10000 becomes 13000 and the count moves to 3.
        assertEquals(13000, PreferenceManager.getChips());
        assertEquals(3, PreferenceManager.getDbCount());
        assertTrue(PreferenceManager.isDbCollected());
        // The stored date is a day of the month, the same field the calendar gives for today.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), PreferenceManager.getDbDate());
        // neither button can pay the same day again
        assertFalse(collect.isEnabled());
        assertFalse(bonus.findViewById(R.id.btn_double).isEnabled());
        waitClose();
        assertTrue(bonus.isFinishing());
        assertNull(DailyBonus.handler);
        Start.again(board);
        // After the restart the balance is still 13000, so the copy that survived includes the
        // payment.
        assertEquals(13000, PreferenceManager.getChips());
    }

    @Test
    public void doubleByVideoPaysTwice() {
        DashBoard.uiHandler = new Handler(Looper.getMainLooper(), m -> toDashBoard.add(m.what == 7777 ? m.obj : m.what));
        DailyBonus bonus = open(0);
        // Message 1010 pays day 1's 1000 twice, so 10000 becomes 12000 and the count moves to 1.
        DailyBonus.handler.sendEmptyMessage(1010);
        waitClose();
        assertEquals(12000, PreferenceManager.getChips());
        assertEquals(1, PreferenceManager.getDbCount());
        assertFalse(bonus.findViewById(R.id.btn_collect).isEnabled());
        // DashBoard receives 1009, then 0, then 7777 carrying the 2000 paid, in that order.
        assertEquals(List.of(1009, 0, 2000L), toDashBoard);
    }

    @Test
    public void lastDayPaysFifthAndStartsOver() {
        // A count of 5 pays 5000 and wraps the count back to 0, so the streak starts over.
        open(5).findViewById(R.id.btn_collect).performClick();
        assertEquals(15000, PreferenceManager.getChips());
        assertEquals(0, PreferenceManager.getDbCount());
    }
}
