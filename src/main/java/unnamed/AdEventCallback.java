/*
 * Receives a report string for ad show, click, close and eCPM events.
 */
package unnamed;

public interface AdEventCallback {
    
    void onAdShown(String report);
    
    void onAdClicked(String report);
    
    void onAdClosed(String report);
    
    void onEcpmReported(String report, double ecpm);
}
