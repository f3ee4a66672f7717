/*
 * Provides the video service that other modules reach through ARouter at this route path, wrapping
 * video-related HTTP calls and the shared VideoPlayerManager player. The network methods post or
 * fetch through HttpRequest and pass the raw JSON reply to an optional CommonJsonCallBack, so a
 * null callback simply drops the result. isPlaying reads the saved progress from
 * VideoPlayerManager and treats it as live only within two hours of when it was recorded; once it
 * is older, the player is released. startDownload and stopDownload share the requestCall field: a
 * new download replaces it and a finished download clears it.
 */
package com.beldavio.video.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.danikula.videocache.HttpProxyCacheServer
import unnamed.CommonJsonCallBack
import com.beldavio.mycommon.entity.VideoPlayRecordDTO
import unnamed.MyCommonCallBack
import com.beldavio.mycommon.http.MyCommonProgressCallBack
import com.beldavio.mycommon.service.VideoService
import com.beldavio.network.exception.ApiException
import com.orhanobut.logger.Logger
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.request.RequestCall
import okhttp3.Call
import unnamed.HttpRequest
import unnamed.JsonUtils
import unnamed.LoadingDialog
import unnamed.VideoPlayerManager
import unnamed.EventBusHelper
import com.beldavio.mycommon.event.RefreshDataEvent
import unnamed.DownloadCallback
import java.util.Date

/**
 * 这里是模块提供服务的出口
 */
@Route(path = "/player/VideoServiceImpl")
class VideoServiceImpl : VideoService {

    /**
     * Holds the pending download request between startDownload and stopDownload, and is null when
     * none is pending.
     */
    private var requestCall: RequestCall? = null
    private var proxyCacheServer: HttpProxyCacheServer? = null
    /**
     * Two hours in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000.
     */
    private val INTERVAL_TIME = 2 * 60 * 60 * 1000L

    private fun isWithinIntervalTime(time: Long): Boolean {
        var endTime = Date().time
        // Milliseconds elapsed since the given timestamp. For example, a record from 90 minutes
        // ago gives 5,400,000, and 5,400,000 − 7,200,000 = −1,800,000 ≤ 0, so it counts as within
        // the interval. Exactly two hours gives 0, which also counts.
        var timerTime = (endTime - time)
        Logger.e("intervalTime=" + (timerTime - INTERVAL_TIME))
        //小于两个小时
        return timerTime - INTERVAL_TIME <= 0
    }

    override fun isPlaying(): Boolean {
        val progressTime = VideoPlayerManager.getInstance().playProgressTime
        var isPlaying = false
        // With no recorded progress, the player is reported as not playing and is left untouched.
        if (progressTime.getProgress() > 0) {
            isPlaying = isWithinIntervalTime(progressTime.playDataTime)
        }

        // Progress exists but is older than two hours, so the player is released and false is
        // returned.
        if (progressTime.getProgress() > 0 && !isPlaying)//需要释放播放器了
            release()

        return isPlaying
    }

    override fun saveProgress(videoId: Long, callBack: CommonJsonCallBack?) {
        // Fetches the video's full configuration keyed by resourceId and forwards the reply text
        // unchanged.
        HttpRequest.get("/app-api/app-patient/healthJourney/getVideoAllConfig")
                .params("resourceId", videoId.toString())
                .execute(object : MyCommonProgressCallBack<String>(LoadingDialog(), true, false) {
                    override fun onSuccess(result: String) {
                        callBack?.onResult(result)
                    }
                })
    }

    fun getVideoAllConfigV1(videoId: Long, callBack: CommonJsonCallBack?) {
        HttpRequest.get("/app-api/app-patient/healthJourney/getVideoAllConfig")
                .params("resourceId", videoId.toString())
                .execute(object : MyCommonCallBack<String>() {

                    override fun onSuccess(result: String) {
                        callBack?.onResult(result)
                    }

                    // The callback is still invoked on failure, with an empty string, so a caller
                    // waiting on it always gets an answer and must treat an empty result as an
                    // error.
                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        callBack?.onResult("");
                    }
                })

    }

    /**
     * 上传视频播放进度参数
     */
    override fun uploadPlayRecord(dto: VideoPlayRecordDTO?) {
        // Sends the play record as JSON and ignores the reply, so the caller gets no confirmation.
        HttpRequest.post("/app-api/app-patient/media/update")
                .upJson(JsonUtils.toJson(dto)).execute(object : MyCommonCallBack<String>() {

                    override fun onSuccess(result: String) {
                    }
                })
    }

    fun startDownload(url: String) {
        Logger.i("开始加载 url " + url)
        // The built request is kept in requestCall so that stopDownload can cancel it.
        requestCall = OkHttpUtils.get().url(url).build()
        requestCall?.execute(object : DownloadCallback() {
            override fun onResponse(response: Boolean?, id: Int) {
                // A finished download cancels the stored call and clears the field.
                stopDownload()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
            }

        })
    }

    override fun startPlayRecord(dto: VideoPlayRecordDTO?, callBack: CommonJsonCallBack?) {
        // Creates the play record through media/save and forwards the raw reply. uploadPlayRecord,
        // by contrast, targets media/update and discards the reply.
        HttpRequest.post("/app-api/app-patient/media/save")
                .upJson(JsonUtils.toJson(dto)).execute(object : MyCommonCallBack<String>() {
                    override fun onSuccess(result: String) {
                        callBack?.onResult(result)
                    }
                })
    }

    override fun release() {
        VideoPlayerManager.getInstance().release()
    }

    fun stopDownload() {
        // Clearing the field after cancelling keeps a later stopDownload from cancelling the same
        // call again.
        if (null != requestCall) {
            requestCall?.cancel()
            requestCall = null
        }
        if (null != proxyCacheServer) {
            proxyCacheServer?.shutdown()
        }
    }

    override fun getPlayPosition(): Long {
        // Returns the player manager's cached resource id as the position.
        return VideoPlayerManager.getInstance().cachePlayResourcesID
    }

    /**
     * The study of the current course video is over: its saved progress is dropped (so no resume
     * is offered for it) and the screens showing study data reload.
     */
    override fun refreshStudyData() {
        // Release comes before the event, so the player has already been released when subscribers
        // receive RefreshDataEvent and reload.
        release()
        EventBusHelper.getInstance().post(RefreshDataEvent())
    }

    override fun init(context: Context?) {
    }


}
