package com.quavafen.stepaward.business.event;

/**
 * 刷新事件（EventBus），不带数据
 */
public class RefreshEvent2 {
}
