/*
 * Switches the member receiver order screen to the tab built on the catalogue layout. It mirrors
 * the first-tab listener, but with the refund underline and refund label as the highlighted pair.
 * If the catalogue layout is already selected, the click is ignored. Otherwise the number margin
 * is reset, the five layouts and five underlines are set so only this tab is marked, the five
 * labels are restyled, and the refund fragment is shown.
 */
package app.bd.listener;

import android.util.TypedValue;
import android.view.View;

import app.support.LogUtils;

import cn.sydatra.bd.activity.MemberReceiverOrderActivity;
import cn.pelrino.spectrum.R;

public class MemberReceiverSecondTabListener implements View.OnClickListener {
    private final MemberReceiverOrderActivity activity;

    public MemberReceiverSecondTabListener(MemberReceiverOrderActivity memberReceiverOrderActivity) {
        this.activity = memberReceiverOrderActivity;
    }

    @Override
    public void onClick(View view) {
        // This guard keeps a second tap on the current tab from restyling the views or showing the
        // refund fragment again.
        if (!MemberReceiverOrderActivity.getCatalogueLayout(activity).isSelected()) {
            MemberReceiverOrderActivity.applyNumMargin(activity, false);
            // Every layout is set explicitly, so catalogue ends up the only selected one
            // regardless of which tab was active before the click.
            MemberReceiverOrderActivity.getReceiverOrderLayout(activity).setSelected(false);
            MemberReceiverOrderActivity.getReceiptLayout(activity).setSelected(false);
            MemberReceiverOrderActivity.getHasReportLayout(activity).setSelected(false);
            MemberReceiverOrderActivity.getHasFinishLayout(activity).setSelected(false);
            MemberReceiverOrderActivity.getCatalogueLayout(activity).setSelected(true);
            // The refund underline is the only visible one. The other four are INVISIBLE rather
            // than GONE, so they keep their space and the row layout stays fixed.
            MemberReceiverOrderActivity.getReceiverOrderLine(activity).setVisibility(View.INVISIBLE);
            MemberReceiverOrderActivity.getNoReportLine(activity).setVisibility(View.INVISIBLE);
            MemberReceiverOrderActivity.getHasReportLine(activity).setVisibility(View.INVISIBLE);
            MemberReceiverOrderActivity.getHasFinishLine(activity).setVisibility(View.INVISIBLE);
            MemberReceiverOrderActivity.getRefundLine(activity).setVisibility(View.VISIBLE);
            // Unselected labels become 14 dip in color_95989F. The refund label becomes 16 dip in
            // color_303133, so size and colour both mark the active tab.
            MemberReceiverOrderActivity.getReceiverOrderText(activity).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            LogUtils.setTextColor(activity, R.color.color_95989F, MemberReceiverOrderActivity.getReceiverOrderText(activity));
            MemberReceiverOrderActivity.getNoReportText(activity).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            LogUtils.setTextColor(activity, R.color.color_95989F, MemberReceiverOrderActivity.getNoReportText(activity));
            MemberReceiverOrderActivity.getHasReportText(activity).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            LogUtils.setTextColor(activity, R.color.color_95989F, MemberReceiverOrderActivity.getHasReportText(activity));
            MemberReceiverOrderActivity.getHasFinishText(activity).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            LogUtils.setTextColor(activity, R.color.color_95989F, MemberReceiverOrderActivity.getHasFinishText(activity));
            MemberReceiverOrderActivity.getRefundText(activity).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            LogUtils.setTextColor(activity, R.color.color_303133, MemberReceiverOrderActivity.getRefundText(activity));
            // The fragment changes only after the tab bar has been fully restyled for this tab.
            MemberReceiverOrderActivity.showRefundFragment(activity);
        }
    }
}
