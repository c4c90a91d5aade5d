/*
 * Runs a Runnable and turns any Exception into a false result. An Error is not caught and still
 * propagates.
 */
package unnamed;

/**
 * 执行一段可能出错的代码
 */
public final class SafeRunner {

    private SafeRunner() {
    }

    /**
     * @return 是否正常执行完
     */
    public static boolean tryRun(Runnable runnable) {
        try {
            runnable.run();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
