/*
 * Passes each DateView date selection into an AchievementSearchActivity and then refreshes its
 * data with the new range.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.AchievementSearchActivity;
import cn.sydatra.bd.view.DateView;

public class AchievementDateChangeListener implements DateView.DateSelectListener {
    public final AchievementSearchActivity activity;

    public AchievementDateChangeListener(AchievementSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(int dateType, String startDate, String endDate) {
        AchievementSearchActivity.setDateType(this.activity, dateType);
        AchievementSearchActivity.setStartDate(this.activity, startDate);
        AchievementSearchActivity.setEndDate(this.activity, endDate);
        // Reload runs last so it sees all three new values; AchievementDateSetListener stores the
        // same values without reloading.
        AchievementSearchActivity.reloadData(this.activity);
    }

}
