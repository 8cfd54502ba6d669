/*
 * One-shot layout listener. After the strip's first layout pass, it sets currentPosition to the
 * pager's current page and scrolls the strip to that tab with zero offset.
 */
package app.widget.tab;

import android.view.ViewTreeObserver;

import com.sydatra.base.widgets.tab.PagerSlidingTabStrip;

public class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PagerSlidingTabStrip strip;

    public TabLayoutListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onGlobalLayout() {

        // Removing itself first makes this run only once, not on every later layout pass.
        strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        strip.currentPosition = strip.pager.getCurrentItem();
        strip.scrollToTab(strip.currentPosition, 0);
    }

}
