/*
 * Opens the sign-in reason popup taken from the activity's presenter and anchors it at the bottom
 * of the presenter's activity window.
 */
package app.bd.listener;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import app.main.bd.ui.SignInPresenter;

import cn.sydatra.bd.activity.SignInActivity;

import com.sydatra.base.view.BaseActivity;

public class SignInPopupOpener implements View.OnClickListener {

    public final SignInActivity activity;

    public SignInPopupOpener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The presenter is itself the popup. Its activity field is cast to BaseActivity for the
        // beforeShowPopup step and to Activity for the decor view anchor, so the field must be
        // both.
        SignInPresenter popupWindow = SignInActivity.getPresenter(activity);
        ((BaseActivity) popupWindow.activity).beforeShowPopup();
        popupWindow.showAtLocation(((Activity) popupWindow.activity).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
