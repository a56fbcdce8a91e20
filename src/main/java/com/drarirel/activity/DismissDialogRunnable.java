/*
 * Passes the listener's recorded turn to playing.passTurn first, and only then dismisses
 * playing.endDialog.
 */
package com.drarirel.activity;

class DismissDialogRunnable implements Runnable {
    final DrawCardListener listener;

    DismissDialogRunnable(DrawCardListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.playing.passTurn(listener.turn);
        listener.playing.endDialog.dismiss();
    }
}
