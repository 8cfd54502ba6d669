/*
 * Click handler for one clinic result row. It reports the click to an ObjectCallback as event 0,
 * carrying the row's ResultsData item captured at construction.
 */
package app.bd.listener;

import android.view.View;

import app.ui.adapter.ObjectCallback;

import cn.sydatra.bd.data.MyClinicListData;

public final class ResultsItemClickListener implements View.OnClickListener {
    private final ObjectCallback listener;

    private final MyClinicListData.ResultsData item;

    public ResultsItemClickListener(ObjectCallback l, MyClinicListData.ResultsData item) {
        this.listener = l;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Every click from this listener uses the same event code, 0, so the receiver tells rows
        // apart by the item argument.
        this.listener.onEvent(0, item);
    }
}
