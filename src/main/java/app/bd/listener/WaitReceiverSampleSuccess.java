/*
 * Success handler for the wait-to-take order list. When the code check passes, it parses
 * RecevierSampleData, copies the clinic address and name into the activity and the adapter, logs
 * the stored coordinates and shows the data. In every case it ends the list view's refresh, shows
 * or hides the list depending on whether the sample list has items, and passes the response to the
 * base handler.
 */
package app.bd.listener;

import android.view.View;

import app.support.LogUtils;
import app.rx.handler.SuccessConsumer;
import app.util.log.Logger;

import cn.sydatra.bd.activity.WaitReceiverSampleActivity;
import cn.sydatra.bd.data.RecevierSampleData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.sydatra.base.view.BaseActivity;

public class WaitReceiverSampleSuccess extends SuccessConsumer {

    public final WaitReceiverSampleActivity activity;

    public WaitReceiverSampleSuccess(WaitReceiverSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) obj;
        activity.dismissLoading();
        if (LogUtils.logAndCheckCode(serviceData, LogUtils.builder("getWaitToTakeOrderListWithBd data="), WaitReceiverSampleActivity.getTag(activity), "40001")) {
            WaitReceiverSampleActivity.setSampleData(activity, BaseActivity.gson.fromJson(serviceData.getData(), RecevierSampleData.class));
            // getSampleData is read right after the parse, so the response data must parse to a
            // non-null object or this line throws.
            WaitReceiverSampleActivity.setClinicAddress(activity, WaitReceiverSampleActivity.getSampleData(activity).getClinicAddress());
            WaitReceiverSampleActivity.setClinicName(activity, WaitReceiverSampleActivity.getSampleData(activity).getClinicName());
            // The adapter gets the values back from the activity fields, so both hold the same
            // address and name.
            WaitReceiverSampleActivity.getSampleAdapter(activity).setClinicAddress(WaitReceiverSampleActivity.getClinicAddress(activity));
            WaitReceiverSampleActivity.getSampleAdapter(activity).setClinicName(WaitReceiverSampleActivity.getClinicName(activity));
            // Only logs the longitude and latitude stored in the activity; it changes no state.
            Logger.log(WaitReceiverSampleActivity.getTag(activity), LogUtils.builder("经纬度2：").append(WaitReceiverSampleActivity.getLongitude(activity)).append("维度2").append(WaitReceiverSampleActivity.getLatitude(activity)).toString());
            WaitReceiverSampleActivity.showSampleData(activity);
        }

        // Runs whether or not the code check passed, so a failed response still ends the refresh.
        WaitReceiverSampleActivity.getSampleListView(activity).refreshComplete();

        // Visibility follows getSampleList, not the parsed data directly; a null or empty list
        // hides the view.
        if (WaitReceiverSampleActivity.getSampleList(activity) != null && WaitReceiverSampleActivity.getSampleList(activity).size() > 0) {
            WaitReceiverSampleActivity.getSampleListView(activity).setVisibility(View.VISIBLE);
            WaitReceiverSampleActivity.getSampleAdapter(activity).notifyDataSetChanged();
        } else {
            WaitReceiverSampleActivity.getSampleListView(activity).setVisibility(View.GONE);
        }

        // Called for matched and unmatched codes alike.
        super.handleResponse(serviceData);
    }
}
