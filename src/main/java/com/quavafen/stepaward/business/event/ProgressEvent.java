/*
 * Immutable EventBus payload holding one step count fixed at construction.
 */
package com.quavafen.stepaward.business.event;

/**
 * 进度事件（EventBus）：step 为前进的步数
 */
public class ProgressEvent {

    private final int step;

    public ProgressEvent(int step) {
        this.step = step;
    }
}
