/*
 * Drives DashBoard end to end, starting from Splash as the launcher does. Each test checks the
 * screens, dialogs and game intents the board produces and the chip balance kept by
 * PreferenceManager. Choreographer frames stay paused, so the looper is advanced by fixed idles
 * and animations that pay chips are stepped by hand. Static state on DashBoard, LuckyCardHelper
 * and ChipsStore outlives a single test, so it is reset before each test, again at each relaunch,
 * and after each test for the store's handler.
 */
package com.fenraro.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.fenraro.R;
import com.fenraro.utils.LuckyCardHelper;
import com.fenraro.utils.PreferenceManager;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class DashBoardTest {
    /**
     * The controller is kept so relaunch can pause, stop and destroy this same board before
     * starting a new one.
     */
    private ActivityController<DashBoard> controller;
    private DashBoard board;

    @Before
    public void frames() {
        // The screen's rotating cards and bouncing icons never stop: left running, frames would
        // keep the looper busy forever.
        ShadowChoreographer.setPaused(true);
        clearStatics();
    }

    /**
     * Clears the shared statics that an earlier board, dialog or game left set, so each new
     * DashBoard starts without them.
     */
    private static void clearStatics() {
        DashBoard.uiHandler = null;
        DashBoard.activeDialog = null;
        DashBoard.variantDialog = null;
        LuckyCardHelper.cardDialog = null;
        LuckyCardHelper.trackerOpenFlag = false; // a game started by an earlier test takes it
    }

    @After
    public void noStore() {
        ChipsStore.messageHandler = null;
    }

    // Starts Splash as the launcher does; after its 2500 ms, the DashBoard it asks for.
    private void launch() {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        idle(2400);
        // No start at 2400 ms but one at 2500 ms pins Splash's delay between those two times.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashBoard.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The board is built from the exact intent Splash asked for, so any extras it carries
        // reach the board.
        controller = Robolectric.buildActivity(DashBoard.class, next).setup();
        board = controller.get();
        // 1100 ms let DashBoard's start-up posts run before the first tap.
        idle(1100);
    }

    private void relaunch() {
        // A full teardown, with the statics cleared as well, means the next board reads its state
        // only from stored preferences and saved data.
        controller.pause().stop().destroy();
        clearStatics();
        launch();
    }

    private static void idle(long ms) {
        // Runs the main-looper tasks that come due within the given time and advances the clock by
        // that much.
        ShadowLooper.idleMainLooper(ms, MILLISECONDS);
    }

    // Taps are 1.1 s apart: the screen drops taps closer than 1 s.
    private void tap(int id) {
        // Idling both before and after the click keeps each tap 1.1 s from the last one and lets
        // the tap's posted work run.
        idle(1100);
        board.findViewById(id).performClick();
        idle(1100);
    }

    /**
     * Dialog buttons get the same 1.1 s spacing.
     */
    private static void tap(Dialog dialog, int id) {
        idle(1100);
        dialog.findViewById(id).performClick();
        idle(1100);
    }

    // The "+chips" label rises for 1 s and the chips are paid when it lands: the frames that would
    // draw it (paused here) are played by hand.
    private void chipsLand() {
        // The rising label carries an Animation. The first call starts it at the current time, and
        // the second call, 1000 ms later, reaches its end and fires its end handling. The short
        // idle then runs whatever that handling posts.
        Animation rise = board.findViewById(R.id.watch_video_txt).getAnimation();
        rise.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        rise.getTransformation(AnimationUtils.currentAnimationTimeMillis() + 1000, new Transformation());
        idle(10);
    }

    private static Dialog dialog() {
        // Only the newest dialog is checked, and it must be on screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private Intent started(Class<?> screen) {
        // Takes the next recorded start and fails if it is for a different screen.
        Intent intent = shadowOf(board).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void send(int what, Object obj) {
        // The message goes through the board's static handler, and the 100 ms idle lets it be
        // handled.
        DashBoard.uiHandler.obtainMessage(what, obj).sendToTarget();
        idle(100);
    }

    // Closes the card-tracker offer, then the lucky-card offer; returns the game started after them.
    private Intent declineOffers() {
        assertEquals("Left Card Tracker?", text(dialog(), R.id.alert_title));
        tap(dialog(), R.id.close);
        assertEquals("Lucky Card?", text(dialog(), R.id.alert_title));
        tap(dialog(), R.id.close);
        return started(Playing.class);
    }

    private static void assertGame(Intent game, String mode, int minus, int plus, long boot) {
        // Missing extras read as 0 and fail these checks.
        assertEquals(mode, game.getStringExtra("MODETYPE"));
        assertEquals(minus, game.getIntExtra("POINT_MINUSE", 0));
        assertEquals(plus, game.getIntExtra("POINT_PLUSE", 0));
        assertEquals(boot, game.getLongExtra("BOOTVALUE", 0));
    }

    @Test
    public void splashOpensDashBoardShowingThePlayer() {
        PreferenceManager.setUserName("Ann");
        launch();
        assertNull(shadowOf(board).getNextStartedActivity());
        // The name set before launch shows in the header, and the balance shows in the compact
        // format that PreferenceManager produces.
        assertEquals("Ann", ((TextView) board.findViewById(R.id.user_name)).getText().toString());
        assertEquals(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()),
                ((TextView) board.findViewById(R.id.user_gold)).getText().toString());
    }

    @Test
    public void headerOpensItsScreensAndDialogs() {
        launch();
        // Each header control is tapped and checked in turn. Three of them open screens, icon2 and
        // icon3 open QuestAchievement with QUEST true and then false, and icon1 and icon4 open the
        // rating and settings dialogs.
        tap(R.id.user_img);
        started(Profile.class);
        tap(R.id.buy_lin);
        started(ChipsStore.class);
        tap(R.id.btn_deck);
        started(DeckSelectionActivity.class);
        tap(R.id.icon2);
        assertTrue(started(QuestAchievement.class).getBooleanExtra("QUEST", false));
        tap(R.id.icon3);
        assertFalse(started(QuestAchievement.class).getBooleanExtra("QUEST", true));
        tap(R.id.icon1);
        assertNotNull(dialog().findViewById(R.id.star5));
        tap(R.id.icon4);
        assertNotNull(dialog().findViewById(R.id.sound_check));
    }

    @Test
    public void quickPlayCardPassesBothOffersToTheGame() {
        PreferenceManager.setChips(5000);
        launch();
        // With 5000 chips the quick-play card goes through both offers and starts a JOKER game at
        // -150/+100 with a boot of 500.
        tap(R.id.c_img2);
        assertGame(declineOffers(), "JOKER", -150, 100, 500);
    }

    @Test
    public void outOfChipsDialogBuysOrWatchesForChips() {
        PreferenceManager.setChips(400);
        launch();
        // 400 chips are too few for card 1, so the out-of-chips dialog opens, and its first button
        // opens the store.
        tap(R.id.c_img1);
        assertEquals(board.getString(R.string.out_of_chips), text(dialog(), R.id.title));
        tap(dialog(), R.id.button1);
        started(ChipsStore.class);
        tap(R.id.out_img3);
        Dialog outOfChips = dialog();
        // The dialog's second button plays a video that pays 500, so 400 becomes 900 and the
        // dialog closes.
        tap(outOfChips, R.id.button2);
        chipsLand();
        assertEquals(900, PreferenceManager.getChips());
        assertFalse(outOfChips.isShowing());
    }

    @Test
    public void betRowSetsPointsAndBootAndRefusesMoreThanHalfTheChips() {
        PreferenceManager.setChips(5000);
        launch();
        tap(R.id.point1);
        Dialog bet = dialog();
        assertEquals("NORMAL", text(bet, R.id.title));
        // Two taps on the right arrows move the points from -150/+100 to -200/+150. Seek position
        // 3 gives a boot of 2000, which is also stored as the entry.
        tap(bet, R.id.select_right1);
        tap(bet, R.id.select_right2);
        ((SeekBar) bet.findViewById(R.id.bet_seekBar)).setProgress(3);
        tap(bet, R.id.create_table);
        assertGame(declineOffers(), "NORMAL", -200, 150, 2000);
        assertEquals(2000, PreferenceManager.getEntryChips());

        tap(R.id.entry_gold2);
        bet = dialog();
        assertEquals("JOKER", text(bet, R.id.title));
        ((SeekBar) bet.findViewById(R.id.bet_seekBar)).setProgress(8);
        // Position 8 asks for more than 2500, half of 5000, so the out-of-chips dialog opens on
        // top while the bet dialog stays open.
        tap(bet, R.id.create_table);
        assertEquals(board.getString(R.string.out_of_chips), text(dialog(), R.id.title));
        assertTrue(bet.isShowing());
    }

    @Test
    public void variantCardStartsItsModeAndCardFiveShowsMoreGames() {
        PreferenceManager.setChips(3000);
        PreferenceManager.setEntryChips(2000);
        launch();
        tap(R.id.c_txt4);
        // Variant card 4 opens a dialog whose third image starts a WHIZ game.
        tap(dialog(), R.id.c_img3);
        // 1500, half the chips, does not cover the stored 2000 entry: the game falls back to 500.
        assertGame(declineOffers(), "WHIZ", -150, 100, 500);
        tap(R.id.c_img5);
        // Card 5's dialog holds the more-games list.
        assertNotNull(dialog().findViewById(R.id.recycle1));
    }

    @Test
    public void freeChipsVideoPaysThenCountsDownAcrossARestart() {
        PreferenceManager.setChips(1000);
        launch();
        // The free video pays 500 and hides the free label. The countdown that replaces it starts
        // near 02:30, hence the 02:2x pattern.
        tap(R.id.video_lin);
        chipsLand();
        assertEquals(1500, PreferenceManager.getChips());
        assertEquals(View.GONE, board.findViewById(R.id.free_txt).getVisibility());
        assertTrue(((TextView) board.findViewById(R.id.video_chips)).getText().toString().matches("02:2\\d"));

        // The countdown is still running after a restart. Idling 150000 ms, or 2.5 minutes, lets
        // it run out, which brings back the free label and the 500 amount.
        relaunch();
        assertEquals(View.GONE, board.findViewById(R.id.free_txt).getVisibility());
        assertTrue(((TextView) board.findViewById(R.id.video_chips)).getText().toString().matches("02:\\d\\d"));
        idle(150000);
        assertEquals(View.VISIBLE, board.findViewById(R.id.free_txt).getVisibility());
        assertEquals("500", ((TextView) board.findViewById(R.id.video_chips)).getText().toString());
        controller.pause().stop().destroy();
        // Once the countdown has ended, destroying the board leaves the stored reward time at 0.
        assertEquals(0, PreferenceManager.getRewardTime());
    }

    @Test
    public void winLossDialogAfterAGameAndTieNotice() {
        PreferenceManager.setChips(1000);
        launch();
        // Code 1006 reports a game result: a positive 300 opens YOU WON showing 300, and a
        // negative one opens YOU LOSS. The dialog's first video button pays 500 and closes it.
        send(1006, 300L);
        Dialog result = dialog();
        assertEquals("YOU WON", text(result, R.id.header));
        assertEquals("300", text(result, R.id.loss_chips));
        tap(result, R.id.watch_video_btn1);
        chipsLand();
        assertEquals(1500, PreferenceManager.getChips());
        assertFalse(result.isShowing());

        send(1006, -300L);
        assertEquals("YOU LOSS", text(dialog(), R.id.header));
        tap(dialog(), R.id.close);
        // Code 1007 reports a tie, which shows a notice.
        send(1007, null);
        assertTrue(text(dialog(), R.id.msg).contains("tie"));
    }

    // A finger zigzags over the whole card.
    private static void scratch(View card) {
        // The card is treated as size by size, taken from its width. Each move swings x between 0
        // and the full width while y steps down a twelfth of the size, and every event shares one
        // timestamp.
        float size = card.getMeasuredWidth();
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int i = 1; i <= 12; i++)
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, i % 2 * size, i * size / 12, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, size, size, 0));
        idle(100);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scratchCardNeedsAVideoThenPaysItsPrizeOnce() {
        PreferenceManager.setChips(1000);
        launch();
        // A lost game's second video button opens the scratch card, whose title gives the prize
        // range of 500 to 3500.
        send(1006, -300L);
        tap(dialog(), R.id.watch_video_btn2);
        Dialog scratch = dialog();
        assertTrue(text(scratch, R.id.title_txt).contains("between 500 to 3500"));
        View card = ((ViewGroup) scratch.findViewById(R.id.scratch_frm)).getChildAt(1);
        // Scratching before btn3 is pressed pays nothing. Pressing btn3 changes its label to
        // collect_scratch, still without paying.
        scratch(card);
        assertEquals(1000, PreferenceManager.getChips());
        tap(scratch, R.id.btn3);
        assertEquals(board.getString(R.string.collect_scratch), text(scratch, R.id.btn3));
        assertEquals(1000, PreferenceManager.getChips());

        // Scratched again after that, the card pays once within the range; btn3 then closes the
        // dialog and the balance does not change again.
        scratch(card);
        long prize = PreferenceManager.getChips() - 1000;
        assertTrue(prize >= 500 && prize <= 3500);
        tap(scratch, R.id.btn3);
        assertFalse(scratch.isShowing());
        assertEquals(1000 + prize, PreferenceManager.getChips());
    }

    @Test
    public void rateUsSendsHighRatingsToTheStoreAndLowOnesToFeedback() {
        launch();
        tap(R.id.icon1);
        Dialog rate = dialog();
        // Submit stays disabled until a star is chosen. Two stars send a chooser intent, and four
        // stars open the market page for this package.
        assertFalse(rate.findViewById(R.id.submit).isEnabled());
        tap(rate, R.id.star2);
        assertTrue(rate.findViewById(R.id.submit).isEnabled());
        tap(rate, R.id.submit);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(board).getNextStartedActivity().getAction());

        tap(R.id.icon1);
        tap(dialog(), R.id.star4);
        tap(dialog(), R.id.submit);
        assertEquals("market://details?id=" + board.getPackageName(),
                shadowOf(board).getNextStartedActivity().getData().toString());
    }

    @Test
    public void settingsRowsToggleOpenAndPay() {
        PreferenceManager.setChips(1000);
        launch();
        tap(R.id.icon4);
        Dialog settings = dialog();
        boolean sound = PreferenceManager.isSound();
        // row1 flips the sound setting and its checkbox together, row4 pays a 500 video, row5
        // opens HowToPlay, row7 opens the terms link, and close_btn closes the dialog.
        tap(settings, R.id.row1);
        assertEquals(!sound, PreferenceManager.isSound());
        assertEquals(!sound, ((CheckBox) settings.findViewById(R.id.sound_check)).isChecked());
        tap(settings, R.id.row4);
        chipsLand();
        assertEquals(1500, PreferenceManager.getChips());
        tap(settings, R.id.row5);
        started(HowToPlay.class);
        tap(settings, R.id.row7);
        assertEquals(board.getString(R.string.term_condition_link),
                shadowOf(board).getNextStartedActivity().getData().toString());
        tap(settings, R.id.close_btn);
        assertFalse(settings.isShowing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        launch();
        board.onBackPressed();
        Dialog exit = dialog();
        assertEquals(board.getString(R.string.exit_title), text(exit, R.id.title));
        // YES ends the process (System.exit), so only NO is tapped here.
        tap(exit, R.id.button2);
        assertFalse(exit.isShowing());
        assertFalse(board.isFinishing());
    }

    @Test
    public void expiredDeckOffersToSetItAgain() {
        launch();
        // Code 1022 brings up a dialog whose set_again button opens deck selection.
        send(1022, null);
        tap(dialog(), R.id.set_again);
        started(DeckSelectionActivity.class);
    }

    @Test
    public void backgroundRentalThatRanOutWhileAwayIsOfferedAgain() throws Exception {
        // Background 1 is made purchased and selected with an end date long past, and background 2
        // is stored as the current one.
        JSONArray backs = new JSONArray(PreferenceManager.getBackgroundData());
        backs.getJSONObject(1).put("ed", "2020-Jan-01 00:00:00").put("isPurchased", 1).put("isSelected", 1);
        PreferenceManager.setBackgroundData(backs.toString());
        PreferenceManager.setBackgroundName(2);
        launch();
        // At launch the ended rental is offered again, and the background in use goes back to 1.
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.rel2).getVisibility());
        assertEquals(1, PreferenceManager.getBackgroundName());
    }

    @Test
    public void dailyBonusOpensOnANewDayOnly() {
        Calendar now = Calendar.getInstance();
        // An install a year earlier and a bonus date other than today make launch open DailyBonus.
        // The date is set to 2 when today is the 1st, so it always differs from today.
        PreferenceManager.setInstallYear(now.get(Calendar.YEAR) - 1);
        PreferenceManager.setInstallDay(1);
        PreferenceManager.setDbDate(now.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        launch();
        started(DailyBonus.class);

        // With today's date stored and the day collected, a relaunch opens nothing.
        PreferenceManager.setDbDate(now.get(Calendar.DAY_OF_MONTH));
        PreferenceManager.setDbCollected(true);
        relaunch();
        assertNull(shadowOf(board).getNextStartedActivity());
    }

    @Test
    public void videosInsideTheOffersLeadToTheGameWithoutDashboardChips() {
        PreferenceManager.setChips(5000);
        launch();
        tap(R.id.c_icon3);
        // The tracker's video; no video is loaded again yet, so the lucky-card offer is skipped.
        tap(dialog(), R.id.video_lin);
        // The game starts as DOUBLENILL at -150/+100 with a boot of 500, and the tracker flag is
        // set for it.
        assertGame(started(Playing.class), "DOUBLENILL", -150, 100, 500);
        assertTrue("the game shows the tracker", LuckyCardHelper.trackerOpenFlag);
        // Icon 1, with the tracker offer closed, shows the lucky-card offer, whose video starts a
        // NORMAL game. Neither video adds chips, so the balance stays at 5000.
        tap(R.id.c_icon1);
        tap(dialog(), R.id.close);
        assertEquals("Lucky Card?", text(dialog(), R.id.alert_title));
        tap(dialog(), R.id.video_lin);
        assertGame(started(Playing.class), "NORMAL", -150, 100, 500);
        assertEquals(5000, PreferenceManager.getChips());
    }

    @Test
    public void cloudCopyIsRestoredOnlyWhenItHasMoreGames() {
        launch();
        PreferenceManager.setChips(7000);
        PreferenceManager.setGamePlayCount(5);
        // Code 0 saves the current 7000 chips and 5 games as the cloud copy.
        send(0, null);
        PreferenceManager.setChips(100);
        PreferenceManager.setGamePlayCount(2);
        PreferenceManager.setDeviceId("another device"); // the account's copy is found there too
        // The local 2 games are fewer than the copy's 5, so the relaunch restores 7000 chips and 5
        // games.
        relaunch();
        assertEquals(7000, PreferenceManager.getChips());
        assertEquals(5, PreferenceManager.getGamePlayCount());

        PreferenceManager.setChips(200);
        PreferenceManager.setGamePlayCount(9);
        // With 9 games locally, more than the copy's 5, the local 200 chips are kept.
        relaunch();
        assertEquals(200, PreferenceManager.getChips());
    }

    @Test
    public void billingResultsAreForwardedToTheStore() throws Exception {
        launch();
        List<Integer> got = new ArrayList<>();
        // A recording handler takes the store's place, so the codes forwarded to it can be read.
        ChipsStore.messageHandler = new Handler(Looper.getMainLooper(), m -> got.add(m.what));
        // The stand-in store takes no payment: the flow ends unpaid at DashBoard, its listener.
        DashBoard.billingClient.launchBillingFlow(board, null);
        idle(100);
        // The unpaid flow forwards only code 1012.
        assertEquals(Arrays.asList(1012), got);

        // A delivered purchase goes to the receipt server, which is not part of the project: the
        // request fails and no chips are given.
        long chips = PreferenceManager.getChips();
        BillingClient.setNextPurchase(new Purchase("{\"productId\":\"chips_1\",\"purchaseToken\":\"t1\"}", "signature"));
        DashBoard.billingClient.launchBillingFlow(board, null);
        idle(100);
        // The failed server request leaves the balance as it was.
        assertEquals(chips, PreferenceManager.getChips());
    }
}
