/*
 * Loads the unpaid-order response into RecordPaidActivity and sorts it into refund and unpaid
 * lists. The constructor string is forwarded to the SuccessConsumer base. When the response check
 * passes, each element of "orderList" is parsed into a RecordPaidData and added to the records.
 * The page number advances only when that array is non-empty. The empty state is refreshed and the
 * base handler runs either way.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.RecordPaidActivity;
import cn.sydatra.bd.data.RecordPaidData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sydatra.base.view.BaseActivity;

import java.util.Iterator;

public class UnpaidOrderCallback extends SuccessConsumer {
    public final RecordPaidActivity activity;

    public UnpaidOrderCallback(RecordPaidActivity recordPaidActivity, String s) {
        super(s);
        this.activity = recordPaidActivity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData baseServiceData = (BaseServiceData) o;
        String name = RecordPaidActivity.getTag(activity);
        StringBuilder builder = LogUtils.newBuilder("getUnpaidOrderList data=");

        if(LogUtils.checkResponse(baseServiceData, builder, name, "40001")) {
            JsonArray jsonArray = LogUtils.getJsonArray(baseServiceData, "orderList");
            // All three lists are emptied before parsing, so each passing response replaces the
            // earlier contents instead of appending to them.
            RecordPaidActivity.getRecords(activity).clear();
            RecordPaidActivity.getUnpaidOrders(activity).clear();
            RecordPaidActivity.getRefundOrders(activity).clear();
            if(jsonArray != null && jsonArray.size() > 0) {
                RecordPaidActivity.incrementPageNo(activity);
                Iterator it = jsonArray.iterator();

                while(it.hasNext()) {
                    JsonElement element = (JsonElement) it.next();
                    RecordPaidData record = (RecordPaidData) BaseActivity.gson.fromJson(element, RecordPaidData.class);
                    RecordPaidActivity.getRecords(activity).add(record);
                }
            }

            // Sorts records by flag: flag 2 goes to refund orders, flag 1 to unpaid orders, and
            // any other value stays only in records. Flags [1, 2, 3] give one unpaid, one refund
            // and three records.
            for(int i = 0; i < RecordPaidActivity.getRecords(activity).size(); ++i) {
                if(RecordPaidActivity.getRecords(activity).get(i).getFlag() == 2) {
                    RecordPaidActivity.getRefundOrders(activity).add(RecordPaidActivity.getRecords(activity).get(i));
                } else if(RecordPaidActivity.getRecords(activity).get(i).getFlag() == 1) {
                    RecordPaidActivity.getUnpaidOrders(activity).add(RecordPaidActivity.getRecords(activity).get(i));
                }
            }
        }

        RecordPaidActivity.updateEmptyState(activity);
        super.handleResult(baseServiceData);
    }
}
