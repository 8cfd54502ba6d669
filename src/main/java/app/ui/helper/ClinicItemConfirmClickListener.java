/*
 * Click listener bound to one clinic that reports it to an ObjectCallback.
 */
package app.ui.helper;

import android.view.View;

import app.ui.adapter.ObjectCallback;

import cn.sydatra.bd.data.MyClinicListData;

public final class ClinicItemConfirmClickListener implements View.OnClickListener {
    public final ObjectCallback callback;
    public final MyClinicListData.ResultsData clinic;

    public ClinicItemConfirmClickListener(ObjectCallback callback, MyClinicListData.ResultsData clinic) {
        this.callback = callback;
        this.clinic = clinic;
    }

    /**
     * Code 1001 is the dialog's confirm; 1003 is its cancel.
     */
    @Override
    public void onClick(View view) {
        // Every click sends the same code and the same clinic; a null callback would throw.
        this.callback.onEvent(1001, this.clinic);
    }
}
