/*
 * Converts between dp, sp and pixels with the context's display metrics and reads dimension
 * resources; every conversion that ends in Int truncates toward zero.
 */
package unnamed

import android.content.Context
import android.util.TypedValue

/**
 * Dimension conversions on a context's display metrics and resources.
 */
fun Context.getDimensionPixelSize(resource: Int): Int = resources.getDimensionPixelSize(resource)

/**
 * At density 2, 1.5dp gives 3 pixels but 0.4dp gives 0, since toInt drops the fraction.
 */
fun Context.dpToPixelsFloat(value: Float): Int = (value * resources.displayMetrics.density).toInt()

fun Context.dpToPixels(value: Int): Int = dpToPixelsFloat(value.toFloat())

fun Context.pixelsToDp(px: Int): Float = px.toFloat() / resources.displayMetrics.density

/**
 * The argument is a dimension resource id; the result is its pixel size, unrounded.
 */
fun Context.getDimension(px: Int): Float = resources.getDimension(px)

fun Context.spToPixels(value: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.displayMetrics).toInt()

/**
 * Divides by the pixel size of one sp: at scale 3, 31px gives 10.
 */
fun Context.pixelsToSp(value: Int): Int =
    (value / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1f, resources.displayMetrics)).toInt()
