/*
 * Handles the server's check before a project is chosen. It reads checkFlag from the JSON data and
 * then opens a repeat-project dialog, shows the server's message, or chooses the bean supplied at
 * construction.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;
import app.util.ToastUtils;

import cn.sydatra.bd.activity.ProjectChooseActivity;
import cn.sydatra.bd.data.ProjectListData;
import cn.pelrino.libnet.data.BaseServiceData;

public class ProjectChooseCheckHandler extends SuccessConsumer {

    public final ProjectChooseActivity activity;
    /**
     * The candidate project under check, which is passed on to the repeat dialog or to
     * chooseProject.
     */
    public final ProjectListData.ResultsBean bean;

    public ProjectChooseCheckHandler(ProjectChooseActivity activity, ProjectListData.ResultsBean bean) {
        super();
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) o;
        activity.dismissLoading();
        // A response that is not perfect-right skips every branch, so only the loading dismissal
        // and handleResult run.
        if (serviceData.isPerfectRight()) {
            // A checkFlag of 2 opens the dialog with repeatBaseProductNames, 1 toasts the message
            // field and 0 chooses the project; any other value does nothing more. If checkFlag is
            // missing, Gson's get returns null and getAsInt throws.
            int status = serviceData.getData().getAsJsonObject().get("checkFlag").getAsInt();
            if (status == 2) {
                ProjectChooseActivity.openRepeatProjectDialog(activity, bean,
                        serviceData.getData().getAsJsonObject().get("repeatBaseProductNames").getAsString());
            } else if (status == 1) {
                ToastUtils.showToast(activity, serviceData.getData().getAsJsonObject().get("message").getAsString());
            } else if (status == 0) {
                ProjectChooseActivity.chooseProject(activity, bean);
            }
        }
        super.handleResult(serviceData);
    }
}
