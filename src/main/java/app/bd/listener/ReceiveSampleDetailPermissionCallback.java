/*
 * Location-permission callback for the sample-detail screen that starts the activity's location
 * client when the permission is available.
 */
package app.bd.listener;

import app.util.PermissionUtils;
import app.util.ToastUtils;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;
import cn.pelrino.spectrum.R;

public class ReceiveSampleDetailPermissionCallback implements PermissionUtils.PermissionCallback
{
    public final ReceiveSampleDetailActivity activity;

    public ReceiveSampleDetailPermissionCallback(ReceiveSampleDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onGranted()
    {
        // The location helper may be absent, in which case starting the client is skipped rather
        // than failing.
        if (ReceiveSampleDetailActivity.getLocationHelper(activity) != null)
        {
            ReceiveSampleDetailActivity.getLocationHelper(activity).client.start();
        }
    }

    @Override
    public void onDenied()
    {
        // A denial is checked again. If PermissionUtils.hasPermissions still accepts
        // locationPermissions, the client is started just as on grant. Otherwise the
        // has_no_location_per2 toast is shown.
        if (PermissionUtils.hasPermissions(activity, ReceiveSampleDetailActivity.locationPermissions))
        {
            if (ReceiveSampleDetailActivity.getLocationHelper(activity) != null)
            {
                ReceiveSampleDetailActivity.getLocationHelper(activity).client.start();
            }
        } else
        {
            ToastUtils.showToast(activity.context, activity.getString(R.string.has_no_location_per2));
        }
    }
}
