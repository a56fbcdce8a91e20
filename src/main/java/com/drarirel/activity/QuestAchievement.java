/*
 * Shows either the quest list or the achievement list in a single-column GridView, chosen by the
 * boolean QUEST intent extra. onCreate creates the helpers, sizes the views, installs the static
 * rewardHandler and only then loads the chosen list. Loading copies each entry's fields out of
 * QuestData or AchievementManager into parallel arrays, which are handed to a new QuestAdapter.
 * rewardHandler is public and static, so other code can post message 1005 carrying a map with a
 * chips string, and that opens a reward dialog. finish clears and nulls the handler, so no reward
 * message is handled after the screen closes.
 */
package com.drarirel.activity;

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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drarirel.utils.DebugLog;
import com.drarirel.utils.FontHelper;
import com.drarirel.utils.MagicTextView;
import com.drarirel.utils.PreferenceManager;
import com.drarirel.utils.ScreenScaler;
import com.drarirel.utils.SoundPlayer;
import com.fenraro.R;

import java.util.HashMap;

import ui.quest.adapter.QuestAdapter;

public class QuestAchievement extends AppCompatActivity {

    QuestAdapter adapter;
    QuestData questData;
    Dialog dialog;
    ImageView closeButton;
    /**
     * Static, so it always points at the handler of the most recent instance; set in
     * initRewardHandler and cleared in finish.
     */
    public static Handler rewardHandler;
    GridView questGrid;
    TextView titleText;
    AchievementManager achievementData;
    ScreenScaler scaler;
    int sdkVersion;
    SoundPlayer clickSound;
    /**
     * Taken from the QUEST extra in onCreate; true loads quests, false loads achievements.
     */
    boolean isQuest = false;

    private void initRewardHandler() {
        // Created on the main thread during onCreate, so messages run on that thread, where the
        // dialog can be shown.
        rewardHandler=new Handler(new Handler.Callback(){
                public boolean handleMessage(Message message) {
                    if(message.what==1005) {
                        // The map needs a chips value that is a String of digits; a missing key or
                        // non-numeric text makes parseInt throw NumberFormatException, and a
                        // non-String value throws ClassCastException.
                        HashMap reward=(HashMap)message.obj;
                        DebugLog.log(">>>QuestAchievement " + message.obj.toString() + " " + reward.toString());
                        showDialog("REWARD", "You have Added " + PreferenceManager.formatChips(Integer.parseInt((String) reward.get("chips"))) + "!", "OK");
                    }
                    // Returning false also lets the Handler's own handleMessage run, which does
                    // nothing for a plain Handler.
                    return false;
                }
            });
    }

    private void showDialog(String heading, String message, String buttonLabel) {
        // While a dialog is on screen, a new call is ignored, so a second reward arriving then is
        // not shown; a dismissed or never-created dialog is rebuilt from scratch.
        if((dialog==null)||!dialog.isShowing()) {
            dialog=new Dialog(this,R.style.DailogTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.exit_dialog);
            // Not cancelable, so only its button closes it.
            dialog.setCancelable(false);
            dialog.getWindow().getAttributes().windowAnimations=R.style.PauseDialogAnimation;
            final FrameLayout.LayoutParams main_back_param=(FrameLayout.LayoutParams) dialog.findViewById(R.id.main_back).getLayoutParams();
            main_back_param.width=this.scaler.getScaledWidth(876);
            main_back_param.height=this.scaler.getScaledHeight(399);

            final MagicTextView title=(MagicTextView)dialog.findViewById(com.karumi.dexter.R.id.title);
            FrameLayout.LayoutParams title_param=(FrameLayout.LayoutParams)title.getLayoutParams();
            title_param.topMargin=scaler.getScaledHeight(16);
            title.setText(heading);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.getScaledTextSize(40.0F));
            title.setTypeface(FontHelper.typeface);

            final FrameLayout.LayoutParams center_linear_param=((FrameLayout.LayoutParams)dialog.findViewById(R.id.main_center_linear).getLayoutParams());
            center_linear_param.height=scaler.getScaledHeight(260);
            center_linear_param.bottomMargin=scaler.getScaledHeight(40);
            final MagicTextView msg=(MagicTextView)dialog.findViewById(R.id.msg);
            msg.setText(message);
            LinearLayout.LayoutParams msg_param=(LinearLayout.LayoutParams)msg.getLayoutParams();
            msg_param.width=scaler.getScaledWidth(744);
            msg.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaler.getScaledTextSize(40.0F));
            msg.setTypeface(FontHelper.typeface);

            final LinearLayout.LayoutParams button_linear_param=((LinearLayout.LayoutParams)dialog.findViewById(R.id.button_linear).getLayoutParams());
            button_linear_param.topMargin=scaler.getScaledHeight(40);

            final MagicTextView button=(MagicTextView)dialog.findViewById(R.id.button1);
            button.setText(buttonLabel);
            LinearLayout.LayoutParams button_param=(LinearLayout.LayoutParams)button.getLayoutParams();
            button_param.width=scaler.getScaledWidth(170);
            button_param.height=scaler.getScaledHeight(86);

            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.getScaledTextSize(36.0F));
            button.setTypeface(FontHelper.typeface);
            button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PreferenceManager.dismissDialog(dialog);
                        clickSound.play();

                    }
                });
            PreferenceManager.showDialog(this.dialog);
        }
    }


    private void loadQuests() {
        // Nine parallel arrays share length quests.length(), and index i describes quest number
        // i+1; an empty quest list gives empty arrays and an empty grid.
        long[] chip_amount_arr = new long[questData.quests.length()];
        String[] quest_title_arr = new String[questData.quests.length()];
        String[] quest_title_small_arr = new String[questData.quests.length()];
        String[] quest_des_arr = new String[questData.quests.length()];
        int[] quest_no_arr = new int[questData.quests.length()];
        int[] quest_complete_arr = new int[questData.quests.length()];
        int[] quest_outofcomplete_arr = new int[questData.quests.length()];
        boolean[] quest_claim_enable_arr = new boolean[questData.quests.length()];
        boolean[] quest_frame_disable_arr = new boolean[questData.quests.length()];

        // Quest numbers are 1-based
        for (int i = 0; i < questData.quests.length(); i++) {
            chip_amount_arr[i] = questData.getChips(i + 1);
            quest_title_arr[i] = questData.getTitle(i + 1);
            quest_title_small_arr[i] = questData.getShortTitle(i + 1);
            quest_des_arr[i] = questData.getDescription(i + 1);
            quest_no_arr[i] = i + 1;
            quest_complete_arr[i] = questData.getCompleted(i + 1);
            DebugLog.log(">>>QuestAchievement XXXXXXXXXXXXX>>> complete " + i + " " + quest_complete_arr[i]);
            quest_outofcomplete_arr[i] = questData.getTarget(i + 1);
            quest_claim_enable_arr[i] = questData.isClaimEnabled(i + 1);
            quest_frame_disable_arr[i] = questData.isFrameDisabled(i + 1);
        }
        DebugLog.log(">>>QuestAchievement XXXXXXXXXXXXX>>> complete" + quest_complete_arr.toString());

        // The true argument is the only thing that separates this adapter from the achievement one in
        // loadAchievements, which passes false.
        adapter = new QuestAdapter(chip_amount_arr,quest_title_arr,quest_title_small_arr,quest_no_arr, quest_complete_arr,
                                      quest_outofcomplete_arr,quest_claim_enable_arr,QuestAchievement.this,true,
                                      quest_frame_disable_arr,quest_des_arr);

        adapter.notifyDataSetChanged();
        // One column, so each entry fills a full row of the grid, whose width adjustGridWidth
        // sets.
        questGrid.setNumColumns(1);
        questGrid.setAdapter(adapter);

    }

    /**
     * Builds the same parallel arrays as loadQuests, but from AchievementManager; index i again
     * maps to entry number i+1, and every field of each entry is logged.
     */
    private void loadAchievements() {

        DebugLog.log(">>>QuestAchievement quest daily "+achievementData.quests.length());

        long[] chip_amount_arr = new long[achievementData.quests.length()];
        String[] quest_title_arr = new String[achievementData.quests.length()];
        String[] quest_title_small_arr = new String[achievementData.quests.length()];
        String[] quest_des_arr = new String[achievementData.quests.length()];
        int[] quest_no_arr = new int[achievementData.quests.length()];
        int[] quest_complete_arr = new int[achievementData.quests.length()];
        int[] quest_outofcomplete_arr = new int[achievementData.quests.length()];
        boolean[] quest_claim_enable_arr = new boolean[achievementData.quests.length()];
        boolean[] quest_frame_disable_arr = new boolean[achievementData.quests.length()];

        for (int i = 0; i < achievementData.quests.length(); i++) {
            chip_amount_arr[i] = achievementData.getChips(i + 1);
            quest_title_arr[i] = achievementData.getTitle(i + 1);
            quest_title_small_arr[i] = achievementData.getShortTitle(i + 1);
            quest_des_arr[i] = achievementData.getDescription(i + 1);
            quest_no_arr[i] = i + 1;
            quest_complete_arr[i] = achievementData.getCompleted(i + 1);
            quest_outofcomplete_arr[i] = achievementData.getTarget(i + 1);
            quest_claim_enable_arr[i] = achievementData.isClaimEnabled(i + 1);
            quest_frame_disable_arr[i] = achievementData.isFrameDisabled(i + 1);

            DebugLog.log(">>>QuestAchievement chips " + chip_amount_arr[i]);
            DebugLog.log(">>>QuestAchievement taskname " + quest_title_arr[i]);
            DebugLog.log(">>>QuestAchievement tasknamesort " + quest_title_small_arr[i]);
            DebugLog.log(">>>QuestAchievement taskcompleted " + quest_des_arr[i]);
            DebugLog.log(">>>QuestAchievement complete " + quest_complete_arr[i]);
            DebugLog.log(">>>QuestAchievement outOfcomplete " + quest_outofcomplete_arr[i]);
            DebugLog.log(">>>QuestAchievement isClaimEnable " + quest_claim_enable_arr[i]);
            DebugLog.log(">>>QuestAchievement isFrameDisable " + quest_frame_disable_arr[i]);
        }
        adapter = new QuestAdapter(chip_amount_arr, quest_title_arr, quest_title_small_arr, quest_no_arr, quest_complete_arr,
            quest_outofcomplete_arr, quest_claim_enable_arr, QuestAchievement.this, false,
            quest_frame_disable_arr, quest_des_arr);
        adapter.notifyDataSetChanged();
        questGrid.setNumColumns(1);
        questGrid.setAdapter(adapter);
    }

    /**
     * Gives the grid and its background the same scaled width of 1160 design units; it must run
     * after bindViews, which assigns questGrid.
     */
    @SuppressLint("WrongViewCast")
	private void adjustGridWidth() {
        final LinearLayout.LayoutParams grid_back_back_param=(LinearLayout.LayoutParams)findViewById(R.id.grid_back).getLayoutParams();
        grid_back_back_param.width=scaler.getScaledWidth(1160);

        final FrameLayout.LayoutParams grid_param=(FrameLayout.LayoutParams)this.questGrid.getLayoutParams();
        grid_param.width=scaler.getScaledWidth(1160);
    }

    /**
     * Finds and sizes the title, close button and grid; questGrid is assigned here, so this must
     * run before adjustGridWidth and before either load method.
     */
    private void bindViews() {
        this.titleText = (TextView) findViewById(com.karumi.dexter.R.id.title);
        this.closeButton = (ImageView) findViewById(R.id.close);
        final FrameLayout.LayoutParams title_param = (FrameLayout.LayoutParams) this.titleText.getLayoutParams();
        title_param.height = this.scaler.getScaledHeight(120);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.getScaledTextSize(50.0f));
        this.titleText.setTypeface(FontHelper.typeface);
        this.titleText.setPadding(0, 0, 0, this.scaler.getScaledHeight(13));
        final FrameLayout.LayoutParams close_param = (FrameLayout.LayoutParams) this.closeButton.getLayoutParams();
        close_param.width = close_param.height = this.scaleHeight(97);
        close_param.topMargin = this.scaleHeight(10);
        close_param.rightMargin = this.scaler.getScaledWidth(10);
        this.questGrid=(GridView)findViewById(R.id.questdata);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                QuestAchievement.this.finish();
                QuestAchievement.this.clickSound.play();
                QuestAchievement.this.overridePendingTransition(0, R.anim.transition_out);
            }
        });
    }
    
    // Scales a value laid out for a 720px-high screen to the current screen height
    private int scaleHeight(final int size) {
        // On a 1440px-high screen, 97 becomes 97*1440/720 = 194.
        return size * this.scaler.screenHeight / 720;
    }
    
    private void hideSystemUi() {
        DebugLog.log(">>>QuestAchievement  hideSystemUI calledS");
        // Also stores sdkVersion for onWindowFocusChanged; below API 19 the method returns without
        // hiding anything.
        if ((this.sdkVersion = Build.VERSION.SDK_INT) >= 19) {
            this.getWindow().getDecorView().setSystemUiVisibility(5894);
            final View decorView = this.getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                public void onSystemUiVisibilityChange(final int visibility) {
                    // Whenever the fullscreen bit is cleared, the full flag set is applied again.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0x0) {
                        decorView.setSystemUiVisibility(5894);
                    }
                }
            });
        }
    }
    
    /**
     * Overridden so that every call to finish, including the one from the close button, drops
     * pending reward messages and clears the static handler.
     */
    public void finish() {
        super.finish();
        // A null token removes all callbacks and messages, so a reward posted just before closing
        // never opens a dialog on a finished activity.
        if (rewardHandler != null) { rewardHandler.removeCallbacksAndMessages(null); rewardHandler = null; }
        this.overridePendingTransition(0, R.anim.transition_out);
    }
    
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.quest_achievement);
        this.scaler = ScreenScaler.getInstance();
        this.clickSound = new SoundPlayer(this);
        // Both data sources receive the application context rather than the activity.
        this.questData = new QuestData(this.getApplicationContext());
        this.achievementData = new AchievementManager(this.getApplicationContext());
        // The instance is not stored; the views here use the static FontHelper.typeface instead.
        new FontHelper(this);
        this.bindViews();
        this.adjustGridWidth();
        this.initRewardHandler();
        // A missing extra counts as false, which selects the achievement list.
        this.isQuest = this.getIntent().getBooleanExtra("QUEST", false);
        // Called before a list is loaded; this also sets sdkVersion, which onWindowFocusChanged
        // checks.
        this.hideSystemUi();
        if (this.isQuest) {
            this.loadQuests();
            this.titleText.setText("QUEST");
            ScreenScaler.setScreenName("QUEST");
        }
        else {
            this.loadAchievements();
            ScreenScaler.setScreenName("ACHIEVEMENT");
            this.titleText.setText("ACHIEVEMENT");
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive flags each time the window regains focus, but only after
        // hideSystemUi has recorded an SDK level of 19 or higher.
        if (this.sdkVersion >= 19 && hasFocus) {
            this.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }
}
