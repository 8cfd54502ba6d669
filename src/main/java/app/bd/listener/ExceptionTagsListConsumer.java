/*
 * Success callback that turns a JSON array response into OrderAbnormalTypeData entries on the
 * exception-tags activity and then refreshes that screen. The activity's abnormal-type list is
 * replaced only when the data is a non-empty array. After that the checks are synced, the type
 * dialog is shown and the clinic info is bound, in that order. handleResult runs in every case.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.ExceptionTagsActivity;
import cn.sydatra.bd.data.OrderAbnormalTypeData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonElement;
import com.sydatra.base.view.BaseActivity;

/**
 * 成功消费者
 */
public class ExceptionTagsListConsumer extends SuccessConsumer {
    public final ExceptionTagsActivity activity;

    public ExceptionTagsListConsumer(ExceptionTagsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;

        if (!data.getData().isJsonNull() && data.getData().getAsJsonArray() != null &&
                data.getData().getAsJsonArray().size() > 0) {
            data.getData().getAsJsonArray();
            // Clearing first makes the list a full replacement, so a second response of 2 items
            // leaves 2 entries, not the old ones plus 2.
            ExceptionTagsActivity.getAbnormalTypes(activity).clear();
            for (JsonElement recDetailData : data.getData().getAsJsonArray()) {
                ExceptionTagsActivity.getAbnormalTypes(activity).add(BaseActivity.gson.fromJson(recDetailData, OrderAbnormalTypeData.class));
            }
            ExceptionTagsActivity.syncAbnormalTypeChecks(activity);
            ExceptionTagsActivity.showTypeDialog(activity);
            ExceptionTagsActivity.bindClinicInfoFor(activity);
        }
        super.handleResult(data);
    }
}
