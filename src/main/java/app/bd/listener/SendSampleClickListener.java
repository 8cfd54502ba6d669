/*
 * On click, opens the express-delivery example page with the activity's brand id, its
 * getSelectedSns value and its selected count, but only when at least one item is selected. With
 * nothing selected it shows a toast asking for an order and does not navigate.
 */
package app.bd.listener;

import android.view.View;

import app.ui.helper.Navigator;

import cn.sydatra.bd.activity.WaitSendSampleSelfActivity;
import cn.pelrino.spectrum.R;

import app.util.ToastUtils;

public class SendSampleClickListener implements View.OnClickListener {
    public final WaitSendSampleSelfActivity activity;

    public SendSampleClickListener(WaitSendSampleSelfActivity waitSendSampleSelfActivity) {
        this.activity = waitSendSampleSelfActivity;
    }

    @Override
    public void onClick(View v) {
        if (WaitSendSampleSelfActivity.getSelectedItems(activity).size() > 0) {
            Navigator.getInstance().openExpressDeliveryExamplePage(activity, WaitSendSampleSelfActivity.getBrandId(activity),
                    WaitSendSampleSelfActivity.getSelectedSns(activity), WaitSendSampleSelfActivity.getSelectedCount(activity));

        } else {
            ToastUtils.showToast(activity.context, activity.getString(R.string.please_select_order));

        }
    }
}
