/*
 * Callback for Alibaba Cloud push registration. It builds a text from the registration result and
 * keeps the BDApplication it was created with.
 */
package app.common.ui;

import com.alibaba.sdk.android.push.CommonCallback;

import cn.pelrino.spectrum.BDApplication;

/**
 * 阿里云推送注册的回调，只记录结果
 */
public final class PushCallback implements CommonCallback {

    public final BDApplication application;

    public PushCallback(BDApplication application) {
        this.application = application;
    }

    /**
     * Registration succeeded; s is the device id. Neither outcome changes any state.
     */
    @Override
    public void onSuccess(String s) {
        String format = "init cloudchannel success " + s;
    }

    @Override
    public void onFailed(String s, String s1) {
        // s is the error code and s1 the error message, as the composed text labels them.
        String format = "init cloudchannel failed -- errorcode:" + s + " -- errorMessage:" + s1;
    }

}
