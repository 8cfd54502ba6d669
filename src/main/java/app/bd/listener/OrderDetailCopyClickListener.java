/*
 * On the order detail page, copies the current order's sn as text to the clipboard and confirms
 * with a toast.
 */
package app.bd.listener;

import android.view.View;

import app.util.ToastUtils;

import cn.sydatra.bd.activity.OrderDetailActivity;
import cn.pelrino.spectrum.R;

/**
 * 工单详情页面 复制工单编号到剪切板
 */
public class OrderDetailCopyClickListener implements View.OnClickListener {

    public final OrderDetailActivity activity;

    public OrderDetailCopyClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The copy helper is handed the activity's context. The toast that follows is shown
        // whatever the copy call did.
        activity.copyToClipboard(OrderDetailActivity.getReceiverData(activity).getSn() + "", activity.context);
        ToastUtils.showToast(activity.context, activity.getString(R.string.copy_success));
    }
}
