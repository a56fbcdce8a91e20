/*
 * Checks DeckSelection's rental countdown for three cases: slot 0, which never ends; a slot one
 * hour ahead; and a slot already past its end.
 */
package app.moregames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DeckSelectionTest {
    @Test
    public void remainingTime() {
        DeckSelection decks = new DeckSelection(null, true);
        assertEquals(0, decks.getRemainingTime(0)); // ed -1: never ends
        decks.setEndDate(1, 3600);
        long left = decks.getRemainingTime(1);
        // An end 3600 seconds ahead reads as at most 3600000 ms, and the 5 s of slack covers the
        // time that passes before the read.
        assertTrue(left > 3595000 && left <= 3600000);
        decks.setEndDate(1, -60);
        assertTrue(decks.getRemainingTime(1) < 0);
    }
}
