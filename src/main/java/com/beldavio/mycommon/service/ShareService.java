/*
 * ARouter provider contract for sharing a web page, a bitmap or an image, with one image method
 * aimed at QQ, closing the share UI, checking whether WeChat is installed and starting WeChat Pay.
 */
package com.beldavio.mycommon.service;

import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ShareService extends IProvider {
    /**
     * voiceableType and voiceableId travel with the shared content; the implementation decides
     * what they mean.
     */
    void shareWebPage(String title, String content, String imageUrl, String voiceableType, String voiceableId, String redirectUrl, String button);
    boolean shareBitmap(Bitmap bitmap, boolean isChat);
    void dismissShare();
    boolean shareImage(String imageUrl, String voiceableType, Bitmap bitmap, String voiceableId);
    boolean shareImageToQq(String imageUrl, String shareType, Bitmap bitmap, String voiceableId);
    boolean isWeChatInstalled();
    /** Starts a WeChat Pay payment of the order the server prepared; the result reaches wxapi.WXPayEntryActivity. */
    boolean wxPay(String appid, String partnerid, String prepayid, String packageValue, String noncestr, String timestamp, String sign);
}
