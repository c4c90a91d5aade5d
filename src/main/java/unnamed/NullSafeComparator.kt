/*
 * Compares two nullable values, ordering null before any non-null value; compareNullable(null, 3)
 * gives -1.
 */
package unnamed

object NullSafeComparator {

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
        if (a === b) return 0
        if (a == null) return -1
        if (b == null) return 1
        return (a as Comparable<Any>).compareTo(b)
    }
}
