/*
 * Switches MemberReceiverOrderActivity to its has-report tab when that tab is clicked. It follows
 * the same steps as the receipt tab listener. The has-report layout is selected, its underline is
 * visible, and its label is set to 16dp in color_303133. The other four layouts are deselected,
 * their underlines set INVISIBLE so the layout does not shift, and their labels set to 14dp in
 * color_95989F. The report fragment is shown last.
 */
package app.bd.listener;

import android.util.TypedValue;
import android.view.View;

import app.support.LogUtils;

import cn.sydatra.bd.activity.MemberReceiverOrderActivity;
import cn.pelrino.spectrum.R;

public class MemberOrderTabTwoListener implements View.OnClickListener {
    public final MemberReceiverOrderActivity activity;

    public MemberOrderTabTwoListener(MemberReceiverOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A second click on the tab that is already active returns at once. This avoids restyling
        // and showing the report fragment again.
        if (MemberReceiverOrderActivity.getHasReportLayout(activity).isSelected()) {
            return;
        }
        // Called with false, the same value used when switching to the receipt tab.
        MemberReceiverOrderActivity.applyNumMargin(activity, false);

        // Only the has-report layout ends up selected. The catalogue layout takes the fifth slot,
        // and its underline and label are called refund below.
        MemberReceiverOrderActivity.getReceiverOrderLayout(activity).setSelected(false);
        MemberReceiverOrderActivity.getReceiptLayout(activity).setSelected(false);
        MemberReceiverOrderActivity.getHasReportLayout(activity).setSelected(true);
        MemberReceiverOrderActivity.getHasFinishLayout(activity).setSelected(false);
        MemberReceiverOrderActivity.getCatalogueLayout(activity).setSelected(false);

        MemberReceiverOrderActivity.getReceiverOrderLine(activity).setVisibility(View.INVISIBLE);
        MemberReceiverOrderActivity.getNoReportLine(activity).setVisibility(View.INVISIBLE);
        MemberReceiverOrderActivity.getHasReportLine(activity).setVisibility(View.VISIBLE);
        MemberReceiverOrderActivity.getHasFinishLine(activity).setVisibility(View.INVISIBLE);
        MemberReceiverOrderActivity.getRefundLine(activity).setVisibility(View.INVISIBLE);

        MemberReceiverOrderActivity.getReceiverOrderText(activity).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        LogUtils.setTextColor(activity, R.color.color_95989F, MemberReceiverOrderActivity.getReceiverOrderText(activity));
        MemberReceiverOrderActivity.getNoReportText(activity).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        LogUtils.setTextColor(activity, R.color.color_95989F, MemberReceiverOrderActivity.getNoReportText(activity));
        MemberReceiverOrderActivity.getHasReportText(activity).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        LogUtils.setTextColor(activity, R.color.color_303133, MemberReceiverOrderActivity.getHasReportText(activity));
        MemberReceiverOrderActivity.getHasFinishText(activity).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        LogUtils.setTextColor(activity, R.color.color_95989F, MemberReceiverOrderActivity.getHasFinishText(activity));
        MemberReceiverOrderActivity.getRefundText(activity).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        LogUtils.setTextColor(activity, R.color.color_95989F, MemberReceiverOrderActivity.getRefundText(activity));

        // The fragment is shown only after the tab row's state and styles have all been set.
        MemberReceiverOrderActivity.showReportFragment(activity);
    }
}
