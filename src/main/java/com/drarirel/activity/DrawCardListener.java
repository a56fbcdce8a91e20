/*
 * Runs after each card-draw animation ends and chooses the next step. While remaining is above
 * zero, a non-bottom seat asks wantsExchange. On yes, it picks a random card from destinationCards
 * and either opens the partner panel for the seat left of the dealer or posts PickCardRunnable. On
 * no, it passes the turn. The other branch counts down playerCardsLeft, reshuffles
 * destinationCards, and posts NextTurnRunnable until the count reaches zero. When remaining is
 * zero or less, it hides the source view and passes the turn.
 */
package com.drarirel.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.drarirel.utils.DebugLog;
import com.fenraro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

class DrawCardListener implements Animation.AnimationListener {

    final int seat;
    final int remaining;
    final ArrayList sourceCards;
    final ArrayList destinationCards;
    final ImageView sourceView;
    final ImageView destinationView;
    final int turn;
    final Playing playing;
    DrawCardListener(Playing playing, int seat, int remaining, ArrayList sourceCards, ArrayList destinationCards, ImageView sourceView, ImageView destinationView, int turn) {
        this.playing = playing;
        this.seat = seat;
        this.remaining = remaining;
        this.destinationCards = destinationCards;
        this.sourceCards = sourceCards;
        this.destinationView = destinationView;
        this.sourceView = sourceView;
        this.turn = turn;
    }
    @Override
    public void onAnimationStart(Animation animation) {
        // The bottom hand is disabled and redrawn while its card moves. CardMoveListener holds the
        // matching setCardsEnabled(true) call.
        if(seat==playing.bottomSeat)
        {
            playing.setCardsEnabled(playing.bottomCardImages,false);
            playing.redrawBottomCards();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
                DebugLog.log(playing.logTag+"Total count "+remaining+" source "+sourceCards.toString()+" "+destinationCards.toString());
        // When remaining is zero or below, the else branch at the end runs for every seat.
        if(remaining>0)
        {
            if(Playing.uiHandler!=null&&seat!=playing.bottomSeat)
            {

                // The moved view is hidden before any decision, so it is gone whether or not an
                // exchange follows.
                sourceView.setVisibility(View.INVISIBLE);
                if(playing.wantsExchange(sourceCards))
                {
                    Random random=new Random();
                    // nextInt(13) gives 0 to 12, so destinationCards must hold at least 13 entries
                    // or get throws.
                    int ind=random.nextInt(13);
                    String pickCard=(String) destinationCards.get(ind);
                    DebugLog.log(playing.logTag+" ind " +ind+" Pickcard= "+pickCard);
                    playing.dealHands(seat);
                    if(seat==playing.dealerSeatLeft)
                    {
                        // This seat gets no PickCardRunnable. cardsToPartner drops by one and the
                        // panel is shown instead.
                        playing.cardsToPartner-=1;
                        playing.setPanelVisible(true);
                    }
                    else
                    {
                        if (Playing.uiHandler!=null) {
                            Playing.uiHandler.postDelayed(new PickCardRunnable(this,pickCard),1000);
                        }

                    }

                } else {
                    // Without an exchange, control leaves the chain here.
                    playing.passTurn(turn);
                }
            }
            else
            {
                // The count drops before the zero check below, so the move that takes it from 1 to
                // 0 ends the chain.
                playing.playerCardsLeft-=1;
                // destinationCards is shuffled in place after each such move, so its order differs
                // from the one logged above.
                Collections.shuffle(destinationCards);
                DebugLog.log(playing.logTag+" destination card "+destinationCards.toString());
                // In this branch the source view stays visible and now shows the card back.
                sourceView.setImageResource(R.drawable.back_cardp);
                DebugLog.log(playing.logTag +" Animation complete thay tyare "+playing.playerCardsLeft);
                // When playerCardsLeft reaches 0 the chain ends. If endDialog is showing,
                // DismissDialogRunnable passes the turn and closes it 500 ms later; otherwise
                // nothing more is scheduled here.
                if(playing.playerCardsLeft==0)
                {
                    if(playing.endDialog!=null&&playing.endDialog.isShowing())
                    {
                        if (Playing.uiHandler!=null) {
                            Playing.uiHandler.postDelayed(new DismissDialogRunnable(this),500);
                        }
                    }
                    return;
                }
                if(playing.closeButton!=null)
                {
                    // closeButton is re-enabled only while cards remain; the return above skips it
                    // on the last move.
                    playing.closeButton.setEnabled(true);
                }
                playing.redrawCardsAfterTake(1);
                if (Playing.uiHandler!=null) {
                    Playing.uiHandler.postDelayed(new NextTurnRunnable(this),1000);
                }
            }
        }
        else
        {
            // When remaining is zero or below, the chain ends for any seat.
            sourceView.setVisibility(View.INVISIBLE);
            playing.passTurn(turn);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

}
}
