/*
 * Static helpers shared by the screens: request bodies are Gson JSON wrapped for OkHttp, sizes
 * convert dp using the display density, and confirm dialogs are built from one layout. The click
 * helpers forward fixed event codes to an ObjectCallback. Every date helper formats through
 * formatDate, and the month helpers build the text and comma-joined value pairs a filter dialog
 * uses. Images go through Glide or a Base64 decode. The login helpers keep an AES key in
 * AppInitHelper.prefs, so that field, like AppInitHelper.appContext, must be initialised before
 * they run.
 */
package app.bd.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.init.AppInitHelper;
import app.push.alias.AliasAddCallback;
import app.push.alias.RemoveAllAliasesCallback;
import app.ui.adapter.ObjectCallback;
import app.ui.helper.RoundedBitmapTarget;
import app.widget.loading.LoadingDialog;
import cn.pelrino.spectrum.R;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Static helpers shared by the screens and their listeners: request bodies, sizes, dialogs,
 * dates, images, EventBus and the push account.
 */
public class AppUtils {
    /**
     * Dialogs that the screens build themselves and keep here, so a click listener can close them.
     */
    public static Dialog dialog;
    public static Dialog popupDialog;
    public static Dialog currentDialog;
    public static Dialog alertDialog;
    public static Dialog progressDialog;
    /**
     * dismissLoading checks this for null, so it can be called when no loading dialog was stored.
     */
    public static LoadingDialog loadingDialog;

    /**
     * One Gson instance serves every request body and fromJson call; Gson instances can be shared
     * across threads.
     */
    public static final Gson gson = new Gson();
    /**
     * Content type of every request body built by toRequestBody.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Default pattern of formatDate, and so of every date helper below: a four-digit year, then
     * two-digit month and day, joined by hyphens.
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    //********************************************请求参数********************************************//

    /**
     * Every request body is the JSON form of the parameters.
     */
    public static RequestBody toRequestBody(Object params) {
        // The params object, whether a map or a model, is serialised by Gson with its default
        // rules, so null fields are left out of the JSON.
        return RequestBody.create(JSON, gson.toJson(params));
    }

    /**
     * Each one-line alias here forwards unchanged to toRequestBody, so all of them yield the same
     * JSON body, and a change to toRequestBody changes every one.
     */
    public static RequestBody signParams(Object params) { return toRequestBody(params); }
    public static RequestBody buildRequestBody(Object params) { return toRequestBody(params); }
    public static RequestBody buildParams(Object params) { return toRequestBody(params); }
    public static RequestBody encodeParams(Object params) { return toRequestBody(params); }
    public static RequestBody toRequestParams(Object params) { return toRequestBody(params); }
    public static RequestBody toJsonBody(Object params) { return toRequestBody(params); }
    public static RequestBody toBody(Object params) { return toRequestBody(params); }
    public static RequestBody createRequestBody(Object params) { return toRequestBody(params); }

    //********************************************尺寸********************************************//

    public static int dp2px(Context context, float dp) {
        // Adds 0.5 before the int cast to round to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28, where a plain cast would give 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) { return dp2px(context, dp); }

    public static int dpToPx(float dp) {
        // Reads the density from the system resources, so no Context is needed; it rounds the same
        // way as dp2px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float dipToPx(Context context, float dp) {
        // Same conversion without rounding, for callers that need the fractional pixel value.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        // Width in pixels, taken from the resources' display metrics.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenWidth(Context context) { return getScreenWidth(context); }

    //********************************************弹窗********************************************//

    /**
     * A centred dialog with the message and two buttons; the caller shows it.
     */
    public static Dialog createDialog(Context context, String msg, String leftText, String rightText,
                                      View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // Inflated with no parent, so the layout params that count are the ones passed to
        // setContentView below.
        View view = LayoutInflater.from(context).inflate(R.layout.confirm_dialog_layout, null);
        TextView contentView = view.findViewById(R.id.alert_dialog_content);
        TextView cancelView = view.findViewById(R.id.alert_cancel_button);
        TextView sureView = view.findViewById(R.id.alert_sure_button);
        contentView.setText(msg);
        cancelView.setText(leftText);
        sureView.setText(rightText);
        cancelView.setOnClickListener(leftListener);
        sureView.setOnClickListener(rightListener);
        // MyDialogStyle themes the window. The window is centred and spans the full width, so only
        // the content view limits how wide the dialog is.
        Dialog confirmDialog = new Dialog(context, R.style.MyDialogStyle);
        Window window = confirmDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // On a 1080 px wide screen the content below is 1080 / 1.25 = 864 px wide, centred inside
        // the full-width window.
        window.setAttributes(params);
        // 对话框宽度为屏幕宽度的 1/1.25
        confirmDialog.setContentView(view, new LinearLayout.LayoutParams((int) (getScreenWidth(context) / 1.25),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Not shown yet: callers call show() and, to let dismissDialog close it, store it in
        // dialog.
        return confirmDialog;
    }

    /**
     * These four names only forward to createDialog with the same arguments.
     */
    public static Dialog createConfirmDialog(Context context, String msg, String leftText, String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        return createDialog(context, msg, leftText, rightText, leftListener, rightListener);
    }

    public static Dialog createTipsDialog(Context context, String msg, String leftText, String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        return createDialog(context, msg, leftText, rightText, leftListener, rightListener);
    }

    public static Dialog showDialog(Context context, String msg, String leftText, String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        return createDialog(context, msg, leftText, rightText, leftListener, rightListener);
    }

    public static Dialog showConfirmDialog(Context context, String msg, String leftText, String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        return createDialog(context, msg, leftText, rightText, leftListener, rightListener);
    }

    /**
     * Closes the dialog kept in {@link #dialog}.
     */
    public static void dismissDialog(View view) {
        // Precondition: a screen stored its dialog in the static field before this click arrives.
        dialog.dismiss();
    }

    public static void onCancelClick(View view) { dismissDialog(view); }

    public static void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    // 环境切换：1 pro, 2 rc, 3 test, 4 dev, 5 自定义地址
    public static void onEveTextClick(ObjectCallback callback, View view) {
        callback.onEvent(3, null);
    }

    public static void onEveDevClick(ObjectCallback callback, View view) {
        callback.onEvent(4, null);
    }

    public static void onEveRcClick(ObjectCallback callback, View view) {
        callback.onEvent(2, null);
    }

    public static void onEveProClick(ObjectCallback callback, View view) {
        callback.onEvent(1, null);
    }

    /**
     * The text of the URL field is sent as the payload of code 5; the other environment codes send
     * null.
     */
    public static void onConfirmClick(ObjectCallback callback, EditText urlView, View view) {
        callback.onEvent(5, urlView.getText().toString());
    }

    // 下拉选择：1 确定, 2 清空, 1001 显示, 1003 关闭
    public static void onConfirmClick(ObjectCallback callback, View view) {
        // This two-argument overload belongs to the drop-down and sends code 1, the same number
        // the environment picker uses for pro, so the meaning depends on which callback receives
        // it.
        callback.onEvent(1, null);
    }

    public static void onClearClick(ObjectCallback callback, View view) {
        callback.onEvent(2, null);
    }

    public static void onDialogShow(ObjectCallback callback, DialogInterface dialogInterface) {
        callback.onEvent(1001, null);
    }

    /**
     * Dismiss and close both send 1003, so the callback cannot tell them apart.
     */
    public static void onDialogDismiss(ObjectCallback callback, DialogInterface dialogInterface) {
        callback.onEvent(1003, null);
    }

    public static void onDialogClosed(ObjectCallback callback, DialogInterface dialogInterface) {
        callback.onEvent(1003, null);
    }

    //********************************************EventBus********************************************//

    public static void register(Object subscriber) {
        // A second register of the same subscriber is skipped.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void registerEventBus(Object subscriber) { register(subscriber); }

    public static void unregister(Object subscriber) {
        // Skipped for a subscriber EventBus does not hold, so calling this twice, or before
        // register, does nothing.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void unregisterEventBus(Object subscriber) { unregister(subscriber); }

    public static void post(Object event) {
        // Delivered to the registered subscribers of the event's type; this is not a sticky post,
        // so a subscriber registered later does not receive it.
        EventBus.getDefault().post(event);
    }

    public static void postEvent(Object event) { post(event); }

    //********************************************文本********************************************//

    public static boolean isEmpty(String s) {
        // True for null or a zero-length string; a string of spaces is not empty.
        return TextUtils.isEmpty(s);
    }

    public static boolean isEmptyText(String s) { return isEmpty(s); }

    /**
     * A missing pattern or text matches nothing.
     */
    public static boolean matches(String regex, String s) {
        if (regex == null || s == null) {
            return false;
        }
        // The whole string must match: \d+ matches 123 but not 12a. An invalid pattern throws
        // PatternSyntaxException.
        return Pattern.matches(regex, s);
    }

    public static boolean matchesRegex(String regex, String s) { return matches(regex, s); }

    public static <T> T fromJson(String json, Class<T> clazz) {
        // Malformed text throws JsonSyntaxException; unlike getJsonValue, nothing is caught here.
        return gson.fromJson(json, clazz);
    }

    /**
     * The value under key in the JSON text; null when the text is not JSON or has no such key.
     */
    public static Object getJsonValue(String json, String key) {
        try {
            // opt returns the raw value, so nested data comes back as a JSONObject or JSONArray
            // and numbers come back as their boxed type.
            return new JSONObject(json).opt(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String formatMoney(double money) {
        // Always two decimals with no grouping: 3 gives 3.00 and 1234.5 gives 1234.50. The decimal
        // sign follows the default locale.
        return new DecimalFormat("0.00").format(money);
    }

    //********************************************日期********************************************//

    public static String formatDate(long millis) {
        return formatDate(millis, DATE_PATTERN);
    }

    public static String formatDate(long millis, String pattern) {
        // A new formatter is made on each call, using the default time zone and locale.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * 0 when the text does not fit the pattern.
     */
    public static long dateToMillis(String date, String pattern) {
        try {
            // With the default pattern, the result is local midnight of that day. A failure
            // returns 0, which is the same value as the epoch itself.
            return new SimpleDateFormat(pattern).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getToday() {
        return formatDate(System.currentTimeMillis());
    }

    public static String getTodayDate() { return getToday(); }
    public static String getCurrentDate() { return getToday(); }

    public static String getDateBefore(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar carries across months and years, so 1 day before the first of a month is the
        // previous month's last day. A negative count gives a future date.
        calendar.add(Calendar.DATE, -days);
        return formatDate(calendar.getTimeInMillis());
    }

    public static String getDaysAgoDate(int days) { return getDateBefore(days); }

    public static String getYesterdayDate() { return getDateBefore(1); }

    public static String getMonthStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return formatDate(calendar.getTimeInMillis());
    }

    public static String getMonthEndDate() {
        Calendar calendar = Calendar.getInstance();
        // getActualMaximum gives the real length of this month, 28 to 31, so February in a leap
        // year ends on the 29th.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return formatDate(calendar.getTimeInMillis());
    }

    public static String getLastMonthStartDate() {
        Calendar calendar = Calendar.getInstance();
        // Day 1 is set before stepping back a month, so the result is the first day of the
        // previous month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -1);
        return formatDate(calendar.getTimeInMillis());
    }

    public static String getLastMonthEndDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Stepping back one day from this month's first day lands on the previous month's last
        // day, whatever its length; in March that is February's 28th or 29th.
        calendar.add(Calendar.DATE, -1);
        return formatDate(calendar.getTimeInMillis());
    }

    // 统计默认为本月
    public static String getStartDate() { return getMonthStartDate(); }
    /**
     * The default range ends today rather than at the month end, so it never reaches into future
     * days.
     */
    public static String getEndDate() { return getToday(); }

    /**
     * The sift dialog's date options: the text is shown as "start至end"; the time is
     * "start,end", the two dates the dialog sends.
     */
    public static String getThisMonthText() {
        // The joining word comes from R.string.to in the app context, so it follows the app
        // language; that context must be set before this runs.
        return getMonthStartDate() + AppInitHelper.appContext.getString(R.string.to) + getToday();
    }

    public static String getThisMonthTime() {
        // Joined by a comma with no spaces, the form the dialog sends.
        return getMonthStartDate() + "," + getToday();
    }

    public static String getLastMonthText() {
        return getLastMonthStartDate() + AppInitHelper.appContext.getString(R.string.to) + getLastMonthEndDate();
    }

    public static String getLastMonthTime() {
        return getLastMonthStartDate() + "," + getLastMonthEndDate();
    }

    /**
     * The dialog's own default range: from 2021-05-01 to today.
     */
    public static String getDefaultTime() {
        // The start is fixed and does not move with today.
        return "2021-05-01," + getToday();
    }

    //********************************************图片********************************************//

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Glide ties the request to the lifecycle of the given context.
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * Shows a Base64 encoded picture (the part after "data:image/...;base64,").
     */
    public static void loadImage(String base64, ImageView imageView) {
        // Uses Base64.DEFAULT decoding. Text that is not Base64 throws IllegalArgumentException,
        // and bytes that are not a picture decode to null, which clears the view.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    public static void showBase64Image(String base64, ImageView imageView) { loadImage(base64, imageView); }
    public static void loadBase64Image(String base64, ImageView imageView) { loadImage(base64, imageView); }

    /**
     * Loads the picture with rounded corners; radius is in pixels.
     */
    public static void loadRoundImage(Context context, int radius, Object source, ImageView imageView) {
        // asBitmap makes Glide hand the decoded Bitmap, not a Drawable, to the custom target; the
        // image view is passed to that target twice.
        Glide.with(context).asBitmap().load(source).into(new RoundedBitmapTarget(imageView, context, radius, imageView));
    }

    public static void loadRoundedImage(Context context, int radius, Object source, ImageView imageView) { loadRoundImage(context, radius, source, imageView); }

    public static void compressImage(Context context, RequestOptions options, File file, ImageView imageView) {
        // Loads the file with whatever options are passed, such as those from compressOption.
        Glide.with(context).load(file).apply(options).into(imageView);
    }

    /**
     * Centre-cropped with corners of the given dp.
     */
    public static RequestOptions compressOption(Context context, float radiusDp) {
        // Crops before rounding, so the corners sit on the final frame; 8 dp at density 3 gives 24
        // px corners.
        return new RequestOptions().transform(new CenterCrop(), new RoundedCorners(dp2px(context, radiusDp)));
    }

    public static Drawable createGradientDrawable(int[] colors, GradientDrawable.Orientation orientation, int radius) {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        // The radius is in pixels and applies to all four corners; the colours run in array order
        // along the orientation.
        drawable.setCornerRadius(radius);
        return drawable;
    }

    //********************************************登录信息********************************************//

    /**
     * Key of the session file codec: made at random on first use and kept in the app's private
     * prefs, so no key ships with the app. Cleared prefs leave the old file unreadable.
     */
    private static byte[] sessionKey() {
        // Read on every encrypt and decrypt call, so both use the key currently stored.
        String key = AppInitHelper.prefs.getString("SESSION_KEY", "");
        if (key.isEmpty()) {
            // 16 random bytes make an AES-128 key, stored as unwrapped Base64 text.
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            key = Base64.encodeToString(bytes, Base64.NO_WRAP);
            // apply writes to disk in the background, but the in-memory prefs hold the new key at
            // once, so the next call reads the same key.
            AppInitHelper.prefs.edit().putString("SESSION_KEY", key).apply();
        }
        return Base64.decode(key, Base64.DEFAULT);
    }

    public static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey(), "AES"));
        // The output is Base64 text that may contain line breaks, while decrypt takes raw bytes,
        // so a caller must decode the Base64 before decrypting.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
    }

    public static String decrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sessionKey(), "AES"));
        // Errors from the cipher, such as those raised by a key other than the one used to
        // encrypt, are passed to the caller.
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    /**
     * The signed-out user's token is dropped.
     */
    public static void onLogout() {
        // Stores an empty token; the session file and the push aliases are cleared by their own
        // helpers.
        AppInitHelper.setToken("");
    }

    /**
     * The stored session file is deleted.
     */
    public static void clearUserData() {
        // Deletes LOGIN_RESULT from the app's private files; when there is no such file, nothing
        // happens.
        AppInitHelper.appContext.deleteFile("LOGIN_RESULT");
    }

    /**
     * Removes every alias of this device from the push service.
     */
    public static void clearAliases() {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // listAliases fetches the current aliases, and the callback is handed the service so it
        // can remove the ones it receives.
        pushService.listAliases(new RemoveAllAliasesCallback(pushService));
    }

    public static void bindUserId(String userId) {
        // Binds the push account to the user id; the callback is given the same id.
        PushServiceFactory.getCloudPushService().bindAccount(userId, new AliasAddCallback(userId));
    }

    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks only for the basic package info; an unknown package name yields an
            // empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
