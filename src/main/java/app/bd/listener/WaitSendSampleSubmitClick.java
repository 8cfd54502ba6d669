/*
 * Click handler that opens the express delivery example page with the brand id, the selected sns
 * and the selected count, or shows the select-an-order toast when nothing is selected.
 */
package app.bd.listener;

import android.view.View;

import app.ui.helper.Navigator;
import app.util.ToastUtils;

import cn.sydatra.bd.activity.WaitSendSampleSelfActivity;
import cn.pelrino.spectrum.R;

public class WaitSendSampleSubmitClick implements View.OnClickListener {

    public final WaitSendSampleSelfActivity activity;

    public WaitSendSampleSubmitClick(WaitSendSampleSelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This is the same empty-selection guard as the next-step click: a size of zero stops here
        // with a toast.
        if (WaitSendSampleSelfActivity.getSelectedItems(activity).size() <= 0) {
            ToastUtils.showToast(activity.context, activity.getString(R.string.please_select_order));
        } else {
            Navigator navigator = Navigator.getInstance();
            WaitSendSampleSelfActivity activity = this.activity;
            navigator.openExpressDeliveryExamplePage(activity, WaitSendSampleSelfActivity.getBrandId(activity),
                    WaitSendSampleSelfActivity.getSelectedSns(this.activity), WaitSendSampleSelfActivity.getSelectedCount(this.activity));
        }
    }
}
