/*
 * Chooses the card a computer-controlled seat plays into the current trick of a four-seat game in
 * which "k" cards act as trump. chooseCard and chooseCardSolo first branch on how many cards
 * game.trickCards already holds (0 to 3). They then branch on whether the hand can follow the lead
 * suit or trump, and on nil-style flags and bids read from the shared Playing object. Each path
 * ends in a small hand-scanning helper here or an AppState picker reached through cardCounter. The
 * bid helpers map game.robotSeat to other seats through fixed switch tables, the index helpers
 * turn the cards already in the trick into the index of the card to beat, and isTopRemainingCard
 * checks game.playedCards to decide whether a card is the best one left in its suit. game is
 * static and set by the constructor, so an engine must be built before any method that reads game
 * runs.
 */
package game.state;

import android.util.Log;

import com.fenraro.activity.Playing;
import com.fenraro.utils.DebugLog;
import com.fenraro.utils.LuckyCardHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Picks the card a computer seat plays. Cards are strings of the form "suit-rank", such as "c-12",
 * with a one-letter suit. Every suit test here is a substring contains(), so a suit argument must
 * be the bare letter. The "k" suit is handled as trump throughout. game.trickCards holds the
 * current trick in play order, and index 0 is always read as the lead card.
 */
public class CardEngine
{
    /**
     * Every constructor call overwrites this, and all instances read it, so the most recently
     * built engine decides which Playing every CardEngine consults. The static helpers getRank,
     * getSuit, getLowestCardOfSuit, getLowestNonTrumpCard and getMostCommonSuit never touch it and
     * work before any engine exists.
     */
    static Playing game;
    /**
     * Shared by all instances. AppState's card pickers; its static spadeCount is read directly
     * below as well.
     */
    static AppState cardCounter = new AppState();

    public CardEngine(Playing play) {
        // Replaces the shared Playing for every existing instance, not only for this one.
        game = play;
    }

    /**
     * Returns the highest-ranked card whose text contains currentSuit. Because the scan uses >=, a
     * later card of equal rank replaces an earlier one. Example: hand c-3, f-9, c-12 with suit "c"
     * collects c-3 and c-12 and returns c-12. With no card of the suit it does not fail; it
     * returns getLowestNonTrumpCard of the whole hand, so a caller that needs an on-suit card must
     * check containsSuit first.
     */
    private String getHighestCardOfSuit(ArrayList<String> cards, String currentSuit)
    {
        String highestCardOfSuit = "";
        int highestRank;
        ArrayList<String> suitCards = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).contains(currentSuit)) {
                suitCards.add(cards.get(i));
            }
        }
        // An empty suit list would make the get(0) below throw, so the off-suit fallback has to be
        // taken before the rank scan.
        if (suitCards.size() == 0) {
            highestCardOfSuit = getLowestNonTrumpCard(cards);
        } else {
            highestRank = getRank(suitCards.get(0));
            highestCardOfSuit = suitCards.get(0);
            for (int j = 0; j < suitCards.size(); j++) {
                if (getRank(suitCards.get(j)) >= highestRank) {
                    highestRank = getRank(suitCards.get(j));
                    highestCardOfSuit = suitCards.get(j);
                }
            }
        }
        DebugLog.log("ROBOTMIND highest card " + highestCardOfSuit);
        return highestCardOfSuit;
    }

    /**
     * Picks the highest rank in the hand while honoring whether trump has been broken. Once
     * AppState.spadeCount is above 0, any card, trump included, may win. While it is 0, only
     * non-"k" cards may replace the starting card. An empty hand throws on the get(0).
     */
    private String getHighestCardFromArray(ArrayList<String> cards)
    {
        DebugLog.log("ROBOTMIND  getHighestCardFromArray called " + AppState.spadeCount);
        String highestCard = cards.get(0);
        // With no trump broken, the starting point moves to the first non-"k" card; otherwise a
        // "k" card at index 0 could never be replaced. Example: spadeCount 0 and hand k-14, c-9,
        // f-12 start at c-9, skip k-14 in the loop and end on f-12. If every card is "k", nothing
        // moves and cards.get(0) is returned.
        if (AppState.spadeCount == 0) {
            for (int j = 0; j < cards.size(); j++) {
                if (!cards.get(j).contains("k")) {
                    highestCard = cards.get(j);
                    break;
                }
            }
        }
        // Strict < keeps the current card on equal ranks, so among several cards of the top rank
        // the first one reached in the scan stays chosen.
        for (int i = 0; i < cards.size(); i++) {
            if (AppState.spadeCount > 0 && getRank(highestCard) < getRank(cards.get(i))) {
                highestCard = cards.get(i);
            } else if (!getSuit(cards.get(i)).equals("k") && getRank(highestCard) < getRank(cards.get(i))) {
                highestCard = cards.get(i);
            }
        }
        DebugLog.log("ROBOTMIND highest card from array " + highestCard);
        return highestCard;
    }

    /**
     * Returns a suit letter to discard from. Only "c", "f" and "l" cards are counted, so maxS
     * stays 0. When AppState.allSpades is true, it returns "k".
     */
    public static String getMostCommonSuit(ArrayList<String> cards)
    {
        String majorSuit;
        int maxC, maxD, maxH, maxS;
        if (AppState.allSpades(cards)) {
            return "k";
        }
        maxC = 0;
        maxD = 0;
        maxH = 0;
        maxS = 0;
        // The else-if chain counts each card at most once; "k" cards and any other letters fall
        // through without being counted.
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).contains("c")) {
                maxC++;
            } else if (cards.get(i).contains("f"))
                maxD++;
            else if (cards.get(i).contains("l"))
                maxH++;
        }
        // each suit falls back to the previous choice when another suit outnumbers it
        String clubChoice = "c";
        // Taken together, the comparisons return the letter with the largest count, with ties
        // going to "l" over "f" over "c". Example: counts c=2, f=2, l=1 leave clubChoice "c", keep
        // diamondChoice "f" because no count exceeds 2, set fallbackChoice to "f", and since 1 < 2
        // the result is "f". Counts c=1, f=3, l=2 also give "f"; counts c=3, f=1, l=2 give "c".
        if (maxC < maxD || maxC < maxS || maxC < maxH) {
            clubChoice = "k";
        }
        String diamondChoice = "f";
        if (maxD < maxS || maxD < maxH || maxD < maxC) {
            diamondChoice = clubChoice;
        }
        String fallbackChoice = "k";
        if (maxH > 0 || maxC > 0 || maxD > 0) {
            fallbackChoice = diamondChoice;
        }
        // When all three counts are 0, no comparison against maxH holds, so the result is "l" even
        // though the hand has no "l" card; getLowestCardOfSuit then falls back to
        // getLowestNonTrumpCard for such a hand.
        majorSuit = "l";
        if (maxH < maxC || maxH < maxD || maxH < maxS) {
            majorSuit = fallbackChoice;
        }
        Log.e("ROBOTMIND ", majorSuit);
        return majorSuit;
    }

    /**
     * Same counting and tie rules as getMostCommonSuit, and an all-spades hand also returns "k".
     */
    public static String getDominantSuit(ArrayList<String> cards)
    {
        String majorSuit;
        int maxC, maxD, maxH, maxS;

        // Every step from here on matches getMostCommonSuit except the log tag, so a change to the
        // counting or tie rules in one method needs the same change in the other to keep
        // chooseCard's discards consistent.
        if (AppState.allSpades(cards)) {
            return "k";
        }
        maxC = 0;
        maxD = 0;
        maxH = 0;
        maxS = 0;
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).contains("c")) {
                maxC++;
            } else if (cards.get(i).contains("f"))
                maxD++;
            else if (cards.get(i).contains("l"))
                maxH++;
        }
        // each suit falls back to the previous choice when another suit outnumbers it
        String clubChoice = "c";
        if (maxC < maxD || maxC < maxS || maxC < maxH) {
            clubChoice = "k";
        }
        String diamondChoice = "f";
        if (maxD < maxS || maxD < maxH || maxD < maxC) {
            diamondChoice = clubChoice;
        }
        String fallbackChoice = "k";
        if (maxH > 0 || maxC > 0 || maxD > 0) {
            fallbackChoice = diamondChoice;
        }
        majorSuit = "l";
        if (maxH < maxC || maxH < maxD || maxH < maxS) {
            majorSuit = fallbackChoice;
        }
        // Error-level log under the tag "maxcolor"; this is the only step that differs from
        // getMostCommonSuit.
        Log.e("maxcolor", majorSuit);
        return majorSuit;
    }

    /**
     * Returns the first same-suit card in hand order that outranks playedCard. It is kept only
     * when every rank from one above playedCard up to it is in game.playedCards or in the hand;
     * otherwise the first same-suit card is returned. Throws if the hand has no card of
     * playedCard's suit, so callers check the suit first.
     */
    private String getOneStepHigherCard(ArrayList<String> cards, String playedCard)
    {
        DebugLog.log("ROBOTMIND getOneStepHigestcard called");
        // Suits are compared here with equals on the prefix before "-", rather than with the
        // substring contains() tests used elsewhere.
        ArrayList<String> sameSuit = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            if (getSuit(cards.get(i)).equals(getSuit(playedCard))) {
                sameSuit.add(cards.get(i));
            }
        }
        // Starts from the first same-suit card in hand order. If no card outranks playedCard, this
        // stays the result, the gap-building loop below never runs, and the gap check has nothing
        // to test.
        String higherCard = sameSuit.get(0);
        for (int i = 0; i < sameSuit.size(); i++) {
            if (getRank(sameSuit.get(i)) > getRank(playedCard)) {
                higherCard = sameSuit.get(i);
                break;
            }
        }
        // Lists every rank from one above playedCard up to and including higherCard's rank.
        // Example: playedCard c-9 and hand c-5, c-11, c-13 pick c-11 and build c-10 and c-11. c-11
        // is held, so c-11 is kept only if c-10 is in game.playedCards; otherwise c-5 is returned.
        ArrayList<String> betweenCards = new ArrayList<>();
        int rank = getRank(playedCard);
        while (rank < getRank(higherCard)) {
            String suit = getSuit(playedCard);
            rank++;
            betweenCards.add(suit + "-" + rank);
        }
        DebugLog.log("ROBOTMIND  higher card " + betweenCards.toString());
        for (int i = 0; i < betweenCards.size(); i++) {
            // A single rank that is neither played nor held drops back to sameSuit.get(0).
            if (!game.playedCards.contains(betweenCards.get(i)) && !cards.contains(betweenCards.get(i))) {
                higherCard = sameSuit.get(0);
                break;
            }
        }
        return higherCard;
    }

    /**
     * Lowest rank of suit, with ties keeping the earlier card. With no card of the suit it falls
     * back to getLowestNonTrumpCard.
     */
    public static String getLowestCardOfSuit(ArrayList<String> cards, String suit)
    {
        ArrayList<String> suitCards = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            // This is a substring test, so suit must be a single letter; passing "k" selects trump
            // cards.
            if (cards.get(i).contains(suit)) {
                suitCards.add(cards.get(i));
            }
        }
        DebugLog.log("ROBOTMIND smallest-card " + cards.toString() + " " + suit + " " + suitCards.toString());
        if (suitCards.size() == 0) {
            return getLowestNonTrumpCard(cards);
        }
        int lowestRank = getRank(suitCards.get(0));
        String lowestCard = suitCards.get(0);
        // Strict < keeps the earliest card among equal ranks. Example: hand f-8, c-6, c-3, c-10
        // with suit "c" gives c-3.
        for (int i = 0; i < suitCards.size(); i++) {
            if (getRank(suitCards.get(i)) < lowestRank) {
                lowestRank = getRank(suitCards.get(i));
                lowestCard = suitCards.get(i);
            }
        }
        return lowestCard;
    }

    /**
     * The bid checks below pair each group of three game flags with one bid field: (seat1Nil,
     * seat1BlindNil, seat1DoubleNil) with seat1Bid; (seat2Nil, seat2BlindNil, seat2DoubleNil) with
     * seat2Bid; (seat3Nil, seat3BlindNil, seat3DoubleNil) with seat3Bid; and (seat4Nil,
     * seat4BlindNil, seat4DoubleNil) with seat4Bid. seat is game.robotSeat at every call. Only 2, 3
     * and 4 are handled, and any other value returns false.
     */
    private boolean isPartnerBlindBid(int seat)
    {
        // Seat 2 checks seat 4, seat 3 checks seat 1 and seat 4 checks seat 2, which is the seat
        // two places on, wrapping past 4. Any one of the three flags is enough, but the bid must
        // be exactly 0, so a flagged seat with a positive bid does not count.
        DebugLog.log("ROBOTMIND  CheckBheruBid called " + seat);
        boolean checkbheru = false;
        switch (seat) {
            case 2:
                if ((game.seat4Nil || game.seat4BlindNil || game.seat4DoubleNil) && game.seat4Bid == 0) {
                    checkbheru = true;
                }
                break;
            case 3:
                if ((game.seat1Nil || game.seat1BlindNil || game.seat1DoubleNil) && game.seat1Bid == 0) {
                    checkbheru = true;
                }
                break;
            case 4:
                if ((game.seat2Nil || game.seat2BlindNil || game.seat2DoubleNil) && game.seat2Bid == 0) {
                    checkbheru = true;
                }
                break;
        }
        return checkbheru;
    }

    /**
     * True when either of the two seats whose number has the other parity from seat has any
     * nil-style flag and a bid of 0 or less: seats 2 and 4 check seats 1 and 3, and seat 3 checks
     * seats 2 and 4. Unlike the other bid checks, a negative bid also qualifies here. Any other
     * seat value returns false.
     */
    private boolean hasOpponentBid(int seat)
    {
        boolean checkopponentbid = false;
        switch (seat) {
            case 2:
                if (((game.seat1Nil || game.seat1BlindNil || game.seat1DoubleNil) && (game.seat1Bid <= 0)) || ((game.seat3Nil || game.seat3BlindNil || game.seat3DoubleNil) && (game.seat3Bid <= 0))) {
                    DebugLog.log("ROBOTMIND check opponent bid return true bottom");
                    checkopponentbid = true;
                }
                break;
            case 3:
                if (((game.seat2Nil || game.seat2BlindNil || game.seat2DoubleNil) && (game.seat2Bid <= 0)) || ((game.seat4Nil || game.seat4BlindNil || game.seat4DoubleNil) && (game.seat4Bid <= 0))) {
                    DebugLog.log("ROBOTMIND check opponent bid return true left");
                    checkopponentbid = true;
                }
                break;
            case 4:
                if (((game.seat1Nil || game.seat1BlindNil || game.seat1DoubleNil) && (game.seat1Bid <= 0)) || ((game.seat3Nil || game.seat3BlindNil || game.seat3DoubleNil) && (game.seat3Bid <= 0))) {
                    DebugLog.log("ROBOTMIND check opponent bid return true right");
                    checkopponentbid = true;
                }
                break;
        }
        return checkopponentbid;
    }

    /**
     * Maps a side name to a seat: "left" to seat 1, "top" to seat 2 and "right" to seat 3. Any
     * other string returns false, and a null side throws NullPointerException because Java's
     * switch on a String dereferences it. chooseCard passes game.playedSides.get(1), so this tests
     * whoever played the second card of the trick.
     */
    private boolean isSeatBidding(String side)
    {
        DebugLog.log("ROBOTMIND check oppe bid by string called "+side);
        boolean checkopponentbid = false;
        switch (side) {
            case "left":
                if (((game.seat1Nil || game.seat1BlindNil || game.seat1DoubleNil) && (game.seat1Bid == 0))) {
                    checkopponentbid = true;
                }
                break;
            case "top":
                if (((game.seat2Nil || game.seat2BlindNil || game.seat2DoubleNil) && (game.seat2Bid == 0))) {
                    checkopponentbid = true;
                }
                break;
            case "right":
                if (((game.seat3Nil || game.seat3BlindNil || game.seat3DoubleNil) && (game.seat3Bid == 0))) {
                    checkopponentbid = true;
                }
                break;
        }
        return checkopponentbid;

    }

    /**
     * Checks the seat one after seat, wrapping 4 to 1: seat 2 checks 3, seat 3 checks 4 and seat 4
     * checks 1. Any of the three flags together with a bid of exactly 0 counts.
     */
    private boolean isNextBidderBlind(int seat) {
        DebugLog.log("ROBOTMIND checkBidNext oppe bid by string called "+seat);
        boolean checkopponentbid = false;
        switch (seat) {
            case 2:
                if (((game.seat3Nil || game.seat3BlindNil || game.seat3DoubleNil) && (game.seat3Bid == 0))) {
                    checkopponentbid = true;
                }
                break;
            case 3:
                if (((game.seat4Nil || game.seat4BlindNil || game.seat4DoubleNil) && (game.seat4Bid == 0))) {
                    checkopponentbid = true;
                }
                break;
            case 4:
                if (((game.seat1Nil || game.seat1BlindNil || game.seat1DoubleNil) && (game.seat1Bid == 0))) {
                    checkopponentbid = true;
                }
                break;
        }
        return checkopponentbid;
    }

    /**
     * Checks the seat one before seat (2 checks 1, 3 checks 2, 4 checks 3) using only the plain
     * Nil flag with a bid of 0; the blind and double flags are ignored.
     */
    private boolean isRightBidNil(int seat) {
        boolean nil = false;
        switch (seat) {
            case 2:
                if (game.seat1Nil && game.seat1Bid == 0) {
                    nil = true;
                }
                break;
            case 3:
                if (game.seat2Nil && game.seat2Bid == 0) {
                    nil = true;
                }
                break;
            case 4:
                if (game.seat3Nil && game.seat3Bid == 0) {
                    nil = true;
                }
                break;
        }
        return nil;
    }

    /**
     * Tests the seat itself: any of the three flags with its own bid at 0. Most branches of
     * chooseCard and chooseCardSolo try this first, so a robot holding such a bid takes the
     * getLowestSafeCard, getLastCardBelow or getHighestCard paths before any other seat is
     * considered.
     */
    private boolean isMyBlindBid(int seat)
    {
        boolean myBid = false;
        switch (seat) {
            case 2:
                DebugLog.log("ROBOTMIND Checkmy Bid " + seat);
                if (game.seat2Nil || game.seat2BlindNil || game.seat2DoubleNil) {
                    if (game.seat2Bid == 0) {
                        myBid = true;
                    }
                }
                break;
            case 3:
                DebugLog.log("ROBOTMIND Checkmy Bid " + seat);
                if (game.seat3Nil || game.seat3DoubleNil || game.seat3BlindNil) {
                    if (game.seat3Bid == 0) {
                        myBid = true;
                    }
                }
                break;
            case 4:
                DebugLog.log("ROBOTMIND Checkmy Bid " + seat);
                if (game.seat4Nil || game.seat4BlindNil || game.seat4DoubleNil) {
                    if (game.seat4Bid == 0) {
                        myBid = true;
                    }
                }
                break;
        }
        return myBid;
    }

    /**
     * Checks a different set of three groups for each robotSeat, using only the first flag of each
     * group. Returns true on the first match.
     */
    private boolean isAnyBlindBid(int seat) {
        // Across the three cases these are exactly the three seats other than seat, each checked
        // with the plain Nil flag and a bid of 0. The seat-specific order only decides which
        // nested branch sets the flag, not the result.
        boolean foundOpponentBid = false;
        switch (seat) {
            case 2:
                if (game.seat1Nil && game.seat1Bid == 0) {
                    foundOpponentBid = true;
                } else {
                    if (game.seat3Nil && game.seat3Bid == 0) {
                        foundOpponentBid = true;
                    } else {
                        if (game.seat4Nil && game.seat4Bid == 0) {
                            foundOpponentBid = true;
                        }
                    }
                }
                break;
            case 3:
                if (game.seat1Nil && game.seat1Bid == 0) {
                    foundOpponentBid = true;
                } else {
                    if (game.seat4Nil && game.seat4Bid == 0) {
                        foundOpponentBid = true;
                    } else {
                        if (game.seat2Nil && game.seat2Bid == 0) {
                            foundOpponentBid = true;
                        }
                    }
                }
                break;
            case 4:
                if (game.seat3Nil && game.seat3Bid == 0) {
                    foundOpponentBid = true;
                } else {
                    if (game.seat2Nil && game.seat2Bid == 0) {
                        foundOpponentBid = true;
                    } else {
                        if (game.seat1Nil && game.seat1Bid == 0) {
                            foundOpponentBid = true;
                        }
                    }
                }
                break;
        }
        return foundOpponentBid;
    }

    /**
     * Seat 2 checks seats 1, 2 and 3, seat 3 checks seats 2 and 3, seat 4 checks only seat 3, and
     * any other value gives false. Only the plain Nil flag with a bid of 0 counts, and for seats 2
     * and 3 the seat passed in is one of those checked.
     */
    private boolean hasRiskyBid(int seat) {
        boolean nil;
        switch (seat) {
            case 2:
                nil = (game.seat1Nil && game.seat1Bid == 0) || (game.seat2Nil && game.seat2Bid == 0) || (game.seat3Nil && game.seat3Bid == 0);
                break;
            case 3:
                nil = (game.seat2Nil && game.seat2Bid == 0) || (game.seat3Nil && game.seat3Bid == 0);
                break;
            case 4:
                nil = (game.seat3Nil && game.seat3Bid == 0);
                break;
            default:
                nil = false;
                break;
        }
        return nil;
    }

    /**
     * Checks the seat one before seat (2 to 1, 3 to 2, 4 to 3) with any of the three flags and a
     * bid of 0. Every fourth-seat use in this class pairs it with index 2, the third card of the
     * trick.
     */
    private boolean isOpponentNilBid(int seat)
    {
        boolean nil = false;
        switch (seat) {
            case 2:
                if ((game.seat1Nil || game.seat1BlindNil || game.seat1DoubleNil) && game.seat1Bid == 0) {
                    nil = true;
                }
                break;
            case 3:
                if ((game.seat2Nil || game.seat2BlindNil || game.seat2DoubleNil) && game.seat2Bid == 0) {
                    nil = true;
                }
                break;
            case 4:
                if ((game.seat3Nil || game.seat3BlindNil || game.seat3DoubleNil) && game.seat3Bid == 0) {
                    nil = true;
                }
                break;
        }
        return nil;
    }

    /**
     * Checks the seat two after seat (2 to 4, 3 to 1, 4 to 2) using only the plain Nil flag;
     * chooseCardSolo pairs it with index 1, the second card of the trick.
     */
    private boolean isSecondNilBid(int seat) {
        boolean nil = false;
        switch (seat) {
            case 2:
                if (game.seat4Nil && game.seat4Bid == 0) {
                    nil = true;
                }
                break;
            case 3:
                if (game.seat1Nil && game.seat1Bid == 0) {
                    nil = true;
                }
                break;
            case 4:
                if (game.seat2Nil && game.seat2Bid == 0) {
                    nil = true;
                }
                break;
        }
        return nil;
    }

    /**
     * Checks the seat one after seat (2 to 3, 3 to 4, 4 to 1) with any of the three flags and a
     * bid of 0; the fourth-seat branches pair it with index 0, the lead card.
     */
    private boolean isNextSeatNilBid(int seat) {
        boolean firstNil = false;
        switch (seat) {
            case 2:
                if ((game.seat3Nil || game.seat3BlindNil || game.seat3DoubleNil) && game.seat3Bid == 0) {
                    firstNil = true;
                }
                break;
            case 3:
                if ((game.seat4Nil || game.seat4BlindNil || game.seat4DoubleNil) && game.seat4Bid == 0) {
                    firstNil = true;
                }
                break;
            case 4:
                if ((game.seat1Nil || game.seat1BlindNil || game.seat1DoubleNil) && game.seat1Bid == 0) {
                    firstNil = true;
                }
                break;
        }
        return firstNil;
    }

    /**
     * Returns the text before the first "-", so "c-12" gives "c"; a string with no "-" comes back
     * whole.
     */
    public static String getSuit(String card) {
        return card.split("-")[0];
    }

    /**
     * Parses the text after the first "-", so "c-12" gives 12. It throws
     * ArrayIndexOutOfBoundsException when there is no "-", the empty string included, and
     * NumberFormatException when the rank is not an integer.
     */
    public static int getRank(String card) {
        return Integer.parseInt(card.split("-")[1]);
    }

    /**
     * Chooses from the hand according to how many cards are already in the trick, 0 to 3. Any
     * other size returns "". Each branch below assigns exactly one card.
     */
    public String chooseCard(ArrayList<String> hand)
    {

        String card = "";
        int targetIndex;
        // When leading, the tests run in a fixed priority: the robot's own nil-style bid, then
        // isPartnerBlindBid, then hasOpponentBid, then holding an ace, and only then a plain high
        // lead.
        if (game.trickCards.size() == 0) {
            DebugLog.log("ROBOTMIND robot first turn ");
            if (isMyBlindBid(game.robotSeat)) {
                card = cardCounter.getLowestSafeCard(hand);
                DebugLog.log("ROBOTMIND throw smalllest card without spade card in first turn " + card);
            } else if (isPartnerBlindBid(game.robotSeat)) {
                // With trump broken (spadeCount above 0), the local getHighestCardFromArray may
                // pick a "k" card; before that, AppState's getHighestCard chooses.
                if (AppState.spadeCount > 0) {
                    DebugLog.log("ROBOTMIND spade counter break bheru bid in robot first turn ");
                    card = getHighestCardFromArray(hand);
                } else {
                    DebugLog.log("ROBOTMIND spade counter not break bhru bid in robot first turn");
                    card = cardCounter.getHighestCard(hand);
                }
                DebugLog.log("ROBOTMIND check bheru bid nillblind in first turn ");
            } else if (hasOpponentBid(game.robotSeat)) {
                DebugLog.log("ROBOTMIND check oponent bid blind or nill in first turn ");
                // Once trump is broken, getLowestNonTrumpCard is used directly; before that,
                // AppState's getLowestSafeCard decides.
                if (AppState.spadeCount > 0) {
                    DebugLog.log("ROBOTMIND spade counter break oponent bid in robot first turn");
                    card = getLowestNonTrumpCard(hand);
                } else {
                    DebugLog.log("ROBOTMIND spade counter not break oponent bid in robot first turn");
                    card = cardCounter.getLowestSafeCard(hand);
                }
                DebugLog.log("ROBOTMIND check oponent bid nillblind in first turn ");
            } else if (cardCounter.hasAce(hand)) {
                // hasAce and getAce come from AppState; when an ace is found, the top-card check
                // further down is skipped entirely.
                card = cardCounter.getAce(hand);
                DebugLog.log("ROBOTMIND check ace in first turn ");
            } else {
                // For a plain lead, the robot takes its highest card, collects every held card of
                // that rank, and leads the first one that isTopRemainingCard reports as the best
                // card left in its suit. Example: highest rank 13 with c-13 and f-13 held, where
                // c-14 is unplayed but f-14 is played, tries c-13 first, rejects it and plays
                // f-13.
                ArrayList<String> candidates = new ArrayList<String>();
                if (AppState.spadeCount > 0) {
                    DebugLog.log("ROBOTMIND spade counter break in robot first turn");
                    card = getHighestCardFromArray(hand);
                } else {
                    DebugLog.log("ROBOTMIND spade counter not break in robot first turn");
                    card = cardCounter.getHighestCard(hand);
                }
                // candidates is empty when the chosen high card is a "k" card while spadeCount is
                // 0 and no other suit shares its rank. The loop then never runs, and that "k" card
                // stays as the lead.
                candidates = getHighestCardCandidates(card, hand);
                DebugLog.log("ROBOTMIND check highest card available in first turn " + candidates.toString());
                for (int i = 0; i < candidates.size(); i++) {
                    card = candidates.get(i);
                    if (isTopRemainingCard(card)) {
                        break;
                    }
                    // This test runs after the top-card test, so the fallback to the lowest card
                    // of the most common suit replaces only a final candidate that also failed.
                    if (i == candidates.size() - 1) {
                        card = getLowestCardOfSuit(hand, getMostCommonSuit(hand));
                    }
                    DebugLog.log("ROBOTMIND check highest card is highest available in first turn " + card);
                }
            }
        } else if (game.trickCards.size() == 1) {
            DebugLog.log("ROBOTMIND second robot turn");
            // The second seat follows the lead suit when containsSuit finds any card whose text
            // contains the lead letter.
            if (containsSuit(hand, getSuit(game.trickCards.get(0)))) {
                DebugLog.log("ROBOTMIND current card uttar in second turn " + getSuit(game.trickCards.get(0)));
                if (isMyBlindBid(game.robotSeat)) {
                    DebugLog.log("ROBOTMIND check my bid in second turn ");
                    // With its own nil-style bid, the robot plays the last held card ranked below
                    // the lead, or the first card of the suit when none is lower.
                    card = getLastCardBelow(hand, getSuit(game.trickCards.get(0)), game.trickCards.get(0));
                } else if (hasCardAtLeast(hand, game.trickCards.get(0))) {
                    // hasCardAtLeast accepts an equal rank, so this branch is entered even when
                    // the best held card of the suit only ties the lead card.
                    DebugLog.log("ROBOTMIND check higher card in second turn ");
                    if (isPartnerBlindBid(game.robotSeat)) {
                        card = cardCounter.getHigherOfSuit(hand, game.currentSuit);
                        DebugLog.log("ROBOTMIND check bheru bid in second turn ");
                    } else if (hasOpponentBid(game.robotSeat)) {
                        // Against a lead of rank 11 or more with hasOpponentBid true,
                        // getOneStepHigherCard plays just above the lead when the ranks in between
                        // are held or already played; against lower leads, the lowest card of the
                        // suit goes out.
                        if(getRank(game.trickCards.get(0)) >= 11){
                            card = getOneStepHigherCard(hand, game.trickCards.get(0));
                            DebugLog.log("ROBOTMIND  throw higher card in second turn.");
                        }else{
                            card = getLowestCardOfSuit(hand, getSuit(game.trickCards.get(0)));
                            DebugLog.log("ROBOTMIND check oponenet bid in second turn ");
                        }
                    } else if (LuckyCardHelper.defaultMode.equals("JOKER") ? game.currentSuit.equals("k") ? hand.contains(game.currentSuit + "-16") : hand.contains(game.currentSuit + "-14") : hand.contains(game.currentSuit + "-14")) {
                        // The preceding test looks for k-16 only in "JOKER" mode with currentSuit
                        // "k", and for currentSuit-14 in every other case; this statement plays
                        // exactly the card that test found in the hand.
                        card = LuckyCardHelper.defaultMode.equals("JOKER") ? !game.currentSuit.equals("k") ? game.currentSuit + "-14" : game.currentSuit + "-16" : game.currentSuit + "-14";
                        DebugLog.log("ROBOTMIND check 14 card in second turn ");
                    } else {
                        // The highest lead-suit card stays only if isTopRemainingCard confirms
                        // that every higher rank of the suit is already in game.playedCards;
                        // otherwise it is swapped for the lowest card of the suit.
                        card = getHighestCardOfSuit(hand, getSuit(game.trickCards.get(0)));
                        DebugLog.log("ROBOTMIND check highest card in second turn ");
                        if (!isTopRemainingCard(card)) {
                            card = getLowestCardOfSuit(hand, getSuit(game.trickCards.get(0)));
                            DebugLog.log("ROBOTMIND check higher card than this  in second turn ");
                        }
                    }
                } else {
                    card = getLowestCardOfSuit(hand, getSuit(game.trickCards.get(0)));
                    DebugLog.log("ROBOTMIND smallest card in second turn ");
                }
            } else if (hasTrump(hand)) {
                DebugLog.log("ROBOTMIND check hukam card in second turn ");
                // This is reached only when the hand has no lead-suit card but holds at least one
                // "k".
                if (isMyBlindBid(game.robotSeat)) {
                    // When every card is "k", hand.get(0) is played as it stands, whatever its
                    // rank.
                    if (AppState.allSpades(hand)) {
                        card = hand.get(0);
                        DebugLog.log("ROBOTMIND All spades in robot sec turn");
                    } else {
                        DebugLog.log("ROBOTMIND throw highest hard when robot bid is nill or blind in second turn ");
                        card = cardCounter.getHighestCard(hand);
                    }
                } else if (isPartnerBlindBid(game.robotSeat)) {
                    DebugLog.log("ROBOTMIND Check bheru bid in sec turn");
                    // When isPartnerBlindBid holds, the robot trumps in with its lowest "k" card.
                    card = getLowestCardOfSuit(hand, "k");
                } else {
                    if (hasOpponentBid(game.robotSeat)) {
                        DebugLog.log("ROBOTMIND check oponent bid card in second turn ");
                        // The lowest trump is played only when the lead is rank 11 or more,
                        // isNextBidderBlind holds and the lead is already the top remaining card
                        // of its suit; every other case discards from the dominant suit.
                        if((getRank(game.trickCards.get(0)) >= 11 && isNextBidderBlind(game.robotSeat) && isTopRemainingCard(game.trickCards.get(0)))){
                            card = getLowestCardOfSuit(hand, "k");
                        }else{
                            card = getLowestCardOfSuit(hand, getDominantSuit(hand));
                        }
                    } else {
                        DebugLog.log("ROBOTMIND smallest card in sec turn");
                        card = getLowestCardOfSuit(hand, "k");
                    }
                }
            } else {
                // The hand has neither the lead suit nor trump: with its own nil-style bid the
                // robot plays AppState's highest card, and otherwise the lowest card of its most
                // common suit.
                if (isMyBlindBid(game.robotSeat)) {
                    DebugLog.log("ROBOTMIND  throw card higest in sec turn");
                    card = cardCounter.getHighestCard(hand);
                } else {
                    DebugLog.log("ROBOTMIND hard card in second turn ");
                    card = getLowestCardOfSuit(hand, getMostCommonSuit(hand));
                }
            }
        } else if (game.trickCards.size() == 2) {
            DebugLog.log("ROBOTMIND third robot turn ");
            // The third seat follows suit when it can; the branches below use the higher of the
            // first two cards, the presence of trump and isPartnerWinning.
            if (containsSuit(hand, getSuit(game.trickCards.get(0)))) {
                DebugLog.log("ROBOTMIND current uttar " + getSuit(game.trickCards.get(0)));
                // higherIndex is 1 when the second card shares the lead suit and ranks at least as
                // high as the lead, and 0 otherwise, so an off-suit second card, trump included,
                // leaves it at 0. Example: c-9 then c-12 gives 1, c-12 then c-9 gives 0, and c-9
                // then k-2 gives 0.
                int higherIndex = getHigherCardIndex(game.trickCards.get(1), game.trickCards.get(0));
                if (isMyBlindBid(game.robotSeat)) {
                    DebugLog.log("ROBOTMIND check my bid in third turn ");
                    // With its own nil-style bid and a "k" card already in a trick whose
                    // currentSuit is not "k", the robot plays its highest card of currentSuit.
                    // Otherwise it plays the last held card below the higher of the first two
                    // cards.
                    if (!game.currentSuit.equals("k") && isTrumpInTrick()) {
                        DebugLog.log("ROBOTMIND hukam nathi chal ma in third turn ");
                        card = getHighestCardOfSuit(hand, game.currentSuit);
                    } else {
                        DebugLog.log("ROBOTMIND hukam 6 chal ma in third turn ");
                        card = getLastCardBelow(hand, getSuit(game.trickCards.get(0)), game.trickCards.get(higherIndex));
                    }
                } else if (isPartnerWinning()) {
                    // With two cards in the trick, isPartnerWinning asks whether the lead card is
                    // still ahead of the second card.
                    if (isPartnerBlindBid(game.robotSeat)) {
                        DebugLog.log("ROBOTMIND isbheru bid blind in third turn and check bheru card ");
                        card = cardCounter.getHigherCardThan(hand,getSuit(game.trickCards.get(0)), game.trickCards.get(0));
                    } else if (isTrumpInTrick()) {
                        DebugLog.log("ROBOTMIND isbheru bid not and card big than 10 blind in third turn ");
                        // A "k" card among the first two cards sends the robot to its lowest
                        // lead-suit card here.
                        card = getLowestCardOfSuit(hand, getSuit(game.trickCards.get(0)));
                    } else {
                        // A lead above rank 10 gets the lowest lead-suit card. At rank 10 or
                        // below, hasOpponentBid still gives the lowest card; otherwise
                        // getFaceCardOfSuit plays the lowest held rank from 11 to 16, or the first
                        // card of the suit.
                        if (getRank(game.trickCards.get(0)) > 10) {
                            DebugLog.log("ROBOTMIND isbheru bid not and card big than 10 blind in third turn ");
                            card = getLowestCardOfSuit(hand, getSuit(game.trickCards.get(0)));
                        } else {
                            if (hasOpponentBid(game.robotSeat)) {
                                DebugLog.log("ROBOTMIND isbheru bid not and card big than 10 blind in third turn ");
                                card = getLowestCardOfSuit(hand, getSuit(game.trickCards.get(0)));
                            } else {
                                DebugLog.log("ROBOTMIND isbheru bid not blind and biger than bheru throw in third turn ");
                                card = getFaceCardOfSuit(hand, getSuit(game.trickCards.get(0)));
                            }
                        }
                    }
                } else {
                    // When currentSuit is "k", hasOpponentBid makes the robot play its lowest
                    // trump; otherwise AppState's getHigherCardThan is asked for a card above the
                    // higher of the first two cards.
                    if (game.currentSuit.equals("k")) {
                        DebugLog.log("ROBOTMIND check hukam uttar and throw higher thab this  in third turn " + "");
                        if (hasOpponentBid(game.robotSeat)) {
                            DebugLog.log("ROBOTMIND opponent ni bid 0 che in third turn");
                            card = getLowestCardOfSuit(hand, "k");
                        } else {
                            DebugLog.log("ROBOTMIND opponent ni bid 0 nathi in third turn");
                            card = cardCounter.getHigherCardThan(hand, getSuit(game.trickCards.get(0)), game.trickCards.get(higherIndex));
                        }
                    } else if (isTrumpInTrick()) {
                        DebugLog.log("ROBOTMIND is hukam in chaal in third turn ");
                        // With a "k" card already in a trick whose currentSuit is not "k", the
                        // robot follows with its lowest lead-suit card.
                        card = getLowestCardOfSuit(hand, getSuit(game.trickCards.get(0)));
                    } else {
                        DebugLog.log("ROBOTMIND check higher crad in third turn ");
                        // hasCardAtLeast tests against the second card only; when it fails, the
                        // lowest lead-suit card is played further down.
                        if (hasCardAtLeast(hand, game.trickCards.get(1))) {
                            // When the side that played the second card holds a nil-style bid with
                            // a bid of 0 and that card is below rank 7, the robot plays its
                            // highest card of currentSuit. If that card is not the top remaining
                            // card of its suit, it asks AppState for a card above the second card
                            // instead.
                            if((isSeatBidding(game.playedSides.get(1)) && getRank(game.trickCards.get(1)) < 7)){
                                DebugLog.log("ROBOTMIND  checkBid privious turn.");
                                card = getHighestCardOfSuit(hand, game.currentSuit);
                                if (!isTopRemainingCard(card)) {
                                    DebugLog.log("ROBOTMIND higher card than this in third turn " + card);
                                    card = cardCounter.getHigherCardThan(hand, game.currentSuit, game.trickCards.get(1));
                                }
                            }else if(isNextBidderBlind(game.robotSeat)) {
                                DebugLog.log("ROBOTMIND  checkBid next turn.");
                                // When isNextBidderBlind holds, a second card of rank 11 or more
                                // leads to getOneStepHigherCard against the higher of the first
                                // two cards; a lower second card leads to the lowest lead-suit
                                // card.
                                if(getRank(game.trickCards.get(1)) >= 11){
                                    card = getOneStepHigherCard(hand, game.trickCards.get(higherIndex));
                                    DebugLog.log("ROBOTMIND  throw higher card in third turn.");
                                }else{
                                    card = getLowestCardOfSuit(hand, getSuit(game.trickCards.get(0)));
                                    DebugLog.log("ROBOTMIND check oponenet bid in third turn ");
                                }
                            }else{
                                DebugLog.log("ROBOTMIND check highest card in third turn ");
                                card = getHighestCardOfSuit(hand, getSuit(game.trickCards.get(0)));
                                if (!isTopRemainingCard(card)) {
                                    DebugLog.log("ROBOTMIND higher card than this in third turn " + card);
                                    card = cardCounter.getHigherCardThan(hand, game.currentSuit, game.trickCards.get(1));
                                }
                                DebugLog.log("ROBOTMIND highest card in third turn " + card);
                            }
                        } else {
                            card = getLowestCardOfSuit(hand, getSuit(game.trickCards.get(0)));
                            DebugLog.log("ROBOTMIND getSmallestCard ");
                        }
                    }
                }
            } else if (hasTrump(hand)) {
                // This is the third seat, void in the lead suit but holding trump; the robot's own
                // nil-style bid is checked first and sheds AppState's highest card.
                if (isMyBlindBid(game.robotSeat)) {
                    card = cardCounter.getHighestCard(hand);
                    DebugLog.log("ROBOTMIND throw big card from array when robot bid is nill or blind in third turn");
                } else if (isPartnerWinning()) {
                    DebugLog.log("ROBOTMIND bheru is big in third turn");
                    // When isPartnerBlindBid holds, the robot plays its lowest trump, whatever the
                    // rank of the lead.
                    if (isPartnerBlindBid(game.robotSeat)) {
                        DebugLog.log("ROBOTMIND CheckBheruBid in third turn ");
                        card = getLowestCardOfSuit(hand, "k");
                        DebugLog.log("ROBOTMIND has hukam throw in third turn " + AppState.spadeCount);
                    } else if (hasOpponentBid(game.robotSeat)) {
                        DebugLog.log("ROBOTMIND check opponent bid from here");
                        card = getLowestCardOfSuit(hand, getDominantSuit(hand));
                    } else {
                        // With the lead at rank 10 or lower the robot trumps with its lowest "k";
                        // above 10 it discards the lowest card of its dominant suit instead.
                        if (getRank(game.trickCards.get(0)) <= 10) {
                            card = getLowestCardOfSuit(hand, "k");
                            DebugLog.log("ROBOTMIND has hukam throw when bheru card small in third turn ");
                        } else {
                            card = getLowestCardOfSuit(hand, getDominantSuit(hand));
                            DebugLog.log("ROBOTMIND has not hukam throw(hard) in third turn ");
                        }
                    }
                } else {
                    if (hasTrump(hand)) {
                        DebugLog.log("ROBOTMIND has hukam throw() in third turn ");
                        // With a "k" card already in the trick, AppState's getHigherCardThan is
                        // asked for a trump above the second card, unless hasOpponentBid makes the
                        // robot discard from its most common suit.
                        if (isTrumpInTrick()) {
                            DebugLog.log("ROBOTMIND has hukam in chal check throw() in third turn ");
                            if (hasOpponentBid(game.robotSeat)) {
                                DebugLog.log("ROBOTMIND check oponent bid throw() in third turn ");
                                card = getLowestCardOfSuit(hand, getMostCommonSuit(hand));
                            } else {
                                card = cardCounter.getHigherCardThan(hand, "k", game.trickCards.get(1));
                                DebugLog.log("ROBOTMIND " + AppState.spadeCount);
                            }
                        } else {
                            if (hasOpponentBid(game.robotSeat)) {
                                DebugLog.log("ROBOTMIND check oponent bid throw() in third turn ");
                                card = getLowestCardOfSuit(hand, getMostCommonSuit(hand));
                            } else {
                                card = getLowestCardOfSuit(hand, "k");
                                DebugLog.log("ROBOTMIND " + AppState.spadeCount);
                            }
                            DebugLog.log("ROBOTMIND throw smallest hukam bid throw() in third turn ");
                        }
                        Log.e("ishukam", "yes");
                    } else {
                        card = getLowestCardOfSuit(hand, getMostCommonSuit(hand));
                        DebugLog.log("ROBOTMIND throw smallest hard bid throw() in third turn ");
                    }
                }
            } else {
                // The third seat holds neither the lead suit nor trump, and the choice follows the
                // same rule as the second seat in that case.
                if (isMyBlindBid(game.robotSeat)) {
                    DebugLog.log("ROBOTMIND  throw card higest in third turn");
                    card = cardCounter.getHighestCard(hand);
                } else {
                    DebugLog.log("ROBOTMIND throw smallest hard bid throw() out of in third turn ");
                    card = getLowestCardOfSuit(hand, getMostCommonSuit(hand));
                }
            }
        } else if (game.trickCards.size() == 3) {
            DebugLog.log("ROBOTMIND robot fourth turn ");
            // targetIndex compares only cards 0 and 2. It is 2 when the third card shares the lead
            // suit and ranks at least as high as the lead, and 0 otherwise. Example: c-10, f-5,
            // c-13 gives 2, and c-10, c-14, f-2 gives 0.
            targetIndex = getRelativeCardIndex(game.trickCards.get(2), game.trickCards.get(0));
            DebugLog.log("ROBOTMIND bigger card from " + targetIndex);
            // This branch is taken when the fourth seat can follow the lead suit.
            if (containsSuit(hand, getSuit(game.trickCards.get(0)))) {
                DebugLog.log("ROBOTMIND has color card check in fourth turn " + getSuit(game.trickCards.get(0)));
                // With three cards, isPartnerWinning is true only when the second card is ahead of
                // both others. In that case the robot plays low unless isMyBlindBid or
                // isPartnerBlindBid sends it elsewhere.
                if (isPartnerWinning()) {
                    DebugLog.log("ROBOTMIND check bheru is big in fourth turn ");
                    if (isMyBlindBid(game.robotSeat)) {
                        DebugLog.log("ROBOTMIND check my bid in forth turn ");
                        if (!game.currentSuit.equals("k") && isTrumpInTrick()) {
                            DebugLog.log("ROBOTMIND hukam nathi chal ma in forth turn ");
                            card = getHighestCardOfSuit(hand, game.currentSuit);
                        } else {
                            DebugLog.log("ROBOTMIND hukam 6 chal ma in forth turn ");
                            // With its own nil-style bid and the second card ahead, the robot
                            // plays the last held card below that second card.
                            card = getLastCardBelow(hand, getSuit(game.trickCards.get(0)), game.trickCards.get(1));
                        }
                    } else if (isPartnerBlindBid(game.robotSeat)) {
                        // When isPartnerBlindBid holds, AppState's getHigherCardThan is asked for
                        // a lead-suit card above the second card.
                        card = cardCounter.getHigherCardThan(hand,getSuit(game.trickCards.get(0)), game.trickCards.get(1));
                        DebugLog.log("ROBOTMIND check bheru bid is billblind in fourth turn ");
                    } else {
                        card = getLowestCardOfSuit(hand, getSuit(game.trickCards.get(0)));
                        DebugLog.log("ROBOTMIND smallest card in fourth turn ");
                    }
                } else if (isMyBlindBid(game.robotSeat)) {
                    // With its own nil-style bid and the second card not ahead, a "k" card in a
                    // trick whose currentSuit is not "k" leads to the robot's highest card of
                    // currentSuit. Otherwise the robot plays under the card at targetIndex.
                    if (isTrumpInTrick() && !game.currentSuit.equals("k")) {
                        card = getHighestCardOfSuit(hand, game.currentSuit);
                    } else {
                        card = getLastCardBelow(hand, getSuit(game.trickCards.get(0)), game.trickCards.get(targetIndex));
                    }
                    DebugLog.log("ROBOTMIND officially check my bid in robot fourth turn " + card);
                } else {
                    // In a trick whose currentSuit is "k", the robot either ducks with its lowest
                    // trump or asks AppState for a card above the one at targetIndex.
                    if (game.currentSuit.equals("k")) {
                        // targetIndex 0 pairs with the lead-seat check and 2 with the third card.
                        // Each skip applies only when that seat is currently high.
                        if ((isNextSeatNilBid(game.robotSeat) && targetIndex == 0) || (isOpponentNilBid(game.robotSeat) && targetIndex == 2)) {
                            card = getLowestCardOfSuit(hand, "k");
                            DebugLog.log("ROBOTMIND check oponentbid to start index in fourth turn ");
                        } else {
                            card = cardCounter.getHigherCardThan(hand, "k", game.trickCards.get(targetIndex));
                            DebugLog.log("ROBOTMIND check hukam uttar and throw higher thab this  in fourth turn " + card);
                        }
                    } else if (isTrumpInTrick()) {
                        // A "k" card in the trick while currentSuit is not "k" sends the robot to
                        // its lowest lead-suit card.
                        card = getLowestCardOfSuit(hand, getSuit(game.trickCards.get(0)));
                        DebugLog.log("ROBOTMIND check hukam card in fourth turn ");
                    } else if (hasCardAtLeast(hand, game.trickCards.get(targetIndex))) {
                        DebugLog.log("ROBOTMIND check highest card in fourth turn ");
                        // When the card at targetIndex belongs to the position paired with a nil
                        // check that holds, the robot plays its lowest lead-suit card rather than
                        // beat it.
                        if (isOpponentNilBid(game.robotSeat) && targetIndex == 2) {
                            card = getLowestCardOfSuit(hand, getSuit(game.trickCards.get(0)));
                            DebugLog.log("ROBOTMIND check oponentbid in fourth turn ");
                        } else if (isNextSeatNilBid(game.robotSeat) && targetIndex == 0) {
                            card = getLowestCardOfSuit(hand, getSuit(game.trickCards.get(0)));
                            DebugLog.log("ROBOTMIND check oponentbid to start index in fourth turn ");
                        } else {
                            // Both outcomes of the top-card test call getHigherCardThan against
                            // the card at targetIndex. The getHighestCardOfSuit result therefore
                            // affects only the test and its log, not the card played.
                            card = getHighestCardOfSuit(hand, getSuit(game.trickCards.get(0)));
                            if (isTopRemainingCard(card)) {
                                card = cardCounter.getHigherCardThan(hand, game.currentSuit, game.trickCards.get(targetIndex));
                                DebugLog.log("ROBOTMIND throw higher card than this in fourth turn " + card);
                            } else {
                                card = cardCounter.getHigherCardThan(hand, game.currentSuit, game.trickCards.get(targetIndex));
                                DebugLog.log("ROBOTMIND throw higher card than this in fourth turn " + card);
                            }
                        }
                    } else {
                        card = getLowestCardOfSuit(hand, getSuit(game.trickCards.get(0)));
                        DebugLog.log("ROBOTMIND throw smallest card than this in fourth turn ");
                    }
                }
            } else if (hasTrump(hand)) {
                // This is the fourth seat, void in the lead suit but holding trump; its own
                // nil-style bid sheds AppState's highest card.
                if (isMyBlindBid(game.robotSeat)) {
                    card = cardCounter.getHighestCard(hand);
                    DebugLog.log("ROBOTMIND throw big card from array in hard in forth turn " + card);
                } else if (isPartnerWinning()) {
                    DebugLog.log("ROBOTMIND check bheru big in fourth turn ");
                    // When isPartnerBlindBid holds, a trick that already has a "k" card gets a
                    // trump above the second card; with no trump yet, the robot plays its lowest
                    // trump. Without that bid, the robot discards from its dominant suit.
                    if (isPartnerBlindBid(game.robotSeat)) {
                        if (isTrumpInTrick()) {
                            card = cardCounter.getHigherCardThan(hand, "k", game.trickCards.get(1));
                            DebugLog.log("ROBOTMIND " + AppState.spadeCount + "hukum chal ma che");
                        } else {
                            card = getLowestCardOfSuit(hand, "k");
                            DebugLog.log("ROBOTMIND " + AppState.spadeCount + " normal ma kape che");
                        }
                    } else {
                        card = getLowestCardOfSuit(hand, getDominantSuit(hand));
                        DebugLog.log("ROBOTMIND throw max colored card in fourth turn ");
                    }
                } else {
                    if (hasTrump(hand)) {
                        DebugLog.log("ROBOTMIND check has hukam in fourth turn ");
                        if (isTrumpInTrick()) {
                            DebugLog.log("ROBOTMIND has hukam in chal check throw() in fourth turn ");
                            // leadWinnerIndex compares only cards 0 and 2. On the same suit it is
                            // 0 when the lead ranks higher, and 2 otherwise; on different suits it
                            // is 0 only when the lead is "k". Example: c-10 and k-3 give 2, k-5
                            // and c-14 give 0, and c-10 and f-14 give 2.
                            int leadWinnerIndex = getLeadWinnerIndex(game.trickCards.get(0), game.trickCards.get(2));
                            // The robot overtrumps card 2 when isOpponentNilBid is false and that
                            // index is ahead, or card 0 when isNextSeatNilBid is false and that
                            // index is ahead. Every other case discards from the most common suit.
                            if (!isOpponentNilBid(game.robotSeat) && leadWinnerIndex == 2) {
                                DebugLog.log("ROBOTMIND checkoponentBidnillorBlindnillInForthTurn in fourth turn ");
                                card = cardCounter.getHigherCardThan(hand, "k", game.trickCards.get(2));
                                DebugLog.log("ROBOTMIND " + AppState.spadeCount);
                            } else if (!isNextSeatNilBid(game.robotSeat) && leadWinnerIndex == 0) {
                                card = cardCounter.getHigherCardThan(hand, "k", game.trickCards.get(0));
                                DebugLog.log("ROBOTMIND " + AppState.spadeCount);
                            } else {
                                DebugLog.log("ROBOTMIND check oponent bid throw() in fourth turn ");
                                card = getLowestCardOfSuit(hand, getMostCommonSuit(hand));
                            }
                        } else {
                            // With no trump in the trick, the robot plays its lowest trump unless
                            // card 2 is the target and isOpponentNilBid holds; in that case it
                            // discards instead.
                            if (isOpponentNilBid(game.robotSeat) && targetIndex == 2) {
                                DebugLog.log("ROBOTMIND check oponent bid in fourth turn ");
                                card = getLowestCardOfSuit(hand, getMostCommonSuit(hand));
                            } else {
                                card = getLowestCardOfSuit(hand, "k");
                                DebugLog.log("ROBOTMIND " + AppState.spadeCount);
                            }
                            DebugLog.log("ROBOTMIND throw smallest hukam bid throw() in forth turn " + AppState.spadeCount);
                        }
                    } else {
                        card = getLowestCardOfSuit(hand, getMostCommonSuit(hand));
                        DebugLog.log("ROBOTMIND throw hard card in fourth turn ");
                    }
                }
            } else {
                // The fourth seat holds neither the lead suit nor trump; it sheds AppState's
                // highest card under its own nil-style bid, and otherwise the lowest card of its
                // most common suit.
                if (isMyBlindBid(game.robotSeat)) {
                    DebugLog.log("ROBOTMIND  throw card higest in fourth turn");
                    card = cardCounter.getHighestCard(hand);
                } else {
                    card = getLowestCardOfSuit(hand, getMostCommonSuit(hand));
                    DebugLog.log("ROBOTMIND throw hard card in fourth turn ");
                }
            }
        }
        DebugLog.log("ROBOTMIND robot-card " + card);
        return card;
    }

    /**
     * Played cards whose text contains suit. Intended for a one-letter suit.
     */
    public ArrayList<String> getSameSuitCards(String suit)
    {
        // Collects played cards of one suit from game.playedCards, in the order they were
        // recorded.
        DebugLog.log("ROBOTMIND color in samesuit "+game.playedCards.toString());
        ArrayList<String> suitCards = new ArrayList<String>();
        for (int i = 0; i < game.playedCards.size(); i++) {
            // This list drives isTopRemainingCard, so a played card missing from game.playedCards
            // makes a lower card of its suit look beatable.
            if (game.playedCards.get(i).contains(suit)) {
                suitCards.add(game.playedCards.get(i));
            }
        }
        DebugLog.log("ROBOTMIND same-suit-card "+suitCards.toString());
        return suitCards;
    }

    /**
     * Ranks of the cards whose text contains suit, in list order, parsed after removing the
     * suit+"-" prefix. Example: "c" over c-12, f-3, c-7 gives 12, 7.
     */
    public ArrayList<Integer> listRanksOfSuit(String suit, ArrayList<String> listCard){
        ArrayList<Integer> nums = new ArrayList<Integer>();
        for(int i=0;i<listCard.size();i++){
            if(listCard.get(i).contains(suit)){
                nums.add(Integer.valueOf(listCard.get(i).replace(suit+"-","")));
            }
        }
        return nums;
    }

    /**
     * Same substring filter as listRanksOfSuit, but the card strings are kept unparsed, in
     * listCard order.
     */
    public ArrayList<String> getCardsOfSuit(String suit, ArrayList<String> listCard){
        ArrayList<String> suitCards = new ArrayList<String>();
        for(int i=0;i<listCard.size();i++){
            if(listCard.get(i).contains(suit)){
                suitCards.add(listCard.get(i));
            }
        }
        return suitCards;
    }
    /**
     * Like listRanksOfSuit, then sorted high to low; for example c-7, c-12, c-3 give 12, 7, 3.
     */
    public ArrayList<Integer> getRanksSortedDesc(String suit, ArrayList<String> listCard){
        ArrayList<Integer> ranks = new ArrayList<Integer>();
        for(int i=0;i<listCard.size();i++){
            if(listCard.get(i).contains(suit)){
                ranks.add(Integer.valueOf(listCard.get(i).replace(suit+"-","")));
            }
        }
        Collections.sort(ranks, Collections.reverseOrder());
        return ranks;
    }


    /**
     * Same trick-size skeleton as chooseCard, but with no isPartnerBlindBid or isPartnerWinning
     * tests. The nil checks are isMyBlindBid, isAnyBlindBid over all three other seats, and the
     * fourth-seat checks keyed to a card index. Trick positions come from getWinningIndex,
     * getCardIndexInTrick, getHighestCardIndex and getTrumpCardIndex. A trick holding more than
     * three cards returns "".
     */
    public String chooseCardSolo(ArrayList<String> hand){
        String card="";
        if(game.trickCards.size()==0){
            DebugLog.log("ROBOTMIND robot first turn ");
            if(isMyBlindBid(game.robotSeat)){
                card = cardCounter.getLowestSafeCard(hand);
                DebugLog.log("ROBOTMIND throw smalllest card without spade card in first turn "+card);
            }else if(isAnyBlindBid(game.robotSeat)){
                DebugLog.log("ROBOTMIND check oponent bid blind or nill in first turn ");
                // Once trump is broken, the lowest non-trump card is led; before that, the hand
                // shape decides.
                if(AppState.spadeCount>0){
                    DebugLog.log("ROBOTMIND spade counter break oponent bid in robot first turn");
                    card = getLowestNonTrumpCard(hand);
                }else{
                    DebugLog.log("ROBOTMIND spade counter not break oponent bid in robot first turn");
                    // With trump unbroken and only "k" cards in hand, hand.get(0) is led whatever
                    // its rank.
                    if(AppState.allSpades(hand)){
                        card = hand.get(0);
                        DebugLog.log("ROBOTMIND throw spade lowest card in first turn "+AppState.spadeCount);
                    }else{
                        DebugLog.log("ROBOTMIND throw spade highest card in first turn");
                        card = cardCounter.getLowestSafeCard(hand);
                    }
                }
                DebugLog.log("ROBOTMIND check oponent bid nillblind in first turn ");
            }else{
                // A held ace is led straight away, through AppState's hasAce and getAce.
                if(cardCounter.hasAce(hand)){
                    card = cardCounter.getAce(hand);
                    DebugLog.log("ROBOTMIND check ace in first turn ");
                }else{
                    // Unlike chooseCard, no list of same-rank candidates is built: if the single
                    // highest card is not the top of its suit, the lead falls back to the lowest
                    // card of the most common suit.
                    if(AppState.spadeCount>0){
                        DebugLog.log("ROBOTMIND spade counter break in robot first turn");
                        card = getHighestCardFromArray(hand);
                    }else{
                        DebugLog.log("ROBOTMIND spade counter not break in robot first turn");
                        card = cardCounter.getHighestCard(hand);
                    }
                    DebugLog.log("ROBOTMIND check highest card available in first turn ");
                    if(!isTopRemainingCard(card)){
                        card = getLowestCardOfSuit(hand,getMostCommonSuit(hand));
                        DebugLog.log("ROBOTMIND check highest card is highest available in first turn "+card);
                    }
                }
            }
        }else if(game.trickCards.size()==1){
            DebugLog.log("ROBOTMIND second robot turn");
            // The second seat follows the lead suit if any card contains that letter.
            if(containsSuit(hand,getSuit(game.trickCards.get(0)))){
                DebugLog.log("ROBOTMIND current card uttar in second turn "+getSuit(game.trickCards.get(0)));
                if(isMyBlindBid(game.robotSeat)){
                    DebugLog.log("ROBOTMIND check my bid in second turn ");
                    card = getLastCardBelow(hand,getSuit(game.trickCards.get(0)),game.trickCards.get(0));
                }else if(hasCardAtLeast(hand,game.trickCards.get(0))){
                    DebugLog.log("ROBOTMIND check higher card in second turn ");
                    // When isAnyBlindBid finds any other seat with a nil bid, the robot plays its
                    // lowest lead-suit card even when it could go higher.
                    if(isAnyBlindBid(game.robotSeat)){
                        card = getLowestCardOfSuit(hand, getSuit(game.trickCards.get(0)));
                        DebugLog.log("ROBOTMIND check oponenet bid in second turn ");
                    }else{
                        // Checks only for currentSuit-14; the k-16 "JOKER" test used in chooseCard
                        // does not appear here.
                        if(hand.contains(game.currentSuit+"-14")){
                            card = (game.currentSuit+"-14");
                            DebugLog.log("ROBOTMIND check 14 card in second turn ");
                        }else{
                            card = getHighestCardOfSuit(hand,getSuit(game.trickCards.get(0)));
                            DebugLog.log("ROBOTMIND check highest card in second turn ");
                            if(!isTopRemainingCard(card)){
                                card = getLowestCardOfSuit(hand,getSuit(game.trickCards.get(0)));
                                DebugLog.log("ROBOTMIND check higher card than this  in second turn ");
                            }
                        }
                    }
                }else{
                    card = getLowestCardOfSuit(hand,getSuit(game.trickCards.get(0)));
                    DebugLog.log("ROBOTMIND smallest card in second turn ");
                }
            }else{
                // Void in the lead suit, the robot trumps low unless its own or another seat's nil
                // bid sends it elsewhere.
                if(hasTrump(hand)){
                    DebugLog.log("ROBOTMIND check hukam card in second turn ");
                    if(isMyBlindBid(game.robotSeat)){
                        if(AppState.allSpades(hand)){
                            card = hand.get(0);
                            DebugLog.log("ROBOTMIND spade throe on first turn "+AppState.spadeCount);
                        }else{
                            card = cardCounter.getHighestCard(hand);
                            DebugLog.log("ROBOTMIND throw highest hard when robot bid is nill or blind in second turn "+card);
                        }
                    }else{
                        // isAnyBlindBid turns the trump-in into a discard of the lowest card from
                        // the most common suit.
                        if(isAnyBlindBid(game.robotSeat)){
                            card = getLowestCardOfSuit(hand,getMostCommonSuit(hand));
                            DebugLog.log("ROBOTMIND check oponent bid card in second turn ");
                        }else{
                            card = getLowestCardOfSuit(hand,"k");
                            DebugLog.log("ROBOTMIND throw smallest card in second turn "+AppState.spadeCount);
                        }
                    }
                }else{
                    card = getLowestCardOfSuit(hand,getMostCommonSuit(hand));
                    DebugLog.log("ROBOTMIND hard card in second turn ");
                }
            }
        }else if(game.trickCards.size()==2){
            DebugLog.log("ROBOTMIND third robot turn ");
            // The third seat follows the lead suit when it can, measured against the higher of the
            // first two cards.
            if(containsSuit(hand,getSuit(game.trickCards.get(0)))){
                // targetIndex is 0 or 1 from getWinningIndex: the higher same-suit card, or a "k"
                // second card over an off-suit lead.
                int targetIndex =getWinningIndex();
                if(isMyBlindBid(game.robotSeat)){
                    DebugLog.log("ROBOTMIND check my bid in third turn ");
                    if(!game.currentSuit.equals("k") && isTrumpInTrick()){
                        DebugLog.log("ROBOTMIND hukam nathi chal ma in third turn ");
                        card = getHighestCardOfSuit(hand,game.currentSuit);
                    }else{
                        DebugLog.log("ROBOTMIND hukam 6 chal ma in third turn ");
                        card = getLastCardBelow(hand,getSuit(game.trickCards.get(0)),game.trickCards.get(targetIndex));
                    }
                }else{
                    // When currentSuit is "k", the robot plays its highest lead-suit card if that
                    // card is top of its suit, and otherwise asks AppState for a card above the
                    // one at targetIndex.
                    if(game.currentSuit.equals("k")){
                        card = getHighestCardOfSuit(hand,getSuit(game.trickCards.get(0)));
                        if(!isTopRemainingCard(card)){
                            card = cardCounter.getHigherCardThan(hand,game.currentSuit,game.trickCards.get(targetIndex));
                            DebugLog.log("ROBOTMIND higher card than this in third turn "+card);
                        }
                        DebugLog.log("ROBOTMIND highest card of kali in third turn ");
                    }else{
                        // A "k" card in the trick while currentSuit is not "k" sends the robot to
                        // its lowest lead-suit card.
                        if(isTrumpInTrick()){
                            card = getLowestCardOfSuit(hand,getSuit(game.trickCards.get(0)));
                            DebugLog.log("ROBOTMIND is hukam in chaal in third turn ");
                        }else{
                            if(hasCardAtLeast(hand,game.trickCards.get(targetIndex))){
                                // The robot contests only a high card of currentSuit; if the card
                                // at targetIndex belongs to another suit, it plays its lowest
                                // lead-suit card.
                                if(getSuit(game.trickCards.get(targetIndex)).equals(game.currentSuit)){
                                    if(isAnyBlindBid(game.robotSeat)){
                                        card = getLowestCardOfSuit(hand,getSuit(game.trickCards.get(0)));
                                        DebugLog.log("ROBOTMIND CheckOponentBid in third turn ");
                                    }else{
                                        if(hand.contains(game.currentSuit+"-14")){
                                            card=(game.currentSuit+"-14");
                                            DebugLog.log("ROBOTMIND contain 14 in third turn ");
                                        }else{
                                            card = getHighestCardOfSuit(hand,getSuit(game.trickCards.get(0)));
                                            if(!isTopRemainingCard(card)){
                                                card = cardCounter.getHigherCardThan(hand,game.currentSuit,game.trickCards.get(targetIndex));
                                                DebugLog.log("ROBOTMIND higher card than this in third turn "+card);
                                            }
                                            DebugLog.log("ROBOTMIND highest card in third turn "+card);
                                        }
                                    }
                                }else{
                                    card = getLowestCardOfSuit(hand,getSuit(game.trickCards.get(0)));
                                    DebugLog.log("ROBOTMIND getSmallestCard without");
                                }
                            }else{
                                card = getLowestCardOfSuit(hand,getSuit(game.trickCards.get(0)));
                                DebugLog.log("ROBOTMIND getSmallestCard ");
                            }
                        }
                    }
                }
            }else{
                // The third seat is void in the lead suit; trump handling follows, with the
                // robot's own nil-style bid checked first.
                if(hasTrump(hand)){
                    if(isMyBlindBid(game.robotSeat)){
                        if(AppState.allSpades(hand)){
                            card = hand.get(0);
                            DebugLog.log("ROBOTMIND spade throw in second turn "+AppState.spadeCount);
                        }else{
                            card = cardCounter.getHighestCard(hand);
                            DebugLog.log("ROBOTMIND throw big card from array when robot bid is nill or blind in third turn");
                        }
                    }else{
                        if(hasTrump(hand)){
                            DebugLog.log("ROBOTMIND has hukam throw() in third turn ");
                            // getCardIndexInTrick chooses between the first two cards by the same
                            // rules as getWinningIndex.
                            int targetIndex = getCardIndexInTrick();
                            if(isTrumpInTrick()){
                                DebugLog.log("ROBOTMIND has hukam in chal check throw() in third turn ");
                                if(isAnyBlindBid(game.robotSeat)){
                                    DebugLog.log("ROBOTMIND check oponent bid throw() in third turn ");
                                    card = getLowestCardOfSuit(hand,getMostCommonSuit(hand));
                                }else{
                                    // AppState's getHigherCardThan is asked for a trump above the
                                    // first-two card that is ahead.
                                    card = cardCounter.getHigherCardThan(hand,"k",game.trickCards.get(targetIndex));
                                    DebugLog.log("ROBOTMIND thro hukam bid throw() in third turn "+AppState.spadeCount);
                                }
                            }else{
                                if(isAnyBlindBid(game.robotSeat)){
                                    DebugLog.log("ROBOTMIND check oponent bid throw() in third turn ");
                                    card = getLowestCardOfSuit(hand,getMostCommonSuit(hand));
                                }else{
                                    card = getLowestCardOfSuit(hand,"k");
                                    DebugLog.log("ROBOTMIND thro hukam bid throw() in third turn "+AppState.spadeCount);
                                }
                                DebugLog.log("ROBOTMIND throw smallest hukam bid throw() in third turn ");
                            }
                        }else{
                            card = getLowestCardOfSuit(hand,getMostCommonSuit(hand));
                            DebugLog.log("ROBOTMIND throw smallest hard bid throw() in third turn ");
                        }
                    }
                }else{
                    card = getLowestCardOfSuit(hand,getMostCommonSuit(hand));
                    DebugLog.log("ROBOTMIND throw smallest hard bid throw() out of in third turn ");
                }
            }
        }else if(game.trickCards.size()==3){
            DebugLog.log("ROBOTMIND robot fourth turn ");
            // Computed before the suit check because both the follow-suit branch and the
            // no-trump-in-trick part of the void branch read it.
            int targetIndex = getHighestCardIndex();
            if(containsSuit(hand,getSuit(game.trickCards.get(0)))){
                DebugLog.log("ROBOTMIND has color card check in fourth turn "+getSuit(game.trickCards.get(0)));
                DebugLog.log("ROBOTMIND bigger card from "+targetIndex);
                // With its own nil-style bid, the robot treats a "k" card in a non-trump trick the
                // same way chooseCard does, shedding its highest card of currentSuit.
                if(isMyBlindBid(game.robotSeat)){
                    DebugLog.log("ROBOTMIND officially check my bid in robot fourth turn ");
                    if(!game.currentSuit.equals("k") && isTrumpInTrick()){
                        DebugLog.log("ROBOTMIND hukam nathi chal ma in forth turn ");
                        card = getHighestCardOfSuit(hand,game.currentSuit);
                    }else{
                        DebugLog.log("ROBOTMIND hukam 6 chal ma in forth turn ");
                        card = getLastCardBelow(hand,getSuit(game.trickCards.get(0)),game.trickCards.get(targetIndex));
                    }
                }else{
                    // A "k" card in the trick while currentSuit is not "k" leads to the lowest
                    // lead-suit card.
                    if(isTrumpInTrick() && !game.currentSuit.equals("k")){
                        card = getLowestCardOfSuit(hand,getSuit(game.trickCards.get(0)));
                        DebugLog.log("ROBOTMIND check hukam card in fourth turn ");
                    }
                    // card is still "" only when the trump branch just above did not choose, so
                    // this test stops that choice from being overwritten.
                    if(card.equals("") && hasCardAtLeast(hand,game.trickCards.get(targetIndex))){
                        DebugLog.log("ROBOTMIND check highest card in fourth turn ");
                        if(isOpponentNilBid(game.robotSeat) && targetIndex == 2){
                            card = getLowestCardOfSuit(hand,getSuit(game.trickCards.get(0)));
                            DebugLog.log("ROBOTMIND check oponentbid in fourth turn ");
                        }else{
                            // When isSecondNilBid holds and the second card is ahead, the robot
                            // also ducks with its lowest lead-suit card.
                            if(isSecondNilBid(game.robotSeat) && targetIndex == 1) {
                                card = getLowestCardOfSuit(hand,getSuit(game.trickCards.get(0)));
                                DebugLog.log("ROBOTMIND check oponentbid in second last fourth turn ");

                            }else{
                                if(isNextSeatNilBid(game.robotSeat) && targetIndex == 0) {
                                    card = getLowestCardOfSuit(hand,getSuit(game.trickCards.get(0)));
                                    DebugLog.log("ROBOTMIND check oponentbid in third last fourth turn ");

                                }else{
                                    // Both outcomes call getHigherCardThan with the card at
                                    // targetIndex, so the top-card test changes only the log
                                    // message.
                                    if(isTopRemainingCard(getHighestCardOfSuit(hand,getSuit(game.trickCards.get(0))))){
                                        card = cardCounter.getHigherCardThan(hand,game.currentSuit,game.trickCards.get(targetIndex));
                                        DebugLog.log("ROBOTMIND throw higher card than this in fourth turn "+card);
                                    }else{
                                        card = cardCounter.getHigherCardThan(hand,game.currentSuit,game.trickCards.get(targetIndex));
                                        DebugLog.log("ROBOTMIND throw higher card than this in fourth turn "+card);
                                    }
                                }
                            }
                        }
                    }else{
                        card= getLowestCardOfSuit(hand,getSuit(game.trickCards.get(0)));
                        DebugLog.log("ROBOTMIND throw smallest card than this in fourth turn ");
                    }
                }
            }else{
                if(hasTrump(hand)){
                    // trumpIndex is the index of the highest rank when all three cards share a
                    // suit. Otherwise it is 1 or 2 for whichever of the second and third cards is
                    // "k", the higher rank if both are, and 0 when neither is.
                    int trumpIndex = getTrumpCardIndex();
                    DebugLog.log("ROBOTMIND max in three in hukam "+trumpIndex);
                    if(isMyBlindBid(game.robotSeat)){
                        if(AppState.allSpades(hand)){
                            card = hand.get(0);
                            DebugLog.log("ROBOTMIND throw spade counter "+AppState.spadeCount);
                        }else{
                            card = cardCounter.getHighestCard(hand);
                            DebugLog.log("ROBOTMIND throw big card from array in hard in forth turn "+card);
                        }
                    }else{
                        if(hasTrump(hand)){
                            DebugLog.log("ROBOTMIND check has hukam in fourth turn ");
                            if(isTrumpInTrick()){
                                DebugLog.log("ROBOTMIND has hukam in chal check throw() in fourth turn ");
                                // Each nil check pairs with the index of the card that is ahead;
                                // when one matches, the robot avoids overtrumping that card.
                                if(isOpponentNilBid(game.robotSeat) && trumpIndex == 2){
                                    DebugLog.log("ROBOTMIND check oponent bid throw() in fourth turn ");
                                    card = getLowestCardOfSuit(hand,getMostCommonSuit(hand));
                                }else{
                                    if(isSecondNilBid(game.robotSeat) && trumpIndex == 1) {
                                        // This branch has no lead-suit card in hand, so
                                        // getLowestCardOfSuit falls back to getLowestNonTrumpCard
                                        // of the whole hand.
                                        card = getLowestCardOfSuit(hand,getSuit(game.trickCards.get(0)));
                                        DebugLog.log("ROBOTMIND check oponentbid in second last fourth turn ");
                                    }else{
                                        if(isNextSeatNilBid(game.robotSeat) && trumpIndex == 0) {
                                            card = getLowestCardOfSuit(hand,getSuit(game.trickCards.get(0)));
                                            DebugLog.log("ROBOTMIND check oponentbid in third last fourth turn ");
                                        }else{
                                            card = cardCounter.getHigherCardThan(hand,"k",game.trickCards.get(trumpIndex));
                                            DebugLog.log("ROBOTMIND thro hukam bid throw() in forth turn "+AppState.spadeCount);
                                        }
                                    }
                                }
                            }else{
                                // With no trump in the trick, the same three nil checks use
                                // targetIndex from getHighestCardIndex instead of trumpIndex.
                                if(isOpponentNilBid(game.robotSeat) && targetIndex == 2){
                                    DebugLog.log("ROBOTMIND check oponent bid throw() in fourth turn ");
                                    card = getLowestCardOfSuit(hand,getMostCommonSuit(hand));
                                }else{
                                    if(isSecondNilBid(game.robotSeat) && targetIndex == 1) {
                                        card = getLowestCardOfSuit(hand,getSuit(game.trickCards.get(0)));
                                        DebugLog.log("ROBOTMIND check oponentbid in second last fourth turn ");
                                    }else{
                                        if(isNextSeatNilBid(game.robotSeat) && targetIndex == 0) {
                                            card = getLowestCardOfSuit(hand,getSuit(game.trickCards.get(0)));
                                            DebugLog.log("ROBOTMIND check oponentbid in third last fourth turn ");
                                        }else{
                                            card = getLowestCardOfSuit(hand,"k");
                                            DebugLog.log("ROBOTMIND thro hukam bid throw() in forth turn "+card);
                                        }
                                    }
                                }
                                DebugLog.log("ROBOTMIND throw smallest hukam bid throw() in forth turn "+AppState.spadeCount);
                            }
                            Log.e("ishukam","yes");
                        }else{
                            card = getLowestCardOfSuit(hand,getMostCommonSuit(hand));
                            DebugLog.log("ROBOTMIND throw hard card in fourth turn ");
                        }
                    }
                }else{
                    card = getLowestCardOfSuit(hand,getMostCommonSuit(hand));
                    DebugLog.log("ROBOTMIND throw hard card in fourth turn ");
                }
            }
        }
        DebugLog.log("ROBOTMIND throw card in solo "+card);
        return card;
    }

    /**
     * Returns the lowest held card of playedSuit among ranks 11 to 16, checked in ascending order;
     * without one it returns the first card of the suit in hand order. Example: hand c-4, c-13,
     * c-11 gives c-11, and hand c-4, c-9 gives c-4. A hand with no card of the suit throws on the
     * get(0).
     */
    public String getFaceCardOfSuit(ArrayList<String> cardsList,String playedSuit){
        String cardString = "";
        ArrayList<String>cardInSuit= new ArrayList<String>();
        for(int i=0;i<cardsList.size();i++){
            if(cardsList.get(i).contains(playedSuit)){
                cardInSuit.add(cardsList.get(i));
            }
        }
        DebugLog.log("ROBOTMIND same suit card value "+cardInSuit.toString());
        if(cardInSuit.contains(playedSuit+"-11")){
            cardString=playedSuit+"-11";
            DebugLog.log("ROBOTMIND return card "+cardString);
            return cardString;
        }else if(cardInSuit.contains(playedSuit+"-12")){
            cardString=playedSuit+"-12";
            DebugLog.log("ROBOTMIND return card "+cardString);
            return cardString;
        }else if(cardInSuit.contains(playedSuit+"-13")){
            cardString=playedSuit+"-13";
            DebugLog.log("ROBOTMIND return card "+cardString);
            return cardString;
        }else if(cardInSuit.contains(playedSuit+"-14")){
            cardString=playedSuit+"-14";
            DebugLog.log("ROBOTMIND return card "+cardString);
            return cardString;
        }else if(cardInSuit.contains(playedSuit+"-15")){
            cardString=playedSuit+"-15";
            DebugLog.log("ROBOTMIND return card "+cardString);
            return cardString;
        }else if(cardInSuit.contains(playedSuit+"-16")){
            cardString=playedSuit+"-16";
            DebugLog.log("ROBOTMIND return card "+cardString);
            return cardString;
        }else{
            DebugLog.log("ROBOTMIND return card "+cardInSuit.get(0));
            return cardInSuit.get(0);
        }
    }

    /**
     * Index 0 or 1 of the current leader between the first two cards. Only a "k" second card beats
     * an off-suit lead, and equal ranks give 1.
     */
    public int getWinningIndex(){
        // Example: c-9 then c-12 gives 1, f-14 then k-2 gives 1, and k-5 then c-14 gives 0.
        String leadSuit =getSuit(game.trickCards.get(0));
        String secondMainSuit = getSuit(game.trickCards.get(1));
        if(leadSuit.equals(secondMainSuit)){
            if(getRank(game.trickCards.get(0)) > getRank(game.trickCards.get(1))){
                return 0;
            }else{
                return 1;
            }
        }else{
            return secondMainSuit.equals("k") ? 1 : 0;
        }
    }

    /**
     * Decides whether the lead or the third card is ahead, returning 0 or 2 so the result can
     * index game.trickCards directly. On different suits only a "k" lead returns 0, so an off-suit
     * third card that is not trump still yields 2.
     */
    public int getLeadWinnerIndex(String leadCard, String otherCard){
        String leadSuit = getSuit(leadCard);
        if(leadSuit.equals(getSuit(otherCard))){
            if(getRank(leadCard) > getRank(otherCard)){
                return 0;
            }else{
                return 2;
            }
        }
        if(leadSuit.equals("k")){
            return 0;
        }
        return 2;
    }

    /**
     * Starts from the first card even if it is "k"; only a non-"k" card of strictly lower rank
     * replaces it. Example: k-9, c-5 gives c-5, but k-2, c-9 gives k-2 because 9 is not below 2.
     * An all-"k" hand returns its first card, and an empty list throws on the get(0).
     */
    public static String getLowestNonTrumpCard(ArrayList<String> cards){
        String lowestCard = cards.get(0);
        int lowestRank = getRank(cards.get(0));
        for(int i = 0; i<cards.size(); i++)
        {
            if(getRank(cards.get(i))<lowestRank && !getSuit(cards.get(i)).equals("k")){
                lowestRank=getRank(cards.get(i));
                lowestCard = cards.get(i);
            }
        }
        return lowestCard;
    }

    /**
     * True when any card's text contains playedSuit; the loop keeps scanning after a match, but
     * the answer cannot change.
     */
    private boolean containsSuit(ArrayList<String> arrayCards,String playedSuit){
        boolean isContains = false;
        for(int i=0;i<arrayCards.size();i++) {
            if (arrayCards.get(i).contains(playedSuit)) {
                isContains = true;
            }
        }
        return isContains;
    }

    /**
     * Collects every held card sharing highestCard's rank. A "k" card counts only after spadeCount >
     * 0. Order matters: chooseCard plays the first candidate that is top of its suit.
     */
    private ArrayList<String> getHighestCardCandidates(String highestCard, ArrayList<String> arrayCards)
    {
        // Candidates are added in the fixed order k, l, c, f, so among equal-rank cards a "k" card
        // is tried first when spadeCount allows it, and an f card last. Example: rank 12 with f-12
        // and c-12 held gives c-12, then f-12.
        DebugLog.log("ROBOTMIND  getHeigestCardArrayList called "+highestCard+" cardarray "+arrayCards.toString());
        ArrayList<String> candidates = new ArrayList<String>();
        int value = getRank(highestCard);
        if(arrayCards.contains("k-"+value) && AppState.spadeCount > 0){
            candidates.add("k-"+value);
        }
        if(arrayCards.contains("l-"+value) ){
            candidates.add("l-"+value);
        }
        if(arrayCards.contains("c-"+value) ){
            candidates.add("c-"+value);
        }
        if(arrayCards.contains("f-"+value)){
            candidates.add("f-"+value);
        }
        return candidates;
    }

    /**
     * Identical to listRanksOfSuit: a new list of parsed ranks in input order.
     */
    public ArrayList<Integer> collectRanksOfSuit(String suit, ArrayList<String> listCard){
        ArrayList<Integer> nums = new ArrayList<Integer>();
        for(int i=0;i<listCard.size();i++){
            if(listCard.get(i).contains(suit)){
                nums.add(Integer.valueOf(listCard.get(i).replace(suit+"-","")));
            }
        }
        return nums;
    }

    /**
     * True when any held card of cardPlayed's suit has a rank equal to or above it. Example: hand
     * c-10, f-14 against c-10 is true; against c-11 it is false, since f-14 is in another suit.
     */
    private boolean hasCardAtLeast(ArrayList<String> arrayCards, String cardPlayed)
    {
        ArrayList<String> suitCards = new ArrayList<String>();
        boolean isgreaterRank=false;
        for (int i = 0; i < arrayCards.size(); i++) {
            if (arrayCards.get(i).contains(getSuit(cardPlayed)))
            {
                suitCards.add(arrayCards.get(i));
            }
        }
        for (int j = 0; j < suitCards.size(); j++) {
            if (getRank(suitCards.get(j))>= getRank(cardPlayed)) {
                isgreaterRank = true;
            }
        }
        return isgreaterRank;
    }

    /**
     * Any card containing "k" counts; with "suit-rank" strings, only the suit part can contain
     * that letter.
     */
    private boolean hasTrump(ArrayList<String> arrayCards) {

        boolean istrump = false;
        for (int j = 0; j < arrayCards.size(); j++) {
            if (arrayCards.get(j).contains("k")) {
                istrump = true;
            }
        }
        return istrump;
    }

    /**
     * Counts the ranks that exist above the card, which is 14 minus its rank, or 16 minus it for a
     * "k" card in "JOKER" mode. It also counts the played cards of its suit that rank above it.
     * The card is top when the two counts match.
     */
    public boolean isTopRemainingCard(String card){

        int higherRankCount = 14-getRank(card);
        if(LuckyCardHelper.defaultMode.equals("JOKER") && card.contains("k")){
            higherRankCount=16-getRank(card);
        }

        ArrayList<String> sameCards = getSameSuitCards(getSuit(card));
        int higherPlayedCount=0;
        for(int i=0;i<sameCards.size();i++) {
            if (getRank(sameCards.get(i)) > getRank(card)) {
                higherPlayedCount++;
            }
        }
        DebugLog.log("ROBOTMIND "+card+" "+sameCards.toString()+" "+higherRankCount+" "+higherPlayedCount);
        // Example: c-12 has 2 higher ranks, so it is top once c-13 and c-14 are both in
        // game.playedCards; c-14 has 0 higher ranks and is top when no played c card ranks above
        // it.
        if(higherRankCount == higherPlayedCount){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 0 when the suits differ or cardplayed2 is strictly higher; otherwise 2. getHigherCardIndex is
     * the same rule returning 1 instead of 2.
     */
    public int getRelativeCardIndex(String cardplayed,String cardplayed2){
        // Example: getRelativeCardIndex("c-13", "c-10") gives 2, and getRelativeCardIndex("c-9",
        // "c-10") gives 0.
        String playedSuit2 =getSuit(cardplayed2);
        String playedSuit =getSuit(cardplayed);
        int value = getRank(cardplayed2);
        int value2 = getRank(cardplayed);
        if(playedSuit2.equals(playedSuit)){
            if(value>value2){
                return 0;
            }else{
                return 2;
            }
        }else{
            return 0;
        }
    }

    /**
     * Example: getHigherCardIndex("c-12", "c-9") gives 1, getHigherCardIndex("c-9", "c-12") gives
     * 0, and any suit mismatch gives 0.
     */
    public int getHigherCardIndex(String cardplayed,String cardplayed2){
        String playedSuit2 =getSuit(cardplayed2);
        String playedSuit =getSuit(cardplayed);
        int value = getRank(cardplayed2);
        int value2 = getRank(cardplayed);
        if(playedSuit2.equals(playedSuit)){
            if(value>value2){
                return 0;
            }else{
                return 1;
            }
        }else{
            return 0;
        }
    }

    /**
     * Index of the card to beat among three. When all three share a suit it is the highest rank.
     * When suits are mixed it is 0 except in two cases: a third card of game.currentSuit over a
     * second card outside it compares index 0 with index 2, and a second card of game.currentSuit
     * over a third card outside it compares index 0 with index 1.
     */
    public int getHighestCardIndex(){
        String leadSuit =getSuit(game.trickCards.get(0));
        String secondMainSuit = getSuit(game.trickCards.get(1));
        String thirdSuit =getSuit(game.trickCards.get(2));

        int cardRank1 = getRank(game.trickCards.get(0));
        int cardRank2 = getRank(game.trickCards.get(1));
        int cardRank3 = getRank(game.trickCards.get(2));

        // Example: c-9, c-13, c-4 all share a suit, so maxIndexOfThree returns 1.
        if(leadSuit.equals(thirdSuit) && thirdSuit.equals(secondMainSuit)){
            return maxIndexOfThree(cardRank1,cardRank2,cardRank3);
        }else{
            // Examples with currentSuit "c": f-10, c-3, f-14 compares 10 with 3 through
            // firstIndexIfGreater and returns 0, and f-5, k-9, c-12 compares 5 with 12 through
            // lowerIndexOfPair and returns 2.
            if(secondMainSuit.equals(game.currentSuit)){
                if(thirdSuit.equals(game.currentSuit)){
                    return 0;
                }else{
                    if(secondMainSuit.equals(game.currentSuit)){
                        return firstIndexIfGreater(cardRank1,cardRank2);
                    }else{
                        return 0;
                    }
                }
            }else{
                if(thirdSuit.equals(game.currentSuit)){
                    return lowerIndexOfPair(cardRank1,cardRank3);
                }else{
                    return 0;
                }
            }
        }
    }

    /**
     * Index of the card to beat when trump may be present. All one suit gives the index of the
     * highest rank; otherwise 1 or 2 for whichever of the second and third cards is "k", the
     * higher rank if both are, and 0 when neither is. Example: c-10, k-4, k-9 gives 2, and c-10,
     * k-4, f-14 gives 1.
     */
    public int getTrumpCardIndex(){
        String leadSuit =getSuit(game.trickCards.get(0));
        String secondMainSuit = getSuit(game.trickCards.get(1));
        String thirdSuit =getSuit(game.trickCards.get(2));
        int cardRank1 = getRank(game.trickCards.get(0));
        int cardRank2 = getRank(game.trickCards.get(1));
        int cardRank3 = getRank(game.trickCards.get(2));

        if(leadSuit.equals(thirdSuit) && thirdSuit.equals(secondMainSuit)){
            return maxIndexOfThree(cardRank1,cardRank2,cardRank3);
        }else{
            if(secondMainSuit.equals("k")){
                if(thirdSuit.equals("k")){
                    return higherIndexOfPair(cardRank2,cardRank3);
                }else{
                    return 1;
                }
            }else{
                if(thirdSuit.equals("k")){
                    return 2;
                }else{
                    return 0;
                }
            }
        }
    }


    /**
     * Returns 0 or 1 for the higher of the first two cards: the same suit compares ranks, a "k"
     * second card over another lead gives 1, and anything else gives 0. Example: k-3 then c-14
     * gives 0.
     */
    public int getCardIndexInTrick(){
        String leadSuit =getSuit(game.trickCards.get(0));
        String secondSuit = getSuit(game.trickCards.get(1));
        int cardRank1 = getRank(game.trickCards.get(0));
        int cardRank2 = getRank(game.trickCards.get(1));
        if(leadSuit.equals(secondSuit)){
            return firstIndexIfGreater(cardRank1,cardRank2);
        }else if(secondSuit.equals("k")){
            return 1;
        }else{
            return 0;
        }
    }

    /**
     * Scans every card in the current trick, lead included, so a trump lead also returns true.
     */
    private boolean isTrumpInTrick(){
        boolean istrump = false;
        for(int j=0;j<game.trickCards.size();j++) {
            if (game.trickCards.get(j).contains("k")) {
               istrump = true;
            }
        }
        return istrump;
    }

    /**
     * Returns 0 when i is strictly greater and 1 otherwise, so equal values go to index 1.
     */
    public int firstIndexIfGreater(int i,int j){
        if(i>j){
            return 0;
        }else{
            return 1;
        }
    }
    /**
     * With three distinct values it returns the index of the largest; for example 9, 13, 4 give 1
     * and 9, 4, 13 give 2.
     */
    public int maxIndexOfThree(int i,int j,int k){
        if((i>j) && (i>k)){
            return 0;
        }else if((j>i) && (j>k)){
            return 1;
        }else{
            return 2;
        }
    }
    /**
     * getTrumpCardIndex passes the ranks of trick cards 1 and 2; the result is 1 when the first is
     * strictly greater and 2 otherwise, so it indexes game.trickCards.
     */
    public int higherIndexOfPair(int i,int j){
        if(i>j){
            return 1;
        }else{
            return 2;
        }
    }

    /**
     * getHighestCardIndex passes the ranks of trick cards 0 and 2; the result is 0 when the first
     * is strictly greater and 2 otherwise, so 10 and 12 give 2.
     */
    public int lowerIndexOfPair(int i,int j){
        if(i>j){
            return 0;
        }else{
            return 2;
        }
    }

    /**
     * With two cards in the trick it reports whether card 0 is ahead of card 1, and with three
     * cards whether card 1 is ahead of both others; any other size returns false. A "k" card beats
     * a non-"k" card, and otherwise a card competes only if it contains game.currentSuit.
     */
    private boolean isPartnerWinning(){

        boolean win = false;
        if(game.trickCards.size() == 2){
            int cardRank1 = getRank(game.trickCards.get(0));
            int cardRank2 = getRank(game.trickCards.get(1));
            DebugLog.log("ROBOTMIND size 2 bheru big");
            if(isTrumpInTrick()){
                DebugLog.log("ROBOTMIND check hukam in chaal size 2 bheru big");
                // With trump present and two cards, a "k" second card wins unless the lead is also
                // "k" and higher. If the second card is not "k", the trump must be the lead, so
                // card 0 is reported ahead.
                if(game.trickCards.get(1).contains("k")){
                    DebugLog.log("ROBOTMIND check 1 player is same uttar color size 2 bheru big");
                    if(game.trickCards.get(0).contains("k")){
                        DebugLog.log("ROBOTMIND check 2 player is same uttar color size 2 bheru big");
                        if(cardRank1 > cardRank2){
                            DebugLog.log("ROBOTMIND return true size 2 bheru big ");
                            win = true;
                        }else{
                            DebugLog.log("ROBOTMIND return false size 2 bheru big ");
                            win = false;

                        }
                    }else{
                        Log.d("ROBOTMIND ","return false if not hukam in 1 player size 2 bheru big ");
                        win = false;
                    }
                }else{
                    DebugLog.log("ROBOTMIND return true if not hukam in 2 player size 2 bheru big ");
                    win = true;
                }
            }else{
                DebugLog.log("ROBOTMIND check hukam not in chaal size 2 bheru big");
                // With no trump, a second card outside currentSuit cannot get ahead, so card 0 is
                // reported ahead. On the suit, strict > means a tie counts against card 0; with
                // currentSuit "c", c-10 then c-12 gives false.
                if(game.trickCards.get(1).contains(game.currentSuit)){
                    DebugLog.log("ROBOTMIND check player 2 current color size 2 bheru big");
                    if(cardRank1 > cardRank2){
                        DebugLog.log("ROBOTMIND return true bheru big size 2 bheru big");
                        win = true;
                    }else{
                        DebugLog.log("ROBOTMIND return false bheru big size 2 bheru big");
                        win = false;
                    }
                }else{
                    DebugLog.log("ROBOTMIND return true bheru big size 2 bheru big");
                    win = true;
                }
            }
        }else if(game.trickCards.size() == 3){
                DebugLog.log("ROBOTMIND bheru big size 3 bheru big");
                int cardRank1 = getRank(game.trickCards.get(0));
                int cardRank2 = getRank(game.trickCards.get(1));
                int cardRank3 = getRank(game.trickCards.get(2));
                // With three cards and trump present, card 1 must itself be "k" and must outrank
                // every other "k" card in the trick. Example: c-5, k-4, k-9 gives false, and c-5,
                // k-4, f-14 gives true.
                if(isTrumpInTrick()){
                    DebugLog.log("ROBOTMIND is hukam in chaal bheru big size 3 bheru big");
                    if(game.trickCards.get(1).contains("k")){
                        DebugLog.log("ROBOTMIND check player 2 throw hukam bheru big size 3 bheru big");
                        if(game.trickCards.get(0).contains("k")){
                            DebugLog.log("ROBOTMIND check player 1 throw hukam bheru big size 3 bheru big");
                            if(game.trickCards.get(2).contains("k")){
                                DebugLog.log("ROBOTMIND check player 3 throw hukam bheru big size 3 bheru big");
                                if(cardRank2 > cardRank1 && cardRank2 > cardRank3){
                                    DebugLog.log("ROBOTMIND check here player big to all bheru big size 3 bheru big");
                                    win = true;
                                }else{
                                    DebugLog.log("ROBOTMIND check here player small to all bheru big size 3 bheru big");
                                    win = false;
                                }
                            }else{
                                if(cardRank2 > cardRank1){
                                    DebugLog.log("ROBOTMIND check here player big to beetween 1 and 2 bheru big size 3 bheru big");
                                    win = true;
                                }else{
                                    DebugLog.log("ROBOTMIND check here player small to beetween 1 and 2 bheru big size 3 bheru big");
                                    win = false;
                                }
                            }
                        }else{
                            if(game.trickCards.get(2).contains("k")){
                                DebugLog.log("ROBOTMIND check player 3 player throw hukam or not bheru big size 3 bheru big");
                                if(cardRank2 > cardRank3){
                                    DebugLog.log("ROBOTMIND check player 2 player big from 3 bheru big size 3 bheru big");
                                    win = true;
                                }else{
                                    DebugLog.log("ROBOTMIND check player 2 player small from 3 bheru big size 3 bheru big");
                                    win = false;
                                }
                            }else{
                                DebugLog.log("ROBOTMIND player 2 big check player 3 player throw hukam not bheru big size 3 bheru big");
                                win = true;
                            }
                        }
                    }else{
                        DebugLog.log("ROBOTMIND bheru throw hard not big bheru big size 3 bheru big");
                        win = false;
                    }
                }else{
                    // Without trump, card 1 must contain currentSuit and beat card 0, and must
                    // also beat card 2 when that card is on suit too.
                    DebugLog.log("ROBOTMIND check at normal uttar bheru big size 3 bheru big");
                    if(game.trickCards.get(1).contains(game.currentSuit)){
                        DebugLog.log("ROBOTMIND check player 2 normal uttar bheru big size 3 bheru big");
                        if(game.trickCards.get(2).contains(game.currentSuit)){
                            DebugLog.log("ROBOTMIND check player 3 normal uttar bheru big size 3 bheru big");
                            if((cardRank2 > cardRank1 && cardRank2 > cardRank3)){
                                DebugLog.log("ROBOTMIND player 2 is big to all over normal uttar bheru big size 3 bheru big");
                                win = true;
                            }else{
                                DebugLog.log("ROBOTMIND player 2 is small to all over normal uttar bheru big size 3 bheru big");
                                win = false;
                            }
                        }else{
                            DebugLog.log("ROBOTMIND check player 3 put hard card in chaal bheru big size 3 bheru big");
                            if(cardRank2 > cardRank1){
                                DebugLog.log("ROBOTMIND check player 2 id big from 1  bheru big size 3 bheru big");
                                win = true;
                            }else{
                                DebugLog.log("ROBOTMIND check player 2 id small from 1  bheru big size 3 bheru big");
                                win = false;
                            }
                        }
                    }else{
                        DebugLog.log("ROBOTMIND bheru throw hard bheru big size 3 bheru big");
                        win = false;
                    }
                }
            }
        return win;
    }

    /**
     * Returns a card of mainSuit ranked below maincard: the last such card
     * in hand order. Example: hand c-4, c-9, c-12 against c-10 gives c-9. With no lower card it
     * returns the first card of the suit. With no card of the suit at all, get(0) throws
     * IndexOutOfBoundsException.
     */
    private String getLastCardBelow(ArrayList<String> cardlist,String mainSuit,String maincard){
        ArrayList<String> suitCards = new ArrayList<String>();
        ArrayList<String> lowerCards = new ArrayList<String>();
        for(int i=0;i<cardlist.size();i++){
            if(cardlist.get(i).contains(mainSuit)){
                suitCards.add(cardlist.get(i));
            }
        }
        DebugLog.log("ROBOTMIND "+cardlist.toString()+" "+mainSuit+" "+suitCards.toString());
            int baseValue = getRank(maincard);
            // The strict < excludes a card equal to maincard. When the hand is not sorted by rank,
            // the last lower card need not be the highest lower one: c-9, c-4 against c-10 gives
            // c-4.
            for(int i=0;i<suitCards.size();i++){
                if(getRank(suitCards.get(i))<baseValue){
                    lowerCards.add(suitCards.get(i));
                }
            }
        if(lowerCards.size()==0){
            return suitCards.get(0);
        }else{
            return lowerCards.get(lowerCards.size()-1);
        }
    }
}
