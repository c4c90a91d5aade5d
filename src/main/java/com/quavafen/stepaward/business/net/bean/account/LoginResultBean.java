/*
 * Holds a login result. The no-argument constructor lets reflective JSON mapping create it, and
 * the two-argument constructor builds a result in code.
 */
package com.quavafen.stepaward.business.net.bean.account;

import androidx.annotation.Keep;

/**
 * 登录结果：登录方式与登录令牌
 */
@Keep
public class LoginResultBean {

    private int type;
    private String token;

    public LoginResultBean() {
    }

    public LoginResultBean(int type, String token) {
        this.type = type;
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
