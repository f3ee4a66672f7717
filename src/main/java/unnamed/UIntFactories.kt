package unnamed

/**
 * The [UInt] with the same 32 bits as [value].
 */
@PublishedApi
internal fun UInt(value: Int): UInt = value.toULong().toUInt()

/**
 * [value] rounded toward zero into the [UInt] range: NaN gives 0, values outside the range give
 * its nearest end.
 */
@PublishedApi
internal fun doubleToUInt(value: Double): UInt = when {
    value.isNaN() -> 0u
    value <= UInt.MIN_VALUE.toDouble() -> UInt.MIN_VALUE
    // Clamped before converting, since toUInt keeps only the low 32 bits: 5e9 would wrap to
    // 705032704.
    value >= UInt.MAX_VALUE.toDouble() -> UInt.MAX_VALUE
    else -> value.toULong().toUInt()
}
