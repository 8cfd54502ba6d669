package app.ui.helper;

import android.view.View;

import app.ui.adapter.ObjectCallback;
import cn.sydatra.bd.data.MyClinicListData;

/**
 * Handles clicks on an action button for a clinic item in a list.
 * On click, it triggers a callback with the corresponding clinic's data.
 */
public final class ClinicItemActionClickListener implements View.OnClickListener {
    /**
     * The clinic is fixed at construction, so rebound rows need a new listener to report the right
     * one.
     */
    public final ObjectCallback callback;
    public final MyClinicListData.ResultsData clinic;

    /**
     * @param callback The callback to invoke with the clinic data.
     * @param clinic The clinic data associated with the clicked action.
     */
    public ClinicItemActionClickListener(ObjectCallback callback, MyClinicListData.ResultsData clinic) {
        this.callback = callback;
        this.clinic = clinic;
    }

    /**
     * Code 1003 separates this from the row click, which sends 1001.
     */
    @Override
    public void onClick(View view) {
        // Pass the action result code (1003) and the associated data.
        this.callback.onEvent(1003, this.clinic);
    }
}
