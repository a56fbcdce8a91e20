package com.fenraro.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.fenraro.R;
import com.fenraro.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyBonusTest {
    final List<Object> toDashBoard = new ArrayList<>();

    @Before
    public void setUp() {
        DashBoard.uiHandler = new Handler(Looper.getMainLooper(), m -> toDashBoard.add(m.what == 7777 ? m.obj : m.what));
        PreferenceManager.setChips(10000);
        PreferenceManager.setDbCollected(false);
    }

    // Started the way DashBoard's openDailyBonus starts it.
    private DailyBonus open(int dbCount) {
        PreferenceManager.setDbCount(dbCount);
        return Robolectric.buildActivity(DailyBonus.class,
                new Intent(RuntimeEnvironment.getApplication(), DailyBonus.class)).setup().get();
    }

    private void waitClose() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void collectPaysTheDueDayOnce() {
        DailyBonus bonus = open(2);
        assertEquals("Collected", ((TextView) bonus.findViewById(R.id.day_txt2)).getText().toString());
        assertEquals("Today", ((TextView) bonus.findViewById(R.id.day_txt3)).getText().toString());
        assertEquals("Tomorrow", ((TextView) bonus.findViewById(R.id.day_txt4)).getText().toString());
        bonus.findViewById(R.id.btn_collect).performClick();
        assertEquals(13000, PreferenceManager.getChips());
        assertEquals(3, PreferenceManager.getDbCount());
        assertTrue(PreferenceManager.isDbCollected());
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), PreferenceManager.getDbDate());
        // neither button can pay the same day again
        assertFalse(bonus.findViewById(R.id.btn_collect).isEnabled());
        assertFalse(bonus.findViewById(R.id.btn_double).isEnabled());
        waitClose();
        assertEquals(List.of(1009, 3000L), toDashBoard);
        assertTrue(bonus.isFinishing());
        assertNull(DailyBonus.handler);
    }

    @Test
    public void doubleByVideoPaysTwice() {
        DailyBonus bonus = open(0);
        DailyBonus.handler.sendEmptyMessage(1010);
        waitClose();
        assertEquals(12000, PreferenceManager.getChips());
        assertEquals(1, PreferenceManager.getDbCount());
        assertFalse(bonus.findViewById(R.id.btn_collect).isEnabled());
        assertEquals(List.of(1009, 2000L), toDashBoard);
    }

    @Test
    public void lastDayPaysFifthAndStartsOver() {
        open(5).findViewById(R.id.btn_collect).performClick();
        assertEquals(15000, PreferenceManager.getChips());
        assertEquals(0, PreferenceManager.getDbCount());
    }
}
