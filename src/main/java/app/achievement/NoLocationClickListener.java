/*
 * Closes the fragment's permission dialog, then shows a toast built from the has_no_location_per2
 * string resource using the fragment's context.
 */
package app.achievement;

import android.view.View;

import app.util.ToastUtils;

import cn.pelrino.spectrum.R;

/**
 * 拒绝开启定位弹窗-点击确定
 */
public class NoLocationClickListener implements View.OnClickListener {

    public final ClinicSignInFragment fragment;

    public NoLocationClickListener(ClinicSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.permissionDialog.dismiss();
        ToastUtils.showToast(fragment.context, fragment.getString(R.string.has_no_location_per2));
    }
}
