/*
 * Generic callback that takes no arguments and returns a value of type T.
 */
package unnamed;

/**
 * 无参数、有返回值的动作
 */
public interface Action<T> {
    T invoke();
}
