/*
 * Applies one setup per setUp call to the given player, through the builder passed to the
 * constructor, and finishes with build. Player events go first to the caller's GSYSampleCallBack.
 * Prepared, completed and error events then also reach the OnPlayListener, while an abnormal end
 * reaches only the GSYSampleCallBack. The full-screen button only reports the request, and a
 * screen that agrees calls startFullScreen itself.
 */
package com.beldavio.video.utils

import android.text.TextUtils
import android.widget.ImageView
import com.beldavio.video.widget.VideoControlView
import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import unnamed.PlayerOptionBuilder

/**
 * Sets a VideoControlView up for one video and turns its events into the screen's OnPlayListener:
 * prepared, failed, ended, and the full-screen button asking to enter or leave full screen (the
 * screen decides whether it may).
 */
class VideoPlayingManger(private val optionBuilder: PlayerOptionBuilder) {

    interface OnPlayListener {
        fun onPrepared()
        fun onPlayError()
        fun onExitFullScreen()
        fun playNext()
        fun onAutoComplete()
        fun onEnterFullScreen()
    }

    interface VideoProgresslistener {
        fun onProgress(currentPosition: Int)
    }

    /**
     * [callBack] hears the player's events too, before [listener]; [canTouch] says whether touches
     * on the video work; playback starts at [seekOnStart] milliseconds.
     */
    fun setUp(
        player: VideoControlView,
        url: String,
        imageUrl: String,
        title: String,
        playPosition: Int,
        playTag: String,
        listener: OnPlayListener,
        callBack: GSYSampleCallBack,
        canTouch: Boolean,
        seekOnStart: Long
    ) {
        // With an empty or null imageUrl no cover view is made, and null is passed as the
        // thumbnail.
        var cover: ImageView? = null
        if (!TextUtils.isEmpty(imageUrl)) {
            cover = ImageView(player.context)
            cover.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(cover).load(imageUrl).into(cover)
        }
        // This builder instance is shared by every setUp call. build applies these options and the
        // callback below to the player.
        optionBuilder
            .setUrl(url)
            .setVideoTitle(title)
            .setThumbImageView(cover)
            .setPlayPosition(playPosition)
            .setPlayTag(playTag)
            .setIsTouchWiget(canTouch)
            .setSeekOnStart(seekOnStart)
            .setVideoAllCallBack(object : VideoAllCallBack {
                override fun onPrepared(url: String?, vararg objects: Any?) {
                    callBack.onPrepared(url, *objects)
                    listener.onPrepared()
                }

                override fun onAutoComplete(url: String?, vararg objects: Any?) {
                    callBack.onAutoComplete(url, *objects)
                    listener.onAutoComplete()
                }

                override fun onPlayError(url: String?, vararg objects: Any?) {
                    callBack.onPlayError(url, *objects)
                    listener.onPlayError()
                }

                override fun onPlayEndAbnormal(url: String?, vararg objects: Any?) {
                    callBack.onPlayEndAbnormal(url, *objects)
                }
            })
            .build(player)
        // Set after build, and the player's full-screen state is read at click time. The click
        // itself neither enters nor leaves full screen.
        player.fullscreenButton.setOnClickListener {
            if (player.isIfCurrentIsFullscreen) {
                listener.onExitFullScreen()
            } else {
                listener.onEnterFullScreen()
            }
        }
    }

    /**
     * Opens the player in a full-screen window, with both the action-bar and status-bar flags of
     * startWindowFullscreen set to true.
     */
    fun startFullScreen(player: VideoControlView) {
        player.startWindowFullscreen(player.context, true, true)
    }
}
