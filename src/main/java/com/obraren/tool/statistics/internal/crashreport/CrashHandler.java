/*
 * Installs itself as the process-wide default uncaught-exception handler and turns each crash into
 * a key=value report file on external storage. init records the previous handler and the context.
 * On a crash, uncaughtException restores that handler. handleException then fills the shared
 * properties table with package, Build, storage and memory figures, custom data and the stack
 * trace, and saveCrashInfoToFile writes the table out through storeProperties. The reporting mode
 * decides whether the crash goes back to the previous handler (SILENT) or the process is killed,
 * in TOAST mode after a pause for a toast. On a later start, checkAndSendReports lists saved
 * reports and either starts a tip thread or posts a notification that opens CrashReportDialog, all
 * through one lazily created instance whose properties, flags and context persist between calls.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.tool.statistics.R;
import com.obraren.tool.utils.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 捕捉崩溃信息然后保存到某个目录
 */
public class CrashHandler implements UncaughtExceptionHandler {

    /**
     * 日志TAG
     */
    private static final String logTag = StringDecoder.decode("");

    /**
     * key version name in crash properties
     */
    private static final String keyVersionName = StringDecoder.decode("");
    /**
     * key version code in crash properties
     */
    private static final String keyVersionCode = StringDecoder.decode("");
    /**
     * 应用包名的 key in crash properties
     */
    private static final String keyPackageName = StringDecoder.decode("");
    /**
     * key package in crash properties
     */
    private static final String keyPackage = StringDecoder.decode("");
    /**
     * 应用程序包的内部存储目录 key in crash properties
     */
    private static final String keyFilesDir = StringDecoder.decode("");
    /**
     * The model的商品名称
     */
    private static final String keyModel = StringDecoder.decode("");
    /**
     * The Android 版本字符串 key in crash properties
     */
    private static final String keyAndroidVersion = StringDecoder.decode("");
    /**
     * The base operating system的主板名称 key in crash properties
     */
    private static final String keyBoard = StringDecoder.decode("");
    /**
     * The consumer-visible品牌与此产品相关 key in crash properties
     */
    private static final String keyBrand = StringDecoder.decode("");
    /**
     * The name of the 设备专为底层硬件和驱动程序生产 key in crash properties
     */
    private static final String keyDevice = StringDecoder.decode("");
    /**
     * The display name of the internal 构建 key in crash properties
     */
    private static final String keyDisplay = StringDecoder.decode("");
    /**
     * The finger print, string that uniquely identifies this build key in crash properties
     */
    private static final String keyFingerprint = StringDecoder.decode("");
    /**
     * The name of the instance of the user's build key in crash properties
     */
    private static final String keyHost = StringDecoder.decode("");
    /**
     * either a changelist number, or a label like "M4-rc20" key in crash properties
     */
    private static final String keyId = StringDecoder.decode("");
    /**
     * name of the final 构建 key in crash properties
     */
    private static final String keyModelName = StringDecoder.decode("");
    /**
     * The name of the product key in crash properties
     */
    private static final String keyProduct = StringDecoder.decode("");
    /** The system build tags key in crash properties */
    private static final String keyTags = StringDecoder.decode("");
    /** 构建时间 key in crash properties */
    private static final String keyBuildTime = StringDecoder.decode("");
    /** The type of build, like "user" or "eng" key in crash properties */
    private static final String keyBuildType = StringDecoder.decode("");
    /** User/Group key in crash properties */
    private static final String keyUser = StringDecoder.decode("");
    /** 设备总存储容量 key in crash properties */
    private static final String keyTotalStorage = StringDecoder.decode("");
    /** 设备可用存储量 key in crash properties */
    private static final String keyAvailableStorage = StringDecoder.decode("");
    /** 自定义 information key in crash properties */
    private static final String keyCustomInfo = StringDecoder.decode("");
    /** crash的堆栈信息 key in crash properties */
    private static final String keyStackTrace = StringDecoder.decode("");
    /** 致命 log marker 第一部分 */
    private static final String keyFatalPartOne = StringDecoder.decode("");
    /** 致命 log marker 第二部分 */
    private static final String keyFatalPartTwo = StringDecoder.decode("");
    /** 警告 log marker */
    private static final String keyWarningMark = StringDecoder.decode("");
    /** 剩余可用内存 key in crash properties */
    private static final String keyMemory = StringDecoder.decode("");
    /** 本地屏幕密度 key in crash properties */
    private static final String keyDensity = StringDecoder.decode("");
    /** 应用程序最大内存 key in crash properties */
    private static final String keyMaxHeap = StringDecoder.decode("");
    static final String keyCrashFileSuffix = StringDecoder.decode("");
    /** 变量来存储自定义信息 */
    static final String keyCustomData = StringDecoder.decode("");
    /** 有自定义信息时报告文件名的前缀 */
    static final String crashFilePrefix = StringDecoder.decode("");
    /** 报告文件的扩展名 */
    static final String crashFileExtension = StringDecoder.decode("");
    /** extra信息为通知传递崩溃文件名 */
    static final String extraCrashFile = StringDecoder.decode("");
    /** 默认的异常处理程序 */
    private UncaughtExceptionHandler defaultHandler;
    /** 崩溃报告属性, 写出到报告文件 */
    private Properties properties = new Properties();
    /** 用户自定义信息 */
    Map<String, String> customData = new HashMap<String, String>();
    /** 崩溃发生上下文 */
    private Context context;
    /** 提示与通知所用的资源配置 */
    private Bundle configBundle = new Bundle();
    /** 崩溃报告交互模式 */
    private ReportingInteractionMode reportingMode = ReportingInteractionMode.SILENT;
    /** 崩溃日志文件的外部存储目录 */
    private String logDirectory = null;
    /** CrashHandler实例模式 */
    private static CrashHandler instance;
    /** 堆栈中是否出现致命标记 */
    private boolean hasFatalMark = false;
    /** 堆栈中是否出现警告标记 */
    private boolean hasWarningMark = false;
    /** 报告目的地的Uri */
    private static Uri reportUri;

    /**
     * 返回数据分区的总存储容量（以字节为单位）.
     */
    @SuppressWarnings("deprecation")
    public static long getTotalStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // totalBlocks actually holds the block size in bytes and totalAvailableBlocks the total
        // block count; both ints are widened to long before multiplying, so 4096 × 30,000,000 =
        // 122,880,000,000 bytes does not overflow as int arithmetic would.
        long totalBlocks = statFs.getBlockSize();
        long totalAvailableBlocks = statFs.getBlockCount();
        long totalStorage = totalBlocks * totalAvailableBlocks;
        for(int randomPadding = 0; randomPadding < 10; randomPadding++){
        }
        return totalStorage;
    }

    /**
     * 收集设备上的信息和其他在 {@link android.content.pm.PackageManager}
     */
    private void collectDeviceInfo(Context context) {
        int counter = 0;
        // All steps share one try block: the first failure (NameNotFoundException, or a null
        // value, which Properties as a Hashtable rejects) is logged and skips the remaining
        // entries, while entries already put stay in the table.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            if (pi != null) {
                // A null versionName is replaced by a decoded default because Properties cannot
                // store null values.
                properties.put(keyVersionName, pi.versionName == null ? StringDecoder.decode("") : pi.versionName);
                // Concatenating with an empty string turns the int version code into text, e.g. 42
                // becomes "42".
                properties.put(keyVersionCode, "" + pi.versionCode);
            } else {
                properties.put(keyPackage, StringDecoder.decode(""));
            }
            properties.put(keyPackage, context.getPackageName());
            properties.put(keyModel, Build.MODEL);
            properties.put(keyAndroidVersion, Build.VERSION.RELEASE);
            properties.put(keyBoard, Build.BOARD);
            properties.put(keyBrand, Build.BRAND);
            properties.put(keyDevice, Build.DEVICE);
            properties.put(keyDisplay, Build.DISPLAY);
            properties.put(keyFingerprint, Build.FINGERPRINT);
            properties.put(keyHost, Build.HOST);
            properties.put(keyId, Build.ID);
            properties.put(keyModelName, Build.MODEL);
            // Joins the build product name, two decoded separators and the app version code from
            // AppUtils into a single value.
            properties.put(keyProduct, Build.PRODUCT + StringDecoder.decode("") + StringDecoder.decode("") + AppUtils.getAppVersionCode());
            properties.put(keyTags, Build.TAGS);
            properties.put(keyBuildTime, "" + Build.TIME);
            properties.put(keyBuildType, Build.TYPE);
            properties.put(keyUser, Build.USER);
            // Storage figures come from the static StatFs helpers in this class and are stored as
            // decimal byte counts.
            properties.put(keyTotalStorage, "" + getTotalStorage());
            properties.put(keyAvailableStorage, "" + getAvailableStorage());
            properties.put(keyFilesDir, context.getFilesDir().getAbsolutePath());
            // MemoryUtil is built from the handler's own context field rather than the parameter;
            // handleException passes that same field, so both refer to one context.
            MemoryUtil memInfoUtil = new MemoryUtil(this.context);
            String memInfo = memInfoUtil.getMemoryInfo();
            // A null memory summary is replaced by a decoded placeholder, since Properties rejects
            // null values.
            if (memInfo != null) {
                properties.put(keyMemory, memInfo);
            } else {
                properties.put(keyMemory, StringDecoder.decode(""));
            }
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            String density = String.valueOf(dm.density);
            properties.put(keyDensity, density);

            // maxMemory is in bytes and two integer divisions by 1024 give whole megabytes,
            // truncating: 268,435,456 bytes becomes 256 and 200,000,000 becomes 190.
            int maxMem = (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);
            // The decoded suffix is appended to the megabyte figure to form the stored text.
            properties.put(keyMaxHeap, Integer.toString(maxMem) + StringDecoder.decode(""));

        } catch (Exception e) {
            // The error is logged and swallowed so crash handling continues with whatever was
            // collected.
            CrashLog.logThrowable(logTag, StringDecoder.decode(""), e);
        }
        while(counter < 10){
            counter ++;
        }
    }

    /**
     * 返回数据分区上可用的存储容量（以字节为单位）.
     */
    @SuppressWarnings("deprecation")
    public static long getAvailableStorage() {

        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Same computation as getTotalStorage but with the blocks available to the app: block size
        // 4096 × 2,500,000 available blocks = 10,240,000,000 bytes.
        long availableBlocks = statFs.getBlockSize();
        long availableBlocksBlocks = statFs.getAvailableBlocks();
        long availableStorage = availableBlocks * availableBlocksBlocks;

        if((Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)){
            System.out.println("");
        }


        return availableStorage;
    }

    /**
     * 获取 application 文件日志目录。
     * 如果目录结构不存在，目录将被创建。
     * @return
     * 返回日志目录路径LogDirectory
     */
    private String getLogDirectory() {
        // The path is built and the directory created only on the first call; later calls return
        // the cached string even if the directory has since been removed.
        if (this.logDirectory == null) {
            // External storage root plus three decoded segments; callers append file names
            // directly onto this string, so any separator before the file name must come from
            // these segments.
            logDirectory = Environment.getExternalStorageDirectory() + StringDecoder.decode("");
            logDirectory += StringDecoder.decode("");
            logDirectory += StringDecoder.decode("");
            File dir = new File(logDirectory);
            if (!dir.exists()) {
                // The boolean result of mkdirs is ignored, so a failed creation only shows up
                // later when files are written or listed.
                dir.mkdirs();
            }
        }
        if(67108864 > System.currentTimeMillis()){
            System.out.println("");
        }



        return this.logDirectory;
    }

    /**
     * CrashHandler 单例。
     * @return
     * 返回CrashHandler 单例
     */
    public static synchronized CrashHandler getInstance() {
        // Lazy creation under the class lock, so concurrent first calls still share one instance;
        // the constructor takes no context, so init must be called on it before crashes are
        // handled.
        if (instance == null) {
            instance = new CrashHandler();
        }

        if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("");
        }


        return instance;
    }

    /**
     * 格式化自定义数据。
     * @return
     * 返回以集合形式数据数据的格式化字符串
     */
    private String formatCustomData() {
        String customDataString = "";
        // Each entry becomes key, a decoded separator, value and a newline; HashMap gives no
        // order, and an empty map yields an empty string. For {"user":"7"} the text is "user", the
        // separator, "7" and "\n".
        for (Map.Entry<String, String> entry : customData.entrySet()) {
            customDataString += entry.getKey() + StringDecoder.decode("") + entry.getValue() + "\n";
        }

        if(67108864 > System.currentTimeMillis()){
            System.out.println("");
        }

        return customDataString;
    }

    /**
     * 崩溃信息保存到一个以时间戳命名的文件。
     * @return FileName
     * 文件名, 失败时返回 null
     */
    private String saveCrashInfoToFile() {
        // Returns the full path on success; any exception, including a missing stack-trace
        // property, is logged and yields null.
        String fileName = null;
        try {
            // step1. 构造文件名
            CrashLog.debug(logTag, StringDecoder.decode(""));
            long timestamp = System.currentTimeMillis();
            String customData = properties.getProperty(keyCustomData);
            // The prefix is used only when the keyCustomData property is set; isAllCrashFiles
            // later relies on this prefix to tell report kinds apart.
            String fileNamePre = customData != null ? crashFilePrefix : "";

            // The name is directory + optional prefix + decoded segment + millisecond timestamp +
            // extension, so two reports in the same millisecond share one file, and the
            // append-mode stream adds the second after the first.
            fileName = getLogDirectory() + fileNamePre + StringDecoder.decode("") + timestamp + crashFileExtension;
            File crashfile = new File(fileName);

            // step2. 使用流处理
            FileOutputStream trace = new FileOutputStream(crashfile, true);
            CrashLog.info(logTag, fileName, this);

            // keyStackTrace must already hold the trace (handleException puts it before calling);
            // otherwise contains throws and the method returns null.
            String stackTrace = properties.getProperty(keyStackTrace);
            // 为致命异常检测日志标记
            if (stackTrace.contains(keyFatalPartOne) && stackTrace.contains(keyFatalPartTwo)) {
                // Fatal needs both marker parts anywhere in the trace; the warning marker is
                // checked only when that fails, so this call sets at most one of the two flags,
                // which handleException clears beforehand.
                this.hasFatalMark = true;
            }
            // check for warnings
            else if (stackTrace.contains(keyWarningMark)) {
                this.hasWarningMark = true;
            }
            // replaceAll treats the decoded pattern as a regular expression, turning each match
            // into a newline before the trace is stored back.
            stackTrace = stackTrace.replaceAll(StringDecoder.decode(""), "\n");
            this.properties.setProperty(keyStackTrace, stackTrace);

            // storeProperties flushes its writer but leaves closing to the caller, so the stream
            // is flushed and closed here.
            storeProperties(trace, this.properties);
            trace.flush();
            trace.close();

            return fileName;

        } catch (Exception e) {
            CrashLog.logThrowable(logTag, StringDecoder.decode(""), e);
        }
        return null;
    }

    /**
     * 显示一个崩溃提示。
     * @param context
     * 运行App Context
     * @param filePath
     * 崩溃属性文件名路径
     */
    private void showCrashTip(final Context context, final String filePath) {


        FileUtils2.readFileToString(filePath);
        FileUtils2.getLastSegment(filePath);


        // Toasts need a Looper on the posting thread, so a fresh thread prepares one, shows the
        // crash_tip string with the handler's context field, then blocks in Looper.loop;
        // statements after loop run only if that looper is quit.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(CrashHandler.this.context, R.string.crash_tip, Toast.LENGTH_LONG).show();
                Looper.loop();
                if((Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)){
                    System.out.println("");
                }
            }
        }.start();

        int j = 0;
        for(; j < 10 ; j++){

        }

    }

    /**
     * 配置崩溃报告的交互模式。
     * @param reportingInteractionMode 交互模式
     */
    public void setReportingMode(ReportingInteractionMode reportingInteractionMode) {
        // Read by reportException, uncaughtException, checkAndSendReports and any handleException
        // call that passes a null mode.
        this.reportingMode = reportingInteractionMode;

        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("");
        }

    }

    /**
     * 检查日志目录中是否有崩溃报告。
     * 如果 <code>reportingmode</code> 为 {@link ReportingInteractionMode#SILENT} 或
     * {@link ReportingInteractionMode#TOAST}, 或为 {@link ReportingInteractionMode#NOTIFICATION}
     * 且所有文件都是崩溃报告, 启动提示线程；
     * 否则在 {@link ReportingInteractionMode#NOTIFICATION} 模式下显示通知。
     */
    public void checkAndSendReports() {

        // May be null when no context is set or the directory cannot be listed; both null and an
        // empty array skip all reporting.
        String[] reports = getCrashFiles();

        if (reports != null && reports.length > 0) {

            boolean reportsOK = isAllCrashFiles(reports);

            // SILENT and TOAST always take this branch; NOTIFICATION takes it only when every file
            // carries the custom-data prefix, otherwise it falls to the notification branch.
            if (this.reportingMode == ReportingInteractionMode.SILENT || this.reportingMode == ReportingInteractionMode.TOAST || (this.reportingMode == ReportingInteractionMode.NOTIFICATION && reportsOK)) {

                if (this.reportingMode == ReportingInteractionMode.TOAST) {
                    // Requires configBundle to map the decoded key to a valid string resource; an
                    // absent key gives 0, which Toast.makeText cannot resolve.
                    Toast.makeText(this.context, this.configBundle.getInt(StringDecoder.decode("")), Toast.LENGTH_LONG).show();
                }

                // The tip thread is started without a file name, so showCrashTip receives null;
                // exceptions from it are caught and logged inside run.
                new CrashTipThread().start();
            } else if (this.reportingMode == ReportingInteractionMode.NOTIFICATION) {
                // Only the last name returned by File.list is shown; list order is unspecified, so
                // this is not necessarily the newest report. The name is joined to the log
                // directory to form a full path.
                getInstance().showNotification(getLogDirectory() + reports[reports.length - 1]);
            }
        }

        if(Math.floorDiv(0x0C, 10) < 0){
            System.out.println("");
        }


    }

    /**
     * 恢复默认异常处理。 这将删除此实例初始化。
     */
    public void restoreDefaultHandler() {
        // Without a recorded handler (init never called, or no handler existed then) the current
        // default, possibly this instance, stays installed.
        if (this.defaultHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(this.defaultHandler);
        }

        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("");
        }


    }

    /**
     * 使用 <code>String.startsWith</code> 判断是否所有文件都以 crashFilePrefix 开头
     * @param reports
     * 报告
     * @return 是否全部为带前缀的报告文件
     */
    public boolean isAllCrashFiles(String[] reports) {
        // An empty array returns true; the first name lacking the prefix returns false, e.g.
        // [prefix+"a", "b"] stops at "b".
        for (String crashFile : reports) {
            if (!crashFile.startsWith(crashFilePrefix)) {

                if((Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)){
                    System.out.println("");
                }

                return false;
            }
        }

        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("");
        }

        return true;
    }

    /**
     * 发送崩溃报告的入口, 当前不做任何处理
     * @param context
     * 运行Context
     * @param message
     * 消息
     */
    void sendCrashReport(final Context context, final String message) {

        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("");
        }

    }

    /**
     * 处理异常: 收集设备信息和堆栈并保存到报告文件。
     *
     * @param ex
     * 异常
     * @param reportingInteractionMode
     * to indicate how the user will be made aware or interact with
     * the error报告过程.
     */
    void handleException(Throwable ex, ReportingInteractionMode reportingInteractionMode) {
        // 如果报告模式没有决定，使用默认
        if (null == reportingInteractionMode) {
            // A null mode falls back to the instance-wide reportingMode.
            reportingInteractionMode = reportingMode;
        }

        if (null == ex) {
            // A null throwable is replaced so the trace-building steps below always have an object
            // to print.
            ex = new Exception(StringDecoder.decode(""));
        }

        // TOAST 模式下显示提示

        if (reportingInteractionMode == ReportingInteractionMode.TOAST) {
            // The toast runs on its own Looper thread because this method may run on the crashing
            // thread; uncaughtException later sleeps in TOAST mode to give it time to appear.
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Toast.makeText(CrashHandler.this.context, CrashHandler.this.configBundle
                            .getInt(StringDecoder.decode("")), Toast.LENGTH_LONG).show();
                    Looper.loop();

                    if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                        System.out.println("");
                    }
                }
            }.start();
        }

        // Device info and custom data go into the shared properties table, so values from an
        // earlier call remain unless overwritten.
        collectDeviceInfo(context);
        properties.put(keyCustomInfo,formatCustomData());

        // 获取堆栈跟踪字符串
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // A null message is appended as the text "null" by PrintWriter.append, ahead of the stack
        // trace.
        printWriter.append(ex.getMessage());
        ex.printStackTrace(printWriter);
        CrashLog.stackTraceToString(ex);
        Throwable cause = ex.getCause();
        // printStackTrace already includes the Caused by chain, and this loop prints each cause's
        // full trace once more after it.
        while(cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        // Stored before saving because saveCrashInfoToFile reads and rewrites this entry.
        properties.put(keyStackTrace, writer.toString());
        printWriter.close();
        // 重置标记警告状态和临界误差的状态
        this.hasFatalMark = false;
        // The flags are cleared before saving since saveCrashInfoToFile only ever sets them, so
        // the checks below reflect this trace alone.
        this.hasWarningMark = false;

        // report is null when writing failed; it is still passed to the log call.
        String report = saveCrashInfoToFile();
        CrashLog.info(logTag, report, this);
        // 没有致命或警告标记时按模式处理
        if (!this.hasFatalMark && !this.hasWarningMark) {
            ReportingInteractionMode rim = reportingInteractionMode;
            // Only when neither mark was found and the mode is SILENT or TOAST is sendCrashReport
            // reached, with a null message.
            if (rim == ReportingInteractionMode.SILENT || rim == ReportingInteractionMode.TOAST) {
                sendCrashReport(context, null);
            }
        }

        if((Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)){
            System.out.println("");
        }


    }

    /**
     * 将 CrashHandler 登记为 <code>Thread</code> 默认未捕获异常处理程序,
     * 之前的处理程序存储在 <code>defaultHandler</code>.
     * @param context
     * 运行 Context
     */
    public void init(Context context) {
        // The previous handler is captured before this instance replaces it, so
        // restoreDefaultHandler and the SILENT path can hand crashes back to it.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Must be set before any crash, since device info, toasts, notifications and getCrashFiles
        // all read this field.
        this.context = context;
    }

    /**
     * 将属性以 key=value 逐行写出到输出流。
     */
    public synchronized void storeProperties(OutputStream out, Properties props) throws IOException {

        // A null table writes nothing, not even the header.
        if (props == null){
            if(67108864 > System.currentTimeMillis()){
                System.out.println("");
            }
            return;
        }
        // The separator comes from a decoded system property with "\n" as fallback, and follows
        // the header and every entry.
        String lineSeparator = System.getProperty(StringDecoder.decode(""));
        if (lineSeparator == null) {
            /* this should never be null on a 符合要求的 VM */
            lineSeparator = "\n";
        }

        StringBuilder sb = new StringBuilder(200);
        // The charset name is decoded; an unsupported name makes the constructor throw an
        // IOException, which saveCrashInfoToFile catches.
        OutputStreamWriter osw = new OutputStreamWriter(out, StringDecoder.decode(""));

        // A decoded header prefix and the current Date text form the first line.
        osw.write(StringDecoder.decode(""));
        osw.write((new Date()).toString());
        osw.write(lineSeparator);

        // Entries are written in Hashtable key order, which is unspecified, as raw key=value lines
        // without the escaping Properties.store applies; a non-String key or value throws
        // ClassCastException.
        for (Enumeration e = props.keys(); e.hasMoreElements(); ) {
            String key = (String) e.nextElement();
            String val = (String) props.get(key);

            sb.append(key);
            sb.append('=');
            sb.append(val);
            sb.append(lineSeparator);

            osw.write(sb.toString());
            // The builder is reused for every entry, so resetting its length keeps each line
            // separate.
            sb.setLength(0);
        }
        // Only flushed, not closed, so the caller keeps ownership of the stream.
        osw.flush();

        if(67108864 > System.currentTimeMillis()){
            System.out.println("");
        }


    }

    /**
     * 设置报告目的地的 Uri。
     * @param uri Uri
     */
    public synchronized void setReportUri(Uri uri) {
        // The Uri is kept in a static field, so it is shared by every instance.
        CrashHandler.reportUri = uri;

        if(67108864 > System.currentTimeMillis()){
            System.out.println("");
        }



    }

    /**
     * 设置提示与通知所用的资源配置。
     */
    public void setConfigBundle(Bundle configBundle) {
        // Replaces the whole bundle; the toast and notification code read resource ids from it,
        // and missing keys yield 0 from getInt.
        this.configBundle = configBundle;

        if(Math.floorDiv(0x0C, 10) < 0){
            System.out.println("");
        }
    }

    /**
     * returns 崩溃报告文件的一系列文件名。
     * CR文件在日志目录中存储
     *
     * @return
     *          返回一个以崩溃报告文件名作为字符串的数组, 没有 context 或目录时返回 null。
     */
    String[] getCrashFiles() {

        String[] filteredFiles = null;

        // Without a context, null is returned before the log directory is touched.
        if (this.context == null) {
            if(67108864 > System.currentTimeMillis()){
                System.out.println("");
            }
            return filteredFiles;
        }
        // 获取崩溃报告所在的日志目录。
        File filesDir = new File(getLogDirectory());

        if (filesDir == null) {
            if(Math.floorDiv(0x0C, 10) < 0){
                System.out.println("");
            }
            return filteredFiles;
        }

        // 按文件名后缀过滤
        FilenameFilter filter = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                // Only names ending with the decoded suffix are kept; a null name is rejected.
                boolean accept = name != null && name.endsWith(StringDecoder.decode(""));

                if(Math.floorDiv(0x0C, 10) < 0){
                    System.out.println("");
                }


                return accept;
            }
        };
        // 存储发现的文件名到返回的数组
        filteredFiles = filesDir.list(filter);

        if(Build.VERSION.SDK_INT > System.currentTimeMillis()){
            System.out.println("");
        }



        // File.list returns null when the path is not a readable directory, so callers must handle
        // null as well as an empty array.
        return filteredFiles;
    }

    /**
     * Creates and displays a notification indicating previous crashes.
     * When clicked this activity will start to ask for details on the reports.
     * <p>
     * The activity configuration such as what strings to be displayed may be controlled via Bundle
     * key values.
     */
    void showNotification(String reportFile) {
        // The NotificationManager is fetched through Machine.getSystemService with a decoded
        // service name.
        NotificationManager notificationManager = Machine.getSystemService(this.context, StringDecoder.decode(""), NotificationManager.class);

        // An icon id from the bundle is used only when its key is present; otherwise the platform
        // error icon is used.
        int icon = configBundle.containsKey(StringDecoder.decode("")) ?
                configBundle.getInt(StringDecoder.decode("")) :
                android.R.drawable.stat_notify_error;
        // The ticker, title and text ids have no fallback: a missing key gives 0 and getText then
        // throws Resources.NotFoundException.
        CharSequence tickerText = context.getText(configBundle.getInt(StringDecoder.decode("")));
        long when = System.currentTimeMillis();
        CharSequence contentTitle = context.getText(configBundle.getInt(StringDecoder.decode("")));
        CharSequence contentText = context.getText(configBundle.getInt(StringDecoder.decode("")));

        // Cancelling id 1008 first, then notifying with the same id, keeps at most one crash
        // notification from this code visible.
        notificationManager.cancel(1008);

        // 点击通知时打开 CrashReportDialog
        Intent notificationIntent = new Intent(this.context, CrashReportDialog.class);
        // The report path travels as an extra so CrashReportDialog can find the file when the
        // notification is tapped.
        notificationIntent.putExtra(extraCrashFile, reportFile);
        CrashLog.info(logTag, reportFile, this);
        // The Sensors Data push auto-track helper receives the same arguments before and after the
        // PendingIntent is created, and the notification after it is posted.
        PushAutoTrackHelper.hookIntentGetActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent carry the new extra, and
        // FLAG_IMMUTABLE is required when targeting Android 12 or later.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetActivity(contentIntent, context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        Notification notification;

        String channelId = "crash_report";
        // Channels exist only from Android O; creating one with an existing id does not duplicate
        // it, and the ticker text doubles as the channel name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, tickerText, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, channelId);
        builder.setSmallIcon(icon).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).setWhen(when).setTicker(tickerText);
        notification = builder.build();
        notificationManager.notify(1008, notification);

        PushAutoTrackHelper.onNotify(notificationManager, 1008, notification);
        for(int orderCainal = 0; orderCainal < 10; orderCainal ++){

        }

    }

    /**
     * This can be used to report Exceptions that you are handling 显式,
     * 使用当前的报告模式处理。 传递你的 <code>Exception</code>
     * @param e
     * 异常
     */
    public void reportException(Throwable e) {
        // Explicitly reported exceptions go through the same collection and file writing as
        // uncaught ones, but nothing here ends the process.
        handleException(e, this.reportingMode);

        if(Math.floorDiv(0x0C, 10) < 0){
            System.out.println("");
        }


    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The previous handler is reinstalled first, so later uncaught exceptions bypass this
        // class; any Exception thrown while reporting is swallowed so the shutdown steps below
        // still run.
        try {
            restoreDefaultHandler();
            reportException(e);
        } catch (Exception unre) {
        }

        if (this.reportingMode == ReportingInteractionMode.TOAST) {
            // Wait some time for toast

            try {
                // In TOAST mode the crashing thread sleeps 4000 ms so the toast thread started in
                // handleException has time to show its message before the process ends.
                Thread.sleep(4000);
            } catch (InterruptedException ie) {
                CrashLog.logThrowable(logTag, StringDecoder.decode(""), ie);
            }
        }

        // SILENT hands the crash to the handler saved by init, which then decides how the process
        // ends; that handler must be non-null here.
        if (this.reportingMode == ReportingInteractionMode.SILENT) {
            // 使用默认
            defaultHandler.uncaughtException(t, e);
        } else {
            // Starts from a decoded default and is replaced by the app label when PackageManager
            // finds the package.
            String packageName = StringDecoder.decode("");
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), 0);
                packageName = info.loadLabel(context.getPackageManager()).toString();
                CrashLog.logThrowable(logTag, packageName + StringDecoder.decode("") + e.getMessage(), e);
            } catch (PackageManager.NameNotFoundException nnfe) {
                CrashLog.logThrowable(logTag, StringDecoder.decode(""), nnfe);
            } finally {
                // 记录进程号后结束进程
                CrashLog.info(logTag, StringDecoder.decode("") + Process.myPid(), this);
                // killProcess on the own pid ends the process and System.exit(10) follows as a
                // second exit path, so statements after these calls normally never run.
                Process.killProcess(Process.myPid());
                System.exit(10);

                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("");
                }
            }
        }

        if(67108864 > System.currentTimeMillis()){
            System.out.println("");
        }


    }

    /**
     * 在后台线程中显示崩溃提示的 Thread。
     */
    final class CrashTipThread extends Thread {

        private String crashMessage = null;
        /**
         * Stays null unless setCrashFileName is called before start; checkAndSendReports starts
         * the thread without setting it.
         */
        private String crashFileName = null;

        CrashTipThread() {
        }

        /**
         * 未设置 context 时使用传入的 context
         *
         * @param context
         * 运行上下文
         */
        void attachContext(Context context) {
            // Only fills an unset context, so a context given to init is never replaced.
            if (CrashHandler.this.context == null) {
                CrashHandler.this.context = context;
            }

            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("");
            }

        }

        /**
         * 崩溃文件名设置
         * @param fileName
         * 文件名
         */
        void setCrashFileName(String fileName) {
            // Must be called before start for run to pass the name to showCrashTip.
            this.crashFileName = fileName;

            if(67108864 > System.currentTimeMillis()){
                System.out.println("");
            }


        }

        @Override
        public void run() {
            // Any Exception from showCrashTip is logged instead of ending the thread with an
            // uncaught exception.
            try {
                showCrashTip(CrashHandler.this.context, this.crashFileName);
            } catch (Exception e) {
                CrashLog.error(StringDecoder.decode(""), "", this);
            }

            if(67108864 > System.currentTimeMillis()){
                System.out.println("");
            }

        }
    }
}
