/*
 * EventBus payload that pairs an action name with a JSONObject of parameters; both are set through
 * setters and stay null until set.
 */
package com.quavafen.stepaward.business.event;

import org.json.JSONObject;

/**
 * 网页动作事件（EventBus）：动作名和它的参数
 */
public class DataEvent {

    private String action;
    private JSONObject params;

    public void setAction(String action) {
        this.action = action;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }
}
