// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.modelbase.BaseReq: a request the app
// sends to WeChat (the WeChat app is not here; see openapi/WXAPIFactory).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    /** Chosen by the app; WeChat hands it back in the response. */
    public String transaction;

    /** The command: 2 send a message (share), 5 pay. */
    public abstract int getType();
}
