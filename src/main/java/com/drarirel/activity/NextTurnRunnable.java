package com.drarirel.activity;

/**
 * Posted 1000 ms after a finished move while playerCardsLeft is above 0. It moves handBackViews to the
 * center.
 */
class NextTurnRunnable implements Runnable {
    final DrawCardListener listener;

    NextTurnRunnable(DrawCardListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.playing.animateCardsToCenter(listener.playing.handBackViews);
    }
}
