/*
 * Handles Android runtime permissions. requestPermissions keeps only the permissions not yet
 * granted. It stores the callback under a key built from the activity class name and request code,
 * then asks the system. onRequestPermissionsResult, which the activity must call with the same
 * code, removes that entry and calls onGranted or onDenied. Below Android 6.0 every permission
 * counts as granted. The other methods check grant state, list permissions denied with no
 * rationale shown, and open the app's settings screen.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtils
{
	public static PermissionRequests requestHolder = new PermissionRequests();

	public static void requestPermissions(Activity context, String[] permissions, int requestCode, PermissionCallback callback)
	{
		// Below Android 6.0 a non-null callback always gets onGranted: here, or through the
		// empty-list branch when context is null.
		if(!isAboveMarshmallow() && callback != null && context != null)
		{
			callback.onGranted();
			return;
		}

		List<String> permissionList = new ArrayList<>();
		// A null context or a null or empty array leaves the list empty, so the callback is
		// granted without asking the system.
		if(context != null && permissions != null && permissions.length != 0)
		{
			for(String permission : permissions)
			{
				if(isAboveMarshmallow() && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
				{
					permissionList.add(permission);
				}
			}
		}

		if(permissionList.size() > 0)
		{
			String[] innerPermissions = permissionList.toArray(new String[permissionList.size()]);
			if(isAboveMarshmallow() && context != null && requestHolder != null)
			{
				PermissionRequests.PendingRequest pendingRequest = new PermissionRequests.PendingRequest(requestCode, callback);

				if(requestHolder.pendingRequests != null)
				{
					// Example: activity class app.Main with code 7 gives the key "app.Main#7". A
					// second request with the same class and code replaces the earlier pending
					// callback.
					requestHolder.pendingRequests.put(requestHolder.buildRequestKey(context, requestCode), pendingRequest);
				}

				// The system answers later, and the activity has to pass that answer to
				// onRequestPermissionsResult for the stored callback to run.
				context.requestPermissions(innerPermissions, requestCode);
			}
        }
        else if(callback != null)
        {
            callback.onGranted();
        }
    }

    /**
     * Returns true below Android 6.0 or for an empty array, and false at the first permission not
     * granted.
     */
    public static boolean hasPermissions(Activity context, String[] permissions)
    {
        if(context == null)
        {
            return false;
        }
        if(!isAboveMarshmallow())
        {
            return true;
        }
        for(String permission : permissions)
        {
            if(context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否有至少一个权限被永久拒绝
     */
    public static boolean isPermanentlyDenied(Activity context, String[] permissions)
    {
        return context != null && permissions != null && permissions.length != 0 && isAboveMarshmallow() && getPermanentlyDeniedPermissions(context, permissions) != null && getPermanentlyDeniedPermissions(context, permissions).size() > 0;
    }

    /**
     * 判断是否是Android6.0及以上版本
     *
     * @return true on Android 6.0 or above
     */
    public static boolean isAboveMarshmallow()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Returns the permissions that are denied and no longer show a rationale, or null without input.
     */
    public static List<String> getPermanentlyDeniedPermissions(Activity context, String[] permissions)
    {
        if(context == null || permissions == null || permissions.length == 0)
        {
            return null;
        }

        List<String> permissionList = new ArrayList<>();
        for(String permission : permissions)
        {
            // shouldShowRequestPermissionRationale is also false for a permission that was never
            // requested, so such a denied permission is counted here as well.
            if(isAboveMarshmallow() && context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED && !context.shouldShowRequestPermissionRationale(permission))
            {
                permissionList.add(permission);
            }
        }
        return permissionList;
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults)
    {
        // An empty grantResults array returns early and leaves the pending entry in the map.
        if(activity == null || requestHolder == null || grantResults.length <= 0)
        {
            return;
        }
        // Removing the entry means each stored callback runs at most once.
        PermissionRequests.PendingRequest pendingRequest = requestHolder.pendingRequests != null ? requestHolder.pendingRequests.remove(requestHolder.buildRequestKey(activity, requestCode)) : null;
        if(pendingRequest == null || pendingRequest.callback == null)
        {
            return;
        }
        boolean allGranted = true;
        for(int grantResult : grantResults)
        {
            // 0 is PERMISSION_GRANTED. Any other result, such as -1 for denied, makes the whole
            // request count as denied.
            if(grantResult != 0)
            {
                allGranted = false;
                break;
            }
        }
        if(allGranted)
        {
            pendingRequest.callback.onGranted();
            return;
        }
        pendingRequest.callback.onDenied();
    }

    public static void openAppSettings(Activity activity, int requestCode)
    {
        if(activity == null)
        {
            return;
        }
        // Opens the system details screen for this package; the return arrives in the activity's
        // onActivityResult with requestCode.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    public interface PermissionCallback
    {
        void onGranted();

        void onDenied();
    }

    private static class PermissionRequests
    {

        public Map<String, PendingRequest> pendingRequests = new HashMap<>();

        private static class PendingRequest
        {
            public PermissionCallback callback = null;

            public PendingRequest(int requestCode, PermissionCallback callback)
            {
                super();
                this.callback = callback;
            }
        }

        public final String buildRequestKey(Activity context, int requestCode)
        {
            // Only the activity's class is in the key, so two instances of the same activity class
            // share pending entries.
            return String.format("%s#%d", context.getClass().getName(), requestCode);
        }
    }
}
