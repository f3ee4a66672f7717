package unnamed

/**
 * Converts this [Byte] value to [UInt].
 *
 * The resulting value is the same as converting this [Byte] to [Int] and then the [Int] to [UInt].
 */
@SinceKotlin("1.5")
@Suppress("NOTHING_TO_INLINE")
public inline fun Byte.toUInt(): UInt = UInt(this.toInt())

/**
 * Converts this [Double] value to [UInt].
 */
@SinceKotlin("1.5")
@Suppress("NOTHING_TO_INLINE")
public inline fun Double.toUInt(): UInt = doubleToUInt(this)

/**
 * Converts this [Float] value to [UInt] by way of [Double].
 */
@SinceKotlin("1.5")
@Suppress("NOTHING_TO_INLINE")
public inline fun Float.toUInt(): UInt = doubleToUInt(this.toDouble())

/**
 * Converts this [Int] value to [UInt].
 *
 * The resulting value has the same binary representation as this [Int] value.
 */
@SinceKotlin("1.5")
@Suppress("NOTHING_TO_INLINE")
public inline fun Int.toUInt(): UInt = UInt(this)

/**
 * Converts this [Long] value to [UInt].
 *
 * The resulting value keeps the lower 32 bits of this [Long] value.
 */
@SinceKotlin("1.5")
@Suppress("NOTHING_TO_INLINE")
public inline fun Long.toUInt(): UInt = UInt(this.toInt())

/**
 * Converts this [Short] value to [UInt].
 *
 * The resulting value is the same as converting this [Short] to [Int] and then the [Int] to [UInt].
 */
@SinceKotlin("1.5")
@Suppress("NOTHING_TO_INLINE")
public inline fun Short.toUInt(): UInt = UInt(this.toInt())
