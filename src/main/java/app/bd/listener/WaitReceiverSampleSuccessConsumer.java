/*
 * Success handler for the transfer-order list request on the wait-receiver-sample screen. After
 * hiding loading, a response that passes checkResponse is parsed into RecevierSampleData. Its
 * clinic address and name are stored on the activity and pushed to the adapter before onDataLoaded
 * runs. Then, for every response, loading is finished and the list is shown or hidden by whether
 * the detail list has rows.
 */
package app.bd.listener;

import android.view.View;

import app.rx.handler.SuccessConsumer;
import app.util.log.Logger;

import app.support.LogUtils;

import cn.sydatra.bd.activity.WaitReceiverSampleActivity;
import cn.sydatra.bd.data.RecevierSampleData;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;
import cn.pelrino.libnet.data.BaseServiceData;

import com.sydatra.base.view.BaseActivity;

public class WaitReceiverSampleSuccessConsumer extends SuccessConsumer {
    public final WaitReceiverSampleActivity activity;

    public WaitReceiverSampleSuccessConsumer(WaitReceiverSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        activity.hideLoading();
        // checkResponse gets the response, a log prefix, the activity tag and the code "40001".
        // When it returns false, parsing is skipped and only the list update below runs.
        if (LogUtils.checkResponse(data, new StringBuilder("getTransferOrderList data="), WaitReceiverSampleActivity.getTag(activity), "40001")) {
            WaitReceiverSampleActivity.setReceiverSampleData(activity, BaseActivity.gson.fromJson(data.getData(), RecevierSampleData.class));
            WaitReceiverSampleActivity.setAddressPoint(activity, WaitReceiverSampleActivity.getReceiverSampleData(activity).getClinicAddress());
            WaitReceiverSampleActivity.setName(activity, WaitReceiverSampleActivity.getReceiverSampleData(activity).getClinicName());
            // The adapter gets the address and name just stored on the activity. The activity
            // getters are read back, so the setters above must run first.
            WaitReceiverSampleActivity.getAdapter(activity).setAddressPoint(WaitReceiverSampleActivity.getAddressPoint(activity));
            WaitReceiverSampleActivity.getAdapter(activity).setName(WaitReceiverSampleActivity.getName(activity));
            Logger.info(WaitReceiverSampleActivity.getTag(activity), "经纬度2："+ WaitReceiverSampleActivity.getLongitude(activity) + "维度2" +WaitReceiverSampleActivity.getLatitude(activity));
            // Runs last in this branch, after the activity and adapter hold the new clinic data.
            WaitReceiverSampleActivity.onDataLoaded(activity);
        }
        PullLoadMoreRecyclerView pullLoadMoreRecyclerView = WaitReceiverSampleActivity.getRecyclerView(activity);
        // Runs whether or not the check passed, so the pull-to-load state is ended after every
        // response.
        pullLoadMoreRecyclerView.finishLoading();
        // A null or empty detail list hides the recycler view. Otherwise the view is shown and the
        // adapter redraws.
        if (WaitReceiverSampleActivity.getReceiverSampleDetailList(activity) != null && WaitReceiverSampleActivity.getReceiverSampleDetailList(activity).size() > 0) {
            pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
            WaitReceiverSampleActivity.getAdapter(activity).notifyDataSetChanged();
        } else {
            pullLoadMoreRecyclerView.setVisibility(View.GONE);
        }
        super.handleResult(data);
    }
}
