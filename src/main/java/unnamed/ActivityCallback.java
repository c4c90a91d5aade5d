/*
 * Declares a generic handler taking an Activity and a typed ResultCallback4.
 */
package unnamed;

import android.app.Activity;

public interface ActivityCallback<T> {

    void handle(Activity result, ResultCallback4<T> callback);
}
