/*
 * Shows a paged list of pushed messages in a pull-to-load-more recycler view and sends three kinds
 * of requests: a page load, a refresh and a click report for one message. Every request carries
 * toType and the token; the page load also sends pageNo and pageSize. Results go to separate
 * consumer classes built with the activity, and the static accessors expose the list, adapter,
 * views and page counter so code outside the class can act on them.
 */
package cn.pelrino.spectrum.activity;

import android.widget.ImageView;
import android.widget.TextView;

import core.lib.net.api.ApiClient;
import core.lib.ui.adapter.MessagePushAdapter;
import core.lib.ui.listener.MessageBackClickListener;
import core.lib.ui.listener.MessageClickConsumer;
import core.lib.ui.listener.MessageClickErrorConsumer;
import core.lib.ui.listener.MessagePageConsumer;
import core.lib.ui.listener.MessagePageErrorConsumer;
import core.lib.ui.listener.MessagePullLoadMoreListener;
import core.lib.ui.listener.MessageRefreshConsumer;
import core.lib.ui.listener.MessageRefreshErrorConsumer;
import core.lib.ui.listener.MessageRightButtonClickListener;
import core.lib.util.CommonUtils;
import gen.support.code.outline.OutlineSupport;

import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.MessagePushData;
import cn.pelrino.spectrum.view.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessagePushActivity extends BaseActivity {

    public String TAG = "MessagePushActivity";
    public List<MessagePushData> messageList = new ArrayList<>();
    /**
     * Starts at 1 and is read when loadMessagePage builds its map; pageSize fixes 10 items per
     * request.
     */
    public int pageNo = 1;
    public int pageSize = 10;
    /**
     * Sent under "toType" with every request in this class.
     */
    public int toType = 2;

    public TextView titleText;
    public ImageView backButton;
    public TextView rightButtonText;

    public PullLoadMoreRecyclerView messageRecyclerView;
    public MessagePushAdapter messageAdapter;

    // Static accessors used by the listener classes.
    public static int setPageNo(MessagePushActivity activity, int pageNo) {
        activity.pageNo = pageNo;
        return pageNo;
    }

    public static int pageNoOf(MessagePushActivity activity) {
        return activity.pageNo;
    }

    /**
     * Post-increment: returns the page number before the increase, so with pageNo 3 it returns 3
     * and leaves the field at 4.
     */
    public static int incrementPageNo(MessagePushActivity activity) {
        return activity.pageNo++;
    }

    public static void loadMessagePageFor(MessagePushActivity activity) {
        activity.loadMessagePage();
    }

    public static String tagOf(MessagePushActivity activity) {
        return activity.TAG;
    }

    public static List messageListOf(MessagePushActivity activity) {
        return activity.messageList;
    }

    public static PullLoadMoreRecyclerView recyclerViewOf(MessagePushActivity activity) {
        return activity.messageRecyclerView;
    }

    public static MessagePushAdapter adapterOf(MessagePushActivity activity) {
        return activity.messageAdapter;
    }

    public static TextView titleTextOf(MessagePushActivity activity) {
        return activity.titleText;
    }

    public static TextView rightButtonTextOf(MessagePushActivity activity) {
        return activity.rightButtonText;
    }

    @Override
    public int getLayoutId() {
        return 2131492914;
    }

    @Override
    public void initViews() {
        titleText = (TextView) findViewById(2131296969);
        backButton = (ImageView) findViewById(2131296604);
        rightButtonText = (TextView) findViewById(2131296686);
        messageRecyclerView = (PullLoadMoreRecyclerView) findViewById(2131296603);
        // messageList is the list handed to the adapter and the same one messageListOf returns.
        messageAdapter = new MessagePushAdapter(context, messageList);
        messageRecyclerView.useLinearLayout();
        messageRecyclerView.setAdapter(messageAdapter);
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(new MessageBackClickListener(this));
        rightButtonText.setOnClickListener(new MessageRightButtonClickListener(this));
        messageRecyclerView.setOnPullLoadMoreListener(new MessagePullLoadMoreListener(this));
        // Each item click posts the item's msgId with toType and the token; MessageClickConsumer
        // is built with the clicked item as well as the activity.
        messageAdapter.itemClickListener = messagePushData -> {
            Map<String, Object> param = OutlineSupport.newParams(this, "");
            param.put("msgId", messagePushData.getMsgId());
            OutlineSupport.putIntAndToken(toType, param, "toType", "token");
            OutlineSupport.schedule(ApiClient.ApiServiceHolder.INSTANCE.getService().postMessageClick(CommonUtils.toRequestBody(param)))
                    .subscribe(new MessageClickConsumer(this, messagePushData), new MessageClickErrorConsumer(this));
        };
    }

    @Override
    public void loadData() {
        // The first load uses the initial pageNo of 1.
        loadMessagePage();
    }

    /**
     * Sends only toType and the token, with no page fields, and routes its results to the refresh
     * consumers rather than the page consumers.
     */
    public static void refreshMessageList(MessagePushActivity activity) {
        Map<String, Object> param = OutlineSupport.newParams(activity, "");
        OutlineSupport.putIntAndToken(activity.toType, param, "toType", "token");
        OutlineSupport.schedule(ApiClient.ApiServiceHolder.INSTANCE.getService().postMessageRefresh(CommonUtils.toRequestBody(param)))
                .subscribe(new MessageRefreshConsumer(activity), new MessageRefreshErrorConsumer(activity));
    }

    /**
     * pageNo is read when the map is built, so moving to another page means changing pageNo before
     * this runs.
     */
    public final void loadMessagePage() {
        Map<String, Object> param = OutlineSupport.newParams(this, "");
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        OutlineSupport.putIntAndToken(toType, param, "toType", "token");
        OutlineSupport.schedule(ApiClient.ApiServiceHolder.INSTANCE.getService().getMessagePage(CommonUtils.toRequestBody(param)))
                .subscribe(new MessagePageConsumer(this), new MessagePageErrorConsumer(this));
    }
}
