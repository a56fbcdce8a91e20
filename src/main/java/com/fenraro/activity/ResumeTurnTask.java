/*
 * DealAnimationListener posts this after a player-seat deal to animate the activity's hand back
 * views toward the center.
 */
package com.fenraro.activity;

// Resumes the turn animation
class ResumeTurnTask implements Runnable {
  private final DealAnimationListener listener;
  
  ResumeTurnTask(DealAnimationListener listener) {
    this.listener = listener;
  }
  
  @Override
  public void run() {
    listener.activity.animateCardsToCenter(listener.activity.handBackViews);
  }
}
