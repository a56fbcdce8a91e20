package com.drarirel.activity;

class PickCardRunnable implements  Runnable{

    private final String card;

    final DrawCardListener drawListener;

    PickCardRunnable(DrawCardListener drawListener, String pickCard) {
        this.drawListener= drawListener;
        this.card = pickCard;
    }

    @Override
    public void run() {
        // The seat left of the dealer uses cardsToPartner as the count, while every other seat uses
        // remaining. The views are again passed in swapped order.
        drawListener.playing.animateExchangeCard(drawListener.destinationView, drawListener.sourceView,  drawListener.sourceCards, drawListener.destinationCards,card, drawListener.seat == drawListener.playing.dealerSeatLeft ? drawListener.playing.cardsToPartner : drawListener.remaining, drawListener.turn, drawListener.seat);

    }
}
