package game.state;

import java.util.ArrayList;

/**
 * Spade state and card pickers for CardEngine. spadeCount counts the spades played this hand, so
 * above 0 spades are broken; Playing keeps it.
 */
public class AppState {
    public static int spadeCount;

    public static boolean allSpades(ArrayList<String> cards) {
        for (String card : cards) {
            if (!CardEngine.getSuit(card).equals("k")) return false;
        }
        return true;
    }

    private static String lowest(ArrayList<String> cards) {
        String low = cards.get(0);
        for (String card : cards) if (CardEngine.getRank(card) < CardEngine.getRank(low)) low = card;
        return low;
    }

    private static String highest(ArrayList<String> cards) {
        String high = cards.get(0);
        for (String card : cards) if (CardEngine.getRank(card) > CardEngine.getRank(high)) high = card;
        return high;
    }

    private static ArrayList<String> ofSuit(ArrayList<String> cards, String suit, boolean same) {
        ArrayList<String> list = new ArrayList<>();
        for (String card : cards) if (CardEngine.getSuit(card).equals(suit) == same) list.add(card);
        return list;
    }

    // Lowest card that is not a spade; the lowest spade when only spades are held
    public String getLowestSafeCard(ArrayList<String> cards) {
        ArrayList<String> safe = ofSuit(cards, "k", false);
        return lowest(safe.isEmpty() ? cards : safe);
    }

    // Highest card, spades left out while they are not broken (unless only spades are held)
    public String getHighestCard(ArrayList<String> cards) {
        ArrayList<String> list = ofSuit(cards, "k", false);
        return highest(spadeCount > 0 || list.isEmpty() ? cards : list);
    }

    public boolean hasAce(ArrayList<String> cards) {
        return getAce(cards) != null;
    }

    // An ace that may be led: the spade ace only once spades are broken
    public String getAce(ArrayList<String> cards) {
        for (String card : cards) {
            if (CardEngine.getRank(card) == 14 && (spadeCount > 0 || !CardEngine.getSuit(card).equals("k"))) return card;
        }
        return null;
    }

    // Highest card of suit, to win the trick over a partner who bid nil
    public String getHigherOfSuit(ArrayList<String> cards, String suit) {
        ArrayList<String> list = ofSuit(cards, suit, true);
        return list.isEmpty() ? CardEngine.getLowestNonTrumpCard(cards) : highest(list);
    }

    // Lowest card of suit that beats card (any spade beats a card of another suit); else the lowest
    // card of suit, else the lowest card that is not a spade
    public String getHigherCardThan(ArrayList<String> cards, String suit, String card) {
        ArrayList<String> list = ofSuit(cards, suit, true), beating = new ArrayList<>();
        if (list.isEmpty()) return CardEngine.getLowestNonTrumpCard(cards);
        boolean sameSuit = CardEngine.getSuit(card).equals(suit);
        for (String c : list) {
            if (sameSuit ? CardEngine.getRank(c) > CardEngine.getRank(card) : suit.equals("k") || !CardEngine.getSuit(card).equals("k")) beating.add(c);
        }
        return lowest(beating.isEmpty() ? list : beating);
    }
}
