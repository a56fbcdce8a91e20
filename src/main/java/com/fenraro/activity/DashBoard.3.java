package com.fenraro.activity;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.fenraro.R;
import com.fenraro.utils.AdManager;
import com.fenraro.utils.AppFonts;
import com.fenraro.utils.DebugLog;
import com.fenraro.utils.LuckyCardHelper;
import com.fenraro.utils.PreferenceManager;

import de.hdodenhof.circleimageview.CircleImageView;
import callbacks.DashBoardCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen. It scales the header and card views to the screen, forwards their clicks to this
 * activity, and restores or uploads the cloud save.
 */
public class DashBoard extends Activity implements View.OnClickListener, View.OnTouchListener, DashBoardCallback
{

	/**
	 * Array sizes match the numbered views in the layout, such as icon1 to icon4 and lin_frm1 to
	 * lin_frm5. Changing a size needs matching ids, or lookups return null.
	 */
	ImageView[] m_cardImage = new ImageView[4];
	ImageView[] m_cardImage2 = new ImageView[5];
	ImageView[] m_cardBackImage = new ImageView[5];
	ImageView[] m_cardIcon = new ImageView[5];
	ImageView[] m_cardText = new ImageView[5];
	LinearLayout m_chipsEntry[] = new LinearLayout[3];
	TextView m_entryChips[] = new TextView[3];
	TextView m_betPoint[] = new TextView[3];

	CircleImageView m_playerImage;

	int m_pendingReq = 0;
	LinearLayout m_buy_lin, m_vidlin;
	TextView m_free_txt, m_videlliipsText;
	ImageView m_videoImg, m_VideoChipsImg, m_deckImage;

	TextView m_nameTxt;
	/**
	 * Static, so it points to the chips view from the most recent scaleViews call and can be
	 * updated from outside this instance.
	 */
	static TextView m_chipsTxt;
	TextView m_video_totalChips;

	TextView m_version_code;
	public static Dialog confirmDialog;

	private AdManager m_adManager;
	Dialog m_popupDialog;
	Dialog m_noticeDialog;
	Dialog m_alertDialog;
	public static long lastSaveTime = 0;
	public static long lastSyncTime = 0;
	public static long lastPlayTime = 0;
	TextView quest_counter,achiev_counter;
	public static long m_lastRewardTime = 0;
	static boolean m_isPemiumAd;

	/**
	 * Every LayoutParams object is changed in place, with no setLayoutParams call. The new sizes
	 * take effect at the next layout pass, so this should run before the views are first laid out.
	 */
	private void scaleViews() {
		View cardView = findViewById(R.id.header);
		FrameLayout.LayoutParams headerParam=(FrameLayout.LayoutParams)cardView.getLayoutParams();
		headerParam.height= scaleToScreen(123);

		View lftLayout = findViewById(R.id.top_left_linear);
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) lftLayout.getLayoutParams();
		param.topMargin = scaleToScreen(10);

		m_playerImage = findViewById(R.id.user_img);
		LinearLayout.LayoutParams LeftImg = (LinearLayout.LayoutParams) m_playerImage.getLayoutParams();
		LeftImg.height = scaleToScreen(96);
		// Width is copied from height, so the circular avatar stays round. Both sides use the
		// height scale rather than scaleWidth.
		LeftImg.width = LeftImg.height;
		LeftImg.leftMargin = LuckyCardHelper.scaleWidth(8);
		m_playerImage.setOnClickListener(this);

		View profileLay = findViewById(R.id.profile_frm);
		LinearLayout.LayoutParams profParam = (LinearLayout.LayoutParams) profileLay.getLayoutParams();
		profParam.leftMargin = LuckyCardHelper.scaleWidth(20);

		m_nameTxt = findViewById(R.id.user_name);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the value from scaleFont is used as raw pixels
		// and is not scaled again by density.
		m_nameTxt.setTextSize(0, LuckyCardHelper.scaleFont(30));
		m_nameTxt.setTypeface(AppFonts.primary);

		View chips_frm = findViewById(R.id.gold_frm);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chips_frm.getLayoutParams();
		params.topMargin = scaleToScreen(8);

		View rupee = findViewById(R.id.chips_icon);
		params = (LinearLayout.LayoutParams) rupee.getLayoutParams();
		params.width = scaleToScreen(35);
		params.height = scaleToScreen(37);
		params.topMargin = scaleToScreen(6);

		m_chipsTxt = findViewById(R.id.user_gold);
		LinearLayout.LayoutParams chpsParams = (LinearLayout.LayoutParams) m_chipsTxt.getLayoutParams();
		chpsParams.leftMargin = LuckyCardHelper.scaleWidth(4);
		m_chipsTxt.setTextSize(0, LuckyCardHelper.scaleFont(30));
		m_chipsTxt.setTypeface(AppFonts.primary);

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
		m_free_txt.setTextSize(0, LuckyCardHelper.scaleFont(24));
		m_free_txt.setTypeface(AppFonts.primary);


		m_videoImg = (ImageView) findViewById(R.id.ic_video);
		LinearLayout.LayoutParams m_videoImgParn = (LinearLayout.LayoutParams) m_videoImg.getLayoutParams();
		m_videoImgParn.width = LuckyCardHelper.scaleWidth(52);
		m_videoImgParn.height = scaleToScreen(50);

		m_VideoChipsImg = (ImageView) findViewById(R.id.ic_video_chips);
		LinearLayout.LayoutParams m_VideoChipsImgPN = (LinearLayout.LayoutParams) m_VideoChipsImg.getLayoutParams();
		m_VideoChipsImgPN.width = scaleToScreen(26);
		m_VideoChipsImgPN.height = scaleToScreen(27);

		m_vidlin.setOnClickListener(this);
		m_free_txt.setOnClickListener(this);
		m_videoImg.setOnClickListener(this);
		m_VideoChipsImg.setOnClickListener(this);

		m_videlliipsText = findViewById(R.id.video_chips);
		m_videlliipsText.setTextSize(0, LuckyCardHelper.scaleFont(24));
		m_videlliipsText.setTypeface(AppFonts.primary);

		m_deckImage = (ImageView) findViewById(R.id.btn_deck);
		LinearLayout.LayoutParams m_deckImageParams = (LinearLayout.LayoutParams) m_deckImage.getLayoutParams();
		m_deckImageParams.width = LuckyCardHelper.scaleWidth(142);
		m_deckImageParams.height = scaleToScreen(111);
		// The negative right margin lets the deck button overlap whatever follows it in the row.
		m_deckImageParams.rightMargin = LuckyCardHelper.scaleWidth(-60);
		m_deckImageParams.leftMargin = LuckyCardHelper.scaleWidth(20);
		m_deckImage.setOnClickListener(this);

		//RIGHT SIDE
		View rightLayout = findViewById(R.id.top_right_linear);
		RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
		param1.rightMargin = LuckyCardHelper.scaleWidth(10);

		LinearLayout.LayoutParams mparam;
		for (int i = 0; i < m_cardImage.length; i++) {
			// Views are looked up by name, icon1 to icon4. A missing id gives 0 from
			// getIdentifier, findViewById then returns null, and the next line throws.
			m_cardImage[i] = findViewById((getResources().getIdentifier("icon" + (i + 1), "id", getPackageName())));
			m_cardImage[i].setOnClickListener(this);
			if (i == 0) {
				// Each cast must match the parent layout of that view in XML. Moving a view into a
				// different container type throws ClassCastException here.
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


			// Only the first two icons have frm1 and frm2 wrappers that get a left margin.
			if (i < 2)
			{
				View frmLin = findViewById(getResources().getIdentifier("frm" + (i + 1), "id", getPackageName()));
				mparam = (LinearLayout.LayoutParams) frmLin.getLayoutParams();
				mparam.leftMargin = LuckyCardHelper.scaleWidth(10);
			}
		}

		quest_counter=(TextView)findViewById(R.id.quest_counter);
		FrameLayout.LayoutParams ques_param=(FrameLayout.LayoutParams)quest_counter.getLayoutParams();
		// Both counter badges are square, with width and height the same 40 scaled units.
		ques_param.width =ques_param.height= scaleToScreen(40);
		quest_counter.setTextSize(0, LuckyCardHelper.scaleFont(20));

		achiev_counter=(TextView)findViewById(R.id.achiev_counter);
		FrameLayout.LayoutParams achieve_param=(FrameLayout.LayoutParams)achiev_counter.getLayoutParams();
		achieve_param.width =achieve_param.height= scaleToScreen(40);
		achiev_counter.setTextSize(0, LuckyCardHelper.scaleFont(20));


		m_video_totalChips = (TextView) findViewById(R.id.watch_video_txt);
		final FrameLayout.LayoutParams videoPreDiscParam = (FrameLayout.LayoutParams) m_video_totalChips.getLayoutParams();
		videoPreDiscParam.leftMargin = LuckyCardHelper.scaleWidth(200);
		videoPreDiscParam.topMargin = scaleToScreen(150);
		// INVISIBLE keeps the label's space in the layout, so showing it later does not shift its
		// neighbours.
		m_video_totalChips.setVisibility(View.INVISIBLE);
		m_video_totalChips.setTextSize(0, LuckyCardHelper.scaleFont(22));
		m_video_totalChips.setTypeface(AppFonts.primary);

		m_version_code = (TextView) findViewById(R.id.version_code);
		final FrameLayout.LayoutParams versionCodeParm = (FrameLayout.LayoutParams) m_version_code.getLayoutParams();
		versionCodeParm.rightMargin = LuckyCardHelper.scaleWidth(10);
		versionCodeParm.bottomMargin = scaleToScreen(10);
		m_version_code.setTextSize(0, LuckyCardHelper.scaleFont(22));
		m_version_code.setTypeface(AppFonts.primary);

		try
		{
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

		// One pass per card, ids suffixed 1 to 5. The bound comes from m_cardImage2, so
		// m_cardBackImage, m_cardIcon and m_cardText must be at least as long.
		for (int i = 0; i < m_cardImage2.length; i++) {
			View linear = findViewById(getResources().getIdentifier("lin_frm" + (i + 1), "id", getPackageName()));
			mparam = (LinearLayout.LayoutParams) linear.getLayoutParams();
			// The first card sits flush with the scroll edge. Each later card is spaced 30 scaled
			// units from the one before it.
			mparam.leftMargin = LuckyCardHelper.scaleWidth(i == 0 ? 0 : 30);
			m_cardImage2[i] = findViewById(getResources().getIdentifier("out_img" + (i + 1), "id", getPackageName()));
			FrameLayout.LayoutParams m_cardImgParams1 = (FrameLayout.LayoutParams) m_cardImage2[i].getLayoutParams();
			m_cardImgParams1.width = scaleToScreen(258);
			m_cardImgParams1.height = scaleToScreen(258);

			m_cardBackImage[i] = findViewById(getResources().getIdentifier("c_img" + (i + 1), "id", getPackageName()));
			FrameLayout.LayoutParams m_cardImgPara = (FrameLayout.LayoutParams) m_cardBackImage[i].getLayoutParams();
			m_cardImgPara.width = scaleToScreen(258);
			m_cardImgPara.height = scaleToScreen(258);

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
					// Cards 1, 4 and 5 pull their text image up by 30 scaled units so it overlaps
					// the icon above. Cards 2 and 3 keep the layout's top margin.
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

			m_cardImage2[i].setOnClickListener(this);
			m_cardBackImage[i].setOnClickListener(this);
			m_cardIcon[i].setOnClickListener(this);
			m_cardText[i].setOnClickListener(this);

			// Only the first three cards get a bet row. m_entryChips and m_betPoint must be at
			// least as long as m_chipsEntry.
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
				m_entryChips[i].setTextSize(0, LuckyCardHelper.scaleFont(22));
				m_entryChips[i].setTypeface(AppFonts.primary);

				View view = findViewById(getResources().getIdentifier("line" + (i + 1), "id", getPackageName()));
				LinearLayout.LayoutParams lineParam = (LinearLayout.LayoutParams) view.getLayoutParams();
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
				m_betPoint[i].setTextSize(0, LuckyCardHelper.scaleFont(22));
				m_betPoint[i].setTypeface(AppFonts.primary);

				m_chipsEntry[i].setOnClickListener(this);
				m_entryChips[i].setOnClickListener(this);
				m_betPoint[i].setOnClickListener(this);
			}


		}
	}
	/**
	 * m_adManager must be set before any icon can be clicked. The ad hook runs before the bet
	 * change.
	 */
	private void onIconOneClick(View v) {
		m_adManager.onButtonClick();
		adjustBet(1);
	}

	/**
	 * Each icon passes its own fixed number to adjustBet, 1 to 3 in click order.
	 */
	private void onIconTwoClick(View v) {
		m_adManager.onButtonClick();
		adjustBet(2);
	}

	private void handleSnapshotData(String json, GoogleSignInAccount googleSignInAccount)
	{
		DebugLog.log(">>DashBoard  HandleSnapshotData called ");
		// An empty snapshot string means the cloud holds no save, so local progress is uploaded
		// and nothing is restored. A null json would throw here rather than upload.
		if(json.equals(""))
		{
			DebugLog.log(">>DashBoard  return HandleSnapshotData called" );
			saveGameToCloud(googleSignInAccount);
			return;
		}

		JSONObject object = null;
		try
		{
			// Any missing or mistyped required key throws JSONException partway through. Settings
			// already written stay, and everything after that key is skipped, including the header
			// refresh and startPremiumTimers.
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
			// The play count is stored last among the counters, so the comparison above always
			// reads the local value from before the restore.
			PreferenceManager.setGamePlayCount(object.getLong("PLAYED"));
			PreferenceManager.setRemoveAdsClaimLife(object.getInt("REMOVE_ADS_CLAIM_LIFE"));
			PreferenceManager.setSignInClaimLife(object.getInt("SIGN_IN_CLAIM_LIFE"));
			PreferenceManager.setJokerUnlockLife(object.getInt("JOKER_UNLOCK_LIFE"));
			PreferenceManager.setDoubleNilUnlockLife(object.getInt("DOUBLE_NIL_UNLOCK_LIFE"));

			// DECK_DATA and DECK_ID are optional. Snapshots without them keep the current local
			// deck settings.
			if (object.has("DECK_DATA")) {
				PreferenceManager.setDeckData(object.getString("DECK_DATA"));
			}

			if (object.has("DECK_ID")) {
				PreferenceManager.setDeckName(object.getInt("DECK_ID"));
			}

			// The header is refreshed from PreferenceManager, not from the JSON, so it shows the
			// values just stored.
			m_chipsTxt.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));
			m_nameTxt.setText(PreferenceManager.getUserName());
			startPremiumTimers();

		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}

	}

	private void onIconThreeClick(View v) {
		m_adManager.onButtonClick();
		adjustBet(3);
	}


}
