/*
 * On each scroll, reads the visible positions from whichever of the three standard layout managers
 * is in use, then drives the PullLoadMoreRecyclerView. Swipe refresh is allowed only at the top. A
 * load-more starts when the last item comes into view during a forward scroll. The list is flagged
 * as finished when its item count is not a whole multiple of pageSize.
 */
package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.sydatra.bd.view.PullLoadMoreRecyclerView;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public PullLoadMoreRecyclerView recyclerView;
    /**
     * Page length for the finished check. If it is 0 or less, the next scroll replaces it with the
     * current item count.
     */
    public int pageSize = 10;

    public LoadMoreScrollListener(PullLoadMoreRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        int itemCount = layoutManager.getItemCount();
        if (pageSize <= 0) pageSize = itemCount;

        // Whatever its name, firstVisibleItem ends up holding the last visible position, which the
        // load-more check compares with the item count.
        int firstVisibleItem = 0;
        int firstCompletelyVisibleItem = 0;

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = ((GridLayoutManager) layoutManager);
            firstCompletelyVisibleItem = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
            // Prefers the last fully visible position. When no item is fully visible (-1), it
            // falls back to the last partly visible one.
            firstVisibleItem = gridLayoutManager.findLastCompletelyVisibleItemPosition();
            if (firstVisibleItem == -1)
                firstVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
        } else {
            // GridLayoutManager extends LinearLayoutManager, so the grid case must be tested
            // first. Any other manager leaves both positions at 0.
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) layoutManager);
                firstCompletelyVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                firstVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                if (firstVisibleItem == -1)
                    firstVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            } else {
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = ((StaggeredGridLayoutManager) layoutManager);
                    // One slot per span. The largest value across spans is the last fully visible
                    // position.
                    int[] lastVisibleItems = new int[staggeredGridLayoutManager.getSpanCount()];
                    staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastVisibleItems);

                    int max = lastVisibleItems[0];
                    for (int i : lastVisibleItems) {
                        if (i > max) {
                            max = i;
                        }
                    }

                    firstVisibleItem = max;
                    // The array is reused for the first partly visible position in each span, and
                    // only span 0's is kept.
                    firstCompletelyVisibleItem = staggeredGridLayoutManager.findFirstVisibleItemPositions(lastVisibleItems)[0];
                }
            }
        }

        // -1 means no item is visible, for example an empty list, and it counts as being at the
        // top like position 0.
        if(firstCompletelyVisibleItem == 0 || firstCompletelyVisibleItem == -1) {
            // Swipe is turned back on only if pull refresh is allowed, but it is turned off
            // unconditionally when not at the top.
            if(recyclerView.getPullRefreshEnable()) recyclerView.setSwipeRefreshEnable(true);
        } else {
            recyclerView.setSwipeRefreshEnable(false);
        }

        // Every condition must hold. The load-more flag is set before loadMore so that later
        // scroll events in the same gesture do not start a second load.
        if(recyclerView.getPushRefreshEnable() && !recyclerView.isRefresh() && recyclerView.hasMore() && firstVisibleItem == itemCount - 1 && !recyclerView.isLoadMore() && (dx > 0 || dy > 0)) {
            recyclerView.setIsLoadMore(true);
            recyclerView.loadMore();
        }

        // Example with pageSize 10: 20 items leave remainder 0, so not finished. 23 items leave 3,
        // so finished.
        if(itemCount % pageSize == 0) recyclerView.setHasFinished(false);
        else recyclerView.setHasFinished(true);
    }
}
