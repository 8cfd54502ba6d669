/*
 * Triggers one last redraw of the semicircle progress view when its sweep animation stops.
 */
package app.base.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cn.sydatra.bd.view.SemicircleProgressView;

/**
 * Redraws the view once more when the sweep animation ends, so the final angle is shown.
 */
public class SweepAnimatorListener extends AnimatorListenerAdapter {
    public final SemicircleProgressView view;

    public SweepAnimatorListener(SemicircleProgressView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The update listener redraws on every frame. This extra invalidate also runs after a
        // cancel, because Android calls onAnimationEnd after onAnimationCancel.
        view.invalidate();
    }
}
