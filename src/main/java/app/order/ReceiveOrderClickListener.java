/*
 * Handles a tap on a receive order by first recording the order number on the shared adapter. If
 * GPS was already checked, it reads the stored intent extras. Otherwise it starts location and
 * requests a fix for the adapter. It then asks the user to open GPS settings when GPS is off, or
 * opens ReceiveSampleDetailActivity with the order number when it is on.
 */
package app.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.bd.listener.AppUtils;
import app.location.LocationManager2;
import app.location.gps.GpsChecker;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;
import cn.sydatra.bd.data.RecevierSampleData;
import cn.pelrino.spectrum.R;

//订单点击：检查定位后打开收样详情
public class ReceiveOrderClickListener implements View.OnClickListener {
    public final ReceiveSampleAdapter host;
    public final RecevierSampleData.OrderTakenListData.OrderBriefInfoListData orderInfo;

    public ReceiveOrderClickListener(ReceiveSampleAdapter host,
                                     RecevierSampleData.OrderTakenListData.OrderBriefInfoListData orderInfo) {
        this.host = host;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onClick(View v) {
        // Set before branching; the detail intent below reads it back as the sn extra.
        host.order = this.orderInfo.getOrderSn();
        if (host.gpsChecked) {
            host.readIntentExtras();
        } else {
            // 开启定位
            LocationManager2.initialize(host.context);
            host.gpsChecked = false;
            LocationManager2.requestLocation(host);
            // 判断定位是否开启
            boolean open = GpsChecker.isGpsOpen((Activity) host.context);
            if (!open) { //GPS未开启，跳转开启GPS
                // The dialog is stored on the adapter. Its cancel button goes to
                // GpsCancelListener, and the settings button forwards its position to the
                // adapter's onGotoSettingClick.
                host.gpsDialog = AppUtils.createDialog(host.context, host.context.
                                getString(R.string.goto_open_gps_hint),
                        host.context.getString(R.string.cancel),
                        host.context.getString(R.string.goto_setting),
                        new GpsCancelListener(host),
                        position -> host.onGotoSettingClick(position));
                host.gpsDialog.show();
            } else {
                // With GPS on, the detail screen opens directly with the order number under the sn
                // key.
                Intent intent = new Intent(host.context, ReceiveSampleDetailActivity.class);
                intent.putExtra("sn", host.order);
                host.context.startActivity(intent);
            }
        }

    }
}
