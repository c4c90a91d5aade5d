/*
 * Immutable event carrying a what code and a NamedValue payload.
 */
package unnamed;

/**
 * 发给网页的消息事件
 */
public class WebMessageEvent {

    private final int what;
    private final NamedValue data;

    public WebMessageEvent(int what, NamedValue data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public NamedValue getData() {
        return data;
    }
}
