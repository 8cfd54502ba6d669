/*
 * Receives results that WeChat sends back to the app. onCreate builds a WeChat API object from the
 * app id held by WxAppConfig, lets the SDK dispatch the launching intent, and closes the screen.
 * onResp sorts the result code and then finishes.
 */
package cn.pelrino.gpwechat.wxapi;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.Window;

import app.wxapi.receiver.WxAppConfig;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this comes first; no
        // layout is ever set here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The SDK reads WeChat's answer from the intent and hands it to onReq or onResp.
        WxAppConfig wxAppConfig = WxAppConfig.getInstance(this);
        WXAPIFactory.createWXAPI(wxAppConfig.context, wxAppConfig.appId).handleIntent(getIntent(), this);
        // Closes straight after dispatch, so the activity shows nothing to the user.
        finish();
    }

    /**
     * Requests started by WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Denied, successful and cancelled results all reach the same finish call below; any other
        // code only builds a message string.
        switch (baseResp.errCode) {
            // 用户拒绝授权
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                break;
            // 成功
            case BaseResp.ErrCode.ERR_OK:
                break;
            // 用户取消
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                break;
            default:
                String message = "onResp default errCode " + baseResp.errCode;
        }
        finish();
    }
}
