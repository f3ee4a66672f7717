package unnamed

import android.text.InputFilter
import android.text.Spanned

/**
 * Caps a field at [max] characters: input beyond the limit is cut off.
 */
class LengthInputFilter(private val max: Int) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val room = max - (dest.length - (dend - dstart))
        return when {
            room <= 0 -> ""
            room >= end - start -> null
            else -> source.subSequence(start, start + room)
        }
    }
}
