/*
 * Pages through the add-on orders of one parent order. getIntentData reads the parent id, initView
 * builds the adapter over the orders list, and loadData sends the first request. The pull/load
 * listener drives every later request. Replies go to AddOrderCodeCallback and
 * AddOrderCodeErrorCallback, which reach orders, pageNo and the recycler view through the static
 * accessors. Those three fields are the state all these classes share.
 */
package cn.sydatra.bd.activity;

import app.bd.listener.AddOrderCodeCallback;
import app.bd.listener.AddOrderCodeErrorCallback;
import app.bd.listener.AddOrderCodeLoadListener;
import app.bd.listener.AppUtils;
import app.init.AppInitHelper;
import app.net.client.RetrofitClient;
import app.order.AddOrderCodeAdapter;
import app.support.LogUtils;
import clinic.assistant.api.ClinicAssistantApi;

import cn.sydatra.bd.data.AddOrderCodeData;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加单记录：一个订单（extra "orderId"）下的全部加单，分页显示。
 */
public class AddOrderCodeActivity extends BaseActivity {

    /**
     * Log tag handed to the callbacks through getTag.
     */
    public String TAG = "AddOrderCodeActivity";

    public PullLoadMoreRecyclerView orderRecyclerView;
    public AddOrderCodeAdapter orderAdapter;
    /**
     * The list the adapter is built over and the callbacks add rows to.
     */
    public List<AddOrderCodeData.ResultsData> orders = new ArrayList<>();

    /**
     * 父订单 id，缺省为 0
     */
    public int orderId;
    /**
     * Page requested next. It starts at 1 and is changed only through the static accessors.
     */
    public int pageNo = 1;
    /**
     * Every request asks for 20 rows.
     */
    public int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_order_code;
    }

    @Override
    public void getIntentData() {
        // A missing extra gives 0, which is still sent as parentOrderId.
        orderId = getIntent().getIntExtra("orderId", 0);
    }

    @Override
    public void initView() {
        orderRecyclerView = findViewById(R.id.rv_order_list);
        orderRecyclerView.setLinearLayout();
        // Built over the orders list itself, so rows added to orders are the ones this adapter
        // shows.
        orderAdapter = new AddOrderCodeAdapter(context, orders);
        orderRecyclerView.setAdapter(orderAdapter);
    }

    @Override
    public void initListener() {
        orderRecyclerView.setOnPullLoadMoreListener(new AddOrderCodeLoadListener(this));
    }

    @Override
    public void loadData() {
        // Turns the refresh indicator on before the first request goes out.
        orderRecyclerView.setRefreshing(true);
        loadOrders();
    }

    /**
     * Requests page pageNo; AddOrderCodeCallback appends the rows and advances pageNo.
     */
    public final void loadOrders() {
        // pageNo is read when the request is built, so whatever the accessors set before
        // reloadOrders decides the page fetched.
        Map<String, Object> map = new HashMap<>();
        map.put("parentOrderId", orderId);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("token", AppInitHelper.getToken());
        // The map becomes the request body. Success and failure each go to a callback object
        // holding this activity.
        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .getAddOrdersByParentOrderId(AppUtils.toRequestBody(map)))
                .subscribe(new AddOrderCodeCallback(this), new AddOrderCodeErrorCallback(this));
    }

    // Accessors used by the listener classes
    public static String getTag(AddOrderCodeActivity activity) {
        return activity.TAG;
    }

    public static PullLoadMoreRecyclerView getOrderRecyclerView(AddOrderCodeActivity activity) {
        return activity.orderRecyclerView;
    }

    public static AddOrderCodeAdapter getOrderAdapter(AddOrderCodeActivity activity) {
        return activity.orderAdapter;
    }

    public static List<AddOrderCodeData.ResultsData> getOrders(AddOrderCodeActivity activity) {
        return activity.orders;
    }

    /**
     * Fetches the page at the current pageNo. Setting pageNo to 1 first restarts from the top.
     */
    public static void reloadOrders(AddOrderCodeActivity activity) {
        activity.loadOrders();
    }

    public static int getPageNo(AddOrderCodeActivity activity) {
        return activity.pageNo;
    }

    /**
     * Returns the value just set.
     */
    public static int setPageNo(AddOrderCodeActivity activity, int pageNo) {
        activity.pageNo = pageNo;
        return pageNo;
    }

    /**
     * Post-increment returns the old value. If pageNo is 3, this returns 3 and leaves pageNo at 4.
     */
    public static int incrementPageNo(AddOrderCodeActivity activity) {
        return activity.pageNo++;
    }
}
