/*
 * Tests the deck and background picker under Robolectric by seeding the stored deck JSON, opening
 * the screen, clicking row buttons and reading back what was persisted. `DeckSelection(null,
 * true)` loads the stored deck list and `DeckSelection(null, false)` the background list.
 * `PreferenceManager` holds the chosen ids. Video unlocks run through DashBoard, whose reward
 * messages reach the screen through the static `messageHandler`. That handler is cleared after
 * every test.
 */
package com.fenraro.activity;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenraro.R;
import com.fenraro.utils.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.moregames.DeckSelection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeckSelectionActivityTest {

    // Started the way DashBoard's deck button and set-again dialog start it.
    private DeckSelectionActivity open() {
        // `setup()` runs create, start and resume, so `item_list` already holds one row per entry
        // when the activity is returned.
        return Robolectric.buildActivity(DeckSelectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeckSelectionActivity.class)).setup().get();
    }

    private void click(DeckSelectionActivity activity, int pos) {
        ((LinearLayout) activity.findViewById(R.id.item_list)).getChildAt(pos).findViewById(R.id.item_btn).performClick();
    }

    private TextView button(DeckSelectionActivity activity, int pos) {
        return ((LinearLayout) activity.findViewById(R.id.item_list)).getChildAt(pos).findViewById(R.id.item_btn);
    }

    /**
     * Each call loads the stored list afresh and writes it back, so successive calls add up. A
     * negative `seconds`, as in `runOutRentalFallsBackToDefault`, gives a rental already over when
     * the screen opens.
     */
    private void rent(int pos, int seconds) {
        DeckSelection decks = new DeckSelection(null, true);
        decks.setPurchased(pos, 1);
        decks.setEndDate(pos, seconds);
        PreferenceManager.setDeckData(decks.decks.toString());
    }

    private void idle() {
        // Runs messages posted within the next 100 ms, such as the reward message that follows a
        // finished video.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @After
    public void closed() {
        // The handler is static and would outlive the activity, so a later test could post to a
        // finished screen.
        DeckSelectionActivity.messageHandler = null;
    }

    @Test
    public void defaultsAgreeWithData() {
        // With nothing chosen, the stored deck and background ids equal the id of the first entry
        // in each list.
        assertEquals(new DeckSelection(null, true).getDeckId(0), PreferenceManager.getDeckName());
        assertEquals(new DeckSelection(null, false).getDeckId(0), PreferenceManager.getBackgroundName());
        DeckSelectionActivity activity = open();
        assertEquals("SELECTED", button(activity, 0).getText().toString());
        // Row 1 is locked and needs one video, none watched yet.
        assertEquals("WATCH 0/1", button(activity, 1).getText().toString());
    }

    @Test
    public void unreadableStoredDecksOpenEmpty() {
        // An empty string cannot be parsed as the deck list, and the screen then shows no rows
        // rather than failing.
        PreferenceManager.setDeckData("");
        DeckSelectionActivity activity = open();
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.item_list)).getChildCount());
    }

    @Test
    public void selectsOwnedDeck() {
        rent(1, 3600);
        DeckSelectionActivity activity = open();
        click(activity, 1);
        // Row 1 is deck id 2.
        assertEquals(2, PreferenceManager.getDeckName());
        DeckSelection saved = new DeckSelection(null, true);
        // Both flags are read from a freshly loaded list, so the test checks the saved state and
        // not the screen's copy.
        assertEquals(1, saved.getSelected(1));
        assertEquals(0, saved.getSelected(0));
        assertEquals("SELECTED", button(activity, 1).getText().toString());
        assertEquals("SELECT", button(activity, 0).getText().toString());
    }

    // DashBoard's deck button opens the screen; the stand-in ad rewards at once and DashBoard's
    // reward router sends 1021 (deck) or 1023 (background) back.
    @Test
    public void unlocksByVideos() {
        ActivityController<DashBoard> board = Start.dashBoard();
        DashBoard dashBoard = board.get();
        dashBoard.findViewById(R.id.btn_deck).performClick();
        // Opens the screen with the exact intent DashBoard fired, so the reward routing sees the
        // same launch.
        DeckSelectionActivity activity = Robolectric.buildActivity(DeckSelectionActivity.class,
                shadowOf(dashBoard).getNextStartedActivity()).setup().get();
        click(activity, 2); // deck 3: two videos, three days
        idle();
        DeckSelection saved = new DeckSelection(null, true);
        // One of two videos has been counted and the deck is still locked, so the button shows
        // 1/2.
        assertEquals(1, saved.getUserWatchVideo(2));
        assertEquals(0, saved.getPurchased(2));
        assertEquals("WATCH 1/2", button(activity, 2).getText().toString());
        click(activity, 2);
        idle();
        saved = new DeckSelection(null, true);
        assertEquals(1, saved.getPurchased(2));
        assertEquals(3, PreferenceManager.getDeckName());
        long left = saved.getRemainingTime(2);
        // Three days is 3 × 86,400,000 = 259,200,000 ms. The lower bound allows up to 5 s of test
        // time between unlock and check.
        assertTrue(left > 3 * 86400000L - 5000 && left <= 3 * 86400000L);

        activity.findViewById(R.id.tab_background).performClick();
        // On the background tab, row 1 is background id 2.
        click(activity, 1); // background 2: one video
        idle();
        assertEquals(1, new DeckSelection(null, false).getPurchased(1));
        assertEquals(2, PreferenceManager.getBackgroundName());
        // A background video must not count toward any deck.
        assertEquals(0, new DeckSelection(null, true).getUserWatchVideo(3));
        // both on rent, so the next start restores the cloud copy: the unlocks are in it
        Start.again(board);
        assertEquals(3, PreferenceManager.getDeckName());
        assertEquals(1, new DeckSelection(null, true).getPurchased(2));
        assertEquals(2, PreferenceManager.getBackgroundName());
    }

    @Test
    public void runOutRentalFallsBackToDefault() {
        // Row 1 has already expired, row 2 runs for another hour, and deck id 2 (row 1, the
        // expired one) is the current choice.
        rent(1, -10);
        rent(2, 3600);
        PreferenceManager.setDeckName(2);
        DeckSelectionActivity activity = open();
        DeckSelection saved = new DeckSelection(null, true);
        assertEquals(0, saved.getPurchased(1));
        assertEquals(1, saved.getPurchased(2));
        // Opening the screen returns the expired rental and moves the choice back to deck id 1.
        // The live rental on row 2 is untouched.
        assertEquals(1, PreferenceManager.getDeckName());
        assertEquals(1, saved.getSelected(0));
        assertEquals("WATCH 0/1", button(activity, 1).getText().toString());
    }

    @Test
    public void finishDropsHandler() {
        DeckSelectionActivity activity = open();
        // Closing both finishes the activity and drops the static handler.
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
        assertNull(DeckSelectionActivity.messageHandler);
    }
}
