/*
 * Two static helpers animate a view's scale and alpha together over 800 ms with one shared
 * interpolator. One shrinks the view to nothing, the other grows it back to full size, and both
 * pass the caller's listener through.
 */
package com.lorverio.core.common;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.View;

public class AnimatorUtil {

  public static final LinearOutSlowInInterpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new LinearOutSlowInInterpolator();
  
  /** 
   * 动画缩小消失
   * @param v 动画对象
   * @param listener 通过new ViewPropertyAnimatorListenerAdapter()形式调用方法,可覆写方法：onAnimationStart,onAnimationEnd,onAnimationCancel
   */
  public static void scaleHide(View v, ViewPropertyAnimatorListener listener) {
    // Scale and alpha end at zero but visibility is left unchanged, so the view still takes layout
    // space unless a listener changes it in onAnimationEnd.
    ViewCompat
        .animate(v)
        .scaleX(0.0F)
        .scaleY(0.0F)
        .alpha(0.0F)
        .setDuration(800)
        .setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR)
        .setListener(listener)
        .start();
  }
  
  /** 
   * 动画放大出现
   * @param v 动画对象
   * @param listener 通过new ViewPropertyAnimatorListenerAdapter()形式调用方法,可覆写方法：onAnimationStart,onAnimationEnd,onAnimationCancel
   */
  public static void scaleShow(View v, ViewPropertyAnimatorListener listener) {
    // Made visible before animating, so a view hidden earlier is drawn while it grows from its
    // current scale back to 1.
    v.setVisibility(View.VISIBLE);
    ViewCompat
        .animate(v)
        .scaleX(1.0F)
        .scaleY(1.0F)
        .alpha(1.0F)
        .setDuration(800)
        .setListener(listener)
        .setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR)
        .start();
  }
  
}
