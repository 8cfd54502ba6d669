/*
 * Handles the exam-status response for the workbench: after LogUtils.checkSuccess accepts code
 * "40001", the integer payload sets both the red point and the warning icon of the test item and
 * the adapter redraws; the response is passed to SuccessConsumer.onResult whether or not it was
 * accepted.
 */
package app.achievement;

import android.view.View;

import app.rx.handler.SuccessConsumer;
import app.support.LogUtils;

import cn.pelrino.libnet.data.BaseServiceData;

/**
 * 记录考试状态 的响应订阅
 */
public class ExamNumSuccessConsumer extends SuccessConsumer {

    public final WorkbenchFragment fragment;

    public ExamNumSuccessConsumer(WorkbenchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object object) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) object;
        String tag = WorkbenchFragment.getLogTag(fragment);
        boolean isSuccess = LogUtils.checkSuccess(serviceData, LogUtils.newBuilder("getMyExamNum data="), tag, "40001");
        if (isSuccess) {
            int status = serviceData.getData().getAsInt();
            // Only exactly 1 shows both marks; 0, 2 or any other value hides them, unlike the
            // clue-pool count, which shows for any value of at least 1.
            if (status == 1) {
                WorkbenchFragment.getTestItem(fragment).setRedPointVisible(View.VISIBLE);
                WorkbenchFragment.getTestItem(fragment).setWarnIconVisible(View.VISIBLE);
            } else {
                WorkbenchFragment.getTestItem(fragment).setRedPointVisible(View.INVISIBLE);
                WorkbenchFragment.getTestItem(fragment).setWarnIconVisible(View.INVISIBLE);
            }
            WorkbenchFragment.getAdapter(fragment).notifyDataSetChanged();
        }
        super.onResult(serviceData);
    }
}
