/*
 * Creates a non-null CameraController for a context and refresh layout.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ControllerFactory {
    @NonNull
    CameraController createController(@NonNull Context context, @NonNull RefreshLayout refreshLayout);
}
