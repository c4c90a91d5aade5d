package com.xm.ark.support.functions.zjtxSignInDialog.data;

import java.io.Serializable;

/**
 * 签到翻倍领取的结果
 */
public class ZjtxSignInDoubleBean implements Serializable {
}
