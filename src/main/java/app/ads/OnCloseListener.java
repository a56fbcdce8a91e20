/*
 * Called once an interstitial closes, fails to show, or cannot be shown at all.
 */
package app.ads;

public interface OnCloseListener {
    void onClose();
}
