/*
 * Builds, in code, a vertical layout: a SwipeRefreshLayout wrapping a RecyclerView that takes the
 * spare height, and a hidden footer row below it. A pull calls refresh, and loadMore animates the
 * footer and calls onLoadMore; both report to the single LoadMoreListener. The flags isRefresh,
 * isLoadMore and hasMore are public, and the helpers created here receive this view, with static
 * accessors for them. Each round ends with setPullLoadMoreCompleted or one of its many aliases,
 * which clears both flags and hides the footer.
 */
package cn.sydatra.bd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bd.listener.AppUtils;
import app.ui.LoadMoreAnimatorListener;
import app.ui.LoadMoreScrollListener;
import app.ui.RefreshRunnable;

import cn.pelrino.spectrum.R;

/**
 * 下拉刷新、上拉加载更多的列表：SwipeRefreshLayout 包着 RecyclerView，下面是“加载中”的底部栏。
 */
public class PullLoadMoreRecyclerView extends LinearLayout {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public View footerView;
    public LoadMoreListener pullLoadMoreListener;
    /**
     * Starts true. setHasFinished(true) stops loadMore from doing anything, and resetLoadMore
     * opens it again.
     */
    public boolean hasMore = true;
    public boolean isRefresh = false;
    public boolean isLoadMore = false;
    /**
     * No method here sets this field. setSwipeRefreshEnable acts on the SwipeRefreshLayout itself,
     * not on this value.
     */
    public boolean pullRefreshEnable = true;
    public boolean pushRefreshEnable = true;
    public Context context;

    /**
     * 刷新和加载更多的回调
     */
    public interface LoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Adds nothing to LoadMoreListener; setOnPullLoadMoreListener accepts either type.
     */
    public interface OnPullLoadMoreListener extends LoadMoreListener {
    }

    public PullLoadMoreRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_green_dark,
                android.R.color.holo_blue_dark,
                android.R.color.holo_orange_dark);
        // A pull starts a refresh unless a load more is running.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (!isLoadMore) {
                isRefresh = true;
                refresh();
            }
        });
        recyclerView = new RecyclerView(context);
        recyclerView.setVerticalScrollBarEnabled(true);
        // Safe to fix the size because the list fills its parent, so adapter changes never resize
        // it.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 gives the list all the height the footer leaves.
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        // 底部“加载中”栏，加载更多时显示
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        int padding = AppUtils.dp2px(context, 8);
        footer.setPadding(padding, padding, padding, padding);
        footer.addView(new ProgressBar(context), new LayoutParams(AppUtils.dp2px(context, 20), AppUtils.dp2px(context, 20)));
        TextView loadMoreText = new TextView(context);
        loadMoreText.setText(R.string.loading);
        loadMoreText.setPadding(padding, 0, 0, 0);
        footer.addView(loadMoreText);
        // Starts hidden. loadMore only animates translationY and does not change visibility here,
        // while setPullLoadMoreCompleted sets GONE again.
        footer.setVisibility(View.GONE);
        footerView = footer;
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    // 供外部监听器访问的静态方法
    public static boolean isRefreshEnabled(PullLoadMoreRecyclerView view) {
        return view.pullRefreshEnable;
    }

    public static void setRefreshingState(PullLoadMoreRecyclerView view, boolean refreshing) {
        view.isRefresh = refreshing;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(PullLoadMoreRecyclerView view) {
        return view.swipeRefreshLayout;
    }

    public static View getFooterView(PullLoadMoreRecyclerView view) {
        return view.footerView;
    }

    /**
     * Either this or setLayoutManager must run first, because a RecyclerView with no layout
     * manager lays out no items.
     */
    public void setLinearLayout() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // A null adapter is ignored and the current adapter stays.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void setOnPullLoadMoreListener(LoadMoreListener listener) {
        pullLoadMoreListener = listener;
    }

    /**
     * Shows or hides the refresh indicator after the current layout pass.
     */
    public void setRefreshing(boolean isRefreshing) {
        swipeRefreshLayout.post(new RefreshRunnable(this, isRefreshing));
    }

    public boolean getPullRefreshEnable() {
        return pullRefreshEnable;
    }

    public void setSwipeRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    public void setPushRefreshEnable(boolean enable) {
        pushRefreshEnable = enable;
    }

    public boolean getPushRefreshEnable() {
        return pushRefreshEnable;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public boolean isRefreshing() {
        return swipeRefreshLayout.isRefreshing();
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasFinished(boolean finished) {
        // The inverse flag: finished true leaves hasMore false.
        hasMore = !finished;
    }

    /**
     * Does not touch isRefresh; the swipe callback sets it before calling here.
     */
    public void refresh() {
        if (pullLoadMoreListener != null) {
            pullLoadMoreListener.onRefresh();
        }
    }

    /**
     * Shows the footer and asks the listener for the next page.
     */
    public void loadMore() {
        // Checks only the listener and hasMore. It neither reads nor sets isLoadMore, which in
        // this class changes only through setIsLoadMore and setPullLoadMoreCompleted.
        if (pullLoadMoreListener != null && hasMore) {
            footerView.animate()
                    .translationY(0)
                    .setDuration(300)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new LoadMoreAnimatorListener(this))
                    .start();
            invalidate();
            pullLoadMoreListener.onLoadMore();
        }
    }

    /**
     * A refresh or a load more has finished: the indicator stops and the footer goes.
     */
    public void setPullLoadMoreCompleted() {
        isRefresh = false;
        // setRefreshing posts its work, so the spinner stops on a later loop turn, after the flags
        // here are already clear.
        setRefreshing(false);
        isLoadMore = false;
        footerView.setVisibility(View.GONE);
    }

    /**
     * Each of these aliases runs exactly setPullLoadMoreCompleted, with no other difference.
     */
    public void finishLoading() { setPullLoadMoreCompleted(); }
    public void finishLoad() { setPullLoadMoreCompleted(); }
    public void finishLoadMore() { setPullLoadMoreCompleted(); }
    public void loadComplete() { setPullLoadMoreCompleted(); }
    public void loadCompleted() { setPullLoadMoreCompleted(); }
    public void setLoadCompleted() { setPullLoadMoreCompleted(); }
    public void onLoadMoreComplete() { setPullLoadMoreCompleted(); }
    public void stopRefresh() { setPullLoadMoreCompleted(); }
    public void stopRefreshing() { setPullLoadMoreCompleted(); }
    public void stopLoadMore() { setPullLoadMoreCompleted(); }
    public void finishRefresh() { setPullLoadMoreCompleted(); }
    public void refreshComplete() { setPullLoadMoreCompleted(); }

    /**
     * A new first page: load more is possible again.
     */
    public void resetLoadMore() {
        // Only hasMore changes; flags, footer and spinner are left as they are.
        hasMore = true;
    }

    public void resetLoadState() { resetLoadMore(); }
    public void reset() { resetLoadMore(); }
    /**
     * In spite of its name, this only reopens load more: it shows no spinner and calls no
     * listener.
     */
    public void startRefreshing() { resetLoadMore(); }
}
