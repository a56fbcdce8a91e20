/*
 * Runs the main lobby screen of a card game. onCreate sizes every view against a design layout,
 * creates the static uiHandler, wires the ad reward callback, works out today's date state to
 * decide whether to open the daily bonus, restores the video cooldown, connects billing, signs in
 * to load the cloud save, and starts the premium and free slot timers. Other screens post numeric
 * message codes to uiHandler, which onMessageReceived dispatches; code 0 triggers a cloud save
 * built by buildSaveJson. Rewarded videos route through the LuckyCardHelper flags, tested in a
 * fixed order inside setupAds. Several static fields (uiHandler, m_chipsTxt, the scratch views,
 * activeActivity) are set by a live instance and read by the static methods, so those methods need
 * a dashboard created first.
 */
package com.fenraro.activity;

import app.ads.AppOpenAdManager;
import app.ads.InterstitialAdManager;
import app.ads.RewardCallback;
import app.ads.RewardVideoAds;
import app.ads.RewardedVideoManager;
import app.moregames.DeckSelection;
import app.moregames.IntValue;
import app.moregames.QuestAdapter;
import app.quest.DailyQuests;
import app.quest.LifetimeQuests;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.fenraro.utils.AdManager;
import com.fenraro.utils.LuckyCardHelper;
import com.fenraro.utils.DailyNotificationBroadCast;
import com.fenraro.utils.InfoLoader;
import com.fenraro.utils.PreferenceManager;
import com.fenraro.utils.ScratchCardView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.ActivityManager;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.moregames.MoreGameAdapter;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fenraro.R;
import com.fenraro.utils.AppFonts;
import com.fenraro.utils.DebugLog;
import com.fenraro.utils.VerticalTextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import static android.util.TypedValue.COMPLEX_UNIT_PX;

/**
 * The activity is its own click listener for the lobby views, its own touch listener, and the
 * billing client's purchase listener, so onClick, onTouch and onPurchasesUpdated are the entry
 * points for those events.
 */
public class DashBoard extends Activity implements View.OnClickListener, View.OnTouchListener, PurchasesUpdatedListener {

	/**
	 * Remaining seconds for premium deck slot 0 (and any index past 9), written and counted down
	 * by startPremiumTimers; the nine fields below hold slots 1 to 9 in order.
	 */
	public static long lastRewardTime;
	public static long lastSpinTime;
	public static long lastAdTime;
	public static long lastDailyTime;
	public static long lastAchievementTime;
	public static long lastQuestTime;
	public static long elapsedTime;
	public static long lastChipsTime;
	public static long lastLossTime;
	public static long lastBonusTime;
	/**
	 * hourlyCountDownTimer drives the premium slot counters and dailyCountdown drives the free
	 * slot counters. Each start method cancels its own previous timer before creating a new one,
	 * so at most one of each runs per process.
	 */
	public static CountDownTimer hourlyCountDownTimer,dailyCountdown;
	/**
	 * Created in initHandler and set back to null in finish and onDestroy. Static so other screens
	 * and the static timer methods can post codes to it; every caller checks it for null first, so
	 * messages sent while no dashboard exists are dropped.
	 */
	public static Handler uiHandler;
	GoogleSignInClient signInClient;
	/**
	 * Raw bytes of the last snapshot read by readSnapshotContents; decoded with the platform
	 * charset before parsing.
	 */
	private byte[] cachedData;

	/**
	 * Remaining seconds for free slot 0, also the target of the switch's default, so any slot
	 * index past 9 lands here too.
	 */
	public static long dailyBonusTotal = 0;
	public static long freeSlot1 = 0;
	/**
	 * Index into maximumBetLimits for the bet dialog; showPlayNowDialog resets it to 0 and
	 * adjustBet moves it.
	 */
	int maxBetIndex = 0;
	/**
	 * Set by showSavedGames before loadSavedGame runs; readSnapshotContents uses it to close the
	 * snapshot, so loadSavedGame must not be called before showSavedGames.
	 */
	SnapshotsClient snapshotsClient;
	/**
	 * One snapshot name for every device, so the account's save is found wherever it signs in.
	 */
	private String snapshotName = "snapshot";
	/**
	 * Remaining seconds for free slots 3 to 9, one field per slot, filled and decremented by
	 * startFreeTimers.
	 */
	public static long freeSlot3 = 0;
	public static long freeSlot4 = 0;
	public static long freeSlot5 = 0;
	public static long freeSlot6 = 0;
	public static long freeSlot7 = 0;
	public static long freeSlot8 = 0;
	public static long freeSlot9 = 0;
	/**
	 * Remaining seconds for free slot 2.
	 */
	public static long achievementReward=0;
	/**
	 * activeDialog is the bet-selection dialog; onBetConfirmed dismisses it and also hands it to
	 * showCardTracker. variantDialog is the four-mode dialog from showVarientDialog.
	 */
	public static Dialog activeDialog,variantDialog;
	public static AppOpenAdManager appOpenAdManager;
	/**
	 * Set in setupAds; startFreeTimers and startPremiumTimers build their DeckSelection with it,
	 * so setupAds has to run before either timer method.
	 */
	public static Activity activeActivity;
	/**
	 * Both video helpers receive the same RewardCallback from setupAds, so a reward from either
	 * one goes through the same flag routing.
	 */
	public static RewardVideoAds rewardVideoHelper;
	public static RewardedVideoManager facebookVideoManager;
	GoogleSignInAccount signedInAccount;
	DailyQuests questHelper;
	LifetimeQuests achievementHelper;
	/**
	 * Five card views filled in scaleViews from ids out_img1..out_img5 and c_img1..c_img5;
	 * startRotation spins only the first four pairs.
	 */
	ImageView[] cardOuterImages = new ImageView[5];
	ImageView[] cardInnerImages = new ImageView[5];
	ImageView videoIcon;
	/**
	 * Queues of expired premium decks and free backgrounds, filled by the timer methods.
	 * showSetAgainDialog reads only the first entry of each to pick its preview image.
	 */
	static ArrayList<IntValue> expiredDecks = new ArrayList<IntValue>();
	static ArrayList<IntValue> expiredBackgrounds = new ArrayList<IntValue>();
	/**
	 * Static so the static showRewardMessage can reach the scratch dialog's views; all of these
	 * are assigned in showScratchDialog.
	 */
	static FrameLayout scratchFrame;
	/**
	 * False while the card is still covered; showRewardMessage sets it to true, and
	 * onCollectScratchClicked branches on it.
	 */
	static boolean scratched;
	static TextView statusText;
	static TextView collectScratchText;
	static ImageView scratchCloseButton;
	/**
	 * Looping pulse on the collect button, created in showScratchDialog and restarted by
	 * showRewardMessage.
	 */
	static ScaleAnimation pulseAnimation;

	ImageView bonusButton;
	boolean firstLoading;
	boolean backPressedOnce = false;
	AdManager adManager;
	ScratchCardView scratchCard;

	Dialog rewardDialog,messageDialog,permissionDialog,scratchDialog, exitDialog;
	/**
	 * Chip amount picked at random when the scratch dialog opens. showRewardMessage adds it to the
	 * stored chips; onCollectScratchClicked later passes it to animateChipsAdded with paying
	 * false, so it is shown without being added a second time.
	 */
	static long scratchReward;
	/**
	 * Cooldown after a default dashboard video reward: 150000 ms, which formatDuration renders as
	 * "02:30".
	 */
	long rewardCooldownMillis = 150000;
	/**
	 * bonusDelayMillis is the 60 s cooldown started after a daily-bonus video. lastClickTime is
	 * the one-second debounce stamp shared by most click handlers, so a tap on one control also
	 * blocks a tap on another within that second.
	 */
	long bonusDelayMillis = 60000, elapsedTimeMillis = 0, lastClickTime = 0;
	TextView retryButton;
	AlarmManager alarmManager;
	private NotificationManager notificationManager;
	TextView videoChipsText, minBetText, achievementBadge, questBadge;
	ImageView scratchTextImage;

	boolean allowDismiss=false;
	Dialog setAgainDialog;
	TextView maxBetText,chipsText2,coinsText2;
	/**
	 * Index into minimumBetValues for the bet dialog, reset to 0 by showPlayNowDialog.
	 */
	int minBetIndex=0;
/**
 * Boot value for the next game, passed to Playing as BOOTVALUE and to showCardTracker; 500 until a
 * bet is chosen.
 */
long betAmount=500;
	/**
	 * Upper point limit for the next game; the starting 100 equals maximumBetLimits[0].
	 */
	int maxBet=100;
	/**
	 * Boot values chosen by the bet seek bar, whose progress indexes this array directly (32
	 * entries, progress 0 to 31). onBetConfirmed rejects a value above half the chips: with 3000
	 * chips the half is 1500, so progress 2 (1500) is accepted and progress 3 (2000) opens the
	 * out-of-chips dialog.
	 */
	long[] botPoints = {500, 1000, 1500, 2000, 3000, 4000, 5000, 6000, 7000,9500,12000,14500,15000,20000,
	25000,30000,40000,50000,60000,70000,75000,100000,125000,150000,200000,250000,300000,350000,400000,500000,600000,700000
	};
	ArrayList<HashMap<String, String>> arrList = new ArrayList<HashMap<String, String>>();
	CircleImageView avatarImage;

	Dialog moreGameDialog, alertDialog;
	/**
	 * Save payload built by saveGameToCloud and read later by onSnapshotOpened. Being a field, a
	 * second save started before the first snapshot opens replaces the bytes the first one will
	 * write.
	 */
	byte[] gameDataBuffer;
	int counter = 0;

	/**
	 * The click is played before the dialog is dismissed.
	 */
	private void onRewardDialogDismissed(View view) {
		adManager.playClick();
		PreferenceManager.dismissDialogSafely(rewardDialog);
	}

	/**
	 * Final step of a cloud save: a toast on success, a log line with the exception otherwise.
	 */
	private void onSaveComplete(Task<SnapshotMetadata> task) {

		if (task.isSuccessful()) {
			Toast.makeText(getApplicationContext(), "Succesful", Toast.LENGTH_SHORT).show();
		} else {
			DebugLog.log(">>DashBoard  Task Not completes" + " " + task.getException());
		}
	}

	/**
	 * Second step of a save. getResult throws if the open failed, and getData is null when the
	 * open returned a conflict; the first case is caught here and the second writes nothing, so
	 * neither reaches commitSnapshot.
	 */
	private void onSnapshotOpened(GoogleSignInAccount googleSignInAccount, Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
		try {
			Snapshot snapshot = task.getResult().getData();
			if (snapshot != null) {
				// Writes the prepared bytes with a fixed description and the app icon as cover,
				// then reports through onSaveComplete.
				commitSnapshot(snapshot,gameDataBuffer,  "Spades Offline Save Game", googleSignInAccount)
								.addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
									@Override
									public void onComplete(Task<SnapshotMetadata> saveTask) {
										onSaveComplete(saveTask);
									}
								});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}


	}
	ImageView[] arrowImages = new ImageView[2];
	ImageView[] bonusIcons = new ImageView[2];
	ImageView[] starImages = new ImageView[5];
	/**
	 * Removes the 13:00 alarm. Cancellation matches on the PendingIntent alone: request code 13
	 * and an intent for DailyNotificationBroadCast, the same pair scheduleNoonReminder registers.
	 */
	@SuppressLint("WrongConstant")
	private void cancelNoonReminder() {
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());

		calendar.set(Calendar.HOUR_OF_DAY, 13);
		calendar.set(Calendar.MINUTE, 0);

		int SDK_INT = Build.VERSION.SDK_INT;
		PendingIntent pendingIntent;
		if (SDK_INT >= Build.VERSION_CODES.O) {
			DebugLog.log(">>DashBoard  orea ma notification avi.");

			Intent intent = new Intent(this, DailyNotificationBroadCast.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			 // From API 31 a mutability flag is required; on API 26 to 30 the flags are 0, which
			 // matches how scheduleNoonReminder creates it, so the cancel finds the same alarm.
			 pendingIntent = PendingIntent.getBroadcast(this,  13, intent, SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE  : 0 );
		} else {
			DebugLog.log(">>DashBoard  orea thi down ma notification avi.");
			Intent intent = new Intent(this, DailyNotificationBroadCast.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			 pendingIntent = PendingIntent.getBroadcast(this, 13, intent, 0);
		}

		alarmManager.cancel(pendingIntent);
	}

	/**
	 * Called from the listener set in enableImmersiveMode. When the FULLSCREEN bit is clear,
	 * meaning the bars came back, the immersive flags are applied again; when the bit is already
	 * set nothing changes.
	 */
	private static void restoreImmersiveMode(View decorView, int visibility) {
		// Check if the system UI is visible
		if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
			int uiOptions;
			{
				// Set flags to maintain immersive sticky mode
				uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
								View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
								View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
								View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
								View.SYSTEM_UI_FLAG_FULLSCREEN |
								View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			}
			decorView.setSystemUiVisibility(uiOptions);
		}
	}
	/**
	 * Cancels the 13:00 and 21:00 alarms, then schedules both again from the current time, so each
	 * next trigger is recomputed for today or tomorrow.
	 */
	private void resetNotifications() {
		cancelNoonReminder();
		cancelNightReminder();
		scheduleNoonReminder();
		scheduleDailyNotification();
	}


	/**
	 * Dispatch for uiHandler. Unknown codes fall through the switch, and the method returns false
	 * in every case, so the Handler then runs its own default handleMessage.
	 */
	private boolean onMessageReceived(Message message) {
		switch (message.what)
		{
			// Resets both reminders, records today's bonus date on a background task, then shows
			// the amount carried in obj as a daily reward message.
			case 7777: {
				resetNotifications();
				new RecordBonusDateTask().execute(new String[0]);
				DebugLog.log(">>DashBoard messag recieved 7777");
				// obj must be a boxed Long, or this cast throws ClassCastException. By then the
				// reminders have been reset and the date-recording task has started.
				long amount = (long) message.obj;

					DebugLog.log(">>DashBoard " + amount);
					showMessageDialog("DAILY REWARD", PreferenceManager.formatCompactNumber(amount) + " Chips Added In Your Account!", "OK", false);

			}
			break;
			// Code 0 requests a cloud save. With an account already known it saves straight away;
			// without one it signs in silently, and a successful sign-in loads the cloud save
			// through onConnected rather than saving.
			case 0: {
				if (signedInAccount != null) {
					saveGameToCloud(signedInAccount);
				} else {
					signInSilently();
				}
			}
			break;

			// obj is read through toString and parsed as a long, so a non-numeric value throws
			// NumberFormatException. "-2500" shows "YOU LOSS" with 2500 formatted; a positive
			// value shows "YOU WON"; zero shows no dialog.
			case 1006: {
				long score = Long.parseLong(message.obj.toString());
				DebugLog.log(">>DashBoard  Winloss popup check " + score);
				if (score > 0) {
					String wonAmount = PreferenceManager.formatCompactNumber(Math.abs(Long.parseLong(message.obj.toString())));
					showWinLossDialog("YOU WON", wonAmount);
				} else if (score < 0) {
					String lostAmount = PreferenceManager.formatCompactNumber(Math.abs(Long.parseLong(message.obj.toString())));
					showWinLossDialog("YOU LOSS", lostAmount);
				}

			}
			break;

			// Shows the dialog listing expired decks or backgrounds queued by the timer methods.
			case 1022: {
				showSetAgainDialog();
			}
			break;

			// Codes 1009 and 1005 both clear the reward-routing flags and nothing more.
			case 1009: {
				DebugLog.log(">>DashBoard  DashBoard ma scoreupdate");
				resetPendingState();
			}
			break;

			case 1005: {
				resetPendingState();
			}
			break;

			// Fixed message for a tied match; no chips are changed here.
			case 1007: {
				showMessageDialog("Alert", "Your last match was tie and half of boot value added in you account.", "OK", false);
			}
			break;

		}
		return false;
	}

	/**
	 * Removes the 21:00 alarm by rebuilding the PendingIntent with request code 21 and the
	 * DailyNotificationBroadCast intent that scheduleDailyNotification uses.
	 */
	@SuppressLint("WrongConstant")
	private void cancelNightReminder() {
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());

		calendar.set(Calendar.HOUR_OF_DAY, 21);
		calendar.set(Calendar.MINUTE, 0);

		int SDK_INT = Build.VERSION.SDK_INT;
		PendingIntent pendingIntent;
		if (SDK_INT >= Build.VERSION_CODES.O) {
			DebugLog.log(">>DashBoard  orea ma notification avi.");

			Intent intent = new Intent(this, DailyNotificationBroadCast.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			 pendingIntent =
							PendingIntent.getBroadcast(this, 21, intent, SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE  : 0);
		} else {
			DebugLog.log(">>DashBoard  orea thi down ma notification avi.");
			Intent intent = new Intent(this, DailyNotificationBroadCast.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			 pendingIntent = PendingIntent.getBroadcast(this, 21, intent, 0);
		}
		alarmManager.cancel(pendingIntent);
	}

	/**
	 * Called when opening the snapshot for loading fails; it answers with a save, which opens the
	 * same snapshot name with create enabled and writes the local progress.
	 */
	private void onSnapshotOpenFailed(GoogleSignInAccount googleSignInAccount, Exception e) {
		DebugLog.log(">>DashBoard  Snapshot conflict");
		saveGameToCloud(googleSignInAccount);

	}

	/**
	 * Builds the JSON from local preferences, stores its bytes in gameDataBuffer and opens the
	 * snapshot with create-if-missing, so a first save on a new account makes the snapshot.
	 * getBytes uses the platform default charset, matching the new String decoding in
	 * readSnapshotContents.
	 */
	private void saveGameToCloud(GoogleSignInAccount account) {
		DebugLog.log(">>DashBoard executeSaving called");

		gameDataBuffer = buildSaveJson().getBytes();
		Games.getSnapshotsClient(this, account).open(snapshotName, true ).addOnCompleteListener(new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>(){
			@Override
			public void onComplete(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
				onSnapshotOpened(account, task);
			}
		});
	}

	/**
	 * Continuation of loadSavedGame. getResult sits outside the try, so when the open failed this
	 * throws and the chained task fails; the failure listener has already started a save for that
	 * case. A null snapshot from a conflict is caught inside the try.
	 */
	private Object readSnapshotContents(GoogleSignInAccount googleSignInAccount, Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
		Snapshot snapshot = task.getResult().getData();
		try {

			cachedData = snapshot.getSnapshotContents().readFully();
			// The snapshot is closed without changes before handleSnapshotData runs, because that
			// method may open the same snapshot again to save local progress.
			snapshotsClient.discardAndClose(snapshot);
			handleSnapshotData(new String(cachedData), googleSignInAccount);
		} catch (Exception e) {
			DebugLog.log(">>DashBoard  Error while reading Snapshot. ");
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Opens a mail chooser whose subject is the app name followed by the version code in brackets,
	 * for example "Name[42]"; with no package info the code reads -1.
	 */
	private void sendFeedbackEmail() {
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(com.fenraro.R.string.app_name) + "[" + getVersionCode() + "]");
		intent.setData(Uri.parse("mailto:support@example.com"));
		startActivity(Intent.createChooser(intent, "Send Email"));
	}

	@SuppressLint("WrongConstant")
	private void scheduleNoonReminder() {
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Only the hour and minute are replaced, so seconds and milliseconds keep their current
		// values. If 13:00 has already passed today, the alarm starts tomorrow. From API 19,
		// repeating alarms are inexact.
		calendar.set(Calendar.HOUR_OF_DAY, 13);
		calendar.set(Calendar.MINUTE, 0);
		if (calendar.getTimeInMillis() < System.currentTimeMillis()) calendar.add(Calendar.DAY_OF_MONTH, 1);
		// Set the repeat interval to 24 hours (1 day)
		long repeatInterval = AlarmManager.INTERVAL_DAY;

		int SDK_INT = Build.VERSION.SDK_INT;
		PendingIntent pendingIntent;
		if (SDK_INT >= Build.VERSION_CODES.O) {
			DebugLog.log(">>DashBoard  orea ma notification avi.");

			Intent intent = new Intent(this, DailyNotificationBroadCast.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			 // Request code 13 identifies this alarm. A cancel must use the same code and an equal
			 // intent to remove it.
			 pendingIntent = PendingIntent.getBroadcast(this,  13, intent, SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE  : 0 );
		} else {
			DebugLog.log(">>DashBoard  orea thi down ma notification avi.");
			Intent intent = new Intent(this, DailyNotificationBroadCast.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			 pendingIntent = PendingIntent.getBroadcast(this, 13, intent, 0);
		}

		// Schedule the repeating alarm
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), repeatInterval,pendingIntent);
	}

	// Serialises the player's progress for the cloud save.
	private static String buildSaveJson() {
		// Any exception stops the remaining puts but the partly filled object is still returned:
		// if getSoloData does not hold valid JSON, SOLODATA and every key after it are missing
		// from the save.
		JSONObject rootObj = new JSONObject();
		try {
			rootObj.put("User_Name", PreferenceManager.getUserName().equals("")?"JOHN" :PreferenceManager.getUserName());
			rootObj.put("Chips", PreferenceManager.getChips());
			rootObj.put("SOLODATA", new JSONObject(PreferenceManager.getSoloData()));
			rootObj.put("PARTERSHIPDATA", new JSONObject(PreferenceManager.getPartnershipData()));
			rootObj.put("DOUBLENILLDATA", new JSONObject(PreferenceManager.getDoubleNilData()));

			rootObj.put("JOKER_WON_COUNT", PreferenceManager.getJokerWonCount());
			rootObj.put("DOUBLE_NIL_WON_COUNT", PreferenceManager.getDoubleNilWonCount());
			rootObj.put("WHIZ_WON_COUNT", PreferenceManager.getWhizWonCount());
			rootObj.put("SUICIDE_WON_COUNT", PreferenceManager.getSuicideWonCount());
			rootObj.put("MIRROR_WON_COUNT", PreferenceManager.getMirrorWonCount());
			rootObj.put("SOLO_WON_COUNT", PreferenceManager.getSoloWonCount());

			rootObj.put("video_icon", PreferenceManager.getWatchVideoTotal());
			rootObj.put("JOKER_WON_CLAIM_COUNT_LIFE", PreferenceManager.getJokerWonClaimCountLife());
			rootObj.put("DOUBLENILWONCLAIMCOUNTLIFE", PreferenceManager.getDoubleNilWonClaimCountLife());
			rootObj.put("WHIZ_WON_CLAIM_COUNT_LIFE", PreferenceManager.getWhizWonClaimCountLife());
			rootObj.put("SUICIDE_WON_CLAIM_COUNT_LIFE", PreferenceManager.getSuicideWonClaimCountLife());
			rootObj.put("SOLO_WON_CLAIM_COUNT_LIFE", PreferenceManager.getSoloWonClaimCountLife());
			rootObj.put("MIRROR_WON_CLAIM_COUNT_LIFE", PreferenceManager.getMirrorWonClaimCountLife());
			rootObj.put("WATCH_VIDEO_CLAIM_COUNT_LIFE", PreferenceManager.getWatchVideoClaimCountLife());
			rootObj.put("PLAYED", PreferenceManager.getGamePlayCount());
			rootObj.put("REMOVE_ADS_CLAIM_LIFE", PreferenceManager.getRemoveAdsClaimLife());
			rootObj.put("SIGN_IN_CLAIM_LIFE", PreferenceManager.getSignInClaimLife());
			rootObj.put("JOKER_UNLOCK_LIFE", PreferenceManager.getJokerUnlockLife());
			rootObj.put("DOUBLE_NIL_UNLOCK_LIFE", PreferenceManager.getDoubleNilUnlockLife());

			// These two are the only keys handleSnapshotData checks with has before reading, so
			// saves without them still restore.
			rootObj.put("DECK_DATA", PreferenceManager.getDeckData());
			rootObj.put("DECK_ID", PreferenceManager.getDeckName());
		} catch (
						JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return String.valueOf(rootObj);
	}

	/**
	 * Posted from onCreate one second after start, so the icon starts its loop once the screen is
	 * laid out.
	 */
	private void startRewardIconAnimation() {
		animateRewardIcon();
	}


	private int scaleToScreen(int value) {
		// Input is in a 720-wide layout. Multiplying before dividing limits integer truncation;
		// with designHeight 1080, 100 becomes 150.
		return (value * LuckyCardHelper.designHeight) / 720;
	}

	/**
	 * A successful silent sign-in continues to onConnected and the cloud load; a failure is only
	 * logged, and the next code 0 message tries again.
	 */
	private void onSignInComplete(Task<GoogleSignInAccount> task) {
		if (task.isSuccessful()) {

			onConnected(task.getResult());
		} else {
			DebugLog.log(">>DashBoard  Login Failed" + task.getException());
		}
	}

	/**
	 * Minutes are not wrapped into hours: 3725000 ms is 3725 s, which gives "62:05". Sub-second
	 * remainders are dropped, so 59999 ms shows "00:59".
	 */
	private String formatDuration(long milliseconds) {
		long totalSeconds = milliseconds / 1000;
		long seconds = totalSeconds % 60;
		long minutes = (totalSeconds / 60);
		return padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
	}


	/**
	 * Opens the shared snapshot and lets the client settle conflicts by keeping the most recently
	 * modified version. On a failed open the failure listener starts a save while the continuation
	 * still runs and throws, so onTaskComplete receives a failed task.
	 */
	private void loadSavedGame(GoogleSignInAccount account) {
		DebugLog.log(">>DashBoard  loadSnapshot ");
		snapshotsClient
						.open(snapshotName, true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED)
						.addOnFailureListener(new OnFailureListener() {
							@Override
							public void onFailure(Exception e) {
								onSnapshotOpenFailed(account, e);
							}
						})
						.continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, Object>() {
							@Override
							public Object then(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception {
								return readSnapshotContents(account, task);
							}
						})
						.addOnCompleteListener(new OnCompleteListener<Object>() {
							@Override
							public void onComplete(Task<Object> task) {
								onTaskComplete(task);

							}
						});


	}

	/**
	 * Pads only single digits: 7 becomes "07", 12 stays "12".
	 */
	private String padTwoDigits(long value) {
		return value < 10 ? "0" + value : value + "";
	}


	/**
	 * Sets the two badge counters from DailyQuests and LifetimeQuests. A positive completed count
	 * is shown on the badge; otherwise the pending count decides between GONE and INVISIBLE.
	 */
	private void updateQuestBadges() {
		DebugLog.log(">>DashBoard  setQuestNotifiaction called");
		int dailyCompleted = questHelper.getAchievedCount();
		int lifetimeCompleted = achievementHelper.getAchievedCount();


		if (dailyCompleted > 0) {
			questBadge.setVisibility(View.VISIBLE);
			questBadge.setText("" + dailyCompleted);
			questBadge.setBackgroundResource(com.fenraro.R.drawable.circle);
		} else {
			questBadge.setVisibility(View.VISIBLE);
			int dailyPending = questHelper.getRemainingCount();
			if (dailyPending > 0) {
				questBadge.setVisibility(View.GONE);
				questBadge.setText("" + dailyPending);
				questBadge.setBackgroundResource(com.fenraro.R.drawable.circle);
			} else {
				questBadge.setVisibility(View.INVISIBLE);
			}

		}

		if (lifetimeCompleted > 0) {
			achievementBadge.setVisibility(View.VISIBLE);
			achievementBadge.setText("" + lifetimeCompleted);
			achievementBadge.setBackgroundResource(com.fenraro.R.drawable.circle);

		} else {
			achievementBadge.setVisibility(View.VISIBLE);
			int lifetimePending = achievementHelper.getRemainingCount();
			if (lifetimePending > 0) {
				achievementBadge.setVisibility(View.GONE);
				achievementBadge.setText("" + lifetimePending);
				achievementBadge.setBackgroundResource(com.fenraro.R.drawable.circle);
			} else {
				achievementBadge.setVisibility(View.INVISIBLE);
			}

		}
	}

	/**
	 * Clears the reward-routing flags, so the next video reward goes only where its own request
	 * points. trackerOpenFlag stays for the game it was watched for; Playing takes it.
	 */
	private void resetPendingState() {
		LuckyCardHelper.dailyBonusVideoFlag = false;
		LuckyCardHelper.scratchVideoFlag = false;
		LuckyCardHelper.questVideoFlag = false;
		LuckyCardHelper.luckyOpenFlag = false;
		LuckyCardHelper.resultScreenVideoFlag = false;
		LuckyCardHelper.playingTrackerVideoFlag = false;
		LuckyCardHelper.playingLuckyVideoFlag = false;
		LuckyCardHelper.deckVideoFlag = false;
		LuckyCardHelper.backgroundVideoFlag = false;
		LuckyCardHelper.storeVideoFlag = false;
	}

	/**
	 * Schedules both daily reminders without cancelling first; re-registering the same
	 * PendingIntent replaces each alarm, so repeated calls leave one noon and one night alarm.
	 */
	private void refreshReminders( ) {
		scheduleNoonReminder();
		scheduleDailyNotification();

	}
	/**
	 * Written only inside enableImmersiveMode; onWindowFocusChanged reads it, so until that method
	 * has run the value is 0 and focus changes apply no flags.
	 */
	int sdkVersion;


	/**
	 * Applies immersive sticky mode from API 19 and installs a listener that restores it whenever
	 * the bars reappear.
	 */
	private void enableImmersiveMode() {
		DebugLog.log(">>DashBoard  hideSystemUI calledS");
		if ((sdkVersion = Build.VERSION.SDK_INT) >= Build.VERSION_CODES.KITKAT) // Android 4.4 and up
		{
			getWindow()
							.getDecorView()
							.setSystemUiVisibility(
											View.SYSTEM_UI_FLAG_LAYOUT_STABLE // 256
															| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // 512
															| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // 1024
															| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 2
															| View.SYSTEM_UI_FLAG_FULLSCREEN // 4
															| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // 4096
			);

			final View decorView = getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					restoreImmersiveMode(decorView, visibility);
				}
			});
		}
	}


	private void setupAds() {
		// This assignment is what startPremiumTimers and startFreeTimers use to build their
		// DeckSelection objects, so it has to happen before onCreate starts the timers.
		activeActivity = this;

		// One callback serves every rewarded ad. The LuckyCardHelper flags choose where the reward
		// goes and are tested in this order, so when several are set only the first one is
		// handled. With no flag set, the reward goes to the dashboard itself.
		RewardCallback rewardCallback = new RewardCallback() {
			@Override
			public void onRewarded() {
				DebugLog.log(">>DashBoard  onRewarded called " + LuckyCardHelper.luckyOpenFlag + " tracker " + LuckyCardHelper.trackerOpenFlag);
				PreferenceManager.dismissLoader();
				LuckyCardHelper.logWatchVideo();
				// Daily bonus video: counts the view, tells DailyBonus to grant its reward through
				// code 1010 when it is alive, and starts the 60 s cooldown on the dashboard video
				// button.
				if (LuckyCardHelper.dailyBonusVideoFlag) {
					PreferenceManager.setWatchVideoTotal(PreferenceManager.getWatchVideoTotal() + 1);
					LuckyCardHelper.dailyBonusVideoFlag = false;
					if (DailyBonus.handler != null)
						DailyBonus.handler.sendEmptyMessage(1010);
					startRewardTimer(bonusDelayMillis);
				} else if (LuckyCardHelper.scratchVideoFlag) {
					DebugLog.log("is scratch after watch video " + LuckyCardHelper.scratchVideoFlag);
					PreferenceManager.setWatchVideoTotal(PreferenceManager.getWatchVideoTotal() + 1);
					scratchTextImage.setVisibility(View.GONE);
					scratchCard.setEnabled(true);
					collectScratchText.setText(getString(com.fenraro.R.string.collect_scratch));
					scratchTextImage.setVisibility(View.GONE);
					scratchCloseButton.setEnabled(false);
					collectScratchText.setEnabled(false);
					if (collectScratchText.getAnimation() != null) {
						collectScratchText.clearAnimation();
					}
				}else if (LuckyCardHelper.questVideoFlag) {
					QuestAdapter.disableButtons(LuckyCardHelper.questVideoHolder);
					LuckyCardHelper.questVideoFlag = false;
					if (QuestAchievement.handler != null) {
						QuestAchievement.handler.sendEmptyMessage(1013);
					}
					PreferenceManager.setChips(gameConfig.chipBalance);
					if (uiHandler != null) {
						uiHandler.sendEmptyMessage(0);
					}
				} else if (LuckyCardHelper.luckyOpenFlag) {

					if (ResultScreen.uiHandler != null) {
						ResultScreen.uiHandler.sendEmptyMessage(1015);
						LuckyCardHelper.luckyOpenFlag = false;
					} else {
						Intent changeScreen = new Intent(DashBoard.this, Playing.class);
						changeScreen.putExtra("POINT_MINUSE", DashBoard.this.betOffset);
						changeScreen.putExtra("POINT_PLUSE", DashBoard.this.maxBet);
						changeScreen.putExtra("MODETYPE", DashBoard.this.gameMode);
						changeScreen.putExtra("BOOTVALUE", DashBoard.this.betAmount);
						startActivity(changeScreen);
						overridePendingTransition(com.fenraro.R.anim.transition_in, com.fenraro.R.anim.none);
					}
					if (LuckyCardHelper.cardDialog != null && LuckyCardHelper.cardDialog.isShowing())
						LuckyCardHelper.cardDialog.dismiss();
				} else if (LuckyCardHelper.trackerOpenFlag) {
					if (LuckyCardHelper.cardDialog != null && LuckyCardHelper.cardDialog.isShowing())
						LuckyCardHelper.cardDialog.dismiss();
					if (ResultScreen.uiHandler != null) {
						ResultScreen.uiHandler.sendEmptyMessage(1018);
						return;
					}
					LuckyCardHelper.showCardTracker(DashBoard.this, 2, DashBoard.this.maxBet, DashBoard.this.betOffset, DashBoard.this.gameMode, DashBoard.this.betAmount,null);
				} else if (LuckyCardHelper.resultScreenVideoFlag) {
					if (ResultScreen.uiHandler != null)
						ResultScreen.uiHandler.sendEmptyMessage(1016);
					LuckyCardHelper.resultScreenVideoFlag = false;

				} else if (LuckyCardHelper.playingTrackerVideoFlag) {
					if (Playing.uiHandler != null)
						Playing.uiHandler.sendEmptyMessage(1019);
					LuckyCardHelper.playingTrackerVideoFlag = false;

				} else if (LuckyCardHelper.playingLuckyVideoFlag) {
					if (Playing.uiHandler != null)
						Playing.uiHandler.sendEmptyMessage(1020);
					LuckyCardHelper.playingLuckyVideoFlag = false;

				} else if (LuckyCardHelper.deckVideoFlag) {
					LuckyCardHelper.deckVideoFlag = false;
					if (DeckSelectionActivity.messageHandler != null)
						DeckSelectionActivity.messageHandler.sendEmptyMessage(1021);
				} else if (LuckyCardHelper.backgroundVideoFlag) {
					LuckyCardHelper.backgroundVideoFlag = false;
					if (DeckSelectionActivity.messageHandler != null)
						DeckSelectionActivity.messageHandler.sendEmptyMessage(1023);
				} else if (LuckyCardHelper.storeVideoFlag) {
					LuckyCardHelper.storeVideoFlag = false;
					if (ChipsStore.messageHandler != null) {
						ChipsStore.messageHandler.sendEmptyMessage(1024);
					}
				} else {
					// Default dashboard reward: counts the video, plays the 500-chip animation and
					// starts the reward timer with rewardCooldownMillis (150000).
					PreferenceManager.setWatchVideoTotal(PreferenceManager.getWatchVideoTotal() + 1);

					if (rewardDialog != null && rewardDialog.isShowing())
						rewardDialog.dismiss();
					animateChipsAdded(500, true);
					startRewardTimer(rewardCooldownMillis);
				}
				// Runs after every branch except the early tracker return, so a reward never
				// leaves a routing flag set for the next video.
				resetPendingState();
				if (outOfChips != null && outOfChips.isShowing()) {
					outOfChips.dismiss();
				}
				if (rewardDialog != null && rewardDialog.isShowing())
					rewardDialog.dismiss();

			}

			@Override
			public void onAdClosed() {
			}
		};
		new InterstitialAdManager(DashBoard.this, DashBoard.this, false);
		rewardVideoHelper = new RewardVideoAds(DashBoard.this, this, rewardCallback);
		facebookVideoManager = new RewardedVideoManager(DashBoard.this, rewardCallback);
		appOpenAdManager= new AppOpenAdManager(this);
	}


    TextView chipsLabelText;


    /**
     * Process-wide helper that also carries today's date fields, filled in onCreate and read by
     * isRewardCollectedToday and recordBonusDate.
     */
    LuckyCardHelper gameConfig = LuckyCardHelper.getInstance();
    /**
     * Cooldown timer for the dashboard video button. rewardTime mirrors its remaining milliseconds
     * and is stored on finish and onDestroy so onCreate can resume it.
     */
    CountDownTimer countdownTimer;
    boolean flagPaused;
    int starRating = 0;

    boolean busy = false;
    /**
     * Storage for the list of days on which the daily bonus was taken; loaded in onCreate and
     * written by recordBonusDate.
     */
    InfoLoader bonusDateStore;


    ArrayList<HashMap<String, String>> collectedDates = new ArrayList<>();

    @SuppressLint("WrongConstant")
    private void scheduleDailyNotification() {
        // The 21:00 counterpart of scheduleNoonReminder: same receiver, request code 21, daily
        // repeat, moved to tomorrow when 21:00 has passed.
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 21); // Set the hour (24 format)
        calendar.set(Calendar.MINUTE, 0); // Set the minute
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) calendar.add(Calendar.DAY_OF_MONTH, 1);

        // Create an intent to trigger the BroadcastReceiver
        Intent broadcastIntent = new Intent(DashBoard.this, DailyNotificationBroadCast.class);
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DebugLog.log(">>DashBoard  orea ma notification avi.");
            broadcastIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 21 with an intent for the same receiver returns the same PendingIntent
            // on every call, so rescheduling replaces the alarm instead of adding another. From
            // API 31 a mutability flag is mandatory, and FLAG_MUTABLE meets that.
            pendingIntent = PendingIntent.getBroadcast(DashBoard.this, 21, broadcastIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        } else {
            DebugLog.log(">>DashBoard  orea thi down ma notification avi.");
            // Below API 26 a fresh intent with the same receiver and flags is used; PendingIntent
            // identity ignores intent flags and extras, so this still matches the code-21 alarm.
            broadcastIntent = new Intent(DashBoard.this, DailyNotificationBroadCast.class);
            broadcastIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getBroadcast(DashBoard.this, 21, broadcastIntent, 0);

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
     * Clears any loader left open by another screen, then creates the static handler. It is built
     * during onCreate on the main thread, so its messages are handled there and may touch views.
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
     * Also records the rating in starRating. Stars below the rating are lit, so 0 lights none
     * and 5 or more lights all five. starImages must hold five views.
     */
    private void setStarRating(int rating) {
        // Called only from onStarSelected with index + 1, so after a tap the rating is between 1
        // and 5.
        this.starRating = rating;
        for (int i = 0; i < 5; i++) {
            if (i < rating) {
                this.starImages[i].setImageResource(R.drawable.star_enable);
            } else {
                this.starImages[i].setImageResource(R.drawable.star_disable);
            }
        }

    }

    /**
     * Runs on the AsyncTask worker. Builds one map of today's day, month, year and day of year
     * under the key names held by gameConfig and hands it to the store; only the store is written,
     * and collectedDates keeps the list loaded in onCreate. Any exception is printed and dropped.
     */
    private void recordBonusDate() {
        try {
            HashMap today = new HashMap();

            today.put(gameConfig.dateSuffix, gameConfig.dayOfMonth + "");
            today.put(gameConfig.monthSuffix, gameConfig.month + "");
            today.put(gameConfig.yearSuffix, gameConfig.year + "");
            today.put(gameConfig.daySuffix, gameConfig.dayOfYear + "");
            bonusDateStore.send(today);


        } catch (Exception e) {
            e.printStackTrace();


        }

    }

    /**
     * getBaseContext is used for the client, and the field is set before loadSavedGame reads it.
     */
    private void showSavedGames(GoogleSignInAccount googleSignInAccount) {
        DebugLog.log(">>DashBoard  showSavedGamesUI called");
        // Get the SnapshotsClient using the authenticated Google Sign In account.
        snapshotsClient = Games.getSnapshotsClient(getBaseContext(), googleSignInAccount);
        loadSavedGame(googleSignInAccount);

    }

    /**
     * Requests games sign-in with the Drive app-folder scope, which saved games need. Registering
     * the listener with this activity ties it to the activity's lifecycle.
     */
    private void signInSilently() {
        this.signInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestScopes(Drive.SCOPE_APPFOLDER).build());
        this.signInClient.silentSignIn().addOnCompleteListener(this, new OnCompleteListener() {
            public void onComplete(Task task) {
                DashBoard.this.onSignInComplete(task);

            }
        });

    }

    /**
     * One cycle lasts 1400 ms. The icon lifts over 0–500 ms, tilts +15° over 500–700, tilts -15°
     * over 700–900 and drops back over 900–1400. The lift is designHeight*-10/720 with integer
     * division, so a designHeight of 1440 gives -20 px. onAnimationEnd starts the next cycle, so it
     * loops until clearAnimation is called, as startRewardTimer does.
     */
    private void animateRewardIcon() {
        AnimationSet animationSet = new AnimationSet(true);

        TranslateAnimation liftAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) ((LuckyCardHelper.designHeight * -10) / 720));
        liftAnimation.setDuration(500);
        liftAnimation.setInterpolator(new LinearInterpolator());
        liftAnimation.setFillAfter(false);

        RotateAnimation tiltAnimation = new RotateAnimation(0.0f, 15.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        tiltAnimation.setDuration(200);
        tiltAnimation.setStartOffset(500);
        tiltAnimation.setRepeatMode(Animation.REVERSE);
        tiltAnimation.setInterpolator(new LinearInterpolator());
        tiltAnimation.setFillAfter(false);

        RotateAnimation tiltBackAnimation = new RotateAnimation(0.0f, -15.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        tiltBackAnimation.setDuration(200);
        tiltBackAnimation.setStartOffset(700);
        tiltBackAnimation.setRepeatMode(Animation.REVERSE);
        tiltBackAnimation.setInterpolator(new LinearInterpolator());
        tiltBackAnimation.setFillAfter(false);

        TranslateAnimation dropAnimation = new TranslateAnimation(0.0f, 0.0f, (float) ((LuckyCardHelper.designHeight * -10) / 720), 0.0f);
        dropAnimation.setDuration(500);
        dropAnimation.setStartOffset(900);
        dropAnimation.setInterpolator(new LinearInterpolator());
        dropAnimation.setFillAfter(false);

        animationSet.addAnimation(liftAnimation);
        animationSet.addAnimation(tiltAnimation);
        animationSet.addAnimation(tiltBackAnimation);
        animationSet.addAnimation(dropAnimation);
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

        this.videoIcon.startAnimation(animationSet);

    }

    /**
     * finish runs first, so its override stores rewardTime and stops timers; System.exit then ends
     * the whole process, including timers and handlers of other screens.
     */
    private void exitApp() {
        finish();
        System.exit(0);

    }

    /**
     * Opens the daily bonus screen on top of the dashboard.
     */
    private void openDailyBonus() {
        startActivity(new Intent(this, DailyBonus.class));

    }

    /**
     * The loop runs to cardOuterImages.length - 1, so only indices 0–3 animate and both arrays need at
     * least four views. Each pair spins in opposite directions, one full turn per 7.2 s (50°/s),
     * repeating without end.
     */
    private void startRotation(ImageView[] outerImages, ImageView[] innerImages) {
        RotateAnimation[] outerRotations = new RotateAnimation[this.cardOuterImages.length];
        RotateAnimation[] innerRotations = new RotateAnimation[this.cardOuterImages.length];
        for (int i = 0; i < this.cardOuterImages.length - 1; i++) {
            outerRotations[i] = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            outerRotations[i].setDuration(7200);
            outerRotations[i].setRepeatCount(Animation.INFINITE);
            outerRotations[i].setInterpolator(new LinearInterpolator());
            outerImages[i].startAnimation(outerRotations[i]);

            innerRotations[i] = new RotateAnimation(0.0f, -360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            innerRotations[i].setDuration(7200);
            innerRotations[i].setRepeatCount(Animation.INFINITE);
            innerRotations[i].setInterpolator(new LinearInterpolator());
            innerImages[i].startAnimation(innerRotations[i]);

        }

    }

    /**
     * The 500 ms delay lets the click sound and dialog close play before the process ends. The
     * delay is posted on uiHandler, so when it is null the dialog closes and the app keeps
     * running.
     */
    private void onExitConfirmed(View view) {
        this.adManager.playClick();
        this.exitDialog.dismiss();

        if (uiHandler != null) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitApp();

                }
            }, 500);
        }
    }

    /**
     * Locks the video button for the given time. Each tick shows the remaining time on the
     * dashboard label and, when the win/loss dialog has been built, on its watch-video button;
     * onFinish clears the stored time, unlocks the button and restarts the icon loop.
     */
    private void startRewardTimer(long durationMillis) {
        DebugLog.log(">>DashBoard  startRewardTimer called " + durationMillis);
        // These views are assigned in scaleViews, so this method depends on scaleViews having run
        // first.
        this.m_vidlin.setEnabled(false);
        this.videoIcon.setEnabled(false);
        this.videoChipsText.setEnabled(false);
        this.m_free_txt.setVisibility(View.GONE);
        this.m_VideoChipsImg.setVisibility(View.GONE);
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();

        }
        // animateRewardIcon restarts itself when it ends, and clearing ends it, so its listener
        // goes first for the icon to stay still during the countdown.
        if (this.videoIcon.getAnimation() != null) {
            this.videoIcon.getAnimation().setAnimationListener(null);
            this.videoIcon.clearAnimation();
        }
        // Counting down by one second: with 60000 ms the labels pass through values such as
        // "00:59" before onFinish resets them to "500".
        this.countdownTimer = new CountDownTimer(durationMillis, 1000) {
            @Override
            public void onFinish() {
                DashBoard.this.flagPaused = true;
                PreferenceManager.setRewardTime(0);
                DashBoard.this.rewardTime = 0;
                DashBoard.this.m_vidlin.setEnabled(true);
                DashBoard.this.videoIcon.setEnabled(true);
                DashBoard.this.videoChipsText.setEnabled(true);
                DashBoard.this.m_free_txt.setVisibility(View.VISIBLE);
                DashBoard.this.m_VideoChipsImg.setVisibility(View.VISIBLE);
                DashBoard.this.videoChipsText.setText("500");
                if (DashBoard.this.rewardTexts[0] != null) {
                    DashBoard.this.rewardTexts[0].setEnabled(true);
                    DashBoard.this.rewardTexts[0].setText("Watch Video");

                }
                DashBoard.this.animateRewardIcon();

            }

            @Override
            public void onTick(long millisUntilFinished) {
                DashBoard.this.rewardTime = millisUntilFinished;
                DashBoard.this.videoChipsText.setText(DashBoard.this.formatDuration(millisUntilFinished));
                if (DashBoard.this.rewardTexts[0] != null) {
                    DashBoard.this.rewardTexts[0].setEnabled(false);
                    DashBoard.this.rewardTexts[0].setText(DashBoard.this.formatDuration(millisUntilFinished));

                }

            }
        }.start();

    }

    /**
     * Static, so scratchFrame, collectScratchText, m_chipsTxt and pulseAnimation must already
     * be set by a live dashboard. Adds scratchReward to the stored chips before refreshing the
     * balance text. The log line joins the two numbers as text: 1200 chips and a reward of 300
     * print as "callbacks 1200300".
     */
    public static void showRewardMessage(String collectText) {
        DebugLog.log("callbacks " + PreferenceManager.getChips() + scratchReward);
        scratchFrame.removeAllViews();
        collectScratchText.setEnabled(true);
        collectScratchText.setText(collectText);

        scratched = true;
        collectScratchText.startAnimation(pulseAnimation);
        PreferenceManager.setChips(PreferenceManager.getChips() + scratchReward);
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(0);

        }
        m_chipsTxt.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));

    }

    private void onExitCancelled(View view) {
        this.adManager.playClick();
        this.exitDialog.dismiss();

    }

    /**
     * Returns true on or before the install day, so the day of installation counts as already
     * collected. Afterwards it searches collectedDates for an entry matching all four parts:
     * installed on day 40 of the install year, day 40 gives true and day 41 with no entry gives
     * false. A record missing a key makes parseInt throw.
     */
    private boolean isRewardCollectedToday() {
        if (gameConfig.year < PreferenceManager.getInstallYear()) {
            DebugLog.log(">>DashBoard Date before Install111:>> ");
            return true;
        } else if (gameConfig.year == PreferenceManager.getInstallYear() && gameConfig.dayOfYear <= PreferenceManager.getInstallDay()) {
            DebugLog.log(">>DashBoard Date before Install222:>> ");
            return true;
        }

        if (this.collectedDates.size() > 0) {
            for (int i = 0; i < this.collectedDates.size(); i++) {
                int day = Integer.parseInt(this.collectedDates.get(i).get(gameConfig.dateSuffix));
                int month = Integer.parseInt(this.collectedDates.get(i).get(gameConfig.monthSuffix));
                int year = Integer.parseInt(this.collectedDates.get(i).get(gameConfig.yearSuffix));
                int dayOfYear = Integer.parseInt(this.collectedDates.get(i).get(gameConfig.daySuffix));
                DebugLog.log(">>DashBoard Date:    " + day + "-" + month + "-" + year);
                if (gameConfig.dayOfMonth == day && gameConfig.month == month && gameConfig.year == year && gameConfig.dayOfYear == dayOfYear) {
                    DebugLog.log(">>DashBoard Already Collected on Date:>> " + day + "-" + month + "-" + year);
                    return true;
                }
            }

        }
        return false;
    }

    private void onMessageDialogClosed(View view) {
        this.messageDialog.dismiss();
        this.adManager.playClick();

    }

    /**
     * Replaces the snapshot contents with data, sets the description and the app icon as cover
     * image, and commits and closes in one call. The returned task completes when the commit has
     * been written.
     */
    private Task<SnapshotMetadata> commitSnapshot(Snapshot snapshot, byte[] data, String description, GoogleSignInAccount googleSignInAccount) {
        snapshot.getSnapshotContents().writeBytes(data);
        Bitmap coverImage = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
        SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder().setDescription(description).setCoverImage(coverImage).build();

        return Games.getSnapshotsClient(this, googleSignInAccount).commitAndClose(snapshot, metadataChange);


    }

    private void onMoreGameClose(View view) {
        this.adManager.playClick();
        this.moreGameDialog.dismiss();

    }

    private void stopRotation(ImageView[] outerImages, ImageView[] innerImages) {
        // Iterates by outerImages.length, so innerImages must be at least as long as outerImages.
        for (int i = 0; i < outerImages.length; i++) {

            if (outerImages[i].getAnimation() != null) {
                outerImages[i].clearAnimation();
            }
            if (innerImages[i].getAnimation() != null) {
                innerImages[i].clearAnimation();
            }

        }
    }

    private void onOutOfChipsClose(View view) {
        this.adManager.playClick();
        this.outOfChips.dismiss();

    }

    /**
     * billingClient is static and built in onCreate, so this needs a dashboard to have been
     * created; the purchase token is the only identifier sent.
     */
    private void consumePurchase(final Purchase purchase) {
        DebugLog.log(">>DashBoard  ConsumePurchased called");
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        // The consume result is forwarded to the static onPurchaseConsumed, so it does not
        // depend on this instance.
        ConsumeResponseListener onConsumeListener = (result, token) -> DashBoard.onPurchaseConsumed(result, token);

        billingClient.consumeAsync(consumeParams, onConsumeListener);

    }

    /**
     * The store is started before the dialog is dismissed, so the transition runs while the dialog
     * closes.
     */
    private void openChipsStore(View view) {
        this.adManager.playClick();
        startActivity(new Intent(this, ChipsStore.class));
        overridePendingTransition(R.anim.transition_in, R.anim.transition_out);
        this.outOfChips.dismiss();

    }

    /**
     * Clears the first-time flag first, then writes zeroed stats for the three modes. Partnership
     * adds blind-nil fields and double-nil adds double-nil fields; these strings become SOLODATA,
     * PARTERSHIPDATA and DOUBLENILLDATA in the cloud save.
     */
    private void initProfileData() {
        DebugLog.log(">>DashBoard  profile data called");
        PreferenceManager.setFirstTime(false);
        JSONObject soloData = new JSONObject();
        try {
            soloData.put("played", 0);
            soloData.put("won", 0);
            soloData.put("success_rate", 0);
            soloData.put("nill", 0);
            soloData.put("nill_won", 0);
            soloData.put("nill_success", 0);

        } catch (JSONException e) {
            e.printStackTrace();

        }
        PreferenceManager.setSoloData(soloData.toString());
        JSONObject partnershipData = new JSONObject();
        try {
            partnershipData.put("played", 0);
            partnershipData.put("won", 0);
            partnershipData.put("success_rate", 0);
            partnershipData.put("nill", 0);
            partnershipData.put("nill_won", 0);
            partnershipData.put("nill_success", 0);
            partnershipData.put("blind_nill", 0);
            partnershipData.put("blind_nill_won", 0);
            partnershipData.put("bnill_success", 0);

        } catch (JSONException e) {
            e.printStackTrace();

        }
        PreferenceManager.setPartnershipData(partnershipData.toString());
        JSONObject doubleNilData = new JSONObject();
        try {
            doubleNilData.put("played", 0);
            doubleNilData.put("won", 0);
            doubleNilData.put("success_rate", 0);
            doubleNilData.put("nill", 0);
            doubleNilData.put("nill_won", 0);
            doubleNilData.put("nill_success", 0);
            doubleNilData.put("double_nill", 0);
            doubleNilData.put("double_nill_won", 0);
            doubleNilData.put("double_nill_success", 0);

        } catch (JSONException e) {
            e.printStackTrace();

        }
        PreferenceManager.setDoubleNilData(doubleNilData.toString());


    }

    /**
     * A tap inside the debounce second returns before the dialog is dismissed. Otherwise the
     * dialog closes in both the video and the no-network cases. No routing flag is set here, so
     * the reward lands in the default branch of the setupAds callback.
     */
    private void onWatchVideoClicked(View view) {
        this.adManager.playClick();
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
        this.outOfChips.dismiss();

    }

    /**
     * One cycle takes 3 s on m_deckImage: grow from 0.8 to 1.0 over 0–1 s, wobble ±5° over 1–2 s
     * with CycleInterpolator(5) giving five swings, shrink back over 2–3 s. AnimationSet(false)
     * lets each child keep its own interpolator.
     */
    private void animateBadge() {
        ScaleAnimation growAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        growAnimation.setDuration(1000);
        growAnimation.setFillAfter(false);
        growAnimation.setInterpolator(new LinearInterpolator());

        RotateAnimation wobbleAnimation = new RotateAnimation(-5.0f, 5.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        wobbleAnimation.setDuration(1000);
        wobbleAnimation.setStartOffset(1000);
        wobbleAnimation.setRepeatMode(Animation.REVERSE);
        wobbleAnimation.setInterpolator(new CycleInterpolator(5.0f));

        ScaleAnimation shrinkAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shrinkAnimation.setDuration(1000);
        shrinkAnimation.setStartOffset(2000);
        shrinkAnimation.setFillAfter(false);
        shrinkAnimation.setInterpolator(new LinearInterpolator());

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(wobbleAnimation);
        animationSet.addAnimation(growAnimation);
        animationSet.addAnimation(shrinkAnimation);

        // Index 2 is shrinkAnimation only because of the add order above. Reordering the adds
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
        this.m_deckImage.startAnimation(animationSet);

    }

    /**
     * Reads the boolean "data" from the server reply. The log call reads it first, so a reply
     * without that key throws before anything is forwarded; when ChipsStore is alive the purchase
     * and the result are stored on LuckyCardHelper and code 1011 tells the store.
     */
    private static void handleConsumeResponse(final Purchase purchase, JSONObject jSONObject) {
        try {
            DebugLog.log("Exception responce " + jSONObject.getBoolean("data"));
            if (ChipsStore.messageHandler != null) {
                LuckyCardHelper.pendingPurchase = purchase;
                LuckyCardHelper.purchaseDone = jSONObject.getBoolean("data");
                ChipsStore.messageHandler.sendEmptyMessage(1011);

            }
        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    /**
     * Builds the YES/NO exit confirmation and does nothing while one is already showing. Button 1
     * confirms through onExitConfirmed and button 2 only closes.
     */
    @SuppressLint("WrongViewCast")
    private void showExitDialog(String title, String message) {
        if (this.exitDialog != null && this.exitDialog.isShowing()) {
            return;

        }
        this.exitDialog = new Dialog(this, R.style.DialogTheme);
        // The no-title feature must be requested before setContentView.
        this.exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.exitDialog.setContentView(R.layout.exit_dialog);
        this.exitDialog.setCancelable(false);
        exitDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        LinearLayout.LayoutParams linearParams;

        // Sizes are in design units and are scaled to the screen: widths through scaleWidth and
        // heights through scaleToScreen.
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) this.exitDialog.findViewById(R.id.main_back).getLayoutParams();
        frameParams.width = LuckyCardHelper.scaleWidth(876);
        frameParams.height = scaleToScreen(399);

        TextView headerText = (TextView) this.exitDialog.findViewById(R.id.title);
        frameParams = (FrameLayout.LayoutParams) headerText.getLayoutParams();
        frameParams.topMargin = scaleToScreen(10);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(40.0f));
        headerText.setTypeface(AppFonts.typeface);

        frameParams = (FrameLayout.LayoutParams) this.exitDialog.findViewById(R.id.main_center_linear).getLayoutParams();
        frameParams.height = scaleToScreen(260);
        frameParams.bottomMargin = scaleToScreen(40);

        TextView bodyText = (TextView) this.exitDialog.findViewById(R.id.msg);

        linearParams = (LinearLayout.LayoutParams) bodyText.getLayoutParams();
        linearParams.width = LuckyCardHelper.scaleWidth(730);
        bodyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30.0f));
        bodyText.setTypeface(AppFonts.typeface);

        linearParams = (LinearLayout.LayoutParams) this.exitDialog.findViewById(R.id.button_linear).getLayoutParams();
        linearParams.topMargin = scaleToScreen(40);

        TextView btn1 = (TextView) this.exitDialog.findViewById(R.id.button1);

        linearParams = (LinearLayout.LayoutParams) btn1.getLayoutParams();
        linearParams.width = LuckyCardHelper.scaleWidth(178);
        linearParams.height = scaleToScreen(78);
        linearParams.leftMargin = LuckyCardHelper.scaleWidth(20);

        btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(25.0f));
        btn1.setTypeface(AppFonts.typeface);

        TextView btn2 = (TextView) this.exitDialog.findViewById(R.id.button2);
        linearParams = (LinearLayout.LayoutParams) btn2.getLayoutParams();
        linearParams.width = LuckyCardHelper.scaleWidth(178);
        linearParams.height = scaleToScreen(78);

        btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(25.0f));
        btn2.setTypeface(AppFonts.typeface);
        btn2.setVisibility(View.VISIBLE);
        btn2.setBackgroundResource(R.drawable.btn_no);

        headerText.setText(title);
        bodyText.setText(message);
        btn1.setText("YES");
        btn2.setText("NO");
        btn1.setOnClickListener(v -> onExitConfirmed(v));
        btn2.setOnClickListener(v -> onExitCancelled(v));
        this.exitDialog.show();
    }

    /**
     * Network errors from the receipt check are only logged; the store gets no message for them.
     */
    private static void logUrlException(VolleyError exception) {
        DebugLog.log("Exception url " + exception);

    }


	/**
	 * The four top-right icons icon1..icon4; onClick maps them to rate us, quests, achievements
	 * and settings.
	 */
	ImageView[] m_cardImage = new ImageView[4];
	ImageView[] m_cardIcon = new ImageView[5];
	ImageView[] m_cardText = new ImageView[5];
	LinearLayout m_chipsEntry[] = new LinearLayout[3];
	TextView m_entryChips[] = new TextView[3];
	TextView m_betPoint[] = new TextView[3];


	LinearLayout m_buy_lin, m_vidlin;
	TextView m_free_txt;
	ImageView m_VideoChipsImg, m_deckImage;

	TextView m_nameTxt;
	/**
	 * Static so showRewardMessage can refresh the balance; assigned in scaleViews.
	 */
	static TextView m_chipsTxt;
	TextView m_video_totalChips;

	TextView m_version_code;

	Dialog m_popupDialog;
	Dialog m_noticeDialog;
	Dialog m_alertDialog;
	public static long lastSaveTime = 0;
	public static long lastSyncTime = 0;
	public static long lastPlayTime = 0;
	public static long m_lastRewardTime = 0;
	static boolean m_isPemiumAd;

	/**
	 * Looks up and sizes every dashboard view and registers this activity as their click listener.
	 * Ids are built as strings, so a missing id gives identifier 0, findViewById returns null and
	 * the next getLayoutParams throws.
	 */
	private void scaleViews() {
		View headerView = findViewById(R.id.header);
		FrameLayout.LayoutParams headerParam=(FrameLayout.LayoutParams)headerView.getLayoutParams();
		headerParam.height= scaleToScreen(123);

		View lftLayout = findViewById(R.id.top_left_linear);
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) lftLayout.getLayoutParams();
		param.topMargin = scaleToScreen(10);

		avatarImage = findViewById(R.id.user_img);
		LinearLayout.LayoutParams LeftImg = (LinearLayout.LayoutParams) avatarImage.getLayoutParams();
		LeftImg.height = scaleToScreen(96);
		LeftImg.width = LeftImg.height;
		LeftImg.leftMargin = LuckyCardHelper.scaleWidth(8);
		avatarImage.setOnClickListener(this);

		View profileLay = findViewById(R.id.profile_frm);
		LinearLayout.LayoutParams profParam = (LinearLayout.LayoutParams) profileLay.getLayoutParams();
		profParam.leftMargin = LuckyCardHelper.scaleWidth(20);

		m_nameTxt = findViewById(R.id.user_name);
		// With TypedValue.COMPLEX_UNIT_PX the value from scaleFont is used as raw pixels
		// and is not scaled again by density.
		m_nameTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30));
		m_nameTxt.setTypeface(AppFonts.typeface);

		View chips_frm = findViewById(R.id.gold_frm);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chips_frm.getLayoutParams();
		params.topMargin = scaleToScreen(8);

		View chipsIcon = findViewById(R.id.chips_icon);
		params = (LinearLayout.LayoutParams) chipsIcon.getLayoutParams();
		params.width = scaleToScreen(35);
		params.height = scaleToScreen(37);
		params.topMargin = scaleToScreen(6);

		m_chipsTxt = findViewById(R.id.user_gold);
		LinearLayout.LayoutParams chpsParams = (LinearLayout.LayoutParams) m_chipsTxt.getLayoutParams();
		chpsParams.leftMargin = LuckyCardHelper.scaleWidth(4);
		m_chipsTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30));
		m_chipsTxt.setTypeface(AppFonts.typeface);

		m_buy_lin = findViewById(R.id.buy_lin);
		LinearLayout.LayoutParams m_buylinParm = (LinearLayout.LayoutParams) m_buy_lin.getLayoutParams();
		m_buylinParm.width = LuckyCardHelper.scaleWidth(336);
		m_buylinParm.height = scaleToScreen(77);

		View ic_buy = findViewById(R.id.ic_buy);
		LinearLayout.LayoutParams m_icbuyParm = (LinearLayout.LayoutParams) ic_buy.getLayoutParams();
		m_icbuyParm.width = LuckyCardHelper.scaleWidth(128);
		m_icbuyParm.height = scaleToScreen(70);

		View txt_buy = findViewById(R.id.txt_buy);
		LinearLayout.LayoutParams m_txtbuyParm = (LinearLayout.LayoutParams) txt_buy.getLayoutParams();
		m_txtbuyParm.width = LuckyCardHelper.scaleWidth(177);
		m_txtbuyParm.height = scaleToScreen(38);

		m_buy_lin.setOnClickListener(this);
		ic_buy.setOnClickListener(this);
		txt_buy.setOnClickListener(this);

		m_vidlin = findViewById(R.id.video_lin);
		LinearLayout.LayoutParams vidLinParams = (LinearLayout.LayoutParams) m_vidlin.getLayoutParams();
		vidLinParams.width = LuckyCardHelper.scaleWidth(220);
		vidLinParams.height = scaleToScreen(42);

		m_free_txt = findViewById(R.id.free_txt);
		m_free_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(24));
		m_free_txt.setTypeface(AppFonts.typeface);


		videoIcon = (ImageView) findViewById(R.id.ic_video);
		LinearLayout.LayoutParams m_videoImgParn = (LinearLayout.LayoutParams) videoIcon.getLayoutParams();
		m_videoImgParn.width = LuckyCardHelper.scaleWidth(52);
		m_videoImgParn.height = scaleToScreen(50);

		m_VideoChipsImg = (ImageView) findViewById(R.id.ic_video_chips);
		LinearLayout.LayoutParams m_VideoChipsImgPN = (LinearLayout.LayoutParams) m_VideoChipsImg.getLayoutParams();
		m_VideoChipsImgPN.width = scaleToScreen(26);
		m_VideoChipsImgPN.height = scaleToScreen(27);

		m_vidlin.setOnClickListener(this);
		m_free_txt.setOnClickListener(this);
		videoIcon.setOnClickListener(this);
		m_VideoChipsImg.setOnClickListener(this);

		videoChipsText = findViewById(R.id.video_chips);
		videoChipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(24));
		videoChipsText.setTypeface(AppFonts.typeface);

		m_deckImage = (ImageView) findViewById(R.id.btn_deck);
		LinearLayout.LayoutParams m_deckImageParams = (LinearLayout.LayoutParams) m_deckImage.getLayoutParams();
		m_deckImageParams.width = LuckyCardHelper.scaleWidth(142);
		m_deckImageParams.height = scaleToScreen(111);
		m_deckImageParams.rightMargin = LuckyCardHelper.scaleWidth(-60);
		m_deckImageParams.leftMargin = LuckyCardHelper.scaleWidth(20);
		m_deckImage.setOnClickListener(this);

		//RIGHT SIDE
		View rightLayout = findViewById(R.id.top_right_linear);
		RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
		param1.rightMargin = LuckyCardHelper.scaleWidth(10);

		LinearLayout.LayoutParams mparam;
		for (int i = 0; i < m_cardImage.length; i++) {
			m_cardImage[i] = findViewById((getResources().getIdentifier("icon" + (i + 1), "id", getPackageName())));
			m_cardImage[i].setOnClickListener(this);
			// The cast has to match the parent layout: icons 1 and 4 sit in LinearLayouts and
			// icons 2 and 3 in FrameLayouts, and a wrong type throws ClassCastException.
			if (i == 0) {
				params = (LinearLayout.LayoutParams) m_cardImage[i].getLayoutParams();
				params.width = LuckyCardHelper.scaleWidth(90);
				params.height = scaleToScreen(90);
			} else if (i == 1 || i == 2) {
				// these two icons sit inside a FrameLayout
				FrameLayout.LayoutParams m_cardImgParams = (FrameLayout.LayoutParams) m_cardImage[i].getLayoutParams();
				m_cardImgParams.width = LuckyCardHelper.scaleWidth(90);
				m_cardImgParams.height = scaleToScreen(90);
			} else if (i == 3) {
				params = (LinearLayout.LayoutParams) m_cardImage[i].getLayoutParams();
				params.width = LuckyCardHelper.scaleWidth(90);
				params.height = scaleToScreen(90);
			}


			// Only frm1 and frm2 exist as wrappers, so the margin is applied for the first two
			// icons.
			if (i < 2)
			{
				View frmLin = findViewById(getResources().getIdentifier("frm" + (i + 1), "id", getPackageName()));
				mparam = (LinearLayout.LayoutParams) frmLin.getLayoutParams();
				mparam.leftMargin = LuckyCardHelper.scaleWidth(10);
			}
		}

		questBadge=(TextView)findViewById(R.id.quest_counter);
		FrameLayout.LayoutParams ques_param=(FrameLayout.LayoutParams)questBadge.getLayoutParams();
		ques_param.width =ques_param.height= scaleToScreen(40);
		questBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(20));

		achievementBadge=(TextView)findViewById(R.id.achiev_counter);
		FrameLayout.LayoutParams achieve_param=(FrameLayout.LayoutParams)achievementBadge.getLayoutParams();
		achieve_param.width =achieve_param.height= scaleToScreen(40);
		achievementBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(20));


		m_video_totalChips = (TextView) findViewById(R.id.watch_video_txt);
		final FrameLayout.LayoutParams videoPreDiscParam = (FrameLayout.LayoutParams) m_video_totalChips.getLayoutParams();
		videoPreDiscParam.leftMargin = LuckyCardHelper.scaleWidth(200);
		videoPreDiscParam.topMargin = scaleToScreen(150);
		m_video_totalChips.setVisibility(View.INVISIBLE);
		m_video_totalChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(22));
		m_video_totalChips.setTypeface(AppFonts.typeface);

		m_version_code = (TextView) findViewById(R.id.version_code);
		final FrameLayout.LayoutParams versionCodeParm = (FrameLayout.LayoutParams) m_version_code.getLayoutParams();
		versionCodeParm.rightMargin = LuckyCardHelper.scaleWidth(10);
		versionCodeParm.bottomMargin = scaleToScreen(10);
		m_version_code.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(22));
		m_version_code.setTypeface(AppFonts.typeface);

		try
		{
			// getVersionCode already returns -1 instead of throwing when the package is not found,
			// so the try only guards against other failures.
			int versionCode = getVersionCode();
			m_version_code.setText(versionCode + "");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		final View scrollView = findViewById(R.id.scrollview);
		final FrameLayout.LayoutParams scrollParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
		scrollParams.leftMargin = LuckyCardHelper.scaleWidth(10);
		scrollParams.rightMargin = LuckyCardHelper.scaleWidth(10);

		// One pass per card, ids suffixed 1 to 5. The bound comes from cardOuterImages, so
		// cardInnerImages, m_cardIcon and m_cardText must be at least as long.
		for (int i = 0; i < cardOuterImages.length; i++) {
			View linear = findViewById(getResources().getIdentifier("lin_frm" + (i + 1), "id", getPackageName()));
			mparam = (LinearLayout.LayoutParams) linear.getLayoutParams();
			mparam.leftMargin = LuckyCardHelper.scaleWidth(i == 0 ? 0 : 30);
			cardOuterImages[i] = findViewById(getResources().getIdentifier("out_img" + (i + 1), "id", getPackageName()));
			FrameLayout.LayoutParams outerParams = (FrameLayout.LayoutParams) cardOuterImages[i].getLayoutParams();
			outerParams.width = scaleToScreen(258);
			outerParams.height = scaleToScreen(258);

			cardInnerImages[i] = findViewById(getResources().getIdentifier("c_img" + (i + 1), "id", getPackageName()));
			FrameLayout.LayoutParams innerParams = (FrameLayout.LayoutParams) cardInnerImages[i].getLayoutParams();
			innerParams.width = scaleToScreen(258);
			innerParams.height = scaleToScreen(258);

			m_cardIcon[i] = findViewById(getResources().getIdentifier("c_icon" + (i + 1), "id", getPackageName()));
			LinearLayout.LayoutParams m_cardIconParams = (LinearLayout.LayoutParams) m_cardIcon[i].getLayoutParams();
			switch (i) {
				case 0:
					m_cardIconParams.width = LuckyCardHelper.scaleWidth(151);
					m_cardIconParams.height = scaleToScreen(118);
					break;

				case 1:
					m_cardIconParams.width = LuckyCardHelper.scaleWidth(164);
					m_cardIconParams.height = scaleToScreen(98);
					break;

				case 2:
					m_cardIconParams.width = LuckyCardHelper.scaleWidth(151);
					m_cardIconParams.height = scaleToScreen(129);
					break;

				case 3:
					m_cardIconParams.width = LuckyCardHelper.scaleWidth(164);
					m_cardIconParams.height = scaleToScreen(130);
					break;

				case 4:
					m_cardIconParams.width = LuckyCardHelper.scaleWidth(140);
					m_cardIconParams.height = scaleToScreen(115);
					break;
			}

			m_cardText[i] = findViewById(getResources().getIdentifier("c_txt" + (i + 1), "id", getPackageName()));
			LinearLayout.LayoutParams m_cardTextParams = (LinearLayout.LayoutParams) m_cardText[i].getLayoutParams();
			switch (i) {
				case 0:
					m_cardTextParams.width = LuckyCardHelper.scaleWidth(112);
					m_cardTextParams.height = scaleToScreen(80);
					m_cardTextParams.topMargin = scaleToScreen(-30);
					break;

				case 1:
					m_cardTextParams.width = LuckyCardHelper.scaleWidth(133);
					m_cardTextParams.height = scaleToScreen(76);
					break;

				case 2:
					m_cardTextParams.width = LuckyCardHelper.scaleWidth(164);
					m_cardTextParams.height = scaleToScreen(81);
					break;

				case 3:
					m_cardTextParams.width = LuckyCardHelper.scaleWidth(167);
					m_cardTextParams.height = scaleToScreen(80);
					m_cardTextParams.topMargin = scaleToScreen(-30);
					break;

				case 4:
					m_cardTextParams.width = LuckyCardHelper.scaleWidth(131);
					m_cardTextParams.height = scaleToScreen(79);
					m_cardTextParams.topMargin = scaleToScreen(-30);
					break;
			}

			cardOuterImages[i].setOnClickListener(this);
			cardInnerImages[i].setOnClickListener(this);
			m_cardIcon[i].setOnClickListener(this);
			m_cardText[i].setOnClickListener(this);

			// m_chipsEntry holds three rows, so only the first three cards get bet rows; cards 4
			// and 5 open dialogs rather than starting a game.
			if (i < m_chipsEntry.length) {
				m_chipsEntry[i] = findViewById(getResources().getIdentifier("bet_point_lin" + (i + 1), "id", getPackageName()));
				LinearLayout.LayoutParams chipsEntryParam = (LinearLayout.LayoutParams) m_chipsEntry[i].getLayoutParams();
				chipsEntryParam.width = LuckyCardHelper.scaleWidth(250);
				chipsEntryParam.height = scaleToScreen(54);
				chipsEntryParam.topMargin = scaleToScreen(20);

				View chips_icon = findViewById(getResources().getIdentifier("chips_icon" + (i + 1), "id", getPackageName()));
				LinearLayout.LayoutParams param_icon = (LinearLayout.LayoutParams) chips_icon.getLayoutParams();
				param_icon.width = scaleToScreen(33);
				param_icon.height = scaleToScreen(35);
				param_icon.topMargin = scaleToScreen(4);

				m_entryChips[i] = findViewById(getResources().getIdentifier("entry_gold" + (i + 1), "id", getPackageName()));
				LinearLayout.LayoutParams lblParams = (LinearLayout.LayoutParams) m_entryChips[i].getLayoutParams();
				lblParams.topMargin = scaleToScreen(4);
				lblParams.leftMargin = LuckyCardHelper.scaleWidth(4);
				m_entryChips[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(22));
				m_entryChips[i].setTypeface(AppFonts.typeface);

				View line = findViewById(getResources().getIdentifier("line" + (i + 1), "id", getPackageName()));
				LinearLayout.LayoutParams lineParam = (LinearLayout.LayoutParams) line.getLayoutParams();
				lineParam.width = LuckyCardHelper.scaleWidth(1);
				lineParam.height = scaleToScreen(32);
				lineParam.leftMargin = lineParam.rightMargin = LuckyCardHelper.scaleWidth(8);

				View flag_icon = findViewById(getResources().getIdentifier("flag" + (i + 1), "id", getPackageName()));
				LinearLayout.LayoutParams param_flag = (LinearLayout.LayoutParams) flag_icon.getLayoutParams();
				param_flag.width = LuckyCardHelper.scaleWidth(23);
				param_flag.height = scaleToScreen(26);
				param_flag.topMargin = scaleToScreen(4);

				m_betPoint[i] = findViewById(getResources().getIdentifier("point" + (i + 1), "id", getPackageName()));
				LinearLayout.LayoutParams pointParam = (LinearLayout.LayoutParams) m_betPoint[i].getLayoutParams();
				pointParam.topMargin = scaleToScreen(4);
				pointParam.leftMargin = LuckyCardHelper.scaleWidth(4);
				m_betPoint[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(22));
				m_betPoint[i].setTypeface(AppFonts.typeface);

				m_chipsEntry[i].setOnClickListener(this);
				m_entryChips[i].setOnClickListener(this);
				m_betPoint[i].setOnClickListener(this);
			}


		}
	}
	/**
	 * adManager must be set before any icon can be clicked. The click runs before the bet
	 * change.
	 */
	private void onMinDecrease(View v) {
		adManager.playClick();
		adjustBet(1);
	}

	private void onMaxDecrease(View v) {
		adManager.playClick();
		adjustBet(2);
	}

	/**
	 * An empty string means nothing is saved yet, so local progress is uploaded. A larger local
	 * PLAYED count wins too, for example 12 local against 10 in the cloud. With equal or fewer
	 * local games the cloud values overwrite the preferences. A missing required key throws after
	 * the earlier setters have run, leaving a partial restore.
	 */
	private void handleSnapshotData(String json, GoogleSignInAccount googleSignInAccount)
	{
		DebugLog.log(">>DashBoard  HandleSnapshotData called ");
		if(json.equals(""))
		{
			DebugLog.log(">>DashBoard  return HandleSnapshotData called" );
			saveGameToCloud(googleSignInAccount);
			return;
		}

		JSONObject object = null;
		try
		{
			object = new JSONObject(json);
			DebugLog.log(">>DashBoard  Object "+object );
			// local progress is newer than the cloud snapshot, so upload it instead of restoring
			if(PreferenceManager.getGamePlayCount() > object.getLong("PLAYED"))
			{
				DebugLog.log(">>DashBoard  Offline hato user and data save che sync karva gyo" );
				saveGameToCloud(googleSignInAccount);
				return;
			}
			PreferenceManager.setUserName(object.getString("User_Name"));
			PreferenceManager.setChips(object.getLong("Chips"));
			PreferenceManager.setSoloData(object.getJSONObject("SOLODATA").toString());
			PreferenceManager.setPartnershipData(object.getJSONObject("PARTERSHIPDATA").toString());
			PreferenceManager.setDoubleNilData(object.getJSONObject("DOUBLENILLDATA").toString());
			PreferenceManager.setJokerWonCount(object.getInt("JOKER_WON_COUNT"));
			PreferenceManager.setDoubleNilWonCount(object.getInt("DOUBLE_NIL_WON_COUNT"));
			PreferenceManager.setWhizWonCount(object.getInt("WHIZ_WON_COUNT"));
			PreferenceManager.setSuicideWonCount(object.getInt("SUICIDE_WON_COUNT"));
			PreferenceManager.setMirrorWonCount(object.getInt("MIRROR_WON_COUNT"));
			PreferenceManager.setSoloWonCount(object.getInt("SOLO_WON_COUNT"));
			PreferenceManager.setWatchVideoTotal(object.getInt("video_icon"));
			PreferenceManager.setJokerWonClaimCountLife(object.getInt("JOKER_WON_CLAIM_COUNT_LIFE"));
			PreferenceManager.setDoubleNilWonClaimCountLife(object.getInt("DOUBLENILWONCLAIMCOUNTLIFE"));
			PreferenceManager.setWhizWonClaimCountLife(object.getInt("WHIZ_WON_CLAIM_COUNT_LIFE"));
			PreferenceManager.setSuicideWonClaimCountLife(object.getInt("SUICIDE_WON_CLAIM_COUNT_LIFE"));
			PreferenceManager.setSoloWonClaimCountLife(object.getInt("SOLO_WON_CLAIM_COUNT_LIFE"));
			PreferenceManager.setMirrorWonClaimCountLife(object.getInt("MIRROR_WON_CLAIM_COUNT_LIFE"));
			PreferenceManager.setWatchVideoClaimCountLife(object.getInt("WATCH_VIDEO_CLAIM_COUNT_LIFE"));
			PreferenceManager.setGamePlayCount(object.getLong("PLAYED"));
			PreferenceManager.setRemoveAdsClaimLife(object.getInt("REMOVE_ADS_CLAIM_LIFE"));
			PreferenceManager.setSignInClaimLife(object.getInt("SIGN_IN_CLAIM_LIFE"));
			PreferenceManager.setJokerUnlockLife(object.getInt("JOKER_UNLOCK_LIFE"));
			PreferenceManager.setDoubleNilUnlockLife(object.getInt("DOUBLE_NIL_UNLOCK_LIFE"));

			if (object.has("DECK_DATA")) {
				PreferenceManager.setDeckData(object.getString("DECK_DATA"));
			}

			if (object.has("DECK_ID")) {
				PreferenceManager.setDeckName(object.getInt("DECK_ID"));
			}

			// The labels and premium timers are refreshed because the restore may have changed
			// chips, name and deck data. Tasks continuations without an executor run on the main
			// thread, so touching views here is allowed.
			m_chipsTxt.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));
			m_nameTxt.setText(PreferenceManager.getUserName());
			startPremiumTimers();

		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}

	}

	private void onMinIncrease(View v) {
		adManager.playClick();
		adjustBet(3);
	}


    static ArrayList<IntValue> trackerEntries = new ArrayList<>();
    static ArrayList<IntValue> shellCards = new ArrayList<>();
    Dialog rateUsDialog;
    Dialog settingsDialog;
    Dialog outOfChips;
    /**
     * Paired step tables for the bet dialog. maxBetIndex indexes maximumBetLimits and minBetIndex
     * indexes minimumBetValues. Index 0 is what the dialog shows when it opens. adjustBet disables
     * its buttons against the lengths of these arrays, so entries can be added or removed without
     * other changes.
     */
    int[] maximumBetLimits={100,150,200,250,300,350,400};
    /**
     * Paired with maximumBetLimits: the starting -150 is betOffset's default, and the text shown
     * from this array becomes betOffset in onBetConfirmed.
     */
    int[] minimumBetValues={-150,-200,-250,-300,-350,-400,-450};
    /**
     * Lower point limit for the next game, passed to Playing as POINT_MINUSE.
     */
    int betOffset = -150;
    /**
     * Mode name passed to Playing and showCardTracker; onClick and onBetClicked set it from the
     * card tapped.
     */
    String gameMode = "NORMAL";
    long chipsBalance = 0;
    /**
     * Index 0 of each pair steps the minimum value and index 1 the maximum; filled by
     * showPlayNowDialog and enabled or disabled by adjustBet.
     */
    ImageView[] leftButton=new ImageView[2];
    ImageView[] rightButton=new ImageView[2];
    boolean reloadOnResume = false;
    /**
     * Holds the lobby's mode icons and reward-dialog controls by position; filled by the dialogs
     * that use them.
     */
    TextView[] textTrackerPlay=new TextView[2];

    /**
     * Reuses the exit dialog layout with only button 1 wired to close. While a message is showing,
     * a second call returns at once, so the second message is dropped rather than queued.
     */
    @SuppressLint("WrongViewCast")
    private void showMessageDialog(String title, String message, String btnText, boolean isHtml)
    {
        if (messageDialog != null && messageDialog.isShowing()) return;

        messageDialog = new Dialog(this, R.style.DialogTheme);
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageDialog.setContentView(R.layout.exit_dialog);
        messageDialog.setCancelable(false);
        Objects.requireNonNull(messageDialog.getWindow()).getAttributes().windowAnimations=R.style.PauseDialogAnimation; // Set Animation for Dialog
        FrameLayout.LayoutParams layCloseDialog;
        // Scale Main Background Layout
        FrameLayout.LayoutParams layMainBack = (FrameLayout.LayoutParams) messageDialog.findViewById(R.id.main_back).getLayoutParams();
        layMainBack.width =  LuckyCardHelper.scaleWidth(802);
        layMainBack.height = scaleToScreen(456);

        // Scale and Set Title
        TextView txtTitle = (TextView) messageDialog.findViewById(R.id.title);
        FrameLayout.LayoutParams TvTitle = (FrameLayout.LayoutParams) txtTitle.getLayoutParams();
        TvTitle.topMargin = scaleToScreen(12);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(40));
        txtTitle.setTypeface(AppFonts.typeface);

        // Scale Close Button
        ImageView imgClose = (ImageView) messageDialog.findViewById(R.id.close);
        layCloseDialog = (FrameLayout.LayoutParams) imgClose.getLayoutParams();
        layCloseDialog.width = layCloseDialog.height = scaleToScreen(89);

        // Scale Message Layout
        View layMain = messageDialog.findViewById(R.id.main_center_linear);
        FrameLayout.LayoutParams TvMsg = (FrameLayout.LayoutParams) layMain.getLayoutParams();
        TvMsg.height = scaleToScreen(260);
        TvMsg.bottomMargin = scaleToScreen(60);

        // Scale Message Text
        TextView txtMsg = (TextView) messageDialog.findViewById(R.id.msg);
        LinearLayout.LayoutParams TvMsgs = (LinearLayout.LayoutParams) txtMsg.getLayoutParams();
        TvMsgs.width = LuckyCardHelper.scaleWidth(730);
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30));
        txtMsg.setTypeface(AppFonts.typeface);

        // Scale Buttons Layout
        View layBtns = messageDialog.findViewById(R.id.button_linear);
        LinearLayout.LayoutParams TvBtns = (LinearLayout.LayoutParams) layBtns.getLayoutParams();
        TvBtns.topMargin = scaleToScreen(40);

        // Scale First Button
        TextView txtBtn1 = (TextView) messageDialog.findViewById(R.id.button1);
        LinearLayout.LayoutParams TvBtn1 = (LinearLayout.LayoutParams) txtBtn1.getLayoutParams();
        TvBtn1.width = LuckyCardHelper.scaleWidth(178);
        TvBtn1.height = scaleToScreen(78);
        txtBtn1.setPadding(0, 0, 0, scaleToScreen(10));
        txtBtn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30));
        txtBtn1.setTypeface(AppFonts.typeface);

        // Scale Second Button
        TextView txtBtn2 = (TextView) messageDialog.findViewById(R.id.button2);
        LinearLayout.LayoutParams TvBtn2 = (LinearLayout.LayoutParams) txtBtn2.getLayoutParams();
        TvBtn2.width = LuckyCardHelper.scaleWidth(178);
        TvBtn2.height = scaleToScreen(78);
        TvBtn2.leftMargin = LuckyCardHelper.scaleWidth(20);
        txtBtn2.setPadding(0, 0, 0, scaleToScreen(10));
        txtBtn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30));
        txtBtn2.setTypeface(AppFonts.typeface);

        // Set Button Text
        txtBtn1.setText(btnText);

        txtTitle.setText(title);
        txtMsg.setText(isHtml ? Html.fromHtml(message) : message);

        txtBtn1.setOnClickListener(v -> onMessageDialogClosed(v));

        messageDialog.show();
    }

    private void onMaxIncrease(View view) {
        adManager.playClick();
        // Case 4 raises maxBetIndex, which is the maximumBetLimits index. This runs only while
        // rightButton[1] is enabled, meaning maxBetIndex is below the last index.
        adjustBet(4);
    }

    /**
     * Shows two horizontal lists laid out from the right: online games in the first row and
     * offline games in the second, both from lists held by LuckyCardHelper.
     */
    private void showMoreGameDialog()
    {
        // Prevent duplicate showing
        if (moreGameDialog != null && moreGameDialog.isShowing()) return;

        moreGameDialog = new Dialog(this, R.style.DialogTheme);
        moreGameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        moreGameDialog.setContentView(R.layout.more_game_dialog);
        moreGameDialog.setCancelable(false);
        Objects.requireNonNull(moreGameDialog.getWindow()).getAttributes().windowAnimations=R.style.PauseDialogAnimation; // Set Animation for Dialog

        // Scale Confirm Header
        TextView txtConfirmHeader = (TextView) moreGameDialog.findViewById(R.id.header);
        RelativeLayout.LayoutParams TvtxtConfirmHeader = (RelativeLayout.LayoutParams) txtConfirmHeader.getLayoutParams();
        TvtxtConfirmHeader.width = LuckyCardHelper.scaleWidth(601);
        TvtxtConfirmHeader.height = scaleToScreen(74);
        TvtxtConfirmHeader.topMargin = scaleToScreen(20);
        txtConfirmHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(40));
        txtConfirmHeader.setTypeface(AppFonts.typeface);

        // Scale Confirm Close
        ImageView imgConfirmClose = (ImageView) moreGameDialog.findViewById(R.id.close);
        RelativeLayout.LayoutParams TvimgConfirmClose = (RelativeLayout.LayoutParams) imgConfirmClose.getLayoutParams();
        TvimgConfirmClose.width = TvimgConfirmClose.height = scaleToScreen(90);
        TvimgConfirmClose.rightMargin = LuckyCardHelper.scaleWidth(10);
        TvimgConfirmClose.topMargin=scaleToScreen(10);
        VerticalTextView []more_btn;
        more_btn=new VerticalTextView[2];
        RecyclerView []recyclerView=new RecyclerView[2];
        for(int i=0;i<2;i++)
        {
           RelativeLayout.LayoutParams rowParams=(RelativeLayout.LayoutParams)moreGameDialog.findViewById(getResources().getIdentifier("player_lin" + (i+1), "id", getPackageName())).getLayoutParams();
           rowParams.topMargin=scaleToScreen(30);
           more_btn[i]=(VerticalTextView)moreGameDialog.findViewById(getResources().getIdentifier("tag" + (i+1), "id", getPackageName()));
           RelativeLayout.LayoutParams tagParams=(RelativeLayout.LayoutParams)more_btn[i].getLayoutParams();
           tagParams.width=LuckyCardHelper.scaleWidth(64);
           tagParams.height=scaleToScreen(258);
           more_btn[i].setPadding(0,scaleToScreen(8),0,0);
           more_btn[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,LuckyCardHelper.scaleFont(26));
           more_btn[i].setTypeface(AppFonts.typeface);
           recyclerView[i]=(RecyclerView) moreGameDialog.findViewById(getResources().getIdentifier("recycle" + (i+1), "id", getPackageName()));
           RelativeLayout.LayoutParams recyclerParams=(RelativeLayout.LayoutParams)recyclerView[i].getLayoutParams();
            recyclerParams.height=scaleToScreen(258);
            recyclerParams.leftMargin= recyclerParams.rightMargin=LuckyCardHelper.scaleWidth(20);
        }
        recyclerView[0].setAdapter(new MoreGameAdapter(LuckyCardHelper.onlineGames,this,
                this,LuckyCardHelper.getInstance(),adManager));
        recyclerView[0].setLayoutManager(new LinearLayoutManager(DashBoard.this, LinearLayoutManager.HORIZONTAL, true));
        recyclerView[1].setAdapter(new MoreGameAdapter(LuckyCardHelper.offlineGames,
                this,this,LuckyCardHelper.getInstance(),adManager));
        recyclerView[1].setLayoutManager(new LinearLayoutManager(DashBoard.this, LinearLayoutManager.HORIZONTAL, true));

        // When Close More Game Button Call
        imgConfirmClose.setOnClickListener(v -> onMoreGameClose(v));

        moreGameDialog.show();
    }

    /**
     * Checks the chosen boot against half the chips, then reads the min and max back from the
     * dialog texts, which adjustBet keeps numeric. The choice is stored as the entry values, so
     * later direct card taps reuse it.
     */
    private void onBetConfirmed(SeekBar seekBar, String title, View view) {
        adManager.playClick();
        DebugLog.log(">>DashBoard  Value 1 "+botPoints[seekBar.getProgress()]+" Value 2 "+ PreferenceManager.getChips());
        if (botPoints[seekBar.getProgress() ] > PreferenceManager.getChips()/2) {
            showOutOfChipsDialog(getString(R.string.out_of_chips), getString(R.string.out_of_chips_msg));
        } else {
            if(activeDialog!=null && activeDialog.isShowing())
            {
                activeDialog.dismiss();
            }
            betOffset = Integer.parseInt(minBetText.getText().toString());
            maxBet = Integer.parseInt(maxBetText.getText().toString());
            gameMode = title;
            betAmount = botPoints[seekBar.getProgress()];
            PreferenceManager.setEntryChips(betAmount);
            PreferenceManager.setEntryPlusPoint(maxBet);
            PreferenceManager.setEntryMinusPoint(betOffset);
            LuckyCardHelper.showCardTracker(this, 1, maxBet, betOffset, gameMode, betAmount,activeDialog);
        }
    }

    /**
     * Offers Buy Chips (opens the store) and Watch Video (starts a rewarded video). Tapping
     * outside is disabled, so the close icon or a button has to be used.
     */
    @SuppressLint("WrongViewCast")
    private void showOutOfChipsDialog(String title, String message)
    {
        if (outOfChips != null && outOfChips.isShowing()) return;

        outOfChips = new Dialog(this, R.style.DialogTheme);
        outOfChips.requestWindowFeature(Window.FEATURE_NO_TITLE);
        outOfChips.setContentView(R.layout.exit_dialog);
        outOfChips.setCancelable(false);
        Objects.requireNonNull(outOfChips.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation; // Set Animation for Dialog
        FrameLayout.LayoutParams layCloseDialog;
        // Scale Main Background Layout
        FrameLayout.LayoutParams layMainBack = (FrameLayout.LayoutParams) outOfChips.findViewById(R.id.main_back).getLayoutParams();
        layMainBack.width = LuckyCardHelper.scaleWidth(876);
        layMainBack.height = scaleToScreen(399);

        // Scale and Set Title
        TextView txtTitle = (TextView) outOfChips.findViewById(R.id.title);
        FrameLayout.LayoutParams TvTitle = (FrameLayout.LayoutParams) txtTitle.getLayoutParams();
        TvTitle.topMargin = scaleToScreen(10);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(40));
        txtTitle.setTypeface(AppFonts.typeface);

        // Scale Close Button
        ImageView imgClose = (ImageView) outOfChips.findViewById(R.id.close);
        layCloseDialog = (FrameLayout.LayoutParams) imgClose.getLayoutParams();
        layCloseDialog.width = layCloseDialog.height = scaleToScreen(90);
        imgClose.setVisibility(View.VISIBLE);
        imgClose.setOnClickListener(v -> onOutOfChipsClose(v));
        // Scale Message Layout
        View layMain = outOfChips.findViewById(R.id.main_center_linear);
        FrameLayout.LayoutParams TvMsg = (FrameLayout.LayoutParams) layMain.getLayoutParams();
        TvMsg.height = scaleToScreen(260);
        TvMsg.bottomMargin = scaleToScreen(40);

        // Scale Message Text
        TextView txtMsg = (TextView) outOfChips.findViewById(R.id.msg);
        LinearLayout.LayoutParams TvMsgs = (LinearLayout.LayoutParams) txtMsg.getLayoutParams();
        TvMsgs.width = LuckyCardHelper.scaleWidth(730);
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30));
        txtMsg.setTypeface(AppFonts.typeface);

        // Scale Buttons Layout
        View layBtns = outOfChips.findViewById(R.id.button_linear);
        LinearLayout.LayoutParams TvBtns = (LinearLayout.LayoutParams) layBtns.getLayoutParams();
        TvBtns.topMargin = scaleToScreen(40);

        // Scale First Button
        TextView txtBtn1 = (TextView) outOfChips.findViewById(R.id.button1);
        LinearLayout.LayoutParams TvBtn1 = (LinearLayout.LayoutParams) txtBtn1.getLayoutParams();
        TvBtn1.width = LuckyCardHelper.scaleWidth(178);
        TvBtn1.height = scaleToScreen(78);
        TvBtn1.leftMargin = LuckyCardHelper.scaleWidth(20);
        txtBtn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(25));
        txtBtn1.setTypeface(AppFonts.typeface);

        // Scale Second Button
        TextView txtBtn2 = (TextView) outOfChips.findViewById(R.id.button2);
        LinearLayout.LayoutParams TvBtn2 = (LinearLayout.LayoutParams) txtBtn2.getLayoutParams();
        TvBtn2.width = LuckyCardHelper.scaleWidth(178);
        TvBtn2.height = scaleToScreen(78);
        txtBtn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(25));
        txtBtn2.setTypeface(AppFonts.typeface);
        txtBtn2.setVisibility(View.VISIBLE);
        txtBtn2.setBackgroundResource(R.drawable.btn_no);
        // Set Texts
        txtTitle.setText(title);
        txtMsg.setText(message);
        txtBtn2.setText("Watch Video");
        txtBtn1.setText("Buy Chips");
        txtBtn1.setOnClickListener(v -> openChipsStore(v));
        txtBtn2.setOnClickListener(v -> onWatchVideoClicked(v));

        outOfChips.show();
    }

    private void onBetDialogClose(View view) {
        adManager.playClick();
        activeDialog.dismiss();
    }

    // Applies the chosen star rating and enables the submit button
    private void onStarSelected(int index, TextView submitButton, View view) {
        adManager.playClick();
        setStarRating(index + 1);
        submitButton.setEnabled(true);
    }

    /**
     * Both indices return to 0 before the duplicate check, so a call while the dialog is open
     * resets the indices but leaves the shown texts at their old values.
     */
    @SuppressLint("WrongViewCast")
    private void showPlayNowDialog(String title) {
        DebugLog.log(">>DashBoard  Play now dialog called");
        minBetIndex = 0;
        maxBetIndex = 0;
        if (activeDialog != null && activeDialog.isShowing()) return;

        activeDialog = new Dialog(this,R.style.DialogTheme);
        activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activeDialog.setContentView(R.layout.selectbet_dialog);
        activeDialog.setCancelable(false);
        Objects.requireNonNull(activeDialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation; // Set Animation for Dialog

        // Scale Main Background Layout
        FrameLayout.LayoutParams layMainBack = (FrameLayout.LayoutParams) activeDialog.findViewById(R.id.main_back).getLayoutParams();
        layMainBack.height = scaleToScreen(456);
        layMainBack.width = LuckyCardHelper.scaleWidth(802);

        // Scale Close Button
        ImageView imgClose = (ImageView) activeDialog.findViewById(R.id.close);
        FrameLayout.LayoutParams layCloseDialog = (FrameLayout.LayoutParams) imgClose.getLayoutParams();
        layCloseDialog.width = layCloseDialog.height = scaleToScreen(89);
        // Scale and Set Title
        final TextView txtTitle = (TextView) activeDialog.findViewById(R.id.title);
        FrameLayout.LayoutParams TvTitle = (FrameLayout.LayoutParams) txtTitle.getLayoutParams();
        TvTitle.topMargin = scaleToScreen(12);
        txtTitle.setText(title);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(40));
        txtTitle.setTypeface(AppFonts.typeface);
        // Scale Message Layout
        View layMain = activeDialog.findViewById(R.id.main_center_linear);
        FrameLayout.LayoutParams TvMsg = (FrameLayout.LayoutParams) layMain.getLayoutParams();
        TvMsg.topMargin = scaleToScreen(30);

        // Scale Message Text
        final TextView txtMsg = (TextView) activeDialog.findViewById(R.id.msg);
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(28));
        txtMsg.setTypeface(AppFonts.typeface);

        // Scale User Chip Icon 1
        View imgChipIcon1 = activeDialog.findViewById(R.id.chips_icon1);
        LinearLayout.LayoutParams layChipIcon1 = (LinearLayout.LayoutParams) imgChipIcon1.getLayoutParams();
        layChipIcon1.width = layChipIcon1.height = scaleToScreen(32);

        // Scale User Chip 1
        final TextView txtChips1 = (TextView) activeDialog.findViewById(R.id.user_chip1);
        LinearLayout.LayoutParams TvChips1 = (LinearLayout.LayoutParams) txtChips1.getLayoutParams();
        TvChips1.leftMargin=scaleToScreen(10);
        txtChips1.setTypeface(AppFonts.typeface);
        txtChips1.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(28));

        // Scale Bet Seekbar
        SeekBar seekBet = (SeekBar) activeDialog.findViewById(R.id.bet_seekBar);
        LinearLayout.LayoutParams TvBet = (LinearLayout.LayoutParams) seekBet.getLayoutParams();
        TvBet.width = LuckyCardHelper.scaleWidth(504);
        TvBet.height = scaleToScreen(26);
        TvBet.topMargin = scaleToScreen(20);
        LinearLayout []linearLayouts=new LinearLayout[2];
        TextView []betLabels=new TextView[2];
        FrameLayout []frameLayouts=new FrameLayout[2];

        // The listeners set to this inside this loop are replaced by the lambdas assigned after
        // it, so taps on the arrows reach onMinDecrease and the others rather than onClick.
        for(int i=0;i<2;i++)
        {
            linearLayouts[i]=(LinearLayout) activeDialog.findViewById(getResources().getIdentifier("selectbet_frm" + (i+1), "id", getPackageName()));
            betLabels[i]=(TextView) activeDialog.findViewById(getResources().getIdentifier("selectbet_txt" + (i+1), "id", getPackageName()));
            frameLayouts[i]=(FrameLayout) activeDialog.findViewById(getResources().getIdentifier("point_view" + (i+1), "id", getPackageName()));
            leftButton[i]=(ImageView) activeDialog.findViewById(getResources().getIdentifier("select_left" + (i+1), "id", getPackageName()));
            rightButton[i]=(ImageView) activeDialog.findViewById(getResources().getIdentifier("select_right" + (i+1), "id", getPackageName()));
            linearLayouts[i].setPadding(scaleToScreen(20),scaleToScreen(20),scaleToScreen(20),scaleToScreen(20));
            betLabels[i].setTypeface(AppFonts.typeface);
            betLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(18));
            LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)frameLayouts[i].getLayoutParams();
            layoutParams.width=LuckyCardHelper.scaleWidth(188);
            layoutParams.height=scaleToScreen(47);
            layoutParams.topMargin = scaleToScreen(10);
            FrameLayout.LayoutParams leftParams=(FrameLayout.LayoutParams)leftButton[i].getLayoutParams();
            leftParams.width=leftParams.height=scaleToScreen(42);
            leftButton[i].setOnClickListener(this);
            FrameLayout.LayoutParams rightParams=(FrameLayout.LayoutParams)rightButton[i].getLayoutParams();
            rightParams.width=rightParams.height=scaleToScreen(42);
            rightButton[i].setOnClickListener(this);
        }
        minBetText = (TextView) activeDialog.findViewById(R.id.bet_min_price);
        minBetText.setText("" + minimumBetValues[0]);
        minBetText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(24));
        minBetText.setTypeface(AppFonts.typeface);
        maxBetText = (TextView) activeDialog.findViewById(R.id.bet_max_price);
        maxBetText.setText("" + maximumBetLimits[0]);
        maxBetText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(24));
        maxBetText.setTypeface(AppFonts.typeface);

        // Scale Create Table Button
        final TextView btnCreateTable = (TextView) activeDialog.findViewById(R.id.create_table);
        LinearLayout.LayoutParams TvBtnCreateTable = (LinearLayout.LayoutParams) btnCreateTable.getLayoutParams();
        TvBtnCreateTable.width = LuckyCardHelper.scaleWidth(198);
        TvBtnCreateTable.height = scaleToScreen(78);
        TvBtnCreateTable.topMargin = scaleToScreen(10);
        btnCreateTable.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(24));
        btnCreateTable.setTypeface(AppFonts.typeface);

        leftButton[0].setEnabled(false);
        leftButton[1].setEnabled(false);
        // The seek bar progress is used directly as an index into botPoints, so its maximum must
        // stay at length - 1. Progress 0 selects the first boot value.
        seekBet.setMax(botPoints.length - 1);
        seekBet.setProgress(0);
        txtChips1.setText(PreferenceManager.formatCompactNumber(botPoints[seekBet.getProgress()]));
        seekBet.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtChips1.setText(PreferenceManager.formatCompactNumber(botPoints[progress]));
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

        leftButton[0].setOnClickListener(v -> onMinDecrease(v));

        leftButton[1].setOnClickListener(v -> onMaxDecrease(v));

        rightButton[0].setOnClickListener(v -> onMinIncrease(v));

        rightButton[1].setOnClickListener(v -> onMaxIncrease(v));

        btnCreateTable.setOnClickListener(v -> onBetConfirmed(seekBet,title,v));
        PreferenceManager.showDialogSafely(activeDialog);
    }

    /**
     * Three or more stars open the store page; fewer send a feedback email. Submit stays disabled
     * until a star is tapped, so starRating is at least 1 here.
     */
    private void onRateSubmitClick(View view) {
        PreferenceManager.dismissDialogSafely(rateUsDialog);
        adManager.playClick();

        if (starRating >= 3) {
            LuckyCardHelper.openStorePage(this, getPackageName());
        } else {
            sendFeedbackEmail();
        }
    }

    /**
     * Applies one step to the bet-selection state: 1 and 3 move minBetIndex down or up through
     * minimumBetValues (shown in minBetText), 2 and 4 move maxBetIndex down or up through
     * maximumBetLimits (shown in maxBetText). Any other value changes no index and only refreshes
     * the button states. No case checks bounds; the index stays in range only because the button
     * that would leave it is disabled below.
     */
    private void adjustBet(int value) {
        DebugLog.log("point value called" + value);
        switch (value) {
            case 1:
                minBetIndex -= 1;
                minBetText.setText("" + minimumBetValues[minBetIndex]);
                break;
            case 2:
                maxBetIndex -= 1;
                maxBetText.setText("" + maximumBetLimits[maxBetIndex]);
                break;
            case 3:
                minBetIndex += 1;
                minBetText.setText("" + minimumBetValues[minBetIndex]);
                break;
            case 4:
                maxBetIndex += 1;
                maxBetText.setText("" + maximumBetLimits[maxBetIndex]);
                break;
        }
        // Everything is re-enabled first so the four lines below alone decide the final state.
        for (int i = 0; i < leftButton.length; i++) {
            leftButton[i].setEnabled(true);
            rightButton[i].setEnabled(true);
        }

        // These four lines set the final state and keep each index inside its array. At index 0
        // the decrease button is disabled, and at length - 1 (6 for the seven-entry arrays) the
        // increase button is disabled. For example, two presses of rightButton[1] move maxBetIndex
        // from 0 to 2, show 200, and enable leftButton[1].
        leftButton[0].setEnabled(minBetIndex != 0);
        leftButton[1].setEnabled(maxBetIndex != 0);
        rightButton[0].setEnabled(minBetIndex != minimumBetValues.length - 1);
        rightButton[1].setEnabled(maxBetIndex != maximumBetLimits.length - 1);
    }

    private void onFeedbackClick(View view) {
        PreferenceManager.dismissDialogSafely(rateUsDialog);
        adManager.playClick();
        sendFeedbackEmail();
    }

    private void openPrivacyPolicy() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link))));
    }

    private void onRateUsClose(View view) {
        PreferenceManager.dismissDialogSafely(rateUsDialog);
        adManager.playClick();
    }

    byte[] pendingSaveBytes;


    long startTime = 0;


    /**
     * Builds the five-star rating dialog when it is not showing; stars light through setStarRating
     * and submit routes by rating.
     */
    private void showRateUsDialog() {

        DebugLog.log(">>DashBoard rateus popup called");

        if (rateUsDialog != null && rateUsDialog.isShowing()) {

        } else {
            rateUsDialog = new Dialog(this, R.style.DialogTheme);
            rateUsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            rateUsDialog.setContentView(R.layout.rateus_dialog);
            rateUsDialog.setCancelable(false);
            rateUsDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;


            FrameLayout.LayoutParams mainParams = (FrameLayout.LayoutParams) rateUsDialog.findViewById(R.id.main_back).getLayoutParams();
            mainParams.width = LuckyCardHelper.scaleWidth(876);
            mainParams.height = scaleToScreen(405);
            TextView title = rateUsDialog.findViewById(R.id.title);
            FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) title.getLayoutParams();
            titleParams.topMargin = scaleToScreen(10);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(40));
            title.setTypeface(AppFonts.typeface);
            ImageView closeBtn = rateUsDialog.findViewById(R.id.close_btn);
            FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) closeBtn.getLayoutParams();
            closeParams.height = closeParams.width = scaleToScreen(90);

            LinearLayout mainLinear = rateUsDialog.findViewById(R.id.center_linear);
            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) mainLinear.getLayoutParams();
            linearParams.bottomMargin = scaleToScreen(44);

            TextView titleMsg = rateUsDialog.findViewById(R.id.title_msg);
            LinearLayout.LayoutParams titleMsgParams = (LinearLayout.LayoutParams) titleMsg.getLayoutParams();
            titleMsgParams.topMargin = scaleToScreen(10);
            titleMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(32));
            titleMsg.setTypeface(AppFonts.typeface);

            LinearLayout starLinear = rateUsDialog.findViewById(R.id.star_linear);
            LinearLayout.LayoutParams starParams = (LinearLayout.LayoutParams) starLinear.getLayoutParams();
            starParams.topMargin = scaleToScreen(20);
            starParams.bottomMargin = scaleToScreen(20);

            LinearLayout buttonLinear = rateUsDialog.findViewById(R.id.button_linear);
            LinearLayout.LayoutParams buttonLinearParams = (LinearLayout.LayoutParams) buttonLinear.getLayoutParams();
            buttonLinearParams.topMargin = scaleToScreen(10);

            TextView submitButton = rateUsDialog.findViewById(R.id.submit);
            submitButton.setPadding(0, 0, 0, scaleToScreen(10));
            submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(24));
            submitButton.setTypeface(AppFonts.typeface);
            LinearLayout.LayoutParams submitParams = (LinearLayout.LayoutParams) submitButton.getLayoutParams();
            submitParams.width = LuckyCardHelper.scaleWidth(238);
            submitParams.height = scaleToScreen(72);

            TextView feedbackButton = rateUsDialog.findViewById(R.id.feedback);
            feedbackButton.setPadding(0, 0, 0, scaleToScreen(10));
            feedbackButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(24));
            feedbackButton.setTypeface(AppFonts.typeface);
            LinearLayout.LayoutParams feedbackParams = (LinearLayout.LayoutParams) feedbackButton.getLayoutParams();
            feedbackParams.width = LuckyCardHelper.scaleWidth(238);
            feedbackParams.height = scaleToScreen(72);


            // Submit stays disabled until a star is chosen
            submitButton.setEnabled(false);

            for (int i = 0; i < starImages.length; i++) {
                // Star views are looked up by their ids star1..star5
                starImages[i] = rateUsDialog.findViewById(getResources().getIdentifier("star" + (i + 1), "id", getPackageName()));
                LinearLayout.LayoutParams starImageParams = (LinearLayout.LayoutParams) starImages[i].getLayoutParams();
                starImageParams.width = LuckyCardHelper.scaleWidth(103);
                starImageParams.height = scaleToScreen(100);
                starImageParams.leftMargin = LuckyCardHelper.scaleWidth((i == 0) ? 0 : 16);

                final int starIndex = i;


                starImages[starIndex].setOnClickListener(view -> onStarSelected(starIndex, submitButton, view));
            }

            submitButton.setOnClickListener(this::onRateSubmitClick);
            feedbackButton.setOnClickListener(this::onFeedbackClick);
            closeBtn.setOnClickListener(this::onRateUsClose);
            PreferenceManager.showDialogSafely(rateUsDialog);
        }


    }

    private void onCollectScratchClicked(View view) {

        // Shares lastClickTime with the other handlers, so a tap within a second of any other
        // tapped control is ignored.
        long currentClickTime = SystemClock.elapsedRealtime();

        if ((currentClickTime - lastClickTime) < 1000) return;

        lastClickTime = SystemClock.elapsedRealtime();


        // Before the card is scratched, no chip amount is passed on here. A reward request starts
        // instead, but only with a network; otherwise the no-internet message is shown. Once it is
        // scratched, the dialog closes and scratchReward goes straight to animateChipsAdded.
        if (!scratched) {

            if (PreferenceManager.isNetworkConnected(this)) {
                PreferenceManager.showLoader(this, "Loading...");
                LuckyCardHelper.scratchVideoFlag = true;
                LuckyCardHelper.showVideo("");

            } else {
                showMessageDialog(getString(R.string.no_internat), getString(R.string.no_internet_msg), "OK", false);
            }
        } else {
            DebugLog.log("is scratch false");
            LuckyCardHelper.scratchVideoFlag = false;
            scratchDialog.dismiss();
            animateChipsAdded(scratchReward, false);
        }


    }


    /**
     * Resets the reward and scratched state before the duplicate check, so a call while the dialog
     * is open still clears them. The reward list must not be empty: get(0) for the title throws on
     * an empty list before nextInt would.
     */
    private void showScratchDialog() {

        scratchReward = 0;
        scratched = false;

        if (scratchDialog != null && scratchDialog.isShowing()) {
        } else {


            LuckyCardHelper.scratchVideoFlag = false;
            scratchDialog = new Dialog(this, R.style.DialogTheme);
            scratchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            scratchDialog.setContentView(R.layout.scratch_dialog);
            // Unlike the other dialogs, this one can be dismissed with back or an outside tap,
            // which skips the collect handler.
            scratchDialog.setCancelable(true);
            scratchDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

            TextView dialogTitle = scratchDialog.findViewById(R.id.title_txt);
            FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) dialogTitle.getLayoutParams();
            titleParams.topMargin = scaleToScreen(20);
            // The range shown is the first and last entry of LuckyCardHelper.scratchAmounts as stored.
            // Nothing here sorts the list, so the text reads low to high only if the list is kept
            // in that order.
            dialogTitle.setText("You Will get Assure gold between " + LuckyCardHelper.scratchAmounts.get(0) + " to " + LuckyCardHelper.scratchAmounts.get(LuckyCardHelper.scratchAmounts.size() - 1) + ".");
            dialogTitle.setPadding(LuckyCardHelper.scaleWidth(10), scaleToScreen(10), LuckyCardHelper.scaleWidth(10), scaleToScreen(10));
            dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(40));
            dialogTitle.setTypeface(AppFonts.typeface);

            scratchCloseButton = scratchDialog.findViewById(R.id.close);

            FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) scratchCloseButton.getLayoutParams();
            closeParams.width = closeParams.height = scaleToScreen(41);
            closeParams.setMargins(scaleToScreen(20), scaleToScreen(20), scaleToScreen(20), scaleToScreen(20));

            ImageView scratchBackImage = scratchDialog.findViewById(R.id.top_scratch);
            FrameLayout.LayoutParams scratchBackParams = (FrameLayout.LayoutParams) scratchBackImage.getLayoutParams();
            scratchBackParams.height = scratchBackParams.width = scaleToScreen(426);

            LinearLayout scratchBack = scratchDialog.findViewById(R.id.scratch_back);
            FrameLayout.LayoutParams scratchBackLinearParams = (FrameLayout.LayoutParams) scratchBack.getLayoutParams();
            scratchBackLinearParams.height = scratchBackLinearParams.width = scaleToScreen(330);

            ImageView congoText = scratchDialog.findViewById(R.id.congo_txt);
            LinearLayout.LayoutParams congoTextParams = (LinearLayout.LayoutParams) congoText.getLayoutParams();
            congoTextParams.width = scaleToScreen(297);
            congoTextParams.height = scaleToScreen(52);


            LinearLayout chipsLinear = scratchDialog.findViewById(R.id.chips_linear);
            LinearLayout.LayoutParams chipsLinearParams = (LinearLayout.LayoutParams) chipsLinear.getLayoutParams();
            chipsLinearParams.topMargin = scaleToScreen(30);


            ImageView chipsIcon = scratchDialog.findViewById(R.id.chips_icon);
            LinearLayout.LayoutParams chipsIconParams = (LinearLayout.LayoutParams) chipsIcon.getLayoutParams();
            chipsIconParams.height = chipsIconParams.width = scaleToScreen(84);


            TextView earnChips = scratchDialog.findViewById(R.id.earn_chips);
            LinearLayout.LayoutParams earnChipsParams = (LinearLayout.LayoutParams) earnChips.getLayoutParams();
            earnChipsParams.leftMargin = LuckyCardHelper.scaleWidth(10);
            earnChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(60));
            earnChips.setTypeface(AppFonts.typeface);


            scratchFrame = (FrameLayout) scratchDialog.findViewById(R.id.scratch_frm);


            scratchCard = new ScratchCardView(
                    BitmapFactory.decodeResource(getResources(), R.drawable.scratch_card),
                    this,
                    330
            );


            scratchFrame.addView(scratchCard);
            // The card stays locked until a scratch video reward enables it in the setupAds
            // callback.
            scratchCard.setEnabled(false);


            scratchTextImage = scratchDialog.findViewById(R.id.scratch_txt);
            FrameLayout.LayoutParams scratchTxtParams = (FrameLayout.LayoutParams) scratchTextImage.getLayoutParams();
            scratchTxtParams.width = LuckyCardHelper.scaleWidth(271);
            scratchTxtParams.height = scaleToScreen(153);


            DebugLog.log(">>DashBoard  scratch ammount "+LuckyCardHelper.scratchAmounts.toString());

            collectScratchText = (TextView) scratchDialog.findViewById(R.id.btn3);
            FrameLayout.LayoutParams btn3Params = (FrameLayout.LayoutParams) collectScratchText.getLayoutParams();
            btn3Params.width = LuckyCardHelper.scaleWidth(218);
            btn3Params.height = scaleToScreen(88);
            btn3Params.bottomMargin = scaleToScreen(36);
            collectScratchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30));
            collectScratchText.setTypeface(AppFonts.typeface);
            collectScratchText.setText(getString(R.string.double_chip_reward));

            // Pick one of the possible rewards at random
            int randomIndex = new Random().nextInt(LuckyCardHelper.scratchAmounts.size() );
            scratchReward = LuckyCardHelper.scratchAmounts.get(randomIndex);

            earnChips.setText("" + PreferenceManager.formatCompactNumber(scratchReward));
            pulseAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pulseAnimation.setInterpolator(new LinearInterpolator());
            pulseAnimation.setFillAfter(false);
            pulseAnimation.setDuration(500);
            pulseAnimation.setRepeatMode(Animation.REVERSE); // Pulse back and forth
            pulseAnimation.setRepeatCount(Animation.INFINITE); // Repeat indefinitely

            collectScratchText.startAnimation(pulseAnimation);
            collectScratchText.setOnClickListener(DashBoard.this::onCollectScratchClicked);
            scratchCloseButton.setOnClickListener(DashBoard.this::onScratchCloseClicked);
            scratchDialog.show();


        }
    }

    /**
     * Dismisses the scratch dialog after the click sound.
     */
    private void onScratchCloseClicked(View view) {
        // Closing only dismisses the dialog. scratched and scratchReward keep their values until
        // the next showScratchDialog call resets them.
        adManager.playClick();
        scratchDialog.dismiss();
    }


    /**
     * Response code 0 is BillingResponseCode.OK; any other setup result and a disconnect are not
     * acted on here.
     */
    private void connectBillingService() {
        DebugLog.log(">>DashBoard  service connect called ");

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    DebugLog.log(">>DashBoard  Services connected to google play");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Opens deck selection so an expired deck or background can be chosen again, then closes the
     * dialog.
     */
    private void onSetAgainPlayClicked(View view) {

        adManager.playClick();


        startActivity(new Intent(this, DeckSelectionActivity.class));
        overridePendingTransition(R.anim.transition_in, 0);
        setAgainDialog.dismiss();


    }

    /**
     * Each tile is hidden when its queue is empty; otherwise its image comes from the first queued
     * id, for example deck id 3 loads drawable "deck_3". An unknown name gives identifier 0, which
     * clears the background.
     */
    private void showSetAgainDialog() {
        if (setAgainDialog != null && setAgainDialog.isShowing()) {

        } else {
            setAgainDialog = new Dialog(this, R.style.DialogTheme);
            setAgainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setAgainDialog.setContentView(R.layout.set_again_dialog);

            setAgainDialog.setCancelable(false);

            setAgainDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            RelativeLayout mainLayout = (RelativeLayout) setAgainDialog.findViewById(R.id.background);
            FrameLayout.LayoutParams mainParams = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
            mainParams.width = LuckyCardHelper.scaleWidth(748);
            mainParams.height = scaleToScreen(426);

            TextView title = setAgainDialog.findViewById(R.id.title);
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
            titleParams.topMargin = scaleToScreen(16);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(34));
            title.setTypeface(AppFonts.typeface);
            ImageView closeBtn = setAgainDialog.findViewById(R.id.close_btn);
            RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) closeBtn.getLayoutParams();
            closeParams.height = closeParams.width = scaleToScreen(90);

            TextView titleMsg = setAgainDialog.findViewById(R.id.title_msg);
            RelativeLayout.LayoutParams titleMsgParams =  (RelativeLayout.LayoutParams)titleMsg.getLayoutParams();
            titleMsgParams.topMargin = scaleToScreen(30);
            titleMsgParams.leftMargin = LuckyCardHelper.scaleWidth(20);
            titleMsgParams.rightMargin = LuckyCardHelper.scaleWidth(56);
            titleMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(24));
            titleMsg.setTypeface(AppFonts.typeface);

            TextView setAgainButton = setAgainDialog.findViewById(R.id.set_again);
            RelativeLayout.LayoutParams setAgainParams = (RelativeLayout.LayoutParams) setAgainButton.getLayoutParams();
            setAgainParams.width = LuckyCardHelper.scaleWidth(170);
            setAgainParams.height = scaleToScreen(76);
            setAgainParams.bottomMargin=scaleToScreen(35);
            setAgainButton.setPadding(0, 0, 0, scaleToScreen(10));
            setAgainButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(26));
            setAgainButton.setTypeface(AppFonts.typeface);


            RelativeLayout[] tiles = new RelativeLayout[2];
            ImageView[] tileImages = new ImageView[2];
            TextView[] tileTexts = new TextView[2];


            // Views are looked up by their ids rel1/rel2, img1/img2, lin1/lin2 and txt1/txt2
            for (int i = 0; i < 2; i++) {
                tiles[i] = setAgainDialog.findViewById(getResources().getIdentifier("rel" + (i + 1), "id", getPackageName()));

                LinearLayout.LayoutParams relParams = (LinearLayout.LayoutParams) tiles[i].getLayoutParams();
                relParams.width = LuckyCardHelper.scaleWidth(300);
                relParams.height = scaleToScreen(131);


                tileImages[i] = setAgainDialog.findViewById(getResources().getIdentifier("img" + (i + 1), "id", getPackageName()));
                RelativeLayout.LayoutParams playImageParams = (RelativeLayout.LayoutParams) tileImages[i].getLayoutParams();
                playImageParams.width = LuckyCardHelper.scaleWidth((i == 0) ? 119 : 100);
                playImageParams.height = scaleToScreen((i == 0) ? 91 : 67);
                playImageParams.leftMargin = LuckyCardHelper.scaleWidth((i == 0) ? -10 : 6);


                RelativeLayout.LayoutParams linParams = (RelativeLayout.LayoutParams) setAgainDialog.findViewById(getResources().getIdentifier("lin" + (i + 1), "id", getPackageName())).getLayoutParams();
                linParams.leftMargin = LuckyCardHelper.scaleWidth((i == 0) ? -10 : 10);

                tileTexts[i] = setAgainDialog.findViewById(getResources().getIdentifier("txt" + (i + 1), "id", getPackageName()));
                tileTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(14));
                tileTexts[i].setTypeface(AppFonts.typeface);

            }


            setAgainButton.setOnClickListener(DashBoard.this::onSetAgainPlayClicked);
            closeBtn.setOnClickListener(DashBoard.this::onSetAgainCloseClicked);


            tiles[0].setVisibility(expiredDecks.size() == 0 ? View.GONE : View.VISIBLE);
            tiles[1].setVisibility(expiredBackgrounds.size() == 0 ? View.GONE : View.VISIBLE);

            if (expiredDecks.size() != 0) {
                tileImages[0].setBackgroundResource(getResources().getIdentifier("deck_" + expiredDecks.get(0).getValue(), "drawable", getPackageName()));
            }
            if (expiredBackgrounds.size() != 0) {
                tileImages[1].setBackgroundResource(getResources().getIdentifier("background_small_" + expiredBackgrounds.get(0).getValue(), "drawable", getPackageName()));


            }
            setAgainDialog.show();

        }

    }

    private void onSetAgainCloseClicked(View view) {
        adManager.playClick();
        setAgainDialog.dismiss();
    }
	long lastTouchTime = 0;
	static DeckSelection interstitialAd, freeTimers;
	boolean isLoaded;
	@SuppressLint("WrongViewCast")
	private void showSettingsDialog() {
		if (settingsDialog != null && settingsDialog.isShowing()) return;

		settingsDialog = new Dialog(this, R.style.DialogTheme);
		settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		settingsDialog.setContentView(R.layout.setting_dialog);
		settingsDialog.setCancelable(false);
		settingsDialog.getWindow().getAttributes().windowAnimations = R.style.setting_anim;

		// ---- back_setting ----
		RelativeLayout.LayoutParams lp;
		lp = (RelativeLayout.LayoutParams) settingsDialog.findViewById(R.id.back_setting).getLayoutParams();
		lp.width = LuckyCardHelper.scaleWidth(466);

		// ---- ic_back ----
		lp = (RelativeLayout.LayoutParams) settingsDialog.findViewById(R.id.ic_back).getLayoutParams();
		lp.width = scaleToScreen(54);
		lp.height = scaleToScreen(41);
		lp.leftMargin = LuckyCardHelper.scaleWidth(60);
		lp.topMargin = scaleToScreen(28);

		// ---- close_btn ----
		ImageView closeBtn = settingsDialog.findViewById(R.id.close_btn);
		lp = (RelativeLayout.LayoutParams) closeBtn.getLayoutParams();
		lp.width = scaleToScreen(76);
		lp.height = scaleToScreen(80);
		lp.rightMargin = LuckyCardHelper.scaleWidth(10);
		lp.topMargin = scaleToScreen(10);

		// ---- title ----
		TextView title = settingsDialog.findViewById(R.id.title);
		lp = (RelativeLayout.LayoutParams) title.getLayoutParams();
		lp.topMargin = scaleToScreen(16);
		title.setTextSize(COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(44.0f));
		title.setTypeface(AppFonts.typeface);

		// ---- scroll_bar ----
		lp = (RelativeLayout.LayoutParams) settingsDialog.findViewById(R.id.scroll_bar).getLayoutParams();
		lp.leftMargin = LuckyCardHelper.scaleWidth(60);

		// ---- checkboxes ----
		CheckBox soundCb = settingsDialog.findViewById(R.id.sound_check);
		lp = (RelativeLayout.LayoutParams) soundCb.getLayoutParams();
		lp.width = LuckyCardHelper.scaleWidth(80);
		lp.height = scaleToScreen(33);

		CheckBox vibrateCb = settingsDialog.findViewById(R.id.vibrate_check);
		lp = (RelativeLayout.LayoutParams) vibrateCb.getLayoutParams();
		lp.width = LuckyCardHelper.scaleWidth(80);
		lp.height = scaleToScreen(33);

		CheckBox notiCb = settingsDialog.findViewById(R.id.noti_check);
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

		for (int i = 0; i < 8; i++) {
			int idx = i + 1;
			dividers[i] = settingsDialog.findViewById(getResources().getIdentifier("line" + idx, "id", getPackageName()));
			lp = (RelativeLayout.LayoutParams) dividers[i].getLayoutParams();
			lp.height = scaleToScreen(1);
			lp.topMargin = scaleToScreen(10);
			lp.bottomMargin = scaleToScreen(10);

			rows[i] = settingsDialog.findViewById(getResources().getIdentifier("row" + idx, "id", getPackageName()));
			lp = (RelativeLayout.LayoutParams) rows[i].getLayoutParams();
			lp.leftMargin = LuckyCardHelper.scaleWidth(20);
			lp.rightMargin = LuckyCardHelper.scaleWidth(20);

			rowLabels[i] = settingsDialog.findViewById(getResources().getIdentifier("title_back" + idx, "id", getPackageName()));
			rowLabels[i].setTextSize(COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(24.0f));
			rowLabels[i].setTypeface(AppFonts.typeface);

			// only the first five rows have an icon
			if (i < 5) {
				View icon = settingsDialog.findViewById(getResources().getIdentifier("b_icon" + idx, "id", getPackageName()));
				lp = (RelativeLayout.LayoutParams) icon.getLayoutParams();
				lp.width = LuckyCardHelper.scaleWidth(50);
				lp.height = scaleToScreen(41);
			}

			int rowIndex = i;
			rows[i].setOnClickListener(v -> onSettingsRowClicked(rowIndex, soundCb, vibrateCb, notiCb, v));
		}

		soundCb.setOnCheckedChangeListener((buttonView, isChecked) -> onSoundToggled(soundCb, buttonView, isChecked));
		vibrateCb.setOnCheckedChangeListener((buttonView, isChecked) -> onVibrateToggled(vibrateCb, buttonView, isChecked));
		notiCb.setOnCheckedChangeListener((buttonView, isChecked) -> onNotificationToggled(notiCb, buttonView, isChecked));

		// Row 3 is the free-chips video row, and its label shows the same 500 chips the default
		// reward grants.
		rowLabels[3].setText("Free +" + PreferenceManager.formatCompactNumber(500L) + " Gold");

		closeBtn.setOnClickListener(this::onSettingsClose);
		settingsDialog.show();
	}

	/**
	 * Rows 0–2 flip their checkbox, whose change listener then stores the value; row 3 starts a
	 * rewarded video with no routing flag, so the default dashboard reward applies; rows 4–7 open
	 * help, feedback, terms and privacy.
	 */
	private void onSettingsRowClicked(int index, CheckBox soundCb, CheckBox vibrateCb, CheckBox notiCb, View v) {
		long now = SystemClock.elapsedRealtime();
		if (now - lastClickTime < 1000) return;
		lastClickTime = SystemClock.elapsedRealtime();
		adManager.playClick();

		switch (index) {
			case 0:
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
					showMessageDialog(getString(R.string.no_internat),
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
	 * Reads the free backgrounds, turns each remaining time into whole seconds, for example 90500
	 * ms into 90, and queues every expired purchased slot other than deck id 1. One CountDownTimer
	 * sized to the longest remaining slot then counts all ten down together.
	 */
	public static void startFreeTimers(){
		freeTimers = new DeckSelection(activeActivity, false);
		boolean sendMessage = false;
		for(int i = 0; i < freeTimers.decks.length(); i++){
			long seconds = 0;
			if (freeTimers.getRemainingTime(i)>0)
				seconds = freeTimers.getRemainingTime(i) / 1000;
			switch (i){
				// default is listed first, but switch matching does not depend on order: 0 and any
				// index above 9 reach it.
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
						expiredBackgrounds.add(card);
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
		Long maxTime = Collections.max(rewardTotals);

		if(dailyCountdown != null)
			dailyCountdown.cancel();

		DebugLog.log(">>DashBoard max Time ::: " + maxTime);
		// With no slot time left, slot 0 is selected as the background at once and code 0 requests
		// a cloud save; a timer of zero length still starts below.
		if (maxTime < 1){
			freeTimers.setPurchased(0, 1);
			freeTimers.setSelected(0, 1);
			PreferenceManager.setBackgroundName(freeTimers.getDeckId(0));
			PreferenceManager.setBackgroundData(freeTimers.decks.toString());
			if (uiHandler != null) uiHandler.sendEmptyMessage(0);
		}

		// Each tick lowers every counter by one without going below 0. A slot is released when its
		// counter reaches exactly 1, one second before zero; if several reach 1 on the same tick,
		// only the lowest index among 1–9 is handled, and index 0 is used when only slot 0
		// matches.
		dailyCountdown = new CountDownTimer(maxTime * 1000, 1000) {
			public void onTick(long millisUntilFinished) {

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

					// The expiry dialog is queued only while no Playing or deck selection screen
					// is active; the slot is reset and slot 0 reselected whether or not it was
					// queued.
					if (Playing.uiHandler == null && DeckSelectionActivity.messageHandler == null && uiHandler != null){
						IntValue card = new IntValue();
						card.setValue(freeTimers.getDeckId(i));
						card.setOther(freeTimers.getTotalVideo(i));
						expiredBackgrounds.add(card);
						uiHandler.sendEmptyMessage(1022);
					}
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
	 * Re-checking with the same state does not fire the listener again, since CompoundButton only
	 * reports changes; the preference then follows the box.
	 */
	private void onSoundToggled(CheckBox soundCb, CompoundButton buttonView, boolean isChecked) {
		soundCb.setChecked(isChecked);
		PreferenceManager.setSound(isChecked);
		adManager.playClick();
	}

	/**
	 * Same flow as startFreeTimers for the premium slots, using its own fields, the expiredDecks
	 * queue and hourlyCountDownTimer, and storing the deck name and data instead of the
	 * background.
	 */
	public static void startPremiumTimers(){
		// Also called after a cloud restore, so the premium timer is rebuilt from whatever deck
		// data was just stored.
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
						expiredDecks.add(card);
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
						expiredDecks.add(card);
						uiHandler.sendEmptyMessage(1022);
					}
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

	/**
	 * Keeps the checkbox and the vibrate preference in step, then plays the click.
	 */
	private void onVibrateToggled(CheckBox vibrateCb, CompoundButton buttonView, boolean isChecked) {
		vibrateCb.setChecked(isChecked);
		PreferenceManager.setVibrate(isChecked);
		adManager.playClick();
	}

	private void openTermsLink() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.term_condition_link))));
	}

	/**
	 * Stores the push-notification choice; nothing here cancels or schedules the reminders.
	 */
	private void onNotificationToggled(CheckBox notiCb, CompoundButton buttonView, boolean isChecked) {
		notiCb.setChecked(isChecked);
		PreferenceManager.setPushNotification(isChecked);
		adManager.playClick();
	}


    TextView nameText;
    Dialog infoDialog;
    ImageView profileImage;
    ImageView menuImage;


    ImageView[] modeImages = new ImageView[4];
    ImageView[] toggleImages = new ImageView[2];
    /**
     * Filled by showWinLossDialog. Index 0 is the watch-video button and index 1 the scratch-card
     * button.
     */
    TextView[] rewardTexts = new TextView[2];

    /**
     * Returns -1 when the package lookup fails, which sendFeedbackEmail and scaleViews show as is.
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
     * Keeps the account so later code 0 messages save directly instead of signing in again, then
     * starts the cloud load.
     */
    public void onConnected(GoogleSignInAccount signInAccount) {
        DebugLog.log(">>DashBoard onConnected");
        signedInAccount = signInAccount;
        showSavedGames(signInAccount);
    }

    /**
     * The purchase is consumed first. The receipt and its signature are then handed on to
     * handlePaymentGems unchanged, along with the purchase itself.
     */
    public void onPurchased(Purchase purchase) {
        consumePurchase(purchase);
        String sku = purchase.getOriginalJson();
        String orderId = purchase.getSignature();
        handlePaymentGems(sku, orderId, purchase);
    }


    /**
     * Stops the rotation on the dialog's own four outer and four card views, not on the
     * dashboard's cards.
     */
    private void onVarientCloseClicked(final ImageView[] outs, final ImageView[] cards, View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        adManager.playClick();
        variantDialog.dismiss();
        stopRotation(outs, cards);
    }

    /**
     * Handles the variant dialog, whose views reuse the dashboard's ids. Card taps need at least
     * 500 chips and start SOLO, SUICIDE, WHIZ or MIRROR with the stored entry values; bet-row taps
     * open the bet dialog for that mode.
     */
    private void onBetClicked(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        adManager.playClick();
        // Card taps start a game right away; bet, chip and point taps open the bet selection.
        switch (v.getId()) {
            case R.id.out_img1:
            case R.id.c_img1:
            case R.id.c_txt1:
            case R.id.c_icon1:
                if (500L > PreferenceManager.getChips()) {
                    showOutOfChipsDialog(getString(R.string.out_of_chips), getString(R.string.out_of_chips_msg));
                    return;
                }
                // The stored entry is used only when it is below half the chips: 5000 chips and
                // entry 2000 give 2000, while 3000 chips (half 1500) fall back to 500.
                betAmount = PreferenceManager.getChips() / 2L > PreferenceManager.getEntryChips() ? PreferenceManager.getEntryChips() : 500L;
                maxBet = PreferenceManager.getEntryPlusPoint();
                betOffset = PreferenceManager.getEntryMinusPoint();
                gameMode = "SOLO";
                LuckyCardHelper.showCardTracker(this, 1, PreferenceManager.getEntryPlusPoint(), PreferenceManager.getEntryMinusPoint(), "SOLO", betAmount, null);
                break;
            case R.id.bet_point_lin1:
            case R.id.point1:
            case R.id.entry_gold1:
                showPlayNowDialog("SOLO");
                break;
            case R.id.out_img2:
            case R.id.c_img2:
            case R.id.c_txt2:
            case R.id.c_icon2:
                if (500L > PreferenceManager.getChips()) {
                    showOutOfChipsDialog(getString(R.string.out_of_chips), getString(R.string.out_of_chips_msg));
                    return;
                }
                betAmount = PreferenceManager.getChips() / 2L > PreferenceManager.getEntryChips() ? PreferenceManager.getEntryChips() : 500L;
                maxBet = PreferenceManager.getEntryPlusPoint();
                betOffset = PreferenceManager.getEntryMinusPoint();
                gameMode = "SUICIDE";
                LuckyCardHelper.showCardTracker(this, 1, PreferenceManager.getEntryPlusPoint(), PreferenceManager.getEntryMinusPoint(), "SUICIDE", betAmount, null);
                break;
            case R.id.bet_point_lin2:
            case R.id.point2:
            case R.id.entry_gold2:
                showPlayNowDialog("SUICIDE");
                break;
            case R.id.out_img3:
            case R.id.c_img3:
            case R.id.c_txt3:
            case R.id.c_icon3:
                if (500L > PreferenceManager.getChips()) {
                    showOutOfChipsDialog(getString(R.string.out_of_chips), getString(R.string.out_of_chips_msg));
                    return;
                }
                betAmount = PreferenceManager.getChips() / 2L > PreferenceManager.getEntryChips() ? PreferenceManager.getEntryChips() : 500L;
                maxBet = PreferenceManager.getEntryPlusPoint();
                betOffset = PreferenceManager.getEntryMinusPoint();
                gameMode = "WHIZ";
                LuckyCardHelper.showCardTracker(this, 1, PreferenceManager.getEntryPlusPoint(), PreferenceManager.getEntryMinusPoint(), "WHIZ", betAmount, null);
                break;
            case R.id.bet_point_lin3:
            case R.id.point3:
            case R.id.entry_gold3:
                showPlayNowDialog("WHIZ");
                break;
            case R.id.out_img4:
            case R.id.c_img4:
            case R.id.c_txt4:
            case R.id.c_icon4:
                if (500L > PreferenceManager.getChips()) {
                    showOutOfChipsDialog(getString(R.string.out_of_chips), getString(R.string.out_of_chips_msg));
                    return;
                }
                betAmount = PreferenceManager.getChips() / 2L > PreferenceManager.getEntryChips() ? PreferenceManager.getEntryChips() : 500L;
                maxBet = PreferenceManager.getEntryPlusPoint();
                betOffset = PreferenceManager.getEntryMinusPoint();
                gameMode = "MIRROR";
                LuckyCardHelper.showCardTracker(this, 1, PreferenceManager.getEntryPlusPoint(), PreferenceManager.getEntryMinusPoint(), "MIRROR", betAmount, null);
                break;
            case R.id.bet_point_lin4:
            case R.id.point4:
            case R.id.entry_gold4:
                showPlayNowDialog("MIRROR");
                break;
        }
    }

    /**
     * Unlike the other handlers, playClick runs before the debounce check here, so taps the
     * check drops still reach adManager.
     */
    private void onWinLossWatchVideoClicked(View v) {
        adManager.playClick();
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        if (PreferenceManager.isNetworkConnected(this)) {
            PreferenceManager.showLoader(this, "Video is Loading...");
            LuckyCardHelper.showVideo("");
        } else {
            showMessageDialog(getString(R.string.no_internat), getString(R.string.no_internet_msg), "OK", false);
        }
    }
    /**
     * Closes the settings dialog and plays the click; the checkbox listeners have already saved
     * any changes.
     */
    private void onSettingsClose(View v) {
        // settingsDialog must already exist when this runs; the call has no null check.
        settingsDialog.dismiss();
        adManager.playClick();
    }

    /**
     * Replaces any reward dialog already showing. The title picks the label by case-insensitive
     * match, so "YOU WON" and "YOU LOSS" get their own labels and any other title shows the chips
     * label. rewardTexts is filled here, which is what startRewardTimer updates on each tick.
     */
    private void showWinLossDialog(String title, String amt) {
        DebugLog.log(">>DashBoard  Winloss Dialog call");
        if (rewardDialog != null && rewardDialog.isShowing()) {
            DebugLog.log(">>DashBoard  Winloss Dialog call return");
            rewardDialog.dismiss();
        }
        rewardDialog = new Dialog(DashBoard.this, R.style.DialogTheme);
        rewardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rewardDialog.setContentView(R.layout.win_loss);
        rewardDialog.setCancelable(false);
        rewardDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        TextView txt_head = (TextView) rewardDialog.findViewById(R.id.header);
        RelativeLayout.LayoutParams head_params = (RelativeLayout.LayoutParams) txt_head.getLayoutParams();
        head_params.width = LuckyCardHelper.scaleWidth(601);
        head_params.height = scaleToScreen(74);
        head_params.topMargin = scaleToScreen(20);
        txt_head.setText(title);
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
        LinearLayout.LayoutParams but_chips_icon_params = (LinearLayout.LayoutParams) but_chips_icon.getLayoutParams();
        but_chips_icon_params.width = LuckyCardHelper.scaleWidth(175);
        but_chips_icon_params.height = scaleToScreen(176);
        but_chips_icon_params.topMargin = scaleToScreen(15);
        for (int i = 0; i < rewardTexts.length; i++) {
            View outer_layout = rewardDialog.findViewById(getResources().getIdentifier("outer_watch" + (i + 1), "id", getPackageName()));
            LinearLayout.LayoutParams outer_layout_params = (LinearLayout.LayoutParams) outer_layout.getLayoutParams();
            outer_layout_params.width = LuckyCardHelper.scaleWidth(275);
            outer_layout_params.height = scaleToScreen(365);
            outer_layout_params.leftMargin = LuckyCardHelper.scaleWidth(i == 0 ? 0 : 80);

            rewardTexts[i] = (TextView) rewardDialog.findViewById(getResources().getIdentifier("watch_video_btn" + (i + 1), "id", getPackageName()));
            LinearLayout.LayoutParams rewards_params = (LinearLayout.LayoutParams) rewardTexts[i].getLayoutParams();
            rewards_params.width = LuckyCardHelper.scaleWidth(218);
            rewards_params.height = scaleToScreen(80);
            rewards_params.topMargin = scaleToScreen(25);
            rewardTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(24));
            rewardTexts[i].setTypeface(AppFonts.typeface);
        }
        rewardTexts[0].setOnClickListener(v -> onWinLossWatchVideoClicked(v));
        rewardTexts[1].setOnClickListener(v -> onScratchCardClicked(v));
        close.setOnClickListener(v -> onRewardDialogDismissed(v));
        rewardDialog.show();
    }

    /**
     * Four extra modes shown as spinning cards; each tile shows the stored entry chips and min/max
     * points, and every part of a tile routes to onBetClicked. Rotation starts just before the
     * dialog shows.
     */
    private void showVarientDialog() {
        DebugLog.log(">>DashBoard varient dialog called");
        if (variantDialog != null && variantDialog.isShowing())
            return;

        variantDialog = new Dialog(DashBoard.this, R.style.DialogTheme);
        variantDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        variantDialog.setContentView(R.layout.varient_dialog);
        variantDialog.setCancelable(false);
        variantDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        TextView txt_head = (TextView) variantDialog.findViewById(R.id.header);
        FrameLayout.LayoutParams head_params = (FrameLayout.LayoutParams) txt_head.getLayoutParams();
        head_params.width = LuckyCardHelper.scaleWidth(601);
        head_params.height = scaleToScreen(74);
        head_params.topMargin = scaleToScreen(20);
        txt_head.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(40));
        txt_head.setTypeface(AppFonts.typeface);

        ImageView close = (ImageView) variantDialog.findViewById(R.id.close);
        FrameLayout.LayoutParams close_params = (FrameLayout.LayoutParams) close.getLayoutParams();
        close_params.width = close_params.height = scaleToScreen(90);
        close_params.rightMargin = LuckyCardHelper.scaleWidth(10);
        close_params.topMargin = scaleToScreen(10);

        ImageView icons[] = new ImageView[4];
        final ImageView cards[] = new ImageView[4];
        final ImageView outs[] = new ImageView[4];
        ImageView labels[] = new ImageView[4];
        LinearLayout points[] = new LinearLayout[4];
        TextView chips[] = new TextView[4];
        TextView points_txt[] = new TextView[4];
        for (int i = 0; i < 4; i++) {
            LinearLayout.LayoutParams lin_params = (LinearLayout.LayoutParams) variantDialog.findViewById(getResources().getIdentifier("frm_lin" + (i + 1), "id", getPackageName())).getLayoutParams();
            lin_params.leftMargin = LuckyCardHelper.scaleWidth(i == 0 ? 0 : 40);

            outs[i] = (ImageView) variantDialog.findViewById(getResources().getIdentifier("out_img" + (i + 1), "id", getPackageName()));
            outs[i].setOnClickListener(v -> onBetClicked(v));
            FrameLayout.LayoutParams outs_params = (FrameLayout.LayoutParams) outs[i].getLayoutParams();
            outs_params.width = outs_params.height = scaleToScreen(258);

            cards[i] = (ImageView) variantDialog.findViewById(getResources().getIdentifier("c_img" + (i + 1), "id", getPackageName()));
            cards[i].setOnClickListener(v -> onBetClicked(v));
            FrameLayout.LayoutParams cards_params = (FrameLayout.LayoutParams) cards[i].getLayoutParams();
            cards_params.width = cards_params.height = scaleToScreen(258);

            icons[i] = (ImageView) variantDialog.findViewById(getResources().getIdentifier("c_icon" + (i + 1), "id", getPackageName()));
            icons[i].setOnClickListener(v -> onBetClicked(v));
            LinearLayout.LayoutParams cr_icon_params = (LinearLayout.LayoutParams) icons[i].getLayoutParams();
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


            labels[i] = (ImageView) variantDialog.findViewById(getResources().getIdentifier("c_txt" + (i + 1), "id", getPackageName()));
            labels[i].setOnClickListener(v -> onBetClicked(v));
            LinearLayout.LayoutParams set_params = (LinearLayout.LayoutParams) labels[i].getLayoutParams();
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


            points[i] = (LinearLayout) variantDialog.findViewById(getResources().getIdentifier("bet_point_lin" + (i + 1), "id", getPackageName()));
            LinearLayout.LayoutParams point_params = (LinearLayout.LayoutParams) points[i].getLayoutParams();
            point_params.width = LuckyCardHelper.scaleWidth(250);
            point_params.height = scaleToScreen(54);
            point_params.topMargin = scaleToScreen(20);


            LinearLayout.LayoutParams chipsIconParams = (LinearLayout.LayoutParams) variantDialog.findViewById(getResources().getIdentifier("chips_icon" + (i + 1), "id", getPackageName())).getLayoutParams();
            chipsIconParams.width = scaleToScreen(33);
            chipsIconParams.height = scaleToScreen(35);
            chipsIconParams.topMargin = scaleToScreen(4);
            chips[i] = (TextView) variantDialog.findViewById(getResources().getIdentifier("entry_gold" + (i + 1), "id", getPackageName()));
            LinearLayout.LayoutParams txt_chip_params = (LinearLayout.LayoutParams) chips[i].getLayoutParams();
            txt_chip_params.topMargin = scaleToScreen(4);
            txt_chip_params.leftMargin = LuckyCardHelper.scaleWidth(4);
            chips[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(22));
            chips[i].setTypeface(AppFonts.typeface);


            LinearLayout.LayoutParams line_params = (LinearLayout.LayoutParams) variantDialog.findViewById(getResources().getIdentifier("line" + (i + 1), "id", getPackageName())).getLayoutParams();
            line_params.width = LuckyCardHelper.scaleWidth(1);
            line_params.height = scaleToScreen(32);
            line_params.leftMargin = line_params.rightMargin = LuckyCardHelper.scaleWidth(8);


            LinearLayout.LayoutParams flagParams = (LinearLayout.LayoutParams) variantDialog.findViewById(getResources().getIdentifier("flag" + (i + 1), "id", getPackageName())).getLayoutParams();
            flagParams.width = LuckyCardHelper.scaleWidth(23);
            flagParams.height = scaleToScreen(26);
            flagParams.topMargin = scaleToScreen(4);


            points_txt[i] = (TextView) variantDialog.findViewById(getResources().getIdentifier("point" + (i + 1), "id", getPackageName()));
            LinearLayout.LayoutParams points_txt_params = (LinearLayout.LayoutParams) points_txt[i].getLayoutParams();
            points_txt_params.topMargin = scaleToScreen(4);
            points_txt_params.leftMargin = LuckyCardHelper.scaleWidth(4);
            points_txt[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(22));
            points_txt[i].setTypeface(AppFonts.typeface);
            points[i].setOnClickListener(v -> onBetClicked(v));
            chips[i].setOnClickListener(v -> onBetClicked(v));
            points_txt[i].setOnClickListener(v -> onBetClicked(v));
            chips[i].setText(PreferenceManager.formatCompactNumber(PreferenceManager.getEntryChips()));

            points_txt[i].setText(PreferenceManager.getEntryMinusPoint() + "/" + PreferenceManager.getEntryPlusPoint());
        }

        // The arrays go in as outs then cards, the same order given to startRotation below. So
        // stopRotation receives them in the order the rotation was started with.
        close.setOnClickListener(v -> onVarientCloseClicked(outs, cards, v));
        startRotation(outs, cards);
        variantDialog.show();
    }


    /**
     * The scratch dialog opens before the reward dialog closes, so there is no gap without a
     * dialog.
     */
    private void onScratchCardClicked(View v) {
        adManager.playClick();
        showScratchDialog();
        PreferenceManager.dismissDialogSafely(rewardDialog);
    }
    static boolean isAdLoading;

    ImageView currentCard, bonusIcon;
    TextView offerText, freeText;
    boolean bonusCollectedToday;
    static FrameLayout powerContainer;
    /**
     * Static so the static consume path can reach it; built and connected in onCreate.
     */
    public static BillingClient billingClient;
    /**
     * Milliseconds left on the video cooldown, updated each tick and stored when the activity
     * finishes or is destroyed.
     */
    long rewardTime = 0;
    boolean appPaused = false;

    /**
     * Floats "+amount" up by designHeight*-100/720 px over one second; a designHeight of 1440
     * moves it -200 px. When paying is true the chips are added once the float ends, code 0
     * triggers a cloud save and the balance label is refreshed; with false it only shows the
     * number.
     */
    public void animateChipsAdded(final long amount, final boolean paying) {
        adManager.playClick();
        DebugLog.log(">>DashBoard chips added animation");
        TranslateAnimation giftAnimation = new TranslateAnimation(0, 0,
                0, (LuckyCardHelper.designHeight * -100) / 720);
        giftAnimation.setDuration(1000);
        giftAnimation.setInterpolator(new LinearInterpolator());
        giftAnimation.setFillAfter(false);
        m_video_totalChips.setVisibility(View.VISIBLE);
        m_video_totalChips.setText("+" + PreferenceManager.formatCompactNumber(amount));
        m_video_totalChips.startAnimation(giftAnimation);
        // Setting the listener right after startAnimation still catches the end, because the
        // animation only advances on later frames.
        giftAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                m_video_totalChips.setVisibility(View.INVISIBLE);
                if (paying) {
                    PreferenceManager.setChips(PreferenceManager.getChips() + amount);
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(0);
                    }
                    m_chipsTxt.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * With OK and a list, each purchase goes through onPurchased. Any other result, a cancel
     * included, sends code 1012 to the chips store when it is open.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            DebugLog.log("on purchase updted");
            for (Purchase purchase : purchases) {
                DebugLog.log("purchaese updated" + purchase + "   purchases  " + purchases);
                onPurchased(purchase);
            }
        } else {
            if (ChipsStore.messageHandler != null)
                ChipsStore.messageHandler.sendEmptyMessage(1012);
        }
    }

    /**
     * Returns true when any running task's top activity belongs to this package; onPause and
     * onStop use it.
     */
    public boolean isAppInForeground(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(Integer.MAX_VALUE);
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).topActivity.getPackageName().equalsIgnoreCase(context.getPackageName()))
                return true;
        }
        return false;
    }

    /**
     * Stops the timers owned by this dashboard, drops the shared handler and its pending messages,
     * and stores rewardTime so the next onCreate resumes the cooldown.
     */
    @Override
    public void finish() {
        super.finish();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (hourlyCountDownTimer != null) {
            hourlyCountDownTimer.cancel();
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        PreferenceManager.setRewardTime(rewardTime);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        DebugLog.log(">>DashBoard finish reward timer last " + PreferenceManager.getRewardTime());
    }

    /**
     * Posts the receipt JSON and its signature to the purchase-check endpoint on a new Volley
     * queue. The reply goes to handleConsumeResponse and an error is only logged.
     */
    public void handlePaymentGems(final String data, final String signture, final Purchase purchase) {
        DebugLog.log(">>DashBoard  HandlePaymentGems " + data + " " + signture);
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = "https://api.example:3000/iabspadesoffline";
        DebugLog.log(">>DashBoard  url " + url);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("receiptData", data);
            jsonObject.put("receiptSignature", signture);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                response -> handleConsumeResponse(purchase, response),
                error -> logUrlException(error));
        queue.add(request);

    }

    /**
     * Only logs which snapshot extra came back; nothing is loaded or created from here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data != null) {
            if (data.hasExtra(SnapshotsClient.EXTRA_SNAPSHOT_METADATA)) {
                DebugLog.log(">>DashBoard  SnapShot Load karvano che ");
            } else if (data.hasExtra(SnapshotsClient.EXTRA_SNAPSHOT_NEW)) {
                DebugLog.log(">>DashBoard  Create a new SNAPSHOT ");
            }
        }

    }

    /**
     * Back opens the exit confirmation instead of closing the screen, so leaving goes through
     * onExitConfirmed.
     */
    @Override
    public void onBackPressed() {
        showExitDialog(getString(R.string.exit_title), getString(R.string.exit_msg));
    }

    /**
     * One debounce covers every view this activity listens to. Video controls start a rewarded
     * video with no flag, so the default 500-chip reward applies; bet rows open the bet dialog;
     * cards 1–3 start NORMAL, JOKER or DOUBLENILL when at least 500 chips are held; card 4 opens
     * the variants and card 5 the other games.
     */
    @Override
    public void onClick(View view) {
        long currentTime = SystemClock.elapsedRealtime();
        if ((currentTime - lastClickTime) < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        adManager.playClick();
        switch (view.getId()) {

            case R.id.free_txt:
            case R.id.video_chips:
            case R.id.video_lin:
            case R.id.ic_video:
            case R.id.ic_video_chips:
                if (PreferenceManager.isNetworkConnected(DashBoard.this)) {
                    PreferenceManager.showLoader(DashBoard.this, "Video is Loading...");
                    LuckyCardHelper.showVideo("");
                } else {
                    showMessageDialog(getString(R.string.no_internat), getString(R.string.no_internet_msg), "OK", false);
                }
                break;
            case R.id.bet_point_lin1:
            case R.id.entry_gold1:
            case R.id.point1:
                showPlayNowDialog("NORMAL");
                break;
            case R.id.bet_point_lin2:
            case R.id.entry_gold2:
            case R.id.point2:
                showPlayNowDialog("JOKER");
                break;
            case R.id.bet_point_lin3:
            case R.id.entry_gold3:
            case R.id.point3:
                showPlayNowDialog("DOUBLENILL");
                break;
            case R.id.btn_deck:
                startActivity(new Intent(DashBoard.this, DeckSelectionActivity.class));
                overridePendingTransition(R.anim.transition_in, R.anim.none);
                break;

            case R.id.user_img:
                startActivity(new Intent(DashBoard.this, Profile.class));
                overridePendingTransition(R.anim.transition_in, R.anim.none);
                break;
            case R.id.buy_lin:
            case R.id.ic_buy:
            case R.id.txt_buy:
                startActivity(new Intent(DashBoard.this, ChipsStore.class));
                overridePendingTransition(R.anim.transition_in, R.anim.none);
                break;

            case R.id.icon4:
                showSettingsDialog();
                break;
            case R.id.c_icon1:
            case R.id.out_img1:
            case R.id.c_img1:
            case R.id.c_txt1: {
                if (500 > PreferenceManager.getChips()) {
                    showOutOfChipsDialog(getString(R.string.out_of_chips), getString(R.string.out_of_chips_msg));
                } else {
                    // Same rule as onBetClicked: the stored entry when it is below half the chips,
                    // otherwise 500.
                    betAmount = PreferenceManager.getChips() / 2 > PreferenceManager.getEntryChips() ? PreferenceManager.getEntryChips() : 500;
                    maxBet = PreferenceManager.getEntryPlusPoint();
                    betOffset = PreferenceManager.getEntryMinusPoint();
                    gameMode = "NORMAL";

                    LuckyCardHelper.showCardTracker(DashBoard.this, 1, maxBet, betOffset, gameMode, betAmount,null);
                 }
            }
            break;
            case R.id.c_icon2:
            case R.id.out_img2:
            case R.id.c_img2:
            case R.id.c_txt2: {
                if (500 > PreferenceManager.getChips()) {
                    showOutOfChipsDialog(getString(R.string.out_of_chips), getString(R.string.out_of_chips_msg));
                } else {
                    betAmount = PreferenceManager.getChips() / 2 > PreferenceManager.getEntryChips() ? PreferenceManager.getEntryChips() : 500;
                    maxBet = PreferenceManager.getEntryPlusPoint();
                    betOffset = PreferenceManager.getEntryMinusPoint();
                    gameMode = "JOKER";
                    LuckyCardHelper.showCardTracker(DashBoard.this, 1, maxBet, betOffset, gameMode, betAmount,null);
                 }
            }
            break;
            case R.id.c_icon3:
            case R.id.out_img3:
            case R.id.c_img3:
            case R.id.c_txt3: {
                if (500 > PreferenceManager.getChips()) {
                    showOutOfChipsDialog(getString(R.string.out_of_chips), getString(R.string.out_of_chips_msg));
                } else {
                    betAmount = PreferenceManager.getChips() / 2 > PreferenceManager.getEntryChips() ? PreferenceManager.getEntryChips() : 500;
                    maxBet = PreferenceManager.getEntryPlusPoint();
                    betOffset = PreferenceManager.getEntryMinusPoint();
                    gameMode = "DOUBLENILL";
                    LuckyCardHelper.showCardTracker(DashBoard.this, 1, maxBet, betOffset, gameMode, betAmount,null);
                 }
            }
            break;
            case R.id.out_img4:
            case R.id.c_icon4:
            case R.id.c_img4:
            case R.id.c_txt4: {
                showVarientDialog();
            }
            break;
            case R.id.out_img5:
            case R.id.c_icon5:
            case R.id.c_img5:
            case R.id.c_txt5:
                showMoreGameDialog();
            break;
            case R.id.icon1:
                showRateUsDialog();
                break;
            case R.id.icon2: {
                Intent qIntent = new Intent(DashBoard.this, QuestAchievement.class);
                qIntent.putExtra("QUEST", true);
                startActivity(qIntent);
                overridePendingTransition(R.anim.transition_in, R.anim.none);
            }
            break;
            case R.id.icon3: {
                Intent qIntent = new Intent(DashBoard.this, QuestAchievement.class);
                qIntent.putExtra("QUEST", false);
                startActivity(qIntent);
                overridePendingTransition(R.anim.transition_in, R.anim.none);
            }
            break;
        }
    }

    /**
     * Startup order matters: scaleViews assigns the views that later steps use, initHandler must
     * run before the delayed post, and setupAds sets activeActivity for the timer methods started
     * last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        adManager = AdManager.getInstance(this);

        scaleViews();

        initHandler();

        setupAds();

        enableImmersiveMode();
        startRotation(cardOuterImages, cardInnerImages);

        questHelper = new DailyQuests(this);
        achievementHelper = new LifetimeQuests(this);

        bonusDateStore = new InfoLoader(getApplicationContext());
        // Loads every recorded bonus day so isRewardCollectedToday can search them.
        collectedDates = bonusDateStore.load();
        gameConfig.deviceId = PreferenceManager.getSnapshotId();

        DebugLog.log(">>DashBoard " + gameConfig.deviceId + " info size " + collectedDates.size());


        Calendar calendar = Calendar.getInstance();
        gameConfig.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at 0, so January is stored as 1.
        gameConfig.month = calendar.get(Calendar.MONTH) + 1;
        gameConfig.year = calendar.get(Calendar.YEAR);
        gameConfig.dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        // An install day of 0 means first launch, so today becomes the install day and year.
        if (PreferenceManager.getInstallDay() == 0) {
            PreferenceManager.setInstallDay(gameConfig.dayOfYear);
            PreferenceManager.setInstallYear(gameConfig.year);

        }

        bonusCollectedToday = isRewardCollectedToday();
        // A stored bonus day of 0 means no record yet: today is marked as collected and the
        // reminders are scheduled.
        if (PreferenceManager.getDbDate() == 0) {
            DebugLog.log(">>DashBoard Condition 1");
            PreferenceManager.setDbDate(gameConfig.dayOfMonth);
            PreferenceManager.setDbCollected(true);
            refreshReminders();
        }
        DebugLog.log(">>DashBoard Dailybonus " + bonusCollectedToday);
        DebugLog.log(">>DashBoard daily bonus" + gameConfig.dayOfMonth);
        // A new day is detected by year and day of year, so the same date number in a later
        // month resets too.
        if (gameConfig.year * 1000 + gameConfig.dayOfYear != PreferenceManager.getDate()) {
            DebugLog.log(">>DashBoard Condition 2");
            // dayOfYear stays below 1000, so year*1000 + dayOfYear gives each day its own number;
            // day 45 stores year*1000 + 45.
            PreferenceManager.setDate(gameConfig.year * 1000 + gameConfig.dayOfYear);
            PreferenceManager.setPlayingBonusCollectCount(0);
            // The lifetime win and video counters are copied as today's starting points, and the
            // daily claim counts and video cooldown start again from zero.
            PreferenceManager.setJokerWonTodayCount(PreferenceManager.getJokerWonCount());
            PreferenceManager.setDoubleNillWonTodayCount(PreferenceManager.getDoubleNilWonCount());
            PreferenceManager.setWhizWonCountToday(PreferenceManager.getWhizWonCount());
            PreferenceManager.setWatchVideoCountToday(PreferenceManager.getWatchVideoTotal());
            PreferenceManager.setSuicideWonCountToday(PreferenceManager.getSuicideWonCount());
            PreferenceManager.setMirrorWonCountToday(PreferenceManager.getMirrorWonCount());
            PreferenceManager.setSoloWonToday(PreferenceManager.getSoloWonCount());


            PreferenceManager.setJokerWonClaimCountToday(0);
            PreferenceManager.setSoloWonClaimCountToday(0);
            PreferenceManager.setDoubleNilWonClaimCountToday(0);
            PreferenceManager.setWhizWonClaimCountToday(0);
            PreferenceManager.setSuicideWonClaimCountToday(0);
            PreferenceManager.setMirrorWonClaimCountToday(0);
            PreferenceManager.setWatchVideoClaimCountToday(0);
            PreferenceManager.setRewardTime(0);
            refreshReminders();
        }


        // The bonus opens when the stored bonus day differs from today and no record matches
        // today, or when the collected flag is still false.
        if (gameConfig.dayOfMonth != PreferenceManager.getDbDate() && !bonusCollectedToday) {
            openDailyBonus();
        } else {
            DebugLog.log(">>DashBoard hourly bonous");
            if (!PreferenceManager.isDbCollected()) {

                openDailyBonus();
            } else {
                if (PreferenceManager.isShowHourlyBonus()) {
                    DebugLog.log(">>DashBoard hourly bonous inner");
                    PreferenceManager.setShowHourlyBonus(false);

                }
            }
        }

        if (PreferenceManager.isFirstTime()) {
            initProfileData();

        }


        DebugLog.log(">>DashBoard  reward Timer " + PreferenceManager.getRewardTime());
        // A positive stored time means the cooldown was running when the screen closed, so it
        // resumes with what was left.
        if (PreferenceManager.getRewardTime() > 0) {
            startRewardTimer(PreferenceManager.getRewardTime());
        }

        uiHandler.postDelayed(() -> startRewardIconAnimation(), 1000);


        // The activity is the purchase listener, so completed purchases arrive in
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(DashBoard.this).enablePendingPurchases().setListener(DashBoard.this).build();
        connectBillingService();

        // Signing in at start leads through onConnected to loading the cloud save.
        signInSilently();


        FrameLayout adContainer = (FrameLayout) findViewById(R.id.adView_container);


        // The banner is created in code and added to the container before it is sized and loaded.
        AdView adView = new AdView(DashBoard.this);
        adContainer.addView(adView);
        adView.setAdUnitId(getString(R.string.banner));
        AdSize adSize = LuckyCardHelper.getBannerAdSize(DashBoard.this);
        adView.setAdSize(adSize);
        // Initiate a generic request to load it with an ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Fills the three bet rows with the stored entry chips and points.
        for(int i=0;i<m_entryChips.length;i++){
            m_entryChips[i].setText(PreferenceManager.formatCompactNumber(PreferenceManager.getEntryChips()));
            m_betPoint[i].setText(PreferenceManager.getEntryMinusPoint()+"/"+PreferenceManager.getEntryPlusPoint());
        }
        animateBadge();
        // Premium decks are checked before free backgrounds; both need activeActivity from
        // setupAds.
        startPremiumTimers();
        startFreeTimers();

    }

    /**
     * Drops the shared handler so other screens stop posting to a destroyed dashboard, and stores
     * the remaining cooldown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        PreferenceManager.setRewardTime(rewardTime);

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        DebugLog.log(">>DashBoard onDestroy reward timer last " + PreferenceManager.getRewardTime());
    }

    /**
     * Refreshes chips and name so they are current when the screen shows again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        m_chipsTxt.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));
        m_nameTxt.setText(PreferenceManager.getUserName());
        // appPaused is raised whenever this screen pauses while the app still counts as
        // foreground, and it is cleared again in onResume.
        if (isAppInForeground(getApplication())) {
            appPaused = true;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onResume() {
        super.onResume();
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            nMgr.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!PreferenceManager.getUserPicture().equalsIgnoreCase("")) {
            avatarImage.setImageURI(null);
            avatarImage.setImageURI(Uri.parse(PreferenceManager.getUserPicture()));
        } else {
            avatarImage.setImageURI(null);
            avatarImage.setImageResource(R.drawable.avatarq);
        }
        m_chipsTxt.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));
        m_nameTxt.setText(PreferenceManager.getUserName());

        updateQuestBadges();

        // Points LuckyCardHelper at this activity as its current context.
        LuckyCardHelper.appContext = DashBoard.this;
        for(int i=0;i<m_entryChips.length;i++){
            m_entryChips[i].setText(PreferenceManager.formatCompactNumber(PreferenceManager.getEntryChips()));
            m_betPoint[i].setText(PreferenceManager.getEntryMinusPoint()+"/"+PreferenceManager.getEntryPlusPoint());
        }
        if (appPaused) {
            appPaused = false;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (!isAppInForeground(this)) {
            DebugLog.log(">>DashBoard  onstop called ");
        }
    }

    /**
     * Re-applies the immersive flags each time the window regains focus, for example after a
     * dialog closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (sdkVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
// Draw behind the navigation bar.
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private static void onTaskComplete(Task task) {}

    private static void onPurchaseConsumed(BillingResult billingResult, String purchaseToken) {}

    private void idle() {}

    /**
     * Returning true consumes the touch on any view this listener is attached to.
     */
    @Override
    public boolean onTouch(View view, MotionEvent pEvent) {
        return true;
    }

    /**
     * Runs recordBonusDate off the main thread. The result string is always empty and unused.
     */
    class RecordBonusDateTask extends AsyncTask<String, String, String> {
        RecordBonusDateTask() {
            DebugLog.log(">>DashBoard COUNSTRUCTOR CALL");

        }

        @Override
        protected String doInBackground(String... uri) {
            DebugLog.log(">>DashBoard DO-IN-BACKGROUND CALL");
            recordBonusDate();
            return "";
        }


    }
}
