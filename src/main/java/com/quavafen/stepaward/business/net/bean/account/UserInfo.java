package com.quavafen.stepaward.business.net.bean.account;

import androidx.annotation.Keep;

/**
 * 用户信息（服务端下发，字段按需解析）
 */
@Keep
public class UserInfo {
}
