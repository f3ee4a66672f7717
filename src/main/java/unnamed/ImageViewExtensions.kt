package unnamed

import android.graphics.drawable.Animatable
import android.widget.ImageView

/**
 * Plays the image's own animation (an animated drawable such as a frame animation or a GIF);
 * a still image stays as it is.
 */
fun ImageView.playAnim() {
    (drawable as? Animatable)?.start()
}
