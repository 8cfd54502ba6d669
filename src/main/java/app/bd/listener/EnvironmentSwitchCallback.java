/*
 * Applies the environment chosen in the dialog that EnvironmentLongClickListener builds. Events 1
 * to 4 select a fixed name, and event 5 takes a custom URL string from obj. For these five codes
 * it stores the choice, shows a confirmation toast and dismisses the dialog. After that, for any
 * event code, it reinitialises the environment, rebuilds the shared Retrofit client, restarts the
 * app and asks the application to exit after 200 ms.
 */
package app.bd.listener;

import app.ui.adapter.ObjectCallback;
import app.init.AppInitHelper;
import app.net.client.RetrofitClient;
import app.util.ToastUtils;

import app.support.LogUtils;

import cn.sydatra.bd.activity.LoginActivity;
import cn.pelrino.spectrum.R;

import com.sydatra.base.BaseApplication;

public class EnvironmentSwitchCallback implements ObjectCallback{
    public final EnvironmentLongClickListener parent;

    public EnvironmentSwitchCallback(EnvironmentLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onEvent(int event, Object obj) {
        switch (event) {
            case 1:
                AppInitHelper.setAppEnvironment("pro");
                ToastUtils.showToast(parent.activity, String.format(parent.activity.getResources().getString(R.string.eve_change_sucess), "pro"));
                LoginActivity.getEnvironmentDialog(parent.activity).dismiss();
                break;
            case 3:
                AppInitHelper.setAppEnvironment("test");
                ToastUtils.showToast(parent.activity, String.format(parent.activity.getResources().getString(R.string.eve_change_sucess), "test"));
                LoginActivity.getEnvironmentDialog(parent.activity).dismiss();
                break;
            case 4:
                AppInitHelper.setAppEnvironment("dev");
                ToastUtils.showToast(parent.activity, String.format(parent.activity.getResources().getString(R.string.eve_change_sucess), "dev"));
                LoginActivity.getEnvironmentDialog(parent.activity).dismiss();
                break;
            case 2:
                AppInitHelper.setAppEnvironment("rc");
                ToastUtils.showToast(parent.activity, String.format(parent.activity.getResources().getString(R.string.eve_change_sucess), "rc"));
                LoginActivity.getEnvironmentDialog(parent.activity).dismiss();
                break;
            case 5:
                // obj must be a String here; null or another type throws before anything is
                // stored.
                String url = (String) obj;
                AppInitHelper.setAppEnvironment(url.startsWith("http:") || url.startsWith("https:") ? url : LogUtils.concat("https://", url));
                ToastUtils.showToast(parent.activity, String.format(parent.activity.getResources().getString(R.string.eve_change_sucess), parent.activity.getResources().getString(R.string.eve_custom)));
                LoginActivity.getEnvironmentDialog(parent.activity).dismiss();
                break;
        }
        // These steps sit outside the switch, so an unknown event code still reinitialises,
        // rebuilds and restarts with whatever environment is already stored.
        AppInitHelper.initEnvironment(parent.activity.getApplication());
        RetrofitClient.SingletonHolder.instance.rebuildRetrofit();
        parent.activity.restartApp();
        BaseApplication.instance.exitDelayed(200L);
    }
}
