package com.fenraro.activity;

// Posted after a card move to animate the picked card
class DelayedCardMove implements Runnable {
  private final CardMoveListener move;
  private final String card;
  
  DelayedCardMove(CardMoveListener move, String card) {
    this.move = move;
    this.card = card;
  }
  
  @Override
  public void run() {
    // Passes one fewer card left than this listener held, since this move uses one up; 5 becomes
    // 4.
    move.activity.animateCardToPlayer(
        move.targetView, move.fromView,
        move.sourceCards, move.destCards,
        card, move.cardsLeft - 1, move.nextSeat, move.seat);
  }
}
