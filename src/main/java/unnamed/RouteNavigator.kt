package unnamed

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.mycommon.entity.CurriculumInfoDTO
import com.beldavio.mycommon.entity.response.PatientInfoEntity
import com.beldavio.mycommon.router.RouterActivityPath

/**
 * Opens the app's screens by route path. navigate() picks the screen the user goes on to after the
 * splash or the login: the login without a session, the invitation code for a patient who still
 * needs one, the basic info until the patient's info is filled, and the main screen after that.
 */
object RouteNavigator {
    /**
     * Bound to the main looper, so blocks posted from any thread run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** The route navigate() takes for the saved session and patient info. */
    private fun nextPath(): String {
        val patient = NotificationHelper.patientInfo()
        return when {
            // No token or no patient id goes to login before any patient flag is looked at.
            NotificationHelper.token().isNullOrEmpty() || NotificationHelper.getPatientId().isEmpty() ->
                RouterActivityPath.Login.PAGER_LOGIN
            patient.isNeedShowInvitationCode -> RouterActivityPath.Login.PAGER_INVITE_CODE
            !patient.isFilled -> RouterActivityPath.User.PAGER_SETBASICINFO
            else -> RouterActivityPath.Main.PAGER_MAIN
        }
    }

    @JvmStatic
    fun navigate() {
        val path = nextPath()
        val postcard = ARouter.getInstance().build(path)
        // Only the invitation code and basic info screens receive the patient info, under
        // "loginInfo".
        if (path != RouterActivityPath.Login.PAGER_LOGIN && path != RouterActivityPath.Main.PAGER_MAIN) {
            postcard.withParcelable("loginInfo", NotificationHelper.patientInfo())
        }
        postcard.navigation()
    }

    @JvmStatic
    fun navigate(path: String) {
        ARouter.getInstance().build(path).navigation()
    }

    /** The screen finds the bundle under "data" (intent.getBundleExtra("data")). */
    @JvmStatic
    fun navigate(path: String, bundle: Bundle?) {
        ARouter.getInstance().build(path).withBundle("data", bundle).navigation()
    }

    /**
     * Opens a reward screen (achievement or pieces) for a push of the given message type. Opened
     * over [activity] (the main screen's reward queue), the reward screen is told to play its
     * fly-out animation into that screen when it is closed.
     */
    @JvmStatic
    @JvmOverloads
    fun navigate(path: String, messageType: String?, activity: Activity? = null) {
        // status carries the push message type and may be null.
        val postcard = ARouter.getInstance().build(path).withString("status", messageType)
        if (activity == null) {
            postcard.navigation()
        } else {
            // navigation(activity) starts the screen from that activity; the flag tells it to
            // animate into it when closed.
            postcard.withBoolean("isShowAnim", true).navigation(activity)
        }
    }

    /** Opens the record details of one practised course. */
    @JvmStatic
    fun navigate(curriculum: CurriculumInfoDTO) {
        ARouter.getInstance().build(RouterActivityPath.Mind.PAGER_RECORDDETAILS)
            .withParcelable("curriculumInfo", curriculum).navigation()
    }

    /** Takes the route navigate() decides and then runs onArrival. */
    @JvmStatic
    fun navigateWithCallback(onArrival: () -> Unit) {
        navigate()
        // Runs right after the navigation is started, not when the next screen appears.
        onArrival()
    }

    @JvmStatic
    fun navigateToMain() {
        navigate(RouterActivityPath.Main.PAGER_MAIN)
    }

    /** Goes back to the main screen, closing the given one. */
    @JvmStatic
    fun backToMain(activity: Activity) {
        // The main screen is opened before this one finishes.
        navigateToMain()
        activity.finish()
    }

    /** After the basic info is saved: goes on to the screen the saved info now calls for. */
    @JvmStatic
    fun navigateAfterSave() {
        // Same decision as after the splash, now made from the info just saved.
        navigate()
    }

    /** Tumour inquiry, step one, for the patient being filled in. */
    @JvmStatic
    fun navigateToTumor(patient: PatientInfoEntity) {
        ARouter.getInstance().build(RouterActivityPath.User.PAGER_TUMORINQUIRYONE)
            .withParcelable("loginInfo", patient).navigation()
    }

    /** Tumour inquiry, step two, after the patient answered that there is a tumour. */
    @JvmStatic
    fun navigateAfterTumour(patient: PatientInfoEntity) {
        ARouter.getInstance().build(RouterActivityPath.User.PAGER_TUMORINQUIRYTWO)
            .withParcelable("loginInfo", patient).navigation()
    }

    @JvmStatic
    fun navigateToBuy() {
        navigate(RouterActivityPath.Pay.PAGER_PAY)
    }

    @JvmStatic
    fun navigateToExerciseRecord() {
        navigate(RouterActivityPath.Mind.PAGER_EXERCISERECORD)
    }

    @JvmStatic
    fun openWebPage(url: String) {
        ARouter.getInstance().build(RouterActivityPath.Web.PAGER_WEBAGREEMENT)
            .withString("commonUrl", url).navigation()
    }

    @JvmStatic
    fun playVideo(
        videoUrl: String?,
        imageUrl: String?,
        videoName: String?,
        memberVip: Int,
        videoId: Long,
        recordId: Long,
        playRecord: Int,
        videoConfig: String?,
        width: Int,
        height: Int
    ) {
        val bundle = Bundle()
        bundle.putString("videoUrl", videoUrl)
        bundle.putString("imageUrl", imageUrl)
        bundle.putString("title", videoName)
        bundle.putInt("learnToDayType", memberVip)
        bundle.putLong("videoId", videoId)
        bundle.putLong("phqRecordId", recordId)
        bundle.putInt("guideStatus", playRecord)
        bundle.putString("videoConfig", videoConfig)
        bundle.putInt("width", width)
        bundle.putInt("height", height)
        // The player's injector reads these as the intent's own extras.
        ARouter.getInstance().build(RouterActivityPath.Player.PAGER_VIDEOPLAYBACK).with(bundle).navigation()
    }

    /** Runs the block on the main thread after the work already queued there. */
    @JvmStatic
    fun post(block: () -> Unit) {
        // Queued behind the messages already on the main looper, even when called from the main
        // thread.
        mainHandler.post { block() }
    }
}
