/*
 * Tests DashBoard's two daily reminder alarms and how a finished rewarded video is routed.
 * Whichever `LuckyCardHelper` flag is set decides which screen's static handler gets which message
 * code. Those handlers and dialogs are static and outlive each activity, so they are cleared
 * before and after every test.
 */
package com.fenraro.activity;

import android.app.AlarmManager;
import android.os.Handler;
import android.os.Looper;

import com.fenraro.utils.LuckyCardHelper;

import org.junit.After;
import org.junit.Before;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class RemindersAndRewardsTest {

    @Before
    public void clearStatics() {
        DashBoard.uiHandler = null;
        DashBoard.activeDialog = null;
        DashBoard.variantDialog = null;
        LuckyCardHelper.cardDialog = null;
    }

    @After
    public void clearHandlers() {
        TimeZone.setDefault(null); // back to the machine's zone
        DailyBonus.handler = null;
        ResultScreen.uiHandler = null;
        Playing.uiHandler = null;
        DeckSelectionActivity.messageHandler = null;
        ChipsStore.messageHandler = null;
    }

    private static List<Integer> hours(AlarmManager alarmManager) {
        // Turns each scheduled trigger into an hour of the day in the default zone. The hours are
        // sorted so the order of scheduling does not matter.
        List<Integer> hours = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(alarm.getTriggerAtMs());
            hours.add(calendar.get(Calendar.HOUR_OF_DAY));
        }
        hours.sort(null);
        return hours;
    }

    @Test
    public void firstStartSetsBothDailyRemindersAndEachCancelRemovesItsOwn() throws Exception {
        // started at 22:xx, past both reminder hours: each first rings tomorrow
        long now = System.currentTimeMillis();
        // Picks a zone offset that puts local time at 22:xx. With UTC hour 5, the offset is ((22 −
        // 5 + 36) % 24 − 12) = −7 hours, giving 5 − 7 = −2, that is 22. The +36 and −12 keep the
        // offset within −12 to +11 hours.
        TimeZone.setDefault(new SimpleTimeZone(((22 - (int) (now / 3600000 % 24) + 36) % 24 - 12) * 3600000, "late"));
        DashBoard board = Start.dashBoard().get();
        AlarmManager alarmManager = board.getSystemService(AlarmManager.class);
        assertEquals(List.of(13, 21), hours(alarmManager));
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms())
            assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);

        // The method is private, so it is reached by reflection. It removes the 13:00 alarm and
        // leaves the 21:00 one.
        Method cancelNoon = DashBoard.class.getDeclaredMethod("cancelNoonReminder");
        cancelNoon.setAccessible(true);
        cancelNoon.invoke(board);
        assertEquals(List.of(21), hours(alarmManager));
    }

    @Test
    public void eachRewardedVideoReachesTheScreenWhoseFlagAskedForIt() throws Exception {
        Start.dashBoard();
        List<Integer> received = new ArrayList<>();
        // One recording handler is installed as all five screens' handler, so every routed code
        // lands in a single ordered list.
        Handler recorder = new Handler(Looper.getMainLooper(), message -> received.add(message.what));
        DailyBonus.handler = recorder;
        ResultScreen.uiHandler = recorder;
        Playing.uiHandler = recorder;
        DeckSelectionActivity.messageHandler = recorder;
        ChipsStore.messageHandler = recorder;
        // `flags` and `messages` line up by index: each flag should produce the code at the same
        // position.
        String[] flags = {"dailyBonusVideoFlag", "luckyOpenFlag", "trackerOpenFlag", "resultScreenVideoFlag", "playingTrackerVideoFlag",
                "playingLuckyVideoFlag", "deckVideoFlag", "backgroundVideoFlag", "storeVideoFlag"};
        Integer[] messages = {1010, 1015, 1018, 1016, 1019, 1020, 1021, 1023, 1024};
        for (String flag : flags) {
            // Sets one public static flag at a time and clears it again after the video, so
            // exactly one route is active per round.
            LuckyCardHelper.class.getField(flag).setBoolean(null, true);
            LuckyCardHelper.showVideo("");
            ShadowLooper.idleMainLooper(1, SECONDS);
            LuckyCardHelper.class.getField(flag).setBoolean(null, false);
        }
        // Exactly one message per flag, in flag order.
        assertEquals(List.of(messages), received);
    }
}
