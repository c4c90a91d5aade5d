/*
 * Open subclass of LegacyBase that adds nothing, so it can be extended further.
 */
package unnamed

open class FallbackHelper : LegacyBase()
