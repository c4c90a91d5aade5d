package com.xm.ark.support.functions.coin.bean;

import java.io.Serializable;

/**
 * 金币配置项（服务端返回的数据，原样交给调用方）
 */
public class CoinConfig implements Serializable {
}
