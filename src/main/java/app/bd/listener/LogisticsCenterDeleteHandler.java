/*
 * Handles the response to a logistics order delete. On full success it confirms with a toast and
 * reloads the order list from the first page. On any other result it only hides the loading
 * indicator and calls the base handler.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import app.util.ToastUtils;

import cn.sydatra.bd.activity.LogisticsCenterActivity;
import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.spectrum.R;

public class LogisticsCenterDeleteHandler extends SuccessConsumer {
    public final LogisticsCenterActivity activity;

    public LogisticsCenterDeleteHandler(LogisticsCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) o;
        activity.hideLoading();
        if (serviceData.isPerfectRight()) {
            ToastUtils.showToast(activity.context,
                    activity.getResources().getString(R.string.delete_success));
            // Going back to page 1 before requesting again makes the reload start from the first
            // page instead of the next one. The refresh indicator is turned on before the request
            // is made.
            LogisticsCenterActivity.setPage(activity, 1);
            LogisticsCenterActivity.getRecyclerView(activity).setRefreshing(true);
            LogisticsCenterActivity.requestOrders(activity);
        }
        super.handleResponse(serviceData);
    }
}
