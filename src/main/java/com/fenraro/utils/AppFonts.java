package com.fenraro.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * One typeface for every text view; the code names no font file, so a platform one is used.
 */
public class AppFonts {
    public static Typeface typeface;

    public AppFonts(Context context) {
        typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
    }
}
