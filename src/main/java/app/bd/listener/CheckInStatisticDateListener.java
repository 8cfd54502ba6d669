/*
 * Copies a DateView selection into the check-in statistics activity as date type, start date and
 * end date. Unlike the refresh variant, it neither resets the page nor starts a load, so the new
 * range only takes effect on the next reloadData.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.CheckInStatisticActivity;
import cn.sydatra.bd.view.DateView;

public class CheckInStatisticDateListener implements DateView.DateSelectListener {

    public final CheckInStatisticActivity activity;

    public CheckInStatisticDateListener(CheckInStatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(int type, String startDate, String endDate) {
        CheckInStatisticActivity.setDateType(activity, type);
        CheckInStatisticActivity.setStartDate(activity, startDate);
        CheckInStatisticActivity.setEndDate(activity, endDate);
    }
}
