package com.xm.ark.support.functions.WinningDialog;

/**
 * 通用中奖弹窗的第 2 套模板（LaunchGeneralDialog 的 currentTemplate 为 2 时打开），与第 1 套的配置和行为相同
 */
public class GeneralWinningDialog2 extends GeneralWinningDialog {
}
