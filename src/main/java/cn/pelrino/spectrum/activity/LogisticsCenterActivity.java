/*
 * Shows a clinic's logistics orders as a paged, pull-to-load list, with an empty layout and a
 * retry view. launch passes the clinic name and id as extras, and initIntentData reads them back
 * under the same keys. Each onResume resets to page 1 and reloads. loadOrders, fetchItems and
 * loadOrderDetail post JSON request bodies with the session token, and hand the results to action
 * classes bound to this activity, which can update the shared orders list and paging fields.
 */
package cn.pelrino.spectrum.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import core.app.util.CommonUtils;
import core.app.net.api.ApiClient;
import core.app.net.api.ResponseTransformer;
import core.app.session.AppSession;
import core.app.ui.listener.BrandsErrorAction;
import core.app.ui.listener.BrandsSuccessAction;
import core.app.ui.listener.DetailErrorAction;
import core.app.ui.listener.DetailSuccessAction;
import core.app.ui.listener.ItemClickListener;
import core.app.ui.listener.OrdersErrorAction;
import core.app.ui.listener.OrdersSuccessAction;
import core.app.ui.listener.PullLoadListener;
import core.app.ui.listener.RetryClickListener;
import core.app.ui.adapter.LogisticsAdapter;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.LabBrandData;
import cn.pelrino.spectrum.data.LogisticsOrderData;
import cn.pelrino.spectrum.view.CommonEmptyLayout;
import cn.pelrino.spectrum.view.PullLoadMoreRecyclerView;

import support.ui.common.util.ParamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 物流信息中心
 */
public class LogisticsCenterActivity extends BaseActivity {

    public PullLoadMoreRecyclerView listView;
    public CommonEmptyLayout emptyLayout;
    public View retryView;

    public String clinicId;
    public String clinicName;
    public LogisticsAdapter adapter;
    /**
     * The adapter is built on this same list object, so changes to it are what the list shows once
     * the adapter is notified.
     */
    public List<LogisticsOrderData> orders = new ArrayList<>();
    public List<LabBrandData> brands = new ArrayList<>();
    /**
     * Pages are counted from 1, and onResume resets to 1 before each reload.
     */
    public int pageNo = 1;
    public int pageSize = 20;
    public Dialog dialog;

    @Override
    public void initIntentData() {
        // These keys must match the extras written by launch.
        clinicName = getIntent().getStringExtra("clinicName");
        clinicId = getIntent().getStringExtra("clinicId");
    }

    @Override
    public void initListener() {
        // This uses listView, adapter and retryView, so initView must have run first.
        listView.setOnPullLoadMoreListener(new PullLoadListener(this));
        adapter.onItemClickListener = new ItemClickListener(this);
        retryView.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    public void initView() {
        emptyLayout = (CommonEmptyLayout) findViewById(R.id.emptyLayout);
        retryView = findViewById(R.id.retryView);
        listView = (PullLoadMoreRecyclerView) findViewById(R.id.rv_spectrum_list);
        // Builds the adapter on the orders field itself rather than on a copy.
        adapter = new LogisticsAdapter(context, R.layout.item_logistics, orders);
        listView.setAdapter(adapter);
        listView.setup();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics_center;
    }

    public static void launch(Context context, String clinicName, String clinicId) {
        Intent intent = new Intent(context, LogisticsCenterActivity.class);
        intent.putExtra("clinicName", clinicName);
        intent.putExtra("clinicId", clinicId);
        context.startActivity(intent);
    }

    /**
     * Looks up the clinic's lab brands. It passes index and logisticsCode to BrandsSuccessAction,
     * so the result can be tied to the item that asked for it.
     */
    public final void fetchItems(int index, String logisticsCode) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("id", clinicId);
        params.put("token", AppSession.getToken());

        ApiClient.Holder.INSTANCE.getApiService().getLabBrands(CommonUtils.toRequestBody(params))
                .compose(new ResponseTransformer())
                .subscribe(new BrandsSuccessAction(this, index, logisticsCode),
                        new BrandsErrorAction(this)
                );
    }

    /**
     * Requests page pageNo of size pageSize for the current assistant and clinic, for example page
     * 1 with 20 orders after onResume.
     */
    public final void loadOrders() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("assistantId", AppSession.getAssistantId());
        params.put("clinicId", clinicId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("token", AppSession.getToken());

        ApiClient.Holder.INSTANCE.getApiService().getLogisticsOrders(CommonUtils.toRequestBody(params))
                .compose(new ResponseTransformer())
                .subscribe(new OrdersSuccessAction(this),
                        new OrdersErrorAction(this)
                );
    }

    /**
     * Shows the loading indicator first, then runs the request through ParamUtils.applySchedulers
     * instead of ResponseTransformer.
     */
    public static void loadOrderDetail(LogisticsCenterActivity activity, String orderId) {
        activity.showLoading("");
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", orderId);
        params.put("token", AppSession.getToken());

        ParamUtils.applySchedulers(ApiClient.Holder.INSTANCE.getApiService().getOrderDetail(CommonUtils.toRequestBody(params)))
                .subscribe(new DetailSuccessAction(activity),
                        new DetailErrorAction(activity)
                );
    }

    // shows either the list or the empty layout
    public static void showEmptyLayout(LogisticsCenterActivity activity, boolean empty) {
        // The two calls take opposite flags, so exactly one of the list and the empty layout is
        // visible.
        activity.setViewVisible(activity.listView, !empty);
        activity.setViewVisible(activity.emptyLayout, empty);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen always starts from the first page with the refresh indicator on,
        // then reloads the list.
        pageNo = 1;
        listView.setRefreshing(true);
        loadOrders();
    }
}
