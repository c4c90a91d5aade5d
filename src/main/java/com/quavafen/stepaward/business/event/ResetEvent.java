package com.quavafen.stepaward.business.event;

/**
 * 重置事件（EventBus），不带数据
 */
public class ResetEvent {
}
