/*
 * On the receive-sample detail page, a click makes the activity show its add-order dialog for
 * entering a retail order.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;

/**
 * 扫码收样页面 录入零售单
 */
public class ReceiveSampleDetailClickListener implements View.OnClickListener {

    public final ReceiveSampleDetailActivity activity;

    public ReceiveSampleDetailClickListener(ReceiveSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReceiveSampleDetailActivity.showAddOrderDialog(activity);
    }
}
