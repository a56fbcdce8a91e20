/*
 * Plays the opening card burst once an earlier animator finishes. It hides the rules icon and then
 * sends every view in playedCardViews outward from its resting spot to a fixed per-card offset
 * while fading it out. For each card it also posts ShowCardsRunnable and HideCardsRunnable. Those
 * show backBanner and bidPreview with the two Animations held here and later hide them. The
 * runnables read the Animations and the shared playing object back through this listener.
 */
package com.drarirel.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;

class DealAnimationListener implements Animator.AnimatorListener {



    /**
     * Shared game object; the runnables posted below reach backBanner and bidPreview through it.
     */
    final Playing playing;
    /**
     * Started on backBanner by ShowCardsRunnable, not by this class.
     */
    final  Animation backBannerAnimation;
    /**
     * Started on bidPreview by ShowCardsRunnable.
     */
    final  Animation bidPreviewAnimation;

    DealAnimationListener(Playing playing,
                          Animation backBannerAnimation,
                          Animation bidPreviewAnimation)
    {
        this.playing = playing;
        this.backBannerAnimation =backBannerAnimation;
        this.bidPreviewAnimation = bidPreviewAnimation;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The rules icon is set GONE before any card moves. Everything below then runs once per
        // entry in playedCardViews.
        playing.rulesIcon.setVisibility(View.GONE);
        //Animate cards positions
        final int[][] dealAnimationMap=new int[][]{
                {(int) playing.screenScaler.scaleX(600), (int)playing.screenScaler.scaleY(250)},
                { (int)playing.screenScaler.scaleX(400), (int)playing.screenScaler.scaleY(300)},
                {(int)playing.screenScaler.scaleX(200), (int)playing.screenScaler.scaleY(350)},
                {(int)playing.screenScaler.scaleX(-200), (int)playing.screenScaler.scaleY(250) },
                {(int)playing.screenScaler.scaleX(-400), (int)playing.screenScaler.scaleY(300) },
                {(int)playing.screenScaler.scaleX(-600), (int)playing.screenScaler.scaleY(350) },
                {(int)playing.screenScaler.scaleX(-350), (int)playing.screenScaler.scaleY(0) }, //west
                {0, (int)playing.screenScaler.scaleY(-300)},  //north
                { (int)playing.screenScaler.scaleX(-400), (int)playing.screenScaler.scaleY(-200) },
                {-100, (int)playing.screenScaler.scaleY(350) },  //south
                { (int)playing.screenScaler.scaleX(600), (int)playing.screenScaler.scaleY(0) },
                {(int)playing.screenScaler.scaleX(300), (int)playing.screenScaler.scaleY(-280)}
        };

        //Move every card view outward while fading it out
        for(int i=0; i<playing.playedCardViews.length; i++) {
            //Set the parameters for the animation
            AnimatorSet moveCardSet = new AnimatorSet();
            // Row i of dealAnimationMap gives that card's end offset as x,y. playedCardViews
            // must therefore have no more than the map's 12 rows, or this lookup throws.
            moveCardSet.playTogether(ObjectAnimator.ofFloat(playing.playedCardViews[i], "translationX", 0,dealAnimationMap[i][0]),
                    ObjectAnimator.ofFloat(playing.playedCardViews[i], "translationY", 0, dealAnimationMap[i][1]),
                    ObjectAnimator.ofFloat(playing.playedCardViews[i], "alpha", 1, 0));

            //Set the next card ImageView to visible to start the animation
            playing.playedCardViews[i].setVisibility(View.VISIBLE);

            // new Handler() binds to the looper of the thread running this callback. The banners
            // appear 65 ms after the cards start moving, while the cards are still in their 550 ms
            // flight.
            new Handler().postDelayed(new ShowCardsRunnable(this), 65);
            // At 1800 ms the banners are set GONE, well after the 550 ms card animations have
            // ended.
            new Handler().postDelayed(new HideCardsRunnable(this),1800);
            //Start the animation
            moveCardSet.setInterpolator(new AccelerateDecelerateInterpolator());
            // Each card moves from offset 0,0 to its map offset while alpha goes from 1 to 0 over
            // 550 ms. It ends transparent but still VISIBLE.
            moveCardSet.setDuration(550).start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
