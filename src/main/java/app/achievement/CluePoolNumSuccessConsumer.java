/*
 * Handles the clue-pool count response for the workbench fragment: once LogUtils.checkSuccess
 * accepts the response with code "40001", the integer payload decides whether the clue-pool item
 * shows its red point, and the fragment's adapter is then refreshed so the change is drawn.
 */
package app.achievement;

import android.view.View;

import app.rx.handler.SuccessConsumer;
import app.support.LogUtils;

import cn.pelrino.libnet.data.BaseServiceData;

/**
 * 获取销售线索数量 的响应订阅
 */
public class CluePoolNumSuccessConsumer extends SuccessConsumer {

    public final WorkbenchFragment fragment;

    public CluePoolNumSuccessConsumer(WorkbenchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object object) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) object;
        String tag = WorkbenchFragment.getLogTag(fragment);
        boolean isSuccess = LogUtils.checkSuccess(serviceData, LogUtils.newBuilder("getCluePoolNum data="), tag, "40001");
        if (isSuccess) {
            int status = serviceData.getData().getAsInt();
            // Any count of one or more shows the point, so 3 shows it while 0 or a negative value
            // hides it.
            if (status >= 1) {
                WorkbenchFragment.getCluePoolItem(fragment).setRedPointVisible(View.VISIBLE);
            } else {
                WorkbenchFragment.getCluePoolItem(fragment).setRedPointVisible(View.INVISIBLE);
            }
            WorkbenchFragment.getAdapter(fragment).notifyDataSetChanged();
        }
    }
}
