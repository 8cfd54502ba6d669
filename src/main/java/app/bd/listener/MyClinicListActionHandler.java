/*
 * Callback for the clinic list's assistant filter, chosen by action code. Code 1 applies the
 * pending toggles to bdIds and reloads clinics from page 1. Code 1003 reverts the toggles. Code 2
 * moves each selected row into or out of the pending set and unselects it. Code 111 searches
 * assistants by keyword.
 */
package app.bd.listener;

import app.ui.adapter.ObjectCallback;

import cn.sydatra.bd.activity.MyClinicListActivity;

public class MyClinicListActionHandler implements ObjectCallback {
    public final MyClinicListActivity activity;

    public MyClinicListActionHandler(MyClinicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int action, Object data) {
        // selectedAssistantIds holds assistantList indexes toggled since the last apply. Each row's
        // current flag decides whether its id joins or leaves bdIds.
        if (action == 1) {
            for (int i : activity.selectedAssistantIds) {
                if (activity.assistantList.get(i).isSelected()) {
                    activity.bdIds.add(activity.assistantList.get(i).getId());
                } else {
                    // The (Integer) cast selects List.remove(Object), so the id value is removed;
                    // without it, remove(int) would treat the id as an index.
                    activity.bdIds.remove((Integer) activity.assistantList.get(i).getId());
                }
            }
            // Paging restarts at 1 because the bdIds filter has changed, so earlier pages no
            // longer match.
            activity.pageNo = 1;
            activity.loadClinics();
            activity.selectedAssistantIds.clear();
            activity.assistantSelectView.setClicked(false);
        } else if (action != 1003) {
            if (action == 2) {
                for (int i = 0; i < activity.assistantList.size(); i++) {
                    if (activity.assistantList.get(i).isSelected()) {
                        if (!activity.selectedAssistantIds.contains(i)) {
                            activity.selectedAssistantIds.add(i);
                        } else {
                            // An index that is already pending is removed, so selecting the same
                            // row twice cancels out: the set goes from {} to {3} and back to {}.
                            activity.selectedAssistantIds.remove((Integer) i);
                        }
                        activity.assistantList.get(i).setSelected(false);
                    }
                }
                activity.assistantAdapter.notifyDataSetChanged();
                activity.assistantSelectView.setIsSelected(-1);
            } else if (action == 111) {
                activity.keyword = (String) data;
                activity.loadAssistants();
            }
        } else {
            // Code 1003 flips each pending row's flag back, undoing the toggles before the pending
            // set is emptied.
            for (int i : activity.selectedAssistantIds) {
                activity.assistantList.get(i).setSelected(!activity.assistantList.get(i).isSelected());
            }
            activity.assistantAdapter.notifyDataSetChanged();
            MyClinicListActivity.updateAssistantSelectState(activity);
            activity.selectedAssistantIds.clear();
            activity.assistantSelectView.setClicked(false);
        }
    }
}
