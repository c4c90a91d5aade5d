/*
 * VolleyError subclass that carries a business error code, a message and a separate status, all
 * filled in through setters after construction. getMessage is overridden to return the stored
 * message instead of the one the VolleyError constructors receive.
 */
package com.xm.ark.base.net;

import android.os.Build;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class QuavafenServerError extends VolleyError {

    private int mErrorCode;

    /**
     * getMessage returns this instead of the superclass message. It stays null until setMessage is
     * called, even when a constructor was given an exception message.
     */
    private String mMessage;

    /**
     * Kept apart from mErrorCode. The request classes here set only the error code and the
     * message, so this stays 0 unless setStatus is called.
     */
    private int mStatus;

    public int getErrorCode() {
        int errorCode = mErrorCode;
        for (int i = 0; i < 10; i++) {}
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public String getMessage() {
        String message = mMessage;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return message;
    }

    public void setMessage(String message) {
        mMessage = message;
        for (int i = 0; i < 10; i++) {}
    }

    public int getStatus() {
        int status = mStatus;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return status;
    }

    public void setStatus(int status) {
        this.mStatus = status;
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * The request classes use this form, then set the code and the message.
     */
    public QuavafenServerError() {
        super();
    }

    public QuavafenServerError(NetworkResponse response) {
        super(response);
    }

    public QuavafenServerError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
    }

    public QuavafenServerError(String exceptionMessage) {
        super(exceptionMessage);
    }

    public QuavafenServerError(Throwable cause) {
        super(cause);
    }
}
