/*
 * Fills the home card from a HomePageEntity and passes its two taps to the hosting screen through
 * LearnCallBack. The taps only work after setData has run, because setData sets both click
 * listeners; calling it again replaces them with listeners bound to the new data. A course tap
 * looks up the player's VideoService by route. If a video is already playing, the tap goes to the
 * callback. Otherwise the view calls saveProgress with the video id, reads the reply as the
 * video's config, and passes its url and config to RouteNavigator.playVideo.
 */
package com.beldavio.main.widget.home

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.main.R
import com.beldavio.main.entity.response.HomePageEntity
import com.beldavio.main.entity.response.VideoDataDTO
import com.beldavio.mycommon.entity.CommonResponseAnyDTO
import com.beldavio.mycommon.entity.response.VideoConfigDetailDTO
import com.beldavio.mycommon.service.VideoService
import com.google.gson.reflect.TypeToken
import unnamed.JsonUtils
import unnamed.RouteNavigator

/**
 * The home page's "learn today" card: today's course video with the server's tip and whether it
 * is learnt, and the entry to the mindfulness practice. Tapping the course plays it; when a course
 * video was left playing, the user is asked first (showUnexpectedReminderPopup).
 */
class LearnTodayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Implemented by the hosting screen; the view shows no popup or page itself and only forwards
     * the tap.
     */
    interface LearnCallBack {
        fun showUnexpectedReminderPopup()

        fun onMindfulnessClick()
    }

    private val tvLearnTitle: TextView
    private val tvLearnTips: TextView
    private val tvLearnStatus: TextView
    private val llLearnCourse: View
    private val llMindfulness: View

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.main_view_learn_today, this, true)
        // The !! makes a layout that lacks any of these ids fail here, at construction, rather
        // than on the first setData.
        tvLearnTitle = findViewById(R.id.tvLearnTitle)!!
        tvLearnTips = findViewById(R.id.tvLearnTips)!!
        tvLearnStatus = findViewById(R.id.tvLearnStatus)!!
        llLearnCourse = findViewById(R.id.llLearnCourse)!!
        llMindfulness = findViewById(R.id.llMindfulness)!!
    }

    fun setData(data: HomePageEntity, callBack: LearnCallBack) {
        // A missing video or tip is shown as empty text, so a card that is filled again does not
        // keep the earlier values.
        tvLearnTitle.text = data.videoData?.videoTitle ?: ""
        tvLearnTips.text = data.learnMessageTips ?: ""
        // learnToDayType 1: today's course is learnt.
        tvLearnStatus.setText(if (data.learnToDayType == 1) R.string.main_learn_done else R.string.main_learn_todo)
        // The service is resolved on every tap rather than once in setData, so the playing check
        // sees the playback state at the moment of the tap.
        llLearnCourse.setOnClickListener {
            // The cast throws if the route resolves to nothing or to an object that is not a
            // VideoService.
            val videoService = ARouter.getInstance().build("/player/VideoServiceImpl").navigation() as VideoService
            if (videoService.isPlaying()) {
                callBack.showUnexpectedReminderPopup()
            } else {
                // Without videoData the tap does nothing.
                data.videoData?.let { play(videoService, it) }
            }
        }
        llMindfulness.setOnClickListener { callBack.onMindfulnessClick() }
    }

    /** Fetches the video's config (url and questions) and opens it as a journey course (type 2). */
    private fun play(videoService: VideoService, video: VideoDataDTO) {
        // The reply comes back as a JSON string. Nothing is played when parsing gives null, or
        // when the reply has no data or an empty url.
        videoService.saveProgress(video.phqVideoId) { result ->
            val config = JsonUtils.fromJson<CommonResponseAnyDTO<VideoConfigDetailDTO>>(
                result,
                object : TypeToken<CommonResponseAnyDTO<VideoConfigDetailDTO>>() {}.type
            )
            if (config?.data != null && !TextUtils.isEmpty(config.data.url)) {
                // The url and config come from the reply; the cover, title, ids, completion flag
                // and size come from the home data. memberVip is fixed at 2 here.
                RouteNavigator.playVideo(
                    videoUrl = config.data.url,
                    imageUrl = video.cover,
                    videoName = video.videoTitle,
                    memberVip = 2,
                    videoId = video.phqVideoId,
                    recordId = video.phqRecordId,
                    playRecord = video.isCompleted,
                    videoConfig = JsonUtils.toJson(config.data.config),
                    width = video.width,
                    height = video.height
                )
            }
        }
    }
}
