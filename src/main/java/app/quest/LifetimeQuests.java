package app.quest;

import android.content.Context;
import android.util.Log;

import com.fenraro.utils.DebugLog;
import com.fenraro.utils.LuckyCardHelper;
import com.fenraro.utils.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifetime quest definitions from the quest_lifetime.json asset. Task IDs 1 to 11 are handled.
 * Progress is the raw running total from PreferenceManager and is never reduced by claims; only
 * the claim count advances.
 */
public class LifetimeQuests {

    public JSONArray tasks;
    public Context context;



    public String json;



    public LifetimeQuests(Context  context) {
        this.context = context;
        json = loadJson();
        // Parse failures are only logged, tagged by exception kind, and leave tasks null. Every
        // method below reads tasks.
        try {
            tasks = new JSONArray(json);
            DebugLog.log("QuestLifetime QuestLifeTime>>> Detail " + tasks.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("QuestLifeTime","111");
        }catch (Exception e){
            Log.e("QuestLifeTime","222");
            e.printStackTrace();
        }
    }

    public String loadJson(){

        String json = null;
        try {
            InputStream is = context.getAssets().open("quest_lifetime.json");

            // The whole asset is taken in one read sized by available(); an IOException gives
            // null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            json = new String(buffer, "UTF-8");

        }
        catch(IOException e){
            e.printStackTrace();
            return null;
        }catch(Exception e){
            e.printStackTrace();
        }

        return json;

    }

    /**
     * Caps the total at the current goal so isClaimable can test for equality. A total of 40
     * against a goal of 25 shows 25.
     */
    public int getDisplayProgress(int taskid){
        int realValue = getProgress(taskid);
        int currentGoal = getCurrentGoal(taskid);
        if(realValue > currentGoal){
            return currentGoal;
        }

        return realValue;
    }

    /**
     * Number of lifetime claims on this task, used as the index into its goal and reward arrays.
     * Unknown IDs give 0.
     */
    public int getClaimCount(int taskid){
        DebugLog.log("QuestLifetime  getClaimCountLife called "+taskid);
        int placeholder = 0;
        if(taskid == 1){
            placeholder = PreferenceManager.getTask1LifetimeClaimCount();
        }else if(taskid == 2){
            placeholder = PreferenceManager.getTask2LifetimeClaimCount();
        }else if(taskid == 3){
            placeholder = PreferenceManager.getTask3LifetimeClaimCount();
        }else if(taskid == 4){
            placeholder = PreferenceManager.getTask4LifetimeClaimCount();
        }else if(taskid == 5){
            placeholder = PreferenceManager.getTask5LifetimeClaimCount();
        }
        else if(taskid == 6){
            placeholder = PreferenceManager.getTask6LifetimeClaimCount();
        }else if(taskid == 7){
            placeholder = PreferenceManager.getTask7LifetimeClaimCount();
        }else if(taskid == 8){
            placeholder = PreferenceManager.getTask8LifetimeClaimCount();
        }else if(taskid == 9){
            placeholder = PreferenceManager.getTask9LifetimeClaimCount();
        }else if(taskid == 10){
            placeholder = PreferenceManager.getTask10LifetimeClaimCount();
        }else if(taskid == 11){
            placeholder = PreferenceManager.getTask11LifetimeClaimCount();
        }
        return placeholder;
    }


    /**
     * The claim count picks the goal, and once claims pass the end, the last goal repeats. With
     * goals [10,25,50], 0 claims give 10 and 5 claims give 50. Returns 0 if the task is absent.
     */
    public int getCurrentGoal(int taskID){
        int goalValue = 0;
        int placeholder = getClaimCount(taskID);

        try {

            JSONObject taskobj = new JSONObject();
            for(int i = 0;i<tasks.length();i++){
                if(taskID == tasks.getJSONObject(i).getInt(LuckyCardHelper.taskIdKey)){
                    taskobj = tasks.getJSONObject(i);
                    break;
                }
            }

            JSONArray goalArray = taskobj.getJSONArray(LuckyCardHelper.timeArrayKey);

            if(placeholder < goalArray.length()){
                goalValue = goalArray.getInt(placeholder);

            }else {
                goalValue =  goalArray.getInt(goalArray.length() - 1);

            }

            DebugLog.log("QuestLifetime QuestLifeTime>>> getCurrentGoalValue>>> goal "+goalValue);
            return goalValue;
        }catch(JSONException e){
            e.printStackTrace();
        }

            return goalValue;
        

    }

    /**
     * Assumes task IDs run 1 to n in step with the array. Counts the tasks claimable now.
     */
    public int getAchievedCount(){
        int placeholder = 0;
        for(int i=0;i<tasks.length();i++){
            int taskID = i+1;
            if(isClaimable(taskID)){
                placeholder++;
            }
        }
        return placeholder;
    }

    /**
     * Counts tasks with goals left to claim, with the same 1-to-n ID assumption.
     */
    public int getRemainingCount(){
        int placeholder = tasks.length();
        for(int i=0;i<tasks.length();i++){
            int taskID = i+1;
            if(isClaimed(taskID)){
                placeholder--;
            }
        }
        return placeholder;
    }

    /**
     * Reward for the next claim; after the last goal, the last reward repeats. Gives 0 if the task
     * or an array is absent.
     */
    public int getReward(int taskid){

        int placeholder = getClaimCount(taskid);

        int rewardValue = 0;

        try {

            JSONObject taskobj = new JSONObject();
            for(int i = 0;i<tasks.length();i++){
                if(taskid == tasks.getJSONObject(i).getInt(LuckyCardHelper.taskIdKey)){
                    taskobj = tasks.getJSONObject(i);
                    break;
                }
            }

            JSONArray goalArray = taskobj.getJSONArray(LuckyCardHelper.timeArrayKey);
            JSONArray rewardArray = taskobj.getJSONArray(LuckyCardHelper.rewardArrayKey);


            // The bound comes from the goal array but the index is used on the reward array, so
            // both arrays need equal length.
            if(placeholder < goalArray.length()){
                rewardValue = rewardArray.getInt(placeholder);
            }else {
                rewardValue = rewardArray.getInt(rewardArray.length() - 1);
            }
            DebugLog.log("QuestLifetime QuestLifeTime>>> getRewardValue>>> Reward " + rewardValue);

            return rewardValue;

        }catch(JSONException e){
            e.printStackTrace();
        }

        return rewardValue;

    }

    /**
     * Reads taskCompleteKey for the matched task. Gives an empty string if the task or the key is
     * absent.
     */
    public String getTaskName(int taskid){
        String name = "";
        try {
            JSONObject taskobj = new JSONObject();
            for(int i = 0;i<tasks.length();i++){
                if(taskid == tasks.getJSONObject(i).getInt(LuckyCardHelper.taskIdKey)){
                    taskobj = tasks.getJSONObject(i);
                    break;
                }
            }
            DebugLog.log("QuestLifetime QuestDaily>>> getTaskName>>> Taskobj "+taskobj.toString());
             name = taskobj.getString(LuckyCardHelper.taskCompleteKey);
            DebugLog.log("QuestLifetime QuestDaily>>> getTaskName>>> Name "+name);
            return name;
        }catch (JSONException e){
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Same lookup, reading taskNameKey.
     */
    public String getTaskDescription(int taskid){
        String displayName = "";
        try {
            JSONObject taskobj = new JSONObject();
            for(int i = 0;i<tasks.length();i++){
                if(taskid == tasks.getJSONObject(i).getInt(LuckyCardHelper.taskIdKey)){
                    taskobj = tasks.getJSONObject(i);
                    break;
                }
            }
            displayName = taskobj.getString(LuckyCardHelper.taskNameKey);
            DebugLog.log("QuestLifetime QuestLifeTime>>> getTaskName>>> Name "+displayName);
            return displayName;
        }catch (JSONException e){
            e.printStackTrace();
        }
        return displayName;
    }

    /**
     * Same lookup, reading taskSortNameKey.
     */
    public String getTaskExtra(int taskid){
        String extraName = "";
        try {
            JSONObject taskobj = new JSONObject();
            for(int i = 0;i<tasks.length();i++){
                if(taskid == tasks.getJSONObject(i).getInt(LuckyCardHelper.taskIdKey)){
                    taskobj = tasks.getJSONObject(i);
                    break;
                }
            }
            DebugLog.log("QuestLifetime QuestDaily>>> getTaskName>>> Taskobj "+taskobj.toString());
            extraName = taskobj.getString(LuckyCardHelper.taskSortNameKey);
            DebugLog.log("QuestLifetime QuestDaily>>> getTaskName>>> Name "+extraName);
            return extraName;
        }catch (JSONException e){
            e.printStackTrace();
        }
        return extraName;
    }

    /**
     * This is the raw total with no claim offset, unlike the daily version. Goals are compared
     * with this running total, so each goal entry must exceed the one before; otherwise the next
     * claim needs no new progress.
     */
    public int getProgress(int taskid){
        int current = 0;
        if(taskid == 1){
            current = PreferenceManager.getTask1Progress();
        }else if(taskid == 2){
            current = PreferenceManager.getTask2Progress();
        }else if(taskid == 3){
            current = PreferenceManager.getTask3Progress();
        }else if(taskid == 4){
            current = PreferenceManager.getTask4Progress();
        }else if(taskid == 5){
            current = PreferenceManager.getTask5Progress();
        }else if(taskid == 6){
            current = PreferenceManager.getTask6Progress();
        }else if(taskid == 7){
            current = PreferenceManager.getTask7Progress();
        }else if(taskid == 8){
            current = PreferenceManager.getTask8Progress();
        }else if(taskid == 9){
            current = PreferenceManager.getTask9Progress();
        }else if(taskid == 10){
            current = PreferenceManager.getTask10Progress();
        }else if(taskid == 11){
            current = PreferenceManager.getTask11Progress();
        }
        return current;
    }

    /**
     * True once the claim count reaches the number of goals. IDs above 11 are never claimed, and a
     * failed lookup gives false.
     */
    public boolean isClaimed(int taskformat){
        DebugLog.log("QuestLifetime  getAllTaskAchieved "+taskformat);
        try {
            JSONObject taskobj = new JSONObject();
            for(int i = 0;i<tasks.length();i++){
                if(taskformat == tasks.getJSONObject(i).getInt(LuckyCardHelper.taskIdKey)){
                    taskobj = tasks.getJSONObject(i);
                    break;
                }
            }
            JSONArray goalArray = taskobj.getJSONArray(LuckyCardHelper.timeArrayKey);

            int position = getClaimCount(taskformat);
            DebugLog.log("QuestLifetime  position "+position+" "+goalArray.length());

            if(taskformat <= 11){
                if(position >= goalArray.length()){
                    return true;
                }else{
                    return false;
                }
            }else{

                return false;

            }

        }catch (JSONException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * False once every goal is claimed. For IDs up to 7, capped progress is then compared with the
     * goal. IDs 8 to 11 are decided inside the branch below. An exception or an ID above 11 falls
     * through to the progress test.
     */
    public boolean isClaimable(int taskformat){
        try {
            JSONObject taskobj = new JSONObject();
            for(int i = 0;i<tasks.length();i++){
                if(taskformat == tasks.getJSONObject(i).getInt(LuckyCardHelper.taskIdKey)){
                    taskobj = tasks.getJSONObject(i);
                    break;
                }
            }

            JSONArray goalArray = taskobj.getJSONArray(LuckyCardHelper.timeArrayKey);
            DebugLog.log("QuestLifetime getisCurrentGoalAchive>>> TASK ID "+taskformat);


            int position = getClaimCount(taskformat);
            DebugLog.log("QuestLifetime getisCurrentGoalAchive>>> ClaimCount "+position);
            // When claims are left, the decision passes to the goal comparison at the end.
            if(taskformat <= 7){
                DebugLog.log("QuestLifetime getisCurrentGoalAchive>>> 111");
                if(position >= goalArray.length()){
                    DebugLog.log("QuestLifetime getisCurrentGoalAchive>>> 111 >>> false");
                    return false;
                }
            }else{
                // Tasks 8 to 11 only count once their progress is above zero.
                if(taskformat == 8){
                    if(PreferenceManager.getTask8Progress() == 0){
                        return  false;
                    }
                    // For IDs 8 to 11 the goal value is never compared: any nonzero progress with
                    // claims left makes the task claimable.
                    if(position < goalArray.length()){
                        return  true;
                    }else{
                        return false;
                    }
                }else if(taskformat == 9){
                    if(PreferenceManager.getTask9Progress() == 0){
                        return  false;
                    }
                    if(position < goalArray.length()){
                        return  true;
                    }else{
                        return false;
                    }
                }
                else if(taskformat == 10){
                    if(PreferenceManager.getTask10Progress() == 0){
                        return  false;
                    }

                    if(position < goalArray.length()){
                        return  true;
                    }else{
                        return false;
                    }
                }
                else if(taskformat == 11){
                    if(PreferenceManager.getTask11Progress() == 0){
                        return  false;
                    }
                    if(position < goalArray.length()){
                        return  true;
                    }else{
                        return false;
                    }
                }

            }

        }catch (JSONException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Reached by IDs up to 7 with claims left, by IDs above 11, or after a lookup exception.
        int achivement = getDisplayProgress(taskformat);
        int currentGoal = getCurrentGoal(taskformat);
        DebugLog.log("QuestLifetime getisCurrentGoalAchive>>> achivement "+achivement);
        DebugLog.log("QuestLifetime getisCurrentGoalAchive>>> currentGoal "+currentGoal);
        if(achivement == currentGoal){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Only advances the claim count. Lifetime progress is never consumed, so the next goal is
     * measured against the same total. Unknown IDs change nothing.
     */
    public void addClaim(int taskid){
        if(taskid == 1){
            int claimAmount = PreferenceManager.getTask1LifetimeClaimCount();
            claimAmount = claimAmount+1;
            PreferenceManager.setTask1LifetimeClaimCount(claimAmount);
        }else  if(taskid == 2){
            int claimAmount = PreferenceManager.getTask2LifetimeClaimCount();
            claimAmount = claimAmount+1;
            PreferenceManager.setTask2LifetimeClaimCount(claimAmount);
        }else  if(taskid == 3){
            int claimAmount = PreferenceManager.getTask3LifetimeClaimCount();
            claimAmount = claimAmount+1;
            PreferenceManager.setTask3LifetimeClaimCount(claimAmount);
        }else  if(taskid == 4){
            int claimAmount = PreferenceManager.getTask4LifetimeClaimCount();
            claimAmount = claimAmount+1;
            PreferenceManager.setTask4LifetimeClaimCount(claimAmount);
        }else  if(taskid == 6){
            int claimAmount = PreferenceManager.getTask6LifetimeClaimCount();
            claimAmount = claimAmount+1;
            PreferenceManager.setTask6LifetimeClaimCount(claimAmount);
        }
        else  if(taskid == 5){
            int claimAmount = PreferenceManager.getTask5LifetimeClaimCount();
            claimAmount = claimAmount+1;
            PreferenceManager.setTask5LifetimeClaimCount(claimAmount);
        }
        else  if(taskid == 7){
            int claimAmount = PreferenceManager.getTask7LifetimeClaimCount();
            claimAmount = claimAmount+1;
            PreferenceManager.setTask7LifetimeClaimCount(claimAmount);
        }else if(taskid == 8){
            int claimAmount = PreferenceManager.getTask8LifetimeClaimCount();
            claimAmount = claimAmount+1;
            PreferenceManager.setTask8LifetimeClaimCount(claimAmount);
        }else if(taskid == 9){
            int claimAmount = PreferenceManager.getTask9LifetimeClaimCount();
            claimAmount = claimAmount+1;
            PreferenceManager.setTask9LifetimeClaimCount(claimAmount);
        }else if(taskid == 10){
            int claimAmount = PreferenceManager.getTask10LifetimeClaimCount();
            claimAmount = claimAmount+1;
            PreferenceManager.setTask10LifetimeClaimCount(claimAmount);
        }else if(taskid == 11){
            int claimAmount = PreferenceManager.getTask11LifetimeClaimCount();
            claimAmount = claimAmount+1;
            PreferenceManager.setTask11LifetimeClaimCount(claimAmount);
        }

    }


}
