/*
 * Callback receiving one reported event with its scene ad id, class name and error flag.
 */
package unnamed;

public interface ReportCallback {
    void onReport(String eventType, String sceneAdId, String className, boolean errorEvent);
}
