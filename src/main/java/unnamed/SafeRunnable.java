package unnamed;

/**
 * 包装一个 Runnable：只执行一次，执行后释放引用；
 * 执行中的异常被吞掉，除 NoClassDefFoundError 外打印堆栈。
 */
public class SafeRunnable implements Runnable {
    private Runnable task;
    public long delayMillis;

    public SafeRunnable(Runnable task, long delayMillis) {
        this.task = task;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        try {
            if (task != null) {
                task.run();
                task = null;
            }
        } catch (Throwable e) {
            if (!(e instanceof NoClassDefFoundError))
                e.printStackTrace();
        }
    }
}
