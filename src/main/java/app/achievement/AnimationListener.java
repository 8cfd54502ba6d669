/*
 * Permission callback for a ReceiptFragment. Once the permission is granted, it restarts the
 * location client and rechecks GPS before loading. A denial does nothing.
 */
package app.achievement;

import app.util.PermissionUtils;

public class AnimationListener implements PermissionUtils.PermissionCallback {
    public final ReceiptFragment fragment;

    public AnimationListener(ReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        //获取授权后，重新开启定位
        ReceiptFragment.getLocationHelper(fragment).client.start();
        ReceiptFragment.checkGpsAndLoad(fragment);
    }

    @Override
    public void onDenied() {
    }
}
