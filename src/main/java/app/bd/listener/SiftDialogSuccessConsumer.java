/*
 * Handles the sift dialog's status-list response. On a success result it stores the parsed
 * OrderStatusData and fills the logistics, pay, push and report state lists from the matching JSON
 * arrays, hiding each section whose array is missing or empty. It then refreshes the four
 * adapters, updates the date range text and re-applies the previously chosen state codes as
 * selections. Any other result goes to the base onResponse. The lists are appended to, not cleared
 * first, so each call adds to what the activity already holds.
 */
package app.bd.listener;

import android.view.View;

import app.order.DeliveryStateAdapter;
import app.order.PayStatusAdapter;
import app.order.PushStatusAdapter;
import app.order.ReportStateAdapter;

import app.rx.handler.SuccessConsumer;

import app.util.log.Logger;

import app.support.LogUtils;

import cn.sydatra.bd.activity.SiftDialogActivity;
import cn.sydatra.bd.data.OrderStatusData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sydatra.base.view.BaseActivity;

import java.lang.reflect.Type;
import java.util.List;

public class SiftDialogSuccessConsumer extends SuccessConsumer {
    public final SiftDialogActivity activity;

    public SiftDialogSuccessConsumer(SiftDialogActivity siftDialogActivity) {
        this.activity = siftDialogActivity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData baseServiceData = (BaseServiceData) o;
        // Loading is hidden before the result check, so the indicator closes on both success and
        // failure.
        activity.hideLoading();
        String tag = SiftDialogActivity.getTag(activity);
        // isSuccess logs the data under the tag with the getOrderPayInfo prefix and is also given
        // the code 40001. Only a true result fills the lists; otherwise control goes to the else
        // branch at the end.
        if (LogUtils.isSuccess(baseServiceData, LogUtils.newBuilder("getOrderPayInfo data="), tag, "40001")) {
            // The whole data element is parsed into OrderStatusData and handed to the activity,
            // and the four state arrays are then read again one by one below.
            SiftDialogActivity.acceptOrderStatusData(activity, BaseActivity.gson.fromJson(baseServiceData.getData(), OrderStatusData.class));
            // All four arrays go through LogUtils.getJsonArray and are null-checked below.
            final JsonArray jsonElements = LogUtils.getJsonArray(baseServiceData, "logisticsStateList");
            // The pay, push and report arrays are read by these keys. A key that is absent yields
            // a null that the checks below treat like an empty array.
            final JsonArray payStatusList = LogUtils.getJsonArray(baseServiceData, "payStateList");
            final JsonArray pushStateList = LogUtils.getJsonArray(baseServiceData, "pushStateList");
            final JsonArray reportStatusList = LogUtils.getJsonArray(baseServiceData, "reportStateList");
            // A null or empty logistics array hides the delivery section and leaves its list
            // unchanged. For example, [] has size 0, so the layout becomes GONE.
            if (jsonElements == null || jsonElements.size() <= 0) {
                SiftDialogActivity.getDeliveryStateLayout(activity).setVisibility(View.GONE);
            } else {

                // Each element is parsed with the shared gson into one LogisticsStateListData.
                // With three elements in the array, three entries are appended after whatever the
                // list already holds.
                for (final JsonElement jsonObject : jsonElements) {
                    SiftDialogActivity.getLogisticsStateList(activity).add(BaseActivity.gson.fromJson(jsonObject, OrderStatusData.LogisticsStateListData.class));
                }
                // The section is shown only after its list has been filled, so it never appears
                // with an empty list from this response.
                SiftDialogActivity.getDeliveryStateLayout(activity).setVisibility(View.VISIBLE);
            }
            // The pay section follows the same rule: a null or empty payStateList hides it,
            // otherwise each element becomes a PayStateListData appended to the pay state list.
            if (payStatusList == null || payStatusList.size() <= 0) {
                SiftDialogActivity.getPayStatusLayout(activity).setVisibility(View.GONE);
            } else {
                for (final JsonElement jsonElement : payStatusList) {
                    SiftDialogActivity.getPayStateList(activity).add(BaseActivity.gson.fromJson(jsonElement, OrderStatusData.PayStateListData.class));
                }
                SiftDialogActivity.getPayStatusLayout(activity).setVisibility(View.VISIBLE);
            }
            // Logs the pay list size right after the pay array has been appended.
            Logger.debug(SiftDialogActivity.getTag(activity), LogUtils.newBuilder("payStatusList============").append(SiftDialogActivity.getPayStateList(activity).size()).toString());
            // The push section follows the same rule, with PushStateListData items and the push
            // order state layout.
            if (pushStateList == null || pushStateList.size() <= 0) {
                SiftDialogActivity.getPushOrderStateLayout(activity).setVisibility(View.GONE);
            } else {
                for (final JsonElement jsonElement2 : pushStateList) {
                    SiftDialogActivity.getPushStateList(activity).add(BaseActivity.gson.fromJson(jsonElement2, (Type) OrderStatusData.PushStateListData.class));
                }
                SiftDialogActivity.getPushOrderStateLayout(activity).setVisibility(View.VISIBLE);
            }
            // This logs the pay list size again, not the push list size, after the push section
            // has been handled.
            Logger.debug(SiftDialogActivity.getTag(activity), LogUtils.newBuilder("payStatusList============").append(SiftDialogActivity.getPayStateList(activity).size()).toString());
            // The report section follows the same rule, with ReportStateListData items and the
            // report state layout.
            if (reportStatusList == null || reportStatusList.size() <= 0) {
                SiftDialogActivity.getReportStateLayout(activity).setVisibility(View.GONE);
            } else {
                for (final JsonElement jsonElement3 : reportStatusList) {
                    SiftDialogActivity.getReportStateList(activity).add(BaseActivity.gson.fromJson(jsonElement3, (Type) OrderStatusData.ReportStateListData.class));
                }
                SiftDialogActivity.getReportStateLayout(activity).setVisibility(View.VISIBLE);
            }
            // Each adapter is refreshed only if the activity has created it. A null adapter just
            // logs a debug line and is skipped.
            if (SiftDialogActivity.getPayStatusAdapter(activity) != null) {
                SiftDialogActivity.getPayStatusAdapter(activity).notifyDataSetChanged();
                Logger.debug(SiftDialogActivity.getTag(activity), "notifiadte333333333333333333");
            } else {
                Logger.debug(SiftDialogActivity.getTag(activity), "notifiadte44444444444444");
            }
            // The same refresh-or-log step is repeated for the delivery, push and report adapters,
            // with the same debug texts.
            if (SiftDialogActivity.getDeliveryStateAdapter(activity) != null) {
                SiftDialogActivity.getDeliveryStateAdapter(activity).notifyDataSetChanged();
                Logger.debug(SiftDialogActivity.getTag(activity), "notifiadte333333333333333333");
            } else {
                Logger.debug(SiftDialogActivity.getTag(activity), "notifiadte44444444444444");
            }
            if (SiftDialogActivity.getPushOrderStateAdapter(activity) != null) {
                SiftDialogActivity.getPushOrderStateAdapter(activity).notifyDataSetChanged();
                Logger.debug(SiftDialogActivity.getTag(activity), "notifiadte333333333333333333");
            } else {
                Logger.debug(SiftDialogActivity.getTag(activity), "notifiadte44444444444444");
            }
            if (SiftDialogActivity.getReportStateAdapter(activity) != null) {
                SiftDialogActivity.getReportStateAdapter(activity).notifyDataSetChanged();
                Logger.debug(SiftDialogActivity.getTag(activity), "notifiadte333333333333333333");
            } else {
                Logger.debug(SiftDialogActivity.getTag(activity), "notifiadte44444444444444");
            }

            // The date range text is updated after the lists are refreshed and before the stored
            // selections are restored.
            SiftDialogActivity.callUpdateDateRangeText(activity);

            // 按已选的状态编码回显各列表的选中状态
            if (SiftDialogActivity.getPayStateIds(activity)!=null && SiftDialogActivity.getPayStateIds(activity).size() >= 0) {
                // The size >= 0 test holds for any non-null list, so this block runs whenever the
                // pay id list exists. If the list is empty, every pay item ends up unselected.
                PayStatusAdapter adapter = SiftDialogActivity.getPayStatusAdapter(activity);
                List<String> ids = SiftDialogActivity.getPayStateIds(activity);
                // The loop walks the items through the adapter's getCount and getItem, so it
                // covers exactly what the adapter holds at this point.
                for (int i = 0; i < adapter.getCount(); i++) {
                    OrderStatusData.PayStateListData data = (OrderStatusData.PayStateListData) adapter.getItem(i);
                    boolean bl = false;
                    for (int j = 0; j < ids.size(); j++) {
                        // Matching uses String.contains on the item code rather than equality. For
                        // example, with ids ["2"], an item coded "12" is selected as well as one
                        // coded "2".
                        if (data.getCode().contains(ids.get(j))) {
                            bl = true;
                            break;
                        }
                    }
                    // Every item's flag is set explicitly, so an item that was selected earlier
                    // but no longer matches any id is cleared.
                    data.setSelected(bl);
                }
                // One refresh after the loop redraws all the updated pay selections together.
                adapter.notifyDataSetChanged();
            }

            // The logistics states are restored the same way, matched against the logistic state
            // ids.
            if (SiftDialogActivity.getLogisticStateIds(activity)!=null && SiftDialogActivity.getLogisticStateIds(activity).size() >= 0) {
                DeliveryStateAdapter adapter = SiftDialogActivity.getDeliveryStateAdapter(activity);
                List<String> ids = SiftDialogActivity.getLogisticStateIds(activity);
                for (int i = 0; i < adapter.getCount(); i++) {
                    OrderStatusData.LogisticsStateListData data = (OrderStatusData.LogisticsStateListData) adapter.getItem(i);
                    boolean bl = false;
                    for (int j = 0; j < ids.size(); j++) {
                        // This is a substring match as above, so an id "1" selects the codes "1",
                        // "10" and "21".
                        if (data.getCode().contains(ids.get(j))) {
                            bl = true;
                            break;
                        }
                    }
                    data.setSelected(bl);
                }
                adapter.notifyDataSetChanged();
            }

            // The push states are restored the same way, using the push state ids and the push
            // order state adapter.
            if (SiftDialogActivity.getPushStateIds(activity)!=null && SiftDialogActivity.getPushStateIds(activity).size() >= 0) {
                PushStatusAdapter adapter = SiftDialogActivity.getPushOrderStateAdapter(activity);
                List<String> ids = SiftDialogActivity.getPushStateIds(activity);
                for (int i = 0; i < adapter.getCount(); i++) {
                    OrderStatusData.PushStateListData data = (OrderStatusData.PushStateListData) adapter.getItem(i);
                    boolean bl = false;
                    for (int j = 0; j < ids.size(); j++) {
                        if (data.getCode().contains(ids.get(j))) {
                            bl = true;
                            break;
                        }
                    }
                    data.setSelected(bl);
                }
                adapter.notifyDataSetChanged();
            }

            // The report states are restored the same way, using the report state ids and the
            // report state adapter.
            if (SiftDialogActivity.getReportStateIds(activity)!=null && SiftDialogActivity.getReportStateIds(activity).size() >= 0) {
                ReportStateAdapter adapter = SiftDialogActivity.getReportStateAdapter(activity);
                List<String> ids = SiftDialogActivity.getReportStateIds(activity);
                for (int i = 0; i < adapter.getCount(); i++) {
                    OrderStatusData.ReportStateListData data = (OrderStatusData.ReportStateListData) adapter.getItem(i);
                    boolean bl = false;
                    for (int j = 0; j < ids.size(); j++) {
                        if (data.getCode().contains(ids.get(j))) {
                            bl = true;
                            break;
                        }
                    }
                    data.setSelected(bl);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            // Any result that isSuccess rejects goes to the base handler, and the lists, layouts
            // and selections stay as they were.
            super.onResponse(baseServiceData);
        }
    }
}
