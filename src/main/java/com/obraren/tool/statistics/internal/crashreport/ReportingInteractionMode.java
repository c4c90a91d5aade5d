package com.obraren.tool.statistics.internal.crashreport;

/**
 * 崩溃时给用户的提示方式
 */
public enum ReportingInteractionMode {
    /** 不提示 */
    SILENT,
    /** 弹出 Toast */
    TOAST,
    /** 发出通知，点击后打开 {@link CrashReportDialog} */
    NOTIFICATION
}
