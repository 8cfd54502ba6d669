/*
 * A click listener that hands its bound NoReportData to the adapter's onReportClick; all handling
 * is left to the adapter.
 */
package app.order;

import android.view.View;

import cn.sydatra.bd.data.NoReportData;

public class NoReportClickListener implements View.OnClickListener {
    public final NoReportData data;
    public final NoReportAdapter owner;

    public NoReportClickListener(NoReportAdapter owner, NoReportData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        owner.onReportClick(this.data);
    }
}
