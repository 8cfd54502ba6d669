/*
 * Click handler that opens the refund sift dialog with filter type 4. It passes the fragment's
 * date shortcuts, state lists, order state ids and time range.
 */
package app.achievement;

import android.view.View;

import app.ui.helper.Navigator;

/**
 * 退款 筛选
 */
public class ShareClickListener implements View.OnClickListener {
    public final HasRefundFragment owner;

    public ShareClickListener(HasRefundFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // The filter type is stored on the fragment before being read back for the dialog, so both
        // hold 4.
        HasRefundFragment.setFilterType(owner, 4);

        Navigator.getInstance().openSiftDialog(owner.getActivity(), HasRefundFragment.getFilterType(owner), HasRefundFragment.getTodayClick(owner), HasRefundFragment.getMonthClick(owner),
                HasRefundFragment.getNearlyWeekClick(owner), HasRefundFragment.getLastMonthClick(owner)
                , HasRefundFragment.getReceiptStateList(owner), HasRefundFragment.getPayStateList(owner), HasRefundFragment.getSecondaryStateList(owner), HasRefundFragment.getOrderStateIds(owner),
                HasRefundFragment.getStartTime(owner), HasRefundFragment.getEndTime(owner));
    }
}
