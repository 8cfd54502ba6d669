/*
 * Opens the TotalListFragment filter dialog with pending selection 3 and the fragment's current
 * filter values: the date quick picks, the push, pay, logistics and report state lists, and the
 * start and end times.
 */
package app.achievement;

import android.app.Activity;
import android.view.View;

import app.ui.helper.Navigator;

import cn.pelrino.spectrum.R;

public class SendSampleClickListener implements View.OnClickListener {
    public final TotalListFragment owner;

    public SendSampleClickListener(TotalListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Stored on the fragment first, so the dialog receives the new selection through the
        // getter.
        TotalListFragment.setPendingSelection(owner, 3);
        // A left-in enter animation with no exit animation runs as the dialog opens.
        Navigator.getInstance().openSiftDialog(owner.getActivity(), TotalListFragment.getPendingSelection(owner),
                TotalListFragment.getTodayClick(owner), TotalListFragment.getMonthClick(owner),
                TotalListFragment.getNearlyWeekClick(owner), TotalListFragment.getLastMonthClick(owner),
                TotalListFragment.getPushStateList(owner), TotalListFragment.getPayStateList(owner),
                TotalListFragment.getLogisticsStateList(owner), TotalListFragment.getReportStateList(owner),
                TotalListFragment.getStartTime(owner), TotalListFragment.getEndTime(owner));
        ((Activity) owner.getContext()).overridePendingTransition(R.anim.left_in, 0);
    }
}
