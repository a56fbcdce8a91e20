/*
 * A Runnable that FlyOutAnimatorListener posts 1800 ms after the fly-out. It removes the north
 * image and boke text from layout with GONE.
 */
package com.fenraro.activity;

import android.view.View;

// Hides the animated views
class HideViewsTask implements Runnable {
  private final FlyOutAnimatorListener listener;
  
  HideViewsTask(FlyOutAnimatorListener listener) {
    this.listener = listener;
  }
  
  @Override
  public void run() {
    listener.activity.imageNorth.setVisibility(View.GONE);
    listener.activity.bokeText.setVisibility(View.GONE);
  }
}
