package app.achievement;

import android.view.View;

import app.rx.handler.SuccessConsumer;
import app.support.LogUtils;

import cn.sydatra.libnet.data.BaseServiceData;

/**
 * 记录考试状态 的响应订阅
 */
public class ExamNumSuccessConsumer extends SuccessConsumer {

    public final WorkbenchFragment fragment;

    public ExamNumSuccessConsumer(WorkbenchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The data is an int status. Only 1 shows both the red dot and the warning icon; any other
     * value hides both. INVISIBLE keeps the item's space in the layout.
     */
    @Override
    public void accept(Object object) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) object;
        String tag = fragment.getLogTag();
        boolean isSuccess = LogUtils.checkSuccess(serviceData, LogUtils.newBuilder("getMyExamNum data="), tag, "40001");
        if (isSuccess) {
            int status = serviceData.getData().getAsInt();
            if (status == 1) {
                fragment.getTestItem().setRedPointVisible(View.VISIBLE);
                fragment.getTestItem().setWarnIconVisible(View.VISIBLE);
            } else {
                fragment.getTestItem().setRedPointVisible(View.INVISIBLE);
                fragment.getTestItem().setWarnIconVisible(View.INVISIBLE);
            }
            fragment.getAdapter().notifyDataSetChanged();
        }
        super.onResult(serviceData);
    }
}
