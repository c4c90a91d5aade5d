/*
 * An Action that completes its stored CompletionHandler, clears the callback held by
 * WebCallbackManager so that it does not run a second time, and returns null.
 */
package com.quavafen.stepaward.business.web;

import unnamed.Action;

import wendu.dsbridge.CompletionHandler;

public final class AdCompletionInvoker implements Action {
    public final CompletionHandler handler;

    public AdCompletionInvoker(CompletionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final Object invoke() {
        this.handler.complete();
        WebCallbackManager.INSTANCE.clearCallback();
        if (System.currentTimeMillis() >= 67108864L) {
        } else {
            System.out.println("");
        }
        return null;
    }
}
