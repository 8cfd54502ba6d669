/*
 * Click handler that opens the area-selection dialog on the clinic list screen, whichever view was
 * clicked.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.MyClinicListActivity;

public class MyClinicListClickListener implements View.OnClickListener {
    public final MyClinicListActivity activity;

    public MyClinicListClickListener(MyClinicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.areaSelectView.showDialog();
    }
}
