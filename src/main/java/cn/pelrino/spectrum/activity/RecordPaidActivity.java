/*
 * Shows a paged list of paid records from the paid-records endpoint, lets the user confirm an
 * order through a dialog, and switches between the list and an empty layout. requestRecords sends
 * the current pageIndex and pageSize. Results and failures go to listener objects constructed with
 * this activity and its TAG. The public static accessors let code that holds only the activity
 * reference read or change pageIndex, records, the dialog and the recycler view, or start a load
 * or a confirmation. initListener and onResume dereference the views and adapter bound in
 * initView, so initView must run first.
 */
package cn.pelrino.spectrum.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import core.app.net.api.ApiClient;
import core.app.net.api.ResponseTransformer;
import core.app.session.AppSession;
import core.app.common.CommonUtils;
import core.app.ui.listener.ConfirmOrderError;
import core.app.ui.listener.ConfirmOrderSuccess;
import core.app.ui.listener.DialogCancelListener;
import core.app.ui.listener.DialogConfirmListener;
import core.app.ui.listener.PullLoadMoreListener;
import core.app.ui.listener.RecordsRequestError;
import core.app.ui.listener.RecordsRequestSuccess;
import core.app.ui.listener.RefreshListener;
import core.app.ui.adapter.RecordPaidAdapter;
import core.app.ui.util.DialogUtil;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.RecordPaidData;
import cn.pelrino.spectrum.view.CommonEmptyLayout;
import cn.pelrino.spectrum.view.PullLoadMoreRecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import shared.code.common.util.ParamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordPaidActivity extends BaseActivity {
    public RecordPaidAdapter adapter;
    public Dialog dialog;
    public View headerView;
    public LinearLayout contentLayout;
    public PullLoadMoreRecyclerView recyclerView;
    public CommonEmptyLayout emptyLayout;
    public String TAG = "RecordPaidActivity";
    /**
     * Starts as an empty list, not null. initView hands this same list object to the adapter, and
     * refreshEmptyState shows the empty layout while the list is empty.
     */
    public List<RecordPaidData> records = new ArrayList();
    public int pageIndex = 1;
    public int pageSize = 10;

    public static String getTag(RecordPaidActivity activity) {
        return activity.TAG;
    }

    public static int getPageIndex(RecordPaidActivity activity) {
        return activity.pageIndex;
    }

    /** Returns the page index before incrementing it. */
    public static int incrementPageIndex(RecordPaidActivity activity) {
        // For example, with pageIndex 1 the caller receives 1 and the next requestRecords sends
        // pageNo 2.
        return activity.pageIndex++;
    }

    public static List getRecords(RecordPaidActivity activity) {
        return activity.records;
    }

    public static void loadRecords(RecordPaidActivity activity) {
        activity.requestRecords();
    }

    public static Dialog getDialog(RecordPaidActivity activity) {
        return activity.dialog;
    }

    public static PullLoadMoreRecyclerView getRecyclerView(RecordPaidActivity activity) {
        return activity.recyclerView;
    }

    public static int setPageIndex(RecordPaidActivity activity, int pageIndex) {
        activity.pageIndex = pageIndex;
        return pageIndex;
    }

    public static void confirmRecord(RecordPaidActivity activity, RecordPaidData record) {
        activity.confirmOrder(record);
    }

    public final void requestRecords() {
        Map<String, Object> params = new HashMap<>();

        params.put("pageNo", Integer.valueOf(this.pageIndex));
        // The pageSize value is handed to ParamUtils with the key names pageSize and token,
        // instead of being put into the map directly.
        ParamUtils.putValueParams(Integer.valueOf(this.pageSize), params, "pageSize", "token");
        // Returns before any result arrives; the outcome reaches RecordsRequestSuccess or
        // RecordsRequestError along with the TAG.
        ParamUtils.applySchedulers(ApiClient.Holder.INSTANCE.getService().getPaidRecords(CommonUtils.toRequestBody(params))).subscribe(new RecordsRequestSuccess(this, this.TAG), new RecordsRequestError(this, this.TAG));
    }

    public final void confirmOrder(RecordPaidData record) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppSession.getToken());
        params.put("orderSn", record.getSn());
        // The response goes through compose with ResponseTransformer, and the token is read from
        // AppSession at call time.
        ApiClient.Holder.INSTANCE.getService().confirmOrder(CommonUtils.toRequestBody(params)).compose(new ResponseTransformer()).subscribe(new ConfirmOrderSuccess(this, this.TAG), new ConfirmOrderError(this, this.TAG));
    }

    public static void refreshEmptyState(RecordPaidActivity activity) {
        // The pull-to-load state is ended first on both branches, so loading finishes even when
        // there is no data.
        activity.recyclerView.setPullLoadMoreCompleted();
        List<RecordPaidData> list = activity.records;
        // Null and empty are treated alike, and in that case the adapter is not notified.
        if (list == null || list.size() <= 0) {
            activity.contentLayout.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_paid_records;
    }

    @Override
    public void initView() {
        this.headerView = findViewById(R.id.layout_paid_records_header);
        this.recyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.recycler_paid_records);
        this.contentLayout = (LinearLayout) findViewById(R.id.layout_paid_records_content);
        this.emptyLayout = (CommonEmptyLayout) findViewById(R.id.layout_paid_records_empty);
        this.recyclerView.setLinearLayout();
        this.adapter = new RecordPaidAdapter(this.context, this.records);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void initData() {
        // Reset so every fresh load starts from the first page.
        this.pageIndex = 1;
        requestRecords();
    }

    @Override
    public void initListener() {
        this.headerView.setOnClickListener(view -> ARouter.getInstance().build("/order/proxyorderactivity").navigation());
        this.recyclerView.setOnPullLoadMoreListener(new PullLoadMoreListener(this));
        this.emptyLayout.setOnRefreshListener(new RefreshListener(this));
        // Each confirm tap builds a new dialog and overwrites the dialog field, so getDialog
        // returns the latest one; the clicked record is passed to DialogConfirmListener.
        this.adapter.onConfirmClickListener = recordPaidData -> {
            Context context = this.context;
            this.dialog = DialogUtil.createConfirmDialog(context, context.getString(R.string.text_confirm_hint), this.context.getString(R.string.text_cancel), this.context.getString(R.string.text_confirm), new DialogCancelListener(this), new DialogConfirmListener(this, recordPaidData));
            Dialog dialog = this.dialog;
            if (dialog != null) {
                dialog.show();
            }
        };
    }

    @Override
    public void onResume() {
        // The adapter is reattached and notified on every resume, before super.onResume, so the
        // list is redrawn from records on return.
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        super.onResume();
    }
}
