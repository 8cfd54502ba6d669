/*
 * Handles a failed exam-status request on the workbench: the error is logged under the fragment's
 * log tag, the test item's red point is hidden and the adapter is told to redraw.
 */
package app.achievement;

import android.view.View;

import app.rx.handler.ErrorConsumer;
import app.support.LogUtils;

/**
 * 记录考试状态 的异常抛出订阅
 */
public class ExamNumErrorConsumer extends ErrorConsumer {

    public final WorkbenchFragment fragment;

    public ExamNumErrorConsumer(WorkbenchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object object) throws Exception {
        String tag = WorkbenchFragment.getLogTag(fragment);
        LogUtils.logError((Throwable) object, LogUtils.newBuilder("getMyExamNum throwable="), tag);
        WorkbenchFragment.getTestItem(fragment).setRedPointVisible(View.INVISIBLE);
        WorkbenchFragment.getAdapter(fragment).notifyDataSetChanged();
    }
}
