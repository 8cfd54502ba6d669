/*
 * Forwards the SwipeRefreshLayout refresh of a CommonEmptyLayout to that layout's own
 * OnRefreshListener type.
 */
package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sydatra.bd.view.CommonEmptyLayout;

/**
 * Hands the empty layout's swipe refresh to the screen's listener.
 */
public class RefreshListenerAdapter implements SwipeRefreshLayout.OnRefreshListener {
    public final CommonEmptyLayout layout;
    public final CommonEmptyLayout.OnRefreshListener listener;

    public RefreshListenerAdapter(CommonEmptyLayout layout, CommonEmptyLayout.OnRefreshListener listener) {
        this.layout = layout;
        this.listener = listener;
    }

    @Override
    public void onRefresh() {
        // Called on each pull; a null listener given to the constructor would throw here.
        listener.onRefresh();
    }
}
