/*
 * Runs a profile screen that shows the player's avatar, an editable name, a chip count and a
 * seven-row statistics table for one of three game modes, with two arrows cycling through the
 * modes. Stored values come from PreferenceManager, and each mode's statistics arrive as a JSON
 * string that loadStats parses into the rows. Changing the avatar runs as a chain: a Dexter
 * permission request, then a camera, gallery or cancel dialog, then onActivityResult, which hands
 * the image on for cropping and stores the cropped URI as the new picture. Every size is scaled
 * from a fixed reference layout through ScreenScaler or scaleSize. initViews must run before any
 * other method touches the view fields or the row arrays, because those are null until it fills
 * them.
 */
package com.drarirel.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.drarirel.utils.DebugLog;
import com.drarirel.utils.FontHelper;
import com.drarirel.utils.MagicTextView;
import com.drarirel.utils.PreferenceManager;
import com.drarirel.utils.ScreenScaler;
import com.drarirel.utils.SoundPlayer;
import com.fenraro.R;
import com.theartofdev.edmodo.cropper.CropImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends AppCompatActivity implements View.OnClickListener {

    EditText nameEditText;
    MagicTextView chipsText;
    MagicTextView titleText;
    FontHelper fontHelper;
    SoundPlayer clickSound;
    int sdkVersion;
    Dialog alertDialog;
    Dialog photoDialog;
    MagicTextView titleView;
    ImageView closeButton;
    FrameLayout userRing;
    CircleImageView avatarImage;
    MagicTextView editAvatarText;
    CheckBox editCheckBox;
    MagicTextView userNameText;
    /**
     * Index 0 is the "previous mode" arrow and index 1 the "next mode" arrow. initViews fills them
     * from the ids arrow1 and arrow2.
     */
    ImageView[] arrowViews = new ImageView[2];
    /**
     * Seven label/value row pairs, filled in initViews from title_txt1..7 and point_txt1..7. Slot
     * i here pairs with statPoints[i] and statLabels[i].
     */
    MagicTextView[] statTitles = new MagicTextView[7];
    MagicTextView[] statPoints = new MagicTextView[7];
    ScreenScaler scaler = ScreenScaler.getInstance();
    private String logPrefix = ">>>PROFILE ";
    /**
     * Index into modeNames, kept in 0..2. Only selectMode changes it, and onClick reads it to find
     * the neighbouring mode.
     */
    int currentMode = 0;
    /**
     * The order must match the mode numbers that loadStats handles: 0 reads partnership data, 1
     * reads solo data and 2 reads double-nil data.
     */
    String[] modeNames = {"Partner", "Solo", "Double Nil"};
    /**
     * One default label per table row. Its length of 7 is the row count that selectMode and
     * onCreate pass to loadStats.
     */
    String[] statLabels = {"GAME PLAYED", "GAME WON", "NILL", "NILL SUCCESS", "SUCCESS RATE", "BLIND NILL", "BLIND NILL SUCCESS"};
    /**
     * On return from the settings screen, only element 0 (CAMERA) is checked.
     */
    String[] mediaPermissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request codes that let onActivityResult tell a gallery pick from a camera capture. Code 101,
     * used for the settings screen, and 203 are written out as literals instead.
     */
    int REQUEST_PICK = 1001;
    int REQUEST_CAPTURE = 1002;

    @SuppressLint("WrongViewCast")
    private void showAlertDialog(String title, String message, String buttonText) {
        // A new dialog is built only when none is showing. A second call while one is open does
        // nothing, so alerts never stack.
        if (this.alertDialog == null || !this.alertDialog.isShowing()) {
            this.alertDialog = new Dialog(this, R.style.DailogTheme);
            // The feature has to be requested before setContentView.
            this.alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Reuses the two-button exit_dialog layout. Further down, the second button is hidden,
            // which leaves a single OK button.
            this.alertDialog.setContentView(R.layout.exit_dialog);
            this.alertDialog.setCancelable(false);
            this.alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            FrameLayout.LayoutParams backParams = (FrameLayout.LayoutParams) this.alertDialog.findViewById(R.id.main_back).getLayoutParams();
            // 876 x 399 is the box size on the reference screen. Width scales with screen width
            // and height with screen height.
            backParams.width = this.scaler.scaleWidth(876);
            backParams.height = scaleSize(399);
            TextView titleLabel = (TextView) this.alertDialog.findViewById(com.karumi.dexter.R.id.title);
            TextView messageLabel = (TextView) this.alertDialog.findViewById(R.id.msg);
            titleLabel.setText(title);
            messageLabel.setText(message);
            FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) titleLabel.getLayoutParams();
            titleParams.topMargin = scaleSize(13);
            titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleTextSize(45.0f));
            titleLabel.setTypeface(FontHelper.typeface);
            messageLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleTextSize(40.0f));
            messageLabel.setTypeface(FontHelper.typeface);
            LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) messageLabel.getLayoutParams();
            messageParams.width = this.scaler.scaleWidth(730);
            FrameLayout.LayoutParams centerParams = (FrameLayout.LayoutParams) this.alertDialog.findViewById(R.id.main_center_linear).getLayoutParams();
            centerParams.height = scaleSize(260);
            centerParams.bottomMargin = scaleSize(40);
            LinearLayout.LayoutParams buttonRowParams = (LinearLayout.LayoutParams) this.alertDialog.findViewById(R.id.button_linear).getLayoutParams();
            buttonRowParams.topMargin = scaleSize(40);
            MagicTextView okButton = (MagicTextView) this.alertDialog.findViewById(R.id.button1);
            MagicTextView noButton = (MagicTextView) this.alertDialog.findViewById(R.id.button2);
            okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleTextSize(36.0f));
            okButton.setTypeface(FontHelper.typeface);

            noButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleTextSize(36.0f));
            noButton.setTypeface(FontHelper.typeface);
            noButton.setVisibility(View.GONE);
            noButton.setBackgroundResource(R.drawable.btn_no);
            LinearLayout.LayoutParams okParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
            okParams.width = this.scaler.scaleWidth(178);
            okParams.height = scaleSize(78);
            LinearLayout.LayoutParams noParams = (LinearLayout.LayoutParams) noButton.getLayoutParams();
            noParams.width = this.scaler.scaleWidth(178);
            noParams.height = scaleSize(78);
            noParams.leftMargin = this.scaler.scaleWidth(20);
            // OK only plays the click and dismisses the dialog. The caller gets no callback.
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Profile.this.clickSound.playClick();
                    com.drarirel.utils.PreferenceManager.dismissDialog(Profile.this.alertDialog);
                }
            });
            com.drarirel.utils.PreferenceManager.showDialog(this.alertDialog);
        }
    }

    /**
     * Sets the title from modeNames and refreshes the table for the chosen mode. The mode must be
     * 0..2, because modeNames[mode] is read before the branches and would throw otherwise.
     */
    private void selectMode(int mode) {
        DebugLog.log(this.logPrefix + "animarion called " + mode);
        this.currentMode = mode;
        this.titleText.setText(this.modeNames[mode]);
        if (mode != 0) {
            if (mode != 1) {
                if (mode == 2) {
                    loadStats(this.statLabels.length, 2);
                }
            } else {
                // Solo shows 7 - 2 = 5 rows, so rows 5 and 6 (the blind-nil rows) are hidden.
                // Partner and double-nil show all seven.
                loadStats(this.statLabels.length - 2, 1);
            }
        } else {
            loadStats(this.statLabels.length, 0);
        }
    }

    /**
     * Returns the largest power of two that still leaves both halved dimensions at least the
     * requested size. It reads only outWidth and outHeight, so the options must come from a
     * bounds-only decode. Example: a 4000x3000 image with a 150x150 request halves to 2000x1500.
     * The loop doubles to 8, because 250 and 187 are still at least 150, then to 16, where 125
     * stops it. The result is 16.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // An image that is no larger than the request in either dimension keeps a sample size of
        // 1.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    private void requestMediaPermissions() {
        // Asks for storage and camera access together. The photo dialog opens only if all three
        // are granted.
        Dexter.withActivity(this).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA").withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // Continues straight to the system prompt without showing any explanation first.
                permissionToken.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                // These two checks are independent. A partial grant with no permanent denial shows
                // nothing at all.
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    Profile.this.showPhotoDialog();
                }
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    Profile.this.showPermissionDenied();
                }
            }
        }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError dexterError) {
            }
        }).onSameThread().check();
    }

    // Scales a size given for a 720 px tall reference screen
    private int scaleSize(int size) {
        // Multiplies before dividing so integer division loses as little as possible. Example:
        // with screenHeight 1080, scaleSize(399) is 1080 * 399 / 720 = 598 (598.5 truncated).
        return (this.scaler.screenHeight * size) / 720;
    }

    private void hideSystemUi() {
        DebugLog.log(this.logPrefix + " hideSystemUI calledS");
        int sdkInt = Build.VERSION.SDK_INT;
        // Stored so onWindowFocusChanged applies the same API-19 gate. Below 19 nothing is hidden,
        // and the field keeps the lower value.
        this.sdkVersion = sdkInt;
        if (sdkInt >= 19) {
            // Immersive sticky fullscreen flags
            getWindow().getDecorView().setSystemUiVisibility(5894);
            final View decorView = getWindow().getDecorView();
            // Re-hides the bars after the system shows them, for example after a swipe from the
            // edge.
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Whenever the reported fullscreen flag clears, the full 5894 set is
                    // reapplied so the bars hide again.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(5894);
                    }
                }
            });
        }
    }

    @SuppressLint("WrongViewCast")
    private void showPhotoDialog() {
        // Uses the same guard and layout as showAlertDialog. Here all three buttons are visible
        // and relabelled camera, gallery and cancel.
        if (this.photoDialog == null || !this.photoDialog.isShowing()) {
            this.photoDialog = new Dialog(this, R.style.DailogTheme);
            this.photoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.photoDialog.setContentView(R.layout.exit_dialog);
            this.photoDialog.setCancelable(false);
            this.photoDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            FrameLayout.LayoutParams backParams = (FrameLayout.LayoutParams) this.photoDialog.findViewById(R.id.main_back).getLayoutParams();
            backParams.width = this.scaler.scaleWidth(876);
            backParams.height = scaleSize(399);
            TextView titleLabel = (TextView) this.photoDialog.findViewById(com.karumi.dexter.R.id.title);
            TextView messageLabel = (TextView) this.photoDialog.findViewById(R.id.msg);
            titleLabel.setText("Profile Pic!");
            messageLabel.setText("You can Changed Your Profile Pic From Following ways!");
            FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) titleLabel.getLayoutParams();
            titleParams.topMargin = scaleSize(13);
            titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleTextSize(45.0f));
            titleLabel.setTypeface(FontHelper.typeface);
            messageLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleTextSize(40.0f));
            messageLabel.setTypeface(FontHelper.typeface);
            LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) messageLabel.getLayoutParams();
            messageParams.width = this.scaler.scaleWidth(730);
            FrameLayout.LayoutParams centerParams = (FrameLayout.LayoutParams) this.photoDialog.findViewById(R.id.main_center_linear).getLayoutParams();
            centerParams.height = scaleSize(260);
            centerParams.bottomMargin = scaleSize(40);
            LinearLayout.LayoutParams buttonRowParams = (LinearLayout.LayoutParams) this.photoDialog.findViewById(R.id.button_linear).getLayoutParams();
            buttonRowParams.topMargin = scaleSize(40);
            MagicTextView cameraButton = (MagicTextView) this.photoDialog.findViewById(R.id.button1);
            MagicTextView galleryButton = (MagicTextView) this.photoDialog.findViewById(R.id.button2);
            MagicTextView cancelButton = (MagicTextView) this.photoDialog.findViewById(R.id.button3);
            cameraButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleTextSize(36.0f));
            cameraButton.setTypeface(FontHelper.typeface);

            galleryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleTextSize(36.0f));
            galleryButton.setTypeface(FontHelper.typeface);
            galleryButton.setVisibility(View.VISIBLE);

            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleTextSize(36.0f));
            cancelButton.setTypeface(FontHelper.typeface);

            cameraButton.setText("camera");
            galleryButton.setText("gallery");
            cancelButton.setText("cancel");

            LinearLayout.LayoutParams cameraParams = (LinearLayout.LayoutParams) cameraButton.getLayoutParams();
            cameraParams.width = this.scaler.scaleWidth(178);
            cameraParams.height = scaleSize(78);
            LinearLayout.LayoutParams galleryParams = (LinearLayout.LayoutParams) galleryButton.getLayoutParams();
            galleryParams.width = this.scaler.scaleWidth(178);
            galleryParams.height = scaleSize(78);
            galleryParams.leftMargin = this.scaler.scaleWidth(20);
            LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
            cancelParams.width = this.scaler.scaleWidth(178);
            cancelParams.height = scaleSize(78);
            cancelParams.leftMargin = this.scaler.scaleWidth(20);
            cameraButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Profile.this.clickSound.playClick();
                    // Dismissing comes after startActivityForResult inside the try. If no camera
                    // app can take the intent, the exception is caught and the dialog stays open.
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    try {
                        Profile.this.startActivityForResult(intent, Profile.this.REQUEST_CAPTURE);
                        com.drarirel.utils.PreferenceManager.dismissDialog(Profile.this.photoDialog);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Gallery sends a PICK intent for any image type through a chooser. Its result comes
            // back as REQUEST_PICK.
            galleryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Profile.this.clickSound.playClick();
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.PICK");
                    Profile.this.startActivityForResult(Intent.createChooser(intent, "Select Picture"), Profile.this.REQUEST_PICK);
                    com.drarirel.utils.PreferenceManager.dismissDialog(Profile.this.photoDialog);
                }
            });
            // Cancel closes the dialog and starts nothing else.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Profile.this.clickSound.playClick();
                    com.drarirel.utils.PreferenceManager.dismissDialog(Profile.this.photoDialog);
                }
            });
            com.drarirel.utils.PreferenceManager.showDialog(this.photoDialog);
        }
    }

    private void openAppSettings() {
        // Opens this app's own system settings page. Request code 101 lets onActivityResult
        // re-check the camera permission when the user comes back.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, 101);
    }

    /**
     * First shows the first count rows and hides the rest. Then it fills the values from the JSON
     * string stored for the mode. Titles are reset from statLabels on every call, so the "DOUBLE
     * NILL" titles written in mode 2 revert when another mode is shown.
     */
    private void loadStats(int count, int mode) {
        DebugLog.log(this.logPrefix + "index " + count);
        for (int i = 0; i < 7; i++) {
            if (i < count) {
                this.statTitles[i].setVisibility(View.VISIBLE);
                this.statTitles[i].setText(this.statLabels[i]);
                this.statPoints[i].setVisibility(View.VISIBLE);
            } else {
                this.statTitles[i].setVisibility(View.GONE);
                this.statPoints[i].setVisibility(View.GONE);
            }
        }
        // Mode 0 falls through to the partnership block at the end, and mode 1 reaches the solo
        // block. A mode other than 0, 1 or 2 returns after the visibility pass and fills no
        // values.
        if (mode != 0) {
            if (mode != 1) {
                if (mode == 2) {
                    DebugLog.log(this.logPrefix + "DOUBLE NILL_PLAYED DATA SET");
                    try {
                        // get throws JSONException for a missing key. The rows set before that key
                        // keep their new text, and the later rows keep whatever they showed
                        // before.
                        JSONObject stats = new JSONObject(com.drarirel.utils.PreferenceManager.getDoubleNillData());
                        this.statPoints[0].setText(stats.get("played").toString());
                        this.statPoints[1].setText(stats.get("won").toString());
                        this.statPoints[2].setText(stats.get("nill").toString());
                        // Success rates are stored as bare numbers, so the percent sign is
                        // appended here.
                        this.statPoints[3].setText(stats.get("nill_success") + "%");
                        this.statPoints[4].setText(stats.get("success_rate") + "%");
                        this.statPoints[5].setText(stats.get("double_nill").toString());
                        this.statPoints[6].setText(stats.get("double_nill_success") + "%");
                        // Double nil reuses rows 5 and 6 under its own titles in place of the
                        // blind-nil labels.
                        this.statTitles[5].setText("DOUBLE NILL");
                        this.statTitles[6].setText("DOUBLE NILL SUCCESS");
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            }
            DebugLog.log(this.logPrefix + "SOLO DATA SET");
            try {
                // Solo fills only rows 0 to 4, which matches the five rows selectMode makes
                // visible.
                JSONObject stats = new JSONObject(com.drarirel.utils.PreferenceManager.getSoloData());
                this.statPoints[0].setText(stats.get("played").toString());
                this.statPoints[1].setText(stats.get("won").toString());
                this.statPoints[2].setText(stats.get("nill").toString());
                this.statPoints[3].setText(stats.get("nill_success") + "%");
                this.statPoints[4].setText(stats.get("success_rate") + "%");
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
        DebugLog.log(this.logPrefix + "PARTNER DATA SET");
        try {
            // Partnership data uses its own key names for the last two rows, "blind_nill" and
            // "bnill_success", unlike the double-nil keys.
            JSONObject stats = new JSONObject(com.drarirel.utils.PreferenceManager.getPartnershipData());
            this.statPoints[0].setText(stats.get("played").toString());
            this.statPoints[1].setText(stats.get("won").toString());
            this.statPoints[2].setText(stats.get("nill").toString());
            this.statPoints[3].setText(stats.get("nill_success") + "%");
            this.statPoints[4].setText(stats.get("success_rate") + "%");
            this.statPoints[5].setText(stats.get("blind_nill").toString());
            this.statPoints[6].setText(stats.get("bnill_success") + "%");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view, applies the scaled sizes, margins, text sizes and typeface, and wires
     * all the click handlers. Nothing here loads data. onCreate fills the views afterwards.
     */
    private void initViews() {
        this.titleView = findViewById(com.karumi.dexter.R.id.title);
        this.closeButton = findViewById(R.id.close);
        this.userRing = findViewById(R.id.user_ring);
        this.avatarImage = findViewById(R.id.user_image);
        this.editAvatarText = findViewById(R.id.edit_avatar);
        this.editCheckBox = findViewById(R.id.btn_edit);
        this.userNameText = findViewById(R.id.user_name);
        this.nameEditText = findViewById(R.id.edit_txt);
        this.chipsText = findViewById(R.id.user_chips);
        this.titleText = findViewById(R.id.title_txt);
        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) this.titleView.getLayoutParams();
        titleParams.height = scaleSize(120);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleTextSize(60.0f));
        this.titleView.setTypeface(FontHelper.typeface);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) this.closeButton.getLayoutParams();
        // The close button is square, 97 reference units on each side, scaled by height.
        closeParams.width = closeParams.height = scaleSize(97);
        closeParams.topMargin = scaleSize(10);
        closeParams.rightMargin = this.scaler.scaleWidth(10);
        ((FrameLayout.LayoutParams) findViewById(R.id.main_center).getLayoutParams()).topMargin = scaleSize(50);
        LinearLayout.LayoutParams ringParams = (LinearLayout.LayoutParams) findViewById(R.id.user_ring).getLayoutParams();
        // The ring is 336 units square and the avatar inside it 260, so the ring shows as a border
        // around the picture.
        ringParams.width = ringParams.height = scaleSize(336);
        FrameLayout.LayoutParams avatarParams = (FrameLayout.LayoutParams) this.avatarImage.getLayoutParams();
        avatarParams.width = avatarParams.height = scaleSize(260);
        FrameLayout.LayoutParams editAvatarParams = (FrameLayout.LayoutParams) this.editAvatarText.getLayoutParams();
        editAvatarParams.width = this.scaler.scaleWidth(214);
        editAvatarParams.height = scaleSize(55);
        editAvatarParams.bottomMargin = scaleSize(30);
        this.editAvatarText.setPadding(0, 0, 0, scaleSize(10));
        this.editAvatarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleTextSize(25.0f));
        this.editAvatarText.setTypeface(FontHelper.typeface);
        ((LinearLayout.LayoutParams) findViewById(R.id.name_linear).getLayoutParams()).topMargin = this.scaler.scaleVertical(20);
        LinearLayout.LayoutParams checkBoxParams = (LinearLayout.LayoutParams) this.editCheckBox.getLayoutParams();
        checkBoxParams.width = checkBoxParams.height = scaleSize(68);
        // The checkbox switches between showing and editing the name. Unchecked opens the editor
        // pre-filled with the stored name. Checked tries to save what was typed.
        this.editCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                DebugLog.log(Profile.this.logPrefix + "boolean " + isChecked + " name " + Profile.this.userNameText.getText() + "k");
                Profile.this.clickSound.playClick();
                if (!isChecked) {
                    Profile.this.userNameText.setVisibility(View.GONE);
                    Profile.this.nameEditText.setVisibility(View.VISIBLE);
                    Profile.this.nameEditText.setText(com.drarirel.utils.PreferenceManager.getUserName());
                    return;
                }
                DebugLog.log(Profile.this.logPrefix + " check " + Profile.this.nameEditText.getText().equals(" ") + " another " + Profile.this.nameEditText.getText().toString().matches(""));
                // The name is trimmed before it is validated and saved, so leading and trailing
                // spaces are never stored.
                String enteredName = Profile.this.nameEditText.getText().toString().trim();
                // A name that trims to empty shows the alert and leaves the edit field on screen.
                // Nothing is saved.
                if (TextUtils.isEmpty(enteredName) || enteredName.equals(" ")) {
                    Profile.this.editCheckBox.setChecked(true);
                    Profile.this.showAlertDialog("ALERT", "PLEASE ENTERED VALID NAME.", "OK");
                } else {
                    // After saving, the label reads the name back from storage, so it shows
                    // exactly what was persisted.
                    com.drarirel.utils.PreferenceManager.setUserName(enteredName);
                    Profile.this.nameEditText.setVisibility(View.GONE);
                    Profile.this.userNameText.setVisibility(View.VISIBLE);
                    Profile.this.userNameText.setText(com.drarirel.utils.PreferenceManager.getUserName());
                }
            }
        });
        FrameLayout.LayoutParams userNameParams = (FrameLayout.LayoutParams) this.userNameText.getLayoutParams();
        userNameParams.width = this.scaler.scaleWidth(200);
        userNameParams.leftMargin = this.scaler.scaleWidth(20);
        this.userNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleTextSize(45.0f));
        this.userNameText.setTypeface(FontHelper.typeface);
        FrameLayout.LayoutParams nameEditParams = (FrameLayout.LayoutParams) this.nameEditText.getLayoutParams();
        nameEditParams.width = this.scaler.scaleWidth(200);
        nameEditParams.height = scaleSize(60);
        nameEditParams.leftMargin = this.scaler.scaleWidth(20);
        this.nameEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleTextSize(45.0f));
        this.nameEditText.setTypeface(FontHelper.typeface);
        ((LinearLayout.LayoutParams) findViewById(R.id.chips_linear).getLayoutParams()).topMargin = scaleSize(20);
        LinearLayout.LayoutParams chipsIconParams = (LinearLayout.LayoutParams) findViewById(R.id.chips_icon).getLayoutParams();
        chipsIconParams.width = chipsIconParams.height = scaleSize(84);
        ((LinearLayout.LayoutParams) this.chipsText.getLayoutParams()).leftMargin = this.scaler.scaleWidth(20);
        this.chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleTextSize(40.0f));
        this.chipsText.setTypeface(FontHelper.typeface);
        LinearLayout.LayoutParams tableParams = (LinearLayout.LayoutParams) findViewById(R.id.table).getLayoutParams();
        tableParams.width = this.scaler.scaleWidth(798);
        tableParams.height = scaleSize(518);
        tableParams.leftMargin = this.scaler.scaleWidth(25);
        ((LinearLayout.LayoutParams) findViewById(R.id.linear1).getLayoutParams()).topMargin = scaleSize(20);
        for (int index = 0; index < this.arrowViews.length; index++) {
            // Resolves the ids "arrow1" and "arrow2" by name at run time. If the layout has no
            // such id, getIdentifier returns 0, findViewById returns null, and the next line
            // fails.
            this.arrowViews[index] = findViewById(getResources().getIdentifier("arrow" + (index + 1), "id", getPackageName()));
            // Both arrows share the activity's onClick, which tells them apart by comparing views.
            this.arrowViews[index].setOnClickListener(this);
        }
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleTextSize(50.0f));
        this.titleText.setTypeface(FontHelper.typeface);
        for (int i = 0; i < this.statTitles.length; i++) {
            // The same lookup by name for the seven row pairs, title_txt1..7 and point_txt1..7.
            // The array length of 7 must match both the layout and statLabels.
            this.statTitles[i] = findViewById(getResources().getIdentifier("title_txt" + (i + 1), "id", getPackageName()));
            this.statPoints[i] = findViewById(getResources().getIdentifier("point_txt" + (i + 1), "id", getPackageName()));
            this.statTitles[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleTextSize(30.0f));
            this.statTitles[i].setTypeface(FontHelper.typeface);
            this.statPoints[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleTextSize(30.0f));
            this.statPoints[i].setTypeface(FontHelper.typeface);
        }
        // The close button and the edit-avatar text also route to onClick.
        this.closeButton.setOnClickListener(this);
        this.editAvatarText.setOnClickListener(this);
    }

    private void showPermissionDenied() {
        // Shown when any media permission is permanently denied. Only the app settings page can
        // grant it then.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Both buttons cancel the dialog. Only the positive one goes on to open settings.
                dialogInterface.cancel();
                Profile.this.openAppSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.cancel();
            }
        });
        builder.show();
    }

    /**
     * Decodes in two passes. The first reads only the dimensions, calculateInSampleSize picks a
     * power-of-two reduction, and the second decodes at that reduced size. The URI's path
     * component is used as a file path.
     */
    public Bitmap calculateBitmap(Uri uri, int reqWidth, int reqHeight) {
        DebugLog.log(this.logPrefix + "path " + uri);
        if (uri == null) {
            DebugLog.log(this.logPrefix + "path null");
            // A null URI yields a blank 50x50 bitmap instead of null.
            return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri.getPath(), options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(uri.getPath(), options);
    }

    public Uri bitmapToUri(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        // insertImage saves the bitmap as a new MediaStore entry and returns its URI as a string,
        // which is parsed here.
        return Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title", null));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled pickers and the settings screen fall through to the else branch.
        if (resultCode == RESULT_OK) {
            // Every result is logged with its intent before being routed by request code.
            DebugLog.log(this.logPrefix + "IMAGE DATA : " + intent.toString());
            if (requestCode == this.REQUEST_PICK) {
                Uri imageUri = intent.getData();
                try {
                    DebugLog.log(this.logPrefix + "IMAGE DATA IMAGE DATA : " + imageUri.toString());
                    // The picked image's URI goes straight on for cropping.
                    CropImage.activity(imageUri).c(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == this.REQUEST_CAPTURE) {
                Uri imageUri = intent.getData();
                try {
                    DebugLog.log(this.logPrefix + "IMAGE DATA IMAGE DATA : " + imageUri.toString());
                    CropImage.activity(imageUri).c(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A capture intent without an output URI returns a small bitmap in the "data"
                // extra. When no data URI came back, it is saved to MediaStore first because the
                // crop screen is started from a URI.
                if (imageUri == null) CropImage.activity(bitmapToUri((Bitmap) intent.getExtras().get("data"))).c(this);
            } else if (requestCode == 203) {
                // Result of the crop screen
                Uri croppedUri = CropImage.getActivityResult(intent).l();
                // Shows the cropped image at once. The URI string is saved so that onCreate can
                // reload it later through calculateBitmap.
                this.avatarImage.setImageURI(croppedUri);
                DebugLog.log(this.logPrefix + "IMAGE URI CROP " + croppedUri.toString());
                com.drarirel.utils.PreferenceManager.setUserPicture(croppedUri.toString());
            }
        } else if (requestCode == 101 && ContextCompat.checkSelfPermission(this, this.mediaPermissions[0]) == PackageManager.PERMISSION_GRANTED) {
            showPhotoDialog();
        }
    }

    @Override
    public void onClick(View view) {
        // The click sound plays for every view handled here, including the close button.
        this.clickSound.playClick();
        if (view == this.closeButton) {
            // Closes with no enter animation for the screen underneath and transition_out for this
            // one.
            finish();
            overridePendingTransition(0, R.anim.transition_out);
            return;
        }
        ImageView[] arrows = this.arrowViews;
        if (view == arrows[0]) {
            int mode = this.currentMode;
            // Going back from mode 0 wraps to the last mode, 2. Otherwise it steps down by one: 2
            // becomes 1 and 1 becomes 0. The modulo never changes those values.
            selectMode(mode == 0 ? this.modeNames.length - 1 : (mode - 1) % this.modeNames.length);
        } else if (view == arrows[1]) {
            // Going forward wraps with the modulo: 0 becomes 1, 1 becomes 2, and 2 becomes 0.
            selectMode((this.currentMode + 1) % this.modeNames.length);
        } else if (view == this.editAvatarText) {
            // The edit-avatar text starts the permission request that leads to the photo dialog.
            requestMediaPermissions();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before initViews, which looks up every view in it.
        setContentView(R.layout.activity_profile);
        ScreenScaler.setScreenName("PROFILE");
        this.fontHelper = new FontHelper(this);
        this.clickSound = new SoundPlayer(this);
        // Every later line in this method uses view fields that are null until initViews fills
        // them.
        initViews();
        this.chipsText.setText(com.drarirel.utils.PreferenceManager.formatWithSuffix(com.drarirel.utils.PreferenceManager.getChips()));
        AnimationUtils.loadAnimation(this, R.anim.right_click);
        AnimationUtils.loadAnimation(this, R.anim.left_click);
        // An empty stored picture means none has been chosen, so the bundled avatar is shown.
        // Otherwise the stored URI is decoded at about 150x150.
        if (!com.drarirel.utils.PreferenceManager.getUserPicture().equalsIgnoreCase("")) {
            this.avatarImage.setImageBitmap(calculateBitmap(Uri.parse(com.drarirel.utils.PreferenceManager.getUserPicture()), 150, 150));
        } else {
            this.avatarImage.setImageResource(R.drawable.avatarq);
        }
        this.chipsText.setText(com.drarirel.utils.PreferenceManager.formatWithSuffix(com.drarirel.utils.PreferenceManager.getChips()));
        this.userNameText.setText(com.drarirel.utils.PreferenceManager.getUserName());
        // Opens on the partnership table with all seven rows, which matches the initial
        // currentMode of 0.
        loadStats(this.statLabels.length, 0);
        // Called last. It sets sdkVersion, which onWindowFocusChanged reads.
        hideSystemUi();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies the fullscreen flags each time the window regains focus, for example after a
        // dialog closes. While sdkVersion is still 0, before hideSystemUi has run, nothing is
        // applied.
        if (this.sdkVersion >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }
}
