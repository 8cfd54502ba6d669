/*
 * Shows one row per order taker and, inside each row, one inflated sub-view per order, rebuilt on
 * every bind. Each order's buttons get listener objects that hold this adapter and that order,
 * giving them access to its shared fields such as order, orderId, gpsDialog and the coordinates.
 * As a LocationCallback it stores each reported position. release dismisses the GPS dialog and
 * unregisters the adapter from LocationManager2, so it belongs in the screen's teardown.
 */
package app.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;

import app.location.LocationManager2;
import app.location.callback.LocationCallback;
import app.location.gps.GpsChecker;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;
import cn.sydatra.bd.data.RecevierSampleData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 待收样列表：每行一个接单人及其订单，点击订单检查定位后进入收样详情。
 */
public class ReceiveSampleAdapter extends BaseRecyclerAdapter implements LocationCallback {

    public String logTag = "ReceiveSampleAdapter";
    public Context popupContext;
    /**
     * 0 or below shows the user's own orders with action buttons; above 0 means browsing a team
     * member, and those buttons are hidden.
     */
    public int teamMemberId = 0;
    /**
     * Written by onLocation; both coordinates stay 0 until the first fix.
     */
    public double latitude = 0;
    public double longitude = 0;
    public String clinicName = "";
    public String clinicAddress = "";
    /**
     * Order number that readIntentExtras sends as the "sn" extra, so it must be set before that
     * call.
     */
    public String order;
    public int orderId;
    public boolean gpsChecked = false;
    /**
     * Dismissed by onGotoSettingClick and by release.
     */
    public Dialog gpsDialog;

    public ReceiveSampleAdapter(Context context, List<RecevierSampleData.OrderTakenListData> datas) {
        super(context, R.layout.item_receive_sample, datas);
        // popupContext starts as the same context the base adapter uses.
        this.popupContext = context;
    }

    public void setAddressPoint(String clinicAddress) {
        this.clinicAddress = clinicAddress;
    }

    public void setClinicAddress(String clinicAddress) {
        this.clinicAddress = clinicAddress;
    }

    public void setName(String clinicName) {
        this.clinicName = clinicName;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public void setData(List<RecevierSampleData.OrderTakenListData> datas) {
        // Clears the base list and copies the new elements into it, so the caller's list object is
        // not kept.
        items.clear();
        items.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void convert(ItemViewHolder holder, Object data, int position) {
        RecevierSampleData.OrderTakenListData item = (RecevierSampleData.OrderTakenListData) data;
        holder.setText(R.id.tv_taker_name, item.getOderTaker() + "");
        LinearLayout ordersLayout = holder.getView(R.id.ll_orders);
        // Row views are recycled, so old order sub-views are removed first; otherwise a reused row
        // would keep the previous taker's orders.
        ordersLayout.removeAllViews();
        if (item.getOrderBriefInfoList() == null) {
            // A taker with no order list shows only the name.
            return;
        }
        for (RecevierSampleData.OrderTakenListData.OrderBriefInfoListData orderInfo : item.getOrderBriefInfoList()) {
            // Each sub-view is inflated with attachToRoot false and added at the end of the loop,
            // so its layout parameters come from ordersLayout.
            View view = LayoutInflater.from(context).inflate(R.layout.item_receive_sample_order, ordersLayout, false);
            ItemViewHolder orderHolder = new ItemViewHolder(view);
            orderHolder.setText(R.id.tv_order_sn, orderInfo.getOrderSn() + "");
            orderHolder.setText(R.id.tv_patient_name, orderInfo.getPatientName() + "");
            orderHolder.setText(R.id.tv_order_time, orderInfo.getOrderTime() + "");
            // Quick check is wired for every order, including while browsing a team member.
            orderHolder.setOnClickListener(R.id.ll_quick_check, new QuickCheckClickListener(this, orderHolder, orderInfo));
            // 查看团队成员的收样单时只能浏览
            if (teamMemberId <= 0) {
                // Each button gets its own listener holding this order, so a tap acts on the order
                // it was bound with.
                orderHolder.setOnClickListener(R.id.tv_take_sample, new ReceiveOrderClickListener(this, orderInfo));
                orderHolder.setOnClickListener(R.id.tv_exception, new OrderDetailClickListener(this, orderInfo));
            } else {
                orderHolder.setVisibility(R.id.tv_take_sample, View.GONE);
                orderHolder.setVisibility(R.id.tv_exception, View.GONE);
            }
            ordersLayout.addView(view);
        }
    }

    /**
     * All click wiring happens per order sub-view inside convert, so nothing is set on the row
     * itself.
     */
    @Override
    public void bindView(ItemViewHolder holder, Object data, int position) {

    }

    /**
     * Opens the take-sample detail of the order stored in order.
     */
    public void readIntentExtras() {
        // Starts ReceiveSampleDetailActivity from the adapter's context with the current value of
        // order as "sn"; a null order gives a null extra.
        Intent intent = new Intent(context, ReceiveSampleDetailActivity.class);
        intent.putExtra("sn", order);
        context.startActivity(intent);
    }

    public void onGotoSettingClick(View v) {
        gpsDialog.dismiss();
        // Dismisses the prompt first, then opens the GPS settings through GpsChecker with the
        // adapter's context cast to Activity, so the adapter must be built with an Activity.
        GpsChecker.openGpsSettings((Activity) context, 12309);
    }

    @Override
    public void onLocation(BDLocation location) {
        // Only stores the coordinates; no rows are rebound here.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    public void release() {
        if (gpsDialog != null) {
            gpsDialog.dismiss();
        }
        if (LocationManager2.instance != null) {
            // Unregisters only when the LocationManager2 instance exists.
            LocationManager2.removeListener(this);
        }
    }
}
