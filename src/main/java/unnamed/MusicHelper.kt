package unnamed

import android.app.Service

/**
 * Helper the music service creates for itself when it starts.
 */
class MusicHelper(val service: Service)
