/*
 * Tracks per-day quests whose definitions come from a JSON array in the quest_dail.json asset,
 * parsed once in the constructor into tasks. For each numeric task id, PreferenceManager keeps a
 * running total, an amount already used up by today's claims, and today's claim count. Progress is
 * the total minus the used-up amount. The claim count picks the current goal and reward out of the
 * task's arrays, and addProgress records a claim by raising both the used-up amount and the claim
 * count. Lookups by id scan tasks for a matching id and fall back to 0, an empty string or false
 * when the task or a field is missing.
 */
package app.quest;

import android.content.Context;

import com.fenraro.utils.DebugLog;
import com.fenraro.utils.LuckyCardHelper;
import com.fenraro.utils.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyQuests {

    /**
     * Parsed quest definitions. This stays null when the asset cannot be read or parsed, and every
     * lookup below calls tasks.length(), so they all need it set.
     */
    public JSONArray tasks;
    public Context context;


    /**
     * Raw asset text kept from construction; it is null if reading the asset failed.
     */
    public String json;



    public DailyQuests(Context  context) {
        this.context = context;
        // loadJson reads the asset through the context, so context must be assigned before this
        // call.
        json = loadJson();
        try {
            tasks = new JSONArray(json);
            DebugLog.log("QUESTDAILY Detail " + tasks.toString());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public String loadJson(){

        String json = null;
        try {
            // The buffer is sized from available() and filled by a single read call, and the bytes
            // are then decoded as UTF-8.
            InputStream is = context.getAssets().open("quest_dail.json");

            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            json = new String(buffer, "UTF-8");

        }
        catch(IOException e){
            e.printStackTrace();
            // On an I/O failure the method returns null, so the constructor receives no text to
            // parse into tasks.
            return null;
        }catch(Exception e){
            e.printStackTrace();
        }

        return json;

    }

    // Daily progress is the total count minus what earlier daily claims have used up.
    public int getProgress(int taskid){
        // Task ids 1 to 7 each map to one pair of counters, and any other id yields 0. For
        // example, 5 solo wins in total with 3 already used up today gives progress 2.
        int current = 0;
        if(taskid == 1){
            current = PreferenceManager.getSoloWonCount();
            current = current - PreferenceManager.getSoloWonToday();
        }else if(taskid == 2){
            current = PreferenceManager.getSuicideWonCount();
            current = current - PreferenceManager.getSuicideWonCountToday();
        }else if(taskid == 3){
            current = PreferenceManager.getMirrorWonCount();
            current = current - PreferenceManager.getMirrorWonCountToday();
        }else if(taskid == 4){
            current = PreferenceManager.getWhizWonCount();
            current = current - PreferenceManager.getWhizWonCountToday();
        }else if(taskid == 5){
            current = PreferenceManager.getJokerWonCount();
            current = current - PreferenceManager.getJokerWonTodayCount();
        }else if(taskid == 6){
            current = PreferenceManager.getDoubleNilWonCount();
            current = current - PreferenceManager.getDoubleNillWonTodayCount();
        }else if(taskid == 7){
            current = PreferenceManager.getWatchVideoTotal();
            current = current - PreferenceManager.getWatchVideoCountToday();
        }
        return current;
    }

    /**
     * Caps progress at the current goal so the shown value never goes above it. For example,
     * progress 7 against goal 5 shows 5, and that capped value is what isClaimable compares with
     * the goal.
     */
    public int getDisplayProgress(int taskid){
        int realValue = getProgress(taskid);
        DebugLog.log("QUESTDAILY achivement "+realValue);
        int currentGoal = getCurrentGoal(taskid);
        if(realValue > currentGoal){
            return currentGoal;
        }

        return realValue;
    }



    /**
     * Number of rewards already claimed today for the task, read from PreferenceManager; ids
     * outside 1 to 7 give 0. The count serves as the index into the task's goal and reward arrays.
     */
    public int getClaimCount(int taskid){
        int claimCount = 0;

        if(taskid == 1){
            claimCount = PreferenceManager.getSoloWonClaimCountToday();
        }else if (taskid == 2){
            claimCount = PreferenceManager.getSuicideWonClaimCountToday();
        }else if (taskid == 3){
            claimCount = PreferenceManager.getMirrorWonClaimCountToday();
        }else if (taskid == 6){
            claimCount = PreferenceManager.getDoubleNilWonClaimCountToday();
        }else if (taskid == 4){
            claimCount = PreferenceManager.getWhizWonClaimCountToday();
        }else if (taskid == 5){
            claimCount = PreferenceManager.getJokerWonClaimCountToday();
        }else if (taskid == 7){
            claimCount = PreferenceManager.getWatchVideoClaimCountToday();
        }
        return claimCount;
    }



    /**
     * Returns the goal at index claimCount in the task's time array, or the last goal once every
     * step has been claimed. For example, goals [1,3,5] give 3 after one claim and 5 after four
     * claims.
     */
    public int getCurrentGoal(int taskID){
        int goalValue = 0;
        int claimCount = getClaimCount(taskID);
        try {

            // Starts as an empty object, so an unmatched id makes getJSONArray below throw
            // JSONException; the catch then returns 0 instead of dereferencing null.
            JSONObject taskobj = new JSONObject();
            for(int i = 0;i<tasks.length();i++){
                // The first task whose int under taskIdKey equals the id wins, and the break stops
                // the scan there.
                if(taskID == tasks.getJSONObject(i).getInt(LuckyCardHelper.taskIdKey)){
                    taskobj = tasks.getJSONObject(i);
                    break;
                }
            }

            JSONArray goalArray = taskobj.getJSONArray(LuckyCardHelper.timeArrayKey);
            JSONArray rewardArray = taskobj.getJSONArray(LuckyCardHelper.rewardArrayKey);

            // The reward entry is read too, so a short reward array fails like the goal lookup.
            if(claimCount < goalArray.length()){
                goalValue = goalArray.getInt(claimCount);
                rewardArray.getInt(claimCount);

            }else {
                goalValue =  goalArray.getInt(goalArray.length() - 1);
                rewardArray.getInt(rewardArray.length() - 1);

            }
            return goalValue;
        }catch(JSONException e){
            e.printStackTrace();
        }

        return goalValue;

    }

    /**
     * Counts tasks whose current goal is met but not yet claimed. It visits ids 1 to
     * tasks.length(), so it relies on the asset numbering its tasks consecutively from 1.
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
     * Starts from the number of tasks and subtracts each one whose claims have used up its goal
     * array, walking ids from 1 in the same way as getAchievedCount.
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
     * Returns the reward paired with the current goal, using the same index rule as
     * getCurrentGoal: claimCount while steps remain, otherwise the last entry. For example,
     * rewards [10,20,50] give 50 after two claims and still 50 after five. Any JSON failure leaves
     * the result at 0.
     */
    public int getReward(int taskid){
        int rewardValue = 0;
        int claimCount = getClaimCount(taskid);
        try {

            JSONObject taskobj = new JSONObject();
            for(int i = 0;i<tasks.length();i++){
                if(taskid == tasks.getJSONObject(i).getInt(LuckyCardHelper.taskIdKey)){
                    taskobj = tasks.getJSONObject(i);
                    break;
                }
            }
            DebugLog.log("QUESTDAILY getRewardValue>>> taskobj "+taskobj.toString());
            JSONArray goalArray = taskobj.getJSONArray(LuckyCardHelper.timeArrayKey);
            JSONArray rewardArray = taskobj.getJSONArray(LuckyCardHelper.rewardArrayKey);
            DebugLog.log("QUESTDAILY getRewardValue>>> goalArray "+ goalArray.toString() + " claim count " + claimCount);
            DebugLog.log("QUESTDAILY getRewardValue>>> rewardArray "+rewardArray.toString());
            int goalValue;
            if(claimCount < goalArray.length()){
                goalValue = goalArray.getInt(claimCount);
                rewardValue = rewardArray.getInt(claimCount);
            }else {
                goalValue = goalArray.getInt(goalArray.length() - 1);
                rewardValue = rewardArray.getInt(rewardArray.length() - 1);
            }
            DebugLog.log("QUESTDAILY getRewardValue>>> Reward "+rewardValue);
            DebugLog.log("QUESTDAILY getRewardValue>>> goal "+goalValue);
            return rewardValue;
        }catch(JSONException e){
            e.printStackTrace();
        }

        return rewardValue;

    }

    /**
     * Returns the task's text under taskCompleteKey; an unknown id or a missing key gives an empty
     * string.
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
            DebugLog.log("QUESTDAILY getTaskName>>> Taskobj "+taskobj.toString());
             name = taskobj.getString(LuckyCardHelper.taskCompleteKey);
            DebugLog.log("QUESTDAILY getTaskName>>> Name "+name);
            return name;
        }catch (JSONException e){
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Same lookup as getTaskName, but it reads the string under taskNameKey and returns an empty
     * string on failure.
     */
    public String getTaskDescription(int taskid){
        String displayname = "";
        try {
            JSONObject taskobj = new JSONObject();
            for(int i = 0;i<tasks.length();i++){
                if(taskid == tasks.getJSONObject(i).getInt(LuckyCardHelper.taskIdKey)){
                    taskobj = tasks.getJSONObject(i);
                    break;
                }
            }
            DebugLog.log("QUESTDAILY getTaskName>>> Taskobj "+taskobj.toString());
           displayname = taskobj.getString(LuckyCardHelper.taskNameKey);
            DebugLog.log("QUESTDAILY getTaskName>>> Name "+displayname);
            return displayname;
        }catch (JSONException e){
            e.printStackTrace();
        }
        return displayname;
    }    public String getTaskExtra(int taskid){
        // Holds the string stored under taskSortNameKey, which stays empty when the task or the
        // key is absent.
        String extraName = "";
        try {
            JSONObject taskobj = new JSONObject();
            for(int i = 0;i<tasks.length();i++){
                if(taskid == tasks.getJSONObject(i).getInt(LuckyCardHelper.taskIdKey)){
                    taskobj = tasks.getJSONObject(i);
                    break;
                }
            }
            DebugLog.log("QUESTDAILY getTaskName>>> Taskobj "+taskobj.toString());
            extraName = taskobj.getString(LuckyCardHelper.taskSortNameKey);
            DebugLog.log("QUESTDAILY getTaskName>>> Name "+extraName);
            return extraName;
        }catch (JSONException e){
            e.printStackTrace();
        }
        return extraName;
    }

    /**
     * A task counts as claimed once today's claim count reaches the length of its goal array,
     * meaning every step has been paid out; for example, goals [1,3,5] need 3 claims. Any
     * exception gives false.
     */
    public boolean isClaimed(int taskid){
        try {
            JSONObject taskobj = new JSONObject();
            for(int i = 0;i<tasks.length();i++){
                if(taskid == tasks.getJSONObject(i).getInt(LuckyCardHelper.taskIdKey)){
                    taskobj = tasks.getJSONObject(i);
                    break;
                }
            }
            int claimCount = getClaimCount(taskid);
            int length = taskobj.getJSONArray(LuckyCardHelper.timeArrayKey).length();
            if(claimCount >= length){
                return true;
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
     * Returns false once every step has been claimed. Otherwise, including when the lookup throws,
     * it reports whether the capped progress equals the current goal.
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
            int claimCount = getClaimCount(taskid);
            int length = taskobj.getJSONArray(LuckyCardHelper.timeArrayKey).length();
            // This early return is needed because past the last step getCurrentGoal repeats the
            // last goal, and capped progress would equal it again, so a finished task would
            // otherwise look claimable.
            if(claimCount >= length){
                return false;
            }

        }catch (JSONException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

        int achivement = getDisplayProgress(taskid);
        int currentGoal = getCurrentGoal(taskid);
        if(achivement == currentGoal){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Records one claim. value is added to today's used-up counter, which getProgress subtracts
     * from the total, and the claim count moves on to the next goal. For example, with a total of
     * 5, nothing used up and a goal of 3, addProgress(1, 3) leaves progress 2 and a claim count of
     * 1. Ids outside 1 to 7 change nothing.
     */
    public void addProgress(int taskid,int value){

        if(taskid == 1){
            int total = PreferenceManager.getSoloWonToday() + value;
            PreferenceManager.setSoloWonToday(total);
            int claimAmount = PreferenceManager.getSoloWonClaimCountToday();
            claimAmount = claimAmount+1;
            PreferenceManager.setSoloWonClaimCountToday(claimAmount);
        }else if(taskid == 2){
            int total = PreferenceManager.getSuicideWonCountToday() + value;
            PreferenceManager.setSuicideWonCountToday(total);
            int claimAmount = PreferenceManager.getSuicideWonClaimCountToday();
            claimAmount = claimAmount+1;
            PreferenceManager.setSuicideWonClaimCountToday(claimAmount);
        }else if(taskid == 3){
            int total = PreferenceManager.getMirrorWonCountToday() + value;
            PreferenceManager.setMirrorWonCountToday(total);
            int claimAmount = PreferenceManager.getMirrorWonClaimCountToday();
            claimAmount = claimAmount+1;
            PreferenceManager.setMirrorWonClaimCountToday(claimAmount);
        }else if(taskid == 4){
            int total = PreferenceManager.getWhizWonCountToday() + value;
            PreferenceManager.setWhizWonCountToday(total);
            int claimAmount = PreferenceManager.getWhizWonClaimCountToday();
            claimAmount = claimAmount+1;
            PreferenceManager.setWhizWonClaimCountToday(claimAmount);
        }else if(taskid == 5){
            int total = PreferenceManager.getJokerWonTodayCount() + value;
            PreferenceManager.setJokerWonTodayCount(total);
            int claimAmount = PreferenceManager.getJokerWonClaimCountToday();
            claimAmount = claimAmount+1;
            PreferenceManager.setJokerWonClaimCountToday(claimAmount);
        }else if(taskid == 6){
            int total = PreferenceManager.getDoubleNillWonTodayCount() + value;
            PreferenceManager.setDoubleNillWonTodayCount(total);
            int claimAmount = PreferenceManager.getDoubleNilWonClaimCountToday();
            claimAmount = claimAmount+1;
            PreferenceManager.setDoubleNilWonClaimCountToday(claimAmount);
        }else if(taskid == 7){
            int total = PreferenceManager.getWatchVideoCountToday() + value;
            PreferenceManager.setWatchVideoCountToday(total);
            int claimAmount = PreferenceManager.getWatchVideoClaimCountToday();
            claimAmount = claimAmount+1;
            PreferenceManager.setWatchVideoClaimCountToday(claimAmount);
        }

    }

}
