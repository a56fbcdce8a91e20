/*
 * Shows daily quests (isQuest true) or lifetime quests as list rows built from parallel arrays,
 * and handles each row's claim and watch-video buttons. The constructor copies the arrays, and
 * getView reads row pos from them, scales sizes and fonts, and enables or disables the buttons
 * from claimEnabled. A claim adds the row's chips to the stored balance and records it in
 * DailyQuests or LifetimeQuests. It then sends message 1005 to the DashBoard and QuestAchievement
 * handlers, and refreshData reloads the row from that source, writes it into the arrays and calls
 * notifyDataSetChanged. A video tap instead stores the row's quest id, row, holder and goal in
 * LuckyCardHelper fields and calls showVideo.
 */
package app.moregames;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenraro.R;
import com.fenraro.activity.DashBoard;
import com.fenraro.activity.QuestAchievement;
import com.fenraro.utils.AdManager;
import com.fenraro.utils.AppFonts;
import com.fenraro.utils.DebugLog;
import com.fenraro.utils.LuckyCardHelper;
import com.fenraro.utils.PreferenceManager;

import java.util.HashMap;

import app.quest.DailyQuests;
import app.quest.LifetimeQuests;

public class QuestAdapter extends BaseAdapter implements View.OnTouchListener {
    /**
     * Parallel arrays indexed by row. getCount uses questIds.length, so every other array must be
     * at least that long, or getView throws ArrayIndexOutOfBoundsException.
     */
    String[] taskNames;
    String[] taskCompletedText;
    int[] completedCounts;
    int[] totalCounts;
    boolean[] claimEnabled;
    boolean[] frameDisabled;
    int[] questIds;
    long[] chips;
    Context context;
    /**
     * True for daily quests (DailyQuests) and false for lifetime ones (LifetimeQuests). It chooses
     * the source in the claim, video and refresh paths.
     */
    boolean isQuest;
    /**
     * Singleton whose chipBalance field is overwritten on each claim or video tap.
     */
    LuckyCardHelper config = LuckyCardHelper.getInstance();
    LayoutInflater inflater = null;
    Activity activity;
    /**
     * Kept so that showDialog can skip while a dialog is showing and dismissDialog can close it.
     */
    Dialog exitDialog;

    AdManager audio;
    /**
     * Loaded once and started on every enabled claim button, so all rows share one Animation
     * instance.
     */
    Animation claimAnimation;

    LifetimeQuests lifetimeData;
    DailyQuests questData;
    /**
     * Shared by all instances and reassigned on every getView call; the claim and video handlers
     * get the holder of their own row.
     */
    public static ViewHolder holder;
    /**
     * Time of the last accepted video tap, in elapsedRealtime milliseconds; it is shared by all
     * rows of this adapter.
     */
    long lastClickTime = 0;

    /**
     * Clones each array, so the writes in refreshData do not reach the caller's arrays, and later
     * edits by the caller do not reach the rows.
     */
    public QuestAdapter(long[] chipRewards, String[] taskName, String[] taskDetail, int[] taskIds, int[] completedCount, int[] totalCount, boolean[] claimEnable, Context context, boolean isQuest, boolean[] frameDisable, String[] completeTxt) {
        chips = new long[chipRewards.length];
        taskNames = new String[taskName.length];
        String[] taskNameSort = new String[taskDetail.length];
        taskCompletedText = new String[completeTxt.length];
        questIds = new int[taskIds.length];
        completedCounts = new int[completedCount.length];
        totalCounts = new int[totalCount.length];
        claimEnabled = new boolean[claimEnable.length];
        frameDisabled = new boolean[frameDisable.length];

        chips = chipRewards.clone();
        taskNames = taskName.clone();
        taskCompletedText = completeTxt.clone();
        questIds = taskIds.clone();
        completedCounts = completedCount.clone();
        totalCounts = totalCount.clone();
        claimEnabled = claimEnable.clone();
        frameDisabled = frameDisable.clone();
        this.isQuest = isQuest;

        this.context = context;
        lifetimeData = new LifetimeQuests(this.context);
        questData = new DailyQuests(this.context);
        // context must be an Activity, or the cast throws ClassCastException. The activity is used
        // for inflating rows and building dialogs.
        activity = (Activity) context;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The instance is not kept; getView and showDialog read the static AppFonts.typeface
        // instead.
        new AppFonts(activity);
        audio = AdManager.getInstance(activity.getApplicationContext());
        claimAnimation = AnimationUtils.loadAnimation(activity, R.anim.claim);
    }

    /**
     * Caches the views of one row. getView stores it as the row's tag, so a recycled row skips the
     * findViewById calls.
     */
    public class ViewHolder {

        ImageView sampleImage;
        FrameLayout questFrame, doubleRewardFrame;
        TextView chipsText, taskName, completeText;
        Button claimButton;
        TextView doubleRewardText;
        TextView watchVideoText;
        ImageView watchIcon;
        LinearLayout taskLayout;
        SeekBar progressBar;
        RelativeLayout progressLayout;

        ViewHolder() {
        }

    }

    /**
     * Stops and disables a row's claim, double-reward and watch controls. Disabling watchIcon also
     * ends the bounce loop, since bounceIcon restarts only while the icon is enabled. The
     * animations of the other two views are cleared only when claimButton has one.
     */
    public static void disableButtons(ViewHolder holder) {
        if (holder.claimButton.getAnimation() != null) {
            holder.claimButton.clearAnimation();
            holder.doubleRewardFrame.clearAnimation();
            holder.watchIcon.clearAnimation();
        }
        holder.doubleRewardFrame.setEnabled(false);
        holder.claimButton.setEnabled(false);
        holder.watchIcon.setEnabled(false);
        if (holder.claimButton.getAnimation() != null) {
            holder.claimButton.clearAnimation();
            holder.watchIcon.clearAnimation();
            holder.doubleRewardFrame.clearAnimation();
        }
    }

    /**
     * Runs on every bind of a claimable row. It clears animations if the claim button has one,
     * enables the three controls, then starts the bounce loop on the watch icon and the pulse on
     * the claim button. Enabling must come before bounceIcon, whose restart checks isEnabled.
     */
    private void enableButtons(ViewHolder holder) {
        if (holder.claimButton.getAnimation() != null) {
            holder.claimButton.clearAnimation();
            holder.doubleRewardFrame.clearAnimation();
            holder.watchIcon.clearAnimation();
        }
        holder.doubleRewardFrame.setEnabled(true);
        holder.claimButton.setEnabled(true);
        holder.watchIcon.setEnabled(true);
        bounceIcon(holder.watchIcon);
        startClaimAnimation(holder.claimButton);
    }


    /**
     * Scales a value from a 720-unit design against designHeight, truncating toward zero:
     * designHeight 1080 and 138 give 207; -17 gives -25.
     */
    private int scaleHeight(int val) {
        return ((LuckyCardHelper.designHeight * val) / 720);
    }
    /**
     * Pays a normal claim. It first disables the row so the row cannot be tapped again while it
     * refreshes. It then adds the reward to the stored balance, records the claim, notifies both
     * screens and rebinds the row. Example: 1000 stored chips and a row reward of 250 save 1250.
     */
    private void onClaimClicked(int pos, View v, ViewHolder holder) {
        audio.playClick();
        disableButtons(holder);
        // config.chipBalance is used as the running balance: stored chips plus this row's reward,
        // then written back.
        config.chipBalance = PreferenceManager.getChips();
        config.chipBalance += chips[pos];
        PreferenceManager.setChips(config.chipBalance);
        // Message 0 goes to the dashboard only if its static handler is set. Each handler is
        // null-checked, so the claim completes even when either screen has no handler.
        if (DashBoard.uiHandler != null) DashBoard.uiHandler.sendEmptyMessage(0);
        if (holder.claimButton.getAnimation() != null) {
            holder.claimButton.clearAnimation();
        }
        // The same map travels as obj in both 1005 messages; it holds the reward as text and the
        // task name.
        HashMap<String, String> data = new HashMap<>();
        data.put("chips", String.valueOf(chips[pos]));
        data.put("name", taskNames[pos]);
        if (isQuest) {
            // Daily quests record progress by passing the row's goal, totalCounts[pos], while
            // lifetime quests use addClaim. arg1 is 1 here and 0 in the lifetime branch, so
            // receivers can tell the two apart.
            questData.addProgress(questIds[pos], totalCounts[pos]);
            Message message = new Message();
            message.arg1 = 1;
            message.obj = data;
            message.what = 1005;
            DebugLog.log("ADAPTERrefresh Data called : quest");
            // A Message can be sent only once, so the second handler gets a copy. copyFrom copies
            // what, arg1 and obj, so both messages share the same map.
            Message messageCopy = new Message();
            messageCopy.copyFrom(message);
            if (DashBoard.uiHandler != null)
                DashBoard.uiHandler.sendMessage(message);
            if (QuestAchievement.handler != null)
                QuestAchievement.handler.sendMessage(messageCopy);
            LuckyCardHelper.logQuestClaim();
        } else {
            lifetimeData.addClaim(questIds[pos]);
            Message message = new Message();
            message.arg1 = 0;
            message.obj = data;
            message.what = 1005;
            DebugLog.log("ADAPTERrefresh Data called : lifetime");
            Message messageCopy = new Message();
            messageCopy.copyFrom(message);
            if (DashBoard.uiHandler != null)
                DashBoard.uiHandler.sendMessage(message);
            if (QuestAchievement.handler != null)
                QuestAchievement.handler.sendMessage(messageCopy);
            LuckyCardHelper.logAchievement();
        }
        // Runs after addProgress or addClaim, so the reloaded row reflects the claim just
        // recorded.
        refreshData(questIds[pos], isQuest, pos, holder);
    }

    /**
     * Handles a watch-video tap. It adds twice the row's reward to config.chipBalance and the data
     * map, so a 500-chip row adds 1000. With no network, it shows the no-internet dialog and sets
     * none of the LuckyCardHelper fields.
     */
    private void onWatchVideoClicked(int pos, View v, ViewHolder holder) {
        // Debounce protection
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        // Recorded only for taps that pass, so taps at 0, 600 and 1100 ms act at 0 and 1100.
        // elapsedRealtime ignores wall-clock changes.
        lastClickTime = SystemClock.elapsedRealtime();
        audio.playClick();
        config.chipBalance = PreferenceManager.getChips();
        config.chipBalance += chips[pos] * 2;
        if (holder.claimButton.getAnimation() != null) {
            holder.claimButton.clearAnimation();
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("chips", String.valueOf(chips[pos] * 2));
        data.put("name", taskNames[pos]);
        if (isQuest) {
            DebugLog.log("ADAPTER2 refresh Data called : quest");
            if (PreferenceManager.isNetworkConnected(context)) {
                PreferenceManager.showLoader(context, "Video is Loading...");
                // questVideoIsDaily is true for daily quests and false for lifetime ones; the other
                // LuckyCardHelper fields are set the same way on both paths.
                LuckyCardHelper.questVideoIsDaily = true;
                LuckyCardHelper.questVideoFlag = true;
                // questVideoId gets the quest id, questVideoRow the row, questVideoGoal the goal.
                LuckyCardHelper.questVideoId = questIds[pos];
                LuckyCardHelper.questVideoRow = pos;
                // This is the clicked row's own holder, captured in getView. It is not the static
                // holder, which may by now point to another row.
                LuckyCardHelper.questVideoHolder = holder;
                LuckyCardHelper.questVideoGoal = totalCounts[pos];
                LuckyCardHelper.showVideo("");
            } else {
                // showDialog returns early if its dialog is already showing, so repeated taps do
                // not stack dialogs.
                showDialog(context.getString(R.string.no_internat), context.getString(R.string.no_internet_msg),"OK");
            }

        } else {
            DebugLog.log("ADAPTERrefresh Data called : lifetime");
            if (PreferenceManager.isNetworkConnected(context)) {
                PreferenceManager.showLoader(context, "video is Loading...");
                LuckyCardHelper.questVideoIsDaily = false;
                LuckyCardHelper.questVideoFlag = true;
                LuckyCardHelper.questVideoId = questIds[pos];
                LuckyCardHelper.questVideoRow = pos;
                LuckyCardHelper.questVideoHolder = holder;
                LuckyCardHelper.questVideoGoal = totalCounts[pos];
                LuckyCardHelper.showVideo("");
            } else {
                showDialog(context.getString(R.string.no_internat), context.getString(R.string.no_internet_msg),"OK");
            }
        }

    }

    /**
     * Wired only from the button in showDialog, after exitDialog has been assigned.
     */
    private void dismissDialog(View v) {
        audio.playClick();
        exitDialog.dismiss();
    }

    /**
     * Sizes a row's views from design units. Most widths and horizontal margins go through
     * LuckyCardHelper.scaleWidth, and heights and vertical margins go through scaleHeight. The
     * casts assume the parent layout types in adapter_questdata. Example: with designHeight 1080,
     * the claim button height is 78 * 1080 / 720 = 117.
     */
    private void adjustLayout(ViewHolder holder, View convertView) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.questFrame.getLayoutParams();
        params.width = LuckyCardHelper.scaleWidth(1160);
        params.height = scaleHeight(138);
        params.topMargin = scaleHeight(10);

        params = (FrameLayout.LayoutParams) holder.sampleImage.getLayoutParams();
        // Width and height get the same value, keeping the image square.
        params.width = params.height = LuckyCardHelper.scaleWidth(103);
        params.leftMargin = LuckyCardHelper.scaleWidth(20);

        params = (FrameLayout.LayoutParams) convertView.findViewById(R.id.lnchips).getLayoutParams();
        params.rightMargin = LuckyCardHelper.scaleWidth(380);
        params.width = LuckyCardHelper.scaleWidth(200);

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) convertView.findViewById(R.id.ivchip).getLayoutParams();
        // Both sides use scaleHeight, so the chip icon stays square whatever the width scale.
        linearParams.width = linearParams.height = scaleHeight(48);

        linearParams = (LinearLayout.LayoutParams) holder.chipsText.getLayoutParams();
        linearParams.leftMargin = LuckyCardHelper.scaleWidth(10);

        params = (FrameLayout.LayoutParams) holder.taskLayout.getLayoutParams();
        params.width = LuckyCardHelper.scaleWidth(482);
        params.leftMargin = LuckyCardHelper.scaleWidth(120);

        linearParams = (LinearLayout.LayoutParams) holder.progressLayout.getLayoutParams();
        linearParams.height = scaleHeight(50);

        params = (FrameLayout.LayoutParams) holder.claimButton.getLayoutParams();
        params.width = LuckyCardHelper.scaleWidth(178);
        params.height = scaleHeight(78);
        params.rightMargin = LuckyCardHelper.scaleWidth(230);

        params = (FrameLayout.LayoutParams) holder.doubleRewardFrame.getLayoutParams();
        params.width =LuckyCardHelper.scaleWidth(198);
        params.height = scaleHeight(78);
        params.rightMargin =LuckyCardHelper.scaleWidth(20);

        params = (FrameLayout.LayoutParams) holder.watchIcon.getLayoutParams();
        params.width = LuckyCardHelper.scaleWidth(57);
        params.height = scaleHeight(64);
        params.leftMargin = LuckyCardHelper.scaleWidth(-10);

        params = (FrameLayout.LayoutParams) holder.doubleRewardText.getLayoutParams();
        params.leftMargin = LuckyCardHelper.scaleWidth(60);
        params.topMargin =scaleHeight(-17);

        params = (FrameLayout.LayoutParams) holder.watchVideoText.getLayoutParams();
        params.leftMargin = LuckyCardHelper.scaleWidth(18);
        // This negative margin of -11 design units becomes -16 at designHeight 1080, truncated
        // toward zero.
        params.bottomMargin = scaleHeight(-11);

    }

    private void startClaimAnimation(View btnClaim) {
        btnClaim.startAnimation(claimAnimation);
    }

    @Override
    public int getCount() {
        return questIds.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not quest data.
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        // Inflates and looks up views only when there is no recycled row; otherwise it reuses the
        // tag. Either way, the static holder points at this row until the next bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_questdata, parent, false);
            holder.questFrame = (FrameLayout) convertView.findViewById(R.id.quest_frm);
            holder.sampleImage = (ImageView) convertView.findViewById(R.id.imgsample);
            holder.chipsText = (TextView) convertView.findViewById(R.id.chips);
            holder.taskLayout = (LinearLayout) convertView.findViewById(R.id.lntask);
            holder.taskName = (TextView) convertView.findViewById(R.id.taskname);
            holder.completeText = (TextView) convertView.findViewById(R.id.tvcomplete);
            holder.progressLayout = (RelativeLayout) convertView.findViewById(R.id.progress_id);
            holder.progressBar = (SeekBar) convertView.findViewById(R.id.seekBar1);
            holder.claimButton = (Button) convertView.findViewById(R.id.btnclaim);
            holder.doubleRewardFrame = (FrameLayout) convertView.findViewById(R.id.double_reward);
            holder.doubleRewardText = (TextView) convertView.findViewById(R.id.double_reward_txt);
            holder.watchVideoText = (TextView) convertView.findViewById(R.id.double_reward_watch);
            holder.watchIcon = (ImageView) convertView.findViewById(R.id.watch_video_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Fonts, sizes and layout are reapplied on every bind, recycled rows included.
        holder.claimButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(28));

        RelativeLayout.LayoutParams  bidParams3 = (RelativeLayout.LayoutParams) holder.progressBar.getLayoutParams();
        bidParams3.height = scaleHeight(25);
        bidParams3.width = LuckyCardHelper.scaleWidth(482);
        holder.claimButton.setTypeface(AppFonts.typeface);
        holder.taskName.setTypeface(AppFonts.typeface);
        holder.completeText.setTypeface(AppFonts.typeface);
        holder.chipsText.setTypeface(AppFonts.typeface);
        holder.watchVideoText.setTypeface(AppFonts.typeface);
        holder.doubleRewardText.setTypeface(AppFonts.typeface);
        holder.chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(28));
        holder.taskName.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(28));
        holder.completeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(28));
        holder.watchVideoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(20));
        holder.doubleRewardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(24));
        holder.questFrame.setPadding(LuckyCardHelper.scaleWidth(5),scaleHeight(5),LuckyCardHelper.scaleWidth(5),scaleHeight(5));

        adjustLayout(holder, convertView);

        holder.taskName.setText("" + taskNames[pos]);

        // Example: label Win, 3 done and goal 10 show Win 3 Of 10.
        holder.completeText.setText(taskCompletedText[pos] + " " + completedCounts[pos] + " Of " + totalCounts[pos]);
        // Max is set before progress because SeekBar clamps progress to the current max. In the
        // other order, a recycled row with max 5 would cut a new 7 of 10 down to 5.
        holder.progressBar.setMax(totalCounts[pos]);

        holder.progressBar.setProgress(completedCounts[pos]);
        // Touches go to onTouch, which consumes them, so the bar cannot be dragged.
        holder.progressBar.setClickable(false);
        holder.progressBar.setOnTouchListener(this);
        holder.chipsText.setText("" + PreferenceManager.formatSignedCompactNumber(chips[pos]));
        // Both branches run on every bind, so a recycled row never keeps a previous row's dimming
        // or hidden progress.
        if (frameDisabled[pos]) {
            holder.questFrame.setAlpha(0.5f);
            holder.progressLayout.setVisibility(View.GONE);
            holder.completeText.setText("ALL  ARE  CLAIMED");
        } else {
            holder.questFrame.setAlpha(1.0f);
            holder.progressLayout.setVisibility(View.VISIBLE);
        }
        // One state or the other is set on each bind, because recycled rows would otherwise keep
        // the last row's buttons.
        if (claimEnabled[pos]) {
            enableButtons(holder);
        } else {
            disableButtons(holder);
        }



        // Local copy for the lambdas. The static holder is reassigned by later getView calls, and
        // the handlers must act on this row.
        ViewHolder rowHolder = holder;
        holder.claimButton.setOnClickListener(view -> {
            onClaimClicked(pos,view,rowHolder);
        });
        holder.doubleRewardFrame.setOnClickListener(view -> {
            onWatchVideoClicked(pos,view,rowHolder);
        });

        return convertView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        return true;
    }


    /**
     * questId is passed to DailyQuests/LifetimeQuests, and row is the row of this adapter;
     * onClaimClicked passes them in that order. The fresh values are written back into the row
     * arrays so the rebind from notifyDataSetChanged shows the same state.
     */
    public void refreshData(int questId, boolean questFlag, int row, ViewHolder holder) {
        DebugLog.log("ADAPTER KKKKKKKKKKKK>>> " + questId + " " + row);


        int chipsNum = 0;
        String taskname = "";
        String taskNameSort = "";
        String taskCompleted = "";
        int complete = 0;
        int totalCount = 0;
        boolean claimable = true;
        boolean frameDisable = false;
        // Both sources take the task name from getTaskDescription and the progress label from
        // getTaskName, as QuestAchievement builds the rows.
        if (questFlag) {
            chipsNum = questData.getReward(questId);
            taskname = questData.getTaskDescription(questId);
            taskNameSort = questData.getTaskExtra(questId);
            taskCompleted = questData.getTaskName(questId);
            complete = questData.getDisplayProgress(questId);
            totalCount = questData.getCurrentGoal(questId);
            claimable = questData.isClaimable(questId);
            frameDisable = questData.isClaimed(questId);
        } else {
            chipsNum = lifetimeData.getReward(questId);
            taskname = lifetimeData.getTaskDescription(questId);
            taskNameSort = lifetimeData.getTaskExtra(questId);
            taskCompleted = lifetimeData.getTaskName(questId);

            complete = lifetimeData.getDisplayProgress(questId);
            totalCount = lifetimeData.getCurrentGoal(questId);
            claimable = lifetimeData.isClaimable(questId);
            frameDisable = lifetimeData.isClaimed(questId);
        }
        DebugLog.log("ADAPTERchips " + chipsNum);
        DebugLog.log("ADAPTERtaskname " + taskname);
        DebugLog.log("ADAPTERtasknamesort " + taskNameSort);
        DebugLog.log("ADAPTERtaskcompleted " + taskCompleted);
        DebugLog.log("ADAPTERcomplete " + complete);
        DebugLog.log("ADAPTERoutOfcomplete " + totalCount);
        DebugLog.log("ADAPTERisClaimEnable " + claimable);
        DebugLog.log("ADAPTERisFrameDisable " + frameDisable);


        // The holder is updated at once, before notifyDataSetChanged triggers a rebind of the
        // visible rows.
        holder.taskName.setText("" + taskname);
        holder.completeText.setText(taskCompleted + " " + complete + " Of " + totalCount);
        holder.progressBar.setMax(totalCount);

        holder.progressBar.setProgress(complete);
        holder.chipsText.setText("" + PreferenceManager.formatSignedCompactNumber(chipsNum));
        if (frameDisable) {
            holder.questFrame.setAlpha(0.5f);
            holder.progressLayout.setVisibility(View.GONE);
            holder.completeText.setText("All are Claimed");
        } else {
            holder.questFrame.setAlpha(1.0f);
            holder.progressLayout.setVisibility(View.VISIBLE);
        }
        // Not applied to the holder's buttons here; the rebind from notifyDataSetChanged does that
        // through getView reading claimEnabled.
        if (claimable) {
            claimEnabled[row] = true;
        } else {
            claimEnabled[row] = false;
        }


        taskNames[row] = taskname;
        taskCompletedText[row] = taskCompleted;
        totalCounts[row] = totalCount;
        chips[row] = chipsNum;
        completedCounts[row] = complete;
        claimEnabled[row] = claimable;
        frameDisabled[row] = frameDisable;

        // Refresh the View
        notifyDataSetChanged();

        DebugLog.log("ADAPTERData completed Claim All");
    }

    /**
     * Plays one cycle on img and schedules the next from its end listener. Each call builds a new
     * AnimationSet. The lift is designHeight * 10 / 720 pixels, which is 15 at designHeight 1080.
     */
    public void bounceIcon(ImageView img) {
        // Up, tilt right, tilt left, then down; restarts when finished
        AnimationSet set = new AnimationSet(true);

        // MOVE UP (enter)
        TranslateAnimation up = new TranslateAnimation(
                0, 0,
                0, -((LuckyCardHelper.designHeight * 10) / 720)
        );
        up.setDuration(500);
        up.setInterpolator(new android.view.animation.LinearInterpolator());
        up.setFillAfter(false);

        // INCLINE RIGHT
        RotateAnimation rightShake = new RotateAnimation(
                0, 15,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        rightShake.setDuration(200);
        // Start offsets count from the start of the set, which is what sequences the four parts.
        rightShake.setStartOffset(500);
        rightShake.setRepeatMode(Animation.REVERSE);
        rightShake.setInterpolator(new android.view.animation.LinearInterpolator());
        rightShake.setFillAfter(false);

        // INCLINE LEFT
        RotateAnimation leftShake = new RotateAnimation(
                0, -15,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        leftShake.setDuration(200);
        leftShake.setStartOffset(700);
        leftShake.setRepeatMode(Animation.REVERSE);
        leftShake.setInterpolator(new android.view.animation.LinearInterpolator());
        leftShake.setFillAfter(false);

        // MOVE DOWN (exit)
        TranslateAnimation down = new TranslateAnimation(
                0, 0,
                -((LuckyCardHelper.designHeight * 10) / 720), 0
        );
        down.setDuration(500);
        down.setStartOffset(900);
        down.setInterpolator(new android.view.animation.LinearInterpolator());
        down.setFillAfter(false);

        // Timeline: up 0–500 ms, right tilt 500–700, left tilt 700–900, down 900–1400; then
        // onAnimationEnd starts a new set, so the loop runs until the icon is disabled.
        set.addAnimation(up);
        set.addAnimation(rightShake);
        set.addAnimation(leftShake);
        set.addAnimation(down);

        // Repeat everything
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationEnd(Animation animation) {
                // disableButtons disables the icon, so the loop stops at the end of the current
                // cycle.
                if (img.isEnabled()) bounceIcon(img); // repeat
            }
            @Override public void onAnimationRepeat(Animation animation) {}
        });

        img.startAnimation(set);
    }
    private void showDialog(String title, String Msg, String buttonText) {

        // Shows one dialog at a time: a call made while it shows is dropped, so its texts are not
        // replaced.
        if (exitDialog != null && exitDialog.isShowing())
            return;
        exitDialog = new Dialog(activity, R.style.DialogTheme);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.exit_dialog);
        // Not cancelable, so only the button closes it, through dismissDialog.
        exitDialog.setCancelable(false);
        exitDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        // Dialog sizes use the same design units as the rows: at designHeight 1080 the box is 456
        // * 1.5 = 684 pixels tall.
        FrameLayout.LayoutParams dialog_box = (FrameLayout.LayoutParams) exitDialog.findViewById(R.id.main_back).getLayoutParams();
        dialog_box.width = LuckyCardHelper.scaleWidth(802);
        dialog_box.height = scaleHeight(456);
        TextView tv = (TextView) exitDialog.findViewById(R.id.title);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv.getLayoutParams();
        layoutParams.topMargin = scaleHeight(12);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(40));
        tv.setTypeface(AppFonts.typeface);
        layoutParams = (FrameLayout.LayoutParams) exitDialog.findViewById(R.id.main_center_linear).getLayoutParams();
        layoutParams.height = scaleHeight(260);
        layoutParams.bottomMargin = scaleHeight(60);
        TextView msgView = (TextView) exitDialog.findViewById(R.id.msg);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) msgView.getLayoutParams();
        linearParams.width = LuckyCardHelper.scaleWidth(730);
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30));
        msgView.setTypeface(AppFonts.typeface);
        linearParams = (LinearLayout.LayoutParams) exitDialog.findViewById(R.id.button_linear).getLayoutParams();
        linearParams.topMargin = scaleHeight(40);
        TextView textView = (TextView) exitDialog.findViewById(R.id.button1);
        linearParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        linearParams.width = LuckyCardHelper.scaleWidth(178);
        linearParams.height = scaleHeight(78);
        // A bottom padding of 10 design units raises the button text: 15 pixels at designHeight
        // 1080.
        textView.setPadding(0, 0, 0, scaleHeight(10));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(30));
        textView.setTypeface(AppFonts.typeface);
        textView.setText(buttonText);

        tv.setText(title);
        msgView.setText(Msg);


        textView.setOnClickListener(view -> {
            dismissDialog(view);
        });
        exitDialog.show();

    }
}
