/*
 * Drives the card table `Playing` in two ways: by clicking its bid panel and card icons while
 * advancing the main looper, and by setting its public fields (hands, bids, tricks, scores, stage,
 * turn) and calling its rule methods directly. Seats are numbered 1 to 4, with index 0 of each
 * array unused. Static state in `LuckyCardHelper`, `AppState` and `DashBoard` is read and set
 * across tests. Chips, round counts and mode stats are checked in `PreferenceManager`.
 */
package com.fenraro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.fenraro.R;
import com.fenraro.utils.LuckyCardHelper;
import com.fenraro.utils.PreferenceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import game.state.AppState;
import game.state.RoundScore;

@RunWith(RobolectricTestRunner.class)
public class PlayingTest {

    // As DashBoard starts it
    static Playing start(String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Playing.class);
        // A boot of 500 chips is what makes a loss cost 500 and a tie 250 further down.
        intent.putExtra("POINT_MINUSE", -150);
        intent.putExtra("POINT_PLUSE", 1000);
        intent.putExtra("MODETYPE", mode);
        intent.putExtra("BOOTVALUE", 500L);
        return Robolectric.buildActivity(Playing.class, intent).setup().get();
    }

    static ArrayList<String> cards(String... c) {
        return new ArrayList<>(Arrays.asList(c));
    }

    static void idle() {
        // Advances the clock a full second, so robot moves posted with a delay get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void roundIsDealtBidPlayedAndScored() {
        Playing game = start("NORMAL");
        for (int s = 1; s <= 4; s++) assertEquals(13, game.hands[s].size());
        long rounds = PreferenceManager.getRoundPlayCount();
        // Stops as soon as a round score is recorded. The 500-pass cap ends a stalled game, which
        // then fails at `get(0)` instead of hanging.
        for (int i = 0; i < 500 && LuckyCardHelper.roundScores.isEmpty(); i++) {
            if (game.stage == 0 && game.turn == 1 && game.bidPanel.getChildCount() > 0) {
                // SEE CARDS, then bid 3
                game.bidPanel.getChildAt(game.bidPanel.getChildCount() - 1).performClick();
                game.bidPanel.getChildAt(3).performClick();
                assertEquals(3, game.seat1Bid);
            }
            if (game.stage == 2 && game.turn == 1) {
                // Tries the player's cards in order until one is accepted and the turn moves on.
                // Cards `canPlay` refuses leave the turn at 1.
                for (int c = 0; game.turn == 1 && c < game.bottomCardIcons.size(); c++) game.bottomCardIcons.get(c).performClick();
            }
            idle();
        }
        RoundScore round = LuckyCardHelper.roundScores.get(0);
        int taken = 0;
        // Every round shares out all 13 tricks.
        for (int s = 1; s <= 4; s++) taken += round.tricks[s];
        assertEquals(13, taken);
        assertEquals(3, round.bids[1]);
        assertEquals(round.points[1], game.scores[1]);
        assertEquals(rounds + 1, PreferenceManager.getRoundPlayCount());
    }

    @Test
    public void cardsMustFollowSuitAndSpadesWaitTillBroken() {
        Playing game = start("NORMAL");
        game.hands[1] = cards("c-3", "k-5", "l-9");
        game.trickCards.clear();
        AppState.spadeCount = 0;
        // With `spadeCount` at 0, leading a k card is refused while the hand holds another suit.
        // With only k cards in hand it is allowed.
        assertFalse(game.canPlay(1, "k-5"));
        assertTrue(game.canPlay(1, "c-3"));
        game.hands[1] = cards("k-5", "k-9");
        assertTrue(game.canPlay(1, "k-5"));
        game.hands[1] = cards("c-3", "k-5", "l-9");
        // The trick was led with l, and the hand holds l-9, so the player must follow with it.
        game.trickCards = cards("l-4");
        game.currentSuit = "l";
        assertFalse(game.canPlay(1, "c-3"));
        assertTrue(game.canPlay(1, "l-9"));
        // a spade on a suit the player lacks breaks spades
        game.hands[1] = cards("c-3", "k-5");
        game.stage = 2;
        game.turn = 1;
        game.leader = 2;
        // The trick still holds l-4 and the hand has no l card, so playing k-5 is allowed and
        // raises `spadeCount` to 1.
        game.onCardClick("k-5");
        assertEquals(1, AppState.spadeCount);
        // `trickWinner` returns the zero-based position in the trick. The k card beats the led l
        // at index 1, c-9 beats the off-suit f-14 at index 2, and k-16 is the highest k at index
        // 3.
        assertEquals(1, Playing.trickWinner(cards("l-4", "k-5")));
        assertEquals(2, Playing.trickWinner(cards("c-4", "f-14", "c-9", "c-2")));
        assertEquals(3, Playing.trickWinner(cards("k-14", "k-2", "c-14", "k-16")));
    }

    @Test
    public void roundScoresBagsNilAndEndsTheGame() {
        Playing game = start("NORMAL");
        game.setBid(1, 4, 0);
        // Per the comment below, seat 3's third argument of 2 is scored as blind nil.
        game.setBid(3, 0, 2);
        game.setBid(2, 5, 0);
        game.setBid(4, 3, 0);
        // Seats 1 and 3 took 6 against a bid of 4 (2 bags). Seats 2 and 4 took 7 against a bid of
        // 8.
        game.tricks = new int[]{0, 6, 4, 0, 3};
        game.bags[1] = 9;
        game.scoreRound();
        // 4 made with 2 bags (-100 at 10 bags) + blind nil 200; 8 missed
        assertEquals(40 + 2 - 100 + 200, game.scores[1]);
        // Bags go from 9 to 11; reaching 10 costs 100 and leaves 1.
        assertEquals(1, game.bags[1]);
        // Missing a bid of 8 costs 8 × 10 = 80.
        assertEquals(-80, game.scores[2]);
        long chips = PreferenceManager.getChips();
        game.scores[2] = 990;
        // Seats 2 and 4 bid 8 and take 10, which lifts them from 990 past the 1,000 limit. Team 2
        // wins, the result screen opens and the boot of 500 is lost.
        game.tricks = new int[]{0, 0, 10, 3, 0};
        game.setBid(3, 3, 0);
        game.setBid(1, 0, 1);
        game.scoreRound();
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(2, result.getIntExtra("WinnerTeam", 0));
        assertEquals("Partner", result.getStringExtra("MODETYPE"));
        assertEquals(chips - 500, PreferenceManager.getChips());
    }

    @Test
    public void doubleNilBidderSwapsThreeCardsWithItsPartner() {
        Playing game = start("DOUBLENILL");
        game.stage = 1;
        // Seats 1 and 2 bid double nil with exchange kind 3, and seats 3 and 4 bid 3. Cards pass
        // between seat 1 and seat 3, and between seat 2 and seat 4.
        for (int s = 1; s <= 4; s++) game.setBid(s, s <= 2 ? 0 : 3, s <= 2 ? 3 : 0);
        String given = game.hands[1].get(0);
        java.util.Set<String> robotPair = new java.util.HashSet<>(game.hands[2]);
        robotPair.addAll(game.hands[4]);
        game.exchangeSeat = 0;
        // `passTurn(1)` with `exchangeSeat` at 0 opens the exchange on the player's side.
        game.passTurn(1);
        // the player gives three cards, then takes three of the partner's face down
        for (int i = 0; i < 3; i++) {
            // Clicking the first bottom card each time gives away a different card, since the
            // given card leaves the hand.
            game.bottomCardIcons.get(0).performClick();
            idle();
        }
        assertTrue(game.hands[3].contains(given));
        for (int i = 0; i < 3; i++) {
            game.handBackViews[0].performClick();
            idle();
            idle();
        }
        // Allows up to 20 more seconds for the robot exchange to finish and play to begin.
        for (int i = 0; i < 20 && game.stage == 1; i++) idle();
        assertEquals(2, game.stage);
        // the robot bidder takes back three of its partner's cards at random: the pair keeps its cards
        robotPair.removeAll(game.hands[2]);
        robotPair.removeAll(game.hands[4]);
        // Seats 2 and 4 together still hold the same cards, whichever cards moved between them.
        assertTrue(robotPair.isEmpty());
        for (int s = 1; s <= 4; s++) assertEquals(13, game.hands[s].size());
    }

    @Test
    public void soloTieBetweenRobotsIsALossNotATie() {
        Playing game = start("SOLO");
        for (int s = 1; s <= 4; s++) game.setBid(s, 0, 0);
        // Robots in seats 2 and 3 tie at 1000 above the player's 10, and that counts as the player
        // losing with WinnerTeam 2.
        game.scores = new int[]{0, 10, 1000, 1000, 0};
        game.scoreRound();
        assertEquals(2, shadowOf(game).getNextStartedActivity().getIntExtra("WinnerTeam", 0));
    }

    // A tie costs half the boot and ends back on DashBoard, which shows the tie notice
    @Test
    public void tieEndsOnDashBoardWithItsNotice() {
        ArrayList<Integer> toDashBoard = new ArrayList<>();
        // Records the codes DashBoard would receive.
        DashBoard.uiHandler = new Handler(Looper.getMainLooper(), m -> toDashBoard.add(m.what));
        Playing game = start("SOLO");
        long chips = PreferenceManager.getChips();
        for (int s = 1; s <= 4; s++) game.setBid(s, 0, 0);
        // The player ties a robot at 1000, so no result screen opens, DashBoard gets 1007 and half
        // the boot (250) is taken.
        game.scores = new int[]{0, 1000, 10, 1000, 0};
        game.scoreRound();
        shadowOf(Looper.getMainLooper()).idle();
        DashBoard.uiHandler = null;
        assertEquals(null, shadowOf(game).getNextStartedActivity());
        assertTrue(game.isFinishing());
        assertEquals(Arrays.asList(1007), toDashBoard);
        assertEquals(chips - 250, PreferenceManager.getChips());
    }

    // In DOUBLENILL the double nil stats count the player's double nil bids, not blind nil
    @Test
    public void doubleNilStatsCountDoubleNilBidsOnly() throws Exception {
        Start.dashBoard(); // the first start writes the empty stats
        Playing game = start("DOUBLENILL");
        // Seat 1 takes no tricks in both rounds, first with kind 2 and then with kind 3. Only the
        // kind-3 round counts in the double nil stats.
        for (int kind = 2; kind <= 3; kind++) {
            for (int s = 1; s <= 4; s++) game.setBid(s, s == 1 ? 0 : 4, s == 1 ? kind : 0);
            game.tricks = new int[]{0, 0, 5, 4, 4};
            game.scoreRound();
        }
        game.endGame(2);
        JSONObject stats = new JSONObject(PreferenceManager.getDoubleNilData());
        assertEquals(1, stats.getInt("double_nill"));
        assertEquals(1, stats.getInt("double_nill_won"));
    }

    // The tracker taken before the game shows here and no longer routes DashBoard's rewards
    @Test
    public void trackerTakenBeforeTheGameIsTheTables() {
        LuckyCardHelper.trackerOpenFlag = true;
        Playing game = start("NORMAL");
        // Starting the table clears the flag and shows the tracker text.
        assertFalse(LuckyCardHelper.trackerOpenFlag);
        assertEquals(View.VISIBLE, game.trackerText.getVisibility());
    }

    // DeckSelectionActivity stores background ids 1..4
    @Test
    public void tableShowsTheChosenBackground() {
        PreferenceManager.setBackgroundName(4);
        Playing game = start("NORMAL");
        // Background id 4 maps to `BACKGROUNDS[3]`, so the array index is the id minus 1.
        assertEquals(Playing.BACKGROUNDS[3], shadowOf(game.findViewById(R.id.playing_root).getBackground()).getCreatedFromResId());
    }

    @Test
    public void eachModeKeepsItsBidRule() {
        Playing game = start("NORMAL");
        // The hand holds two k cards and one other.
        game.hands[1] = cards("k-2", "k-3", "c-4");
        for (String mode : new String[]{"WHIZ", "MIRROR", "SUICIDE"}) {
            game.mode = mode;
            game.bids[3] = -1;
            assertFalse(game.blindAllowed());
            // MIRROR refuses a bid of 0 and SUICIDE refuses 2, while the other modes in the loop
            // accept both.
            assertEquals(!mode.equals("MIRROR"), game.validBid(1, 0));
            assertEquals(!mode.equals("SUICIDE"), game.validBid(1, 2));
            for (int s = 2; s <= 4; s++) {
                // Each robot's own bid must pass the same `validBid` check in every mode.
                game.robotBid(s);
                assertTrue(mode + s, game.validBid(s, game.bids[s]));
            }
        }
        // The mode is still SUICIDE from the loop. With the partner bidding 0, the player may not
        // also bid 0 but may bid 4.
        game.bids[3] = 0;
        assertFalse(game.validBid(1, 0));
        assertTrue(game.validBid(1, 4));
        game.mode = "DOUBLENILL";
        // Given a hand with no k cards, the robot in DOUBLENILL chooses double nil.
        game.hands[2] = cards("c-2", "f-3");
        game.robotBid(2);
        assertTrue(game.seat2DoubleNil);
        game.mode = "NORMAL";
        assertTrue(game.blindAllowed());
    }
}
