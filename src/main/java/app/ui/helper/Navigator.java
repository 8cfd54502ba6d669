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

/**
 * Starts the app's screens. Every extra key here must match the key the target activity reads.
 */
public class Navigator {
    public static Navigator instance;
    /**
     * Shared by every showWarnDialog call, whatever the message. Starting at zero lets the first
     * call show.
     */
    public static long lastToastTime = 0;

    /**
     * Created lazily on first call. The inner null check stops two threads that both saw null from
     * each building one.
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

    /**
     * Argument order differs from meaning: str is the clinic address, str2 the clinic name, i the
     * order id and str3 the order serial.
     */
    public void openExceptionTagsPage(Activity activity, String str, String str2, int i, String str3) {
        Intent intent = new Intent(activity, ExceptionTagsActivity.class);
        intent.putExtra("clinicAddress", str);
        intent.putExtra("clinicName", str2);
        intent.putExtra("orderId", i);
        intent.putExtra("orderSn", str3);
        activity.startActivity(intent);
    }

    public void openRevenueDetailPage(Activity activity, SaleData.RevenueDetailData revenueDetailData) {
        Intent intent = new Intent(activity, RevenueDetailActivity.class);
        intent.putExtra("EXTRA_MODEL", revenueDetailData);
        activity.startActivity(intent);
    }

    /**
     * Here orderId is a String, while other pages get it as an int, so the receiver must read it
     * with the matching type. Results come back with request code 203.
     */
    public void openOrderSubmitSuccessPage(Activity activity, String str, int i) {
        Intent intent = new Intent(activity, OrderSubmitSuccessActivity.class);
        intent.putExtra("orderId", str);
        intent.putExtra("pageType", i);
        activity.startActivityForResult(intent, 203);
    }

    /**
     * The list is cast to Serializable, so it must be a serializable list type such as ArrayList,
     * or the cast throws.
     */
    public void openExpressDeliveryExamplePage(Activity activity, int i, List<String> list, int i2) {
        Intent intent = new Intent(activity, ExpressDeliveryExampleActivity.class);
        intent.putExtra("brandId", i);
        intent.putExtra("sampleNumSum", i2);
        intent.putExtra("sns", (Serializable)list);
        activity.startActivity(intent);
    }

    public void openSignInPage(Context context, int i, String str, String str2, int i2) {
        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra("drugstoreBranchId", i);
        intent.putExtra("storeName", str);
        intent.putExtra("address", str2);
        intent.putExtra("state", i2);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openWebViewPage(Context context, String str, String str2) {
        if (str2 != null && !str2.isEmpty() && str2.trim().length() >= 5) {
            String substring = str2.trim().substring(0, 5);
            if (substring.equals("http:") || substring.equals("https")) {
                Intent intent = new Intent(context, CommonWebViewActivity.class);
                intent.putExtra("url", str2);
                intent.putExtra("title", str);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Any failure, such as no app handling the URI, is swallowed and nothing is shown.
     */
    public void openUri(Activity activity, String str) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(str));
            activity.startActivity(intent);
        } catch (Exception unused) {
        }
    }

    /**
     * selectType doubles as the request code, so the caller tells results apart by it. A negative
     * value means no result is returned.
     */
    public void openSelectPeoplePage(Activity activity, int i, int i2) {
        Intent intent = new Intent(activity, SelectPeopleActivity.class);
        intent.putExtra("selectType", i);
        intent.putExtra("clinicAreaCode", i2);
        activity.startActivityForResult(intent, i);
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

    public void openAddOrderCodePage(Activity activity, int i) {
        Intent intent = new Intent(activity, AddOrderCodeActivity.class);
        intent.putExtra("orderId", i);
        activity.startActivity(intent);
    }

    /**
     * Throttles by seconds. With j = 3, a call 2000 ms after the last shown dialog is dropped, not
     * queued. With j = 0 every call shows.
     */
    public void showWarnDialog(Context context, String str, long j) {
        if (System.currentTimeMillis() - lastToastTime >= j * 1000) {
            lastToastTime = System.currentTimeMillis();
            Intent intent = new Intent(context, WarnDialogActivity.class);
            intent.putExtra("msg", str);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Parameter order differs from extra order: list holds the push states, list2 pay, list3
     * logistic and list4 report. All lists must be serializable. Results come back with request
     * code 1.
     */
    public void openSiftDialog(Activity activity, int i, int i2, int i3, int i4, int i5, List<Integer> list, List<Integer> list2, List<Integer> list3, List<Integer> list4, String str, String str2) {
        Intent intent = new Intent(activity, SiftDialogActivity.class);
        intent.putExtra("pageFrom", i);
        intent.putExtra("todayClick", i2);
        intent.putExtra("monthClick", i3);
        intent.putExtra("nearlyWeekClick", i4);
        intent.putExtra("lastMonthClick", i5);
        intent.putExtra("mLogisticStateList", (Serializable) list3);
        intent.putExtra("mPayStateList", (Serializable) list2);
        intent.putExtra("mPushStateList", (Serializable) list);
        intent.putExtra("mReportStateList", (Serializable) list4);
        intent.putExtra("startTime", str);
        intent.putExtra("endTime", str2);
        activity.startActivityForResult(intent, 1);
    }
}
