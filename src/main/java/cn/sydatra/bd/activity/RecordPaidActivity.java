/*
 * Lists proxy orders in two sections, unpaid orders and refund orders, loaded by one signed
 * getProxyOrderList request whose outcome goes to UnpaidOrderCallback. updateEmptyState shows the
 * empty view when records is empty and otherwise shows each section that has rows. Row actions on
 * either list open a confirmation dialog held in the single dialog field, whose buttons are
 * listener classes given this activity. confirmOrder and cancelDetection send the cancel and
 * refund requests and are reachable through the static start methods. Pull to refresh and the
 * empty view's retry are also handled by listener classes.
 */
package cn.sydatra.bd.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.init.AppInitHelper;
import app.bd.main.adapter.RefundOrderAdapter;
import app.bd.main.adapter.UnpaidOrderAdapter;
import clinic.assistant.api.ClinicAssistantApi;
import app.bd.listener.AppUtils;
import app.bd.listener.RecordPaidCancelError;
import app.bd.listener.RecordPaidCancelSuccess;
import app.bd.listener.RecordPaidConfirmClick;
import app.bd.listener.RecordPaidDismissClickListener;
import app.bd.listener.RecordPaidDismissListener;
import app.bd.listener.RecordPaidEmptyRetryListener;
import app.bd.listener.RecordPaidErrorHandler;
import app.bd.listener.RecordPaidItemClickListener;
import app.bd.listener.RecordPaidRefreshListener;
import app.bd.listener.RecordPaidSuccessHandler;
import app.bd.listener.UnpaidOrderCallback;
import app.bd.listener.UnpaidOrderErrorCallback;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;

import cn.sydatra.bd.data.RecordPaidData;
import cn.sydatra.bd.view.CommonEmptyLayout;
import cn.sydatra.bd.view.XLinearLayoutManager;
import cn.pelrino.spectrum.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydatra.base.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordPaidActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_record_paid;
    }

    @Override
    public void initView() {
        addMoreView = findViewById(R.id.v_add_more);
        repaidList = findViewById(R.id.repaid_list);
        dataLayout = findViewById(R.id.data_layout);
        paidListLayout = findViewById(R.id.ll_paided_list);
        emptyLayout = findViewById(R.id.cel_empty_layout);
        paidList = findViewById(R.id.prv_paided_list);
        refreshLayout = findViewById(R.id.srv_layout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_green_dark,
                android.R.color.holo_blue_dark,
                android.R.color.holo_orange_dark);
        paidList.setLayoutManager(new XLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        paidList.setNestedScrollingEnabled(false);
        repaidList.setLayoutManager(new XLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        repaidList.setNestedScrollingEnabled(false);
        paidAdapter = new UnpaidOrderAdapter(mContext, unpaidOrders);
        refundAdapter = new RefundOrderAdapter(mContext, refundOrders);
        // repaidList shows the unpaid orders through paidAdapter, and paidList shows the refund
        // orders through refundAdapter.
        repaidList.setAdapter(paidAdapter);
        paidList.setAdapter(refundAdapter);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new RecordPaidRefreshListener(this));
        // The add button navigates by route path through ARouter, so a destination must be
        // registered under that path.
        addMoreView.setOnClickListener(v -> ARouter.getInstance().build("/order/proxyorderactivity").navigation());
        emptyLayout.setOnRefreshListener(new RecordPaidEmptyRetryListener(this));
        // Cancelling an unpaid order asks first. Both row actions assign the same field, so dialog
        // refers to whichever confirmation was opened last.
        paidAdapter.cancelListener = data -> {
            dialog = AppUtils.showConfirmDialog(mContext,
                    mContext.getString(R.string.sure_cancel_order),
                    mContext.getString(R.string.cancel),
                    mContext.getString(R.string.sure),
                    new RecordPaidDismissClickListener(this),

                    new RecordPaidConfirmClick(this, data));
            // The dialog is shown only when showConfirmDialog returned one.
            if (null != dialog) {
                dialog.show();
            }
        };
        // A refund on the refund list goes through the same dialog field, with its own dismiss and
        // confirm listeners.
        refundAdapter.refundListener = data -> {
            dialog = AppUtils.showConfirmDialog(mContext, mContext.getString(R.string.sure_refund),
                    mContext.getString(R.string.cancel),
                    mContext.getString(R.string.sure),
                    new RecordPaidDismissListener(this),
                    new RecordPaidItemClickListener(this, data));
            if (null != dialog) {
                dialog.show();
            }
        };
    }

    @Override
    public void loadData() {
        fetchRecords();
    }

    // Accessors used by the listener classes
    public static String getTag(RecordPaidActivity activity) {
        return activity.TAG;
    }

    public static List<RecordPaidData> getRecords(RecordPaidActivity activity) {
        return activity.records;
    }

    public static List getUnpaidOrders(RecordPaidActivity activity) {
        return activity.unpaidOrders;
    }

    public static List getRefundOrders(RecordPaidActivity activity) {
        return activity.refundOrders;
    }

    public static int incrementPageNo(RecordPaidActivity activity) {
        return activity.pageNo++;
    }

    public static SwipeRefreshLayout getRefreshLayout(RecordPaidActivity activity) {
        return activity.refreshLayout;
    }

    public static void refreshRecords(RecordPaidActivity activity) {
        activity.fetchRecords();
    }

    public static Dialog getDialog(RecordPaidActivity activity) {
        return activity.dialog;
    }

    public static void startConfirmOrder(RecordPaidActivity activity, RecordPaidData data) {
        activity.confirmOrder(data);
    }

    public static void startCancelDetection(RecordPaidActivity activity, RecordPaidData data) {
        activity.cancelDetection(data);
    }

    /**
     * When records is empty, only the empty view shows, whatever the two order lists hold.
     * Otherwise each section shows only when its list has rows, and only a shown section's adapter
     * is notified. Example: 3 records, no unpaid orders and 2 refund orders hide dataLayout and
     * show paidListLayout with refundAdapter refreshed.
     */
    public static void updateEmptyState(RecordPaidActivity recordPaidActivity) {
        if (recordPaidActivity.records == null || recordPaidActivity.records.size() <= 0) {
            recordPaidActivity.emptyLayout.setVisibility(View.VISIBLE);
            recordPaidActivity.paidListLayout.setVisibility(View.GONE);
            recordPaidActivity.dataLayout.setVisibility(View.GONE);
            return;
        }

        recordPaidActivity.emptyLayout.setVisibility(View.GONE);
        if (recordPaidActivity.unpaidOrders == null || recordPaidActivity.unpaidOrders.size() <= 0) {
            recordPaidActivity.dataLayout.setVisibility(View.GONE);
        } else {
            recordPaidActivity.dataLayout.setVisibility(View.VISIBLE);
            recordPaidActivity.paidAdapter.notifyDataSetChanged();
        }

        if (recordPaidActivity.refundOrders == null || recordPaidActivity.refundOrders.size() <= 0) {
            recordPaidActivity.paidListLayout.setVisibility(View.GONE);
        } else {
            recordPaidActivity.paidListLayout.setVisibility(View.VISIBLE);
            recordPaidActivity.refundAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests the order list with only the signed token. Success and failure go to
     * UnpaidOrderCallback and UnpaidOrderErrorCallback, each given this screen's TAG.
     */
    public final void fetchRecords() {
        Map<String, Object> map = new HashMap();
        map.put("token", AppInitHelper.getToken());
        RetrofitClient.SingletonHolder.instance.getRetrofit()
                .create(ClinicAssistantApi.class)
                .getProxyOrderList(AppUtils.signParams(map))
                .compose(new SchedulerTransformer())
                .subscribe(new UnpaidOrderCallback(this, TAG),
                        new UnpaidOrderErrorCallback(this, TAG));
    }

    /**
     * On every return to the screen, both adapters are set again and notified before
     * super.onResume, so the lists redraw from their current data.
     */
    @Override
    public void onResume() {
        repaidList.setAdapter(paidAdapter);
        paidAdapter.notifyDataSetChanged();
        paidList.setAdapter(refundAdapter);
        refundAdapter.notifyDataSetChanged();
        super.onResume();
    }

    /**
     * Asks for a refund of the order by its sn, with a fixed refund reason. Results go to
     * RecordPaidSuccessHandler and RecordPaidErrorHandler.
     */
    public final void cancelDetection(RecordPaidData data) {
        Map<String, Object> map = new HashMap();
        map.put("sn", data.getSn());
        map.put("token", AppInitHelper.getToken());
        map.put("refundReason", "取消检测");
        RetrofitClient.SingletonHolder.instance.getRetrofit()
                .create(ClinicAssistantApi.class)
                .refundOrder(AppUtils.signParams(map))
                .compose(new SchedulerTransformer())
                .subscribe(new RecordPaidSuccessHandler(this),
                        new RecordPaidErrorHandler(this));
    }

    /**
     * Posts to the cancelOrder endpoint, which takes the order number under orderSn rather than
     * the sn key used by refundOrder. Results go to RecordPaidCancelSuccess and
     * RecordPaidCancelError with TAG.
     */
    public final void confirmOrder(RecordPaidData data) {
        Map<String, Object> map = new HashMap();
        map.put("token", AppInitHelper.getToken());
        map.put("orderSn", data.getSn());
        RetrofitClient.SingletonHolder.instance.getRetrofit()
                .create(ClinicAssistantApi.class)
                .cancelOrder(AppUtils.signParams(map))
                .compose(new SchedulerTransformer())
                .subscribe(new RecordPaidCancelSuccess(this, TAG),
                        new RecordPaidCancelError(this, TAG));
    }

    public CommonEmptyLayout emptyLayout;

    public View addMoreView;

    /**
     * The single confirmation dialog shared by both row actions and read by listeners through
     * getDialog.
     */
    public Dialog dialog;

    public LinearLayout paidListLayout;

    public LinearLayout dataLayout;

    public SwipeRefreshLayout refreshLayout;

    /**
     * All orders from the last load; updateEmptyState checks it before the two split lists.
     */
    public List<RecordPaidData> records = new ArrayList();

    public RecyclerView paidList;

    public RecyclerView repaidList;

    public UnpaidOrderAdapter paidAdapter;

    public RefundOrderAdapter refundAdapter;

    public String TAG = "RecordPaidActivity";

    public int pageNo = 1;

    public List<RecordPaidData> refundOrders = new ArrayList();

    public List<RecordPaidData> unpaidOrders = new ArrayList();
}
