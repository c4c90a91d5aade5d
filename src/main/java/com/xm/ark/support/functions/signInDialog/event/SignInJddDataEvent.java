/*
 * Immutable pairing of a status code with an optional award bean for the consecutive sign-in
 * reward; both fields are final and only the constructors set them.
 */
package com.xm.ark.support.functions.signInDialog.event;

import com.xm.ark.base.beans.sign.SignInJddAwardBean;

/**
 * 连续签到奖励的事件：2 成功，3 失败
 */
public class SignInJddDataEvent {

    private final int what;
    private final SignInJddAwardBean data;

    public SignInJddDataEvent(int what) {
        // Delegates with a null award, so getData returns null for status-only events.
        this(what, null);
    }

    public SignInJddDataEvent(int what, SignInJddAwardBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public SignInJddAwardBean getData() {
        return data;
    }
}
