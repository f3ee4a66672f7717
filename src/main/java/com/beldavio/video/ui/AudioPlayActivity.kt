/*
 * Plays one media item, passed in as mData, through a GSY video player and mirrors its progress in
 * a seek bar, in time labels and, for audio types, in a bound MusicService notification. initView
 * starts playback and a 200 ms handler tick that adds to the study and statistics counters while
 * the player is playing. onPrepared opens a play record with the remote VideoService, and
 * endStatistics closes it with the counted seconds, on completion or in onDestroy. onCreate points
 * GSY's global player and cache factories at the Exo managers; the first play error switches them
 * to the defaults, and onDestroy clears them. Type 3 items also save their resume position through
 * NotificationHelper, ask for a note on completion, confirm before leaving and report study time
 * on destroy.
 */
package com.beldavio.video.ui

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.common.entity.CommonResponseStrDTO
import com.beldavio.mycommon.entity.MindStudyDurationDTO
import com.beldavio.mycommon.entity.MindVideoEntity
import com.beldavio.mycommon.entity.MycommonVideoEntity
import com.beldavio.mycommon.entity.VideoPlayRecordDTO
import com.beldavio.mycommon.service.EvaluationService
import com.beldavio.mycommon.service.VideoService
import com.beldavio.mycommon.ui.ExtendedTitleBgYellowActivity
import com.beldavio.video.service.MusicService
import com.beldavio.video.ui.viewmodel.VideoViewModel
import com.orhanobut.logger.Logger
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import kotlinx.android.synthetic.main.video_activity_audio_play.*
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import com.alibaba.android.arouter.launcher.ARouter
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import unnamed.DateTimeUtils
import unnamed.JsonUtils
import unnamed.KvManager
import unnamed.MusicBinder
import unnamed.MusicCallBack
import unnamed.NotificationHelper
import com.blankj.utilcode.util.NotificationUtils
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import unnamed.PromptDialogV1
import unnamed.R
import unnamed.RouteNavigator
import unnamed.ServiceBindUtils
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import androidx.lifecycle.ViewModelProvider
import unnamed.hide
import unnamed.show
import unnamed.onClick
import java.lang.ref.WeakReference

@Route(path = "/player/AudioPlayActivity")
class AudioPlayActivity :
    ExtendedTitleBgYellowActivity<VideoViewModel>(R.layout.video_activity_audio_play) {

    /**
     * Set when the MusicService connects, and cleared on type 3 completion, on leaving and in
     * onDestroy. For audio types, the play, rewind and forward controls do nothing while it is
     * null.
     */
    var mBinder: MusicBinder? = null
    var isDragSeekBar = false // 正在拖动进度条
    var isIjkPlayerManager = false // 是否是ijk播放器

    /**
     * Both counters are in milliseconds and grow by 200 on each tick while playing. onPrepared
     * resets only statisticsDuration, so studyDuration keeps counting across replays and retries.
     */
    var studyDuration = 0 // 学习时长
    var statisticsDuration = 0 // 可用于统计播放时长

    /**
     * Wall-clock time, in ms, of the last rewind or forward that was accepted.
     */
    private var previousOrNextClickTime = 0L

    /**
     * Filled by the generated injector from the Intent extra "mData", then overwritten in
     * initData.
     */
    @Autowired
    @JvmField
    var mData: MycommonVideoEntity? = null

    /** Audio types (3, 5, 6, 7) bind the MusicService; other types are played by the player alone. */
    private val bindsMusicService
        get() = mData?.type == 3 || mData?.type == 5 || mData?.type == 6 || mData?.type == 7

    /**
     * Empty means no record is open. endStatistics uploads only when it is set and then empties
     * it, so each record is closed at most once.
     */
    var mStatisticsId = "" // 统计上报Id

    /** 默认视频 **/
    private val mUrl =
        "https://media.w3.org/2010/05/sintel/trailer.mp4"

    override fun getTitleResId() = R.string.mycommon_nothing

    /**
     * The first addStudyDuration call starts a loop that keeps rescheduling itself through mHandle
     * until onDestroy removes its messages.
     */
    override fun initView() {
        initPlayer()

        addStudyDuration()
    }

    override fun initData() {
        val bundle =
            intent.getBundleExtra("data")
        // Replaces the injected value unconditionally. If there is no "data" bundle, or it has no
        // "mData" key, mData becomes null, and the title, content and URL then fall back to empty
        // or default.
        mData = bundle?.getParcelable(
            "mData"
        )
        mTitleView?.titleTextView?.text = mData?.title
        // 音频类型绑定MusicService
        if (bindsMusicService) {
            ServiceBindUtils.bind(this, MusicService::class.java, serviceConnection)
        }

        tvContent.text = mData?.content
        civPlayStop.onClick {
            playOrPause()
        }
        civBack.onClick { // 倒退5秒
            previous()
        }
        civGoAhead.onClick { // 快进5秒
            next()
        }
        // While the user drags, isDragSeekBar stops the progress listener from moving the bar
        // under the finger. User-made changes only update the "current/total" label; the real seek
        // waits for release.
        sbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    showProgressDialog(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isDragSeekBar = true
                Logger.i("seekbar: onStartTrackingTouch")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // After completion, releasing the bar restarts playback instead of seeking.
                // Otherwise it seeks to the dragged value, which is in milliseconds because the
                // bar's max is the duration.
                if (videoPlayer.currentState == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE) {
                    videoPlayer.startPlayLogic()
                } else {
                    seekBar?.let { videoPlayer.setProgress(it.progress) }
                }

                isDragSeekBar = false
                tvSeekValue.hide()
                Logger.i("seekbar: onStopTrackingTouch")
            }
        })
    }

    /**
     * Closes the play record as completed, so the later endStatistics(0) in onDestroy uploads
     * nothing. Type 7 leaves through onBack's non-type-3 branch, and other types stay on screen.
     */
    private fun playerComplete() {
        endStatistics(1)
        if (mData?.type == 3) {
            // 引导用户写冥想笔记
            mBinder = null // 播放结束，释放服务
            // onPrepared seeks only when lookTime is above 0, so the saved record no longer
            // resumes partway.
            mData?.lookTime = -1
            NotificationHelper.setLookVideo(mData) // 更新记录
            PromptDialogV1.Builder(this)
                .setCancelable(false)
                .setContent(resources.getString(R.string.mycommon_please_describe_your_feelings_at_this_moment))
                .setCancleText(resources.getString(R.string.mycommon_exit))
                .setConfirmText(resources.getString(R.string.mycommon_start_describe))
                .setCallBack(object : PromptDialogV1.SelectCallBack {
                    override fun selectCallBack(isLeftClick: Boolean) {
                        // Both choices finish the activity. Only the left choice passes mData on
                        // to the notes screen, and only the other choice clears the saved record.
                        if (isLeftClick) {
                            // 立即描述
                            val bundle = Bundle()
                            bundle.putParcelable("mData", mData)
                            RouteNavigator.navigate("/mind/PostNotesActivity", bundle)
                        } else {
                            // 直接退出
                            NotificationHelper.setLookVideo(null) // 清除数据
                        }
                        finish()
                    }
                })
                .show()
        } else if (mData?.type == 7) {
            onBack()
        }
    }

    /**
     * Delivers the study-duration ticks and the delayed replay after an error, both on the main
     * looper.
     */
    var mHandle = WithoutLeakHandler(this)

    class WithoutLeakHandler constructor(activity: AudioPlayActivity) : Handler(Looper.getMainLooper()) {
        // Holds the activity weakly, so queued messages do not keep a destroyed activity alive.
        // Messages that arrive after it has been collected are dropped.
        private val mActivity: WeakReference<AudioPlayActivity> = WeakReference(activity)
        var REPLAY_ERROR_CODE = 104
        var STUDY_DURATION_CODE = 105
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (mActivity.get() == null) {
                return
            }
            val activity = mActivity.get()
            when (msg.what) {
                REPLAY_ERROR_CODE -> {
                    activity?.videoPlayer?.startPlayLogic()
                }
                STUDY_DURATION_CODE -> {
                    activity?.addStudyDuration()
                }
            }
        }

    }

    /**
     * On connect, links the notification's buttons back to this activity through musicCallBack,
     * then pushes the title, duration and play state.
     */
    var serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            mBinder = service as MusicBinder
            mBinder?.setCallBack(musicCallBack)
            initNotification()
        }

        override fun onServiceDisconnected(name: ComponentName) {

        }
    }

    /**
     * Sends notification controls into the same methods as the on-screen buttons, so the binder
     * and 1000 ms rules apply to both.
     */
    var musicCallBack: MusicCallBack = object : MusicCallBack {
        override fun playOrPause() {
            this@AudioPlayActivity.playOrPause()
        }

        override fun next() {
            this@AudioPlayActivity.next()
        }

        override fun previous() {
            this@AudioPlayActivity.previous()
        }

    }

    private fun checkAreNotificationsEnabled() {
        // 首次进入时检测
        val isFirstCheck =
            KvManager.getInstance().getKv().decodeBool("isFirstAreNotificationsEnabled", true)
        // The stored flag is set to false after either choice in the dialog, so the prompt appears
        // at most once, even if notifications stay off.
        if (isFirstCheck && !NotificationUtils.areNotificationsEnabled()) {
            PromptDialogV1.Builder(this)
                .setContent("检测到您没有打开通知权限，是否去打开")
                .setCallBack(object : PromptDialogV1.SelectCallBack {
                    override fun selectCallBack(isLeftClick: Boolean) {
                        if (isLeftClick) {
                            val intent = Intent()
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                                intent.data = Uri.fromParts("package", packageName, null)
                            }
                            startActivity(intent)
                        }
                        KvManager.getInstance().getKv().encode("isFirstAreNotificationsEnabled", false)
                    }
                }).show()
        }
    }

    /**
     * 获取用于统计的 有效播放时长
     */
    private fun getStatisticsDurationByUntilSecond(): Int {
        return statisticsDuration / 1000
    }

    /** 获取学习时长并取秒 **/
    private fun getStudyDurationByUntilSecond(): Int {
        // Integer division truncates; for example, 7,600 ms gives 7 seconds.
        return studyDuration / 1000
    }

    /**
     * Runs both when the service connects and when the player is prepared, so the notification
     * gets the title and duration whichever of the two happens later.
     */
    private fun initNotification() {
        if (mBinder != null) {
            val video = MindVideoEntity()
            video.title = mData?.title
            // 获取视频总时长
            video.duration = videoPlayer.duration.toLong()
            mBinder!!.setVideoInfo(video)
            mBinder!!.updateProgress(
                videoPlayer.currentState == GSYVideoView.CURRENT_STATE_PLAYING,
                videoPlayer.currentPositionWhenPlaying.toLong()
            )
        }
    }

    private fun initPlayer() {
        videoPlayer.onVideoReset()
        // The item's URL is used when it is non-empty; a null or empty one keeps the default.
        var url: String? = mUrl
        // 如果存在
        if (!TextUtils.isEmpty(mData?.url)) {
            url = mData?.url
        }
        videoPlayer.setNeedShowWifiTip(false)
        // In GSY's setUp, the true enables caching while playing, and the title is left empty.
        videoPlayer.setUp(url, true, "")
        // 加载占位图片
        videoPlayer.loadThumbnail(mData?.cover, R.drawable.video_ic_nothing)

        //增加title
        videoPlayer.getTitleTextView().visibility = View.VISIBLE
        //设置返回键
        videoPlayer.getBackButton().visibility = View.GONE
        // 设置为触摸显示控制布局
        videoPlayer.setIsTouchWiget(true)
        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener { onBack() }
        videoPlayer.setNeedOrientationUtils(false)
        //开启自动播放
        videoPlayer.startPlayLogic()
        // All values arrive in milliseconds. The notification is updated even during a drag, but
        // the bar and labels are not.
        videoPlayer.setGSYVideoProgressListener(object : GSYVideoProgressListener {
            override fun onProgress(
                progress: Int,
                secProgress: Int,
                currentPosition: Int,
                duration: Int
            ) {
                if (!isDragSeekBar) {
                    // Saves the position on every callback, so a type 3 item can resume from its
                    // last point.
                    if (mData != null && mData?.type == 3) {
                        // 更新播放记录
                        mData?.lookTime = currentPosition.toLong()
                        NotificationHelper.setLookVideo(mData)
                    }
                    // Setting max to the duration keeps progress in ms. For example, a duration of
                    // 95,000 ms shows formatTime(95) in tvTime.
                    this@AudioPlayActivity.sbProgress.max = duration
                    this@AudioPlayActivity.sbProgress.progress = currentPosition
                    tvTime.text =
                        DateTimeUtils.formatTime(duration / 1000)
                    tvProgress.text =
                        DateTimeUtils.formatTime(currentPosition / 1000)
                }

                // 更新通知
                if (mBinder != null) {
                    Logger.i("MusicService:onProgress")
                    mBinder?.updateProgress(
                        this@AudioPlayActivity.videoPlayer.currentState == GSYVideoView.CURRENT_STATE_PLAYING,
                        currentPosition.toLong()
                    )
                }
            }
        })
        // 修改播放状态
        videoPlayer.setUpdateStartUIListener { state ->
            when (state) {
                GSYVideoView.CURRENT_STATE_PLAYING -> civPlayStop.setImageResource(R.drawable.video_ic_pause_yellow)
                GSYVideoView.CURRENT_STATE_ERROR -> civPlayStop.setImageResource(R.drawable.video_ic_play_yellow)
                else -> civPlayStop.setImageResource(R.drawable.video_ic_play_yellow)
            }
            this.sbProgress.progress = videoPlayer.currentPositionWhenPlaying
            tvProgress.text =
                DateTimeUtils.formatTime(videoPlayer.currentPositionWhenPlaying / 1000)
            // 更新通知
            mBinder?.updateProgress(
                videoPlayer.currentState == GSYVideoView.CURRENT_STATE_PLAYING,
                videoPlayer.currentPositionWhenPlaying.toLong()
            )
        }
        videoPlayer.setVideoAllCallBack(object : GSYSampleCallBack() {
            // Runs again after an error retry, which resets the counter and opens a new record.
            override fun onPrepared(url: String?, vararg objects: Any?) {
                super.onPrepared(url, *objects)
                statisticsDuration = 0
                // 开始统计
                startStatistics()
                Logger.i("加载成功")
                // 恢复学习的时间点
                if (mData?.lookTime!! > 0) {
                    this@AudioPlayActivity.videoPlayer.setProgress(mData?.lookTime!!.toInt())
                }
                initNotification()
            }

            override fun onPlayError(url: String?, vararg objects: Any?) {
                super.onPlayError(url, *objects)
                Logger.e("播放失败onPlayError")
                if (!isIjkPlayerManager) { // 非ijk
                    PlayerFactory.setPlayManager(null)
                    CacheFactory.setCacheManager(null) //清除缓存
                    val option = VideoOptionModel(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1
                    )
                    val list: MutableList<VideoOptionModel> = ArrayList()
                    list.add(option)
                    GSYVideoManager.instance().optionModelList = list
                    // Retries after a short delay with the player and cache factories cleared, so
                    // the next start uses the default manager with accurate seek set. The flag
                    // then marks that manager in use, so a further error is not retried.
                    mHandle.sendEmptyMessageDelayed(mHandle.REPLAY_ERROR_CODE, 66)
                    isIjkPlayerManager = true
                }
            }

            // Runs only on natural completion, not on the abnormal end handled below.
            override fun onAutoComplete(url: String, vararg objects: Any?) {
                super.onAutoComplete(url, *objects)
                Logger.i("自动播放结束")
                playerComplete() // 播放完毕
            }

            override fun onPlayEndAbnormal(url: String, vararg objects: Any?) {
                super.onPlayEndAbnormal(url, *objects)
                Logger.i("播放结束非正常:")
            }
        })
    }

    /**
     * 播放或暂停
     */
    fun playOrPause() {
        // Audio types act once the music service is bound; other types never bind it and act on
        // the player at once.
        if (mBinder != null || !bindsMusicService) {
            // Clicks the player's own start button, so the player's state logic decides whether to
            // play or pause.
            videoPlayer.currentPlayer.startButton.performClick()
        }
    }

    /** 后退5秒 **/
    fun previous() {
        // Acts under the same binder rule as playOrPause(), and ignores presses within 1000 ms of
        // the last rewind or forward. Both controls share one timestamp.
        if ((mBinder != null || !bindsMusicService)
            && System.currentTimeMillis() - previousOrNextClickTime > 1000) {
            // After completion, rewind does nothing and does not update the timestamp, so the next
            // press is not blocked.
            if (videoPlayer.currentState != GSYVideoView.CURRENT_STATE_AUTO_COMPLETE) {
                previousOrNextClickTime = System.currentTimeMillis()
                var seekTime =
                    videoPlayer.currentPlayer.currentPositionWhenPlaying - 5 * 1000 // 5秒
                // Clamps to 1 ms instead of going negative. For example, 3,200 - 5,000 = -1,800
                // becomes 1.
                seekTime = if (seekTime < 0) {
                    1
                } else {
                    seekTime
                }
                videoPlayer.setProgress(seekTime)
            }
        }
    }

    /**
     * 展示播放进度
     */
    fun showProgressDialog(progress: Int) {
        this@AudioPlayActivity.tvProgress.text =
            DateTimeUtils.formatTime(progress / 1000)
        tvSeekValue.setText(this@AudioPlayActivity.tvProgress.text.toString() + "/" + this@AudioPlayActivity.tvTime.text)
        tvSeekValue.show()
    }

    /**
     * Types 3 and 7 map to module "2", type 5 to "3", and types 1 and 2 to "1"; other types leave
     * module unset. The duration sent is 0, because onPrepared has just reset the counter.
     */
    fun startStatistics() {
        mData?.let {
            val videoPlayRecordDTO = VideoPlayRecordDTO()
            videoPlayRecordDTO.mediaId = it.id
            videoPlayRecordDTO.title = it.title
            videoPlayRecordDTO.type = "1"
            videoPlayRecordDTO.duration = statisticsDuration / 1000
            if (it.type == 3 || it.type == 7) {
                videoPlayRecordDTO.module = "2"
            } else if (it.type == 5) {
                videoPlayRecordDTO.module = "3"
            } else if (it.type == 1 || it.type == 2) {
                videoPlayRecordDTO.module = "1"
            }
            val videoService =
                ARouter.getInstance().build("/player/VideoServiceImpl").navigation() as VideoService
            videoService.startPlayRecord(videoPlayRecordDTO) { response ->
                if (!TextUtils.isEmpty(response)) {
                    val playRecordDTO =
                        JsonUtils.fromJson(response, CommonResponseStrDTO::class.java)
                    // An id is stored only for a successful, non-empty reply; otherwise
                    // endStatistics has no record to close.
                    if (playRecordDTO.isSuccess) {
                        if (!TextUtils.isEmpty(playRecordDTO.data)) {
                            mStatisticsId = playRecordDTO.data
                        }
                    }
                }
            }
        }
    }

    override fun getViewModel(): VideoViewModel = ViewModelProvider(this).get(
        VideoViewModel::class.java
    )

    /**
     * For type 3, pauses and asks first. The non-left choice clears the binder and saved record
     * and finishes; the left choice resumes. Other types clear the binder and use the base back
     * handling.
     */
    override fun onBack() {
        if (mData?.type == 3) {
            videoPlayer.onVideoPause()
            PromptDialogV1.Builder(this)
                .setCancelable(false)
                .setTitle(resources.getString(R.string.mycommon_end_to_practice))
                .setContent(resources.getString(R.string.mycommon_end_to_practice_tips))
                .setCancleText(resources.getString(R.string.mycommon_end_to_practice))
                .setConfirmText(resources.getString(R.string.mycommon_continue_to_practice))
                .setCallBack(object : PromptDialogV1.SelectCallBack {
                    override fun selectCallBack(isLeftClick: Boolean) {
                        if (!isLeftClick) { // 点击中止练习
                            mBinder = null
                            NotificationHelper.setLookVideo(null) // 清除数据
                            finish()
                        } else {
                            videoPlayer.onVideoResume()
                        }
                    }
                })
                .show()
        } else {
            mBinder = null
            super.onBack()
        }
    }

    /**
     * GSY's factories are global, which is why onPlayError and onDestroy set them back to null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置播放器为EXO
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        // 设置播放缓存为EXO缓存
        CacheFactory.setCacheManager(ExoPlayerCacheManager::class.java)
    }

    /**
     * Pauses first, then stops and unbinds the service, closes statistics, and releases the
     * player. The unbind uses the same type check as the bind in initData.
     */
    override fun onDestroy() {
        videoPlayer.onVideoPause()

        mBinder = null
        // 停止服务
        stopService(Intent(this, MusicService::class.java))
        if (bindsMusicService) {
            unbindService(serviceConnection)
        }
        // Before the reset and release below, while the player still reports its duration; a
        // no-op if the record was already closed on completion.
        endStatistics(0)

        if (videoPlayer != null) {
            videoPlayer.onVideoReset()
            videoPlayer.release()
            videoPlayer.setGSYVideoProgressListener(null)
            videoPlayer.setVideoAllCallBack(null)
        }
        // 移除缓存
        PlayerFactory.setPlayManager(null)
        CacheFactory.setCacheManager(null)
        GSYVideoManager.releaseAllVideos()
        // Removes pending ticks and replays, which ends the addStudyDuration loop.
        mHandle.removeCallbacksAndMessages(null)
        if (mData != null) {
            // Reports type 3 study time in whole seconds under the item's parentId.
            if (mData?.type == 3) {
                val evaluationService =
                    ARouter.getInstance().build("/evaluation/evaluation").navigation() as EvaluationService
                evaluationService.saveStudyDuration(
                    MindStudyDurationDTO(
                        mData?.parentId,
                        getStudyDurationByUntilSecond().toString()
                    )
                )
            }
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Audio types keep playing and only tell the service they are in the background; other
        // types pause and resume with the activity.
        if (bindsMusicService) {
            mBinder?.setInBackground(true)
        } else {
            videoPlayer.onVideoPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (bindsMusicService) {
            mBinder?.setInBackground(false)
        } else {
            videoPlayer.onVideoResume()
        }
    }

    /**
     * Same binder, 1000 ms and completion rules as previous(), but forward, clamped to the
     * duration. For example, 58,000 + 5,000 with a 60,000 ms duration seeks to 60,000.
     */
    fun next() {
        if ((mBinder != null || !bindsMusicService)
            && System.currentTimeMillis() - previousOrNextClickTime > 1000) {
            if (videoPlayer.currentState != GSYVideoView.CURRENT_STATE_AUTO_COMPLETE) {
                previousOrNextClickTime = System.currentTimeMillis()
                var seekTime =
                    videoPlayer.currentPlayer.currentPositionWhenPlaying + 5 * 1000 // 5秒
                seekTime =
                    Math.min(seekTime, videoPlayer.currentPlayer.duration)
                videoPlayer.setProgress(seekTime)
            }
        }
    }

    /**
     * Adds 200 ms per tick only while playing, assuming each tick fires 200 ms after the last one.
     */
    fun addStudyDuration() {
        if (videoPlayer.currentState == GSYVideoView.CURRENT_STATE_PLAYING) {
            studyDuration += 200
            statisticsDuration += 200
        }
        val now = SystemClock.uptimeMillis()
        // Aligns the next tick to a multiple of 200 on the uptime clock. For example, 12,345 +
        // (200 - 145) = 12,400, and an exact 12,400 schedules 12,600.
        val next = now + (200 - now % 200)
        Logger.i("now:$now  next:$next")
        mHandle.sendEmptyMessageAtTime(mHandle.STUDY_DURATION_CODE, next)
    }

    /**
     * 播放时长统计结束
     * isCompleted 0-未播放完成 1-播放完成
     */
    fun endStatistics(isCompleted: Int) {
        // Sends the counted seconds and the player's total length in seconds, as a string.
        if (!TextUtils.isEmpty(mStatisticsId)) {
            val videoPlayRecordDTO = VideoPlayRecordDTO()
            videoPlayRecordDTO.id = mStatisticsId
            videoPlayRecordDTO.isCompleted = isCompleted
            videoPlayRecordDTO.duration = statisticsDuration / 1000
            videoPlayRecordDTO.totalDuration =
                (this@AudioPlayActivity.videoPlayer.currentPlayer.duration / 1000).toString()
            val videoService =
                ARouter.getInstance().build("/player/VideoServiceImpl").navigation() as VideoService
            videoService.uploadPlayRecord(videoPlayRecordDTO)
            mStatisticsId = ""
        }
    }
}
