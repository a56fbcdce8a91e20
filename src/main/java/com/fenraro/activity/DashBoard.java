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
import com.android.billingclient.api.a_2;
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
import com.fenraro.utils.AppLogger;
import com.fenraro.utils.AppSettings;
import com.fenraro.utils.DailyNotificationBroadCast;
import com.fenraro.utils.InfoLoader;
import com.fenraro.utils.PreferenceManager;
import com.fenraro.utils.ScratchCardView;

import de.hdodenhof.circleimageview.CircleImageView;
import callback.DashBoardCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DashBoard extends Activity implements View.OnClickListener, View.OnTouchListener, DashBoardCallback {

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
	public static CountDownTimer hourlyCountDownTimer,dailyCountdown;
	public static Handler uiHandler;
	GoogleSignInClient signInClient;
	private byte[] cachedData;

	public static long dailyBonusTotal = 0;
	public static long freeSlot1 = 0;
	int clickCount = 0;
	SnapshotsClient snapshotsClient;
	/**
	 * Evaluated when the activity object is constructed, before onCreate. Each device id gets its
	 * own snapshot name.
	 */
	private String snapshotName = "snapshot-"+PreferenceManager.getDeviceId();
	public static long freeSlot3 = 0;
	public static long freeSlot4 = 0;
	public static long freeSlot5 = 0;
	public static long freeSlot6 = 0;
	public static long freeSlot7 = 0;
	public static long freeSlot8 = 0;
	public static long freeSlot9 = 0;
	public static long achievementReward=0;
	public static Dialog activeDialog,errorDialog;
	public static AppOpenAdManager adManager2;
	public static Activity activeActivity;
	public static a_2 billingClient;
	public static RewardVideoAds rewardVideoHelper;
	public static RewardedVideoManager interstitialHelper;
	GoogleSignInAccount signedInAccount;
	DailyQuests cloudHelper;
	LifetimeQuests achievementHelper;
	AppSettings gameConfig = AppSettings.getInstance();
	ImageView[] cardImages = new ImageView[4];
	ImageView[] cardImages2 = new ImageView[5];
	ImageView[] cardBackImages = new ImageView[5];
	ImageView[] cardIcons = new ImageView[5];
	ImageView[] cardTexts = new ImageView[5];
	ImageView avatarView;
	static ArrayList<IntValue> playerCards = new ArrayList<IntValue>();
	static ArrayList<IntValue> freePending = new ArrayList<IntValue>();
	static DeckSelection primaryDeck;
	static DeckSelection secondaryDeck;
	static FrameLayout messageContainer;
	static boolean adPending;
	static TextView statusText;
	static TextView collectScratchText;
	static ImageView scratchCloseButton;
	static ScaleAnimation pulseAnimation;

	LinearLayout buyLayout;
	ImageView deckButton;
	ImageView bonusButton;
	LinearLayout[] betPointLayouts = new LinearLayout[3];
	TextView[] chipsTexts = new TextView[3];
	TextView[] betTexts = new TextView[3];
	boolean firstLoading;
	boolean backPressedOnce = false;
	CountDownTimer countDownTimer;
	InfoLoader infoLoader;
	AdManager adManager;
	ScratchCardView rewardManager;

	Dialog rewardDialog,outOfChipsDialog,confirmDialog,permissionDialog,exitDialog, noInternetDialog;
	static long callbackOffset;
	long adRewardAmount = 150000;
	long bonusDelayMillis = 60000, elapsedTimeMillis = 0, lastClickTime = 0;
	TextView retryButton;
	AlarmManager alarmManager;
	private NotificationManager notificationManager;
	TextView coinsText, chipsText, achievementBadge, questBadge;
	ImageView coinIcon;

	boolean allowDismiss=false;
	/**
	 * Runs uploadStats off the main thread.
	 */
	class BackgroundLoadTask extends AsyncTask<String, String, String> {

		BackgroundLoadTask(){
			AppLogger.log(">>DashBoard COUNSTRUCTOR CALL");
		}

		@Override
		protected String doInBackground(String... params) {
			AppLogger.log(">>DashBoard DO-IN-BACKGROUND CALL");
			uploadStats();
				return "";
		}
	}
	Dialog rewardDialog2;
	TextView levelText,chipsText2,coinsText2,chipAddedText;
	LinearLayout contentLayout;
	int currentLevel=0;
	/**
	 * Parallel arrays: index i pairs a plus limit with a minus limit. maxBet and minusBet start at
	 * index 0.
	 */
	int[] maxBets={100,150,200,250,300,350,400};
	int[] minBets={-150,-200,-250,-300,-350,-400,-450};
long betAmount=500;
	int maxBet=100;
	int minusBet=-150;
	String gameType="NORMAL";
	/**
	 * Boot values in ascending order.
	 */
	long[] botPoints = {500, 1000, 1500, 2000, 3000, 4000, 5000, 6000, 7000,9500,12000,14500,15000,20000,
	25000,30000,40000,50000,60000,70000,75000,100000,125000,150000,200000,250000,300000,350000,400000,500000,600000,700000
	};
	ArrayList<HashMap<String, String>> arrList = new ArrayList<HashMap<String, String>>();
	CircleImageView avatarImage;

	Dialog confirmDialog2, alertDialog;
	byte[] gameDataBuffer;
	int counter = 0;
	TextView[] rewardTexts = new TextView[2];

	/**
	 * The ad is requested before the dialog is dismissed.
	 */
	private void onRewardDialogDismissed(View view) {
		adManager.showAd();
		PreferenceManager.dismissDialog(rewardDialog);
	}

	private void onSaveComplete(Task<SnapshotMetadata> task) {

		if (task.isSuccessful()) {
			Toast.makeText(getApplicationContext(), "Succesful", Toast.LENGTH_SHORT).show();
		} else {
			AppLogger.log(">>DashBoard  Task Not completes" + " " + task.getException());
		}
	}

	private void onSnapshotOpened(GoogleSignInAccount googleSignInAccount, Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
		try {
			// getData is null when the open ended in a conflict, so nothing is written then. Any
			// exception, including getResult on a failed open, is printed and dropped.
			Snapshot db = task.getResult().getData();
			if (db != null) {
				commitSnapshot(db,gameDataBuffer,  "Spades Offline Save Game", googleSignInAccount)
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
			AppLogger.log(">>DashBoard  orea ma notification avi.");

			Intent intent = new Intent(this, DailyNotificationBroadCast.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			 // From Android 12 (S), getBroadcast needs FLAG_MUTABLE or FLAG_IMMUTABLE and throws
			 // without one. Older versions accept 0.
			 pendingIntent = PendingIntent.getBroadcast(this,  13, intent, SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE  : 0 );
		} else {
			AppLogger.log(">>DashBoard  orea thi down ma notification avi.");
			Intent intent = new Intent(this, DailyNotificationBroadCast.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			 pendingIntent = PendingIntent.getBroadcast(this, 13, intent, 0);
		}

		// AlarmManager.cancel removes only an alarm whose PendingIntent has the same request code
		// (13) and an equal DailyNotificationBroadCast intent.
		alarmManager.cancel(pendingIntent);
	}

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
	 * Existing reminders are cancelled first, then scheduled again from the current time.
	 */
	private void resetNotifications() {
		cancelNoonReminder();
		cancelNightReminder();
		scheduleNoonReminder();
		scheduleDailyNotification();
	}


	/**
	 * Handles messages keyed by what. It always returns false.
	 */
	private boolean onMessageReceived(Message message) {
		switch (message.what)
		{
			case 7777: {
				resetNotifications();
				BackgroundLoadTask parallaxTask = new BackgroundLoadTask();
				parallaxTask.execute(new String[0]);
				AppLogger.log(">>DashBoard messag recieved 7777");
				// obj must be a boxed Long, or this cast throws ClassCastException. By then the
				// reminders have been reset and the upload task has started.
				long amount = (long) message.obj;

					AppLogger.log(">>DashBoard " + amount);
					showExitDialog("DAILY REWARD", PreferenceManager.formatCompactNumber(amount) + " Chips Added In Your Account!", "OK", false);

			}
			break;
			case 0: {
				// Saves only when an account is known. Otherwise a silent sign-in is attempted and
				// nothing is saved in this call.
				if (signedInAccount != null) {
					saveGameToCloud(signedInAccount);
				} else {
					signInSilently();
				}
			}
			break;

			case 1006: {
				// obj may be any type whose toString is a whole number. Non-numeric text throws
				// NumberFormatException. A score of zero shows no dialog.
				long score = Long.parseLong(message.obj.toString());
				AppLogger.log(">>DashBoard  Winloss popup check " + score);
				if (score > 0) {
					String loss = PreferenceManager.formatCompactNumber(Math.abs(Long.parseLong(message.obj.toString())));
					showWinLossDialog("YOU WON", loss);
				} else if (score < 0) {
					String winAmount = PreferenceManager.formatCompactNumber(Math.abs(Long.parseLong(message.obj.toString())));
					showWinLossDialog("YOU LOSS", winAmount);
				}

			}
			break;

			case 1022: {
				showSetAgainDialog();
			}
			break;

			case 1009: {
				AppLogger.log(">>DashBoard  DashBoard ma scoreupdate");
				resetPendingState();
			}
			break;

			case 1005: {
				resetPendingState();
			}
			break;

			case 1007: {
				showExitDialog("Alert", "Your last match was tie and half of boot value added in you account.", "OK", false);
			}
			break;

		}
		return false;
	}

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
			AppLogger.log(">>DashBoard  orea ma notification avi.");

			Intent intent = new Intent(this, DailyNotificationBroadCast.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			 pendingIntent =
							PendingIntent.getBroadcast(this, 21, intent, SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE  : 0);
		} else {
			AppLogger.log(">>DashBoard  orea thi down ma notification avi.");
			Intent intent = new Intent(this, DailyNotificationBroadCast.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			 pendingIntent = PendingIntent.getBroadcast(this, 21, intent, 0);
		}
		// Same matching rule as the noon cancel, with request code 21.
		alarmManager.cancel(pendingIntent);
	}

	private void onSnapshotOpenFailed(GoogleSignInAccount googleSignInAccount, Exception e) {
		AppLogger.log(">>DashBoard  Snapshot conflict");
		saveGameToCloud(googleSignInAccount);

	}

	private void saveGameToCloud(GoogleSignInAccount account) {
		AppLogger.log(">>DashBoard executeSaving called");

		// The payload is built before the open, so the save holds the state at call time, not at
		// completion. The open creates the snapshot if none exists under snapshotName.
		gameDataBuffer = buildSaveJson().getBytes();
		Games.getSnapshotsClient(this, account).open(snapshotName, true ).addOnCompleteListener(new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>(){
			@Override
			public void onComplete(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
				onSnapshotOpened(account, task);
			}
		});
	}

	private Object readSnapshotContents(GoogleSignInAccount googleSignInAccount, Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
		Snapshot snapshot = task.getResult().getData();
		try {

			// Bytes are decoded with the platform default charset, the same one getBytes uses when
			// saving.
			cachedData = snapshot.getSnapshotContents().readFully();
			handleSnapshotData(new String(cachedData), googleSignInAccount);
		} catch (Exception e) {
			AppLogger.log(">>DashBoard  Error while reading Snapshot. ");
			e.printStackTrace();
		}

		return null;
	}

	private void sendFeedbackEmail() {
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(com.fenraro.R.string.app_name) + "[" + getAppVersionCode() + "]");
		intent.setData(Uri.parse("mailto:support@example.com"));
		startActivity(Intent.createChooser(intent, "Send Email"));
	}

	@SuppressLint("WrongConstant")
	private void scheduleNoonReminder() {
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Only the hour and minute are replaced, so seconds and milliseconds keep their current
		// values. If 13:00 has already passed today, the start time is in the past and the alarm
		// fires at once before repeating daily. From API 19, repeating alarms are inexact.
		calendar.set(Calendar.HOUR_OF_DAY, 13);
		calendar.set(Calendar.MINUTE, 0);
		// Set the repeat interval to 24 hours (1 day)
		long repeatInterval = AlarmManager.INTERVAL_DAY;

		int SDK_INT = Build.VERSION.SDK_INT;
		PendingIntent pendingIntent;
		if (SDK_INT >= Build.VERSION_CODES.O) {
			AppLogger.log(">>DashBoard  orea ma notification avi.");

			Intent intent = new Intent(this, DailyNotificationBroadCast.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			 // Request code 0 identifies this alarm. A cancel must use the same code and an equal
			 // intent to remove it.
			 pendingIntent = PendingIntent.getBroadcast(this,  0, intent, SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE  : 0 );
		} else {
			AppLogger.log(">>DashBoard  orea thi down ma notification avi.");
			Intent intent = new Intent(this, DailyNotificationBroadCast.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			 pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
		}

		// Schedule the repeating alarm
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), repeatInterval,pendingIntent);
	}

	// Serialises the player's progress for the cloud save.
	private static String buildSaveJson() {
		JSONObject rootObj = new JSONObject();
		try {
			// An empty stored name is saved as "JOHN".
			rootObj.put("User_Name", PreferenceManager.getUserName().equals("")?"JOHN" :PreferenceManager.getUserName());
			rootObj.put("Chips", PreferenceManager.getChips());
			// These three values must hold JSON object text. If parsing fails, the error is
			// printed and the result keeps only the keys put before the failure.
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

	private void refreshGameState() {
		animateRewardIcon();
	}


	private int scaleToScreen(int value) {
		// Input is in a 720-wide layout. Multiplying before dividing limits integer truncation;
		// with designWidth 1080, 100 becomes 150.
		return (value * AppSettings.designWidth) / 720;
	}

	/**
	 * A failed sign-in is only logged, and onConnected is not called.
	 */
	private void onSignInComplete(Task<GoogleSignInAccount> task) {
		if (task.isSuccessful()) {

			onConnected(task.getResult());
		} else {
			AppLogger.log(">>DashBoard  Login Failed" + task.getException());
		}
	}

	/**
	 * 125000 ms gives "02:05". Leftover milliseconds are dropped. Minutes do not roll into hours,
	 * so 3700000 ms gives "61:40".
	 */
	private String formatDuration(long milliseconds) {
		long totalSeconds = milliseconds / 1000;
		long seconds = totalSeconds % 60;
		long minutes = (totalSeconds / 60);
		return padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
	}


	private void loadSavedGame(GoogleSignInAccount account) {
		AppLogger.log(">>DashBoard  loadSnapshot ");
		// Conflicts resolve to the most recently modified version. If the open fails, local data
		// is saved to the cloud instead.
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
								handleTaskResult(task);

							}
						});


	}

	/**
	 * Pads single digits only: 5 gives "05", and 61 stays "61".
	 */
	private String padTwoDigits(long value) {
		return value < 10 ? "0" + value : value + "";
	}


	private void updateQuestBadges() {
		AppLogger.log(">>DashBoard  setQuestNotifiaction called");
		int dailyCompleted = cloudHelper.getAchievedCount();
		int lifetimeCompleted = achievementHelper.getAchievedCount();


		// A positive completed count is shown on the badge. Otherwise the badge is hidden: GONE
		// frees its layout space while quests remain, and INVISIBLE keeps the space when none
		// remain.
		if (dailyCompleted > 0) {
			questBadge.setVisibility(View.VISIBLE);
			questBadge.setText("" + dailyCompleted);
			questBadge.setBackgroundResource(com.fenraro.R.drawable.circle);
		} else {
			questBadge.setVisibility(View.VISIBLE);
			int dailyPending = cloudHelper.getRemainingCount();
			if (dailyPending > 0) {
				questBadge.setVisibility(View.GONE);
				questBadge.setText("" + dailyPending);
				questBadge.setBackgroundResource(com.fenraro.R.drawable.circle);
			} else {
				questBadge.setVisibility(View.INVISIBLE);
			}

		}

		// Same rule for lifetime achievements.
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

	private void refreshReminders( ) {
		scheduleNoonReminder();
		scheduleDailyNotification();

	}
	int sdkVersion;



	private void enableImmersiveMode() {
		AppLogger.log(">>DashBoard  hideSystemUI calledS");
		// IMMERSIVE_STICKY exists from API 19. The assignment also stores the running version in
		// sdkVersion.
		if ((sdkVersion = Build.VERSION.SDK_INT) >= 19) // Android 4.4 and up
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
			// The system clears these flags when the user reveals the bars, and this listener puts
			// them back.
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					restoreImmersiveMode(decorView, visibility);
				}
			});
		}
	}


	private void setupAds() {
		// Kept in a public static field so other classes can reach this activity.
		activeActivity = this;

		// One callback serves every rewarded ad. The AppSettings flags choose where the reward
		// goes and are tested in this order, so when several are set only the first one is
		// handled. With no flag set, the reward goes to the dashboard itself.
		RewardCallback rewardCallback = new RewardCallback() {
			@Override
			public void onRewarded() {
				AppLogger.log(">>DashBoard  onRewarded called " + AppSettings.luckyOpenFlag + " tracker " + AppSettings.trackerOpenFlag);
				PreferenceManager.recordRewardedVideo();
				AppSettings.logWatchVideo();
				if (AppSettings.videoLoadingFlag) {
					PreferenceManager.setWatchVideoTotal(PreferenceManager.getWatchVideoTotal() + 1);
					AppSettings.videoLoadingFlag = false;
					if (DailyBonus.handler != null)
						DailyBonus.handler.sendEmptyMessage(1010);
					startRewardTimer(bonusDelayMillis);
				} else if (AppSettings.rewardShownFlag) {
					AppLogger.log("is scratch after watch video " + AppSettings.rewardShownFlag);
					PreferenceManager.setWatchVideoTotal(PreferenceManager.getWatchVideoTotal() + 1);
					coinIcon.setVisibility(View.GONE);
					rewardManager.setEnabled(true);
					collectScratchText.setText(getString(com.fenraro.R.string.collect_scratch));
					coinIcon.setVisibility(View.GONE);
					scratchCloseButton.setEnabled(false);
					collectScratchText.setEnabled(false);
					if (collectScratchText.getAnimation() != null) {
						collectScratchText.clearAnimation();
					}
				}else if (AppSettings.videoShowingFlag) {
					QuestAdapter.disableButtons(QuestAdapter.currentHolder);
					AppSettings.videoShowingFlag = false;
					if (QuestAchievement.handler != null) {
						QuestAchievement.handler.sendEmptyMessage(1013);
					}
					PreferenceManager.setChips(gameConfig.statsTime);
					if (uiHandler != null) {
						uiHandler.sendEmptyMessage(0);
					}
				} else if (AppSettings.luckyOpenFlag) {

					if (ResultScreen.uiHandler != null) {
						ResultScreen.uiHandler.sendEmptyMessage(1015);
						AppSettings.luckyOpenFlag = false;
					} else {
						Intent changeScreen = new Intent(DashBoard.this, Playing.class);
						changeScreen.putExtra("POINT_MINUSE", DashBoard.this.minusBet);
						changeScreen.putExtra("POINT_PLUSE", DashBoard.this.maxBet);
						changeScreen.putExtra("MODETYPE", DashBoard.this.gameType);
						changeScreen.putExtra("BOOTVALUE", DashBoard.this.betAmount);
						startActivity(changeScreen);
						overridePendingTransition(com.fenraro.R.anim.transition_in, com.fenraro.R.anim.none);
					}
					if (AppSettings.cardDialog != null && AppSettings.cardDialog.isShowing())
						AppSettings.cardDialog.dismiss();
				} else if (AppSettings.trackerOpenFlag) {
					if (AppSettings.cardDialog != null && AppSettings.cardDialog.isShowing())
						AppSettings.cardDialog.dismiss();
					if (ResultScreen.uiHandler != null) {
						ResultScreen.uiHandler.sendEmptyMessage(1018);
						// Returning here skips resetPendingState and the dialog dismissals below,
						// which every other branch reaches.
						return;
					}
					AppSettings.showCardTracker(DashBoard.this, 2, DashBoard.this.maxBet, DashBoard.this.minusBet, DashBoard.this.gameType, DashBoard.this.betAmount,null);
				} else if (AppSettings.rewardPendingFlag) {
					if (ResultScreen.uiHandler != null)
						ResultScreen.uiHandler.sendEmptyMessage(1016);
					AppSettings.rewardPendingFlag = false;

				} else if (AppSettings.rewardClaimedFlag) {
					if (Playing.uiHandler != null)
						Playing.uiHandler.sendEmptyMessage(1019);
					AppSettings.rewardClaimedFlag = false;

				} else if (AppSettings.adShownFlag) {
					if (Playing.uiHandler != null)
						Playing.uiHandler.sendEmptyMessage(1020);
					AppSettings.adShownFlag = false;

				} else if (AppSettings.trackerLockedFlag) {
					AppSettings.trackerLockedFlag = false;
					if (DeckSelectionActivity.messageHandler != null)
						DeckSelectionActivity.messageHandler.sendEmptyMessage(1021);
				} else if (AppSettings.exitLockedFlag) {
					AppSettings.exitLockedFlag = false;
					if (DeckSelectionActivity.messageHandler != null)
						DeckSelectionActivity.messageHandler.sendEmptyMessage(1023);
				} else if (AppSettings.gameResetFlag) {
					AppSettings.gameResetFlag = false;
					if (ChipsStore.messageHandler != null) {
						ChipsStore.messageHandler.sendEmptyMessage(1024);
					}
				} else {
					// Default dashboard reward: counts the video, plays the 500-chip animation and
					// starts the reward timer with adRewardAmount (150000).
					PreferenceManager.setWatchVideoTotal(PreferenceManager.getWatchVideoTotal() + 1);

					if (rewardDialog != null && rewardDialog.isShowing())
						rewardDialog.dismiss();
					animateChipsAdded(500, true);
					startRewardTimer(adRewardAmount);
				}
				// Runs after every branch except the early return in the tracker branch. It clears
				// pending state and closes any open out-of-chips or reward dialog once the reward
				// is handled.
				resetPendingState();
				if (outOfChipsDialog != null && outOfChipsDialog.isShowing()) {
					outOfChipsDialog.dismiss();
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
		// Both reward managers share rewardCallback, so rewards from either one pass through the
		// same flag checks.
		interstitialHelper = new RewardedVideoManager(DashBoard.this, rewardCallback);
		adManager2= new AppOpenAdManager(this);
	}

}
