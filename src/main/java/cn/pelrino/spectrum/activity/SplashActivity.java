/*
 * A splash screen that waits half a second and then opens the login screen when no token is
 * stored, or the main screen otherwise, before finishing itself. onResume posts a delayed message
 * to SplashHandler each time it runs. The handler holds the activity only through a WeakReference
 * and skips navigation once that reference is cleared.
 */
package cn.pelrino.spectrum.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.common.util.CommonUtils;
import app.common.session.AppSession;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * 启动页
 */

public class SplashActivity extends BaseActivity {
    public SplashHandler handler;

    @Override
    public int getLayoutId() {
        return R.layout.splash;
    }

    @Override
    public void initView() {
        handler = new SplashHandler(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The message is delivered after 500 ms. handleMessage does not look at the message code.
        handler.sendEmptyMessageDelayed(1, 500);
    }


    public void navigateNext() {
        if (CommonUtils.isEmpty(AppSession.getToken())) {
            startActivity(new Intent(context, LoginActivity.class));
        } else {
            startActivity(new Intent(context, MainActivity.class));
        }
        // finish removes the splash screen from the back stack, so pressing back does not return
        // to it.
        finish();
    }

    static class SplashHandler extends Handler {
        /**
         * The weak reference lets the activity be garbage-collected while a message is still
         * pending.
         */
        public WeakReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has been collected before the delay ends, no navigation happens.
            if (activityRef.get() != null) {
                activityRef.get().navigateNext();
            }
        }
    }

}
