/*
 * Holds a version as a list of numbers and reads one from a stream that holds an int count
 * followed by that many ints, each read big-endian by DataInputStream.
 */
package unnamed

import java.io.DataInputStream
import java.io.InputStream

class Version(vararg numbers: Int) : VersionBase(
    *numbers
) {
    override fun isAtLeast_1_0_7(): Boolean = isCompatibleTo(VERSION_1_0_7)

    companion object VersionReader {
        @JvmField
        val VERSION_1_0_7: Version = Version(1, 0, 7)

        @JvmField
        val EMPTY: Version = Version()

        fun readVersion(stream: InputStream): Version {
            val dis = DataInputStream(stream)

            val versionCount: Int = dis.readInt()

            // For a count of 3 followed by 1, 0 and 7, this reads three ints and yields Version(1,
            // 0, 7).
            val versions: IntArray = ClosedIntRange(1, versionCount).map { dis.readInt() }.toIntArray()

            return Version(*versions)
        }
    }
}
