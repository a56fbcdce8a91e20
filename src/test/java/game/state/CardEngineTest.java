package game.state;

import static org.junit.Assert.assertEquals;

import com.fenraro.activity.Playing;
import com.fenraro.utils.LuckyCardHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CardEngineTest {
    Playing game;
    CardEngine engine;

    @Before
    public void setUp() {
        game = new Playing();
        engine = new CardEngine(game);
        LuckyCardHelper.defaultMode = "NORMAL";
        AppState.spadeCount = 1;
    }

    static ArrayList<String> cards(String... c) {
        return new ArrayList<>(Arrays.asList(c));
    }

    void trick(String suit, String... c) {
        game.trickCards = cards(c);
        game.currentSuit = suit;
    }

    @Test
    public void oneStepHigherCardIsKeptWhenNothingLiesBetween() {
        // seat 1 (opponent of robot 2) bid nil and leads c-11: c-12 is one step higher
        game.seat1Nil = true;
        game.robotSeat = 2;
        trick("c", "c-11");
        assertEquals("c-12", engine.chooseCard(cards("c-5", "c-12", "f-3")));
    }

    @Test
    public void allSpadeHandDiscardsItsLowestSpade() {
        assertEquals("k", CardEngine.getMostCommonSuit(cards("k-9", "k-3")));
    }

    @Test
    public void trickIndexesFollowTheLeadAndTrump() {
        trick("c", "c-5", "c-12", "f-3");
        assertEquals(1, engine.getHighestCardIndex());
        trick("c", "c-5", "f-12");
        assertEquals(0, engine.getWinningIndex());
        trick("c", "c-5", "k-2");
        assertEquals(1, engine.getWinningIndex());
        // solo third hand against a nil: the lead suit is followed, not the off-suit second card's
        game.seat1Nil = true;
        game.robotSeat = 2;
        trick("l", "l-4", "f-7");
        assertEquals("l-10", engine.chooseCardSolo(cards("c-3", "l-10", "l-14")));
    }

    @Test
    public void fourthHandLetsTheNilOpponentOnItsRightWin() {
        // partnership: robot 2 plays last, seat 1 (index 2) bid nil and leads the spades so far
        game.seat1Nil = true;
        game.robotSeat = 2;
        trick("k", "k-5", "k-3", "k-9");
        assertEquals("k-4", engine.chooseCard(cards("k-4", "k-12")));
        // solo: seat 1 trumped c-5 with k-3, the robot does not overtrump
        trick("c", "c-5", "c-9", "k-3");
        assertEquals("f-2", engine.chooseCardSolo(cards("f-2", "k-7", "k-10")));
    }

    @Test
    public void thirdHandBeatsTheWinningCardByOneStep() {
        // robot 2: partner 4 led c-5, seat 1 holds the trick with c-11, seat 3 (next) bid nil
        game.seat3Nil = true;
        game.robotSeat = 2;
        trick("c", "c-5", "c-11");
        game.playedSides = cards("bottom", "left");
        assertEquals("c-12", engine.chooseCard(cards("c-3", "c-12", "c-14")));
    }
}
