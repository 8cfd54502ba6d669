package app.bd.listener;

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
        if (!MemberReceiverOrderActivity.getCatalogueLayout(activity).isSelected()) {
            MemberReceiverOrderActivity.applyNumMargin(activity, false);
            MemberReceiverOrderActivity.getReceiverOrderLayout(activity).setSelected(false);
            MemberReceiverOrderActivity.getReceiptLayout(activity).setSelected(false);
            MemberReceiverOrderActivity.getHasReportLayout(activity).setSelected(false);
            MemberReceiverOrderActivity.getHasFinishLayout(activity).setSelected(false);
            MemberReceiverOrderActivity.getCatalogueLayout(activity).setSelected(true);
            MemberReceiverOrderActivity.getReceiverOrderLine(activity).setVisibility(4);
            MemberReceiverOrderActivity.getNoReportLine(activity).setVisibility(4);
            MemberReceiverOrderActivity.getHasReportLine(activity).setVisibility(4);
            MemberReceiverOrderActivity.getHasFinishLine(activity).setVisibility(4);
            MemberReceiverOrderActivity.getRefundLine(activity).setVisibility(0);
            MemberReceiverOrderActivity.getReceiverOrderText(activity).setTextSize(1, 14.0f);
            LogUtils.setTextColor(activity, R.color.color_95989F, MemberReceiverOrderActivity.getReceiverOrderText(activity));
            MemberReceiverOrderActivity.getNoReportText(activity).setTextSize(1, 14.0f);
            LogUtils.setTextColor(activity, R.color.color_95989F, MemberReceiverOrderActivity.getNoReportText(activity));
            MemberReceiverOrderActivity.getHasReportText(activity).setTextSize(1, 14.0f);
            LogUtils.setTextColor(activity, R.color.color_95989F, MemberReceiverOrderActivity.getHasReportText(activity));
            MemberReceiverOrderActivity.getHasFinishText(activity).setTextSize(1, 14.0f);
            LogUtils.setTextColor(activity, R.color.color_95989F, MemberReceiverOrderActivity.getHasFinishText(activity));
            MemberReceiverOrderActivity.getRefundText(activity).setTextSize(1, 16.0f);
            LogUtils.setTextColor(activity, R.color.color_303133, MemberReceiverOrderActivity.getRefundText(activity));
            MemberReceiverOrderActivity.showRefundFragment(activity);
        }
    }
}
