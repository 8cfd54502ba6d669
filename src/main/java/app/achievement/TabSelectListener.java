/*
 * Handles a tab change on the statistics tab view by setting the fragment's timeMode and
 * reloading. Positions other than 0 and 4 keep the current timeMode but still reload.
 */
package app.achievement;

import cn.sydatra.bd.view.StatisticTabView;

public class TabSelectListener implements StatisticTabView.OnTabSelectedListener {
    public final BaseAchievementFragment fragment;

    public TabSelectListener(BaseAchievementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(int position) {
        switch (position) {
            case 0:
                this.fragment.timeMode = 1;
                break;
            case 4:
                this.fragment.timeMode = 2;
                break;
        }
        this.fragment.loadData();
    }
}
