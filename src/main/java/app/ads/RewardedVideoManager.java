/*
 * Loads and shows one rewarded video ad through the Facebook Audience Network SDK, with the ad,
 * listener and callback held in static fields. The constructor sets the callback and creates the
 * ad, and it must run before loadVideo or showVideo. onRewardedVideoCompleted sets rewardEarned,
 * and onRewardedVideoClosed reads it. On close, the app is either paid through callback.onRewarded
 * or its LuckyCardHelper video flags are cleared, and then another ad is loaded.
 */
package app.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.fenraro.utils.DebugLog;
import com.fenraro.utils.LuckyCardHelper;
import com.fenraro.utils.PreferenceManager;

public class RewardedVideoManager {

    static RewardedVideoAd rewardedVideoAd;
    static RewardCallback callback ;
    private static String logTag="VIDEOFB ";
    /**
     * rewardEarned carries completion from the completed event to the close event. isVideoLoaded
     * is updated by the listener, but showVideo checks the SDK's isAdLoaded instead.
     */
    public static boolean rewardEarned, isVideoLoaded;

    static RewardedVideoAdListener listener = new RewardedVideoAdListener() {
        @Override
        public void onAdClicked(Ad ad) {
            DebugLog.log(logTag + " onAdClicked");
        }

        @Override
        public void onAdLoaded(Ad ad) {
            DebugLog.log(logTag+" onAdLoaded ");
            // The callback runs before isVideoLoaded becomes true.
            callback.onVideoLoaded();
            isVideoLoaded=true;
        }


        @Override
        public void onError(Ad ad, AdError adError) {
            DebugLog.log(logTag+" onError "+adError.getErrorCode());
            isVideoLoaded=false;
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            DebugLog.log(logTag+" onLoggingImpression");
            PreferenceManager.dismissLoader();
            // Marked as not loaded once the impression is logged, because the shown ad cannot be
            // shown again.
            isVideoLoaded=false;
        }

        @Override
        public void onRewardedVideoClosed() {
            DebugLog.log(logTag+" onRewardedVideoClosed " +rewardEarned);
            isVideoLoaded=false;
            if(rewardEarned){
                // Reset before paying out so that a later close without completion does not reward
                // twice.
                rewardEarned=false;
                callback.onRewarded();
            }else {
                // This branch clears ten flags. showVideo's failure paths clear only the first
                // seven, leaving the deck, background and store flags as they are.
                LuckyCardHelper.questVideoFlag = false;
                LuckyCardHelper.dailyBonusVideoFlag = false;
                LuckyCardHelper.scratchVideoFlag = false;
                LuckyCardHelper.luckyOpenFlag = false;
                LuckyCardHelper.trackerOpenFlag = false;
                LuckyCardHelper.resultScreenVideoFlag = false;
                LuckyCardHelper.playingTrackerVideoFlag = false;
                LuckyCardHelper.deckVideoFlag = false;
                LuckyCardHelper.backgroundVideoFlag = false;
                LuckyCardHelper.storeVideoFlag=false;
            }
            // Reloads after every close so the next showVideo finds an ad, unless removeAdsFlag
            // blocks loading.
            loadVideo();
        }

        @Override
        public void onRewardedVideoCompleted() {
            DebugLog.log(logTag+" onRewardedVideoCompleted");
            rewardEarned=true;
        }
    };


    /**
     * Because the callback and ad are static, each new instance replaces them for all existing
     * users.
     */
    public RewardedVideoManager(Context context, RewardCallback rewardCallback){
        callback=rewardCallback;
        // Instantiate a RewardedVideoAd object.
        rewardedVideoAd =
                new RewardedVideoAd(context,LuckyCardHelper.facebookPlacementId);
        loadVideo();
    }

    public static void loadVideo(){
        // While removeAdsFlag is set, no ad is requested and showVideo only shows the alert.
        if(LuckyCardHelper.removeAdsFlag)
            return;
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig()
                .withAdListener(listener).build());
    }


    public void showVideo(){
        DebugLog.log(logTag+" showVideoAdd called "+rewardedVideoAd.isAdLoaded());
        if(LuckyCardHelper.removeAdsFlag){
            PreferenceManager.showExitDialog("Alert!","Video is not Loading please wait for a while.","OK");
            LuckyCardHelper.questVideoFlag=false;LuckyCardHelper.dailyBonusVideoFlag=false;LuckyCardHelper.scratchVideoFlag=false;LuckyCardHelper.luckyOpenFlag=false;
            LuckyCardHelper.trackerOpenFlag=false;LuckyCardHelper.resultScreenVideoFlag=false;LuckyCardHelper.playingTrackerVideoFlag=false;
            return;
        }

        // Example: if no ad is loaded, the user gets the alert, seven flags are cleared and a new
        // load starts, but the callback is not called.
        if (rewardedVideoAd.isAdLoaded()) {
            rewardedVideoAd.show();
        } else {
            PreferenceManager.showExitDialog("Alert!","Video is not Loading please wait for a while.","OK");
            LuckyCardHelper.questVideoFlag=false;LuckyCardHelper.dailyBonusVideoFlag=false;LuckyCardHelper.scratchVideoFlag=false;LuckyCardHelper.luckyOpenFlag=false;
            LuckyCardHelper.trackerOpenFlag=false;LuckyCardHelper.resultScreenVideoFlag=false;LuckyCardHelper.playingTrackerVideoFlag=false;
            loadVideo();
        }
    }
}
