/*
 * An Action that passes its stored CompletionHandler to DouYinWebInterface.access$4200 and returns
 * null.
 */
package com.quavafen.stepaward.business.web;

import unnamed.Action;

import wendu.dsbridge.CompletionHandler;

public final class DouYinCompletionInvoker implements Action {
    public final CompletionHandler handler;

    public DouYinCompletionInvoker(CompletionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final Object invoke() {
        DouYinWebInterface.access$4200(handler);
        return null;
    }
}
