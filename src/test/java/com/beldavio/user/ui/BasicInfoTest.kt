/*
 * Drives the first-run profile flow against the server from BackendApp. After login,
 * RouteNavigator opens SetBasicInfoActivity, where confirm is tapped with empty fields to check
 * each validation toast in order, then with both fields filled. The two tumour inquiry screens
 * follow, with a type picked from a dialog list, and the main screen must open. Each screen is
 * built from the intent its predecessor started, and readFromServer re-reads the saved record
 * through UserService.
 */
package com.beldavio.user.ui

import android.content.Intent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.base.base.BaseApplication
import com.beldavio.login.BackendApp
import com.beldavio.main.ui.main.MainActivity
import com.beldavio.mycommon.entity.response.PatientInfoEntity
import com.beldavio.mycommon.service.UserService
import com.beldavio.user.R
import com.beldavio.user.ui.inquiry.TumorInquiryOneActivity
import com.beldavio.user.ui.inquiry.TumorInquiryTwoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.NotificationHelper
import unnamed.RouteNavigator
import unnamed.UserListener

/** A new patient fills in the basic info and the tumour inquiry, saved on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class, instrumentedPackages = ["com.umeng"])
class BasicInfoTest : BackendApp() {

    /**
     * Set only by the listener in readFromServer and cleared before each read, so an earlier
     * result is never taken for the new one.
     */
    private var serverCopy: PatientInfoEntity? = null

    /** The patient info as the server now has it (read through the app's UserService). */
    private fun readFromServer(): PatientInfoEntity {
        serverCopy = null
        (ARouter.getInstance().build("/userservice/userInfo").navigation() as UserService)
            .setUserListener(object : UserListener {
                override fun patientInfoResult(result: PatientInfoEntity) {
                    serverCopy = result
                }

                override fun errorResponse() {}
            })
        // The result arrives asynchronously, so this polls until the listener has stored it.
        // errorResponse leaves it null, so the wait does not end on an error.
        waitFor("the patient info") { serverCopy != null }
        return serverCopy!!
    }

    /**
     * Pops the next started activity and fails unless it targets expected. Because the intent is
     * consumed, each screen change must be read once, in order.
     */
    private fun nextScreen(expected: Class<*>): Intent {
        val next = shadowOf(app).nextStartedActivity
        assertEquals(expected.name, next.component!!.className)
        return next
    }

    @Test
    fun newPatientFillsBasicInfoAndTumourTypeAndIsThenFilled() {
        logIn()
        readFromServer()
        RouteNavigator.navigate()
        val basic = Robolectric.buildActivity(SetBasicInfoActivity::class.java, nextScreen(SetBasicInfoActivity::class.java))
            .setup().get()
        val confirm = basic.findViewById<TextView>(R.id.tvConfirm)!!
        // The empty name is reported first and the empty ID card second, so each tap adds one
        // field before the next toast is checked.
        tap(confirm)
        assertEquals(basic.getString(R.string.common_please_enter_your_name), ShadowToast.getTextOfLatestToast())
        basic.findViewById<EditText>(R.id.cetName)!!.setText("李明")
        tap(confirm)
        assertEquals(basic.getString(R.string.common_please_enter_your_ID_card), ShadowToast.getTextOfLatestToast())
        basic.findViewById<EditText>(R.id.cetIdentityCard)!!.setText("11010519491231002X")
        tap(confirm)
        // peek leaves the intent queued, so nextScreen below can still check and consume it.
        waitFor("the tumour inquiry") { shadowOf(app).peekNextStartedActivity() != null }
        // The next screen starts only after the save, so a fresh read already carries the name.
        assertEquals("李明", readFromServer().name)

        val one = Robolectric.buildActivity(TumorInquiryOneActivity::class.java, nextScreen(TumorInquiryOneActivity::class.java))
            .setup().get()
        // Answering yes leads on to TumorInquiryTwoActivity, as the next nextScreen call asserts.
        tap(one.findViewById(R.id.ctv_yes)!!)
        tap(one.findViewById(R.id.tvNext)!!)

        val two = Robolectric.buildActivity(TumorInquiryTwoActivity::class.java, nextScreen(TumorInquiryTwoActivity::class.java))
            .setup().get()
        val picker = two.findViewById<LinearLayout>(R.id.ll_select_tumor_type)!!
        // The click is retried on every poll until a dialog is showing, so a click made before the
        // list arrives does not fail the test.
        waitFor("the disease list") { picker.performClick(); ShadowDialog.getLatestDialog()?.isShowing == true }
        val options = ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.llOptions)!!
        // Matches options by their visible text among the dialog's children. first() throws if
        // none matches.
        val breast = (0 until options.childCount).map { options.getChildAt(it) as TextView }.first { it.text == "乳腺癌" }
        tap(breast)
        assertEquals("乳腺癌", two.findViewById<TextView>(R.id.tvTumorType)!!.text.toString())
        tap(two.findViewById(R.id.tvNext)!!)

        // MainActivity is expected only once the locally stored patient info reports filled.
        waitFor("the saved answer") { NotificationHelper.patientInfo().isFilled }
        nextScreen(MainActivity::class.java)
        val saved = readFromServer()
        assertTrue(saved.isFilled)
        assertEquals(1, saved.isTumour)
        // The server stores the picked type by id, and the yes answer as 1.
        assertEquals("2", saved.tumorTypeId)
    }
}
