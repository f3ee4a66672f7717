/*
 * Plays one video in a VideoControlView and runs the learning flow around it, chosen by
 * learnToDayType. That value comes from route extras, or from the parcelable mData when one is
 * passed. initData sets things up in a fixed order: parse the question configs, set the seek
 * rules, set up the player, start playback (at once, or after the shared-element transition), then
 * start the 200 ms duration tick. A main-looper ActivityHandler runs two self-rescheduling loops
 * and also delivers the delayed dialog and full-screen steps. The 100 ms loop turns the play
 * position into whole seconds, and each new second can pause playback and open a chain of question
 * dialogs. Completion leads to a per-type upload, dialog or exit, and for some types a bound
 * MusicService mirrors progress and sends play, pause and 5-second seeks back through
 * musicCallBack.
 */
package com.beldavio.video.ui

import android.annotation.TargetApi
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.transition.Transition
import android.view.Gravity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.common.entity.CommonResponseStrDTO
import com.beldavio.mycommon.entity.MindStudyDurationDTO
import com.beldavio.mycommon.entity.MindVideoEntity
import com.beldavio.mycommon.entity.MycommonVideoEntity
import com.beldavio.mycommon.entity.QaDataDTO
import com.beldavio.mycommon.entity.UpdateScrollInfoEntity
import com.beldavio.mycommon.entity.VideoPlayRecordDTO
import com.beldavio.mycommon.entity.response.AnswerDatasDTO
import com.beldavio.mycommon.entity.response.VideoConfigDTO
import com.beldavio.mycommon.event.RefreshDataEvent
import com.beldavio.mycommon.event.UpdateMediaEvent
import com.beldavio.mycommon.service.EvaluationService
import com.beldavio.mycommon.service.HarvestService
import com.beldavio.mycommon.service.MscService
import com.beldavio.mycommon.service.PunchService
import com.beldavio.mycommon.service.VideoService
import com.beldavio.mycommon.ui.ExtendedLeftTitleActivity
import com.beldavio.mycommon.widget.CCustomTextView
import com.beldavio.video.service.MusicService
import com.beldavio.video.ui.viewmodel.VideoViewModel
import com.beldavio.video.widget.VideoControlView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import unnamed.AppConfig
import com.beldavio.common.views.dialog.base.BaseDialog
import unnamed.BottomQuestionDialog
import unnamed.NotificationHelper
import unnamed.CommonDialog
import unnamed.JsonUtils
import unnamed.MusicBinder
import unnamed.MusicCallBack
import unnamed.PlayerOptionBuilder
import unnamed.R
import unnamed.RouteNavigator
import unnamed.EventBusHelper
import unnamed.SeekConfig
import unnamed.ServiceBindUtils
import unnamed.SimpleTransitionListener
import unnamed.SpotAwardDialog
import unnamed.DateTimeUtils
import com.beldavio.video.utils.VideoPlayingManger
import unnamed.observeKeyboardChange
import unnamed.VideoQaManager
import unnamed.ViewUtils

@Route(path = "/player/VideoPlayBackActivity")
class VideoPlayBackActivity :
    ExtendedLeftTitleActivity<VideoViewModel>(layoutId = R.layout.video_activity_video_play_back){

    private var pausedPlaying: Boolean = false
    /**
     * Holds the window's shared-element enter transition, so that addTransitionListener can attach
     * its one-shot end listener to it.
     */
    private var mTransition: Transition? = null
    /**
     * Read from the "TRANSITION" intent extra in initView. It decides whether initTransition waits
     * for the enter transition before playing, and whether onBackPressed reverses the transition.
     */
    private var isTransition: Boolean = false
    /**
     * 是否是主动点击小屏幕
     */
    private var handStopVideo: Int = 0
    /** 播放是否完成 */
    private var isComplete = false
    /** 传入的视频数据 */
    var mData: MycommonVideoEntity? = null
    /**
     * The current question dialog and its builder are kept so the keyboard observer in initData
     * can forward show and hide to the builder while the dialog is visible. Each showQuestion call
     * replaces both.
     */
    private var questionDialog:  BaseDialog? = null
    private var questionDialogBuilder: BottomQuestionDialog.Builder? = null
    /**
     * Created once per activity. It performs the player setUp and every call that enters full
     * screen.
     */
    private val playerHelper: VideoPlayingManger = VideoPlayingManger(PlayerOptionBuilder())
    /**
     * Set in onServiceConnected and set to null again in onDestroy, showMindDialog and some back
     * paths. A null value turns off the media-control callbacks (playOrPause, seekForward,
     * seekBackward) and the progress mirroring.
     */
    var mBinder: MusicBinder? = null


    /**
     * Parsed from the videoConfig JSON only for type 2. While it is null or empty,
     * judgeWhetherQuestion and judgeSeekToRotationPossible return true and prepareQuestionsAt
     * neither collects questions nor sets a seek limit.
     */
    private var videoConfigs: List<VideoConfigDTO>? = null
    /**
     * Every question's duration is divided by this before being compared with play seconds; at 1,
     * a config duration of 30 matches second 30.
     */
    private var speed = 1


    /**
     * Selects the flow: seek rules in initPlaybackStatus, the resume point in onPrepared, the
     * completion action in playbackComplete, back handling in onBack and the module code in
     * reportPlayRecord. When mData is present, initView replaces it with mData.type.
     */
    @Autowired
    @JvmField
    var learnToDayType: Int = 0
    /**
     * Keys the VideoQaManager record in initPlaybackProgress and becomes mediaId in
     * reportPlayRecord. initView replaces it with mData.id parsed as a Long when that id is not
     * empty.
     */
    @Autowired
    @JvmField
    var videoId: Long = 0
    /**
     * Type 2 completion submits answers only when this is nonzero.
     */
    @Autowired
    @JvmField
    var phqRecordId: Long = 0
    /**
     * For type 2, 0 turns seeking and touch off and 1 turns them on. For type 1, 1 makes back
     * submit the guide status instead of leaving. 0 sends the punch step straight to the
     * set-target dialog, and handleStatusResult finishes on a false status only when it is 0.
     */
    @Autowired
    @JvmField
    var guideStatus: Int = 0
    /**
     * Applied in initPlayer only when both width and height are nonzero; zero in either keeps the
     * layout's own size for the player.
     */
    @Autowired
    @JvmField
    var width: Int = 0
    @Autowired
    @JvmField
    var height: Int = 0
    /**
     * Passed to playerHelper.setUp together with imageUrl and title. initView sets them from
     * mData, using "" for null values.
     */
    @Autowired
    @JvmField
    var videoUrl: String = ""
    @Autowired
    @JvmField
    var imageUrl: String = ""
    @Autowired
    @JvmField
    var title: String = ""
    /**
     * JSON array of VideoConfigDTO question points. initVideoConfig parses it only for type 2.
     */
    @Autowired
    @JvmField
    var videoConfig: String = ""

    /**
     * Replaced asynchronously by the getClockTargetRecord callback. At "2" the punch step shows
     * the set-target dialog; any other value shows the change-target dialog.
     */
    private var punchType = "2"

    /**
     * Time of the last back press that judgeFastClick accepted; see that method for the 2-second
     * window.
     */
    private var lastClickTime: Long = 0


    /**
     * Set when type 3 completes while in full screen. Once it is true, onBack for type 3 does
     * nothing.
     */
    var completeMind: Boolean = false
    /**
     * Set when the punch dialog is reached. onUploadSuccess then sets the lesson state to 1.
     */
    var punchClockSelected = false
    /**
     * Limits the engine reset and replay in onPlayError to one attempt per activity.
     */
    var playErrorRetried = false
    /**
     * Handed to playerHelper.setUp, so it must be final before initPlayer runs; initPlaybackStatus
     * and AppConfig.Video_Switch decide it.
     */
    private var canTouch = true

    /** 从打卡设置返回后需要继续播放 */
    private var needResumePlay = false
    /**
     * Server record id taken from the startPlayRecord response. While it is empty,
     * submitPlayRecord and the onPause snapshot do nothing; playbackComplete clears it after
     * posting the completed record.
     */
    var mStatisticsId = ""

    /**
     * True while a question chain is in progress. onAutoComplete then leaves completion to
     * finishPlayback, which runs it after the last answer.
     */
    private var showQuestionDialog = false

    /**
     * Resume point in milliseconds, restored only for type 2 by initPlaybackProgress. Zero means
     * play from the start, which makes initTransition enter full screen at once.
     */
    private var currentPlaybackTime: Long = 0L
    // 节流时间
    private var previousOrNextClickTime: Long = 0

    /**
     * Scoped to this activity, so configuration changes get the same VideoViewModel back.
     */
    override fun getViewModel(): VideoViewModel {
        return ViewModelProvider(this).get(VideoViewModel::class.java)
    }

    /**
     * All delayed steps and both polling loops go through this main-looper handler. onDestroy's
     * removeCallbacksAndMessages stops them.
     */
    var mHandle: ActivityHandler = ActivityHandler(this)

    /**
     * Holds the activity through a WeakReference so queued delayed messages do not keep a
     * destroyed activity reachable. Each what code below calls exactly one activity method.
     */
    class ActivityHandler(activity: VideoPlayBackActivity) : Handler(Looper.getMainLooper()) {
        private val mActivity: WeakReference<VideoPlayBackActivity>

        // These codes are instance fields that senders read through mHandle, so they must stay
        // distinct from one another.
        var REPLAY_ERROR_CODE = 104
        var STUDY_DURATION_CODE = 105
        var SCREEN_SWITCHING_CODE = 106
        var SHOWSPOTAWARDDIALOG_CODE = 107
        var ROTATION_CODE = 108
        var PUNCHCLOCK_CODE = 109
        var MIND_COMPLETE_CODE = 110
        var PLAY_MONITORING_CODE = 120
        var START_PLAY_LOGIC = 130

        init {
            mActivity = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Once the activity has been collected, the message is dropped.
            if (mActivity.get() == null) {
                return
            }
            val activity = mActivity.get()
            if(msg.what == REPLAY_ERROR_CODE){
                activity?.findViewById<VideoControlView>(R.id.videoPlayer)?.replay()
            }else if(msg.what== STUDY_DURATION_CODE){
                activity?.scheduleProgressUpdate()
            }else if(msg.what== SCREEN_SWITCHING_CODE){
                // This message must carry a VideoConfigDTO in obj. enterQuestionScreenSwitching is
                // the only sender and sets it.
                activity!!.showQuestion(msg.obj as VideoConfigDTO)
            }else if(msg.what== SHOWSPOTAWARDDIALOG_CODE){
                activity!!.showSpotAwardDialog()
            }else if(msg.what== ROTATION_CODE){
                // Delayed full-screen entry used by initTransition when resuming far enough from
                // any question.
                activity!!.playerHelper.startFullScreen(activity.findViewById<VideoControlView>(R.id.videoPlayer))
            }else if(msg.what== PUNCHCLOCK_CODE){
                activity!!.showPunchclockDiaolog()
            }else if(msg.what== MIND_COMPLETE_CODE){
                activity?.showMindDialog()
            }else if(msg.what== PLAY_MONITORING_CODE){
                activity!!.dealWithPlayingTime()
            }else if(msg.what== START_PLAY_LOGIC){
                activity!!.startPlayLogic()
            }
        }
    }


    /**
     * On connect it stores the binder, registers the media callbacks and pushes the title,
     * duration and position, so the service starts in step with the player.
     */
    var serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            mBinder = service as MusicBinder
            mBinder?.setCallBack(musicCallBack)
            syncMusicProgress()
        }


        // A disconnect leaves mBinder as it is; onDestroy clears it.
        override fun onServiceDisconnected(name: ComponentName) {}
    }

    /**
     * Maps the service's controls onto this screen. Next and previous become 5-second seeks, not
     * track changes.
     */
    var musicCallBack: MusicCallBack = object : MusicCallBack{
        override fun playOrPause() {
            this@VideoPlayBackActivity.playOrPause()
        }

        override fun next() {
            seekForward()
        }

        override fun previous() {
            seekBackward()
        }

    }


    /**
     * 添加动画结束监听
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun addTransitionListener(): Boolean {
        // The transition is null when the window has no shared-element enter transition; no
        // listener is added then and the method returns false.
        mTransition = window.sharedElementEnterTransition
        if (mTransition != null) {
            mTransition?.addListener(object : SimpleTransitionListener () {
                override fun onTransitionEnd(transition: Transition) {
                    // 动画结束后开始播放
                    super.onTransitionEnd(transition)
                    if (videoUrl != null) {
                        // Playback starts 300 ms after the transition ends, through
                        // START_PLAY_LOGIC. The listener removes itself, so it fires only once.
                        mHandle.sendEmptyMessageDelayed(mHandle.START_PLAY_LOGIC, 300)
                    }
                    // Make sure we remove ourselves as a listener
                    transition.removeListener(this)
                }
            })
            return true
        }

        // If we reach here then we have not added a listener
        return false
    }

    /** 切换到全屏 */
    private fun changeToFullBtn() {
        // The guard stops a second full-screen entry when the player is already in full screen.
        if (!GSYVideoManager.isFullState(this)) {
            playerHelper.startFullScreen(findViewById(R.id.videoPlayer))
        }
    }

    /**
     * Called by dealWithPlayingTime once per newly reached second. Type 2 saves the position to
     * VideoQaManager in seconds, while type 3 stores it in mData.lookTime in milliseconds for
     * NotificationHelper. It then prepares any questions for this second and mirrors the play
     * state to the service.
     */
    private fun dealWithPlayPosition(progress: Int) {
        when (learnToDayType) {
            2 ->
                VideoQaManager.getInstance().setProgress(findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer()
                    .getCurrentPositionWhenPlaying() / 1000)
            3 -> {
                mData?.lookTime=findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer()
                    .getCurrentPositionWhenPlaying().toLong()
                NotificationHelper.setLookVideo(mData)
            }
            else -> {
            }
        }
        // This may pause playback and open the first question dialog for this second.
        prepareQuestionsAt(progress)
        mBinder?.let {
            Logger.i("MusicService:onProgress$progress")
            it.updateProgress(findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING, findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer().getCurrentPositionWhenPlaying().toLong())
        }
    }

    private var lastReportedTime = ""

    /**
     * Polled every 100 ms. It reports each whole second once, keyed by the formatted string in
     * lastReportedTime, and only while the player is playing.
     */
    private fun dealWithPlayingTime() {
        val player = findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer()
        if (player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING) {
            val cp = player.getCurrentPositionWhenPlaying()
            val previousTime = cp / 1000
            val previousTimeStr = DateTimeUtils.formatTime(previousTime)
            // A position within 100 ms of the next second counts as that second. For example,
            // 12950 ms gives 13000 - 12950 = 50, so second 13 is reported; 12400 ms leaves 600, so
            // second 12 is reported.
            if ((previousTime + 1) * 1000 - cp <= 100) {
                val nextTimeStr = DateTimeUtils.formatTime(previousTime + 1)
                if (nextTimeStr != lastReportedTime) {
                    lastReportedTime = nextTimeStr
                    dealWithPlayPosition(previousTime + 1)
                }
            } else if (previousTimeStr != lastReportedTime) {
                lastReportedTime = previousTimeStr
                dealWithPlayPosition(previousTime)
            }
        }
        // Reschedules itself, so once started this runs every 100 ms until onDestroy removes the
        // handler's messages. It polls even while the video is not playing.
        mHandle.sendEmptyMessageDelayed(mHandle.PLAY_MONITORING_CODE, 100)
    }

    /**
     * Resets handStopVideo so the later automatic full-screen steps are allowed again.
     */
    private fun enterFullScreen() {
        playerHelper.startFullScreen(findViewById<VideoControlView>(R.id.videoPlayer))
        handStopVideo = 0
    }

    /**
     * Always pauses first. qaType 0 and 1 show the dialog at once, even in full screen. Type 4
     * leaves full screen and opens the punch dialog after 800 ms (0 ms if it was not in full
     * screen). Any other type leaves full screen and shows the question 500 ms later, or shows it
     * at once when it was not in full screen.
     */
    private fun enterQuestionScreenSwitching(videoConfig: VideoConfigDTO) {
        findViewById<VideoControlView>(R.id.videoPlayer).pausePlay()
        when (videoConfig.qaType) {
            1 -> {
                showQuestion(videoConfig)
            }
            0 -> {
                showQuestion(videoConfig)
            }
            4 -> {
                var delayTime = 0L
                if (GSYVideoManager.isFullState(this)) {
                    GSYVideoManager.backFromWindowFull(this)
                    delayTime = 800
                }
                mHandle.sendEmptyMessageDelayed(mHandle.PUNCHCLOCK_CODE, delayTime)
            }
            else -> {
                if (GSYVideoManager.isFullState(this)) {
                    GSYVideoManager.backFromWindowFull(this)
                    val message = Message()
                    message.obj = videoConfig
                    message.what= mHandle.SCREEN_SWITCHING_CODE
                    mHandle.sendMessageDelayed(message, 500)
                } else {
                    showQuestion(videoConfig)
                }
            }
        }
    }

    /**
     * A successful return from full screen sets handStopVideo to 1. This marks that the user left
     * full screen and stops finishPlayback, the dialog handlers and onResume from entering it
     * again.
     */
    private fun exitFullScreen() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            handStopVideo = 1
        }
    }

    /** 当前时间点要显示的提问 */
    private var questions: ArrayList<VideoConfigDTO> = ArrayList()
    /**
     * Stays at -1 until the first question is shown; playNextQuestion increments it before
     * reading, so it always points at the dialog on screen.
     */
    private var questionIndex = -1 // 当前提问下标

    /**
     * The Gson round trip gives the dialog its own VideoConfigDTO instance, separate from the
     * entry in videoConfigs. Choice answers, text answers and skips all just advance the chain;
     * the answer contents are not used here.
     */
    private fun showQuestion(questionData: VideoConfigDTO) {
        val string = Gson().toJson(questionData)
        val ques: VideoConfigDTO = Gson().fromJson(string, VideoConfigDTO::class.java)
        questionDialogBuilder = BottomQuestionDialog.Builder(this)
                .setCancelable(false)
                .setQuestion(ques)
                .setOnAnswerListener(object : BottomQuestionDialog.OnAnswerListener{
                    override fun onChoiceAnswer(answer: ArrayList<AnswerDatasDTO>,videoQuestion: VideoConfigDTO
                    ) {
                        playNextQuestion()

                    }

                    override fun onTextAnswer(answer: String, videoQuestion: VideoConfigDTO) {
                        playNextQuestion()
                    }

                    override fun onSkip() {
                        playNextQuestion()
                    }

                })
        questionDialog = questionDialogBuilder!!.create()
        if (!questionDialog!!.isShowing) {
            questionDialog?.show()
        }
    }

    /**
     * Truncates to whole seconds, so 1800 ms reports as 1.
     */
    private fun getStatisticsDurationByUntilSecond(): Int {
        return statisticsDuration / 1000
    }

    /**
     * Marks the punch step as reached, then picks a dialog by guideStatus and punchType. For any
     * guideStatus other than 0 or 1 no dialog appears and playback stays paused.
     */
    private fun showPunchclockDiaolog() {
        punchClockSelected = true
        when (guideStatus) {
            0 -> showSetClockIn()
            1 -> if (punchType == "2") {
                showSetClockIn()
            } else CommonDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(
                       "温馨提示")
                    .setMessage(
                            "是否进行目标更换")
                    .setLeftText(
                            "不更换")
                    .setGravity(Gravity.CENTER)
                    .setRightText("去设置")
                    .setOnButtonClickListener(object : CommonDialog.OnButtonClickListener {
                        override fun onClick(isButtonRight: Boolean) {
                            showQuestionDialog = false
                            if (isButtonRight) {
                                // Leaving for the punch settings sets needResumePlay, so onResume
                                // restarts playback when the user comes back.
                                val service = ARouter.getInstance().build("/punch/PunchServiceImpl").navigation() as PunchService
                                service.getPunchFirstStatus()
                                needResumePlay = true
                            } else {
                                // Staying here returns to full screen unless the user left it or
                                // fewer than 4.2 s remain, then resumes through the start button.
                                if (handStopVideo == 0 && !isEndOfVideo()) {
                                    changeToFullBtn()
                                }
                                findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer().startButton.performClick()
                            }
                        }
                    })
                    .show()
        }
    }

    /**
     * Clearing mBinder turns off the media-control callbacks from here on. Both buttons finish the
     * activity: the right one first opens PostNotesActivity with mData, and the left one clears
     * the look-video record.
     */
    private fun showMindDialog() {
        mBinder = null
        mData?.lookTime=-1L
        NotificationHelper.setLookVideo(mData)
        CommonDialog.Builder(this)
                .setCancelable(false)
                .setMessage(
                        resources.getString(R.string.mycommon_please_describe_your_feelings_at_this_moment))
                .setLeftText(resources.getString(R.string.mycommon_exit))
                .setRightText(resources.getString(R.string.mycommon_start_describe)).setOnButtonClickListener(object : CommonDialog.OnButtonClickListener {
                    override fun onClick(isButtonRight: Boolean) {
                        if (isButtonRight) {
                            val bundle = Bundle()
                            bundle.putParcelable("mData", mData)
                            RouteNavigator.navigate("/mind/PostNotesActivity",bundle)
                        } else {
                            NotificationHelper.setLookVideo(null)
                        }
                        finish()
                    }
                })
                .show()
    }

    /**
     * The left label is empty, so the right button is the visible choice. Both buttons are handled
     * the same way as in the change-target dialog.
     */
    private fun showSetClockIn() {
        CommonDialog.Builder(this)
                .setCancelable(false)
                .setTitle(
                       "温馨提示")
                .setMessage(
                       "去设置你的打卡目标吧")
                .setGravity(Gravity.CENTER)
                .setLeftText("")
                .setRightText("去设置")
                .setOnButtonClickListener(object : CommonDialog.OnButtonClickListener {
                    override fun onClick(isButtonRight: Boolean) {
                        showQuestionDialog = false
                        if (isButtonRight) {
                            val service = ARouter.getInstance().build("/punch/PunchServiceImpl").navigation() as PunchService
                            service.getPunchFirstStatus()
                            needResumePlay = true
                        } else {

                            if (handStopVideo == 0 && !isEndOfVideo()) {
                                changeToFullBtn()
                            }
                            findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer().startButton.performClick()
                        }
                    }
                })
                .show()
    }
    /**
     * Closing the award dialog refreshes the study data through VideoService, then finishes.
     */
    private fun showSpotAwardDialog() {
        SpotAwardDialog.Builder(this).setOnCloseListener(object : SpotAwardDialog.OnCloseListener{
            override fun onClose() {
                val service = ARouter.getInstance().build("/player/VideoServiceImpl").navigation() as VideoService
                service.refreshStudyData()
                finish()
            }

        }).show()

    }

    /**
     * Both values are in milliseconds. studyDuration grows for the whole activity;
     * statisticsDuration restarts at each onPrepared and feeds the play records.
     */
    var studyDuration = 0
    var statisticsDuration = 0

    private fun getStudyDurationByUntilSecond(): Int = studyDuration / 1000

    /**
     * Walks the questions collected for the current second. With two questions at one second, the
     * first call shows index 0, the first answer shows index 1, and the second answer finds 2 not
     * below 2 and calls finishPlayback.
     */
    private fun playNextQuestion() {
        if (questionIndex + 1 < questions.size) {
            questionIndex++
            val qa = questions[questionIndex]
            enterQuestionScreenSwitching(qa)
            showQuestionDialog = true
        } else {
            showQuestionDialog = false
            finishPlayback()
        }
    }

    /**
     * Observes the status LiveData. On true it posts a refresh and returns to the main screen; on
     * false it finishes only when guideStatus is 0.
     */
    private fun handleStatusResult(status: Boolean) {
        if (status) {
            EventBusHelper.getInstance().post(RefreshDataEvent())
            RouteNavigator.backToMain(this)
        } else {
            if (guideStatus == 0) {
                finish()
            }
        }
    }

    /**
     * Called from both onServiceConnected and onPrepared, so whichever happens later gives the
     * service the prepared duration.
     */
    private fun syncMusicProgress() {
        if (mBinder != null) {
            val vodBean = MindVideoEntity()
            vodBean.title = mData?.title
            vodBean.duration = findViewById<VideoControlView>(R.id.videoPlayer).duration.toLong()
            mBinder!!.setVideoInfo(vodBean)
            mBinder!!.updateProgress(findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING,
                            findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer().getCurrentPositionWhenPlaying()
                                    .toLong())
        }

    }

    /**
     * Observes upLoadStatus; a false value is ignored. On true it updates the lesson and punch
     * state, refreshes the study data, broadcasts a refresh, pauses the video and shows the award
     * dialog, which finishes the screen when closed.
     */
    private fun onUploadSuccess(result: Boolean) {
        if (result) {

            if(punchClockSelected){
                NotificationHelper.setLessonState(1)
            }

            if(NotificationHelper.getLessonState() == 2){
                val service = ARouter.getInstance().build("/punch/PunchServiceImpl").navigation() as PunchService
                service.getHomePageInitForClockStatus()
            }

            val service = ARouter.getInstance().build("/player/VideoServiceImpl").navigation() as VideoService
            service.refreshStudyData()

            EventBusHelper.getInstance().post(RefreshDataEvent())
            findViewById<VideoControlView>(R.id.videoPlayer).onVideoPause()
            showSpotAwardDialog()
        }
    }

    /**
     * If VideoQaManager already tracks this videoId, its saved record is restored and the saved
     * second is turned into milliseconds (progress 42 gives 42000). Otherwise the old state is
     * cleared and a new record starts.
     */
    private fun initPlaybackProgress() {
        val playbackId = VideoQaManager.getInstance().getVideoId()
        if (playbackId == null || videoId != playbackId.toLong()) {
            VideoQaManager.getInstance().clear()
            VideoQaManager.getInstance().start(videoId)
        } else {
            VideoQaManager.getInstance().restore()
            currentPlaybackTime = VideoQaManager.getInstance().getRecord().progress * 1000L
        }
    }

    /**
     * Does nothing without a server record id. The total duration is sent as a string in seconds,
     * and the watched time comes from statisticsDuration.
     */
    private fun submitPlayRecord(qa: List<QaDataDTO>, isCompleted: Int) {
        if (!TextUtils.isEmpty(mStatisticsId)) {
            val videoBean = VideoPlayRecordDTO()
            videoBean.id = mStatisticsId
            videoBean.isCompleted = isCompleted
            videoBean.totalDuration =
                    ( findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer().getDuration()/1000).toString()
            videoBean.duration = getStatisticsDurationByUntilSecond()
            videoBean.qaDatas= qa
            val service = ARouter.getInstance().build("/player/VideoServiceImpl").navigation() as VideoService
            service.uploadPlayRecord(videoBean)
        }
    }

    /**
     * Only types 1, 2 and 6 change SeekConfig and canTouch here; other types keep the defaults.
     * For type 2, a guideStatus other than 0 or 1 leaves canSeek unchanged but still refreshes and
     * restores progress.
     */
    private fun initPlaybackStatus() {
        when (learnToDayType) {
            1 -> {
                SeekConfig.getInstance().setCanSeek(true)
                findViewById<VideoControlView>(R.id.videoPlayer).refreshSeekConfig()
                canTouch = true
            }
            2 -> {
                when (guideStatus) {
                    0 -> {
                        SeekConfig.getInstance().setCanSeek(false)
                        canTouch = false
                    }
                    1 -> {
                        SeekConfig.getInstance().setCanSeek(true)
                        canTouch = true
                    }
                    else -> {}
                }
                findViewById<VideoControlView>(R.id.videoPlayer).refreshSeekConfig()
                // Only type 2 restores a saved position into currentPlaybackTime before setUp
                // reads it.
                initPlaybackProgress()
            }
            6 -> {
                SeekConfig.getInstance().setCanSeek(true)
                findViewById<VideoControlView>(R.id.videoPlayer).refreshSeekConfig()
                canTouch = true
            }
        }
    }

    /**
     * Sizes the player, sets it up with the playback listener and the start-UI listener, then
     * starts the 100 ms position poll.
     */
    private fun initPlayer() {
        if (AppConfig.Video_Switch) {
            canTouch = true
        }
        if (width != 0 && height != 0) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(findViewById<ConstraintLayout>(R.id.clContent))
            // The "h," prefix makes the height follow the width; width 1280 and height 720 give
            // "h,1280:720".
            constraintSet.setDimensionRatio(
                R.id.videoPlayer,
                "h," + width + ":" + height)
            constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.clContent))
        }

        if (videoUrl != null) {
            // canTouch and currentPlaybackTime are read here, which is why initData calls
            // initPlaybackStatus before initPlayer.
            playerHelper.setUp(findViewById<VideoControlView>(R.id.videoPlayer), videoUrl, imageUrl, title, 0, "0",
                    object : VideoPlayingManger.OnPlayListener {
                        // Each prepare resets completion and the statistics counter, opens a new
                        // server play record and seeks to the resume point: type 3 uses
                        // mData.lookTime, type 2 uses currentPlaybackTime, both in milliseconds.
                        override fun onPrepared() {
                            Logger.e("onPrepared")
                            isComplete = false
                            statisticsDuration = 0
                            reportPlayRecord()
                            when (learnToDayType) {
                                3 -> {
                                    if (mData?.lookTime!! > 0L) {
                                        findViewById<VideoControlView>(R.id.videoPlayer).setProgress(mData?.lookTime!!.toInt())
                                    }
                                }
                                2 -> {
                                    if (currentPlaybackTime > 0) {
                                        findViewById<VideoControlView>(R.id.videoPlayer).setProgress(currentPlaybackTime.toInt())
                                    }
                                }
                                else -> {
                                }
                            }
                            syncMusicProgress()
                        }

                        // On the first error it clears the player and cache factories set in
                        // onCreate, adds the accurate-seek option and replays after 66 ms. Later
                        // errors are only logged.
                        override fun onPlayError() {
                            Logger.e("onPlayError")
                            if (!playErrorRetried) {
                                PlayerFactory.setPlayManager(null)
                                CacheFactory.setCacheManager(null)
                                val option = VideoOptionModel(
                                        IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1)
                                val optionModelList = ArrayList<VideoOptionModel>()
                                optionModelList.add(option)
                                GSYVideoManager.instance().setOptionModelList(optionModelList)
                                mHandle.sendEmptyMessageDelayed(mHandle.REPLAY_ERROR_CODE, 66L)
                                playErrorRetried = true
                            }
                        }

                        // Full-screen exit and entry go through judgeWhetherQuestion, so they are
                        // held back right at a question point.
                        override fun onExitFullScreen() {
                            if (judgeWhetherQuestion()) {
                                exitFullScreen()
                            }
                        }

                        override fun playNext() {
                        }

                        // Every type except 6 releases all players at the end. If a question chain
                        // is still open, completion waits for finishPlayback.
                        override fun onAutoComplete() {
                            Logger.e("onAutoComplete")
                            if (learnToDayType != 6) {
                                GSYVideoManager.releaseAllVideos()
                            }
                            isComplete = true
                            if (!showQuestionDialog) {
                                playbackComplete()
                            }
                        }

                        override fun onEnterFullScreen() {
                            if (judgeWhetherQuestion()) {
                                enterFullScreen()
                            }
                        }
                    },
                    object : GSYSampleCallBack() {
                    }, canTouch, currentPlaybackTime)
        }

        // Pushes the play state and position to the service only when the player settles in one of
        // these states.
        findViewById<VideoControlView>(R.id.videoPlayer).setUpdateStartUIListener { state ->
            if (state == GSYVideoView.CURRENT_STATE_NORMAL
                || state == GSYVideoView.CURRENT_STATE_PLAYING
                || state == GSYVideoView.CURRENT_STATE_PAUSE
                || state == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE
                || state == GSYVideoView.CURRENT_STATE_ERROR) {
                if (mBinder != null) {
                    mBinder!!.updateProgress((findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer()
                                            .getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING), findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer()
                                    .getCurrentPositionWhenPlaying()
                                    .toLong())
                }
                Logger.i("MusicService:onProgressListener" + findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer()
                                .getCurrentPositionWhenPlaying())
            }
        }
        // Starts the self-rescheduling 100 ms poll in dealWithPlayingTime.
        mHandle.sendEmptyMessage(mHandle.PLAY_MONITORING_CODE)
    }

    private fun initTransition() {
        // With a transition on Lollipop or later, the back arrow goes through onBackPressed so the
        // transition plays in reverse. The enter transition is postponed while the shared-element
        // name and end listener are set, and playback then starts when the transition ends.
        if (isTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTitleView?.let {
                val imgBack = it.getBackView()
                imgBack?.setOnClickListener { onBackPressed() }
            }
            postponeEnterTransition()
            ViewCompat.setTransitionName(findViewById<VideoControlView>(R.id.videoPlayer), "IMG_TRANSITION")
            addTransitionListener()
            startPostponedEnterTransition()
        } else {
            if (videoUrl != null) {
                findViewById<VideoControlView>(R.id.videoPlayer).startPlayLogic()
                // Starting from zero enters full screen at once. A resumed position waits 500 ms,
                // and only when no question lies within 2 s ahead.
                if (currentPlaybackTime == 0L) {
                    playerHelper.startFullScreen(findViewById<VideoControlView>(R.id.videoPlayer))
                } else {
                    if (judgeSeekToRotationPossible()) {
                        mHandle.sendEmptyMessageDelayed(mHandle.ROTATION_CODE, 500)
                    }
                }
            }
        }
    }

    private fun initVideoConfig() {
        // Parses the questions and fetches punchType only for type 2 with a non-empty config. The
        // punchType callback may arrive after playback has begun.
        if ((!TextUtils.isEmpty(videoConfig)) && learnToDayType== 2) {
            val listType = object : TypeToken<List<VideoConfigDTO>>() {}.type
            videoConfigs = JsonUtils.fromJson<List<VideoConfigDTO>>(videoConfig, listType)
            val service = ARouter.getInstance().build("/punch/PunchServiceImpl").navigation() as PunchService
            service.getClockTargetRecord {
                punchType = it
            }
        }
    }

    private fun judgeWhetherQuestion(): Boolean {
        // Holds back full-screen changes right at a question point, using the last reported
        // second. It returns on the first config that is at most 1 s ahead or at the same second.
        // For a question at 30 s: at second 29 the answer is isPaused(); at second 30, position
        // 30050 ms gives 50, not above 100, so false, while 30300 ms gives true.
        if (videoConfigs!=null&&videoConfigs!!.isNotEmpty()) {
            val playTime = DateTimeUtils.parseSeconds(lastReportedTime)
            for (videoConfig in videoConfigs!!) {
                if ((videoConfig.duration.toInt()) / speed > playTime) {
                    if (((videoConfig.duration.toInt()) / speed - playTime) <= 1) {
                        return findViewById<VideoControlView>(R.id.videoPlayer).isPaused()
                    }
                } else if ((videoConfig.duration.toInt()) / speed == playTime) {
                    return Math.abs(findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer().getCurrentPositionWhenPlaying() - playTime *
                                    1000) > 100
                }
            }
        }
        return true
    }

    /** 起播位置附近没有提问时才允许旋转全屏 */
    private fun judgeSeekToRotationPossible(): Boolean {
        // Refuses rotation when a question falls 0 to 2 s after the resume point. A resume at
        // 28000 ms gives second 28; a question at 30 gives 30 >= 28 and 30 - 28 = 2, so the result
        // is false.
        if (videoConfigs!=null&&videoConfigs!!.isNotEmpty()) {
            val playTime = currentPlaybackTime / 1000
            for (videoConfig in videoConfigs!!) {
                if (videoConfig.duration.toInt() / speed >= playTime && (videoConfig.duration.toInt()) / speed - playTime <= 2) {
                    return false
                }
            }
        }
        return true
    }

    /** 准备当前时间点对应到的questions */
    private fun prepareQuestionsAt(second: Int) {
        // Collects every question set exactly at this second, and resets the index each time this
        // runs.
        if (videoConfigs!=null&&videoConfigs!!.isNotEmpty()) {
            questions.clear()
            questionIndex = -1 // always reset index
            for (question in videoConfigs!!) {
                if (question.duration.toInt() / speed == second) {
                    questions.add(question)
                }
            }
        }
        if (videoConfigs!=null&&videoConfigs!!.isNotEmpty()) {
            // The seek limit is taken from the next question after this second. index ends as one
            // past the last config whose time is before the second. With questions at 10 s and 30
            // s: second 15 gives index 1 and limit 30000; second 10 gives index 0 and limit 10000;
            // second 40 gives index 2, the list size, so the limit is the full duration.
            var index = 0
            var i = 0
            while (i < videoConfigs?.size!!) {
                if ((videoConfigs!![i].duration.toInt()) / speed < second) {
                    index = i + 1
                }
                i++
            }
            if (index == 0) {
                SeekConfig.getInstance().setSeekLimit((videoConfigs!![0].duration.toInt() / speed) * 1000)
            } else if (index == videoConfigs?.size) {
                SeekConfig.getInstance().setSeekLimit(findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer().getDuration())
            } else {
                SeekConfig.getInstance().setSeekLimit((videoConfigs!![index].duration.toInt() / speed) * 1000)
            }
        }
        // Starts the question chain when any question matches this second.
        if (questions.size > 0) {
            playNextQuestion()
        }
    }

    private fun playbackComplete() {
        // The completed record is posted before mStatisticsId is cleared; later submits from
        // onPause and onDestroy are then skipped.
        EventBusHelper.getInstance().post(UpdateMediaEvent(VideoQaManager.getInstance().qaUpLoadData, 1))
        mStatisticsId = ""
        when (learnToDayType) {
            1 -> {
                // Type 1 submits the guide status; the result comes back through the status
                // LiveData to handleStatusResult.
                mBaseViewModel?.submitGuideStatus()
            }
            6 -> {
                val updateScrollInfoDto = UpdateScrollInfoEntity()
                updateScrollInfoDto.videoStatus = 1
                val duration = getStudyDurationByUntilSecond()
                // Type 6 reports studyDuration in whole seconds.
                updateScrollInfoDto.videoProgress= duration
                val harvestService = ARouter.getInstance().build("/harvest/HarvestServiceImpl").navigation() as HarvestService
                harvestService.updateScrollInfo(updateScrollInfoDto)

            }
            2 -> {
                if (phqRecordId!= 0L) {
                    mBaseViewModel
                            ?.submitQuestionAndAnswer(phqRecordId, VideoQaManager.getInstance().qaUpLoadData, videoId)
                }
            }
            // Type 7 reaches the else branch of onBack, which clears mBinder and calls the base
            // back handling.
            7 -> onBack()
            // Type 3 in full screen leaves it first and shows the feelings dialog after 800 ms;
            // completeMind makes back presses do nothing after that.
            3 -> if (GSYVideoManager.isFullState(this)) {
                GSYVideoManager.backFromWindowFull(this)
                completeMind = true
                mHandle.sendEmptyMessageDelayed(mHandle.MIND_COMPLETE_CODE, 800)
            } else {
                showMindDialog()
            }
            else -> {
            }
        }
    }

    /**
     * Runs after the last question of a chain. It returns to full screen unless the user left it,
     * fewer than 4.2 s remain, or it is already in full screen. It then completes playback if the
     * video ended during the questions, and otherwise resumes through the start button.
     */
    private fun finishPlayback() {
        val service = ARouter.getInstance().build("/mscservice/Msc").navigation() as MscService
        service.createUtility()
        if (handStopVideo == 0 && !isEndOfVideo() && !GSYVideoManager.isFullState(this)) {
            playerHelper.startFullScreen(findViewById<VideoControlView>(R.id.videoPlayer))
        }

        if (isComplete) {
            playbackComplete()
        } else {
            findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer().startButton.performClick()
        }
    }

    /**
     * Disposed in onDestroy through unSubscribeRxBus.
     */
    private var updateMediaEvent: Disposable? = null

    private fun subscribeUpdateMediaEvent() {
        // Each UpdateMediaEvent submits a record with its answers and completion flag, then clears
        // the saved play record.
        updateMediaEvent = EventBusHelper.getInstance().toObservable(UpdateMediaEvent::class.java).subscribe { event ->
            submitPlayRecord(event.qaDatas,event.isCompleted)
            NotificationHelper.savePlayRecord("")
        }
    }

    /**
     * Listeners and callbacks are removed around the release so no callbacks reach this activity
     * afterwards; then all GSY players are released.
     */
    private fun releasePlayer() {
        if (findViewById<VideoControlView>(R.id.videoPlayer) != null) {
            findViewById<VideoControlView>(R.id.videoPlayer).setGSYVideoProgressListener(null)
            findViewById<VideoControlView>(R.id.videoPlayer).prepareRelease()
            findViewById<VideoControlView>(R.id.videoPlayer).release()
            findViewById<VideoControlView>(R.id.videoPlayer).setVideoAllCallBack(null)
            GSYVideoManager.releaseAllVideos()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Selects the Exo player and cache managers as global factories before the player is set
        // up. onDestroy and onPlayError set them back to null.
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        CacheFactory.setCacheManager(ExoPlayerCacheManager::class.java)
    }

    /** Types 3, 5, 6 and 7 bind the MusicService (in initView) and unbind it at destroy. */
    private val bindsMusicService
        get() = learnToDayType == 3 || learnToDayType == 5 || learnToDayType == 6 || learnToDayType == 7

    /**
     * The service is detached and unbound, type 3 content saves its study time in seconds, and an
     * unfinished record is submitted with isCompleted 0. Only after super does it reset the
     * factories, stop the handler loops, release the player and drop the event subscription.
     */
    override fun onDestroy() {
        mBinder = null
        stopService(Intent(this, MusicService::class.java))
        if (bindsMusicService) {
            unbindService(serviceConnection)
        }
        if (mData != null) {
            if (mData!!.type == 3) {
                val service = ARouter.getInstance().build("/evaluation/evaluation").navigation() as EvaluationService
                service.saveStudyDuration(MindStudyDurationDTO(mData?.parentId,
                        getStudyDurationByUntilSecond().toString()))
            }
        }
        // This submit is skipped when mStatisticsId is empty, for example after playbackComplete
        // has cleared it.
        submitPlayRecord(VideoQaManager.getInstance().qaUpLoadData,0)
        NotificationHelper.savePlayRecord("")
        super.onDestroy()
        PlayerFactory.setPlayManager(null)
        CacheFactory.setCacheManager(null)
        //禁用handler
        mHandle.removeCallbacksAndMessages(null)
        releasePlayer()
        unSubscribeRxBus(updateMediaEvent)

    }

    override fun initView() {
        super.initView()
        // Values from the mData bundle replace the route fields. Service binding is decided only
        // after learnToDayType is final.
        isTransition = intent.getBooleanExtra("TRANSITION", false)
        val bundle = intent.getBundleExtra("data")
        mData = bundle?.getParcelable("mData")
        if (mData != null) {
            videoUrl = if (mData?.url == null) "" else mData?.url!!
            imageUrl = if (mData?.cover == null) "" else mData?.cover!!
            title = if (mData?.title == null) "" else mData?.title!!
            // The type from mData decides the service binding, the tip visibility and every later
            // type branch.
            learnToDayType = mData?.type!!
            if (!TextUtils.isEmpty(mData?.id)) {
                videoId = mData?.id!!.toLong()
            }
        }
        if (bindsMusicService) {
            ServiceBindUtils.bind(this, MusicService::class.java, serviceConnection)
        }

        mTitleView?.getTitleTextView()?.text = title
        subscribeUpdateMediaEvent()

        if (learnToDayType == 3) {
            ViewUtils.show(findViewById<CCustomTextView>(R.id.tvTips))
        } else {
            ViewUtils.gone(findViewById<CCustomTextView>(R.id.tvTips))
        }
    }

    override fun initData() {
        // The observers are registered before the player starts, so upload and status results are
        // not missed.
        mBaseViewModel?.status?.observe(this, Observer<Boolean> {
            handleStatusResult(it)
        })

        mBaseViewModel?.upLoadStatus?.observe(this, Observer<Boolean> {
            onUploadSuccess(it)

        })

        // The seek limit starts at 0, and prepareQuestionsAt moves it as seconds are reported. The
        // init steps after it rely on this order: configs, then status, then setUp, then start.
        SeekConfig.getInstance().setSeekLimit(0)
        initVideoConfig()
        initPlaybackStatus()
        initPlayer()
        initTransition()
        scheduleProgressUpdate()
        // Keyboard changes are forwarded only while a question dialog is showing, so its text
        // input can move with the keyboard.
        observeKeyboardChange {
            if (questionDialog != null && questionDialog!!.isShowing) {
                if(it){
                    questionDialogBuilder?.onKeyboardShow()
                }else{
                    questionDialogBuilder?.onKeyboardHide()
                }
            }
        }
    }

    /**
     * Driven by STUDY_DURATION_CODE. Each run counts only if the player is playing at that moment,
     * then schedules itself again.
     */
    fun scheduleProgressUpdate() {
        if (findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING) {
            // Each tick while playing adds 200 ms to both counters. studyDuration is never
            // reset here, while statisticsDuration is reset in onPrepared.
            studyDuration += 200
            statisticsDuration += 200
        }

        // 对齐到下一个200ms时刻
        var uptimeMillis = SystemClock.uptimeMillis()
        // Rounds up to the next multiple of 200 ms: uptime 1234567 has remainder 167, so it
        // becomes 1234600. An exact multiple moves a full 200 ms ahead.
        uptimeMillis += 200 - uptimeMillis % 200

        mHandle.sendEmptyMessageAtTime(mHandle.STUDY_DURATION_CODE,uptimeMillis)
    }

    fun startPlayLogic() {
        // Called from the handler once the enter transition has finished.
        findViewById<VideoControlView>(R.id.videoPlayer).startPlayLogic()
    }

    /** 开始播放时上报学习记录 */
    fun reportPlayRecord() {
        // Called from onPrepared, just after statisticsDuration is reset, so the duration sent is
        // 0. Types 3 and 7 send module "2", type 5 sends "3", types 1 and 2 send "1", and other
        // types send no module.
        val videoBean = VideoPlayRecordDTO()
        videoBean.mediaId= videoId.toString()
        videoBean.title= title
        videoBean.type= "0"
        videoBean.duration= getStatisticsDurationByUntilSecond()
        if (learnToDayType == 3 || learnToDayType == 7) {
            videoBean.module="2"
        } else if (learnToDayType == 5) {
            videoBean.module="3"
        } else if (learnToDayType == 1 || learnToDayType == 2) {
            videoBean.module="1"
        }
        val service = ARouter.getInstance().build("/player/VideoServiceImpl").navigation() as VideoService
        service.startPlayRecord(videoBean){
            // The record id is kept only for a successful response with non-empty data; otherwise
            // later submits stay off.
            if (it != null) {
                val commonResponse: CommonResponseStrDTO = JsonUtils.fromJson(it,CommonResponseStrDTO::class.java)
                if (commonResponse.isSuccess && !TextUtils.isEmpty(commonResponse.getData())) {
                    mStatisticsId = commonResponse.getData()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Tells the service the screen is in the foreground again, based on mData.type rather than
        // learnToDayType.
        if (mData?.type == 3 || mData?.type == 5
                || mData?.type == 6|| mData?.type == 7) {
            mBinder?.setInBackground(false)
        }
        if (learnToDayType != 1) {
        }
        // Set by the punch-settings buttons. Playback resumes here only if the player is still
        // paused, with full screen restored under the same conditions as the dialogs.
        if (needResumePlay) {
            needResumePlay = false
            if (findViewById<VideoControlView>(R.id.videoPlayer).isPaused()) {
                if (handStopVideo == 0 && !isEndOfVideo()) {
                    changeToFullBtn()
                }
                findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer().startButton.performClick()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Types that use the service only mark it as in the background; other types pause the
        // player.
        if (mData?.type == 3 || mData?.type == 5
                || mData?.type == 6|| mData?.type == 7) {
            mBinder?.setInBackground(true)
        } else {
            pausedPlaying = findViewById<VideoControlView>(R.id.videoPlayer).isPaused()
            findViewById<VideoControlView>(R.id.videoPlayer).pausePlay()
        }

        // For type 2 with a record id, a JSON snapshot of the unfinished record is saved.
        // onDestroy and each UpdateMediaEvent clear it again.
        if (learnToDayType == 2 && (!TextUtils.isEmpty(mStatisticsId))) {
            val videoPlayRecord = VideoPlayRecordDTO()
            videoPlayRecord.id = mStatisticsId
            videoPlayRecord.isCompleted = 0
            videoPlayRecord.totalDuration = (findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer().getDuration() / 1000).toString()
            videoPlayRecord.duration = getStatisticsDurationByUntilSecond()
            videoPlayRecord.qaDatas= VideoQaManager.getInstance().qaUpLoadData
            NotificationHelper.savePlayRecord(Gson().toJson(videoPlayRecord))
        }
    }

    /** 播放最后几秒 */
    private fun isEndOfVideo(): Boolean {
        // Counts the last 4200 ms as the end; duration 60000 and position 56000 leave 4000, so the
        // result is true.
        return (findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer().getDuration() - findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer().getCurrentPositionWhenPlaying()) <= 4200
    }

    /**
     * Accepts a press only after more than 2 s since the last accepted one. It updates the
     * timestamp only then, so presses at 0, 1.5 and 2.1 s pass, fail and pass.
     */
    fun judgeFastClick(): Boolean {
        if (System.currentTimeMillis() - lastClickTime > 2 * 1000) {
            lastClickTime = System.currentTimeMillis()
            return true
        }

        return false
    }

    /**
     * Types 1, 2 and 3 stop the default back handling and use guide submission or confirm dialogs;
     * every other type clears the service binder and goes back normally.
     */
    override fun onBack() {
        when (learnToDayType) {
            1 ->
                if (guideStatus == 1) {
                    if (judgeFastClick()) {
                        mBaseViewModel?.submitGuideStatus()
                    }
                } else {
                    super.onBack()
                }
            3 -> {
                if(!completeMind){
                    if (judgeFastClick()) {
                        // Pauses before asking. "Continue" resumes only if the player is still
                        // paused; leaving clears the look-video record and finishes.
                        findViewById<VideoControlView>(R.id.videoPlayer).onVideoPause()
                        CommonDialog.Builder(this)
                                .setCancelable(false)
                                .setTitle(
                                        resources.getString(R.string.mycommon_end_to_practice))
                                .setMessage(
                                        resources.getString(R.string.mycommon_end_to_practice_tips))
                                .setLeftText(resources.getString(R.string.mycommon_end_to_practice))
                                .setRightText(resources.getString(R.string.mycommon_continue_to_practice))
                                .setOnButtonClickListener(object : CommonDialog.OnButtonClickListener {
                                    override fun onClick(isButtonRight: Boolean) {
                                        if (!isButtonRight) {
                                            mBinder = null
                                            NotificationHelper.setLookVideo(null)
                                            finish()
                                        } else {
                                            if (findViewById<VideoControlView>(R.id.videoPlayer).isPaused()) {
                                                findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer().startButton.performClick()
                                            }
                                        }
                                    }
                                })
                                .show()
                    }
                }

            }
            2 -> {
                // In type 2 the first back press only leaves full screen, marking it as left by
                // the user.
                if (GSYVideoManager.backFromWindowFull(this)) {
                    handStopVideo = 1
                    return
                }
                if (judgeFastClick()) {
                    findViewById<VideoControlView>(R.id.videoPlayer).onVideoPause()
                    CommonDialog.Builder(this)
                            .setCancelable(false)
                            .setTitle(
                                    resources.getString(R.string.video_exit_reminder))
                            .setMessage(
                                    resources.getString(R.string.video_exit_reminde_messager))
                            .setLeftText(resources.getString(R.string.video_exit_decisively))
                            .setRightText(resources.getString(R.string.video_continuing_learning)).setOnButtonClickListener(object : CommonDialog.OnButtonClickListener {
                                override fun onClick(isButtonRight: Boolean) {
                                    if (!isButtonRight) {
                                        // Leaving discards the question progress, so a later visit
                                        // starts a new record instead of restoring it.
                                        VideoQaManager
                                                .getInstance()
                                                .clear()
                                        val service =ARouter
                                                .getInstance()
                                                .build(
                                                        "/player/VideoServiceImpl")
                                                .navigation() as VideoService
                                        service.refreshStudyData()
                                        finish()
                                    } else {
                                        if (findViewById<VideoControlView>(R.id.videoPlayer).isPaused()) {
                                            findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer().startButton.performClick()
                                        }
                                    }
                                }
                            })
                            .show()
                }
            }
            else -> {
                mBinder = null
                super.onBack()
            }

        }

    }

    override fun onBackPressed() {
        // With a transition on Lollipop or later, the shared-element animation plays in reverse
        // before the activity finishes.
        if (isTransition
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            supportFinishAfterTransition()
        } else {
            super.onBackPressed()
        }
    }

    override fun addStatusBarConfig(immersionBar: ImmersionBar?) {
         // Sets the status bar colour for this screen.
         immersionBar?.statusBarColor(R.color.base_color_f5f5f5)
    }


    /** 快进5秒,不超过总时长 */
    fun seekForward() {
        // Media-control seeks need a bound music service and are throttled to one per second. They
        // are ignored once playback has completed.
        if (mBinder!=null&&(System.currentTimeMillis() - previousOrNextClickTime > 1000)) {
            if (findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer().getCurrentState()
                            != GSYVideoView.CURRENT_STATE_AUTO_COMPLETE) {
                previousOrNextClickTime = System.currentTimeMillis()
                // The forward seek stops at the duration: position 58000 with duration 60000 gives
                // 63000, which is clamped to 60000.
                val cur = findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer().getCurrentPositionWhenPlaying() + 5000L
                findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer().seekTo(if (cur > findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer().getDuration()) findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer().getDuration().toLong() else cur)
            }
        }
    }

    fun playOrPause() {
        // Toggles playback through the start button, and only while the service binder is set.
        if (mBinder!=null) {
            findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer().startButton.performClick()
        }
    }

    /** 快退5秒,小于0时跳到开头 */
    fun seekBackward() {
        // Shares its throttle timestamp with seekForward, so alternating forward and back presses
        // also wait a second between them.
        if (mBinder!=null&&(System.currentTimeMillis() - previousOrNextClickTime > 1000)) {
            if (findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer().getCurrentState()
                            != GSYVideoView.CURRENT_STATE_AUTO_COMPLETE) {
                previousOrNextClickTime = System.currentTimeMillis()
                val cur = findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer().getCurrentPositionWhenPlaying() - 5000L
                // A negative target goes to 1 ms; position 3000 gives -2000, so the seek is to 1.
                findViewById<VideoControlView>(R.id.videoPlayer).getCurrentPlayer().seekTo(if (cur < 0L) 1L else cur)
            }
        }
    }

}
