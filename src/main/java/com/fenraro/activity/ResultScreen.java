/*
 * Shows the end-of-game result screen and applies its effects. onCreate reads the winning team,
 * the mode type and the boot value from the launching intent, then fills two player panels
 * (partner mode) or one (solo mode). When team 1 wins, it credits the boot value to the stored
 * chips and to Playing.totalWinnings and raises the per-mode win counters. The static uiHandler
 * takes message codes from other screens: it starts the next game, adds 500 chips, or reopens the
 * card tracker. The buttons either start a new game after a chip check, or close the screen after
 * an interstitial and report totals to Playing and DashBoard. On some multiples of five games a
 * rating dialog may appear.
 */
package com.fenraro.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnSystemUiVisibilityChangeListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenraro.utils.AdManager;
import com.fenraro.utils.AppFonts;
import com.fenraro.utils.DebugLog;
import com.fenraro.utils.LuckyCardHelper;
import com.fenraro.utils.PreferenceManager;
import com.fenraro.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ads.InterstitialAdManager;
import app.ads.OnCloseListener;

import java.io.FileNotFoundException;
import java.util.Random;

/**
 * Implementing OnClickListener lets a single onClick serve both the new-game and exit buttons,
 * which bindViews registers with this.
 */
public class ResultScreen extends AppCompatActivity implements OnClickListener {
    /**
     * Created in onCreate and set to null in finish, so other screens must null-check it before
     * sending, just as this class checks Playing.uiHandler and DashBoard.uiHandler.
     */
    public static Handler uiHandler;
    AppFonts fontHelper;
    /**
     * In these two-element arrays, index 0 is the first panel (the user when team 1 wins) and
     * index 1 is the second panel; the second panel is used only in partner mode, since
     * setSoloWinnerData hides userLinears[1].
     */
    LinearLayout[] userLinears = new LinearLayout[2];
    TextView[] usernameViews = new TextView[2];
    FrameLayout[] userFrames = new FrameLayout[2];
    CircleImageView[] userImages = new CircleImageView[2];
    LinearLayout[] chipsLinears = new LinearLayout[2];
    ImageView[] chipsIcons = new ImageView[2];
    TextView[] userChipViews = new TextView[2];
    TextView newGameText;
    TextView exitGameText;
    ImageView plusIcon;
    ImageView youWonText;
    ImageView glowImage;
    /**
     * Supplies scaleWidth, scaleFont, screenHeight and the stats updates that onCreate calls on a
     * win.
     */
    LuckyCardHelper screenScaler = LuckyCardHelper.getInstance();
    /**
     * Taken from the BOOTVALUE extra, 0 when absent; it is the amount shown in the panels and the
     * amount added to the chips on a win.
     */
    long bootValue = 0;
    int sdkVersion;
    private String logTag = ">>>RESULTSCREEN ";
    /**
     * Stays all null until showRateUsDialog looks up star1 to star5, so setStarRating may only run
     * after that dialog is built.
     */
    ImageView[] starViews = new ImageView[5];
    AdManager soundPlayer;
    Dialog rateUsDialog;
    TextView submitButton;
    TextView feedbackButton;
    /**
     * Remains 0 until a star is tapped; the submit button stays disabled until then, so submit
     * always sees a rating of 1 to 5.
     */
    int selectedStars = 0;
    /**
     * Holds the out-of-chips dialog built by showOutOfChipsDialog; it is kept so a second request
     * can see whether the first is still showing.
     */
    Dialog exitDialog;

    /**
     * Builds and shows a dialog offering Buy Chips (which opens ChipsStore), Free Chips (which
     * requests a video) and close; all three dismiss the dialog first.
     */
    @SuppressLint("WrongViewCast")
    private void showOutOfChipsDialog(String title, String message) {
        // A new dialog is built only when none exists or the last one has closed, so repeated taps
        // on new game do not stack dialogs.
        if (this.exitDialog == null || !this.exitDialog.isShowing()) {
            this.exitDialog = new Dialog(this, R.style.DialogTheme);
            this.exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.exitDialog.setContentView(R.layout.exit_dialog);
            // With cancelling turned off, the back key and outside taps do nothing; only the three
            // buttons close the dialog.
            this.exitDialog.setCancelable(false);
            this.exitDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            LayoutParams backParams = (LayoutParams) this.exitDialog.findViewById(R.id.main_back).getLayoutParams();
            backParams.width = this.screenScaler.scaleWidth(876);
            backParams.height = scaledHeight(399);
            TextView titleText = (TextView) this.exitDialog.findViewById(R.id.title);
            TextView messageText = (TextView) this.exitDialog.findViewById(R.id.msg);
            ImageView closeButton = (ImageView) this.exitDialog.findViewById(R.id.close);
            titleText.setText(title);
            messageText.setText(message);
            ((LayoutParams) titleText.getLayoutParams()).topMargin = scaledHeight(13);
            LayoutParams closeParams = (LayoutParams) closeButton.getLayoutParams();
            // One value serves as both width and height so the close button stays square; for
            // example, on a 1080-high screen 89 becomes 133.
            int scaledHeight = scaledHeight(89);
            closeParams.height = scaledHeight;
            closeParams.width = scaledHeight;
            closeButton.setVisibility(View.VISIBLE);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleFont(45.0f));
            titleText.setTypeface(AppFonts.typeface);
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleFont(40.0f));
            messageText.setTypeface(AppFonts.typeface);
            ((android.widget.LinearLayout.LayoutParams) messageText.getLayoutParams()).width = this.screenScaler.scaleWidth(730);
            LayoutParams centerParams = (LayoutParams) this.exitDialog.findViewById(R.id.main_center_linear).getLayoutParams();
            centerParams.height = scaledHeight(260);
            centerParams.bottomMargin = scaledHeight(40);
            ((android.widget.LinearLayout.LayoutParams) this.exitDialog.findViewById(R.id.button_linear).getLayoutParams()).topMargin = scaledHeight(40);
            TextView buyButton = (TextView) this.exitDialog.findViewById(R.id.button1);
            TextView freeButton = (TextView) this.exitDialog.findViewById(R.id.button2);
            buyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleFont(36.0f));
            buyButton.setTypeface(AppFonts.typeface);
            freeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleFont(36.0f));
            freeButton.setTypeface(AppFonts.typeface);
            freeButton.setVisibility(View.VISIBLE);
            freeButton.setBackgroundResource(R.drawable.btn_no);
            android.widget.LinearLayout.LayoutParams buttonParams = (android.widget.LinearLayout.LayoutParams) buyButton.getLayoutParams();
            buttonParams.width = this.screenScaler.scaleWidth(178);
            buttonParams.height = scaledHeight(78);
            buttonParams = (android.widget.LinearLayout.LayoutParams) freeButton.getLayoutParams();
            buttonParams.width = this.screenScaler.scaleWidth(178);
            buttonParams.height = scaledHeight(78);
            buttonParams.leftMargin = this.screenScaler.scaleWidth(20);
            buyButton.setText("Buy Chips");
            freeButton.setText("Free Chips");
            buyButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    ResultScreen.this.soundPlayer.playClick();
                    // The dialog is dismissed before ChipsStore starts, so it is already gone when
                    // the user comes back to this screen.
                    PreferenceManager.dismissDialogSafely(ResultScreen.this.exitDialog);
                    Intent intent = new Intent(ResultScreen.this, ChipsStore.class);
                    ResultScreen.this.startActivity(intent);
                    ResultScreen.this.overridePendingTransition(R.anim.transition_in, R.anim.none);
                }
            });
            freeButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    ResultScreen.this.soundPlayer.playClick();
                    PreferenceManager.dismissDialogSafely(ResultScreen.this.exitDialog);
                    PreferenceManager.showLoader(ResultScreen.this, "Video loading...");
                    // The flag is set before showVideo is called, so it is in place by the time
                    // the video request runs.
                    LuckyCardHelper.resultScreenVideoFlag = true;
                    LuckyCardHelper.showVideo("");
                }
            });
            closeButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    ResultScreen.this.soundPlayer.playClick();
                    PreferenceManager.dismissDialogSafely(ResultScreen.this.exitDialog);
                }
            });
            PreferenceManager.showDialogSafely(this.exitDialog);
        }
    }

    /**
     * Builds the rating dialog with five stars, a submit button that stays disabled until a star
     * is picked, a feedback button and a close button. Submit opens the store page for three or
     * more stars and otherwise falls back to the feedback email.
     */
    private void showRateUsDialog() {
        DebugLog.log(new StringBuilder(String.valueOf(this.logTag)).append("rateus popup called").toString());
        if (this.rateUsDialog == null || !this.rateUsDialog.isShowing()) {
            this.rateUsDialog = new Dialog(this, R.style.DialogTheme);
            this.rateUsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.rateUsDialog.setContentView(R.layout.rateus_dialog);
            this.rateUsDialog.setCancelable(false);
            this.rateUsDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            LayoutParams backParams = (LayoutParams) this.rateUsDialog.findViewById(R.id.main_back).getLayoutParams();
            backParams.width = this.screenScaler.scaleWidth(802);
            backParams.height = scaledHeight(450);
            TextView titleText = (TextView) this.rateUsDialog.findViewById(R.id.title);
            ((LayoutParams) titleText.getLayoutParams()).topMargin = scaledHeight(15);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleFont(50.0f));
            titleText.setTypeface(AppFonts.typeface);
            ImageView closeButton = (ImageView) this.rateUsDialog.findViewById(R.id.close_btn);
            LayoutParams closeParams = (LayoutParams) closeButton.getLayoutParams();
            closeParams.width = this.screenScaler.scaleWidth(90);
            closeParams.height = scaledHeight(95);
            ((LayoutParams) this.rateUsDialog.findViewById(R.id.center_linear).getLayoutParams()).bottomMargin = scaledHeight(50);
            TextView messageText = (TextView) this.rateUsDialog.findViewById(R.id.title_msg);
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleFont(40.0f));
            messageText.setTypeface(AppFonts.typeface);
            ((android.widget.LinearLayout.LayoutParams) messageText.getLayoutParams()).topMargin = scaledHeight(10);
            ((android.widget.LinearLayout.LayoutParams) this.rateUsDialog.findViewById(R.id.star_linear).getLayoutParams()).topMargin = scaledHeight(8);
            int i = 0;
            // The loop steps i through 0 to 4 by setting it to starNumber; each star is found by
            // the resource name star1 to star5.
            while (i < this.starViews.length) {
                int starNumber = i + 1;
                this.starViews[i] = (ImageView) this.rateUsDialog.findViewById(getResources().getIdentifier("star" + starNumber, "id", getPackageName()));
                android.widget.LinearLayout.LayoutParams starParams = (android.widget.LinearLayout.LayoutParams) this.starViews[i].getLayoutParams();
                starParams.width = this.screenScaler.scaleWidth(122);
                starParams.height = scaledHeight(123);
                // The final copy lets each listener keep its own index; tapping the third star
                // (index 2) gives a rating of 3 and lights stars 0 to 2.
                final int starIndex = i;
                this.starViews[i].setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        ResultScreen.this.soundPlayer.playClick();
                        ResultScreen.this.setStarRating(starIndex + 1);
                        ResultScreen.this.submitButton.setEnabled(true);
                    }
                });
                i = starNumber;
            }
            ((android.widget.LinearLayout.LayoutParams) this.rateUsDialog.findViewById(R.id.button_linear).getLayoutParams()).topMargin = scaledHeight(10);
            this.submitButton = (TextView) this.rateUsDialog.findViewById(R.id.submit);
            this.submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleFont(40.0f));
            this.submitButton.setTypeface(AppFonts.typeface);
            android.widget.LinearLayout.LayoutParams buttonParams = (android.widget.LinearLayout.LayoutParams) this.submitButton.getLayoutParams();
            buttonParams.width = this.screenScaler.scaleWidth(210);
            buttonParams.height = scaledHeight(86);
            this.feedbackButton = (TextView) this.rateUsDialog.findViewById(R.id.feedback);
            this.feedbackButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleFont(40.0f));
            this.feedbackButton.setTypeface(AppFonts.typeface);
            buttonParams = (android.widget.LinearLayout.LayoutParams) this.feedbackButton.getLayoutParams();
            buttonParams.width = this.screenScaler.scaleWidth(210);
            buttonParams.height = scaledHeight(86);
            // Keeping submit disabled at first means its handler never runs with selectedStars
            // still at 0.
            this.submitButton.setEnabled(false);
            this.submitButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    PreferenceManager.dismissDialogSafely(ResultScreen.this.rateUsDialog);
                    ResultScreen.this.soundPlayer.playClick();
                    // For example, 3 stars opens the store page and 2 stars sends the feedback
                    // email instead; the dialog is dismissed in both cases.
                    if (ResultScreen.this.selectedStars >= 3) {
                        LuckyCardHelper.openStorePage(ResultScreen.this, ResultScreen.this.getPackageName());
                        return;
                    }
                    ResultScreen.this.sendFeedbackEmail();
                }
            });
            this.feedbackButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    PreferenceManager.dismissDialogSafely(ResultScreen.this.rateUsDialog);
                    ResultScreen.this.soundPlayer.playClick();
                    ResultScreen.this.sendFeedbackEmail();
                }
            });
            closeButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    PreferenceManager.dismissDialogSafely(ResultScreen.this.rateUsDialog);
                    ResultScreen.this.soundPlayer.playClick();
                }
            });
            PreferenceManager.showDialogSafely(this.rateUsDialog);
        }
    }

    /**
     * Handles partner mode. Winner 1 is the user's team: panel 0 shows the user and panel 1 shows
     * the bot at Playing.player3Index. The user is credited bootValue once, even though both
     * panels display it. Winner 2 shows the bots at player2Index and player4Index, hides the win
     * badge and leaves chips unchanged. Any other value changes nothing.
     */
    private void setPartnerWinnerData(int winner) {
        DebugLog.log(new StringBuilder(String.valueOf(this.logTag)).append(" SetWinnerDataPartner ").append(winner).toString());
        Bitmap avatar;
        switch (winner) {
            case 1:
                // With no stored picture the default avatar drawable is used; otherwise the stored
                // URI is decoded at about 150 by 150.
                if (PreferenceManager.getUserPicture().equalsIgnoreCase("")) {
                    this.userImages[0].setImageResource(R.drawable.avatarq);
                } else {
                    try {
                        // keeps the FileNotFoundException handler valid
                        if (false) {
                            throw (FileNotFoundException) null;
                        }
                        Uri pictureUri = Uri.parse(PreferenceManager.getUserPicture());
                        avatar = decodeScaledBitmap(pictureUri, 150, 150);
                        this.userImages[0].setImageBitmap(avatar);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                this.userChipViews[0].setText(PreferenceManager.formatCompactNumber(this.bootValue));
                this.usernameViews[0].setText(PreferenceManager.getUserName());
                this.usernameViews[1].setText(LuckyCardHelper.randomNames[Playing.player3Index]);
                this.userImages[1].setImageResource(LuckyCardHelper.cardImgArray[Playing.player3Index]);
                this.userChipViews[1].setText(PreferenceManager.formatCompactNumber(this.bootValue));
                // The win is added to the running total first; the exit path later sends this
                // total to DashBoard as message 1006.
                Playing.totalWinnings += this.bootValue;
                LuckyCardHelper.logWinner();
                // The boot value is added to the stored chips, then DashBoard, if it is still
                // alive, is sent message 0 so it can pick up the new balance.
                PreferenceManager.setChips(PreferenceManager.getChips() + this.bootValue);
                if (DashBoard.uiHandler != null) DashBoard.uiHandler.sendEmptyMessage(0);
                return;
            case 2:
                this.youWonText.setVisibility(View.GONE);
                this.usernameViews[0].setText(LuckyCardHelper.randomNames[Playing.player2Index]);
                this.userImages[0].setImageResource(LuckyCardHelper.cardImgArray[Playing.player2Index]);
                this.userChipViews[0].setText(PreferenceManager.formatCompactNumber(this.bootValue));
                this.usernameViews[1].setText(LuckyCardHelper.randomNames[Playing.player4Index]);
                this.userImages[1].setImageResource(LuckyCardHelper.cardImgArray[Playing.player4Index]);
                this.userChipViews[1].setText(PreferenceManager.formatCompactNumber(this.bootValue));
                LuckyCardHelper.logLoss();
                return;
            default:
                return;
        }
    }

    /**
     * Picks a power-of-two subsample so the decoded image is no smaller than the request. For
     * example, 1200x800 with 150x150 requested: halved to 600x400, factor 2 gives 300x200 and
     * still fits, factor 4 gives 150x100 and stops, so 4 is returned and the image decodes at
     * 300x200. An image already within the request, or sizes of zero or less, returns 1.
     */
    public static int computeInSampleSize(Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // reqWidth is the requested width and reqHeight the requested height. Halving first means the final size
        // is not pushed below the target.
        if (height > reqHeight || width > reqWidth) {
            height /= 2;
            width /= 2;
            while (height / inSampleSize >= reqHeight && width / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Opens an email chooser whose subject is the app name followed by the version code in
     * brackets, for example Name[42], or Name[-1] if the version lookup fails.
     */
    private void sendFeedbackEmail() {
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", new StringBuilder(String.valueOf(getString(R.string.app_name))).append("[").append(getVersionCode()).append("]").toString());
        intent.setData(Uri.parse("mailto:support@mail.example"));
        startActivity(Intent.createChooser(intent, "Send Email"));
    }

    /**
     * Converts a height given for a 720-high reference layout to screen pixels. Multiplying before
     * dividing keeps precision: with a screen height of 1080, 399 becomes 598.
     */
    private int scaledHeight(int totalHeight) {
        return (this.screenScaler.screenHeight * totalHeight) / 720;
    }

    /**
     * Stores sdkVersion for onWindowFocusChanged; below 19 it changes nothing, and sdkVersion
     * stays at 0 until this runs.
     */
    private void hideSystemUi() {
        DebugLog.log(new StringBuilder(String.valueOf(this.logTag)).append(" hideSystemUI calledS").toString());
        this.sdkVersion = VERSION.SDK_INT;
        if (this.sdkVersion >= 19) {
            // immersive sticky fullscreen, re-applied whenever the bars come back
            getWindow().getDecorView().setSystemUiVisibility(5894);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener() {
                public void onSystemUiVisibilityChange(int visibility) {
                    // The flags are applied again only when the fullscreen bit has been cleared,
                    // which happens when the system bars have come back.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(5894);
                    }
                }
            });
        }
    }

    /**
     * Looks up the two panels' views by the suffixes 1 and 2 and scales every size from the
     * 720-high reference. Both panels are sized even if solo mode hides the second one later. This
     * must run after setContentView and after AppFonts is created.
     */
    private void bindViews() {
        this.glowImage = (ImageView) findViewById(R.id.glow);
        this.youWonText = (ImageView) findViewById(R.id.you_won_txt);
        this.plusIcon = (ImageView) findViewById(R.id.plus_icon);
        this.exitGameText = (TextView) findViewById(R.id.exit_game);
        this.newGameText = (TextView) findViewById(R.id.new_game);
        ((LayoutParams) findViewById(R.id.center_linear).getLayoutParams()).topMargin = scaledHeight(-40);
        for (int i = 0; i < this.usernameViews.length; i++) {
            int suffix = i + 1;
            this.userLinears[i] = (LinearLayout) findViewById(getResources().getIdentifier("user_linear" + suffix, "id", getPackageName()));
            this.usernameViews[i] = (TextView) findViewById(getResources().getIdentifier("username" + suffix, "id", getPackageName()));
            this.userFrames[i] = (FrameLayout) findViewById(getResources().getIdentifier("user_frm" + suffix, "id", getPackageName()));
            this.userImages[i] = (CircleImageView) findViewById(getResources().getIdentifier("user_img" + suffix, "id", getPackageName()));
            this.chipsLinears[i] = (LinearLayout) findViewById(getResources().getIdentifier("chips_linear" + suffix, "id", getPackageName()));
            this.chipsIcons[i] = (ImageView) findViewById(getResources().getIdentifier("chips_icon" + suffix, "id", getPackageName()));
            this.userChipViews[i] = (TextView) findViewById(getResources().getIdentifier("user_chip" + suffix, "id", getPackageName()));
            this.usernameViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleFont(40.0f));
            this.usernameViews[i].setTypeface(AppFonts.typeface);
            android.widget.LinearLayout.LayoutParams frameParams = (android.widget.LinearLayout.LayoutParams) this.userFrames[i].getLayoutParams();
            frameParams.width = this.screenScaler.scaleWidth(391);
            frameParams.height = scaledHeight(404);
            frameParams.topMargin = scaledHeight(-70);
            LayoutParams imageParams = (LayoutParams) this.userImages[i].getLayoutParams();
            int scaledHeight = scaledHeight(184);
            imageParams.height = scaledHeight;
            imageParams.width = scaledHeight;
            imageParams.leftMargin = this.screenScaler.scaleWidth(-10);
            imageParams.topMargin = scaledHeight(-4);
            ((android.widget.LinearLayout.LayoutParams) this.chipsLinears[i].getLayoutParams()).topMargin = scaledHeight(20);
            android.widget.LinearLayout.LayoutParams iconParams = (android.widget.LinearLayout.LayoutParams) this.chipsIcons[i].getLayoutParams();
            iconParams.height = scaledHeight(68);
            iconParams.width = scaledHeight(68);
            ((android.widget.LinearLayout.LayoutParams) this.userChipViews[i].getLayoutParams()).leftMargin = this.screenScaler.scaleWidth(10);
            this.userChipViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleFont(40.0f));
            this.userChipViews[i].setTypeface(AppFonts.typeface);
        }
        LayoutParams badgeParams = (LayoutParams) this.youWonText.getLayoutParams();
        badgeParams.width = this.screenScaler.scaleWidth(247);
        badgeParams.height = scaledHeight(172);
        badgeParams.topMargin = scaledHeight(100);
        badgeParams = (LayoutParams) this.plusIcon.getLayoutParams();
        int scaledHeight2 = scaledHeight(102);
        badgeParams.height = scaledHeight2;
        badgeParams.width = scaledHeight2;
        badgeParams.topMargin = scaledHeight(-80);
        ((LayoutParams) findViewById(R.id.button_linear).getLayoutParams()).bottomMargin = scaledHeight(30);
        android.widget.LinearLayout.LayoutParams buttonParams = (android.widget.LinearLayout.LayoutParams) this.exitGameText.getLayoutParams();
        buttonParams.width = this.screenScaler.scaleWidth(248);
        buttonParams.height = scaledHeight(88);
        this.exitGameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleFont(45.0f));
        this.exitGameText.setTypeface(AppFonts.typeface);
        buttonParams = (android.widget.LinearLayout.LayoutParams) this.newGameText.getLayoutParams();
        buttonParams.width = this.screenScaler.scaleWidth(248);
        buttonParams.height = scaledHeight(88);
        buttonParams.leftMargin = this.screenScaler.scaleWidth(20);
        this.newGameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleFont(45.0f));
        this.newGameText.setTypeface(AppFonts.typeface);
        this.newGameText.setOnClickListener(this);
        this.exitGameText.setOnClickListener(this);
    }

    /**
     * Lights the stars with an index below the rating and dims the rest; for example, rating 2
     * lights stars 0 and 1, and rating 0 dims all five.
     */
    private void setStarRating(int rating) {
        this.selectedStars = rating;
        for (int i = 0; i < 5; i++) {
            if (i < rating) {
                this.starViews[i].setImageResource(R.drawable.star_enable);
            } else {
                this.starViews[i].setImageResource(R.drawable.star_disable);
            }
        }
    }

    /**
     * Handles solo mode. It hides the plus icon and the second panel and moves the badge right.
     * Winner 1 shows and credits the user; winners 2 to 4 each show the matching bot from Playing
     * and hide the badge. Any other value only changes the layout.
     */
    private void setSoloWinnerData(int winner) {
        DebugLog.log(new StringBuilder(String.valueOf(this.logTag)).append(" setWinnerDataSolo ").append(winner).toString());
        this.plusIcon.setVisibility(View.GONE);
        LayoutParams badgeParams = (LayoutParams) this.youWonText.getLayoutParams();
        badgeParams.width = this.screenScaler.scaleWidth(247);
        badgeParams.height = scaledHeight(172);
        badgeParams.leftMargin = this.screenScaler.scaleWidth(280);
        // The changed params are assigned back so the badge is laid out again with its new left
        // margin.
        this.youWonText.setLayoutParams(badgeParams);
        this.userLinears[1].setVisibility(View.GONE);
        Bitmap avatar;
        switch (winner) {
            case 1:
                if (PreferenceManager.getUserPicture().equalsIgnoreCase("")) {
                    this.userImages[0].setImageResource(R.drawable.avatarq);
                } else {
                    try {
                        // keeps the FileNotFoundException handler valid
                        if (false) {
                            throw (FileNotFoundException) null;
                        }
                        Uri pictureUri = Uri.parse(PreferenceManager.getUserPicture());
                        avatar = decodeScaledBitmap(pictureUri, 150, 150);
                        this.userImages[0].setImageBitmap(avatar);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                this.userChipViews[0].setText(PreferenceManager.formatCompactNumber(this.bootValue));
                // Same credit order as partner mode: running total, stored chips, then a DashBoard
                // refresh if DashBoard is still alive.
                Playing.totalWinnings += this.bootValue;
                this.usernameViews[0].setText(PreferenceManager.getUserName());
                LuckyCardHelper.logWinner();
                PreferenceManager.setChips(PreferenceManager.getChips() + this.bootValue);
                if (DashBoard.uiHandler != null) DashBoard.uiHandler.sendEmptyMessage(0);
                return;
            case 2:
                this.youWonText.setVisibility(View.GONE);
                this.usernameViews[0].setText(LuckyCardHelper.randomNames[Playing.player2Index]);
                this.userImages[0].setImageResource(LuckyCardHelper.cardImgArray[Playing.player2Index]);
                this.userChipViews[0].setText(PreferenceManager.formatCompactNumber(this.bootValue));
                LuckyCardHelper.logLoss();
                return;
            case 3:
                this.youWonText.setVisibility(View.GONE);
                this.usernameViews[0].setText(LuckyCardHelper.randomNames[Playing.player3Index]);
                this.userImages[0].setImageResource(LuckyCardHelper.cardImgArray[Playing.player3Index]);
                this.userChipViews[0].setText(PreferenceManager.formatCompactNumber(this.bootValue));
                LuckyCardHelper.logLoss();
                return;
            case 4:
                this.youWonText.setVisibility(View.GONE);
                this.usernameViews[0].setText(LuckyCardHelper.randomNames[Playing.player4Index]);
                this.userImages[0].setImageResource(LuckyCardHelper.cardImgArray[Playing.player4Index]);
                this.userChipViews[0].setText(PreferenceManager.formatCompactNumber(this.bootValue));
                LuckyCardHelper.logLoss();
                return;
            default:
                return;
        }
    }

    /**
     * Decodes in two passes: the first reads only the bounds to choose inSampleSize, and the
     * second decodes the pixels at that reduced size. The URI's path is read as a file path. A
     * null URI returns a blank 50x50 bitmap.
     */
    public Bitmap decodeScaledBitmap(Uri uri, int reqWidth, int reqHeight) {
        DebugLog.log(new StringBuilder(String.valueOf(this.logTag)).append("path ").append(uri).toString());
        if (uri == null) {
            DebugLog.log(new StringBuilder(String.valueOf(this.logTag)).append("path null").toString());
            return Bitmap.createBitmap(50, 50, Config.ARGB_8888);
        }
        Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri.getPath(), options);
        options.inSampleSize = computeInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(uri.getPath(), options);
    }

    /**
     * Returns -1 when the package lookup fails; sendFeedbackEmail puts this value straight into
     * the email subject.
     */
    public int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * uiHandler is cleared before the screen closes, so senders that null-check it stop routing
     * messages here.
     */
    public void finish() {
        uiHandler = null;
        super.finish();
        overridePendingTransition(0, R.anim.transition_out);
    }

    /**
     * Shows an interstitial and waits for it to close; then it tells Playing to continue with
     * message 1002 and closes this screen. If Playing's handler is gone, the screen simply closes.
     */
    private void startNextGame() {
        InterstitialAdManager.showInterstitial(true, new OnCloseListener() {
            @Override
            public void onClose() {
                if (Playing.uiHandler != null) {
                    DebugLog.log(new StringBuilder(String.valueOf(ResultScreen.this.logTag)).append("CHECK RESPONSE inner : 1").toString());
                    Playing.uiHandler.sendEmptyMessage(1002);
                }
                ResultScreen.this.finish();
            }
        });
    }

    /**
     * Every tap plays a click first. New game needs more chips than Playing.bootAmount: with a
     * boot of 500 and exactly 500 chips, the out-of-chips dialog appears. Otherwise the card
     * tracker opens with mode 1.
     */
    public void onClick(View view) {
        this.soundPlayer.playClick();
        if (view == this.newGameText) {
            if (Playing.bootAmount >= PreferenceManager.getChips()) {
                showOutOfChipsDialog(getString(R.string.out_of_chips), getString(R.string.out_of_chips_msg));
            } else {
                LuckyCardHelper.showCardTracker(this, 1, PreferenceManager.getEntryPlusPoint(), PreferenceManager.getEntryMinusPoint(), LuckyCardHelper.defaultMode, Playing.bootAmount, null);
            }
        } else if (view == this.exitGameText) {
            // Exit waits for the interstitial to close, then sends 1001 to Playing and 1006
            // carrying totalWinnings as a Long to DashBoard, each only if that handler exists, and
            // then closes.
            InterstitialAdManager.showInterstitial(true, new OnCloseListener() {
                @Override
                public void onClose() {
                    Handler playingHandler = Playing.uiHandler;
                    if (playingHandler != null) {
                        playingHandler.sendEmptyMessage(1001);
                    }
                    if (DashBoard.uiHandler != null) {
                        Message message = new Message();
                        message.obj = Long.valueOf(Playing.totalWinnings);
                        message.what = 1006;
                        DashBoard.uiHandler.sendMessage(message);
                    }
                    ResultScreen.this.finish();
                    // This transition call comes after finish has made its own transition call.
                    ResultScreen.this.overridePendingTransition(R.anim.none, R.anim.transition_out);
                }
            });
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winner_screen);
        // Fonts and sound must exist before bindViews, which reads AppFonts.typeface, and before
        // any click, since every click plays a sound.
        this.fontHelper = new AppFonts(this);
        this.soundPlayer = AdManager.getInstance(this);
        bindViews();
        // Message codes: 1015 and 1017 start the next game, 1016 adds 500 chips and refreshes
        // DashBoard, and 1018 reopens the card tracker with mode 2. Returning false leaves the
        // message to any further handling.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 1015:
                    case 1017:
                        startNextGame();
                        break;
                    case 1016:
                        PreferenceManager.setChips(PreferenceManager.getChips() + 500);
                        if (DashBoard.uiHandler != null) DashBoard.uiHandler.sendEmptyMessage(0);
                        break;
                    case 1018:
                        LuckyCardHelper.showCardTracker(ResultScreen.this, 2, PreferenceManager.getEntryPlusPoint(), PreferenceManager.getEntryMinusPoint(), LuckyCardHelper.defaultMode, Playing.bootAmount, null);
                        break;
                }
                return false;
            }
        });
        LuckyCardHelper.logScreenView("WINNNERSCREEN");
        Intent intent = getIntent();
        if (intent != null) {
            // When WinnerTeam is missing it defaults to 0, which matches no case in either setter,
            // so nothing is credited and no stats change.
            int winnerTeam = intent.getIntExtra("WinnerTeam", 0);
            String modeType = intent.getStringExtra("MODETYPE");
            this.bootValue = intent.getLongExtra("BOOTVALUE", 0);
            // MODETYPE must be present in the launching intent. If it is absent, modeType is
            // null and this call throws.
            if (modeType.equals("Partner")) {
                setPartnerWinnerData(winnerTeam);
            } else {
                setSoloWinnerData(winnerTeam);
            }
            DebugLog.log(new StringBuilder(String.valueOf(this.logTag)).append(" data Winner ").append(winnerTeam).append(" GameType ").append(modeType).append(" bootvalue ").append(this.bootValue).toString());
            // Stats are recorded only for team 1 and are keyed on LuckyCardHelper.defaultMode
            // rather than the intent's MODETYPE. SOLO (any letter case) updates the solo stats.
            // Any other mode that is not exactly DOUBLENILL updates the blind nill stats plus one
            // named counter where it matches. The last branch runs only when the mode equals
            // DOUBLENILL exactly.
            if (winnerTeam == 1) {
                if (LuckyCardHelper.defaultMode.equalsIgnoreCase("SOLO")) {
                    this.screenScaler.updateSoloStats(0, 1, 0, 0);
                    PreferenceManager.setSoloWonCount(PreferenceManager.getSoloWonCount() + 1);
                } else if (!LuckyCardHelper.defaultMode.equals("DOUBLENILL")) {
                    this.screenScaler.updateBlindNillStats(0, 1, 0, 0, 0, 0);
                    if (LuckyCardHelper.defaultMode.equals("JOKER")) {
                        PreferenceManager.setJokerWonCount(PreferenceManager.getJokerWonCount() + 1);
                    } else if (LuckyCardHelper.defaultMode.equals("WHIZ")) {
                        PreferenceManager.setWhizWonCount(PreferenceManager.getWhizWonCount() + 1);
                    } else if (LuckyCardHelper.defaultMode.equals("SUICIDE")) {
                        PreferenceManager.setSuicideWonCount(PreferenceManager.getSuicideWonCount() + 1);
                    } else if (LuckyCardHelper.defaultMode.equals("MIRROR")) {
                        PreferenceManager.setMirrorWonCount(PreferenceManager.getMirrorWonCount() + 1);
                    }
                } else if (LuckyCardHelper.defaultMode.contains("DOUBLENILL")) {
                    this.screenScaler.updateDoubleNillStats(0, 1, 0, 0, 0, 0);
                    PreferenceManager.setDoubleNilWonCount(PreferenceManager.getDoubleNilWonCount() + 1);
                }
            }
        }
        DebugLog.log(new StringBuilder(String.valueOf(this.logTag)).append(" total game play count ").append(PreferenceManager.getGamePlayCount()).toString());
        // every fifth game there is a 50% chance to ask for a rating
        if (PreferenceManager.getGamePlayCount() % 5 == 0) {
            int nextInt = new Random().nextInt(2);
            DebugLog.log(new StringBuilder(String.valueOf(this.logTag)).append(" random value ").append(nextInt).toString());
            if (nextInt == 1) {
                showRateUsDialog();
            }
        }
        // This is called last, after any rating dialog has been requested, so the screen's own
        // window is set to fullscreen at the end of creation.
        hideSystemUi();
    }

    /**
     * Points LuckyCardHelper.appContext at this screen each time it comes back to the front.
     */
    protected void onResume() {
        super.onResume();
        LuckyCardHelper.appContext = this;
    }

    /**
     * Reapplies the fullscreen flags when focus returns, for example after a dialog closes; before
     * hideSystemUi runs, sdkVersion is 0 and nothing happens here.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (this.sdkVersion >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * The empty override ignores the back key, so the screen is left only through its buttons or
     * the handler's next-game path.
     */
    public void onBackPressed() {
    }
}
