/*
 * Click handler for the order-detail modify button. It opens ModifyOrderActivity with the order's
 * sn extra only when the stored receiver data allows changing the patient or the container.
 */
package app.bd.listener;

import android.content.Intent;
import android.view.View;

import app.util.ToastUtils;

import cn.sydatra.bd.activity.ModifyOrderActivity;
import cn.sydatra.bd.activity.OrderDetailActivity;
import cn.pelrino.spectrum.R;

public class OrderDetailModifyClickListener implements View.OnClickListener
{
    public final OrderDetailActivity activity;

    public OrderDetailModifyClickListener(OrderDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The receiver data must already be loaded, because the result of getReceiverData is
        // dereferenced directly.
        int canModifyPatient = OrderDetailActivity.getReceiverData(activity).getCanModifyPatient();
        int canModifyContainer = OrderDetailActivity.getReceiverData(activity).getCanModifyContainer();
        // Both flags must be 0 to refuse. For example, canModifyPatient 0 with canModifyContainer
        // 1 still opens the editor, while 0 and 0 shows the not_right_to_modify toast and returns.
        if (canModifyPatient == 0 && canModifyContainer == 0) {
            ToastUtils.showToast(activity.context, activity.context.getString(R.string.not_right_to_modify));
            return;
        } else {
            Intent intent = new Intent(activity.context, ModifyOrderActivity.class);
            intent.putExtra("sn", OrderDetailActivity.getSn(activity));
            activity.startActivity(intent);
        }
    }
};
