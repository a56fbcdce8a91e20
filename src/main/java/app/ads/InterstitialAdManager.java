/*
 * Preloads interstitial ads into static slots, shows one on request, and reports the end of each
 * attempt through OnCloseListener. The constructor stores the context and activity in static
 * fields that every load and show uses, so it must run before showInterstitial. A normal load
 * fills oldInterstitial, and if that load fails, loadNewInterstitial requests the same ad unit
 * into newInterstitial. showInterstitial tries oldInterstitial, then newInterstitial, and
 * otherwise calls the listener at once. After a close or a failed show, the callbacks reload
 * oldInterstitial when the last request asked for it. The splash slot uses its own ad unit and has
 * no listener and no reload.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.fenraro.utils.DebugLog;
import com.fenraro.utils.LuckyCardHelper;
import com.fenraro.utils.PreferenceManager;

public class InterstitialAdManager {
    public  static InterstitialAd oldInterstitial;
    public  static InterstitialAd newInterstitial;
    public  static InterstitialAd splashInterstitial;
    private static String logTag=">>>AdsFull";
    /**
     * These statics are shared by all instances. showInterstitial overwrites closeListener and
     * reloadAfterClose on each call, so an ad's callbacks use the values from the most recent
     * call.
     */
    static Context appContext;
    static Activity activity;
    static OnCloseListener closeListener;
    static boolean reloadAfterClose=true;

    /**
     * Each construction replaces the static context and activity for every later load and show.
     */
    public InterstitialAdManager(Context context, Activity activity, boolean isForSplash) {
        appContext=context;
        InterstitialAdManager.activity=activity;
        if(isForSplash)
            loadSplashInterstitial();
        else
            loadOldInterstitial();
    }


    static void reloadOldAd(){
        loadOldInterstitial();
    }


    private static void loadOldInterstitial() {

        Log.d(">>>>ADD","loadAdd");
           // With no network, or once the ad-removal purchase is recorded, this returns with no
           // request and no fallback to loadNewInterstitial.
           if(!PreferenceManager.isNetworkConnected(appContext) || PreferenceManager.isRemoveAdPackPurchased())
               return;

        AdRequest adRequest = new AdRequest.Builder().build();

        // This uses the same ad unit as loadNewInterstitial, so the two slots hold ads from one
        // unit.
        InterstitialAd.load(appContext,LuckyCardHelper.bannerAdUnitId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    oldInterstitial = interstitialAd;
                    // The callback is attached at load time so it is in place before
                    // showInterstitial calls show.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            DebugLog.log(logTag +" Old-Ads-onAdDismissedFullScreenContent");
                            LuckyCardHelper.pendingFlag=false;
                            // closeListener was set by the showInterstitial call that displayed
                            // this ad.
                            closeListener.onClose();
                            if(reloadAfterClose)
                              reloadOldAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            DebugLog.log(logTag +" Old-Ads-onAdFailedToShowFullScreenContent");
                            LuckyCardHelper.pendingFlag=false;
                            closeListener.onClose();
                            if(reloadAfterClose)
                              reloadOldAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            DebugLog.log(logTag +" Old-Ads-onAdShowedFullScreenContent");
                            // The slot is emptied as soon as the ad is visible, so a repeat
                            // showInterstitial cannot show it twice. It is refilled only through a
                            // reload on close or failure.
                            oldInterstitial=null;
                            LuckyCardHelper.pendingFlag=true;
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    oldInterstitial = null;
                    // This is the only place that fills newInterstitial.
                    loadNewInterstitial();
                }
            });

    }

    public static void loadSplashInterstitial() {
      DebugLog.log(logTag+"loadAddSplash ");
        // The catch covers exceptions thrown while building the request or starting the load. Load
        // failures reported later arrive in onAdFailedToLoad instead.
        try {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(appContext,LuckyCardHelper.interstitialAdUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                splashInterstitial = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        DebugLog.log(logTag +" SPLASH-onAdDismissedFullScreenContent");
                        // A splash close only clears pendingFlag. No listener is called and
                        // nothing is reloaded.
                        LuckyCardHelper.pendingFlag=false;

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        DebugLog.log(logTag +" SPLASH-onAdFailedToShowFullScreenContent");
                        LuckyCardHelper.pendingFlag=false;

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        DebugLog.log(logTag +" SPLASH-onAdShowedFullScreenContent");
                        // Cleared on display, so this slot is filled again only by another
                        // loadSplashInterstitial call.
                        splashInterstitial=null;
                        LuckyCardHelper.pendingFlag=true;
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                splashInterstitial = null;
                DebugLog.log(logTag +" Splash-onAdFailedToLoad "+loadAdError.toString());
            }
        });
       }catch (Exception e){
            e.printStackTrace();
       }
    }


    private static void loadNewInterstitial() {
        DebugLog.log(logTag+"loadAdd New ");
        try {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(appContext,LuckyCardHelper.bannerAdUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                newInterstitial = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        DebugLog.log(logTag +" New-Ads-onAdDismissedFullScreenContent");
                        LuckyCardHelper.pendingFlag=false;
                        // Even after a newInterstitial ad closes, the reload goes to the
                        // oldInterstitial slot.
                        closeListener.onClose();
                        if(reloadAfterClose)
                         reloadOldAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        DebugLog.log(logTag +" New-Ads-onAdFailedToShowFullScreenContent");
                        LuckyCardHelper.pendingFlag=false;
                        closeListener.onClose();
                        if(reloadAfterClose)
                          reloadOldAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        DebugLog.log(logTag +" New-Ads-onAdShowedFullScreenContent");
                        newInterstitial=null;
                        LuckyCardHelper.pendingFlag=true;
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failure here ends the chain with no further retry.
                newInterstitial = null;

            }
        });

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Example: if oldInterstitial is null, newInterstitial is loaded and pendingFlag is false, the
     * second branch shows the new ad.
     */
    public static void showInterstitial(boolean reload, OnCloseListener listener){
           closeListener=listener;
           reloadAfterClose=reload;
           // pendingFlag blocks a show while another full-screen ad from these managers is marked
           // as on screen.
           if(oldInterstitial!=null && !LuckyCardHelper.pendingFlag) {
               DebugLog.log(logTag+"show ads 1");
               oldInterstitial.show(activity);
           }else if(newInterstitial!=null && !LuckyCardHelper.pendingFlag) {
               DebugLog.log(logTag+"show ads new");
               newInterstitial.show(activity);
           }else {
               DebugLog.log(logTag+"show ads 2");
               // The listener runs synchronously here, before any reload starts.
               listener.onClose();
               if(reload)
                 loadOldInterstitial();
           }
    }





}
