/*
 * Receives a list of BatchItem objects once they are ready.
 */
package unnamed

interface BatchCallback {
    fun onItemsReady(items: List<BatchItem>)
}
