/*
 * Shows the user's pushed messages in a pull-to-refresh, load-more list and lets the user mark one
 * message or all messages as read. initView binds the views and hands messageList to the adapter,
 * initListener attaches listener objects that each receive this activity, and initData requests
 * the first page. Each request starts from LogUtils.createParams, adds messageType under toType,
 * goes through ClinicAssistantApi, and passes its result to consumer classes. The static accessors
 * at the end take the activity as a parameter and read or change its paging fields, views and
 * list.
 */
package cn.sydatra.bd.activity;

import android.widget.ImageView;
import android.widget.TextView;

import app.core.main.activity.MessagePushMarkOneReadConsumer;
import app.bd.listener.MessagePushErrorCallback;
import app.bd.listener.AppUtils;
import app.bd.listener.MessagePushCloseListener;
import app.bd.listener.MessagePushClickListener;
import app.bd.listener.MessagePushRefreshListener;
import app.bd.listener.MessagePushSuccessCallback;
import app.bd.listener.MessagePushErrorConsumer;
import app.bd.listener.MessagePushReadConsumer;
import app.core.main.adapter.MessagePushAdapter;
import clinic.assistant.api.ClinicAssistantApi;
import app.net.client.RetrofitClient;
import app.support.LogUtils;

import cn.sydatra.bd.data.MessagePushData;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:消息列表
 */

public class MessagePushActivity extends BaseActivity {
    public ImageView returnButton;
    public TextView readAllButton;

    /**
     * 消息列表控件
     */
    public PullLoadMoreRecyclerView recyclerView;

    /**
     * 消息列表适配器
     */
    public MessagePushAdapter adapter;

    public TextView emptyHintView;

    public String TAG="MessagePushActivity";

    /** 消息列表数据源 */
    public List<MessagePushData> messageList=new ArrayList<>();

    /** 消息列表页数 */
    public int pageNo=1;

    /** 消息列表页大小 */
    public int pageSize=10;

    /** 请求参数 toType 的值 */
    public int messageType=2;

    @Override
    public int getResourceId() {
        return R.layout.activity_message_push;
    }

    @Override
    public void initView() {
        emptyHintView=findViewById(R.id.tv_message_empty_hint);
        returnButton=findViewById(R.id.message_push_return);
        readAllButton=findViewById(R.id.read_by_one_click);
        recyclerView=findViewById(R.id.message_push_recycler_view);

        adapter=new MessagePushAdapter(mContext,messageList);
        recyclerView.setLinearLayout();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // initListener dereferences readAllButton, recyclerView and adapter, so it depends on
        // initView having assigned them; otherwise these calls throw NullPointerException.
        returnButton.setOnClickListener(new MessagePushCloseListener(this));

        //一键已读
        readAllButton.setOnClickListener(new MessagePushClickListener(this));

        recyclerView.setOnPullLoadMoreListener(new MessagePushRefreshListener(this));

        //单个消息已读
        adapter.onItemClickListener = data -> {

            Map map=LogUtils.createParams(MessagePushActivity.this,"");
            map.put("msgId",data.getMsgId());
            LogUtils.putIntParam(messageType, map, "toType", "token");
            LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).
                    markOneMsgHasRead(AppUtils.buildRequestBody(map))).subscribe(new MessagePushMarkOneReadConsumer(this, data)
                    , new MessagePushErrorCallback(this));
        };
    }

    @Override
    public void initData() {
        // The first load uses the initial pageNo 1 and pageSize 10.
        loadMessages();
    }

    /**
     * 加载一页消息列表
     */
    public final void loadMessages(){
        // pageNo and pageSize are read from the fields when the call is made, so a second call
        // without changing pageNo fetches the same page again.
        Map map= LogUtils.createParams(MessagePushActivity.this,"");
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        LogUtils.putIntParam(messageType,map,"toType","token");
        // Success and failure are handled by MessagePushSuccessCallback and
        // MessagePushErrorConsumer, and each receives this activity.
        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).
                getAllMsgByPage(AppUtils.buildRequestBody(map))
        ).subscribe(new MessagePushSuccessCallback(this),
                new MessagePushErrorConsumer(this));
    }

    /**
     * Returns the value it stored, e.g. setPageNo(a, 1) resets paging and yields 1.
     */
    public static int setPageNo(MessagePushActivity activity, int i) {
        activity.pageNo=i;
        return i;
    }

    public static int getPageNo(MessagePushActivity activity) {
        return activity.pageNo;
    }

    public static int nextPageNo(MessagePushActivity activity) {
        // Post-increment: returns the page number before advancing it, so with pageNo 3 it returns
        // 3 and leaves the field at 4.
        return activity.pageNo++;
    }

    public static void reloadMessages(MessagePushActivity activity) {
        activity.loadMessages();
    }

    public static String getTag(MessagePushActivity activity) {
        return activity.TAG;
    }

    /**
     * Returns the live field list, not a copy, typed as a raw List.
     */
    public static List getMessageList(MessagePushActivity activity) {
        return activity.messageList;
    }

    public static PullLoadMoreRecyclerView getRecyclerView(MessagePushActivity activity) {
        return activity.recyclerView;
    }

    public static MessagePushAdapter getAdapter(MessagePushActivity activity) {
        return activity.adapter;
    }

    public static TextView getEmptyHintView(MessagePushActivity activity) {
        return activity.emptyHintView;
    }

    public static TextView getReadAllButton(MessagePushActivity activity) {
        return activity.readAllButton;
    }

    /**
     * 请求一键已读接口
     */
    public static void requestOnceReadAll(MessagePushActivity mActivity) {
        // The mark-all request carries only the base params and toType, with no message id.
        // Success goes to MessagePushReadConsumer.
        HashMap body = LogUtils.createParams(mActivity, "");
        LogUtils.putIntParam(mActivity.messageType,body,"toType","token");
        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .markUserAllMsgHasRead(AppUtils.buildRequestBody((Map) body))).subscribe(
                //请求成功
                new MessagePushReadConsumer(mActivity), //错误处理
                new MessagePushErrorCallback(mActivity));
    }
}
