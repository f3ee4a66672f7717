package unnamed

import android.text.InputFilter
import android.text.Spanned
import com.beldavio.base.base.BaseApplication
import com.beldavio.common.utils.ToastUtil

/**
 * Caps a field at [max] characters: input beyond the limit is cut off, and [overLimitToast], when
 * given, is shown as a toast.
 */
class LengthInputFilter(private val max: Int, private val overLimitToast: String? = null) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // The room left after the replaced part: max 10, a field of 8 chars and 2 of them replaced
        // give 10 - 6 = 4.
        val room = max - (dest.length - (dend - dstart))
        if (room >= end - start) {
            return null
        }
        ToastUtil.show(BaseApplication.getContext(), overLimitToast)
        // Keeps only what fits: with room 4, a 5-char paste keeps its first 4 chars.
        return if (room <= 0) "" else source.subSequence(start, start + room)
    }
}
