/*
 * Sets backBanner and bidPreview GONE. DealAnimationListener posts it 1800 ms into the card burst
 * to remove what ShowCardsRunnable showed.
 */
package com.drarirel.activity;

import android.view.View;

class HideCardsRunnable implements  Runnable {
    final DealAnimationListener dealListener;

    HideCardsRunnable(DealAnimationListener dealListener) {
        this.dealListener = dealListener;
    }

    @Override
    public void run() {
        dealListener.playing.backBanner.setVisibility(View.GONE);
        dealListener.playing.bidPreview.setVisibility(View.GONE);
    }
}
