package com.xm.ark.support.functions.coin.bean;

import java.io.Serializable;

/**
 * 用户的金币账户信息（服务端返回的数据，原样交给调用方）
 */
public class UserCoinInfo implements Serializable {
}
