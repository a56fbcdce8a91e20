/*
 * Continues a card-move chain. It calls animateCardToPlayer with the chosen card and remaining
 * minus one, so each step counts down, and passes destinationView ahead of sourceView.
 */
package com.drarirel.activity;

class NextPlayRunnable implements Runnable {
    final CardMoveListener cardListener;
    final String card;

    NextPlayRunnable(CardMoveListener cardListener, String card) {
        this.cardListener = cardListener;
        this.card = card;
    }
    @Override
    public void run() {
        cardListener.playing.animateCardToPlayer(cardListener.destinationView,cardListener.sourceView,cardListener.sourceCards,cardListener.destinationCards,card,cardListener.remaining-1,cardListener.turn,cardListener.seat);
    }
}
