/*
 * Select-all toggle for the clinic list. Depending on refreshChooseAll's result, it either marks
 * every loaded clinic chosen and adds its id, or unmarks every one and removes its id. It then
 * redraws the list and calls refreshChooseAll again.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.MyClinicListActivity;
import cn.sydatra.bd.data.MyClinicListData;

import java.util.List;

public class MyClinicListSelectAllClick implements View.OnClickListener {

    public final MyClinicListActivity activity;

    public MyClinicListSelectAllClick(MyClinicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A false result selects all and true clears all. The call happens before any change, so
        // it reflects the state from before this click.
        if (!MyClinicListActivity.refreshChooseAll(activity)) {
            for (MyClinicListData.ResultsData item : (List<MyClinicListData.ResultsData>) MyClinicListActivity.getClinicList(activity)) {
                item.setChosen(true);
                // The contains check stops an id from being added twice when some clinics were
                // already picked.
                if (!MyClinicListActivity.getClinicIds(activity).contains(item.getClinicId())) {
                    MyClinicListActivity.getClinicIds(activity).add(Integer.valueOf(item.getClinicId()));
                }
            }
        } else {
            for (MyClinicListData.ResultsData item : (List<MyClinicListData.ResultsData>) MyClinicListActivity.getClinicList(activity)) {
                item.setChosen(false);
                if (MyClinicListActivity.getClinicIds(activity).contains(item.getClinicId())) {
                    MyClinicListActivity.getClinicIds(activity).remove(Integer.valueOf(item.getClinicId()));
                }
            }
        }
        MyClinicListActivity.getClinicAdapter(activity).notifyDataSetChanged();
        // Called again after the change so that the select-all state matches the new ids.
        MyClinicListActivity.refreshChooseAll(activity);
    }
}
