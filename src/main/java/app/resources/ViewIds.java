/*
 * Exposes three card view ids from R as named int constants.
 */
package app.resources;

import com.fenraro.R;

public final class ViewIds {
    public static final int upCardId = R.id.up_card;
    public static final int leftCardId = R.id.left_card;
    public static final int rightCardId = R.id.right_card;
}
