/*
 * Logs a patient in, fetches the patientId through the app's own HttpRequest client, then sends a
 * heartbeat through the BuriedService found by its ARouter path. The patientId is written by the
 * async callback and polled with waitUntil, so the heartbeat goes out only after it has arrived.
 */
package com.beldavio.main.service

import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.journey.JourneyTestSupport.login
import com.beldavio.journey.JourneyTestSupport.waitUntil
import com.beldavio.login.BackendApp
import com.beldavio.mycommon.entity.response.PatientInfoEntity
import com.beldavio.mycommon.service.BuriedService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.HttpRequest
import unnamed.MyCommonCallBack

/** The usage heartbeat, sent through the service found by its route, reaches the patient's log. */
@RunWith(RobolectricTestRunner::class)
class BuriedServiceTest : BackendApp() {

    @Test
    fun aHeartbeatIsStoredInThePatientsLog() {
        login(server, "13800000026")
        var patientId: String? = null
        HttpRequest.get("/app-api/app-patient/patient/getPatientInfo").execute(object : MyCommonCallBack<PatientInfoEntity>() {
            override fun onSuccess(data: PatientInfoEntity) {
                patientId = data.patientId
            }
        })
        waitUntil { patientId != null }

        (ARouter.getInstance().build("/service/BuriedService").navigation() as BuriedService).heartbeat("1", patientId!!)
        // The server's per-phone log is read only once it is non-empty, and its first entry must
        // be a heartbeat with operateType 1 from the android terminal.
        waitUntil { server.patientLogs("13800000026").isNotEmpty() }
        val entry = server.patientLogs("13800000026")[0]
        assertEquals("heartbeat", entry["kind"].asString)
        assertEquals("1", entry["operateType"].asString)
        assertEquals("android", entry["loginTerminal"].asString)
    }
}
