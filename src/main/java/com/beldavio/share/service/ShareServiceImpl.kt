package com.beldavio.share.service

import android.content.Context
import android.graphics.Bitmap
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.mycommon.service.ShareService
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Shares through WeChat (the result reaches wxapi.WXEntryActivity) and starts WeChat Pay payments
 * (the result reaches wxapi.WXPayEntryActivity). The boolean results say whether WeChat took the
 * request; nothing is sent when WeChat is not installed. The voiceable type and id name what is
 * shared; they travel as the request's transaction and come back with WeChat's answer.
 */
@Route(path = "/shareservice/share")
class ShareServiceImpl : ShareService {
    private lateinit var wxApi: IWXAPI

    override fun init(context: Context?) {
        // Must run before any other method: wxApi is lateinit, and reading it earlier throws
        // UninitializedPropertyAccessException.
        wxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true)
    }

    /** Shares the page at [redirectUrl] with its title and text to a WeChat chat (no thumbnail is fetched). */
    override fun shareWebPage(
        title: String?, content: String?, imageUrl: String?, voiceableType: String?,
        voiceableId: String?, redirectUrl: String?, button: String?
    ) {
        val message = WXMediaMessage(WXWebpageObject(redirectUrl))
        message.title = title
        message.description = content
        // A web page always goes to a chat, never to the timeline.
        send(message, false, transaction(voiceableType, voiceableId))
    }

    override fun shareBitmap(bitmap: Bitmap?, isChat: Boolean): Boolean {
        bitmap ?: return false
        // isChat false sends the image to the WeChat timeline, and true sends it to a chat.
        return send(WXMediaMessage(WXImageObject(bitmap)), !isChat, transaction("image", null))
    }

    /** Shares the image to a WeChat chat. */
    override fun shareImage(imageUrl: String?, voiceableType: String?, bitmap: Bitmap?, voiceableId: String?): Boolean {
        bitmap ?: return false
        return send(WXMediaMessage(WXImageObject(bitmap)), false, transaction(voiceableType, voiceableId))
    }

    /** The app has no QQ SDK, so nothing can be shared to QQ. */
    override fun shareImageToQq(imageUrl: String?, shareType: String?, bitmap: Bitmap?, voiceableId: String?): Boolean = false

    /** Nothing is left open: every share goes straight to WeChat. */
    override fun dismissShare() {
    }

    override fun isWeChatInstalled(): Boolean = wxApi.isWXAppInstalled

    override fun wxPay(
        appid: String?, partnerid: String?, prepayid: String?, packageValue: String?,
        noncestr: String?, timestamp: String?, sign: String?
    ): Boolean {
        val req = PayReq()
        req.appId = appid
        req.partnerId = partnerid
        req.prepayId = prepayid
        req.packageValue = packageValue
        req.nonceStr = noncestr
        req.timeStamp = timestamp
        req.sign = sign
        // True only says that WeChat accepted the request. The payment result arrives later.
        return wxApi.sendReq(req)
    }

    private fun send(message: WXMediaMessage, timeline: Boolean, transaction: String): Boolean {
        val req = SendMessageToWX.Req()
        req.transaction = transaction
        req.message = message
        // WXSceneTimeline posts to the user's moments, and WXSceneSession sends to a chat.
        req.scene = if (timeline) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        return wxApi.sendReq(req)
    }

    /**
     * A null part is written as "null". For example, transaction("image", null) gives
     * "image-null-" followed by the current time in milliseconds. The time tells repeated shares
     * of the same item apart.
     */
    private fun transaction(type: String?, id: String?) = "$type-$id-${System.currentTimeMillis()}"

    companion object {
        private const val WX_APP_ID = "YOUR_WX_APP_ID"
    }
}
