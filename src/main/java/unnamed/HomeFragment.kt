/*
 * Home screen fragment that requests home page data through its view model on each resume and
 * binds the payload into the progress, help-line, clock and today's-learning views. The callbacks
 * from those views either switch tabs in MainActivity or navigate through the router. initView
 * wires the fixed click handlers, initData observes the payload and uploads any stored play
 * record, and onResume refreshes the buy icon before requesting data again. homeEntity keeps the
 * latest payload, so the help-line dial uses the current number. Resuming a cached video matches a
 * saved video id against the evaluation service's curriculum list before the player is launched.
 */
package unnamed

import com.beldavio.mycommon.fragment.YyLoadSirFragment
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.common.views.click.CImageView
import com.beldavio.common.views.click.CLinearLayout
import com.beldavio.main.entity.response.HomePageEntity
import com.beldavio.main.ui.main.MainActivity
import com.beldavio.main.ui.viewmodel.HomeViewModel
import com.beldavio.main.widget.home.BehaviorClockView
import com.beldavio.main.widget.home.CircleTextProgressView
import com.beldavio.main.widget.home.LearnTodayView
import com.beldavio.mycommon.entity.CommonResponseAnyDTO
import com.beldavio.mycommon.entity.VideoPlayRecordDTO
import com.beldavio.mycommon.entity.response.PatientInfoEntity
import com.beldavio.mycommon.entity.response.VideoConfigDetailDTO
import com.beldavio.mycommon.service.EvaluationService
import com.beldavio.mycommon.service.UserService
import com.beldavio.mycommon.service.VideoService
import com.beldavio.mycommon.widget.CCustomTextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar

/**
 * Description:首页
 */
@Route(path = "/home/HomeFragment")
class HomeFragment :
    YyLoadSirFragment<HomeViewModel>(R.layout.main_fragment_home) {
    /**
     * Null until showHomepage receives the first payload; call() does nothing while it is null.
     */
    private var homeEntity: HomePageEntity? = null
    /**
     * Request code passed with the CALL_PHONE permission request so the permission result can be
     * matched to it.
     */
    val REQ_TAKE_CALL = 10086
    /**
     * Set true in onResume and false in onPause, so it tracks whether the fragment is resumed.
     */
    private var isResume = false


    /**
     * Dials only when CALL_PHONE is already granted; otherwise this call only requests the
     * permission and does not start the dial.
     */
    private fun takeCallPermissions() {
        if (PermissionUtils.hasPermission(mActivity, Manifest.permission.CALL_PHONE)) {
            call()
        } else {
            PermissionUtils.requestPermission(mActivity, "打开电话权限", REQ_TAKE_CALL, Manifest.permission.CALL_PHONE
            )
        }
    }

    // 找到与缓存视频相同的课程后继续播放
    private fun toCacheVideo() {
        // Read from the video service before the evaluation listener is registered; the listener
        // compares curriculum entries against this captured value when it fires later.
        var videoId: Long?
        (ARouter.getInstance().build("/player/VideoServiceImpl")
            .navigation() as VideoService).apply {
            videoId = getPlayPosition()
        }
        (ARouter.getInstance().build("/evaluation/evaluation")
            .navigation() as EvaluationService).apply {
            // A null result does nothing. Otherwise the listener walks each curriculum's current
            // list and, on the first entry whose phqVideoId equals videoId, requests that video
            // and then returns from the listener, so later matches are ignored. The return runs
            // right after saveProgress is issued, not after its result arrives.
            setEvaluationListener {
                if (it != null) {
                    it.curriculumsData.forEach {
                        it.currentCurriculums?.forEach {
                            if (videoId == it.phqVideoId) {
                                (ARouter.getInstance().build("/player/VideoServiceImpl")
                                    .navigation() as VideoService).apply {
                                    // The result is JSON; the anonymous TypeToken keeps the
                                    // generic CommonResponseAnyDTO<VideoConfigDetailDTO> type so
                                    // Gson can build the nested data.
                                    saveProgress(it.phqVideoId) { result ->
                                        val videoData = JsonUtils.fromJson<CommonResponseAnyDTO<VideoConfigDetailDTO>>(
                                            result,
                                            object : TypeToken<CommonResponseAnyDTO<VideoConfigDetailDTO>>() {}.type
                                        )
                                        // Playback starts only when the response carries a
                                        // non-empty url; otherwise the match ends without
                                        // launching anything.
                                        if (!TextUtils.isEmpty(videoData.data.url)) {
                                            RouteNavigator.playVideo(
                                                videoUrl = videoData.data.url,
                                                imageUrl = "",
                                                videoName = it.videoTitle,
                                                memberVip = 2,
                                                videoId = it.phqVideoId.toLong(),
                                                recordId = it.phqRecordId.toLong(),
                                                playRecord = it.isCompleted,
                                                videoConfig = JsonUtils.toJson(videoData.data.config),
                                                width = it.width,
                                                height = it.height
                                            )
                                        }
                                    }
                                }
                                return@setEvaluationListener
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Opens the dialer with the number prefilled rather than placing the call; for example,
     * helpPhoneData 123 yields the URI "tel:123".
     */
    private fun call() {
        homeEntity?.apply {
            val intent =
                Intent(Intent.ACTION_DIAL)
            val data =
                Uri.parse("tel:" + this.helpPhoneData)
            intent.data = data
            startActivity(intent)
        }
    }

    /**
     * Retry issues the same home request as onResume, and the result reaches the observer set in
     * initData.
     */
    override fun onRetryBtnClick() {
        mViewModel?.getHomepageInit()
    }

    private fun showHomepage(result: HomePageEntity) {
        val clockStatus: Int = result.clockStatus.toInt()
        NotificationHelper.instance.clockStatus = clockStatus.toString()
        // Stored before the views are bound, so a help-line tap from then on dials this payload's
        // number.
        this.homeEntity = result
        // healthProgress is converted to Double because the progress view takes a Double.
        requireView().findViewById<CircleTextProgressView>(R.id.cpvProgressView).setProgress(result.healthProgress.toDouble())
        // The help number is inserted into the formatted string and also saved through
        // NotificationHelper.
        requireView().findViewById<CCustomTextView>(R.id.tvHelpLine).text =
            String.format(resources.getString(R.string.main_help_line), result.helpPhoneData)
        NotificationHelper.saveHelpPhone(result.helpPhoneData)
        requireView().findViewById<BehaviorClockView>(R.id.behaviorClockView)
            .setData(result, object : BehaviorClockView.ClockCallBack {
                override fun onClockClick() {
                    // The action gate keyed "daka" decides the move; the fragment switches to tab
                    // 3 only when the gate passes true. The cast requires the host activity to be
                    // MainActivity.
                    ActionGuard.getInstance().checkAction(
                        "daka",
                        requireActivity()
                    ) {
                        if (it) {
                            (activity as MainActivity).changeTab(3)
                        }
                    }
                }

            })
        requireView().findViewById<LearnTodayView>(R.id.learnTodayView)
            .setData(result, object : LearnTodayView.LearnCallBack {
                override fun showUnexpectedReminderPopup() {
                    // The dialog cannot be cancelled, so the user must choose: confirm resumes the
                    // cached video through toCacheVideo, and cancel releases the video service.
                    PromptDialogV1.Builder(requireActivity()).setCancelable(false)
                        .setTitle(resources.getString(R.string.mycommon_kind_reminder))
                        .setContent(resources.getString(R.string.mycommon_return_to_previous_learning_progress))
                        .setCancleText(resources.getString(R.string.mycommon_not_studying_at_the_moment))
                        .setConfirmText(resources.getString(R.string.mycommon_enter_immediately))
                        .setCallBack(object : PromptDialogV1.SelectCallBack {
                            override fun selectCallBack(status: Boolean) {
                                if (status) {//进入视频
                                    toCacheVideo()
                                } else {//取消
                                    (ARouter.getInstance().build("/player/VideoServiceImpl")
                                        .navigation() as VideoService).apply {
                                        release()
                                    }
                                }
                            }
                        }).show()
                }

                override fun onMindfulnessClick() {
                    // Same gate pattern keyed "zhengnian"; tab 2 opens only when the gate passes
                    // true.
                    ActionGuard.getInstance().checkAction(
                        "zhengnian", requireActivity()
                    ) {
                        if (it) {
                            (activity as MainActivity).changeTab(2)
                        }
                    }
                }

            })

    }

    override fun initData() {
        mViewModel?.apply {
            // Each new home payload, including the one fetched on every onResume, runs
            // showHomepage again, so views and listeners are set again each time.
            mHomePageData?.observe(this@HomeFragment) { result ->
                showHomepage(result)
            }
        }
        // A pending play record stored as JSON is uploaded once and then overwritten with an empty
        // string, so the isEmpty check skips it on the next initData.
        val playRecord = NotificationHelper.getPlayRecord()
        if (!TextUtils.isEmpty(playRecord)) {
            val videoPlayRecordDTO = Gson().fromJson(playRecord, VideoPlayRecordDTO::class.java)
            (ARouter.getInstance().build("/player/VideoServiceImpl")
                .navigation() as VideoService).apply {
                uploadPlayRecord(videoPlayRecordDTO)
            }
            NotificationHelper.savePlayRecord("")
        }
    }

    override fun getViewModel(): HomeViewModel {
        // Passing this fragment to ViewModelProvider scopes the view model to the fragment.
        return ViewModelProvider(this).get(
            HomeViewModel::class.java
        )
    }

    /**
     * Handlers here are set once per view; the progress view opens tab 1 and the settings row
     * routes to the settings screen.
     */
    override fun initView() {
        requireView().findViewById<CircleTextProgressView>(R.id.cpvProgressView)
            .setCallBack(object : CircleTextProgressView.ProgressCallBack {
                override fun onProgressClick() {
                    (activity as MainActivity).changeTab(1)
                }
            })
        requireView().findViewById<CLinearLayout>(R.id.llHelpLine).onClick {
            takeCallPermissions()
        }
        requireView().findViewById<CLinearLayout>(R.id.cllSet).onClick {
            ARouter.getInstance().build("/user/SettingActivity").navigation()
        }
        requireView().findViewById<CImageView>(R.id.cvBuyIcon).onClick {
            // With no stored origPrice, patient info is fetched and saved first, then the buy
            // screen opens. errorResponse is empty, so a failed fetch leaves the user on this
            // screen.
            if (TextUtils.isEmpty(NotificationHelper.patientInfo().origPrice)) {
                (ARouter.getInstance().build("/userservice/userInfo")
                    .navigation() as UserService).setUserListener(object : UserListener {
                    override fun errorResponse() {
                    }

                    override fun patientInfoResult(result: PatientInfoEntity) {
                        NotificationHelper.savePatientInfo(result)
                        RouteNavigator.navigateToBuy()
                    }

                })
            } else {
                RouteNavigator.navigateToBuy()
            }
        }
    }


    override fun addStatusBarConfig(immersionBar: ImmersionBar?) {
        immersionBar?.statusBarColor(R.color.base_white)
    }

    override fun prepare() {
        // The view flParent is handed to ImmersionBar as the status bar view; mRootView is
        // nullable, so the lookup may pass null.
        ImmersionBar.setStatusBarView(this, mRootView?.findViewById(R.id.flParent))
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onPause() {
        super.onPause()
        isResume = false
    }

    override fun onResume() {
        super.onResume()
        isResume = true
        // The buy icon's visibility is re-evaluated on every resume from the stored patient info,
        // so changes made elsewhere show on return.
        if (NotificationHelper.patientInfo().needBuy()) {
            requireView().findViewById<CImageView>(R.id.cvBuyIcon).show()
        } else {
            requireView().findViewById<CImageView>(R.id.cvBuyIcon).hide()
        }
        // Requests fresh home data on every resume; the observer from initData then runs
        // showHomepage again with the new payload.
        mViewModel?.getHomepageInit()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


}
