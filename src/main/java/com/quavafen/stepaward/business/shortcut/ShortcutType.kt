/*
 * Lists the entry points; ordinals follow declaration order, so reordering changes any value
 * derived from ordinal().
 */
package com.quavafen.stepaward.business.shortcut

/**
 * 入口类型：桌面小组件、通知栏、桌面捷径。
 */
enum class ShortcutType {
    WIDGET_WIFI,
    WIDGET_WIFI_LINK,
    WIDGET_SCANNER,
    WIDGET_SCANNER_RED_PACKET,
    WIDGET_TRAFFIC_RED_PACKET,
    NOTIFY_IMAGE,
    SHORTCUT_RED_PACKET,
    SHORTCUT_WIFI,
    SHORTCUT_SCANNER
}
