/*
 * Handles errors from the assistant-list request in SelectPeopleActivity. It logs the throwable
 * under the activity's tag with a fixed label, then passes it to the base ErrorConsumer.
 */
package app.bd.listener;

import app.support.LogUtils;
import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.SelectPeopleActivity;

public class SelectPeopleErrorHandler extends ErrorConsumer {
    public final SelectPeopleActivity activity;

    public SelectPeopleErrorHandler(SelectPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        LogUtils.logThrowable(throwable, new StringBuilder("getAssistantListOfMyClinic throwable="),
                SelectPeopleActivity.getTag(activity));
        super.handleError(throwable);

    }
}
