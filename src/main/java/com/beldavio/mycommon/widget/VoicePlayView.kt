/*
 * A rounded linear layout that shows one of three voice playback states: loading, playing or
 * stopped. initView inflates the layout into this view and caches a static icon, two Lottie
 * animations and a status label. Each state method then sets the visibility of all four children
 * through ViewUtils, starts or cancels the animations, and sets the label text. Because every
 * method sets all four children, callers can switch between states in any order.
 */
package com.beldavio.mycommon.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.beldavio.common.views.ResizableImageView
import com.beldavio.common.views.click.CRoundLinearLayout
import com.beldavio.mycommon.R
import unnamed.ViewUtils

class VoicePlayView : CRoundLinearLayout {
    /**
     * These fields are nullable and read with ?., so if the layout lacks an id, that child is
     * skipped rather than causing a throw.
     */
    private var ivVoice: ResizableImageView? = null

    private var lavVoiceLoading: LottieAnimationView? = null
    private var lavVoicePlaying: LottieAnimationView? = null

    private var tvPlayStatus: TextView? =  null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        // Inflating with this as the root attaches the layout's children directly to this view.
        val view = LayoutInflater.from(context).inflate(R.layout.mycommon_view_voice_play, this)
        ivVoice = view.findViewById(R.id.ivVoice)
        lavVoiceLoading = view.findViewById(R.id.lavVoiceLoading)
        lavVoicePlaying = view.findViewById(R.id.lavVoicePlaying)
        tvPlayStatus = view.findViewById(R.id.tvPlayStatus)
    }

    /**
     * 正在加载中...
     */
    fun loadingVoice() {
        ivVoice?.let { ViewUtils.hide(it) }
        lavVoiceLoading?.let { ViewUtils.show(it) }
        lavVoiceLoading?.playAnimation()
        lavVoicePlaying?.let { ViewUtils.hide(it) }
        // The animation that is not shown is cancelled, so it does not keep running while hidden.
        lavVoicePlaying?.cancelAnimation()
        tvPlayStatus?.let { ViewUtils.show(it) }
        tvPlayStatus?.text = context.getString(R.string.mycommon_voice_play_loading)
    }

    /**
     * 正在播放...
     */
    fun playingVoice() {
        ivVoice?.let { ViewUtils.hide(it) }
        lavVoiceLoading?.let { ViewUtils.hide(it) }
        lavVoiceLoading?.cancelAnimation()
        lavVoicePlaying?.let { ViewUtils.show(it) }
        lavVoicePlaying?.playAnimation()
        tvPlayStatus?.let { ViewUtils.hide(it) }
        // In the playing state the label is hidden, but its text is still replaced.
        tvPlayStatus?.text = context.getString(R.string.mycommon_voice_playing)
    }

    /**
     * 停止播放...
     */
    fun stopVoice() {
        // In the stopped state only the static icon and the playback label are shown, and both
        // animations are cancelled.
        ivVoice?.let { ViewUtils.show(it) }
        lavVoiceLoading?.let { ViewUtils.hide(it) }
        lavVoiceLoading?.cancelAnimation()
        lavVoicePlaying?.let { ViewUtils.hide(it) }
        lavVoicePlaying?.cancelAnimation()
        tvPlayStatus?.let { ViewUtils.show(it) }
        tvPlayStatus?.text = context.getString(R.string.mycommon_voice_playback)
    }
}
