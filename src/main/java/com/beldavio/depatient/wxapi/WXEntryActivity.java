/*
 * Handles the WeChat share callback: onCreate passes the launching intent to the WeChat API, which
 * calls back onReq or onResp on this activity, and then the activity finishes. onResp turns the
 * response code into a short toast saying whether sharing succeeded, was cancelled or failed.
 */
package com.beldavio.depatient.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 分享到微信的回调Activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //这里记得替换APP_ID
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.handleIntent(getIntent(), this);
        // finish() follows handleIntent at once, so the activity never shows a screen of its own.
        finish();
    }

    /**
     * Requests sent from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        String message = "";
        // Only ERR_OK and ERR_USER_CANCEL get their own text. Every other code falls to the
        // failure message.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                message = "分享成功";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                message = "分享取消";
                break;
            default:
                message = "分享失败";
                break;
        }
        Toast.makeText(WXEntryActivity.this, message, Toast.LENGTH_SHORT).show();
    }
}
