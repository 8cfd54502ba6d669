/*
 * Switches the display mode of the team list when a tab is picked. It scrolls to the header and,
 * when the mode changes, stores the mode on the fragment and the adapter and redraws.
 */
package app.achievement;

import cn.sydatra.bd.view.TeamSortFilterBar;

public class TeamFilterListener implements TeamSortFilterBar.OnTabSelectListener {
    public final BaseAchievementFragment fragment;

    public TeamFilterListener(BaseAchievementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelect(int mode) {
        // Scrolls to the header on every pick, including a repeat of the current mode.
        this.fragment.scrollView.scrollTo(0, this.fragment.headerLayout.getTop());
        // Selecting the current mode again stops here, after the scroll, without redrawing.
        if (this.fragment.extraMode == mode) return;
        this.fragment.extraMode = mode;
        // The adapter keeps its own copy of the mode, which must match extraMode before the
        // redraw.
        this.fragment.teamAdapter.mode = mode;
        this.fragment.teamAdapter.notifyDataSetChanged();
    }
}
