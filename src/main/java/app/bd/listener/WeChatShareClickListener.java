/*
 * Shares the PdfActivity's paper to a WeChat chat on click. Without WeChat installed it only shows
 * an install toast. Otherwise it sends the local PDF file when that file exists and its size is in
 * range, falls back to a webpage message carrying the paper URL, and returns silently when there
 * is neither a file path nor a URL. The message is titled with the paper title plus .pdf and is
 * sent through an IWXAPI created with the configured app id.
 */
package app.bd.listener;

import android.text.TextUtils;
import android.view.View;

import app.util.ToastUtils;

import app.wxapi.receiver.WxAppConfig;

import cn.sydatra.bd.activity.PdfActivity;
import cn.pelrino.spectrum.R;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class WeChatShareClickListener implements View.OnClickListener {
    public final PdfActivity activity;

    public WeChatShareClickListener(PdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String title = PdfActivity.getPaperTitle(this.activity) + ".pdf";
        if (!WxAppConfig.getInstance(this.activity.context).isWxInstalled(this.activity.context)) {
            ToastUtils.showToast(this.activity.context, this.activity.context.getString(R.string.please_install_wechat));
            return;
        }
        WxAppConfig wxAppConfig = WxAppConfig.getInstance(this.activity.context);
        String filePath = PdfActivity.getPdfPath(this.activity);
        String url = PdfActivity.getPaperUrl(this.activity);
        String mAppId = wxAppConfig.appId;
        IWXAPI api = WXAPIFactory.createWXAPI(wxAppConfig.context, mAppId);
        WXMediaMessage msg;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            // The file is attached only if it exists and its length is above 0 and below 10485759
            // bytes; otherwise, even with a path set, the message carries the URL instead.
            if (file.exists() && file.length() > 0 && file.length() < 10485759) {
                WXFileObject fileObject = new WXFileObject();
                fileObject.setFilePath(file.getAbsolutePath());
                msg = new WXMediaMessage(fileObject);
            } else {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                msg = new WXMediaMessage(webpage);
            }

        } else if (!TextUtils.isEmpty(url)) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            msg = new WXMediaMessage(webpage);

        } else {
            return;
        }

        // 填写标题等
        msg.title = title;
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction唯一标识一个请求
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = 0; // session scene
        api.sendReq(req);

    }
}
