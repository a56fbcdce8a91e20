/*
 * Shows the player's profile screen: avatar, name, chip count and a paged table of game
 * statistics, all sized at runtime from LuckyCardHelper scale factors. onCreate binds the views,
 * resizes them, hides the system bars, then fills the name, chips, picture and the first
 * statistics tab from PreferenceManager. The arrow buttons move tabIndex through three modes, and
 * each mode reloads the seven stat rows from a JSON string kept in PreferenceManager. Tapping the
 * edit-avatar text requests storage permissions through Dexter, offers a picture chooser dialog,
 * then sends the chosen image through a square UCrop crop whose output URI is shown and saved. The
 * edit checkbox switches between the name label and an edit field, and saves only a non-blank
 * name.
 */
package com.fenraro.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.fenraro.R;
import com.fenraro.utils.PreferenceManager;
import com.fenraro.utils.LuckyCardHelper;
import com.fenraro.utils.AppFonts;
import com.fenraro.utils.DebugLog;
import com.fenraro.utils.AdManager;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends Activity implements View.OnClickListener
{
    /**
     * One reusable alert dialog. showAlert returns early while it is showing, so a second alert
     * raised at the same time is dropped rather than stacked.
     */
    Dialog alertDialog;
    /**
     * Index 0 is the left arrow (previous tab) and index 1 the right arrow (next tab). applyLayout
     * fills both from the ids arrow1 and arrow2.
     */
    ImageView[] arrows=new ImageView[2];
    /**
     * The picture chooser dialog, guarded the same way as alertDialog so a second tap while it is
     * open does nothing.
     */
    Dialog pictureDialog;
    CheckBox editCheckBox;
    EditText editText;
    TextView editAvatar;
    LuckyCardHelper displayHelper;
    /**
     * The seven value cells of the stats table, parallel to titleTexts and statLabels: index i
     * pairs point_txt(i+1) with title_txt(i+1).
     */
    TextView[] pointTexts=new TextView[7];
    TextView[] titleTexts=new TextView[7];
    TextView tabTitle;
    /**
     * Set only in hideSystemUI. onWindowFocusChanged compares it with 19, so while it is still 0
     * the re-hide on focus is skipped.
     */
    int sdkVersion;
    /**
     * Assigned in onCreate before applyLayout attaches the listeners that call playClick.
     */
    AdManager soundHelper;
    TextView userChips;
    CircleImageView userImage;
    FrameLayout userRing;
    TextView userName;
    ImageView closeButton;
    TextView titleText;
    private String logPrefix=">>>PROFILE ";
    /**
     * The current tab: 0 Partner, 1 Solo, 2 Double Nil. It indexes tabNames and is passed to
     * populateStats as the mode.
     */
    int tabIndex = 0;
    String[] tabNames = {"Partner", "Solo", "Double Nil"};
    /**
     * Default row titles. Mode 2 relabels rows 5 and 6, and populateStats restores these texts for
     * every visible row on the next call.
     */
    String[] statLabels = {"GAME PLAYED", "GAME WON", "NILL", "NILL SUCCESS", "SUCCESS RATE", "BLIND NILL", "BLIND NILL SUCCESS"};
    /**
     * Only index 0 is checked again when the user comes back from app settings.
     */
    String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    
    public Profile() {
        super();
        // displayHelper is taken from LuckyCardHelper in the constructor, so it is ready before
        // onCreate runs applyLayout.
        this.displayHelper = LuckyCardHelper.getInstance();
    }
    
    /**
     * Must run after setContentView and before applyLayout, which reads and casts the layout
     * params of these fields.
     */
    private void bindViews() {
        this.tabTitle = (TextView)findViewById(R.id.title_txt);
        this.userChips = (TextView)findViewById(R.id.user_chips);
        this.editText = (EditText)findViewById(R.id.edit_txt);
        this.userName = (TextView)findViewById(R.id.user_name);
        this.editCheckBox = (CheckBox)findViewById(R.id.btn_edit);
        this.editAvatar = (TextView)findViewById(R.id.edit_avatar);
        this.userImage = (CircleImageView)findViewById(R.id.user_image);
        this.userRing = (FrameLayout)findViewById(R.id.user_ring);
        this.closeButton = (ImageView)findViewById(R.id.close);
        this.titleText = (TextView)findViewById(R.id.title);
    }
    
    /**
     * Each view's LayoutParams is cast to the type its parent layout uses (FrameLayout or
     * LinearLayout) and changed in place before the first layout pass. Widths come from
     * scaleWidth, heights from scale, and text sizes are set in raw pixels from scaleFont. The
     * arrows and table rows are looked up by building id names such as "arrow1" or "title_txt3"
     * with getIdentifier, so the layout must define those ids.
     */
    private void applyLayout() {
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams)this.titleText.getLayoutParams();
        frameParams.width = LuckyCardHelper.scaleWidth(601);
        frameParams.height = this.scale(74);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(40));
        titleText.setTypeface(AppFonts.typeface);
        FrameLayout.LayoutParams closeButtonparms = (FrameLayout.LayoutParams)this.closeButton.getLayoutParams();
        closeButtonparms.height = this.scale(90);
        closeButtonparms.width = this.scale(90);
        closeButtonparms.topMargin = this.scale(10);
        closeButtonparms.rightMargin = LuckyCardHelper.scaleWidth(10);
        FrameLayout.LayoutParams centerParams = (FrameLayout.LayoutParams)this.findViewById(R.id.main_center).getLayoutParams();
        centerParams.topMargin = this.scale(50);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)this.findViewById(R.id.user_ring).getLayoutParams();
        linearParams.height = this.scale(336);
        linearParams.width = this.scale(336);
        FrameLayout.LayoutParams userImageParams = (FrameLayout.LayoutParams)this.userImage.getLayoutParams();
        userImageParams.height = this.scale(260);
        userImageParams.width = this.scale(260);
        frameParams = (FrameLayout.LayoutParams)this.editAvatar.getLayoutParams();
        frameParams.width = LuckyCardHelper.scaleWidth(214);
        frameParams.height = this.scale(55);
        frameParams.bottomMargin = this.scale(30);
        this.editAvatar.setPadding(0, 0, 0, this.scale(10));
        this.editAvatar.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(25));
        this.editAvatar.setTypeface(AppFonts.typeface);
        linearParams = (LinearLayout.LayoutParams)this.findViewById(R.id.name_linear).getLayoutParams();
        linearParams.topMargin = this.displayHelper.scaleByScreenHeight(20);
        frameParams = (FrameLayout.LayoutParams)this.editCheckBox.getLayoutParams();
        frameParams.height = this.scale(68);
        frameParams.width = this.scale(68);
        // CompoundButton fires this for any change of checked state, including the programmatic
        // setChecked(false) in onEditToggled.
        this.editCheckBox.setOnCheckedChangeListener((buttonView, checkState) -> this.onEditToggled(buttonView, checkState));
        FrameLayout.LayoutParams userTextLayoutParm = (FrameLayout.LayoutParams)this.userName.getLayoutParams();
        userTextLayoutParm.leftMargin = LuckyCardHelper.scaleWidth(90);
        userName.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(45));
        userName.setTypeface(AppFonts.typeface);
        FrameLayout.LayoutParams editTextParams = (FrameLayout.LayoutParams)editText.getLayoutParams();
        editTextParams.leftMargin = LuckyCardHelper.scaleWidth(90);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(45));
        editText.setTypeface(AppFonts.typeface);
        LinearLayout.LayoutParams chipsLinearParams = (LinearLayout.LayoutParams)this.findViewById(R.id.chips_linear).getLayoutParams();
        chipsLinearParams.topMargin = this.scale(20);
        FrameLayout.LayoutParams chipsParams = (FrameLayout.LayoutParams)this.findViewById(R.id.chips_icon).getLayoutParams();
        chipsParams.height = this.scale(78);
        chipsParams.width = this.scale(78);
        chipsParams = (FrameLayout.LayoutParams)this.userChips.getLayoutParams();
        chipsParams.leftMargin = LuckyCardHelper.scaleWidth(60);
        userChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(45));
        userChips.setTypeface(AppFonts.typeface);
        LinearLayout.LayoutParams tableParams = (LinearLayout.LayoutParams)this.findViewById(R.id.table).getLayoutParams();
        tableParams.width = LuckyCardHelper.scaleWidth(798);
        tableParams.height = this.scale(518);
        tableParams.leftMargin = LuckyCardHelper.scaleWidth(40);
        tableParams.topMargin = this.scale(15);
        tableParams = (LinearLayout.LayoutParams)this.findViewById(R.id.linear1).getLayoutParams();
        tableParams.topMargin = this.scale(20);
        // Both arrows send their clicks to onClick, which tells them apart by identity against
        // arrows[0] and arrows[1].
        for (int i = 0; i < this.arrows.length; ++i) {
            this.arrows[i] = (ImageView)this.findViewById(this.getResources().getIdentifier("arrow" + (i + 1), "id", this.getPackageName()));
            linearParams = (LinearLayout.LayoutParams)this.arrows[i].getLayoutParams();
            linearParams.width = LuckyCardHelper.scaleWidth(66);
            linearParams.height = this.scale(70);
            this.arrows[i].setOnClickListener(this);
        }
        // Only the left arrow gets the extra left margin, which places the arrow pair within the
        // header row.
        linearParams = (LinearLayout.LayoutParams)this.arrows[0].getLayoutParams();
        linearParams.leftMargin = LuckyCardHelper.scaleWidth(180);
        tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(50));
        tabTitle.setTypeface(AppFonts.typeface);
        // Builds the seven title and value rows by id name. They all get the same font size, and
        // value cells are indented twice as far as titles.
        for (int i = 0; i < this.titleTexts.length; ++i) {
            this.titleTexts[i] = (TextView)this.findViewById(this.getResources().getIdentifier("title_txt" + (i + 1), "id", this.getPackageName()));
            this.pointTexts[i] = (TextView)this.findViewById(this.getResources().getIdentifier("point_txt" + (i + 1), "id", this.getPackageName()));
            titleTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30));
            titleTexts[i].setTypeface(AppFonts.typeface);
            pointTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30));
            pointTexts[i].setTypeface(AppFonts.typeface);
            LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams)this.titleTexts[i].getLayoutParams();
            rowParams.leftMargin = LuckyCardHelper.scaleWidth(40);
            rowParams = (LinearLayout.LayoutParams)this.pointTexts[i].getLayoutParams();
            rowParams.leftMargin = LuckyCardHelper.scaleWidth(80);
        }
        closeButton.setOnClickListener(this);
        editAvatar.setOnClickListener(this);
    }
    
    /**
     * The unchecked state is the editing state: the label is hidden and the field is pre-filled
     * with the stored name. Checking the box again validates the trimmed text and either saves it
     * or reverts.
     */
    private void onEditToggled(CompoundButton buttonView, boolean isChecked) {
        DebugLog.log(logPrefix+"boolean " + isChecked + " name " + this.userName.getText() + "k");
        this.soundHelper.playClick();
        if (!isChecked) {
            this.userName.setVisibility(View.GONE);
            this.editText.setVisibility(View.VISIBLE);
            this.editText.setText(PreferenceManager.getUserName());
        }
        else {
            DebugLog.log(logPrefix+" check " + this.editText.getText().equals(" ") + " another " + this.editText.getText().toString().matches(""));
            String name = this.editText.getText().toString().trim();
            // A blank or all-whitespace name is not saved; the name field stays visible and an
            // alert is shown.
            if (TextUtils.isEmpty(name) || name.equals(" ")) {
                // Unchecking fires the listener again with false, so the edit field stays visible
                // and its text is reset to the stored name before the alert appears.
                this.editCheckBox.setChecked(false);
                this.showAlert("ALERT", "PLEASE ENTERED VALID NAME.", "OK");
            }
            else {
                // The label is filled by reading the name back from PreferenceManager, so it shows
                // exactly what was stored.
                PreferenceManager.setUserName(name);
                this.editText.setVisibility(View.GONE);
                this.userName.setVisibility(View.VISIBLE);
                this.userName.setText(PreferenceManager.getUserName());
            }
        }
    }
    
    /**
     * index is how many rows to show, counted from the top; the rest are set to GONE. mode picks
     * which stored JSON to read. For example, Solo passes 5, so rows 5 and 6 are hidden and only
     * pointTexts 0 to 4 are filled. Percent rows add "%" by string concatenation, so a stored
     * nill_success of 40 shows as "40%".
     */
    private void populateStats(int index,int mode){
        DebugLog.log(logPrefix+"index " + index);
        // Resetting the titles from statLabels on every call undoes the Double Nil labels in rows
        // 5 and 6 when the user moves to another tab.
        for (int i = 0; i < 7; ++i) {
            if (i < index) {
                titleTexts[i].setVisibility(View.VISIBLE);
                titleTexts[i].setText(statLabels[i]);
                pointTexts[i].setVisibility(View.VISIBLE);
            }
            else {
                titleTexts[i].setVisibility(View.GONE);
                pointTexts[i].setVisibility(View.GONE);
            }
        }
        // JSONObject.get throws JSONException for a missing key or bad JSON. Rows filled before
        // the failing key keep their new values, and later rows keep whatever text they had
        // before.
        try {
            switch (mode) {
                case 0: {
                    DebugLog.log(logPrefix+"PARTNER DATA SET");
                    JSONObject stats = new JSONObject(PreferenceManager.getPartnershipData());
                    pointTexts[0].setText(stats.get("played").toString());
                    pointTexts[1].setText(stats.get("won").toString());
                    pointTexts[2].setText(stats.get("nill").toString());
                    pointTexts[3].setText(stats.get("nill_success") + "%");
                    pointTexts[4].setText(stats.get("success_rate") + "%");
                    pointTexts[5].setText(stats.get("blind_nill").toString());
                    pointTexts[6].setText(stats.get("bnill_success") + "%");
                    break;
                }
                case 1: {
                    DebugLog.log(logPrefix+"SOLO DATA SET");
                    JSONObject stats = new JSONObject(PreferenceManager.getSoloData());
                    pointTexts[0].setText(stats.get("played").toString());
                    pointTexts[1].setText(stats.get("won").toString());
                    pointTexts[2].setText(stats.get("nill").toString());
                    pointTexts[3].setText(stats.get("nill_success") + "%");
                    pointTexts[4].setText(stats.get("success_rate") + "%");
                    break;
                }
                case 2: {
                    DebugLog.log(logPrefix+"DOUBLE NILL_PLAYED DATA SET");
                    JSONObject stats = new JSONObject(PreferenceManager.getDoubleNilData());
                    pointTexts[0].setText(stats.get("played").toString());
                    pointTexts[1].setText(stats.get("won").toString());
                    pointTexts[2].setText(stats.get("nill").toString());
                    pointTexts[3].setText(stats.get("nill_success") + "%");
                    pointTexts[4].setText(stats.get("success_rate") + "%");
                    pointTexts[5].setText(stats.get("double_nill").toString());
                    pointTexts[6].setText(stats.get("double_nill_success") + "%");
                    // Rows 5 and 6 are relabelled here because statLabels holds the blind-nil
                    // titles for those positions.
                    titleTexts[5].setText("DOUBLE NILL");
                    titleTexts[6].setText("DOUBLE NILL SUCCESS");
                    break;
                }
                // Any other mode only changes which rows are visible and leaves the values
                // untouched.
                default: {
                    break;
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Row counts per tab are 7, 5 and 7. The arrows are disabled at the ends (left on tab 0, right
     * on tab 2), so in practice paging stops at the ends instead of wrapping. onCreate fills mode
     * 0 directly without calling this method, so at startup the tab title and the arrow enabled
     * states come from the layout.
     */
    private void selectTab(int index) {
        DebugLog.log(logPrefix+"animarion called "+index);
        this.tabIndex = index;
        tabTitle.setText(tabNames[index]);
        switch (index){
            case 0:{
                populateStats(statLabels.length,index);
                break;
            }
            case 1:{
                populateStats(statLabels.length-2,index);
                break;
            }
            case 2:{
                populateStats(statLabels.length,index);
                break;
            }
        }
        this.arrows[0].setEnabled(index!=0);
        this.arrows[1].setEnabled(index!=2);
    }

    /**
     * Receives Dexter's request-level errors. The body is empty, so such an error produces no
     * visible result.
     */
    private static void onPermissionError(DexterError error) {

    }

    /**
     * Builds the exit_dialog layout as a one-button alert scaled like the main screen. Because it
     * is not cancelable, the button is the only way to close it.
     */
    @SuppressLint(value={"WrongViewCast"})
    private void showAlert(String title, String msg, String btnText) {
        // Prevents a second dialog from being created over one that is already on screen.
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        alertDialog = new Dialog(Profile.this, R.style.DialogTheme);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.exit_dialog);
        alertDialog.setCancelable(false);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        FrameLayout.LayoutParams mainLayoutParms = (FrameLayout.LayoutParams)alertDialog.findViewById(R.id.main_back).getLayoutParams();
        mainLayoutParms.width = LuckyCardHelper.scaleWidth(802);
        mainLayoutParms.height = this.scale(456);
        TextView titleText = (TextView)alertDialog.findViewById(R.id.title);
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams)titleText.getLayoutParams();
        frameParams.topMargin = this.scale(12);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(40));
        titleText.setTypeface(AppFonts.typeface);
        frameParams = (FrameLayout.LayoutParams)alertDialog.findViewById(R.id.main_center_linear).getLayoutParams();
        frameParams.height = this.scale(260);
        frameParams.bottomMargin = this.scale(60);
        TextView msgText = (TextView)alertDialog.findViewById(R.id.msg);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)msgText.getLayoutParams();
        linearParams.width = LuckyCardHelper.scaleWidth(730);
        msgText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30));
        msgText.setTypeface(AppFonts.typeface);
        linearParams = (LinearLayout.LayoutParams)alertDialog.findViewById(R.id.button_linear).getLayoutParams();
        linearParams.topMargin = this.scale(40);
        TextView button1 = (TextView)alertDialog.findViewById(R.id.button1);
        linearParams = (LinearLayout.LayoutParams)button1.getLayoutParams();
        linearParams.width = LuckyCardHelper.scaleWidth(178);
        linearParams.height = this.scale(78);
        button1.setPadding(0, 0, 0, this.scale(10));
        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30));
        button1.setTypeface(AppFonts.typeface);
        button1.setText(btnText);
        titleText.setText(title);
        msgText.setText(msg);
        // The click sound plays before dismiss. The same alertDialog field is reused, so the guard
        // above allows a new alert once this one has closed.
        button1.setOnClickListener(v -> {
            soundHelper.playClick();
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    /**
     * Dexter asks for both storage permissions and calls back on the requesting thread. The
     * rationale step continues straight away without any explanation UI. If the permissions are
     * neither all granted nor permanently denied, nothing opens and the user has to tap again.
     */
    private void requestPermissions() {
        Dexter.withContext(this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    Profile.this.showPicturePicker();
                }
                // A separate if rather than else, so the two outcomes are tested independently.
                if (report.isAnyPermissionPermanentlyDenied()) {
                    Profile.this.showPermissionDialog();
                }
            }
        }).withErrorListener(error -> onPermissionError(error)).onSameThread().check();
    }

    /**
     * Only shown after a permanent denial, because the system will no longer show its own prompt.
     * The positive button leads to the app's settings page.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", (dialog, which) -> {
            dialog.cancel();
            openAppSettings();
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    /**
     * Uses request code 101. When the user returns, onActivityResult reaches its last branch only
     * if the result is neither RESULT_OK nor UCrop.RESULT_ERROR. That branch checks the read
     * permission and reopens the picker if it is now granted.
     */
    private void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", this.getPackageName(), null));
        this.startActivityForResult(intent, 101);
    }

    /**
     * Reuses the exit_dialog layout with three buttons. The camera button is styled and wired but
     * then set to GONE, so only Gallery and Cancel are visible. Gallery closes the dialog itself,
     * and Cancel closes it directly.
     */
    @SuppressLint(value={"WrongViewCast"})
    private void showPicturePicker() {
        if (pictureDialog != null && pictureDialog.isShowing()) {
            return;
        }
        this.pictureDialog = new Dialog(this, R.style.DialogTheme);
        this.pictureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.pictureDialog.setContentView(R.layout.exit_dialog);
        this.pictureDialog.setCancelable(false);
        this.pictureDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        FrameLayout.LayoutParams mainLayoutParms = (FrameLayout.LayoutParams)pictureDialog.findViewById(R.id.main_back).getLayoutParams();
        mainLayoutParms.width = LuckyCardHelper.scaleWidth(876);
        mainLayoutParms.height = this.scale(399);
        TextView titleText = (TextView)pictureDialog.findViewById(R.id.title);
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams)titleText.getLayoutParams();
        frameParams.topMargin = this.scale(10);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(40));
        titleText.setTypeface(AppFonts.typeface);
        frameParams = (FrameLayout.LayoutParams)pictureDialog.findViewById(R.id.main_center_linear).getLayoutParams();
        frameParams.height = this.scale(260);
        frameParams.bottomMargin = this.scale(40);
        TextView msgText = (TextView)pictureDialog.findViewById(R.id.msg);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)msgText.getLayoutParams();
        linearParams.width = LuckyCardHelper.scaleWidth(730);
        msgText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30));
        msgText.setTypeface(AppFonts.typeface);
        linearParams = (LinearLayout.LayoutParams)pictureDialog.findViewById(R.id.button_linear).getLayoutParams();
        linearParams.topMargin = this.scale(40);
        TextView cameraButton = (TextView)pictureDialog.findViewById(R.id.button1);
        linearParams = (LinearLayout.LayoutParams)cameraButton.getLayoutParams();
        linearParams.width = LuckyCardHelper.scaleWidth(178);
        linearParams.height = this.scale(78);
        // Only button1 gets a left margin, spacing the first button away from the dialog edge.
        linearParams.leftMargin = LuckyCardHelper.scaleWidth(20);
        cameraButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(25));
        cameraButton.setTypeface(AppFonts.typeface);
        TextView galleryButton = (TextView)pictureDialog.findViewById(R.id.button2);
        linearParams = (LinearLayout.LayoutParams)galleryButton.getLayoutParams();
        linearParams.width = LuckyCardHelper.scaleWidth(178);
        linearParams.height = this.scale(78);
        galleryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(25));
        galleryButton.setTypeface(AppFonts.typeface);
        galleryButton.setVisibility(View.VISIBLE);
        TextView cancelButton = (TextView)pictureDialog.findViewById(R.id.button3);
        linearParams = (LinearLayout.LayoutParams)cancelButton.getLayoutParams();
        linearParams.width = LuckyCardHelper.scaleWidth(178);
        linearParams.height = this.scale(78);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(25));
        cancelButton.setTypeface(AppFonts.typeface);
        cancelButton.setVisibility(View.VISIBLE);
        titleText.setText("Profile Pic!");
        msgText.setText("You can Changed Your Profile Pic From Following ways!");
        cameraButton.setText("camera");
        galleryButton.setText("Gallery");
        cancelButton.setText("Cancel");
        cameraButton.setVisibility(View.GONE);
        cameraButton.setOnClickListener(v -> {
            launchCamera(v);
        });
        galleryButton.setOnClickListener(v -> {
            openGallery(v);
        });
        cancelButton.setOnClickListener(v -> {
            cancelPictureDialog(v);
        });
        pictureDialog.show();
    }

    private int scale(int px) {
        // Sizes are designed for a 720-unit reference and scaled by LuckyCardHelper.designHeight.
        // Multiplying before dividing keeps integer precision: with a designHeight of 1080,
        // scale(90) is 1080*90/720 = 135.
        return LuckyCardHelper.designHeight * px / 720;
    }

    /**
     * Stores the SDK level for onWindowFocusChanged. From level 19 up it applies the fixed flag
     * value 5894 to the decor view. The listener applies it again whenever the fullscreen bit
     * clears, which keeps the bars hidden after the user swipes them into view.
     */
    private void hideSystemUI() {
        DebugLog.log(logPrefix+" hideSystemUI calledS");
        this.sdkVersion = Build.VERSION.SDK_INT;
        if (this.sdkVersion >= 19) {
            this.getWindow().getDecorView().setSystemUiVisibility(5894);
            View decorView = this.getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            });
        }
    }
    
    /**
     * Uses request code 1002. No output extra is attached, so onActivityResult takes the image URI
     * from the returned intent's data. startActivityForResult throws if no app handles the capture
     * action, and that exception is caught and printed.
     */
    private void launchCamera(View v) {
        soundHelper.playClick();
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        try {
            startActivityForResult(cameraIntent, 1002);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses request code 1001 through a chooser. Unlike the camera path, it closes the picture
     * dialog right away through PreferenceManager.dismissDialogSafely.
     */
    private void openGallery(View v) {
        soundHelper.playClick();
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.PICK");
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1001);
        PreferenceManager.dismissDialogSafely(pictureDialog);
    }

    private void cancelPictureDialog(View v) {
        soundHelper.playClick();
        pictureDialog.dismiss();
    }

    /**
     * The image flow runs through here twice. A gallery or camera result (1001 or 1002) starts
     * UCrop, and UCrop then returns with REQUEST_CROP and the cropped file's URI, which is shown
     * and saved.
     */
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        if (resultCode == RESULT_OK) {
            Uri result;
            switch (requestCode) {
                case UCrop.REQUEST_CROP: {
                    DebugLog.log(logPrefix+" REQUEST_CROP called");
                    result = UCrop.getOutput(data);
                    try {
                        // The crop always writes to the same cache file, so the new URI can equal
                        // the old one. ImageView ignores setImageURI with an unchanged URI, so
                        // clearing it first forces a reload.
                        this.userImage.setImageURI((Uri)null);
                        this.userImage.setImageURI(result);
                        DebugLog.log(logPrefix+"IMAGE URI CROP " + result.toString());
                        // onCreate reads this string back and decodes the file from its path.
                        PreferenceManager.setUserPicture(result.toString());
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 1001:
                case 1002: {
                    // The destination is a fixed file in the cache directory, so each crop
                    // overwrites the one before.
                    UCrop uCrop = UCrop.of(data.getData(), Uri.fromFile(new File(this.getCacheDir(), "SampleCropImage.png")));
                    uCrop = this.configureCrop(uCrop);
                    uCrop.start(this);
                    break;
                }
                default: {
                    break;
                }
            }
        }
        else if (resultCode == UCrop.RESULT_ERROR) {
            // UCrop.RESULT_ERROR: the crop screen failed.
            this.showAlert("ERROR", UCrop.getError(data).getMessage(), "OK");
        }
        else if (requestCode == 101) {
            // Only READ_EXTERNAL_STORAGE is checked here, even though both permissions were
            // requested.
            int granted = ContextCompat.checkSelfPermission(this, storagePermissions[0]);
            if (granted == PackageManager.PERMISSION_GRANTED) {
                this.showPicturePicker();
            }
        }
    }

    /**
     * Asks for a 1:1 crop (500 by 500 is a square ratio) and caps the output at 500 by 500 pixels.
     * Each call has its own try block, so one failing still leaves the other setting applied.
     */
    private UCrop configureCrop(UCrop uCrop) {
        try {
            uCrop = uCrop.withAspectRatio(500.0f, 500.0f);
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            uCrop = uCrop.withMaxResultSize(500, 500);
        }
        catch (NumberFormatException e2) {
            e2.printStackTrace();
        }
        return uCrop;
    }
    
    /**
     * The order matters: setContentView before bindViews, soundHelper before applyLayout attaches
     * listeners, and hideSystemUI before any focus change so that sdkVersion is set.
     */
    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_profile);
        LuckyCardHelper.logScreenView("PROFILE");
        this.soundHelper = AdManager.getInstance(this);
        this.bindViews();
        this.applyLayout();
        this.hideSystemUI();
        this.userChips.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));
        AnimationUtils.loadAnimation(this, R.anim.right_click);
        AnimationUtils.loadAnimation(this, R.anim.left_click);
        // An empty stored picture shows the bundled avatar. Otherwise the stored URI's path is
        // decoded, shrunk toward about 150 by 150 pixels.
        if (!PreferenceManager.getUserPicture().equalsIgnoreCase("")) {
            Bitmap bitmap = this.decodeSampledBitmap(Uri.parse(PreferenceManager.getUserPicture()), 150, 150);
            this.userImage.setImageBitmap(bitmap);
        }
        else {
            this.userImage.setImageResource(R.drawable.avatarq);
        }
        this.userChips.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));
        this.userName.setText(PreferenceManager.getUserName());
        // Starts on mode 0 (Partner) with all seven rows shown, matching tabIndex's initial value.
        this.populateStats(statLabels.length,0);
    }
    
    /**
     * Every click plays the sound first. Going left from tab 2 gives 1 and going right from tab 1
     * gives 2, and the ends cannot be passed because selectTab disables the arrow there.
     */
    @Override 
    public void onClick(View v) {
        soundHelper.playClick();
        if (v == this.closeButton) {
            this.finish();
            this.overridePendingTransition(0, R.anim.transition_out);
        }
        else if(v == this.arrows[0] ){
            selectTab(tabIndex == 0 ? tabNames.length - 1 : (tabIndex-1) % tabNames.length);
        } else if(v == this.arrows[1]){
            selectTab((tabIndex + 1) % tabNames.length);
        }else if(v == editAvatar){
            this.requestPermissions();
        }
    }
    
    /**
     * Applies the hidden-bars flags again each time the window regains focus, for example after a
     * dialog or another activity closes.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (this.sdkVersion >= 19 && hasFocus) {
            this.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }
    
    /**
     * Decodes in two passes. The first pass reads only the image dimensions into options without
     * allocating pixels; the second decodes at the computed sample size. A null URI returns a
     * blank 50 by 50 bitmap. Because it uses getPath, this only works for file-style URIs such as
     * the UCrop cache output. BitmapFactory returns null when the file cannot be decoded.
     */
    public Bitmap decodeSampledBitmap(Uri path,int reqWidth,int reqHeight) {
        DebugLog.log(logPrefix+"path "+path);
        if (path == null) {
            DebugLog.log(logPrefix+"path null");
            return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path.getPath(), options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path.getPath(), options);
    }
    
    /**
     * Finds the largest power of two that keeps both halved dimensions at or above the request.
     * Example: a 1200 by 800 image with a 150 by 150 request gives halves of 600 and 400. At 1,
     * both are at least 150, so the size becomes 2. At 2, 300 and 200 still pass, so it becomes 4.
     * At 4, 400/4 = 100 is below 150, so 4 is returned and the image decodes at 300 by 200. An
     * image already within the request returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth,int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
