package unnamed

import android.graphics.Typeface

/**
 * The app's typefaces: the text face, and the bold and regular faces a selected and an unselected
 * label switch between.
 */
object FontManager {
    fun getTypeface(): Typeface = Typeface.DEFAULT

    fun bold(): Typeface = Typeface.DEFAULT_BOLD

    /**
     * The same face as getTypeface; only bold differs.
     */
    fun regular(): Typeface = Typeface.DEFAULT
}
