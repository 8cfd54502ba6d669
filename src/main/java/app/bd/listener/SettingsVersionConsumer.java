/*
 * Applies a version-check response to the settings screen. When the response code is 40001, the
 * data object is parsed into VersionInfoData and stored on the activity. It then decides whether
 * the new-version dot is shown, and the version label is filled with the installed version name
 * through the no_version format. Any other code leaves the screen unchanged. Since this implements
 * the RxJava Consumer directly, no inherited response handling runs.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.SettingsActivity;
import cn.sydatra.bd.data.VersionInfoData;
import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.spectrum.R;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.reactivex.functions.Consumer;

public class SettingsVersionConsumer implements Consumer<BaseServiceData> {
    private final SettingsActivity activity;

    public SettingsVersionConsumer(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void accept(BaseServiceData response) throws Exception {
        JsonElement versionObj = response.getData();
        if ("40001".equals(response.getCode())) {
            Gson gson = new Gson();
            SettingsActivity.setVersionInfo(activity, gson.fromJson(versionObj.getAsJsonObject(), VersionInfoData.class));
            // Both a null parse result and isCurrentIsLatest being true hide the dot. It shows
            // only when stored info reports that the installed version is not the latest.
            if (SettingsActivity.getVersionInfo(activity) == null || SettingsActivity.getVersionInfo(activity).isCurrentIsLatest()) {
                SettingsActivity.getNewOrderPoint(activity).setVisibility(View.GONE);
            } else {
                SettingsActivity.getNewOrderPoint(activity).setVisibility(View.VISIBLE);
            }
            SettingsActivity.getVersionInfoText(activity).setText(String.format(activity.getString(R.string.no_version), AppUtils.getVersionName(activity.context)));
        }
    }
}
