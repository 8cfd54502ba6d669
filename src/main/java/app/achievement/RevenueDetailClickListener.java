/*
 * Opens the revenue detail page with the month performance's revenue detail. Clicks do nothing
 * while the sale data or its month performance is null.
 */
package app.achievement;

import android.view.View;

import app.ui.helper.Navigator;

public class RevenueDetailClickListener implements View.OnClickListener {
    public final BaseAchievementFragment fragment;

    public RevenueDetailClickListener(BaseAchievementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.saleData != null && this.fragment.saleData.getMonthPerformance() != null) {
            Navigator.getInstance().openRevenueDetailPage(this.fragment.getActivity(), this.fragment.saleData.getMonthPerformance().getRevenueDetail());
        }
    }
}
