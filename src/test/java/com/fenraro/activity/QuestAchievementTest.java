/*
 * Tests QuestAchievement in its two forms, daily quests and lifetime achievements, chosen by the
 * `QUEST` extra. It checks row counts, claiming a reward and doubling it through a video. The
 * video result arrives through the static `handler` as message 1013 when the video ends, or 1014
 * when none could load. Chip balance and claim counts are read back from `PreferenceManager`.
 */
package com.fenraro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fenraro.R;
import com.fenraro.utils.LuckyCardHelper;
import com.fenraro.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.quest.DailyQuests;
import app.quest.LifetimeQuests;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestAchievementTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void pauseFrames() {
        // The rows' video icons bounce without end; frames then run only as the clock advances.
        ShadowChoreographer.setPaused(true);
    }

    // Started the way DashBoard's quest (true) and achievement (false) icons start it.
    private QuestAchievement open(boolean quest) {
        QuestAchievement screen = Robolectric.buildActivity(QuestAchievement.class,
                new Intent(app, QuestAchievement.class).putExtra("QUEST", quest)).setup().get();
        // Two seconds of idling lets posted work settle after setup.
        idle();
        return screen;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private View firstRow(QuestAchievement screen, int id) {
        // `getChildAt(0)` returns the first cell laid out, which here is the first quest row.
        return ((GridView) screen.findViewById(R.id.questdata)).getChildAt(0).findViewById(id);
    }

    private String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg)).getText().toString();
    }

    // Makes the first daily quest claimable; returns its reward.
    private int readyFirstQuest() {
        DailyQuests daily = new DailyQuests(app);
        // Setting the solo win count to quest 1's goal makes the first row claimable. A balance of
        // 1000 gives a known baseline.
        PreferenceManager.setSoloWonCount(daily.getCurrentGoal(1));
        PreferenceManager.setChips(1000);
        return daily.getReward(1);
    }

    @Test
    public void listsDailyQuestsOrLifetimeAchievements() {
        QuestAchievement quests = open(true);
        assertEquals("QUEST", ((TextView) quests.findViewById(R.id.header)).getText().toString());
        // One row per entry in the tasks array.
        assertEquals(new DailyQuests(app).tasks.length(), ((GridView) quests.findViewById(R.id.questdata)).getCount());
        QuestAchievement achievements = open(false);
        assertEquals("ACHIEVEMENT", ((TextView) achievements.findViewById(R.id.header)).getText().toString());
        assertEquals(new LifetimeQuests(app).tasks.length(), ((GridView) achievements.findViewById(R.id.questdata)).getCount());
    }

    @Test
    public void claimCreditsRewardOfTappedRow() {
        int reward = readyFirstQuest();
        QuestAchievement screen = open(true);
        View claim = firstRow(screen, R.id.btnclaim);
        assertTrue(claim.isEnabled());
        View icon = firstRow(screen, R.id.watch_video_icon);
        ((View) icon.getParent()).draw(new Canvas()); // one frame of the (paused) bounce
        claim.performClick();
        // The claim button turns off at once, before any dialog.
        assertFalse(claim.isEnabled());
        idle();
        assertNull(icon.getAnimation()); // the claimed row's icon stops bouncing
        assertEquals(1000 + reward, PreferenceManager.getChips());
        assertEquals(1, PreferenceManager.getSoloWonClaimCountToday());
        // A claim shows the amount in grouped form, while the video path below uses compact form.
        assertEquals("You have Added " + PreferenceManager.formatGroupedInt(reward) + "!", dialogMessage());
    }

    @Test
    public void videoDoublesRewardOfTappedRow() {
        int reward = readyFirstQuest();
        DashBoard.rewardVideoHelper = null; // no video left by an earlier test: the message below stands for it
        QuestAchievement screen = open(true);
        firstRow(screen, R.id.double_reward).performClick();
        // What DashBoard does when the rewarded video ends.
        PreferenceManager.setChips(LuckyCardHelper.getInstance().chipBalance);
        QuestAchievement.handler.sendEmptyMessage(1013);
        idle();
        // The video path credits twice the reward yet counts only one claim.
        assertEquals(1000 + 2 * reward, PreferenceManager.getChips());
        assertEquals(1, PreferenceManager.getSoloWonClaimCountToday());
        assertEquals("You have Added " + PreferenceManager.formatCompactNumber(2 * reward) + "!", dialogMessage());
    }

    @Test
    public void videoNotLoadedAlertThenClose() {
        QuestAchievement screen = open(false);
        // 1014 brings up the video-not-loaded alert.
        QuestAchievement.handler.sendEmptyMessage(1014);
        idle();
        assertEquals(screen.getString(R.string.video_not_load_msg), dialogMessage());
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
        // Closing the screen clears the static handler.
        assertNull(QuestAchievement.handler);
    }
}
