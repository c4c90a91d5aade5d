/*
 * Schedules delayed checks of ad-downloaded APK files and, after a wait, opens the system install
 * flow for one that is not yet installed, reporting install states as map events. scan routes the
 * data by its ad source to one of three Runnable tasks run on a global worker thread: a
 * newest-first directory search, a known file path, or a package already recorded as waiting. The
 * static waitInstallApp map, keyed by package name, links those tasks to handelAppInstall.
 * scanningApps keeps the same file or package from being scheduled twice while its task is
 * pending.
 */
package com.xm.ark.adcore.installReminder;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.installReminder.data.InstallAppData;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.AdStatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstallReminderManager {
    /**
     * volatile is needed by the double-checked locking in getInstance so that no thread sees a
     * half-built instance.
     */
    private static volatile InstallReminderManager installReminderManager;

    //等待安装提示应用
    private static Map<String, InstallAppData> waitInstallApp = new ConcurrentHashMap<>();
    //扫描中应用
    private static Map<String, InstallAppData> scanningApps = new ConcurrentHashMap<>();
    /**
     * 各广告SDK等待安装提醒是否存在
     */
    private boolean csjReminderUsable = false;
    /**
     * Each install task checks the flag for its ad source just before installing and returns early
     * while that flag is false.
     */
    private boolean gdtReminderUsable = false;
    private boolean commonReminderUsable = false;
    /**
     * 各个广告SDK的垫片存在后扫描提醒安装包持续时间MS
     */
    private long gdtPromptingTime = 45000L;
    /**
     * Each task waits this many milliseconds after scan schedules it: 45000 ms is 45 seconds.
     */
    private long csjPromptingTime = 45000L;
    private long commonPromptingTime = 45000L;

    private InstallReminderManager() {

    }

    /**
     * The first null check skips locking once the instance exists, and the second, inside the
     * lock, stops two racing threads from each creating one.
     */
    public static InstallReminderManager getInstance() {
        if (installReminderManager == null) {
            synchronized (InstallReminderManager.class) {
                if (installReminderManager == null) {
                    installReminderManager = new InstallReminderManager();
                }
            }
        }
        return installReminderManager;
    }

    /**
     * 应用安装后，上报该包名等待中的安装数据并移除
     */
    public void handelAppInstall(String packageName) {
        // A package that was never recorded is ignored, so each waiting entry is reported at most
        // once and then dropped.
        if (waitInstallApp.containsKey(packageName)) {
            InstallAppData installAppData = waitInstallApp.get(packageName);
            doStatistics(installAppData);
            waitInstallApp.remove(packageName);
        }
    }

    /**
     * 记录赛选可以回传统计包名集合
     */
    public void recordWaitInstallApp(String packageName, InstallAppData data) {
        // An empty name or null data is dropped, and a later call for the same package replaces
        // the earlier data.
        if (!TextUtils.isEmpty(packageName) && data != null) {
            waitInstallApp.put(packageName, data);
        }
    }

    /**
     * Copies five fields of the data under decoded keys into a raw map and sends it as one map
     * event, so the install state must be set before each call.
     */
    private void doStatistics(InstallAppData installAppData) {
        Map map = new HashMap<>();
        map.put(StringDecoder.decode(""), installAppData.getInstallState());
        map.put(StringDecoder.decode(""), installAppData.getAdType());
        map.put(StringDecoder.decode(""), installAppData.getAdPlacement());
        map.put(StringDecoder.decode(""), installAppData.getAdResourceId());
        map.put(StringDecoder.decode(""), installAppData.getAdSource());
        AdStatisticsManager.getInstance(AdSdkEntry.getApplication()).trackMapEvent(StringDecoder.decode(""), map);
    }

    /**
     * The ad source is compared with three decoded constants, and a source matching none of them
     * schedules nothing.
     */
    public void scan(InstallAppData installAppData) {
        if (installAppData == null) {
            return;
        }
        // This branch does no duplicate check, so each call schedules another directory search.
        if (TextUtils.equals(installAppData.getAdSource(), StringDecoder.decode(""))) {
            ThreadUtils.runInGlobalWorkThreadDelay(new ExternalDirInstallTask(installAppData), gdtPromptingTime);
        } else if (TextUtils.equals(installAppData.getAdSource(), StringDecoder.decode(""))) {
            // Keyed by file path, so a second scan of the same path before its task runs is
            // ignored, and an empty path schedules nothing.
            if (!TextUtils.isEmpty(installAppData.getFilePath()) && !scanningApps.containsKey(installAppData.getFilePath())) {
                scanningApps.put(installAppData.getFilePath(), installAppData);
                ThreadUtils.runInGlobalWorkThreadDelay(new FilePathInstallTask(installAppData), csjPromptingTime);
                StringDecoder.decode("");
                installAppData.toString();
            }
        } else if (TextUtils.equals(installAppData.getAdSource(), StringDecoder.decode(""))) {
            // Only a package that is already waiting, is not being scanned and now has a file path
            // gets a task. Otherwise the else branch records it as waiting.
            if (waitInstallApp.containsKey(installAppData.getPackageName()) && !scanningApps.containsKey(installAppData.getPackageName()) && !TextUtils.isEmpty(installAppData.getFilePath())) {
                InstallAppData data = waitInstallApp.get(installAppData.getPackageName());
                // The file path is copied into the stored object, so the task runs with the data
                // recorded earlier plus the new path.
                data.setFilePath(installAppData.getFilePath());
                scanningApps.put(installAppData.getPackageName(), data);
                ThreadUtils.runInGlobalWorkThreadDelay(new PackageNameInstallTask(data), commonPromptingTime);
            } else {
                // This also replaces an already waiting entry when the path is empty or the
                // package is being scanned.
                installAppData.setInstallState(StringDecoder.decode(""));
                waitInstallApp.put(installAppData.getPackageName(), installAppData);
            }
        }
    }


    /**
     * Searches one app-specific storage folder for the newest APK that is not yet installed, then
     * installs it and records it as waiting.
     */
    private class ExternalDirInstallTask implements Runnable {
        private InstallAppData installData;

        public ExternalDirInstallTask(InstallAppData installData) {
            this.installData = installData;
        }

        @Override
        public void run() {
            File externalFilesDir = null;
            // The folder depends on the ad source: a named subfolder of the external files dir, or
            // of the external cache dir. Any other source leaves it null and the task ends.
            if (StringDecoder.decode("").equals(installData.getAdSource())) {
                externalFilesDir = AdSdkEntry.getApplication().getExternalFilesDir(StringDecoder.decode(""));
            } else if (StringDecoder.decode("").equals(installData.getAdSource())) {
                externalFilesDir = new File(AdSdkEntry.getApplication().getExternalCacheDir(), StringDecoder.decode(""));
            }
            if (externalFilesDir == null || !externalFilesDir.exists()) {
                return;
            }
            File fileName = findLatestApk(externalFilesDir.getAbsolutePath());
            if (fileName == null || !fileName.exists()) {
                return;
            }
            StringDecoder.decode("");
            fileName.getName();

            // The flag is checked only after the search, so installed packages found during the
            // search have already been reported even when the install is skipped.
            if (StringDecoder.decode("").equals(installData.getAdSource()) && !csjReminderUsable) {
                return;
            } else if (StringDecoder.decode("").equals(installData.getAdSource()) && !gdtReminderUsable) {
                return;
            }

            AppUtils.installApp(fileName);
            PackageInfo archiveInfo
                    = AdSdkEntry.getApplication().getPackageManager().getPackageArchiveInfo(fileName.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
            // Reports one state, then stores the data with a second state under the package name
            // read from the archive, for handelAppInstall to report later.
            installData.setInstallState(StringDecoder.decode(""));
            doStatistics(installData);
            installData.setInstallState(StringDecoder.decode(""));
            waitInstallApp.put(archiveInfo.packageName, installData);
        }

        // 按修改时间从新到旧查找目录中第一个尚未安装的安装包
        private File findLatestApk(String dir) {
            // Any exception, including a null listing from an unreadable folder, ends in a null
            // return.
            try {
                File directory = new File(dir);
                if (directory.isDirectory()) {
                    File[] files = directory.listFiles();
                    if (files.length < 1) {
                        return null;
                    }
                    List<File> fileList = new ArrayList<File>(files.length);
                    Collections.addAll(fileList, files);
                    // Sorts newest first by modification time. For files modified at 300, 100 and
                    // 200, the order is 300, 200, 100, and equal times keep their relative order.
                    Collections.sort(fileList, new Comparator() {
                        @Override
                        public int compare(Object a, Object b) {
                            return compareFiles((File) a, (File) b);
                        }

                        public int compareFiles(File a, File b) {
                            if (a.lastModified() > b.lastModified()) {
                                return (-1);
                            } else if (a.lastModified() == b.lastModified()) {
                                return (0);
                            } else {
                                return (1);
                            }
                        }
                    });
                    for (File file : fileList) {
                        // Only names containing a decoded substring are parsed. A file whose
                        // archive cannot be read as a package is skipped silently.
                        if (file.exists() && file.getName().contains(StringDecoder.decode(""))) {
                            PackageInfo archiveInfo
                                    = AdSdkEntry.getApplication().getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);

                            if (archiveInfo != null && !AppUtils.isAppInstalled(archiveInfo.packageName)) {
                                return file;
                            }
                            // Each parsed candidate that is already installed sends its own
                            // report, so one search can report several times.
                            if (archiveInfo != null) {
                                installData.setInstallState(StringDecoder.decode(""));
                                doStatistics(installData);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Checks a single known file path once its delay ends, and either reports the package as
     * already installed or starts the install.
     */
    private class FilePathInstallTask implements Runnable {
        private InstallAppData installData;

        public FilePathInstallTask(InstallAppData installData) {
            this.installData = installData;
        }

        @Override
        public void run() {
            if (!TextUtils.isEmpty(installData.getFilePath())) {
                File fileName = new File(installData.getFilePath());

                if (!TextUtils.isEmpty(installData.getFilePath())) {
                    // The path is removed before the early returns, so the same path can be
                    // scanned again whatever this run decides.
                    scanningApps.remove(installData.getFilePath());
                }
                if (!fileName.exists() || !fileName.getName().contains(StringDecoder.decode(""))) {
                    return;
                }
                PackageInfo archiveInfo
                        = AdSdkEntry.getApplication().getPackageManager().getPackageArchiveInfo(
                        fileName.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                // For an installed package, two states are reported back to back and nothing is
                // stored as waiting.
                if (archiveInfo != null && AppUtils.isAppInstalled(archiveInfo.packageName)) {
                    installData.setInstallState(StringDecoder.decode(""));
                    doStatistics(installData);
                    installData.setInstallState(StringDecoder.decode(""));
                    doStatistics(installData);
                    return;
                }
                if (StringDecoder.decode("").equals(installData.getAdSource()) && !csjReminderUsable) {
                    return;
                }
                // Like the directory task, it reports one state and then stores another under the
                // package name for handelAppInstall.
                AppUtils.installApp(fileName);
                installData.setInstallState(StringDecoder.decode(""));
                doStatistics(installData);
                installData.setInstallState(StringDecoder.decode(""));
                waitInstallApp.put(archiveInfo.packageName, installData);
            }
        }
    }


    /**
     * Runs for a package that scan found already waiting, and uses the file path that scan copied
     * onto the stored data.
     */
    private class PackageNameInstallTask implements Runnable {
        private InstallAppData installData;

        public PackageNameInstallTask(InstallAppData installData) {
            this.installData = installData;
        }

        @Override
        public void run() {
            if (!TextUtils.isEmpty(installData.getFilePath())) {
                File fileName = new File(installData.getFilePath());
                // Clears the package key first, so a later scan of this package can schedule again
                // even if this run returns early.
                scanningApps.remove(installData.getPackageName());
                if (!fileName.exists() || !fileName.getName().contains(StringDecoder.decode(""))) {
                    return;
                }
                PackageInfo archiveInfo
                        = AdSdkEntry.getApplication().getPackageManager().getPackageArchiveInfo(fileName.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                // Unlike the file-path task, an already installed package ends here without any
                // report.
                if (archiveInfo != null && AppUtils.isAppInstalled(archiveInfo.packageName)) {
                    return;
                }
                if (StringDecoder.decode("").equals(installData.getAdSource()) && !commonReminderUsable) {
                    return;
                }

                AppUtils.installApp(fileName);
                installData.setInstallState(StringDecoder.decode(""));
                doStatistics(installData);
                installData.setInstallState(StringDecoder.decode(""));
                waitInstallApp.put(archiveInfo.packageName, installData);
            }
        }
    }
}
