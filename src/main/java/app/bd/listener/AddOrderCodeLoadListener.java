package app.bd.listener;

import cn.sydatra.bd.activity.AddOrderCodeActivity;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;

public class AddOrderCodeLoadListener implements PullLoadMoreRecyclerView.LoadMoreListener {

    public final AddOrderCodeActivity activity;

    public AddOrderCodeLoadListener(AddOrderCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        AddOrderCodeActivity.reloadOrders(activity);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 before reloading. onLoadMore reloads with the current page number
        // unchanged.
        AddOrderCodeActivity.setPageNo(activity, 1);
        AddOrderCodeActivity.reloadOrders(activity);
    }
}
