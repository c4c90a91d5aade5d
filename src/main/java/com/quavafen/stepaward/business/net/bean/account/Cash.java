package com.quavafen.stepaward.business.net.bean.account;

import androidx.annotation.Keep;

/**
 * 提现结果（服务端下发，字段按需解析）
 */
@Keep
public class Cash {
}
