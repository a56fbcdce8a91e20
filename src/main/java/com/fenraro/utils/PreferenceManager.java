package com.fenraro.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenraro.R;
import com.fenraro.activity.DashBoard;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import app.moregames.GameItem;

/**
 * Application class that keeps settings and counters in the "SpadePreference" file through static
 * accessors, and watches activity and process lifecycle to place the foreground ad. The key
 * strings are what is stored on disk: renaming one loses the saved value, and each getter and
 * setter pair must use the identical literal (for example "DOUBLENILWONCLAIMCOUNTLIFE" has no
 * underscores). The static accessors throw NullPointerException if called before onCreate assigns
 * preferences and editor.
 */
public class PreferenceManager extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private static String logTag = ">>>APPLICATION";
    static SharedPreferences preferences;
    /**
     * One editor is shared by all setters. Each put is followed by commit(), which writes
     * synchronously on the calling thread; its boolean result is ignored. When two threads call
     * setters, one thread's commit can also write the other's pending put.
     */
    static SharedPreferences.Editor editor;
    /**
     * Assigned when the class loads, before onCreate runs.
     */
    static LuckyCardHelper globalConfig = LuckyCardHelper.getInstance();
    static AdManager adManager;
    private Activity currentActivity;
    public static Dialog loaderDialog;
    static Dialog exitDialog;
    static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        new AppFonts(this);
        MultiDex.install(this);
        // appContext must be set before anything reads assets, because readDeckDetails and
        // readBackgroundDetails open files through it.
        appContext = this;
        adManager = AdManager.getInstance(this);
        // preferences and editor are assigned only here, so no static getter or setter may run
        // earlier in this method.
        preferences = getSharedPreferences("SpadePreference", Context.MODE_PRIVATE);
        editor = preferences.edit();
        LuckyCardHelper.mFireBaseAnalytics = FirebaseAnalytics.getInstance(this);
        registerActivityLifecycleCallbacks(this);
        // The process-level ON_START fires when the app as a whole comes to the foreground, not on
        // every switch between activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        //for online game
        String[] name = new String[]{"Tonk", "Spades", "GinRummy", "Belote"};
        // name, link and icon are parallel arrays: index i of each describes the same game, and
        // the loop bound 4 must equal their length.
        String[] link = new String[]{"com.examplestudio.tonkmultiplayer", "com.spadesonline", "com.ginrummyonline", "com.examplestudio.beloteonline"};
        int[] icon = new int[]{R.drawable.tonk_online, R.drawable.spades_online, R.drawable.ginrummy_online, R.drawable.belote_online};

        for (int i = 0; i < 4; i++) {
            GameItem gameItem = new GameItem();
            gameItem.setName(name[i]);
            gameItem.setIconRes(icon[i]);
            gameItem.setLink(link[i]);

            // Application onCreate runs once per process, so this code adds the items once per
            // process.
            LuckyCardHelper.onlineGames.add(gameItem);
        }

        String[] offlineName = new String[]{"Tonk", "Hearts", "GinRummy"};
        String[] offlineLink = new String[]{"com.examplestudio.tonk", "com.hearts.cardgame", "com.cardgame.ginrummyoffline"};
        // Parallel arrays again; the loop bound 3 must equal their length.
        int[] offlineIcon = new int[]{R.drawable.tonk_offline, R.drawable.hearts_offline, R.drawable.ginrummy_offline};

        for (int i = 0; i < 3; i++) {
            GameItem gameItem = new GameItem();
            gameItem.setName(offlineName[i]);
            gameItem.setIconRes(offlineIcon[i]);
            gameItem.setLink(offlineLink[i]);

            LuckyCardHelper.offlineGames.add(gameItem);
        }
    }

    // Get Sign In Claim Life
    public static int getSignInClaimLife() {
        return preferences.getInt("SIGN_IN_CLAIM_LIFE", 0);
    }

    // Set Sign In Claim Life
    public static void setSignInClaimLife(int value) {
        editor.putInt("SIGN_IN_CLAIM_LIFE", value).commit();
    }

    // Get Sign In Count
    public static int getSignInCount() {
        return preferences.getInt("SIGN_IN_COUNT", 0);
    }

    // Get SOLO WON CLAIM COUNT LIFE
    public static int getSoloWonClaimCountLife() {
        return preferences.getInt("SOLO_WON_CLAIM_COUNT_LIFE", 0);
    }

    // Get SOLO WON CLAIM COUNT Today
    public static int getSoloWonClaimCountToday() {
        return preferences.getInt("SOLO_WON_CLAIM_COUNT_TODAY", 0);
    }

    // Get SOLO WON COUNT
    public static int getSoloWonCount() {
        return preferences.getInt("SOLO_WON_COUNT", 0);
    }

    // Get SOLO WON TODAY
    public static int getSoloWonToday() {
        return preferences.getInt("SOLO_WON_TODAY", 0);
    }

    // Get SUICIDE WON CLAIM COUNT LIFE
    public static int getSuicideWonClaimCountLife() {
        return preferences.getInt("SUICIDE_WON_CLAIM_COUNT_LIFE", 0);
    }

    // Get SUICIDE WON CLAIM COUNT TODAY
    public static int getSuicideWonClaimCountToday() {
        return preferences.getInt("SUICIDE_WON_CLAIM_COUNT_TODAY", 0);
    }

    // Get SUICIDE WON  COUNT
    public static int getSuicideWonCount() {
        return preferences.getInt("SUICIDE_WON_COUNT", 0);
    }

    // Get SUICIDE WON COUNT TODAY
    public static int getSuicideWonCountToday() {
        return preferences.getInt("SUICIDE_WON_COUNT_TODAY", 0);
    }


    // Get MIRROR WON CLAIM COUNT LIFE
    public static int getMirrorWonClaimCountLife() {
        return preferences.getInt("MIRROR_WON_CLAIM_COUNT_LIFE", 0);
    }

    // Get MIRROR WON  CLAIM COUNT TODAY
    public static int getMirrorWonClaimCountToday() {
        return preferences.getInt("MIRROR_WON_CLAIM_COUNT_TODAY", 0);
    }

    // Get MIRROR WON  COUNT
    public static int getMirrorWonCount() {
        return preferences.getInt("MIRROR_WON_COUNT", 0);
    }

    // Get MIRROR WON COUNT TODAY
    public static int getMirrorWonCountToday() {
        return preferences.getInt("MIRROR_WON_COUNT_TODAY", 0);
    }


    // Get WHIZ WON CLAIM COUNT LIFE
    public static int getWhizWonClaimCountLife() {
        return preferences.getInt("WHIZ_WON_CLAIM_COUNT_LIFE", 0);
    }

    // Get WHIZ WON   CLAIM COUNT TODAY
    public static int getWhizWonClaimCountToday() {
        return preferences.getInt("WHIZ_WON_CLAIM_COUNT_TODAY", 0);
    }

    // Get WHIZ WON    COUNT
    public static int getWhizWonCount() {
        return preferences.getInt("WHIZ_WON_COUNT", 0);
    }

    // Get WHIZ WON COUNT TODAY
    public static int getWhizWonCountToday() {
        return preferences.getInt("WHIZ_WON_COUNT_TODAY", 0);
    }

    // Get JOKER WON CLAIM COUNT LIFE
    public static int getJokerWonClaimCountLife() {
        return preferences.getInt("JOKER_WON_CLAIM_COUNT_LIFE", 0);
    }

    // Get JOKER WON   CLAIM COUNT TODAY
    public static int getJokerWonClaimCountToday() {
        return preferences.getInt("JOKER_WON_CLAIM_COUNT_TODAY", 0);
    }

    // Get JOKER WON    COUNT
    public static int getJokerWonCount() {
        return preferences.getInt("JOKER_WON_COUNT", 0);
    }

    // Get JOKER WON COUNT TODAY
    public static int getJokerWonTodayCount() {
        return preferences.getInt("JOKER_WON_TODAY_COUNT", 0);
    }

    // Get DOUBLE NIL WON CLAIM COUNT LIFE
    public static int getDoubleNilWonClaimCountLife() {
        return preferences.getInt("DOUBLENILWONCLAIMCOUNTLIFE", 0);
    }

    // Get DOUBLE NIL WON   CLAIM COUNT TODAY
    public static int getDoubleNilWonClaimCountToday() {
        return preferences.getInt("DOUBLE_NIL_WON_CLAIM_COUNT_TODAY", 0);
    }

    // Get DOUBLE NIL WON      COUNT
    public static int getDoubleNilWonCount() {
        return preferences.getInt("DOUBLE_NIL_WON_COUNT", 0);
    }

    // Get DOUBLE NIL WON COUNT TODAY
    public static int getDoubleNillWonTodayCount() {
        return preferences.getInt("DOUBLE_NILL_WON_TODAY_COUNT", 0);
    }


    // Get WATCH VIDEO CLAIM COUNT LIFE
    public static int getWatchVideoClaimCountLife() {
        return preferences.getInt("WATCH_VIDEO_CLAIM_COUNT_LIFE", 0);
    }

    // Get WATCH VIDEO   CLAIM COUNT TODAY
    public static int getWatchVideoClaimCountToday() {
        return preferences.getInt("WATCH_VIDEO_CLAIM_COUNT_TODAY", 0);
    }

    // Get WATCH VIDEO    COUNT
    public static int getWatchVideoTotal() {
        return preferences.getInt("WATCH_VIDEO_COUNT", 0);
    }

    // Get WATCH VIDEO COUNT TODAY
    public static int getWatchVideoCountToday() {
        return preferences.getInt("WATCH_VIDEO_COUNT_TODAY", 0);
    }

    // Get Install Day
    public static int getInstallDay() {
        return preferences.getInt("INSTALL_DAY", 0);
    }

    // Get Install Year
    public static int getInstallYear() {
        return preferences.getInt("INSTALL_YEAR", 0);
    }

    // Get REMOVE_ADS  CLAIM LIFE
    public static int getRemoveAdsClaimLife() {
        return preferences.getInt("REMOVE_ADS_CLAIM_LIFE", 0);
    }

    // Get REMOVE_ADS   COUNT
    public static int getRemoveAdsCount() {
        return preferences.getInt("REMOVE_ADS_COUNT", 0);
    }

    // Get Double Nil Unlock
    public static int getDoubleNilUnlock() {
        return preferences.getInt("DOUBLE_NIL_UNLOCK", 0);
    }

    // Get Double Nil Unlock Life
    public static int getDoubleNilUnlockLife() {
        return preferences.getInt("DOUBLE_NIL_UNLOCK_LIFE", 0);
    }

    // Get Joker Unlock Life
    public static int getJokerUnlockLife() {
        return preferences.getInt("JOKER_UNLOCK_LIFE", 0);
    }

    // Get Joker Unlock
    public static int getJokerUnlock() {
        return preferences.getInt("JOKER_UNLOCK", 0);
    }

    // Get DB Count
    public static int getDbCount() {
        return preferences.getInt("DB_COUNT", 0);
    }

    // Set DB Count
    public static void setDbCount(int value) {
        editor.putInt("DB_COUNT", value).commit();
    }

    // Get DB Date
    public static int getDbDate() {
        return preferences.getInt("DB_DATE", 0);
    }

    // Set DB Date
    public static void setDbDate(int value) {
        editor.putInt("DB_DATE", value).commit();
    }

    // Get Date
    public static int getDate() {
        return preferences.getInt("DATE", 0);
    }

    // Set Date
    public static void setDate(int value) {
        editor.putInt("DATE", value).commit();
    }

    // Get Double Nil Data
    public static String getDoubleNilData() {
        return preferences.getString("DOUBLENILLDATA", "");
    }

    // Set Double Nil Data
    public static void setDoubleNilData(String value) {
        editor.putString("DOUBLENILLDATA", value).commit();
    }

    // Get Partnership Data
    public static String getPartnershipData() {
        return preferences.getString("PARTNERSHIPDATA", "");
    }

    // Set Partnership Data
    public static void setPartnershipData(String value) {
        editor.putString("PARTNERSHIPDATA", value).commit();
    }

    // Get Solo Data
    public static String getSoloData() {
        return preferences.getString("SOLODATA", "");
    }

    // Set Solo Data
    public static void setSoloData(String value) {
        editor.putString("SOLODATA", value).commit();
    }

    // Get DB Collected
    public static boolean isDbCollected() {
        return preferences.getBoolean("SetDBcollected", false);
    }

    // Set DB Collected
    public static void setDbCollected(boolean value) {
        editor.putBoolean("SetDBcollected", value).commit();
    }

    // Get Vibrate
    public static boolean isVibrate() {
        // Vibrate, sound and push notifications all default to on when never set.
        return preferences.getBoolean("VIBRATE", true);
    }

    // Set Vibrate
    public static void setVibrate(boolean value) {
        editor.putBoolean("VIBRATE", value).commit();
    }

    // Get Show Hourly Bonus
    public static boolean isShowHourlyBonus() {
        return preferences.getBoolean("isShowHourlyBonus", false);
    }

    // Set Show Hourly Bonus
    public static void setShowHourlyBonus(boolean value) {
        editor.putBoolean("isShowHourlyBonus", value).commit();
    }

    // Get Sound
    public static boolean isSound() {
        return preferences.getBoolean("SOUND", true);
    }

    // Set Sound
    public static void setSound(boolean value) {
        editor.putBoolean("SOUND", value).commit();
    }

    // Get Push Notification
    public static boolean isPushNotification() {
        return preferences.getBoolean("PUSH_NOTI", true);
    }

    // Set Push Notification
    public static void setPushNotification(boolean value) {
        editor.putBoolean("PUSH_NOTI", value).commit();
    }

    // Get Remove Ad Pack Purchase
    public static boolean isRemoveAdPackPurchased() {
        return preferences.getBoolean("removeAdPackPurchased", false);
    }


    // Get DeviceId (not named getDeviceId: a static one cannot hide Context.getDeviceId())
    public static String getSnapshotId() {


        return preferences.getString("DEVICE_ID", "");
    }

    // Set Device Id
    public static void setDeviceId(String deviceId) {
        editor.putString("DEVICE_ID", deviceId).commit();
    }


    /**
     * Chips Preference
     */
    public static long getChips() {
        // A new install starts with 10,000 chips.
        return preferences.getLong("CHIPS", 10000);
    }

    // Set installYear
    public static void setInstallYear(int value) {
        editor.putInt("INSTALL_YEAR", value).commit();
    }

    // Set installDay
    public static void setInstallDay(int value) {
        editor.putInt("INSTALL_DAY", value).commit();
    }

    /**
     * Set Chips Preference
     */
    public static void setChips(long value) {
        editor.putLong("CHIPS", value).commit();
    }

    /**
     * UserName Preference for saving UserName
     */
    public static String getUserName() {
        // "ALIEN" is returned until a name is saved.
        return preferences.getString("USER_NAME", "ALIEN");
    }

    /**
     * Set UserName Preference for saving UserName
     */
    public static void setUserName(String value) {
        editor.putString("USER_NAME", value).commit();
    }

    /**
     * User Picture Preference for saving User Picture
     */
    public static String getUserPicture() {
        return preferences.getString("USER_PICTURE", "");
    }

    /**
     * Set User Picture Preference
     */
    public static void setUserPicture(String value) {
        editor.putString("USER_PICTURE", value).commit();
    }

    // Safe way to dismiss Dialogs, avoiding leaks
    public static final void dismissDialogSafely(Dialog dialog) {
        try {
            // Dialog wraps the context it was built with, so the base context is the Activity that
            // was passed in. A context that is not a ContextWrapper throws ClassCastException,
            // which is caught below, and then nothing is dismissed.
            Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (context instanceof Activity) {
                // isDestroyed() exists only from API 17, so older devices can check isFinishing()
                // only.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // Dismissing a dialog whose Activity window is gone can throw, so the call is
                    // skipped once the Activity is finishing or destroyed.
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        if (dialog.isShowing()) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (!((Activity) context).isFinishing()) {
                        if (dialog.isShowing()) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                // A non-Activity context cannot be checked for finishing, so the dismiss is simply
                // tried and any error is printed.
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // Safe way to show Dialogs, avoiding leaks
    public static final void showDialogSafely(Dialog dialog) {
        try {
            // Uses the same context lookup as dismissDialogSafely. The dialog is shown only while
            // its Activity is alive, and calls made while it is already visible are ignored.
            Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (context instanceof Activity) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        if (!dialog.isShowing()) {
                            try {
                                dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (!((Activity) context).isFinishing()) {
                        if (!dialog.isShowing()) {
                            try {
                                dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                try {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Check current device is FirstTime or not
     */
    public static boolean isFirstTime() {
        // Returns true until setFirstTime(false) has been stored.
        return preferences.getBoolean("FIRST_TIME", true);
    }

    /**
     * Set current device is First Time
     */
    public static void setFirstTime(boolean firstTime) {
        editor.putBoolean("FIRST_TIME", firstTime).commit();
    }


    /**
     * Retrieve Background Name
     */
    public static int getBackgroundName() {
        // Background and deck both default to index 1.
        return preferences.getInt("BackgroundName", 1);
    }

    /**
     * Save Background Name
     */
    public static void setBackgroundName(int value) {
        // logDeckSet runs before the write, so the stored background is still the previous one
        // while it runs.
        LuckyCardHelper.logDeckSet();
        editor.putInt("BackgroundName", value).commit();
    }

    /**
     * Retrieve Deck Name
     */
    public static int getDeckName() {
        return preferences.getInt("DeckName", 1);
    }

    // Get Deck Data, defaulting to the bundled deck details
    public static String getDeckData() {
        // Java evaluates the default argument on every call, so the asset is read even when a
        // stored value exists. If reading fails, the default is null.
        return preferences.getString("DeckData", readDeckDetails());
    }

    // Set Deck Data
    public static void setDeckData(String value) {
        editor.putString("DeckData", value).commit();
    }

    // Set Background Data
    public static void setBackgroundData(String value) {
        editor.putString("BackgroundData", value).commit();
    }

    /**
     * Reads the whole background_details.json asset as UTF-8 text. The buffer is sized from
     * available() and filled by a single read(). An IOException returns null. Other exceptions,
     * including a null appContext before onCreate, also leave null, because the string is built
     * last. The stream stays open if read() throws.
     */
    public static String readBackgroundDetails() {
        String json = null;
        try {
            InputStream is = appContext.getAssets().open("background_details.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return json;
    }

    // Get Background Data, defaulting to the bundled background details
    public static String getBackgroundData() {
        // As with getDeckData, the asset is read on every call, and a failed read makes the
        // default null.
        return preferences.getString("BackgroundData", readBackgroundDetails());
    }

    /**
     * Save Deck Name
     */
    public static void setDeckName(int value) {
        // logDeckSet runs before the write, so the stored deck is still the previous one while it
        // runs.
        LuckyCardHelper.logDeckSet();
        editor.putInt("DeckName", value).commit();
    }

    // Get Video Store
    public static int getVideoStore() {
        return preferences.getInt("Video_Store", 0);
    }

    // Set Video Store
    public static void setVideoStore(int value) {
        // logDeckSet runs here too, before the video store value is written.
        LuckyCardHelper.logDeckSet();
        editor.putInt("Video_Store", value).commit();
    }

    public static long getWatchVideoCount() {
        return preferences.getLong("WatchVideoCount", 0);
    }

    public static void setWatchVideoCount(long value) {
        editor.putLong("WatchVideoCount", value).commit();
    }


    /**
     * GamePlayCount  for saving GamePlayCount
     */
    public static long getGamePlayCount() {
        return preferences.getLong("GamePlayCount", 0);
    }

    /**
     * GamePlayCount  for saving GamePlayCount
     */
    public static void setGamePlayCount(long value) {
        editor.putLong("GamePlayCount", value).commit();
    }

    public static long getRoundPlayCount() {
        return preferences.getLong("RoundPlayCount", 0);
    }

    public static void setRoundPlayCount(long value) {
        editor.putLong("RoundPlayCount", value).commit();
    }


    /**
     * get Entry Chips
     */
    public static long getEntryChips() {
        // Unset entry values default to 500 chips, -150 minus points and 100 plus points.
        return preferences.getLong("Entry_Chips", 500);
    }

    /**
     * set Entry Chips
     */
    public static void setEntryChips(long value) {
        editor.putLong("Entry_Chips", value).commit();
    }

    /**
     * get Entry Minus Point
     */
    public static int getEntryMinusPoint() {
        return preferences.getInt("Entry_Minus_Point", -150);
    }

    /**
     * set Entry Minus Point
     */
    public static void setEntryMinusPoint(int value) {
        editor.putInt("Entry_Minus_Point", value).commit();
    }

    /**
     * get Entry Plus Point
     */
    public static int getEntryPlusPoint() {
        return preferences.getInt("Entry_Plus_Point", 100);
    }

    /**
     * set Entry Plus Point
     */
    public static void setEntryPlusPoint(int value) {
        editor.putInt("Entry_Plus_Point", value).commit();
    }


    // Reward Time
    public static long getRewardTime() {
        return preferences.getLong("Reward_time", 0);
    }

    // Reward Time
    public static void setRewardTime(long value) {
        editor.putLong("Reward_time", value).commit();
    }


    // Playing Bonus Collect Count
    public static int getPlayingBonusCollectCount() {
        return preferences.getInt("playing_bonus_collect_count", 0);
    }

    // Playing Bonus Collect Count
    public static void setPlayingBonusCollectCount(int value) {
        editor.putInt("playing_bonus_collect_count", value).commit();
    }


    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo() returns null when there is no default network, which counts as
        // disconnected.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public static boolean isScreenLocked(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Only whether the screen is on is checked, so a screen that is on but locked returns
        // false.
        boolean screenState = powerManager.isScreenOn();
        if (!screenState) {
            DebugLog.log("APPLICATIONScreen is lock");

            return true;
        } else
            return false;
    }

    /**
     * Same reading rules as readBackgroundDetails, applied to deck_details.json.
     */
    public static String readDeckDetails() {
        String json = null;
        try {
            InputStream is = appContext.getAssets().open("deck_details.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return json;
    }

    public static void setDoubleNilUnlockLife(int value) {
        editor.putInt("DOUBLE_NIL_UNLOCK_LIFE", value).commit();
    }

    public static void setJokerUnlockLife(int value) {
        editor.putInt("JOKER_UNLOCK_LIFE", value).commit();
    }


    // Set SOLO WON CLAIM COUNT LIFE
    public static void setSoloWonClaimCountLife(int count) {
        editor.putInt("SOLO_WON_CLAIM_COUNT_LIFE", count).commit();
    }

    // Set SOLO WON CLAIM COUNT Today
    public static void setSoloWonClaimCountToday(int count) {
        editor.putInt("SOLO_WON_CLAIM_COUNT_TODAY", count).commit();
    }

    // Set SOLO WON  COUNT
    public static void setSoloWonCount(int count) {
        editor.putInt("SOLO_WON_COUNT", count).commit();
    }

    // Set SOLO WON   COUNT TODAY
    public static void setSoloWonToday(int count) {
        editor.putInt("SOLO_WON_TODAY", count).commit();
    }



    // Set SUICIDE WON CLAIM COUNT LIFE
    public static void setSuicideWonClaimCountLife(int count) {
        editor.putInt("SUICIDE_WON_CLAIM_COUNT_LIFE", count).commit();
    }

    // Set SUICIDE WON CLAIM COUNT TODAY
    public static void setSuicideWonClaimCountToday(int count) {
        editor.putInt("SUICIDE_WON_CLAIM_COUNT_TODAY", count).commit();
    }

    // Set SUICIDE WON  COUNT
    public static void setSuicideWonCount(int count) {
        editor.putInt("SUICIDE_WON_COUNT", count).commit();
    }

    // Set SUICIDE WON COUNT TODAY
    public static void setSuicideWonCountToday(int count) {
        editor.putInt("SUICIDE_WON_COUNT_TODAY", count).commit();
    }


    // Set MIRROR WON CLAIM COUNT LIFE
    public static void setMirrorWonClaimCountLife(int count) {
        editor.putInt("MIRROR_WON_CLAIM_COUNT_LIFE", count).commit();
    }

    // Set MIRROR WON  CLAIM COUNT TODAY
    public static void setMirrorWonClaimCountToday(int count) {
        editor.putInt("MIRROR_WON_CLAIM_COUNT_TODAY", count).commit();
    }

    // Set MIRROR WON  COUNT
    public static void setMirrorWonCount(int count) {
        editor.putInt("MIRROR_WON_COUNT", count).commit();
    }

    // Set MIRROR WON COUNT TODAY
    public static void setMirrorWonCountToday(int count) {
        editor.putInt("MIRROR_WON_COUNT_TODAY", count).commit();
    }



    // Set WHIZ WON CLAIM COUNT LIFE
    public static void setWhizWonClaimCountLife(int count) {
        editor.putInt("WHIZ_WON_CLAIM_COUNT_LIFE", count).commit();
    }

    // Set WHIZ WON   CLAIM COUNT TODAY
    public static void setWhizWonClaimCountToday(int count) {
        editor.putInt("WHIZ_WON_CLAIM_COUNT_TODAY", count).commit();
    }

    // Set WHIZ WON      COUNT
    public static void setWhizWonCount(int count) {
        editor.putInt("WHIZ_WON_COUNT", count).commit();
    }

    // Set WHIZ WON COUNT TODAY
    public static void setWhizWonCountToday(int count) {
        editor.putInt("WHIZ_WON_COUNT_TODAY", count).commit();
    }



    // Set DOUBLE NIL WON CLAIM COUNT LIFE
    public static void setDoubleNilWonClaimCountLife(int count) {
        editor.putInt("DOUBLENILWONCLAIMCOUNTLIFE", count).commit();
    }

    // Set DOUBLE NIL WON CLAIM COUNT TODAY
    public static void setDoubleNilWonClaimCountToday(int count) {
        editor.putInt("DOUBLE_NIL_WON_CLAIM_COUNT_TODAY", count).commit();
    }

    // Set DOUBLE NIL WON  COUNT
    public static void setDoubleNilWonCount(int count) {
        editor.putInt("DOUBLE_NIL_WON_COUNT", count).commit();
    }

    // Set DOUBLE NIL WON COUNT TODAY
    public static void setDoubleNillWonTodayCount(int count) {
        editor.putInt("DOUBLE_NILL_WON_TODAY_COUNT", count).commit();
    }



    // Set WATCH VIDEO CLAIM COUNT LIFE
    public static void setWatchVideoClaimCountLife(int count) {
        editor.putInt("WATCH_VIDEO_CLAIM_COUNT_LIFE", count).commit();
    }

    // Set WATCH VIDEO   CLAIM COUNT TODAY
    public static void setWatchVideoClaimCountToday(int count) {
        editor.putInt("WATCH_VIDEO_CLAIM_COUNT_TODAY", count).commit();
    }

    // Set WATCH VIDEO      COUNT
    public static void setWatchVideoTotal(int count) {
        editor.putInt("WATCH_VIDEO_COUNT", count).commit();
    }


    // Set WATCH VIDEO COUNT TODAY
    public static void setWatchVideoCountToday(int count) {
        editor.putInt("WATCH_VIDEO_COUNT_TODAY", count).commit();
    }


    // Set JOKER WON CLAIM COUNT LIFE
    public static void setJokerWonClaimCountLife(int count) {
        editor.putInt("JOKER_WON_CLAIM_COUNT_LIFE", count).commit();
    }

    // Set JOKER WON   CLAIM COUNT TODAY
    public static void setJokerWonClaimCountToday(int count) {
        // The log expression itself commits the new value, so the read that follows already
        // returns count. The next line then commits the same value a second time.
        DebugLog.log("JOKER MODE called" + editor.putInt("JOKER_WON_CLAIM_COUNT_TODAY", count).commit() + " ghy " + getJokerWonClaimCountToday());
        editor.putInt("JOKER_WON_CLAIM_COUNT_TODAY", count).commit();
    }


    // Set JOKER WON    COUNT
    public static void setJokerWonCount(int count) {
        editor.putInt("JOKER_WON_COUNT", count).commit();
    }

    // Set JOKER WON COUNT TODAY
    public static void setJokerWonTodayCount(int count) {
        editor.putInt("JOKER_WON_TODAY_COUNT", count).commit();
    }

    // Set REMOVE_ADS  CLAIM LIFE
    public static void setRemoveAdsClaimLife(int count) {
        editor.putInt("REMOVE_ADS_CLAIM_LIFE", count).commit();
    }


    // Format a number with commas like 20,000,000
    public static String formatGroupedInt(int num) {
        // Assign US locale explicitly
        return NumberFormat.getNumberInstance(Locale.US).format(num);
    }

    // Format a number with commas like 20,000,000,000
    public static String formatGroupedString(String num) {
        // Assign US locale explicitly
        return NumberFormat.getNumberInstance(Locale.US).format(Long.valueOf(num));
    }

    // Format a signed number with T, B or M suffix, truncated to two decimals
    public static String formatSignedCompactNumber(long value) {
        boolean negative = value < 0;
        // Formatting works on the magnitude, and the sign is put back on return, so -1,500,000
        // becomes "-1.5 M".
        if (negative) value = -value;   // absolute value

        try {
            String[] splitData;
            // Handle Trillions (T)
            if (value >= 1_000_000_000_000L) {
                double trillions = value / 1_000_000_000_000.0;
                // The scaled value is truncated, not rounded, by cutting its decimal text after
                // two digits: 1,234,567 gives 1.234567, which prints as "1.23 M". A single decimal
                // digit is kept as it is, so 2,000,000 prints as "2.0 M".
                splitData = String.valueOf(trillions).split("\\.");
                if (splitData.length > 1) {
                    int sLength = splitData[1].length();
                    if (sLength < 2) {
                        sLength = splitData[1].length();
                    } else {
                        sLength = 2;
                    }
                    String decimals = splitData[1].substring(0, sLength);
                    // This tier appends "T" with no space, while the billion and million tiers
                    // append " B" and " M". Callers that parse the text must allow for both forms.
                    return (negative ? "-" : "") + splitData[0] + "." + decimals + "T";
                } else {
                    return (negative ? "-" : "") + formatRounded(trillions) + "T";
                }

            }

            // Handle Billions (B)
            if (value >= 1_000_000_000L) {
                double billions = value / 1_000_000_000.0;
                splitData = String.valueOf(billions).split("\\.");
                if (splitData.length > 1) {
                    int sLength = splitData[1].length();
                    if (sLength < 2) {
                        sLength = splitData[1].length();
                    } else {
                        sLength = 2;
                    }
                    // keep at most two decimal digits
                    String decimals = splitData[1].substring(0, sLength);
                    return (negative ? "-" : "") + splitData[0] + "." + decimals + " B";
                } else {
                    return (negative ? "-" : "") + formatRounded(billions) + " B";

                }
            }

            // Handle Millions (M)
            if (value >= 1_000_000L) {
                double millions = value / 1_000_000.0;
                splitData = String.valueOf(millions).split("\\.");
                if (splitData.length > 1) {
                    int sLength = splitData[1].length();
                    if (sLength < 2) {
                        sLength = splitData[1].length();
                    } else {
                        sLength = 2;
                    }
                    // keep at most two decimal digits
                    String decimals = splitData[1].substring(0, sLength);
                    return (negative ? "-" : "") + splitData[0] + "." + decimals + " M";
                } else {
                    return (negative ? "-" : "") + formatRounded(millions) + " M";
                }
            }

            // < 1M → just group digits
            String formatted = formatGroupedString(String.valueOf(value));
            return (negative ? "-" : "") + formatted;
        } catch (Exception e) {
            e.printStackTrace();
            // value was negated above, so this fallback returns the magnitude without its sign.
            return String.valueOf(value);
        }
    }

    private static int scaleHeight(int size) {
        // Scales a size from a 720-px-high design to designHeight. Multiplying before dividing
        // keeps integer precision: with designHeight 1080 and size 456 the result is 1080 * 456 /
        // 720 = 684.
        return LuckyCardHelper.designHeight * size / 720;
    }

    /**
     * ShowExitDialog
     */
    static public void showExitDialog(String titleText, String message, String buttonText) {
        // Only one exit dialog exists at a time. A second call while it is showing is dropped
        // along with its title, message and button text.
        if (exitDialog != null && exitDialog.isShowing()) {
            return;
        }

        // The loader is closed first so it does not stay on screen together with the exit dialog.
        dismissLoader();
        // Showing a dialog needs a context with a window token, so this context must belong to a
        // live Activity when the method is called.
        exitDialog = new Dialog(LuckyCardHelper.appContext, R.style.DialogTheme);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.exit_dialog);
        exitDialog.setCancelable(false);
        exitDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        FrameLayout.LayoutParams backLp = (FrameLayout.LayoutParams) exitDialog.findViewById(R.id.main_back).getLayoutParams();
        backLp.width = LuckyCardHelper.scaleWidth(802);
        backLp.height = scaleHeight(456);

        TextView title = (TextView) exitDialog.findViewById(R.id.title);
        FrameLayout.LayoutParams titleLp = (FrameLayout.LayoutParams) title.getLayoutParams();
        titleLp.topMargin = scaleHeight(12);

        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(40));
        title.setTypeface(AppFonts.typeface);

        View main_center_linear = exitDialog.findViewById(R.id.main_center_linear);
        FrameLayout.LayoutParams centerLp = (FrameLayout.LayoutParams) main_center_linear.getLayoutParams();
        centerLp.height = scaleHeight(260);
        centerLp.bottomMargin = scaleHeight(60);

        TextView text = (TextView) exitDialog.findViewById(R.id.msg);
        LinearLayout.LayoutParams textLp = (LinearLayout.LayoutParams) text.getLayoutParams();
        textLp.width = LuckyCardHelper.scaleWidth(730);

        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30));
        text.setTypeface(AppFonts.typeface);

        View button_linear = exitDialog.findViewById(R.id.button_linear);
        LinearLayout.LayoutParams buttonRowLp = (LinearLayout.LayoutParams) button_linear.getLayoutParams();
        buttonRowLp.topMargin = scaleHeight(40);

        TextView okBtn = (TextView) exitDialog.findViewById(R.id.button1);
        LinearLayout.LayoutParams okLp = (LinearLayout.LayoutParams) okBtn.getLayoutParams();
        okLp.width = LuckyCardHelper.scaleWidth(178);
        okLp.height = scaleHeight(78);
        okBtn.setPadding(0, 0, 0, scaleHeight(10));
        okBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30));
        okBtn.setTypeface(AppFonts.typeface);

        title.setText(titleText);
        text.setText(message);
        okBtn.setText(buttonText);

        // The listener acts on the static exitDialog rather than this local instance, so it closes
        // whichever exit dialog is current.
        okBtn.setOnClickListener(view -> onExitConfirmed(view));

        exitDialog.show();
    }

    private static void onExitConfirmed(View v) {
        // The click plays before the dialog closes, and dismiss is called directly
        // rather than through dismissDialogSafely.
        adManager.playClick();
        exitDialog.dismiss();
    }

    /**
     * formatRounded rounds the value to at most two decimal places
     */
    public static double formatRounded(double value) {
        // DecimalFormat rounds half-even and drops trailing zeros. The text is then parsed back to
        // a double, so 1.256 becomes 1.26 and 1.50 becomes 1.5.
        DecimalFormat df = new DecimalFormat("###.##");
        return Double.valueOf(df.format(value));
    }

    /**
     * Format a number into a readable short form.
     * <p>
     * Values below 1,000 are returned as they are, values from 1,000 below one million
     * are grouped with commas, larger values get an M, B or T suffix.
     * A whole scaled value keeps one decimal (e.g. "2.0 M"), other scaled values
     * are rounded to at most two decimals (e.g. "1.25 B").
     */
    public static String formatCompactNumber(long value) {

        try {
            double scaledValue = 0;
            String suffix = null;

            // Negative values skip every tier and reach the below-1,000 branch, so -5,000,000
            // comes back as "-5000000".
            if (value >= 1_000_000_000_000L) { // Trillions
                scaledValue = value / 1_000_000_000_000.0;
                suffix = "T";
            } else if (value >= 1_000_000_000L) { // Billions
                scaledValue = value / 1_000_000_000.0;
                suffix = "B";
            } else if (value >= 1_000_000L) { // Millions
                scaledValue = value / 1_000_000.0;
                suffix = "M";
            } else if (value < 1_000L) {
                // No decimal or suffix, just return the value
                return String.valueOf(value);
            }

            // A whole scaled value keeps one decimal: 2,000,000 gives 2.0, 20.0 % 10 is 0, and the
            // result is "2.0 M". For 1,500,000, 15.0 % 10 is 5, so it falls through to rounding
            // and prints "1.5 M".
            if (scaledValue != 0) {
                double result = scaledValue * 10;
                if (result % 10 == 0) {
                    return (result / 10) + " " + suffix;
                }
            }

            // Values below one million have no suffix
            if (scaledValue == 0) {
                // Only values from 1,000 to 999,999 reach this point, so the int cast cannot
                // overflow; 12,345 gives "12,345".
                return formatGroupedInt((int) value);
            } else
                return formatRounded(scaledValue) + " " + suffix;
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(value);
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        // Shows the foreground ad on the activity last recorded by onActivityStarted.
        // currentActivity stays null until an activity starts while appOpenAdManager exists. The
        // callback passed in does nothing.
        if (DashBoard.appOpenAdManager != null && !LuckyCardHelper.pendingFlag)
            DashBoard.appOpenAdManager.showAd(currentActivity, () -> doNothing());
    }

    private static void doNothing() {

    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The started activity is recorded only while no ad is showing, so the ad's own screen
        // never replaces the app's activity as the target. While appOpenAdManager is null, nothing is
        // recorded.
        if (DashBoard.appOpenAdManager != null) {
            if (!(DashBoard.appOpenAdManager.isShowing))
                currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


    public static void showLoader(Context context, String text) {
        // Only one loader exists at a time. A call while one is visible keeps the old text.
        if (loaderDialog != null && loaderDialog.isShowing())
            return;

        DebugLog.log(logTag + " Show Loader");
        // The context must be an Activity to show a dialog. The dialog is not cancelable, so it
        // stays until dismissLoader runs.
        loaderDialog = new Dialog(context, R.style.DialogTheme);
        loaderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loaderDialog.setContentView(R.layout.video_loader_layout);
        loaderDialog.setCancelable(false);

        AVLoadingIndicatorView loader = loaderDialog.findViewById(R.id.loader);

        TextView loadingText = loaderDialog.findViewById(R.id.loading_txt);
        loadingText.setText(text);
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(40));
        loadingText.setTypeface(AppFonts.typeface);


        loaderDialog.show();
    }

    public static void dismissLoader() {
        // Does nothing when no loader is showing. The field keeps the last dialog after it is
        // dismissed.
        if (loaderDialog != null && loaderDialog.isShowing()) {
            DebugLog.log(logTag + " Dismiss Loader");
            loaderDialog.dismiss();
        }
    }
}
