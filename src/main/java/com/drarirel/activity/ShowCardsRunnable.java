/*
 * Starts the two Animations held by DealAnimationListener on backBanner and bidPreview and makes
 * both views visible. It is posted 65 ms into the deal burst, and HideCardsRunnable sets both
 * views GONE at 1800 ms.
 */
package com.drarirel.activity;

import android.view.View;

class ShowCardsRunnable implements Runnable {
    final DealAnimationListener dealListener;

    ShowCardsRunnable(DealAnimationListener dealListener) {
        this.dealListener = dealListener;
    }

    @Override
    public void run() {
        dealListener.playing.backBanner.startAnimation(dealListener.backBannerAnimation);
        dealListener.playing.backBanner.setVisibility(View.VISIBLE);
        dealListener.playing.bidPreview.startAnimation(dealListener.bidPreviewAnimation);
        dealListener.playing.bidPreview.setVisibility(View.VISIBLE);
    }
}
