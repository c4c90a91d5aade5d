/*
 * Immutable event carrying a single integer report-state code.
 */
package unnamed;

/**
 * 神策事件上报状态：1 开始上报，2 成功，3 失败
 */
public class SensorsEvent {

    private final int what;

    public SensorsEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
