/*
 * Shows a launch screen, then after a 500 ms delay opens the login page when no token is stored,
 * or the main page otherwise, and finishes itself. onResume posts the delayed message to
 * SplashHandler, which holds the activity through a weak reference and calls navigateNext when the
 * message arrives.
 */
package cn.sydatra.bd.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.init.AppInitHelper;
import app.bd.listener.AppUtils;

import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * 启动页
 *
 */
public class SplashActivity extends BaseActivity {

    public SplashHandler delayHandler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
        delayHandler = new SplashHandler(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume posts one more delayed message; handleMessage does not check the message
        // code 1.
        delayHandler.sendEmptyMessageDelayed(1, 500L);
    }


    public void navigateNext() {
        if (AppUtils.isEmpty(AppInitHelper.getToken())) {
            startActivity(new Intent(context, LoginActivity.class));
        } else {
            startActivity(new Intent(context, MainActivity.class));
        }
        finish();
    }

    static class SplashHandler extends Handler {

        /**
         * The weak reference keeps a pending message from holding a closed activity in memory;
         * get() returns null once the activity has been collected.
         */
        public WeakReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                activityRef.get().navigateNext();
            }
        }
    }
}
