/*
 * Implements the VideoPlayingManger progress callback with an empty onProgress that ignores every
 * position.
 */
package com.beldavio.video.ui

import com.beldavio.video.utils.VideoPlayingManger

class VideoProgressListener : VideoPlayingManger.VideoProgresslistener {
    override fun onProgress(currentPosition: Int) {
    }

  }
