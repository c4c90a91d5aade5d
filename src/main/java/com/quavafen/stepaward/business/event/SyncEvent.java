package com.quavafen.stepaward.business.event;

/**
 * 同步事件（EventBus），不带数据
 */
public class SyncEvent {
}
