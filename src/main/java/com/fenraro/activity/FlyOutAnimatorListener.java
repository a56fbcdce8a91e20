/*
 * When a property animation ends, hides the east image and flings each card image outward along
 * its own fixed offset while fading it out. It also schedules the north image and boke text to
 * play their view animations shortly after, then to be hidden later. The two Animation objects are
 * held here so StartAnimationsTask can start them.
 */
package com.fenraro.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;

import com.fenraro.utils.LuckyCardHelper;

class FlyOutAnimatorListener implements Animator.AnimatorListener {
  final Animation northAnimation;
  final Animation bokeAnimation;
  final Playing activity;
  
  FlyOutAnimatorListener(Playing activity, Animation northAnimation, Animation bokeAnimation) {
    this.activity = activity;
    this.northAnimation = northAnimation;
    this.bokeAnimation = bokeAnimation;
  }
  
  @Override public void onAnimationCancel(Animator animator) {}
  @Override public void onAnimationRepeat(Animator animator) {}
  @Override public void onAnimationStart(Animator animator) {}

  @Override
  public void onAnimationEnd(Animator animator) {
    activity.imageEast.setVisibility(View.GONE);
    // These are x/y end offsets, one row per card image. Most x values pass through scaleFont and
    // y values through scaleFloatByScreenHeight, but 0 and -100 are raw. Row one sends a card
    // right and down.
    int[][] translations = { { (int) LuckyCardHelper.scaleFont(600), (int) activity.prefsHelper.scaleFloatByScreenHeight(250) }, 
        { (int) LuckyCardHelper.scaleFont(400), (int) activity.prefsHelper.scaleFloatByScreenHeight(300) }, 
        { (int) LuckyCardHelper.scaleFont(200), (int) activity.prefsHelper.scaleFloatByScreenHeight(350) }, 
        { (int) LuckyCardHelper.scaleFont(-200), (int) activity.prefsHelper.scaleFloatByScreenHeight(250) }, 
        { (int) LuckyCardHelper.scaleFont(-400), (int) activity.prefsHelper.scaleFloatByScreenHeight(300) }, 
        { (int) LuckyCardHelper.scaleFont(-600), (int) activity.prefsHelper.scaleFloatByScreenHeight(350) }, 
        { (int) LuckyCardHelper.scaleFont(-350), (int) activity.prefsHelper.scaleFloatByScreenHeight(0) }, 
        { 0, (int) activity.prefsHelper.scaleFloatByScreenHeight(-300) }, 
        { (int) LuckyCardHelper.scaleFont(-400), (int) activity.prefsHelper.scaleFloatByScreenHeight(-200) }, 
        { -100, (int) activity.prefsHelper.scaleFloatByScreenHeight(350) }, 
        { (int) LuckyCardHelper.scaleFont(600), (int) activity.prefsHelper.scaleFloatByScreenHeight(0) }, 
        { (int) LuckyCardHelper.scaleFont(300), (int) activity.prefsHelper.scaleFloatByScreenHeight(-280) } };
    // cardImages may hold at most twelve views, or translations[i] throws
    // ArrayIndexOutOfBoundsException.
    for (int i = 0; i < activity.cardImages.length; i++) {
      AnimatorSet set = new AnimatorSet();
      ObjectAnimator moveX = ObjectAnimator.ofFloat(activity.cardImages[i],
          "translationX", new float[] { 0f, translations[i][0] });
      ObjectAnimator moveY = ObjectAnimator.ofFloat(activity.cardImages[i],
          "translationY", new float[] { 0f, translations[i][1] });
      ObjectAnimator fade = ObjectAnimator.ofFloat(activity.cardImages[i],
          "alpha", new float[] { 1f, 0f });
      set.playTogether(moveX, moveY, fade);
      activity.cardImages[i].setVisibility(View.VISIBLE);
      // Both tasks are posted inside the loop, so each runs once per card image. The 1800 ms hide
      // lands well after the 550 ms fly-out.
      new Handler().postDelayed(new StartAnimationsTask(this), 65);
      new Handler().postDelayed(new HideViewsTask(this), 1800);
      set.setInterpolator(new AccelerateDecelerateInterpolator());
      // Alpha ends at 0, so the cards vanish while their visibility stays VISIBLE.
      set.setDuration(550).start();
    }
  }
}
