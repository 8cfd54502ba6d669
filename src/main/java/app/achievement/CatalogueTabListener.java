/*
 * Handles a tap on the catalogue tab layout of ReceiveOrderFragment. It reads the fragment's views
 * through that class's static getters. It marks this layout as the only selected one, shows only
 * the refund underline, restyles all five tab labels to show the active one, and then moves the
 * pager. The sibling tab listeners repeat the same steps for their own tab.
 */
package app.achievement;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import app.support.LogUtils;

import cn.pelrino.spectrum.R;

/**
 * Switches the receive-order screen to the refund tab (page 4).
 */
public class CatalogueTabListener implements View.OnClickListener {
    /**
     * The host fragment whose tab views and pager this listener changes. Its views must already be
     * found by initListeners before any click arrives.
     */
    public final ReceiveOrderFragment fragment;

    public CatalogueTabListener(ReceiveOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A second tap on the tab that is already selected returns here, so nothing is restyled
        // and the pager is not set again.
        if (ReceiveOrderFragment.getCatalogueLayout(fragment).isSelected()) return;
        // The layouts are cleared before this one is selected, so exactly one tab layout is in the
        // selected state.
        ReceiveOrderFragment.getReceiverOrderLayout(fragment).setSelected(false);
        ReceiveOrderFragment.getReceiptLayout(fragment).setSelected(false);
        ReceiveOrderFragment.getHasReportLayout(fragment).setSelected(false);
        ReceiveOrderFragment.getHasFinishLayout(fragment).setSelected(false);
        ReceiveOrderFragment.getCatalogueLayout(fragment).setSelected(true);

        // Only one underline is visible at a time. Here it is the refund line.
        ReceiveOrderFragment.getReceiverOrderLine(fragment).setVisibility(View.INVISIBLE);
        ReceiveOrderFragment.getNoReportLine(fragment).setVisibility(View.INVISIBLE);
        ReceiveOrderFragment.getHasReportLine(fragment).setVisibility(View.INVISIBLE);
        ReceiveOrderFragment.getHasFinishLine(fragment).setVisibility(View.INVISIBLE);
        ReceiveOrderFragment.getRefundLine(fragment).setVisibility(View.VISIBLE);

        // Every label gets 13dip. The active label is coloured color_303133 and the others
        // color_95989F.
        ReceiveOrderFragment.getReceiverOrderTab(fragment).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        LogUtils.setTextColor(fragment, R.color.color_95989F, ReceiveOrderFragment.getReceiverOrderTab(fragment));
        ReceiveOrderFragment.getNoReportTab(fragment).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        LogUtils.setTextColor(fragment, R.color.color_95989F, ReceiveOrderFragment.getNoReportTab(fragment));
        ReceiveOrderFragment.getHasReportTab(fragment).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        LogUtils.setTextColor(fragment, R.color.color_95989F, ReceiveOrderFragment.getHasReportTab(fragment));
        ReceiveOrderFragment.getHasReportTab(fragment).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        LogUtils.setTextColor(fragment, R.color.color_95989F, ReceiveOrderFragment.getHasFinishTab(fragment));
        ReceiveOrderFragment.getRefundTab(fragment).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        LogUtils.setTextColor(fragment, R.color.color_303133, ReceiveOrderFragment.getRefundTab(fragment));

        // Bold weight marks the active label. All the others are reset to normal.
        ReceiveOrderFragment.getReceiverOrderTab(fragment).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ReceiveOrderFragment.getNoReportTab(fragment).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ReceiveOrderFragment.getHasReportTab(fragment).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ReceiveOrderFragment.getHasFinishTab(fragment).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ReceiveOrderFragment.getRefundTab(fragment).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Index 4 is the fifth entry in the fragment's pages list, cataloguePage, which is a
        // HasRefundFragment.
        ReceiveOrderFragment.getViewPager(fragment).setCurrentItem(4);
    }
}
