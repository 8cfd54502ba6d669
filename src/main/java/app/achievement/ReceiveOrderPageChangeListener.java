/*
 * Turns each settled page of the receive-order pager into a click on one of the fragment's five
 * tab layouts, so page indexes 0 to 4 drive the tab row. The scroll and scroll-state callbacks are
 * empty; only the final selection matters.
 */
package app.achievement;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the tab row in step with the pager: a swipe to a page restyles that page's tab, through
 * the same click listener a tap on the tab runs (it does nothing when the tab is already
 * selected).
 */
public class ReceiveOrderPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ReceiveOrderFragment fragment;

    public ReceiveOrderPageChangeListener(ReceiveOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The case order must match the page order of the pager's adapter: index 0 is the
        // receiver-order tab and 4 is the catalogue tab. Any other index reaches default and
        // changes nothing, so a new page needs its own case or its tab will not follow swipes.
        switch (position) {
            case 0:
                ReceiveOrderFragment.getReceiverOrderLayout(fragment).performClick();
                break;
            case 1:
                ReceiveOrderFragment.getReceiptLayout(fragment).performClick();
                break;
            case 2:
                ReceiveOrderFragment.getHasReportLayout(fragment).performClick();
                break;
            case 3:
                ReceiveOrderFragment.getHasFinishLayout(fragment).performClick();
                break;
            case 4:
                ReceiveOrderFragment.getCatalogueLayout(fragment).performClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
