package com.zentatec.ngx.map;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Hides the scale bar once its fade out animation has ended.
 */
class SKMapScaleView$1 implements AnimationListener {
	final SKMapScaleView view;
	private SKMapScaleView owner;

	/**
	 * Both fields are given the scale view; owner supplies the context and view is the one hidden.
	 */
	SKMapScaleView$1(SKMapScaleView owner, SKMapScaleView view) {
		this.owner = owner;
		this.view = view;
	}

	 /**
	  * Runs the hide on the UI thread, and only when the owner's context is an Activity.
	  */
	 public void onAnimationEnd(Animation animation) {
         if (owner.getContext() instanceof Activity) {
                 ((Activity) owner.getContext()).runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                                 // GONE also removes the bar from layout until showScaleBar sets
                                 // it visible again.
                                 SKMapScaleView$1.this.view.setVisibility(View.GONE);
                                 view.clearAnimation();
                                 view.invalidate();
                         }
                 });
         }
 }

 /**
  * No work is needed on repeat or start.
  */
 public void onAnimationRepeat(Animation animation) {
 }

 public void onAnimationStart(Animation animation) {
 }
}
