/*
 * Loads and shows three rewarded video ads: one for the "LuckyCard" option, one for "Tracker", and
 * a general one for every other option. It reports a rewarded view through RewardCallback. The
 * constructor starts all three loads. Each load callback stores its ad and attaches a full-screen
 * callback that clears LuckyCardHelper flags on an unrewarded close or a failed show, then starts
 * the next load, so each slot refills itself. showAd picks a slot by option string and tries the
 * stored ad, then DashBoard's fallback video manager, then an alert. A reward is carried by the
 * shared rewardEarned field, which the SDK's reward listener sets during the show and the dismiss
 * callback reads.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.fenraro.activity.DashBoard;
import com.fenraro.utils.DebugLog;
import com.fenraro.utils.LuckyCardHelper;
import com.fenraro.utils.PreferenceManager;

public class RewardVideoAds {
    /**
     * Static, and shared by all three slots and every instance. Any slot's load sets it true, and
     * any slot's show, dismissal or failure sets it false, so it reflects the latest event, not
     * whether a given slot holds an ad.
     */
    public static boolean adReady;
    /**
     * Shared by all slots. The reward listener passed to show() sets it, and the dismiss callback
     * clears it and calls rewardCallback only when it was true, so one reward yields one callback.
     */
    boolean rewardEarned = false;

    Context context;
    Activity activity;
    RewardCallback rewardCallback;

    /**
     * Each slot holds a loaded ad until it is shown, then it is set to null. A null slot sends
     * showAd to its fallback branches.
     */
    RewardedAd generalAd;
    RewardedAd luckyCardAd;
    RewardedAd trackerAd;

    /**
     * context is stored before the three loads because each load method uses it for the network
     * check and the SDK request. The loads are asynchronous, so the ad fields are still null when
     * the constructor returns.
     */
    public RewardVideoAds(Activity activity, Context context,RewardCallback rewardCallback) {
        this.context = context;
        LuckyCardHelper.appContext = context;
        this.activity = activity;
        this.rewardCallback=rewardCallback;
        loadGeneralAd();
        loadLuckyCardAd();
        loadTrackerAd();
    }

    private static String logPrefix=">>VIDEO ";

    /**
     * The three reward listeners have identical bodies and only mark the reward; the dismiss
     * callback decides what to do with it. The RewardItem's amount and type are never read.
     */
    private void onTrackerRewardEarned(RewardItem item) {
        DebugLog.log(logPrefix +" onUserEarnedReward ");
        rewardEarned = true;
    }

    private void onLuckyCardRewardEarned(RewardItem item) {
        DebugLog.log(logPrefix +" onUserEarnedReward ");
        rewardEarned = true;
    }

    private void onGeneralRewardEarned(RewardItem item) {
        DebugLog.log(logPrefix +" onUserEarnedReward ");
        rewardEarned = true;
    }

    /**
     * Loads the ad for the "LuckyCard" option into luckyCardAd. If it is called while an earlier
     * load is still pending, a second load starts, and whichever finishes last overwrites the
     * field.
     */
    public void loadLuckyCardAd() {
        DebugLog.log(logPrefix +" LoadVideoForLuckyCard called");
        // Every reload in the callbacks passes back through this guard, so reloading stops once
        // removeAdsFlag is set or the network check fails.
        if (!LuckyCardHelper.removeAdsFlag && PreferenceManager.isNetworkConnected(context)) {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                // Any exception thrown while building or starting the request is printed and
                // swallowed. luckyCardAd is left unchanged and no retry is scheduled.
                RewardedAd.load(context, "ca-app-pub-XXXXXXXXXXXXXXXX/LUCKY_CARD_UNIT", adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        super.onAdLoaded(rewardedAd);
                        DebugLog.log(logPrefix +" OnLoaded called-LucyCard");
                        luckyCardAd = rewardedAd;
                        adReady = true;
                        // The full-screen callback is attached as soon as the ad is stored, so it
                        // is in place before showAd can call show() on it.
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                DebugLog.log(logPrefix +" onAdDismissedFullScreenContent-LucyCard "+rewardEarned);
                                adReady = false;
                                // If a reward was earned, the caller is notified and the flag is
                                // reset. If the ad was closed without a reward, only luckyOpenFlag
                                // is cleared and rewardCallback is not called.
                                if (rewardEarned) {
                                    rewardEarned = false;
                                    rewardCallback.onRewarded();
                                } else {
                                    LuckyCardHelper.luckyOpenFlag = false;
                                }
                                // A new load is needed because onAdShowedFullScreenContent already
                                // nulled luckyCardAd, and a shown RewardedAd is not shown again.
                                loadLuckyCardAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                DebugLog.log(logPrefix +" onAdFailedToShowFullScreenContent-LucyCard "+adError.toString());
                                // On a failed show, no reward is reported. The flag is cleared,
                                // any loader is dismissed, the user gets the alert, and a fresh ad
                                // is requested.
                                LuckyCardHelper.luckyOpenFlag = false;
                                adReady = false;
                                PreferenceManager.dismissLoader();
                                PreferenceManager.showExitDialog("Alert!", "Video is not Loading please wait for a while.", "OK");
                                loadLuckyCardAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                DebugLog.log(logPrefix +" onAdShowedFullScreenContent-LucyCard ");
                                // Cleared on show so that a reward from an earlier ad cannot be
                                // counted for this one. The ad is used up once shown.
                                rewardEarned = false;
                                luckyCardAd = null;
                                adReady = false;
                                PreferenceManager.dismissLoader();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // An error occurred loading the rewarded ad.
                        luckyCardAd = null;
                        rewardEarned = false;
                        adReady = false;
                        // Retries at once, before the log line runs. Only the guard at the top of
                        // loadLuckyCardAd ends the chain of retries.
                        loadLuckyCardAd();
                        DebugLog.log(logPrefix +" onAdFailedToLoad-LucyCard called "+loadAdError.getMessage());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same flow as loadLuckyCardAd for the "Tracker" option. It writes trackerAd and
     * clears trackerOpenFlag on an unrewarded close or a failed show.
     */
    public void loadTrackerAd() {
        DebugLog.log(logPrefix +" LoadVideoForTracker called");
        if (!LuckyCardHelper.removeAdsFlag && PreferenceManager.isNetworkConnected(context)) {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                // As with the lucky card load, an exception here is printed and swallowed with no
                // retry.
                RewardedAd.load(context, "ca-app-pub-XXXXXXXXXXXXXXXX/TRACKER_UNIT", adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        super.onAdLoaded(rewardedAd);
                        DebugLog.log(logPrefix +" OnLoaded-Tracker called");
                        trackerAd = rewardedAd;
                        adReady = true;
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                DebugLog.log(logPrefix +" onAdDismissedFullScreenContent-Tracker "+rewardEarned);
                                adReady = false;
                                // Reward earned: notify the caller. Closed early: clear
                                // trackerOpenFlag only.
                                if (rewardEarned) {
                                    rewardEarned = false;
                                    rewardCallback.onRewarded();
                                } else {
                                    LuckyCardHelper.trackerOpenFlag = false;
                                }
                                loadTrackerAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                DebugLog.log(logPrefix +" onAdFailedToShowFullScreenContent-Tracker "+adError.toString());
                                LuckyCardHelper.trackerOpenFlag = false;
                                adReady = false;
                                PreferenceManager.dismissLoader();
                                PreferenceManager.showExitDialog("Alert!", "Video is not Loading please wait for a while.", "OK");
                                loadTrackerAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                DebugLog.log(logPrefix +" onAdShowedFullScreenContent-Tracker ");
                                // The same reset as the lucky card slot: the stored ad is used up
                                // and any earlier reward is discarded.
                                rewardEarned = false;
                                trackerAd = null;
                                adReady = false;
                                PreferenceManager.dismissLoader();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // An error occurred loading the rewarded ad.
                        trackerAd = null;
                        rewardEarned = false;
                        adReady = false;
                        // Immediate retry, stopped only by the guard at the top of loadTrackerAd.
                        loadTrackerAd();
                        DebugLog.log(logPrefix +" onAdFailedToLoad-Tracker called "+loadAdError.getMessage());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the general slot using LuckyCardHelper.rewardedAdUnitId, which is read on each call,
     * so a change to that field applies from the next load. Its callbacks also manage pendingFlag
     * and clear the full set of feature video flags.
     */
    public void loadGeneralAd() {
        DebugLog.log(logPrefix +" loadAdd called");
        if (!LuckyCardHelper.removeAdsFlag && PreferenceManager.isNetworkConnected(context)) {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                // A thrown exception is printed and swallowed, and generalAd keeps its prior
                // value.
                RewardedAd.load(context, LuckyCardHelper.rewardedAdUnitId, adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        super.onAdLoaded(rewardedAd);
                        DebugLog.log(logPrefix +" OnLoaded called");
                        generalAd = rewardedAd;
                        adReady = true;
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                DebugLog.log(logPrefix +" onAdDismissedFullScreenContent "+rewardEarned);
                                adReady = false;
                                // pendingFlag is set true when this ad is shown and false here
                                // when it closes, so it stays true only while the general ad is
                                // up.
                                LuckyCardHelper.pendingFlag=false;
                                if (rewardEarned) {
                                    rewardEarned = false;
                                    rewardCallback.onRewarded();
                                } else {
                                    // Without a reward, all ten feature flags are cleared. This
                                    // slot serves every option except "LuckyCard" and "Tracker",
                                    // and the callback receives no option to tell which one made
                                    // the request.
                                    LuckyCardHelper.questVideoFlag = false;
                                    LuckyCardHelper.dailyBonusVideoFlag = false;
                                    LuckyCardHelper.scratchVideoFlag = false;
                                    LuckyCardHelper.luckyOpenFlag = false;
                                    LuckyCardHelper.trackerOpenFlag = false;
                                    LuckyCardHelper.resultScreenVideoFlag = false;
                                    LuckyCardHelper.playingTrackerVideoFlag = false;
                                    LuckyCardHelper.deckVideoFlag = false;
                                    LuckyCardHelper.backgroundVideoFlag = false;
                                    LuckyCardHelper.storeVideoFlag = false;
                                }
                                loadGeneralAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                DebugLog.log(logPrefix +" onAdFailedToShowFullScreenContent "+adError.toString());
                                adReady = false;
                                // Clears the same ten flags as an unrewarded close, then shows the
                                // alert and starts a new load.
                                LuckyCardHelper.questVideoFlag = false;
                                LuckyCardHelper.dailyBonusVideoFlag = false;
                                LuckyCardHelper.scratchVideoFlag = false;
                                LuckyCardHelper.luckyOpenFlag = false;
                                LuckyCardHelper.trackerOpenFlag = false;
                                LuckyCardHelper.resultScreenVideoFlag = false;
                                LuckyCardHelper.playingTrackerVideoFlag = false;
                                LuckyCardHelper.deckVideoFlag = false;
                                LuckyCardHelper.backgroundVideoFlag = false;
                                LuckyCardHelper.storeVideoFlag = false;

                                PreferenceManager.showExitDialog("Alert!", "Video is not Loading please wait for a while.", "OK");
                                loadGeneralAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                DebugLog.log(logPrefix +" onAdShowedFullScreenContent ");
                                rewardEarned = false;
                                generalAd = null;
                                adReady = false;
                                // Marks the general ad as on screen. Message 1008 is then posted
                                // to DashBoard.uiHandler only if that static handler is non-null;
                                // otherwise it is skipped.
                                LuckyCardHelper.pendingFlag=true;
                                Handler uiHandler = DashBoard.uiHandler;
                                if(uiHandler!=null){
                                    uiHandler.sendEmptyMessage(1008);
                                }
                                PreferenceManager.dismissLoader();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // An error occurred loading the rewarded ad.
                        generalAd = null;
                        rewardEarned = false;
                        adReady = false;
                        // Immediate retry, stopped only by the guard at the top of loadGeneralAd.
                        loadGeneralAd();
                        DebugLog.log(logPrefix +" onAdFailedToLoad called "+loadAdError.getMessage());

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows an ad for userSelectedOption: "LuckyCard" and "Tracker" use their own slots, and any
     * other string uses the general slot. A null option throws NullPointerException at the switch.
     * Each case tries, in order, the stored ad, then DashBoard.facebookVideoManager when it is
     * non-null and RewardedVideoManager.isVideoLoaded is true, then an alert. For example,
     * showAd("Quest") with generalAd null and no fallback loaded clears the ten flags, shows the
     * alert, and calls loadGeneralAd.
     */
    public void showAd(String userSelectedOption) {
        DebugLog.log(logPrefix +" showVideoAdd called " + (generalAd != null));
        switch (userSelectedOption) {
            case "LuckyCard":
                if (luckyCardAd != null) {
                    // The listener only sets rewardEarned. The full-screen callback attached in
                    // loadLuckyCardAd then handles the reward, the flags and the reload.
                    luckyCardAd.show(activity, this::onLuckyCardRewardEarned);
                } else if (DashBoard.facebookVideoManager != null && RewardedVideoManager.isVideoLoaded) {
                    // The fallback video is shown without touching rewardEarned or rewardCallback.
                    // The empty slot is reloaded so a later call can use its own ad.
                    DashBoard.facebookVideoManager.showVideo();
                    loadLuckyCardAd();
                } else {
                    DebugLog.log(logPrefix +" else part show ads.");
                    // With no ad from either source, only this option's flag is cleared before the
                    // alert and the reload.
                    LuckyCardHelper.luckyOpenFlag = false;
                    PreferenceManager.showExitDialog("Alert!", "Video is not Loading please wait for a while.", "OK");
                    loadLuckyCardAd();
                }
                break;
            case "Tracker":
                if (trackerAd != null) {
                    // Same as the lucky card case: the listener sets rewardEarned, and the
                    // tracker's full-screen callback does the rest.
                    trackerAd.show(activity, this::onTrackerRewardEarned);
                } else if (DashBoard.facebookVideoManager != null && RewardedVideoManager.isVideoLoaded) {
                    // Fallback video, then a reload of the empty tracker slot.
                    DashBoard.facebookVideoManager.showVideo();
                    loadTrackerAd();
                } else {
                    DebugLog.log(logPrefix +" else part show ads.");
                    // No ad available: clear trackerOpenFlag, alert the user, and request a new
                    // tracker ad.
                    LuckyCardHelper.trackerOpenFlag = false;
                    PreferenceManager.showExitDialog("Alert!", "Video is not Loading please wait for a while.", "OK");
                    loadTrackerAd();
                }
                break;
            default:
                // generalAd is cleared once shown, so until the reload callback replaces it the
                // branches below take over.
                if (generalAd != null) {
                    // The general slot's callbacks also set pendingFlag and post the UI message
                    // when this ad appears.
                    generalAd.show(activity, this::onGeneralRewardEarned);
                } else if (DashBoard.facebookVideoManager != null && RewardedVideoManager.isVideoLoaded) {
                    DashBoard.facebookVideoManager.showVideo();
                    loadGeneralAd();
                } else {
                    DebugLog.log(logPrefix +" else part show ads.");
                    // Clears the same ten flags as the general slot's dismiss and show-failure
                    // callbacks, because any option may have ended up here.
                    LuckyCardHelper.questVideoFlag = false;
                    LuckyCardHelper.dailyBonusVideoFlag = false;
                    LuckyCardHelper.scratchVideoFlag = false;
                    LuckyCardHelper.luckyOpenFlag = false;
                    LuckyCardHelper.trackerOpenFlag = false;
                    LuckyCardHelper.resultScreenVideoFlag = false;
                    LuckyCardHelper.playingTrackerVideoFlag = false;
                    LuckyCardHelper.deckVideoFlag = false;
                    LuckyCardHelper.backgroundVideoFlag = false;
                    LuckyCardHelper.storeVideoFlag = false;

                    PreferenceManager.showExitDialog("Alert!", "Video is not Loading please wait for a while.", "OK");
                    loadGeneralAd();
                }
                break;
        }
    }

}
