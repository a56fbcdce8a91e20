/*
 * Shows either the daily quests or the lifetime achievements as a one-column list, chosen by the
 * boolean intent extra "QUEST". onCreate first sizes the header, close button and grid to the
 * screen, then installs a public static Handler. It then copies every task of the chosen
 * repository into parallel arrays that QuestAdapter turns into rows. Messages posted to that
 * handler run handleMessage on the main thread. It either shows a reward dialog or pays a doubled
 * video reward described by static LuckyCardHelper fields, which it then resets. finish() clears
 * and nulls the handler, so it exists only while this screen is open.
 */
package com.fenraro.activity;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenraro.R;
import com.fenraro.utils.PreferenceManager;
import com.fenraro.utils.LuckyCardHelper;
import com.fenraro.utils.AppFonts;
import com.fenraro.utils.DebugLog;
import com.fenraro.utils.AdManager;

import java.util.HashMap;

import app.moregames.QuestAdapter;

import app.quest.DailyQuests;
import app.quest.LifetimeQuests;

public class QuestAchievement extends Activity {
    GridView gridView;
    QuestAdapter adapter;
    /**
     * True for daily quests; a missing "QUEST" extra leaves it false, which selects the
     * achievement list.
     */
    boolean questMode=false;
    /**
     * Public and static, so it can be reached without a reference to this activity. It is null
     * before setupHandler runs and again after finish().
     */
    public static Handler handler;

    DailyQuests questRepository;
    LifetimeQuests achievementRepository;
    ImageView closeButton;
    TextView headerText;
    /**
     * Written by hideSystemUI. Until then it is 0, so the KITKAT check in onWindowFocusChanged
     * fails.
     */
    int sdkVersion;
    LuckyCardHelper screenUtils;
    /**
     * The latest message dialog. showDialog reads it to refuse a second dialog, and
     * onDialogButtonClick dismisses it.
     */
    Dialog dialog;
    AdManager soundPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quest_achievement);
        LuckyCardHelper.appContext = this;
        screenUtils=LuckyCardHelper.getInstance();
        soundPlayer=AdManager.getInstance(this);

        // Both repositories are built on each create, whichever mode is shown, because case 1013
        // may pay into either.
        questRepository=new DailyQuests(getApplicationContext());
        achievementRepository=new LifetimeQuests(getApplicationContext());

        // Must run before either grid setup, since it assigns headerText and gridView; the setText
        // calls below would throw NullPointerException on null views.
        setupHeader();
        setupHandler();
        // Read after the handler exists, so a message can arrive before the grid is built; case
        // 1013 then uses adapter while it is still null.
        questMode=getIntent().getBooleanExtra("QUEST",false);

        hideSystemUI();

        if(questMode) {
            DebugLog.log("quest data setted");
            setupQuestGrid();
            headerText.setText("QUEST");
            LuckyCardHelper.logScreenView("QUEST");
        }
        else{
            setupAchievementGrid();
            LuckyCardHelper.logScreenView("ACHIEVEMENT");
            headerText.setText("ACHIEVEMENT");
        }
    }

    private void setupHandler(){
        // The loader dialog lives in a static field of PreferenceManager. The null check covers
        // the case where none was created, and a hidden one is left alone.
        Dialog loaderDialog = PreferenceManager.loaderDialog;
        if(loaderDialog!=null && loaderDialog.isShowing()){
            PreferenceManager.loaderDialog.dismiss();
        }
        // The no-Looper constructor binds to the calling thread's looper, here the main thread, so
        // dialogs can be shown from handleMessage. Returning false also lets Handler's own empty
        // handleMessage run.
        handler = new Handler(msg -> { handleMessage(msg); return false; });
    }

    // Shows a single-button message dialog unless one is already visible
    private void showDialog(String title, String message, String buttonLabel) {
        // A second message that arrives while a dialog is visible is dropped, not queued.
        if(dialog!=null && dialog.isShowing())
            return;

        dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.exit_dialog);
        // Not cancelable, so the button is the only way to close it. The button also plays the
        // click.
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        View backView = dialog.findViewById(R.id.main_back);
        // The cast requires main_back's parent in exit_dialog to be a FrameLayout; any other
        // parent throws ClassCastException.
        FrameLayout.LayoutParams backParams = (FrameLayout.LayoutParams) backView.getLayoutParams();
        backParams.width = LuckyCardHelper.scaleWidth(802);
        // Widths go through scaleWidth and heights through scale(). With designHeight 1440, 456
        // becomes 1440*456/720 = 912.
        backParams.height = scale(456);

        TextView txvTitle = dialog.findViewById(R.id.title);
        FrameLayout.LayoutParams txvTitle_params = (FrameLayout.LayoutParams) txvTitle.getLayoutParams();
        txvTitle_params.topMargin = scale(12);

        // COMPLEX_UNIT_PX makes the already-scaled value count as raw pixels, with no further
        // density scaling.
        txvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(40));
        txvTitle.setTypeface(AppFonts.typeface);

        View centerView = dialog.findViewById(R.id.main_center_linear);
        FrameLayout.LayoutParams centerParams = (FrameLayout.LayoutParams) centerView.getLayoutParams();
        centerParams.height = scale(260);
        centerParams.bottomMargin = scale(60);


        TextView txvMsg =  dialog.findViewById(R.id.msg);
        // The message and button parents are LinearLayouts, unlike the FrameLayout casts above, so
        // these casts follow the layout's nesting.
        LinearLayout.LayoutParams txvMsg_params = (LinearLayout.LayoutParams) txvMsg.getLayoutParams();
        txvMsg_params.width = LuckyCardHelper.scaleWidth(730);
        txvMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30));
        txvMsg.setTypeface(AppFonts.typeface);

        View buttonContainer = dialog.findViewById(R.id.button_linear);
        LinearLayout.LayoutParams buttonRowParams = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();
        buttonRowParams.topMargin = scale(40);


        TextView txvButton =  dialog.findViewById(R.id.button1);
        LinearLayout.LayoutParams txvButton_params = (LinearLayout.LayoutParams) txvButton.getLayoutParams();
        txvButton_params.width = LuckyCardHelper.scaleWidth(178);
        txvButton_params.height = scale(78);
        // A bottom-only padding of scale(10) lifts the label inside the scaled 78-unit button.
        txvButton.setPadding(0, 0, 0,scale(10));
        txvButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30));
        txvButton.setTypeface(AppFonts.typeface);


        // The texts are set after sizing and before show(), so the dialog first appears with its
        // final content.
        txvButton.setText(buttonLabel);
        txvTitle.setText(title);
        txvMsg.setText(message);
        txvButton.setOnClickListener(view -> {
            onDialogButtonClick(view);
        });

        dialog.show();
    }

    /**
     * Builds nine parallel arrays of length tasks.length(); index i holds the task with 1-based id
     * i+1. For three tasks, indices 0, 1 and 2 hold ids 1, 2 and 3. With no tasks, the arrays are
     * empty and the adapter gets no rows.
     */
    private void setupQuestGrid(){
        long[] chipsAmount = new long[questRepository.tasks.length()];
        String[] taskDescriptions= new String[questRepository.tasks.length()];
        String[] taskExtras= new String[questRepository.tasks.length()];
        String[] taskNames= new String[questRepository.tasks.length()];
        int[] taskIds= new int[questRepository.tasks.length()];
        int[] progress= new int[questRepository.tasks.length()];
        int[] goals= new int[questRepository.tasks.length()];
        boolean[] claimable= new boolean[questRepository.tasks.length()];
        boolean[] claimed= new boolean[questRepository.tasks.length()];

        for(int i=0;i<questRepository.tasks.length();i++){
            chipsAmount[i] = questRepository.getReward(i+1);
            taskDescriptions[i] = questRepository.getTaskDescription(i+1);
            taskExtras[i] = questRepository.getTaskExtra(i+1);
            taskNames[i] = questRepository.getTaskName(i+1);
            taskIds[i] = i+1;
            progress[i]=questRepository.getDisplayProgress(i+1);
            DebugLog.log(">>>QuestAchievement XXXXXXXXXXXXX>>> complete " + i + " " + progress[i]);
            goals[i]= questRepository.getCurrentGoal(i+1);
            claimable[i]= questRepository.isClaimable(i+1);
            claimed[i]= questRepository.isClaimed(i+1);
        }
        DebugLog.log(">>>QuestAchievement XXXXXXXXXXXXX>>> complete"+progress.toString());
        // The arguments are positional parallel arrays, so swapping two of them of the same type
        // compiles but mislabels rows. The true marks the daily mode.
        adapter = new QuestAdapter(chipsAmount,taskDescriptions,taskExtras,taskIds,progress,goals,claimable,this, true,claimed,taskNames);
        adapter.notifyDataSetChanged();
        // One column turns the grid into a vertical list with one task per row.
        gridView.setNumColumns(1);
        gridView.setAdapter(adapter);
    }

    /**
     * Mirrors setupQuestGrid over the achievement repository. It passes false as the mode flag and
     * logs every field of each row.
     */
    private void setupAchievementGrid(){

        DebugLog.log(">>>QuestAchievement quest daily "+achievementRepository.tasks.length());

        long[] chipsAmount = new long[achievementRepository.tasks.length()];
        String[] taskDescriptions= new String[achievementRepository.tasks.length()];
        String[] taskExtras= new String[achievementRepository.tasks.length()];
        String[] taskNames= new String[achievementRepository.tasks.length()];
        int[] taskIds= new int[achievementRepository.tasks.length()];
        int[] progress= new int[achievementRepository.tasks.length()];
        int[] goals= new int[achievementRepository.tasks.length()];
        boolean[] claimable= new boolean[achievementRepository.tasks.length()];
        boolean[] claimed= new boolean[achievementRepository.tasks.length()];

        for(int i=0;i<achievementRepository.tasks.length();i++){
            chipsAmount[i] = achievementRepository.getReward(i+1);
            taskDescriptions[i] = achievementRepository.getTaskDescription(i+1);
            taskExtras[i] = achievementRepository.getTaskExtra(i+1);
            taskNames[i] = achievementRepository.getTaskName(i+1);
            taskIds[i] = i+1;
            progress[i]=achievementRepository.getDisplayProgress(i+1);
            goals[i]= achievementRepository.getCurrentGoal(i+1);
            claimable[i]= achievementRepository.isClaimable(i+1);
            claimed[i]= achievementRepository.isClaimed(i+1);
            DebugLog.log(">>>QuestAchievement chips "+chipsAmount[i]);
            DebugLog.log(">>>QuestAchievement taskname "+taskDescriptions[i]);
            DebugLog.log(">>>QuestAchievement tasknamesort "+ taskExtras[i]);
            DebugLog.log(">>>QuestAchievement taskcompleted "+ taskNames[i]);
            DebugLog.log(">>>QuestAchievement complete "+progress[i]);
            DebugLog.log(">>>QuestAchievement outOfcomplete "+ goals[i]);
            DebugLog.log(">>>QuestAchievement isClaimEnable "+claimable[i]);
            DebugLog.log(">>>QuestAchievement isFrameDisable "+claimed[i]);
        }
        adapter = new QuestAdapter(chipsAmount,taskDescriptions,taskExtras,taskIds,progress,goals,claimable,this,false,claimed,taskNames);
        adapter.notifyDataSetChanged();
        gridView.setNumColumns(1);
        gridView.setAdapter(adapter);
    }

    /**
     * Finds the header, close button and grid, and sizes them from 1160/601-unit widths and
     * 720-unit heights; the casts require the parent types named.
     */
    private void setupHeader(){

        headerText=(TextView)findViewById(R.id.header);
        RelativeLayout.LayoutParams headerParams=(RelativeLayout.LayoutParams)headerText.getLayoutParams();
        headerParams.width=LuckyCardHelper.scaleWidth(601);
        // The header height comes from the helper's scaleByScreenHeight, while the other heights
        // here use the local scale().
        headerParams.height=screenUtils.scaleByScreenHeight(74);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(40));
        headerText.setTypeface(AppFonts.typeface);

        closeButton=(ImageView)findViewById(R.id.close);
        RelativeLayout.LayoutParams closeParams=(RelativeLayout.LayoutParams)closeButton.getLayoutParams();
        closeParams.width=scale(90);
        closeParams.height=scale(90);
        closeParams.rightMargin=LuckyCardHelper.scaleWidth(10);
        closeParams.topMargin=scale(10);

        View gridBack=findViewById(R.id.grid_back);
        RelativeLayout.LayoutParams gridBackParams=(RelativeLayout.LayoutParams)gridBack.getLayoutParams();
        gridBackParams.width=LuckyCardHelper.scaleWidth(1160);

        // gridView is assigned only here, and both grid setups depend on it.
        gridView=(GridView)findViewById(R.id.questdata);
        FrameLayout.LayoutParams gridParams=(FrameLayout.LayoutParams)gridView.getLayoutParams();
        gridParams.width=LuckyCardHelper.scaleWidth(1160);

        // Closing goes through onCloseClick, which finishes the activity and plays the click.
        closeButton.setOnClickListener(view -> { onCloseClick(view); });
    }

    // Scales a size given for a 720-unit reference to the current screen
    private int scale(int reference){
        // Multiplying before dividing keeps integer precision: with designHeight 1440 and reference
        // 90, 1440*90/720 = 180. Dividing first would give 90/720 = 0.
        return (LuckyCardHelper.designHeight * reference) / 720;
    }
    /**
     * Records the SDK level for onWindowFocusChanged. On API 19 and above it sets immersive
     * full-screen flags and adds a listener that reapplies them.
     */
    private void hideSystemUI() {
        DebugLog.log(">>>QuestAchievement  hideSystemUI calledS");
        sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion>=Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            // Set the IMMERSIVE flag.
            // Set the content to appear under the system bars so that the content
            // doesn't resize when the system bars hide and show.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            decorView.setOnSystemUiVisibilityChangeListener
                    (new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {

                            // A cleared FULLSCREEN bit means the status bar has come back, for
                            // example after a swipe, so the same flag set is applied again.
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                            }
                        }
                    });
        }
    }

    /**
     * 1005 shows a chip prize from a map, 1013 applies a doubled reward taken from LuckyCardHelper
     * statics, and 1014 reports that a video failed to load. Other codes are ignored, and the
     * result is always false.
     */
    private boolean handleMessage(Message msg){
        switch(msg.what){
            case 1005:

                // The unchecked cast needs msg.obj to be a string map. A missing "chips" key or a
                // non-integer value makes parseInt throw NumberFormatException.
                HashMap<String,String> prizeData=(HashMap<String,String>)msg.obj;
                showDialog("REWARD","You have Added "+PreferenceManager.formatGroupedInt(Integer.parseInt(prizeData.get("chips")))+"!","OK");
                return false;

            case 1013:{
                DebugLog.log(">>>QuestAchievement  QuestAchievnmentDoubleReward called "+LuckyCardHelper.questVideoIsDaily);

                // The doubled reward of this claim, read before the claim moves the task to its
                // next goal.
                long doubleReward = 2L * (LuckyCardHelper.questVideoIsDaily ? questRepository.getReward(LuckyCardHelper.questVideoId) : achievementRepository.getReward(LuckyCardHelper.questVideoId));
                // questVideoIsDaily picks which repository gets the reward: true goes to the quest
                // repository, false to the achievement repository.
                if(LuckyCardHelper.questVideoIsDaily)
                    questRepository.addProgress(LuckyCardHelper.questVideoId, LuckyCardHelper.questVideoGoal);
                else
                    achievementRepository.addClaim(LuckyCardHelper.questVideoId);

                // Called after the progress or claim update so that the one row at questVideoRow
                // redraws with the new state. It assumes the quest grid's adapter has been built.
                adapter.refreshData(LuckyCardHelper.questVideoId,LuckyCardHelper.questVideoIsDaily, LuckyCardHelper.questVideoRow, LuckyCardHelper.questVideoHolder);
                showDialog("REWARD", "You have Added " + PreferenceManager.formatCompactNumber(doubleReward) + "!", "OK");

                // The shared video-claim fields go back to 0, false and null once used, and
                // nulling questVideoHolder drops the view reference.
                LuckyCardHelper.questVideoGoal = 0;
                LuckyCardHelper.questVideoRow = 0;
                LuckyCardHelper.questVideoId = 0;
                LuckyCardHelper.questVideoIsDaily = false;
                LuckyCardHelper.questVideoHolder = null;
                return false;
            }
            // The message comes from the video_not_load_msg string resource.
            case 1014:
                showDialog("Alert!",getString(R.string.video_not_load_msg),"OK");
                return false;
        }
        // Codes other than 1005, 1013 and 1014 fall through to here unchanged.
        return false;
    }

    /**
     * Dismisses whichever dialog the field holds, which is the one showDialog created last.
     */
    private void onDialogButtonClick(View view){
        soundPlayer.playClick();
        dialog.dismiss();
    }

    private void onCloseClick(View view){
        // finish() also removes pending handler messages and sets the exit transition.
        finish();
        soundPlayer.playClick();
        overridePendingTransition(0, R.anim.transition_out);
    }

    @Override
    public void finish(){
        // super.finish() runs first. Then removeCallbacksAndMessages(null) drops every pending
        // message and callback before the static handler is nulled.
        super.finish();
        if(handler!=null) { handler.removeCallbacksAndMessages(null); handler=null;}
        overridePendingTransition(0, R.anim.transition_out);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive mode is restored whenever the window regains focus, for example after a dialog
        // closes; the sdkVersion check depends on hideSystemUI having run.
        if (sdkVersion>=Build.VERSION_CODES.KITKAT && hasFocus) {
            View decorView = getWindow().getDecorView();
            // Set the IMMERSIVE flag.
            // Set the content to appear under the system bars so that the content
            // doesn't resize when the system bars hide and show.
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
