/*
 * Routes item events from the clinic list adapter into MyClinicListActivity state. Events 0 and 1
 * remove or add a clinic id in the shared selection while batch mode is on, then refresh the
 * select-all state and redraw the list. Event 1001 loads one clinic into the selected-clinic
 * record and opens the distribution dialog. Event 1101 enters batch mode and reloads, and 1102
 * opens the sign-in page for the clinic.
 */
package app.bd.listener;

import app.init.AppInitHelper;
import app.ui.adapter.BaseRecyclerAdapter;

import cn.sydatra.bd.activity.MyClinicListActivity;
import cn.sydatra.bd.activity.SignInClinicInfoActivity;
import cn.sydatra.bd.data.MyClinicListData;
import cn.pelrino.spectrum.R;

public class MyClinicListEventCallback implements BaseRecyclerAdapter.OnItemEventListener {

    public final MyClinicListActivity activity;

    public MyClinicListEventCallback(MyClinicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemEvent(int eventId, Object obj) {
        // The cast runs before the switch for every event, so obj must be a ResultsData even for
        // 1101, which never reads it. Any other type throws ClassCastException.
        MyClinicListData.ResultsData resultsData = (MyClinicListData.ResultsData) obj;
        switch (eventId) {
            // Outside batch mode, events 0 and 1 do nothing.
            case 0:
                if (MyClinicListActivity.isBatchMode(activity)) {
                    // Boxing the id makes the call match by value rather than treat the int as a
                    // position.
                    MyClinicListActivity.getClinicIds(activity).remove(Integer.valueOf(resultsData.getClinicId()));
                    MyClinicListActivity.refreshChooseAll(activity);
                    MyClinicListActivity.getClinicAdapter(activity).notifyDataSetChanged();
                    break;
                }
                break;
            case 1:
                if (MyClinicListActivity.isBatchMode(activity)) {
                    MyClinicListActivity.getClinicIds(activity).add(Integer.valueOf(resultsData.getClinicId()));
                    MyClinicListActivity.refreshChooseAll(activity);
                    MyClinicListActivity.getClinicAdapter(activity).notifyDataSetChanged();
                    break;
                }
                break;
            default:
                // Event ids other than 0 and 1 are checked here. Ids other than 1001, 1101 and
                // 1102 fall through with no effect.
                if (eventId == 1001) {
                    MyClinicListActivity.getSelectedClinic(activity).setClinicName(resultsData.getClinicName());
                    MyClinicListActivity.getSelectedClinic(activity).setClinicAddress(resultsData.getClinicAddress());
                    MyClinicListActivity.getSelectedClinic(activity).setClinicAreaCode(resultsData.getClinicAreaCode());
                    MyClinicListActivity.getSelectedClinic(activity).setAssistantId(resultsData.getAssistantId());
                    MyClinicListActivity.getSelectedClinic(activity).setAssistantName(resultsData.getAssistantName());
                    MyClinicListActivity.getSelectedClinic(activity).setAssistantPhone(resultsData.getAssistantPhone());
                    MyClinicListActivity.getSelectedClinic(activity).setCourierId(resultsData.getCourierId());
                    MyClinicListActivity.getSelectedClinic(activity).setCourierName(resultsData.getCourierName());
                    MyClinicListActivity.getSelectedClinic(activity).setCourierPhone(resultsData.getCourierPhone());
                    MyClinicListActivity.getSelectedClinic(activity).setDefaultOrderTakerOrBd(resultsData.getDefaultOrderTakerOrBd());
                    // The selection is replaced with just this clinic, so the dialog acts on one
                    // id even if batch ids were present.
                    MyClinicListActivity.getClinicIds(activity).clear();
                    MyClinicListActivity.getClinicIds(activity).add(Integer.valueOf(resultsData.getClinicId()));
                    MyClinicListActivity.setAssistantId(activity, MyClinicListActivity.getSelectedClinic(activity).getAssistantId());
                    // Compared with the localized self_taker string: on a match the courier is the
                    // current user, otherwise it is the clinic's own courier.
                    // getDefaultOrderTakerOrBd must not be null here, or equals throws.
                    if (MyClinicListActivity.getSelectedClinic(activity).getDefaultOrderTakerOrBd().equals(activity.context.getString(R.string.self_taker))) {
                        MyClinicListActivity.setCourierId(activity, AppInitHelper.getUserId());
                    } else {
                        MyClinicListActivity.setCourierId(activity, MyClinicListActivity.getSelectedClinic(activity).getCourierId());
                    }

                    // The dialog is shown only after the root view, ids, assistant and courier are
                    // all set.
                    MyClinicListActivity.setRootView(activity, MyClinicListActivity.getClinicListView(activity));
                    MyClinicListActivity.showDistributionDialog(activity);
                    break;
                } else if (eventId == 1101) {
                    // Only roles 2 and 3 switch into batch mode, and only when not already in it.
                    // Role 3 already in batch mode, or any other role, returns with no change.
                    if (MyClinicListActivity.getRole(activity) == 3 || MyClinicListActivity.getRole(activity) == 2) {
                        if (!MyClinicListActivity.isBatchMode(activity)) {
                            MyClinicListActivity.setPageNo(activity, 1);
                            // Paging restarts at 1 with a page size taken from
                            // getPagedRecordCount, and batch mode is set before loadClinics runs.
                            MyClinicListActivity.setPageSize(activity, MyClinicListActivity.getPagedRecordCount(activity));
                            MyClinicListActivity.setBatchMode(activity, true);
                            MyClinicListActivity.loadClinics(activity);
                            break;
                        }
                    }
                    return;
                } else if (eventId == 1102) {
                    // Role type 11 gets nothing. All other role types open the sign-in page
                    // through the application context, with the clinic id, a fixed 0, and the
                    // stored latitude and longitude.
                    if (AppInitHelper.getRoleType() != 11) {
                        SignInClinicInfoActivity.start(activity.context.getApplicationContext(), resultsData.getClinicId(), 0, MyClinicListActivity.getLatitude(activity), MyClinicListActivity.getLongitude(activity));
                        break;
                    }
                }
        }
    }
}
