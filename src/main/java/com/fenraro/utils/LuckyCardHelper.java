/*
 * Holds the app-wide state and helpers for a card game: static flags, ad placement data and screen
 * metrics, Firebase Analytics event logging, and the offer shown before a round. showCardTracker
 * decides whether to offer a video-unlocked card tracker or a set of lucky cards. If it does, it
 * may first fill selectedLuckyCardArray through generateLuckyCards, then builds showOfferDialog on
 * the UI thread; otherwise it hands off to ResultScreen or starts Playing. Every dialog is sized
 * by scaleWidth, scaleHeight and scaleFont, which read screenWidth and designHeight as set by
 * setScreenSize, or the defaults until it runs. The instance methods merge per-round counts into
 * JSON stats strings kept by PreferenceManager and recompute the success rates stored there.
 */
package com.fenraro.utils;

import app.ads.RewardVideoAds;
import app.ads.RewardedVideoManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdSize;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenraro.R;
import com.fenraro.activity.DashBoard;
import com.fenraro.activity.Playing;
import com.fenraro.activity.ResultScreen;

import game.state.RoundScore;
import app.moregames.GameItem;
import app.moregames.QuestAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pairs static members, shared across activities, with a lazily built singleton in helper. The
 * singleton's instance fields hold per-object data and the date parts read when it is constructed.
 */
public class LuckyCardHelper {
    public static boolean playingLuckyVideoFlag;
    public static boolean adRequestedFlag;
    /**
     * deckVideoFlag, backgroundVideoFlag and storeVideoFlag are among the flags that showVideo
     * resets when DashBoard.rewardVideoHelper is null; playingLuckyVideoFlag above is not among
     * them.
     */
    public static boolean deckVideoFlag;
    public static boolean backgroundVideoFlag;
    public static boolean storeVideoFlag;
    public static long lastActionTime;
    public static Context appContext;
    public static Purchase pendingPurchase;
    public static boolean purchaseDone;
    public static String trump;
    public static int questVideoGoal;
    public static QuestAdapter.ViewHolder questVideoHolder;
    /**
     * Lets only one offer dialog show at a time: showOfferDialog returns without building a new
     * one while this dialog is still showing.
     */
    public static Dialog cardDialog;
    public static FirebaseAnalytics mFireBaseAnalytics;
    public static String rewardArrayKey = "array_reward";
    /**
     * Assigned by showCardTracker before any offer dialog is built. The offer dialog's click
     * handlers and the first button of showExitDialog call playClick on it, so those paths depend
     * on that assignment having run.
     */
    public static AdManager buttonFeedback;
    public static String timeArrayKey = "array_time";
    public static boolean pendingFlag;
    /**
     * Guards showExitDialog the same way cardDialog guards the offer, so repeated offline taps
     * cannot stack alerts.
     */
    static Dialog exitDialog;
    public static String taskCompleteKey = "task_complete";
    public static String taskIdKey = "task_id";
    public static String taskNameKey = "task_name";
    public static String taskSortNameKey = "task_sort_name";
    /**
     * dailyBonusVideoFlag through playingTrackerVideoFlag below are all cleared together by
     * showVideo when no reward video helper is available.
     */
    public static boolean dailyBonusVideoFlag;
    public static boolean questVideoFlag;
    public static boolean resultScreenVideoFlag;
    public static boolean scratchVideoFlag;
    public static boolean playingTrackerVideoFlag;
    public static ArrayList<RoundScore> roundScores = new ArrayList<>();
    public static String defaultMode = "NORMAL";
    public static int[] cardImgArray = {R.drawable.u1, R.drawable.u2, R.drawable.u3, R.drawable.u4, R.drawable.u5, R.drawable.u6,
            R.drawable.u7, R.drawable.u8, R.drawable.u9, R.drawable.u10, R.drawable.u11, R.drawable.u12, R.drawable.u13, R.drawable.u14,
            R.drawable.u15, R.drawable.u16, R.drawable.u17, R.drawable.u18, R.drawable.u19, R.drawable.u20, R.drawable.u21,
            R.drawable.u22, R.drawable.u23, R.drawable.u24, R.drawable.u25, R.drawable.u26, R.drawable.u27, R.drawable.u28,
            R.drawable.u29, R.drawable.u30, R.drawable.u31, R.drawable.u32, R.drawable.u33};
    public static String[] randomNames = new String[]{"Adne", "Adler", "Adolph",
            "Baldemar", "Baldhart", "Baldrik", "Carl",
            "Charles", "Cheryl", "Claudia", "Dagmar", "Darek",
            "Delmy", "Didrika", "Eadaion", "Eartha", "Edda",
            "Edelina", "Elfrida", "Elica", "Elke", "Elsha", "Elyse",
            "Felda", "Felisberta", "Fredda", "Freddi", "Fritzi", "Gabriele",
            "Gaelle", "Galiana", "Geneva", "Genivee"};
    public static ArrayList<Long> scratchAmounts = new ArrayList<>();
    public static String bannerAdUnitId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static String interstitialAdUnitId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    public static String rewardedAdUnitId = "YOUR_ADMOB_REWARDED_AD_UNIT_ID";
    public static String Admob_nativeAdUnitId = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";
    public static String facebookPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID";
    public static String appOpenAdUnitId, facebookFullPlacementId;
    public static boolean removeAdsFlag;
    public static int adsCount, questVideoId, questVideoRow;
    public static int adsPlacement = 0;
    public static boolean isFree = false;
    /**
     * These defaults describe a 1280 x 720 landscape layout until setScreenSize replaces them.
     * Because designHeight starts at 1280, scaleHeight(720) returns 1280 before setScreenSize has
     * run, and 720 on a 1280-wide screen afterwards.
     */
    public static int screenHeight = 720;
    public static int screenWidth = 1280;
    public static int designHeight = 1280;
    public static int counterBid = 0;
    public static int previousBids = 0;
    public static int winAutoCounter = 2;
    public static boolean questVideoIsDaily = false;
    public static int luckIndex = 0;
    public static ArrayList<GameItem> onlineGames = new ArrayList<>();
    public static ArrayList<GameItem> offlineGames = new ArrayList<>();
    public static boolean trackerOpenFlag = false;
    public static boolean luckyOpenFlag = false;
    /**
     * Holds cards as "<suit letter>-<rank>" strings, such as "k-7" or "l-14". generateLuckyCards
     * fills it, and every path that proceeds to the game without taking the lucky card offer
     * clears it.
     */
    public static ArrayList<String> selectedLuckyCardArray = new ArrayList<>();
    /**
     * Created on first request by getInstance or ensureInstance; the instance methods below are
     * reached through it.
     */
    public static LuckyCardHelper helper;
    private static String TAG = ">>APPDATA ";
    /**
     * Holds the elapsedRealtime of the last offer tap that was accepted, for the one-second
     * debounce in the offer listener.
     */
    public static long lastClickTime = 0L;
    public long chipBalance;
    public String deviceId;
    public int total;
    public boolean value;
    public long startTime = 0L;
    public String dateSuffix = "_date";
    public String daySuffix = "_day";
    public String monthSuffix = "_month";
    public String yearSuffix = "_year";

    /**
     * Read once when the instance is built, so dayOfMonth, dayOfYear, month and year keep the
     * construction date for the life of the singleton.
     */
    Calendar calendar = Calendar.getInstance();
    public int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
    public int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
    /**
     * Calendar.MONTH counts from zero, so the +1 makes January 1 and December 12.
     */
    public int month = calendar.get(Calendar.MONTH) + 1;
    public int year = calendar.get(Calendar.YEAR);

    /**
     * Delegates creation to ensureInstance, so both entry points give back the same shared object.
     */
    public static LuckyCardHelper getInstance() {
        if (helper == null) {
            ensureInstance();
        }
        return helper;
    }

    /**
     * Creates the instance only when none exists; a second call leaves the existing object and its
     * date fields untouched.
     */
    public static void ensureInstance() {
        if (helper == null) {
            helper = new LuckyCardHelper();
        }
    }
    /**
     * Tries the market: URI first, which needs an installed app that handles it. If none resolves,
     * startActivity throws ActivityNotFoundException, and the web store page is opened through a
     * chooser titled from R.string.open_in.
     */
    public static void openStorePage(Activity act, String pkgName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
            act.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkgName));
            intent = Intent.createChooser(intent, act.getString(R.string.open_in));
            act.startActivity(intent);
        }
    }
    /**
     * mFireBaseAnalytics must be assigned before any log method here runs, because none of them
     * check it for null. Each method builds a fresh Bundle, and only this one puts a parameter,
     * screen_name, into it.
     */
    public static void logScreenView(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        mFireBaseAnalytics.logEvent("screenView", bundle);
    }
    public static void logAchievement() {
        Bundle bundle = new Bundle();
        mFireBaseAnalytics.logEvent("Achievement", bundle);
    }
    public static void logRoundComplete() {
        Bundle bundle = new Bundle();
        mFireBaseAnalytics.logEvent("RoundComplete", bundle);
    }
    public static void logRoundPlayCount() {
        // Reads the stored count without changing it, casting it to int. Only exactly 5, 10 or 15
        // logs a milestone event: a count of 12 logs TotalRoundPlayCount.
        int total = (int) PreferenceManager.getRoundPlayCount();
        Bundle bundle = new Bundle();
        switch (total) {
            case 5: {
                mFireBaseAnalytics.logEvent("Total5RoundPlayCount", bundle);
                break;
            }
            case 10: {
                mFireBaseAnalytics.logEvent("Total10RoundPlayCount", bundle);
                break;
            }
            case 15: {
                mFireBaseAnalytics.logEvent("Total15RoundPlayCount", bundle);
                break;
            }
            default: {
                mFireBaseAnalytics.logEvent("TotalRoundPlayCount", bundle);
                break;
            }
        }
    }
    public static void logChipsPurchase() {
        Bundle bundle = new Bundle();
        mFireBaseAnalytics.logEvent("ChipsPurchase", bundle);
    }
    public static void logDeckSet() {
        Bundle bundle = new Bundle();
        mFireBaseAnalytics.logEvent("DeckSet", bundle);
    }
    public static void logWatchVideo() {
        // Increments the stored count before reading it back, so the call that takes the count
        // from 4 to 5 logs WatchVideo5.
        PreferenceManager.setWatchVideoCount(PreferenceManager.getWatchVideoCount() + 1);
        int total = (int) PreferenceManager.getWatchVideoCount();
        Bundle bundle = new Bundle();
        // Milestones fall every 5 from 5 to 45. Counts between them, and every count of 50 or
        // more, log the generic WatchVideo event.
        switch (total) {
            case 5: {
                mFireBaseAnalytics.logEvent("WatchVideo5", bundle);
                break;
            }
            case 10: {
                mFireBaseAnalytics.logEvent("WatchVideo10", bundle);
                break;
            }
            case 15: {
                mFireBaseAnalytics.logEvent("WatchVideo15", bundle);
                break;
            }
            case 20: {
                mFireBaseAnalytics.logEvent("WatchVideo20", bundle);
                break;
            }
            case 25: {
                mFireBaseAnalytics.logEvent("WatchVideo25", bundle);
                break;
            }
            case 30: {
                mFireBaseAnalytics.logEvent("WatchVideo30", bundle);
                break;
            }
            case 35: {
                mFireBaseAnalytics.logEvent("WatchVideo35", bundle);
                break;
            }
            case 40: {
                mFireBaseAnalytics.logEvent("WatchVideo40", bundle);
                break;
            }
            case 45: {
                mFireBaseAnalytics.logEvent("WatchVideo45", bundle);
                break;
            }
            default: {
                mFireBaseAnalytics.logEvent("WatchVideo", bundle);
                break;
            }
        }
    }
    public static void logQuestClaim() {
        Bundle bundle = new Bundle();
        mFireBaseAnalytics.logEvent("QuestClaim", bundle);
    }
    public static void logDailyBonus() {
        Bundle bundle = new Bundle();
        mFireBaseAnalytics.logEvent("DailyBonus", bundle);
    }
    public static void logWinner() {
        Bundle bundle = new Bundle();
        mFireBaseAnalytics.logEvent("Winner", bundle);
    }
    public static void logLoss() {
        Bundle bundle = new Bundle();
        mFireBaseAnalytics.logEvent("Loss", bundle);
    }
    public static int getScreenWidthDp(Activity activity) {
        // Converts pixels to dp by dividing by density and truncating: 1080 px at density 2.625
        // gives 411.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        float screenWidthPixels = dm.widthPixels;
        float density = dm.density;
        return (int) (screenWidthPixels / density);
    }
    public static AdSize getBannerAdSize(Activity activity) {
        // The anchored adaptive banner takes its width in dp, which is why the pixel width is
        // converted first.
        int adWidth = getScreenWidthDp(activity);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity,adWidth);
    }
    public static void showCardTracker(Activity activity, final int cardBgId, final int maxPlus, final int minVal, final String modePlayed, final long bootedValue, final Dialog dialog) {
        // cardBgId 1 offers the tracker and 2 the lucky cards. maxPlus, minVal, modePlayed and
        // bootedValue are only passed on to Playing as extras. dialog is an optional caller dialog
        // that is closed when the offer is skipped.
        DebugLog.log(TAG + " CardTracker called " + cardBgId + " max " + maxPlus + " min " + minVal + " mode " + modePlayed + " bv " + bootedValue);
        DebugLog.log(TAG + " isVideoLoaded " + RewardVideoAds.adReady+" facebook "+ RewardedVideoManager.isVideoLoaded);
        // The offer is shown only when online and when RewardVideoAds.adReady is set or
        // RewardedVideoManager reports no loaded video. Every other case goes straight to the
        // game.
        if (PreferenceManager.isNetworkConnected(activity)&&(RewardVideoAds.adReady||!RewardedVideoManager.isVideoLoaded)) {
            buttonFeedback = AdManager.getInstance(activity);
            // A non-empty set is kept, so re-entering here does not redraw cards already drawn.
            // For cardBgId 2 the list is filled before the dialog is built, because the dialog
            // reads three entries from it.
            if (cardBgId == 2 && selectedLuckyCardArray.size() == 0) {
                generateLuckyCards();
            }
            // runOnUiThread posts the dialog build when this is called off the UI thread and runs
            // it at once when already on it.
            activity.runOnUiThread(()->{
                showOfferDialog( activity, cardBgId, dialog,maxPlus,minVal,modePlayed,bootedValue);
            });
        }
        else{
            // When no video is ready, this starts a load for a later offer;
            // DashBoard.rewardVideoHelper is used without a null check here.
            if(!RewardVideoAds.adReady) {DashBoard.rewardVideoHelper.loadGeneralAd();}
            // If a ResultScreen handler exists, message 1017 goes to it instead of starting
            // Playing directly. The close path in showOfferDialog makes the same choice.
            if (ResultScreen.uiHandler != null) {
                ResultScreen.uiHandler.sendEmptyMessage(1017);
            } else {
                Intent intent = new Intent(activity, Playing.class);
                // The same four extra keys are set on the close path of showOfferDialog, so a
                // change to one must be made to both.
                intent.putExtra("POINT_MINUSE", minVal);
                intent.putExtra("POINT_PLUSE", maxPlus);
                intent.putExtra("MODETYPE", modePlayed);
                intent.putExtra("BOOTVALUE", bootedValue);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
            }
            // Drops any cards left from an earlier offer, since this path shows none.
            selectedLuckyCardArray.clear();
        }
    }
    public static void generateLuckyCards()
    {
        // Every branch adds exactly three distinct cards. The first comes from a rank set the
        // other two never use, and the other two come from distinct indexes. showOfferDialog reads
        // positions 0 to 2.
        selectedLuckyCardArray.clear();
        // draw lies in 0..6; 6 goes to the default branch. Example: 0.5 gives 3.5, truncated to 3.
        int draw = (int) (Math.random() * 7);
        DebugLog.log(TAG + " Random number " + draw);
        switch (draw) {
            case 0: {
                DebugLog.log(TAG + " case 0 called for lucky card");
                // Case 0 picks three distinct ranks from 2 to 9, all with the k suit letter;
                // indexes come from GetRandomNumber(8, 3).
                String cards_array[] = {"k-2", "k-3", "k-4", "k-5", "k-6", "k-7", "k-8", "k-9"};
                List<String> cards = new ArrayList<>();
                cards.addAll(Arrays.asList(cards_array));
                Collections.shuffle(cards);
                int indexes[] = GetRandomNumber(8, 3);
                selectedLuckyCardArray.add(cards.get(indexes[0]));
                selectedLuckyCardArray.add(cards.get(indexes[1]));
                selectedLuckyCardArray.add(cards.get(indexes[2]));
                break;
            }
            case 1: {
                DebugLog.log(TAG + " case 1 called for lucky card");
                // Case 1 takes one k card ranked 2 to 9, followed by two rank-14 cards from the
                // three suit letters l, f and c.
                String cards_array[] = {"k-2", "k-3", "k-4", "k-5", "k-6", "k-7", "k-8", "k-9"};
                List<String> cards = new ArrayList<>();
                cards.addAll(Arrays.asList(cards_array));
                Collections.shuffle(cards);
                int indexes[] = GetRandomNumber(8, 1);
                selectedLuckyCardArray.add(cards.get(indexes[0]));

                String aceArray[] = {"l-14", "f-14", "c-14"};
                List<String> aces = new ArrayList<>();
                aces.addAll(Arrays.asList(aceArray));
                Collections.shuffle(aces);
                int aceIndexes[] = GetRandomNumber(3, 2);
                selectedLuckyCardArray.add(aces.get(aceIndexes[0]));
                selectedLuckyCardArray.add(aces.get(aceIndexes[1]));
            }
            break;
            case 2: {
                DebugLog.log(TAG + " case 2 called for lucky card");
                // Case 2 draws the low card's suit from f, l and c only and its rank from 2 to 9,
                // joined as "suit-rank", for example "c-7". Two rank-13 cards from the same three
                // suits follow.
                String suitArray[] = {"f", "l", "c"};
                List<String> suits = new ArrayList<>();
                suits.addAll(Arrays.asList(suitArray));
                Collections.shuffle(suits);
                int suitIndex[] = GetRandomNumber(3, 1);
                Integer rankArray[] = {2, 3, 4, 5, 6, 7, 8, 9};
                List<Integer> ranks = new ArrayList<>();
                ranks.addAll(Arrays.asList(rankArray));
                Collections.shuffle(ranks);
                int rankIndex[] = GetRandomNumber(8, 1);
                DebugLog.log(TAG + " Array " + ranks.toString() + " value " + rankIndex[0]);
                selectedLuckyCardArray.add(suits.get(suitIndex[0]) + "-" + ranks.get(rankIndex[0]));

                String kingArray[] = {"l-13", "f-13", "c-13"};
                List<String> kings = new ArrayList<>();
                kings.addAll(Arrays.asList(kingArray));
                Collections.shuffle(kings);
                int kingIndexes[] = GetRandomNumber(3, 2);
                selectedLuckyCardArray.add(kings.get(kingIndexes[0]));
                selectedLuckyCardArray.add(kings.get(kingIndexes[1]));
            }
            break;
            case 3: {
                DebugLog.log(TAG + " case 3 called for lucky card");
                // Case 3 is like case 2, but it uses all four suit letters for the low card and
                // adds two rank-14 cards drawn from four.
                String suitArray[] = {"f", "l", "c", "k"};
                List<String> suits = new ArrayList<>();
                suits.addAll(Arrays.asList(suitArray));
                Collections.shuffle(suits);
                int suitIndex[] = GetRandomNumber(4, 1);
                Integer rankArray[] = {2, 3, 4, 5, 6, 7, 8, 9};
                List<Integer> ranks = new ArrayList<>();
                ranks.addAll(Arrays.asList(rankArray));
                Collections.shuffle(ranks);
                int rankIndex[] = GetRandomNumber(8, 1);
                selectedLuckyCardArray.add(suits.get(suitIndex[0]) + "-" + ranks.get(rankIndex[0]));

                String aceArray[] = {"l-14", "f-14", "c-14", "k-14"};
                List<String> aces = new ArrayList<>();
                aces.addAll(Arrays.asList(aceArray));
                Collections.shuffle(aces);
                int aceIndexes[] = GetRandomNumber(4, 2);
                selectedLuckyCardArray.add(aces.get(aceIndexes[0]));
                selectedLuckyCardArray.add(aces.get(aceIndexes[1]));

            }
            break;
            case 4: {
                DebugLog.log(TAG + " case 4 called for lucky card");

                // This pool holds ranks 10 to 13 in four suits, 16 entries, which is why the index
                // limit is 16; two rank-14 cards follow.
                String highArray[] = {"f-10", "f-11", "f-12", "f-13", "c-10", "c-11", "c-12", "c-13", "k-10", "k-11", "k-12", "k-13", "l-10", "l-11", "l-12", "l-13"};
                List<String> highCards = new ArrayList<>();
                highCards.addAll(Arrays.asList(highArray));
                Collections.shuffle(highCards);
                int indexes[] = GetRandomNumber(16, 1);
                selectedLuckyCardArray.add(highCards.get(indexes[0]));

                String aceArray[] = {"l-14", "f-14", "c-14", "k-14"};
                List<String> aces = new ArrayList<>();
                aces.addAll(Arrays.asList(aceArray));
                Collections.shuffle(aces);
                int aceIndexes[] = GetRandomNumber(4, 2);
                selectedLuckyCardArray.add(aces.get(aceIndexes[0]));
                selectedLuckyCardArray.add(aces.get(aceIndexes[1]));
            }
            break;
            case 5: {
                DebugLog.log(TAG + " case 5 called for lucky card");
                // Case 5 gives a four-suit low card ranked 2 to 9 plus two rank-13 cards drawn
                // from four suits.
                String suitArray[] = {"f", "l", "c", "k"};
                List<String> suits = new ArrayList<>();
                suits.addAll(Arrays.asList(suitArray));
                Collections.shuffle(suits);
                int suitIndex[] = GetRandomNumber(4, 1);
                Integer rankArray[] = {2, 3, 4, 5, 6, 7, 8, 9};
                List<Integer> ranks = new ArrayList<>();
                ranks.addAll(Arrays.asList(rankArray));
                Collections.shuffle(ranks);
                int rankIndex[] = GetRandomNumber(8, 1);
                selectedLuckyCardArray.add(suits.get(suitIndex[0]) + "-" + ranks.get(rankIndex[0]));

                String kingArray[] = {"l-13", "f-13", "c-13", "k-13"};
                List<String> kings = new ArrayList<>();
                kings.addAll(Arrays.asList(kingArray));
                Collections.shuffle(kings);
                int kingIndexes[] = GetRandomNumber(4, 2);
                selectedLuckyCardArray.add(kings.get(kingIndexes[0]));
                selectedLuckyCardArray.add(kings.get(kingIndexes[1]));
            }
            break;

            default:
                DebugLog.log(TAG + " case default called for lucky card");
                // The default case, reached when draw is 6, gives one rank-12 card followed by two
                // rank-14 cards.
                String queenArray[] = {"f-12", "c-12", "k-12", "l-12"};
                List<String> queens = new ArrayList<>();
                queens.addAll(Arrays.asList(queenArray));
                Collections.shuffle(queens);
                int queenIndexes[] = GetRandomNumber(4, 2);
                selectedLuckyCardArray.add(queens.get(queenIndexes[0]));

                String aceArray[] = {"l-14", "f-14", "c-14", "k-14"};
                List<String> aces = new ArrayList<>();
                aces.addAll(Arrays.asList(aceArray));
                Collections.shuffle(aces);
                int aceIndexes[] = GetRandomNumber(4, 2);
                selectedLuckyCardArray.add(aces.get(aceIndexes[0]));
                selectedLuckyCardArray.add(aces.get(aceIndexes[1]));
                break;
        }
        DebugLog.log(TAG + " Lucky Card " + selectedLuckyCardArray.toString());
    }

    // Returns num distinct random indexes below limit (num is 1, 2 or 3).
    private static int[] GetRandomNumber(int limit, int num) {
        DebugLog.log(TAG + " GetRandomNumber called " + limit + " num " + num);
        // num must be at least 1, since valueArray[0] is always written. limit must be at least
        // num: nextInt throws for a limit of 0, and the redraw loops below never end if fewer than
        // num distinct values exist.
        int[] valueArray = new int[num];
        Random random = new Random();
        valueArray[0] = random.nextInt(limit);
        if (num >= 2) {
            // Redraws until the value differs from the earlier picks. With limit 3 and num 2, each
            // try has a 2 in 3 chance to succeed.
            do {
                valueArray[1] = random.nextInt(limit);
            } while (valueArray[0] == valueArray[1]);
        }
        if (num == 3) {
            do {
                valueArray[2] = random.nextInt(limit);
            }
            while (valueArray[0] == valueArray[2] || valueArray[1] == valueArray[2]);
        }
        for (int i = 0; i < valueArray.length; i++) {
            DebugLog.log(TAG + " i " + i + " Value " + valueArray[i]);
        }
        return valueArray;
    }
    private static void showOfferDialog(Activity activity, final int cardBgId, final Dialog dialog,
                                final int maxPlus, final int minVal, final String modePlayed, final long bootedValue)
    {
        // A second call while an offer is up is dropped, so re-entering showCardTracker cannot
        // stack offer dialogs.
        if (cardDialog != null && cardDialog.isShowing()) {
            DebugLog.log(TAG + " Return from here");
            return;
        }

        cardDialog = new Dialog(activity, R.style.DialogTheme);
        cardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cardDialog.setContentView(R.layout.lucky_card);
        // Back does not dismiss this dialog; the close handler below is what calls dismiss.
        cardDialog.setCancelable(false);
        cardDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        // Sizes are given in a 1280 x 720 design space. On a 2400-wide screen, scaleWidth(802) =
        // 2400 * 802 / 1280 = 1503.
        FrameLayout.LayoutParams mainLp = (FrameLayout.LayoutParams) cardDialog.findViewById(R.id.alert_bg).getLayoutParams();
        mainLp.width = scaleWidth(802);
        mainLp.height = scaleHeight(456);

        TextView title = (TextView) cardDialog.findViewById(R.id.alert_title);
        RelativeLayout.LayoutParams titlelp = (RelativeLayout.LayoutParams) title.getLayoutParams();
        titlelp.topMargin = scaleHeight(16);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleFont(32));
        title.setTypeface(AppFonts.typeface);
        // cardBgId 1 selects the tracker texts; any other value gets the lucky card texts.
        title.setText(cardBgId == 1 ? "Left Card Tracker?" : "Lucky Card?");

        TextView slogan = (TextView) cardDialog.findViewById(R.id.slogan_msg);
        slogan.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleFont(24));
        slogan.setTypeface(AppFonts.typeface);
        slogan.setText(cardBgId == 1 ? "All Thrown cards display real time." : "You will get this 3 cards in next game.");

        ImageView close = (ImageView) cardDialog.findViewById(R.id.close);
        RelativeLayout.LayoutParams closelp = (RelativeLayout.LayoutParams) close.getLayoutParams();
        // The close button is square, with both sides taken from scaleHeight so it keeps its
        // shape.
        closelp.width = closelp.height = scaleHeight(90);

        ImageView tracker_img = (ImageView) cardDialog.findViewById(R.id.tracker_img);
        LinearLayout.LayoutParams trackerlp = (LinearLayout.LayoutParams) tracker_img.getLayoutParams();
        trackerlp.width = scaleWidth(465);
        trackerlp.height = scaleHeight(227);


        ImageView card1 = (ImageView) cardDialog.findViewById(R.id.card1);
        LinearLayout.LayoutParams card1lp = (LinearLayout.LayoutParams) card1.getLayoutParams();
        card1lp.width = scaleWidth(148);
        card1lp.height = scaleHeight(196);
        card1lp.topMargin = scaleHeight(14);

        ImageView card2 = (ImageView) cardDialog.findViewById(R.id.card2);
        LinearLayout.LayoutParams card2lp = (LinearLayout.LayoutParams) card2.getLayoutParams();
        card2lp.width = scaleWidth(148);
        card2lp.height = scaleHeight(196);
        // The negative left margins make the three cards overlap by 60 design units each. Cards 1
        // and 3 get a top margin of 14 and card 2 does not, so the middle card sits higher.
        card2lp.leftMargin = scaleWidth(-60);

        ImageView card3 = (ImageView) cardDialog.findViewById(R.id.card3);
        LinearLayout.LayoutParams card3lp = (LinearLayout.LayoutParams) card3.getLayoutParams();
        card3lp.width = scaleWidth(148);
        card3lp.height = scaleHeight(196);
        card3lp.topMargin = scaleHeight(14);
        card3lp.leftMargin = scaleWidth(-60);

        LinearLayout videoLl = (LinearLayout) cardDialog.findViewById(R.id.video_lin);
        RelativeLayout.LayoutParams videoLinLp = (RelativeLayout.LayoutParams) videoLl.getLayoutParams();
        videoLinLp.width = scaleWidth(180);
        videoLinLp.height = scaleHeight(70);
        videoLinLp.bottomMargin = scaleHeight(34);

        ImageView video = (ImageView) cardDialog.findViewById(R.id.video_icon);
        LinearLayout.LayoutParams video_lp = (LinearLayout.LayoutParams) video.getLayoutParams();
        video_lp.width = scaleWidth(50);
        video_lp.height = scaleHeight(49);

        TextView txt = (TextView) cardDialog.findViewById(R.id.txt);
        LinearLayout.LayoutParams txt_lp = (LinearLayout.LayoutParams) txt.getLayoutParams();
        txt_lp.leftMargin = scaleWidth(6);
        txt.setPadding(0, 0, 0, scaleHeight(4));
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleFont(24));
        txt.setTypeface(AppFonts.typeface);

        // Shared by the video row, its icon and its label, so a tap on any of them starts the same
        // video flow.
        View.OnClickListener listener = view -> {
            buttonFeedback.playClick();
            // Ignore repeated taps within one second.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            // The open flag is set before showVideo, and showVideo resets it when
            // DashBoard.rewardVideoHelper is null. The offer dialog stays open in both branches.
            // cardBgId values other than 1 and 2 do nothing after the debounce.
            switch (cardBgId) {
                case 1:
                    if (PreferenceManager.isNetworkConnected(activity)) {
                        trackerOpenFlag = true;
                        PreferenceManager.showLoader(activity, "Loading...");
                        LuckyCardHelper.showVideo("Tracker");
                    } else {
                        // When offline, the local alert shows R.string texts and the offer dialog
                        // remains underneath it.
                        showExitDialog(activity.getString(R.string.no_internat), activity.getString(R.string.no_internet_msg), "OK", activity);
                    }
                    break;
                case 2:
                    if (PreferenceManager.isNetworkConnected(activity)) {
                        luckyOpenFlag = true;
                        PreferenceManager.showLoader(activity, "Loading...");
                        LuckyCardHelper.showVideo("LuckyCard");
                    } else {
                        showExitDialog(activity.getString(R.string.no_internat), activity.getString(R.string.no_internet_msg), "OK", activity);
                    }

                    break;
            }

        };

        close.setOnClickListener(view -> {
            buttonFeedback.playClick();
            // This dismiss must come before the cardBgId 1 path re-enters showCardTracker, because
            // showOfferDialog returns early while cardDialog is still showing.
            cardDialog.dismiss();
            // The caller's optional dialog is closed as well, but only if it is still showing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            switch (cardBgId) {
                case 1:
                    // Skipping the tracker offers the lucky card next.
                    showCardTracker(activity, 2, maxPlus, minVal, modePlayed, bootedValue, dialog);
                    break;
                case 2:
                    // The same hand-off as the branch of showCardTracker that shows no offer:
                    // either message 1017 to ResultScreen or a fresh Playing activity with the
                    // four extras.
                    if (ResultScreen.uiHandler != null) {
                        ResultScreen.uiHandler.sendEmptyMessage(1017);
                    } else {
                        Intent intent = new Intent(activity, Playing.class);
                        intent.putExtra("POINT_MINUSE", minVal);
                        intent.putExtra("POINT_PLUSE", maxPlus);
                        intent.putExtra("MODETYPE", modePlayed);
                        intent.putExtra("BOOTVALUE", bootedValue);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    }
                    // The lucky cards were declined, so they are dropped and the next lucky offer
                    // draws a new set.
                    selectedLuckyCardArray.clear();
                    break;
            }
        });
        videoLl.setOnClickListener(listener);
        video.setOnClickListener(listener);
        txt.setOnClickListener(listener);

        // Card faces are set only for the lucky offer. The tracker offer shows tracker_img
        // instead, as the visibility lines below decide.
        if (cardBgId == 2) {
            card1.setBackgroundResource(getCardId(activity, selectedLuckyCardArray.get(0)));
            card2.setBackgroundResource(getCardId(activity, selectedLuckyCardArray.get(1)));
            card3.setBackgroundResource(getCardId(activity, selectedLuckyCardArray.get(2)));
        }

        tracker_img.setVisibility(cardBgId == 1 ? View.VISIBLE : View.GONE);

        card1.setVisibility(cardBgId == 2 ? View.VISIBLE : View.GONE);
        card2.setVisibility(cardBgId == 2 ? View.VISIBLE : View.GONE);
        card3.setVisibility(cardBgId == 2 ? View.VISIBLE : View.GONE);

        cardDialog.show();
    }
    @SuppressLint("WrongViewCast")
    private static void showExitDialog(String titleText, String message, String buttonText, Activity activity)
    {
        // As with the offer dialog, a call made while one alert is already showing is ignored.
        if (exitDialog!= null && exitDialog.isShowing()) {
            return;
        }
        exitDialog = new Dialog(activity, R.style.DialogTheme);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.exit_dialog);
        exitDialog.setCancelable(false);
        exitDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        // Uses the same 802 x 456 design size as the offer dialog, so both dialogs occupy the same
        // area.
        FrameLayout.LayoutParams mainLp = (FrameLayout.LayoutParams) exitDialog.findViewById(R.id.main_back).getLayoutParams();
        mainLp.width = scaleWidth(802);
        mainLp.height = scaleHeight(456);

        TextView title = (TextView)exitDialog.findViewById(R.id.title);
        FrameLayout.LayoutParams titlelp = (FrameLayout.LayoutParams) title.getLayoutParams();
        titlelp.topMargin = scaleHeight(12);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleFont(40));
        title.setTypeface(AppFonts.typeface);

        ImageView close = (ImageView) exitDialog.findViewById(R.id.close);
        FrameLayout.LayoutParams closelp = (FrameLayout.LayoutParams) close.getLayoutParams();
        closelp.width = closelp.height = scaleHeight(89);

        FrameLayout.LayoutParams centerLp = (FrameLayout.LayoutParams) exitDialog.findViewById(R.id.main_center_linear).getLayoutParams();
        centerLp.height = scaleHeight(260);
        centerLp.bottomMargin = scaleHeight(60);

        TextView msg_tv = (TextView)exitDialog.findViewById(R.id.msg);
        LinearLayout.LayoutParams msg_lp = (LinearLayout.LayoutParams) msg_tv.getLayoutParams();
        msg_lp.width = scaleWidth(730);
        msg_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleFont(30));
        msg_tv.setTypeface(AppFonts.typeface);

        LinearLayout.LayoutParams buttonRowLp = (LinearLayout.LayoutParams) exitDialog.findViewById(R.id.button_linear).getLayoutParams();
        buttonRowLp.topMargin = scaleHeight(40);

        TextView yes = (TextView) exitDialog.findViewById(R.id.button1);
        LinearLayout.LayoutParams yesLp = (LinearLayout.LayoutParams) yes.getLayoutParams();
        yesLp.width = scaleWidth(178);
        yesLp.height = scaleHeight(78);
        yes.setPadding(0,0,0, scaleHeight(10));
        yes.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleFont(30));
        yes.setTypeface(AppFonts.typeface);

        TextView no = (TextView) exitDialog.findViewById(R.id.button2);
        LinearLayout.LayoutParams noLp = (LinearLayout.LayoutParams) no.getLayoutParams();
        noLp.width = scaleWidth(178);
        noLp.height = scaleHeight(78);
        noLp.leftMargin = scaleWidth(20);
        no.setPadding(0,0,0,scaleHeight(10));
        no.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleFont(30));
        no.setTypeface(AppFonts.typeface);

        // Texts are applied after styling. The first button takes buttonText, and tapping it
        // dismisses the dialog.
        yes.setText(buttonText);
        title.setText(titleText);
        msg_tv.setText(message);

        yes.setOnClickListener(view -> {
            exitDialog.dismiss();
            buttonFeedback.playClick();
        });

        exitDialog.show();
    }
    public static void showVideo(String videoMode)
    {
        // Without DashBoard.rewardVideoHelper, every reward flag is reset, including trackerOpenFlag
        // and luckyOpenFlag set by the caller, and an alert is shown instead of a video.
        if (DashBoard.rewardVideoHelper!= null) {
            DebugLog.log(TAG + " ShowVideo called - Google- Mediation");
            // videoMode names the offer, such as "Tracker" or "LuckyCard" from the offer dialog,
            // and is passed straight to showAd.
            DashBoard.rewardVideoHelper.showAd(videoMode);
        } else {
            questVideoFlag = false;
            dailyBonusVideoFlag = false;
            scratchVideoFlag = false;
            luckyOpenFlag = false;
            trackerOpenFlag = false;
            resultScreenVideoFlag = false;
            playingTrackerVideoFlag = false;
            deckVideoFlag = false;
            backgroundVideoFlag = false;
            storeVideoFlag = false;
            // This is PreferenceManager's alert, not the private showExitDialog above, so no
            // Activity is passed.
            PreferenceManager.showExitDialog("Alert!","Video is not Loading please wait for a while.","OK");
        }
    }
    public static int getCardId(Activity activity, String cardValue)
    {
        // Maps "k-7" to the resource name card_k_7_<deck>, where deck comes from
        // PreferenceManager.getDeckName(). getIdentifier returns 0 when no drawable has that name.
        String value = cardValue.replace("-", "_");
        return activity.getResources().getIdentifier("card_" + value + "_" + PreferenceManager.getDeckName(), "drawable", activity.getPackageName());
    }
    // Scales a value designed for a 720-high layout.
    private static int scaleHeight(int size) {
        // Heights come from designHeight, which setScreenSize sets to 9/16 of the width, so
        // heights follow the width and 1280 x 720 proportions hold on any aspect ratio. Example:
        // width 2400 gives designHeight 1350, and scaleHeight(456) = 1350 * 456 / 720 = 855.
        return (designHeight * size) / 720;
    }
    // Scales a font size designed for a 1280-wide layout.
    public static float scaleFont(float size){
        // A zero width falls back to 1280, which leaves the size unchanged. With width 1920,
        // scaleFont(24) = 1920 * 24 / 1280 = 36.
        if (screenWidth == 0){
            screenWidth = 1280;
        }
        return screenWidth * size / 1280.0F;
    }
    // Scales a value designed for a 1280-wide layout.
    public static int scaleWidth(int size){
        if (screenWidth == 0){
            screenWidth = 1280;
        }
        // Integer math truncates: width 1080 and size 148 give 159840 / 1280 = 124.
        return (screenWidth * size)/1280;
    }
    /**
     * Unlike scaleHeight, this uses the real screen height, so it returns less than scaleHeight on
     * screens wider than 16:9. Height 1080 and size 456 give 684.
     */
    public int scaleByScreenHeight(int size){
        if (screenHeight == 0){
            screenHeight = 720;
        }
        return (screenHeight * size)/720;
    }
    /**
     * Float form of scaleByScreenHeight with no truncation; height 1080 and size 10 give 15.0.
     */
    public float scaleFloatByScreenHeight(float size){
        if (screenHeight == 0){
            screenHeight = 720;
        }
        return screenHeight * size / 720.0F;
    }

    // Adds round results to the stored double nil stats and recomputes the success rates.
    public void updateDoubleNillStats(int played, int won, int nill, int doubleNill, int nillWon, int doubleNillWon) {
        try {
            // The stored string must be a JSON object holding every key read below. A missing key
            // makes getInt throw, and the outer catch then skips the whole update.
            JSONObject stats = new JSONObject(PreferenceManager.getDoubleNilData());
            int totalPlayed = stats.getInt("played") + played;
            int totalWon = stats.getInt("won") + won;
            int totalNill = stats.getInt("nill") + nill;
            int totalNillWon = stats.getInt("nill_won") + nillWon;
            int totalDoubleNill = stats.getInt("double_nill") + doubleNill;
            int totalDoubleNillWon = stats.getInt("double_nill_won") + doubleNillWon;
            // The previous rates are only the fallback kept when the matching count is still 0;
            // any nonzero count recomputes them.
            double nillSuccess = stats.getInt("nill_success");
            double doubleNillSuccess = stats.getInt("double_nill_success");
            // Clamping keeps each won count within its total, so no computed rate can exceed 100.
            if (totalWon > totalPlayed) {
                totalWon = totalPlayed;
            }
            if (totalNillWon > totalNill) {
                totalNillWon = totalNill;
            }
            if (totalDoubleNillWon > totalDoubleNill) {
                totalDoubleNillWon = totalDoubleNill;
            }
            if (totalNill != 0) {
                nillSuccess = (double) totalNillWon * 100.0 / (double) totalNill;
            }
            if (totalDoubleNill != 0) {
                doubleNillSuccess = (double) totalDoubleNillWon * 100.0 / (double) totalDoubleNill;
            }
            double successRate;
            if (totalPlayed != 0) {
                // For example, 2 won of 3 played yields 66.66..., stored as "66.67".
                successRate = totalWon * 100.0 / totalPlayed;
            } else {
                successRate = 0.0;
            }
            DebugLog.log("after calculation " + successRate + " won " + totalWon + " played " + totalPlayed + " null " + nillSuccess + " blind " + doubleNillSuccess);
            // A fresh object is written, so any key not put below is dropped from the stored data.
            JSONObject updated = new JSONObject();
            try {
                updated.put("played", totalPlayed);
                updated.put("won", totalWon);
                // Rates are saved as strings with two decimals using Locale.US, so the decimal
                // mark is always a dot.
                updated.put("success_rate", String.format(Locale.US, "%.2f", successRate));
                updated.put("nill", totalNill);
                updated.put("nill_won", totalNillWon);
                updated.put("nill_success", String.format(Locale.US, "%.2f", nillSuccess));
                updated.put("double_nill", totalDoubleNill);
                updated.put("double_nill_won", totalDoubleNillWon);
                updated.put("double_nill_success", String.format(Locale.US, "%.2f", doubleNillSuccess));
                PreferenceManager.setDoubleNilData(updated.toString());
                DebugLog.log("jason" + updated.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLog.log("played" + stats.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Adds round results to the stored blind nil stats and recomputes the success rates.
    public void updateBlindNillStats(int played, int won, int nill, int blindNill, int nillWon, int blindNillWon) {
        try {
            // Follows the same merge as updateDoubleNillStats, but over getPartnershipData, with
            // blind_nill keys and the blind rate stored under bnill_success.
            JSONObject stats = new JSONObject(PreferenceManager.getPartnershipData());
            int totalPlayed = stats.getInt("played") + played;
            int totalWon = stats.getInt("won") + won;
            int totalNill = stats.getInt("nill") + nill;
            int totalNillWon = stats.getInt("nill_won") + nillWon;
            int totalBlindNill = stats.getInt("blind_nill") + blindNill;
            int totalBlindNillWon = stats.getInt("blind_nill_won") + blindNillWon;
            double nillSuccess = stats.getInt("nill_success");
            double blindNillSuccess = stats.getInt("bnill_success");
            if (totalWon > totalPlayed) {
                totalWon = totalPlayed;
            }
            if (totalNillWon > totalNill) {
                totalNillWon = totalNill;
            }
            if (totalBlindNillWon > totalBlindNill) {
                totalBlindNillWon = totalBlindNill;
            }
            if (totalNill != 0) {
                nillSuccess = (double) totalNillWon * 100.0 / (double) totalNill;
            }
            if (totalBlindNill != 0) {
                // For example, 1 blind nil made out of 4 gives 25.0, saved as "25.00".
                blindNillSuccess = (double) totalBlindNillWon * 100.0 / (double) totalBlindNill;
            }
            double successRate;
            if (totalPlayed != 0) {
                successRate = totalWon * 100.0 / totalPlayed;
            } else {
                successRate = 0.0;
            }
            DebugLog.log("after calculation " + successRate + " original annswer " + (double) totalWon / (double) totalPlayed
                    + " won " + totalWon + " played " + totalPlayed + " null " + nillSuccess + " blind " + blindNillSuccess);
            JSONObject updated = new JSONObject();
            try {
                updated.put("played", totalPlayed);
                updated.put("won", totalWon);
                updated.put("nill", totalNill);
                updated.put("nill_won", totalNillWon);
                updated.put("nill_success", String.format(Locale.US, "%.2f", nillSuccess));
                updated.put("bnill_success", String.format(Locale.US, "%.2f", blindNillSuccess));
                updated.put("success_rate", String.format(Locale.US, "%.2f", successRate));
                updated.put("blind_nill", totalBlindNill);
                updated.put("blind_nill_won", totalBlindNillWon);
                PreferenceManager.setPartnershipData(updated.toString());
                DebugLog.log("jason" + updated.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLog.log("played" + stats.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Adds round results to the stored solo stats and recomputes the success rates.
    public void updateSoloStats(int played, int won, int nill, int nillWon) {
        try {
            // Solo data tracks only games and nil bids. successRate starts at 0.0 and stays there
            // while totalPlayed is 0.
            JSONObject stats = new JSONObject(PreferenceManager.getSoloData());
            double successRate = 0.0;
            int totalPlayed = stats.getInt("played") + played;
            int totalWon = stats.getInt("won") + won;
            int totalNill = stats.getInt("nill") + nill;
            int totalNillWon = stats.getInt("nill_won") + nillWon;
            double nillSuccess = stats.getInt("nill_success");
            if (totalWon > totalPlayed) {
                totalWon = totalPlayed;
            }
            if (totalNillWon > totalNill) {
                totalNillWon = totalNill;
            }
            if (totalNill != 0) {
                // For example, 1 won of 3 gives 33.33..., stored as "33.33".
                nillSuccess = totalNillWon * 100.0 / totalNill;
            }
            if (totalPlayed != 0) {
                // Clamping above ensures totalWon never exceeds totalPlayed, so this rate stays
                // within 0 to 100 for non-negative inputs.
                successRate = totalWon * 100.0 / totalPlayed;
            }
            DebugLog.log("calculation solo" + successRate + " " + nillSuccess);
            JSONObject updated = new JSONObject();
            try {
                updated.put("played", totalPlayed);
                updated.put("won", totalWon);
                updated.put("nill", totalNill);
                updated.put("nill_won", totalNillWon);
                updated.put("nill_success", String.format(Locale.US, "%.2f", nillSuccess));
                updated.put("success_rate", String.format(Locale.US, "%.2f", successRate));
                PreferenceManager.setSoloData(updated.toString());

                DebugLog.log("jason" + updated.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLog.log("played" + stats.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Stores the landscape screen size; designHeight becomes the 16:9 height for that width.
    public void setScreenSize(Context context) {
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        DebugLog.log(">>>CDATAprevious :: height " + screenHeight + " Width " + screenWidth);
        // Metrics read in portrait are swapped so screenWidth is always the longer side: a 1080 x
        // 2400 portrait reading becomes width 2400 and height 1080.
        if (screenHeight > screenWidth) {
            screenWidth = context.getResources().getDisplayMetrics().heightPixels;
            screenHeight = context.getResources().getDisplayMetrics().widthPixels;
        }
        // 0.5625 is 9/16, truncated to an int: width 1920 gives 1080, and width 2340 gives 1316.
        designHeight = (int) (screenWidth * 0.5625);

        DebugLog.log(">>>CDATAbefore :: height " + screenHeight + " Width " + screenWidth);
    }
}
