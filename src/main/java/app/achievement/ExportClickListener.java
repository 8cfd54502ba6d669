/*
 * Click handler that sets NoReportFragment's selected state to 2 and then opens the sift dialog.
 * The set comes first because the dialog call reads getSelectedState straight back, so it always
 * receives 2, along with the fragment's quick-range click flags, its four state lists and its
 * start and end dates.
 */
package app.achievement;

import android.view.View;

import app.ui.helper.Navigator;

public class ExportClickListener implements View.OnClickListener {
    public final NoReportFragment host;

    public ExportClickListener(NoReportFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View view) {
        NoReportFragment.setSelectedState(this.host, 2);
        Navigator.getInstance().openSiftDialog(this.host.getActivity(), NoReportFragment.getSelectedState(this.host), NoReportFragment.getTodayClick(this.host), NoReportFragment.getMonthClick(this.host), NoReportFragment.getOneWeekClick(this.host), NoReportFragment.getLastMonthClick(this.host), NoReportFragment.getSelectedStateList(this.host), NoReportFragment.getDraftStateList(this.host), NoReportFragment.getAllStateList(this.host), NoReportFragment.getReportStateList(this.host), NoReportFragment.getStartDate(this.host), NoReportFragment.getEndDate(this.host));
    }
}
