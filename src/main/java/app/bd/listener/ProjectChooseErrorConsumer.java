/*
 * On a failed project-choose request, hides the loading indicator and passes the throwable to the
 * base ErrorConsumer's accept3.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.ProjectChooseActivity;

public class ProjectChooseErrorConsumer extends ErrorConsumer {
    public final ProjectChooseActivity activity;

    public ProjectChooseErrorConsumer(ProjectChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        activity.hideLoading();
        super.accept3(throwable);
    }
}
