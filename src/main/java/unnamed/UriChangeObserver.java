/*
 * Receives content change notifications on the given Handler and forwards each one that carries a
 * non-null uri to a single settable listener.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

/**
 * 内容变化监听器，将变化转发给设置的监听者
 */
public class UriChangeObserver extends ContentObserver {

    interface ChangeListener {
        void onChanged(boolean selfChange, Uri uri);
    }

    /**
     * Null until setListener is called, so changes that arrive before then are dropped.
     */
    private ChangeListener listener;

    public UriChangeObserver(Handler handler) {
        super(handler);
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) System.out.println("i am a java");
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // Changes reported without a uri are not forwarded, and each forwarded change keeps the
        // selfChange flag as it was received.
        if (listener != null && uri != null) {
            listener.onChanged(selfChange,uri);
        }
        int a = 0;
        while (a < 10) {

            a++;
        }
    }
}
