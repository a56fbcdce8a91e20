/*
 * Writes debug messages to logcat under one fixed tag.
 */
package com.fenraro.utils;

import android.util.Log;

public class DebugLog {
    public static void log(String message) {
        Log.d("Spades", message);
    }
}
