/*
 * A listener whose reward hook must be implemented, while the load and close hooks default to
 * doing nothing.
 */
package app.ads;

public interface RewardCallback {
    void onRewarded();
    default void onVideoLoaded() {}
    default void onAdClosed() {}
}
