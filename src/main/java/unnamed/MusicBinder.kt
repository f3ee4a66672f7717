package unnamed

import android.os.Binder
import com.beldavio.mycommon.entity.MindVideoEntity
import com.beldavio.video.service.MusicService

/**
 * What a player screen bound to the music service tells it: the media playing, its state and
 * position, whether the screen went to the background (the notification controls show then), and
 * whom the controls call back.
 */
class MusicBinder(private val service: MusicService) : Binder() {

    fun setCallBack(callBack: MusicCallBack?) {
        service.setCallback(callBack)
    }

    fun setVideoInfo(video: MindVideoEntity) {
        service.loadVideo(video)
    }

    fun updateProgress(playing: Boolean, position: Long) {
        // toInt() keeps the low 32 bits, so a position above Int.MAX_VALUE wraps.
        service.updatePlayerState(playing, position.toInt())
    }

    fun setInBackground(inBackground: Boolean) {
        // Set before refreshPlayback runs, so that call sees the new value.
        service.showNotification = inBackground
        MusicService.refreshPlayback(service)
    }
}
