/*
 * Closes the calendar picker without calling setResult, so the caller receives the default
 * canceled result and no dates.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.SelectCalendarActivity;

public class SelectCalendarCloseListener implements View.OnClickListener {
    public final SelectCalendarActivity activity;

    public SelectCalendarCloseListener(SelectCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
