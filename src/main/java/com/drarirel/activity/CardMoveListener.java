/*
 * Handles the end of one card-move animation and decides what happens next in a chain of such
 * moves. For any seat other than playing.bottomSeat, it asks playing for a card to play and hides
 * the moved view. It then uses NextPlayRunnable to start the next move one second later, with
 * remaining reduced by one. For the bottom seat, it redraws and re-enables the bottom hand and
 * schedules nothing further.
 */
package com.drarirel.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.drarirel.utils.DebugLog;

import java.util.ArrayList;

class CardMoveListener implements Animation.AnimationListener {
    final int turn;
    final Playing playing;
    final int seat;
    final ArrayList sourceCards;
    final ArrayList destinationCards;
    final ImageView sourceView;
    final ImageView destinationView;
    final int remaining;

    CardMoveListener(Playing playing, int seat, ArrayList sourceCards, ArrayList destinationCards, ImageView sourceView, ImageView destinationView, int remaining, int turn) {
        this.playing = playing;
        this.seat = seat;
        this.sourceCards = sourceCards;
        this.destinationCards = destinationCards;
        this.sourceView = sourceView;
        this.destinationView = destinationView;
        this.remaining = remaining;
        this.turn = turn;
    }

    @Override
      public void onAnimationStart(Animation animation) {

     }

    @Override
     public void onAnimationEnd(Animation animation) {
        if(seat!=playing.bottomSeat) {
           // The card is chosen from sourceCards before the view is hidden, and it is carried into
           // the next move through NextPlayRunnable.
           String chosenCard=playing.chooseCardToPlay(sourceCards);
        DebugLog.log(playing.logTag + " sourcecard "+sourceCards.toString()+" destinationcard "+ destinationCards.toString()+" rcard "+chosenCard);
            sourceView.setVisibility(View.INVISIBLE);
            // Only the seat left of the dealer also calls dealHands, and it does so before the
            // follow-up move is posted.
            if(seat==playing.dealerSeatLeft)
            {
                playing.dealHands(playing.dealerSeatLeft);
            }

            // With no uiHandler, no follow-up is posted and the chain stops after this move.
            if (Playing.uiHandler!=null) {
                Playing.uiHandler.postDelayed(new NextPlayRunnable(this,chosenCard),1000);
            }
        }
        else {
            // The bottom-seat branch hides the moved view, then redraws. The hand is re-enabled
            // only after both redraws have run.
            sourceView.setVisibility(View.INVISIBLE);
            playing.redrawCardsAfterTake(3);
            playing.redrawBottomCards();
            playing.setCardsEnabled(playing.bottomCardImages,true);
            if(playing.southPickViews!=null)
            {
                // playerCardsLeft must be between 1 and southPickViews.length, or this index is out
                // of range.
                playing.shrinkAndHide(playing.southPickViews[playing.southPickViews.length-playing.playerCardsLeft]);
            }
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
