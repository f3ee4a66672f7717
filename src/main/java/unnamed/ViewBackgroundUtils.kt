/*
 * Exposes View's background-color and background-resource setters as @JvmStatic functions, so Java
 * callers reach them as static methods.
 */
package unnamed

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * Background setters for views.
 */
object ViewBackgroundUtils {
    @JvmStatic
    fun setBackgroundColor(view: View, @ColorInt color: Int) {
        view.setBackgroundColor(color)
    }

    @JvmStatic
    fun setBackgroundResource(view: View, @DrawableRes id: Int) {
        view.setBackgroundResource(id)
    }
}
