/*
 * Serves as the app's Application object and as a static helper hub: onCreate fills the shared
 * static fields (font helper, click sound, the "SpadePreference" SharedPreferences and its single
 * Editor), loads the native library to seed StringDecoder, and registers two push-notification
 * handlers. The many static getter/setter pairs each read or write one key in that preferences
 * file, so they all depend on onCreate having run first; before that, preferences and editor are
 * null. Number helpers turn counts into short labels such as "1.23 M" or grouped digits like
 * "45,600". Dialog helpers build a loader and an exit dialog, sized through ScreenScaler, and show
 * or dismiss them only when the owning activity is still alive.
 */
package com.drarirel.utils;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.onesignal.b1;
import com.onesignal.c1;
import com.onesignal.t1;
import com.onesignal.y0;
import com.onesignal.z0;
import com.drarirel.activity.Splash;
import com.fenraro.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class PreferenceManager  extends MultiDexApplication {

    /**
     * Prefix added to every debug log line written by the notification handlers.
     */
    private String logTag = ">>>APPLICATION";

    /**
     * Set in onCreate and used by the notification-received handler as the Context passed to
     * isAppInForeground.
     */
    static PreferenceManager instance;
    static FontHelper typefaceHelper;
    static SoundPlayer clickSound;
    /**
     * Assigned only in onCreate; every static accessor below reads this field, so calling one
     * before the Application is created fails with a null reference.
     */
    static SharedPreferences preferences;
    static ScreenScaler scaler = ScreenScaler.getInstance();
    /**
     * One Editor is shared by all setters; each setter calls apply() right away, so the in-memory
     * value updates at once and the disk write happens in the background.
     */
    static SharedPreferences.Editor editor;
    /**
     * Hold the dialog currently built by showLoader and showExitDialog so a second call can see
     * that one is already showing and return.
     */
    static Dialog loaderDialog, exitDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        // The font helper is created before the rest of setup so FontHelper.primary is ready for
        // the dialog helpers.
        typefaceHelper = new FontHelper(this);
        instance = this;
        MultiDex.install(this);
        // All persisted values live in this one private preferences file; renaming it would make
        // every getter fall back to its default.
        preferences = getSharedPreferences("SpadePreference", Context.MODE_PRIVATE);
        editor = preferences.edit();
        clickSound = new SoundPlayer(this);
        // Loading the native library must come before getCode, which is native and seeds
        // StringDecoder; an Exception thrown here is only printed so startup continues.
        try {
            System.loadLibrary("native");
            StringDecoder.init(this);
            StringDecoder.getInstance().setCode(getCode());
        }catch (Exception e)        {
            e.printStackTrace();
        }

        // OneSignal Initialization
        t1.p oneSignal = t1.p1(this);
        oneSignal.a(t1.b0.Notification);
        oneSignal.d(new NotificationReceivedHandler());
        oneSignal.c(new NotificationOpenedHandler());
        oneSignal.e(true);
        oneSignal.b();
    }

    /**
     * Runs when the user opens a notification: an "openURL" value in the payload's extra JSON
     * sends the user to that package, otherwise the app is brought up at Splash.
     */
    private class NotificationOpenedHandler implements t1.z {
        @Override
        public void a(b1 result) {
            // Get custom data from notification
            z0.a actionType = result.b.a;
            // Custom key/value data sent with the notification; it can be null when none was
            // attached, which falls through to the Splash launch.
            JSONObject data = result.a.a.f;
            // Check if defined value with key customkey in additionalData
            if (data != null) {
                // optString with a null fallback returns null when the key is absent, so the null
                // checks below tell "missing" apart from a present value.
                String customKey = data.optString("customkey", null);
                String targetPackage = data.optString("openURL", null);

                if (customKey != null)
                    DebugLog.print(logTag + "customkey set with value: " + customKey);

                // Despite the key name, the value is used as an Android package name, not a web
                // address.
                if (targetPackage != null) {
                    DebugLog.print( logTag + "openURL to webview with URL value: " + targetPackage);
                    // An installed package is started through its launcher intent; a missing one
                    // opens its store details page instead.
                    if (isPackageInstalled(targetPackage)) {
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(targetPackage);
                        startActivity(launchIntent);
                    } else {
                        // FLAG_ACTIVITY_NEW_TASK is required here because the activity is started
                        // from the Application context, not from an activity.
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + targetPackage));
                        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(marketIntent);
                    }
                    // Returning here keeps the Splash launch below from also running once a
                    // package has been handled.
                    return;
                }
            }
            // Reached when there is no extra data or no "openURL" key, for example a plain text
            // notification.
            Intent intent = new Intent(getApplicationContext(), Splash.class);

            // NEW_TASK allows starting from the Application context; REORDER_TO_FRONT brings an
            // existing Splash forward instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    /**
     * Runs when a notification arrives; it only writes the payload fields and any "customkey"
     * value to the debug log, and does nothing at all while the app is in the foreground.
     */
    private class NotificationReceivedHandler implements t1.a0 {

        @Override
        public void a(y0 notification) {
            // Skips logging when any running task has one of this app's activities on top.
            if(isAppInForeground(instance))
                return;
            c1 notif = notification.a;
            JSONObject customJSON = notif.f;
            String notifID = notif.a;

            String bigPicture = notif.d;
            String smallIcon = notif.e;
            String sound = notif.g;
            String ledColor = notif.h;
            String lockScreen = notif.i;
            DebugLog.print( logTag +" data notification "+bigPicture+" "+smallIcon+" "+sound+" "+ledColor+" "+lockScreen);

            DebugLog.print( logTag + "NotificationID received: " + notifID);

            // The extra data may be missing, so it is checked before reading "customkey".
            if (customJSON != null) {
                String customKey = customJSON.optString("customkey", null);
                if (customKey != null)
                    DebugLog.print( logTag + "customkey set with value: " + customKey);
            }
        }
    }

    /**
     * Asks PackageManager for the package; a NameNotFoundException means it is not installed and
     * gives false.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Walks every running task the system reports and returns true as soon as one has a top
     * activity from this app's package; the package names are compared ignoring case.
     */
    public static boolean isAppInForeground(Context context){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).topActivity.getPackageName().equalsIgnoreCase(context.getPackageName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Turns a count into a short label: 1,500,000 becomes "1.5 M" and 3,000,000 becomes "3.0 M",
     * while 45,600 becomes "45,600" and 999 stays "999". Values from 1,000 up to just under a
     * million leave scaled at 0, and that zero is how the grouped-digits branch below is picked.
     */
    public static String formatWithSuffix(long count) {
        String[] suffix = null;
        double scaled = 0;
        try {
            // The thresholds are checked from largest down, so a count takes the first suffix
            // whose bound it reaches, e.g. 2,500,000,000 takes "B" with scaled 2.5.
            if (count >= 1000000000000L) {
                suffix = new String[]{"T"};
                scaled = count / 1000000000000D;
            } else if (count >= 1000000000) {
                suffix = new String[]{"B"};
                scaled = count / 1000000000D;
            } else if (count >= 1000000) {
                suffix = new String[]{"M"};
                scaled = count / 1000000D;
            } else if (count < 1000) {
                return String.valueOf(count);
            }

            // True only when scaled is a whole number, so 3,000,000 gives "3.0 M" from the double's
            // string form. Otherwise formatDecimal rounds, so 1,234,567 gives "1.23 M".
            if (scaled != 0 && ((scaled * 10) % 10) == 0) {
                scaled = scaled * 10;
                scaled = scaled / 10;
                return scaled + " " + suffix[0];
            }

            // Values between one thousand and one million are grouped with separators
            if (scaled == 0) {
                // Example: 45,600 is formatted with US grouping as "45,600".
                return formatInt((int) count);
            }

            // Example: 1,234,567 gives scaled 1.234567, formatDecimal turns it into 1.23, and the
            // result is "1.23 M".
            return formatDecimal(scaled) + (" " + suffix[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(count);
    }
    /**
     * Rounds to at most two decimals by formatting with the "###.##" pattern and parsing the text
     * back to a double, so 1.5 stays 1.5 and 1.234567 becomes 1.23.
     */
    public static double formatDecimal(double value) {
        DecimalFormat decimalFormat = new DecimalFormat("###.##");

         // DecimalFormat's default rounding is half-even, and the pattern drops trailing zeros, so
         // 2.50 comes out as 2.5.
         return  Double.valueOf(decimalFormat.format(value));

    }



    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network the first check stops and the result is false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Like formatWithSuffix, but it cuts off (not rounds) to at most two decimals and also handles
     * negative counts: -1,234,567 becomes "-1.23 M".
     */
    public static String formatCompactNumber(long count) {
        boolean isNegative = count < 0;
        // The sign is removed here and added back to the finished text, so every branch below
        // formats a non-negative value.
        count = Math.abs(count);
        String suffix[] = null;
        double scaled = 0;
        String value = "";
        try {
            if (count >= 1000000000000L) {
                suffix = new String[]{"T"};
                scaled = count;
                scaled = scaled / (1000000000000D);
            } else if (count >= 1000000000L) {
                // The " B" and " M" suffixes carry their own leading space, while "T" has none, so
                // a trillion-range count comes out as, e.g., "1.5T".
                suffix = new String[]{" B"};
                scaled = count;
                scaled = scaled / (1000000000D);
            } else if (count >= 1000000L) {
                suffix = new String[]{" M"};
                scaled = count;
                scaled = scaled / (1000000D);
            }else {

                // Counts below a million are shown with US digit grouping, e.g. 12,345 becomes
                // "12,345".
                value = formatString(String.valueOf(count));
                return isNegative ?  "-"+value : value;
            }

            // Keep at most two decimal digits
            String valueString = String.valueOf(scaled);
            // The double's text form is split at the point so the decimals can be cut off without
            // rounding.
            String[] splits = valueString.split("\\.");
            try {
                if (splits.length > 1) {
                    int range = 2;
                    // At most two decimal digits are kept; when there are fewer, all of them are
                    // kept, e.g. 2.0 keeps "0" and gives "2.0 M".
                    if(splits[1].length() < range) {
                        range = splits[1].length();
                    }
                    // Example: 1,234,567 has scaled 1.234567, the split gives "1" and "234567",
                    // and the result is "1.23 M".
                    value = splits[0] + "." + splits[1].substring(0, range) + suffix[0];
                }else {
                    // Used only when the text has no decimal point, which falls back to the
                    // rounding helper.
                    value = formatDecimal(scaled) + suffix[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
                value = formatDecimal(scaled) + suffix[0];
            }
            return isNegative ?  "-"+value : value;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return String.valueOf(count);


    }

    /**
     * Parses the text as a long and formats it with US grouping commas; text that is not a number
     * makes Long.valueOf throw.
     */
    public static String formatString(String value) {

            return NumberFormat.getNumberInstance(Locale.US).format(Long.valueOf(value));

    }
    /**
     * Formats an int with US grouping commas, e.g. 45600 becomes "45,600".
     */
    public static String formatInt(int value) {

        return NumberFormat.getNumberInstance(Locale.US).format(value);

    }

    /**
     * Treats a screen that is turned off as locked; the result comes only from
     * PowerManager.isScreenOn.
     */
    public static boolean isScreenLocked(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (!powerManager.isScreenOn()) {
            DebugLog.print( "APPLICATIONScreen is lock");
            return true;
        }
        return false;
    }

    /**
     * Each setter below writes one key and calls apply() at once; each getter reads the same key
     * and returns its default when nothing was stored yet.
     */
    public static void setUserName(String name) {
        editor.putString("USER_NAME", name).apply();
    }

    public static String getUserName() {
        // A user who has never set a name reads back "ALIEN".
        return preferences.getString("USER_NAME", "ALIEN");
    }

    public static void setUserPicture(String picture) {
        editor.putString("USER_PICTURE", picture).apply();
    }

    public static String getUserPicture() {
        return preferences.getString("USER_PICTURE", "");
    }

    public static void setChips(long coins) {
        editor.putLong("CHIPS", coins).apply();
    }

    public static long getChips() {
        // A fresh install starts with a balance of 10000 until setChips stores a value.
        return preferences.getLong("CHIPS", 10000);
    }

    public static void setDbCollected(boolean collected) {
        editor.putBoolean("SetDBcollected", collected).apply();
    }

    public static boolean isDbCollected() {
        return preferences.getBoolean("SetDBcollected", false);
    }

    public static void setDbCount(int count) {
        editor.putInt("DB_COUNT", count).apply();
    }

    public static int getDbCount() {
        return preferences.getInt("DB_COUNT", 0);
    }

    public static void setDbDate(int dbDate) {
        editor.putInt("DB_DATE", dbDate).apply();
    }

    public static int getDbDate() {
        return preferences.getInt("DB_DATE", 0);
    }

    public static void setVibrate(boolean isVibrate) {
        editor.putBoolean("VIBRATE", isVibrate).apply();
    }

    public static boolean isVibrate() {
        // Vibration, sound and push notifications all read as enabled until they are explicitly
        // stored as false.
        return preferences.getBoolean("VIBRATE", true);
    }

    public static void setSound(boolean isSound) {
        editor.putBoolean("SOUND", isSound).apply();
    }

    public static boolean isSound() {
        return preferences.getBoolean("SOUND", true);
    }

    public static void setPushNoti(boolean isPushNotification) {
        editor.putBoolean("PUSH_NOTI", isPushNotification).apply();
    }

    public static boolean isPushNoti() {
        return preferences.getBoolean("PUSH_NOTI", true);
    }

    public static void setFirstTime(boolean firstTime) {
        editor.putBoolean("FIRST_TIME", firstTime).apply();
    }

    public static boolean isFirstTime() {
        // Both first-time flags read true until a setter stores false, so a fresh install behaves
        // as a first run.
        return preferences.getBoolean("FIRST_TIME", true);
    }

    public static void setFirstTimeSignIn(boolean firstTime) {
        editor.putBoolean("FIRST_TIME_SIGN_IN", firstTime).apply();
    }

    public static boolean isFirstTimeSignIn() {
        return preferences.getBoolean("FIRST_TIME_SIGN_IN", true);
    }


    public static void setDeviceId(String deviceId) {
        editor.putString("DEVICE_ID", deviceId).apply();
    }

    public static String getDeviceId() {
        return preferences.getString("DEVICE_ID", "");
    }

    public static void setPlayGameSign(boolean isSignedIn) {
        editor.putBoolean("playgamesign", isSignedIn).apply();
    }

    public static boolean isPlayGameSign() {
        return preferences.getBoolean("playgamesign", false);
    }

    public static void setRemoveAdPurchased(boolean purchased) {
        editor.putBoolean("removeAdPurchased", purchased).apply();
    }

    public static boolean isRemoveAdPurchased() {
        return preferences.getBoolean("removeAdPurchased", false);
    }

    public static void setRemoveAdPackPurchased(boolean purchased) {
        editor.putBoolean("removeAdPackPurchased", purchased).apply();
    }

    public static boolean isRemoveAdPackPurchased() {
        return preferences.getBoolean("removeAdPackPurchased", false);
    }

    /**
     * These three hold the text the caller passes in as-is; an empty string means nothing was ever
     * stored.
     */
    public static void setSoloData(String soloData) {
        editor.putString("SOLODATA", soloData).apply();
    }

    public static String getSoloData() {
        return preferences.getString("SOLODATA", "");
    }

    public static void setDoubleNillData(String doubleNillData) {
        editor.putString("DOUBLENILLDATA", doubleNillData).apply();
    }

    public static String getDoubleNillData() {
        return preferences.getString("DOUBLENILLDATA", "");
    }

    public static void setPartnershipData(String partnershipData) {
        editor.putString("PARTNERSHIPDATA", partnershipData).apply();
    }

    public static String getPartnershipData() {
        return preferences.getString("PARTNERSHIPDATA", "");
    }

    public static void setDate(int date) {
        editor.putInt("DATE", date).apply();
    }

    public static int getDate() {
        return preferences.getInt("DATE", 0);
    }

    public static void setGamePlayCount(long count) {
        editor.putLong("GamePlayCount", count).apply();
    }

    public static long getGamePlayCount() {
        return preferences.getLong("GamePlayCount", 0);
    }

    public static void setPlayingBonusCollectCount(int collectCount) {
        editor.putInt("playing_bonus_collect_count", collectCount).apply();
    }

    public static int getPlayingBonusCollectCount() {
        return preferences.getInt("playing_bonus_collect_count", 0);
    }

    public static void setInstallYear(int year) {
        editor.putInt("INSTALL_YEAR", year).apply();
    }

    public static int getInstallYear() {
        return preferences.getInt("INSTALL_YEAR", 0);
    }

    public static void setInstallDay(int day) {
        editor.putInt("INSTALL_DAY", day).apply();
    }

    public static int getInstallDay() {
        return preferences.getInt("INSTALL_DAY", 0);
    }

    public static void setRewardTime(long time) {
        editor.putLong("Reward_time", time).apply();
    }

    public static long getRewardTime() {
        return preferences.getLong("Reward_time", 0);
    }

    /**
     * The counter pairs below keep the same pattern: a lifetime count and a "today" count, each
     * read with a default of 0.
     */
    public static int getWatchVideoCount() {
        return preferences.getInt("WATCH_VIDEO_COUNT", 0);
    }
    public static void setWatchVideoCount(int count) {
        editor.putInt("WATCH_VIDEO_COUNT", count).apply();
    }
    public static int getWatchVideoCountToday() {
        return preferences.getInt("WATCH_VIDEO_COUNT_TODAY", 0);
    }
    public static void setWatchVideoCountToday(int count) {
        editor.putInt("WATCH_VIDEO_COUNT_TODAY", count).apply();
    }

    public static int getWatchVideoClaimCountLife() {
        return preferences.getInt("WATCH_VIDEO_CLAIM_COUNT_LIFE", 0);
    }

    public static void setWatchVideoClaimCountLife(int count) {
        editor.putInt("WATCH_VIDEO_CLAIM_COUNT_LIFE", count).apply();
    }

    public static int getWatchVideoClaimCountToday() {
        return preferences.getInt("WATCH_VIDEO_CLAIM_COUNT_TODAY", 0);
    }

    public static void setWatchVideoClaimCountToday(int count) {
        editor.putInt("WATCH_VIDEO_CLAIM_COUNT_TODAY", count).apply();
    }

    public static int getSignInCount() {
        return preferences.getInt("SIGN_IN_COUNT", 0);
    }
    public static void setSignInCount(int count) {
        editor.putInt("SIGN_IN_COUNT", count).apply();
    }
    public static int getSignInClaimLife() {
        return preferences.getInt("SIGN_IN_CLAIM_LIFE", 0);
    }
    public static void setSignInClaimLife(int count) {
        editor.putInt("SIGN_IN_CLAIM_LIFE", count).apply();
    }
    public static int getRemoveAdsCount() {
        return preferences.getInt("REMOVE_ADS_COUNT", 0);
    }
    public static void setRemoveAdsCount(int count) {
        editor.putInt("REMOVE_ADS_COUNT", count).apply();
    }
    public static int getRemoveAdsClaimLife() {
        return preferences.getInt("REMOVE_ADS_CLAIM_LIFE", 0);
    }
    public static void setRemoveAdsClaimLife(int count) {
        editor.putInt("REMOVE_ADS_CLAIM_LIFE", count).apply();
    }

    /**
     * Each win-count group keeps a total, a today count and lifetime and today claim counts under
     * separate keys, all defaulting to 0.
     */
    public static int getWhizWonCount() {
        return preferences.getInt("WHIZ_WON_COUNT", 0);
    }
    public static void setWhizWonCount(int count) {
        editor.putInt("WHIZ_WON_COUNT", count).apply();
    }
    public static int getWhizWonCountToday() {
        return preferences.getInt("WHIZ_WON_COUNT_TODAY", 0);
    }
    public static void setWhizWonCountToday(int count) {
        editor.putInt("WHIZ_WON_COUNT_TODAY", count).apply();
    }
    public static int getWhizWonClaimCountLife() {
        return preferences.getInt("WHIZ_WON_CLAIM_COUNT_LIFE", 0);
    }
    public static void setWhizWonClaimCountLife(int count) {
        editor.putInt("WHIZ_WON_CLAIM_COUNT_LIFE", count).apply();
    }
    public static int getWhizWonClaimCountToday() {
        return preferences.getInt("WHIZ_WON_CLAIM_COUNT_TODAY", 0);
    }
    public static void setWhizWonClaimCountToday(int count) {
        editor.putInt("WHIZ_WON_CLAIM_COUNT_TODAY", count).apply();
    }

    public static int getSuicideWonCount() {
        return preferences.getInt("SUICIDE_WON_COUNT", 0);
    }
    public static void setSuicideWonCount(int count) {
        editor.putInt("SUICIDE_WON_COUNT", count).apply();
    }
    public static int getSuicideWonCountToday() {
        return preferences.getInt("SUICIDE_WON_COUNT_TODAY", 0);
    }
    public static void setSuicideWonCountToday(int count) {
        editor.putInt("SUICIDE_WON_COUNT_TODAY", count).apply();
    }
    public static int getSuicideWonClaimCountLife() {
        return preferences.getInt("SUICIDE_WON_CLAIM_COUNT_LIFE", 0);
    }
    public static void setSuicideWonClaimCountLife(int count) {
        editor.putInt("SUICIDE_WON_CLAIM_COUNT_LIFE", count).apply();
    }
    public static int getSuicideWonClaimCountToday() {
        return preferences.getInt("SUICIDE_WON_CLAIM_COUNT_TODAY", 0);
    }
    public static void setSuicideWonClaimCountToday(int count) {
        editor.putInt("SUICIDE_WON_CLAIM_COUNT_TODAY", count).apply();
    }

    public static int getSoloWonCount() {
        return preferences.getInt("SOLO_WON_COUNT", 0);
    }

    public static void setSoloWonCount(int count) {
        editor.putInt("SOLO_WON_COUNT", count).apply();
    }
    public static int getSoloWonToday() {
        return preferences.getInt("SOLO_WON_TODAY", 0);
    }
    public static void setSoloWonToday(int count) {
        editor.putInt("SOLO_WON_TODAY", count).apply();
    }
    public static int getSoloWonClaimCountLife() {
        return preferences.getInt("SOLO_WON_CLAIM_COUNT_LIFE", 0);
    }
    public static void setSoloWonClaimCountLife(int count) {
        editor.putInt("SOLO_WON_CLAIM_COUNT_LIFE", count).apply();
    }
    public static int getSoloWonClaimCountToday() {
        return preferences.getInt("SOLO_WON_CLAIM_COUNT_TODAY", 0);
    }
    public static void setSoloWonClaimCountToday(int count) {
        editor.putInt("SOLO_WON_CLAIM_COUNT_TODAY", count).apply();
    }

    public static int getJokerWonCount() {
        return preferences.getInt("JOKER_WON_COUNT", 0);
    }

    public static void setJokerWonCount(int count) {
        editor.putInt("JOKER_WON_COUNT", count).apply();
    }

    public static int getJokerWonTodayCount() {
        return preferences.getInt("JOKER_WON_TODAY_COUNT", 0);
    }
    public static void setJokerWonTodayCount(int count) {
        editor.putInt("JOKER_WON_TODAY_COUNT", count).apply();
    }

    public static int getJokerWonClaimCountLife() {
        return preferences.getInt("JOKER_WON_CLAIM_COUNT_LIFE", 0);
    }
    public static void setJokerWonClaimCountLife(int count) {
        editor.putInt("JOKER_WON_CLAIM_COUNT_LIFE", count).apply();
    }
    public static int getJokerWonClaimCountToday() {
        return preferences.getInt("JOKER_WON_CLAIM_COUNT_TODAY", 0);
    }
    public static void setJokerWonClaimCountToday(int count) {
        editor.putInt("JOKER_WON_CLAIM_COUNT_TODAY", count).apply();
    }
    public static int getMirrorWonCount() {
        return preferences.getInt("MIRROR_WON_COUNT", 0);
    }

    public static void setMirrorWonCount(int count) {
        editor.putInt("MIRROR_WON_COUNT", count).apply();
    }

    public static int getMirrorWonCountToday() {
        return preferences.getInt("MIRROR_WON_COUNT_TODAY", 0);
    }
    public static void setMirrorWonCountToday(int count) {
        editor.putInt("MIRROR_WON_COUNT_TODAY", count).apply();
    }


    public static int getMirrorWonClaimCountLife() {
        return preferences.getInt("MIRROR_WON_CLAIM_COUNT_LIFE", 0);
    }
    public static void setMirrorWonClaimCountLife(int count) {
        editor.putInt("MIRROR_WON_CLAIM_COUNT_LIFE", count).apply();
    }
    public static int getMirrorWonClaimCountToday() {
        return preferences.getInt("MIRROR_WON_CLAIM_COUNT_TODAY", 0);
    }
    public static void setMirrorWonClaimCountToday(int count) {
        editor.putInt("MIRROR_WON_CLAIM_COUNT_TODAY", count).apply();
    }
    public static int getJokerUnlock() {
        return preferences.getInt("JOKER_UNLOCK", 0);
    }

    public static void setJokerUnlock(int count) {
        editor.putInt("JOKER_UNLOCK", count).apply();
    }
    public static int getJokerUnlockLife() {
        return preferences.getInt("JOKER_UNLOCK_LIFE", 0);
    }
    public static void setJokerUnlockLife(int count) {
        editor.putInt("JOKER_UNLOCK_LIFE", count).apply();
    }



    /**
     * The key strings are what is stored on the device, so the spellings in this group must stay
     * as they are or saved values read back as 0.
     */
    public static int getDoubleNilWonCount() {
        return preferences.getInt("DOUBLE_NIL_WON_COUNT", 0);
    }
    public static void setDoubleNilWonCount(int count) {
        editor.putInt("DOUBLE_NIL_WON_COUNT", count).apply();
    }

    public static int getDoubleNilWonClaimCountToday() {
        return preferences.getInt("DOUBLE_NIL_WON_CLAIM_COUNT_TODAY", 0);
    }
    public static void setDoubleNilWonClaimCountToday(int count) {
        editor.putInt("DOUBLE_NIL_WON_CLAIM_COUNT_TODAY", count).apply();
    }

    public static int getDoubleNilWonClaimCountLife() {
        // This key is written without underscores, unlike the others in its group; getter and
        // setter must keep using the same text.
        return preferences.getInt("DOUBLENILWONCLAIMCOUNTLIFE", 0);
    }
    public static void setDoubleNilWonClaimCountLife(int count) {
        editor.putInt("DOUBLENILWONCLAIMCOUNTLIFE", count).apply();
    }

    public static int getDoubleNilUnlockLife() {
        return preferences.getInt("DOUBLE_NIL_UNLOCK_LIFE", 0);
    }
    public static void setDoubleNilUnlockLife(int count) {
        editor.putInt("DOUBLE_NIL_UNLOCK_LIFE", count).apply();
    }

    public static int getDoubleNilUnlock() {
        return preferences.getInt("DOUBLE_NIL_UNLOCK", 0);
    }
    public static void setDoubleNilUnlock(int count) {
        editor.putInt("DOUBLE_NIL_UNLOCK", count).apply();
    }

    public static int getDoubleNilWonTodayCount() {
        // The key spells "NILL" while the method name spells "Nil"; both methods use the same key,
        // so they stay paired.
        return preferences.getInt("DOUBLE_NILL_WON_TODAY_COUNT", 0);
    }
    public static void setDoubleNilWonTodayCount(int count) {
        editor.putInt("DOUBLE_NILL_WON_TODAY_COUNT", count).apply();
    }

    /**
     * Shows a non-cancelable loading dialog with the given message; only one can be up at a time,
     * and it stays until dismissLoader is called.
     */
    public static void showLoader(Context context, String msg) {
        // If a loader is already showing, this call returns without changing its message.
        if ((loaderDialog != null) && loaderDialog.isShowing()) {
            return;
        }
        loaderDialog = new Dialog(context, R.style.DailogTheme);
        loaderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loaderDialog.setContentView(R.layout.video_loader_layout);
        loaderDialog.setCancelable(false);
        AVLoadingIndicatorView loader = loaderDialog.findViewById(R.id.loader);
        TextView loadingTxt = loaderDialog.findViewById(R.id.loading_txt);
        loadingTxt.setText(msg);
        // The 40 text size is a design value turned into pixels for this screen by ScreenScaler.
        loadingTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleTextSize(40.0F));
        loadingTxt.setTypeface(FontHelper.primary);
        loaderDialog.show();
    }

    /**
     * Any exception from dismissing, for example once the owning window is gone, is printed and
     * ignored.
     */
    public static void dismissLoader() {
        try {
            if (loaderDialog != null && loaderDialog.isShowing())
                loaderDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a single-button, non-cancelable message dialog on ScreenScaler.currentContext; the
     * button only plays the click sound and closes the dialog.
     */
    public static void showExitDialog(String title, String message, String button) {
        if ((exitDialog != null) && exitDialog.isShowing()) {
            return;
        } else if ((exitDialog != null) && exitDialog.isShowing()) {
            return;
        }

        // The dialog is built on whatever context ScreenScaler last stored, so that context must
        // be a live activity for the dialog to appear.
        exitDialog = new Dialog(ScreenScaler.currentContext, R.style.DailogTheme);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        exitDialog.setContentView(R.layout.exit_dialog);
        exitDialog.setCancelable(false);
        ((exitDialog.getWindow()).getAttributes()).windowAnimations = R.style.PauseDialogAnimation;

        FrameLayout.LayoutParams backParams = (FrameLayout.LayoutParams) exitDialog.findViewById(R.id.main_back).getLayoutParams();
        // Widths go through scaler.scaleWidth and heights through scaleDimension, so the layout
        // keeps the proportions of the reference design on any screen.
        backParams.width = scaler.scaleWidth(876);
        backParams.height = scaleDimension(399);
        TextView title_textview = (TextView) exitDialog.findViewById(com.karumi.dexter.R.id.title);
        TextView msg = (TextView) exitDialog.findViewById(R.id.msg);
        title_textview.setText(title);
        msg.setText(message);
        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) title_textview.getLayoutParams();
        titleParams.topMargin = scaleDimension(13);
        title_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleTextSize(45.0F));
        title_textview.setTypeface(FontHelper.primary);
        msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleTextSize(40.0F));
        msg.setTypeface(FontHelper.primary);
        LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) msg.getLayoutParams();
        messageParams.width = scaler.scaleWidth(730);
        FrameLayout.LayoutParams centerParams = (FrameLayout.LayoutParams) exitDialog.findViewById(R.id.main_center_linear).getLayoutParams();
        centerParams.height = scaleDimension(260);
        centerParams.bottomMargin = scaleDimension(40);
        LinearLayout.LayoutParams buttonRowParams = (LinearLayout.LayoutParams) exitDialog.findViewById(R.id.button_linear).getLayoutParams();
        buttonRowParams.topMargin = scaleDimension(40);
        MagicTextView button_1 = (MagicTextView) exitDialog.findViewById(R.id.button1);
        MagicTextView button_2 = (MagicTextView) exitDialog.findViewById(R.id.button2);

        button_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleTextSize(36.0F));
        button_1.setTypeface(FontHelper.primary);
        button_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleTextSize(36.0F));
        button_2.setTypeface(FontHelper.primary);
        // The second button is styled and sized but hidden, leaving one visible button.
        button_2.setVisibility(View.GONE);

        button_2.setBackgroundResource(R.drawable.btn_no);
        button_1.setText(button);
        LinearLayout.LayoutParams button1Params = (LinearLayout.LayoutParams) button_1.getLayoutParams();
        button1Params.width = scaler.scaleWidth(178);
        button1Params.height = scaleDimension(78);
        LinearLayout.LayoutParams button2Params = (LinearLayout.LayoutParams) button_2.getLayoutParams();
        button2Params.width = scaler.scaleWidth(178);
        button2Params.height = scaleDimension(78);
        button2Params.leftMargin = scaler.scaleWidth(20);
        button_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSound.play();
                // Dismissal goes through the guarded helper so a finishing or destroyed activity
                // does not cause an error.
                dismissDialogSafely(exitDialog);
            }
        });


        // The shared static exitDialog is passed here, and the helper shows it only if its
        // activity can still show windows.
        showDialogSafely(exitDialog);
    }

    /**
     * Shows a dialog only if it is not already showing and, when its base context is an
     * AppCompatActivity, only while that activity is not finishing and, on API 17 and up, not
     * destroyed.
     */
    public static final void showDialogSafely(Dialog dialog) {
        try {
            // A Dialog wraps the context it is given in a ContextWrapper, so the base context is
            // the context the dialog was built with.
            ContextWrapper wrapper = (ContextWrapper) dialog.getContext();
            android.content.Context baseContext = wrapper.getBaseContext();
            if (baseContext instanceof AppCompatActivity) {
                // Activity.isDestroyed exists only from API 17, so older versions check
                // isFinishing alone.
                if (Build.VERSION.SDK_INT >= 17) {
                    if (!((AppCompatActivity) baseContext).isFinishing() && !((AppCompatActivity) baseContext).isDestroyed() && !dialog.isShowing()) {
                        try {
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (!((AppCompatActivity) baseContext).isFinishing() && !dialog.isShowing()) {
                        try {
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // For any other base context there is no lifecycle to check, so only the
                // already-showing test applies.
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
     * Mirrors showDialogSafely: it dismisses only a showing dialog, and only while its activity is
     * not finishing or destroyed; every exception is printed and ignored.
     */
    public static final void dismissDialogSafely(Dialog dialog) {
        try {
            ContextWrapper wrapper = (ContextWrapper) dialog.getContext();
            android.content.Context baseContext = wrapper.getBaseContext();
            // A finishing or destroyed activity makes this call do nothing, so the dialog is left
            // to close with its window.
            if (baseContext instanceof AppCompatActivity) {
                if (Build.VERSION.SDK_INT >= 17) {
                    if (!((AppCompatActivity) baseContext).isFinishing() && !((AppCompatActivity) baseContext).isDestroyed() && dialog.isShowing()) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (!((AppCompatActivity) baseContext).isFinishing() && dialog.isShowing()) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                try {
                    if (dialog.isShowing())
                        dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented in the library loaded in onCreate; its result is handed to StringDecoder.setCode
     * there, so calling it before System.loadLibrary fails.
     */
    static public native String getCode();

    // Scales a height given for a 720-unit reference screen
    private static int scaleDimension(int size) {
        // Example: with screenHeight 1080, scaleDimension(399) is 1080 * 399 / 720 = 598.5, which
        // integer division cuts to 598.
        return scaler.screenHeight * size / 720;
    }
}
