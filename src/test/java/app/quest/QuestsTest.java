/*
 * Exercises daily and lifetime quests against counters stored through PreferenceManager. Each test
 * sets a counter after the quest object exists, then reads progress, claimability and reward.
 * Claims go through addProgress for daily tasks and addClaim for lifetime ones, and each claim
 * moves the task on to its next goal.
 */
package app.quest;

import android.content.Context;

import com.fenraro.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class QuestsTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dailyQuestCountsTodaysWinsAndMovesToTheNextGoalOnClaim() {
        DailyQuests daily = new DailyQuests(context);
        assertEquals(7, daily.tasks.length());
        PreferenceManager.setSoloWonCount(6);
        PreferenceManager.setSoloWonToday(2);
        // Two wins today still display as 1, because progress is capped at the first goal until
        // that goal is claimed.
        assertEquals(1, daily.getDisplayProgress(1));
        assertTrue(daily.isClaimable(1));
        assertEquals(500, daily.getReward(1));

        // Claiming adds the current goal, which moves task 1 on to goal 3 with a reward of 1000.
        daily.addProgress(1, daily.getCurrentGoal(1));
        assertEquals(3, daily.getCurrentGoal(1));
        assertEquals(3, daily.getDisplayProgress(1));
        assertEquals(1000, daily.getReward(1));
        daily.addProgress(1, 3);
        assertFalse(daily.isClaimable(1));
        // Only the add of 5 marks the task claimed, which leaves 6 of the 7 daily tasks remaining.
        daily.addProgress(1, 5);
        assertTrue(daily.isClaimed(1));
        assertEquals(6, daily.getRemainingCount());

        // Two watched videos make task 7 claimable, and the achieved count then reads 1.
        PreferenceManager.setWatchVideoTotal(2);
        assertTrue(daily.isClaimable(7));
        assertEquals(1, daily.getAchievedCount());
    }

    @Test
    public void lifetimeQuestKeepsTheTotalAndOneShotTasksNeedTheirEvent() {
        LifetimeQuests lifetime = new LifetimeQuests(context);
        assertEquals(11, lifetime.tasks.length());
        PreferenceManager.setMirrorWonCount(12);
        // Twelve mirror wins show as 10, the first lifetime goal, until that goal is claimed;
        // after addClaim the full 12 shows and the next reward is 5000.
        assertEquals(10, lifetime.getDisplayProgress(3));
        assertTrue(lifetime.isClaimable(3));
        lifetime.addClaim(3);
        assertEquals(12, lifetime.getDisplayProgress(3));
        assertFalse(lifetime.isClaimable(3));
        assertEquals(5000, lifetime.getReward(3));

        // Task 8 has no counter set, so it is not claimable; task 11 reads as claimed as soon as
        // the joker-unlock flag is set.
        assertFalse(lifetime.isClaimable(8));
        PreferenceManager.setJokerUnlockLife(1);
        assertTrue(lifetime.isClaimed(11));
    }
}
