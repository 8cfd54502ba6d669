package app.ui.helper;

import android.view.View;

import app.ui.adapter.ObjectCallback;
import cn.sydatra.bd.data.MyClinicListData;

/**
 * Handles clicks on a clinic item in a selection list.
 * On click, it triggers a callback with the selected clinic's data.
 */
public final class ClinicItemClickListener implements View.OnClickListener {
    /**
     * The clinic is fixed at construction. A rebound row needs a new listener, or it reports the
     * old clinic.
     */
    public final ObjectCallback callback;
    public final MyClinicListData.ResultsData clinic;

    /**
     * @param callback The callback to invoke with the selected clinic.
     * @param clinic The clinic data associated with the clicked item.
     */
    public ClinicItemClickListener(ObjectCallback callback, MyClinicListData.ResultsData clinic) {
        this.callback = callback;
        this.clinic = clinic;
    }

    /**
     * Code 1001 tells this row click apart from the action button, which sends 1003.
     */
    @Override
    public void onClick(View view) {
        // Pass the selected clinic result code (1001) and the selected data.
        callback.onEvent(1001, clinic);
    }
}
