/*
 * Holds strings decoded once when the companion initializes; `label` is readable everywhere but
 * reassignable only inside the companion.
 */
package unnamed

import com.obraren.step_obraren.StringDecoder

interface StringConstants {
    companion object {
        val FIRST_VALUE: String = StringDecoder.decode("")
        val SECOND_VALUE: String = StringDecoder.decode("")
        val THIRD_VALUE: String = StringDecoder.decode("")

        var label: String = StringDecoder.decode("")
            private set
    }
}
