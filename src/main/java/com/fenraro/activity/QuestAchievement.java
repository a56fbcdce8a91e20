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

/**
 * Shows daily quests or lifetime achievements in a one-column grid, chosen by the "QUEST" intent
 * extra. Reward results arrive as messages on the static handler.
 */
public class QuestAchievement extends Activity {
    GridView gridView;
    QuestAdapter adapter;
    boolean questMode=false;
    /**
     * Static so other screens can post reward results here. It is set in setupHandler and set back
     * to null in finish, so senders must check for null.
     */
    public static Handler handler;

    DailyQuests questRepository;
    LifetimeQuests achievementRepository;
    ImageView closeButton;
    TextView headerText;
    int sdkVersion;
    LuckyCardHelper screenUtils;
    Dialog dialog;
    AdManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quest_achievement);
        // From here the shared static context points at this activity until another screen assigns
        // it again.
        LuckyCardHelper.appContext = this;
        screenUtils=LuckyCardHelper.getInstance();
        sessionManager=AdManager.getInstance(this);

        questRepository=new DailyQuests(getApplicationContext());
        achievementRepository=new LifetimeQuests(getApplicationContext());

        // Must run before either grid setup, because it assigns gridView and headerText, which
        // those methods and the branch below use.
        setupHeader();
        setupHandler();
        // A missing extra counts as false, which shows achievements.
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
        Dialog loaderDialog = PreferenceManager.loaderDialog;
        if(loaderDialog!=null && loaderDialog.isShowing()){
            PreferenceManager.loaderDialog.dismiss();
        }
        QuestAchievement activity = this;
        // Bound to the looper of the thread running onCreate, so messages are handled on the UI
        // thread. The callback returns false, so the Handler's own default handling still runs
        // after it.
        handler = new Handler(msg -> { activity.handleMessage(msg); return false; });
    }

    // Shows a single-button message dialog unless one is already visible
    private void showDialog(String title, String message, String buttonLabel) {
        // A message that arrives while a dialog is open shows nothing, so its text is dropped
        // rather than queued.
        if(dialog!=null && dialog.isShowing())
            return;

        dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.exit_dialog);
        // Not cancelable, so the button is the only way to close it. The button also plays the
        // click.
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        View frmParent = dialog.findViewById(R.id.main_back);
        // These casts assume the parent types used in exit_dialog. A different parent layout
        // throws ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frmParent.getLayoutParams();
        layoutParams.width = LuckyCardHelper.scaleWidth(802);
        layoutParams.height = scale(456);

        TextView txvTitle = dialog.findViewById(R.id.title);
        FrameLayout.LayoutParams txvTitle_params = (FrameLayout.LayoutParams) txvTitle.getLayoutParams();
        txvTitle_params.topMargin = scale(12);

        txvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(40));
        txvTitle.setTypeface(AppFonts.typeface);

        View linearLayout = dialog.findViewById(R.id.main_center_linear);
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams1.height = scale(260);
        layoutParams1.bottomMargin = scale(60);


        TextView txvMsg =  dialog.findViewById(R.id.msg);
        LinearLayout.LayoutParams txvMsg_params = (LinearLayout.LayoutParams) txvMsg.getLayoutParams();
        txvMsg_params.width = LuckyCardHelper.scaleWidth(730);
        txvMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30));
        txvMsg.setTypeface(AppFonts.typeface);

        View buttonContainer = dialog.findViewById(R.id.button_linear);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();
        layoutParams2.topMargin = scale(40);


        TextView txvButton =  dialog.findViewById(R.id.button1);
        LinearLayout.LayoutParams txvButton_params = (LinearLayout.LayoutParams) txvButton.getLayoutParams();
        txvButton_params.width = LuckyCardHelper.scaleWidth(178);
        txvButton_params.height = scale(78);
        txvButton.setPadding(0, 0, 0,scale(10));
        txvButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30));
        txvButton.setTypeface(AppFonts.typeface);


        txvButton.setText(buttonLabel);
        txvTitle.setText(title);
        txvMsg.setText(message);
        QuestAchievement activity = this;
        txvButton.setOnClickListener(view -> {
            activity.onDialogButtonClick(view);
        });

        dialog.show();
    }

    private void setupQuestGrid(){
        // All nine arrays have the same length as tasks. The repository is queried with 1-based
        // numbers (i+1), while the arrays are 0-based.
        long[] chipsAmount = new long[questRepository.tasks.length()];
        String[] isComplete= new String[questRepository.tasks.length()];
        String[] isOutOfComplete= new String[questRepository.tasks.length()];
        String[] isTasks= new String[questRepository.tasks.length()];
        int[] isTasksCompleted= new int[questRepository.tasks.length()];
        int[] isComplet= new int[questRepository.tasks.length()];
        int[] isOutOfComplet= new int[questRepository.tasks.length()];
        boolean[] isClaimEnable= new boolean[questRepository.tasks.length()];
        boolean[] isFrameable= new boolean[questRepository.tasks.length()];

        for(int i=0;i<questRepository.tasks.length();i++){
            chipsAmount[i] = questRepository.getReward(i+1);
            isComplete[i] = questRepository.getTaskDescription(i+1);
            isOutOfComplete[i] = questRepository.getTaskExtra(i+1);
            isTasks[i] = questRepository.getTaskName(i+1);
            // Holds the 1-based task number for each row, e.g. row 0 holds 1.
            isTasksCompleted[i] = i+1;
            isComplet[i]=questRepository.getDisplayProgress(i+1);
            DebugLog.log(">>>QuestAchievement XXXXXXXXXXXXX>>> complete " + i + " " + isComplet[i]);
            isOutOfComplet[i]= questRepository.getCurrentGoal(i+1);
            isClaimEnable[i]= questRepository.isClaimable(i+1);
            isFrameable[i]= questRepository.isClaimed(i+1);
        }
        DebugLog.log(">>>QuestAchievement XXXXXXXXXXXXX>>> complete"+isComplet.toString());
        // The arrays are positional, so their order must match the adapter constructor. The
        // boolean is true here and false in setupAchievementGrid, matching questMode.
        adapter = new QuestAdapter(chipsAmount,isComplete,isOutOfComplete,isTasksCompleted,isComplet,isOutOfComplet,isClaimEnable,this, true,isFrameable,isTasks);
        adapter.notifyDataSetChanged();
        gridView.setNumColumns(1);
        gridView.setAdapter(adapter);
    }

    private void setupAchievementGrid(){

        DebugLog.log(">>>QuestAchievement quest daily "+achievementRepository.tasks.length());

        long[] chipsAmount = new long[achievementRepository.tasks.length()];
        String[] isComplete= new String[achievementRepository.tasks.length()];
        String[] isOutOfComplete= new String[achievementRepository.tasks.length()];
        String[] isTasks= new String[achievementRepository.tasks.length()];
        int[] isTasksCompleted= new int[achievementRepository.tasks.length()];
        int[] isComplet= new int[achievementRepository.tasks.length()];
        int[] isOutOfComplet= new int[achievementRepository.tasks.length()];
        boolean[] isClaimEnable= new boolean[achievementRepository.tasks.length()];
        boolean[] isFrameable= new boolean[achievementRepository.tasks.length()];

        // Same filling as setupQuestGrid, but against achievementRepository.
        for(int i=0;i<achievementRepository.tasks.length();i++){
            chipsAmount[i] = achievementRepository.getReward(i+1);
            isComplete[i] = achievementRepository.getTaskDescription(i+1);
            isOutOfComplete[i] = achievementRepository.getTaskExtra(i+1);
            isTasks[i] = achievementRepository.getTaskName(i+1);
            isTasksCompleted[i] = i+1;
            isComplet[i]=achievementRepository.getDisplayProgress(i+1);
            isOutOfComplet[i]= achievementRepository.getCurrentGoal(i+1);
            isClaimEnable[i]= achievementRepository.isClaimable(i+1);
            isFrameable[i]= achievementRepository.isClaimed(i+1);
            DebugLog.log(">>>QuestAchievement chips "+chipsAmount[i]);
            DebugLog.log(">>>QuestAchievement taskname "+isComplete[i]);
            DebugLog.log(">>>QuestAchievement tasknamesort "+ isOutOfComplete[i]);
            DebugLog.log(">>>QuestAchievement taskcompleted "+ isTasks[i]);
            DebugLog.log(">>>QuestAchievement complete "+isComplet[i]);
            DebugLog.log(">>>QuestAchievement outOfcomplete "+ isOutOfComplet[i]);
            DebugLog.log(">>>QuestAchievement isClaimEnable "+isClaimEnable[i]);
            DebugLog.log(">>>QuestAchievement isFrameDisable "+isFrameable[i]);
        }
        // False marks the achievement list; the arrays keep the same positional order as in the
        // quest grid.
        adapter = new QuestAdapter(chipsAmount,isComplete,isOutOfComplete,isTasksCompleted,isComplet,isOutOfComplet,isClaimEnable,this,false,isFrameable,isTasks);
        adapter.notifyDataSetChanged();
        gridView.setNumColumns(1);
        gridView.setAdapter(adapter);
    }

    private void setupHeader(){

        headerText=(TextView)findViewById(R.id.header);
        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)headerText.getLayoutParams();
        layoutParams.width=LuckyCardHelper.scaleWidth(601);
        layoutParams.height=screenUtils.scaleByScreenHeight(74);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(40));
        headerText.setTypeface(AppFonts.typeface);

        closeButton=(ImageView)findViewById(R.id.close);
        RelativeLayout.LayoutParams layoutParams12=(RelativeLayout.LayoutParams)closeButton.getLayoutParams();
        layoutParams12.width=scale(90);
        layoutParams12.height=scale(90);
        layoutParams12.rightMargin=LuckyCardHelper.scaleWidth(10);
        layoutParams12.topMargin=scale(10);

        View relativeLayout=findViewById(R.id.grid_back);
        RelativeLayout.LayoutParams layoutParams3=(RelativeLayout.LayoutParams)relativeLayout.getLayoutParams();
        layoutParams3.width=LuckyCardHelper.scaleWidth(1160);

        gridView=(GridView)findViewById(R.id.questdata);
        FrameLayout.LayoutParams layoutParams2=(FrameLayout.LayoutParams)gridView.getLayoutParams();
        layoutParams2.width=LuckyCardHelper.scaleWidth(1160);

        QuestAchievement activity2 = this;
        // Closing goes through onCloseClick, which finishes the activity and plays the click.
        closeButton.setOnClickListener(view -> { activity2.onCloseClick(view); });
    }

    // Scales a size given for a 720-unit reference to the current screen
    private int scale(int reference){
        // Multiplying before dividing keeps integer precision: with designHeight 1440 and reference
        // 90, 1440*90/720 = 180. Dividing first would give 90/720 = 0.
        return (LuckyCardHelper.designHeight * reference) / 720;
    }
    private void hideSystemUI() {
        DebugLog.log(">>>QuestAchievement  hideSystemUI calledS");
        // Kept in a field because onWindowFocusChanged checks it. Flags are only applied on KitKat
        // or later.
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

                            // Runs only when the fullscreen bit has been cleared, i.e. the bars
                            // came back. It then hides them again with the same flags.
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

                // msg.obj must be a HashMap whose "chips" value is an integer string. A missing
                // key or non-numeric text makes Integer.parseInt throw.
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

                // Reads the same statics as the branch above, so it must stay before the reset
                // below.
                adapter.refreshData(LuckyCardHelper.questVideoId,LuckyCardHelper.questVideoIsDaily, LuckyCardHelper.questVideoRow, LuckyCardHelper.questVideoHolder);
                showDialog("REWARD", "You have Added " + PreferenceManager.formatCompactNumber(doubleReward) + "!", "OK");

                // Cleared after use so a later 1013 message does not apply the same reward again.
                LuckyCardHelper.questVideoGoal = 0;
                LuckyCardHelper.questVideoRow = 0;
                LuckyCardHelper.questVideoId = 0;
                LuckyCardHelper.questVideoIsDaily = false;
                LuckyCardHelper.questVideoHolder = null;
                return false;
            }
            case 1014:
                showDialog("Alert!",getString(R.string.video_not_load_msg),"OK");
                return false;
        }
        return false;
    }

    private void onDialogButtonClick(View view){
        sessionManager.playClick();
        dialog.dismiss();
    }

    private void onCloseClick(View view){
        finish();
        sessionManager.playClick();
        overridePendingTransition(0, R.anim.transition_out);
    }

    @Override
    public void finish(){
        super.finish();
        // Dropping the static reference keeps this finished activity from being reachable through
        // handler.
        if(handler!=null) { handler.removeCallbacksAndMessages(null); handler=null;}
        overridePendingTransition(0, R.anim.transition_out);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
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
