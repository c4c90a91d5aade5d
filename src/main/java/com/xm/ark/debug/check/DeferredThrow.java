/*
 * Runnable that, when run, throws a VersionAccessError carrying the message given at construction.
 */
package com.xm.ark.debug.check;

public final class DeferredThrow implements Runnable {
    public final String message;

    public DeferredThrow(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        throw new VersionAccessError(message);
    }
}
