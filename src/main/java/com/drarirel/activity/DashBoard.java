/*
 * Runs the game's main menu screen. It sizes every view against a 720-pixel-high design, turns
 * taps into launches of game modes, stores, quests and dialogs, and keeps the chip balance and
 * statistics held by PreferenceManager in step with a Google Play Games cloud snapshot. A static
 * Handler lets other screens post numbered messages back here, such as a score upload, a win or
 * loss popup or a daily reward. The static GoogleApiClient is shared with the static snapshot
 * helpers that block on background threads. onCreate also decides whether a daily bonus is due,
 * schedules two daily reminder alarms, restores a rewarded-video cooldown saved by finish or
 * onDestroy, and starts billing for a server-checked offer purchase.
 */
package com.drarirel.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.IInAppBillingService;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.gamelib.ads.ActionCallback;
import com.gamelib.ads.AdController;
import com.gamelib.ads.AdManager;
import com.gamelib.ads.RewardedAdListener;
import com.gamelib.billing.BillingHelper;
import com.gamelib.billing.BillingResult;
import com.gamelib.billing.Inventory;
import com.gamelib.billing.Purchase;
import com.gamelib.model.MoreGameItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.drarirel.utils.DataStore;
import com.drarirel.utils.DebugLog;
import com.drarirel.utils.FontHelper;
import com.drarirel.utils.MagicTextView;
import com.drarirel.utils.NotificationClass;
import com.drarirel.utils.PreferenceManager;
import com.drarirel.utils.ScreenScaler;
import com.drarirel.utils.SoundPlayer;
import com.drarirel.utils.StringDecoder;
import com.fenraro.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click, touch and Play Games connection listener for itself. onCreate must run
 * first, because it creates the handler, the ad controllers, the view references and the Play
 * Games client that the other methods here dereference.
 */
public class DashBoard extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, View.OnTouchListener
{
    /**
     * Static so other activities can post messages to the dashboard. initHandler assigns it, and
     * finish and onDestroy drop its pending work and set it to null, so each poster in this class
     * checks for null before posting.
     */
    public static Handler uiHandler;
    /**
     * Rewarded video controller created in initRewardedAds. Its onRewarded callback is where the
     * 500-chip credit and the start of the cooldown happen.
     */
    public static AdController rewardedAd;
    /**
     * Eight rows of four stakes. Each row's values are larger than every value in the row before,
     * so the table reads as one ascending list from 500 up to 700000. canAffordBet searches it
     * from the top for the largest stake that does not exceed a tenth of the balance.
     */
    static long[][] bootValueTiers = new long[][]{
            {500L, 1000L, 1500L, 2000L},
            {3000L, 4000L, 5000L, 6000L},
            {7000L, 9500L, 12000L, 14500L},
            {15000L, 20000L, 25000L, 30000L},
            {40000L, 50000L, 60000L, 70000L},
            {75000L, 100000L, 125000L, 150000L},
            {200000L, 250000L, 300000L, 350000L},
            {400000L, 500000L, 600000L, 700000L}
    };
    /**
     * Set to true in onCreate when today's bonus has not been claimed. No code in this class sets
     * it back to false.
     */
    public static boolean dailyBonusDue = false;
    /**
     * Request code for the leaderboard screen. onActivityResult matches it to handle a disconnect
     * result instead of passing the result on to billing.
     */
    private static int leaderboardRequestCode = 6018;
    /**
     * Static so that the static uploadSavedGames and resolveSnapshot can reach it from background
     * threads. It is built in onCreate and replaced by each new dashboard instance.
     */
    static GoogleApiClient googleClient;
    /**
     * One-shot switch for refreshUserInfo. The default avatar and name fallback run only while it
     * is true, and the first run sets it to false for the rest of the process.
     */
    public static boolean avatarPending = true;
    /**
     * Mode-card images bound by initViews. onClick compares the clicked view with these fields by
     * reference to pick a game mode, so each field must hold the same view that received the
     * listener.
     */
    ImageView card1Image, card2Image, card3Image, card4Image, img1Image, img2Image, cadr1Image,
            cadr2Image, tag1Image, strickImage, c1Image, tag2Image, c2Image, tag3Image, tag4Image, headerImage, appIcon, chipsIcon;
    LinearLayout spadesLayout, goldFrame;
    FrameLayout profileFrame, videoFrame, offerFrame;
    MagicTextView questBadge, achievBadge;
    ImageView videoIcon, offerImage, offerText;
    Dialog infoDialog, rateDialog, chipsDialog, exitDialog, moreGameDialog, settingsDialog, winLossDialog;
    private AdView bannerAd;
    /**
     * Fixed-size arrays that setupLayout fills from numbered resource ids (b_icon1-2, icon1-5,
     * txt1-8, ring1-8). Their lengths drive those loops, so changing a length needs matching ids
     * in the layout.
     */
    ImageView[] bottomIcons = new ImageView[2], menuIcons = new ImageView[5], textImages = new ImageView[8], ringImages = new ImageView[8];
    TextView watchVideoText, appNameText;
    FrameLayout[] menuFrames = new FrameLayout[5], bottomFrames = new FrameLayout[2], cardFrames = new FrameLayout[8];
    TextView[] bottomNames = new TextView[2];
    CircleImageView userImage;
    /**
     * Shared singleton that holds the screen height used by scaled. After onCreate it also holds
     * today's day, month, year and day-of-year, plus the key names used in DataStore records.
     */
    ScreenScaler displayScale = ScreenScaler.getInstance();
    Button connectButton;
    MagicTextView googleSignText, versionText, rateSubmitButton, feedbackButton, userNameText, goldText;
    ServiceConnection billingConnection;
    IInAppBillingService billingService;
    /**
     * Stake passed to Playing as BOOTVALUE. canAffordBet overwrites it before every mode launch,
     * so this starting value only appears in that method's first log line.
     */
    long bootValue = 500;
    /**
     * Marks that a sign-in was asked for. onConnectionFailed treats it like the first attempt and
     * may start the resolution screen.
     */
    private boolean signInRequested = false;
    /**
     * Remembers that the leaderboard was asked for while the client was not connected. onConnected
     * then opens the leaderboard and clears the flag.
     */
    private boolean showLeaderboardOnConnect = false;
    /**
     * Each map is one day on which a daily reward was recorded, keyed by displayScale's day,
     * month, year and day-of-year key names. The list is loaded once in onCreate and scanned by
     * isBonusBlocked.
     */
    ArrayList<HashMap<String, String>> savedRecords = new ArrayList<>();
    String offerImagePath;
    /**
     * Product id for the promotional offer. fetchOffer replaces it with the server's skuid when
     * the offer becomes visible.
     */
    String offerSku = "spadeoffline12";
    /**
     * Chips credited when the purchase server confirms a receipt. It stays zero until fetchOffer
     * stores the server's chips value.
     */
    long offerChips;
    BillingHelper billingHelper;
    /**
     * Receives the inventory queried right after billing setup succeeds. Its body is empty, so
     * items already owned are not acted on here.
     */
    BillingHelper.InventoryListener inventoryListener = new BillingHelper.InventoryListener() {
        @Override
        public void onInventoryLoaded(BillingResult result, Inventory inventory) {

        }
    };
    byte[] snapshotData;

    /**
     * Each reminder schedule or cancel method fetches this again from the system before using it.
     */
    AlarmManager alarmManager;
    /**
     * True when the rewarded video may be offered. startRewardTimer clears it and the timer's
     * onFinish sets it back, and showOutOfChipsDialog enables its Watch Video button from it.
     */
    boolean rewardVideoReady = true;
    CountDownTimer rewardTimer;
    /**
     * Cooldown after each rewarded video: 60000 ms, so the timer counts down from one minute.
     */
    long rewardCooldownMillis = 60000;
    /**
     * Updated on every timer tick and saved by finish and onDestroy. A cooldown cut short by
     * leaving the screen then resumes with the time that was left in the next onCreate.
     */
    long remainingRewardMillis = 0;
    FontHelper fontHelper;
    SoundPlayer soundPlayer;
    QuestData questManager;
    AchievementManager achievementManager;
    AdManager interstitialAd;
    /**
     * Time of the last accepted click, in elapsedRealtime milliseconds. onClick drops any click
     * that comes less than 1000 ms after it.
     */
    long lastClickTime = 0;
    ImageView settingsCloseButton;
    DataStore dataStore;
    /**
     * Result of isBonusBlocked, computed once in onCreate for today's date.
     */
    boolean alreadyCollectedToday;
    /**
     * Set to true in onCreate and cleared by loadFromSnapshot when it starts the snapshot task.
     * onConnected, onConnectionFailed and the delayed check in loadDataWhenConnected read it to
     * decide whether a cloud load is still outstanding.
     */
    boolean googleLoadPending;
    ImageView[] starImages = new ImageView[5];
    /**
     * Star count chosen in the rate dialog, from 1 to 5 after a tap. Three or more stars send the
     * user to the store page; fewer send them to the feedback email.
     */
    int selectedStars = 0;
    /**
     * Watch Video button of the out-of-chips dialog. It is kept as a field so the cooldown timer
     * can disable it and show the time left.
     */
    MagicTextView watchVideoButton;
    /**
     * Watch Video and Buy Chips buttons of the win or loss dialog. The cooldown timer also updates
     * index 0, after a null check because the dialog may not have been built yet.
     */
    MagicTextView[] watchVideoButtons = new MagicTextView[2];
    FrameLayout[] settingsItemFrames = new FrameLayout[5];
    ImageView[] settingsItemIcons = new ImageView[5];
    MagicTextView[] settingsItemTexts = new MagicTextView[5];
    /**
     * Build.VERSION.SDK_INT as recorded by hideSystemUi. onWindowFocusChanged compares it with
     * KITKAT, so it reapplies immersive flags only once hideSystemUi has run.
     */
    int sdkVersion;
    /**
     * Once onConnectionFailed sets it, later failures return early until onActivityResult for the
     * sign-in resolution clears it. This limits how often the client reconnects on its own.
     */
    private boolean connectionRetryBlocked = false;
    /**
     * Lets the very first connection failure try the resolution screen without an explicit sign-in
     * request. The first failure clears it.
     */
    private boolean firstConnectAttempt = true;
    /**
     * Called when consumeAsync finishes, and it only logs. The offer's chips are credited by
     * handlePurchase from the server's reply, not here.
     */
    BillingHelper.ConsumeListener consumeFinishedListener =
            new BillingHelper.ConsumeListener() {
                @Override
                public void onConsumeFinished(Purchase purchase, BillingResult result) {

                    if (result != null)
                        DebugLog.log(">>DashBoard YYYYYYYYY mConsumeFinishedListener " + result);

                    if (result.isSuccess()) {
                        System.out.println("consume success");
                    } else {
                        DebugLog.log(">>DashBoard YYYYYYYYY mConsumeFinishedListener ERROR");
                    }
                }
            };
    /**
     * Runs when the Play purchase screen returns. A failure shows a warning and stops. A success
     * passes the receipt to handlePurchase for server checking and then consumes the item.
     */
    private BillingHelper.PurchaseListener purchaseFinishedListener = new BillingHelper.PurchaseListener() {
        @Override
        public void onPurchaseFinished(BillingResult result, Purchase purchase) {
            if (result.isFailure()) {
                DebugLog.log(">>DashBoard _PURCHASE failure : " + result.toString());
                showInfoDialog(getString(R.string.warn_title), getString(R.string.bug_msg), "OK");
                return;

            }
            DebugLog.log(">>DashBoard onIabPurchaseFinished" + result.toString() + " " + purchase.getSignature() + " " + purchase.toString() + "\n" + purchase.getReceiptData());

            // The receipt JSON and its signature are the two values the purchase server is sent to
            // check.
            String receiptData = purchase.getReceiptData();
            String signature = purchase.getSignature();
            handlePurchase(receiptData, signature, purchase);

            // Consuming the purchase lets the same managed offer be bought again. The consume
            // starts straight away and does not wait for the server's reply to handlePurchase.
            billingHelper.consumeAsync(purchase, consumeFinishedListener);
        }
    };

    /**
     * Builds the snapshot name from a fixed prefix and the slot number; for example, 0 gives
     * "1a-0". Upload and load both use slot 0, so they address the same cloud save.
     */
    static String savedGameName(int n) {
        return "1a-" + String.valueOf(n);
    }

    /**
     * Opens the privacy policy address from string resources in whatever app handles ACTION_VIEW.
     */
    private void openPrivacyPolicy() {
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.privacy_policy_link))));
    }

    /**
     * Must run off the main thread, because it blocks on await. It returns the snapshot for an OK
     * or contents-unavailable status. On a conflict it keeps the save with the higher PLAYED
     * count, resolves, and runs again on the result. Any other status or exception gives null. The
     * retry count is used only for logging.
     */
    static Snapshot resolveSnapshot(Snapshots.OpenSnapshotResult pendingResult, int retries) {
        int retryCount = retries + 1;
        DebugLog.log(">>DashBoard processSnapshotOpenResult >>> retryCount " + retryCount);
        Snapshot snapshot = null;
        int status = pendingResult.getStatus().getStatusCode();
        DebugLog.log(">>DashBoard Save Result status: " + status);

        if (status == GamesStatusCodes.STATUS_OK) {
            return pendingResult.getSnapshot();
        }
        // A contents-unavailable status still carries a snapshot handle, so the caller gets that
        // handle instead of null.
        if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE) {
            return pendingResult.getSnapshot();

        }
        if ((status == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT)) {
            // Keep whichever of the conflicting snapshots has the higher PLAYED count.
            try {
                Snapshot mResolvedSnapshot = pendingResult.getSnapshot();
                Snapshot mConflictSnapshot = pendingResult.getConflictingSnapshot();
                // Both saves are read in full and parsed as the JSON that buildSaveJson writes. A
                // save that is not JSON, or that has no PLAYED key, throws and ends in the null
                // return.
                String SnapShotData = new String(mResolvedSnapshot.getSnapshotContents().readFully());
                String conflictSnapshotData = new String(mConflictSnapshot.getSnapshotContents().readFully());

                DebugLog.log(">>DashBoard Google Play Service >>> processSnapshotOpenResult >>> SnapShotData >>> " + SnapShotData);
                DebugLog.log(">>DashBoard Google Play Service >>> processSnapshotOpenResult >>> conflictSnapshotData>>> " + conflictSnapshotData);


                JSONObject userobj = new JSONObject(SnapShotData);
                JSONObject userobjconflic = new JSONObject(conflictSnapshotData);

                DebugLog.log(">>DashBoard Google Play Service >>> processSnapshotOpenResult >>>  userobj: " + userobj.getInt("PLAYED"));
                DebugLog.log(">>DashBoard Google Play Service >>> processSnapshotOpenResult >>>  userobjconflic: " + userobjconflic.getInt("PLAYED"));

                // A tie keeps the conflicting snapshot: PLAYED 12 against 12 picks
                // mConflictSnapshot. Only a strictly larger count keeps the resolved one.
                if (userobj.getInt("PLAYED") > userobjconflic.getInt("PLAYED")) {
                    snapshot = mResolvedSnapshot;
                } else {
                    snapshot = mConflictSnapshot;
                }


                String mConflictId = pendingResult.getConflictId();

                // resolveConflict can report a new conflict if another device wrote in the
                // meantime. Its result therefore goes through this method again with the count
                // raised by one.
                Snapshots.OpenSnapshotResult mOpenSnapshotResult =
                        (Snapshots.OpenSnapshotResult) Games.Snapshots.resolveConflict(googleClient, mConflictId, snapshot).await();
                return resolveSnapshot(mOpenSnapshotResult, retryCount);


            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Cancels the afternoon and evening alarms and registers them again, so both restart from
     * their next 13:00 and 21:00 slots. The 7777 handler message calls it after a daily reward is
     * granted.
     */
    private void resetNotifications() {
        cancelAfternoonReminder();
        cancelEveningReminder();
        scheduleAfternoonReminder();
        scheduleEveningReminder();
    }

    @SuppressLint({"WrongConstant"})
    private void cancelEveningReminder() {
        // The evening alarm is identified by request code 21 and the NotificationClass intent. The
        // FLAG_NO_CREATE lookup returns null when no such PendingIntent exists, so cancel runs
        // only when an alarm was registered.
        alarmManager = (AlarmManager) getSystemService("alarm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 0);
        Intent intent = new Intent(this, NotificationClass.class);
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 21, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (PendingIntent.getBroadcast(this, 21, intent, PendingIntent.FLAG_NO_CREATE) != null)
            alarmManager.cancel(broadcast);
    }

    /**
     * Used after a failed connection triggers a retry. It shows a wait spinner and, two seconds
     * later, hides it. If the cloud load is still pending and the client has connected by then, it
     * submits the score and starts the snapshot load.
     */
    private void loadDataWhenConnected() {
        DebugLog.log(">>DashBoard Google Play Service >>> checkIsConnectAndLoaddata >>>  Check Load ");
        PreferenceManager.showProgress(this, getString(R.string.please_wait));

        // uiHandler is null after finish or onDestroy; in that case nothing is scheduled.
        if (uiHandler != null) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        PreferenceManager.hideProgress();
                        if (googleLoadPending) {
                            DebugLog.log(">>DashBoard Google Play Service >>> checkIsConnectAndLoaddata >>> Check Load ");
                            if (googleClient.isConnected()) {
                                DebugLog.log(">>DashBoard Google Play Service >>> checkIsConnectAndLoaddata >>> Post ");
                                submitScore();
                                if (googleLoadPending) {
                                    DebugLog.log(">>DashBoard Google Play Service >>> checkIsConnectAndLoaddata >>> Load Data  ");
                                    loadFromSnapshot(false);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2000);
        }
    }

    /**
     * Hides the progress spinner one second later. LoadSnapshotTask calls it at the start of
     * onPostExecute, so the spinner also clears when the snapshot is null.
     */
    final void commitPreferencesDelayed() {
        if (uiHandler == null) return;
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PreferenceManager.hideProgress();
            }
        }, 1000);
    }


    /**
     * SENDTO with a mailto address limits the chooser to email apps. The subject is the app name
     * followed by the version code in brackets, for example "Name[12]", so feedback can be matched
     * to a build.
     */
    private void sendFeedbackEmail() {
        ScreenScaler.trackEvent("FEEDBACK");
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", getString(com.karumi.dexter.R.string.app_name) + "[" + getVersionCode() + "]");
        intent.setData(Uri.parse("mailto:feedback@mail.example"));
        startActivity(Intent.createChooser(intent, "Send Email"));
    }

    /**
     * Must run before setupLayout, which dereferences every field bound here. An id missing from
     * the layout leaves its field null, and setupLayout then fails on it.
     */
    private void initViews() {
        headerImage = (ImageView) findViewById(R.id.header);
        profileFrame = (FrameLayout) findViewById(R.id.profile_frm);
        userImage = (CircleImageView) findViewById(R.id.user_img);
        userNameText = (MagicTextView) findViewById(R.id.user_name);
        goldFrame = (LinearLayout) findViewById(R.id.gold_frm);
        chipsIcon = (ImageView) findViewById(R.id.chips_icon);
        goldText = (MagicTextView) findViewById(R.id.user_gold);
        card1Image = (ImageView) findViewById(R.id.card1);
        card2Image = (ImageView) findViewById(R.id.card2);
        card3Image = (ImageView) findViewById(R.id.card3);
        card4Image = (ImageView) findViewById(R.id.card4);
        img1Image = (ImageView) findViewById(R.id.img1);
        img2Image = (ImageView) findViewById(R.id.img2);
        cadr1Image = (ImageView) findViewById(R.id.cadr1);
        cadr2Image = (ImageView) findViewById(R.id.cadr2);
        tag1Image = (ImageView) findViewById(R.id.tag1);
        strickImage = (ImageView) findViewById(R.id.strick);
        c1Image = (ImageView) findViewById(R.id.c1);
        tag2Image = (ImageView) findViewById(R.id.tag2);
        c2Image = (ImageView) findViewById(R.id.c2);
        tag3Image = (ImageView) findViewById(R.id.tag3);
        tag4Image = (ImageView) findViewById(R.id.tag4);
        questBadge = (MagicTextView) findViewById(R.id.quest_counter);
        achievBadge = (MagicTextView) findViewById(R.id.achiev_counter);
        offerFrame = (FrameLayout) findViewById(R.id.offer_frm);
        offerImage = (ImageView) findViewById(R.id.offer_img);
        offerText = (ImageView) findViewById(R.id.offer_txt);
        versionText = (MagicTextView) findViewById(R.id.version_code);
        videoFrame = (FrameLayout) findViewById(R.id.video_frm);
        watchVideoText = (TextView) findViewById(R.id.watch_video_txt);
        videoIcon = (ImageView) findViewById(R.id.video_icon);
        spadesLayout = (LinearLayout) findViewById(R.id.spades_lin);
        appIcon = (ImageView) findViewById(com.karumi.dexter.R.id.icon);
        appNameText = (TextView) findViewById(R.id.app_txt);
    }

    /**
     * Collects the persisted progress into one JSON object. Its keys must match the ones
     * applyServerData reads. PLAYED is the games-played count that resolveSnapshot and
     * LoadSnapshotTask compare to decide which copy is newer.
     */
    private static String buildSaveJson() {
        JSONObject rootObj = new JSONObject();
        try {
            // Android's org.json keeps keys in insertion order, so the output begins with
            // {"User_Name". LoadSnapshotTask's startsWith check relies on that to recognise a real
            // save.
            rootObj.put("User_Name", PreferenceManager.getUserName());
            rootObj.put("Chips", PreferenceManager.getChips());

            rootObj.put("SOLODATA", PreferenceManager.getSoloData());
            rootObj.put("PARTERSHIPDATA", PreferenceManager.getPartnershipData());
            rootObj.put("DOUBLENILLDATA", PreferenceManager.getDoubleNilData());

            rootObj.put("JOKER_WON_COUNT", PreferenceManager.getJokerWonCount());
            rootObj.put("DOUBLE_NIL_WON_COUNT", PreferenceManager.getDoubleNilWonCount());
            rootObj.put("WHIZ_WON_COUNT", PreferenceManager.getWhizWonCount());
            rootObj.put("SUICIDE_WON_COUNT", PreferenceManager.getSuicideWonCount());
            rootObj.put("MIRROR_WON_COUNT", PreferenceManager.getMirrorWonCount());
            rootObj.put("SOLO_WON_COUNT", PreferenceManager.getSoloWonCount());
            rootObj.put("video_icon", PreferenceManager.getVideoCount());

            rootObj.put("JOKER_WON_CLAIM_COUNT_LIFE", PreferenceManager.getJokerWonClaimCountLife());
            rootObj.put("DOUBLENILWONCLAIMCOUNTLIFE", PreferenceManager.getDoubleNilWonClaimCountLife());
            rootObj.put("WHIZ_WON_CLAIM_COUNT_LIFE", PreferenceManager.getWhizWonClaimCountLife());
            rootObj.put("SUICIDE_WON_CLAIM_COUNT_LIFE", PreferenceManager.getSuicideWonClaimCountLife());
            rootObj.put("SOLO_WON_CLAIM_COUNT_LIFE", PreferenceManager.getSoloWonClaimCountLife());
            rootObj.put("MIRROR_WON_CLAIM_COUNT_LIFE", PreferenceManager.getMirrorWonClaimCountLife());
            rootObj.put("WATCH_VIDEO_CLAIM_COUNT_LIFE", PreferenceManager.getWatchVideoClaimCountLife());
            rootObj.put("PLAYED", PreferenceManager.getGamePlayCount());

            rootObj.put("REMOVE_ADS_CLAIM_LIFE", PreferenceManager.getRemoveAdsClaimLife());
            rootObj.put("SIGN_IN_CLAIM_LIFE", PreferenceManager.getSignInClaimLife());
            rootObj.put("JOKER_UNLOCK_LIFE", PreferenceManager.getJokerUnlockLife());
            rootObj.put("DOUBLE_NIL_UNLOCK_LIFE", PreferenceManager.getDoubleNilUnlockLife());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On an exception the partly filled object is still returned, so a failing getter yields a
        // save without the keys after it.
        return String.valueOf(rootObj);
    }

    /**
     * Loops a hop-and-wiggle on the video icon: up during 0-500 ms, a 15 degree turn at 500-700
     * ms, a -15 degree turn at 700-900 ms, then back down at 900-1400 ms. All four parts share one
     * AnimationSet, so they are timed by their start offsets.
     */
    private void animateVideoIcon() {
        AnimationSet animationSet = new AnimationSet(true);

        // The hop is 10 design pixels scaled to the screen; for example, a 1080-pixel-high screen
        // gives 1080 * -10 / 720 = -15 pixels, which is upward.
        TranslateAnimation up = new TranslateAnimation(0f, 0f, 0f, ((displayScale.screenHeight * -10) / 720));
        up.setDuration(500L);
        up.setInterpolator(new LinearInterpolator());
        up.setFillAfter(false);

        RotateAnimation rotate = new RotateAnimation(0f, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(200L);
        rotate.setStartOffset(500L);
        rotate.setRepeatMode(Animation.REVERSE);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setFillAfter(false);

        RotateAnimation rotate1 = new RotateAnimation(0f, -15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate1.setDuration(200L);
        rotate1.setStartOffset(700L);
        rotate1.setRepeatMode(Animation.REVERSE);
        rotate1.setInterpolator(new LinearInterpolator());
        rotate1.setFillAfter(false);

        TranslateAnimation down = new TranslateAnimation(0f, 0f, ((displayScale.screenHeight * -10) / 720), 0f);
        down.setDuration(500L);
        down.setStartOffset(900L);
        down.setInterpolator(new LinearInterpolator());
        down.setFillAfter(false);

        animationSet.addAnimation(up);
        animationSet.addAnimation(rotate);
        animationSet.addAnimation(rotate1);
        animationSet.addAnimation(down);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restarting the set from its own end callback is what makes the hop repeat
                // indefinitely.
                animateVideoIcon();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        videoIcon.startAnimation(animationSet);
    }

    /**
     * Converts a length from the 720-pixel-high design to this screen using integer math. For
     * example, on a 1080-pixel screen scaled(98) = 1080 * 98 / 720 = 147. Heights and square sizes
     * use this; widths mostly use displayScale.scaleWidth.
     */
    private int scaled(int value) {
        return (displayScale.screenHeight * value) / 720;
    }

    // True when today is on or before the install day or today's bonus was already collected.
    private boolean isBonusBlocked() {

        // The install check reads the date fields set in onCreate, so it must run after they are
        // filled. With an install on day 40 of a year, day 40 of that year is blocked and day 41
        // moves on to the records.
        if (displayScale.year < PreferenceManager.getInstallYear()) {
            DebugLog.log(">>DashBoard Date before Install111:>> ");
            return true;
        } else if (displayScale.year == PreferenceManager.getInstallYear() && displayScale.dayOfYear <= PreferenceManager.getInstallDayOfYear()) {
            DebugLog.log(">>DashBoard Date before Install222:>> ");
            return true;
        }

        // A stored record blocks only when all four of its fields equal today's date. A record
        // missing a key passes null to Integer.parseInt, which throws NumberFormatException out to
        // the caller.
        if (savedRecords.size() > 0) {
            for (int i = 0; i < savedRecords.size(); i++) {
                int d = Integer.parseInt(savedRecords.get(i).get(displayScale.dayKey));
                int m = Integer.parseInt(savedRecords.get(i).get(displayScale.monthKey));
                int y = Integer.parseInt(savedRecords.get(i).get(displayScale.yearKey));
                int dayOfYear = Integer.parseInt(savedRecords.get(i).get(displayScale.dayOfYearKey));

                DebugLog.log(">>DashBoard Date:    " + d + "-" + m + "-" + y);
                if (displayScale.day == d && displayScale.month == m && displayScale.year == y &&
                        displayScale.dayOfYear == dayOfYear) {
                    DebugLog.log(">>DashBoard Already Collected on Date:>> " + d + "-" + m + "-" + y);
                    return true;
                }

            }

        } else {
            return false;
        }

        return false;
    }

    /**
     * Turns milliseconds into minutes and seconds without folding minutes into hours. For example,
     * 61000 gives 61 seconds, shown as "01:01", and 59500 truncates to "00:59".
     */
    private String formatTime(long ms) {
        long totalSec = ms / 1000;

        long sec = totalSec % 60;
        long min = totalSec / 60;

        return twoDigits(min) + ":" + twoDigits(sec);
    }

    /**
     * Runs only on first launch. It clears the first-launch flag and stores zeroed statistics for
     * the solo, partnership and double nil modes. Partnership adds blind nil counters and double
     * nil adds double nil counters on top of the six common keys.
     */
    private void resetProfileData() {
        DebugLog.log(">>DashBoard  profile data called");
        PreferenceManager.setFirstLaunch(false);
        JSONObject soloData = new JSONObject();
        try {
            soloData.put("played", 0);
            soloData.put("won", 0);
            soloData.put("success_rate", 0);
            soloData.put("nill", 0);
            soloData.put("nill_won", 0);
            soloData.put("nill_success", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PreferenceManager.setSoloData(soloData.toString());

        JSONObject partnershipData = new JSONObject();
        try {
            partnershipData.put("played", 0);
            partnershipData.put("won", 0);
            partnershipData.put("success_rate", 0);
            partnershipData.put("nill", 0);
            partnershipData.put("nill_won", 0);
            partnershipData.put("nill_success", 0);

            partnershipData.put("blind_nill", 0);
            partnershipData.put("blind_nill_won", 0);
            partnershipData.put("bnill_success", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PreferenceManager.setPartnershipData(partnershipData.toString());


        JSONObject doubleNilData = new JSONObject();
        try {
            doubleNilData.put("played", 0);
            doubleNilData.put("won", 0);
            doubleNilData.put("success_rate", 0);
            doubleNilData.put("nill", 0);
            doubleNilData.put("nill_won", 0);
            doubleNilData.put("nill_success", 0);

            doubleNilData.put("double_nill", 0);
            doubleNilData.put("double_nill_won", 0);
            doubleNilData.put("double_nill_success", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PreferenceManager.setDoubleNilData(doubleNilData.toString());

    }

    /**
     * Builds the quit confirmation from the shared exit_dialog layout with both buttons visible. A
     * second call while it is showing returns at once, so only one copy exists.
     */
    @SuppressLint({"WrongViewCast"})
    private void showExitDialog(String title, String msg) {
        if (exitDialog != null && exitDialog.isShowing()) return;
        exitDialog = new Dialog(this, R.style.DailogTheme);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.exit_dialog);
        exitDialog.setCancelable(false);
        exitDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        FrameLayout.LayoutParams mainBackParams = (FrameLayout.LayoutParams) exitDialog.findViewById(R.id.main_back).getLayoutParams();
        mainBackParams.width = displayScale.scaleWidth(876);
        mainBackParams.height = scaled(399);

        TextView titleText = (TextView) exitDialog.findViewById(com.karumi.dexter.R.id.title);
        TextView msgText = (TextView) exitDialog.findViewById(R.id.msg);
        titleText.setText(title);
        msgText.setText(msg);

        FrameLayout.LayoutParams frm = (FrameLayout.LayoutParams) titleText.getLayoutParams();
        frm.topMargin = scaled(13);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(45));
        titleText.setTypeface(FontHelper.typeface);
        msgText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(40));
        msgText.setTypeface(FontHelper.typeface);
        LinearLayout.LayoutParams center = (LinearLayout.LayoutParams) msgText.getLayoutParams();
        center.width = displayScale.scaleWidth(730);
        FrameLayout.LayoutParams frame = (FrameLayout.LayoutParams) exitDialog.findViewById(R.id.main_center_linear).getLayoutParams();
        frame.height = scaled(260);
        frame.bottomMargin = scaled(40);
        LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) exitDialog.findViewById(R.id.button_linear).getLayoutParams();
        linear.topMargin = scaled(40);
        MagicTextView okButton = (MagicTextView) exitDialog.findViewById(R.id.button1);
        MagicTextView cancelButton = (MagicTextView) exitDialog.findViewById(R.id.button2);
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(36));
        okButton.setTypeface(FontHelper.typeface);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(36));
        cancelButton.setTypeface(FontHelper.typeface);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setBackgroundResource(R.drawable.btn_no);
        LinearLayout.LayoutParams btnOneParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
        btnOneParams.width = displayScale.scaleWidth(178);
        btnOneParams.height = scaled(78);
        LinearLayout.LayoutParams btnSecond = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
        btnSecond.width = displayScale.scaleWidth(178);
        btnSecond.height = scaled(78);
        btnSecond.leftMargin = displayScale.scaleWidth(20);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // An interstitial is offered before leaving. The exit happens from the ad's done
                // callback, 500 ms after the dialog is dismissed, through a delayed post on
                // uiHandler.
                AdManager.showInterstitial(false, new ActionCallback() {
                    @Override
                    public void onDone() {
                        soundPlayer.playClick();
                        PreferenceManager.dismissDialog(exitDialog);
                        if (uiHandler != null) {
                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                        }

                    }
                });
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                soundPlayer.playClick();
                PreferenceManager.dismissDialog(exitDialog);
            }
        });
        PreferenceManager.showDialog(exitDialog);
    }

    /**
     * Left-pads values below 10 with a zero for the mm:ss text; for example, 7 becomes "07" and 42
     * stays "42".
     */
    private String twoDigits(long value) {
        if (value < 10) {
            return "0" + value;
        }
        return value + "";
    }

    /**
     * Records the SDK level for onWindowFocusChanged and, on KitKat and later, switches the window
     * to sticky immersive full screen with the navigation and status bars hidden.
     */
    private void hideSystemUi() {
        DebugLog.log(">>DashBoard  hideSystemUI calledS");
        sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // When the system bars reappear the fullscreen bit is cleared, so the same
                    // flags are applied again to hide them.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                }
            });
        }
    }

    /**
     * Creates the interstitial manager and the rewarded video controller. Each finished video adds
     * one to the video count and 500 chips, starts the one-minute cooldown, and then sends the
     * reward either to the DailyBonus screen or to a dialog here.
     */
    private void initRewardedAds() {
        interstitialAd = new AdManager(this, false);

        rewardedAd = new AdController(this, new RewardedAdListener() {
            @Override
            public void onRewarded() {
                DebugLog.log(">>DashBoard  rewarded " + ScreenScaler.rewardForDailyBonus);
                PreferenceManager.hideProgress();
                int videoCount = PreferenceManager.getVideoCount();
                videoCount++;
                PreferenceManager.setVideoCount(videoCount);
                // Chips are credited directly in preferences; for example, a balance of 1200
                // becomes 1700.
                long chips = PreferenceManager.getChips();
                chips += 500;
                PreferenceManager.setChips(chips);

                startRewardTimer(rewardCooldownMillis);
                // When the video was started from the daily bonus screen, message 1010 tells that
                // screen's handler the reward arrived. The flag is then reset, so the next video
                // counts as a normal one.
                if (ScreenScaler.rewardForDailyBonus) {
                    ScreenScaler.rewardForDailyBonus = false;
                    if (DailyBonus.bonusHandler != null) {
                        DailyBonus.bonusHandler.sendEmptyMessage(1010);
                    }
                    ScreenScaler.trackReward("DAILYBONUS");
                } else {
                    DebugLog.log(">>DashBoard  just ok.");
                    ScreenScaler.videoFromDashboard = false;
                    showInfoDialog("REWARD", "500 Chips Added In Your Account!", "OK");
                    ScreenScaler.trackReward("NORMAL");
                }

                // Dialogs that offered the video are closed, because the reward has already been
                // granted.
                if (chipsDialog != null && chipsDialog.isShowing())
                    chipsDialog.dismiss();

                if (winLossDialog != null && winLossDialog.isShowing()) {
                    winLossDialog.dismiss();
                }

                // The new balance goes to the leaderboard and to the cloud save straight away.
                submitScore();
                uploadSavedGames();
            }

            @Override
            public void dismiss() {

            }

            @Override
            public void onFailed() {

            }
        });
    }


    /**
     * Shared one-button message dialog, built from exit_dialog with the second button hidden.
     * While one is showing, further calls return and their messages are dropped.
     */
    private void showInfoDialog(String title, String msg, final String buttonText) {
        DebugLog.log(">>DashBoard  just ok called ");
        if (infoDialog != null && infoDialog.isShowing()) return;
        infoDialog = new Dialog(this, R.style.DailogTheme);
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.setContentView(R.layout.exit_dialog);
        infoDialog.setCancelable(false);
        infoDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        FrameLayout.LayoutParams mainBackParams = (FrameLayout.LayoutParams) infoDialog.findViewById(R.id.main_back).getLayoutParams();
        mainBackParams.width = displayScale.scaleWidth(876);
        mainBackParams.height = scaled(399);
        TextView titleText = (TextView) infoDialog.findViewById(com.karumi.dexter.R.id.title);
        TextView msgText = (TextView) infoDialog.findViewById(R.id.msg);
        ImageView closeButton = (ImageView) infoDialog.findViewById(R.id.close);
        titleText.setText(title);
        msgText.setText(msg);
        FrameLayout.LayoutParams frm = (FrameLayout.LayoutParams) titleText.getLayoutParams();
        frm.topMargin = scaled(13);
        FrameLayout.LayoutParams close = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        close.width = scaled(89);
        close.height = scaled(89);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(45));
        titleText.setTypeface(FontHelper.typeface);
        msgText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(40));
        msgText.setTypeface(FontHelper.typeface);
        LinearLayout.LayoutParams center = (LinearLayout.LayoutParams) msgText.getLayoutParams();
        center.width = displayScale.scaleWidth(730);
        FrameLayout.LayoutParams frame = (FrameLayout.LayoutParams) infoDialog.findViewById(R.id.main_center_linear).getLayoutParams();
        frame.height = scaled(260);
        frame.bottomMargin = scaled(40);
        LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) infoDialog.findViewById(R.id.button_linear).getLayoutParams();
        linear.topMargin = scaled(40);
        MagicTextView okButton = (MagicTextView) infoDialog.findViewById(R.id.button1);
        MagicTextView cancelButton = (MagicTextView) infoDialog.findViewById(R.id.button2);
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(36));
        okButton.setTypeface(FontHelper.typeface);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(36));
        cancelButton.setTypeface(FontHelper.typeface);
        cancelButton.setVisibility(View.GONE);
        cancelButton.setBackgroundResource(R.drawable.btn_no);
        okButton.setText(buttonText);
        LinearLayout.LayoutParams btnOneParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
        btnOneParams.width = displayScale.scaleWidth(178);
        btnOneParams.height = scaled(78);
        LinearLayout.LayoutParams btnSecond = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
        btnSecond.width = displayScale.scaleWidth(178);
        btnSecond.height = scaled(78);
        btnSecond.leftMargin = displayScale.scaleWidth(20);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                soundPlayer.playClick();
                PreferenceManager.dismissDialog(infoDialog);
                // A button labelled "Sign-In" turns the dialog into a leaderboard prompt: OK calls
                // showLeaderboard, which connects first when needed, and the close icon is shown
                // for declining.
                if (buttonText.equals("Sign-In")) {
                    if (googleClient != null)
                        showLeaderboard();
                }


            }
        });

        if (buttonText.equals("Sign-In")) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    soundPlayer.playClick();
                    PreferenceManager.dismissDialog(infoDialog);
                }
            });
        }

        infoDialog.show();
    }

    /**
     * Binds the Play Store billing service through billingConnection, which initBillingConnection
     * must create first. It also sets up BillingHelper with the app's key from resources and
     * queries the inventory once setup succeeds.
     */
    private void bindBillingService() {
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);

        String key = getResources().getString(R.string.base_id);
        billingHelper = new BillingHelper(this, key);
        billingHelper.enableDebugLogging(true);
        billingHelper.startSetup(new BillingHelper.SetupListener() {
            @Override
            public void onSetupFinished(BillingResult result) {
                if (result.isSuccess()) {
                    billingHelper.queryInventoryAsync(inventoryListener);

                }
            }
        });
    }

    /**
     * Parses the text once to check and log it, then hands the raw string to applyServerData. Text
     * that is not JSON is dropped without touching preferences.
     */
    final void loadDataFromGooglePlay(String data) {
        try {
            JSONObject userobj = new JSONObject(data);
            DebugLog.log(">>DashBoard Google Play Service >>> LoadDataFromGooglePlayGames >>>  userobj: " + userobj);
            applyServerData(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the billing service interface when the bind completes. That happens asynchronously, so
     * billingService is null until onServiceConnected runs.
     */
    private void initBillingConnection() {
        billingConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                billingService = IInAppBillingService.Stub.asInterface(service);
                DebugLog.log(">>DashBoard services is connected");
            }
        };
    }

    /**
     * Turns the server's more-games JSON into a horizontal list. Each entry in the "data" array
     * needs package, appname and icon. A malformed entry stops parsing, but the entries read
     * before it are still shown.
     */
    private void showMoreGamesDialog(String json) {
        if (moreGameDialog != null && moreGameDialog.isShowing()) return;

        ScreenScaler.trackMoreGames();
        moreGameDialog = new Dialog(this, R.style.DailogTheme);
        moreGameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        moreGameDialog.setContentView(R.layout.more_game);
        moreGameDialog.setCancelable(false);
        moreGameDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        TextView titleText = (TextView) moreGameDialog.findViewById(com.karumi.dexter.R.id.title);
        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) titleText.getLayoutParams();
        titleParams.height = scaled(132);
        titleParams.width = displayScale.scaleWidth(1280);
        titleParams.topMargin = scaled(6);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(60));
        titleText.setTypeface(FontHelper.typeface);
        titleText.setPadding(0, 0, 0, scaled(13));
        ImageView closeButton = (ImageView) moreGameDialog.findViewById(R.id.close);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        closeParams.height = scaled(98);
        closeParams.width = scaled(98);
        closeParams.topMargin = scaled(10);
        closeParams.rightMargin = displayScale.scaleWidth(10);
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) moreGameDialog.findViewById(R.id.rv_linear).getLayoutParams();
        linearParams.topMargin = scaled(60);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PreferenceManager.dismissDialog(moreGameDialog);

                soundPlayer.playClick();
            }
        });
        RecyclerView recyclerView = (RecyclerView) moreGameDialog.findViewById(R.id.more_game_recycler);
        ArrayList<MoreGameItem> dataList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONObject(json).getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                MoreGameItem item = new MoreGameItem();
                item.setPackageName(jsonArray.getJSONObject(i).getString("package"));
                item.setAppName(jsonArray.getJSONObject(i).getString("appname"));
                item.setIconUrl(jsonArray.getJSONObject(i).getString("icon"));
                dataList.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        RecyclerView.Adapter adapter = new MoreGameAdapter(dataList);
        recyclerView.setAdapter(adapter);
        moreGameDialog.show();
    }

    /**
     * Message codes that other screens post here: 1005 and 1009 push the score and the cloud save,
     * 1006 shows a win or loss popup for a signed amount, 1007 reports a tie, 1011 opens the daily
     * bonus, and 7777 grants the daily reward. Returning false passes the message on to Handler's
     * own handleMessage.
     */
    private void initHandler() {
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1005:
                        submitScore();
                        uploadSavedGames();
                        break;
                    case 1006:
                        // obj carries the signed chip change as text. For example, "2500" shows
                        // YOU WON with 2500, "-2500" shows YOU LOSS with the absolute value, and
                        // "0" shows nothing.
                        long winnings = Long.parseLong(msg.obj.toString());
                        DebugLog.log(">>DashBoard  Winloss popup check " + winnings);
                        if (winnings > 0) {
                            showWinLossDialog("YOU WON", PreferenceManager.formatChips(Math.abs(Long.parseLong(msg.obj.toString()))));
                        } else if (winnings < 0) {
                            showWinLossDialog("YOU LOSS", PreferenceManager.formatChips(Math.abs(Long.parseLong(msg.obj.toString()))));
                        }

                        break;
                    case 1007:
                        showInfoDialog("Alert", "Your last match was tie and half of boot value added in you account.", "OK");
                        break;
                    case 1009:
                        DebugLog.log(">>DashBoard  DashBoard ma scoreupdate");
                        submitScore();
                        uploadSavedGames();
                        break;
                    case 1011:
                        openDailyBonus();
                        break;
                    // Alarms are rescheduled and today's date is stored in the background, so
                    // isBonusBlocked finds it on a later start. obj must be a Long amount, or the
                    // cast throws.
                    case 7777:
                        resetNotifications();
                        new SaveInfoTask().execute();
                        DebugLog.log(">>DashBoard messag recieved 7777");
                        long amount = (Long) msg.obj;
                        DebugLog.log(">>DashBoard " + amount);
                        showInfoDialog("DAILY REWARD", PreferenceManager.formatChips(amount) + " Chips Added In Your Account!", "OK");
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Inserts today's date as one DataStore record. SaveInfoTask runs it off the main thread, and
     * the record is only read back when a later onCreate reloads savedRecords.
     */
    private void saveInfoToStore() {
        try {
            HashMap<String, String> proKeyValue = new HashMap<>();

            proKeyValue.put(displayScale.dayKey, "" + displayScale.day);

            proKeyValue.put(displayScale.monthKey, "" + displayScale.month);

            proKeyValue.put(displayScale.yearKey, "" + displayScale.year);

            proKeyValue.put(displayScale.dayOfYearKey, "" + displayScale.dayOfYear);

            dataStore.insertRecord(proKeyValue);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers a paid route and a video route when chips run low. The Watch Video button is stored
     * in a field and enabled from rewardVideoReady, so a running cooldown timer keeps it disabled
     * and shows the time left.
     */
    @SuppressLint({"WrongViewCast"})
    private void showOutOfChipsDialog(String title, String msg) {
        if (chipsDialog != null && chipsDialog.isShowing()) return;
        chipsDialog = new Dialog(this, R.style.DailogTheme);
        chipsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        chipsDialog.setContentView(R.layout.exit_dialog);
        chipsDialog.setCancelable(false);
        chipsDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        FrameLayout.LayoutParams mainBackParams = (FrameLayout.LayoutParams) chipsDialog.findViewById(R.id.main_back).getLayoutParams();
        mainBackParams.width = displayScale.scaleWidth(876);
        mainBackParams.height = scaled(399);

        TextView titleText = (TextView) chipsDialog.findViewById(com.karumi.dexter.R.id.title);
        TextView msgText = (TextView) chipsDialog.findViewById(R.id.msg);
        ImageView closeButton = (ImageView) chipsDialog.findViewById(R.id.close);
        titleText.setText(title);
        msgText.setText(msg);

        FrameLayout.LayoutParams frm = (FrameLayout.LayoutParams) titleText.getLayoutParams();
        frm.topMargin = scaled(13);
        FrameLayout.LayoutParams close = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        close.width = scaled(89);
        close.height = scaled(89);
        closeButton.setVisibility(View.VISIBLE);

        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(45));
        titleText.setTypeface(FontHelper.typeface);
        msgText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(40));
        msgText.setTypeface(FontHelper.typeface);
        LinearLayout.LayoutParams center = (LinearLayout.LayoutParams) msgText.getLayoutParams();
        center.width = displayScale.scaleWidth(730);
        FrameLayout.LayoutParams frame = (FrameLayout.LayoutParams) chipsDialog.findViewById(R.id.main_center_linear).getLayoutParams();
        frame.height = scaled(260);
        frame.bottomMargin = scaled(40);
        LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) chipsDialog.findViewById(R.id.button_linear).getLayoutParams();
        linear.topMargin = scaled(40);
        MagicTextView okButton = (MagicTextView) chipsDialog.findViewById(R.id.button1);
        watchVideoButton = (MagicTextView) chipsDialog.findViewById(R.id.button2);
        watchVideoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(36));
        watchVideoButton.setTypeface(FontHelper.typeface);
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(36));
        okButton.setTypeface(FontHelper.typeface);
        watchVideoButton.setVisibility(View.VISIBLE);
        watchVideoButton.setBackgroundResource(R.drawable.btn_no);
        watchVideoButton.setText("Watch Video");
        okButton.setText("Buy Chips");
        watchVideoButton.setEnabled(rewardVideoReady);
        LinearLayout.LayoutParams btnOneParams = (LinearLayout.LayoutParams) watchVideoButton.getLayoutParams();
        btnOneParams.width = displayScale.scaleWidth(178);
        btnOneParams.height = scaled(78);
        LinearLayout.LayoutParams btnSecond = (LinearLayout.LayoutParams) okButton.getLayoutParams();
        btnSecond.width = displayScale.scaleWidth(178);
        btnSecond.height = scaled(78);
        btnSecond.leftMargin = displayScale.scaleWidth(20);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(DashBoard.this, ChipsStore.class));
                overridePendingTransition(R.anim.transition_in, R.anim.transition_out);
                chipsDialog.dismiss();


            }
        });
        // Any tap closes the dialog. When online it shows a progress message and starts the video;
        // offline it shows the no-internet message.
        watchVideoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                soundPlayer.playClick();
                if (PreferenceManager.isOnline(DashBoard.this)) {
                    PreferenceManager.showProgress(DashBoard.this, "Video is Loading...");
                    if (rewardedAd != null) {
                        PreferenceManager.showProgress(DashBoard.this, "Loading...");
                        rewardedAd.show();
                    }
                } else {
                    showInfoDialog(getString(R.string.no_internat), getString(R.string.no_internet_msg), "OK");
                }

                chipsDialog.dismiss();


            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                chipsDialog.dismiss();
            }
        });
        PreferenceManager.showDialog(chipsDialog);
    }

    /**
     * Maps settings rows to actions: 0 terms, 1 feedback email, 2 how-to-play, 4 privacy policy.
     * Row 3 matches no case.
     */
    private void onSettingsItemClicked(int pos) {
        switch (pos) {
            case 0:
                openTerms();
                break;

            case 1:
                sendFeedbackEmail();
                break;

            case 2:
                startActivity(new Intent(DashBoard.this, HowToPlay.class));
                overridePendingTransition(R.anim.transition_in, R.anim.none);
                break;

            case 4:
                openPrivacyPolicy();
                break;

        }
    }

    private void openTerms() {
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.term_condition_link))));
    }

    /**
     * Reads the claimable and pending counts for quests and achievements. A claimable count shows
     * the badge with its number. Otherwise the badge ends hidden: GONE when items are pending and
     * INVISIBLE when none are.
     */
    private void updateQuestBadges() {
        DebugLog.log(">>DashBoard  setQuestNotifiaction called");
        int claimableQuests = questManager.getClaimableCount();
        int claimableAchievements = achievementManager.getClaimableCount();

        if (claimableQuests > 0) {
            questBadge.setVisibility(View.VISIBLE);
            questBadge.setText("" + claimableQuests);
            questBadge.setBackgroundResource(R.drawable.circle);

        } else {
            questBadge.setVisibility(View.VISIBLE);
            int pending = questManager.getPendingCount();
            if (pending > 0) {
                questBadge.setVisibility(View.GONE);
                questBadge.setText("" + pending);
                questBadge.setBackgroundResource(R.drawable.circle);
            } else {
                questBadge.setVisibility(View.INVISIBLE);
            }
        }

        if (claimableAchievements > 0) {
            achievBadge.setVisibility(View.VISIBLE);
            achievBadge.setText("" + claimableAchievements);
            achievBadge.setBackgroundResource(R.drawable.circle);
        } else {
            achievBadge.setVisibility(View.VISIBLE);
            int pending = achievementManager.getPendingCount();
            if (pending > 0) {
                achievBadge.setVisibility(View.GONE);
                achievBadge.setText("" + pending);
                achievBadge.setBackgroundResource(R.drawable.circle);
            } else {
                achievBadge.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Shows a match outcome with the formatted amount. The numbered button ids are looked up by
     * name: index 0 starts a rewarded video and index 1 opens the chip store with showAdd set to
     * false. The buttons stay in watchVideoButtons so the cooldown timer can update them.
     */
    private void showWinLossDialog(String title, String winLossValue) {
        DebugLog.log(">>DashBoard  Winloss Dialog call");
        if (winLossDialog != null && winLossDialog.isShowing()) {
            DebugLog.log(">>DashBoard  Winloss Dialog call return");
            return;
        }

        winLossDialog = new Dialog(this, R.style.DailogTheme);
        winLossDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        winLossDialog.setContentView(R.layout.win_loss);
        winLossDialog.setCancelable(false);
        winLossDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        MagicTextView titleTxt = (MagicTextView) winLossDialog.findViewById(R.id.header);
        titleTxt.setText(title);
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(50));
        titleTxt.setTypeface(FontHelper.typeface);
        FrameLayout.LayoutParams frame = (FrameLayout.LayoutParams) titleTxt.getLayoutParams();
        frame.width = displayScale.scaleWidth(1280);
        frame.height = scaled(120);
        titleTxt.setPadding(0, 0, 0, scaled(10));
        ImageView closeBtn = (ImageView) winLossDialog.findViewById(R.id.close);
        FrameLayout.LayoutParams close = (FrameLayout.LayoutParams) closeBtn.getLayoutParams();
        close.height = scaled(97);
        close.width = scaled(97);
        close.topMargin = scaled(10);
        close.rightMargin = displayScale.scaleWidth(10);
        FrameLayout.LayoutParams frm = (FrameLayout.LayoutParams) winLossDialog.findViewById(R.id.back_out_of_chips).getLayoutParams();
        frm.topMargin = scaled(40);
        LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) winLossDialog.findViewById(R.id.chips_linear).getLayoutParams();
        linear.topMargin = scaled(20);
        MagicTextView lossMsg = (MagicTextView) winLossDialog.findViewById(R.id.loss_msg);
        lossMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(50));
        lossMsg.setTypeface(FontHelper.typeface);
        int chipSize = scaled(70);
        LinearLayout.LayoutParams chipsParams = (LinearLayout.LayoutParams) winLossDialog.findViewById(R.id.chips_icon).getLayoutParams();
        chipsParams.width = chipSize;
        chipsParams.height = chipSize;
        MagicTextView lossChips = (MagicTextView) winLossDialog.findViewById(R.id.loss_chips);
        chipsParams.leftMargin = displayScale.scaleWidth(20);
        lossChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(50));
        lossChips.setTypeface(FontHelper.typeface);
        lossChips.setText(winLossValue);
        LinearLayout.LayoutParams patiLine = (LinearLayout.LayoutParams) winLossDialog.findViewById(R.id.pati_linear).getLayoutParams();
        patiLine.width = displayScale.scaleWidth(1280);
        patiLine.topMargin = scaled(20);
        MagicTextView textWatchVideo = (MagicTextView) winLossDialog.findViewById(R.id.watch_video_txt);
        textWatchVideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(36));
        textWatchVideo.setTypeface(FontHelper.typeface);
        MagicTextView textBuyChips = (MagicTextView) winLossDialog.findViewById(R.id.buy_chips_txt);
        textBuyChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(36));
        textBuyChips.setTypeface(FontHelper.typeface);
        LinearLayout.LayoutParams btnLin = (LinearLayout.LayoutParams) winLossDialog.findViewById(R.id.btn_linear).getLayoutParams();
        btnLin.topMargin = scaled(20);
        ImageView[] images = new ImageView[2];
        for (int i = 0; i < watchVideoButtons.length; i++) {
            watchVideoButtons[i] = (MagicTextView) winLossDialog.findViewById(getResources().getIdentifier("watch_video_btn" + (i + 1), "id", getPackageName()));
            LinearLayout.LayoutParams btn = (LinearLayout.LayoutParams) watchVideoButtons[i].getLayoutParams();
            btn.width = displayScale.scaleWidth(268);
            btn.height = scaled(88);
            btn.topMargin = scaled(30);
            watchVideoButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(35));
            watchVideoButtons[i].setTypeface(FontHelper.typeface);
            images[i] = (ImageView) winLossDialog.findViewById(getResources().getIdentifier("watch_video" + (i + 1), "id", getPackageName()));
            int imageSize = scaled(208);
            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) images[i].getLayoutParams();
            imageParams.width = imageSize;
            imageParams.height = imageSize;
        }
        watchVideoButtons[0].setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                soundPlayer.playClick();
                if (PreferenceManager.isOnline(DashBoard.this)) {
                    PreferenceManager.showProgress(DashBoard.this, "Video is Loading...");
                    if (rewardedAd != null) {
                        PreferenceManager.showProgress(DashBoard.this, "Loading...");
                        rewardedAd.show();
                    }
                } else {
                    showInfoDialog(getString(R.string.no_internat), getString(R.string.no_internet_msg), "OK");
                }


            }
        });
        watchVideoButtons[1].setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                soundPlayer.playClick();
                Intent intent = new Intent(DashBoard.this, ChipsStore.class);
                intent.putExtra("showAdd", false);
                startActivity(intent);
                overridePendingTransition(R.anim.transition_in, R.anim.none);
                PreferenceManager.dismissDialog(winLossDialog);


            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                soundPlayer.playClick();
                PreferenceManager.dismissDialog(winLossDialog);

            }
        });
        winLossDialog.show();
    }

    /**
     * Registers the 13:00 and 21:00 daily reminders.
     */
    private void scheduleReminders() {
        scheduleAfternoonReminder();
        scheduleEveningReminder();
    }

    @SuppressLint({"WrongConstant"})
    private void scheduleEveningReminder() {
        // Sets a daily repeating wake-up alarm at 21:00, moved to the next day if that time has
        // passed; for example, at 22:30 the first alarm is 21:00 tomorrow. Seconds and
        // milliseconds keep their current values. Any earlier alarm with request code 21 is
        // cancelled first.
        alarmManager = (AlarmManager) getSystemService("alarm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 0);
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) calendar.add(Calendar.DAY_OF_MONTH, 1);
        Intent intent = new Intent(this, NotificationClass.class);
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 21, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (PendingIntent.getBroadcast(this, 21, intent, PendingIntent.FLAG_NO_CREATE) != null)
            alarmManager.cancel(broadcast);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(this, 21, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Lights the first n stars and dims the rest; for example, 3 enables stars 1-3 and disables 4
     * and 5. starImages must already be bound by showRateDialog.
     */
    private void setRating(int stars) {
        selectedStars = stars;
        for (int i = 0; i < 5; i++) {
            if (i < stars) {
                starImages[i].setImageResource(R.drawable.star_enable);
            } else {
                starImages[i].setImageResource(R.drawable.star_disable);
            }
        }
    }

    /**
     * Sizes the whole dashboard from design pixels and registers this activity as the click
     * listener. It relies on initViews having run, and it fills the menu, card and bottom arrays
     * that onClick compares against.
     */
    private void setupLayout() {
        FrameLayout.LayoutParams bottomRow = (FrameLayout.LayoutParams) findViewById(R.id.bottom_row).getLayoutParams();
        bottomRow.height = scaled(120);

        LinearLayout.LayoutParams offer = (LinearLayout.LayoutParams) offerFrame.getLayoutParams();
        offer.leftMargin = displayScale.scaleWidth(10);

        FrameLayout.LayoutParams offerImageParams = (FrameLayout.LayoutParams) offerImage.getLayoutParams();
        offerImageParams.height = scaled(250);
        offerImageParams.width = scaled(250);
        offerImageParams.topMargin = scaled(-70);

        FrameLayout.LayoutParams offerTextImage = (FrameLayout.LayoutParams) offerText.getLayoutParams();
        offerTextImage.width = displayScale.scaleWidth(79);
        offerTextImage.height = scaled(31);
        offerTextImage.bottomMargin = scaled(-56);

        offerFrame.setOnClickListener(this);
        offerImage.setOnClickListener(this);
        versionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(30));
        versionText.setTypeface(FontHelper.typeface);
        // Shows the version code with ".0" appended; for example, 12 shows "12.0".
        versionText.setText(getVersionCode() + ".0");

        FrameLayout.LayoutParams linear = (FrameLayout.LayoutParams) findViewById(R.id.top_linear).getLayoutParams();
        linear.topMargin = scaled(10);
        FrameLayout.LayoutParams header = (FrameLayout.LayoutParams) headerImage.getLayoutParams();
        header.height = scaled(120);
        LinearLayout.LayoutParams profile = (LinearLayout.LayoutParams) profileFrame.getLayoutParams();
        profile.width = displayScale.scaleWidth(242);
        profile.height = scaled(102);
        FrameLayout.LayoutParams profileImage = (FrameLayout.LayoutParams) userImage.getLayoutParams();
        profileImage.width = displayScale.scaleWidth(86);
        profileImage.height = displayScale.scaleHeight(86);
        profileImage.leftMargin = displayScale.scaleWidth(8);
        FrameLayout.LayoutParams nameParams = (FrameLayout.LayoutParams) userNameText.getLayoutParams();
        nameParams.leftMargin = displayScale.scaleWidth(104);
        userNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(25));
        userNameText.setTypeface(FontHelper.typeface);
        LinearLayout.LayoutParams gold = (LinearLayout.LayoutParams) goldFrame.getLayoutParams();
        gold.width = displayScale.scaleWidth(218);
        gold.height = scaled(88);
        goldFrame.setPadding(displayScale.scaleWidth(20), 0, 0, 0);
        LinearLayout.LayoutParams chips = (LinearLayout.LayoutParams) chipsIcon.getLayoutParams();
        chips.width = scaled(54);
        chips.height = scaled(54);
        LinearLayout.LayoutParams goldTextParams = (LinearLayout.LayoutParams) goldText.getLayoutParams();
        goldTextParams.leftMargin = displayScale.scaleWidth(4);
        goldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(30));
        goldText.setTypeface(FontHelper.typeface);
        FrameLayout.LayoutParams topRightLinear = (FrameLayout.LayoutParams) findViewById(R.id.top_right_linear).getLayoutParams();
        topRightLinear.topMargin = scaled(10);
        topRightLinear.rightMargin = displayScale.scaleWidth(10);

        // The menu order must match onClick: 0 quests, 1 achievements, 2 leaderboard, 3 how to
        // play, 4 settings.
        for (int i = 0; i < menuFrames.length; i++) {
            menuFrames[i] = (FrameLayout) findViewById(getResources().getIdentifier("frm" + (i + 1), "id", getPackageName()));
            menuIcons[i] = (ImageView) findViewById(getResources().getIdentifier("icon" + (i + 1), "id", getPackageName()));
            menuFrames[i].setOnClickListener(this);
            menuIcons[i].setOnClickListener(this);
            LinearLayout.LayoutParams frm = (LinearLayout.LayoutParams) menuFrames[i].getLayoutParams();
            frm.width = scaled(98);
            frm.height = scaled(98);
            FrameLayout.LayoutParams menuIcon = (FrameLayout.LayoutParams) menuIcons[i].getLayoutParams();
            if (i == 0) {
                menuIcon.width = displayScale.scaleWidth(54);
                menuIcon.height = scaled(56);
            } else if (i == 1) {
                menuIcon.width = displayScale.scaleWidth(43);
                menuIcon.height = scaled(62);
            } else if (i == 2) {
                menuIcon.width = displayScale.scaleWidth(61);
                menuIcon.height = scaled(59);
            } else if (i == 3) {
                menuIcon.width = displayScale.scaleWidth(47);
                menuIcon.height = scaled(63);
            } else if (i == 4) {
                menuIcon.width = scaled(64);
                menuIcon.height = scaled(64);
            }
        }

        FrameLayout.LayoutParams questCounter = (FrameLayout.LayoutParams) questBadge.getLayoutParams();
        questCounter.width = scaled(40);
        questCounter.height = scaled(40);
        FrameLayout.LayoutParams achievCounter = (FrameLayout.LayoutParams) achievBadge.getLayoutParams();
        achievCounter.width = scaled(40);
        achievCounter.height = scaled(40);
        questBadge.setTypeface(FontHelper.typeface);
        questBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(25));
        achievBadge.setTypeface(FontHelper.typeface);
        achievBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(25));
        // Cards are numbered 1 to 8 in the resource ids. onClick starts modes from ringImages 1 to
        // 7 (joker, double nil, whiz, suicide, mirror, solo, private table). The normal mode is
        // reached through the card1-4 images and img1.
        for (int i = 0; i < cardFrames.length; i++) {
            LinearLayout.LayoutParams cardFrm = (LinearLayout.LayoutParams) findViewById(getResources().getIdentifier("cfrm" + (i + 1), "id", getPackageName())).getLayoutParams();
            if (i > 0) {
                cardFrm.leftMargin = displayScale.scaleWidth(10);
            }
            FrameLayout.LayoutParams ring = (FrameLayout.LayoutParams) findViewById(getResources().getIdentifier("ring" + (i + 1), "id", getPackageName())).getLayoutParams();
            ring.width = scaled(267);
            ring.height = scaled(159);
            ring.topMargin = scaled(36);
            textImages[i] = (ImageView) findViewById(getResources().getIdentifier("txt" + (i + 1), "id", getPackageName()));
            ringImages[i] = (ImageView) findViewById(getResources().getIdentifier("ring" + (i + 1), "id", getPackageName()));
            textImages[i].setOnClickListener(this);
            ringImages[i].setOnClickListener(this);
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) ringImages[i].getLayoutParams();
            p.width = displayScale.scaleWidth(267);
            p.height = scaled(159);
            p.topMargin = scaled(36);
            if (i == 0) {
                FrameLayout.LayoutParams txt = (FrameLayout.LayoutParams) textImages[i].getLayoutParams();
                txt.bottomMargin = scaled(-20);
                txt.width = displayScale.scaleWidth(126);
                txt.height = scaled(31);
            } else if (i == 1) {
                FrameLayout.LayoutParams txt = (FrameLayout.LayoutParams) textImages[i].getLayoutParams();
                txt.bottomMargin = scaled(-40);
                txt.width = displayScale.scaleWidth(158);
                txt.height = scaled(31);
            } else if (i == 2) {
                FrameLayout.LayoutParams txt = (FrameLayout.LayoutParams) textImages[i].getLayoutParams();
                txt.bottomMargin = scaled(-40);
                txt.width = displayScale.scaleWidth(225);
                txt.height = scaled(31);
            } else if (i == 3) {
                FrameLayout.LayoutParams txt = (FrameLayout.LayoutParams) textImages[i].getLayoutParams();
                txt.bottomMargin = scaled(-40);
                txt.width = displayScale.scaleWidth(144);
                txt.height = scaled(31);
            } else if (i == 4) {
                FrameLayout.LayoutParams txt = (FrameLayout.LayoutParams) textImages[i].getLayoutParams();
                txt.bottomMargin = scaled(-40);
                txt.width = displayScale.scaleWidth(178);
                txt.height = scaled(31);
            } else if (i == 5) {
                FrameLayout.LayoutParams txt = (FrameLayout.LayoutParams) textImages[i].getLayoutParams();
                txt.bottomMargin = scaled(-40);
                txt.width = displayScale.scaleWidth(176);
                txt.height = scaled(31);
            } else if (i == 6) {
                FrameLayout.LayoutParams txt = (FrameLayout.LayoutParams) textImages[i].getLayoutParams();
                txt.bottomMargin = scaled(-40);
                txt.width = displayScale.scaleWidth(143);
                txt.height = scaled(31);
            } else if (i == 7) {
                FrameLayout.LayoutParams txt = (FrameLayout.LayoutParams) textImages[i].getLayoutParams();
                txt.bottomMargin = scaled(-40);
                txt.width = displayScale.scaleWidth(183);
                txt.height = scaled(31);
            }

        }
        FrameLayout.LayoutParams card1 = (FrameLayout.LayoutParams) card1Image.getLayoutParams();
        card1.width = displayScale.scaleWidth(127);
        card1.height = scaled(150);
        card1.leftMargin = displayScale.scaleWidth(16);
        card1.topMargin = scaled(-60);
        FrameLayout.LayoutParams card2 = (FrameLayout.LayoutParams) card2Image.getLayoutParams();
        card2.width = displayScale.scaleWidth(111);
        card2.height = scaled(140);
        card2.leftMargin = displayScale.scaleWidth(60);
        card2.topMargin = scaled(-68);
        FrameLayout.LayoutParams card3 = (FrameLayout.LayoutParams) card3Image.getLayoutParams();
        card3.width = displayScale.scaleWidth(114);
        card3.height = scaled(142);
        card3.leftMargin = displayScale.scaleWidth(100);
        card3.topMargin = scaled(-68);
        FrameLayout.LayoutParams card4 = (FrameLayout.LayoutParams) card4Image.getLayoutParams();
        card4.width = displayScale.scaleWidth(125);
        card4.height = scaled(149);
        card4.leftMargin = displayScale.scaleWidth(134);
        card4.topMargin = scaled(-60);
        FrameLayout.LayoutParams img1 = (FrameLayout.LayoutParams) img1Image.getLayoutParams();
        img1.bottomMargin = scaled(80);
        img1.width = displayScale.scaleWidth(179);
        img1.height = scaled(130);
        FrameLayout.LayoutParams img2 = (FrameLayout.LayoutParams) img2Image.getLayoutParams();
        img2.bottomMargin = scaled(-90);
        img2.width = displayScale.scaleWidth(174);
        img2.height = scaled(212);
        FrameLayout.LayoutParams cadr1 = (FrameLayout.LayoutParams) cadr1Image.getLayoutParams();
        cadr1.width = displayScale.scaleWidth(172);
        cadr1.height = scaled(184);
        cadr1.topMargin = scaled(-70);
        FrameLayout.LayoutParams cadr2 = (FrameLayout.LayoutParams) cadr2Image.getLayoutParams();
        cadr2.width = displayScale.scaleWidth(135);
        cadr2.height = scaled(175);
        cadr2.topMargin = scaled(-80);
        cadr2.leftMargin = displayScale.scaleWidth(90);
        FrameLayout.LayoutParams tag1 = (FrameLayout.LayoutParams) tag1Image.getLayoutParams();
        tag1.width = displayScale.scaleWidth(176);
        tag1.height = scaled(198);
        tag1.topMargin = scaled(-70);
        FrameLayout.LayoutParams strickParams = (FrameLayout.LayoutParams) strickImage.getLayoutParams();
        strickParams.width = displayScale.scaleWidth(103);
        strickParams.height = scaled(105);
        strickParams.leftMargin = displayScale.scaleWidth(90);
        strickParams.rightMargin = displayScale.scaleWidth(20);
        strickParams.topMargin = displayScale.scaleHeight(-80);
        FrameLayout.LayoutParams tag2 = (FrameLayout.LayoutParams) tag2Image.getLayoutParams();
        tag2.width = displayScale.scaleWidth(178);
        tag2.height = scaled(184);
        tag2.topMargin = scaled(-70);
        FrameLayout.LayoutParams c1 = (FrameLayout.LayoutParams) c1Image.getLayoutParams();
        c1.width = displayScale.scaleWidth(102);
        c1.height = scaled(154);
        c1.rightMargin = displayScale.scaleWidth(20);
        c1.topMargin = scaled(-20);
        FrameLayout.LayoutParams c2 = (FrameLayout.LayoutParams) c2Image.getLayoutParams();
        c2.width = displayScale.scaleWidth(102);
        c2.height = scaled(156);
        c2.leftMargin = displayScale.scaleWidth(20);
        c2.topMargin = scaled(-20);
        FrameLayout.LayoutParams tag3 = (FrameLayout.LayoutParams) tag3Image.getLayoutParams();
        tag3.width = displayScale.scaleWidth(133);
        tag3.height = scaled(169);
        tag3.topMargin = scaled(-50);
        FrameLayout.LayoutParams tag4 = (FrameLayout.LayoutParams) tag4Image.getLayoutParams();
        tag4.width = displayScale.scaleWidth(151);
        tag4.height = scaled(223);
        tag4.topMargin = scaled(-90);
        FrameLayout.LayoutParams spade = (FrameLayout.LayoutParams) spadesLayout.getLayoutParams();
        spade.width = displayScale.scaleWidth(372);
        spade.height = scaled(120);
        LinearLayout.LayoutParams appIconParams = (LinearLayout.LayoutParams) appIcon.getLayoutParams();
        appIconParams.width = scaled(104);
        appIconParams.height = scaled(107);
        appIconParams.leftMargin = displayScale.scaleWidth(30);
        spadesLayout.setOnClickListener(this);
        appIcon.setOnClickListener(this);
        appNameText.setOnClickListener(this);
        appNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(30));
        appNameText.setTypeface(FontHelper.typeface);
        RelativeLayout.LayoutParams videoFrameParams = (RelativeLayout.LayoutParams) videoFrame.getLayoutParams();
        videoFrameParams.width = displayScale.scaleWidth(225);
        videoFrameParams.height = scaled(118);
        FrameLayout.LayoutParams watchVideoTextParams = (FrameLayout.LayoutParams) watchVideoText.getLayoutParams();
        watchVideoTextParams.width = displayScale.scaleWidth(141);
        watchVideoTextParams.height = scaled(28);
        FrameLayout.LayoutParams video = (FrameLayout.LayoutParams) videoIcon.getLayoutParams();
        video.width = displayScale.scaleWidth(102);
        video.height = scaled(119);
        video.topMargin = scaled(-20);

        videoFrame.setOnClickListener(this);
        watchVideoText.setOnClickListener(this);
        videoIcon.setOnClickListener(this);
        // Bottom slot 0 opens the rate dialog and slot 1 the more-games list.
        for (int i = 0; i < bottomFrames.length; i++) {
            bottomFrames[i] = (FrameLayout) findViewById(getResources().getIdentifier("bfrm" + (i + 1), "id", getPackageName()));
            bottomIcons[i] = (ImageView) findViewById(getResources().getIdentifier("b_icon" + (i + 1), "id", getPackageName()));
            bottomNames[i] = (TextView) findViewById(getResources().getIdentifier("name" + (i + 1), "id", getPackageName()));
            bottomFrames[i].setOnClickListener(this);
            bottomNames[i].setOnClickListener(this);
            bottomIcons[i].setOnClickListener(this);
            LinearLayout.LayoutParams bottom = (LinearLayout.LayoutParams) bottomFrames[i].getLayoutParams();
            bottom.width = displayScale.scaleWidth(165);
            bottom.height = scaled(119);
            if (i == 0) {
                FrameLayout.LayoutParams icon = (FrameLayout.LayoutParams) bottomIcons[i].getLayoutParams();
                icon.height = scaled(81);
                icon.width = scaled(81);
                FrameLayout.LayoutParams name = (FrameLayout.LayoutParams) bottomNames[i].getLayoutParams();
                name.width = displayScale.scaleWidth(86);
                name.height = scaled(28);
            } else if (i == 1) {
                FrameLayout.LayoutParams icon = (FrameLayout.LayoutParams) bottomIcons[i].getLayoutParams();
                icon.height = scaled(73);
                icon.width = displayScale.scaleWidth(89);
                FrameLayout.LayoutParams name = (FrameLayout.LayoutParams) bottomNames[i].getLayoutParams();
                name.width = displayScale.scaleWidth(125);
                name.height = scaled(28);
            }
        }
        card1Image.setOnClickListener(this);
        card2Image.setOnClickListener(this);
        card3Image.setOnClickListener(this);
        card4Image.setOnClickListener(this);
        img1Image.setOnClickListener(this);
        ringImages[1].setOnClickListener(this);
        img2Image.setOnClickListener(this);
        ringImages[2].setOnClickListener(this);
        cadr1Image.setOnClickListener(this);
        cadr2Image.setOnClickListener(this);
        ringImages[3].setOnClickListener(this);
        tag1Image.setOnClickListener(this);
        strickImage.setOnClickListener(this);
        ringImages[4].setOnClickListener(this);
        tag2Image.setOnClickListener(this);
        ringImages[5].setOnClickListener(this);
        c1Image.setOnClickListener(this);
        c2Image.setOnClickListener(this);
        ringImages[6].setOnClickListener(this);
        tag3Image.setOnClickListener(this);
        ringImages[7].setOnClickListener(this);
        tag4Image.setOnClickListener(this);
        userImage.setOnClickListener(this);
        userNameText.setOnClickListener(this);
        goldFrame.setOnClickListener(this);
        chipsIcon.setOnClickListener(this);
        goldText.setOnClickListener(this);
    }

    /**
     * Opens the leaderboard screen when connected. Otherwise, if online, it shows a spinner, sets
     * showLeaderboardOnConnect and connects, so onConnected opens the screen. When offline and not
     * connected it does nothing.
     */
    private void showLeaderboard() {
        DebugLog.log(">>DashBoard showGooglePlayLeaderBoard called." + googleClient.isConnected());
        if (googleClient.isConnected()) {
            try {
                startActivityForResult(Games.Leaderboards.getLeaderboardIntent(googleClient, getString(R.string.LEADERBOARD), 2, 0), leaderboardRequestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (PreferenceManager.isOnline(this)) {
                PreferenceManager.showProgress(this, "Connecting...");
                showLeaderboardOnConnect = true;
                googleClient.connect();
            }
        }
    }

    /**
     * Opens the daily bonus screen with the slide-in transition.
     */
    private void openDailyBonus() {
        startActivity(new Intent(DashBoard.this, DailyBonus.class));
        overridePendingTransition(R.anim.transition_in, 0);
    }

    /**
     * Starts the cooldown. It disables every video entry point, stops the icon animation, and
     * cancels any earlier timer so only one counts down. Each one-second tick writes the remaining
     * time; onFinish re-enables the entry points, restarts the animation and clears the saved
     * remainder.
     */
    private void startRewardTimer(long cooldownMillis) {
        DebugLog.log(">>DashBoard  startRewardTimer called " + cooldownMillis);
        rewardVideoReady = false;
        watchVideoText.setEnabled(false);
        videoFrame.setEnabled(false);
        videoIcon.setEnabled(false);
        if (videoIcon.getAnimation() != null) {
            videoIcon.clearAnimation();
        }
        watchVideoText.setBackgroundResource(0);

        if (rewardTimer != null) {
            rewardTimer.cancel();
        }

        rewardTimer = new CountDownTimer(cooldownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Kept for finish and onDestroy, which save it. For example, leaving with 45000 ms
                // left makes the next onCreate restart the timer from "00:45".
                remainingRewardMillis = millisUntilFinished;
                watchVideoText.setText(formatTime(millisUntilFinished));
                watchVideoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(20));
                if (watchVideoButtons[0] != null) {
                    watchVideoButtons[0].setEnabled(false);
                    watchVideoButtons[0].setText(formatTime(millisUntilFinished));
                }
                if (watchVideoButton != null) {
                    watchVideoButton.setEnabled(false);
                    watchVideoButton.setText(formatTime(millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                rewardVideoReady = true;
                watchVideoText.setBackgroundResource(R.drawable.txt_watchvideo);
                watchVideoText.setText("");
                remainingRewardMillis = 0;
                PreferenceManager.setRewardTimerRemaining(0);

                animateVideoIcon();

                watchVideoText.setEnabled(true);
                videoFrame.setEnabled(true);
                videoIcon.setEnabled(true);

                if (watchVideoButtons[0] != null) {
                    watchVideoButtons[0].setEnabled(true);
                    watchVideoButtons[0].setText("Watch Video");
                }

                if (watchVideoButton != null) {
                    watchVideoButton.setEnabled(true);
                    watchVideoButton.setText("Watch Video");
                }
            }

        }.start();
    }

    /**
     * The leaderboard score is the current chip balance. It is submitted only while the client is
     * connected.
     */
    private void submitScore() {
        if (googleClient != null && googleClient.isConnected()) {
            DebugLog.log(">>DashBoard Google Play Service >>> LeaderBoard Score Update Here >>> onConnected");
            Games.Leaderboards.submitScore(googleClient, getString(R.string.LEADERBOARD), PreferenceManager.getChips());
        }
    }

    /**
     * Overwrites local progress with a cloud save. Optional keys are guarded by has(), but the
     * counters use getInt, so a missing one throws and stops the remaining updates while earlier
     * ones stay applied. Each day-start counter is set equal to its total, so today's progress
     * counts from the loaded value.
     */
    final void applyServerData(String data) {
        try {
            JSONObject userobj = new JSONObject(data);
            try {
                DebugLog.log(">>DashBoard Google Play Service >>> updatedataFromGooglePlay >>>  userobj: " + userobj);
                if (userobj.has("User_Name")) {
                    PreferenceManager.setUserName(userobj.getString("User_Name"));
                }

                if (userobj.has("Chips")) {
                    PreferenceManager.setChips(userobj.getLong("Chips"));
                }
                if (userobj.has("SOLODATA")) {
                    PreferenceManager.setSoloData(userobj.getString("SOLODATA"));
                    DebugLog.log("solodata : " + new JSONObject(PreferenceManager.getSoloData()).toString());
                }
                if (userobj.has("PARTERSHIPDATA")) {
                    PreferenceManager.setPartnershipData(userobj.getString("PARTERSHIPDATA"));
                    DebugLog.log("partnerdata : " + new JSONObject(PreferenceManager.getPartnershipData()).toString());
                }
                if (userobj.has("DOUBLENILLDATA")) {
                    PreferenceManager.setDoubleNilData(userobj.getString("DOUBLENILLDATA"));
                    DebugLog.log("doublenilldata : " + new JSONObject(PreferenceManager.getDoubleNilData()).toString());
                }
                PreferenceManager.setVideoCount(userobj.getInt("video_icon"));
                PreferenceManager.setVideoCountDayStart(userobj.getInt("video_icon"));

                PreferenceManager.setJokerWonCount(userobj.getInt("JOKER_WON_COUNT"));
                PreferenceManager.setJokerWonCountDayStart(userobj.getInt("JOKER_WON_COUNT"));
                PreferenceManager.setDoubleNilWonCount(userobj.getInt("DOUBLE_NIL_WON_COUNT"));
                PreferenceManager.setDoubleNilWonCountDayStart(userobj.getInt("DOUBLE_NIL_WON_COUNT"));
                PreferenceManager.setWhizWonCountDayStart(userobj.getInt("WHIZ_WON_COUNT"));
                PreferenceManager.setWhizWonCount(userobj.getInt("WHIZ_WON_COUNT"));
                PreferenceManager.setSuicideWonCount(userobj.getInt("SUICIDE_WON_COUNT"));
                PreferenceManager.setSuicideWonCountDayStart(userobj.getInt("SUICIDE_WON_COUNT"));
                PreferenceManager.setMirrorWonCount(userobj.getInt("MIRROR_WON_COUNT"));
                PreferenceManager.setMirrorWonCountDayStart(userobj.getInt("MIRROR_WON_COUNT"));
                PreferenceManager.setSoloWonCount(userobj.getInt("SOLO_WON_COUNT"));
                PreferenceManager.setSoloWonCountDayStart(userobj.getInt("SOLO_WON_COUNT"));

                PreferenceManager.setJokerWonClaimCountLife(userobj.getInt("JOKER_WON_CLAIM_COUNT_LIFE"));
                PreferenceManager.setDoubleNilWonClaimCountLife(userobj.getInt("DOUBLENILWONCLAIMCOUNTLIFE"));
                PreferenceManager.setWhizWonClaimCountLife(userobj.getInt("WHIZ_WON_CLAIM_COUNT_LIFE"));
                PreferenceManager.setSuicideWonClaimCountLife(userobj.getInt("SUICIDE_WON_CLAIM_COUNT_LIFE"));
                PreferenceManager.setSoloWonClaimCountLife(userobj.getInt("SOLO_WON_CLAIM_COUNT_LIFE"));
                PreferenceManager.setMirrorWonClaimCountLife(userobj.getInt("MIRROR_WON_CLAIM_COUNT_LIFE"));
                PreferenceManager.setWatchVideoClaimCountLife(userobj.getInt("WATCH_VIDEO_CLAIM_COUNT_LIFE"));
                PreferenceManager.setGamePlayCount(userobj.getLong("PLAYED"));

                DebugLog.log(">>DashBoard  GetGamePlayCount " + PreferenceManager.getGamePlayCount());
                if (userobj.has("REMOVE_ADS_CLAIM_LIFE")) {
                    PreferenceManager.setRemoveAdsClaimLife(userobj.getInt("REMOVE_ADS_CLAIM_LIFE"));
                }
                if (userobj.has("SIGN_IN_CLAIM_LIFE")) {
                    PreferenceManager.setSignInClaimLife(userobj.getInt("SIGN_IN_CLAIM_LIFE"));
                }
                if (userobj.has("JOKER_UNLOCK_LIFE")) {
                    PreferenceManager.setJokerUnlockLife(userobj.getInt("JOKER_UNLOCK_LIFE"));
                    PreferenceManager.setJokerUnlockState(userobj.getInt("JOKER_UNLOCK_LIFE"));
                }
                if (userobj.has("DOUBLE_NIL_UNLOCK_LIFE")) {
                    PreferenceManager.setDoubleNilUnlockLife(userobj.getInt("DOUBLE_NIL_UNLOCK_LIFE"));
                    PreferenceManager.setDoubleNilUnlockState(userobj.getInt("DOUBLE_NIL_UNLOCK_LIFE"));
                }

                // Refreshes the header and writes the merged state back to the cloud.
                updateHeader();
                uploadSavedGames();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asking for the package's info is the presence test; NameNotFoundException means the package
     * is not installed.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();

        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);

            return true;

        } catch (PackageManager.NameNotFoundException e) {

            return false;
        }
    }

    @SuppressLint({"WrongConstant"})
    private void cancelAfternoonReminder() {
        // Afternoon counterpart of cancelEveningReminder, keyed by request code 13.
        alarmManager = (AlarmManager) getSystemService("alarm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 13);
        calendar.set(Calendar.MINUTE, 0);
        Intent intent = new Intent(this, NotificationClass.class);
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 13, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (PendingIntent.getBroadcast(this, 13, intent, PendingIntent.FLAG_NO_CREATE) != null)
            alarmManager.cancel(broadcast);
    }

    /**
     * Picks the stake as the largest tier not above a tenth of the chips. For example, 62000 chips
     * give a limit of 6200 and a stake of 6000, 72000 gives 7000, and 3000 chips match no tier and
     * fall back to 250. Below 500 chips it shows the out-of-chips dialog and returns false.
     */
    public boolean canAffordBet() {
        DebugLog.log(">>DashBoard decide chips value " + PreferenceManager.getChips() + " " + bootValue);
        bootValue = 0;
        long balance = PreferenceManager.getChips() / 10;

        // Scanning from the last row, and from each row's highest column, makes the first match
        // the largest value at or under the limit, because the table ascends across rows.
        for (int i = bootValueTiers.length - 1; i >= 0; i--) {
            if (bootValueTiers[i][3] <= balance) {
                bootValue = bootValueTiers[i][3];
                DebugLog.log(">>DashBoard decide : condition 1 " + bootValue);
                break;
            } else if (bootValueTiers[i][2] <= balance) {
                bootValue = bootValueTiers[i][2];
                DebugLog.log(">>DashBoard decide : condition 2 " + bootValue);
                break;
            } else if (bootValueTiers[i][1] <= balance) {
                bootValue = bootValueTiers[i][1];
                DebugLog.log(">>DashBoard decide : condition 3 " + bootValue);
                break;
            } else if (bootValueTiers[i][0] <= balance) {
                bootValue = bootValueTiers[i][0];
                DebugLog.log(">>DashBoard decide : condition 4 " + bootValue);
                break;
            }
        }

        if (bootValue == 0) {
            if (PreferenceManager.getChips() >= 500) {
                bootValue = 250;
            }
        }

        // The 500-chip floor applies to the whole balance, not to the tenth used for the tiers.
        if (PreferenceManager.getChips() < 500) {
            showOutOfChipsDialog(getString(R.string.out_of_chips), getString(R.string.out_of_chips_msg));
            return false;
        }

        return true;
    }

    /**
     * Returns -1 when the app's own package info cannot be read.
     */
    public int getVersionCode() {
        int version = -1;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        return version;
    }

    /**
     * Reports whether any running task's top activity belongs to this package. On API 21 and
     * later, getRunningTasks returns only the caller's own tasks.
     */
    public boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (int i = 0; i < runningTaskInfo.size(); i++) {
            String topPackage = runningTaskInfo.get(i).topActivity.getPackageName();

            if (topPackage.equalsIgnoreCase(context.getPackageName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sends the purchase receipt and signature to the purchase server, which answers with a
     * boolean "data". True credits offerChips and reports it; false or a network error shows the
     * error dialog. Because a body is supplied, Volley sends this request as POST.
     */
    public void handlePurchase(String receiptData, String receiptSinature, Purchase place) {
        DebugLog.log(">>DashBoard  HandlePaymentGems " + receiptData + " " + receiptSinature);

        RequestQueue queue = Volley.newRequestQueue(this);
        String url = "http://api.example:3000/iabspadesoffline";
        JSONObject object = new JSONObject();
        try {
            object.put("receiptData", receiptData);
            object.put("receiptSignature", receiptSinature);
        } catch (JSONException b) {
            b.printStackTrace();
        }
        JsonObjectRequest stringReq = new JsonObjectRequest(url, object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.log(">>DashBoard  responce " + response.toString());


                        try {
                            // A reply without a boolean data field throws JSONException, which is
                            // only printed, so nothing is credited and no dialog appears.
                            boolean flag = response.getBoolean("data");
                            if (flag) {
                                PreferenceManager.setChips(PreferenceManager.getChips() + offerChips);
                                showInfoDialog("Alert", "Congratulation " + PreferenceManager.formatChips(offerChips) + " are added in your account.", "OK");


                            } else {
                                showInfoDialog("Error", "Somthing Wants Wrong Please Try Again After Some Time.Thank You!", "OK");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showInfoDialog("Error", "Somthing Wants Wrong Please Try Again After Some Time.Thank You!", "OK");
                    }
                }
        );
        queue.add(stringReq);
    }

    /**
     * Posts this app's package name to the more-games endpoint, whose address is decoded at run
     * time. The reply is shown in the more-games dialog, and the spinner that onClick shows is
     * hidden on both success and failure.
     */
    public void fetchMoreGames() {
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = StringDecoder.getInstance().decode("4109B08A1A142BDC441F1F6605166E2DB42DC500B0FA1A8D06401CE647BFF10D5E18FCCC8B80CFC6B03485A54BBF7F37 ");
        DebugLog.log(">>DashBoard  url moregame " + url);
        JSONObject object = new JSONObject();
        try {
            object.put("pkg", getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringReq = new JsonObjectRequest(Request.Method.POST, url.trim(), object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.log(">>DashBoard  responce " + response.toString());
                        PreferenceManager.hideProgress();
                        showMoreGamesDialog(response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DebugLog.log(">>DashBoard  volley error " + error.toString());
                        PreferenceManager.hideProgress();
                        showInfoDialog("ALERT", "Some thing wants wrong please try after some time!", "OK");
                    }
                }
        );
        queue.add(stringReq);
    }

    /**
     * Asks the offer server whether a promotion is live. When data.flags is true it shows the
     * offer frame, stores the product id, chip amount and image path, and loads the image with
     * Glide. Errors are ignored, so the frame keeps the visibility the layout gives it.
     */
    public void fetchOffer() {
        DebugLog.log(">>DashBoard  OfferUrl called");
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = "http://api.example:3000/offerspades";
        DebugLog.log(">>DashBoard  url " + url);
        JSONObject object = new JSONObject();
        JsonObjectRequest stringReq = new JsonObjectRequest(url, object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.log(">>DashBoard  responce " + response.toString());

                        try {
                            JSONObject responseObject = new JSONObject(response.toString());
                            JSONObject dataObject = responseObject.getJSONObject("data");
                            boolean flag = dataObject.getBoolean("flags");
                            if (flag) {
                                offerFrame.setVisibility(View.VISIBLE);
                                offerSku = dataObject.getString("skuid");
                                offerChips = dataObject.getLong("chips");
                                offerImagePath = dataObject.getString("imgpath");
                                Glide.with(DashBoard.this).load(offerImagePath).into(offerImage);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
        queue.add(stringReq);
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * The persisted pending flag is cleared first, even when the method then returns for a
     * connected-but-not-yet-ready client. If a load is pending and the client is null or
     * connected, googleLoadPending is cleared and the snapshot task runs. With no load pending,
     * the local progress is uploaded instead.
     */
    void loadFromSnapshot(boolean fromServer) {
        DebugLog.log(">>DashBoard Google Play Service >>> loadFromSnapshot >>> Start");
        if (PreferenceManager.isSnapshotLoadPending()) {
            PreferenceManager.setSnapshotLoadPending(false);
            if (googleClient != null && !googleClient.isConnected())
                return;
            googleLoadPending = false;
            new LoadSnapshotTask(this, fromServer).execute(new Void[0]);
        } else {
            PreferenceManager.hideProgress();
            uploadSavedGames();
        }
    }

    /**
     * Saves the remaining cooldown and drops the handler's queued work before the screen closes.
     * Setting uiHandler to null makes the null checks elsewhere skip delayed work.
     */
    @Override
    public void finish() {
        super.finish();


        if (rewardTimer != null) {
            rewardTimer.cancel();
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        PreferenceManager.setRewardTimerRemaining(remainingRewardMillis);
        if (rewardTimer != null)
            rewardTimer.cancel();
        DebugLog.log(">>DashBoard finish reward timer last " + PreferenceManager.getRewardTimerRemaining());


    }

    /**
     * Request 9001 is the Play Games sign-in resolution started in onConnectionFailed; either
     * outcome clears the retry block and reconnects when online. The leaderboard request
     * disconnects on result 10001. Every other code goes to BillingHelper, which handles the 1001
     * purchase flow.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.log(">>DashBoard onActivityResult called " + resultCode + " " + requestCode);
        if (requestCode == 9001) {
            signInRequested = false;
            connectionRetryBlocked = false;

            if (resultCode == RESULT_OK) {
                DebugLog.log(">>DashBoard Google Play Service >>> onActivityResult >>> 1111");
                DebugLog.log(">>DashBoard Google Play Service >>> onActivityResult >>> 1111 >>> mGoogleApiClient.isConnected() >>> " + googleClient.isConnected());
                if (!googleClient.isConnected() && PreferenceManager.isOnline(this)) {
                    DebugLog.log(">>DashBoard Google Play Service >>> onActivityResult >>> 1111 >>> reTry Connect 11");
                    googleClient.connect();
                }
            } else {
                DebugLog.log(">>DashBoard Google Play Service >>> onActivityResult >>> 2222");
                if (!googleClient.isConnected() && PreferenceManager.isOnline(this)) {
                    googleClient.connect();
                }
            }
        }

        if (requestCode == leaderboardRequestCode) {
            if (resultCode == 10001) {
                try {
                    googleClient.disconnect();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (billingHelper != null) {
                if (billingHelper.handleActivityResult(requestCode, resultCode, data)) {
                    DebugLog.log(">>DashBoard onActivityResult handled by IABUtil.success");
                } else {
                    DebugLog.log(">>DashBoard onActivityResult handled by IABUtil.not success");
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Back shows the quit dialog; the activity only finishes from that dialog's OK button.
     */
    @Override
    public void onBackPressed() {
        showExitDialog(getString(R.string.exit_title), getString(R.string.exit_msg));
    }

    @Override
    public void onClick(View view) {
        // A tap within 1000 ms of the last accepted one is dropped. For taps at 5000, 5600 and
        // 6100 ms, the second is ignored and the third accepted, because only accepted taps move
        // lastClickTime.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        soundPlayer.playClick();
        // Views are matched by reference with the fields set in initViews and setupLayout, so a
        // listener on a view not stored in a field finds no branch.
        if (view == userImage || view == userNameText) {

            startActivity(new Intent(DashBoard.this, Profile.class));
            overridePendingTransition(R.anim.transition_in, R.anim.none);
        } else if (view == spadesLayout || view == appIcon || view == appNameText) {

            // Opens the store page for a fixed package name.
            ScreenScaler.openStore(this, "com.spadesonline");
        } else if (view == goldFrame || view == chipsIcon || view == goldText) {

            Intent intent = new Intent(this, ChipsStore.class);
            startActivity(intent);
            overridePendingTransition(R.anim.transition_in, R.anim.none);
        } else if (view == card1Image || view == card2Image || view == card3Image ||
                view == card4Image || view == img1Image) {
            // Each game-mode launch calls canAffordBet first to set the stake. POINT_MINUSE and
            // POINT_PLUSE are passed as-is to Playing: -150 and 100 for most modes, and -350 and
            // 300 for double nil.
            if (canAffordBet()) {
                Intent intent = new Intent(DashBoard.this, Playing.class);
                intent.putExtra("POINT_MINUSE", -150);
                intent.putExtra("POINT_PLUSE", 100);
                intent.putExtra("MODETYPE", "NORMAL");
                intent.putExtra("BOOTVALUE", bootValue);
                startActivity(intent);
                overridePendingTransition(R.anim.transition_in, R.anim.none);
            }
        } else if (view == img2Image || view == ringImages[1]) {
            if (canAffordBet()) {
                Intent intent = new Intent(DashBoard.this, Playing.class);
                intent.putExtra("POINT_MINUSE", -150);
                intent.putExtra("POINT_PLUSE", 100);
                intent.putExtra("MODETYPE", "JOKER");
                intent.putExtra("BOOTVALUE", bootValue);
                startActivity(intent);
                overridePendingTransition(R.anim.transition_in, R.anim.none);
            }
        } else if (view == cadr1Image || view == cadr2Image || view == ringImages[2]) {
            if (canAffordBet()) {
                Intent intent = new Intent(DashBoard.this, Playing.class);
                intent.putExtra("POINT_MINUSE", -350);
                intent.putExtra("POINT_PLUSE", 300);
                intent.putExtra("MODETYPE", "DOUBLENILL");
                intent.putExtra("BOOTVALUE", bootValue);
                startActivity(intent);
                overridePendingTransition(R.anim.transition_in, R.anim.none);
            }
        } else if (view == tag1Image || view == strickImage || view == ringImages[3]) {
            if (canAffordBet()) {
                Intent intent = new Intent(DashBoard.this, Playing.class);
                intent.putExtra("POINT_MINUSE", -150);
                intent.putExtra("POINT_PLUSE", 100);
                intent.putExtra("MODETYPE", "WHIZ");
                intent.putExtra("BOOTVALUE", bootValue);
                startActivity(intent);
                overridePendingTransition(R.anim.transition_in, R.anim.none);
            }
        } else if (view == tag2Image || view == ringImages[4]) {
            if (canAffordBet()) {
                Intent intent = new Intent(DashBoard.this, Playing.class);
                intent.putExtra("POINT_MINUSE", -150);
                intent.putExtra("POINT_PLUSE", 100);
                intent.putExtra("MODETYPE", "SUICIDE");
                intent.putExtra("BOOTVALUE", bootValue);
                startActivity(intent);
                overridePendingTransition(R.anim.transition_in, R.anim.none);
            }
        } else if (view == c1Image || view == c2Image || view == ringImages[5]) {
            if (canAffordBet()) {
                Intent intent = new Intent(DashBoard.this, Playing.class);
                intent.putExtra("POINT_MINUSE", -150);
                intent.putExtra("POINT_PLUSE", 100);
                intent.putExtra("MODETYPE", "MIRROR");
                intent.putExtra("BOOTVALUE", bootValue);
                startActivity(intent);
                overridePendingTransition(R.anim.transition_in, R.anim.none);
            }
        } else if (view == tag3Image || view == ringImages[6]) {
            if (canAffordBet()) {
                Intent intent = new Intent(DashBoard.this, Playing.class);
                intent.putExtra("POINT_MINUSE", -150);
                intent.putExtra("POINT_PLUSE", 100);
                intent.putExtra("MODETYPE", "SOLO");
                intent.putExtra("BOOTVALUE", bootValue);
                startActivity(intent);
                overridePendingTransition(R.anim.transition_in, R.anim.none);
            }
        } else if (view == tag4Image || view == ringImages[7]) {
            // The private table opens without a chips check.
            startActivity(new Intent(DashBoard.this, PrivateTable.class));
            overridePendingTransition(R.anim.transition_in, R.anim.none);
        } else if (view == menuFrames[0] || view == menuIcons[0]) {

            Intent intent = new Intent(DashBoard.this, QuestAchievement.class);
            intent.putExtra("QUEST", true);
            startActivity(intent);
            overridePendingTransition(R.anim.transition_in, R.anim.none);
        } else if (view == menuFrames[1] || view == menuIcons[1]) {

            Intent intent = new Intent(DashBoard.this, QuestAchievement.class);
            intent.putExtra("QUEST", false);
            startActivity(intent);
            overridePendingTransition(R.anim.transition_in, R.anim.none);
        } else if (view == menuFrames[2] || view == menuIcons[2]) {

            // The leaderboard needs a network; otherwise the no-internet message is shown.
            if (isNetworkAvailable())
                showLeaderboard();
            else
                showInfoDialog(getString(R.string.no_internat), getString(R.string.no_internet_msg), "OK");
        } else if (view == menuFrames[3] || view == menuIcons[3]) {

            startActivity(new Intent(DashBoard.this, HowToPlay.class));
            overridePendingTransition(R.anim.transition_in, R.anim.none);
        } else if (view == menuFrames[4] || view == menuIcons[4]) {

            showSettingsDialog();
        } else if (view == bottomNames[0] || view == bottomFrames[0]) {

            showRateDialog();
        } else if (view == bottomIcons[0]) {

            showRateDialog();
        } else if (view == bottomNames[1] || view == bottomFrames[1] || view == bottomIcons[1]) {

            // Needs a network before fetching. The spinner shown here is hidden in fetchMoreGames'
            // callbacks.
            if (isNetworkAvailable()) {
                PreferenceManager.showProgress(DashBoard.this, "Please Wait...");
                fetchMoreGames();
            } else {
                showInfoDialog(getString(R.string.no_internat), getString(R.string.no_internet_msg), "OK");
            }
        } else if (view == watchVideoText || view == videoFrame || view == videoIcon) {

            DebugLog.log(">>DashBoard  watch video called.");
            if (PreferenceManager.isOnline(this)) {
                PreferenceManager.showProgress(DashBoard.this, "Video is Loading...");
                if (rewardedAd != null) {
                    PreferenceManager.showProgress(DashBoard.this, "Loading...");
                    // Marks the video as started from the dashboard; onRewarded resets this on the
                    // normal reward path.
                    ScreenScaler.videoFromDashboard = true;
                    rewardedAd.show();
                }
            } else {
                showInfoDialog(getString(R.string.no_internat), getString(R.string.no_internet_msg), "OK");
            }
        } else if (view == offerFrame || view == offerImage) {


            soundPlayer.playClick();
            if (PreferenceManager.isOnline(this)) {

                if (billingHelper != null) {
                    DebugLog.log(">>DashBoard Helper not null");
                    try {
                        // Request code 1001 comes back through onActivityResult to BillingHelper,
                        // which then calls purchaseFinishedListener.
                        billingHelper.launchPurchaseFlow(this, offerSku, 1001, purchaseFinishedListener, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                    DebugLog.log(">>DashBoard Helper null");


            } else {
                showInfoDialog("Alert", getString(R.string.no_internet_msg), "OK");
            }


        }
    }

    /**
     * Marks the player as connected, pushes the score and sets the sign-in state. It then starts
     * the cloud load if one is still pending, and opens a leaderboard that was asked for before
     * the connection.
     */
    @Override
    public void onConnected(Bundle bundle) {
        DebugLog.log(">>DashBoard onConnected");
        PreferenceManager.hideProgress();
        PreferenceManager.setGoogleConnected(true);
        submitScore();
        PreferenceManager.setSignInState(1);
        if (googleLoadPending) {
            try {
                PreferenceManager.showProgress(this, "User Data Loading...");
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadFromSnapshot(false);
        }
        if (showLeaderboardOnConnect) {
            try {
                showLeaderboardOnConnect = false;
                startActivityForResult(Games.Leaderboards.getLeaderboardIntent(googleClient, getString(R.string.LEADERBOARD), 2, 0), leaderboardRequestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Retry policy: once connectionRetryBlocked is set, further failures return at once. The first
     * failure, or a failure after a requested sign-in, tries the resolution screen with code 9001.
     * Otherwise, when online, the client reconnects and loadDataWhenConnected checks two seconds
     * later.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        DebugLog.log(">>DashBoard Google Play Service >>> onConnectionFailed >>> connectionResult >>> " + connectionResult.getErrorMessage() + " : " + connectionResult.getErrorCode());
        DebugLog.log(">>DashBoard Google Play Service >>> onConnectionFailed");
        DebugLog.log(">>DashBoard Google Play Service >>> onConnectionFailed >>> mGoogleApiClient.isConnected() >>> " + googleClient.isConnected());

        // If the client reports itself connected despite the failure callback, a pending cloud
        // load is started anyway.
        if (googleClient.isConnected()) {
            if (googleLoadPending) {
                loadFromSnapshot(false);
            }
        }

        if (connectionRetryBlocked) {
            DebugLog.log(">>DashBoard Google Play Service >>> onConnectionFailed >>> 1111");
            return;
        }
        if (signInRequested || firstConnectAttempt) {
            firstConnectAttempt = false;
            signInRequested = false;
            connectionRetryBlocked = true;
            DebugLog.log(">>DashBoard Google Play Service >>> onConnectionFailed >>> 2222");
            if (connectionResult.hasResolution()) {
                try {
                    connectionResult.startResolutionForResult(this, 9001);
                    return;
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
            if (PreferenceManager.isOnline(this)) {
                DebugLog.log(">>DashBoard Google Play Service >>> onConnectionFailed >>> retry connect11");
                googleClient.connect();
            }
        }
        if (PreferenceManager.isOnline(this)) {
            DebugLog.log(">>DashBoard Google Play Service >>> onConnectionFailed >>> retry connect22");
            connectionRetryBlocked = true;
            googleClient.connect();
            loadDataWhenConnected();
        }
    }

    /**
     * Reconnects after a suspension whenever the device is online.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        DebugLog.log(">>DashBoard onConnectionSuspended: " + cause);
        if (PreferenceManager.isOnline(this)) {
            googleClient.connect();
        }
    }

    /**
     * Setup order matters: views are bound before layout and listeners are set, the handler exists
     * before anything posts to it, and today's date is stored in displayScale before
     * isBonusBlocked reads it.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dashboard);
        fontHelper = new FontHelper(this);
        soundPlayer = new SoundPlayer(this);
        initViews();
        setupLayout();
        initHandler();
        initRewardedAds();
        fetchOffer();
        bannerAd = (AdView) findViewById(R.id.adView);
        // The banner request registers one test device id before loading.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("29DC10996BF590D2DBBE1E764B8C941E").build();
        bannerAd.loadAd(adRequest);
        questManager = new QuestData(this);
        achievementManager = new AchievementManager(this);
        try {
            if (PreferenceManager.isOnline(this)) {
                initBillingConnection();
                bindBillingService();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dataStore = new DataStore(getApplicationContext());
        // Records of past reward days, loaded once here for isBonusBlocked.
        savedRecords = dataStore.getRecords();
        displayScale.installDate = PreferenceManager.getInstallDate();

        DebugLog.log(">>DashBoard " + displayScale.installDate + " info size " + savedRecords.size());


        Calendar now = Calendar.getInstance();
        displayScale.day = now.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, so one is added to store 1-12.
        displayScale.month = (now.get(Calendar.MONTH) + 1);
        displayScale.year = now.get(Calendar.YEAR);
        displayScale.dayOfYear = now.get(Calendar.DAY_OF_YEAR);

        // An install day of zero means none was ever stored, so this run's date is recorded as the
        // install date.
        if (PreferenceManager.getInstallDayOfYear() == 0) {
            PreferenceManager.setInstallDayOfYear(displayScale.dayOfYear);
            PreferenceManager.setInstallYear(displayScale.year);
        }
        alreadyCollectedToday = isBonusBlocked();
        // A bonus day of zero means no daily state exists yet. Today becomes the bonus day and is
        // marked claimed, so the check below finds no bonus due on the first day.
        if (PreferenceManager.getDailyBonusDay() == 0) {
            DebugLog.log(">>DashBoard Condition 1");
            PreferenceManager.setDailyBonusDay(displayScale.day);
            PreferenceManager.setDailyBonusClaimed(true);
            scheduleReminders();
        }
        DebugLog.log(">>DashBoard Dailybonus " + alreadyCollectedToday);

        // A change in day-of-month starts a new daily window. Day-start copies are taken of every
        // won counter and the video count, the daily claim counts and the saved cooldown are
        // zeroed, and the reminders are registered again.
        if (displayScale.day != PreferenceManager.getLastResetDay()) {
            DebugLog.log(">>DashBoard Condition 2");
            PreferenceManager.setLastResetDay(displayScale.day);
            PreferenceManager.setDailyCounter(0);
            PreferenceManager.setJokerWonCountDayStart(PreferenceManager.getJokerWonCount());
            PreferenceManager.setDoubleNilWonCountDayStart(PreferenceManager.getDoubleNilWonCount());
            PreferenceManager.setWhizWonCountDayStart(PreferenceManager.getWhizWonCount());
            PreferenceManager.setVideoCountDayStart(PreferenceManager.getVideoCount());
            PreferenceManager.setSuicideWonCountDayStart(PreferenceManager.getSuicideWonCount());
            PreferenceManager.setMirrorWonCountDayStart(PreferenceManager.getMirrorWonCount());
            PreferenceManager.setSoloWonCountDayStart(PreferenceManager.getSoloWonCount());

            PreferenceManager.setJokerClaimCount(0);
            PreferenceManager.setSoloClaimCount(0);
            PreferenceManager.setDoubleNilClaimCount(0);
            PreferenceManager.setWhizClaimCount(0);
            PreferenceManager.setSuicideClaimCount(0);
            PreferenceManager.setMirrorClaimCount(0);
            PreferenceManager.setWatchVideoClaimCount(0);
            PreferenceManager.setRewardTimerRemaining(0);
            scheduleReminders();
        }
        // The bonus is due when today differs from the stored bonus day and isBonusBlocked did not
        // block it, or on any day when the stored bonus is not yet claimed.
        if (displayScale.day != PreferenceManager.getDailyBonusDay() && !alreadyCollectedToday) {
            dailyBonusDue = true;
        } else {
            if (!PreferenceManager.isDailyBonusClaimed())
                dailyBonusDue = true;
        }
        AdManager.preload();

        // Marks the cloud load as outstanding, for onConnected or the delayed check to pick up.
        googleLoadPending = true;

        if (PreferenceManager.isFirstLaunch()) {
            resetProfileData();
        }

        // Play Games client with the games scope and the Drive app-folder scope, which snapshots
        // use. Connection callbacks come back to this activity.
        googleClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .addScope(Drive.SCOPE_APPFOLDER)
                .build();

        DebugLog.log(">>DashBoard Oncreate " + PreferenceManager.isGoogleConnected() + " " + PreferenceManager.isFirstLaunch());


        try {
            // Connects at start only when online and not on first launch, with a spinner that
            // onConnected hides.
            if (PreferenceManager.isOnline(this) && !PreferenceManager.isFirstLaunch()) {
                DebugLog.log(">>DashBoard  Google sign-in flow started");
                PreferenceManager.showProgress(this, getString(R.string.please_wait));
                googleClient.connect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        DebugLog.log(">>DashBoard  reward Timer " + PreferenceManager.getRewardTimerRemaining());
        // Resumes a cooldown saved by finish or onDestroy.
        if (PreferenceManager.getRewardTimerRemaining() > 0) {
            startRewardTimer(PreferenceManager.getRewardTimerRemaining());
        }

        // Starts the icon animation one second after creation.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateVideoIcon();

            }
        }, 1000);

        hideSystemUi();
    }

    /**
     * Same cooldown save as finish, covering a destroy that does not go through finish.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        PreferenceManager.setRewardTimerRemaining(remainingRewardMillis);
        if (rewardTimer != null)
            rewardTimer.cancel();
        DebugLog.log(">>DashBoard onDestroy reward timer last " + PreferenceManager.getRewardTimerRemaining());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Refreshes the header text with the current balance and name when the screen pauses.
        goldText.setText(PreferenceManager.formatChips(PreferenceManager.getChips()));
        userNameText.setText(PreferenceManager.getUserName());

    }

    /**
     * Clears every notification this app has posted and shows the stored avatar URI, or the
     * default image when none is stored. It then refreshes the header and badges and registers
     * this activity in ScreenScaler as the current one.
     */
    @Override
    protected void onResume() {
        super.onResume();

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            manager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!PreferenceManager.getUserImage().equalsIgnoreCase("")) {
            userImage.setImageURI(Uri.parse(PreferenceManager.getUserImage()));
        } else {
            userImage.setImageResource(R.drawable.avatarq);


        }


        goldText.setText(PreferenceManager.formatChips(PreferenceManager.getChips()));
        userNameText.setText(PreferenceManager.getUserName());


        updateQuestBadges();
        ScreenScaler.currentActivity = this;


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only logs, and only when no running task shows this app on top.
        if (!isAppInForeground(this)) {
            DebugLog.log(">>DashBoard  onstop called ");

        }
    }

    /**
     * Reapplies the immersive flags whenever the window regains focus, for example after a dialog
     * closes. sdkVersion stays 0 until hideSystemUi sets it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (sdkVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

    }

    /**
     * Five-star rate prompt. Submit stays disabled until a star is tapped. Then three or more
     * stars open this app's store page and fewer send the feedback email; for example, two stars
     * go to email.
     */
    private void showRateDialog() {
        DebugLog.log(">>DashBoard rateus popup called");
        if (rateDialog != null && rateDialog.isShowing()) return;
        rateDialog = new Dialog(this, R.style.DailogTheme);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setContentView(R.layout.rateus_dialog);
        rateDialog.setCancelable(false);
        rateDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        FrameLayout.LayoutParams mainBackParams = (FrameLayout.LayoutParams) rateDialog.findViewById(R.id.main_back).getLayoutParams();
        mainBackParams.width = displayScale.scaleWidth(802);
        mainBackParams.height = scaled(450);

        MagicTextView titleText = (MagicTextView) rateDialog.findViewById(com.karumi.dexter.R.id.title);
        FrameLayout.LayoutParams frm = (FrameLayout.LayoutParams) titleText.getLayoutParams();
        frm.topMargin = scaled(15);

        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(50));
        titleText.setTypeface(FontHelper.typeface);


        ImageView closeButton = (ImageView) rateDialog.findViewById(R.id.close_btn);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        closeParams.width = displayScale.scaleWidth(90);
        closeParams.height = scaled(95);

        FrameLayout.LayoutParams centerLinear = (FrameLayout.LayoutParams) rateDialog.findViewById(R.id.center_linear).getLayoutParams();
        centerLinear.bottomMargin = scaled(50);


        MagicTextView msgText = (MagicTextView) rateDialog.findViewById(R.id.title_msg);
        msgText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(40));
        msgText.setTypeface(FontHelper.typeface);
        LinearLayout.LayoutParams msgParams = (LinearLayout.LayoutParams) msgText.getLayoutParams();
        msgParams.topMargin = scaled(10);

        LinearLayout.LayoutParams starLinear = (LinearLayout.LayoutParams) rateDialog.findViewById(R.id.star_linear).getLayoutParams();
        starLinear.topMargin = scaled(8);

        for (int i = 0; i < starImages.length; i++) {
            starImages[i] = (ImageView) rateDialog.findViewById(getResources().getIdentifier("star" + (i + 1), "id", getPackageName()));
            LinearLayout.LayoutParams starParams = (LinearLayout.LayoutParams) starImages[i].getLayoutParams();
            starParams.width = displayScale.scaleWidth(122);
            starParams.height = scaled(123);
            // A final copy per iteration, so each star's listener keeps its own index.
            final int starIndex = i; // Store index for click listener

            starImages[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    soundPlayer.playClick();
                    setRating(starIndex + 1); // Convert to 1-based index
                    rateSubmitButton.setEnabled(true);
                }
            });
        }


        LinearLayout.LayoutParams buttonLinear = (LinearLayout.LayoutParams) rateDialog.findViewById(R.id.button_linear).getLayoutParams();
        buttonLinear.topMargin = scaled(10);
        rateSubmitButton = (MagicTextView) rateDialog.findViewById(R.id.submit);
        rateSubmitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(40));
        rateSubmitButton.setTypeface(FontHelper.typeface);
        LinearLayout.LayoutParams rateParams = (LinearLayout.LayoutParams) rateSubmitButton.getLayoutParams();
        rateParams.width = displayScale.scaleWidth(210);
        rateParams.height = scaled(86);
        feedbackButton = (MagicTextView) rateDialog.findViewById(R.id.feedback);
        feedbackButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(40));
        feedbackButton.setTypeface(FontHelper.typeface);
        LinearLayout.LayoutParams feedbackParams = (LinearLayout.LayoutParams) feedbackButton.getLayoutParams();
        feedbackParams.width = displayScale.scaleWidth(210);
        feedbackParams.height = scaled(86);
        rateSubmitButton.setEnabled(false);
        rateSubmitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PreferenceManager.dismissDialog(rateDialog);

                soundPlayer.playClick();
                if (selectedStars >= 3) {
                    ScreenScaler.trackEvent("RATEUS");
                    ScreenScaler.openStore(DashBoard.this, getPackageName());
                } else {
                    sendFeedbackEmail();
                }


            }
        });
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PreferenceManager.dismissDialog(rateDialog);

                soundPlayer.playClick();

                sendFeedbackEmail();

            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PreferenceManager.dismissDialog(rateDialog);
                soundPlayer.playClick();
            }
        });
        PreferenceManager.showDialog(rateDialog);
    }

    /**
     * Redraws the balance, name and avatar, then submits the balance to the leaderboard 100 ms
     * later through uiHandler. Exceptions in that delayed step are swallowed.
     */
    private void updateHeader() {
        goldText.setText(PreferenceManager.formatChips(PreferenceManager.getChips()));
        refreshUserInfo();
        userNameText.setText(PreferenceManager.getUserName());
        if (PreferenceManager.getUserImage().equals("")) {

            userImage.setImageResource(R.drawable.avatarq);

        }
        if (uiHandler == null) return;
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (googleClient != null && googleClient.isConnected()) {
                        DebugLog.log(">>DashBoard Google Play Service >>> LeaderBoard Score Update Here >>> onresume");
                        Games.Leaderboards.submitScore(googleClient, getString(R.string.LEADERBOARD), PreferenceManager.getChips());
                    }
                } catch (Exception e) {
                }

            }
        }, 100);
    }

    /**
     * Settings dialog: three checkboxes write the sound, vibrate and notification preferences
     * immediately, five numbered rows call onSettingsItemClicked, and the connect button toggles
     * the Play Games connection.
     */
    @SuppressLint({"WrongViewCast"})
    private void showSettingsDialog() {
        if (settingsDialog != null && settingsDialog.isShowing()) return;
        settingsDialog = new Dialog(this, R.style.DailogTheme);
        settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        settingsDialog.setContentView(R.layout.setting_dialog);
        settingsDialog.setCancelable(false);
        settingsDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        TextView title = (TextView) settingsDialog.findViewById(com.karumi.dexter.R.id.title);
        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) title.getLayoutParams();
        titleParams.height = scaled(120);
        titleParams.width = displayScale.scaleWidth(1280);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(60));
        title.setTypeface(FontHelper.typeface);
        title.setPadding(0, 0, 0, scaled(13));
        LinearLayout.LayoutParams linear1 = (LinearLayout.LayoutParams) settingsDialog.findViewById(R.id.linear1).getLayoutParams();
        linear1.topMargin = scaled(20);
        linear1.height = scaled(198);
        linear1.width = displayScale.scaleWidth(898);
        LinearLayout.LayoutParams sound = (LinearLayout.LayoutParams) settingsDialog.findViewById(R.id.sound_linear).getLayoutParams();
        sound.leftMargin = displayScale.scaleWidth(12);
        CheckBox soundCheck = (CheckBox) settingsDialog.findViewById(R.id.sound_check);
        CheckBox vibrateCheck = (CheckBox) settingsDialog.findViewById(R.id.vibrate_check);
        CheckBox notificationCheck = (CheckBox) settingsDialog.findViewById(R.id.notification_check);
        MagicTextView soundTxt = (MagicTextView) settingsDialog.findViewById(R.id.sound_txt);
        MagicTextView vibrateTxt = (MagicTextView) settingsDialog.findViewById(R.id.vibrate_txt);
        MagicTextView notificationTxt = (MagicTextView) settingsDialog.findViewById(R.id.notification_txt);
        soundCheck.setChecked(PreferenceManager.isSoundOn());
        vibrateCheck.setChecked(PreferenceManager.isVibrateOn());
        notificationCheck.setChecked(PreferenceManager.isNotificationOn());
        soundCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                soundCheck.setChecked(isChecked);
                PreferenceManager.setSoundOn(isChecked);
                soundPlayer.playClick();
            }
        });
        vibrateCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                vibrateCheck.setChecked(isChecked);
                PreferenceManager.setVibrateOn(isChecked);
                soundPlayer.playClick();
            }
        });
        notificationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                notificationCheck.setChecked(isChecked);
                PreferenceManager.setNotificationOn(isChecked);
                soundPlayer.playClick();
            }
        });
        soundTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(30));
        soundTxt.setTypeface(FontHelper.typeface);
        vibrateTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(30));
        vibrateTxt.setTypeface(FontHelper.typeface);
        notificationTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(30));
        notificationTxt.setTypeface(FontHelper.typeface);
        LinearLayout.LayoutParams soundP = (LinearLayout.LayoutParams) soundCheck.getLayoutParams();
        soundP.width = scaled(98);
        soundP.height = scaled(98);
        LinearLayout.LayoutParams vibrateP = (LinearLayout.LayoutParams) vibrateCheck.getLayoutParams();
        vibrateP.width = scaled(98);
        vibrateP.height = scaled(98);
        LinearLayout.LayoutParams notificationP = (LinearLayout.LayoutParams) notificationCheck.getLayoutParams();
        notificationP.width = scaled(98);
        notificationP.height = scaled(98);
        LinearLayout.LayoutParams linear2 = (LinearLayout.LayoutParams) settingsDialog.findViewById(R.id.linear2).getLayoutParams();
        linear2.width = displayScale.scaleWidth(1160);
        linear2.topMargin = scaled(30);
        for (int i = 0; i < settingsItemFrames.length; i++) {
            // These lookups go through settingsDialog, so ids such as frm1 resolve inside the
            // dialog, not to the dashboard menu frames that use the same names.
            settingsItemFrames[i] = (FrameLayout) settingsDialog.findViewById(getResources().getIdentifier("frm" + (i + 1), "id", getPackageName()));
            settingsItemIcons[i] = (ImageView) settingsDialog.findViewById(getResources().getIdentifier("img" + (i + 1), "id", getPackageName()));
            settingsItemTexts[i] = (MagicTextView) settingsDialog.findViewById(getResources().getIdentifier("txt_linear" + (i + 1), "id", getPackageName()));
            settingsItemTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(36));
            settingsItemTexts[i].setTypeface(FontHelper.typeface);
            final int index = i;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) settingsItemFrames[i].getLayoutParams();
            params.width = scaled(98);
            params.height = scaled(98);
            settingsItemFrames[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    soundPlayer.playClick();
                    onSettingsItemClicked(index);

                }
            });
        }
        settingsDialog.findViewById(R.id.icon_linear4).setVisibility(View.GONE);
        FrameLayout.LayoutParams itemIcon1 = (FrameLayout.LayoutParams) settingsItemIcons[0].getLayoutParams();
        itemIcon1.width = displayScale.scaleWidth(58);
        itemIcon1.height = scaled(48);
        FrameLayout.LayoutParams itemIcon2 = (FrameLayout.LayoutParams) settingsItemIcons[1].getLayoutParams();
        itemIcon2.width = displayScale.scaleWidth(62);
        itemIcon2.height = scaled(53);
        FrameLayout.LayoutParams itemIcon3 = (FrameLayout.LayoutParams) settingsItemIcons[2].getLayoutParams();
        itemIcon3.width = displayScale.scaleWidth(47);
        itemIcon3.height = scaled(63);
        FrameLayout.LayoutParams itemIcon4 = (FrameLayout.LayoutParams) settingsItemIcons[3].getLayoutParams();
        itemIcon4.width = scaled(62);
        itemIcon4.height = scaled(62);
        FrameLayout.LayoutParams itemIcon5 = (FrameLayout.LayoutParams) settingsItemIcons[4].getLayoutParams();
        itemIcon5.width = displayScale.scaleWidth(66);
        itemIcon5.height = scaled(50);
        LinearLayout.LayoutParams linear3 = (LinearLayout.LayoutParams) settingsDialog.findViewById(R.id.linear3).getLayoutParams();
        linear3.width = displayScale.scaleWidth(718);
        linear3.height = scaled(118);
        linear3.bottomMargin = scaled(40);
        googleSignText = (MagicTextView) settingsDialog.findViewById(R.id.google_sign_txt);
        connectButton = (Button) settingsDialog.findViewById(R.id.btn_connect);
        googleSignText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(40));
        googleSignText.setTypeface(FontHelper.typeface);
        LinearLayout.LayoutParams btn = (LinearLayout.LayoutParams) connectButton.getLayoutParams();
        btn.width = displayScale.scaleWidth(231);
        btn.height = scaled(88);
        btn.leftMargin = displayScale.scaleWidth(30);
        settingsCloseButton = (ImageView) settingsDialog.findViewById(R.id.close);
        FrameLayout.LayoutParams close = (FrameLayout.LayoutParams) settingsCloseButton.getLayoutParams();
        close.height = scaled(97);
        close.width = scaled(97);
        close.topMargin = scaled(10);
        close.rightMargin = displayScale.scaleWidth(10);
        settingsCloseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                PreferenceManager.dismissDialog(settingsDialog);

                soundPlayer.playClick();
            }
        });
        // The button image follows the stored connection flag, which onConnected sets, not the
        // live client state.
        connectButton.setBackgroundResource(!PreferenceManager.isGoogleConnected() ? R.drawable.btn_connect : R.drawable.btn_disconnect);
        connectButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    // Connecting switches the image before the result arrives. Disconnecting
                    // clears the stored flag, so the next opening shows the connect image.
                    if (!PreferenceManager.isGoogleConnected()) {
                        PreferenceManager.showProgress(DashBoard.this, "Please Wait...");
                        connectButton.setBackgroundResource(R.drawable.btn_disconnect);
                        googleClient.connect();
                    } else {
                        PreferenceManager.setGoogleConnected(false);
                        connectButton.setBackgroundResource(R.drawable.btn_connect);
                        googleClient.disconnect();
                    }
                } else {
                    showInfoDialog(getString(R.string.no_internat), getString(R.string.no_internet_msg), "OK");
                }
            }
        });

        PreferenceManager.showDialog(settingsDialog);
    }

    /**
     * When connected, writes the local progress to cloud slot 0 on a background task. It opens the
     * snapshot (creating it if needed), resolves a conflict, writes the JSON bytes, and commits
     * with a description built from the name and save info. await blocks, so this must stay off
     * the main thread.
     */
    public static void uploadSavedGames() {
        DebugLog.log(">>DashBoard savedGamesUpdate");
        if (googleClient != null && googleClient.isConnected()) {
            final String gameName = savedGameName(0);
            String data = buildSaveJson();
            if (data.equals(""))
                return;
            final byte[] bytes = buildSaveJson().getBytes();
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected void onPreExecute() {

                }

                @Override
                protected Boolean doInBackground(Void... voids) {
                    try {
                        if (googleClient != null && googleClient.isConnected()) {
                            Snapshots.OpenSnapshotResult pendingResult = Games.Snapshots.open(googleClient, gameName, true).await();
                            DebugLog.log(">>DashBoard DATA UPLOAD >>> " + data);
                            DebugLog.log(">>DashBoard SNAP SHOT RESULT  >>> " + pendingResult.getStatus().getStatusMessage() + " : " + pendingResult.getStatus().getStatusCode());
                            try {

                                Snapshot snapshot = null;
                                // A conflict is resolved first; if that gives null, the snapshot
                                // from the open result is used.
                                if (pendingResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT) {
                                    snapshot = resolveSnapshot(pendingResult, 0);
                                } else {
                                    snapshot = pendingResult.getSnapshot();
                                }

                                if (null == snapshot) {
                                    snapshot = pendingResult.getSnapshot();
                                }

                                if (null != snapshot) {
                                    try {
                                        snapshot.getSnapshotContents().writeBytes(bytes);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        DebugLog.log(">>DashBoard KKKKKKKKKKKK EXCEPTION >>>>>>>>>>");
                                    }

                                    SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder().setDescription(PreferenceManager.getUserName() + " : " + PreferenceManager.getSaveInfo()).build();
                                    // Commit and close finishes the write; a failed commit makes
                                    // the task's result false.
                                    Snapshots.CommitSnapshotResult commitSnapshotResult = Games.Snapshots.commitAndClose(googleClient, snapshot, metadataChange).await();

                                    if (!commitSnapshotResult.getStatus().isSuccess()) {
                                        DebugLog.log(">>DashBoard KKKKKKKK>>> Failed to commit Snapshot.");
                                        return false;
                                    } else {
                                        DebugLog.log(">>DashBoard KKKKKKKK>>> Success commit Snapshot.");
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            if (googleClient == null) {
                                DebugLog.log(">>DashBoard  GoogleClient Null...");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    return true;
                }

                @Override
                protected void onPostExecute(Boolean wasSuccessful) {
                    wasSuccessful.booleanValue();
                }
            }.execute();

        }
    }

    /**
     * Shows the stored name. Once per process it also sets the default avatar when no image is
     * stored and shows "ALIEN" when no name is stored; that fallback is only displayed, not saved.
     */
    private void refreshUserInfo() {
        userNameText.setText(PreferenceManager.getUserName());
        if (avatarPending) {
            avatarPending = false;
            try {
                if (PreferenceManager.getUserImage().equals("")) {

                    userImage.setImageResource(R.drawable.avatarq);

                }
                if (PreferenceManager.getUserName().equals("")) {

                    userNameText.setText("ALIEN");
                }

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            goldFrame.invalidate();
        }
    }

    @SuppressLint({"WrongConstant"})
    private void scheduleAfternoonReminder() {
        // Daily 13:00 reminder with request code 13, following the same rules as the evening one.
        // For example, at 09:00 it first fires today; at 14:00 it first fires tomorrow.
        alarmManager = (AlarmManager) getSystemService("alarm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 13);
        calendar.set(Calendar.MINUTE, 0);
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) calendar.add(Calendar.DAY_OF_MONTH, 1);
        Intent intent = new Intent(this, NotificationClass.class);
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 13, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (PendingIntent.getBroadcast(this, 13, intent, PendingIntent.FLAG_NO_CREATE) != null)
            alarmManager.cancel(broadcast);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(this, 13, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Returning true consumes every touch event passed to this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Loads cloud slot 0. doInBackground opens and resolves the snapshot off the main thread.
     * onPostExecute, on the main thread, compares it with the local save and either applies the
     * cloud copy or uploads the local progress.
     */
    class LoadSnapshotTask extends AsyncTask<Void, Void, Snapshot> {

        public LoadSnapshotTask(Context context, boolean fromServer) {
        }

        @Override
        protected Snapshot doInBackground(Void... voids) {
            DebugLog.log(">>DashBoard loadFromSnapshot Account Linked - Load Data  >>> doInBackground");

            if (googleClient == null || !googleClient.isConnected())
                return null;

            String gameName = savedGameName(0);
            // Opening with create set to true returns a new empty snapshot when slot 0 does not
            // exist, which the empty check below treats as no save.
            Snapshots.OpenSnapshotResult result = Games.Snapshots.open(googleClient, gameName, true).await();
            DebugLog.log(">>DashBoard " + result.getStatus().getStatusMessage() + " : " + result.getStatus().getStatusCode());
            try {
                if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT) {
                    return resolveSnapshot(result, 0);
                }
                return result.getSnapshot();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Snapshot snapshot) {
            DebugLog.log(">>DashBoard Google Play Service >>> loadFromSnapshot Account Linked - Load Data  >>> onPostExecute");
            commitPreferencesDelayed();
            if (snapshot != null) {
                try {
                    String userInfo = new String(snapshot.getSnapshotContents().readFully());
                    Games.Snapshots.discardAndClose(googleClient, snapshot);
                    DebugLog.log(">>DashBoard Play Service >>> loadFromSnapshot local data >>> " + buildSaveJson());
                    DebugLog.log(">>DashBoard Play Service >>> loadFromSnapshot snapshot data >>> " + userInfo);


                    // Empty content, or content that does not begin like buildSaveJson output,
                    // counts as no save, so the local progress is uploaded when a network is
                    // present.
                    if ((userInfo.equals("")) || (!userInfo.startsWith("{\"User"))) {
                        if (isNetworkAvailable()) {
                            DebugLog.log(">>DashBoard Play Service >>> loadFromSnapshot snapshot data Empty or Default >>> Upload Data ");
                            uploadSavedGames();
                        }
                    } else {
                        DebugLog.log(">>DashBoard Play Service >>> loadFromSnapshot snapshot data is Not Empty & Default >>> ");
                        try {
                            if ((buildSaveJson().equals(userInfo))) {
                                DebugLog.log(">>DashBoard Play Service >>> loadFromSnapshot snapshot data is Not Empty & Default >>> Data Are equal by local/Snapshot");
                            } else {
                                DebugLog.log(">>DashBoard Play Service >>> loadFromSnapshot data is Not Empty & Default >>> Data Are Not equal by local/Snapshot");

                                JSONObject userobj = new JSONObject(userInfo);

                                DebugLog.log(">>DashBoard Play Service >>> loadFromSnapshot data   >>>  userobj: " + new JSONObject(userobj.toString()));
                                // The higher PLAYED count wins. For example, cloud 40 against
                                // local 35 applies the cloud copy, while 30 against 35 uploads the
                                // local data. Equal counts with different content also upload.
                                if (userobj.getLong("PLAYED") > PreferenceManager.getGamePlayCount()) {
                                    loadDataFromGooglePlay(userobj.toString());
                                } else {
                                    uploadSavedGames();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // With no snapshot at all, the local progress is uploaded.
                uploadSavedGames();
            }

        }

    }

    /**
     * Runs saveInfoToStore on a background thread and returns an empty string.
     */
    class SaveInfoTask extends AsyncTask<String, String, String> {

        SaveInfoTask() {

            DebugLog.log(">>DashBoard COUNSTRUCTOR CALL");
        }

        @Override
        protected String doInBackground(String... params) {

            DebugLog.log(">>DashBoard DO-IN-BACKGROUND CALL");
            saveInfoToStore();

            return "";
        }


    }

    /**
     * Adapter for the more-games list. Tapping an icon launches that app if it is installed, or
     * opens its store page otherwise.
     */
    class MoreGameAdapter extends RecyclerView.Adapter<MoreGameAdapter.MoreGameViewHolder> {
        ArrayList<MoreGameItem> items;

        MoreGameAdapter(ArrayList<MoreGameItem> items) {
            this.items = items;
        }

        @Override
        public MoreGameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_game_item, parent, false);
            return new MoreGameViewHolder(root);
        }

        @Override
        public void onBindViewHolder(MoreGameViewHolder holder, final int position) {

            // Glide loads each icon URL into the thumbnail asynchronously.
            Glide.with(DashBoard.this).load(items.get(position).getIconUrl()).into(holder.thumbnail);
            holder.nameText.setText(items.get(position).getAppName());
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    soundPlayer.playClick();
                    if (isPackageInstalled(items.get(position).getPackageName())) {
                        Intent intent = getPackageManager().getLaunchIntentForPackage(items.get(position).getPackageName());
                        startActivity(intent);
                    } else {
                        ScreenScaler.openStore(DashBoard.this, items.get(position).getPackageName());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class MoreGameViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnail;
            MagicTextView nameText;

            /**
             * Sizes each item's padding, icon and name with the same design scaling as the
             * dashboard.
             */
            public MoreGameViewHolder(View root) {
                super(root);
                root.findViewById(R.id.main_linear).setPadding(displayScale.scaleWidth(20), scaled(20), displayScale.scaleWidth(20), scaled(20));
                thumbnail = (ImageView) root.findViewById(R.id.app_icon);
                nameText = (MagicTextView) root.findViewById(R.id.app_name);
                nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayScale.scaleText(40));
                nameText.setTypeface(FontHelper.typeface);
                LinearLayout.LayoutParams thumbnailParam = (LinearLayout.LayoutParams) thumbnail.getLayoutParams();
                thumbnailParam.width = scaled(250);
                thumbnailParam.height = scaled(250);
                LinearLayout.LayoutParams nameParam = (LinearLayout.LayoutParams) nameText.getLayoutParams();
                nameParam.topMargin = scaled(20);
                root.findViewById(R.id.main_linear).setPadding(displayScale.scaleWidth(25), scaled(25), displayScale.scaleWidth(25), scaled(25));
            }
        }
    }
}
