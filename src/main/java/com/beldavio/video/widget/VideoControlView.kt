package com.beldavio.video.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.beldavio.video.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import androidx.annotation.DrawableRes
import unnamed.DateTimeUtils
import unnamed.ImageLoader
import unnamed.SeekConfig

/**
 * The course video player: the standard player with a progress bar (played time, a seek bar, the
 * length) and a full-screen button. Dragging the seek bar is limited by SeekConfig: when seeking
 * is not free the video cannot be moved past the seek limit, the time of the next question.
 */
class VideoControlView : StandardGSYVideoPlayer {

    private lateinit var tvCurrentTime: TextView
    private lateinit var sbProgress: SeekBar
    private lateinit var tvTotalTime: TextView
    lateinit var fullscreenButton: ImageView
        private set

    private var updateStartUIListener: ((Int) -> Unit)? = null
    /**
     * Seeking is free until refreshSeekConfig reads SeekConfig, so call it before the user can
     * drag.
     */
    private var canSeek = true
    /**
     * True between touch-down and release on the seek bar; setProgressAndTime skips its updates
     * meanwhile.
     */
    private var dragging = false

    constructor(context: Context) : super(context) {
        initControls(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initControls(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initControls(context)
    }

    private fun initControls(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.video_layout_video_control, this, true)
        tvCurrentTime = findViewById(R.id.tvCurrentTime)
        sbProgress = findViewById(R.id.sbProgress)
        tvTotalTime = findViewById(R.id.tvTotalTime)
        fullscreenButton = findViewById(R.id.ivFullscreen)
        sbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // The bar runs from 0 to 100. For example, 25 on a 200000 ms video is 50000
                    // ms, shown as 50 s. Only the label follows the drag; the seek waits for
                    // release.
                    tvCurrentTime.text = DateTimeUtils.formatTime((progress.toLong() * duration / 100 / 1000).toInt())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                dragging = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                dragging = false
                // The percent is turned into milliseconds and then limited by seekTarget before
                // seeking.
                seekTo(seekTarget(seekBar.progress.toLong() * duration / 100))
            }
        })
    }

    /** Where a drag to [target] milliseconds lands: there, or at most the seek limit when seeking is not free. */
    private fun seekTarget(target: Long): Long =
        if (canSeek) target else minOf(target, SeekConfig.getInstance().getSeekLimit().toLong())

    /**
     * While dragging, the player's periodic updates are dropped so the thumb and labels stay where
     * the finger put them.
     */
    override fun setProgressAndTime(progress: Int, secProgress: Int, currentTime: Int, totalTime: Int) {
        if (!dragging) {
            sbProgress.progress = progress
            tvCurrentTime.text = DateTimeUtils.formatTime(currentTime / 1000)
            tvTotalTime.text = DateTimeUtils.formatTime(totalTime / 1000)
        }
    }

    override fun setStateAndUi(state: Int) {
        // The base class updates the UI first, so the listener sees the state already applied.
        super.setStateAndUi(state)
        updateStartUIListener?.invoke(state)
    }

    /** Hears every state change of the player. */
    fun setUpdateStartUIListener(listener: ((Int) -> Unit)?) {
        updateStartUIListener = listener
    }

    /** Takes SeekConfig's "seeking is free" again. */
    fun refreshSeekConfig() {
        canSeek = SeekConfig.getInstance().isCanSeek()
    }

    /** Plays the source again from where it was, after a failure. */
    fun replay() {
        // The restart seeks back to the position reached before the failure instead of zero.
        setSeekOnStart(currentPositionWhenPlaying.toLong())
        startPlayLogic()
    }

    fun pausePlay() {
        onVideoPause()
    }

    fun isPaused(): Boolean = currentState == CURRENT_STATE_PAUSE

    /** Moves the video to [position] milliseconds. */
    fun setProgress(position: Int) {
        // Unlike a drag, this seek is not limited by SeekConfig.
        seekTo(position.toLong())
    }

    /** Shows the cover at [url] (the placeholder while it loads or when it fails) while not playing. */
    fun loadThumbnail(url: String?, @DrawableRes placeholder: Int) {
        // A new ImageView each call replaces the earlier thumbnail.
        val cover = ImageView(context)
        cover.scaleType = ImageView.ScaleType.CENTER_CROP
        ImageLoader.loadImageSide(url, cover, placeholder)
        setThumbImageView(cover)
    }

    /** Drops the listeners before the player is released. */
    fun prepareRelease() {
        updateStartUIListener = null
        // Clearing these keeps the bar and the button from calling into this view after release.
        sbProgress.setOnSeekBarChangeListener(null)
        fullscreenButton.setOnClickListener(null)
    }
}
