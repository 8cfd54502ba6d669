/*
 * Click handler on the no-report list that sets the list state to 1 and opens the filter dialog.
 * It passes the fragment's current date shortcut flags, order, pending, report and clue pool state
 * lists, and time range, so the dialog starts from the filters already chosen.
 */
package app.achievement;

import android.view.View;

import app.ui.helper.Navigator;

public class ReceiveSendQueryClickListener implements View.OnClickListener {
    public final NoReportListFragment fragment;

    public ReceiveSendQueryClickListener(NoReportListFragment noReportListFragment) {
        fragment = noReportListFragment;
    }

    @Override
    public void onClick(View v) {
        // Set before the dialog opens so getListState passes 1 to it.
        fragment.setListState(1);

        Navigator.getInstance().openSiftDialog(fragment.getActivity(),
                fragment.getListState(),
                fragment.getTodayClick(),
                fragment.getMonthClick(),
                fragment.getNearlyWeekClick(),
                fragment.getLastMonthClick(),
                fragment.getOrderStateList(),
                fragment.getPendingStates(),
                fragment.getReportStates(),
                fragment.getCluePoolStates(),

                fragment.getStartTime(),
                fragment.getEndTime());
    }
}
