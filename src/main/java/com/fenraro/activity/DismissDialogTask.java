package com.fenraro.activity;

// Passes the turn on and dismisses the dialog
class DismissDialogTask implements Runnable {
  private final DealAnimationListener listener;
  
  DismissDialogTask(DealAnimationListener listener) {
    this.listener = listener;
  }
  
  @Override
  public void run() {
    // Passes the turn before dismissing the dialog; this runs 500 ms after the last hand's
    // animation.
    listener.activity.passTurn(listener.nextSeat);
    listener.activity.drawDialog.dismiss();
  }
}
