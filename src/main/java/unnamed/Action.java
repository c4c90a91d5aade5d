package unnamed;

/**
 * 无参回调：调用方以 lambda 形式传入，invoke 时执行并返回结果（Kotlin 侧用 Action&lt;Unit&gt;）。
 */
public interface Action<R> {
    R invoke();
}
