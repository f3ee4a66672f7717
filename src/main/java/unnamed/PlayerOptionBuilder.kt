package unnamed

import android.view.View
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * The options of one playback, collected and then applied to a player view by [build]: the source
 * and its title, the cover, the playback's tag and list position, whether touches on the video
 * work, where to start and who hears the playback's events.
 */
class PlayerOptionBuilder {
    /**
     * Stays empty until setUrl, and build then hands the player an empty source.
     */
    private var url: String = ""
    private var videoTitle: String = ""
    private var thumbImageView: View? = null
    private var playTag: String = ""
    /**
     * -1 unless setPlayPosition is called.
     */
    private var playPosition: Int = -1
    private var isTouchWiget: Boolean = true
    /**
     * 0 plays from the start.
     */
    private var seekOnStart: Long = 0
    private var videoAllCallBack: VideoAllCallBack? = null

    fun setUrl(url: String): PlayerOptionBuilder = apply { this.url = url }

    fun setVideoTitle(videoTitle: String): PlayerOptionBuilder = apply { this.videoTitle = videoTitle }

    fun setThumbImageView(thumbImageView: View?): PlayerOptionBuilder = apply { this.thumbImageView = thumbImageView }

    fun setPlayTag(playTag: String): PlayerOptionBuilder = apply { this.playTag = playTag }

    fun setPlayPosition(playPosition: Int): PlayerOptionBuilder = apply { this.playPosition = playPosition }

    fun setIsTouchWiget(isTouchWiget: Boolean): PlayerOptionBuilder = apply { this.isTouchWiget = isTouchWiget }

    fun setSeekOnStart(seekOnStart: Long): PlayerOptionBuilder = apply { this.seekOnStart = seekOnStart }

    fun setVideoAllCallBack(videoAllCallBack: VideoAllCallBack?): PlayerOptionBuilder =
        apply { this.videoAllCallBack = videoAllCallBack }

    /**
     * Every stored option is applied, defaults included, before setUp passes the source and title.
     * One builder can be applied to several players.
     */
    fun build(player: StandardGSYVideoPlayer) {
        player.setThumbImageView(thumbImageView)
        player.setPlayTag(playTag)
        player.setPlayPosition(playPosition)
        player.setIsTouchWiget(isTouchWiget)
        player.setSeekOnStart(seekOnStart)
        player.setVideoAllCallBack(videoAllCallBack)
        // true is setUp's cache flag, so playback is cached while it plays.
        player.setUp(url, true, videoTitle)
    }
}
