/*
 * Click handler bound to one tab index that switches the strip's pager to that page.
 */
package app.widget.tab;

import android.view.View;

import com.sydatra.base.widgets.tab.PagerSlidingTabStrip;

public class TabClickListener implements View.OnClickListener {

    public final PagerSlidingTabStrip strip;
    public final int position;

    public TabClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position is fixed at construction, so it must match this tab's index in the pager.
        strip.pager.setCurrentItem(position);
    }

}
