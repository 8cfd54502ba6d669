/*
 * Click handler that opens TransferSampleActivity for the samples selected on the wait-to-send
 * screen, or asks the user to pick an order when nothing is selected.
 */
package app.bd.listener;

import android.content.Intent;
import android.view.View;

import cn.sydatra.bd.activity.TransferSampleActivity;
import cn.sydatra.bd.activity.WaitSendSampleSelfActivity;
import cn.pelrino.spectrum.R;

import app.util.ToastUtils;

import java.io.Serializable;

public class WaitSendSampleNextClick implements View.OnClickListener {

    public final WaitSendSampleSelfActivity activity;

    public WaitSendSampleNextClick(WaitSendSampleSelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (WaitSendSampleSelfActivity.getSelectedItems(activity).size() <= 0) {
            ToastUtils.showToast(activity.context, activity.getString(R.string.please_select_order));
        } else {
            Intent intent = new Intent(activity.context, TransferSampleActivity.class);
            intent.putExtra("brandId", WaitSendSampleSelfActivity.getBrandId(activity));
            // The selected sns travel as a Serializable extra, so the object returned by
            // getSelectedSns must implement Serializable or the cast fails; mSampleNum carries the
            // selected count.
            intent.putExtra("sns", (Serializable) WaitSendSampleSelfActivity.getSelectedSns(activity));
            intent.putExtra("mSampleNum", WaitSendSampleSelfActivity.getSelectedCount(activity));
            activity.startActivity(intent);
        }
    }
}
