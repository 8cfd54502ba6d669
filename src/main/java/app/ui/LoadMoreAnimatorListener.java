/*
 * Makes the footer view of the given PullLoadMoreRecyclerView visible as soon as the animation
 * this listener is attached to starts.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import cn.sydatra.bd.view.PullLoadMoreRecyclerView;

public class LoadMoreAnimatorListener extends AnimatorListenerAdapter {
    public final PullLoadMoreRecyclerView recyclerView;

    public LoadMoreAnimatorListener(PullLoadMoreRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        PullLoadMoreRecyclerView.getFooterView(recyclerView).setVisibility(View.VISIBLE);
    }
}
