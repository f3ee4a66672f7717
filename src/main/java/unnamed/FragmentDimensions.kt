/*
 * Gives fragments shortcuts for dimension and unit conversions. Each one forwards to the extension
 * of the same name on the host activity.
 */
package unnamed

import androidx.fragment.app.Fragment

/**
 * requireActivity throws IllegalStateException when the fragment is not attached, so none of these
 * may run before attach or after detach.
 */
inline fun Fragment.getDimensionPixelSize(resource: Int): Int {
    return requireActivity().getDimensionPixelSize(resource)
}

inline fun Fragment.dpToPixelsFloat(value: Float): Int {
    return requireActivity().dpToPixelsFloat(value)
}

inline fun Fragment.dpToPixels(value: Int): Int {
    return requireActivity().dpToPixels(value)
}

inline fun Fragment.pixelsToDp(px: Int): Float {
    return requireActivity().pixelsToDp(px)
}

inline fun Fragment.getDimension(px: Int): Float {
    return requireActivity().getDimension(px)
}

inline fun Fragment.spToPixels(value: Float): Int {
    return requireActivity().spToPixels(value)
}

inline fun Fragment.pixelsToSp(value: Int): Int {
    return requireActivity().pixelsToSp(value)
}
