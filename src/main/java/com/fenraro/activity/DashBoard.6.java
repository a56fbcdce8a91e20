package com.fenraro.activity;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.SnapshotsClient;
import com.fenraro.R;
import com.fenraro.utils.AdManager;
import com.fenraro.utils.AppFonts;
import com.fenraro.utils.DebugLog;
import com.fenraro.utils.InfoLoader;
import com.fenraro.utils.LuckyCardHelper;
import com.fenraro.utils.PreferenceManager;
import billing.DashBoardCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.moregames.DeckSelection;
import app.moregames.IntValue;

import app.quest.DailyQuests;

public class DashBoard extends Activity implements View.OnClickListener, View.OnTouchListener, DashBoardCallback {
	LuckyCardHelper gameConfig = LuckyCardHelper.getInstance();
	ImageView avatarView;
	ImageView[] cardImages = new ImageView[4];
	private String snapshotName = "snapshot-" + PreferenceManager.getDeviceId();
	ArrayList<HashMap<String, String>> collectedDates = new ArrayList<HashMap<String, String>>();
	TextView questBadge;
	long lastTouchTime = 0, lastClickTime = 0;
	DailyQuests cloudHelper;
	Dialog rewardDialog2, confirmDialog2;
	Dialog chipsDialog;
	public static Dialog activeDialog;
	int currentLevel = 0;
	int[] positionOffsets = {-150, -200, -250, -300, -350, -400, -450};
	GoogleSignInClient signInClient;
	SnapshotsClient snapshotsClient;
	AdManager adManager;
	InfoLoader infoLoader;
	static TextView balanceText;
	static DeckSelection interstitialAd, freeTimers;
	static ArrayList<IntValue> playerCards = new ArrayList<>();
	static ArrayList<IntValue> freePending = new ArrayList<>();
	public static Activity activeActivity;
	public static long lastRewardTime = 0, lastSpinTime = 0, lastAdTime = 0, lastDailyTime = 0,
			lastAchievementTime = 0, lastQuestTime = 0, elapsedTime = 0, lastChipsTime = 0, lastLossTime = 0,
			lastBonusTime = 0;
	public static long dailyBonusTotal = 0, freeSlot1 = 0, achievementReward = 0, freeSlot3 = 0, freeSlot4 = 0,
			freeSlot5 = 0, freeSlot6 = 0, freeSlot7 = 0, freeSlot8 = 0, freeSlot9 = 0;
	static long callbackOffset;
	boolean isLoaded;
	boolean busy = false;
	@SuppressLint("WrongViewCast")
	private void showSettingsDialog() {
		if (chipsDialog != null && chipsDialog.isShowing()) return;

		chipsDialog = new Dialog(this, R.style.DialogTheme);
		chipsDialog.requestWindowFeature(1);
		chipsDialog.setContentView(R.layout.setting_dialog);
		// The dialog can be left only through the close button.
		chipsDialog.setCancelable(false);
		chipsDialog.getWindow().getAttributes().windowAnimations = R.style.setting_anim;

		// ---- back_setting ----
		RelativeLayout.LayoutParams lp;
		// Widths and horizontal margins use scaleWidth and heights use scaleToScreen, so the
		// layout follows the screen's proportions.
		lp = (RelativeLayout.LayoutParams) chipsDialog.findViewById(R.id.back_setting).getLayoutParams();
		lp.width = LuckyCardHelper.scaleWidth(466);

		// ---- ic_back ----
		lp = (RelativeLayout.LayoutParams) chipsDialog.findViewById(R.id.ic_back).getLayoutParams();
		lp.width = scaleToScreen(54);
		lp.height = scaleToScreen(41);
		lp.leftMargin = LuckyCardHelper.scaleWidth(60);
		lp.topMargin = scaleToScreen(28);

		// ---- close_btn ----
		ImageView closeBtn = chipsDialog.findViewById(R.id.close_btn);
		lp = (RelativeLayout.LayoutParams) closeBtn.getLayoutParams();
		lp.width = scaleToScreen(76);
		lp.height = scaleToScreen(80);
		lp.rightMargin = LuckyCardHelper.scaleWidth(10);
		lp.topMargin = scaleToScreen(10);

		// ---- title ----
		TextView title = chipsDialog.findViewById(R.id.title);
		lp = (RelativeLayout.LayoutParams) title.getLayoutParams();
		lp.topMargin = scaleToScreen(16);
		// scaleFont yields pixels, so the size unit must be COMPLEX_UNIT_PX; with the default unit
		// the text would be scaled twice.
		title.setTextSize(COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(44.0f));
		title.setTypeface(AppFonts.mainFont);

		// ---- scroll_bar ----
		lp = (RelativeLayout.LayoutParams) chipsDialog.findViewById(R.id.scroll_bar).getLayoutParams();
		lp.leftMargin = LuckyCardHelper.scaleWidth(60);

		// ---- checkboxes ----
		CheckBox soundCb = chipsDialog.findViewById(R.id.sound_check);
		lp = (RelativeLayout.LayoutParams) soundCb.getLayoutParams();
		lp.width = LuckyCardHelper.scaleWidth(80);
		lp.height = scaleToScreen(33);

		CheckBox vibrateCb = chipsDialog.findViewById(R.id.vibrate_check);
		lp = (RelativeLayout.LayoutParams) vibrateCb.getLayoutParams();
		lp.width = LuckyCardHelper.scaleWidth(80);
		lp.height = scaleToScreen(33);

		CheckBox notiCb = chipsDialog.findViewById(R.id.noti_check);
		lp = (RelativeLayout.LayoutParams) notiCb.getLayoutParams();
		lp.width = LuckyCardHelper.scaleWidth(80);
		lp.height = scaleToScreen(33);

		soundCb.setChecked(PreferenceManager.isSound());
		vibrateCb.setChecked(PreferenceManager.isVibrate());
		notiCb.setChecked(PreferenceManager.isPushNotification());

		// ---- rows ----
		ImageView[] dividers = new ImageView[8];
		RelativeLayout[] rows = new RelativeLayout[8];
		TextView[] rowLabels = new TextView[8];

		// Views are looked up by name: "line1".."line8", "row1".."row8",
		// "title_back1".."title_back8" and "b_icon1".."b_icon5". A missing name gives id 0 and a
		// null view, and the next line would throw.
		for (int i = 0; i < 8; i++) {
			int idx = i + 1;
			dividers[i] = chipsDialog.findViewById(getResources().getIdentifier("line" + idx, "id", getPackageName()));
			lp = (RelativeLayout.LayoutParams) dividers[i].getLayoutParams();
			lp.height = scaleToScreen(1);
			lp.topMargin = scaleToScreen(10);
			lp.bottomMargin = scaleToScreen(10);

			rows[i] = chipsDialog.findViewById(getResources().getIdentifier("row" + idx, "id", getPackageName()));
			lp = (RelativeLayout.LayoutParams) rows[i].getLayoutParams();
			lp.leftMargin = LuckyCardHelper.scaleWidth(20);
			lp.rightMargin = LuckyCardHelper.scaleWidth(20);

			rowLabels[i] = chipsDialog.findViewById(getResources().getIdentifier("title_back" + idx, "id", getPackageName()));
			rowLabels[i].setTextSize(COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(24.0f));
			rowLabels[i].setTypeface(AppFonts.mainFont);

			// only the first five rows have an icon
			if (i < 5) {
				View icon = chipsDialog.findViewById(getResources().getIdentifier("b_icon" + idx, "id", getPackageName()));
				lp = (RelativeLayout.LayoutParams) icon.getLayoutParams();
				lp.width = LuckyCardHelper.scaleWidth(50);
				lp.height = scaleToScreen(41);
			}

			// Copied into an effectively final local so the lambda can capture the loop index.
			int rowIndex = i;
			rows[i].setOnClickListener(v -> onSettingsRowClicked(rowIndex, soundCb, vibrateCb, notiCb, v));
		}

		soundCb.setOnCheckedChangeListener((buttonView, isChecked) -> onSoundToggled(soundCb, buttonView, isChecked));
		vibrateCb.setOnCheckedChangeListener((buttonView, isChecked) -> onVibrateToggled(vibrateCb, buttonView, isChecked));
		notiCb.setOnCheckedChangeListener((buttonView, isChecked) -> onNotificationToggled(notiCb, buttonView, isChecked));

		// Row 3 is the video reward row handled as case 3 in onSettingsRowClicked.
		rowLabels[3].setText("Free +" + PreferenceManager.formatCompactNumber(500L) + " Gold");

		closeBtn.setOnClickListener(this::dismissExitDialog);
		chipsDialog.show();
	}

	/**
	 * Handles a tap on settings row index 0..7; taps closer than 1000 ms apart are dropped.
	 * elapsedRealtime is monotonic, so a change of the wall clock cannot block or release the
	 * guard.
	 */
	private void onSettingsRowClicked(int index, CheckBox soundCb, CheckBox vibrateCb, CheckBox notiCb, View v) {
		long now = SystemClock.elapsedRealtime();
		if (now - lastClickTime < 1000) return;
		lastClickTime = SystemClock.elapsedRealtime();
		adManager.playClick();

		switch (index) {
			case 0:
				// Rows 0..2 flip the checkbox from the stored preference; the checkbox listener
				// then saves the new value.
				soundCb.setChecked(!PreferenceManager.isSound());
				break;
			case 1:
				vibrateCb.setChecked(!PreferenceManager.isVibrate());
				break;
			case 2:
				notiCb.setChecked(!PreferenceManager.isPushNotification());
				break;
			case 3:
				if (PreferenceManager.isNetworkConnected(this)) {
					PreferenceManager.showLoader(this, "Video is Loading...");
					LuckyCardHelper.showVideo("");
				} else {
					showExitDialog(getString(R.string.no_internat),
							getString(R.string.no_internet_msg),
							"OK", false);
				}
				break;
			case 4:
				startActivity(new Intent(this, HowToPlay.class));
				overridePendingTransition(R.anim.transition_in, R.anim.none);
				break;
			case 5:
				sendFeedbackEmail();
				break;
			case 6:
				openTermsLink();
				break;
			case 7:
				openPrivacyPolicy();
				break;
		}
	}

	/**
	 * Reloads the non-premium slots, converts each remaining time to whole seconds, resets
	 * purchased slots that have run out, and restarts the single shared countdown. Index 0 and any
	 * index above 9 go to dailyBonusTotal.
	 */
	public static void startFreeTimers(){
		freeTimers = new DeckSelection(activeActivity, false);
		boolean sendMessage = false;
		for(int i = 0; i < freeTimers.decks.length(); i++){
			long seconds = 0;
			if (freeTimers.getRemainingTime(i)>0)
				seconds = freeTimers.getRemainingTime(i) / 1000;
			switch (i){
				default : dailyBonusTotal = seconds; break;
				case 1 : freeSlot1 = seconds; break;
				case 2 : achievementReward = seconds; break;
				case 3 : freeSlot3 = seconds; break;
				case 4 : freeSlot4 = seconds; break;
				case 5 : freeSlot5 = seconds; break;
				case 6 : freeSlot6 = seconds; break;
				case 7 : freeSlot7 = seconds; break;
				case 8 : freeSlot8 = seconds; break;
				case 9 : freeSlot9 = seconds; break;
			}

			// an expired purchased slot (other than id 1) is reset and queued
			if(seconds < 1){
				if (freeTimers.getPurchased(i) == 1){
					if (freeTimers.getDeckId(i) != 1){
						freeTimers.setPurchased(i, 0);
						freeTimers.setSelected(i, 0);
						freeTimers.setEndDate(i, -1);
						freeTimers.setUserWatchVideo(i, 0);
						IntValue card = new IntValue();
						card.setValue(freeTimers.getDeckId(i));
						card.setOther(freeTimers.getTotalVideo(i));
						freePending.add(card);
						sendMessage = true;
					}
				}
			}
		}
		if (sendMessage){
			if (uiHandler != null) uiHandler.sendEmptyMessage(1022);
		}

		ArrayList<Long> rewardTotals = new ArrayList<>();
		rewardTotals.add(dailyBonusTotal);
		rewardTotals.add(freeSlot1);
		rewardTotals.add(achievementReward);
		rewardTotals.add(freeSlot3);
		rewardTotals.add(freeSlot4);
		rewardTotals.add(freeSlot5);
		rewardTotals.add(freeSlot6);
		rewardTotals.add(freeSlot7);
		rewardTotals.add(freeSlot8);
		rewardTotals.add(freeSlot9);
		// The list always holds ten values, so Collections.max never sees an empty list.
		Long maxTime = Collections.max(rewardTotals);

		// The old timer is cancelled first, so only one countdown decrements these static fields;
		// two would take two seconds off per tick.
		if(dailyCountdown != null)
			dailyCountdown.cancel();

		DebugLog.log(">>DashBoard max Time ::: " + maxTime);
		// When every slot has run out, slot 0 is selected again, stored as the background, and
		// message 0 is sent.
		if (maxTime < 1){
			freeTimers.setPurchased(0, 1);
			freeTimers.setSelected(0, 1);
			PreferenceManager.setBackgroundName(freeTimers.getDeckId(0));
			PreferenceManager.setBackgroundData(freeTimers.decks.toString());
			if (uiHandler != null) uiHandler.sendEmptyMessage(0);
		}

		// One tick per second for the longest remaining slot, e.g. maxTime 90 gives a 90000 ms
		// timer. When maxTime is 0 the timer has zero length.
		dailyCountdown = new CountDownTimer(maxTime * 1000, 1000) {
			public void onTick(long millisUntilFinished) {

				// Each slot counts down independently and stops at 0, never going negative.
				dailyBonusTotal = (dailyBonusTotal > 0) ? dailyBonusTotal - 1 : 0;
				freeSlot1 = (freeSlot1 > 0) ? freeSlot1 - 1 : 0;
				achievementReward = (achievementReward > 0) ? achievementReward - 1 : 0;
				freeSlot3 = (freeSlot3 > 0) ? freeSlot3 - 1 : 0;
				freeSlot4 = (freeSlot4 > 0) ? freeSlot4 - 1 : 0;
				freeSlot5 = (freeSlot5 > 0) ? freeSlot5 - 1 : 0;
				freeSlot6 = (freeSlot6 > 0) ? freeSlot6 - 1 : 0;
				freeSlot7 = (freeSlot7 > 0) ? freeSlot7 - 1 : 0;
				freeSlot8 = (freeSlot8 > 0) ? freeSlot8 - 1 : 0;
				freeSlot9 = (freeSlot9 > 0) ? freeSlot9 - 1 : 0;

				// A slot is handled when it reaches 1, one tick before it reaches 0. Only the
				// lowest numbered slot from 1 to 9 at 1 is handled on that tick; if none of them
				// is at 1, slot 0 is.
				if(dailyBonusTotal == 1 || freeSlot1 == 1 || achievementReward == 1 || freeSlot3 == 1 || freeSlot4 == 1 || freeSlot5 == 1 || freeSlot6 == 1 || freeSlot7 == 1 || freeSlot8 == 1 || freeSlot9 == 1){
					int i = 0;
					if (freeSlot1 == 1) i = 1;
					else if (achievementReward == 1) i = 2;
					else if (freeSlot3 == 1) i = 3;
					else if (freeSlot4 == 1) i = 4;
					else if (freeSlot5 == 1) i = 5;
					else if (freeSlot6 == 1) i = 6;
					else if (freeSlot7 == 1) i = 7;
					else if (freeSlot8 == 1) i = 8;
					else if (freeSlot9 == 1) i = 9;

					// The slot is queued and announced only when the game and deck selection
					// screens have no handler and this screen has one.
					if (Playing.uiHandler == null && DeckSelectionActivity.messageHandler == null && uiHandler != null){
						IntValue card = new IntValue();
						card.setValue(freeTimers.getDeckId(i));
						card.setOther(freeTimers.getTotalVideo(i));
						freePending.add(card);
						uiHandler.sendEmptyMessage(1022);
					}
					// The handled slot is cleared and slot 0 becomes the selected background
					// again, stored and announced with message 0.
					freeTimers.setPurchased(i, 0);
					freeTimers.setSelected(i, 0);
					freeTimers.setEndDate(i, -1);
					freeTimers.setUserWatchVideo(i, 0);
					freeTimers.setPurchased(0, 1);
					freeTimers.setSelected(0, 1);
					PreferenceManager.setBackgroundName(freeTimers.getDeckId(0));
					PreferenceManager.setBackgroundData(freeTimers.decks.toString());
					if (uiHandler != null) uiHandler.sendEmptyMessage(0);
				}
			}

			public void onFinish() {
			}
		};
		dailyCountdown.start();
	}

	/**
	 * Calling setChecked with the checkbox's current state does not fire the listener again, so
	 * this cannot recurse; the preference is then stored and a click is played.
	 */
	private void onSoundToggled(CheckBox soundCb, CompoundButton buttonView, boolean isChecked) {
		soundCb.setChecked(isChecked);
		PreferenceManager.setSound(isChecked);
		adManager.playClick();
	}

	/**
	 * Same flow as startFreeTimers for the premium slots, using its own fields, the playerCards
	 * queue and hourlyCountDownTimer, and storing the deck name and data instead of the
	 * background.
	 */
	public static void startPremiumTimers(){
		interstitialAd = new DeckSelection(activeActivity, true);
		boolean sendMessage = false;
		for(int i = 0; i < interstitialAd.decks.length(); i++){
			long seconds = 0;
			if (interstitialAd.getRemainingTime(i)>0)
				seconds = interstitialAd.getRemainingTime(i) / 1000;
			switch (i){
				default : lastRewardTime = seconds; break;
				case 1: lastSpinTime = seconds;  break;
				case 2: lastAdTime = seconds;  break;
				case 3: lastDailyTime = seconds;  break;
				case 4: lastAchievementTime = seconds;  break;
				case 5: lastQuestTime = seconds;  break;
				case 6: elapsedTime = seconds;  break;
				case 7: lastChipsTime = seconds;  break;
				case 8: lastLossTime = seconds;  break;
				case 9: lastBonusTime = seconds;  break;
			}

			// an expired purchased slot (other than id 1) is reset and queued
			if(seconds < 1){
				if (interstitialAd.getPurchased(i) == 1){
					if (interstitialAd.getDeckId(i) != 1){
						interstitialAd.setPurchased(i, 0);
						interstitialAd.setSelected(i, 0);
						interstitialAd.setEndDate(i, -1);
						interstitialAd.setUserWatchVideo(i, 0);
						IntValue card = new IntValue();
						card.setValue(interstitialAd.getDeckId(i));
						card.setOther(interstitialAd.getTotalVideo(i));
						playerCards.add(card);
						sendMessage = true;
					}
				}
			}
		}
		if (sendMessage){
			if (uiHandler != null) uiHandler.sendEmptyMessage(1022);
		}

		ArrayList<Long> rewardTotals = new ArrayList<>();
		rewardTotals.add(lastRewardTime);
		rewardTotals.add(lastSpinTime);
		rewardTotals.add(lastAdTime);
		rewardTotals.add(lastDailyTime);
		rewardTotals.add(lastAchievementTime);
		rewardTotals.add(lastQuestTime);
		rewardTotals.add(elapsedTime);
		rewardTotals.add(lastChipsTime);
		rewardTotals.add(lastLossTime);
		rewardTotals.add(lastBonusTime);
		Long maxTime = Collections.max(rewardTotals);

		// Cancelling first keeps a single countdown running on these fields.
		if(hourlyCountDownTimer != null)
			hourlyCountDownTimer.cancel();

		DebugLog.log(">>DashBoard max Time ::: " + maxTime);
		if (maxTime < 1){
			interstitialAd.setPurchased(0, 1);
			interstitialAd.setSelected(0, 1);
			PreferenceManager.setDeckName(interstitialAd.getDeckId(0));
			PreferenceManager.setDeckData(interstitialAd.decks.toString());
			if (uiHandler != null) uiHandler.sendEmptyMessage(0);
		}

		hourlyCountDownTimer = new CountDownTimer(maxTime * 1000, 1000) {
			public void onTick(long millisUntilFinished) {

				lastRewardTime = (lastRewardTime > 0) ? lastRewardTime - 1 : 0;
				lastSpinTime = (lastSpinTime > 0) ? lastSpinTime - 1 : 0;
				lastAdTime = (lastAdTime > 0) ? lastAdTime - 1 : 0;
				lastDailyTime = (lastDailyTime > 0) ? lastDailyTime - 1 : 0;
				lastAchievementTime = (lastAchievementTime > 0) ? lastAchievementTime - 1 : 0;
				lastQuestTime = (lastQuestTime > 0) ? lastQuestTime - 1 : 0;
				elapsedTime = (elapsedTime > 0) ? elapsedTime - 1 : 0;
				lastChipsTime = (lastChipsTime > 0) ? lastChipsTime - 1 : 0;
				lastLossTime = (lastLossTime > 0) ? lastLossTime - 1 : 0;
				lastBonusTime = (lastBonusTime > 0) ? lastBonusTime - 1 : 0;

				// Handled at 1 s left; the lowest numbered slot from 1 to 9 wins, otherwise slot
				// 0.
				if(lastRewardTime == 1 || lastSpinTime == 1 || lastAdTime == 1 || lastDailyTime == 1 || lastAchievementTime == 1 || lastQuestTime == 1 || elapsedTime == 1 || lastChipsTime == 1 || lastLossTime == 1 || lastBonusTime == 1){
					int i = 0;
					if (lastSpinTime == 1) i = 1;
					else if (lastAdTime == 1) i = 2;
					else if (lastDailyTime == 1) i = 3;
					else if (lastAchievementTime == 1) i = 4;
					else if (lastQuestTime == 1) i = 5;
					else if (elapsedTime == 1) i = 6;
					else if (lastChipsTime == 1) i = 7;
					else if (lastLossTime == 1) i = 8;
					else if (lastBonusTime == 1) i = 9;

					if (Playing.uiHandler == null && DeckSelectionActivity.messageHandler == null && uiHandler != null){
						IntValue card = new IntValue();
						card.setValue(interstitialAd.getDeckId(i));
						card.setOther(interstitialAd.getTotalVideo(i));
						playerCards.add(card);
						uiHandler.sendEmptyMessage(1022);
					}
					// Slot 0 becomes the selected deck again after the handled slot is cleared.
					interstitialAd.setPurchased(i, 0);
					interstitialAd.setSelected(i, 0);
					interstitialAd.setEndDate(i, -1);
					interstitialAd.setUserWatchVideo(i, 0);
					interstitialAd.setPurchased(0, 1);
					interstitialAd.setSelected(0, 1);
					PreferenceManager.setDeckName(interstitialAd.getDeckId(0));
					PreferenceManager.setDeckData(interstitialAd.decks.toString());
					if (uiHandler != null) uiHandler.sendEmptyMessage(0);
				}
			}

			public void onFinish() {
			}
		};
		hourlyCountDownTimer.start();
	}

	private void onVibrateToggled(CheckBox vibrateCb, CompoundButton buttonView, boolean isChecked) {
		vibrateCb.setChecked(isChecked);
		PreferenceManager.setVibrate(isChecked);
		adManager.playClick();
	}

	private void openTermsLink() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.term_condition_link))));
	}

	private void onNotificationToggled(CheckBox notiCb, CompoundButton buttonView, boolean isChecked) {
		notiCb.setChecked(isChecked);
		PreferenceManager.setPushNotification(isChecked);
		adManager.playClick();
	}

	static ScaleAnimation pulseAnimation;
	public static Handler uiHandler;
	public static CountDownTimer hourlyCountDownTimer, dailyCountdown;
}
