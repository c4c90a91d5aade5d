/*
 * Downloads files through the system DownloadManager and follows each one until it completes and,
 * optionally, until its package is installed. startDownload enqueues the request on a background
 * thread and records the package name in three shared collections: download id to name, names
 * still downloading, and names to launch after install. One receiver handles a finished download
 * by resolving the file path, opening the installer and removing the name from the pending list.
 * Another receiver reads a package name from the intent data and launches that app when the name
 * was marked for auto-install. Once both lists are empty, the helper unregisters its receivers and
 * clears the singleton, so the next getInstance builds a fresh helper.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.base.common.BaseConstants;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.utils.device.Machine;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadHelper {

    /**
     * Declared volatile for the double-checked lock in getInstance. release sets it back to null.
     */
    private volatile static DownloadHelper instance;
    /**
     * Holds the application context rather than the caller's context, so the long-lived singleton
     * and its receivers do not keep an Activity alive.
     */
    private Context appContext;
    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver downloadReceiver;
    private DownloadManager downloadManager;
    /**
     * Package names to launch once installed. Filled only when autoInstall was requested.
     */
    private List<String> installNames;
    /**
     * Package names whose downloads have been enqueued but have not yet completed.
     */
    private List<String> pendingNames;
    /**
     * Maps a DownloadManager id to the package name given for it, because the completion broadcast
     * carries only the id.
     */
    private ConcurrentHashMap<Long, String> downloadNames;

    private DownloadHelper(Context context) {
        this.appContext = context.getApplicationContext();
        // Synchronized and concurrent collections are used because the download thread writes them
        // and the receivers read and remove from them on the main thread.
        pendingNames = Collections.synchronizedList(new ArrayList<>());
        installNames = Collections.synchronizedList(new ArrayList<>());
        downloadNames = new ConcurrentHashMap<>();
        // Both receivers are registered as soon as the helper is built, before any download is
        // enqueued.
        registerReceivers();
    }

    private void registerReceivers() {
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();
                if (action.equals(StringDecoder.decode(""))) {
                    String packageName = intent.getData().getSchemeSpecificPart();
                    // Only names queued with autoInstall trigger a launch; broadcasts for any
                    // other package are ignored.
                    if (installNames.contains(packageName)) {
                        AppUtils.launchApp(context, packageName);
                        installNames.remove(packageName);
                        // The lists are checked after the removal, so the last awaited install can
                        // release the helper.
                        releaseIfIdle();
                    }
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addDataScheme(StringDecoder.decode(""));
        appContext.registerReceiver(packageReceiver, intentFilter);
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();
                if (action.equals(StringDecoder.decode(""))) {
                    // -1 is used when the id extra is missing. A lookup that finds no row leaves
                    // path null.
                    long id = intent.getLongExtra(StringDecoder.decode(""), -1L);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(id);
                    Cursor cursor = null;
                    String path = null;
                    try {
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            // Above Android M, the column is read as a URI string and its path is
                            // taken. On M and below, the column value is used directly as a file
                            // path.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                String uriString = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                                if (uriString != null) {
                                    path = Uri.parse(uriString).getPath();
                                }
                            } else {
                                path = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                    // When no path was found, the installer is skipped, but the name is still
                    // cleared from the pending list below.
                    if (path != null) {
                        AppUtils.gotoInstall(appContext, new File(path));
                    }
                    // If the download was enqueued without a package name, get returns null and
                    // removing null from the list changes nothing.
                    String apkName = downloadNames.get(id);
                    pendingNames.remove(apkName);
                    releaseIfIdle();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        };
        appContext.registerReceiver(downloadReceiver, new IntentFilter(StringDecoder.decode("")));
    }

    /**
     * Unregistering a receiver that is not registered throws, so this must run at most once per
     * instance. Clearing instance makes the next getInstance register new receivers.
     */
    private void release() {
        appContext.unregisterReceiver(packageReceiver);
        appContext.unregisterReceiver(downloadReceiver);
        pendingNames.clear();
        installNames.clear();
        downloadNames.clear();
        instance = null;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper(context);
                }
            }
            String brand = Build.BRAND;
            if (brand.equals("noah")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        }
        String brand = Build.BRAND;
        if (brand.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return instance;
    }

    /**
     * Returns at once. The enqueue and its id bookkeeping happen later on a new thread, and a
     * failure surfaces only as a toast.
     */
    public void startDownload(final String name, final String url, final String packageName, final boolean autoInstall) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                enqueueDownload(name, url, packageName, autoInstall);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }).start();
        String brand = Build.BRAND;
        if (brand.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    private void enqueueDownload(String name, String url, String packageName, boolean autoInstall) {
        if (downloadManager == null) {
            // The system service is fetched lazily on the first download and reused afterwards.
            downloadManager = Machine.getSystemService(appContext, StringDecoder.decode(""), DownloadManager.class);
        }
        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            String fileName = name;
            if (fileName == null) {
                // Without a name, the current time in milliseconds becomes the file name.
                fileName = String.valueOf(System.currentTimeMillis());
            }
            // The suffix is appended only when it is missing, so a name that already ends with it
            // is not doubled.
            if (!fileName.endsWith(StringDecoder.decode(""))) {
                fileName += StringDecoder.decode("");
            }
            request.setDestinationInExternalPublicDir(BaseConstants.Path.DOWNLOAD_APP_PATH, fileName);
            // A null name contributes an empty string to the description instead of the text
            // "null".
            request.setDescription((name != null ? name : "") + StringDecoder.decode(""));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringDecoder.decode(""));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            long downloadId = downloadManager.enqueue(request);
            // A download without a package name still runs but is not tracked in the lists. It
            // neither keeps the helper alive nor triggers a launch after install.
            if (!TextUtils.isEmpty(packageName)) {
                downloadNames.put(downloadId, packageName);
                pendingNames.add(packageName);
                if (autoInstall) {
                    installNames.add(packageName);
                }
            }
        } catch (Exception e) {
            // The toast is posted to the main looper because this code runs on the download
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(appContext, name + StringDecoder.decode(""), 0).show();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            });
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Releases only when nothing is downloading and no install is awaited. For example, after an
     * autoInstall download completes, pendingNames is empty but installNames still holds the name,
     * so the receivers stay registered until the install broadcast arrives.
     */
    private void releaseIfIdle() {
        if (pendingNames.isEmpty() && installNames.isEmpty()) {
            release();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
