/*
 * Plays asset sounds one at a time through a shared instance. Each play() first releases whatever
 * player is still held, and a sound that ends releases its own player.
 */
package unnamed

import android.media.MediaPlayer
import com.beldavio.base.base.BaseApplication
import com.orhanobut.logger.Logger
import java.io.IOException

/**
 * Plays a short sound from the app's assets (one at a time).
 */
class SoundPlayer private constructor() {
    private var player: MediaPlayer? = null

    fun play(assetName: String) {
        // Stopping first cuts off a sound that is still playing and frees its MediaPlayer.
        stop()
        try {
            BaseApplication.getInstance().assets.openFd(assetName).use { fd ->
                val mediaPlayer = MediaPlayer()
                mediaPlayer.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                mediaPlayer.setOnCompletionListener { stop() }
                mediaPlayer.prepare()
                mediaPlayer.start()
                player = mediaPlayer
            }
        } catch (e: IOException) {
            // A missing or unreadable asset is only logged, and no sound plays.
            Logger.e("sound $assetName not played: $e")
        }
    }

    private fun stop() {
        player?.release()
        player = null
    }

    companion object {
        private val instance = SoundPlayer()

        @JvmStatic
        fun getInstance(): SoundPlayer = instance
    }
}
