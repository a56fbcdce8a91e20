/*
 * Plays feedback on a button press: a key-click sound effect and a short vibration, each only when
 * its setting in PreferenceManager is on. getInstance lazily creates one shared object that looks
 * up the audio and vibrator services once; playClick reads both settings again on every call.
 */
package com.fenraro.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

/**
 * Button feedback: the click sound when sound is on, a short vibration when vibration is on.
 */
public class AdManager {
    static AdManager instance;
    AudioManager audioManager;
    Vibrator vibrator;

    AdManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            // The application context is used so that the shared object does not hold on to the
            // activity that first asked for it.
            instance = new AdManager(context.getApplicationContext());
        }
        return instance;
    }

    public void playClick() {
        if (PreferenceManager.isSound()) {
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, 1.0f);
        }
        if (PreferenceManager.isVibrate()) {
            // The vibration lasts 40 milliseconds.
            vibrator.vibrate(40);
        }
    }
}
