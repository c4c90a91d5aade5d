package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Factory that creates a component bound to a RefreshLayout and the current Context.
 */
public interface ContextFactory {

    /**
     * Create a component for the given layout and view context.
     */
    @NonNull
    RefreshComponent create(@NonNull Context context, @NonNull RefreshLayout layout);
}
