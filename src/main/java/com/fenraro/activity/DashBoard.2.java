package com.fenraro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.fenraro.R;
import com.fenraro.utils.DailyNotificationBroadCast;
import com.fenraro.utils.PreferenceManager;
import com.fenraro.utils.LuckyCardHelper;
import com.fenraro.utils.AppLogger;
import com.fenraro.utils.InfoLoader;
import com.fenraro.utils.ScratchCardView;
import com.fenraro.utils.LoadingHelper;
import com.fenraro.utils.AppFonts;

import billing.ConsumeListener;
import billing.ConsumeParams;
import billing.DashBoardCallback;
import network.UrlException;

import app.moregames.IntValue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DashBoard extends Activity implements View.OnClickListener, View.OnTouchListener, DashBoardCallback {

    Dialog confirmDialog;
    Dialog confirmDialog2;
    Dialog outOfChipsDialog;
    Dialog noInternetDialog;

    LinearLayout contentLayout;
    ImageView avatarView, coinIcon, bonusImage, deckButton;

    TextView chipsLabelText, chipsText, levelText, levelText2, coinsText;

    ScratchCardView rewardManager;
    static FrameLayout messageContainer;
    static TextView balanceText, collectScratchText;

    LuckyCardHelper gameConfig = LuckyCardHelper.getInstance();
    int[] minBets = new int[]{-150, -200, -250, -300, -350, -400, -450};
    CountDownTimer countdownTimer;
    boolean flagPaused;
    int pendingRequest = 0;

    boolean busy = false;
    long betAmount = 500;
    InfoLoader adLoader;
    ImageView[] cardImages = new ImageView[4], cardImages2 = new ImageView[5];
    TextView[] rewardTexts = new TextView[2];
    ImageView[] bonusIcons = new ImageView[2];
    ImageView[] arrowImages = new ImageView[2];
    static boolean adPending;
    static ScaleAnimation pulseAnimation;
    LoadingHelper adManager;
    long lastClickTime, remainingTime;


    GoogleSignInClient signInClient;
    SnapshotsClient snapshotsClient;
    AlarmManager alarmManager;
    private NotificationManager notificationManager;
    public static Dialog activeDialog, errorDialog;
    public static long lastQuestTime, elapsedTime;
    static ArrayList<IntValue> playerCards = new ArrayList<>();
    static ArrayList<IntValue> freePending = new ArrayList<>();
    public static long lastChipsTime = 0;
    public static long lastLossTime = 0;
    public static long lastBonusTime = 0;
    public static long dailyBonusTotal = 0;
    public static long freeSlot1 = 0;
    public static long achievementReward = 0;
    public static long freeSlot3 = 0;
    public static long freeSlot4 = 0;
    public static long freeSlot6 = 0;
    public static CountDownTimer hourlyCountDownTimer;
    public static Handler uiHandler;
    public static a_2 billingClient;
    ImageView[] starImages = new ImageView[5];
    static long callbackOffset = 0;
    ArrayList<HashMap<String, String>> collectedDates = new ArrayList<>();

    /**
     * Schedules a repeating broadcast at 21:00 local time, once a day. If 21:00 has already passed
     * today, the first trigger time is in the past and AlarmManager delivers it right away.
     * Seconds and milliseconds keep their current values.
     */
    @SuppressLint("WrongConstant")
    private void scheduleDailyNotification() {
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 21); // Set the hour (24 format)
        calendar.set(Calendar.MINUTE, 0); // Set the minute

        // Create an intent to trigger the BroadcastReceiver
        Intent broadcastIntent = new Intent(DashBoard.this, DailyNotificationBroadCast.class);
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT >= 26) {
            AppLogger.log(">>DashBoard  orea ma notification avi.");
            broadcastIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with an intent for the same receiver returns the same PendingIntent
            // on every call, so rescheduling replaces the alarm instead of adding another. From
            // API 31 a mutability flag is mandatory, and FLAG_MUTABLE meets that.
            pendingIntent = PendingIntent.getBroadcast(DashBoard.this, 0, broadcastIntent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
        } else {
            AppLogger.log(">>DashBoard  orea thi down ma notification avi.");
            broadcastIntent = new Intent(DashBoard.this, DailyNotificationBroadCast.class);
            broadcastIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getBroadcast(DashBoard.this, 0, broadcastIntent, 0);

        }

        // Set the alarm to start at the specified time
        alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY,
                pendingIntent
        );

    }

    /**
     * Closes a leftover loader and installs the static uiHandler that routes every message to this
     * instance's onMessageReceived. Static callers such as showRewardMessage post to it, so it
     * must exist before they run.
     */
    private void initHandler() {
        if (PreferenceManager.loaderDialog != null && PreferenceManager.loaderDialog.isShowing()) {
            PreferenceManager.loaderDialog.dismiss();

        }
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return DashBoard.this.onMessageReceived(msg);

            }
        });

    }

    /**
     * Also records the rating in pendingRequest. Stars below the rating are lit, so 0 lights none
     * and 5 or more lights all five. starImages must hold five views.
     */
    private void setStarRating(int rating) {
        this.pendingRequest = rating;
        for (int i2 = 0; i2 < 5; i2++) {
            if (i2 < rating) {
                this.starImages[i2].setImageResource(R.drawable.star_enable);
            } else {
                this.starImages[i2].setImageResource(R.drawable.star_disable);
            }
        }

    }

    /**
     * Sends today's date as strings under the helper's key names. isRewardCollectedToday parses
     * these same keys with Integer.parseInt, so the values must stay numeric text. Any failure is
     * printed and swallowed.
     */
    private void uploadStats() {
        try {
            HashMap hashMap = new HashMap();

            hashMap.put(gameConfig.dateSuffix, gameConfig.dayOfMonth + "");
            hashMap.put(gameConfig.monthSuffix, gameConfig.month + "");
            hashMap.put(gameConfig.yearSuffix, gameConfig.year + "");
            hashMap.put(gameConfig.daySuffix, gameConfig.dayOfYear + "");
            adLoader.send(hashMap);


        } catch (Exception e) {
            e.printStackTrace();


        }

    }

    private void showSavedGames(GoogleSignInAccount googleSignInAccount) {
        AppLogger.log(">>DashBoard  showSavedGamesUI called");
        // Get the SnapshotsClient using the authenticated Google Sign In account.
        snapshotsClient = Games.getSnapshotsClient(getBaseContext(), googleSignInAccount);
        loadSavedGame(googleSignInAccount);

    }

    private void signInSilently() {
        this.signInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestScopes(Drive.SCOPE_APPFOLDER).build());
        // The listener is bound to this activity, so it is dropped if the activity stops before
        // sign-in completes.
        this.signInClient.silentSignIn().addOnCompleteListener(this, new OnCompleteListener() {
            public void onComplete(Task task) {
                DashBoard.this.onSignInComplete(task);

            }
        });

    }

    /**
     * One cycle lasts 1400 ms. The icon lifts over 0–500 ms, tilts +15° over 500–700, tilts -15°
     * over 700–900 and drops back over 900–1400. The lift is designWidth*-10/720 with integer
     * division, so a designWidth of 1440 gives -20 px. onAnimationEnd starts the next cycle, so it
     * loops until clearAnimation is called, as startRewardTimer does.
     */
    private void animateRewardIcon() {
        AnimationSet animationSet = new AnimationSet(true);

        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) ((LuckyCardHelper.designWidth * -10) / 720));
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setFillAfter(false);

        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 15.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setStartOffset(500);
        rotateAnimation.setRepeatMode(2);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setFillAfter(false);

        RotateAnimation rotateAnimation2 = new RotateAnimation(0.0f, -15.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation2.setDuration(200);
        rotateAnimation2.setStartOffset(700);
        rotateAnimation2.setRepeatMode(2);
        rotateAnimation2.setInterpolator(new LinearInterpolator());
        rotateAnimation2.setFillAfter(false);

        TranslateAnimation translateAnimation2 = new TranslateAnimation(0.0f, 0.0f, (float) ((LuckyCardHelper.designWidth * -10) / 720), 0.0f);
        translateAnimation2.setDuration(500);
        translateAnimation2.setStartOffset(900);
        translateAnimation2.setInterpolator(new LinearInterpolator());
        translateAnimation2.setFillAfter(false);

        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(rotateAnimation2);
        animationSet.addAnimation(translateAnimation2);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                DashBoard.this.animateRewardIcon();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        this.avatarView.startAnimation(animationSet);

    }

    private void exitApp() {
        finish();
        // Ends the whole process, not just this activity, after finish().
        System.exit(0);

    }

    private void openDailyBonus() {
        startActivity(new Intent(this, DailyBonus.class));

    }

    /**
     * The loop runs to cardImages2.length - 1, so only indices 0–3 animate and both arrays need at
     * least four views. Each pair spins in opposite directions, one full turn per 7.2 s (50°/s),
     * repeating without end.
     */
    private void startRotation(ImageView[] images, ImageView[] imageViewArr) {
        RotateAnimation[] rotateAnimationArr = new RotateAnimation[this.cardImages2.length];
        RotateAnimation[] rotateAnimationArr2 = new RotateAnimation[this.cardImages2.length];
        for (int i = 0; i < this.cardImages2.length - 1; i++) {
            rotateAnimationArr[i] = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
            rotateAnimationArr[i].setDuration(7200);
            rotateAnimationArr[i].setRepeatCount(-1);
            rotateAnimationArr[i].setInterpolator(new LinearInterpolator());
            images[i].startAnimation(rotateAnimationArr[i]);

            rotateAnimationArr2[i] = new RotateAnimation(0.0f, -360.0f, 1, 0.5f, 1, 0.5f);
            rotateAnimationArr2[i].setDuration(7200);
            rotateAnimationArr2[i].setRepeatCount(-1);
            rotateAnimationArr2[i].setInterpolator(new LinearInterpolator());
            imageViewArr[i].startAnimation(rotateAnimationArr2[i]);

        }

    }

    private void onExitConfirmed(View view) {
        this.adManager.hide();
        this.noInternetDialog.dismiss();

        if (uiHandler != null) {
            // The 500 ms delay lets the dialog close before the process exits. If uiHandler is
            // null, the dialog closes and nothing else happens.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitApp();

                }
            }, 500);
        }
    }

    /**
     * Locks the reward controls and shows a countdown for durationMillis, ticking once per second.
     * Only one timer runs at a time because the previous one is cancelled first.
     */
    private void startRewardTimer(long durationMillis) {
        AppLogger.log(">>DashBoard  startRewardTimer called " + durationMillis);
        this.contentLayout.setEnabled(false);
        this.avatarView.setEnabled(false);
        this.coinsText.setEnabled(false);
        this.levelText2.setVisibility(View.GONE);
        this.bonusImage.setVisibility(View.GONE);
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();

        }
        // animateRewardIcon restarts itself, so it has to be cleared here for the icon to stay
        // still during the countdown.
        if (this.avatarView.getAnimation() != null) {
            this.avatarView.clearAnimation();
        }
        this.countdownTimer = new CountDownTimer(durationMillis, 1000) {
            @Override
            public void onFinish() {
                // Clears the stored reward time so the countdown does not resume, then restores
                // the controls and restarts the looping icon animation.
                DashBoard.this.flagPaused = true;
                PreferenceManager.setRewardTime(0);
                DashBoard.this.contentLayout.setEnabled(true);
                DashBoard.this.avatarView.setEnabled(true);
                DashBoard.this.coinsText.setEnabled(true);
                DashBoard.this.levelText2.setVisibility(View.VISIBLE);
                DashBoard.this.bonusImage.setVisibility(View.VISIBLE);
                DashBoard.this.coinsText.setText("500");
                if (DashBoard.this.rewardTexts[0] != null) {
                    DashBoard.this.rewardTexts[0].setEnabled(true);
                    DashBoard.this.rewardTexts[0].setText("Watch Video");

                }
                DashBoard.this.animateRewardIcon();

            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Keeps the last tick so the remaining time is known between ticks.
                DashBoard.this.remainingTime = millisUntilFinished;
                DashBoard.this.coinsText.setText(DashBoard.this.formatDuration(millisUntilFinished));
                if (DashBoard.this.rewardTexts[0] != null) {
                    DashBoard.this.rewardTexts[0].setEnabled(false);
                    DashBoard.this.rewardTexts[0].setText(DashBoard.this.formatDuration(millisUntilFinished));

                }

            }
        }.start();

    }

    /**
     * Static, so messageContainer, collectScratchText, balanceText and pulseAnimation must already
     * be set by a live dashboard. Adds callbackOffset to the stored chips before refreshing the
     * balance text. The log line joins the two numbers as text: 1200 chips and an offset of 300
     * print as "callbacks 1200300".
     */
    public static void showRewardMessage(String str) {
        AppLogger.log("callbacks " + PreferenceManager.getChips() + callbackOffset);
        messageContainer.removeAllViews();
        collectScratchText.setEnabled(true);
        collectScratchText.setText(str);

        adPending = true;
        collectScratchText.startAnimation(pulseAnimation);
        PreferenceManager.setChips(PreferenceManager.getChips() + callbackOffset);
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(0);

        }
        balanceText.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));

    }

    private void onExitCancelled(View view) {
        this.adManager.hide();
        this.noInternetDialog.dismiss();

    }

    /**
     * Any date up to and including the install day of the install year counts as already
     * collected, so nothing is granted on install day or on an earlier clock. After that, only an
     * exact match on day, month, year and day-of-year returns true. An empty list returns false.
     */
    private boolean isRewardCollectedToday() {
        if (gameConfig.year < PreferenceManager.getInstallYear()) {
            AppLogger.log(">>DashBoard Date before Install111:>> ");
            return true;
        } else if (gameConfig.year == PreferenceManager.getInstallYear() && gameConfig.dayOfYear <= PreferenceManager.getInstallDay()) {
            AppLogger.log(">>DashBoard Date before Install222:>> ");
            return true;
        }

        if (this.collectedDates.size() > 0) {
            for (int i = 0; i < this.collectedDates.size(); i++) {
                // Every entry must hold all four keys as numeric strings. A missing or non-numeric
                // value throws NumberFormatException.
                int parseInt = Integer.parseInt(this.collectedDates.get(i).get(gameConfig.dateSuffix));
                int parseInt2 = Integer.parseInt(this.collectedDates.get(i).get(gameConfig.monthSuffix));
                int parseInt3 = Integer.parseInt(this.collectedDates.get(i).get(gameConfig.yearSuffix));
                int parseInt4 = Integer.parseInt(this.collectedDates.get(i).get(gameConfig.daySuffix));
                AppLogger.log(">>DashBoard Date:    " + parseInt + "-" + parseInt2 + "-" + parseInt3);
                if (gameConfig.dayOfMonth == parseInt && gameConfig.month == parseInt2 && gameConfig.year == parseInt3 && gameConfig.dayOfYear == parseInt4) {
                    AppLogger.log(">>DashBoard Already Collected on Date:>> " + parseInt + "-" + parseInt2 + "-" + parseInt3);
                    return true;
                }
            }

        }
        return false;
    }

    private void onConfirmCancelled(View view) {
        this.confirmDialog.dismiss();
        this.adManager.hide();

    }

    /**
     * commitAndClose closes the snapshot, so it cannot be written again after this call. The app
     * icon is used as the cover image.
     */
    private Task<SnapshotMetadata> commitSnapshot(Snapshot snapshot, byte[] data, String str, GoogleSignInAccount googleSignInAccount) {
        snapshot.getSnapshotContents().writeBytes(data);
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
        SnapshotMetadataChange build = new SnapshotMetadataChange.Builder().setDescription(str).setCoverImage(decodeResource).build();

        return Games.getSnapshotsClient(this, googleSignInAccount).commitAndClose(snapshot, build);


    }

    private void onQuitCancelled(View view) {
        this.adManager.hide();
        this.confirmDialog2.dismiss();

    }

    private void stopRotation(ImageView[] images, ImageView[] imageViewArr) {
        // Iterates by images.length, so imageViewArr must be at least as long as images.
        for (int i = 0; i < images.length; i++) {

            if (images[i].getAnimation() != null) {
                images[i].clearAnimation();
            }
            if (imageViewArr[i].getAnimation() != null) {
                imageViewArr[i].clearAnimation();
            }

        }
    }

    private void onVideoDialogClose(View view) {
        this.adManager.hide();
        this.outOfChipsDialog.dismiss();

    }

    private void consumePurchase(final Purchase purchase) {
        AppLogger.log(">>DashBoard  ConsumePurchased called");
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.c()).build();
        // The consume result is forwarded to the static onBillingAcknowledged, so it does not
        // depend on this instance.
        ConsumeListener onConsumeListener = (result, token) -> DashBoard.onBillingAcknowledged(result, token);

        billingClient.a(consumeParams, onConsumeListener);

    }

    private void openChipsStore(View view) {
        this.adManager.hide();
        startActivity(new Intent(this, ChipsStore.class));
        overridePendingTransition(R.anim.transition_in, R.anim.transition_out);
        this.outOfChipsDialog.dismiss();

    }

    private void initProfileData() {
        AppLogger.log(">>DashBoard  profile data called");
        // The first-time flag is cleared before the three stat records are written with zero
        // counts. Partnership adds blind nil fields and double nil adds double nil fields. Key
        // names are stored exactly as written.
        PreferenceManager.setFirstTime(false);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("played", 0);
            jSONObject.put("won", 0);
            jSONObject.put("success_rate", 0);
            jSONObject.put("nill", 0);
            jSONObject.put("nill_won", 0);
            jSONObject.put("nill_success", 0);

        } catch (JSONException e) {
            e.printStackTrace();

        }
        PreferenceManager.setSoloData(jSONObject.toString());
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put("played", 0);
            jSONObject2.put("won", 0);
            jSONObject2.put("success_rate", 0);
            jSONObject2.put("nill", 0);
            jSONObject2.put("nill_won", 0);
            jSONObject2.put("nill_success", 0);
            jSONObject2.put("blind_nill", 0);
            jSONObject2.put("blind_nill_won", 0);
            jSONObject2.put("bnill_success", 0);

        } catch (JSONException e2) {
            e2.printStackTrace();

        }
        PreferenceManager.setPartnershipData(jSONObject2.toString());
        JSONObject jSONObject3 = new JSONObject();
        try {
            jSONObject3.put("played", 0);
            jSONObject3.put("won", 0);
            jSONObject3.put("success_rate", 0);
            jSONObject3.put("nill", 0);
            jSONObject3.put("nill_won", 0);
            jSONObject3.put("nill_success", 0);
            jSONObject3.put("double_nill", 0);
            jSONObject3.put("double_nill_won", 0);
            jSONObject3.put("double_nill_success", 0);

        } catch (JSONException e3) {
            e3.printStackTrace();

        }
        PreferenceManager.setDoubleNilData(jSONObject3.toString());


    }

    private void onWatchVideoClicked(View view) {
        this.adManager.hide();
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000) {
            return;
        }

        this.lastClickTime = SystemClock.elapsedRealtime();

        if (PreferenceManager.isNetworkConnected(this)) {
            PreferenceManager.showLoader(this, "Video is Loading...");

            LuckyCardHelper.showVideo("");

        } else {
            showMessageDialog(getString(R.string.no_internat), getString(R.string.no_internet_msg), "OK", false);

        }
        this.outOfChipsDialog.dismiss();

    }

    /**
     * One cycle lasts 3 s. The badge scales up over 0–1 s, wobbles ±5° for five cycles over 1–2 s,
     * and scales down over 2–3 s. AnimationSet(false) lets each child keep its own interpolator.
     */
    private void animateBadge() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setInterpolator(new LinearInterpolator());

        RotateAnimation rotateAnimation = new RotateAnimation(-5.0f, 5.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setStartOffset(1000);
        rotateAnimation.setRepeatMode(2);
        rotateAnimation.setInterpolator(new CycleInterpolator(5.0f));

        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, 1, 0.5f, 1, 0.5f);
        scaleAnimation2.setDuration(1000);
        scaleAnimation2.setStartOffset(2000);
        scaleAnimation2.setFillAfter(false);
        scaleAnimation2.setInterpolator(new LinearInterpolator());

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(scaleAnimation2);

        // Index 2 is scaleAnimation2 only because of the add order above. Reordering the adds
        // would attach the loop restart to a different child.
        animationSet.getAnimations().get(2).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                DashBoard.this.animateBadge();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.deckButton.startAnimation(animationSet);

    }

    private static void handleConsumeResponse(final Purchase purchase, JSONObject jSONObject) {
        try {
            // getBoolean throws JSONException if "data" is missing or not a boolean. In that case
            // nothing is handed to the store.
            AppLogger.log("Exception responce " + jSONObject.getBoolean("data"));
            if (ChipsStore.messageHandler != null) {
                // The purchase is placed in static fields before message 1011 so the store handler
                // can read it. This happens only while ChipsStore has a handler.
                LuckyCardHelper.pendingPurchase = purchase;
                LuckyCardHelper.purchaseDone = true;
                ChipsStore.messageHandler.sendEmptyMessage(1011);

            }
        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    @SuppressLint("WrongViewCast")
    private void showExitDialog(String title, String message) {
        Dialog dialog = this.noInternetDialog;
        // Returns early so repeated calls never stack a second exit dialog.
        if (dialog != null && dialog.isShowing()) {
            return;

        }
        this.noInternetDialog = new Dialog(this, R.style.DialogTheme);
        // Feature 1 is no-title. It must be requested before setContentView.
        this.noInternetDialog.requestWindowFeature(1);
        this.noInternetDialog.setContentView(R.layout.exit_dialog);
        this.noInternetDialog.setCancelable(false);
        noInternetDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        LinearLayout.LayoutParams layoutParams;

        // Sizes are in design units scaled to the screen. Each cast must match the parent layout
        // type of that view in exit_dialog.
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.noInternetDialog.findViewById(R.id.main_back).getLayoutParams();
        layoutParams2.width = LuckyCardHelper.scaleWidth(876);
        layoutParams2.height = scaleToScreen(399);

        TextView headerText = (TextView) this.noInternetDialog.findViewById(R.id.title);
        layoutParams2 = (FrameLayout.LayoutParams) headerText.getLayoutParams();
        layoutParams2.topMargin = scaleToScreen(10);
        headerText.setTextSize(0, LuckyCardHelper.scaleFont(40.0f));
        headerText.setTypeface(AppFonts.typeface);

        layoutParams2 = (FrameLayout.LayoutParams) this.noInternetDialog.findViewById(R.id.main_center_linear).getLayoutParams();
        layoutParams2.height = scaleToScreen(260);
        layoutParams2.bottomMargin = scaleToScreen(40);

        TextView bodyText = (TextView) this.noInternetDialog.findViewById(R.id.msg);

        layoutParams = (LinearLayout.LayoutParams) bodyText.getLayoutParams();
        layoutParams.width = LuckyCardHelper.scaleWidth(730);
        bodyText.setTextSize(0, LuckyCardHelper.scaleFont(30.0f));
        bodyText.setTypeface(AppFonts.typeface);

        layoutParams = (LinearLayout.LayoutParams) this.noInternetDialog.findViewById(R.id.button_linear).getLayoutParams();
        layoutParams.topMargin = scaleToScreen(40);

        TextView btn1 = (TextView) this.noInternetDialog.findViewById(R.id.button1);

        layoutParams = (LinearLayout.LayoutParams) btn1.getLayoutParams();
        layoutParams.width = LuckyCardHelper.scaleWidth(178);
        layoutParams.height = scaleToScreen(78);
        layoutParams.leftMargin = LuckyCardHelper.scaleWidth(20);

        btn1.setTextSize(0, LuckyCardHelper.scaleFont(25.0f));
        btn1.setTypeface(AppFonts.typeface);

        TextView btn2 = (TextView) this.noInternetDialog.findViewById(R.id.button2);
        layoutParams = (LinearLayout.LayoutParams) btn2.getLayoutParams();
        layoutParams.width = LuckyCardHelper.scaleWidth(178);
        layoutParams.height = scaleToScreen(78);

        btn2.setTextSize(0, LuckyCardHelper.scaleFont(25.0f));
        btn2.setTypeface(AppFonts.typeface);
        btn2.setVisibility(View.VISIBLE);
        btn2.setBackgroundResource(R.drawable.btn_no);

        headerText.setText(title);
        bodyText.setText(message);
        btn1.setText("YES");
        btn2.setText("NO");
        btn1.setOnClickListener(v -> onExitConfirmed(v));
        btn2.setOnClickListener(v -> onExitCancelled(v));
        this.noInternetDialog.show();
    }

    private static void logUrlException(UrlException exception) {
        AppLogger.log("Exception url " + exception);

    }



}
