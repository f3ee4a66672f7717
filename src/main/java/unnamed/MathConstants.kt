@file:kotlin.jvm.JvmMultifileClass
@file:kotlin.jvm.JvmName("MathKt")

package unnamed

/**
 * Base of the natural logarithm.
 */
@SinceKotlin("1.2")
public const val E: Double = 2.718281828459045

/**
 * Ratio of a circle's circumference to its diameter.
 */
@SinceKotlin("1.2")
public const val PI: Double = 3.141592653589793
