/*
 * Supplies four config keys, each picked from one of two encoded strings by the current bucket and
 * then passed through StringDecoder.decode.
 */
package unnamed

import com.quavafen.stepaward.base.utils.BucketUtils
import com.obraren.step_obraren.StringDecoder

object ConfigKeys {

    @JvmStatic
    fun primaryKey(): String {
        // The bucket is checked on every call and not cached, so a bucket change shows up on the
        // next call; the other three methods follow the same pattern.
        val encoded = if (BucketUtils.isSecondaryBucket()) {
            "FAEHDQM="
        } else {
            "FQEHDQM="
        }
        return StringDecoder.decode(encoded)
    }

    @JvmStatic
    fun secondaryKey(): String {
        val encoded = if (BucketUtils.isSecondaryBucket()) {
            "FAEHDQA="
        } else {
            "FQEHDQA="
        }
        return StringDecoder.decode(encoded)
    }

    @JvmStatic
    fun tertiaryKey(): String {
        val encoded = if (BucketUtils.isSecondaryBucket()) {
            "FAEHDQI="
        } else {
            "FQEHDQI="
        }
        return StringDecoder.decode(encoded)
    }

    @JvmStatic
    fun quaternaryKey(): String {
        val encoded = if (BucketUtils.isSecondaryBucket()) {
            "FAEHDQE="
        } else {
            "FQEHDQE="
        }
        return StringDecoder.decode(encoded)
    }
}
