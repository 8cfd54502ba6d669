/*
 * Sets up the pieces every screen shares: both context fields, a static Gson, the single loading
 * dialog and the window-dimming helpers. getResources forces the font scale back to default, so
 * text sizes ignore the system font setting. Many methods are aliases (several listener hooks and
 * the loading and visibility helpers), and each alias runs the same code as its target.
 */
package com.sydatra.base.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.widget.loading.LoadingDialog;

import cn.pelrino.spectrum.R;

import com.google.gson.Gson;

/**
 * Base of the app's screens. onCreate runs the hooks in a fixed order: intent, setContentView,
 * views, data, listeners, load. Every hook is a no-op here; a screen overrides the ones it needs.
 * One LoadingDialog stands behind all the loading methods.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public Context context;

    public Context mContext;

    public static Gson gson = new Gson();

    public LoadingDialog loadingDialog;

    /**
     * Text for the next showLoading(boolean); an empty text shows the default loading text.
     */
    public String loadingText = "";

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // The whole configuration is replaced by defaults, not only fontScale, and this runs on
        // every call while the scale differs from 1.
        if (config.fontScale != 1.0f) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The reset is applied before super handles the new configuration.
        if (newConfig.fontScale != 1.0f)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        // intent
        getIntentData();
        readIntentExtras();
        initIntentData();
        readIntent();
        // A layout id of 0 leaves the content to the subclass.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // views, data, listeners, load
        initView();
        // Each pair of like-named hooks runs one after the other, so a screen may override
        // whichever name it uses.
        initViews();
        initData();
        initListener();
        initListeners();
        setListener();
        setListeners();
        bindListeners();
        initEvent();
        requestData();
        reloadViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides a dialog that is still showing, so it does not outlive its activity.
        dismissLoading();
    }

    public int getLayoutId() {
        return getResourceId();
    }

    public int getResourceId() {
        return 0;
    }

    public void getIntentData() {}

    public void readIntentExtras() {}

    public void initIntentData() {}

    public void readIntent() {}

    public void initView() {}

    public void initViews() {}

    public void initData() {}

    public void initListener() {}

    public void initListeners() {}

    public void setListener() {}

    public void setListeners() {}

    public void bindListeners() {}

    public void initEvent() {}

    /**
     * By default loading a screen means loading its detail.
     */
    public void loadData() {
        // The default chain is requestData, then loadData, then loadOrderDetail, which is empty;
        // overriding any link stops the defaults below it.
        loadOrderDetail();
    }

    /**
     * The load hook that onCreate runs; by default it runs loadData. A screen whose own loadData
     * starts elsewhere overrides this.
     */
    public void requestData() {
        loadData();
    }

    public void loadOrderDetail() {}

    public void reloadViews() {}

    /**
     * Asks the current page to reload; the base has nothing to reload.
     */
    public void refreshPage(String page) {}

    /**
     * The dialog is created once and reused. An empty message shows the default loading text.
     */
    public void showLoading(boolean cancelable, String msg) {
        // Both null and empty count as empty here.
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.app_loading);
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCancelable(cancelable);
        // Touches outside never cancel the dialog, even when it is cancelable; back follows
        // cancelable.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        // After show, so the message view exists.
        loadingDialog.setMessage(msg);
    }

    public void showLoading(String msg) {
        // Remembers msg so a later showLoading(boolean) reuses it; this variant is always
        // cancelable.
        loadingText = msg;
        showLoading(true, msg);
    }

    public void showLoading(boolean cancelable) {
        // loadingText starts empty, so before any text is set this shows the default loading text.
        showLoading(cancelable, loadingText);
    }

    public void showProgress(String msg) {
        showLoading(msg);
    }

    public void setLoading(boolean cancelable) {
        showLoading(cancelable);
    }

    public void setBusy(boolean cancelable) {
        showLoading(cancelable);
    }

    public void setLoadingText(String msg) {
        loadingText = msg;
    }

    public void setLoadingMessage(String msg) {
        setLoadingText(msg);
    }

    public void setLoadingCancelable(boolean cancelable) {
        // Acts only on a dialog that already exists; before the first show, showLoading sets
        // cancelable anyway.
        if (loadingDialog != null) {
            loadingDialog.setCancelable(cancelable);
        }
    }

    public void dismissLoading() {
        // Does nothing when the dialog was never made or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void dismissLoadingDialog() {
        dismissLoading();
    }

    public void setViewVisible(View view, boolean visible) {
        // GONE frees the view's layout space. A null view is ignored.
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setChildVisible(View view, boolean visible) {
        setViewVisible(view, visible);
    }

    public void setVisibility(View view, boolean visible) {
        setViewVisible(view, visible);
    }

    public void setVisible(View view, boolean visible) {
        setViewVisible(view, visible);
    }

    /**
     * Dims the screen behind a popup; restoreBackground undoes it.
     */
    public void dimBackground() {
        // Sets alpha 0.5 on this activity's window; restoreBackground puts it back to 1.
        setWindowAlpha(0.5f);
    }

    public void restoreBackground() {
        setWindowAlpha(1.0f);
    }

    public void beforeShowPopup() {
        dimBackground();
    }

    public final void setWindowAlpha(float alpha) {
        // The attributes are set again after the change, because the alpha takes effect through
        // setAttributes.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * Starts the launcher again in a new task; the old task is cleared.
     */
    public void restartApp() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            // NEW_TASK with CLEAR_TASK finishes the old activities as the launcher starts; with no
            // launch intent nothing happens. The process itself stays alive, and exitDelayed in
            // BaseApplication can end it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
