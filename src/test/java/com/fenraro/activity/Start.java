package com.fenraro.activity;

import android.app.Activity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

/** Starts the program as the launcher does: Splash, then, after its 2500 ms, the DashBoard it asks for. */
final class Start {
    static ActivityController<DashBoard> dashBoard() {
        ShadowChoreographer.setPaused(true); // DashBoard's animations never end
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowLooper.idleMainLooper(2500, MILLISECONDS);
        ActivityController<DashBoard> board = Robolectric.buildActivity(DashBoard.class, shadowOf(splash).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper(1100, MILLISECONDS);
        return board;
    }

    /** Closes the program and starts it again, until DashBoard has read the cloud copy. */
    static void again(ActivityController<DashBoard> board) {
        board.pause().stop().destroy();
        dashBoard();
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
    }
}
