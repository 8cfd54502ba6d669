/*
 * Re-sorts the team list in place when the sort bar changes. Tab 0 sorts by order count and tab 1
 * by active clinic count. The type value, 1 for ascending and 2 for descending, is passed to the
 * comparator.
 */
package app.achievement;

import app.util.log.Logger;

import cn.sydatra.bd.view.SortFilterBar;

import java.util.Collections;

public class SortFilterListener implements SortFilterBar.OnSortListener {
    public final BaseAchievementFragment fragment;

    public SortFilterListener(BaseAchievementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSort(int tabIndex, int type) {
        if (tabIndex == 0) {

            Logger.log("filter", " tabIndex-- " + tabIndex + "    type-" + type);
            // Collections.sort reorders dataList itself, so the adapter shows the new order
            // without a copy.
            Collections.sort(fragment.teamAdapter.dataList, new OrderNumComparator(this, type));
        } else if (tabIndex == 1) {

            Logger.log("filter", " tabIndex-- " + tabIndex + "    type-" + type);
            Collections.sort(fragment.teamAdapter.dataList, new ActiveClinicNumComparator(this, type));
        }
        // Runs for any tabIndex. Indexes other than 0 or 1 redraw without sorting.
        fragment.teamAdapter.notifyDataSetChanged();
    }
}
