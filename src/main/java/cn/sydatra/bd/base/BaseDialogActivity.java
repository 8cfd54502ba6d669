/*
 * Serves as the base for dialog-style activities. It pins text to the default font scale, removes
 * the title and enters fullscreen, and gives the status bar a white color with light mode turned
 * on. It then runs the subclass hooks in a fixed order. On destroy it dismisses the app-wide
 * loading and progress dialogs held in AppUtils.
 */
package cn.sydatra.bd.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import app.bd.listener.AppUtils;
import app.util.StatusBarUtils;

import com.google.gson.Gson;

public abstract class BaseDialogActivity extends Activity {
    public Context context;
    public void initWindow() {
        StatusBarUtils.setStatusBarColor(this, 0, Color.parseColor("#ffffff"));
        StatusBarUtils.setLightStatusBar(this, true, true);
    }

    @Override
    public Resources getResources() {
        // Whenever the system font scale is not 1.0, the whole configuration is reset to its
        // defaults, so text ignores the user's font size setting. Note that setToDefaults resets
        // every field, not only fontScale.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1.0f) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called only for its side effect of resetting the configuration.
        if (newConfig.fontScale != 1.0f)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Android requires requestWindowFeature to be called before setContentView, which is why
        // it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        initWindow();
        Gson ss = new Gson();
        context = this;
        // Hooks run in this order: layout, readIntent, initViews, setListeners, afterViews.
        // Subclasses therefore have their intent values before their views are built.
        setContentView(getLayoutId());
        readIntent();
        initViews();
        setListeners();
        afterViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onRelease();
        // loadingDialog is dismissed and cleared. progressDialog is only dismissed, so its
        // reference stays.
        if(AppUtils.loadingDialog != null) {
            AppUtils.loadingDialog.dismiss();
            AppUtils.loadingDialog = null;
        }
        if(AppUtils.progressDialog != null) {
            AppUtils.progressDialog.dismiss();
        }
    }

    public void onRelease(){}

    @Override
    public void onResume() {
        super.onResume();
    }

    public abstract int getLayoutId();

    public void readIntent(){}

    public void initViews(){}

    public void setListeners(){}

    public void afterViews(){}
}
