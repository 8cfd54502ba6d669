/*
 * Handles a tap on the receipt tab layout of ReceiveOrderFragment. It makes that layout the only
 * selected one. The receipt layout is paired with the noReportLine underline and the noReportTab
 * label, which are shown as active. The listener then moves the pager. All view access goes
 * through the fragment's static getters.
 */
package app.achievement;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import app.support.LogUtils;

import cn.pelrino.spectrum.R;

/**
 * Switches the receive-order screen to the receipt tab (page 1).
 */
public class ReceiptTabListener implements View.OnClickListener {
    /**
     * The owning fragment. Its views must be initialised before this listener receives a click.
     */
    public final ReceiveOrderFragment fragment;

    public ReceiptTabListener(ReceiveOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tap is ignored when the receipt layout is already selected, so the tab is not
        // restyled again.
        if (ReceiveOrderFragment.getReceiptLayout(fragment).isSelected()) return;
        // Clears the four other layouts and selects receiptLayout, leaving exactly one selected.
        ReceiveOrderFragment.getReceiverOrderLayout(fragment).setSelected(false);
        ReceiveOrderFragment.getReceiptLayout(fragment).setSelected(true);
        ReceiveOrderFragment.getHasReportLayout(fragment).setSelected(false);
        ReceiveOrderFragment.getHasFinishLayout(fragment).setSelected(false);
        ReceiveOrderFragment.getCatalogueLayout(fragment).setSelected(false);

        // noReportLine is the underline that belongs to the receipt tab, and it is the only one
        // shown.
        ReceiveOrderFragment.getReceiverOrderLine(fragment).setVisibility(View.INVISIBLE);
        ReceiveOrderFragment.getNoReportLine(fragment).setVisibility(View.VISIBLE);
        ReceiveOrderFragment.getHasReportLine(fragment).setVisibility(View.INVISIBLE);
        ReceiveOrderFragment.getHasFinishLine(fragment).setVisibility(View.INVISIBLE);
        ReceiveOrderFragment.getRefundLine(fragment).setVisibility(View.INVISIBLE);

        // All labels are 13dip. noReportTab becomes color_303133 and the others color_95989F.
        ReceiveOrderFragment.getReceiverOrderTab(fragment).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        LogUtils.setTextColor(fragment, R.color.color_95989F, ReceiveOrderFragment.getReceiverOrderTab(fragment));
        ReceiveOrderFragment.getNoReportTab(fragment).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        LogUtils.setTextColor(fragment, R.color.color_303133, ReceiveOrderFragment.getNoReportTab(fragment));
        ReceiveOrderFragment.getHasReportTab(fragment).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        LogUtils.setTextColor(fragment, R.color.color_95989F, ReceiveOrderFragment.getHasReportTab(fragment));
        ReceiveOrderFragment.getHasFinishTab(fragment).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        LogUtils.setTextColor(fragment, R.color.color_95989F, ReceiveOrderFragment.getHasFinishTab(fragment));
        ReceiveOrderFragment.getRefundTab(fragment).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        LogUtils.setTextColor(fragment, R.color.color_95989F, ReceiveOrderFragment.getRefundTab(fragment));

        // Only noReportTab is made bold.
        ReceiveOrderFragment.getReceiverOrderTab(fragment).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ReceiveOrderFragment.getNoReportTab(fragment).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ReceiveOrderFragment.getHasReportTab(fragment).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ReceiveOrderFragment.getHasFinishTab(fragment).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ReceiveOrderFragment.getRefundTab(fragment).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        // Index 1 in the pages list is receiptPage, which is a NoReportListFragment.
        ReceiveOrderFragment.getViewPager(fragment).setCurrentItem(1);
    }
}
