/*
 * Generic single-argument function: invoke takes a P and returns an R.
 */
package unnamed;

/**
 * 单参回调：invoke 时把结果交给回调方。
 */
public interface Callback<P, R> {
    R invoke(P value);
}
