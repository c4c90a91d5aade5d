package com.xm.ark.base.beans.sign;

import java.io.Serializable;

/**
 * 签到翻倍领取的结果
 */
public class SignInDoubleBean implements Serializable {
}
