/*
 * Stand-in for the device-check risk library (not served): keeps the product id it is started with.
 */
package risk.device.check.impl;

public class ProgressWebChromeClient {

    public static final ProgressWebChromeClient instance = new ProgressWebChromeClient();

    private String prdid;
    private boolean supportGroupPackages;

    public void init(String prdid, boolean supportGroupPackages) {
        this.prdid = prdid;
        this.supportGroupPackages = supportGroupPackages;
    }
}
