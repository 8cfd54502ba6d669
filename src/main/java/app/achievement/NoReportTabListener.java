/*
 * Handles a tap on the has-report tab layout of ReceiveOrderFragment. The fragment wires this
 * listener to hasReportLayout. It selects only that layout, shows only the has-report underline,
 * styles the has-report label as active, and moves the pager. The same steps appear in the other
 * tab listeners, each with its own index.
 */
package app.achievement;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import app.support.LogUtils;

import cn.pelrino.spectrum.R;

/**
 * Switches the receive-order screen to the has-report tab (page 2).
 */
public class NoReportTabListener implements View.OnClickListener {
    /**
     * The host fragment. This listener reads and changes the fragment's views only through its
     * static getters.
     */
    public final ReceiveOrderFragment fragment;

    public NoReportTabListener(ReceiveOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A tap on the already selected has-report layout is ignored, which avoids redundant
        // restyling and pager calls.
        if (ReceiveOrderFragment.getHasReportLayout(fragment).isSelected()) return;
        // Only hasReportLayout keeps the selected state. The other four layouts are cleared in the
        // same pass.
        ReceiveOrderFragment.getReceiverOrderLayout(fragment).setSelected(false);
        ReceiveOrderFragment.getReceiptLayout(fragment).setSelected(false);
        ReceiveOrderFragment.getHasReportLayout(fragment).setSelected(true);
        ReceiveOrderFragment.getHasFinishLayout(fragment).setSelected(false);
        ReceiveOrderFragment.getCatalogueLayout(fragment).setSelected(false);

        // The has-report line becomes the single visible underline.
        ReceiveOrderFragment.getReceiverOrderLine(fragment).setVisibility(View.INVISIBLE);
        ReceiveOrderFragment.getNoReportLine(fragment).setVisibility(View.INVISIBLE);
        ReceiveOrderFragment.getHasReportLine(fragment).setVisibility(View.VISIBLE);
        ReceiveOrderFragment.getHasFinishLine(fragment).setVisibility(View.INVISIBLE);
        ReceiveOrderFragment.getRefundLine(fragment).setVisibility(View.INVISIBLE);

        // All labels share the 13dip size. Colour alone separates them: color_303133 for
        // has-report and color_95989F for the rest.
        ReceiveOrderFragment.getReceiverOrderTab(fragment).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        LogUtils.setTextColor(fragment, R.color.color_95989F, ReceiveOrderFragment.getReceiverOrderTab(fragment));
        ReceiveOrderFragment.getNoReportTab(fragment).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        LogUtils.setTextColor(fragment, R.color.color_95989F, ReceiveOrderFragment.getNoReportTab(fragment));
        ReceiveOrderFragment.getHasReportTab(fragment).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        LogUtils.setTextColor(fragment, R.color.color_303133, ReceiveOrderFragment.getHasReportTab(fragment));
        ReceiveOrderFragment.getHasFinishTab(fragment).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        LogUtils.setTextColor(fragment, R.color.color_95989F, ReceiveOrderFragment.getHasFinishTab(fragment));
        ReceiveOrderFragment.getRefundTab(fragment).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        LogUtils.setTextColor(fragment, R.color.color_95989F, ReceiveOrderFragment.getRefundTab(fragment));

        // Only the has-report label is bold.
        ReceiveOrderFragment.getReceiverOrderTab(fragment).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ReceiveOrderFragment.getNoReportTab(fragment).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ReceiveOrderFragment.getHasReportTab(fragment).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ReceiveOrderFragment.getHasFinishTab(fragment).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ReceiveOrderFragment.getRefundTab(fragment).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        // Index 2 in the pages list is noReportPage, which is a NoReportFragment.
        ReceiveOrderFragment.getViewPager(fragment).setCurrentItem(2);
    }
}
