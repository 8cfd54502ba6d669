/*
 * Click handler on the take-sample screen that opens the specimen count dialog through the
 * onDebouncedClick path of its base class.
 */
package app.bd.listener;

import android.view.View;

import app.ui.helper.DebouncedClickListener;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;

public class ReceiveSampleClickListener extends DebouncedClickListener {

    public final ReceiveSampleDetailActivity activity;

    public ReceiveSampleClickListener(ReceiveSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        ReceiveSampleDetailActivity.showSpecimenNumDialog(this.activity);
    }
}
