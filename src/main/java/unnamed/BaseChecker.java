/*
 * Chain of responsibility for launch parameters: each checker tries handle, and if that fails it
 * passes the same context and parameters to the checker linked by setNext.
 */
package unnamed;

import android.content.Context;

/**
 * 启动命令处理链的一环：能处理就处理，否则交给下一环
 */
public abstract class BaseChecker {

    private BaseChecker next;

    public void setNext(BaseChecker next) {
        this.next = next;
    }

    /**
     * 沿处理链处理启动命令
     *
     * @return 是否有一环处理了它
     */
    public boolean doLaunch(Context context, String launchParams) {
        if (handle(context, launchParams)) {
            return true;
        }
        // Stops at the first checker whose handle returns true. Reaching the end of the chain
        // returns false.
        return next != null && next.doLaunch(context, launchParams);
    }

    /**
     * @return 是否处理了该启动命令
     */
    public abstract boolean handle(Context context, String launchParams);
}
