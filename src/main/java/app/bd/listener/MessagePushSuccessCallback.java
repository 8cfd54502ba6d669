/*
 * Applies one page of the message list response. The first page replaces the list, later pages
 * append to it, and the page number moves on only when a page brings items. The refresh and
 * load-more indicators are then stopped, and the list, empty hint and read-all button are switched
 * to match whether any messages are held. Finally the response is passed to the base
 * SuccessConsumer.
 */
package app.bd.listener;

import android.view.View;

import app.rx.handler.SuccessConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.MessagePushActivity;
import cn.sydatra.bd.data.MessagePushData;
import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.spectrum.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sydatra.base.view.BaseActivity;

/**
 * 消息列表请求结果的回调
 */
public class MessagePushSuccessCallback extends SuccessConsumer {

    public final MessagePushActivity activity;

    public MessagePushSuccessCallback(MessagePushActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        activity.dismissLoadingDialog();
        // 请求结果回调
        if (LogUtils.checkResponse(data, LogUtils.buildMessage("getMessagePushDate data="), MessagePushActivity.getTag(activity), "40001")) {
            // This branch runs only when checkResponse accepts the response. Otherwise the list is
            // left as it was, and only the indicator and display updates below run.
            JsonArray results = LogUtils.getResultsArray(data, "results");
            // 第一页，清空历史数据，并将刷新画面进行复原
            if (MessagePushActivity.getPageNo(activity) == 1) {
                MessagePushActivity.getMessageList(activity).clear();
                // The refresh indicator is stopped only for page 1, which matches onRefresh, the
                // path that resets the page number to 1.
                MessagePushActivity.getRecyclerView(activity).stopRefresh();
            }
            // 本页数量大于0，更新页码并将此次数据添加到列表中
            if (results != null && results.size() > 0) {
                // Example: page 1 returning 10 items clears the list, adds 10 and moves to the
                // next page. An empty page adds nothing and leaves the page number, so the next
                // load more asks for the same page again.
                MessagePushActivity.nextPageNo(activity);
                for (JsonElement item : results) {
                    MessagePushData travelPointData = BaseActivity.gson.fromJson(
                            item, MessagePushData.class);
                    MessagePushActivity.getMessageList(activity).add(travelPointData);
                }
            }
        }
        // 停止加载更多
        MessagePushActivity.getRecyclerView(activity).stopLoadMore();
        // 更新列表显示状态
        if (MessagePushActivity.getMessageList(activity) == null || MessagePushActivity.getMessageList(activity).size() <= 0) {
            // With no messages the read-all button is disabled and given a different background,
            // so it cannot be pressed on an empty list.
            MessagePushActivity.getRecyclerView(activity).setVisibility(View.GONE);
            MessagePushActivity.getEmptyHintView(activity).setVisibility(View.VISIBLE);
            MessagePushActivity.getReadAllButton(activity).setBackgroundResource(R.drawable.bg_e4e6ea_c9ccd2_26_shape);
            MessagePushActivity.getReadAllButton(activity).setEnabled(false);
        } else {
            MessagePushActivity.getRecyclerView(activity).setVisibility(View.VISIBLE);
            MessagePushActivity.getAdapter(activity).notifyDataSetChanged();
            MessagePushActivity.getEmptyHintView(activity).setVisibility(View.GONE);
            MessagePushActivity.getReadAllButton(activity).setBackgroundResource(R.drawable.bg_5292f8_4572db_26_shape);
            MessagePushActivity.getReadAllButton(activity).setEnabled(true);
        }
        super.accept2(data);
    }
}
