package unnamed

/**
 * What the media controls of the music service ask the player screen to do.
 */
interface MusicCallBack {
    /**
     * Called by the service's media controls; the screen does the playing.
     */
    fun playOrPause()
    fun next()
    fun previous()
}
