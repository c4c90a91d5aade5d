/*
 * EventBus payload carrying one boolean, set through setValue.
 */
package com.quavafen.stepaward.business.event;

/**
 * 带一个开关值的事件（EventBus）
 */
public class BooleanEvent {

    private boolean value;

    public void setValue(boolean value) {
        this.value = value;
    }
}
