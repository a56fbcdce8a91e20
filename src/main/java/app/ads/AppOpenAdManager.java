/*
 * Keeps at most one app-open ad in memory and shows it on request, loading a replacement after
 * each show or failure. The fields appOpenAd, isLoading and isShowing are shared by loadAd, showAd
 * and the SDK callbacks. loadAd does nothing while a load is running or an ad is held. The
 * full-screen callbacks set LuckyCardHelper.pendingFlag while the ad is on screen and clear the
 * held ad so the next load can start.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.fenraro.utils.DebugLog;
import com.fenraro.utils.LuckyCardHelper;

public class AppOpenAdManager {
	private AppOpenAd appOpenAd = null;
	public boolean isLoading = false, isShowing=false;
	private String logTag=">>>OPENADS ";
	public AppOpenAdManager(Context context) {
		loadAd(context);
	}

	private boolean isAdAvailable() {
		return appOpenAd != null;
	}

	public void loadAd(Context context) {
		DebugLog.log(logTag +	" LoadAds Called");
		// A held ad must first be set to null by a show callback, or this returns early and no new
		// ad is requested.
		if (isLoading || isAdAvailable())
			return;

		isLoading = true;
		AdRequest request = new AdRequest.Builder().build();

		AppOpenAd.load(context, LuckyCardHelper.appOpenAdUnitId, request, 2, new AppOpenAd.AppOpenAdLoadCallback() {
			@Override
			public void onAdLoaded(AppOpenAd ad) {
				DebugLog.log(logTag+"Ad was loaded.");
				appOpenAd = ad;
				isLoading = false;
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				DebugLog.log(logTag+loadAdError.getMessage());
				// appOpenAd stays null here, so the next loadAd or showAd call retries the
				// request.
				isLoading = false;
			}
		});
	}

	public void showAd(Activity activity, AdCompletionCallback callback) {
		if (isShowing) {
			DebugLog.log(logTag+"The app open ad is already showing.");
			return;
		}

		if (!isAdAvailable()) {
			DebugLog.log(logTag+"The app open ad is not ready yet.");
			// The caller is completed at once rather than waiting for the load that starts next.
			callback.onComplete();
			loadAd(activity);
			return;
		}

		appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
			@Override
			public void onAdDismissedFullScreenContent() {
				super.onAdDismissedFullScreenContent();
				DebugLog.log(logTag+"Ad dismissed fullscreen content.");
				// Clearing the ad before loadAd is required; otherwise loadAd sees an ad as
				// available and returns without loading.
				appOpenAd = null;
				isShowing = false;
				LuckyCardHelper.pendingFlag=false;
				callback.onComplete();
				loadAd(activity);
			}

			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {
				super.onAdFailedToShowFullScreenContent(adError);
				DebugLog.log(logTag+adError.getMessage());
				appOpenAd = null;
				isShowing = false;
				callback.onComplete();
				loadAd(activity);
			}

			@Override
			public void onAdShowedFullScreenContent() {
				super.onAdShowedFullScreenContent();
				DebugLog.log(logTag+"Ad showed fullscreen content.");
				LuckyCardHelper.pendingFlag=true;
			}
		});
		// Set before show so a second showAd during display returns early, without calling that
		// second callback.
		isShowing = true;
		appOpenAd.show(activity);
	}
}
