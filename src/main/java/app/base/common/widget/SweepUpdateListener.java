/*
 * Drives the semicircle's arc from a ValueAnimator by writing each frame's value into the view as
 * the sweep angle.
 */
package app.base.common.widget;

import android.animation.ValueAnimator;

import cn.sydatra.bd.view.SemicircleProgressView;

/**
 * Copies each animated angle into the view and redraws it, so the arc grows with the animation.
 */
public class SweepUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SemicircleProgressView view;

    public SweepUpdateListener(SemicircleProgressView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float animator, such as one from ValueAnimator.ofFloat. An animator
        // of ints would throw ClassCastException here.
        SemicircleProgressView.setSweepAngle(view, (float) animation.getAnimatedValue());
        view.invalidate();
    }
}
