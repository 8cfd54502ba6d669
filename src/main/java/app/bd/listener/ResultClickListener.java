/*
 * Binds one ResultsData row to a shared ObjectCallback. A click reports event code 1 with that
 * row's data as the object, so the receiver can tell which result was tapped.
 */
package app.bd.listener;

import android.view.View;

import app.ui.adapter.ObjectCallback;

import cn.sydatra.bd.data.MyClinicListData;

public final class ResultClickListener implements android.view.View.OnClickListener{
    private final ObjectCallback listener;
    private final MyClinicListData.ResultsData resultData;

    public ResultClickListener(ObjectCallback listener, MyClinicListData.ResultsData resultData) {
        this.listener = listener;
        this.resultData = resultData;
    }

    @Override
    public final void onClick(View view) {
        this.listener.onEvent(1, resultData);
    }
}
