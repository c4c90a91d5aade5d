/*
 * One launch-page check, given a T next to continue with once it passes.
 */
package unnamed;

/**
 * 启动页检查：检查通过后执行 next
 */
public interface LaunchPageChecker<T> {
    void check(T next);
}
