/*
 * Drives ResultScreen in Robolectric the way a finished game opens it, with the static uiHandler
 * fields of Playing and DashBoard swapped for handlers that only record what reaches them. setUp
 * fixes the statics and stored values the screen reads (chips 10000, boot 1000, seat index 5,
 * JOKER mode), so each test starts from the same purse. Tests press the screen's buttons or post
 * to ResultScreen.uiHandler, then run the main looper with idle() so posted work and dialogs
 * happen. Only then do they check chips, shown text, dialogs and the recorded message codes.
 */
package com.fenraro.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenraro.R;
import com.fenraro.utils.LuckyCardHelper;
import com.fenraro.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ads.InterstitialAdManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {
    /**
     * Message codes that reached Playing's handler, in order; an empty list means the screen has
     * not yet sent Playing anything.
     */
    final List<Integer> toPlaying = new ArrayList<>();
    final List<Object> toDashBoard = new ArrayList<>();

    @Before
    public void setUp() {
        new InterstitialAdManager(RuntimeEnvironment.getApplication(), null, false); // as DashBoard sets ads up
        // The callback returns the true that List.add gives, so each message counts as handled and
        // is not passed on to handleMessage.
        Playing.uiHandler = new Handler(Looper.getMainLooper(), m -> toPlaying.add(m.what));
        // For code 1006 the message's obj is kept rather than the code, which is how
        // exitTellsDashBoardTheTotal reads the total (1000L).
        DashBoard.uiHandler = new Handler(Looper.getMainLooper(), m -> toDashBoard.add(m.what == 1006 ? m.obj : m.what));
        // These fields are static, so each test sets them again rather than inheriting another
        // test's values.
        Playing.totalWinnings = 0;
        Playing.bootAmount = 1000;
        Playing.player3Index = 5;
        LuckyCardHelper.defaultMode = "JOKER";
        LuckyCardHelper.cardDialog = null;
        LuckyCardHelper.selectedLuckyCardArray.clear();
        PreferenceManager.setChips(10000);
        PreferenceManager.setGamePlayCount(1);
    }

    // Started the way Playing starts it when a game ends.
    private ResultScreen open(int team, String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultScreen.class)
                .putExtra("WinnerTeam", team).putExtra("MODETYPE", mode).putExtra("BOOTVALUE", 1000L);
        // setup() takes the activity through create, start, resume and visible, so whatever the
        // screen does on opening, such as paying out, has happened when this returns.
        return Robolectric.buildActivity(ResultScreen.class, intent).setup().get();
    }

    private void idle() {
        // Runs what is queued on the main looper; without it, work posted by a click or a message
        // send would not have run when the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void partnerWinPaysBootAndShowsTeam() {
        int won = PreferenceManager.getJokerWonCount();
        ResultScreen screen = open(1, "Partner");
        // Team 1 wins with boot 1000: the stored chips go from 10000 to 11000 and
        // Playing.totalWinnings from 0 to 1000.
        assertEquals(11000, PreferenceManager.getChips());
        assertEquals(1000, Playing.totalWinnings);
        assertEquals(won + 1, PreferenceManager.getJokerWonCount());
        assertEquals(PreferenceManager.getUserName(), text(screen.getWindow().getDecorView(), R.id.username1));
        // The partner's name is randomNames at Playing.player3Index, which setUp set to 5.
        assertEquals(LuckyCardHelper.randomNames[5], text(screen.getWindow().getDecorView(), R.id.username2));
        assertEquals(PreferenceManager.formatCompactNumber(1000), text(screen.getWindow().getDecorView(), R.id.user_chip1));
    }

    @Test
    public void soloRobotWinShowsOneSeatAndPaysNothing() {
        LuckyCardHelper.defaultMode = "SOLO";
        // Team 3 winning in SOLO mode leaves chips at 10000 and totalWinnings at 0, and only the
        // first seat is shown.
        ResultScreen screen = open(3, "SOLO");
        assertEquals(LuckyCardHelper.randomNames[5], text(screen.getWindow().getDecorView(), R.id.username1));
        assertEquals(View.GONE, screen.findViewById(R.id.user_linear2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.you_won_txt).getVisibility());
        assertEquals(10000, PreferenceManager.getChips());
        assertEquals(0, Playing.totalWinnings);
    }

    @Test
    public void newGameWithoutChipsOffersChipsOnly() {
        // A boot of 10000, equal to all 10000 chips stored by setUp, is enough to get the
        // out-of-chips dialog instead of any offer.
        Playing.bootAmount = 10000;
        ResultScreen screen = open(2, "Partner");
        screen.findViewById(R.id.new_game).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(screen.getString(R.string.out_of_chips), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title));
        assertNull(LuckyCardHelper.cardDialog);
        assertTrue(toPlaying.isEmpty());
    }

    @Test
    public void newGameGoesThroughOffersToNextGame() {
        ResultScreen screen = open(2, "Partner");
        screen.findViewById(R.id.new_game).performClick();
        idle();
        // tracker offer, then lucky-card offer, both skipped
        for (int card1 : new int[]{View.GONE, View.VISIBLE}) {
            assertTrue(LuckyCardHelper.cardDialog.isShowing());
            // card1's visibility tells the two dialogs apart, GONE in the first and VISIBLE in the
            // second; Playing hears nothing while either is open.
            assertEquals(card1, LuckyCardHelper.cardDialog.findViewById(R.id.card1).getVisibility());
            assertTrue(toPlaying.isEmpty());
            LuckyCardHelper.cardDialog.findViewById(R.id.close).performClick();
            idle();
        }
        // Only after both are closed does Playing get 1002, the screen finish and ResultScreen
        // clear its static uiHandler.
        assertEquals(List.of(1002), toPlaying);
        assertTrue(screen.isFinishing());
        assertNull(ResultScreen.uiHandler);
    }

    @Test
    public void exitTellsDashBoardTheTotal() {
        ResultScreen screen = open(1, "Partner");
        screen.findViewById(R.id.exit_game).performClick();
        idle();
        assertEquals(List.of(1001), toPlaying);
        // Only the last DashBoard entry is checked, since other messages may come first; it is the
        // 1006 obj, 1000L, the total from the team-1 win.
        assertEquals(List.of((Object) 1000L), toDashBoard.subList(toDashBoard.size() - 1, toDashBoard.size()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void videoRewardMessages() {
        ResultScreen screen = open(2, "Partner");
        // Messages sent straight to the screen's handler: 1016 adds 500 chips (10000 to 10500),
        // 1018 opens the lucky-card dialog with card1 shown, and 1015 sends 1002 to Playing and
        // finishes the screen.
        ResultScreen.uiHandler.sendEmptyMessage(1016);
        idle();
        assertEquals(10500, PreferenceManager.getChips());
        ResultScreen.uiHandler.sendEmptyMessage(1018);
        idle();
        assertTrue(LuckyCardHelper.cardDialog.isShowing());
        assertEquals(View.VISIBLE, LuckyCardHelper.cardDialog.findViewById(R.id.card1).getVisibility());
        ResultScreen.uiHandler.sendEmptyMessage(1015);
        idle();
        assertEquals(List.of(1002), toPlaying);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rateUsOnFifthGameSendsGoodRatingToStore() {
        PreferenceManager.setGamePlayCount(5);
        ResultScreen screen = open(2, "Partner");
        // If each open shows the dialog with an even chance, all 41 opens missing it has odds of
        // about one in 2.2 trillion.
        for (int i = 0; i < 40 && screen.rateUsDialog == null; i++) screen = open(2, "Partner"); // shown half the time
        View rate = screen.rateUsDialog.getWindow().getDecorView();
        // Submit stays disabled until a star is picked; three stars enable it, and submitting
        // starts a view of the market page for this package.
        assertFalse(rate.findViewById(R.id.submit).isEnabled());
        rate.findViewById(R.id.star3).performClick();
        assertTrue(rate.findViewById(R.id.submit).isEnabled());
        rate.findViewById(R.id.submit).performClick();
        assertEquals("market://details?id=" + screen.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
