/*
 * Extends TypeProvider with getType2, which returns an o000OoOO.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.o000OoOO

interface TypeProvider2 : TypeProvider {
    fun getType2(): o000OoOO
}
