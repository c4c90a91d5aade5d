/*
 * Static entry points for coin operations. Each getter and each add, subtract and withdraw call
 * forwards its arguments to the CoinProvider singleton and returns nothing, and results arrive
 * later through the listener or the error listener. The two launch methods instead build a nested
 * JSON launch description and pass it to AdSdkEntry.handleLaunch, to open the withdraw activity or
 * dialog their doc comments describe. No state is kept here, so calls may come in any order.
 */
package com.xm.ark.support.functions;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.support.functions.coin.CoinProvider;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 积分相关操作的入口
 */
public class FunctionCoin {

    /**
     * get 相关
     */

    /**
     * 获取积分配置
     *
     * @param sdkScene 场景
     * @param listener 回调
     */
    public static void getCoinConfig(String sdkScene, CallBackListener<CoinConfig> listener, CallBackErrorListener errorListener) {
        // The scene and both listeners go to the provider unchanged; nothing is checked here.
        CoinProvider.getInstance().getCoinConfig(sdkScene, listener, errorListener);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 获取积分配置列表
     *
     * @param listener listener
     */
    public static void getCoinConfigList(
            CallBackListener<List<CoinConfig>> listener, CallBackErrorListener errorListener) {
        // Unlike the other getters, this one takes no scene, and the result is a list of configs.
        CoinProvider.getInstance().getCoinConfigList(listener, errorListener);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 获取用户积分数量信息
     *
     * @param sdkScene 场景
     * @param listener 回调
     */
    public static void getUserCoinInfo(String sdkScene, CallBackListener<UserCoinInfo> listener,
            CallBackErrorListener errorListener) {
        // The user's coin totals for the scene come back through listener, and failures through
        // errorListener.
        CoinProvider.getInstance().getUserCoinInfo(sdkScene, listener, errorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 获取所有的提现列表
     */
    public static void getAllWithdrawList(String sdkScene, CallBackListener<JSONArray> listener,
            CallBackErrorListener errorListener) {
        // Differs from getWithdrawList only in which provider method it calls; both report a raw
        // JSONArray, so callers parse the items themselves.
        CoinProvider.getInstance().getAllWithdrawList(sdkScene, listener, errorListener);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 获取提现列表
     */
    public static void getWithdrawList(String sdkScene, CallBackListener<JSONArray> listener,
            CallBackErrorListener errorListener) {
        CoinProvider.getInstance().getWithdrawList(sdkScene, listener, errorListener);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 获取用户积分明细
     */
    public static void getUserCoinDetailInfo(String sdkScene, CallBackListener<JSONArray> listener,
            CallBackErrorListener errorListener) {
        // Detail records also arrive as an untyped JSONArray.
        CoinProvider.getInstance().getUserCoinDetailInfo(sdkScene, listener, errorListener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 生成积分
     */
    public static void generateCoin(String sdkScene, int type, CallBackListener<JSONObject> listener,
            CallBackErrorListener errorListener) {
        // type is passed through untouched; the provider decides what it means.
        CoinProvider.getInstance().generateCoin(sdkScene, type, listener, errorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * open 相关
     */


    /**
     * 唤起提现的 activity
     */
    public static void launchWithDrawActivity(Context context, String sdkScene) {
        try {
            // The config object is placed in the entry before it is filled; org.json keeps the
            // reference, so values put in afterwards still appear when the entry is turned into a
            // string.
            JSONObject jsonEntry = new JSONObject();
            JSONObject jsonConfig = new JSONObject();
            jsonEntry.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonEntry.put(StringDecoder.decode(""), jsonConfig);
            // The target is the host from NetSeverUtils, then a constant string, then the scene;
            // for example, scene "s1" makes the string end in s1.
            String className = NetSeverUtils.getHost2() + StringDecoder.decode("") + sdkScene;
            jsonConfig.put(StringDecoder.decode(""), className);
            // The activity launch puts boolean true under this key.
            jsonConfig.put(StringDecoder.decode(""), true);
            AdSdkEntry.handleLaunch(context, jsonEntry.toString());
        } catch (Exception x) {
            // Any failure, whether from building the JSON or from handleLaunch, is only printed;
            // the caller receives no error.
            x.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 唤起提现的 Dialog
     */
    public static void launchWithDrawDialog(Context context, String sdkScene) {

        try {
            JSONObject jsonEntry = new JSONObject();
            JSONObject jsonConfig = new JSONObject();
            jsonEntry.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonEntry.put(StringDecoder.decode(""), jsonConfig);
            String className = NetSeverUtils.getHost2() + StringDecoder.decode("") + sdkScene;
            jsonConfig.put(StringDecoder.decode(""), className);
            // The integer 1 goes here where the activity launch used true; everything else matches
            // launchWithDrawActivity.
            jsonConfig.put(StringDecoder.decode(""), 1);
            AdSdkEntry.handleLaunch(context, jsonEntry.toString());
        } catch (Exception x) {
            x.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * operator  相关
     */

    /**
     * 增加积分
     *
     * @param sdkScene    场景
     * @param actionCode  具体类型
     * @param coinVal     自定义数量，为 0 时不指定
     * @param listener    监听
     */
    public static void addCoin(String sdkScene, int actionCode, double coinVal,
            CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener) {
        // Delegates with a null serial number; the overload still checks coinVal for zero.
        addCoin(sdkScene, actionCode, coinVal, null, listener, errorListener);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 增加积分
     *
     * @param sdkScene    场景
     * @param actionCode  具体类型
     * @param coinVal     自定义数量，为 0 时不指定
     * @param serialNo    唯一流水号
     * @param listener    监听
     */
    public static void addCoin(String sdkScene, int actionCode, double coinVal, String serialNo,
            CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener) {
        // Zero means no explicit amount, so the provider receives null instead of 0. For example,
        // coinVal 0 or -0.0 sends null, while 2.5 is boxed and sent as 2.5; NaN is not equal to 0,
        // so it is passed through.
        if (coinVal == 0) {
            CoinProvider.getInstance().addCoin(sdkScene, actionCode, null, serialNo, listener, errorListener);
        } else {
            CoinProvider.getInstance().addCoin(sdkScene, actionCode, coinVal, serialNo, listener, errorListener);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * 减少积分
     *
     * @param sdkScene     场景
     * @param actionCode   具体类型
     * @param coinVal      自定义数量，为 0 时不指定
     * @param listener  监听
     */
    public static void subtractCoin(String sdkScene, int actionCode, double coinVal,
            CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener) {
        // The same zero rule as addCoin, but this path has no serial number.
        if (coinVal == 0) {
            CoinProvider.getInstance().subtractCoin(sdkScene, actionCode, null, listener, errorListener);
        } else {
            CoinProvider.getInstance().subtractCoin(sdkScene, actionCode, coinVal, listener, errorListener);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * 设置提现
     *
     * @param sdkScene  场景
     * @param withdrawId  提现ID
     * @param listener 回调
     */
    public static void withdrawApplyWithdrawId(String sdkScene, String withdrawId,
            CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        // This overload names the withdrawal by withdrawId.
        CoinProvider.getInstance().withdrawApplyWithdrawId(sdkScene, withdrawId, listener, errorListener);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * 设置提现
     *
     * @param sdkScene  场景
     * @param serialNo  流水ID
     * @param listener 回调
     */
    public static void withdrawApplyWithdrawId(int actionCode, String sdkScene, String serialNo,
            CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        // This overload passes actionCode and a serial number instead of a withdraw id; the
        // provider's matching overload decides how they are used.
        CoinProvider.getInstance().withdrawApplyWithdrawId(actionCode, sdkScene, serialNo, listener, errorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
