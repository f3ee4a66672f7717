/*
 * Uploads files through object-storage services looked up by ARouter route, with a patient logged
 * in on the test server, then fetches the returned URLs to compare the stored content. One test
 * covers a two-file upload and the failure for a missing file. The other checks that configuring
 * one service makes another ready before a single asynchronous upload.
 */
package com.beldavio.oss

import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.common.entity.FileUploadDTO
import com.beldavio.journey.JourneyTestSupport.login
import com.beldavio.journey.JourneyTestSupport.pass
import com.beldavio.journey.JourneyTestSupport.waitUntil
import com.beldavio.login.BackendApp
import com.beldavio.mycommon.service.EosService
import com.beldavio.mycommon.service.ObsService
import com.beldavio.mycommon.service.OssService
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.MultiUploadListener
import unnamed.UploadCallback
import java.io.File

/** Uploads through the storage services, found by their routes, to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class UploadTest : BackendApp() {

    @Before
    fun start() {
        login(server, "13800000015")
        // The services show their loading dialog on the current screen.
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
    }

    /**
     * The file goes in the cache dir; when text is null nothing is written, so the file may not
     * exist, which the failure case relies on.
     */
    private fun file(name: String, text: String? = null) =
        File(RuntimeEnvironment.getApplication().cacheDir, name).apply { text?.let { writeText(it) } }

    /**
     * A blocking GET; use closes the response once its body has been read.
     */
    private fun fetch(url: String) =
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body()!!.string() }

    @Test
    fun twoFilesAreStoredAndTheirUrlsReturned_aMissingFileFails() {
        val oss = ARouter.getInstance().build("/ossservice/Oss").navigation() as OssService
        var urls: List<String>? = null
        var failed = false
        val listener = object : MultiUploadListener {
            override fun onSuccess(files: List<FileUploadDTO>?) {
                // Setting urls ends the waitUntil below; originUrl is the address that fetch reads
                // back.
                urls = files!!.map { it.originUrl }
            }

            override fun onFailure() {
                failed = true
            }
        }
        oss.uploadFiles(listOf(file("a.txt", "first").path, file("b.txt", "second").path), listener, false)
        waitUntil { urls != null }
        // The URLs are expected in the same order as the paths passed in.
        assertEquals(listOf("first", "second"), urls!!.map { fetch(it) })

        // missing.jpg is never written, so this upload has to reach onFailure.
        oss.uploadFiles(listOf(file("missing.jpg").path), listener, false)
        waitUntil { failed }
    }

    @Test
    fun theStorageServicesShareOneManagerThatUploadsOnceSetUp() {
        val eos = ARouter.getInstance().build("/eosservice/Eos").navigation() as EosService
        val obs = ARouter.getInstance().build("/obsservice/Obs").navigation() as ObsService
        // eos is not ready until obs is configured, and ready afterwards, which shows the two
        // share the same manager state.
        assertFalse(eos.isReady)
        obs.putObject("key", "secret", "https://storage.example", "https://res.example", "patient", "avatar")
        assertTrue(eos.isReady)

        var url: String? = null
        val oss = ARouter.getInstance().build("/ossservice/Oss").navigation() as OssService
        oss.asyncUpload(file("c.png", "third").path, object : UploadCallback<String> {
            override fun onSuccess(result: String?) {
                url = result
            }

            override fun onFailure(path: String?, errorCode: String?) {}

            override fun onProgress(current: Long, total: Long) {}
        }, false)
        pass(600)
        waitUntil { url != null }
        // The /files/avatar/ segment matches the last argument given to putObject above.
        assertTrue(url!!.contains("/files/avatar/"))
        assertEquals("third", fetch(url!!))
    }
}
