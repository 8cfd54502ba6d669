/*
 * Handles a tap on an assistant row in the people picker: the assistant's name, phone and id are
 * stored on the picker activity, then read back into a result intent that is returned to the
 * caller before the picker closes.
 */
package app.bd.listener;

import android.content.Intent;

import app.ui.adapter.BaseRecyclerAdapter;

import cn.sydatra.bd.activity.SelectPeopleActivity;
import cn.sydatra.bd.data.AssistantData;

public class AssistantSelectListener implements BaseRecyclerAdapter.OnItemEventListener {

    public final SelectPeopleActivity activity;

    public AssistantSelectListener(SelectPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemEvent(int position, Object data) {
        AssistantData assistantData = (AssistantData) data;
        // The phone goes into the field the activity calls receiverName and the name into
        // salesmanName, so the selectPhone extra below carries the phone.
        SelectPeopleActivity.setSalesmanName(activity, assistantData.getAssistantName());
        SelectPeopleActivity.setReceiverName(activity, assistantData.getAssistantPhone());
        SelectPeopleActivity.setSelectedId(activity, assistantData.getId());

        Intent intent = new Intent();
        intent.putExtra("selectName", SelectPeopleActivity.getSalesmanName(activity));
        intent.putExtra("selectPhone", SelectPeopleActivity.getReceiverName(activity));
        intent.putExtra("selectId", SelectPeopleActivity.getSelectedId(activity));
        // The activity's select type is passed as the result code, so the caller sees which kind
        // of selection this was.
        activity.setResult(SelectPeopleActivity.getSelectType(activity), intent);
        activity.finish();
    }
}
