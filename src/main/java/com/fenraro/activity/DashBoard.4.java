package com.fenraro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.fenraro.R;
import com.fenraro.utils.AdManager;
import com.fenraro.utils.AppFonts;
import com.fenraro.utils.AppLogger;
import com.fenraro.utils.AppSettings;
import com.fenraro.utils.PreferenceManager;
import com.fenraro.utils.VerticalTextView;
import callback.DashBoardCallback;

import java.util.ArrayList;
import java.util.Objects;

import app.moregames.IntValue;
import app.moregames.MoreGameAdapter;

/**
 * Home screen activity. It builds its dialogs in code from shared layouts, scales every size from
 * fixed design values, and stores the chosen bet settings through PreferenceManager.
 */
public class DashBoard extends Activity implements View.OnClickListener, View.OnTouchListener, DashBoardCallback {
    static ScaleAnimation pulseAnimation;
    /**
     * This is static, so there is one bet dialog reference for the whole process rather than one
     * per activity instance. onBetConfirmed and onBetDialogClose dismiss whatever it currently
     * holds.
     */
    public static Dialog activeDialog;
    static ArrayList<IntValue> trackerEntries = new ArrayList<>();
    static ArrayList<IntValue> shellCards = new ArrayList<>();
    public static long dailyBonusTotal = 0;
    public static long freeSlot1 = 0;
    public static long achievementReward = 0;
    public static long freeSlot5 = 0;
    public static long freeSlot6 = 0;
    public static long freeSlot7 = 0;
    public static long freeSlot9 = 0;
    Dialog confirmDialog;
    TextView chipsText;
    AdManager adManager;
    TextView levelText;
    Dialog buyDialog;
    Dialog chipsDialog;
    Dialog outOfChips;
    Dialog noInternetDialog;
    GoogleSignInClient googleSignInClient;
    Dialog confirmDialog2;
    LinearLayout contentLayout;
    ImageView avatarView;
    int clickCount = 0;
    int currentLevel = 0;
    /**
     * Paired step tables for the bet dialog. clickCount indexes maximumBetLimits and currentLevel
     * indexes minimumBetValues. Index 0 is what the dialog shows when it opens. adjustBet disables
     * its buttons against the lengths of these arrays, so entries can be added or removed without
     * other changes.
     */
    int[] maximumBetLimits={100,150,200,250,300,350,400};
    int[] minimumBetValues={-150,-200,-250,-300,-350,-400,-450};
    long maxBetValue = 500;
    int maxBet = 100;
    int betOffset = -150;
    String gameMode = "NORMAL";
    ImageView[] cardImages=new ImageView[4];
    long chipsBalance = 0;
    ImageView[] arrowButton=new ImageView[2];
    ImageView[] rightButton=new ImageView[2];
    int pendingRequest = 0;
    boolean reloadOnResume = false;
    TextView[] textTrackerPlay=new TextView[2];

    @SuppressLint("WrongViewCast")
    private void showExitDialog(String title, String message, String btnText, boolean isHtml)
    {
        // A call made while the dialog is already showing is ignored, including its new title and
        // message.
        if (confirmDialog != null && confirmDialog.isShowing()) return;

        confirmDialog = new Dialog(this, R.style.DialogTheme);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.exit_dialog);
        // With cancelable set to false, back and outside taps do not close the dialog; it closes
        // only through the listeners attached to its views.
        confirmDialog.setCancelable(false);
        Objects.requireNonNull(confirmDialog.getWindow()).getAttributes().windowAnimations=R.style.PauseDialogAnimation; // Set Animation for Dialog
        FrameLayout.LayoutParams layCloseDialog;
        // Scale Main Background Layout
        FrameLayout.LayoutParams layMainBack = (FrameLayout.LayoutParams) confirmDialog.findViewById(R.id.main_back).getLayoutParams();
        // Widths go through scaleWidth and heights and margins through scaleToScreen, so each view
        // keeps its design proportions on any screen.
        layMainBack.width =  AppSettings.scaleWidth(802);
        layMainBack.height = scaleToScreen(456);

        // Scale and Set Title
        TextView txtTitle = (TextView) confirmDialog.findViewById(R.id.title);
        FrameLayout.LayoutParams TvTitle = (FrameLayout.LayoutParams) txtTitle.getLayoutParams();
        TvTitle.topMargin = scaleToScreen(12);
        // COMPLEX_UNIT_PX takes the size as raw pixels, so scaleFont's result is applied with no
        // further density scaling.
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) AppSettings.scaleFont(40));
        txtTitle.setTypeface(AppFonts.defaultTypeface);

        // Scale Close Button
        ImageView imgClose = (ImageView) confirmDialog.findViewById(R.id.close);
        layCloseDialog = (FrameLayout.LayoutParams) imgClose.getLayoutParams();
        layCloseDialog.width = layCloseDialog.height = scaleToScreen(89);

        // Scale Message Layout
        View layMain = confirmDialog.findViewById(R.id.main_center_linear);
        FrameLayout.LayoutParams TvMsg = (FrameLayout.LayoutParams) layMain.getLayoutParams();
        TvMsg.height = scaleToScreen(260);
        TvMsg.bottomMargin = scaleToScreen(60);

        // Scale Message Text
        TextView txtMsg = (TextView) confirmDialog.findViewById(R.id.msg);
        LinearLayout.LayoutParams TvMsgs = (LinearLayout.LayoutParams) txtMsg.getLayoutParams();
        TvMsgs.width = AppSettings.scaleWidth(730);
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) AppSettings.scaleFont(30));
        txtMsg.setTypeface(AppFonts.defaultTypeface);

        // Scale Buttons Layout
        View layBtns = confirmDialog.findViewById(R.id.button_linear);
        LinearLayout.LayoutParams TvBtns = (LinearLayout.LayoutParams) layBtns.getLayoutParams();
        TvBtns.topMargin = scaleToScreen(40);

        // Scale First Button
        TextView txtBtn1 = (TextView) confirmDialog.findViewById(R.id.button1);
        LinearLayout.LayoutParams TvBtn1 = (LinearLayout.LayoutParams) txtBtn1.getLayoutParams();
        TvBtn1.width = AppSettings.scaleWidth(178);
        TvBtn1.height = scaleToScreen(78);
        txtBtn1.setPadding(0, 0, 0, scaleToScreen(10));
        txtBtn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) AppSettings.scaleFont(30));
        txtBtn1.setTypeface(AppFonts.defaultTypeface);

        // Scale Second Button
        TextView txtBtn2 = (TextView) confirmDialog.findViewById(R.id.button2);
        LinearLayout.LayoutParams TvBtn2 = (LinearLayout.LayoutParams) txtBtn2.getLayoutParams();
        TvBtn2.width = AppSettings.scaleWidth(178);
        TvBtn2.height = scaleToScreen(78);
        TvBtn2.leftMargin = AppSettings.scaleWidth(20);
        txtBtn2.setPadding(0, 0, 0, scaleToScreen(10));
        txtBtn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) AppSettings.scaleFont(30));
        txtBtn2.setTypeface(AppFonts.defaultTypeface);

        // Set Button Text
        txtBtn1.setText(btnText);

        txtTitle.setText(title);
        // When isHtml is true the message is parsed as HTML markup; otherwise it is shown as
        // literal text.
        txtMsg.setText(isHtml ? Html.fromHtml(message) : message);

        // Only the first button gets a listener here, and its label comes from btnText.
        txtBtn1.setOnClickListener(v -> onConfirmCancelled(v));

        confirmDialog.show();
    }

    private void onMaxIncrease(View view) {
        adManager.registerClick();
        // Case 4 raises clickCount, which is the maximumBetLimits index. This runs only while
        // rightButton[1] is enabled, meaning clickCount is below the last index.
        adjustBet(4);
    }

    private void showMoreGameDialog()
    {
        // Prevent duplicate showing
        if (confirmDialog2 != null && confirmDialog2.isShowing()) return;

        confirmDialog2 = new Dialog(this, R.style.DialogTheme);
        confirmDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog2.setContentView(R.layout.more_game_dialog);
        confirmDialog2.setCancelable(false);
        Objects.requireNonNull(confirmDialog2.getWindow()).getAttributes().windowAnimations=R.style.PauseDialogAnimation; // Set Animation for Dialog

        // Scale Confirm Header
        TextView txtConfirmHeader = (TextView) confirmDialog2.findViewById(R.id.header);
        RelativeLayout.LayoutParams TvtxtConfirmHeader = (RelativeLayout.LayoutParams) txtConfirmHeader.getLayoutParams();
        TvtxtConfirmHeader.width = AppSettings.scaleWidth(601);
        TvtxtConfirmHeader.height = scaleToScreen(74);
        TvtxtConfirmHeader.topMargin = scaleToScreen(20);
        txtConfirmHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) AppSettings.scaleFont(40));
        txtConfirmHeader.setTypeface(AppFonts.defaultTypeface);

        // Scale Confirm Close
        ImageView imgConfirmClose = (ImageView) confirmDialog2.findViewById(R.id.close);
        RelativeLayout.LayoutParams TvimgConfirmClose = (RelativeLayout.LayoutParams) imgConfirmClose.getLayoutParams();
        TvimgConfirmClose.width = TvimgConfirmClose.height = scaleToScreen(90);
        TvimgConfirmClose.rightMargin = AppSettings.scaleWidth(10);
        TvimgConfirmClose.topMargin=scaleToScreen(10);
        VerticalTextView []more_btn;
        more_btn=new VerticalTextView[2];
        RecyclerView []recyclerView=new RecyclerView[2];
        for(int i=0;i<2;i++)
        {
           // The row views are looked up by building ids at runtime ("player_lin1", "tag2",
           // "recycle1" ...). getIdentifier returns 0 for a name the layout lacks, and
           // findViewById then returns null, so the ids in more_game_dialog must keep these exact
           // names.
           RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)confirmDialog2.findViewById(getResources().getIdentifier("player_lin" + (i+1), "id", getPackageName())).getLayoutParams();
           layoutParams.topMargin=scaleToScreen(30);
           more_btn[i]=(VerticalTextView)confirmDialog2.findViewById(getResources().getIdentifier("tag" + (i+1), "id", getPackageName()));
           RelativeLayout.LayoutParams layoutParams1=(RelativeLayout.LayoutParams)more_btn[i].getLayoutParams();
           layoutParams1.width=AppSettings.scaleWidth(64);
           layoutParams1.height=scaleToScreen(258);
           more_btn[i].setPadding(0,scaleToScreen(8),0,0);
           more_btn[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,(float) AppSettings.scaleFont(26));
           more_btn[i].setTypeface(AppFonts.defaultTypeface);
           recyclerView[i]=(RecyclerView) confirmDialog2.findViewById(getResources().getIdentifier("recycle" + (i+1), "id", getPackageName()));
           RelativeLayout.LayoutParams layoutParamsrecyclerView=(RelativeLayout.LayoutParams)recyclerView[i].getLayoutParams();
            layoutParamsrecyclerView.height=scaleToScreen(258);
            layoutParamsrecyclerView.leftMargin= layoutParamsrecyclerView.rightMargin=AppSettings.scaleWidth(20);
        }
        recyclerView[0].setAdapter(new MoreGameAdapter(AppSettings.moreGameRow1,this,
                this,AppSettings.getInstance(),adManager));
        // reverseLayout is true, so each row lays out its items from the right edge leftwards and
        // the first item in the list sits at the right end.
        recyclerView[0].setLayoutManager(new LinearLayoutManager(DashBoard.this, LinearLayoutManager.HORIZONTAL, true));
        recyclerView[1].setAdapter(new MoreGameAdapter(AppSettings.moreGameRow2,
                this,this,AppSettings.getInstance(),adManager));
        recyclerView[1].setLayoutManager(new LinearLayoutManager(DashBoard.this, LinearLayoutManager.HORIZONTAL, true));

        // When Close More Game Button Call
        imgConfirmClose.setOnClickListener(v -> onQuitCancelled(v));

        confirmDialog2.show();
    }

    private void onBetConfirmed(SeekBar seekBar, String title, View view) {
        adManager.registerClick();
        AppLogger.log(">>DashBoard  Value 1 "+bootValues[seekBar.getProgress()]+" Value 2 "+ PreferenceManager.getChips());
        // The entry fee may be at most half the current chips. With 1000 chips, a boot value of
        // 500 passes and 600 opens the out-of-chips dialog instead.
        if (bootValues[seekBar.getProgress() ] > PreferenceManager.getChips()/2) {
            showOutOfChipsDialog(getString(R.string.out_of_chips), getString(R.string.out_of_chips_msg));
        } else {
            if(activeDialog!=null && activeDialog.isShowing())
            {
                activeDialog.dismiss();
            }
            // The bet limits are read back from the labels, so those labels must only ever hold a
            // plain integer. They are set only from the int arrays in this class, and anything
            // else would make parseInt throw NumberFormatException.
            betOffset = Integer.parseInt(chipsText.getText().toString());
            maxBet = Integer.parseInt(levelText.getText().toString());
            gameMode = title;
            maxBetValue = bootValues[seekBar.getProgress()];
            // The chosen values are stored before the card tracker is shown. The same numbers are
            // also handed to showCardTracker directly, along with the now-dismissed activeDialog.
            PreferenceManager.setEntryChips(maxBetValue);
            PreferenceManager.setEntryPlusPoint(maxBet);
            PreferenceManager.setEntryMinusPoint(betOffset);
            AppSettings.showCardTracker(this, 1, maxBet, betOffset, gameMode, maxBetValue,activeDialog);
        }
    }

    @SuppressLint("WrongViewCast")
    private void showOutOfChipsDialog(String title, String message)
    {
        if (outOfChips != null && outOfChips.isShowing()) return;

        outOfChips = new Dialog(this, R.style.DialogTheme);
        outOfChips.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This reuses the exit dialog layout and then makes the close button and second button
        // visible, since this dialog needs both.
        outOfChips.setContentView(R.layout.exit_dialog);
        outOfChips.setCancelable(false);
        Objects.requireNonNull(outOfChips.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation; // Set Animation for Dialog
        FrameLayout.LayoutParams layCloseDialog;
        // Scale Main Background Layout
        FrameLayout.LayoutParams layMainBack = (FrameLayout.LayoutParams) outOfChips.findViewById(R.id.main_back).getLayoutParams();
        layMainBack.width = AppSettings.scaleWidth(876);
        layMainBack.height = scaleToScreen(399);

        // Scale and Set Title
        TextView txtTitle = (TextView) outOfChips.findViewById(R.id.title);
        FrameLayout.LayoutParams TvTitle = (FrameLayout.LayoutParams) txtTitle.getLayoutParams();
        TvTitle.topMargin = scaleToScreen(10);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) AppSettings.scaleFont(40));
        txtTitle.setTypeface(AppFonts.defaultTypeface);

        // Scale Close Button
        ImageView imgClose = (ImageView) outOfChips.findViewById(R.id.close);
        layCloseDialog = (FrameLayout.LayoutParams) imgClose.getLayoutParams();
        layCloseDialog.width = layCloseDialog.height = scaleToScreen(90);
        imgClose.setVisibility(View.VISIBLE);
        // Closing this dialog leaves the bet dialog underneath open, so the player can pick a
        // smaller boot value.
        imgClose.setOnClickListener(v -> onVideoDialogClose(v));
        // Scale Message Layout
        View layMain = outOfChips.findViewById(R.id.main_center_linear);
        FrameLayout.LayoutParams TvMsg = (FrameLayout.LayoutParams) layMain.getLayoutParams();
        TvMsg.height = scaleToScreen(260);
        TvMsg.bottomMargin = scaleToScreen(40);

        // Scale Message Text
        TextView txtMsg = (TextView) outOfChips.findViewById(R.id.msg);
        LinearLayout.LayoutParams TvMsgs = (LinearLayout.LayoutParams) txtMsg.getLayoutParams();
        TvMsgs.width = AppSettings.scaleWidth(730);
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) AppSettings.scaleFont(30));
        txtMsg.setTypeface(AppFonts.defaultTypeface);

        // Scale Buttons Layout
        View layBtns = outOfChips.findViewById(R.id.button_linear);
        LinearLayout.LayoutParams TvBtns = (LinearLayout.LayoutParams) layBtns.getLayoutParams();
        TvBtns.topMargin = scaleToScreen(40);

        // Scale First Button
        TextView txtBtn1 = (TextView) outOfChips.findViewById(R.id.button1);
        LinearLayout.LayoutParams TvBtn1 = (LinearLayout.LayoutParams) txtBtn1.getLayoutParams();
        TvBtn1.width = AppSettings.scaleWidth(178);
        TvBtn1.height = scaleToScreen(78);
        TvBtn1.leftMargin = AppSettings.scaleWidth(20);
        txtBtn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) AppSettings.scaleFont(25));
        txtBtn1.setTypeface(AppFonts.defaultTypeface);

        // Scale Second Button
        TextView txtBtn2 = (TextView) outOfChips.findViewById(R.id.button2);
        LinearLayout.LayoutParams TvBtn2 = (LinearLayout.LayoutParams) txtBtn2.getLayoutParams();
        TvBtn2.width = AppSettings.scaleWidth(178);
        TvBtn2.height = scaleToScreen(78);
        txtBtn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) AppSettings.scaleFont(25));
        txtBtn2.setTypeface(AppFonts.defaultTypeface);
        txtBtn2.setVisibility(View.VISIBLE);
        txtBtn2.setBackgroundResource(R.drawable.btn_no);
        // Set Texts
        txtTitle.setText(title);
        txtMsg.setText(message);
        txtBtn2.setText("Watch Video");
        txtBtn1.setText("Buy Chips");
        // The first button leads to buying chips and the second to watching a video, matching the
        // labels set just above.
        txtBtn1.setOnClickListener(v -> openChipsStore(v));
        txtBtn2.setOnClickListener(v -> onWatchVideoClicked(v));

        outOfChips.show();
    }

    private void onBetDialogClose(View view) {
        adManager.registerClick();
        // activeDialog is static and was set when the bet dialog opened, so this dismisses the
        // dialog that owns the close button.
        activeDialog.dismiss();
    }

    // Applies the chosen star rating and enables the submit button
    private void onStarSelected(int index, TextView submitButton, View view) {
        adManager.registerClick();
        // The star index is zero-based while the rating is one-based, so the first star gives a
        // rating of 1.
        setStarRating(index + 1);
        submitButton.setEnabled(true);
    }

    @SuppressLint("WrongViewCast")
    private void showPlayNowDialog(String title) {
        AppLogger.log(">>DashBoard  Play now dialog called");
        // Resets both indexes to 0 so they match the index-0 labels set further down and the
        // disabled decrease buttons. This runs before the duplicate-show check, so it also runs
        // when the dialog is already open.
        currentLevel = 0;
        clickCount = 0;
        if (activeDialog != null && activeDialog.isShowing()) return;

        activeDialog = new Dialog(this,R.style.DialogTheme);
        activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activeDialog.setContentView(R.layout.selectbet_dialog);
        activeDialog.setCancelable(false);
        Objects.requireNonNull(activeDialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation; // Set Animation for Dialog

        // Scale Main Background Layout
        FrameLayout.LayoutParams layMainBack = (FrameLayout.LayoutParams) activeDialog.findViewById(R.id.main_back).getLayoutParams();
        layMainBack.height = scaleToScreen(456);
        layMainBack.width = AppSettings.scaleWidth(802);

        // Scale Close Button
        ImageView imgClose = (ImageView) activeDialog.findViewById(R.id.close);
        FrameLayout.LayoutParams layCloseDialog = (FrameLayout.LayoutParams) imgClose.getLayoutParams();
        layCloseDialog.width = layCloseDialog.height = scaleToScreen(89);
        // Scale and Set Title
        final TextView txtTitle = (TextView) activeDialog.findViewById(R.id.title);
        FrameLayout.LayoutParams TvTitle = (FrameLayout.LayoutParams) txtTitle.getLayoutParams();
        TvTitle.topMargin = scaleToScreen(12);
        txtTitle.setText(title);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) AppSettings.scaleFont(40));
        txtTitle.setTypeface(AppFonts.defaultTypeface);
        // Scale Message Layout
        View layMain = activeDialog.findViewById(R.id.main_center_linear);
        FrameLayout.LayoutParams TvMsg = (FrameLayout.LayoutParams) layMain.getLayoutParams();
        TvMsg.topMargin = scaleToScreen(30);

        // Scale Message Text
        final TextView txtMsg = (TextView) activeDialog.findViewById(R.id.msg);
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) AppSettings.scaleFont(28));
        txtMsg.setTypeface(AppFonts.defaultTypeface);

        // Scale User Chip Icon 1
        View imgChipIcon1 = activeDialog.findViewById(R.id.chips_icon1);
        LinearLayout.LayoutParams layChipIcon1 = (LinearLayout.LayoutParams) imgChipIcon1.getLayoutParams();
        layChipIcon1.width = layChipIcon1.height = scaleToScreen(32);

        // Scale User Chip 1
        final TextView txtChips1 = (TextView) activeDialog.findViewById(R.id.user_chip1);
        LinearLayout.LayoutParams TvChips1 = (LinearLayout.LayoutParams) txtChips1.getLayoutParams();
        TvChips1.leftMargin=scaleToScreen(10);
        txtChips1.setTypeface(AppFonts.defaultTypeface);
        txtChips1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) AppSettings.scaleFont(28));

        // Scale Bet Seekbar
        SeekBar seekBet = (SeekBar) activeDialog.findViewById(R.id.bet_seekBar);
        LinearLayout.LayoutParams TvBet = (LinearLayout.LayoutParams) seekBet.getLayoutParams();
        TvBet.width = AppSettings.scaleWidth(504);
        TvBet.height = scaleToScreen(26);
        TvBet.topMargin = scaleToScreen(20);
        LinearLayout []linearLayouts=new LinearLayout[2];
        TextView []betLabels=new TextView[2];
        FrameLayout []frameLayouts=new FrameLayout[2];

        for(int i=0;i<2;i++)
        {
            linearLayouts[i]=(LinearLayout) activeDialog.findViewById(getResources().getIdentifier("selectbet_frm" + (i+1), "id", getPackageName()));
            betLabels[i]=(TextView) activeDialog.findViewById(getResources().getIdentifier("selectbet_txt" + (i+1), "id", getPackageName()));
            frameLayouts[i]=(FrameLayout) activeDialog.findViewById(getResources().getIdentifier("point_view" + (i+1), "id", getPackageName()));
            arrowButton[i]=(ImageView) activeDialog.findViewById(getResources().getIdentifier("select_left" + (i+1), "id", getPackageName()));
            rightButton[i]=(ImageView) activeDialog.findViewById(getResources().getIdentifier("select_right" + (i+1), "id", getPackageName()));
            linearLayouts[i].setPadding(scaleToScreen(20),scaleToScreen(20),scaleToScreen(20),scaleToScreen(20));
            betLabels[i].setTypeface(AppFonts.defaultTypeface);
            betLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) AppSettings.scaleFont(18));
            LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)frameLayouts[i].getLayoutParams();
            layoutParams.width=AppSettings.scaleWidth(188);
            layoutParams.height=scaleToScreen(47);
            layoutParams.topMargin = scaleToScreen(10);
            FrameLayout.LayoutParams arrowLayout=(FrameLayout.LayoutParams)arrowButton[i].getLayoutParams();
            arrowLayout.width=arrowLayout.height=scaleToScreen(42);
            // A View keeps only one OnClickListener. The lambdas assigned after this loop replace
            // this one for all four arrow buttons.
            arrowButton[i].setOnClickListener(this);
            FrameLayout.LayoutParams rightLayout=(FrameLayout.LayoutParams)rightButton[i].getLayoutParams();
            rightLayout.width=rightLayout.height=scaleToScreen(42);
            rightButton[i].setOnClickListener(this);
        }
        chipsText = (TextView) activeDialog.findViewById(R.id.bet_min_price);
        chipsText.setText("" + minimumBetValues[0]);
        chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) AppSettings.scaleFont(24));
        chipsText.setTypeface(AppFonts.defaultTypeface);
        levelText = (TextView) activeDialog.findViewById(R.id.bet_max_price);
        levelText.setText("" + maximumBetLimits[0]);
        levelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) AppSettings.scaleFont(24));
        levelText.setTypeface(AppFonts.defaultTypeface);

        // Scale Create Table Button
        final TextView btnCreateTable = (TextView) activeDialog.findViewById(R.id.create_table);
        LinearLayout.LayoutParams TvBtnCreateTable = (LinearLayout.LayoutParams) btnCreateTable.getLayoutParams();
        TvBtnCreateTable.width = AppSettings.scaleWidth(198);
        TvBtnCreateTable.height = scaleToScreen(78);
        TvBtnCreateTable.topMargin = scaleToScreen(10);
        btnCreateTable.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) AppSettings.scaleFont(24));
        btnCreateTable.setTypeface(AppFonts.defaultTypeface);

        // Both indexes start at 0, so neither limit can be lowered yet. The increase buttons stay
        // enabled.
        arrowButton[0].setEnabled(false);
        arrowButton[1].setEnabled(false);
        // The seek bar progress is used directly as an index into bootValues, so its maximum must
        // stay at length - 1. Progress 0 selects the first boot value.
        seekBet.setMax(bootValues.length - 1);
        seekBet.setProgress(0);
        txtChips1.setText(PreferenceManager.formatCompactNumber(bootValues[seekBet.getProgress()]));
        seekBet.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int index = progress;
                txtChips1.setText(PreferenceManager.formatCompactNumber(bootValues[index]));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // When Dialog Close Button Click
        imgClose.setOnClickListener(v -> onBetDialogClose(v));

        arrowButton[0].setOnClickListener(v -> onIconOneClick(v));

        arrowButton[1].setOnClickListener(v -> onIconTwoClick(v));

        rightButton[0].setOnClickListener(v -> onIconThreeClick(v));

        rightButton[1].setOnClickListener(v -> onMaxIncrease(v));

        btnCreateTable.setOnClickListener(v -> onBetConfirmed(seekBet,title,v));
        // This goes through showDialogSafely rather than calling show() directly, as the other
        // dialogs in this class do.
        PreferenceManager.showDialogSafely(activeDialog);
    }

    private void onPlayAgainClick(View view) {
        // The buy dialog is dismissed before the click is counted and before the email or store
        // screen opens.
        PreferenceManager.dismissDialogSafely(buyDialog);
        adManager.registerClick();

        // Below 3 the tap sends feedback email; at 3 or more it opens the store page for this
        // package. With the field's initial value of 0, the email path is taken.
        if (pendingRequest >= 3) {
            AppSettings.openStorePage(this, getPackageName());
        } else {
            sendFeedbackEmail();
        }
    }

    /**
     * Applies one step to the bet-selection state: 1 and 3 move currentLevel down or up through
     * minimumBetValues (shown in chipsText), 2 and 4 move clickCount down or up through
     * maximumBetLimits (shown in levelText). Any other value changes no index and only refreshes
     * the button states. No case checks bounds; the index stays in range only because the button
     * that would leave it is disabled below.
     */
    private void adjustBet(int value) {
        AppLogger.log("point value called" + value);
        switch (value) {
            case 1:
                currentLevel -= 1;
                chipsText.setText("" + minimumBetValues[currentLevel]);
                break;
            case 2:
                clickCount -= 1;
                levelText.setText("" + maximumBetLimits[clickCount]);
                break;
            case 3:
                currentLevel += 1;
                chipsText.setText("" + minimumBetValues[currentLevel]);
                break;
            case 4:
                clickCount += 1;
                levelText.setText("" + maximumBetLimits[clickCount]);
                break;
        }
        for (int i = 0; i < arrowButton.length; i++) {
            arrowButton[i].setEnabled(true);
            rightButton[i].setEnabled(true);
        }

        // These four lines set the final state and keep each index inside its array. At index 0
        // the decrease button is disabled, and at length - 1 (6 for the seven-entry arrays) the
        // increase button is disabled. For example, two presses of rightButton[1] move clickCount
        // from 0 to 2, show 200, and enable arrowButton[1].
        arrowButton[0].setEnabled(currentLevel != 0);
        arrowButton[1].setEnabled(clickCount != 0);
        rightButton[0].setEnabled(currentLevel != minimumBetValues.length - 1);
        rightButton[1].setEnabled(clickCount != maximumBetLimits.length - 1);
    }

    private void onHomeClick(View view) {
        PreferenceManager.dismissDialogSafely(buyDialog);
        adManager.registerClick();
        sendFeedbackEmail();
    }

    private void openPrivacyPolicy() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link))));
    }

    private void onDismissClick(View view) {
        PreferenceManager.dismissDialogSafely(buyDialog);
        adManager.registerClick();
    }

}
