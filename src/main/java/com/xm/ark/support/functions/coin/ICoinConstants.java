/*
 * Groups the coin endpoint paths as string constants inside a nested NetPath interface. Each value
 * comes from StringDecoder.decode when the interface is initialized. The outer interface is
 * package-private, so only code in the coin package can name it.
 */
package com.xm.ark.support.functions.coin;

import com.obraren.step_obraren.StringDecoder;

/**
 * 金币网络相关的参数类
 */
interface ICoinConstants {
    /**
     * Fields in an interface are implicitly public static final, so these are constants computed
     * once, when NetPath is first used.
     */
    interface NetPath {
        /**
         * 配置列表项的接口
         */
        String GET_COIN_CONFIG_LIST = StringDecoder.decode("");
        /**
         * 配置项目值的接口
         */
        String GET_COIN_CONFIG = StringDecoder.decode("");
        /**
         * 添加金币接口
         */
        String USER_COIN_ADD_COIN = StringDecoder.decode("");
        /**
         * 减金币
         */
        String USER_COIN_SUBTRACT_COIN = StringDecoder.decode("");
        /**
         * 获取金币接口(添加金币)
         */
        String USER_COIN_GENERATE_COIN = StringDecoder.decode("");
        /**
         * 获取用户金币账户信息
         */
        String USER_COIN_GET_USER_COIN_INFO = StringDecoder.decode("");
        /**
         * 获取用户金币详细明细
         */
        String USER_COIN_GET_USER_COIN_DETAIL_INFO = StringDecoder.decode("");
    }
}
