/*
 * Pull-to-refresh and load-more handler for the message list. Refresh resets the page number to 1
 * before reloading; load more reloads with whatever page number is current.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.MessagePushActivity;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;

/**
 * 刷新/加载消息列表数据的回调监听
 */
public class MessagePushRefreshListener implements PullLoadMoreRecyclerView.LoadMoreListener {

    public final MessagePushActivity activity;

    public MessagePushRefreshListener(MessagePushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // 刷新消息列表
        MessagePushActivity.setPageNo(activity, 1);
        MessagePushActivity.reloadMessages(activity);
    }

    /**
     * Load more depends on MessagePushSuccessCallback having advanced the page number after each
     * non-empty page.
     */
    @Override
    public void onLoadMore() {
        // 加载下一页
        MessagePushActivity.reloadMessages(activity);
    }
}
