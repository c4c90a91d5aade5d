/*
 * EventBus payload carrying one count, set through setCount.
 */
package com.quavafen.stepaward.business.event;

/**
 * 数量增加事件（EventBus）：count 为增加的数量
 */
public class CountEvent {

    private int count;

    public void setCount(int count) {
        this.count = count;
    }
}
