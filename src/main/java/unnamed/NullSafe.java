/*
 * Wraps a value that may be null. ifPresent runs the action only for a non-null value, and orElse
 * returns the value or a fallback.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * 可能为空的值：非空时才执行动作，为空时取默认值
 */
public final class NullSafe<T> {

    @Nullable
    private final T value;

    private NullSafe(@Nullable T value) {
        this.value = value;
    }

    public static <T> NullSafe<T> of(@Nullable T value) {
        return new NullSafe<>(value);
    }

    public void ifPresent(Consumer<T> action) {
        if (value != null) {
            action.accept(value);
        }
    }

    /**
     * Gives other only when the value is null, so orElse(null) can still return null.
     */
    public T orElse(T other) {
        return value != null ? value : other;
    }

    public interface Consumer<T> {
        void accept(T value);
    }
}
