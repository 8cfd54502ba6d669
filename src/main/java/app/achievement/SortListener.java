/*
 * Sorts the clinic list in place when a sort bar tab is tapped. Tab 0 orders by revenue and tab 1
 * by active days, each in the direction given by sortType; other tabs leave the order unchanged.
 * The adapter is notified in every case.
 */
package app.achievement;

import app.util.log.Logger;

import cn.sydatra.bd.view.SortFilterBar;

import java.util.Collections;

public class SortListener implements SortFilterBar.OnSortListener {

    public final BaseAchievementFragment fragment;

    public SortListener(final BaseAchievementFragment baseAchievementFragment) {
        this.fragment = baseAchievementFragment;
    }

    @Override
    public void onSort(int tabIndex, int sortType) {
        //点击排序
        if (tabIndex == 0) {
            Logger.log("filter", " tabIndex-- " + tabIndex + "    type-" + sortType);
            // Collections.sort is stable, so clinics that compare equal keep their current
            // relative order.
            Collections.sort(fragment.clinicAdapter.dataList, new RevenueComparator(this, sortType));
        } else if (tabIndex == 1) {
            Logger.log("filter", " tabIndex-- " + tabIndex + "    type-" + sortType);
            Collections.sort(fragment.clinicAdapter.dataList, new ActiveDaysComparator(this, sortType));
        }
        //刷新适配器变更
        fragment.clinicAdapter.notifyDataSetChanged();
    }
}
