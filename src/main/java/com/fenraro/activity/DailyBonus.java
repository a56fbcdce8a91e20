/*
 * Shows the five-day daily bonus screen and credits one reward. onCreate reads the stored day
 * count from PreferenceManager, takes that day's reward from rewardAmounts, and marks earlier days
 * Collected, the current one Today and the next Tomorrow. Collect credits the reward at once; the
 * double controls start a video through LuckyCardHelper, and the static handler credits twice the
 * reward when it is sent message 1010. Both credit paths store the advanced day count, the
 * collected flag and the day of month, message DashBoard.uiHandler, and finish the screen 300 ms
 * later.
 */
package com.fenraro.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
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

import java.util.Calendar;
import java.util.Timer;

public class DailyBonus extends AppCompatActivity implements View.OnClickListener {

	private String logPrefix = "DAILYBONUS ";
	Dialog dialog;
	LuckyCardHelper screenScaler = LuckyCardHelper.getInstance();
	AppFonts fontLoader;
	AdManager feedbackHelper;
	TextView titleView;
	/**
	 * Per-day views indexed 0-4 for days one to five, filled in bindViews from ids ending in 1-5.
	 */
	ImageView[] chipIcons = new ImageView[5];
	TextView[] dayLabels = new TextView[5];
	TextView[] chipLabels = new TextView[5];
	ImageView[] ribbonIcons = new ImageView[5];
	ImageView[] transIcons = new ImageView[5];
	/**
	 * Index 0 shows the plain reward and index 1 the doubled one; their text is set at the end of
	 * onCreate.
	 */
	ImageView[] winChipIcons = new ImageView[2];
	TextView[] winChipLabels = new TextView[2];
	FrameLayout[] dayFrames = new FrameLayout[5];
	TextView collectButton;
	FrameLayout doubleButton;
	ImageView rewardIcon;
	TextView doubleLabel;
	TextView orLabel;
	int sdkVersion;
	/**
	 * After onCreate, lastDay and todayIndex both hold the stored day count; dayIndex starts at
	 * the same value and is advanced by one when a bonus is credited.
	 */
	int lastDay = 1;
	int todayIndex = 1;
	int dayIndex;
	/**
	 * Amount credited by Collect; the 1010 message credits twice this. onCreate replaces it with
	 * rewardAmounts[lastDay].
	 */
	long rewardAmount = 100;
	/**
	 * Reward per day index: a stored count of 2 gives 3000 chips, or 6000 when doubled.
	 */
	long[] rewardAmounts = { 1000, 2000, 3000, 4000, 5000 };
	/**
	 * Static so other code can reach the open screen; it is created in onCreate and set to null in
	 * finish, so senders have to check for null.
	 */
	public static Handler handler;

	/**
	 * Created with the activity and cancelled in finish.
	 */
	Timer timer;

	public DailyBonus() {
		timer = new Timer();
	}

	private void createMessageHandler() {
		// Only message 1010 is handled; it repeats the Collect steps from onClick but credits
		// rewardAmount * 2 and also clears the double button's animation.
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message message) {
				switch (message.what) {
				case 1010:
					// put player chips;
					feedbackHelper.playClick();
					collectButton.setEnabled(false);
					collectButton.clearAnimation();
					doubleButton.setEnabled(false);
					doubleButton.clearAnimation();
					// Advance the day counter and wrap after day 4, so the stored count is
					// always 0-4 after a credit.
					++dayIndex;
					if (dayIndex > 4) {
						dayIndex = 0;
					}
					LuckyCardHelper.logDailyBonus();
					// Example: stored count 1 gives rewardAmount 2000, so 4000 is added to the
					// current chips.
					long chips = rewardAmount * 2L + PreferenceManager.getChips();
					// chip sync
					PreferenceManager.setChips(chips);
					PreferenceManager.setDbCount(dayIndex);
					PreferenceManager.setDbCollected(true);
					// Only the day of the month is stored, not
					// month or year.
					PreferenceManager.setDbDate(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
					// Message 7777, carrying the credited amount boxed as a Long, reaches
					// DashBoard 300 ms later, after the 1009 and 0 messages sent below, and only
					// then does the screen finish.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							Message message = new Message();
							message.what = 7777;
							message.obj = rewardAmount * 2;
							if (DashBoard.uiHandler != null)
								DashBoard.uiHandler.sendMessage(message);
							finish();
							overridePendingTransition(R.anim.none, R.anim.transition_out);
						}
					}, 300);
					if (DashBoard.uiHandler != null) {
						DashBoard.uiHandler.sendEmptyMessage(1009);
						DashBoard.uiHandler.sendEmptyMessage(0); // DashBoard saves the collected bonus to the cloud copy
					}
				}
				// Returning false lets Handler pass the message on to its own handleMessage, which
				// a plain Handler leaves empty.
				return false;
			}
		});
	}

	@SuppressLint("WrongViewCast")
	private void showDialog(String title, String message, String btnTitle) {
		// A call while the dialog is already up is ignored, so repeated offline taps do not stack
		// dialogs.
		if (dialog != null && (dialog.isShowing())) {
			return;
		}
		// Reuses the exit dialog layout with the second button hidden; the first button only plays
		// a click and dismisses, and setCancelable(false) stops Back and outside taps from closing
		// it.
		dialog = new Dialog(this, R.style.DialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.exit_dialog);
		dialog.setCancelable(false);

		dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

		View bg = dialog.findViewById(R.id.main_back);
		FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) bg.getLayoutParams();
		frameParams.width = screenScaler.scaleWidth(876);
		frameParams.height = this.scale(399);

		TextView titleText = (TextView) dialog.findViewById(R.id.title);
		TextView messageText = (TextView) dialog.findViewById(R.id.msg);
		ImageView quitButton = (ImageView) dialog.findViewById(R.id.close);

		titleText.setText(title);
		messageText.setText(message);

		// margins

		FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) titleText.getLayoutParams();
		titleParams.topMargin = this.scale(13);

		frameParams = (FrameLayout.LayoutParams) quitButton.getLayoutParams();
		frameParams.width = frameParams.height = scale(89);

		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFont(45F));
		titleText.setTypeface(AppFonts.typeface);

		messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFont(40F));
		messageText.setTypeface(AppFonts.typeface);

		LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) messageText.getLayoutParams();
		messageParams.width = screenScaler.scaleWidth(730);

		frameParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.main_center_linear).getLayoutParams();
		frameParams.height = scale(260);
		frameParams.bottomMargin = scale(40);

		LinearLayout.LayoutParams buttonRowParams = (LinearLayout.LayoutParams) dialog.findViewById(R.id.button_linear)
				.getLayoutParams();
		buttonRowParams.topMargin = scale(40);

		TextView button1Text = (TextView) dialog.findViewById(R.id.button1);
		TextView button2Text = (TextView) dialog.findViewById(R.id.button2);
		button1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFont(36F));
		button1Text.setTypeface(AppFonts.typeface);

		button2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFont(36F));
		button2Text.setTypeface(AppFonts.typeface);
		button2Text.setVisibility(View.GONE);
		button2Text.setBackgroundResource(R.drawable.btn_no);

		button1Text.setText(btnTitle);
		LinearLayout.LayoutParams button1Params = (LinearLayout.LayoutParams) button1Text.getLayoutParams();
		button1Params.width = screenScaler.scaleWidth(178);
		button1Params.height = this.scale(78);
		LinearLayout.LayoutParams button2Params = (LinearLayout.LayoutParams) button2Text.getLayoutParams();
		button2Params.width = screenScaler.scaleWidth(178);
		button2Params.height = this.scale(78);
		button2Params.leftMargin=screenScaler.scaleWidth(20);
		button1Text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				feedbackHelper.playClick();
				PreferenceManager.dismissDialogSafely(dialog);
			}
		});

		PreferenceManager.showDialogSafely(dialog);
	}

	/**
	 * Scales a height from the 720-high design to the screen's 16:9 height, as LuckyCardHelper's
	 * heights do: with designHeight 1080, scale(89) = 89*1080/720 = 133.
	 */
	private int scale(int value) {
		// Multiplying before dividing keeps precision, and the result truncates: with designHeight
		// 1080, scale(13) = 14040 / 720 = 19.
		return value * LuckyCardHelper.designHeight / 720;
	}

	/**
	 * Records the SDK level that onWindowFocusChanged checks, then on API 19 and up switches the
	 * window to sticky immersive mode.
	 */
	private void hideSystemUI() {
		DebugLog.log(logPrefix + " hideSystemUI calledS");
		sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion >= 19) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
					View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			final View decorView = getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					// When the status bar comes back, the FULLSCREEN bit is clear and the same
					// flags are applied again.
					if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
						decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide
																			// nav
																			// bar
								View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status
																	// bar
								View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
					}
				}
			});

		}
	}

	/**
	 * Walks days 0 through lastDay, relying on todayIndex equal to lastDay as onCreate sets it:
	 * the last day gets the ribbon and Today, earlier days the overlay and Collected. Example:
	 * stored count 2 marks days 0 and 1 Collected, day 2 Today and day 3 Tomorrow; at 4, Tomorrow
	 * wraps to day 0.
	 */
	private void updateDayLabels() {
		for (int i = 0; i <= lastDay; ++i) {
			if (i == todayIndex) {
				this.dayLabels[i].setText("Today");
				this.ribbonIcons[i].setVisibility(View.VISIBLE);
				if (lastDay != 4) {
					this.dayLabels[i + 1].setText("Tomorrow");
				} else {

					this.dayLabels[0].setText("Tomorrow");
				}
			} else {
				this.dayLabels[i].setText("Collected");
				this.transIcons[i].setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Binds and sizes every view; it has to run before updateDayLabels and the winChipLabels text
	 * in onCreate, which read the arrays it fills.
	 */
	private void bindViews() {
		DebugLog.log(logPrefix + " setscreen called");
		titleView = (TextView) findViewById(R.id.title);
		collectButton = (TextView) findViewById(R.id.btn_collect);
		doubleButton = (FrameLayout) findViewById(R.id.btn_double);
		rewardIcon = (ImageView) findViewById(R.id.reward_icon);
		doubleLabel = (TextView) findViewById(R.id.double_txt);
		orLabel = (TextView) findViewById(R.id.or_txt);

		FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) this.titleView.getLayoutParams();
		titleParams.height = this.scale(120);
		titleParams.width = this.screenScaler.scaleWidth(1280);
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleFont(80F));
		this.titleView.setTypeface(AppFonts.typeface);
		this.titleView.setPadding(0, 0, 0, scale(13));
		FrameLayout.LayoutParams centerParams = (FrameLayout.LayoutParams) this
				.findViewById(R.id.background_center).getLayoutParams();
		centerParams.topMargin = scale(60);
		// Ids are looked up by name (frm1, chips1, day_txt1 and so on up to 5), so the layout has
		// to define all of them; a missing name gives a null entry and the sizing below fails.
		for (int i = 0; i < this.dayFrames.length; ++i) {
			this.dayFrames[i] = ((FrameLayout) this.findViewById(this.getResources().getIdentifier(
					"frm" + (i + 1), "id", this.getPackageName())));
			this.chipIcons[i] = ((ImageView) this.findViewById(this.getResources().getIdentifier(
					"chips" + (i + 1), "id", this.getPackageName())));
			this.dayLabels[i] = ((TextView) this.findViewById(this.getResources().getIdentifier(
					"day_txt" + (i + 1), "id", this.getPackageName())));
			this.chipLabels[i] = ((TextView) this.findViewById(this.getResources().getIdentifier(
					"chip_txt" + (i + 1), "id", this.getPackageName())));
			this.ribbonIcons[i] = ((ImageView) this.findViewById(this.getResources().getIdentifier(
					"ribin" + (i + 1), "id", this.getPackageName())));
			this.transIcons[i] = ((ImageView) this.findViewById(this.getResources().getIdentifier(
					"trans" + (i + 1), "id", this.getPackageName())));
			this.chipLabels[i].setText(PreferenceManager.formatCompactNumber(rewardAmounts[i]) + " CHIPS");
			// Ribbons and overlays start hidden so that only the days updateDayLabels picks show
			// them.
			this.ribbonIcons[i].setVisibility(View.GONE);
			this.transIcons[i].setVisibility(View.GONE);
			LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) this.dayFrames[i].getLayoutParams();
			frameParams.width = this.screenScaler.scaleWidth(228);
			frameParams.height = this.scale(288);
			// The gap goes only between frames, not before the first.
			if (i > 0) {
				frameParams.leftMargin = this.screenScaler.scaleWidth(20);
			}

			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.chipIcons[i].getLayoutParams();
			params.width = this.screenScaler.scaleWidth(192);
			params.height = this.scale(128);
			params = (FrameLayout.LayoutParams) this.dayLabels[i].getLayoutParams();
			params.topMargin = this.scale(8);
			this.dayLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleFont(50.0F));
			this.dayLabels[i].setTypeface(AppFonts.typeface);
			params = (FrameLayout.LayoutParams) this.chipLabels[i].getLayoutParams();
			params.bottomMargin = this.scale(24);
			this.chipLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleFont(50.0F));
			this.chipLabels[i].setTypeface(AppFonts.typeface);
			params = (FrameLayout.LayoutParams) this.ribbonIcons[i].getLayoutParams();
			params.width = this.screenScaler.scaleWidth(231);
			params.height = this.scale(38);
			params = (FrameLayout.LayoutParams) this.transIcons[i].getLayoutParams();
			params.width = this.screenScaler.scaleWidth(215);
			params.height = this.scale(268);
		}

		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) this.findViewById(R.id.button_linear).getLayoutParams();
		linearParams.topMargin = this.scale(40);

		// Two win labels, for the plain and the doubled reward.
		for (int i = 0; i < this.winChipIcons.length; ++i) {
			this.winChipIcons[i] = ((ImageView) this.findViewById(this.getResources().getIdentifier(
					"chips_icon" + (i + 1), "id", this.getPackageName())));
			this.winChipLabels[i] = ((TextView) this.findViewById(this.getResources().getIdentifier(
					"win_chips" + (i + 1), "id", this.getPackageName())));
			LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) this.winChipIcons[i].getLayoutParams();
			iconParams.width = iconParams.height = this.scale(84);
			this.winChipLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleFont(45.0F));
			this.winChipLabels[i].setTypeface(AppFonts.typeface);
		}

		linearParams = (LinearLayout.LayoutParams) this.collectButton.getLayoutParams();
		linearParams.width = this.screenScaler.scaleWidth(268);
		linearParams.height = this.scale(88);
		this.collectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleFont(50.0F));
		this.collectButton.setTypeface(AppFonts.typeface);
		this.collectButton.setOnClickListener(this);
		linearParams = (LinearLayout.LayoutParams) this.findViewById(R.id.double_linear).getLayoutParams();
		linearParams.leftMargin = this.screenScaler.scaleWidth(20);
		linearParams = (LinearLayout.LayoutParams) this.doubleButton.getLayoutParams();
		linearParams.width = this.screenScaler.scaleWidth(268);
		linearParams.height = this.scale(88);
		FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) this.rewardIcon.getLayoutParams();
		frameLayoutParams.width = this.screenScaler.scaleWidth(99);
		frameLayoutParams.height = this.scale(86);
		frameLayoutParams.leftMargin = this.screenScaler.scaleWidth(-10);
		frameLayoutParams = (FrameLayout.LayoutParams) this.doubleLabel.getLayoutParams();
		frameLayoutParams.leftMargin = this.screenScaler.scaleWidth(26);
		this.doubleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleFont(50.0F));
		this.doubleLabel.setTypeface(AppFonts.typeface);
		linearParams = (LinearLayout.LayoutParams) this.orLabel.getLayoutParams();
		linearParams.leftMargin = this.screenScaler.scaleWidth(10);
		this.orLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleFont(45.0F));
		this.orLabel.setTypeface(AppFonts.typeface);

		// The video icon and its label lead to the same double path as the button frame.
		doubleButton.setOnClickListener(this);
		rewardIcon.setOnClickListener(this);
		doubleLabel.setOnClickListener(this);
	}

	/**
	 * Cancels the timer and clears the static handler, so later senders see null instead of a
	 * finished screen.
	 */
	public void finish() {
		super.finish();
		timer.cancel();
		handler = null;
		overridePendingTransition(0, R.anim.transition_out);
	}

	/**
	 * Back does nothing; the credit paths are what call finish.
	 */
	public void onBackPressed() {
	}

	public void onClick(View v) {
		if (v == collectButton) {
			DebugLog.log(logPrefix + "COLLECT BUTTON CLICK");
			feedbackHelper.playClick();
			// Disable both buttons at once so a second tap cannot credit the bonus twice.
			this.collectButton.setEnabled(false);
			this.collectButton.clearAnimation();
			this.doubleButton.setEnabled(false);
			// Same wrap as the 1010 path: stored count 4 pays 5000 and is saved as 0, restarting
			// the cycle.
			++this.dayIndex;
			if (this.dayIndex > 4) {
				this.dayIndex = 0;
			}

			LuckyCardHelper.logDailyBonus();
			// Example: stored count 0 adds 1000 to the current chips.
			long chips = this.rewardAmount + PreferenceManager.getChips();
			// chip sync
			PreferenceManager.setChips(chips);
			PreferenceManager.setDbCount(this.dayIndex);
			PreferenceManager.setDbCollected(true);
			PreferenceManager.setDbDate(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Message message = new Message();
					message.what = 7777;
					message.obj = rewardAmount;
					if (DashBoard.uiHandler != null)
						DashBoard.uiHandler.sendMessage(message);
					finish();
					overridePendingTransition(R.anim.none, R.anim.transition_out);
				}
			}, 300);
			// These go out at once, before the delayed 7777 message.
			if (DashBoard.uiHandler != null) {
				DashBoard.uiHandler.sendEmptyMessage(1009);
				DashBoard.uiHandler.sendEmptyMessage(0); // DashBoard saves the collected bonus to the cloud copy
			}
		} else if (v == this.doubleButton || v == this.rewardIcon || v == this.doubleLabel) {
			// Nothing is credited here; offline shows a dialog, and online shows a loader and,
			// when DashBoard.rewardVideoHelper exists, sets dailyBonusVideoFlag before showVideo.
			// The doubled credit is made by the 1010 handler message.
			if (PreferenceManager.isNetworkConnected(DailyBonus.this)) {
				PreferenceManager.showLoader(DailyBonus.this, "Video is Loading...");
				if (DashBoard.rewardVideoHelper != null) {
					PreferenceManager.showLoader(DailyBonus.this, "Loading...");
					LuckyCardHelper.dailyBonusVideoFlag = true;
					LuckyCardHelper.showVideo("");

				}
			} else {
				showDialog(getString(R.string.no_internat), getString(R.string.no_internet_msg), "OK");
			}
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_daily_bonus);
		this.fontLoader = new AppFonts(this);
		this.feedbackHelper = AdManager.getInstance(this);
		// Views are bound before the handler exists and before any labels are filled.
		this.bindViews();
		createMessageHandler();
		LuckyCardHelper.logScreenView("DAILYBONUS");
		int dbCount = PreferenceManager.getDbCount();
		DebugLog.log(logPrefix + "last db collect day " + dbCount + " currentday "
				+ this.screenScaler.dayOfMonth);
		// A stored 5 is treated as index 4; values outside 0-5 would index past the five-entry
		// arrays.
		this.lastDay = this.dayIndex = PreferenceManager.getDbCount();
		if (this.lastDay == 5) {
			this.lastDay = 4;
			this.dayIndex = 4;
		}

		this.rewardAmount = this.rewardAmounts[this.lastDay];
		this.todayIndex = this.lastDay;
		this.updateDayLabels();
		this.winChipLabels[0].setText(PreferenceManager.formatCompactNumber(rewardAmount));
		this.winChipLabels[1].setText(PreferenceManager.formatCompactNumber(rewardAmount * 2));
		this.hideSystemUI();
	}

	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		// sdkVersion is set in hideSystemUI during onCreate; the immersive flags are reapplied
		// each time the window regains focus.
		if (sdkVersion >= 19 && hasFocus) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
					View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}
}
