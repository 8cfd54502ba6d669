/*
 * Handles a failed assistant list request on the people picker: the error is logged, the list's
 * loading indicator is stopped and the base error handler runs.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.SelectPeopleActivity;

public class SelectPeopleErrorConsumer extends ErrorConsumer {
    public final SelectPeopleActivity activity;

    public SelectPeopleErrorConsumer(SelectPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        LogUtils.error(throwable, LogUtils.newMessage("getAssistantListOfMyClinic throwable="), SelectPeopleActivity.getTag(activity));
        SelectPeopleActivity.getRecyclerView(activity).loadComplete();
        super.handleError(throwable);
    }
}
