/*
 * Single-method callback that receives a non-null RefreshLayout through onComplete.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface Listener2 {

    void onComplete(@NonNull RefreshLayout refreshLayout);

}
