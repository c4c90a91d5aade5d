/*
 * Immutable event carrying a what code and a string payload.
 */
package unnamed;

/**
 * 网页容器通知事件：data 为目标网页接口的唯一标识
 */
public class WebNotifyEvent {

    private final int what;
    private final String data;

    public WebNotifyEvent(int what, String data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public String getData() {
        return data;
    }
}
