/*
 * No-argument action that returns an Object when invoked.
 */
package unnamed;

/**
 * 无参可执行体，invoke 时执行。
 */
public interface Invokable {
    Object invoke();
}
