/*
 * Exposes four background drawable resource ids from R as named int constants.
 */
package app.resources;

import com.fenraro.R;

public final class DrawableIds {
    public static final int bg1 = R.drawable.bg1;
    public static final int bg2 = R.drawable.bg2;
    public static final int bg2Dark = R.drawable.bg2_dark;
    public static final int bg3 = R.drawable.bg3;
}
