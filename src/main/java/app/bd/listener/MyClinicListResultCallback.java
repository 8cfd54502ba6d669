package app.bd.listener;

import app.ui.adapter.ObjectCallback;
import app.ui.helper.Navigator;

import cn.sydatra.bd.activity.MyClinicListActivity;

public class MyClinicListResultCallback implements ObjectCallback {

    public final MyClinicListActivity activity;

    public MyClinicListResultCallback(MyClinicListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onEvent(int resultCode, Object obj) {
        // 0 opens the people picker. 1 opens the area picker, seeded with the selected area code.
        // 1000 and 1003 refresh, 1001 (confirm) asks to confirm the distribution, and other codes are
        // ignored.
        switch (resultCode) {
            case 0:
                Navigator.getInstance().openSelectPeoplePage(activity, 0, 0);
                break;
            case 1:
                Navigator.getInstance().openSelectPeoplePage(activity, 1, MyClinicListActivity.getSelectedClinic(activity).getClinicAreaCode());
                break;
            case 1000:
            case 1003:
                MyClinicListActivity.refreshClinicList(activity);
                break;
            case 1001:
                MyClinicListActivity.showDistributionConfirmDialog(activity);
                break;
            default:
                break;
        }
    }
}
