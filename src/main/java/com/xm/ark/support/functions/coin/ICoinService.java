/*
 * Coin and withdrawal operations, each reporting through callbacks instead of a return value.
 * Success goes to the CallBackListener typed for that call, and errors go to the
 * CallBackErrorListener.
 */
package com.xm.ark.support.functions.coin;

import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 金币与提现的接口
 */
public interface ICoinService {

    /**
     * User info arrives as a UserCoinInfo bean.
     */
    void getUserCoinInfo(String userId, CallBackListener<UserCoinInfo> callBackListener, CallBackErrorListener callBackErrorListener);

    /**
     * Detail entries arrive as a raw JSONArray, not a typed bean.
     */
    void getUserCoinDetailInfo(String userId, CallBackListener<JSONArray> callBackListener, CallBackErrorListener callBackErrorListener);

    void getCoinConfig(String coinType, CallBackListener<CoinConfig> callBackListener, CallBackErrorListener callBackErrorListener);

    void getWithdrawList(String userId, CallBackListener<JSONArray> callBackListener, CallBackErrorListener callBackErrorListener);

    void getAllWithdrawList(String userId, CallBackListener<JSONArray> callBackListener, CallBackErrorListener callBackErrorListener);

    /**
     * Takes no user or coin type and delivers a list of configs.
     */
    void getCoinConfigList(CallBackListener<List<CoinConfig>> callBackListener, CallBackErrorListener callBackErrorListener);

    /**
     * Takes no amount, and the result arrives as a raw JSONObject.
     */
    void generateCoin(String userId, int coinType, CallBackListener<JSONObject> callBackListener, CallBackErrorListener callBackErrorListener);

    /**
     * The result arrives as OperateCoinInfo and is read through getActualCoin.
     */
    void subtractCoin(String userId, int coinType, Double coinCount, CallBackListener<OperateCoinInfo> callBackListener,
                      CallBackErrorListener callBackErrorListener);

    /**
     * Same shape as subtractCoin, plus an adId string.
     */
    void addCoin(String userId, int coinType, Double coinCount, String adId, CallBackListener<OperateCoinInfo> callBackListener,
                 CallBackErrorListener callBackErrorListener);

    void withdrawApplyWithdrawId(String userId, String phone, CallBackListener<CommonResp> callBackListener,
                                 CallBackErrorListener callBackErrorListener);

    /**
     * Overload with a leading int type before the user id and phone.
     */
    void withdrawApplyWithdrawId(int type, String userId, String phone, CallBackListener<CommonResp> callBackListener,
                                 CallBackErrorListener callBackErrorListener);
}
