// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.modelpay.PayResp: the result of a
// WeChat Pay request (errCode 0 paid in WeChat, -2 cancelled).
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    @Override
    public int getType() {
        return 5;
    }
}
