/*
 * Immutable EventBus payload holding one int fixed at construction.
 */
package com.quavafen.stepaward.business.event;

/**
 * 带一个整数值的事件（EventBus）
 */
public class IntEvent {

    private final int value;

    public IntEvent(int value) {
        this.value = value;
    }
}
