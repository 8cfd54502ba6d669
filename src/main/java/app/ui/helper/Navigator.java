/*
 * Starts the app's screens. Each method builds an explicit Intent for one activity, copies its
 * arguments into extras under the string keys that activity reads, and starts it from the given
 * Activity or Context. Navigator is reached through one lazily created shared instance and keeps
 * no per-instance state. The only mutable state is the static lastToastTime, which showWarnDialog
 * reads and writes to throttle warning dialogs across all callers. Pages opened for a result
 * report back to the caller's onActivityResult with the request code chosen here, so callers must
 * check for those codes.
 */
package app.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.sydatra.bd.activity.AddOrderCodeActivity;
import cn.sydatra.bd.activity.CanNotFindDoctorActiity;
import cn.sydatra.bd.activity.ExceptionTagsActivity;
import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;
import cn.sydatra.bd.activity.MainActivity;
import cn.sydatra.bd.activity.NavigationActivity;
import cn.sydatra.bd.activity.OrderDetailActivity;
import cn.sydatra.bd.activity.OrderSubmitSuccessActivity;
import cn.sydatra.bd.activity.RecordPaidActivity;
import cn.sydatra.bd.activity.RevenueDetailActivity;
import cn.sydatra.bd.activity.SelectPeopleActivity;
import cn.sydatra.bd.activity.SiftDialogActivity;
import cn.sydatra.bd.activity.SignInActivity;
import cn.sydatra.bd.activity.WarnDialogActivity;
import cn.sydatra.bd.base.webview.activity.CommonWebViewActivity;
import cn.sydatra.bd.data.SaleData;

import java.io.Serializable;
import java.util.List;

public class Navigator {
    public static Navigator instance;
    /**
     * Epoch milliseconds of the last warning dialog shown. Starting at 0 lets the first
     * showWarnDialog call pass for any realistic interval.
     */
    public static long lastToastTime = 0;

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists. The
     * inner test, inside the class lock, stops two threads that both saw null from each building
     * an instance.
     */
    public static Navigator getInstance() {
        if (instance == null) {
            synchronized (Navigator.class) {
                if (instance == null) {
                    instance = new Navigator();
                }
            }
        }
        return instance;
    }

    public void openRecordPaidPage(Activity activity) {
        Intent intent = new Intent(activity, RecordPaidActivity.class);
        activity.startActivity(intent);
    }

    public void openMainPage(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    public void openNavigationPage(Activity activity) {
        Intent intent = new Intent(activity, NavigationActivity.class);
        activity.startActivity(intent);
    }

    public void openCanNotFindDoctorPage(Activity activity) {
        Intent intent = new Intent(activity, CanNotFindDoctorActiity.class);
        activity.startActivity(intent);
    }

    public void openExceptionTagsPage(Activity activity, String clinicAddress, String clinicName, int orderId, String orderSn) {
        Intent intent = new Intent(activity, ExceptionTagsActivity.class);
        intent.putExtra("clinicAddress", clinicAddress);
        intent.putExtra("clinicName", clinicName);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderSn", orderSn);
        activity.startActivity(intent);
    }

    public void openRevenueDetailPage(Activity activity, SaleData.RevenueDetailData revenueDetailData) {
        Intent intent = new Intent(activity, RevenueDetailActivity.class);
        intent.putExtra("EXTRA_MODEL", revenueDetailData);
        activity.startActivity(intent);
    }

    /**
     * Here orderId travels as a String, while openExceptionTagsPage and openAddOrderCodePage put
     * an int under the same key, so each receiving page must read it with the matching getter. The
     * result returns with request code 203.
     */
    public void openOrderSubmitSuccessPage(Activity activity, String orderId, int pageType) {
        Intent intent = new Intent(activity, OrderSubmitSuccessActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("pageType", pageType);
        activity.startActivityForResult(intent, 203);
    }

    /**
     * The list is cast to Serializable so it goes in as a single extra. A List implementation that
     * is not Serializable throws ClassCastException at that cast, before any activity starts.
     */
    public void openExpressDeliveryExamplePage(Activity activity, int brandId, List<String> sns, int sampleNumSum) {
        Intent intent = new Intent(activity, ExpressDeliveryExampleActivity.class);
        intent.putExtra("brandId", brandId);
        intent.putExtra("sampleNumSum", sampleNumSum);
        intent.putExtra("sns", (Serializable)sns);
        activity.startActivity(intent);
    }

    public void openSignInPage(Context context, int drugstoreBranchId, String storeName, String address, int state) {
        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra("drugstoreBranchId", drugstoreBranchId);
        intent.putExtra("storeName", storeName);
        intent.putExtra("address", address);
        intent.putExtra("state", state);
        // setFlags replaces any flags already on the intent, and FLAG_ACTIVITY_NEW_TASK lets the
        // page start from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openWebViewPage(Context context, String title, String url) {
        // The length check must come before substring(0, 5), which would throw
        // StringIndexOutOfBoundsException on a trimmed string shorter than 5 characters.
        if (url != null && !url.isEmpty() && url.trim().length() >= 5) {
            String substring = url.trim().substring(0, 5);
            if (substring.equals("http:") || substring.equals("https")) {
                Intent intent = new Intent(context, CommonWebViewActivity.class);
                // The untrimmed url is what goes into the extra; trimming is used only for the
                // scheme test.
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Hands the string to whichever app handles ACTION_VIEW for it. Any exception, such as
     * ActivityNotFoundException when no app matches, is swallowed, so a failed open shows nothing
     * to the user.
     */
    public void openUri(Activity activity, String uri) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(uri));
            activity.startActivity(intent);
        } catch (Exception unused) {
        }
    }

    public void openSelectPeoplePage(Activity activity, int selectType, int clinicAreaCode) {
        Intent intent = new Intent(activity, SelectPeopleActivity.class);
        intent.putExtra("selectType", selectType);
        intent.putExtra("clinicAreaCode", clinicAreaCode);
        // selectType is both an extra and the request code, so the caller's onActivityResult can
        // tell which kind of selection came back.
        activity.startActivityForResult(intent, selectType);
    }

    /**
     * Order detail of one order; the keys are the ones OrderDetailActivity reads.
     */
    public void openOrderDetailPage(Context context, String sn, int pageType, int state, int reportState, boolean isTeam) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("sn", sn);
        intent.putExtra("pageType", pageType);
        intent.putExtra("state", state);
        intent.putExtra("reportState", reportState);
        intent.putExtra("isTeam", isTeam);
        context.startActivity(intent);
    }

    public void openAddOrderCodePage(Activity activity, int orderId) {
        Intent intent = new Intent(activity, AddOrderCodeActivity.class);
        intent.putExtra("orderId", orderId);
        activity.startActivity(intent);
    }

    /**
     * Throttles by seconds. With intervalSeconds = 3, a call 2000 ms after the last shown dialog is
     * dropped, not queued. With intervalSeconds = 0 every call shows.
     */
    public void showWarnDialog(Context context, String msg, long intervalSeconds) {
        if (System.currentTimeMillis() - lastToastTime >= intervalSeconds * 1000) {
            // lastToastTime moves only when a dialog is actually shown, so dropped calls do not
            // push the window later. Because the field is static, one window is shared by every
            // caller and every message.
            lastToastTime = System.currentTimeMillis();
            Intent intent = new Intent(context, WarnDialogActivity.class);
            intent.putExtra("msg", msg);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Parameter order differs from extra order. All lists must be serializable. Results come back
     * with request code 1.
     */
    public void openSiftDialog(Activity activity, int pageFrom, int todayClick, int monthClick, int nearlyWeekClick, int lastMonthClick, List<Integer> pushStateList, List<Integer> payStateList, List<Integer> logisticStateList, List<Integer> reportStateList, String startTime, String endTime) {
        Intent intent = new Intent(activity, SiftDialogActivity.class);
        intent.putExtra("pageFrom", pageFrom);
        intent.putExtra("todayClick", todayClick);
        intent.putExtra("monthClick", monthClick);
        intent.putExtra("nearlyWeekClick", nearlyWeekClick);
        intent.putExtra("lastMonthClick", lastMonthClick);
        intent.putExtra("mLogisticStateList", (Serializable) logisticStateList);
        intent.putExtra("mPayStateList", (Serializable) payStateList);
        intent.putExtra("mPushStateList", (Serializable) pushStateList);
        intent.putExtra("mReportStateList", (Serializable) reportStateList);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        activity.startActivityForResult(intent, 1);
    }
}
