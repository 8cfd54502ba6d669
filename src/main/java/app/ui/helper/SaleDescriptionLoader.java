/*
 * Requests system config items by key and passes the response to a ResultCallback. Both public
 * entry points turn their keys into a list for fetchDescriptions, which joins them into one
 * getSysConfigByItems request. Success goes to SysConfigSuccessConsumer, carrying the callback,
 * and errors go to SysConfigErrorConsumer.
 */
package app.ui.helper;

import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import clinic.assistant.api.ClinicAssistantApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaleDescriptionLoader {
    public static String className = "b.a.a.h.X";

    public static String getClassName() {
        return className;
    }

    public interface ResultCallback {
        public void onResult(Map map);
    }

    public static void loadDescription(String str, ResultCallback resultCallback) {
        List<String> arrayList = new ArrayList<>();
        arrayList.add(str);
        fetchDescriptions(arrayList, resultCallback);
    }

    public static void loadDescriptions(String[] strArr, ResultCallback resultCallback) {
        try {
            // The list is built over a clone, so later edits to the caller's array do not reach
            // it. A null array throws NullPointerException, which is only printed.
            fetchDescriptions(Arrays.asList((String[])strArr.clone()), resultCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fetchDescriptions(List<String> list, ResultCallback callback) {
        // A null or empty list sends no request and never reaches the callback.
        if (list == null || list.size() <= 0) {
            return;
        }
        // Keys are joined with commas and no trailing comma, so ["A", "B", "C"] becomes "A,B,C".
        StringBuilder builder = new StringBuilder();
        for (int i2 = 0; i2 < list.size(); i2++) {
            builder.append(list.get(i2));
            if (i2 != list.size() - 1) {
                builder.append(",");
            }
        }
        HashMap hashMap = new HashMap();
        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .getSysConfigByItems(builder.toString())
                .compose(new SchedulerTransformer())
                .subscribe(new SysConfigSuccessConsumer(callback), new SysConfigErrorConsumer());
    }
}
