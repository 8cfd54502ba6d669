/*
 * Stores the page index in the statistics fragment each time the tab strip reports a selection.
 */
package app.achievement;

import com.sydatra.base.widgets.tab.PagerSlidingTabStrip;

/**
 * Remembers which page of the statistics tab is shown, so the search icon reads the dates of
 * that page's fragment.
 */
public class TabPageSelectedListener implements PagerSlidingTabStrip.OnPageSelectedListener {
    public final StatisticsFragment fragment;

    public TabPageSelectedListener(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // The index is stored exactly as the strip reports it, so it stays equal to the pager
        // position of the shown page.
        StatisticsFragment.setCurrentIndex(fragment, position);
    }
}
