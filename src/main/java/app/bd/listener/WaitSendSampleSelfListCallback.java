/*
 * Receives the adapter's current selection for WaitSendSampleSelfActivity. It replaces the
 * activity's selected items with that list and writes the count into the confirm button text. It
 * marks the select-all layout and icon as selected only when every item is chosen. The type
 * argument is not read.
 */
package app.bd.listener;

import app.ui.adapter.ObjectCallback;

import cn.sydatra.bd.activity.WaitSendSampleSelfActivity;
import cn.pelrino.spectrum.R;

import java.util.List;

public class WaitSendSampleSelfListCallback implements ObjectCallback {
    public final WaitSendSampleSelfActivity activity;

    public WaitSendSampleSelfListCallback(WaitSendSampleSelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int type, Object selectedList) {
        List list = (List) selectedList;
        WaitSendSampleSelfActivity.setSelectedCount(this.activity, 0);
        WaitSendSampleSelfActivity.getSelectedItems(this.activity).clear();
        WaitSendSampleSelfActivity.getSelectedItems(this.activity).addAll(list);
        // The number in the text comes from the selected list's size; for example, 3 chosen items
        // format confirm_send_sample with 3.
        WaitSendSampleSelfActivity.getConfirmButton(this.activity).setText(String.format(this.activity.getString(R.string.confirm_send_sample), WaitSendSampleSelfActivity.getSelectedItems(this.activity).size()));

        // The size > 0 test stops an empty selection from counting as all-selected; 0 chosen of 0
        // items leaves the icon unselected.
        if (WaitSendSampleSelfActivity.getSelectedItems(this.activity).size() > 0
                && WaitSendSampleSelfActivity.getSelectedItems(this.activity).size() == WaitSendSampleSelfActivity.getAllItems(this.activity).size()) {
            WaitSendSampleSelfActivity.getAllSelectLayout(this.activity).setSelected(true);
            WaitSendSampleSelfActivity.getAllSelectIcon(this.activity).setImageResource(R.drawable.icon_selected);
        } else {
            WaitSendSampleSelfActivity.getAllSelectLayout(this.activity).setSelected(false);
            WaitSendSampleSelfActivity.getAllSelectIcon(this.activity).setImageResource(R.drawable.icon_unselect);
        }
    }
}
