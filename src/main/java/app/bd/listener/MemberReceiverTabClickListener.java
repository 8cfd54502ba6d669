/*
 * Switches the member order screen to the receiver tab when it is tapped. The tab's layout is
 * marked selected and the other four are deselected, and only its underline is shown. Its title is
 * set to 16dp in color_303133, while the other four titles return to 14dp in color_95989F. The
 * order fragment is shown only after all the styling is done.
 */
package app.bd.listener;

import android.util.TypedValue;
import android.view.View;

import app.support.LogUtils;

import cn.sydatra.bd.activity.MemberReceiverOrderActivity;
import cn.pelrino.spectrum.R;

public class MemberReceiverTabClickListener implements View.OnClickListener {

    public final MemberReceiverOrderActivity activity;

    public MemberReceiverTabClickListener(MemberReceiverOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already selected does nothing, so the fragment is not shown
        // again.
        if (MemberReceiverOrderActivity.getReceiverOrderLayout(activity).isSelected()) {
            return;
        }
        // applyNumMargin is called with true for this tab before any selection state changes.
        MemberReceiverOrderActivity.applyNumMargin(activity, true);
        MemberReceiverOrderActivity.getReceiverOrderLayout(activity).setSelected(true);
        MemberReceiverOrderActivity.getReceiptLayout(activity).setSelected(false);
        MemberReceiverOrderActivity.getHasReportLayout(activity).setSelected(false);
        MemberReceiverOrderActivity.getHasFinishLayout(activity).setSelected(false);
        MemberReceiverOrderActivity.getCatalogueLayout(activity).setSelected(false);
        // Underlines and titles are toggled one by one, so a new tab has to be added to every
        // group here or its old state stays.
        MemberReceiverOrderActivity.getReceiverOrderLine(activity).setVisibility(View.VISIBLE);
        MemberReceiverOrderActivity.getNoReportLine(activity).setVisibility(View.INVISIBLE);
        MemberReceiverOrderActivity.getHasReportLine(activity).setVisibility(View.INVISIBLE);
        MemberReceiverOrderActivity.getHasFinishLine(activity).setVisibility(View.INVISIBLE);
        MemberReceiverOrderActivity.getRefundLine(activity).setVisibility(View.INVISIBLE);
        MemberReceiverOrderActivity.getReceiverOrderText(activity).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        LogUtils.setTextColor(activity, R.color.color_303133, MemberReceiverOrderActivity.getReceiverOrderText(activity));
        MemberReceiverOrderActivity.getNoReportText(activity).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        LogUtils.setTextColor(activity, R.color.color_95989F, MemberReceiverOrderActivity.getNoReportText(activity));
        MemberReceiverOrderActivity.getHasReportText(activity).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        LogUtils.setTextColor(activity, R.color.color_95989F, MemberReceiverOrderActivity.getHasReportText(activity));
        MemberReceiverOrderActivity.getHasFinishText(activity).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        LogUtils.setTextColor(activity, R.color.color_95989F, MemberReceiverOrderActivity.getHasFinishText(activity));
        MemberReceiverOrderActivity.getRefundText(activity).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        LogUtils.setTextColor(activity, R.color.color_95989F, MemberReceiverOrderActivity.getRefundText(activity));
        MemberReceiverOrderActivity.showOrderFragment(activity);
    }

}
