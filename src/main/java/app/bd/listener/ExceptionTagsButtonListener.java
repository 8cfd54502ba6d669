/*
 * Opens the abnormal-type picker on the exception tags screen, and fetches the types first when
 * the list is present but empty.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ExceptionTagsActivity;

public class ExceptionTagsButtonListener implements View.OnClickListener {
    public final ExceptionTagsActivity activity;

    public ExceptionTagsButtonListener(ExceptionTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A null list also goes straight to showTypeDialog. Only a non-null list of size 0 leads
        // to loadAbnormalTypesFor.
        if (ExceptionTagsActivity.getAbnormalTypes(this.activity) == null || ExceptionTagsActivity.getAbnormalTypes(this.activity).size() != 0) {
            ExceptionTagsActivity.showTypeDialog(this.activity);
        } else {
            ExceptionTagsActivity.loadAbnormalTypesFor(this.activity);
        }
    }
}
