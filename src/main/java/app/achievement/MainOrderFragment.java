/*
 * Shows three order sections: orders waiting to be received, samples waiting to be received and
 * orders waiting to be sent, all fed from one ReceAndSendData response. initListeners finds the
 * views and binds each RecyclerView to an adapter over a list the fragment owns. initData then
 * attaches listeners to the two swipe layouts and the navigation icon, so it needs those views to
 * exist first. onResume calls loadData, which picks the endpoint by teamMemberId and subscribes a
 * success and an error consumer. The static setReceAndSendData and refreshOrderViews let such
 * handlers store a response and redraw the sections from it.
 */
package app.achievement;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.adapter.BaseEvent;
import clinic.assistant.api.ClinicAssistantApi;
import app.bd.listener.AppUtils;
import app.core.biz.order.PushOrderAdapter;
import app.core.biz.order.ReceiveOrderAdapter;
import app.core.biz.order.ReceiveSampleAdapter;
import app.init.AppInitHelper;
import app.net.client.RetrofitClient;

import cn.sydatra.bd.data.ReceAndSendData;
import cn.sydatra.bd.view.XLinearLayoutManager;
import cn.pelrino.spectrum.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.support.LogUtils;
import app.base.fragment.BaseFragment;

public class MainOrderFragment extends BaseFragment {
    /**
     * Log tag, passed to the request consumers in loadData and exposed through getLogTag.
     */
    public String tag = "MainOrderFragment";

    public SwipeRefreshLayout refreshLayout;
    public SwipeRefreshLayout emptyRefreshLayout;

    /**
     * Backing list handed to pushAdapter; refreshOrderViews refills this same object with clear
     * and addAll instead of assigning a new list.
     */
    public List<ReceAndSendData.SendListData> sendList = new ArrayList<>();
    public TextView waitPushOrderNumText;
    public RecyclerView pushListView;
    public PushOrderAdapter pushAdapter;

    /**
     * Backing list handed to orderAdapter, refilled in place in the same way.
     */
    public List<ReceAndSendData.ReceiveListData> receiveList = new ArrayList<>();
    public TextView waitReceiveOrderNumText;
    public RecyclerView receiveListView;
    public ReceiveOrderAdapter orderAdapter;

    /**
     * Backing list handed to sampleAdapter; it holds ReceiveListData, the same element type as
     * receiveList.
     */
    public List<ReceAndSendData.ReceiveListData> takeList=new ArrayList<>();
    public TextView waitReceiveSampleNumText;
    public RecyclerView receiveSampleListView;
    public ReceiveSampleAdapter sampleAdapter;

    public NestedScrollView scrollView;
    public LinearLayout sendSampleLayout;
    public LinearLayout receiveSampleLayout;
    public LinearLayout receiveOrderLayout;
    public ImageView navigationIcon;

    /**
     * Latest stored response; it is null until setReceAndSendData runs, and refreshOrderViews
     * treats null as having no data.
     */
    public ReceAndSendData receAndSendData;//订单列表

    /**
     * 0 means the signed-in user's own orders. A positive value read from the arguments switches
     * loadData to the per-member endpoint and is copied into all three adapters.
     */
    public int teamMemberId = 0;

    public static String getLogTag(MainOrderFragment fragment) {
        return fragment.tag;
    }

    /*
    根据订单数据刷新待收订单、待收样本和待派送三个列表
     */
    public static void refreshOrderViews(MainOrderFragment fragment) {
        // Data is shown when at least one of the three sublists is non-null and non-empty. For
        // example, an empty receive list, a take list with 2 items and a null send list still take
        // this branch.
        ReceAndSendData data = fragment.receAndSendData;
        if (data != null && (data.getReceiveList() != null && data.getReceiveList().size() > 0
                || data.getTakeList() != null && data.getTakeList().size() > 0
                || data.getSendList() != null && data.getSendList().size() > 0)) {
            fragment.scrollView.setVisibility(View.VISIBLE);
            fragment.emptyRefreshLayout.setVisibility(View.GONE);

            // Each section clears its list before copying, so a null sublist leaves that section
            // empty rather than holding the previous response.
            fragment.receiveList.clear();
            if (data.getReceiveList() != null) {
                fragment.receiveList.addAll(data.getReceiveList());
            }
            fragment.orderAdapter.notifyDataSetChanged();
            // getString needs an attached fragment. When detached, the lists and visibility still
            // update but the count text keeps its old value.
            if (fragment.isAdded()) {
                String format = fragment.getString(R.string.total_order);
                int orderCount = 0;
                // The total adds up getOrderCnt per item, not the number of items: two items with
                // counts 3 and 2 format 5 into total_order.
                for (ReceAndSendData.ReceiveListData item : fragment.receiveList) {
                    orderCount += item.getOrderCnt();
                }
                fragment.waitReceiveOrderNumText.setText(String.format(format, orderCount));
            }
            // Each section's layout is hidden when its own list is empty, so one section can be
            // hidden while the others show.
            if (fragment.receiveList.size() > 0) {
                fragment.receiveOrderLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.receiveOrderLayout.setVisibility(View.GONE);
            }

            fragment.takeList.clear();
            if (data.getTakeList() != null) {
                fragment.takeList.addAll(data.getTakeList());
            }
            fragment.sampleAdapter.notifyDataSetChanged();
            if (fragment.isAdded()) {
                String format = fragment.getString(R.string.total_order);
                int orderCount = 0;
                for (ReceAndSendData.ReceiveListData item : fragment.takeList) {
                    orderCount += item.getOrderCnt();
                }
                fragment.waitReceiveSampleNumText.setText(String.format(format, orderCount));
            }
            if (fragment.takeList.size() > 0) {
                fragment.receiveSampleLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.receiveSampleLayout.setVisibility(View.GONE);
            }

            // The update event is posted after the receive and sample lists are refilled but
            // before the send list is, on every redraw that has data.
            AppUtils.postEvent(new BaseEvent("UPDATE_REC_AND_SEND_LIST"));

            fragment.sendList.clear();
            if (data.getSendList() != null) {
                fragment.sendList.addAll(data.getSendList());
            }
            fragment.pushAdapter.notifyDataSetChanged();
            if (fragment.isAdded()) {
                String format = fragment.getString(R.string.total_order);
                int orderCount = 0;
                for (ReceAndSendData.SendListData item : fragment.sendList) {
                    orderCount += item.getOrderCnt();
                }
                fragment.waitPushOrderNumText.setText(String.format(format, orderCount));
            }
            if (fragment.sendList.size() > 0) {
                fragment.sendSampleLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.sendSampleLayout.setVisibility(View.GONE);
            }
        } else {
            // With no data, the lists and counts are not touched; the adapters keep their old
            // items behind the hidden scroll view.
            fragment.scrollView.setVisibility(View.GONE);
            fragment.emptyRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    public static SwipeRefreshLayout getRefreshLayout(MainOrderFragment fragment) {
        return fragment.refreshLayout;
    }

    public static SwipeRefreshLayout getEmptyRefreshLayout(MainOrderFragment fragment) {
        return fragment.emptyRefreshLayout;
    }

    public static ReceAndSendData setReceAndSendData(MainOrderFragment fragment, ReceAndSendData receAndSendData) {
        // Returns the value it stores so a caller can use it inline.
        fragment.receAndSendData = receAndSendData;
        return receAndSendData;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // args must not be null, or getInt throws; a missing key gives 0. This has to run before
        // initListeners, which copies teamMemberId into the adapters when it creates them.
        teamMemberId = args.getInt("teamMemberId");
    }

    @Override
    public void initData() {
        // The content layout and the empty-state layout each get their own refresh listener.
        refreshLayout.setOnRefreshListener(new ReceiveSendRefreshListener(this));
        emptyRefreshLayout.setOnRefreshListener(new WaitReceiveRefreshListener(this));
        // navigationIcon is only assigned at the end of initListeners, so this line fails if
        // initData runs first.
        navigationIcon.setOnClickListener(new FragmentShareClickListener(this));
    }

    @Override
    public void initListeners() {
        // Finds every view and builds the three adapters; all later steps depend on these fields
        // being set here.
        scrollView = rootView.findViewById(R.id.scv_data);

        waitReceiveOrderNumText = rootView.findViewById(R.id.tv_wait_receiver_order_num);
        waitReceiveSampleNumText=rootView.findViewById(R.id.tv_wait_receiver_sample_num);
        waitPushOrderNumText = rootView.findViewById(R.id.tv_wait_push_order_num);

        receiveListView = rootView.findViewById(R.id.rv_wait_receiver_list);
        receiveSampleListView=rootView.findViewById(R.id.rv_wait_receiver_sample_list);

        pushListView = rootView.findViewById(R.id.rv_wait_push_list);

        sendSampleLayout = rootView.findViewById(R.id.send_sample_layout);
        receiveSampleLayout=rootView.findViewById(R.id.receiver_sample_layout);

        receiveOrderLayout=rootView.findViewById(R.id.receiver_order_layout);

        refreshLayout = rootView.findViewById(R.id.srv_layout);
        emptyRefreshLayout = rootView.findViewById(R.id.srv_empty_layout);

        RelativeLayout selectLayout = rootView.findViewById(R.id.rl_select_layout);

        refreshLayout.setColorSchemeResources(android.R.color.holo_green_dark, android.R.color.holo_blue_dark,
                android.R.color.holo_orange_dark);
        emptyRefreshLayout.setColorSchemeResources(android.R.color.holo_green_dark, android.R.color.holo_blue_dark,
                android.R.color.holo_orange_dark);
        // The empty layout starts hidden until refreshOrderViews finds no data.
        emptyRefreshLayout.setVisibility(View.GONE);

        receiveListView.setLayoutManager(new XLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Nested scrolling is off so each list lays out inside the NestedScrollView instead of
        // scrolling on its own.
        receiveListView.setNestedScrollingEnabled(false);
        orderAdapter = new ReceiveOrderAdapter(context, receiveList);
        // The member id is copied once, when the adapter is created; later changes to teamMemberId
        // do not reach it.
        orderAdapter.teamMemberId = teamMemberId;
        receiveListView.setAdapter(orderAdapter);
        //待收样本
        //样本的recylerView
        receiveSampleListView.setLayoutManager(new XLinearLayoutManager(context,RecyclerView.VERTICAL,false));
        receiveSampleListView.setNestedScrollingEnabled(false);
        sampleAdapter = new ReceiveSampleAdapter(context,takeList);
        sampleAdapter.teamMemberId = teamMemberId;
        receiveSampleListView.setAdapter(sampleAdapter);

        pushListView.setLayoutManager(new XLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        pushListView.setNestedScrollingEnabled(false);
        pushAdapter = new PushOrderAdapter(context, sendList);
        pushAdapter.teamMemberId = teamMemberId;
        pushListView.setAdapter(pushAdapter);

        navigationIcon = rootView.findViewById(R.id.iv_navigation);


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_order;
    }

    @Override
    public void initOthers() {
    }

    /*
    loadData（）调用的两个界面
    1：ReceiveSendSuccess
    2：WaitReceiveSendSuccess
     */
    public void loadData() {
        // A positive member id sends a map that putWithToken fills under the bdUserId and token
        // keys to the per-member endpoint; otherwise only the token is sent to the own-orders
        // endpoint.
        if (teamMemberId > 0) {
            HashMap<String, Object> map = new HashMap<>();
            LogUtils.putWithToken(teamMemberId, map, "bdUserId", "token");
            //进行订单列表的展示
            LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getOrderListOfWaitReAcSeWithBd(AppUtils.toRequestBody(map)))
                    .subscribe(new WaitReceiveSendSuccess(this, tag), new WaitReceiveSendError(this, tag));
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("token", AppInitHelper.getToken());

            // Each branch subscribes its own pair of consumers, each given this fragment and its
            // tag.
            LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getReceiveAndSendOrderList(AppUtils.toRequestBody(params)))
                    .subscribe(new ReceiveSendSuccess(this, tag), new ReceiveSendError(this, tag));

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from another screen refetches all three
        // sections.
        loadData();
    }
}
