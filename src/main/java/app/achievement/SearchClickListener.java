/*
 * Opens AchievementSearchActivity with a date type, start date and end date. These come from
 * StatisticsFragment's stored fields, which are first refreshed from the child fragment of the
 * current tab when that succeeds.
 */
package app.achievement;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.sydatra.bd.activity.AchievementSearchActivity;

public class SearchClickListener implements View.OnClickListener {
    public final StatisticsFragment owner;

    public SearchClickListener(StatisticsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Nothing opens until a start time, an end time and a nonzero time mode are stored. These
        // checks use the values as stored before the refresh below.
        if (TextUtils.isEmpty(StatisticsFragment.getStartTime(owner)) || TextUtils.isEmpty(StatisticsFragment.getEndTime(owner)) || StatisticsFragment.getTimeMode(owner) == 0) {
            return;
        }
        // Tab 0 reads from the SaleListFragment and tab 1 from the PersonalAchievementFragment.
        // The time mode comes from saleData, the start from getSummaryText and the end from
        // getTitleSuffix. A failure, such as null saleData or a fragment of another type, is
        // printed and leaves the remaining values as stored.
        if (StatisticsFragment.getCurrentIndex(owner) == 0) {
            try {
                StatisticsFragment.setTimeMode(owner, ((SaleListFragment) StatisticsFragment.getAchieveFragment(owner)).saleData.getTimeMode());
                StatisticsFragment.setStartTime(owner, ((SaleListFragment) StatisticsFragment.getAchieveFragment(owner)).getSummaryText());
                StatisticsFragment.setEndTime(owner, ((SaleListFragment) StatisticsFragment.getAchieveFragment(owner)).getTitleSuffix());
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        } else if (StatisticsFragment.getCurrentIndex(owner) == 1) {
            try {
                StatisticsFragment.setTimeMode(owner, ((PersonalAchievementFragment) StatisticsFragment.getAssistanceFragment(owner)).saleData.getTimeMode());
                StatisticsFragment.setStartTime(owner, ((PersonalAchievementFragment) StatisticsFragment.getAssistanceFragment(owner)).getSummaryText());
                StatisticsFragment.setEndTime(owner, ((PersonalAchievementFragment) StatisticsFragment.getAssistanceFragment(owner)).getTitleSuffix());
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        // For any other tab index, the stored values are sent unchanged.
        Intent intent = new Intent(owner.getContext(), AchievementSearchActivity.class);
        intent.putExtra("date_type", StatisticsFragment.getTimeMode(owner));
        intent.putExtra("startDate", StatisticsFragment.getStartTime(owner));
        intent.putExtra("endDate", StatisticsFragment.getEndTime(owner));
        owner.startActivity(intent);
    }
}
