/*
 * Tracks lifetime quests defined by the JSON array in the quest_lifetime.json asset, parsed into
 * tasks when the object is constructed. Task ids 1 to 7 measure cumulative totals kept by
 * PreferenceManager, and ids 8 to 11 read counters that stay at zero until their event has
 * happened. Each of ids 1 to 11 also has a lifetime claim count. The claim count selects the
 * current goal and reward from the task's arrays, and it is the only thing addClaim changes, so
 * progress keeps growing while the goals step forward. Missing tasks or fields make the lookups
 * fall back to 0, an empty string or false.
 */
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

public class LifetimeQuests {

    /**
     * Parsed quest definitions. This stays null if the asset text is missing or invalid, and every
     * method that loops over tasks needs it set.
     */
    public JSONArray tasks;
    public Context context;



    public String json;



    public LifetimeQuests(Context  context) {
        this.context = context;
        // context is assigned first because loadJson opens the asset through it.
        json = loadJson();
        try {
            tasks = new JSONArray(json);
            DebugLog.log("QuestLifetime QuestLifeTime>>> Detail " + tasks.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // Each of the two catch branches logs a different tag value, so the log shows which
            // kind of failure left tasks unset.
            Log.e("QuestLifeTime","111");
        }catch (Exception e){
            Log.e("QuestLifeTime","222");
            e.printStackTrace();
        }
    }

    public String loadJson(){

        String json = null;
        try {
            // The buffer is sized from available() and filled by one read, the bytes are decoded
            // as UTF-8, and an I/O error returns null.
            InputStream is = context.getAssets().open("quest_lifetime.json");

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
     * Caps progress at the current goal. For example, 60 wins against a goal of 50 shows 50, so
     * the equality test in isClaimable means the goal has been reached.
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
     * Lifetime claim count for task ids 1 to 11, and 0 for any other id. The count serves as the
     * index into the task's goal and reward arrays.
     */
    public int getClaimCount(int taskid){
        DebugLog.log("QuestLifetime  getClaimCountLife called "+taskid);
        int claimCount = 0;
        if(taskid == 1){
            claimCount = PreferenceManager.getSoloWonClaimCountLife();
        }else if(taskid == 2){
            claimCount = PreferenceManager.getSuicideWonClaimCountLife();
        }else if(taskid == 3){
            claimCount = PreferenceManager.getMirrorWonClaimCountLife();
        }else if(taskid == 4){
            claimCount = PreferenceManager.getWhizWonClaimCountLife();
        }else if(taskid == 5){
            claimCount = PreferenceManager.getJokerWonClaimCountLife();
        }
        else if(taskid == 6){
            claimCount = PreferenceManager.getDoubleNilWonClaimCountLife();
        }else if(taskid == 7){
            claimCount = PreferenceManager.getWatchVideoClaimCountLife();
        }else if(taskid == 8){
            claimCount = PreferenceManager.getSignInClaimLife();
        }else if(taskid == 9){
            claimCount = PreferenceManager.getRemoveAdsClaimLife();
        }else if(taskid == 10){
            claimCount = PreferenceManager.getDoubleNilUnlockLife();
        }else if(taskid == 11){
            claimCount = PreferenceManager.getJokerUnlockLife();
        }
        return claimCount;
    }


    /**
     * Returns the goal at index claimCount, or the last goal once every step has been claimed. For
     * example, goals [10,50,100] give 50 after one claim and 100 after three or more. An unmatched
     * id leaves taskobj empty, getJSONArray throws, and the method returns 0.
     */
    public int getCurrentGoal(int taskID){
        int goalValue = 0;
        int claimCount = getClaimCount(taskID);

        try {

            JSONObject taskobj = new JSONObject();
            for(int i = 0;i<tasks.length();i++){
                if(taskID == tasks.getJSONObject(i).getInt(LuckyCardHelper.taskIdKey)){
                    taskobj = tasks.getJSONObject(i);
                    break;
                }
            }

            JSONArray goalArray = taskobj.getJSONArray(LuckyCardHelper.timeArrayKey);

            if(claimCount < goalArray.length()){
                goalValue = goalArray.getInt(claimCount);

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
     * Counts claimable tasks over ids 1 to tasks.length(), so the asset must number its tasks
     * consecutively from 1.
     */
    public int getAchievedCount(){
        int achievedCount = 0;
        for(int i=0;i<tasks.length();i++){
            int taskID = i+1;
            if(isClaimable(taskID)){
                achievedCount++;
            }
        }
        return achievedCount;
    }

    /**
     * Number of tasks minus those whose claims have used up their goal arrays, walking ids from 1
     * like getAchievedCount.
     */
    public int getRemainingCount(){
        int remainingCount = tasks.length();
        for(int i=0;i<tasks.length();i++){
            int taskID = i+1;
            if(isClaimed(taskID)){
                remainingCount--;
            }
        }
        return remainingCount;
    }

    /**
     * The branch compares claimCount with the goal array's length but reads from the reward array.
     * If the reward array is shorter, getInt throws and 0 is returned. For example, rewards
     * [5,20,40] give 20 after one claim and 40 once every step has been claimed.
     */
    public int getReward(int taskid){

        int claimCount = getClaimCount(taskid);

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


            if(claimCount < goalArray.length()){
                rewardValue = rewardArray.getInt(claimCount);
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
     * Returns the text under taskCompleteKey for the task, or an empty string when the id or the
     * key is missing.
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
     * Returns the text under taskNameKey, or an empty string on any lookup failure.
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
     * Returns the text under taskSortNameKey, or an empty string on any lookup failure.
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
     * Lifetime totals are used directly, with nothing subtracted when a claim is made. Ids 8 to 11
     * return counters that isClaimable treats as on/off flags, and unknown ids give 0.
     */
    public int getProgress(int taskid){
        int current = 0;
        if(taskid == 1){
            current = PreferenceManager.getSoloWonCount();
        }else if(taskid == 2){
            current = PreferenceManager.getSuicideWonCount();
        }else if(taskid == 3){
            current = PreferenceManager.getMirrorWonCount();
        }else if(taskid == 4){
            current = PreferenceManager.getWhizWonCount();
        }else if(taskid == 5){
            current = PreferenceManager.getJokerWonCount();
        }else if(taskid == 6){
            current = PreferenceManager.getDoubleNilWonCount();
        }else if(taskid == 7){
            current = PreferenceManager.getWatchVideoTotal();
        }else if(taskid == 8){
            current = PreferenceManager.getSignInCount();
        }else if(taskid == 9){
            current = PreferenceManager.getRemoveAdsCount();
        }else if(taskid == 10){
            current = PreferenceManager.getDoubleNilUnlock();
        }else if(taskid == 11){
            current = PreferenceManager.getJokerUnlock();
        }
        return current;
    }

    /**
     * Claimed means the claim count has reached the goal array's length. Ids above 11 are never
     * claimed, and any exception gives false.
     */
    public boolean isClaimed(int taskid){
        DebugLog.log("QuestLifetime  getAllTaskAchieved "+taskid);
        try {
            JSONObject taskobj = new JSONObject();
            for(int i = 0;i<tasks.length();i++){
                if(taskid == tasks.getJSONObject(i).getInt(LuckyCardHelper.taskIdKey)){
                    taskobj = tasks.getJSONObject(i);
                    break;
                }
            }
            JSONArray goalArray = taskobj.getJSONArray(LuckyCardHelper.timeArrayKey);

            int position = getClaimCount(taskid);
            DebugLog.log("QuestLifetime  position "+position+" "+goalArray.length());

            if(taskid <= 11){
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
     * Decides in two ways. For ids up to 7, once every step has been claimed it returns false;
     * otherwise it falls through to comparing capped progress with the current goal. Ids 8 to 11
     * return straight away, based on their counter and whether steps remain, without that
     * comparison. Ids above 11 and lookup failures also fall through to the comparison.
     */
    public boolean isClaimable(int taskid){
        try {
            JSONObject taskobj = new JSONObject();
            for(int i = 0;i<tasks.length();i++){
                if(taskid == tasks.getJSONObject(i).getInt(LuckyCardHelper.taskIdKey)){
                    taskobj = tasks.getJSONObject(i);
                    break;
                }
            }

            JSONArray goalArray = taskobj.getJSONArray(LuckyCardHelper.timeArrayKey);
            DebugLog.log("QuestLifetime getisCurrentGoalAchive>>> TASK ID "+taskid);


            int position = getClaimCount(taskid);
            DebugLog.log("QuestLifetime getisCurrentGoalAchive>>> ClaimCount "+position);
            if(taskid <= 7){
                DebugLog.log("QuestLifetime getisCurrentGoalAchive>>> 111");
                // Past the last step the repeated last goal would match the capped progress again,
                // so this check stops a finished task from being reported as claimable.
                if(position >= goalArray.length()){
                    DebugLog.log("QuestLifetime getisCurrentGoalAchive>>> 111 >>> false");
                    return false;
                }
            }else{
                // Tasks 8 to 11 only count once their progress is above zero.
                if(taskid == 8){
                    if(PreferenceManager.getSignInCount() == 0){
                        return  false;
                    }
                    if(position < goalArray.length()){
                        return  true;
                    }else{
                        return false;
                    }
                }else if(taskid == 9){
                    if(PreferenceManager.getRemoveAdsCount() == 0){
                        return  false;
                    }
                    if(position < goalArray.length()){
                        return  true;
                    }else{
                        return false;
                    }
                }
                else if(taskid == 10){
                    if(PreferenceManager.getDoubleNilUnlock() == 0){
                        return  false;
                    }

                    if(position < goalArray.length()){
                        return  true;
                    }else{
                        return false;
                    }
                }
                else if(taskid == 11){
                    if(PreferenceManager.getJokerUnlock() == 0){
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

        // For example, 60 wins, one claim and goals [10,50,100] give a display of 50 against a
        // goal of 50, so the result is true. After addClaim the goal becomes 100 and the result
        // turns false.
        int achivement = getDisplayProgress(taskid);
        int currentGoal = getCurrentGoal(taskid);
        DebugLog.log("QuestLifetime getisCurrentGoalAchive>>> achivement "+achivement);
        DebugLog.log("QuestLifetime getisCurrentGoalAchive>>> currentGoal "+currentGoal);
        if(achivement == currentGoal){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Raises the lifetime claim count by one for ids 1 to 11 and leaves the progress counters
     * alone, so the next goal is measured against the same running total. Other ids change
     * nothing.
     */
    public void addClaim(int taskid){
        if(taskid == 1){
            int claimAmount = PreferenceManager.getSoloWonClaimCountLife();
            claimAmount = claimAmount+1;
            PreferenceManager.setSoloWonClaimCountLife(claimAmount);
        }else  if(taskid == 2){
            int claimAmount = PreferenceManager.getSuicideWonClaimCountLife();
            claimAmount = claimAmount+1;
            PreferenceManager.setSuicideWonClaimCountLife(claimAmount);
        }else  if(taskid == 3){
            int claimAmount = PreferenceManager.getMirrorWonClaimCountLife();
            claimAmount = claimAmount+1;
            PreferenceManager.setMirrorWonClaimCountLife(claimAmount);
        }else  if(taskid == 4){
            int claimAmount = PreferenceManager.getWhizWonClaimCountLife();
            claimAmount = claimAmount+1;
            PreferenceManager.setWhizWonClaimCountLife(claimAmount);
        }else  if(taskid == 6){
            int claimAmount = PreferenceManager.getDoubleNilWonClaimCountLife();
            claimAmount = claimAmount+1;
            PreferenceManager.setDoubleNilWonClaimCountLife(claimAmount);
        }
        else  if(taskid == 5){
            int claimAmount = PreferenceManager.getJokerWonClaimCountLife();
            claimAmount = claimAmount+1;
            PreferenceManager.setJokerWonClaimCountLife(claimAmount);
        }
        else  if(taskid == 7){
            int claimAmount = PreferenceManager.getWatchVideoClaimCountLife();
            claimAmount = claimAmount+1;
            PreferenceManager.setWatchVideoClaimCountLife(claimAmount);
        }else if(taskid == 8){
            int claimAmount = PreferenceManager.getSignInClaimLife();
            claimAmount = claimAmount+1;
            PreferenceManager.setSignInClaimLife(claimAmount);
        }else if(taskid == 9){
            int claimAmount = PreferenceManager.getRemoveAdsClaimLife();
            claimAmount = claimAmount+1;
            PreferenceManager.setRemoveAdsClaimLife(claimAmount);
        }else if(taskid == 10){
            int claimAmount = PreferenceManager.getDoubleNilUnlockLife();
            claimAmount = claimAmount+1;
            PreferenceManager.setDoubleNilUnlockLife(claimAmount);
        }else if(taskid == 11){
            int claimAmount = PreferenceManager.getJokerUnlockLife();
            claimAmount = claimAmount+1;
            PreferenceManager.setJokerUnlockLife(claimAmount);
        }

    }


}
