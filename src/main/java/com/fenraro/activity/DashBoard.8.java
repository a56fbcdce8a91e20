package com.fenraro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.tasks.Task;
import com.fenraro.R;
import com.fenraro.utils.PreferenceManager;
import com.fenraro.utils.LuckyCardHelper;
import com.fenraro.utils.DebugLog;
import com.fenraro.utils.InfoLoader;
import com.fenraro.utils.AdManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ads.AdsHelper;
import app.moregames.IntValue;
import app.quest.DailyQuests;
import app.quest.LifetimeQuests;

public class DashBoard extends Activity implements View.OnClickListener,View.OnTouchListener, PurchasesUpdatedListener {
    /**
     * Static state outlives this activity and is shared with any new instance.
     */
    static boolean isAdLoading;

    ImageView currentCard, bonusIcon, coinIcon;
    TextView offerText, freeText, levelText, chipsText;
    int sdkVersion;
    public static long lastAdTime;
    public static long lastDailyTime;
    public static long lastAchievementTime;
    public static long lastQuestTime;
    public static long lastChipsTime;
    boolean dailyBonusAvailable;
    AdManager adManager;
    LuckyCardHelper gameConfig = LuckyCardHelper.getInstance();
    int currentLevel = 0;
    static FrameLayout powerContainer;
    static ArrayList<IntValue> freePending = new ArrayList<>();
    public static long freeSlot1 = 0, freeSlot3 = 0, freeSlot4 = 0,freeSlot6=0;

    ArrayList<HashMap<String,String>> collectedDates = new ArrayList<>();
    InfoLoader adLoader;

    long betAmount = 500;
    int maxBet = 100;
    int betOffset = -150;
    String gameMode = "NORMAL";
    static ScaleAnimation pulseAnimation;
    ImageView[] cardImages2 =new ImageView[5];
    ImageView[] cardBackImages =new ImageView[5];
    ImageView[] cardTexts =new ImageView[5];
    public static BillingClient billingClient;
    TextView[] chipsTexts = new TextView[3];
    TextView[] betTexts = new TextView[3];
    long rewardTime = 0;
    public static AdsHelper adManager2;
    SnapshotsClient snapshotsClient;
    GoogleSignInClient signInClient;
    GoogleSignInAccount signedInAccount;
    DailyQuests cloudHelper;
    LifetimeQuests achievementHelper;
    static TextView balanceText, collectScratchText;
    long lastClickTime = 0;
    public static long elapsedTime;
    public static CountDownTimer hourlyCountDownTimer;
    public static Handler uiHandler;
    CountDownTimer countdownTimer;
    private NotificationManager notificationManager;
    Dialog exitDialog;
    Dialog messageDialog;
    Dialog outOfChipsDialog;
    Dialog settingsDialog;
    Dialog rateUsDialog;
    Dialog moreGameDialog;
    Dialog selectBetDialog;
    CircleImageView avatarImage;
    TextView levelText2;
    TextView chipsAddedText;
    ImageView[] arrowImages = new ImageView[2];
    ImageView[] bonusIcons = new ImageView[2];
    TextView[] rewardTexts =new TextView[2];
    ImageView[] starImages = new ImageView[5];
    boolean adPending = false;
    /**
     * The snapshot name is fixed when the activity is constructed, so a later change to the stored
     * id is not seen by this instance.
     */
    private String snapshotName = "snapshot-" + PreferenceManager.getSnapshotId();

    public void animateChipsAdded(final long amount, final boolean paying) {
        adManager.recordChipsAdded();
        DebugLog.log(">>DashBoard chips added animation");
        TranslateAnimation giftAnimation = new TranslateAnimation(0, 0,
                0, (LuckyCardHelper.designWidth * -100) / 720);
        giftAnimation.setDuration(1000);
        giftAnimation.setInterpolator(new LinearInterpolator());
        giftAnimation.setFillAfter(false);
        chipsAddedText.setVisibility(View.VISIBLE);
        chipsAddedText.setText("+" + PreferenceManager.formatCompactNumber(amount));
        chipsAddedText.startAnimation(giftAnimation);
        giftAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                chipsAddedText.setVisibility(View.INVISIBLE);
                // Chips are credited only when the rise animation ends and only when paying is
                // true. With false, the "+amount" label is shown and nothing is stored.
                if (paying) {
                    PreferenceManager.setChips(PreferenceManager.getChips() + amount);
                    // uiHandler is nulled in finish and onDestroy, so an animation that ends after
                    // teardown skips the message.
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(0);
                    }
                    balanceText.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        // The purchase list can be null even with an OK code, hence the extra check. Every other
        // result is forwarded to the store screen as message 1012, if that screen has a handler.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            DebugLog.log("on purchase updted");
            for (Purchase purchase : purchases) {
                DebugLog.log("purchaese updated" + purchase + "   purchases  " + purchases);
                onPurchased(purchase);
            }
        } else {
            if (ChipsStore.messageHandler != null)
                ChipsStore.messageHandler.sendEmptyMessage(1012);
        }
    }

    public boolean isAppInForeground(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        // Returns true if any listed task's top activity belongs to this package, not only the
        // front one.
        List<ActivityManager.RunningTaskInfo> task = mActivityManager.getRunningTasks(Integer.MAX_VALUE);
        for (int i = 0; i < task.size(); i++) {
            if (task.get(i).topActivity.getPackageName().equalsIgnoreCase(context.getPackageName()))
                return true;
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (hourlyCountDownTimer != null) {
            hourlyCountDownTimer.cancel();
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacks(null);
            uiHandler = null;
        }
        // rewardTime is persisted here and in onDestroy. onCreate resumes the countdown from the
        // saved value only when it is above zero.
        PreferenceManager.setRewardTime(rewardTime);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        DebugLog.log(">>DashBoard finish reward timer last " + PreferenceManager.getRewardTime());
    }

    /**
     * The receipt and its signature are posted together. A response goes to handleConsumeResponse
     * with the same purchase, and a network error is only logged.
     */
    public void handlePaymentGems(final String data, final String signture, final Purchase purchase) {
        DebugLog.log(">>DashBoard  HandlePaymentGems " + data + " " + signture);
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = "https://api.example:3000/iabspadesoffline";
        DebugLog.log(">>DashBoard  url " + url);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("receiptData", data);
            jsonObject.put("receiptSignature", signture);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A new Volley queue is created per call, and the request runs off the main thread. Both
        // callbacks are delivered on the main thread.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                response -> handleConsumeResponse(purchase, response),
                error -> logUrlException(error));
        queue.add(request);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data != null) {
            if (data.hasExtra(SnapshotsClient.EXTRA_SNAPSHOT_METADATA)) {
                DebugLog.log(">>DashBoard  SnapShot Load karvano che ");
            } else if (data.hasExtra(SnapshotsClient.EXTRA_SNAPSHOT_NEW)) {
                DebugLog.log(">>DashBoard  Create a new SNAPSHOT ");
            }
        }

    }

    @Override
    public void onBackPressed() {
        showExitDialog(getString(R.string.exit_title), getString(R.string.exit_msg));
    }

    @Override
    public void onClick(View view) {
        long currentTime = SystemClock.elapsedRealtime();
        // Clicks within one second of the last accepted click are dropped. elapsedRealtime is used
        // so that changing the wall clock cannot unblock or freeze clicks.
        if ((currentTime - lastClickTime) < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        adManager.recordClick();
        switch (view.getId()) {

            case R.id.free_txt:
            case R.id.video_chips:
            case R.id.video_lin:
            case R.id.ic_video:
            case R.id.ic_video_chips:
                if (PreferenceManager.isNetworkConnected(DashBoard.this)) {
                    PreferenceManager.showLoader(DashBoard.this, "Video is Loading...");
                    LuckyCardHelper.showVideo("");
                } else {
                    showMessageDialog(getString(R.string.no_internat), getString(R.string.no_internet_msg), "OK", false);
                }
                break;
            case R.id.bet_point_lin1:
            case R.id.entry_gold1:
            case R.id.point1:
                showSelectBetDialog("NORMAL");
                break;
            case R.id.bet_point_lin2:
            case R.id.entry_gold2:
            case R.id.point2:
                showSelectBetDialog("JOKER");
                break;
            case R.id.bet_point_lin3:
            case R.id.entry_gold3:
            case R.id.point3:
                showSelectBetDialog("DOUBLENILL");
                break;
            case R.id.btn_deck:
                startActivity(new Intent(DashBoard.this, DeckSelectionActivity.class));
                overridePendingTransition(R.anim.transition_in, R.anim.none);
                break;

            case R.id.user_img:
                startActivity(new Intent(DashBoard.this, Profile.class));
                overridePendingTransition(R.anim.transition_in, R.anim.none);
                break;
            case R.id.buy_lin:
            case R.id.ic_buy:
            case R.id.txt_buy:
                startActivity(new Intent(DashBoard.this, ChipsStore.class));
                overridePendingTransition(R.anim.transition_in, R.anim.none);
                break;

            case R.id.icon4:
                showSettingsDialog();
                break;
            case R.id.c_icon1:
            case R.id.out_img1:
            case R.id.c_img1:
            case R.id.c_txt1: {
                // 500 chips is the floor. Below it the player gets the out-of-chips dialog instead
                // of a table, so the fallback bet of 500 is always affordable.
                if (500 > PreferenceManager.getChips()) {
                    showOutOfChipsDialog(getString(R.string.out_of_chips), getString(R.string.out_of_chips_msg));
                } else {
                    // Half the balance is compared with the entry fee. Example: 10,000 chips and
                    // entry 2,000 give 5,000 > 2,000, so the bet is 2,000. With 3,000 chips, 1,500
                    // is not above 2,000, so the bet falls back to 500.
                    betAmount = PreferenceManager.getChips() / 2 > PreferenceManager.getEntryChips() ? PreferenceManager.getEntryChips() : 500;
                    maxBet = PreferenceManager.getEntryPlusPoint();
                    betOffset = PreferenceManager.getEntryMinusPoint();
                    gameMode = "NORMAL";

                    LuckyCardHelper.showCardTracker(DashBoard.this, 1, maxBet, betOffset, gameMode, betAmount,null);
                 }
            }
            break;
            case R.id.c_icon2:
            case R.id.out_img2:
            case R.id.c_img2:
            case R.id.c_txt2: {
                if (500 > PreferenceManager.getChips()) {
                    showOutOfChipsDialog(getString(R.string.out_of_chips), getString(R.string.out_of_chips_msg));
                } else {
                    betAmount = PreferenceManager.getChips() / 2 > PreferenceManager.getEntryChips() ? PreferenceManager.getEntryChips() : 500;
                    maxBet = PreferenceManager.getEntryPlusPoint();
                    betOffset = PreferenceManager.getEntryMinusPoint();
                    gameMode = "JOKER";
                    LuckyCardHelper.showCardTracker(DashBoard.this, 1, maxBet, betOffset, gameMode, betAmount,null);
                 }
            }
            break;
            case R.id.c_icon3:
            case R.id.out_img3:
            case R.id.c_img3:
            case R.id.c_txt3: {
                if (500 > PreferenceManager.getChips()) {
                    showOutOfChipsDialog(getString(R.string.out_of_chips), getString(R.string.out_of_chips_msg));
                } else {
                    betAmount = PreferenceManager.getChips() / 2 > PreferenceManager.getEntryChips() ? PreferenceManager.getEntryChips() : 500;
                    maxBet = PreferenceManager.getEntryPlusPoint();
                    betOffset = PreferenceManager.getEntryMinusPoint();
                    gameMode = "DOUBLENILL";
                    LuckyCardHelper.showCardTracker(DashBoard.this, 1, maxBet, betOffset, gameMode, betAmount,null);
                 }
            }
            break;
            case R.id.out_img4:
            case R.id.c_icon4:
            case R.id.c_img4:
            case R.id.c_txt4: {
                openFourthGame();
            }
            break;
            case R.id.out_img5:
            case R.id.c_icon5:
            case R.id.c_img5:
            case R.id.c_txt5:
                showMoreGameDialog();
            break;
            case R.id.icon1:
                showRateUsDialog();
                break;
            case R.id.icon2: {
                Intent qIntent = new Intent(DashBoard.this, QuestAchievement.class);
                qIntent.putExtra("QUEST", true);
                startActivity(qIntent);
                overridePendingTransition(R.anim.transition_in, R.anim.none);
            }
            break;
            case R.id.icon3: {
                Intent qIntent = new Intent(DashBoard.this, QuestAchievement.class);
                qIntent.putExtra("QUEST", false);
                startActivity(qIntent);
                overridePendingTransition(R.anim.transition_in, R.anim.none);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        adManager = AdManager.getInstance(this);

        scaleViews();

        initHandler();

        setupAds();

        enableImmersiveMode();
        startRotation(cardImages2, cardBackImages);

        cloudHelper = new DailyQuests(this);
        achievementHelper = new LifetimeQuests(this);

        adLoader = new InfoLoader(getApplicationContext());
        collectedDates = adLoader.load();
        gameConfig.statsScore = PreferenceManager.getDeviceId();

        DebugLog.log(">>DashBoard " + gameConfig.statsScore + " info size " + collectedDates.size());


        Calendar calendar = Calendar.getInstance();
        gameConfig.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so the +1 stores months as 1–12.
        gameConfig.month = calendar.get(Calendar.MONTH) + 1;
        gameConfig.year = calendar.get(Calendar.YEAR);
        gameConfig.dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        // Install day and year are recorded only once, while the stored day is still 0. They are
        // kept as a pair because day of year alone repeats every year.
        if (PreferenceManager.getInstallDay() == 0) {
            PreferenceManager.setInstallDay(gameConfig.dayOfYear);
            PreferenceManager.setInstallYear(gameConfig.year);

        }

        dailyBonusAvailable = isRewardCollectedToday();
        // On the very first launch the daily bonus is marked as already collected for today, so it
        // is not offered until the date changes.
        if (PreferenceManager.getDbDate() == 0) {
            DebugLog.log(">>DashBoard Condition 1");
            PreferenceManager.setDbDate(gameConfig.dayOfMonth);
            PreferenceManager.setDbCollected(true);
            refreshReminders();
        }
        DebugLog.log(">>DashBoard Dailybonus " + dailyBonusAvailable);
        DebugLog.log(">>DashBoard daily bonus" + gameConfig.dayOfMonth);
        // A new day is detected by day of month only. The same date number in a later month does
        // not trigger this reset.
        if (gameConfig.dayOfMonth != PreferenceManager.getDate()) {
            DebugLog.log(">>DashBoard Condition 2");
            PreferenceManager.setDate(gameConfig.dayOfMonth);
            PreferenceManager.setPlayingBonusCollectCount(0);
            // The "today" counters are set to the current lifetime totals, and the claim counts
            // below are zeroed.
            PreferenceManager.setJokerWonTodayCount(PreferenceManager.getJokerWonCount());
            PreferenceManager.setDoubleNillWonTodayCount(PreferenceManager.getDoubleNilWonCount());
            PreferenceManager.setWhizWonTodayCount(PreferenceManager.getWhizWonCount());
            PreferenceManager.setWatchVideoCountToday(PreferenceManager.getWatchVideoTotal());
            PreferenceManager.setSuicideWonCountToday(PreferenceManager.getSuicideWonCount());
            PreferenceManager.setMirrorWonCountToday(PreferenceManager.getMirrorWonCount());
            PreferenceManager.setSoloWonToday(PreferenceManager.getSoloWonCount());


            PreferenceManager.setJokerWonClaimCountToday(0);
            PreferenceManager.setSoloWonClaimCountToday(0);
            PreferenceManager.setDoubleNilWonClaimCountToday(0);
            PreferenceManager.setWhizWonTodayCount(0);
            PreferenceManager.setSuicideWonClaimCountToday(0);
            PreferenceManager.setMirrorWonClaimCountToday(0);
            PreferenceManager.setWatchVideoClaimCountToday(0);
            // A new day discards any running reward countdown, so the check below will not restart
            // it.
            PreferenceManager.setRewardTime(0);
            refreshReminders();
        }


        // The daily bonus opens when the stored bonus date differs from today and
        // isRewardCollectedToday returned false. Otherwise it still opens if the bonus is not
        // marked collected.
        if (gameConfig.dayOfMonth != PreferenceManager.getDbDate() && !dailyBonusAvailable) {
            openDailyBonus();
        } else {
            DebugLog.log(">>DashBoard hourly bonous");
            if (!PreferenceManager.isDbCollected()) {

                openDailyBonus();
            } else {
                if (PreferenceManager.isShowHourlyBonus()) {
                    DebugLog.log(">>DashBoard hourly bonous inner");
                    PreferenceManager.setShowHourlyBonus(false);

                }
            }
        }

        if (PreferenceManager.isFirstTime()) {
            initProfileData();

        }


        DebugLog.log(">>DashBoard  reward Timer " + PreferenceManager.getRewardTime());
        if (PreferenceManager.getRewardTime() > 0) {
            startRewardTimer(PreferenceManager.getRewardTime());
        }

        // Requires initHandler to have run first, because uiHandler is dereferenced here without a
        // null check.
        uiHandler.postDelayed(() -> refreshGameState(), 1000);


        // The Play Billing client must have pending purchases enabled before build(). The client
        // is static so other screens can reach the same connection.
        billingClient = BillingClient.newBuilder(DashBoard.this).enablePendingPurchases().setListener(DashBoard.this).build();
        connectBillingService();

        signInSilently();




        FrameLayout adContainer = (FrameLayout) findViewById(R.id.adView_container);


        // The ad unit and size must be set before loadAd. The size comes from the current screen,
        // so it is computed at creation.
        AdView adView = new AdView(DashBoard.this);
        adContainer.addView(adView);
        adView.setAdUnitId(getString(R.string.banner));
        AdSize adSize = LuckyCardHelper.getBannerAdSize(DashBoard.this);
        adView.setAdSize(adSize);
        // Initiate a generic request to load it with an ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Both arrays have three slots and are filled in step. Every slot must hold a view by now,
        // or setText throws.
        for(int i=0;i<chipsTexts.length;i++){
            chipsTexts[i].setText(PreferenceManager.formatCompactNumber(PreferenceManager.getEntryChips()));
            betTexts[i].setText(PreferenceManager.getEntryMinusPoint()+"/"+PreferenceManager.getEntryPlusPoint());
        }
        animateBadge();
        startPremiumTimers();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uiHandler != null) {
            uiHandler.removeCallbacks(null);
            uiHandler = null;
        }
        PreferenceManager.setRewardTime(rewardTime);

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        DebugLog.log(">>DashBoard onDestroy reward timer last " + PreferenceManager.getRewardTime());
    }

    @Override
    protected void onPause() {
        super.onPause();
        balanceText.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));
        levelText2.setText(PreferenceManager.getUserName());
        // adPending is raised whenever this screen pauses while the app still counts as
        // foreground, and it is cleared again in onResume.
        if (isAppInForeground(getApplication())) {
            adPending = true;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onResume() {
        super.onResume();
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted notifications are dismissed whenever the dashboard becomes visible. A failure
        // here must not stop the rest of onResume.
        try {
            nMgr.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The URI is cleared before being set again. ImageView ignores a URI equal to the current
        // one, so a picture rewritten at the same path would otherwise not reload. An empty stored
        // picture shows the default avatar.
        if (!PreferenceManager.getUserPicture().equalsIgnoreCase("")) {
            avatarImage.setImageURI(null);
            avatarImage.setImageURI(Uri.parse(PreferenceManager.getUserPicture()));
        } else {
            avatarImage.setImageURI(null);
            avatarImage.setImageResource(R.drawable.avatarq);
        }
        balanceText.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));
        levelText2.setText(PreferenceManager.getUserName());

        updateQuestBadges();

        LuckyCardHelper.appContext = DashBoard.this;
        for(int i=0;i<chipsTexts.length;i++){
            chipsTexts[i].setText(PreferenceManager.formatCompactNumber(PreferenceManager.getEntryChips()));
            betTexts[i].setText(PreferenceManager.getEntryMinusPoint()+"/"+PreferenceManager.getEntryPlusPoint());
        }
        if (adPending) {
            adPending = false;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (!isAppInForeground(this)) {
            DebugLog.log(">>DashBoard  onstop called ");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags are reapplied on every focus gain because the system clears them
        // when dialogs or other windows take focus.
        if (sdkVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
// Draw behind the navigation bar.
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private static void onTaskComplete(Task task) {}

    private static void onPurchaseConsumed(BillingResult billingResult, String purchaseToken) {}

    private void idle() {}

    /**
     * Returning true consumes every touch delivered to views that use this listener.
     */
    @Override
    public boolean onTouch(View view, MotionEvent pEvent) {
        return true;
    }

    /**
     * Runs uploadStats off the main thread. The result string is always empty and unused.
     */
    class BackgroundLoadTask extends AsyncTask<String, String, String> {
        BackgroundLoadTask() {
            DebugLog.log(">>DashBoard COUNSTRUCTOR CALL");

        }

        @Override
        protected String doInBackground(String... uri) {
            DebugLog.log(">>DashBoard DO-IN-BACKGROUND CALL");
            uploadStats();
            return "";
        }


    }
}
