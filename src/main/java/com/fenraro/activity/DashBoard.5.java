package com.fenraro.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.billingclient.api.a_2;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.SnapshotsClient;
import com.fenraro.R;
import com.fenraro.utils.AppFonts;
import com.fenraro.utils.AppLogger;
import com.fenraro.utils.AppSettings;
import com.fenraro.utils.LoadingHelper;
import com.fenraro.utils.PreferenceManager;
import com.fenraro.utils.ScratchCardView;

import billing.BillingConnectionListener;
import billing.DashBoardCallback;

import java.util.ArrayList;
import java.util.Random;

import model.StoreItem;

/**
 * This is the dashboard screen, which builds its rate-us, scratch-card and set-again dialogs on
 * demand. Each dialog is rebuilt from its layout whenever it is not already showing, and view
 * sizes are scaled at build time from fixed design values.
 */
public class DashBoard extends Activity implements View.OnClickListener, View.OnTouchListener, DashBoardCallback {
    static boolean adPending;
    static FrameLayout messageContainer;
    public static a_2 billingClient;
    public static Dialog activeDialog;
    static long callbackOffset;
    ImageView avatarView;
    ImageView coinIcon;
    LinearLayout contentLayout;
    AppSettings gameConfig = AppSettings.getInstance();
    SnapshotsClient snapshotsClient;
    byte[] pendingSaveBytes;
    CountDownTimer countdownTimer;

    ImageView[] cardImages = new ImageView[4];

    long startTime = 0;
    /**
     * Like the other static view fields, this outlives any single dialog and holds whatever the
     * last built scratch dialog assigned.
     */
    static ScaleAnimation pulseAnimation;
    ScratchCardView rewardManager;
    static ImageView scratchCloseButton;

    long lastClickTime = 0;

    Dialog exitDialog, buyDialog, rewardDialog2, rewardDialog;
    private byte[] cachedData;
    LoadingHelper adManager;

    GoogleSignInAccount signedInAccount;
    ImageView[] starImages = new ImageView[5];
    boolean busy = false;
    static TextView collectScratchText;
    static ArrayList<StoreItem> playerCards = new ArrayList<>();
    static ArrayList<StoreItem> freePending = new ArrayList<>();


    private void showRateUsDialog() {

        AppLogger.log(">>DashBoard rateus popup called");

        // A dialog already on screen is left as it is. Otherwise a new one is built and replaces
        // the old reference.
        if (buyDialog != null && buyDialog.isShowing()) {

        } else {
            buyDialog = new Dialog(this, R.style.DialogTheme);
            buyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            buyDialog.setContentView(R.layout.rateus_dialog);
            // The dialog is not cancelable, so back and outside taps do nothing; only its buttons
            // close it.
            buyDialog.setCancelable(false);
            buyDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;


            // Each cast must match the parent layout type of that view in the XML. Moving a view
            // into another kind of container makes these casts throw ClassCastException.
            FrameLayout.LayoutParams mainParams = (FrameLayout.LayoutParams) buyDialog.findViewById(R.id.main_back).getLayoutParams();
            mainParams.width = AppSettings.scaleWidth(876);
            mainParams.height = scaleToScreen(405);
            TextView title = buyDialog.findViewById(R.id.title);
            FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) title.getLayoutParams();
            titleParams.topMargin = scaleToScreen(10);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppSettings.scaleFont(40));
            title.setTypeface(AppFonts.regular);
            ImageView closeBtn = buyDialog.findViewById(R.id.close_btn);
            FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) closeBtn.getLayoutParams();
            closeParams.height = closeParams.width = scaleToScreen(90);

            LinearLayout mainLinear = buyDialog.findViewById(R.id.center_linear);
            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) mainLinear.getLayoutParams();
            linearParams.bottomMargin = scaleToScreen(44);

            TextView titleMsg = buyDialog.findViewById(R.id.title_msg);
            LinearLayout.LayoutParams titleMsgParams = (LinearLayout.LayoutParams) titleMsg.getLayoutParams();
            titleMsgParams.topMargin = scaleToScreen(10);
            titleMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppSettings.scaleFont(32));
            titleMsg.setTypeface(AppFonts.regular);

            LinearLayout starLinear = buyDialog.findViewById(R.id.star_linear);
            LinearLayout.LayoutParams starParams = (LinearLayout.LayoutParams) starLinear.getLayoutParams();
            starParams.topMargin = scaleToScreen(20);
            starParams.bottomMargin = scaleToScreen(20);

            LinearLayout buttonLinear = buyDialog.findViewById(R.id.button_linear);
            LinearLayout.LayoutParams buttonLinearParams = (LinearLayout.LayoutParams) buttonLinear.getLayoutParams();
            buttonLinearParams.topMargin = scaleToScreen(10);

            TextView playAgain = buyDialog.findViewById(R.id.submit);
            playAgain.setPadding(0, 0, 0, scaleToScreen(10));
            playAgain.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppSettings.scaleFont(24));
            playAgain.setTypeface(AppFonts.regular);
            LinearLayout.LayoutParams playParams = (LinearLayout.LayoutParams) playAgain.getLayoutParams();
            playParams.width = AppSettings.scaleWidth(238);
            playParams.height = scaleToScreen(72);

            TextView home = buyDialog.findViewById(R.id.feedback);
            home.setPadding(0, 0, 0, scaleToScreen(10));
            home.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppSettings.scaleFont(24));
            home.setTypeface(AppFonts.regular);
            LinearLayout.LayoutParams feedbackParams = (LinearLayout.LayoutParams) home.getLayoutParams();
            feedbackParams.width = AppSettings.scaleWidth(238);
            feedbackParams.height = scaleToScreen(72);


            // Submit stays disabled until a star is chosen
            playAgain.setEnabled(false);

            // The layout must define star1 to star5. A missing id makes getIdentifier return 0,
            // the lookup yields null, and getLayoutParams throws.
            for (int i = 0; i < starImages.length; i++) {
                // Star views are looked up by their ids star1..star5
                starImages[i] = buyDialog.findViewById(getResources().getIdentifier("star" + (i + 1), "id", getPackageName()));
                LinearLayout.LayoutParams starImageParams = (LinearLayout.LayoutParams) starImages[i].getLayoutParams();
                starImageParams.width = AppSettings.scaleWidth(103);
                starImageParams.height = scaleToScreen(100);
                // Only the gap between stars gets a margin, so the first star sits flush with the
                // start of the row.
                starImageParams.leftMargin = AppSettings.scaleWidth((i == 0) ? 0 : 16);

                // The loop variable keeps changing, so the lambda needs this final copy to know
                // which star was tapped.
                final int finalI = i;


                starImages[finalI].setOnClickListener(view -> onStepAdvance(finalI, playAgain, view));
            }

            playAgain.setOnClickListener(this::onPlayAgainClick);
            home.setOnClickListener(this::onHomeClick);
            closeBtn.setOnClickListener(this::onDismissClick);
            PreferenceManager.showDialog(buyDialog);
        }


    }

    private void onConfirmClicked(View view) {

        long currentClickTime = SystemClock.elapsedRealtime();

        // This is a one-second debounce on elapsedRealtime, which is monotonic and unaffected by
        // wall clock changes. Only an accepted click moves lastClickTime. If a click is accepted
        // at 5000 ms, a tap at 5800 is dropped and one at 6000 is accepted.
        if ((currentClickTime - lastClickTime) < 1000) return;

        lastClickTime = SystemClock.elapsedRealtime();


        // Without adPending, no chip amount is passed on here. A reward request starts instead,
        // but only with a network; otherwise the no-internet message is shown. With adPending set,
        // the dialog closes and callbackOffset goes straight to animateChipsAdded.
        if (!adPending) {

            if (PreferenceManager.isNetworkAvailable(this)) {
                PreferenceManager.showLoader(this, "Loading...");
                // The flag is set before the request is made. It is cleared again when a new
                // scratch dialog is built, or on the collect path below.
                AppSettings.rewardShownFlag = true;
                AppSettings.requestReward("");

            } else {
                showExitDialog(getString(R.string.no_internat), getString(R.string.no_internet_msg), "OK", false);
            }
        } else {
            AppLogger.log("is scratch false");
            AppSettings.rewardShownFlag = false;
            exitDialog.dismiss();
            animateChipsAdded(callbackOffset, false);
        }


    }


    private void showScratchDialog() {

        // These resets run on every call, before the showing check, so they happen even when an
        // existing scratch dialog is left on screen.
        callbackOffset = 0;
        adPending = false;

        if (exitDialog != null && exitDialog.isShowing()) {
        } else {


            AppSettings.rewardShownFlag = false;
            exitDialog = new Dialog(this, R.style.DialogTheme);
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            exitDialog.setContentView(R.layout.scratch_dialog);
            // Unlike the other dialogs, this one can be dismissed with back or an outside tap,
            // which skips the confirm handler.
            exitDialog.setCancelable(true);
            exitDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

            TextView dialogTitle = exitDialog.findViewById(R.id.title_txt);
            FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) dialogTitle.getLayoutParams();
            titleParams.topMargin = scaleToScreen(20);
            // The range shown is the first and last entry of AppSettings.timestamps as stored.
            // Nothing here sorts the list, so the text reads low to high only if the list is kept
            // in that order.
            dialogTitle.setText("You Will get Assure gold between" + (0) + " " + AppSettings.timestamps.get(0) + " to " + AppSettings.timestamps.get(AppSettings.timestamps.size() - 1) + ".");
            dialogTitle.setPadding(AppSettings.scaleWidth(10), scaleToScreen(10), AppSettings.scaleWidth(10), scaleToScreen(10));
            dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppSettings.scaleFont(40));
            dialogTitle.setTypeface(AppFonts.regular);

            scratchCloseButton = exitDialog.findViewById(R.id.close);

            FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) scratchCloseButton.getLayoutParams();
            closeParams.width = closeParams.height = scaleToScreen(41);
            closeParams.setMargins(scaleToScreen(20), scaleToScreen(20), scaleToScreen(20), scaleToScreen(20));

            ImageView scratchBackImage = exitDialog.findViewById(R.id.top_scratch);
            FrameLayout.LayoutParams scratchBackParams = (FrameLayout.LayoutParams) scratchBackImage.getLayoutParams();
            scratchBackParams.height = scratchBackParams.width = scaleToScreen(426);

            LinearLayout scratchBack = exitDialog.findViewById(R.id.scratch_back);
            FrameLayout.LayoutParams scratchBackLinearParams = (FrameLayout.LayoutParams) scratchBack.getLayoutParams();
            scratchBackLinearParams.height = scratchBackLinearParams.width = scaleToScreen(330);

            ImageView congoText = exitDialog.findViewById(R.id.congo_txt);
            LinearLayout.LayoutParams congoTextParams = (LinearLayout.LayoutParams) congoText.getLayoutParams();
            congoTextParams.width = scaleToScreen(297);
            congoTextParams.height = scaleToScreen(52);


            LinearLayout chipsLinear = exitDialog.findViewById(R.id.chips_linear);
            LinearLayout.LayoutParams chipsLinearParams = (LinearLayout.LayoutParams) chipsLinear.getLayoutParams();
            chipsLinearParams.topMargin = scaleToScreen(30);


            ImageView chipsIcon = exitDialog.findViewById(R.id.chips_icon);
            LinearLayout.LayoutParams chipsIconParams = (LinearLayout.LayoutParams) chipsIcon.getLayoutParams();
            chipsIconParams.height = chipsIconParams.width = scaleToScreen(84);


            TextView earnChips = exitDialog.findViewById(R.id.earn_chips);
            LinearLayout.LayoutParams earnChipsParams = (LinearLayout.LayoutParams) earnChips.getLayoutParams();
            earnChipsParams.leftMargin = AppSettings.scaleWidth(10);
            earnChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppSettings.scaleFont(60));
            earnChips.setTypeface(AppFonts.regular);


            // These static fields point at views of the newest scratch dialog and are overwritten
            // each time one is built.
            messageContainer = (FrameLayout) exitDialog.findViewById(R.id.scratch_frm);


            rewardManager = new ScratchCardView(
                    BitmapFactory.decodeResource(getResources(), R.drawable.scratch_card),
                    this,
                    330
            );


            messageContainer.addView(rewardManager);
            // The scratch layer starts disabled, and nothing in this method enables it.
            rewardManager.setEnabled(false);


            coinIcon = exitDialog.findViewById(R.id.scratch_txt);
            FrameLayout.LayoutParams scratchTxtParams = (FrameLayout.LayoutParams) coinIcon.getLayoutParams();
            scratchTxtParams.width = AppSettings.scaleWidth(271);
            scratchTxtParams.height = scaleToScreen(153);


            AppLogger.log(">>DashBoard  scratch ammount "+AppSettings.timestamps.toString());

            collectScratchText = (TextView) exitDialog.findViewById(R.id.btn3);
            FrameLayout.LayoutParams btn3Params = (FrameLayout.LayoutParams) collectScratchText.getLayoutParams();
            btn3Params.width = AppSettings.scaleWidth(218);
            btn3Params.height = scaleToScreen(88);
            btn3Params.bottomMargin = scaleToScreen(36);
            collectScratchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppSettings.scaleFont(30));
            collectScratchText.setTypeface(AppFonts.regular);
            collectScratchText.setText(getString(R.string.double_chip_reward));

            // Pick one of the possible rewards at random
            int randomIndex = new Random().nextInt(AppSettings.timestamps.size() );
            callbackOffset = AppSettings.timestamps.get(randomIndex);

            earnChips.setText("" + PreferenceManager.formatChips(callbackOffset));
            // The view grows to 110% around its centre over 500 ms and shrinks back, so one full
            // pulse takes 1000 ms and repeats until cleared. With fill-after off, the view returns
            // to normal size once the animation stops.
            pulseAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pulseAnimation.setInterpolator(new LinearInterpolator());
            pulseAnimation.setFillAfter(false);
            pulseAnimation.setDuration(500);
            pulseAnimation.setRepeatMode(Animation.REVERSE); // Pulse back and forth
            pulseAnimation.setRepeatCount(Animation.INFINITE); // Repeat indefinitely

            collectScratchText.startAnimation(pulseAnimation);
            collectScratchText.setOnClickListener(DashBoard.this::onConfirmClicked);
            scratchCloseButton.setOnClickListener(DashBoard.this::onScratchCloseClicked);
            exitDialog.show();


        }
    }

    private void onScratchCloseClicked(View view) {
        // Closing only dismisses the dialog. adPending and callbackOffset keep their values until
        // the next showScratchDialog call resets them.
        adManager.playClickSound();
        exitDialog.dismiss();
    }


    private void connectBillingService() {
        AppLogger.log(">>DashBoard  service connect called ");

        billingClient.e(new BillingConnectionListener() {
            @Override
            public void onSetupFinished(com.android.billingclient.api.d_2 billingResult) {
                // The success log appears only when the result's value is 0; no other case is
                // handled here.
                if (billingResult.a() == 0) {
                    AppLogger.log(">>DashBoard  Services connected to google play");
                }
            }

            @Override
            public void onDisconnected() {
            }
        });
    }

    private void onSetAgainPlayClicked(View view) {

        adManager.playClickSound();


        startActivity(new Intent(this, DeckSelectionActivity.class));
        overridePendingTransition(R.anim.transition_in, 0);
        // overridePendingTransition must follow startActivity directly to take effect. The 0 gives
        // this screen no exit animation. The dialog is dismissed only after the new screen has
        // been requested.
        rewardDialog2.dismiss();


    }

    private void showSetAgainDialog() {
        if (rewardDialog2 != null && rewardDialog2.isShowing()) {

        } else {
            rewardDialog2 = new Dialog(this, R.style.DialogTheme);
            rewardDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            rewardDialog2.setContentView(R.layout.set_again_dialog);

            rewardDialog2.setCancelable(false);

            rewardDialog2.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            RelativeLayout mainLayout = (RelativeLayout) rewardDialog2.findViewById(R.id.background);
            FrameLayout.LayoutParams mainParams = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
            mainParams.width = AppSettings.scaleWidth(748);
            mainParams.height = scaleToScreen(426);

            TextView title = rewardDialog2.findViewById(R.id.title);
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
            titleParams.topMargin = scaleToScreen(16);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppSettings.scaleFont(34));
            title.setTypeface(AppFonts.regular);
            ImageView closeBtn = rewardDialog2.findViewById(R.id.close_btn);
            RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) closeBtn.getLayoutParams();
            closeParams.height = closeParams.width = scaleToScreen(90);

            TextView titleMsg = rewardDialog2.findViewById(R.id.title_msg);
            RelativeLayout.LayoutParams titleMsgParams =  (RelativeLayout.LayoutParams)titleMsg.getLayoutParams();
            titleMsgParams.topMargin = scaleToScreen(30);
            titleMsgParams.leftMargin = AppSettings.scaleWidth(20);
            titleMsgParams.rightMargin = AppSettings.scaleWidth(56);
            titleMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppSettings.scaleFont(24));
            titleMsg.setTypeface(AppFonts.regular);

            TextView playAgainBtn = rewardDialog2.findViewById(R.id.set_again);
            RelativeLayout.LayoutParams playBtnParams = (RelativeLayout.LayoutParams) playAgainBtn.getLayoutParams();
            playBtnParams.width = AppSettings.scaleWidth(170);
            playBtnParams.height = scaleToScreen(76);
            playBtnParams.bottomMargin=scaleToScreen(35);
            playAgainBtn.setPadding(0, 0, 0, scaleToScreen(10));
            playAgainBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppSettings.scaleFont(26));
            playAgainBtn.setTypeface(AppFonts.regular);


            RelativeLayout[] playBtns = new RelativeLayout[2];
            ImageView[] playImages = new ImageView[2];
            TextView[] playBtnText = new TextView[2];


            // Views are looked up by their ids rel1/rel2, img1/img2, lin1/lin2 and txt1/txt2
            for (int i = 0; i < 2; i++) {
                // As with the stars, rel1, rel2, img1, img2, lin1, lin2, txt1 and txt2 must all
                // exist in set_again_dialog, or the lookup yields null and the following
                // getLayoutParams throws.
                playBtns[i] = rewardDialog2.findViewById(getResources().getIdentifier("rel" + (i + 1), "id", getPackageName()));

                LinearLayout.LayoutParams relParams = (LinearLayout.LayoutParams) playBtns[i].getLayoutParams();
                relParams.width = AppSettings.scaleWidth(300);
                relParams.height = scaleToScreen(131);


                playImages[i] = rewardDialog2.findViewById(getResources().getIdentifier("img" + (i + 1), "id", getPackageName()));
                RelativeLayout.LayoutParams playImageParams = (RelativeLayout.LayoutParams) playImages[i].getLayoutParams();
                playImageParams.width = AppSettings.scaleWidth((i == 0) ? 119 : 100);
                playImageParams.height = scaleToScreen((i == 0) ? 91 : 67);
                playImageParams.leftMargin = AppSettings.scaleWidth((i == 0) ? -10 : 6);


                RelativeLayout.LayoutParams linParams = (RelativeLayout.LayoutParams) rewardDialog2.findViewById(getResources().getIdentifier("lin" + (i + 1), "id", getPackageName())).getLayoutParams();
                linParams.leftMargin = AppSettings.scaleWidth((i == 0) ? -10 : 10);

                playBtnText[i] = rewardDialog2.findViewById(getResources().getIdentifier("txt" + (i + 1), "id", getPackageName()));
                playBtnText[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, AppSettings.scaleFont(14));
                playBtnText[i].setTypeface(AppFonts.regular);

            }


            playAgainBtn.setOnClickListener(DashBoard.this::onSetAgainPlayClicked);
            closeBtn.setOnClickListener(DashBoard.this::onSetAgainCloseClicked);


            // A tile is hidden when its list is empty. Its image is set only when the list has an
            // item, because get(0) would throw on an empty list.
            playBtns[0].setVisibility(playerCards.size() == 0 ? View.GONE : View.VISIBLE);
            playBtns[1].setVisibility(freePending.size() == 0 ? View.GONE : View.VISIBLE);

            if (playerCards.size() != 0) {
                // The drawable name is built from the first item's id, so an id of 3 gives
                // "deck_3". An unknown name makes getIdentifier return 0, and
                // setBackgroundResource(0) clears the background.
                playImages[0].setBackgroundResource(getResources().getIdentifier("deck_" + playerCards.get(0).getId(), "drawable", getPackageName()));
            }
            if (freePending.size() != 0) {
                playImages[1].setBackgroundResource(getResources().getIdentifier("background_small_" + freePending.get(0).getId(), "drawable", getPackageName()));


            }
            rewardDialog2.show();

        }

    }

    private void onSetAgainCloseClicked(View view) {
        adManager.playClickSound();
        rewardDialog2.dismiss();
    }
}
