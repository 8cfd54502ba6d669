/*
 * Handles a tap on the has-finish tab layout of ReceiveOrderFragment. It reaches the views through
 * the fragment's static getters. It leaves only that layout selected, shows only the has-finish
 * underline, gives the has-finish label the dark bold style and the other labels grey normal, and
 * then moves the pager. The other tab listeners follow the same sequence.
 */
package app.achievement;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import app.support.LogUtils;

import cn.pelrino.spectrum.R;

/**
 * Switches the receive-order screen to the has-finish tab (page 3).
 */
public class HasFinishTabListener implements View.OnClickListener {
    /**
     * The fragment that owns the tab row and pager. Its views are null until initListeners has
     * run.
     */
    public final ReceiveOrderFragment fragment;

    public HasFinishTabListener(ReceiveOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Returns early when this tab is already selected, so a repeated tap causes no restyle and
        // no page change.
        if (ReceiveOrderFragment.getHasFinishLayout(fragment).isSelected()) return;
        // All five layouts are set in one pass, so only the has-finish layout ends up selected.
        ReceiveOrderFragment.getReceiverOrderLayout(fragment).setSelected(false);
        ReceiveOrderFragment.getReceiptLayout(fragment).setSelected(false);
        ReceiveOrderFragment.getHasReportLayout(fragment).setSelected(false);
        ReceiveOrderFragment.getHasFinishLayout(fragment).setSelected(true);
        ReceiveOrderFragment.getCatalogueLayout(fragment).setSelected(false);

        // Only the has-finish underline is left visible. INVISIBLE keeps each line's space, so the
        // tab row does not shift.
        ReceiveOrderFragment.getReceiverOrderLine(fragment).setVisibility(View.INVISIBLE);
        ReceiveOrderFragment.getNoReportLine(fragment).setVisibility(View.INVISIBLE);
        ReceiveOrderFragment.getHasReportLine(fragment).setVisibility(View.INVISIBLE);
        ReceiveOrderFragment.getHasFinishLine(fragment).setVisibility(View.VISIBLE);
        ReceiveOrderFragment.getRefundLine(fragment).setVisibility(View.INVISIBLE);

        // Each label is set to 13dip. The selected one gets color_303133 and the rest get
        // color_95989F.
        ReceiveOrderFragment.getReceiverOrderTab(fragment).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        LogUtils.setTextColor(fragment, R.color.color_95989F, ReceiveOrderFragment.getReceiverOrderTab(fragment));
        ReceiveOrderFragment.getNoReportTab(fragment).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        LogUtils.setTextColor(fragment, R.color.color_95989F, ReceiveOrderFragment.getNoReportTab(fragment));
        ReceiveOrderFragment.getHasReportTab(fragment).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        LogUtils.setTextColor(fragment, R.color.color_95989F, ReceiveOrderFragment.getHasReportTab(fragment));
        ReceiveOrderFragment.getHasFinishTab(fragment).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        LogUtils.setTextColor(fragment, R.color.color_303133, ReceiveOrderFragment.getHasFinishTab(fragment));
        ReceiveOrderFragment.getRefundTab(fragment).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        LogUtils.setTextColor(fragment, R.color.color_95989F, ReceiveOrderFragment.getRefundTab(fragment));

        // Only the has-finish label is bold.
        ReceiveOrderFragment.getReceiverOrderTab(fragment).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ReceiveOrderFragment.getNoReportTab(fragment).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ReceiveOrderFragment.getHasReportTab(fragment).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ReceiveOrderFragment.getHasFinishTab(fragment).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ReceiveOrderFragment.getRefundTab(fragment).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        // Index 3 in the pages list is hasReportPage, which is a TotalListFragment.
        ReceiveOrderFragment.getViewPager(fragment).setCurrentItem(3);
    }
}
