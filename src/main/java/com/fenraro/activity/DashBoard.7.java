package com.fenraro.activity;

import app.ads.AppOpenAdManager;
import app.ads.RewardVideoAds;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.fenraro.R;
import com.fenraro.utils.AdManager;
import com.fenraro.utils.AppFonts;
import com.fenraro.utils.DebugLog;
import com.fenraro.utils.LuckyCardHelper;
import com.fenraro.utils.PreferenceManager;
import listeners.DashBoardCallback;

/**
 * Dashboard screen. It handles its own clicks and touches and receives sign-in and purchase
 * results as DashBoardCallback.
 */
public class DashBoard extends Activity implements View.OnClickListener, View.OnTouchListener, DashBoardCallback {

    private byte[] cachedData;
    /**
     * Static, so this dialog outlives a single DashBoard instance. onVarientCloseClicked dismisses
     * it with no null check and relies on showVarientDialog having created it.
     */
    public static Dialog errorDialog;
    TextView nameText;
    TextView chipsText2;
    TextView levelText;
    Dialog rewardDialog;
    Dialog infoDialog;
    Dialog chipsDialog;
    GoogleSignInAccount signedInAccount;
    ImageView profileImage;
    ImageView menuImage;
    /**
     * Static, so these times persist across DashBoard instances for the life of the process.
     */
    public static long lastRewardTime;
    public static long lastAdTime;

    AdManager adManager;
    boolean busy = false;
    public static Dialog activeDialog = null;
    public static RewardVideoAds rewardVideoHelper = null;

    /**
     * Defaults match the 500-chip minimum enforced in onBetClicked. Each card tap overwrites these
     * fields.
     */
    long entryChips = 500L;
    int plusPoints = 100;
    int minusPoints = -150;
    String gameMode = "NORMAL";
    ImageView[] modeImages = new ImageView[4];
    long lastTouchTime = 0L;
    long lastClickTime = 0L;
    ImageView[] toggleImages = new ImageView[2];
    /**
     * Filled by showWinLossDialog. Index 0 is the watch-video button and index 1 the buy-chips
     * button.
     */
    TextView[] rewardTexts = new TextView[2];

    /**
     * Returns -1 when the package manager cannot find this app's own package, so callers must
     * treat -1 as unknown.
     */
    public int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Keeps the account for later use and loads the saved games for it at once.
     */
    public void onConnected(GoogleSignInAccount signInAccount) {
        DebugLog.log(">>DashBoard onConnected");
        signedInAccount = signInAccount;
        showSavedGames(signInAccount);
    }

    /**
     * The purchase is consumed first. The values read with a() and d() are then handed on to
     * handlePaymentGems unchanged, along with the purchase itself.
     */
    public void onPurchased(Purchase purchase) {
        consumePurchase(purchase);
        String sku = purchase.a();
        String orderId = purchase.d();
        handlePaymentGems(sku, orderId, purchase);
    }


    private void onVarientCloseClicked(final ImageView[] cards, final ImageView[] outs, View v) {
        // Taps within 1000 ms of the last accepted tap are dropped. lastClickTime is shared by all
        // handlers, so an accepted tap on any button blocks every other one for a second.
        // elapsedRealtime does not jump when the wall clock is changed.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        adManager.onButtonClick();
        errorDialog.dismiss();
        stopRotation(cards, outs);
    }

    private void onBetClicked(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        adManager.onButtonClick();
        // Card taps start a game right away; bet, chip and point taps open the bet selection.
        switch (v.getId()) {
            case R.id.out_img1:
            case R.id.c_img1:
            case R.id.c_txt1:
            case R.id.c_icon1:
                // A mode needs at least 500 chips, the same value used as the fallback entry
                // below. So a player who passes this check can always cover that fallback.
                if (500L > PreferenceManager.getChips()) {
                    showMessageDialog(getString(R.string.out_of_chips), getString(R.string.out_of_chips_msg));
                    return;
                }
                // The stored entry is used only when half the balance is strictly greater than it.
                // Otherwise the 500 minimum applies. With 3000 chips and a stored entry of 1000
                // the result is 1000. With 1500 chips it is 500, since 750 is not above 1000.
                // Halving is integer division, so 1001 chips count as 500.
                entryChips = PreferenceManager.getChips() / 2L > PreferenceManager.getEntryChips() ? PreferenceManager.getEntryChips() : 500L;
                plusPoints = PreferenceManager.getEntryPlusPoint();
                minusPoints = PreferenceManager.getEntryMinusPoint();
                gameMode = "SOLO";
                LuckyCardHelper.startGame(this, 1, PreferenceManager.getEntryPlusPoint(), PreferenceManager.getEntryMinusPoint(), "SOLO", PreferenceManager.getEntryChips(), null);
                break;
            case R.id.bet_point_lin1:
            case R.id.point1:
            case R.id.entry_gold1:
                showSelectBetDialog("SOLO");
                break;
            case R.id.out_img2:
            case R.id.c_img2:
            case R.id.c_txt2:
            case R.id.c_icon2:
                if (500L > PreferenceManager.getChips()) {
                    showMessageDialog(getString(R.string.out_of_chips), getString(R.string.out_of_chips_msg));
                    return;
                }
                entryChips = PreferenceManager.getChips() / 2L > PreferenceManager.getEntryChips() ? PreferenceManager.getEntryChips() : 500L;
                plusPoints = PreferenceManager.getEntryPlusPoint();
                minusPoints = PreferenceManager.getEntryMinusPoint();
                gameMode = "SUICIDE";
                LuckyCardHelper.startGame(this, 1, PreferenceManager.getEntryPlusPoint(), PreferenceManager.getEntryMinusPoint(), "SUICIDE", PreferenceManager.getEntryChips(), null);
                break;
            case R.id.bet_point_lin2:
            case R.id.point2:
            case R.id.entry_gold2:
                showSelectBetDialog("SUICIDE");
                break;
            case R.id.out_img3:
            case R.id.c_img3:
            case R.id.c_txt3:
            case R.id.c_icon3:
                if (500L > PreferenceManager.getChips()) {
                    showMessageDialog(getString(R.string.out_of_chips), getString(R.string.out_of_chips_msg));
                    return;
                }
                entryChips = PreferenceManager.getChips() / 2L > PreferenceManager.getEntryChips() ? PreferenceManager.getEntryChips() : 500L;
                plusPoints = PreferenceManager.getEntryPlusPoint();
                minusPoints = PreferenceManager.getEntryMinusPoint();
                gameMode = "WHIZ";
                LuckyCardHelper.startGame(this, 1, PreferenceManager.getEntryPlusPoint(), PreferenceManager.getEntryMinusPoint(), "WHIZ", PreferenceManager.getEntryChips(), null);
                break;
            case R.id.bet_point_lin3:
            case R.id.point3:
            case R.id.entry_gold3:
                showSelectBetDialog("WHIZ");
                break;
            case R.id.out_img4:
            case R.id.c_img4:
            case R.id.c_txt4:
            case R.id.c_icon4:
                if (500L > PreferenceManager.getChips()) {
                    showMessageDialog(getString(R.string.out_of_chips), getString(R.string.out_of_chips_msg));
                    return;
                }
                entryChips = PreferenceManager.getChips() / 2L > PreferenceManager.getEntryChips() ? PreferenceManager.getEntryChips() : 500L;
                plusPoints = PreferenceManager.getEntryPlusPoint();
                minusPoints = PreferenceManager.getEntryMinusPoint();
                gameMode = "MIRROR";
                LuckyCardHelper.startGame(this, 1, PreferenceManager.getEntryPlusPoint(), PreferenceManager.getEntryMinusPoint(), "MIRROR", PreferenceManager.getEntryChips(), null);
                break;
            case R.id.bet_point_lin4:
            case R.id.point4:
            case R.id.entry_gold4:
                showSelectBetDialog("MIRROR");
                break;
        }
    }

    /**
     * Unlike the other handlers, onButtonClick runs before the debounce check here, so taps the
     * check drops still reach adManager.
     */
    private void onWatchVideoClicked2(View v) {
        adManager.onButtonClick();
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        // The loader appears only when a network is present; otherwise the no-internet dialog is
        // shown instead.
        if (PreferenceManager.isNetworkConnected(this)) {
            PreferenceManager.showLoader(this, "Video is Loading...");
            LuckyCardHelper.showVideo("");
        } else {
            showExitDialog(getString(R.string.no_internat), getString(R.string.no_internet_msg), "OK", false);
        }
    }
    private void dismissExitDialog(View v) {
        // chipsDialog must already exist when this runs; the call has no null check.
        chipsDialog.dismiss();
        adManager.onButtonClick();
    }

    private void showWinLossDialog(String title, String amt) {
        DebugLog.log(">>DashBoard  Winloss Dialog call");
        // Unlike the variant dialog, an existing win/loss dialog is replaced, so the newest title
        // and amount are always the ones shown.
        if (rewardDialog != null && rewardDialog.isShowing()) {
            DebugLog.log(">>DashBoard  Winloss Dialog call return");
            rewardDialog.dismiss();
        }
        rewardDialog = new Dialog(DashBoard.this, R.style.DialogTheme);
        rewardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rewardDialog.setContentView(R.layout.win_loss);
        // Not cancelable, so back presses and outside taps do nothing. The close button and the
        // two action buttons are the only ways out.
        rewardDialog.setCancelable(false);
        rewardDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        TextView txt_head = (TextView) rewardDialog.findViewById(R.id.header);
        RelativeLayout.LayoutParams head_params = (RelativeLayout.LayoutParams) txt_head.getLayoutParams();
        head_params.width = LuckyCardHelper.scaleWidth(601);
        // Widths go through scaleWidth and heights through scaleToScreen, so these numbers are
        // design-grid sizes, not pixels or dp.
        head_params.height = scaleToScreen(74);
        head_params.topMargin = scaleToScreen(20);
        txt_head.setText(title);
        // COMPLEX_UNIT_PX takes scaleFont's result as raw pixels, so the system font-scale setting
        // is not applied on top of it.
        txt_head.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(40));
        txt_head.setTypeface(AppFonts.typeface);

        ImageView close = (ImageView) rewardDialog.findViewById(R.id.close);
        RelativeLayout.LayoutParams close_params = (RelativeLayout.LayoutParams) close.getLayoutParams();
        close_params.width = close_params.height = scaleToScreen(90);
        close_params.topMargin = scaleToScreen(10);
        close_params.rightMargin = LuckyCardHelper.scaleWidth(10);

        View main_linear = rewardDialog.findViewById(R.id.chips_linear);
        RelativeLayout.LayoutParams inner_params = (RelativeLayout.LayoutParams) main_linear.getLayoutParams();
        inner_params.topMargin = scaleToScreen(50);
        inner_params.bottomMargin = scaleToScreen(20);

        TextView loss_msg = (TextView) rewardDialog.findViewById(R.id.loss_msg);
        loss_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(40));
        loss_msg.setTypeface(AppFonts.typeface);
        // Titles are matched ignoring case. Any title other than these two gets the neutral
        // balance label.
        if (title.equalsIgnoreCase("YOU LOSS")) {
            loss_msg.setText("YOU HAVE LOST : ");
        } else if (title.equalsIgnoreCase("YOU WON")) {
            loss_msg.setText("YOU HAVE WON : ");
        } else {
            loss_msg.setText("YOUR CHIPS : ");
        }

        View loss_chips_icon = rewardDialog.findViewById(R.id.chips_icon);
        LinearLayout.LayoutParams loss_chips_params = (LinearLayout.LayoutParams) loss_chips_icon.getLayoutParams();
        loss_chips_params.width = loss_chips_params.height = scaleToScreen(53);
        loss_chips_params.leftMargin = LuckyCardHelper.scaleWidth(10);

        TextView loss_chips_count = (TextView) rewardDialog.findViewById(R.id.loss_chips);
        LinearLayout.LayoutParams loss_chips_count_params = (LinearLayout.LayoutParams) loss_chips_count.getLayoutParams();
        loss_chips_count_params.leftMargin = LuckyCardHelper.scaleWidth(20);
        loss_chips_count.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(40));
        loss_chips_count.setTypeface(AppFonts.typeface);
        loss_chips_count.setText(amt);


        TextView wch_txt = (TextView) rewardDialog.findViewById(R.id.watch_video_txt);
        LinearLayout.LayoutParams wch_txt_params = (LinearLayout.LayoutParams) wch_txt.getLayoutParams();
        wch_txt_params.topMargin = LuckyCardHelper.scaleWidth(15);
        wch_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30));
        wch_txt.setTypeface(AppFonts.typeface);

        TextView but_chps_txt = (TextView) rewardDialog.findViewById(R.id.buy_chips_txt);
        LinearLayout.LayoutParams but_chps_params = (LinearLayout.LayoutParams) but_chps_txt.getLayoutParams();
        but_chps_params.topMargin = LuckyCardHelper.scaleWidth(15);
        but_chps_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30));
        but_chps_txt.setTypeface(AppFonts.typeface);

        View wch_video_icon = rewardDialog.findViewById(R.id.watch_video1);
        LinearLayout.LayoutParams wch_icon_params = (LinearLayout.LayoutParams) wch_video_icon.getLayoutParams();
        wch_icon_params.width = LuckyCardHelper.scaleWidth(137);
        wch_icon_params.height = scaleToScreen(158);
        wch_icon_params.topMargin = scaleToScreen(30);

        View but_chips_icon = rewardDialog.findViewById(R.id.watch_video2);
        LinearLayout.LayoutParams but_chips_params2 = (LinearLayout.LayoutParams) but_chips_icon.getLayoutParams();
        but_chips_params2.width = LuckyCardHelper.scaleWidth(175);
        but_chips_params2.height = scaleToScreen(176);
        but_chips_params2.topMargin = scaleToScreen(15);
        // The ids outer_watch1/2 and watch_video_btn1/2 are built from the array index. Each must
        // exist in win_loss, or the lookup finds no view and reading its layout params fails.
        for (int i = 0; i < rewardTexts.length; i++) {
            View outer_layout = rewardDialog.findViewById(getResources().getIdentifier("outer_watch" + (i + 1), "id", getPackageName()));
            LinearLayout.LayoutParams outer_layout_params = (LinearLayout.LayoutParams) outer_layout.getLayoutParams();
            outer_layout_params.width = LuckyCardHelper.scaleWidth(275);
            outer_layout_params.height = scaleToScreen(365);
            // The first column sits flush; the second is spaced 80 design units from it.
            outer_layout_params.leftMargin = LuckyCardHelper.scaleWidth(i == 0 ? 0 : 80);

            rewardTexts[i] = (TextView) rewardDialog.findViewById(getResources().getIdentifier("watch_video_btn" + (i + 1), "id", getPackageName()));
            LinearLayout.LayoutParams rewards_params = (LinearLayout.LayoutParams) rewardTexts[i].getLayoutParams();
            rewards_params.width = LuckyCardHelper.scaleWidth(218);
            rewards_params.height = scaleToScreen(80);
            rewards_params.topMargin = scaleToScreen(25);
            rewardTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(24));
            rewardTexts[i].setTypeface(AppFonts.typeface);
        }
        rewardTexts[0].setOnClickListener(v -> onWatchVideoClicked2(v));
        rewardTexts[1].setOnClickListener(v -> onBuyChipsClicked(v));
        close.setOnClickListener(v -> onRewardDialogDismissed(v));
        rewardDialog.show();
    }

    private void showVarientDialog() {
        DebugLog.log(">>DashBoard varient dialog called");
        // A dialog that is already showing is kept, so repeated calls never stack a second copy.
        if (errorDialog != null && errorDialog.isShowing())
            return;

        errorDialog = new Dialog(DashBoard.this, R.style.DialogTheme);
        errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        errorDialog.setContentView(R.layout.varient_dialog);
        errorDialog.setCancelable(false);
        errorDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        TextView txt_head = (TextView) errorDialog.findViewById(R.id.header);
        FrameLayout.LayoutParams head_params = (FrameLayout.LayoutParams) txt_head.getLayoutParams();
        head_params.width = LuckyCardHelper.scaleWidth(601);
        head_params.height = scaleToScreen(74);
        head_params.topMargin = scaleToScreen(20);
        txt_head.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(40));
        txt_head.setTypeface(AppFonts.typeface);

        ImageView close = (ImageView) errorDialog.findViewById(R.id.close);
        FrameLayout.LayoutParams close_params = (FrameLayout.LayoutParams) close.getLayoutParams();
        close_params.width = close_params.height = scaleToScreen(90);
        close_params.rightMargin = LuckyCardHelper.scaleWidth(10);
        close_params.topMargin = scaleToScreen(10);

        ImageView text_arry[] = new ImageView[4];
        final ImageView cards[] = new ImageView[4];
        final ImageView outs[] = new ImageView[4];
        ImageView entry[] = new ImageView[4];
        LinearLayout points[] = new LinearLayout[4];
        TextView chips[] = new TextView[4];
        TextView points_txt[] = new TextView[4];
        // The suffix 1 to 4 builds the view ids. They must match the cases in onBetClicked, which
        // dispatches solely on the tapped view's id.
        for (int i = 0; i < 4; i++) {
            LinearLayout.LayoutParams lin_params = (LinearLayout.LayoutParams) errorDialog.findViewById(getResources().getIdentifier("frm_lin" + (i + 1), "id", getPackageName())).getLayoutParams();
            lin_params.leftMargin = LuckyCardHelper.scaleWidth(i == 0 ? 0 : 40);

            outs[i] = (ImageView) errorDialog.findViewById(getResources().getIdentifier("out_img" + (i + 1), "id", getPackageName()));
            outs[i].setOnClickListener(v -> onBetClicked(v));
            FrameLayout.LayoutParams outs_params = (FrameLayout.LayoutParams) outs[i].getLayoutParams();
            outs_params.width = outs_params.height = scaleToScreen(258);

            cards[i] = (ImageView) errorDialog.findViewById(getResources().getIdentifier("c_img" + (i + 1), "id", getPackageName()));
            cards[i].setOnClickListener(v -> onBetClicked(v));
            FrameLayout.LayoutParams cards_params = (FrameLayout.LayoutParams) cards[i].getLayoutParams();
            cards_params.width = cards_params.height = scaleToScreen(258);

            text_arry[i] = (ImageView) errorDialog.findViewById(getResources().getIdentifier("c_icon" + (i + 1), "id", getPackageName()));
            text_arry[i].setOnClickListener(v -> onBetClicked(v));
            LinearLayout.LayoutParams cr_icon_params = (LinearLayout.LayoutParams) text_arry[i].getLayoutParams();
            switch (i) {
                case 0:
                    cr_icon_params.width = LuckyCardHelper.scaleWidth(88);
                    cr_icon_params.height = scaleToScreen(121);
                    break;
                case 1:
                    cr_icon_params.width = LuckyCardHelper.scaleWidth(142);
                    cr_icon_params.height = scaleToScreen(116);
                    cr_icon_params.leftMargin = LuckyCardHelper.scaleWidth(20);
                    break;
                case 2:
                    cr_icon_params.width = LuckyCardHelper.scaleWidth(134);
                    cr_icon_params.height = scaleToScreen(111);
                    cr_icon_params.leftMargin = LuckyCardHelper.scaleWidth(10);
                    break;
                case 3:
                    cr_icon_params.width = LuckyCardHelper.scaleWidth(148);
                    cr_icon_params.height = scaleToScreen(119);
                    break;
            }


            entry[i] = (ImageView) errorDialog.findViewById(getResources().getIdentifier("c_txt" + (i + 1), "id", getPackageName()));
            entry[i].setOnClickListener(v -> onBetClicked(v));
            LinearLayout.LayoutParams set_params = (LinearLayout.LayoutParams) entry[i].getLayoutParams();
            // A negative top margin pulls the label 30 design units up over the icon above it.
            set_params.topMargin = scaleToScreen(-30);
            switch (i) {
                case 0:
                    set_params.width = LuckyCardHelper.scaleWidth(125);
                    set_params.height = scaleToScreen(75);
                    break;
                case 1:
                    set_params.width = LuckyCardHelper.scaleWidth(172);
                    set_params.height = scaleToScreen(77);
                    break;
                case 2:
                    set_params.width = LuckyCardHelper.scaleWidth(125);
                    set_params.height = scaleToScreen(77);
                    break;
                case 3:
                    set_params.width = LuckyCardHelper.scaleWidth(144);
                    set_params.height = scaleToScreen(77);
                    break;
            }


            points[i] = (LinearLayout) errorDialog.findViewById(getResources().getIdentifier("bet_point_lin" + (i + 1), "id", getPackageName()));
            LinearLayout.LayoutParams point_params = (LinearLayout.LayoutParams) points[i].getLayoutParams();
            point_params.width = LuckyCardHelper.scaleWidth(250);
            point_params.height = scaleToScreen(54);
            point_params.topMargin = scaleToScreen(20);


            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) errorDialog.findViewById(getResources().getIdentifier("chips_icon" + (i + 1), "id", getPackageName())).getLayoutParams();
            param.width = scaleToScreen(33);
            param.height = scaleToScreen(35);
            param.topMargin = scaleToScreen(4);
            chips[i] = (TextView) errorDialog.findViewById(getResources().getIdentifier("entry_gold" + (i + 1), "id", getPackageName()));
            LinearLayout.LayoutParams txt_chip_params = (LinearLayout.LayoutParams) chips[i].getLayoutParams();
            txt_chip_params.topMargin = scaleToScreen(4);
            txt_chip_params.leftMargin = LuckyCardHelper.scaleWidth(4);
            chips[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(22));
            chips[i].setTypeface(AppFonts.typeface);


            LinearLayout.LayoutParams line_params = (LinearLayout.LayoutParams) errorDialog.findViewById(getResources().getIdentifier("line" + (i + 1), "id", getPackageName())).getLayoutParams();
            line_params.width = LuckyCardHelper.scaleWidth(1);
            line_params.height = scaleToScreen(32);
            line_params.leftMargin = line_params.rightMargin = LuckyCardHelper.scaleWidth(8);


            LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) errorDialog.findViewById(getResources().getIdentifier("flag" + (i + 1), "id", getPackageName())).getLayoutParams();
            param2.width = LuckyCardHelper.scaleWidth(23);
            param2.height = scaleToScreen(26);
            param2.topMargin = scaleToScreen(4);


            points_txt[i] = (TextView) errorDialog.findViewById(getResources().getIdentifier("point" + (i + 1), "id", getPackageName()));
            LinearLayout.LayoutParams points_txt_params = (LinearLayout.LayoutParams) points_txt[i].getLayoutParams();
            points_txt_params.topMargin = scaleToScreen(4);
            points_txt_params.leftMargin = LuckyCardHelper.scaleWidth(4);
            points_txt[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(22));
            points_txt[i].setTypeface(AppFonts.typeface);
            points[i].setOnClickListener(v -> onBetClicked(v));
            chips[i].setOnClickListener(v -> onBetClicked(v));
            points_txt[i].setOnClickListener(v -> onBetClicked(v));
            // Every column shows the same stored entry and points. The points text reads minus
            // then plus, for example "-150/100" when those are the stored values.
            chips[i].setText(PreferenceManager.formatCompactNumber(PreferenceManager.getEntryChips()));

            points_txt[i].setText(PreferenceManager.getEntryMinusPoint() + "/" + PreferenceManager.getEntryPlusPoint());
        }

        // The arrays go in as outs then cards, the same order given to startRotation below. So
        // stopRotation receives them in the order the rotation was started with, though its
        // parameters are named the other way round.
        close.setOnClickListener(v -> onVarientCloseClicked(outs, cards, v));
        // Rotation starts before the dialog is shown. It is stopped only through the close button,
        // because the dialog cannot be cancelled.
        startRotation(outs, cards);
        errorDialog.show();
    }

    public static long freeSlot6 = 0;
    public static AppOpenAdManager adManager2;


    /**
     * The scratch dialog opens first and the reward dialog is dismissed after it, so the two never
     * leave the screen empty in between.
     */
    private void onBuyChipsClicked(View v) {
        adManager.onButtonClick();
        showScratchDialog();
        PreferenceManager.dismissDialogSafely(rewardDialog);
    }
}
