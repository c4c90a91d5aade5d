package androidx.lifecycle.component;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

/**
 * Stand-in for the activity-proxy library's lifecycle contract (the library is loaded by name and not served): the
 * callbacks a host activity forwards to the proxy it created, with the members the host activities call.
 */
public interface IActivityLifecycle {

    void setActivity(Activity activity);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void finish();

    /** @return true when the proxy handled the back press */
    boolean onBackPressed();

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onWindowFocusChanged(boolean hasFocus);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onNewIntent(Intent intent);

    /** @return the resources the host hands out, given its own */
    Resources getResources(Resources resources);
}
