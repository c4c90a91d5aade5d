package com.quavafen.stepaward.business.utils;

/**
 * 主页当前选中的 tab
 */
public class TabSelectionState {

    /** 福利 tab 是否选中 */
    public static boolean isFuliTabSelected;
    /** 首页 tab 是否选中 */
    public static boolean isHomeTabSelected;
}
