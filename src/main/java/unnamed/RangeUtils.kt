/*
 * Integer range, clamping and min/max helpers, exposed as static methods for Java callers.
 */
package unnamed

object RangeUtils : RangeBase() {

    @JvmStatic
    fun intDownTo(minValue: Int, maxValue: Int): IntStepProgression {
        // Int 的倒序区间：step = -1
        return IntStepProgression.Companion.fromClosedRange(minValue, maxValue, -1)
    }

    @JvmStatic
    fun intUntil(minValue: Int, maxValue: Int): ClosedIntRange {
        // At Int.MIN_VALUE, maxValue - 1 would wrap to Int.MAX_VALUE, so that case returns an
        // empty range; otherwise intUntil(0, 5) gives bounds 0 and 4.
        return if (maxValue <= Int.MIN_VALUE) {
            ClosedIntRange.Companion.empty()
        } else {
            ClosedIntRange(minValue, maxValue - 1)
        }
    }

    @JvmStatic
    fun coerceInRange(value: Int, minValue: Int, maxValue: Int): Int {
        // coerceInRange(15, 0, 10) returns 10 and coerceInRange(-3, 0, 10) returns 0, while a
        // minimum above the maximum throws.
        if (minValue > maxValue) {
            throw IllegalArgumentException(
                "Cannot coerce value to an empty range: maximum $maxValue is less than minimum $minValue."
            )
        }
        return when {
            value < minValue -> minValue
            value > maxValue -> maxValue
            else -> value
        }
    }

    /**
     * When the two inputs are equal, each of these four helpers returns a.
     */
    @JvmStatic
    fun maxLong(a: Long, b: Long): Long = if (a < b) b else a
    @JvmStatic
    fun minInt(a: Int, b: Int): Int = if (a > b) b else a
    @JvmStatic
    fun maxInt(a: Int, b: Int): Int = if (a < b) b else a
    @JvmStatic
    fun minLong(a: Long, b: Long): Long = if (a > b) b else a
}
