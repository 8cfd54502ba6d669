/*
 * Parses the new-version response and toggles the workbench's new-version dot: with code "40001"
 * the data object becomes VersionInfoData, which is stored on the fragment, and the dot shows only
 * when that info says the current version is not the latest. Any other code changes nothing.
 */
package app.achievement;

import android.view.View;

import cn.sydatra.bd.data.VersionInfoData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.reactivex.functions.Consumer;

/**
 * 新版本信息 的响应订阅
 */
public class VersionInfoConsumer implements Consumer {

    public final WorkbenchFragment fragment;

    public VersionInfoConsumer(WorkbenchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object object) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) object;
        JsonElement element = serviceData.getData();
        if ("40001".equals(serviceData.getCode())) {
            // A new Gson is made for each response; data that is not a JSON object makes
            // getAsJsonObject throw.
            Gson gson = new Gson();
            WorkbenchFragment.setVersionInfo(fragment, gson.fromJson(element.getAsJsonObject(), VersionInfoData.class));
            if (WorkbenchFragment.getVersionInfo(fragment) != null && !WorkbenchFragment.getVersionInfo(fragment).isCurrentIsLatest()) {
                WorkbenchFragment.getOrderNewPoint(fragment).setVisibility(View.VISIBLE);
            } else {
                WorkbenchFragment.getOrderNewPoint(fragment).setVisibility(View.GONE);
            }
        }
    }
}
