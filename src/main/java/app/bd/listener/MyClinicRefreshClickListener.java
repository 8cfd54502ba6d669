/*
 * When the bound view is clicked, opens the assistant selection dialog of MyClinicListActivity
 * through the view that getAssistantSelectView returns.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.MyClinicListActivity;

public class MyClinicRefreshClickListener implements android.view.View.OnClickListener{
    public final MyClinicListActivity activity;

    public MyClinicRefreshClickListener(MyClinicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MyClinicListActivity.getAssistantSelectView(activity).showDialog();
    }
}
