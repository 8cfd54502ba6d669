/*
 * Click handler that calls ReceiveSampleDetailActivity.goBack on any click, ignoring which view
 * was clicked.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;

public class ReceiveSampleDetailClickListener3 implements View.OnClickListener {

    public final ReceiveSampleDetailActivity activity;

    public ReceiveSampleDetailClickListener3(ReceiveSampleDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        ReceiveSampleDetailActivity.goBack(activity);
    }
}
