package com.fenraro.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.fenraro.utils.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

// Listener for deal animation
class DealAnimationListener implements Animation.AnimationListener {
  private final int seat;
  private final ImageView fromView;
  private final ImageView targetView;
  private final ArrayList sourceCards;
  private final ArrayList destCards;
  private final int count;
  final int nextSeat;
  final Playing activity;

  DealAnimationListener(Playing activity, int fromSeat, int count, 
                        ArrayList source, ArrayList dest, 
                        ImageView fromView, ImageView target,
                        int nextSeat) {
    this.activity = activity;
    seat = fromSeat;
    this.count = count;
    sourceCards = source;
    destCards = dest;
    this.fromView = fromView;
    targetView = target;
    this.nextSeat = nextSeat;
  }
  
  /**
   * The player seat's bottom cards stay unclickable during this animation; CardMoveListener
   * re-enables them when its player-seat move ends.
   */
  @Override public void onAnimationStart(Animation animation) {
    if (seat == activity.playerSeat) {
      activity.setCardsClickable(activity.bottomCardIcons, false);
      activity.redrawBottomCards();
    }
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    DebugLog.log(activity.logTag + "Total count " + count + " source " + sourceCards.toString() + " " + destCards.toString());
    // A zero count skips all exchange and hand handling: it only hides the source and passes the
    // turn.
    if (count > 0) {
      if (Playing.uiHandler != null && seat != activity.playerSeat) {
        fromView.setVisibility(View.INVISIBLE);
        if (activity.checkIsWantExchange(sourceCards)) {
          Random r = new Random();
          // The index is 0 to 12, so destCards needs at least 13 entries or get throws.
          final int index = r.nextInt(13);
          // Pick card to play
          final String pickedCard = (String) destCards.get(index);
          DebugLog.log(activity.logTag + " ind " + index + " Pickcard= " + pickedCard);
          activity.sortHands(seat);
          // The partner seat posts no exchange; it only lowers cardsToPartner and shows the center.
          if (seat == activity.partnerSeat) {
            activity.cardsToPartner--;
            activity.setCenterVisible(true);
          } else {
            if (Playing.uiHandler != null) {
              Playing.uiHandler.postDelayed(() -> {
                  activity.animateExchangeCard(targetView, fromView, sourceCards, destCards, pickedCard,
                      seat == activity.partnerSeat ? activity.cardsToPartner : count, nextSeat, seat);
                }, 1000);
            }
          }
        } else {
          activity.passTurn(nextSeat);
        }
      } else {
        // Reached for the player seat, or for any seat when there is no handler.
        activity.playerCardsLeft--;
        // Shuffles destCards in place, so later readers of that list see the new order.
        Collections.shuffle(destCards);
        DebugLog.log(activity.logTag + " destination card " + destCards.toString());
        fromView.setImageResource(activity.getBackCardResId());
        DebugLog.log(activity.logTag + " Animation complete thay tyare " + activity.playerCardsLeft);
        // At zero the method returns here. The turn then passes only through DismissDialogTask,
        // which is posted only while drawDialog is showing.
        if (activity.playerCardsLeft == 0) {
          if (activity.drawDialog != null && activity.drawDialog.isShowing()) {
            if (Playing.uiHandler != null) {
              Playing.uiHandler.postDelayed(new DismissDialogTask(this), 500);
            }
          }
          return;
        } else {
          // The close button is enabled only while hands remain.
          if (activity.closeButton != null) activity.closeButton.setEnabled(true);
        }
        activity.redrawCardAfterTake(1);
        if (Playing.uiHandler != null) {
          Playing.uiHandler.postDelayed(new ResumeTurnTask(this), 1000);
        }
      }
    } else {
      fromView.setVisibility(View.INVISIBLE);
      activity.passTurn(nextSeat);
    }
  }
  
  @Override public void onAnimationRepeat(Animation animation) { }
}
