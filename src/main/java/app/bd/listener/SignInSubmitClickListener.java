/*
 * Debounced submit handler for sign-in. After the reason and photo checks pass, it runs the
 * activity's range check when a location fix is ready. Otherwise it starts a fresh location
 * request guarded by a timeout task.
 */
package app.bd.listener;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.location.LocationManager2;
import app.location.callback.LocationCallback;
import app.support.LogUtils;
import app.ui.helper.DebouncedClickListener;
import app.util.ToastUtils;

import cn.sydatra.bd.activity.SignInActivity;

/**
 * 提交按钮：
 * 先校验拜访事由是否填写
 * 先校验拜访照片是否选择，没选择就提示找照片
 */
public class SignInSubmitClickListener extends DebouncedClickListener {

    public final SignInActivity activity;

    public SignInSubmitClickListener(SignInActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        // A reasonId of -1 or below means no reason has been picked through
        // SignInCallbackListener.
        if (SignInActivity.getReasonId(activity) <= -1) {
            ToastUtils.showToast(activity, "请选择拜访事由");
            return;
        }
        if (TextUtils.isEmpty(SignInActivity.getPicUrl(activity))) {
            ToastUtils.showToast(activity, "请上传打卡图片");
            return;
        }
        // This debug log of location readiness and canSubmit does not change the flow.
        Log.e("************", LogUtils.messageBuilder(" isBaiduListenerSucceedBack : ").append(SignInActivity.isLocationReady(activity))
                .append("   checkSubmitBtnState()").append(SignInActivity.canSubmit(activity)).toString());
        if (SignInActivity.isLocationReady(activity)) {
            SignInActivity.checkSignInRange(activity);
        } else {
            // Without a ready fix, the activity is unregistered and marked not ready, a new
            // location is requested, and timeoutTask is scheduled 60000 ms (60 s) later.
            LocationManager2.removeListener((LocationCallback) activity);
            SignInActivity.setLocationReady(activity, false);
            LocationManager2.requestLocation(activity);
            // The handler comes from the submit view; View.getHandler returns null when the view
            // is detached, so the view must be attached here.
            SignInActivity.setHandler(activity, SignInActivity.getSubmitView(activity).getHandler());
            SignInActivity.getHandler(activity).postDelayed(activity.timeoutTask, 60000L);
        }
    }
}
