package com.fenraro.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.fenraro.utils.DebugLog;

import java.util.ArrayList;

// Listener for animation when moving card to player
class CardMoveListener implements Animation.AnimationListener {
  /**
   * These fields stay package-visible because DelayedCardMove reads them when it runs after this
   * animation.
   */
  final int seat;
  final ImageView fromView;
  final ImageView targetView;
  final ArrayList sourceCards;
  final ArrayList destCards;
  final int cardsLeft;
  final int nextSeat;
  final Playing activity;

  CardMoveListener(Playing activity, int fromSeat,
                   ArrayList source, ArrayList dest, 
                   ImageView fromView, ImageView target,
                   int cardsLeft, int nextSeat) {
    this.activity = activity;
    seat = fromSeat;
    sourceCards = source;
    destCards = dest;
    this.fromView = fromView;
    targetView = target;
    this.cardsLeft = cardsLeft;
    this.nextSeat = nextSeat;
  }
  
  @Override public void onAnimationStart(Animation animation) { }
  
  @Override
  public void onAnimationEnd(Animation animation) {
    // The player seat only tidies up and re-enables the bottom cards, then returns without picking
    // or posting another move.
    if (seat == activity.playerSeat) {
      fromView.setVisibility(View.INVISIBLE);
      activity.redrawCardAfterTake(3);
      activity.redrawBottomCards();
      activity.setCardsClickable(activity.bottomCardIcons, true);
      if (activity.exchangeSlots != null) {
        // The index counts back from the end by playerCardsLeft, so playerCardsLeft must lie between 1 and the
        // array length; length 4 with playerCardsLeft 1 picks index 3.
        activity.animateCardFadeOut(activity.exchangeSlots[activity.exchangeSlots.length - activity.playerCardsLeft]);
      }
      return;
    }
    String pickedCard = activity.pickBestCard(sourceCards);
    DebugLog.log(activity.logTag + " sourcecard " + sourceCards.toString() + " destinationcard " + destCards.toString() + " rcard " + pickedCard);
    fromView.setVisibility(View.INVISIBLE);
    if (seat == activity.partnerSeat) {
      activity.sortHands(activity.partnerSeat);
    }
    // Without a handler no follow-up move is posted. Otherwise the picked card animates one second
    // after the source view hides.
    if (Playing.uiHandler != null) Playing.uiHandler.postDelayed(new DelayedCardMove(this, pickedCard), 1000);
  }
  
  @Override public void onAnimationRepeat(Animation animation) { }
}
