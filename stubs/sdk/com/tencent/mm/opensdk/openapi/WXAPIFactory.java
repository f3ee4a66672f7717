// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.openapi.WXAPIFactory and the WeChat app
// behind it (neither can run here). The API sees WeChat as installed when the package
// com.tencent.mm is on the device. A request sent to it is recorded (sentRequests) and WeChat
// answers as it does after the user is done: it starts the app's callback activity
// (<package>.wxapi.WXPayEntryActivity for a payment, <package>.wxapi.WXEntryActivity otherwise)
// with the response, which handleIntent hands to the activity's onResp. A payment is answered
// "cancelled" (ERR_USER_CANCEL): nothing is paid here. A share is answered ERR_OK, as WeChat
// answers every share. Only a test's own answerNextWith changes the next answer.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WXAPIFactory {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String EXTRA_TYPE = "wx_resp_type";
    private static final String EXTRA_ERR_CODE = "wx_resp_errCode";
    private static final String EXTRA_ERR_STR = "wx_resp_errStr";
    private static final String EXTRA_TRANSACTION = "wx_resp_transaction";

    private static final List<BaseReq> SENT = Collections.synchronizedList(new ArrayList<>());
    private static Integer nextAnswer;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // appId and checkSignature are ignored here, whereas the WeChat SDK registers the app and
        // can check WeChat's signature.
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** The requests WeChat received, oldest first. */
    public static List<BaseReq> sentRequests() {
        return new ArrayList<>(SENT);
    }

    /** The errCode WeChat answers the next request with (instead of cancel for a payment, OK for a share). */
    public static synchronized void answerNextWith(int errCode) {
        nextAnswer = errCode;
    }

    private static synchronized int answer(BaseReq req) {
        Integer code = nextAnswer;
        nextAnswer = null;
        if (code != null) {
            return code;
        }
        return req instanceof PayReq ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK;
    }

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !isWXAppInstalled()) {
                return false;
            }
            SENT.add(req);
            String entry = context.getPackageName() + (req instanceof PayReq ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity");
            Intent back = new Intent()
                    .setClassName(context.getPackageName(), entry)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_TYPE, req.getType())
                    .putExtra(EXTRA_ERR_CODE, answer(req))
                    .putExtra(EXTRA_TRANSACTION, req.transaction);
            context.startActivity(back);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_TYPE) || handler == null) {
                return false;
            }
            BaseResp resp = intent.getIntExtra(EXTRA_TYPE, 0) == 5 ? new PayResp() : new SendMessageToWX.Resp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
