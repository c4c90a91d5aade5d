/*
 * Mutable code and message pair that describes an ad error. The no-argument constructor leaves
 * code 0 and message null until the setters run. The two-argument constructor fills both values.
 */
package com.xm.ark.adcore.core.bean;

import androidx.annotation.Keep;

import com.obraren.step_obraren.StringDecoder;

@Keep
public class ErrorInfo {

    @Keep
    private int code;
    @Keep
    private String message;

    public ErrorInfo() {

    }

    @Keep
    public int getCode() {
        int e = code;
        if (128 << 19 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return e;
    }

    @Keep
    public String getMessage() {
        String m = message;
        if (128 << 19 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return m;
    }

    @Keep
    public void setCode(int code) {
        this.code = code;
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    @Keep
    public void setMessage(String message) {
        this.message = message;
        if (128 << 19 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    @Override
    public String toString() {
        String u0 = StringDecoder.decode("");
        // A String is already on the left, so the two char literals are appended as text and not
        // summed as ints; a null message prints as null followed by a quote and a closing brace.
        return u0 + code + StringDecoder.decode("") + message + '\'' + '}';
    }

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
