/*
 * Handles a failed check-in statistics request. It logs the throwable under the activity's tag and
 * hides the loading indicator, then chooses between the list and the empty layout based on the
 * rows already held, and finally hands the throwable to the base ErrorConsumer.
 */
package app.bd.listener;

import android.view.View;

import app.rx.handler.ErrorConsumer;
import app.support.LogUtils;

import cn.sydatra.bd.activity.CheckInStatisticActivity;

public class CheckInStatisticErrorConsumer extends ErrorConsumer {
    public final CheckInStatisticActivity activity;

    public CheckInStatisticErrorConsumer(CheckInStatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        LogUtils.logThrowable(throwable, LogUtils.newBuilder("getSignStatisticsOne throwable="),
                CheckInStatisticActivity.getTag(activity));
        activity.hideLoading();
        // Rows from earlier successful pages stay on screen after a failure. The list is hidden
        // and the empty layout shown only when no rows are held at all.
        if (CheckInStatisticActivity.getDataList(activity) != null &&
                CheckInStatisticActivity.getDataList(activity).size() > 0) {
            CheckInStatisticActivity.getListView(activity).setVisibility(View.VISIBLE);
            CheckInStatisticActivity.getAdapter(activity).notifyDataSetChanged();
            activity.setViewVisible(CheckInStatisticActivity.getEmptyLayout(activity), false);
        } else {
            CheckInStatisticActivity.getListView(activity).setVisibility(View.GONE);
            activity.setViewVisible(CheckInStatisticActivity.getEmptyLayout(activity), true);
        }
        super.accept3(throwable);
    }
}
