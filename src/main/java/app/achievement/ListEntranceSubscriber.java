/*
 * Rebuilds the workbench entrances from the server's configuration: on a response accepted with
 * code "40001" the fragment's entrance list is emptied, refilled by parsing each array element
 * into ListEntranceData with the fragment's Gson, and WorkbenchFragment.buildWorkBenchItems then
 * builds the items from it. The response is forwarded to onResult in either case.
 */
package app.achievement;

import app.rx.handler.SuccessConsumer;
import app.support.LogUtils;

import cn.sydatra.bd.data.ListEntranceData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * 工作台 入口配置 的响应订阅
 */
public class ListEntranceSubscriber extends SuccessConsumer {

    public final WorkbenchFragment fragment;

    public ListEntranceSubscriber(WorkbenchFragment fragment, String tag) {
        super(tag);
        this.fragment = fragment;
    }

    @Override
    public void accept(Object object) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) object;
        String tag = WorkbenchFragment.getLogTag(fragment);
        boolean isSuccess = LogUtils.checkSuccess(serviceData, LogUtils.newBuilder("showListEntrance data="), tag, "40001");
        if (isSuccess) {
            JsonArray dataArray = serviceData.getData().getAsJsonArray();
            // Clearing before the loop means an empty or missing array leaves no entrances, so
            // buildWorkBenchItems then works from an empty list.
            WorkbenchFragment.getEntranceList(fragment).clear();
            if (dataArray != null && dataArray.size() > 0) {
                for (JsonElement element : dataArray) {
                    ListEntranceData data = fragment.gson.fromJson(element, ListEntranceData.class);
                    WorkbenchFragment.getEntranceList(fragment).add(data);
                }
            }
            WorkbenchFragment.buildWorkBenchItems(fragment);
        }
        super.onResult(serviceData);
    }
}
