/*
 * Three-argument function type that lambdas convert to, called with ordinary call syntax.
 */
package unnamed

fun interface TriFunction<P1, P2, P3, R> : kotlin.Function<R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
