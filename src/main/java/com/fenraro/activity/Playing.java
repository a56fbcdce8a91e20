/*
 * Runs a whole Spades game against three robot seats and drives every timed step through delayed
 * posts on uiHandler. onCreate reads the limits, boot and mode from the intent and calls newGame.
 * From there startRound deals and nextBid walks the seats clockwise. passTurn then runs any double
 * nil exchanges, and nextTurn, robotPlay, playCard and finishTrick play the thirteen tricks before
 * scoreRound either deals again or calls endGame. The current phase lives in stage (0 bidding, 1
 * exchange, 2 play, 3 over), and the click handlers check it before acting. The public fields are
 * kept in step for CardEngine, and LuckyCardHelper's static flags and lists carry video rewards in
 * and out of the game.
 */
package com.fenraro.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenraro.R;
import com.fenraro.utils.DebugLog;
import com.fenraro.utils.LuckyCardHelper;
import com.fenraro.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import app.quest.PlayingClickListener;
import app.resources.DrawableIds;
import app.resources.ViewIds;
import game.state.AppState;
import game.state.CardEngine;
import game.state.RoundScore;

/**
 * The Spades table: seat 1 is the player, 2-4 the robots in clockwise order; partners 1+3 and 2+4
 * (SOLO: each alone). Bids, the double nil exchange, tricks and scoring until a side reaches
 * POINT_PLUSE or falls to POINT_MINUSE, then ResultScreen.
 */
public class Playing extends Activity {
    /**
     * Set in onCreate and nulled in onDestroy. post() goes through it, so any robot, trick or deal
     * step scheduled after destruction is silently dropped.
     */
    public static Handler uiHandler;
    /**
     * Reset to 0 for each game in onCreate; endGame subtracts the boot lost on a loss or tie.
     */
    public static long totalWinnings;
    /**
     * Comes from the BOOTVALUE extra with a default of 500. A loss costs all of it and a tie half,
     * by integer division, so 501 costs 250.
     */
    public static long bootAmount;
    /**
     * Indexes into LuckyCardHelper.randomNames picked in onCreate. Each later index sits 1 to 10
     * places after the previous one, so it differs from that previous one whenever the list holds
     * more than 10 names.
     */
    public static int player2Index, player3Index, player4Index;
    // Seat names CardEngine.isSeatBidding reads for seats 1-3
    static final String[] SIDES = {"", "left", "top", "right", "bottom"};
    /**
     * Indexed by the stored background id minus one, so ids 1 to 4 pick entries 0 to 3.
     */
    static final int[] BACKGROUNDS = {DrawableIds.bg1, DrawableIds.bg2, DrawableIds.bg2Dark, DrawableIds.bg3};

    // Read by CardEngine: the trick in play order, every card played this hand, the seats of the
    // trick, the robot choosing and the suit led; then per seat (nil, blind nil, double nil, bid).
    public ArrayList<String> trickCards = new ArrayList<>();
    /**
     * Cleared at each deal and never at a trick's end, so it holds the whole round in play order;
     * updateTracker shows it.
     */
    public ArrayList<String> playedCards = new ArrayList<>();
    /**
     * Parallel to trickCards, getting one SIDES name per card, and cleared with it in finishTrick.
     */
    public ArrayList<String> playedSides = new ArrayList<>();
    public int robotSeat;
    /**
     * Set only by the first card of a trick and not cleared afterwards; canPlay consults it only
     * while trickCards is non-empty.
     */
    public String currentSuit = "";
    /**
     * These mirrors and the seatNBid fields are written only by setBid. At most one nil flag per
     * seat is true, and every nil bid has bid 0.
     */
    public boolean seat1Nil, seat1BlindNil, seat1DoubleNil;
    public boolean seat2Nil, seat2BlindNil, seat2DoubleNil;
    public boolean seat3Nil, seat3BlindNil, seat3DoubleNil;
    public boolean seat4Nil, seat4BlindNil, seat4DoubleNil;
    public int seat1Bid, seat2Bid, seat3Bid, seat4Bid;

    // Used by the animation helpers
    int playerSeat = 1;
    /**
     * partner(1) gives 3, the seat whose cards the player gives to or draws from in a double nil
     * exchange.
     */
    int partnerSeat = 3;
    /**
     * How many cards the player still has to give (set to 3 in startExchange) or draw (set to 3 in
     * takeBack). setCenterVisible shows the slots only while it is above 0.
     */
    int playerCardsLeft;
    /**
     * Cards the player must still hand over while the partner takes back after a double nil;
     * onCardClick uses it when the player is not the bidder.
     */
    int cardsToPartner;
    String logTag = ">>>PLAYING ";
    /**
     * Rebuilt by redrawBottomCards with one icon per card of hands[1], in the same order.
     */
    ArrayList<ImageView> bottomCardIcons = new ArrayList<>();
    View[] exchangeSlots;
    /**
     * One face-down view per card the partner held when the draw dialog opened; a view's index
     * points into hands[partnerSeat].
     */
    View[] handBackViews;
    /**
     * Twelve hidden card views added to the fly layout in onCreate.
     */
    View[] cardImages = new View[12];
    /**
     * Dismissed in onDestroy if it is still showing.
     */
    Dialog drawDialog;
    View closeButton;
    /**
     * Used by showSpadesBroken when the first spade falls on another suit's lead.
     */
    ImageView imageEast, imageNorth;
    TextView bokeText;
    LuckyCardHelper prefsHelper = LuckyCardHelper.getInstance();

    /**
     * From the MODETYPE extra. WHIZ, MIRROR, SUICIDE, JOKER, DOUBLENILL and SOLO change the deck,
     * bidding, teams or stats, and any other value plays plain partner rules.
     */
    String mode;
    /**
     * From POINT_PLUSE and POINT_MINUSE. The game ends once a side's score reaches plus or drops
     * to minus, with defaults of 100 and -150.
     */
    int plusPoints, minusPoints;
    @SuppressWarnings("unchecked")
    ArrayList<String>[] hands = new ArrayList[5];
    // per seat: bid (-1 before bidding), nil kind (0 none, 1 nil, 2 blind nil, 3 double nil), tricks
    int[] bids = new int[5], nilKinds = new int[5], tricks = new int[5];
    // per side (seat 1 and 2 stand for the partnerships, every seat in SOLO)
    int[] scores = new int[5], bags = new int[5];
    /**
     * dealer starts at 4 so the first bid and deal go to seat 1, and it moves clockwise after
     * every round. turn is 0 while a finished trick waits. exchangeSeat is the last seat whose
     * double nil exchange started, and exchangeNext is the seat that leads once exchanges end.
     */
    int dealer = 4, turn, leader, stage, exchangeSeat, exchangeNext;
    /**
     * cardsSeen is false at a deal only in modes that allow blind bids, so the player's hand is
     * drawn face down until an option is chosen. trackerOn shows the played-card list.
     */
    boolean cardsSeen, trackerOn;
    /**
     * Game totals for the player's seat only, handed to the stats in endGame.
     */
    int nilBids, nilWon, blindBids, blindWon;
    CardEngine engine;
    /**
     * Index 0 unused; seats 1 to 4 are the bottom, left, top and right played-card views.
     */
    ImageView[] seatViews = new ImageView[5];
    TextView[] seatTexts = new TextView[5];
    TextView scoreText, trackerText, centerText;
    LinearLayout handLayout, bidPanel, slotLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // uiHandler must exist before newGame, because nextBid and nextTurn post their steps
        // through it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing);
        Intent intent = getIntent();
        // Missing extras fall back to a game played to 100 or down to -150 with a boot of 500.
        minusPoints = intent.getIntExtra("POINT_MINUSE", -150);
        plusPoints = intent.getIntExtra("POINT_PLUSE", 100);
        mode = intent.getStringExtra("MODETYPE");
        bootAmount = intent.getLongExtra("BOOTVALUE", 500);
        totalWinnings = 0;
        // Stores the mode in LuckyCardHelper.defaultMode.
        LuckyCardHelper.defaultMode = mode;
        engine = new CardEngine(this);
        // Handled on the main thread; handleMessage returns true, so every message counts as
        // consumed.
        uiHandler = new Handler(Looper.getMainLooper(), this::handleMessage);
        // The stored background id is 1-based, while BACKGROUNDS is 0-based.
        findViewById(R.id.playing_root).setBackgroundResource(BACKGROUNDS[PreferenceManager.getBackgroundName() - 1]);
        // Seats go clockwise from the bottom: 1 bottom, 2 left, 3 top, 4 right, the same order as
        // SIDES.
        seatViews[1] = findViewById(R.id.bottom_card);
        seatViews[2] = findViewById(ViewIds.leftCardId);
        seatViews[3] = findViewById(ViewIds.upCardId);
        seatViews[4] = findViewById(ViewIds.rightCardId);
        // The 0 entry only pads the array so seat numbers index it directly.
        int[] texts = {0, R.id.seat_text1, R.id.seat_text2, R.id.seat_text3, R.id.seat_text4};
        for (int s = 1; s <= 4; s++) seatTexts[s] = findViewById(texts[s]);
        scoreText = findViewById(R.id.score_text);
        trackerText = findViewById(R.id.tracker_text);
        centerText = findViewById(R.id.center_text);
        handLayout = findViewById(R.id.bottom_hand);
        bidPanel = findViewById(R.id.bid_panel);
        slotLayout = findViewById(R.id.exchange_slots);
        imageEast = findViewById(R.id.image_east);
        imageNorth = findViewById(R.id.image_north);
        bokeText = findViewById(R.id.boke_text);
        LinearLayout fly = findViewById(R.id.fly_layout);
        // Each of the twelve views is created GONE, shows the "k-14" card image and is sized by
        // cardParams(30).
        for (int i = 0; i < cardImages.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(LuckyCardHelper.getCardId(this, "k-14"));
            iv.setVisibility(View.GONE);
            fly.addView(iv, cardParams(30));
            cardImages[i] = iv;
        }
        // The two in-game video offers: the card tracker now (1019), lucky cards next deal (1020)
        findViewById(R.id.tracker_btn).setOnClickListener(v -> {
            // The tracker video is offered only while the tracker is off; its reward comes back as
            // message 1019.
            if (!trackerOn) {
                LuckyCardHelper.playingTrackerVideoFlag = true;
                LuckyCardHelper.showVideo("Tracker");
            }
        });
        findViewById(R.id.lucky_btn).setOnClickListener(v -> {
            // The reward arrives as 1020, and generateLuckyCards fills the list that the next
            // startRound deals straight to the player.
            LuckyCardHelper.playingLuckyVideoFlag = true;
            LuckyCardHelper.showVideo("LuckyCard");
        });
        Random r = new Random();
        // Example with 40 names: if player2Index is 38 and nextInt(10) gives 3, player3Index
        // becomes (38 + 4) % 40 = 2.
        player2Index = r.nextInt(LuckyCardHelper.randomNames.length);
        player3Index = (player2Index + 1 + r.nextInt(10)) % LuckyCardHelper.randomNames.length;
        player4Index = (player3Index + 1 + r.nextInt(10)) % LuckyCardHelper.randomNames.length;
        newGame();
    }

    /**
     * 1019 turns the tracker on until endGame turns it off. 1020 prepares lucky cards for the next
     * deal. 1002 restarts the game with the same settings, and 1001 closes the screen.
     */
    private boolean handleMessage(Message message) {
        switch (message.what) {
            case 1019:
                trackerOn = true;
                updateTracker();
                break;
            case 1020:
                LuckyCardHelper.generateLuckyCards();
                break;
            case 1002:
                newGame();
                break;
            case 1001:
                finish();
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Drops every pending post and nulls the handler, so post() ignores anything scheduled
        // later.
        if (uiHandler != null) uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;
        if (drawDialog != null && drawDialog.isShowing()) drawDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Does nothing once uiHandler is null, which stops the robot, trick and deal chain after
     * onDestroy.
     */
    void post(Runnable runnable, long delay) {
        if (uiHandler != null) uiHandler.postDelayed(runnable, delay);
    }

    /**
     * Resets scores, bags and the nil counters but not dealer, so a restarted game keeps the
     * dealer rotation going.
     */
    void newGame() {
        for (int t = 1; t <= 4; t++) scores[t] = bags[t] = 0;
        nilBids = nilWon = blindBids = blindWon = 0;
        // Round history for this game only.
        LuckyCardHelper.roundScores.clear();
        // Left set, the flag would send DashBoard's next reward to its before-game tracker offer
        trackerOn = LuckyCardHelper.trackerOpenFlag;
        LuckyCardHelper.trackerOpenFlag = false;
        startRound();
    }

    /**
     * Cards are strings of suit and rank, such as "k-14". Suit k is trumps (spades) and rank 14 is
     * the highest normal rank.
     */
    void startRound() {
        ArrayList<String> deck = new ArrayList<>();
        // Four suits times ranks 2 to 14 make 52 cards.
        for (String suit : new String[]{"c", "f", "l", "k"}) for (int r = 2; r <= 14; r++) deck.add(suit + "-" + r);
        // JOKER: the small and big joker take the place of two 2s
        if (mode.equals("JOKER")) {
            // The deck stays at 52 cards. The jokers join suit k as ranks 15 and 16, so they beat
            // every other spade.
            deck.remove("l-2");
            deck.remove("c-2");
            deck.add("k-15");
            deck.add("k-16");
        }
        for (int s = 1; s <= 4; s++) {
            hands[s] = new ArrayList<>();
            tricks[s] = 0;
            // A bid of -1 marks a seat that has not bid yet; nextBid stops at the first seat whose
            // bid is 0 or more.
            setBid(s, -1, 0);
        }
        // Lucky cards stay in the list only when their video was watched
        for (String card : LuckyCardHelper.selectedLuckyCardArray) if (deck.remove(card)) hands[1].add(card);
        // Cleared so that lucky cards apply to one deal only.
        LuckyCardHelper.selectedLuckyCardArray.clear();
        LuckyCardHelper.luckyOpenFlag = false;
        Collections.shuffle(deck);
        int seat = dealer;
        for (String card : deck) {
            // The deal starts left of the dealer and skips full hands. With 2 lucky cards, seat 1
            // is full after 11 dealt cards and the rest go to seats 2 to 4; every hand ends at
            // exactly 13 because lucky cards plus the deck make 52.
            do seat = seat % 4 + 1; while (hands[seat].size() == 13);
            hands[seat].add(card);
        }
        // Zero means spades are not broken; canPlay and playCard read it.
        AppState.spadeCount = 0;
        playedCards.clear();
        trickCards.clear();
        playedSides.clear();
        stage = 0;
        // In modes without blind bids the hand is shown face up from the start.
        cardsSeen = !blindAllowed();
        sortHands(1);
        updateTracker();
        // Bidding begins with the seat after the dealer.
        nextBid(dealer % 4 + 1);
    }

    /**
     * Maps 1 to 3, 2 to 4, 3 to 1 and 4 to 2.
     */
    static int partner(int seat) {
        return (seat + 1) % 4 + 1;
    }

    int team(int seat) {
        // In partner modes seats 1 and 3 map to side 1 and seats 2 and 4 to side 2; in SOLO each
        // seat is its own side.
        return mode.equals("SOLO") ? seat : (seat + 1) % 2 + 1;
    }

    boolean blindAllowed() {
        return !mode.equals("WHIZ") && !mode.equals("MIRROR") && !mode.equals("SUICIDE");
    }

    // WHIZ: nil or the spades held; MIRROR: the spades held; SUICIDE: one partner nil, the other 4+
    boolean validBid(int seat, int bid) {
        // Spade count of the hand. A partner that has not bid yet reads as -1.
        int spades = engine.getCardsOfSuit("k", hands[seat]).size();
        int partnerBid = bids[partner(seat)];
        switch (mode) {
            case "WHIZ":
                return bid == 0 || bid == spades;
            case "MIRROR":
                return bid == spades;
            case "SUICIDE":
                // If the partner has not bid, this seat may bid 0 or 4 or more; after a partner's
                // 0 it needs 4 or more, and after any positive partner bid only 0 is valid.
                // Example: partner bid 5, so only 0 passes.
                return partnerBid < 0 ? bid == 0 || bid >= 4 : partnerBid == 0 ? bid >= 4 : bid == 0;
        }
        // Every other mode accepts any bid from 0 to 13.
        return true;
    }

    void robotBid(int seat) {
        ArrayList<String> hand = hands[seat];
        int spades = engine.getCardsOfSuit("k", hand).size();
        // The estimate starts at one trick per spade beyond three. Each card then adds one if it
        // is an ace or joker, a spade queen or king, or a king with a second card of its suit.
        // Example: five spades including ace and king, plus another suit's ace, gives 2 + 3 = 5.
        int bid = Math.max(0, spades - 3);
        for (String card : hand) {
            int rank = CardEngine.getRank(card);
            boolean spade = card.startsWith("k");
            if (rank >= 14 || spade && rank >= 12 || rank == 13 && engine.getCardsOfSuit(CardEngine.getSuit(card), hand).size() > 1) bid++;
        }
        // Capped at 13 tricks.
        bid = Math.min(bid, 13);
        switch (mode) {
            case "WHIZ":
                // A WHIZ estimate under 2 becomes nil; otherwise the robot must bid its spade
                // count.
                bid = bid < 2 ? 0 : spades;
                break;
            case "MIRROR":
                bid = spades;
                break;
            case "SUICIDE":
                int partnerBid = bids[partner(seat)];
                // The first of a pair bids 4 or more when its estimate is 3 or more, else nil.
                // After a partner's nil it bids at least 4, and after a partner's positive bid it
                // bids nil.
                bid = (partnerBid < 0 ? bid >= 3 : partnerBid == 0) ? Math.max(4, bid) : 0;
                break;
        }
        // A robot's 0 becomes double nil in DOUBLENILL and plain nil otherwise; robots never bid
        // blind nil.
        setBid(seat, bid, bid > 0 ? 0 : mode.equals("DOUBLENILL") ? 3 : 1);
    }

    /**
     * Writes bids and nilKinds together with the public mirrors CardEngine reads, then refreshes
     * the seat labels.
     */
    void setBid(int seat, int bid, int nilKind) {
        bids[seat] = bid;
        nilKinds[seat] = nilKind;
        boolean nil = nilKind == 1, blind = nilKind == 2, dbl = nilKind == 3;
        switch (seat) {
            case 1:
                seat1Nil = nil; seat1BlindNil = blind; seat1DoubleNil = dbl; seat1Bid = bid;
                break;
            case 2:
                seat2Nil = nil; seat2BlindNil = blind; seat2DoubleNil = dbl; seat2Bid = bid;
                break;
            case 3:
                seat3Nil = nil; seat3BlindNil = blind; seat3DoubleNil = dbl; seat3Bid = bid;
                break;
            default:
                seat4Nil = nil; seat4BlindNil = blind; seat4DoubleNil = dbl; seat4Bid = bid;
        }
        showSeatTexts();
    }

    void nextBid(int seat) {
        // Bidding goes clockwise, so the first seat found already bid means all four have bid;
        // play then starts left of the dealer.
        if (bids[seat] >= 0) {
            bidPanel.setVisibility(View.GONE);
            // Zero makes passTurn check every seat for a double nil exchange.
            exchangeSeat = 0;
            passTurn(dealer % 4 + 1);
            return;
        }
        turn = seat;
        if (seat == playerSeat) {
            showBidPanel();
            return;
        }
        // Robots bid 600 ms apart; the player's bid resumes the chain through onOptionSelected.
        post(() -> {
            robotBid(seat);
            nextBid(seat % 4 + 1);
        }, 600);
    }

    // Before the cards are seen: blind nil, double nil (DOUBLENILL) or see the cards; then 0-13
    void showBidPanel() {
        // Options 14, 15 and 16 index blind_options_playing as option minus 14, and 16 means
        // seeing the cards. showSeatTexts reads the same array as nilKind minus 2, so blind nil
        // and double nil share one wording.
        bidPanel.removeAllViews();
        ArrayList<Integer> options = new ArrayList<>();
        if (!cardsSeen) {
            options.add(14);
            if (mode.equals("DOUBLENILL")) options.add(15);
            options.add(16);
        } else {
            // Once the cards are seen, only bids that validBid allows are offered.
            for (int b = 0; b <= 13; b++) if (validBid(1, b)) options.add(b);
        }
        String[] words = getResources().getStringArray(R.array.blind_options_playing);
        for (int option : options) {
            TextView button = new TextView(this);
            button.setText(option > 13 ? words[option - 14] : String.valueOf(option));
            button.setBackgroundResource(R.drawable.bid_button_playing);
            button.setPadding(12, 6, 12, 6);
            button.setOnClickListener(new PlayingClickListener(this, !cardsSeen, option, bidPanel, null, seatTexts[1], seatTexts));
            bidPanel.addView(button);
        }
        bidPanel.setVisibility(View.VISIBLE);
    }

    public static void onOptionSelected(Playing playing, boolean blind, int index, LinearLayout layout, ImageView image, TextView label, TextView[] labels, View view) {
        // Ignores clicks outside the bidding stage or off the player's turn, such as a panel
        // tapped after play began.
        if (playing.stage != 0 || playing.turn != playing.playerSeat) return;
        // Any choice shows the cards; a blind bid reveals them once it is made.
        playing.cardsSeen = true;
        // Seeing the cards redraws the hand face up and rebuilds the panel with number bids,
        // without bidding.
        if (index == 16) {
            playing.redrawBottomCards();
            playing.showBidPanel();
            return;
        }
        if (!blind && !playing.validBid(1, index)) return;
        layout.setVisibility(View.GONE);
        // 14 becomes blind nil (kind 2), 15 double nil (kind 3), 0 plain nil (kind 1), and any
        // other number a normal bid of that size.
        playing.setBid(1, index > 13 ? 0 : index, index == 14 ? 2 : index == 15 ? 3 : index == 0 ? 1 : 0);
        playing.redrawBottomCards();
        playing.nextBid(2);
    }

    // Starts the turn of seat, after the double nil exchanges still due (the helpers end each
    // exchange here).
    void passTurn(int seat) {
        // Starts the next double nil exchange after exchangeSeat; SOLO has no partners, so it
        // skips them all.
        for (int s = exchangeSeat + 1; s <= 4 && !mode.equals("SOLO"); s++) {
            if (nilKinds[s] == 3) {
                exchangeSeat = s;
                exchangeNext = seat;
                startExchange(s);
                return;
            }
        }
        // Marks all exchanges done, so a later passTurn goes straight to play.
        exchangeSeat = 4;
        setCenterVisible(false);
        // Play stage. The given seat leads, and hands are re-sorted because exchanges changed
        // them.
        stage = 2;
        turn = leader = seat;
        sortHands(seat);
        nextTurn();
    }

    // Double nil: the bidder gives three cards to the partner, then takes three back
    void startExchange(int seat) {
        // Stage 1 makes onCardClick treat a tap as an exchange card instead of a play.
        stage = 1;
        playerCardsLeft = cardsToPartner = 0;
        int p = partner(seat);
        // When the player is the bidder, three slots appear and the hand becomes tappable; each
        // tap gives that card through animateCardToPlayer.
        if (seat == playerSeat) {
            playerCardsLeft = 3;
            exchangeSlots = new View[3];
            slotLayout.removeAllViews();
            for (int i = 0; i < 3; i++) {
                ImageView slot = new ImageView(this);
                slot.setImageResource(getBackCardResId());
                slotLayout.addView(slot, cardParams(90));
                exchangeSlots[i] = slot;
            }
            centerText.setText(R.string.give_cards_playing);
            setCenterVisible(true);
            setCardsClickable(bottomCardIcons, true);
        } else {
            // A robot bidder starts by giving its highest-ranked card, with 3 cards left in the
            // count.
            animateCardToPlayer(seatViews[p], seatViews[seat], hands[seat], hands[p], pickBestCard(hands[seat]), 3, exchangeNext, seat);
        }
    }

    void takeBack(int seat) {
        int p = partner(seat);
        setCenterVisible(false);
        // A bidding player picks three of the partner's face-down cards in the draw dialog.
        if (seat == playerSeat) {
            playerCardsLeft = 3;
            showDrawDialog();
        } else if (p == playerSeat) {
            // The partner takes back the cards the player gives
            cardsToPartner = 3;
            centerText.setText(R.string.give_cards_playing);
            setCenterVisible(true);
            setCardsClickable(bottomCardIcons, true);
        } else {
            // Between robots the bidder takes a random card from its partner.
            animateExchangeCard(seatViews[seat], seatViews[p], hands[seat], hands[p], hands[p].get(new Random().nextInt(hands[p].size())), 3, exchangeNext, seat);
        }
    }

    void showDrawDialog() {
        // A dialog theme with a title bar: the app theme's dialogs have none
        drawDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog);
        drawDialog.setTitle(R.string.draw_cards_playing);
        drawDialog.setCancelable(false);
        LinearLayout row = new LinearLayout(this);
        // Sized from the partner's hand when the dialog opens.
        handBackViews = new View[hands[partnerSeat].size()];
        for (int i = 0; i < handBackViews.length; i++) {
            ImageView back = new ImageView(this);
            back.setImageResource(getBackCardResId());
            final int index = i;
            back.setOnClickListener(v -> drawCard((ImageView) v, index));
            LinearLayout.LayoutParams params = cardParams(50);
            params.setMarginEnd(LuckyCardHelper.scaleWidth(8)); // each back apart
            row.addView(back, params);
            handBackViews[i] = back;
        }
        drawDialog.setContentView(row);
        drawDialog.show();
    }

    void drawCard(ImageView view, int index) {
        // Ignores taps once nothing is left to draw or when the index is past the partner's
        // shrinking hand.
        if (playerCardsLeft == 0 || index >= hands[partnerSeat].size()) return;
        // All backs stay disabled until the drawn card's animation ends.
        for (View back : handBackViews) back.setEnabled(false);
        // The player's draws end on playerCardsLeft; the count only has to stay above 0
        animateExchangeCard(seatViews[playerSeat], view, hands[playerSeat], hands[partnerSeat], hands[partnerSeat].get(index), 3, exchangeNext, playerSeat);
    }

    // A card view size designed for a 1280 x 720 screen
    LinearLayout.LayoutParams cardParams(int width) {
        // The height keeps a 12:17 card shape. Example: width 90 gives 90 * 17 / 12 = 127 design
        // units of height.
        return new LinearLayout.LayoutParams(LuckyCardHelper.scaleWidth(width), prefsHelper.scaleByScreenHeight(width * 17 / 12));
    }

    /**
     * Slides from by its screen offset to target over 400 ms without changing its layout position;
     * the listener takes over when it ends.
     */
    void moveView(View from, View target, Animation.AnimationListener listener) {
        int[] a = new int[2], b = new int[2];
        from.getLocationOnScreen(a);
        target.getLocationOnScreen(b);
        TranslateAnimation move = new TranslateAnimation(0, b[0] - a[0], 0, b[1] - a[1]);
        move.setDuration(400);
        move.setAnimationListener(listener);
        from.setVisibility(View.VISIBLE);
        from.startAnimation(move);
    }

    // One card given from source to dest; the CardMoveListener chain gives the rest
    void animateCardToPlayer(ImageView target, ImageView from, ArrayList<String> source, ArrayList<String> dest, String card, int cardsLeft, int nextSeat, int seat) {
        // Giving is over, so the bidder's take-back begins.
        if (cardsLeft <= 0) {
            takeBack(seat);
            return;
        }
        // The card changes lists before the animation, so both hands are already updated when the
        // listener runs.
        source.remove(card);
        dest.add(card);
        // Only the player's own card is shown face up while it moves.
        from.setImageResource(seat == playerSeat ? LuckyCardHelper.getCardId(this, card) : getBackCardResId());
        moveView(from, target, new CardMoveListener(this, seat, source, dest, from, target, cardsLeft, nextSeat));
    }

    // seat takes card from dest into source; the DealAnimationListener goes on while count > 0
    void animateExchangeCard(ImageView target, ImageView from, ArrayList<String> source, ArrayList<String> dest, String card, int count, int nextSeat, int seat) {
        DebugLog.log(logTag + " exchange " + seat + " " + card + " " + count);
        // The card moves from dest into source, so source belongs to the seat that takes it.
        dest.remove(card);
        source.add(card);
        from.setImageResource(getBackCardResId());
        // The listener gets the count already lowered by one.
        moveView(from, target, new DealAnimationListener(this, seat, count - 1, source, dest, from, target, nextSeat));
    }

    // A double nil bidder gives away its highest cards
    String pickBestCard(ArrayList<String> cards) {
        // Highest rank in any suit; on equal ranks Collections.max keeps the earliest card in the
        // list.
        return Collections.max(cards, (a, b) -> CardEngine.getRank(a) - CardEngine.getRank(b));
    }

    boolean checkIsWantExchange(ArrayList<String> cards) {
        // True while the list holds fewer than 13 cards.
        return cards.size() < 13;
    }

    // Lays the hands out again in suit and rank order (CardEngine reads them ascending)
    void sortHands(int seat) {
        for (int s = 1; s <= 4; s++) {
            // Same suit sorts by rank; different suits sort by suit letter, so c, f, k, l.
            // Example: "f-3" comes before "k-2", which comes before "l-10".
            Collections.sort(hands[s], (a, b) -> a.startsWith(CardEngine.getSuit(b)) ? CardEngine.getRank(a) - CardEngine.getRank(b) : CardEngine.getSuit(a).compareTo(CardEngine.getSuit(b)));
        }
        redrawBottomCards();
        showSeatTexts();
    }

    void redrawCardAfterTake(int seat) {
        showSeatTexts();
        // Only the player's hand has drawn cards to refresh.
        if (seat == playerSeat) redrawBottomCards();
    }

    void redrawBottomCards() {
        handLayout.removeAllViews();
        bottomCardIcons.clear();
        for (String card : hands[1]) {
            ImageView icon = new ImageView(this);
            // Drawn face down until the player has chosen a bid option.
            icon.setImageResource(cardsSeen ? LuckyCardHelper.getCardId(this, card) : getBackCardResId());
            icon.setOnClickListener(v -> onCardClick(card));
            handLayout.addView(icon, cardParams(90));
            bottomCardIcons.add(icon);
        }
    }

    void setCardsClickable(ArrayList<ImageView> icons, boolean clickable) {
        for (ImageView icon : icons) icon.setEnabled(clickable);
    }

    void animateCardFadeOut(View view) {
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(300);
        // Fill-after keeps the faded view invisible.
        fade.setFillAfter(true);
        view.startAnimation(fade);
        // The call that brings playerCardsLeft to 0 moves the player's seat on to takeBack.
        if (--playerCardsLeft == 0) takeBack(playerSeat);
    }

    void setCenterVisible(boolean visible) {
        centerText.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The slots show only while the player still has cards to give.
        slotLayout.setVisibility(visible && playerCardsLeft > 0 ? View.VISIBLE : View.GONE);
    }

    void animateCardsToCenter(View[] views) {
        for (int i = 0; i < views.length; i++) {
            // Shows as many backs as the partner still holds and re-enables them after a draw.
            views[i].setVisibility(i < hands[partnerSeat].size() ? View.VISIBLE : View.GONE);
            views[i].setEnabled(true);
            TranslateAnimation in = new TranslateAnimation(0, 0, -40, 0);
            in.setDuration(300);
            views[i].startAnimation(in);
        }
    }

    int getBackCardResId() {
        return R.drawable.back_cardp;
    }

    void onCardClick(String card) {
        if (stage == 1) {
            // The player giving for their own double nil sends the tapped card to the partner.
            if (exchangeSeat == playerSeat && playerCardsLeft > 0) {
                setCardsClickable(bottomCardIcons, false);
                animateCardToPlayer(seatViews[partnerSeat], seatViews[playerSeat], hands[playerSeat], hands[partnerSeat], card, playerCardsLeft, exchangeNext, playerSeat);
            } else if (cardsToPartner > 0) {
                setCenterVisible(false);
                setCardsClickable(bottomCardIcons, false);
                animateExchangeCard(seatViews[partnerSeat], seatViews[playerSeat], hands[partnerSeat], hands[playerSeat], card, cardsToPartner, exchangeNext, partnerSeat);
            }
            return;
        }
        // A card that may not be played is refused
        if (stage != 2 || turn != playerSeat || !canPlay(playerSeat, card)) return;
        playCard(playerSeat, card);
    }

    // Follow suit; no spade lead before spades are broken unless only spades are held
    boolean canPlay(int seat, String card) {
        ArrayList<String> hand = hands[seat];
        // A card no longer in the hand, such as one from a stale icon, is refused.
        if (!hand.contains(card)) return false;
        String suit = CardEngine.getSuit(card);
        if (trickCards.isEmpty()) return !suit.equals("k") || AppState.spadeCount > 0 || AppState.allSpades(hand);
        // Any card goes when the seat has none of the suit led. Example: with "c" led and no c
        // cards held, every card is legal.
        return suit.equals(currentSuit) || engine.getCardsOfSuit(currentSuit, hand).isEmpty();
    }

    void nextTurn() {
        showSeatTexts();
        if (trickCards.size() == 4) {
            // no seat plays while the trick is taken in
            turn = 0;
            post(this::finishTrick, 1000);
        } else if (turn == playerSeat) {
            setCardsClickable(bottomCardIcons, true);
        } else {
            // Robots act 700 ms after the previous card.
            post(() -> robotPlay(turn), 700);
        }
    }

    void robotPlay(int seat) {
        robotSeat = seat;
        String card = mode.equals("SOLO") ? engine.chooseCardSolo(hands[seat]) : engine.chooseCard(hands[seat]);
        // If the engine's choice is not legal, the first legal card in hand order is played
        // instead.
        if (!canPlay(seat, card)) {
            for (String c : hands[seat]) {
                if (canPlay(seat, c)) {
                    card = c;
                    break;
                }
            }
        }
        playCard(seat, card);
    }

    void playCard(int seat, String card) {
        hands[seat].remove(card);
        if (trickCards.isEmpty()) currentSuit = CardEngine.getSuit(card);
        // The post-increment is true only for the round's first spade, and the banner shows only
        // when that spade lands on another suit's lead.
        if (card.startsWith("k") && AppState.spadeCount++ == 0 && !currentSuit.equals("k")) showSpadesBroken();
        trickCards.add(card);
        playedSides.add(SIDES[seat]);
        playedCards.add(card);
        seatViews[seat].setImageResource(LuckyCardHelper.getCardId(this, card));
        seatViews[seat].setVisibility(View.VISIBLE);
        // The player's hand is redrawn without the card, and all icons stay disabled until
        // nextTurn gives the player a turn again.
        if (seat == playerSeat) redrawBottomCards();
        setCardsClickable(bottomCardIcons, false);
        updateTracker();
        // Turns pass clockwise: seat 4 goes to seat 1.
        turn = seat % 4 + 1;
        nextTurn();
    }

    // Index in the trick of the highest spade, else of the highest card of the suit led
    static int trickWinner(ArrayList<String> trick) {
        int best = 0;
        for (int i = 1; i < trick.size(); i++) {
            String card = trick.get(i), top = trick.get(best);
            // A card takes the lead if it is a higher card of the leader's suit, or a spade over a
            // non-spade. Example: f-5, f-12, k-2, f-14 gives index 2.
            if (CardEngine.getSuit(card).equals(CardEngine.getSuit(top)) ? CardEngine.getRank(card) > CardEngine.getRank(top) : card.startsWith("k")) best = i;
        }
        return best;
    }

    void finishTrick() {
        // Trick positions count from the leader. Example: leader 3 with winning index 2 gives (3 +
        // 2 - 1) % 4 + 1 = 1.
        int winner = (leader + trickWinner(trickCards) - 1) % 4 + 1;
        tricks[winner]++;
        trickCards.clear();
        playedSides.clear();
        for (int s = 1; s <= 4; s++) seatViews[s].setVisibility(View.INVISIBLE);
        // Hands shrink together, so an empty player hand ends the round.
        if (hands[1].isEmpty()) {
            scoreRound();
            return;
        }
        // The trick winner leads next.
        turn = leader = winner;
        nextTurn();
    }

    // Made bid: bid x 10 plus a bag (1 point) per extra trick, 10 bags -100; missed: -bid x 10;
    // nil +-100, blind and double nil +-200
    void scoreRound() {
        int[] points = new int[5];
        for (int t = 1; t <= 4; t++) {
            // Only the seat that stands for a side (seats 1 and 2, or all four in SOLO) collects
            // that side's points.
            if (team(t) != t) continue;
            int bid = 0, taken = 0;
            for (int s = 1; s <= 4; s++) {
                if (team(s) != t) continue;
                taken += tricks[s];
                // A nil seat scores on its own, and its tricks still count toward the side's taken
                // total. Example: bids 4 and nil, tricks 5 and 1: nil gives -100, then 6 taken
                // against 4 gives 40 + 2, total -58 with 2 bags.
                if (nilKinds[s] > 0) points[t] += (tricks[s] == 0 ? 1 : -1) * (nilKinds[s] == 1 ? 100 : 200);
                else bid += bids[s];
            }
            if (taken >= bid) {
                points[t] += bid * 10 + taken - bid;
                bags[t] += taken - bid;
            } else {
                points[t] -= bid * 10;
            }
            // Every 10 bags cost 100 and the rest carry over. Example: 8 bags plus 3 gives 11, so
            // -100 and 1 bag left.
            while (bags[t] >= 10) {
                bags[t] -= 10;
                points[t] -= 100;
            }
            scores[t] += points[t];
        }
        // Only the player's seat feeds the counters, and a bid counts as won when that seat took
        // no trick.
        if (nilKinds[1] == 1) {
            nilBids++;
            if (tricks[1] == 0) nilWon++;
        } else if (nilKinds[1] == 3 || nilKinds[1] == 2 && !mode.equals("DOUBLENILL")) {
            // DOUBLENILL's stats count double nil bids only
            blindBids++;
            if (tricks[1] == 0) blindWon++;
        }
        // Clones fix this round's bids and tricks, since the next deal resets those arrays.
        LuckyCardHelper.roundScores.add(new RoundScore(bids.clone(), tricks.clone(), points));
        PreferenceManager.setRoundPlayCount(PreferenceManager.getRoundPlayCount() + 1);
        int best = 0;
        boolean over = false, tie = false;
        for (int t = 1; t <= 4; t++) {
            if (team(t) != t) continue;
            // The game ends when any side reaches plusPoints or falls to minusPoints.
            over |= scores[t] >= plusPoints || scores[t] <= minusPoints;
            // A higher score clears the tie flag, and an equal one sets it. Example: 120 and 120
            // give best 1 with a tie.
            if (best == 0 || scores[t] > scores[best]) {
                best = t;
                tie = false;
            } else if (scores[t] == scores[best]) {
                tie = true;
            }
        }
        showSeatTexts();
        if (over) {
            // A shared top score counts as a tie only when the player's side is part of it;
            // otherwise the first top side wins.
            endGame(tie && scores[1] == scores[best] ? 0 : best);
        } else {
            dealer = dealer % 4 + 1;
            // The next deal starts 1.5 s later with the next dealer.
            post(this::startRound, 1500);
        }
    }

    // winner: 1 the player's side, 2 the robots' side (SOLO: the seat), 0 a tie. ResultScreen
    // credits a win; a loss costs the boot, a tie half of it and ends on DashBoard.
    void endGame(int winner) {
        // Stage 3 makes the bid and card click handlers ignore any further taps.
        stage = 3;
        PreferenceManager.setGamePlayCount(PreferenceManager.getGamePlayCount() + 1);
        if (winner != 1) {
            long lost = winner == 0 ? bootAmount / 2 : bootAmount;
            PreferenceManager.setChips(PreferenceManager.getChips() - lost);
            totalWinnings -= lost;
            // Only a tie notifies DashBoard with 1007.
            if (winner == 0 && DashBoard.uiHandler != null) DashBoard.uiHandler.sendEmptyMessage(1007);
        }
        if (mode.equals("SOLO")) {
            // SOLO merges both kinds of nil into one bid count and one win count.
            prefsHelper.updateSoloStats(1, 0, nilBids + blindBids, nilWon + blindWon);
        } else if (mode.equals("DOUBLENILL")) {
            prefsHelper.updateDoubleNillStats(1, 0, nilBids, blindBids, nilWon, blindWon);
        } else {
            prefsHelper.updateBlindNillStats(1, 0, nilBids, blindBids, nilWon, blindWon);
        }
        // Turns the tracker off so it does not carry into the next game.
        trackerOn = false;
        updateTracker();
        if (winner == 0) {
            // DashBoard shows the tie (1007); ResultScreen has no view for one
            finish();
            return;
        }
        Intent intent = new Intent(this, ResultScreen.class);
        intent.putExtra("WinnerTeam", winner);
        // Every partner mode reaches ResultScreen as "Partner".
        intent.putExtra("MODETYPE", mode.equals("SOLO") ? mode : "Partner");
        intent.putExtra("BOOTVALUE", bootAmount);
        startActivity(intent);
    }

    void showSpadesBroken() {
        imageEast.setVisibility(View.VISIBLE);
        AlphaAnimation north = new AlphaAnimation(0f, 1f), boke = new AlphaAnimation(0f, 1f);
        north.setDuration(300);
        boke.setDuration(300);
        // imageEast grows horizontally from 0.3 to full width over 300 ms, and the listener
        // receives the two fade-ins to run.
        ObjectAnimator pop = ObjectAnimator.ofFloat(imageEast, "scaleX", 0.3f, 1f).setDuration(300);
        pop.addListener(new FlyOutAnimatorListener(this, north, boke));
        pop.start();
    }

    void updateTracker() {
        trackerText.setVisibility(trackerOn ? View.VISIBLE : View.GONE);
        // Updated even while hidden, so turning the tracker on mid-round shows every card played
        // so far.
        trackerText.setText(TextUtils.join(" ", playedCards));
    }

    String seatName(int seat) {
        if (seat == 1) return PreferenceManager.getUserName();
        // Seats 2 to 4 take the robot names picked in onCreate.
        return LuckyCardHelper.randomNames[seat == 2 ? player2Index : seat == 3 ? player3Index : player4Index];
    }

    void showSeatTexts() {
        StringBuilder score = new StringBuilder(minusPoints + " / " + plusPoints);
        for (int s = 1; s <= 4; s++) {
            // The label shows "-" before bidding, the blind word for blind or double nil, and
            // otherwise the number, so plain nil reads 0.
            String bid = bids[s] < 0 ? "-" : nilKinds[s] > 1 ? getResources().getStringArray(R.array.blind_options_playing)[nilKinds[s] - 2] : String.valueOf(bids[s]);
            seatTexts[s].setText(seatName(s) + "  " + bid + " / " + tricks[s]);
            // Each side adds "name: score (bags)" after the "minus / plus" header, for example
            // "-150 / 100   name: 42 (2)".
            if (team(s) == s) score.append("   ").append(seatName(s)).append(": ").append(scores[s]).append(" (").append(bags[s]).append(")");
        }
        scoreText.setText(score);
    }
}
