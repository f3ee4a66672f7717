/*
 * Receives WeChat Pay results and passes them on to the rest of the app. onCreate and onNewIntent
 * both hand the current intent to the WeChat API, which reports back through onResp. For pay
 * responses, onResp posts a WxPayStatusEvent on code 0 and toasts errStr on code -1. It then
 * broadcasts UPDATE_WXSTATUS_ACTION with the raw code. The activity finishes after every response.
 */
package com.beldavio.depatient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.beldavio.base.base.BaseApplication;
import com.beldavio.mycommon.event.WxPayStatusEvent;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.beldavio.common.utils.ToastUtil;
import unnamed.EventBusHelper;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, which the platform calls only after onCreate.
     */
    private IWXAPI wxApi;
    private static final String TAG = "WXPayEntryActivity";
    /**
     * Action of the broadcast sent from onResp. Receivers read the errCode from the int extra
     * "status".
     */
    public static final String UPDATE_WXSTATUS_ACTION = "UPDATE_WXSTATUS";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return the newest WeChat intent instead of the one that
        // first started the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.e("onPayFinish, errCode = " + baseResp.errCode + "  ---errStr:" + baseResp.errStr);
        // 5: WeChat pay response
        if (baseResp.getType() == 5) {

            //发送事件
            switch (baseResp.errCode) {
                // Only codes 0 and -1 get extra handling. Other codes get no event or toast but
                // still reach the broadcast below.
                case 0:
                    EventBusHelper.getInstance().post(new WxPayStatusEvent());
                    break;
                case -1:
                    ToastUtil.show(BaseApplication.getAppContext(),baseResp.errStr);

                    break;
            }
            // Sent for every pay response, whatever its code, so listeners see success and failure
            // alike.
            WXPayEntryActivity.this.sendBroadcast(new Intent(UPDATE_WXSTATUS_ACTION).putExtra("status", baseResp.errCode));

        }

        // This sits outside the pay-type check, so non-pay responses also close the activity.
        finish();
    }


}
