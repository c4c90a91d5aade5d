/*
 * Immutable event pairing an integer what code with a string payload.
 */
package unnamed;

/**
 * 用户标识变化事件
 */
public class UserIdChangeEvent {

    private final int what;
    private final String data;

    public UserIdChangeEvent(int what, String data) {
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
