/*
 * Applies a DateView selection to the check-in statistics activity and then reloads the list at
 * once, starting from the first page.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.CheckInStatisticActivity;
import cn.sydatra.bd.view.DateView;

public class CheckInStatisticDateRefreshListener implements DateView.DateSelectListener {

    public final CheckInStatisticActivity activity;

    public CheckInStatisticDateRefreshListener(CheckInStatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(int type, String startDate, String endDate) {
        CheckInStatisticActivity.setDateType(activity, type);
        CheckInStatisticActivity.setStartDate(activity, startDate);
        CheckInStatisticActivity.setEndDate(activity, endDate);
        // The page goes back to 1 before reloadData, so the new date range is fetched from its
        // start instead of continuing the old range's paging.
        CheckInStatisticActivity.setPageNo(activity, 1);
        CheckInStatisticActivity.reloadData(activity);
    }
}
