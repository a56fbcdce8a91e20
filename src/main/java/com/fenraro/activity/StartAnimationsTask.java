/*
 * A Runnable that FlyOutAnimatorListener posts 65 ms after the fly-out starts. It plays the north
 * and boke Animation objects that the listener holds and makes both views visible.
 */
package com.fenraro.activity;

import android.view.View;

// Starts the animations and shows their views
class StartAnimationsTask implements Runnable {
  private final FlyOutAnimatorListener listener;
  
  StartAnimationsTask(FlyOutAnimatorListener listener) {
    this.listener = listener;
  }
  
  @Override
  public void run() {
    listener.activity.imageNorth.startAnimation(listener.northAnimation);
    listener.activity.imageNorth.setVisibility(View.VISIBLE);
    listener.activity.bokeText.startAnimation(listener.bokeAnimation);
    listener.activity.bokeText.setVisibility(View.VISIBLE);
  }
}
