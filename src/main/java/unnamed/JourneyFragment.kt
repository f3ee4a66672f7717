/*
 * Shows a patient's weekly curriculum list with a progress header, and on each resume it decides
 * which prompt or video to open first. Data arrives from the view model's curriculumsInfo
 * LiveData, is stored in journeyInfo, and is bound to the adapter and both progress views. It then
 * schedules a delayed message through WithoutLeakHandler that scrolls to the current week.
 * onResume runs a fixed chain: the guide video first, then an unfinished punch-target setup saved
 * within two hours, then a prompt to resume the video the player service is still playing. A
 * RefreshDataEvent from the event bus reloads the data.
 */
package unnamed

import com.beldavio.mycommon.fragment.YyLoadSirFragment
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.base.base.BaseApplication
import com.beldavio.journey.ui.viewmodel.JourneyViewModel
import com.beldavio.mycommon.entity.CommonResponseAnyDTO
import com.beldavio.mycommon.entity.response.CurriculumsInfoDTO
import com.beldavio.mycommon.entity.response.IntroductionVideoDTO
import com.beldavio.mycommon.entity.response.UncompleteSetEntity
import com.beldavio.mycommon.entity.response.VideoConfigDetailDTO
import com.beldavio.mycommon.event.RefreshDataEvent
import com.beldavio.mycommon.service.PunchService
import com.beldavio.mycommon.service.VideoService
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.journey_fragment_journey.*
import java.lang.ref.WeakReference

@Route(path = "/journey/JourneyFragment")
class JourneyFragment : YyLoadSirFragment<JourneyViewModel>(R.layout.journey_fragment_journey) {

    /**
     * Runs on the main looper and holds the fragment only through a WeakReference, so a pending
     * delayed message does not keep a destroyed fragment reachable; if the fragment has been
     * collected, the message is dropped.
     */
    class WithoutLeakHandler(fragment: JourneyFragment) : Handler(Looper.getMainLooper()) {
        private val mFragment: WeakReference<JourneyFragment>
        /**
         * Message code shared by every sender in this fragment; onDestroy removes pending messages
         * by this same value.
         */
        var AUTO_SCROL = 105

        override fun handleMessage(msg: Message) {
            val journeyFragment = mFragment.get() ?: return
            if (msg.what == AUTO_SCROL) {
                journeyFragment.automaticPositioning()
            }
        }

        init {
            this.mFragment = WeakReference(fragment)
        }
    }

    private var journeyInfo: CurriculumsInfoDTO? = null
    private var introductionVideo: IntroductionVideoDTO? = null
    /**
     * False until the first onResume has run, so that resume does not repeat the load that
     * initData already started.
     */
    private var firstLoad = false
    /**
     * Set when the user chooses to continue an unfinished punch setup. Nothing shown here sets it
     * back to false, so afterwards the resume-video reminder is skipped for the rest of this
     * fragment's life.
     */
    private var isToPunchPage = false
    private var refreshDataEvent: Disposable? = null
    private var mHandle = WithoutLeakHandler(this)
    private val adapter: WeeklyLearnAdapter by lazy {
        WeeklyLearnAdapter()
    }

    private fun getPatientAllCurriculumsInfo() {
        mViewModel?.getPatientAllCurriculumsInfo()
    }

    private fun initRecycleView() {
        val layoutManager = LinearLayoutManager(this.activity)
        rvWeeklyLearning.layoutManager = layoutManager
        rvWeeklyLearning.adapter = adapter
    }

    private fun initScrollView() {
        // Shows the pinned copy of the progress view once the content scrolls past the top of the
        // inline progress view, and hides it again when scrolling back above that point.
        nscContent.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY > mpvMyProgress.top) {
                clMyProgressTop.show()
            } else {
                clMyProgressTop.hide()
            }
        }
    }

    /**
     * Scrolls to the week picked by the loop below by adding up the measured heights of the week
     * rows above it. For example, if resultIndex is 2 and rows 0 and 1 are 300 and 400 px high,
     * the scroll target is 700 plus the riv_moon height plus the base_dp_31 dimension.
     */
    private fun automaticPositioning() {
        journeyInfo?.curriculumsData?.let {
            var resultIndex = 0
            for (index in 0 until it.size) {
                // Only the first current curriculum is checked; a week with an empty
                // currentCurriculums list does not match. Later matches overwrite earlier ones,
                // which means the last matching index wins.
                if (it[index].isLocked == 1 && it[index].currentCurriculums.firstOrNull()?.isLocked == 1) {
                    resultIndex = index
                }
            }
            var scrollToLength = 0
            for (indexItem in 0 until resultIndex) {
                // Reads the heights of live item views, so each row before resultIndex must
                // already be laid out when this runs; the 200 ms delay used by every caller sets
                // when that read happens.
                scrollToLength = scrollToLength + adapter.findItemView(indexItem, R.id.weekLearnContent)!!.height
            }
            // When resultIndex is 0 (no match, or the first week matches), no scroll is made and
            // the current position is kept.
            if (resultIndex > 0) {
                nscContent.scrollTo(
                    0,
                    scrollToLength + riv_moon.height + resources.getDimension(R.dimen.base_dp_31).toInt()
                )
            }
        }
    }

    /**
     * 优先检测指导视频-》再检测未打卡设定-》 再检测未完成课程
     */
    private fun judgeFirst() {
        journeyInfo?.let {
            // With guideStatus 1 the method returns after this block even when the video URL is
            // empty, so the punch check and resume reminder never run in that case.
            if (it.guideStatus == 1) {
                it.introductionVideo?.let { videoInfo ->
                    if (!TextUtils.isEmpty(videoInfo.url)) {
                        Logger.e("跳转视频页面")
                        RouteNavigator.playVideo(
                            videoInfo.url,
                            videoInfo.cover,
                            videoInfo.videoTitle,
                            1,
                            videoInfo.id.toLong(),
                            0L,
                            it.guideStatus,
                            "",
                            videoInfo.width,
                            videoInfo.height
                        )
                    }
                }
                return
            }
            // Only reached when the guide step does not apply; it is the second link of the resume
            // chain.
            punchUncompleteSet()
        }
    }

    /// 检测从视频引导的打卡目标设置未完成的情况
    private fun punchUncompleteSet() {
        val uncompleteSetEntity: UncompleteSetEntity? = NotificationHelper.getUncompleteSet()
        // The saved setup only counts for 2 × 60 × 60 × 1000 = 7,200,000 ms (two hours) after its
        // saveTime; older entries fall through to the resume reminder.
        if (uncompleteSetEntity != null &&
            System.currentTimeMillis() - uncompleteSetEntity.saveTime < 2 * 60 * 60 * 1000L
        ) {
            uncompleteSetEntity.clockTarget?.let {
                if (it.isFromVideo) {
                    activity?.apply {
                        PromptDialogV1.Builder(this)
                            .setCancelable(false)
                            .setTitle(BaseApplication.getInstance().resources.getString(R.string.mycommon_punch_remind))
                            .setContent(BaseApplication.getInstance().resources.getString(R.string.mycommon_punch_remind_uncomplete))
                            .setCancleText(BaseApplication.getInstance().resources.getString(R.string.mycommon_exit))
                            .setConfirmText(BaseApplication.getInstance().resources.getString(R.string.mycommon_continue_setting))
                            .setCallBack(object : PromptDialogV1.SelectCallBack {
                                override fun selectCallBack(status: Boolean) {
                                    if (status) {
                                        isToPunchPage = true
                                        var punchPage =
                                            (ARouter.getInstance()
                                                .build("/punch/PunchServiceImpl")
                                                .navigation() as PunchService).getPath(it.step)
                                        val bundle = Bundle()
                                        bundle.putParcelable("punchSaveDTO", uncompleteSetEntity.clockTarget)
                                        // A first-time setup at step 5 goes back to the step-one
                                        // page instead of the path PunchService returns for that
                                        // step.
                                        if (uncompleteSetEntity.first == true && it.step == 5) {
                                            punchPage = "/punch/PunchclockTargetSetStepOneActivity"
                                        }
                                        RouteNavigator.navigate(punchPage, bundle)
                                    } else {
                                        // Choosing exit discards the saved setup, so the prompt is
                                        // not offered again, and releases the video player.
                                        NotificationHelper.setUncompleteSet(null)
                                        val videoService: VideoService =
                                            ARouter.getInstance()
                                                .build("/player/VideoServiceImpl")
                                                .navigation() as VideoService
                                        videoService.release()
                                    }
                                }
                            })
                            .show()
                    }
                    // Returning here keeps the resume-video dialog from stacking on top of the
                    // punch dialog. The return happens whenever the target came from a video, even
                    // if the activity was null and no dialog was shown.
                    return
                }
            }
        }

        if (!isToPunchPage) {
            unexpectedReminderPopup()
        }
    }

    private fun registerEvent() {
        refreshDataEvent =
            EventBusHelper.getInstance().toObservable(RefreshDataEvent::class.java).subscribe {
                getPatientAllCurriculumsInfo()
            }
    }

    private fun showPatientAllCurriculumsInfo(result: CurriculumsInfoDTO) {
        //我的课程
        journeyInfo = result
        adapter.setData(result.curriculumsData)
        introductionVideo = result.introductionVideo

        // Both the inline and the pinned progress views get the same data, so whichever is visible
        // shows the same numbers.
        mpvMyProgress.setData(result)
        mpvMyProgressTop.setData(result)
        // Auto-positioning is posted with a 200 ms delay instead of being called right after
        // setData.
        mHandle.sendEmptyMessageDelayed(mHandle.AUTO_SCROL, 200)
    }

    override fun initData() {
        registerEvent()
        this.mViewModel?.apply {
            curriculumsInfo?.observe(this@JourneyFragment) {
                showPatientAllCurriculumsInfo(it)
            }
            status?.observe(this@JourneyFragment) {
                // Any status emission, whatever its value, switches the load-state layout to
                // success.
                mLoadService?.showSuccess()
            }
        }
        getPatientAllCurriculumsInfo()
    }

    override fun getViewModel(): JourneyViewModel {
        return ViewModelProvider(this).get(JourneyViewModel::class.java)
    }

    override fun initView() {
        cllIntroductionVideo.onClick {
            watchIntroductionVideo()
        }
        clMyProgressTop.onClick {
            // Tapping either progress view re-runs the same delayed scroll to the current week.
            mHandle.sendEmptyMessageDelayed(mHandle.AUTO_SCROL, 200)
        }
        mpvMyProgress.onClick {
            mHandle.sendEmptyMessageDelayed(mHandle.AUTO_SCROL, 200)
        }
        initRecycleView()
        initScrollView()
    }

    override fun onRetryBtnClick() {
        getPatientAllCurriculumsInfo()
    }

    override fun prepare() {
        // Attaches the load-state layout to the flParent container rather than to the whole root
        // view.
        setLoadSir(mRootView?.findViewById<View>(R.id.flParent))
    }

    override fun onDestroy() {
        super.onDestroy()
        unSubscribeRxBus(refreshDataEvent)
        // Pending scroll messages are cleared so a delayed automaticPositioning never runs after
        // destruction.
        mHandle.removeMessages(mHandle.AUTO_SCROL)
    }

    override fun onResume() {
        super.onResume()
        // Runs the prompt chain on every resume, including the first, before any reload is
        // started.
        judgeFirst()
        if (firstLoad) {
            showLoading()
            getPatientAllCurriculumsInfo()
        }
        firstLoad = true
    }

    /// 播放当前的课程视频
    private fun toCacheVideo() {

        val videoService: VideoService = ARouter.getInstance().build("/player/VideoServiceImpl").navigation() as VideoService
        // The position reported by the video service is compared against phqVideoId, so it is used
        // as the id of the last played video.
        val lastPlayVideoId = videoService.playPosition
        // Walks the weeks in order and stops at the first current curriculum whose video id
        // matches; if none matches, nothing is played.
        for (curriculumsData in journeyInfo!!.curriculumsData) {
            if (curriculumsData.currentCurriculums != null) {
                if (curriculumsData.currentCurriculums.isNotEmpty()) {
                    for (currentCurriculum in curriculumsData.currentCurriculums) {
                        if (lastPlayVideoId == currentCurriculum.phqVideoId) {
                            val videoService: VideoService =
                                ARouter.getInstance()
                                    .build("/player/VideoServiceImpl")
                                    .navigation() as VideoService
                            videoService.saveProgress(currentCurriculum.phqVideoId) { jsonStr ->
                                val data: CommonResponseAnyDTO<VideoConfigDetailDTO> =
                                    JsonUtils.fromJson(jsonStr, object : TypeToken<CommonResponseAnyDTO<VideoConfigDetailDTO>>() {

                                    }.getType())

                                if (!TextUtils.isEmpty(data.data.url)) {
                                    // Unlike the guide video, this call passes mode 2, the
                                    // curriculum's record id and completion flag, and the config
                                    // serialised back to JSON; the cover is left empty.
                                    RouteNavigator.playVideo(
                                        data.data.url,
                                        "",
                                        currentCurriculum.videoTitle,
                                        2,
                                        currentCurriculum.phqVideoId.toLong(),
                                        currentCurriculum.phqRecordId.toLong(),
                                        currentCurriculum.isCompleted,
                                        JsonUtils.toJson(data.data.config),
                                        currentCurriculum.width,
                                        currentCurriculum.height
                                    )
                                }
                            }
                            // Ends the whole search after the first match, so at most one
                            // saveProgress request is made.
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * 意外弹窗
     */
    private fun unexpectedReminderPopup() {
        val videoService: VideoService =
            ARouter.getInstance()
                .build("/player/VideoServiceImpl")
                .navigation() as VideoService
        // The reminder is only offered while the shared player reports it is still playing;
        // otherwise this method does nothing.
        if (videoService.isPlaying()) {
            PromptDialogV1.Builder(requireActivity())
                .setCancelable(false)
                .setTitle(resources.getString(R.string.mycommon_kind_reminder))
                .setContent(resources.getString(R.string.mycommon_return_to_previous_learning_progress))
                .setCancleText(resources.getString(R.string.mycommon_not_studying_at_the_moment))
                .setConfirmText(resources.getString(R.string.mycommon_enter_immediately))
                .setCallBack(object : PromptDialogV1.SelectCallBack {
                    override fun selectCallBack(status: Boolean) {
                        if (status) {
                            // Continuing looks up the matching curriculum and replays it with its
                            // saved progress.
                            toCacheVideo()
                        } else {
                            val videoService: VideoService =
                                ARouter.getInstance()
                                    .build("/player/VideoServiceImpl")
                                    .navigation() as VideoService
                            // Declining stops playback by releasing the shared player.
                            videoService.release()
                        }
                    }
                })
                .show()
        }
    }

    override fun needLazy(): Boolean {
        // Returning false opts out of lazy loading.
        return false
    }

    override fun addStatusBarConfig(immersionBar: ImmersionBar?) {
        immersionBar?.statusBarColor(R.color.base_white)
    }

    private fun watchIntroductionVideo() {
        introductionVideo?.apply {
            if (!TextUtils.isEmpty(url)) {
                // Same call as the guide step in judgeFirst, except it passes 0 instead of the
                // curriculum's guideStatus.
                RouteNavigator.playVideo(
                    url,
                    cover,
                    videoTitle,
                    1,
                    id.toLong(),
                    0L,
                    0,
                    "",
                    width,
                    height
                )
            }
        }
    }
}
