/*
 * Shows a paged list of logistics orders for one clinic, with deletion and a brand lookup per
 * item. launch passes clinicName and clinicId as extras, and initIntentData reads them back. Every
 * onResume sets page back to 1 and calls loadOrders. The order-list, brand, delete and error
 * callbacks are constructed with the activity and can reach its list, adapter, page and dialog
 * through the static accessors. showEmpty switches between the list and the empty layout.
 */
package cn.sydatra.bd.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.init.AppInitHelper;
import app.order.LogisticsAdapter;
import clinic.assistant.api.ClinicAssistantApi;
import app.bd.listener.AppUtils;
import app.bd.listener.LogisticsBrandsCallback;
import app.bd.listener.LogisticsCenterClickListener;
import app.bd.listener.LogisticsCenterDeleteHandler;
import app.bd.listener.LogisticsCenterErrorConsumer;
import app.bd.listener.LogisticsCenterErrorConsumerAlt;
import app.bd.listener.LogisticsCenterErrorHandler;
import app.bd.listener.LogisticsListConsumer;
import app.bd.listener.LogisticsRefreshListener;
import app.bd.listener.LogisticsSelectListener;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;

import app.support.LogUtils;

import cn.sydatra.bd.data.LabBrandData;
import cn.sydatra.bd.data.LogisticsOrderData;
import cn.sydatra.bd.view.CommonEmptyLayout;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogisticsCenterActivity extends BaseActivity{


    public CommonEmptyLayout emptyLayout;
    /**
     * 添加按钮
     */
    public View addButton;

    public PullLoadMoreRecyclerView recyclerView;
    public LogisticsAdapter adapter;
    /**
     * This list instance is passed to the adapter in initView, and getOrderList hands the same
     * instance to outside callers.
     */
    public List<LogisticsOrderData> orderList = new ArrayList<>();
    public List<LabBrandData> brandList = new ArrayList<>();

    /**
     * Page numbers start at 1. Each request asks for pageSize (20) orders of the current page.
     */
    public int page = 1;
    public int pageSize = 20;

    /**
     * 服务诊所名称
     */
    public String clinicName;
    /**
     * 服务诊所ID
     */
    public String clinicId;

    public Dialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics_center;
    }

    @Override
    public void initIntentData() {
        // The keys must match those written in launch. If an extra is missing, the field is null.
        clinicName = getIntent().getStringExtra("clinicName");
        clinicId = getIntent().getStringExtra("clinicId");
    }

    @Override
    public void initView() {
        emptyLayout = findViewById(R.id.cel_empty_layout);
        addButton = findViewById(R.id.v_add);
        recyclerView = findViewById(R.id.rv_logistics_order_list);

        // The adapter receives orderList itself, which is why the list is built at field
        // initialisation before initView runs.
        adapter = new LogisticsAdapter(context, R.layout.item_logistics_center, orderList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLinearLayout();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // 下拉刷新与加载更多
        recyclerView.setOnPullLoadMoreListener(new LogisticsRefreshListener(this));
        // 列表项回调
        adapter.onItemSelectListener = new LogisticsSelectListener(this);
        // 添加按钮点击
        addButton.setOnClickListener(new LogisticsCenterClickListener(this));
    }

    /**
     * Starts the screen with the two extras that initIntentData reads.
     */
    public static void launch(Context context, String clinicName, String clinicId) {
        Intent intent = new Intent(context, LogisticsCenterActivity.class);
        intent.putExtra("clinicName", clinicName);
        intent.putExtra("clinicId", clinicId);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the loading dialog on destroy keeps it from outliving the screen.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen always restarts from the first page instead of keeping the
        // earlier paging position.
        page = 1;
        // The refresh indicator is turned on before the request, and the result callbacks hold the
        // activity.
        recyclerView.setRefreshing(true);
        loadOrders();
    }

    /**
     * 获取该代表下诊所的物流信息
     */
    public final void loadOrders() {
        // The body carries the user id, clinic id, current page, page size and token. Results go
        // to LogisticsListConsumer and errors to LogisticsCenterErrorHandler.
        Map<String, Object> map = new HashMap<>();
        map.put("assistantId", AppInitHelper.getUserId());
        map.put("clinicId", clinicId);
        map.put("pageNo", page);
        map.put("pageSize", pageSize);
        map.put("token", AppInitHelper.getToken());
        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getLogisticsOrderList(AppUtils.buildRequestBody(map))
                .compose(new SchedulerTransformer())
                .subscribe(new LogisticsListConsumer(this), new LogisticsCenterErrorHandler(this));
    }

    /**
     * position and tag are not sent to the server. They are passed on to LogisticsBrandsCallback
     * so the result can be tied to the item that asked for it.
     */
    public final void loadLabBrands(int position, String tag) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", clinicId);
        map.put("token", AppInitHelper.getToken());
        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).queryBrands(AppUtils.buildRequestBody(map))
                .compose(new SchedulerTransformer())
                .subscribe(new LogisticsBrandsCallback(this, position, tag), new LogisticsCenterErrorConsumerAlt(this));
    }

    public static int getPage(LogisticsCenterActivity activity) {
        return activity.page;
    }

    /**
     * Post-increment returns the old value: with page at 1 the call returns 1 and leaves page at
     * 2.
     */
    public static int incrementPage(LogisticsCenterActivity activity) {
        return activity.page++;
    }

    public static void requestOrders(LogisticsCenterActivity activity) {
        activity.loadOrders();
    }

    public static String getClinicName(LogisticsCenterActivity activity) {
        return activity.clinicName;
    }

    public static String getClinicId(LogisticsCenterActivity activity) {
        return activity.clinicId;
    }

    public static Dialog getLoadingDialog(LogisticsCenterActivity activity) {
        return activity.loadingDialog;
    }

    public static PullLoadMoreRecyclerView getRecyclerView(LogisticsCenterActivity activity) {
        return activity.recyclerView;
    }

    public static List getOrderList(LogisticsCenterActivity activity) {
        return activity.orderList;
    }

    public static LogisticsAdapter getAdapter(LogisticsCenterActivity activity) {
        return activity.adapter;
    }

    public static List getBrandList(LogisticsCenterActivity activity) {
        return activity.brandList;
    }

    public static int setPage(LogisticsCenterActivity activity, int page) {
        activity.page = page;
        return page;
    }

    public static Dialog setLoadingDialog(LogisticsCenterActivity activity, Dialog dialog) {
        activity.loadingDialog = dialog;
        return dialog;
    }

    public static void requestLabBrands(LogisticsCenterActivity activity, int position, String tag) {
        activity.loadLabBrands(position, tag);
    }

    /**
     * The loading dialog is shown before the delete request. LogisticsCenterDeleteHandler receives
     * the result, and LogisticsCenterErrorConsumer receives any error.
     */
    public static void deleteOrder(LogisticsCenterActivity activity, String orderId) {
        activity.showLoading("");
        Map<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        map.put("token", AppInitHelper.getToken());
        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).deleteLogisticsOrder(AppUtils.buildRequestBody(map)))
                .subscribe(new LogisticsCenterDeleteHandler(activity), new LogisticsCenterErrorConsumer(activity));
    }

    /**
     * 切换列表与空布局的显示
     */
    public static void showEmpty(LogisticsCenterActivity activity, boolean isEmpty) {
        // The two views always get opposite visibility: the list is visible when isEmpty is false,
        // and the empty layout when it is true.
        activity.setViewVisible(activity.recyclerView, !isEmpty);
        activity.setViewVisible(activity.emptyLayout, isEmpty);
    }
}
