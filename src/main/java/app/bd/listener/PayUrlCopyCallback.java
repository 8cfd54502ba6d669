/*
 * Handles the pay-help URL response on OrderSubmitSuccessActivity. When LogUtils.checkResult
 * accepts it, the payload is read as a string. An empty URL shows the url_is_not_null toast, and a
 * missing WeChat install shows an install prompt. Otherwise the URL is put on the clipboard, a
 * success toast is shown, and WeChat's launcher activity is started.
 */
package app.bd.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.rx.handler.SuccessConsumer;

import app.util.ToastUtils;

import app.wxapi.receiver.WxAppConfig;

import app.support.LogUtils;

import cn.sydatra.bd.activity.OrderSubmitSuccessActivity;
import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.spectrum.R;

public class PayUrlCopyCallback extends SuccessConsumer {
    public final OrderSubmitSuccessActivity activity;

    public PayUrlCopyCallback(OrderSubmitSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        String tag = OrderSubmitSuccessActivity.getTag(this.activity);
        if (LogUtils.checkResult(data, LogUtils.newBuilder("mpHelpPayUrl data="), tag, "40001")) {
            // TextUtils.isEmpty treats null and an empty string alike, and both lead to the
            // url_is_not_null toast.
            String urlStr = data.getData().getAsString();
            if (!TextUtils.isEmpty(urlStr)) {
                if (!WxAppConfig.getInstance(this.activity.context).isWxInstalled(this.activity.context)) {
                    ToastUtils.showToast(this.activity.context, this.activity.context.getString(R.string.please_install_wechat));
                } else {
                    ClipboardManager cm = (ClipboardManager) this.activity.context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The "Label" text only describes the clip; the copied content is urlStr as
                    // plain text.
                    ClipData mClipData = ClipData.newPlainText("Label", urlStr);
                    cm.setPrimaryClip(mClipData);

                    ToastUtils.showToast(this.activity.context, this.activity.getString(R.string.pay_url_copy_success));

                    // Start WeChat through its launcher activity
                    WxAppConfig wxAppConfig = WxAppConfig.getInstance(this.activity.context);
                    Intent launchIntent = wxAppConfig.context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    // A fresh MAIN/LAUNCHER intent takes just the component from WeChat's launch
                    // intent. FLAG_ACTIVITY_NEW_TASK lets the start go through wxAppConfig's
                    // context, which Android requires when that context is not an Activity.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(launchIntent.getComponent());
                    wxAppConfig.context.startActivity(intent);
                }
            } else {
                ToastUtils.showToast(this.activity.context, this.activity.getString(R.string.url_is_not_null));
            }
        }
    }
}
