/*
 * Launch screen. It returns at once when DashBoard.uiHandler is already set; otherwise it prepares
 * device id, screen metrics, fonts and scratch amounts, and hides the system bars. It then starts
 * three independent things: a 2500 ms timer that opens DashBoard, Mobile Ads initialization, and a
 * Firebase Remote Config fetch. The config callback copies ad unit ids and ad settings into static
 * LuckyCardHelper fields, and the ads callback creates an InterstitialAdManager. Nothing waits for
 * either callback, so the dashboard can open before they finish.
 */
package com.fenraro.activity;

import app.ads.InterstitialAdManager;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.fenraro.R;
import com.fenraro.utils.PreferenceManager;
import com.fenraro.utils.LuckyCardHelper;
import com.fenraro.utils.AppFonts;
import com.fenraro.utils.DebugLog;

import org.json.JSONObject;

public class Splash extends Activity {
    LuckyCardHelper screenUtils;
    FirebaseRemoteConfig remoteConfig;
    private String logTag = "SPLASH";
    /**
     * Written by hideSystemUI and read in onWindowFocusChanged.
     */
    int sdkVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        DebugLog.log(logTag + " Oncreate called");

        // A non-null static uiHandler on DashBoard is treated as the dashboard already running.
        // Finishing and returning skips all setup below.
        if (DashBoard.uiHandler != null) {
            finish();
            return;
        }

        // ANDROID_ID is written through setDeviceId only when getSnapshotId() equals "".
        if (PreferenceManager.getSnapshotId().equals(""))
            PreferenceManager.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

        LuckyCardHelper.appContext = this;
        screenUtils = LuckyCardHelper.getInstance();
        // Screen size is stored before anything that scales views, including later screens that
        // call scaleWidth and scaleFont.
        screenUtils.setScreenSize(this);
        // Constructed only for its side effects; the instance is not kept. QuestAchievement later
        // reads AppFonts.typeface.
        new AppFonts(this);
        scheduleNavigation();
        hideSystemUI();

        // Initialize the Google Mobile Ads SDK.
        // The interstitial manager is created only in the completion callback, after the ads SDK
        // has initialized.
        MobileAds.initialize(this, initializationStatus -> {
            onAdsInitialized(initializationStatus);
        });

        // Fetches the remote configurations from firebase.
        fetchRemoteConfig();
    }

    private void fetchRemoteConfig() {
        DebugLog.log(logTag + " CalledFromFirebase called");

        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Set the minimum fetch interval to 1 hour (3600 seconds)
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        // The activity-scoped listener is removed when Splash stops. If the 2500 ms timer closes
        // Splash first, onRemoteConfigFetched never runs and the LuckyCardHelper fields keep their
        // earlier values.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, (task) -> {
            onRemoteConfigFetched(task);
        });
    }

    private void hideSystemUI() {
        DebugLog.log(logTag + " hideSystemUI calledS");
        sdkVersion = Build.VERSION.SDK_INT;
        // The same immersive setup as onWindowFocusChanged, plus a listener that restores the
        // flags when the status bar reappears.
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            // Set the IMMERSIVE flag.
            // Set the content to appear under the system bars so that the content
            // doesn't resize when the system bars hide and show.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            decorView.setOnSystemUiVisibilityChangeListener
                    (new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {

                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decorView.setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                                                | View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
                                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                            }
                        }
                    });
        }
    }

    /**
     * The empty body makes the back key do nothing while the splash is shown.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * On a failed task, the LuckyCardHelper fields keep their previous values. Invalid JSON or a
     * missing key throws, and the exception is caught. Fields assigned before the failing key keep
     * their new values; the rest stay unchanged.
     */
    private void onRemoteConfigFetched(Task task){
        DebugLog.log(logTag + " CalledFromFirebase called " + task.toString());
        if (task.isSuccessful()) {
            try {
                // If the "ads" parameter is not a JSON object, the constructor throws before any
                // field is assigned.
                JSONObject adsConfig = new JSONObject(remoteConfig.getString("ads"));
                DebugLog.log(logTag + " AdsPlaceMent " + adsConfig.toString());

                LuckyCardHelper.bannerAdUnitId = adsConfig.getString("winner");
                LuckyCardHelper.rewardedAdUnitId = adsConfig.getString("reward");
                LuckyCardHelper.interstitialAdUnitId = adsConfig.getString("splash");
                LuckyCardHelper.facebookFullPlacementId = adsConfig.getString("facebookfull");
                LuckyCardHelper.facebookPlacementId = adsConfig.getString("facebookreward");
                // JSONObject's getInt and getBoolean also accept numeric or "true"/"false"
                // strings, so string-typed config values still parse.
                LuckyCardHelper.adsPlacement = adsConfig.getInt("AdsPlacement");
                LuckyCardHelper.removeAdsFlag = adsConfig.getBoolean("isRemoveAds");
                LuckyCardHelper.appOpenAdUnitId = adsConfig.getString("AppOpenAds");
                LuckyCardHelper.adsCount = adsConfig.getInt("AdsCount");
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    private void onAdsInitialized(InitializationStatus initializationStatus) {
        // Runs only after the ads SDK reports initialization; the manager is created and not
        // stored here.
        new InterstitialAdManager(this, this, true);
    }

    private void openDashBoard(){
            // Finishing after starting DashBoard removes Splash from the back stack.
            startActivity(new Intent(Splash.this, DashBoard.class));
            overridePendingTransition(R.anim.transition_in, R.anim.none);
            finish();
    }

    private void scheduleNavigation() {
        // Appends seven values, 500 through 3500 in steps of 500; 4000 is excluded by the strict
        // bound. It runs on every create that passes the DashBoard check.
        for(long count=500;count < 4000;count+=500)
            LuckyCardHelper.scratchAmounts.add(count);

        DebugLog.log(logTag + "setScreen called ");
        LinearLayout loginFrm = findViewById(R.id.login_frm);
        // The handler is bound to the main looper, and the 2500 ms delay ignores whether ads or
        // config have finished.
        new Handler().postDelayed(() -> openDashBoard(), 2500);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears every notification this app has posted each time Splash resumes. A failure is
        // printed and ignored.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            notificationManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive flags whenever the window regains focus, once hideSystemUI has
        // recorded an SDK level of KITKAT or higher.
        if (sdkVersion>=Build.VERSION_CODES.KITKAT && hasFocus) {
            View decorView = getWindow().getDecorView();
            // Set the IMMERSIVE flag.
            // Set the content to appear under the system bars so that the content
            // doesn't resize when the system bars hide and show.
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
