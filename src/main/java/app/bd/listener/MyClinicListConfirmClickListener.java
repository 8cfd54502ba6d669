package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.MyClinicListActivity;
import cn.sydatra.bd.data.MyClinicListData;

public class MyClinicListConfirmClickListener implements View.OnClickListener {

    public final MyClinicListActivity activity;

    public MyClinicListConfirmClickListener(MyClinicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //点击确认事件
        if (MyClinicListActivity.getClinicIds(activity).size() != 0) {
            // Runs only with at least one selected clinic. The select data is reset to an empty
            // ResultsData, then the batch distribution dialog opens from this view.
            MyClinicListActivity.setSelectedClinic(activity, new MyClinicListData.ResultsData());
            MyClinicListActivity.setRootView(activity, view);
            MyClinicListActivity.showDistributionDialog(activity);
        }
    }
}
