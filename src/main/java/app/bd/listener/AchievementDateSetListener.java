/*
 * Copies a DateView selection onto an AchievementSearchActivity: the range type, the start date
 * and the end date.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.AchievementSearchActivity;
import cn.sydatra.bd.view.DateView;

public class AchievementDateSetListener implements DateView.DateSelectListener {
    public final AchievementSearchActivity activity;

    public AchievementDateSetListener(AchievementSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(int dateType, String startDate, String endDate) {
        AchievementSearchActivity.setDateType(this.activity, dateType);
        AchievementSearchActivity.setStartDate(this.activity, startDate);
        // No reload follows, unlike AchievementDateChangeListener; the activity's stored range
        // changes but nothing is fetched here.
        AchievementSearchActivity.setEndDate(this.activity, endDate);
    }
}
