/*
 * ContentObserver on external video media that records the latest changed Uri and the time of the
 * change. Callbacks run on the main thread through the Handler built in the constructor.
 */
package unnamed;

import android.app.Application;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * 监听系统相册中视频的新增（如录屏），记录最近一次变化
 */
public class VideoMediaObserver extends ContentObserver {

    private volatile Uri lastChangedUri;
    private volatile long lastChangedTime;

    public VideoMediaObserver() {
        super(new Handler(Looper.getMainLooper()));
    }

    public void registerObserver(Application application) {
        try {
            // With notifyForDescendants set to true, changes to individual video rows also arrive.
            // A SecurityException is caught, so a failed registration does not reach the caller
            // and no changes are recorded.
            application.getContentResolver().registerContentObserver(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // Fields are volatile, so threads other than the main thread read the latest values.
        lastChangedUri = uri;
        lastChangedTime = System.currentTimeMillis();
    }
}
