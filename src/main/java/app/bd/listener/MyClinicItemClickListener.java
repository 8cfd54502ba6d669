/*
 * Forwards a click on a clinic row to the list's ObjectCallback together with that row's data,
 * tagged with the event code 1000.
 */
package app.bd.listener;

import android.view.View;

import app.ui.adapter.ObjectCallback;

import cn.sydatra.bd.data.MyClinicListData;

public final class MyClinicItemClickListener implements View.OnClickListener {
    private final ObjectCallback adapter;
    private final MyClinicListData.ResultsData resultsData;

    @Override
    public final void onClick(View view) {
        // Each listener is built for one row, so the data sent is always the row it was attached
        // to.
        adapter.onEvent(1000, resultsData);
    }

    public MyClinicItemClickListener(ObjectCallback adapter,
                                     MyClinicListData.ResultsData resultsData) {
        this.adapter = adapter;
        this.resultsData = resultsData;
    }
}
