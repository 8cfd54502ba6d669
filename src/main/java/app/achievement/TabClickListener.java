/*
 * Switches ReceiveOrderFragment to its first tab. It updates the selected state of the five tab
 * layouts, shows only that tab's underline, styles the tab labels and moves the view pager to page
 * 0.
 */
package app.achievement;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.support.LogUtils;

import cn.pelrino.spectrum.R;

public class TabClickListener implements View.OnClickListener {
    public final ReceiveOrderFragment host;

    public TabClickListener(ReceiveOrderFragment fragment) {
        this.host = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A click on the tab that is already selected does nothing.
        if (!ReceiveOrderFragment.getReceiverOrderLayout(this.host).isSelected()) {
            ReceiveOrderFragment.getReceiverOrderLayout(this.host).setSelected(true);
            ReceiveOrderFragment.getReceiptLayout(this.host).setSelected(false);
            ReceiveOrderFragment.getHasReportLayout(this.host).setSelected(false);
            ReceiveOrderFragment.getHasFinishLayout(this.host).setSelected(false);
            ReceiveOrderFragment.getCatalogueLayout(this.host).setSelected(false);
            // Exactly one of the five underlines is visible; INVISIBLE keeps the others' space, so
            // the tab row does not shift.
            ReceiveOrderFragment.getReceiverOrderLine(this.host).setVisibility(View.VISIBLE);
            ReceiveOrderFragment.getNoReportLine(this.host).setVisibility(View.INVISIBLE);
            ReceiveOrderFragment.getHasReportLine(this.host).setVisibility(View.INVISIBLE);
            ReceiveOrderFragment.getHasFinishLine(this.host).setVisibility(View.INVISIBLE);
            ReceiveOrderFragment.getRefundLine(this.host).setVisibility(View.INVISIBLE);
            // All five labels keep the same 13dp size, so only the colour and the weight mark the
            // active tab: color_303133 for it and color_95989F for the rest.
            ReceiveOrderFragment.getReceiverOrderTab(this.host).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
            TextView receiverOrderTab = ReceiveOrderFragment.getReceiverOrderTab(this.host);
            LogUtils.setTextColor(this.host, R.color.color_303133, receiverOrderTab);
            ReceiveOrderFragment.getNoReportTab(this.host).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
            TextView noReportTab = ReceiveOrderFragment.getNoReportTab(this.host);
            LogUtils.setTextColor(this.host, R.color.color_95989F, noReportTab);
            ReceiveOrderFragment.getHasReportTab(this.host).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
            TextView hasReportTab = ReceiveOrderFragment.getHasReportTab(this.host);
            LogUtils.setTextColor(this.host, R.color.color_95989F, hasReportTab);
            ReceiveOrderFragment.getHasFinishTab(this.host).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
            TextView hasFinishTab = ReceiveOrderFragment.getHasFinishTab(this.host);
            LogUtils.setTextColor(this.host, R.color.color_95989F, hasFinishTab);
            ReceiveOrderFragment.getRefundTab(this.host).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
            TextView refundTab = ReceiveOrderFragment.getRefundTab(this.host);
            LogUtils.setTextColor(this.host, R.color.color_95989F, refundTab);
            // defaultFromStyle(1) is the bold default typeface and defaultFromStyle(0) the normal
            // one, so only the active label is bold.
            ReceiveOrderFragment.getReceiverOrderTab(this.host).setTypeface(Typeface.defaultFromStyle(1));
            ReceiveOrderFragment.getNoReportTab(this.host).setTypeface(Typeface.defaultFromStyle(0));
            ReceiveOrderFragment.getHasReportTab(this.host).setTypeface(Typeface.defaultFromStyle(0));
            ReceiveOrderFragment.getHasFinishTab(this.host).setTypeface(Typeface.defaultFromStyle(0));
            ReceiveOrderFragment.getRefundTab(this.host).setTypeface(Typeface.defaultFromStyle(0));
            // Page 0 of the view pager matches this first tab.
            ReceiveOrderFragment.getViewPager(this.host).setCurrentItem(0);
        }
    }
}
