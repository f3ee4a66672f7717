/*
 * Checks that a web-page share reaches WeChat and that WeChat's reply is shown. The ShareService
 * comes from the ARouter path and reports WeChat missing until the shadow package manager installs
 * its package. The test then takes the request recorded by WXAPIFactory and checks its URL, title
 * and scene. Finally it builds the next started activity as WXEntryActivity and checks its toast
 * and that it finishes.
 */
package com.beldavio.share

import android.content.pm.PackageInfo
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.depatient.wxapi.WXEntryActivity
import com.beldavio.mycommon.service.ShareService
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Sharing a page to WeChat through the share service. */
@RunWith(RobolectricTestRunner::class)
class ShareTest {
    @Test
    fun aSharedPageReachesWeChatAndItsAnswerIsShown() {
        val app = RuntimeEnvironment.getApplication()
        val share = ARouter.getInstance().build("/shareservice/share").navigation() as ShareService
        // This must run before the install below, because Robolectric's package manager starts
        // without the WeChat package.
        assertFalse(share.isWeChatInstalled())
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        assertTrue(share.isWeChatInstalled())

        share.shareWebPage("认识情绪与康复", "第一课", null, "video", "12", "https://h5.example/share/12", null)
        // last() takes the newest recorded request, so earlier sends don't matter. The cast fails
        // if the share sent another request type.
        val req = WXAPIFactory.sentRequests().last() as SendMessageToWX.Req
        assertEquals("https://h5.example/share/12", (req.message.mediaObject as WXWebpageObject).webpageUrl)
        assertEquals("认识情绪与康复", req.message.title)
        // The scene must be a chat session.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene)

        // WeChat answers in the app's WXEntryActivity, which says so and closes.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The toast is checked right after setup(), so the activity reports the result while it is
        // being created.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast())
        assertTrue(entry.isFinishing)
    }
}
