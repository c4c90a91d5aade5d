/*
 * Replies to a web call with a JSON result, a bare completion, or progress data.
 */
package com.xm.ark.base.web;

/**
 * 网页 JS 调用的回应：把结果（JSON 文本）交回网页，不依赖具体的 JS 桥
 */
public interface CompletionHandlerWrapper {

    void complete(String json);

    void complete();

    void setProgressData(String json);
}
