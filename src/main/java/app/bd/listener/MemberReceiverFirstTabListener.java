/*
 * Switches the member receiver order screen to the tab built on the hasFinish layout. The screen
 * keeps five tab layouts, five underlines and five labels. A click on the tab that is already
 * selected does nothing. Otherwise the listener resets the number margin, selects only this
 * layout, shows only the hasFinish underline, and enlarges and darkens only its label. It finally
 * shows the finish fragment. The second-tab listener runs the same sequence for the catalogue
 * layout, the refund underline and the refund label.
 */
package app.bd.listener;

import android.util.TypedValue;
import android.view.View;

import app.support.LogUtils;

import cn.sydatra.bd.activity.MemberReceiverOrderActivity;
import cn.pelrino.spectrum.R;

public class MemberReceiverFirstTabListener implements View.OnClickListener {
    private final MemberReceiverOrderActivity activity;

    public MemberReceiverFirstTabListener(MemberReceiverOrderActivity memberReceiverOrderActivity) {
        this.activity = memberReceiverOrderActivity;
    }

    @Override
    public void onClick(View view) {
        // Because of the isSelected guard, repeated taps on the current tab neither restyle the
        // views nor show the finish fragment again.
        if (!MemberReceiverOrderActivity.getHasFinishLayout(activity).isSelected()) {
            MemberReceiverOrderActivity.applyNumMargin(activity, false);
            // All five layouts are set on each switch, so exactly one, hasFinish, ends up selected
            // whichever tab was selected before. A tab layout added to the screen has to be reset
            // here too, or two tabs could look selected.
            MemberReceiverOrderActivity.getReceiverOrderLayout(activity).setSelected(false);
            MemberReceiverOrderActivity.getReceiptLayout(activity).setSelected(false);
            MemberReceiverOrderActivity.getHasReportLayout(activity).setSelected(false);
            MemberReceiverOrderActivity.getHasFinishLayout(activity).setSelected(true);
            MemberReceiverOrderActivity.getCatalogueLayout(activity).setSelected(false);
            // Only the hasFinish underline becomes VISIBLE. INVISIBLE rather than GONE keeps the
            // other lines taking up their space, so the tab row does not shift.
            MemberReceiverOrderActivity.getReceiverOrderLine(activity).setVisibility(View.INVISIBLE);
            MemberReceiverOrderActivity.getNoReportLine(activity).setVisibility(View.INVISIBLE);
            MemberReceiverOrderActivity.getHasReportLine(activity).setVisibility(View.INVISIBLE);
            MemberReceiverOrderActivity.getHasFinishLine(activity).setVisibility(View.VISIBLE);
            MemberReceiverOrderActivity.getRefundLine(activity).setVisibility(View.INVISIBLE);
            // Each label gets a size and a colour. The selected hasFinish label is 16 dip in
            // color_303133, and the other four are 14 dip in color_95989F.
            MemberReceiverOrderActivity.getReceiverOrderText(activity).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            LogUtils.setTextColor(activity, R.color.color_95989F, MemberReceiverOrderActivity.getReceiverOrderText(activity));
            MemberReceiverOrderActivity.getNoReportText(activity).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            LogUtils.setTextColor(activity, R.color.color_95989F, MemberReceiverOrderActivity.getNoReportText(activity));
            MemberReceiverOrderActivity.getHasReportText(activity).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            LogUtils.setTextColor(activity, R.color.color_95989F, MemberReceiverOrderActivity.getHasReportText(activity));
            MemberReceiverOrderActivity.getHasFinishText(activity).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            LogUtils.setTextColor(activity, R.color.color_303133, MemberReceiverOrderActivity.getHasFinishText(activity));
            MemberReceiverOrderActivity.getRefundText(activity).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            LogUtils.setTextColor(activity, R.color.color_95989F, MemberReceiverOrderActivity.getRefundText(activity));
            // The fragment is switched only after all selection, underline and label state is
            // updated for the new tab.
            MemberReceiverOrderActivity.showFinishFragment(activity);
        }
    }
}
