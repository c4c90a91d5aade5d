/*
 * Downloads an upgrade package over HTTP on one background thread, shows its progress as a
 * notification, reads version code and package name from package files, and hands a file to the
 * system installer. Every member is static and reads appContext, so init must run once before
 * anything else. In a typical flow, download reports to a DownloadListener on the main thread.
 * onProgress can feed updateProgress, and the file from onSuccess can be checked with
 * getApkVersionCode or getApkPackageName before installApk.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 升级安装包的下载、校验与安装
 */
public final class ApkHelper {

    private static final String CHANNEL_ID = "app_upgrade";
    private static final int NOTIFICATION_ID = 2001;
    /**
     * One worker thread runs downloads one after another in call order, so two downloads never
     * write the shared upgrade.apk at once.
     */
    private static final ExecutorService DOWNLOADER = Executors.newSingleThreadExecutor();
    /**
     * Every listener call is posted through this main-looper handler.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Context appContext;

    private ApkHelper() {
    }

    public static void init(Context context) {
        // Stores the application context, so an Activity passed in is not held by this static
        // field.
        appContext = context.getApplicationContext();
    }

    /**
     * @return 当前应用的版本号
     */
    public static int getAppVersionCode() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // Any failure, including appContext still being null before init, gives -1.
            return -1;
        }
    }

    /**
     * @return 安装包的版本号，读不出时为 -1
     */
    public static int getApkVersionCode(String apkPath) {
        // getPackageArchiveInfo returns null when it cannot parse the file, which becomes -1 here.
        // A null appContext is not caught.
        PackageInfo info = appContext.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? -1 : info.versionCode;
    }

    /**
     * @return 安装包的包名，读不出时为 null
     */
    public static String getApkPackageName(String apkPath) {
        PackageInfo info = appContext.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.packageName;
    }

    /**
     * 后台下载安装包到缓存目录，回调在主线程
     */
    public static void download(String url, DownloadListener listener) {
        DOWNLOADER.execute(() -> {
            // The file name never changes, so each download overwrites the previous file. It goes
            // in the external cache dir, or in the internal one when there is none.
            File file = new File(appContext.getExternalCacheDir() != null ? appContext.getExternalCacheDir() : appContext.getCacheDir(),
                    "upgrade.apk");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                long total = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastProgress = -1;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // This is a whole percent: 500000 of 1000000 bytes gives 50. When the
                        // length is unknown (-1), it stays 0.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // A call is posted only when the whole percent changes, so at most about
                        // 101 progress calls reach the main thread however small the reads are.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            MAIN.post(() -> listener.onProgress(progress));
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                // This runs after try-with-resources has closed the output stream, so the file is
                // fully written when the listener sees it.
                MAIN.post(() -> listener.onSuccess(file));
            } catch (Exception e) {
                // Any I/O or HTTP error ends here, such as getInputStream failing on an error
                // status. A partly written file may remain.
                MAIN.post(() -> listener.onFailure(e));
            }
        });
    }

    /**
     * 在通知栏显示下载进度，完成后移除
     */
    public static void updateProgress(int progress) {
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // A value of 100 or more removes the notification instead of showing a full bar.
        if (progress >= 100) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a channel is required before notify. Repeating the call with the same id
            // does not create a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
        }
        // The same id is used every time, so each call replaces the previous bar, and
        // setOnlyAlertOnce keeps updates from alerting again.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setProgress(100, progress, false)
                .setOnlyAlertOnce(true)
                .build());
    }

    /**
     * 打开系统安装界面
     *
     * @return 是否打开成功
     */
    public static boolean installApk(File apk) {
        try {
            // The authority must match a FileProvider declared for this package whose paths cover
            // the directory download writes to. Otherwise getUriForFile throws and the method
            // returns false.
            Uri uri = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".upgrade.fileprovider", apk);
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            appContext.startActivity(intent);
            // True only means the installer screen was started, not that installation finished.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * All three methods run on the main thread. For each download, progress values from 0 to 100
     * come first, then either onSuccess or onFailure.
     */
    public interface DownloadListener {

        void onFailure(Throwable error);

        void onSuccess(File file);

        void onProgress(int progress);
    }
}
